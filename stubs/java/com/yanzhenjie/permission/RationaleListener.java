// Stand-in for AndPermission 1.x (com.yanzhenjie permission; the served 1.1.2 is built on the old
// support library) over androidx ActivityCompat/ContextCompat: called before asking again for a
// permission the user has already refused once.
package com.yanzhenjie.permission;

public interface RationaleListener {
    void showRequestPermissionRationale(int requestCode, Rationale rationale);
}
