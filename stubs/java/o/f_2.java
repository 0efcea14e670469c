// Stand-in for okhttp3.Callback (OkHttp 3) under the obfuscated name the code imports.
package o;

import java.io.IOException;

public interface f_2 {

    void onFailure(e call, IOException exception);

    void onResponse(e call, d0 response) throws IOException;
}
