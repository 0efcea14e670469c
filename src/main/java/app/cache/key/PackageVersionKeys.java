/*
 * Keeps one Key per package name, built from the installed package's version code. getKey creates
 * a key only on a lookup miss, and putIfAbsent makes all callers for one package share one
 * instance. clearKeys empties the map, so the next getKey builds new keys.
 */
package app.cache.key;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import app.cache.core.api.Key;

import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 缓存的键 初始化为包的版本
 */
public final class PackageVersionKeys {
    public static final ConcurrentHashMap<String, Key> keysByPackage = new ConcurrentHashMap<>();

    //获取缓存的键 确保在一个唯一的版本缓存更新
    public static Key getKey(Context context) {
        String packageName = context.getPackageName();

        Key result = keysByPackage.get(packageName);
        if (result == null) {
            result = createKey(context);
            // Two threads may both miss and build keys; only the first put is stored and the other
            // thread adopts that stored key.
            Key preexisting = keysByPackage.putIfAbsent(packageName, result);
            if (preexisting != null) {
                result = preexisting;
            }
        }
        return result;
    }

    public static Key createKey(Context context) {
        PackageInfo packageInfo = null;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // If the package lookup failed, a random UUID is used instead, so the key matches no key
        // built by any other call.
        String versionCode = packageInfo != null ? String.valueOf(packageInfo.versionCode) : UUID.randomUUID().toString();
        return new VersionKey(versionCode);
    }

    // 清除缓存
    public static void clearKeys() {
        keysByPackage.clear();
    }
}
