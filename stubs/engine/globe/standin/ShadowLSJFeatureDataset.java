// Stand-in for the native globe engine (com.SolneVia.Globe): Robolectric shadow over EngineStore.
package globe.standin;

import com.SolneVia.Globe.LSJFeatureDataset;
import com.SolneVia.Globe.LSJFieldDefn;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;

import globe.standin.EngineStore.Dataset;
import globe.standin.EngineStore.Feature;

/**
 * Fields and features of a dataset. createFeature makes a feature of the dataset that is not in
 * it yet; addFeature puts that same feature in (by reference), so values set later are kept.
 */
@Implements(LSJFeatureDataset.class)
public class ShadowLSJFeatureDataset {

    private static Dataset dataset(long h) {
        return EngineStore.get(h, Dataset.class);
    }

    static LSJFieldDefn copy(LSJFieldDefn f) {
        return new LSJFieldDefn(f.getName(), f.getWidth(), f.getPrecision(), f.getType(), f.getDefaultValue(), f.isAllowNull());
    }

    @Implementation
    protected static long nativeCreateFeature(long handle) {
        Dataset d = dataset(handle);
        if (d == null) {
            return 0;
        }
        Feature f = new Feature();
        f.dataset = d;
        return EngineStore.put(f);
    }

    @Implementation
    protected static void nativeAddFeature(long handle, long feature) {
        ShadowLSJLayer.addTo(dataset(handle), feature);
    }

    @Implementation
    protected static boolean nativeAddField(long handle, LSJFieldDefn mfieldDefn) {
        Dataset d = dataset(handle);
        if (d == null || mfieldDefn == null || d.field(mfieldDefn.getName()) != null) {
            return false;
        }
        d.fields.add(copy(mfieldDefn));
        return true;
    }

    @Implementation
    protected static int nativeGetFieldCount(long handle) {
        Dataset d = dataset(handle);
        return d == null ? 0 : d.fields.size();
    }

    @Implementation
    protected static LSJFieldDefn nativeGetFieldByName(long handle, String name) {
        Dataset d = dataset(handle);
        LSJFieldDefn f = d == null ? null : d.field(name);
        return f == null ? null : copy(f);
    }

    @Implementation
    protected static long nativeGetFeatureByIndex(long handle, int idx) {
        Dataset d = dataset(handle);
        return d == null || idx < 0 || idx >= d.features.size() ? 0 : d.features.get(idx).handle;
    }

    @Implementation
    protected static long nativeGetAllFeatures(long handle, boolean index) {
        Dataset d = dataset(handle);
        return EngineStore.collection(d == null ? new ArrayList<Feature>() : d.features);
    }

    /** Features whose value of the field equals the value (contains it when flag is true). */
    @Implementation
    protected static long nativeGetFeatureByFieldValue(long handle, String fld, String desc, boolean flag) {
        Dataset d = dataset(handle);
        List<Feature> found = new ArrayList<>();
        if (d != null) {
            for (Feature f : d.features) {
                if (EngineStore.matches(f.text(fld), desc, flag)) {
                    found.add(f);
                }
            }
        }
        return EngineStore.collection(found);
    }
}
