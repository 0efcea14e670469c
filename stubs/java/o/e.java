// Stand-in for okhttp3.Call (OkHttp 3) under its obfuscated name; hands on to the real call.
package o;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class e {

    final Call call;

    e(Call call) {
        this.call = call;
    }

    public d0 execute() throws IOException {
        return new d0(call.execute());
    }

    /** enqueue: the callback hears back through the same stand-in types */
    public void W(final f_2 callback) {
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException exception) {
                callback.onFailure(e.this, exception);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                callback.onResponse(e.this, new d0(response));
            }
        });
    }
}
