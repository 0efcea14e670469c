// Stand-in for okhttp3.Response (an older OkHttp 3 build, obfuscated as package a) under the name
// the code imports: its body is the public field g, as the code reads it.
package a;

import okhttp3.Response;

public class ab {

    /** body */
    public final ac g;

    ab(Response response) {
        g = new ac(response.body());
    }
}
