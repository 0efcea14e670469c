// Stand-in for okhttp3.ResponseBody (OkHttp 3) under an obfuscated name (the code only reaches it
// through o.d0.a()); hands on to the real okhttp3 body.
package o;

import java.io.IOException;
import java.io.InputStream;

import okhttp3.ResponseBody;

public class e0 {

    final ResponseBody body;

    e0(ResponseBody body) {
        this.body = body;
    }

    /** string */
    public String v() throws IOException {
        return body.string();
    }

    /** byteStream */
    public InputStream a() {
        return body.byteStream();
    }
}
