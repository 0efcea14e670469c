// Stand-in for okhttp3.Request and its Builder (an older OkHttp 3 build, obfuscated as package a)
// under the names the code imports; hands on to the real okhttp3 request.
package a;

import okhttp3.Request;

public class z {

    final Request request;

    z(Request request) {
        this.request = request;
    }

    /** Request.Builder */
    public static class a_2 {

        final Request.Builder builder = new Request.Builder();

        /** url */
        public a_2 a(String url) {
            builder.url(url);
            return this;
        }

        /** method, with a form body (the only body the code sends) */
        public a_2 a(String method, p body) {
            builder.method(method, body == null ? null : body.body);
            return this;
        }

        /** build */
        public z a() {
            return new z(builder.build());
        }
    }
}
