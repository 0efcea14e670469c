// Stand-in for okhttp3.Call (an older OkHttp 3 build, obfuscated as package a) under the name the
// code imports; hands on to the real call.
package a;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class e {

    final Call call;

    e(Call call) {
        this.call = call;
    }

    /** enqueue: the callback hears back through the same stand-in types */
    public void a(final f callback) {
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException exception) {
                callback.onFailure(e.this, exception);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                callback.onResponse(e.this, new ab(response));
            }
        });
    }
}
