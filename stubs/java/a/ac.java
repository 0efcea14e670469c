// Stand-in for okhttp3.ResponseBody (an older OkHttp 3 build, obfuscated as package a; the code
// only reaches it through the field a.ab.g); hands on to the real okhttp3 body.
package a;

import java.io.IOException;
import java.io.UncheckedIOException;

import okhttp3.ResponseBody;

public class ac {

    final ResponseBody body;

    ac(ResponseBody body) {
        this.body = body;
    }

    /** string: the callers read it inside onResponse, which may only throw InterruptedIOException */
    public String e() {
        try {
            return body.string();
        } catch (IOException exception) {
            throw new UncheckedIOException(exception);
        }
    }
}
