// Stand-in for okhttp3.Request (OkHttp 3) and its Builder under the obfuscated names the code
// imports; hands on to the real okhttp3 request.
package o;

import okhttp3.Request;

public class b0 {

    final Request request;

    b0(Request request) {
        this.request = request;
    }

    /** Request.Builder */
    public static class a_2 {

        final Request.Builder builder = new Request.Builder();

        /** addHeader */
        public a_2 a(String name, String value) {
            builder.addHeader(name, value);
            return this;
        }

        /** header */
        public a_2 h(String name, String value) {
            builder.header(name, value);
            return this;
        }

        /** url */
        public a_2 p(String url) {
            builder.url(url);
            return this;
        }

        /** post */
        public a_2 l(c0 body) {
            builder.post(body.body);
            return this;
        }

        /** build */
        public b0 b() {
            return new b0(builder.build());
        }
    }
}
