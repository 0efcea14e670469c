// Stand-in for okhttp3.MultipartBody (OkHttp 3) and its Builder under the obfuscated names the
// code imports; a MultipartBody is a RequestBody (c0), as in OkHttp.
package o;

import okhttp3.MultipartBody;

public class x extends c0 {

    /** FORM */
    public static final w j = new w(MultipartBody.FORM);

    x(MultipartBody body) {
        super(body);
    }

    /** MultipartBody.Builder */
    public static class a_2 {

        final MultipartBody.Builder builder = new MultipartBody.Builder();

        /** setType */
        public a_2 g(w type) {
            builder.setType(type.type);
            return this;
        }

        /** addFormDataPart */
        public a_2 b(String name, String filename, c0 body) {
            builder.addFormDataPart(name, filename, body.body);
            return this;
        }

        /** build */
        public x f() {
            return new x(builder.build());
        }
    }
}
