// Stand-in for AndPermission 1.x (com.yanzhenjie permission; the served 1.1.2 is built on the old
// support library) over androidx ActivityCompat/ContextCompat: the permission groups.
package com.yanzhenjie.permission;

import android.Manifest;

public final class Permission {
    public static final String[] CAMERA = {Manifest.permission.CAMERA};

    private Permission() {
    }
}
