// Stand-in for okhttp3.OkHttpClient (an older OkHttp 3 build, obfuscated as package a) under the
// name the code imports; hands on to the real okhttp3 client.
package a;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class w {

    final OkHttpClient client;

    public w() {
        this(new OkHttpClient());
    }

    w(OkHttpClient client) {
        this.client = client;
    }

    /** newBuilder */
    public a_2 a() {
        return new a_2(client.newBuilder());
    }

    /** newCall */
    public e a(z request) {
        return new e(client.newCall(request.request));
    }

    /** OkHttpClient.Builder */
    public static class a_2 {

        final OkHttpClient.Builder builder;

        a_2(OkHttpClient.Builder builder) {
            this.builder = builder;
        }

        /** connectTimeout */
        public a_2 a(long timeout, TimeUnit unit) {
            builder.connectTimeout(timeout, unit);
            return this;
        }

        /** readTimeout */
        public a_2 b(long timeout, TimeUnit unit) {
            builder.readTimeout(timeout, unit);
            return this;
        }

        /** build */
        public w a() {
            return new w(builder.build());
        }
    }
}
