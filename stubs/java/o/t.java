// Stand-in for okhttp3.Headers (OkHttp 3) under an obfuscated name (the code only reaches it
// through o.d0.t()).
package o;

import java.util.List;

import okhttp3.Headers;

public class t {

    final Headers headers;

    t(Headers headers) {
        this.headers = headers;
    }

    /** values */
    public List<String> l(String name) {
        return headers.values(name);
    }
}
