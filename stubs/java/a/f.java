// Stand-in for okhttp3.Callback (an older OkHttp 3 build, obfuscated as package a) under the name
// the code imports.
package a;

import java.io.IOException;

public interface f {

    void onFailure(e call, IOException exception);

    void onResponse(e call, ab response) throws IOException;
}
