// Stand-in for com.alibaba.android.arouter.launcher.ARouter (com.alibaba:arouter-api, built for the
// old support library; it needs its annotation processor and dex scanning, which do not run here)
// under its real name, as MainActivity uses it. It routes for real: the activity for a path is the
// one among the manifest's activities whose @Route carries that path; it is started with the
// postcard's extras.
package com.alibaba.android.arouter.launcher;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;

public final class ARouter {
    private static final ARouter instance = new ARouter();

    /** getInstance */
    public static ARouter getInstance() {
        // ARouter itself needs ARouter.init before this call; this stub hands out its single
        // instance at once, with no init.
        return instance;
    }

    /** build(path) */
    public Postcard build(String path) {
        return new Postcard(path);
    }

    /** navigation(context, postcard, requestCode): false when no activity has the path */
    public boolean navigation(Context context, Postcard postcard, int requestCode) {
        Class<?> target = findRoute(context, postcard.getPath());
        if (target == null) {
            Log.w("ARouter", "There is no route matched the path " + postcard.getPath());
            return false;
        }
        Intent intent = new Intent(context, target);
        intent.putExtras(postcard.getExtras());
        // Starts the activity at once on the calling thread; ARouter also runs its interceptors
        // and callbacks, and this stub has neither.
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
                Route route = type.getAnnotation(Route.class);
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
