// Stand-in for okhttp3.Response (OkHttp 3) under the obfuscated name the code imports; hands on to
// the real okhttp3 response.
package o;

import okhttp3.Response;

public class d0 {

    final Response response;

    d0(Response response) {
        this.response = response;
    }

    /** body */
    public e0 a() {
        return new e0(response.body());
    }

    /** code */
    public int h() {
        return response.code();
    }

    /** close */
    public void close() {
        response.close();
    }

    /** headers */
    public t t() {
        return new t(response.headers());
    }
}
