// Stand-in for the request type of the Glide-4-style chain in the main screen (its generated
// GlideRequest, under an obfuscated name): a() centerCrop, b() dontAnimate, a(int) placeholder,
// a(ImageView) into. It hands on to a Glide 3.7 request.
package com.bumptech.glide;

import android.widget.ImageView;

public class b_2 {
    private DrawableRequestBuilder<?> request;

    public b_2(DrawableRequestBuilder<?> request) {
        this.request = request;
    }

    /** centerCrop() */
    public b_2 a() {
        request = request.centerCrop();
        return this;
    }

    /** dontAnimate() */
    public b_2 b() {
        request = request.dontAnimate();
        return this;
    }

    /** placeholder(int) */
    public b_2 a(int resourceId) {
        request = request.placeholder(resourceId);
        return this;
    }

    /** into(ImageView) */
    public void a(ImageView view) {
        request.into(view);
    }
}
