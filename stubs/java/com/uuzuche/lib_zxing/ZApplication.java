// Stand-in for lib_zxing's Application base class (com.uuzuche.lib_zxing, not served), which
// module_couldmanager MyApplication extends; its subclass does the set-up itself.
package com.uuzuche.lib_zxing;

import android.app.Application;

public class ZApplication extends Application {
}
