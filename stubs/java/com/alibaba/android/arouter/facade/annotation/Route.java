// Stand-in for ARouter's @com.alibaba.android.arouter.facade.annotation.Route
// (com.alibaba:arouter-annotation) under its real name, as module_couldmanager
// activitys/MainActivity carries it; com.alibaba.android.arouter.launcher.ARouter reads it at run
// time to find the activity of a path.
package com.alibaba.android.arouter.facade.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Route {
    /**
     * Only path is declared; ARouter's Route also has group, name and priority.
     */
    String path();
}
