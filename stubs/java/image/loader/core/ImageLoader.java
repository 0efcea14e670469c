// Stand-in for the company's image-loading wrapper (not served): with(context).load(url)
// .applyDefaults().into(view), handing on to Glide 3.
package image.loader.core;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class ImageLoader {

    public final RequestManager manager;
    public DrawableRequestBuilder<String> request;

    private ImageLoader(RequestManager manager) {
        this.manager = manager;
    }

    public static ImageLoader with(Context context) {
        return new ImageLoader(Glide.with(context));
    }

    public ImageLoader load(String url) {
        request = manager.load(url);
        return this;
    }

    /** Caches the source and the result, and scales the image to fit the view. */
    public ImageLoader applyDefaults() {
        request = request.diskCacheStrategy(DiskCacheStrategy.ALL).fitCenter();
        return this;
    }

    public void into(ImageView view) {
        request.into(view);
    }
}
