// Stand-in for okhttp3.FormBody (OkHttp 3) and its Builder, which the code imports both as r.a and
// as r.a_2; a FormBody is a RequestBody (c0), as in OkHttp.
package o;

import okhttp3.FormBody;

public class r extends c0 {

    r(FormBody body) {
        super(body);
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
        public r c() {
            return new r(builder.build());
        }
    }

    /** FormBody.Builder, the second name */
    public static class a extends a_2 {
    }
}
