/*
 * Wraps Robolectric's native listing and cuts each returned path down to its first segment,
 * dropping duplicates while keeping the order of first appearance.
 */
package androidhost;

import android.content.res.AssetManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowArscAssetManager14;

import java.io.IOException;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Robolectric's asset manager lists every file below a folder, as paths, where a device lists the
 * folder's own entries; AssetCopier walks the bundled SolneVia folder one level at a time, so this
 * shadow, registered in robolectric.properties in its place, keeps the first part of each path.
 */
@Implements(value = AssetManager.class, minSdk = 34)
public class ShadowAssetListing extends ShadowArscAssetManager14 {

    @Implementation
    protected static String[] nativeList(long ptr, String path) throws IOException {
        String[] listed = ShadowArscAssetManager14.nativeList(ptr, path);
        if (listed == null) {
            // A null listing is passed on unchanged.
            return null;
        }
        // The LinkedHashSet drops repeats and keeps order: "a/b.png", "a/c.png" and "d.txt" become
        // "a" and "d.txt".
        Set<String> entries = new LinkedHashSet<>();
        for (String name : listed) {
            int slash = name.indexOf('/');
            // A name without a slash is already a top-level entry and is kept whole.
            entries.add(slash < 0 ? name : name.substring(0, slash));
        }
        return entries.toArray(new String[0]);
    }
}
