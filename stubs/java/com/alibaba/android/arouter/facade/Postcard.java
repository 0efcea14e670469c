// Stand-in for ARouter's com.alibaba.android.arouter.facade.Postcard (com.alibaba:arouter-api,
// built for the old support library) under its real name, as MainActivity uses it: a route path
// with its extras.
package com.alibaba.android.arouter.facade;

import android.os.Bundle;

/**
 * Only string extras are offered; ARouter's Postcard also has navigation() and other typed
 * setters.
 */
public class Postcard {
    private final String path;
    private final Bundle extras = new Bundle();

    public Postcard(String path) {
        this.path = path;
    }

    /** withString */
    public Postcard withString(String key, String value) {
        extras.putString(key, value);
        return this;
    }

    public String getPath() {
        return path;
    }

    public Bundle getExtras() {
        return extras;
    }
}
