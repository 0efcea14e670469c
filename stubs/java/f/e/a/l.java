// Stand-in for Glide 3's com.bumptech.glide.Glide under the obfuscated name that LoginAct uses, with
// the chain it calls (with, load, override, into); it hands on to Glide 3.7.
package f.e.a;

import android.app.Activity;
import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

public class l {
    private final RequestManager manager;
    private DrawableRequestBuilder<String> request;

    private l(RequestManager manager) {
        this.manager = manager;
    }

    /** Glide.with(Activity) */
    public static l M(Activity activity) {
        return new l(Glide.with(activity));
    }

    /** load(String) */
    public l C(String url) {
        request = manager.load(url);
        return this;
    }

    /** override(int, int) */
    public l I(int width, int height) {
        request = request.override(width, height);
        return this;
    }

    /** into(ImageView) */
    public void D(ImageView view) {
        request.into(view);
    }
}
