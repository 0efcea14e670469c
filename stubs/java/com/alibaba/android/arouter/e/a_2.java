// Stand-in for ARouter (com.alibaba:arouter-api, built for the old support library; its compiler
// cannot see a @Route under an obfuscated name) under the obfuscated name that MainActivity.8 uses.
// It routes for real: the activity for a path is the one among the manifest's activities whose
// @f.a.a.a.f.b.d_2 carries that path; it is started with the postcard's extras.
package com.alibaba.android.arouter.e;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import f.a.a.a.f.b.d_2;

public final class a_2 {
    private static final a_2 instance = new a_2();

    /** getInstance */
    public static a_2 a() {
        return instance;
    }

    /** build(path) */
    public com.alibaba.android.arouter.d.a_2 a(String path) {
        return new com.alibaba.android.arouter.d.a_2(path);
    }

    /** navigation(context, postcard, requestCode): false when no activity has the path */
    public boolean a(Context context, com.alibaba.android.arouter.d.a_2 postcard, int requestCode) {
        Class<?> target = findRoute(context, postcard.getPath());
        if (target == null) {
            Log.w("ARouter", "There is no route matched the path " + postcard.getPath());
            return false;
        }
        Intent intent = new Intent(context, target);
        intent.putExtras(postcard.getExtras());
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
        return true;
    }

    private static Class<?> findRoute(Context context, String path) {
        ActivityInfo[] activities;
        try {
            activities = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES).activities;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
        if (activities == null) {
            return null;
        }
        for (ActivityInfo activity : activities) {
            try {
                Class<?> type = Class.forName(activity.name, false, context.getClassLoader());
                d_2 route = type.getAnnotation(d_2.class);
                if (route != null && route.path().equals(path)) {
                    return type;
                }
            } catch (ClassNotFoundException e) {
                // an activity of the manifest that is not in the build
            }
        }
        return null;
    }
}
