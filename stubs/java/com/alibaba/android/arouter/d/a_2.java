// Stand-in for ARouter's Postcard (com.alibaba:arouter-api, built for the old support library)
// under the obfuscated name that MainActivity.8 uses: a route path with its extras.
package com.alibaba.android.arouter.d;

import android.os.Bundle;

public class a_2 {
    private final String path;
    private final Bundle extras = new Bundle();

    public a_2(String path) {
        this.path = path;
    }

    /** withString */
    public a_2 a(String key, String value) {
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
