// Stand-in for AndPermission 1.x (com.yanzhenjie permission; the served 1.1.2 is built on the old
// support library) over androidx ActivityCompat/ContextCompat: the result of a request.
package com.yanzhenjie.permission;

import java.util.List;

public interface PermissionListener {
    void onSucceed(int requestCode, List<String> grantPermissions);

    void onFailed(int requestCode, List<String> deniedPermissions);
}
