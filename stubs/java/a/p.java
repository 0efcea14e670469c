// Stand-in for okhttp3.FormBody and its Builder (an older OkHttp 3 build, obfuscated as package a)
// under the names the code imports; hands on to the real okhttp3 form body.
package a;

import okhttp3.FormBody;

public class p {

    final FormBody body;

    p(FormBody body) {
        this.body = body;
    }

    /** FormBody.Builder */
    public static class a_2 {

        final FormBody.Builder builder = new FormBody.Builder();

        /** add */
        public a_2 a(String name, String value) {
            builder.add(name, value);
            return this;
        }

        /** build */
        public p a() {
            return new p(builder.build());
        }
    }
}
