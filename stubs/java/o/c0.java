// Stand-in for okhttp3.RequestBody (OkHttp 3) under the obfuscated name the code imports; hands on
// to the real okhttp3 body. The form (r) and multipart (x) bodies extend it, as in OkHttp.
package o;

import java.io.File;

import okhttp3.RequestBody;

public class c0 {

    final RequestBody body;

    c0(RequestBody body) {
        this.body = body;
    }

    /** create(MediaType, String) */
    public static c0 d(w contentType, String content) {
        return new c0(RequestBody.create(contentType == null ? null : contentType.type, content));
    }

    /** create(MediaType, File) */
    public static c0 c(w contentType, File file) {
        return new c0(RequestBody.create(contentType == null ? null : contentType.type, file));
    }
}
