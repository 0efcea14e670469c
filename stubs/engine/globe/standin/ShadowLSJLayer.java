// Stand-in for the native globe engine (com.SolneVia.Globe): Robolectric shadow over EngineStore.
package globe.standin;

import com.SolneVia.Globe.LSJLayer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;

import globe.standin.EngineStore.Dataset;
import globe.standin.EngineStore.Feature;
import globe.standin.EngineStore.Geometry;
import globe.standin.EngineStore.Layer;
import globe.standin.EngineStore.Points;
import globe.standin.EngineStore.Style;

/** A layer's features are its dataset's features; lookups by name/description are exact unless asked to contain. */
@Implements(LSJLayer.class)
public class ShadowLSJLayer {

    private static Layer layer(long h) {
        return EngineStore.get(h, Layer.class);
    }

    private static List<Feature> features(long h) {
        Layer l = layer(h);
        return l == null ? new ArrayList<Feature>() : l.dataset.features;
    }

    /** Adds by reference; a feature that already stands in another dataset is added as a copy. */
    static long addTo(Dataset d, long feature) {
        Feature f = EngineStore.get(feature, Feature.class);
        if (d == null || f == null) {
            return 0;
        }
        if (f.dataset != null && f.dataset != d && f.dataset.features.contains(f)) {
            f = f.copy();
            EngineStore.put(f);
        }
        d.add(f);
        return f.handle;
    }

    @Implementation
    protected static long nativeAddFeature(long mInnerObject, long arg1) {
        Layer l = layer(mInnerObject);
        return l == null ? 0 : addTo(l.dataset, arg1);
    }

    private static int addShape(long layer, int geometryType, String name, String caption, long points, int altitudeMode, Style style) {
        Layer l = layer(layer);
        Points p = EngineStore.get(points, Points.class);
        if (l == null || p == null) {
            return 0;
        }
        Geometry g = new Geometry(geometryType);
        g.parts.add(new ArrayList<>(p.items));
        g.altitudeMode = altitudeMode;
        g.style = style;
        EngineStore.put(g);
        EngineStore.put(style);
        Feature f = new Feature();
        f.name = name;
        f.description = caption;
        f.geometry = g;
        EngineStore.put(f);
        l.dataset.add(f);
        return f.id;
    }

    @Implementation
    protected static int nativeAddPolyLine(long mInnerObject, String name, String caption, float width, String color, long points, int altitudeMode) {
        Style s = new Style(201);
        s.props.put("LineWidth", width);
        s.props.put("LineColor", color);
        return addShape(mInnerObject, 302, name, caption, points, altitudeMode, s);
    }

    @Implementation
    protected static int nativeAddPolygon(long mInnerObject, String name, String caption, float width, String lineColor, String FillColor, boolean isOutLine, boolean isFill, long points, int altitudeMode) {
        Style s = new Style(301);
        s.props.put("LineWidth", width);
        s.props.put("LineColor", lineColor);
        s.props.put("FillColor", FillColor);
        s.props.put("OutLine", isOutLine);
        s.props.put("Fill", isFill);
        return addShape(mInnerObject, 303, name, caption, points, altitudeMode, s);
    }

    @Implementation
    protected static long nativeGetAllFeatures(long mInnerObject, boolean arg1) {
        return EngineStore.collection(features(mInnerObject));
    }

    @Implementation
    protected static long nativeGetFeatureByName(long mInnerObject, String arg1, boolean arg2) {
        List<Feature> found = new ArrayList<>();
        for (Feature f : features(mInnerObject)) {
            if (EngineStore.matches(f.name, arg1, arg2)) {
                found.add(f);
            }
        }
        return EngineStore.collection(found);
    }

    @Implementation
    protected static long nativeGetFeatureByDescription(long mInnerObject, String arg1, boolean arg2) {
        List<Feature> found = new ArrayList<>();
        for (Feature f : features(mInnerObject)) {
            if (EngineStore.matches(f.description, arg1, arg2)) {
                found.add(f);
            }
        }
        return EngineStore.collection(found);
    }

    /** Removes every feature of that name. */
    @Implementation
    protected static boolean nativeRemoveFeatureByName(long mInnerObject, String arg1) {
        boolean removed = false;
        List<Feature> features = features(mInnerObject);
        for (Feature f : features) {
            if (EngineStore.matches(f.name, arg1, false)) {
                removed |= features.remove(f);
            }
        }
        return removed;
    }

    @Implementation
    protected static boolean nativeRemoveFeatureByCustomID(long mInnerObject, int arg1) {
        boolean removed = false;
        List<Feature> features = features(mInnerObject);
        for (Feature f : features) {
            if (f.customId == arg1) {
                removed |= features.remove(f);
            }
        }
        return removed;
    }

    @Implementation
    protected static void nativeRemoveAllFeatures(long mInnerObject) {
        features(mInnerObject).clear();
    }

    @Implementation
    protected static String nativeGetName(long mInnerObject) {
        Layer l = layer(mInnerObject);
        return l == null ? null : l.name;
    }

    @Implementation
    protected static String nativeGetCaption(long mInnerObject) {
        Layer l = layer(mInnerObject);
        return l == null ? null : l.caption;
    }

    @Implementation
    protected static boolean nativeGetVisible(long mInnerObject) {
        Layer l = layer(mInnerObject);
        return l != null && l.visible;
    }

    @Implementation
    protected static void nativeSetVisible(long mInnerObject, boolean arg1) {
        Layer l = layer(mInnerObject);
        if (l != null) {
            l.visible = arg1;
        }
    }

    @Implementation
    protected static long nativeGetDataset(long mInnerObject) {
        Layer l = layer(mInnerObject);
        return l == null ? 0 : l.dataset.handle;
    }

    /** A handle that is not a dataset (0 included) leaves the layer's dataset as it is. */
    @Implementation
    protected static void nativeSetDataset(long mInnerObject, long arg1) {
        Layer l = layer(mInnerObject);
        Dataset d = EngineStore.get(arg1, Dataset.class);
        if (l != null && d != null) {
            l.dataset = d;
        }
    }

    @Implementation
    protected static boolean nativeSaveAs(long mInnerObject, String caption) {
        Layer l = layer(mInnerObject);
        if (l != null) {
            l.savedAs.add(caption);
        }
        return l != null;
    }

    @Implementation
    protected static Object nativeGetBounds(long mInnerObject) {
        return EngineStore.bounds(features(mInnerObject));
    }

    @Implementation
    protected static Object nativeGetLatLonBounds(long mInnerObject) {
        return EngineStore.bounds(features(mInnerObject));
    }
}
