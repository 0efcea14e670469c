// Stand-in for okhttp3.OkHttpClient (OkHttp 3) under the obfuscated name the code imports; hands
// on to the real okhttp3 client.
package o;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class y {

    final OkHttpClient client;

    y(OkHttpClient client) {
        this.client = client;
    }

    /** newCall */
    public e a(b0 request) {
        return new e(client.newCall(request.request));
    }

    /** OkHttpClient.Builder */
    public static class b_2 {

        final OkHttpClient.Builder builder = new OkHttpClient.Builder();

        /** connectTimeout */
        public b_2 h(long timeout, TimeUnit unit) {
            builder.connectTimeout(timeout, unit);
            return this;
        }

        /** readTimeout */
        public b_2 D(long timeout, TimeUnit unit) {
            builder.readTimeout(timeout, unit);
            return this;
        }

        /** writeTimeout */
        public b_2 x(long timeout, TimeUnit unit) {
            builder.writeTimeout(timeout, unit);
            return this;
        }

        /** retryOnConnectionFailure */
        public b_2 y(boolean retry) {
            builder.retryOnConnectionFailure(retry);
            return this;
        }

        /** build */
        public y d() {
            return new y(builder.build());
        }
    }
}
