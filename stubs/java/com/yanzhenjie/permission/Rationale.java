// Stand-in for AndPermission 1.x (com.yanzhenjie permission; the served 1.1.2 is built on the old
// support library) over androidx ActivityCompat/ContextCompat: handed to a RationaleListener: resume()
// asks the system again, cancel() reports the permissions as denied.
package com.yanzhenjie.permission;

public interface Rationale {
    void resume();

    void cancel();
}
