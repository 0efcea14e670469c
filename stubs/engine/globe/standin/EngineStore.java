// Stand-in for the native globe engine (com.SolneVia.Globe): the in-memory handle table that
// the Robolectric shadows in this folder keep the engine's objects in.
package globe.standin;

import com.SolneVia.Globe.LSJFieldDefn;
import com.SolneVia.Globe.LSJPoint3d;
import com.SolneVia.Globe.LSJRect2d;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Every engine object lives here under a handle. Handles and feature ids come from counters that
 * are never reset, so a handle stays unique for the whole run (LSJGlobeControl finds its control
 * by globe handle in a static list that is never cleared). Handle 0, and any handle of another
 * kind, finds nothing and the shadows answer with defaults. Nothing is ever freed: nativeDestroy
 * stays a no-op, which is safe with the finalizer thread and with shared wrappers.
 */
public final class EngineStore {

    public static final double EARTH_RADIUS = 6378137.0;

    private static final AtomicLong NEXT_HANDLE = new AtomicLong(0x1000);
    private static final AtomicInteger NEXT_FEATURE_ID = new AtomicInteger(1);
    private static final Map<Long, Object> OBJECTS = new ConcurrentHashMap<>();
    /** LDB data sources by connection string, shared by every data manager like files on disk. */
    private static final Map<String, DataSource> SOURCES = new ConcurrentHashMap<>();
    /** Saved workspaces by path, kept like files on disk: the layers and terrains as they were. */
    private static final Map<String, Workspace> WORKSPACES = new ConcurrentHashMap<>();

    private EngineStore() {
    }

    /** Forgets every object and data source; tests call it before each test. */
    public static void reset() {
        OBJECTS.clear();
        SOURCES.clear();
        WORKSPACES.clear();
    }

    static long put(Obj o) {
        o.handle = NEXT_HANDLE.getAndIncrement();
        OBJECTS.put(o.handle, o);
        return o.handle;
    }

    static long handle(Obj o) {
        return o == null ? 0 : o.handle;
    }

    public static <T> T get(long h, Class<T> type) {
        Object o = h == 0 ? null : OBJECTS.get(h);
        return type.isInstance(o) ? type.cast(o) : null;
    }

    public static Globe globe(long h) {
        return get(h, Globe.class);
    }

    static long newGlobe() {
        Globe g = new Globe();
        g.memoryLayer = new Layer("MemoryLayer");
        put(g.memoryLayer);
        put(g.layers);
        put(g.terrains);
        put(g.dataManager);
        put(g.camera);
        return put(g);
    }

    static DataSource openSource(String connection) {
        return connection == null ? null : SOURCES.get(connection);
    }

    static DataSource createSource(String connection) {
        DataSource s = new DataSource();
        put(s);
        if (connection != null) {
            SOURCES.put(connection, s);
        }
        return s;
    }

    static void saveWorkspace(Globe g, String path) {
        Workspace w = new Workspace();
        w.layers.addAll(copies(g.layers.items));
        w.terrains.addAll(copies(g.terrains.items));
        WORKSPACES.put(path, w);
    }

    /** Puts a saved workspace's layers and terrains back on the globe; a path never saved changes nothing. */
    static void openWorkspace(Globe g, String path) {
        Workspace w = path == null ? null : WORKSPACES.get(path);
        if (w != null) {
            g.layers.items.clear();
            g.layers.items.addAll(copies(w.layers));
            g.terrains.items.clear();
            g.terrains.items.addAll(copies(w.terrains));
        }
    }

    private static List<Layer> copies(List<Layer> layers) {
        List<Layer> copies = new ArrayList<>();
        for (Layer l : layers) {
            Layer c = new Layer(l.name);
            c.caption = l.caption;
            c.visible = l.visible;
            put(c);
            copies.add(c);
        }
        return copies;
    }

    static long collection(List<Feature> features) {
        Features c = new Features();
        c.items.addAll(features);
        return put(c);
    }

    static boolean matches(String actual, String wanted, boolean contains) {
        if (actual == null || wanted == null) {
            return false;
        }
        return contains ? actual.contains(wanted) : actual.equals(wanted);
    }

    /** Bounds of the features' geometries as (left, bottom, right, top); empty gives all zeros. */
    static LSJRect2d bounds(List<Feature> features) {
        List<double[]> points = new ArrayList<>();
        for (Feature f : features) {
            if (f.geometry != null) {
                points.addAll(f.geometry.allPoints());
            }
        }
        return boundsOf(points);
    }

    static LSJRect2d boundsOf(List<double[]> points) {
        if (points.isEmpty()) {
            return new LSJRect2d();
        }
        double left = Double.MAX_VALUE, bottom = Double.MAX_VALUE, right = -Double.MAX_VALUE, top = -Double.MAX_VALUE;
        for (double[] p : points) {
            left = Math.min(left, p[0]);
            right = Math.max(right, p[0]);
            bottom = Math.min(bottom, p[1]);
            top = Math.max(top, p[1]);
        }
        return new LSJRect2d(left, bottom, right, top);
    }

    /** Great-circle length (haversine) of lon/lat degree points on a sphere of the given radius. */
    static double length(List<double[]> points, boolean withAltitude, double radius) {
        double sum = 0;
        for (int i = 1; i < points.size(); i++) {
            double[] a = points.get(i - 1), b = points.get(i);
            double lat1 = Math.toRadians(a[1]), lat2 = Math.toRadians(b[1]);
            double dLat = lat2 - lat1, dLon = Math.toRadians(b[0] - a[0]);
            double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                    + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
            double d = 2 * radius * Math.asin(Math.min(1, Math.sqrt(h)));
            sum += withAltitude ? Math.hypot(d, b[2] - a[2]) : d;
        }
        return sum;
    }

    /** Area in m² of a lon/lat degree ring on the sphere (closed implicitly). */
    static double area(List<double[]> ring, double radius) {
        double sum = 0;
        int n = ring.size();
        for (int i = 0; i < n && n > 2; i++) {
            double[] a = ring.get(i), b = ring.get((i + 1) % n);
            sum += Math.toRadians(b[0] - a[0]) * (2 + Math.sin(Math.toRadians(a[1])) + Math.sin(Math.toRadians(b[1])));
        }
        return Math.abs(sum * radius * radius / 2);
    }

    static double[] point(LSJPoint3d p) {
        return new double[]{p.x, p.y, p.z};
    }

    // ---- model objects ----

    public static class Obj {
        public long handle;
    }

    public static final class Globe extends Obj {
        public Layer memoryLayer;
        public final LayerList layers = new LayerList();
        public final LayerList terrains = new LayerList();
        public final Obj dataManager = new Obj();
        public final Camera camera = new Camera();
        /** What screenToScene answers for the screen point (0, 0). */
        public double[] scenePoint = {0, 0, 0};
        /** Degrees per screen pixel: longitude grows to the right, latitude falls downwards (0: one point). */
        public double degreesPerPixel;
        public final List<String> openedWorkspaces = new CopyOnWriteArrayList<>();
        public final List<String> savedWorkspaces = new CopyOnWriteArrayList<>();
        /** Lon, lat and altitude of each flyToPosition, in call order. */
        public final List<double[]> flights = new CopyOnWriteArrayList<>();
        /** Each connectServer call as "root:port user". */
        public final List<String> connectedServers = new CopyOnWriteArrayList<>();
        /** The handle of the feature the camera last flew to (0: none). */
        public long flownTo;
    }

    static final class Workspace {
        final List<Layer> layers = new ArrayList<>();
        final List<Layer> terrains = new ArrayList<>();
    }

    public static final class Camera extends Obj {
        public double distance = 20000000;

        Camera copy() {
            Camera c = new Camera();
            c.distance = distance;
            return c;
        }
    }

    public static final class LayerList extends Obj {
        public final List<Layer> items = new CopyOnWriteArrayList<>();

        Layer byName(String name) {
            for (Layer l : items) {
                if (l.name.equals(name)) {
                    return l;
                }
            }
            return null;
        }

        void swap(int i, int j) {
            if (i >= 0 && j >= 0 && i < items.size() && j < items.size()) {
                Layer a = items.get(i);
                items.set(i, items.get(j));
                items.set(j, a);
            }
        }
    }

    /** A layer or a terrain: its features are those of its dataset. */
    public static final class Layer extends Obj {
        public String name;
        public String caption;
        public boolean visible = true;
        public Dataset dataset;
        public final List<String> savedAs = new CopyOnWriteArrayList<>();

        Layer(String name) {
            this.name = name;
            this.caption = name;
            dataset = new Dataset(name);
            put(dataset);
        }
    }

    public static final class DataSource extends Obj {
        public boolean opened;
        public boolean closeSaved;
        public final List<Dataset> datasets = new CopyOnWriteArrayList<>();
    }

    public static final class Dataset extends Obj {
        public String name;
        public boolean opened;
        public boolean closeSaved;
        public int saveCount;
        public DataSource source;
        public final List<LSJFieldDefn> fields = new CopyOnWriteArrayList<>();
        public final List<Feature> features = new CopyOnWriteArrayList<>();

        Dataset(String name) {
            this.name = name;
        }

        LSJFieldDefn field(String name) {
            for (LSJFieldDefn f : fields) {
                if (f.getName() != null && f.getName().equals(name)) {
                    return f;
                }
            }
            return null;
        }

        void add(Feature f) {
            if (!features.contains(f)) {
                f.dataset = this;
                features.add(f);
            }
        }
    }

    public static final class Feature extends Obj {
        public final int id = NEXT_FEATURE_ID.getAndIncrement();
        public String name = "";
        public String description = "";
        public long customId;
        public boolean visible = true;
        public boolean deleted;
        public Geometry geometry;
        public Dataset dataset;
        public final Map<String, Variant> values = new ConcurrentHashMap<>();

        /** A field is known when the feature's dataset has it or a value was set under it. */
        boolean knows(String field) {
            return field != null && (values.containsKey(field) || dataset == null || dataset.field(field) != null);
        }

        Feature copy() {
            Feature f = new Feature();
            f.name = name;
            f.description = description;
            f.customId = customId;
            f.visible = visible;
            f.geometry = geometry == null ? null : geometry.copy();
            for (Map.Entry<String, Variant> e : values.entrySet()) {
                f.values.put(e.getKey(), e.getValue().copy());
            }
            return f;
        }

        String text(String field) {
            Variant v = values.get(field);
            return v == null ? "" : v.string();
        }
    }

    public static final class Features extends Obj {
        public final List<Feature> items = new CopyOnWriteArrayList<>();
    }

    /** A value with its variant type code (EnumVariantType): 0 null, 3 int, 6 double, 9 string. */
    public static final class Variant extends Obj {
        public int type;
        public Object value;

        Variant copy() {
            Variant v = new Variant();
            v.type = type;
            v.value = value;
            return v;
        }

        void set(int type, Object value) {
            this.type = value == null ? 0 : type;
            this.value = value;
        }

        String string() {
            return value == null ? "" : value.toString();
        }

        double number() {
            if (value instanceof Number) {
                return ((Number) value).doubleValue();
            }
            try {
                return Double.parseDouble(string().trim());
            } catch (NumberFormatException e) {
                return 0;
            }
        }
    }

    public static final class Points extends Obj {
        public final List<double[]> items = new CopyOnWriteArrayList<>();
    }

    /** A geometry with its EnumGeometryType code; a marker keeps its position as its one point. */
    public static final class Geometry extends Obj {
        public final int type;
        public final List<List<double[]>> parts = new CopyOnWriteArrayList<>();
        public String text = "";
        public String name = "";
        public int altitudeMode;
        public Style style;

        Geometry(int type) {
            this.type = type;
        }

        List<double[]> allPoints() {
            List<double[]> all = new ArrayList<>();
            for (List<double[]> part : parts) {
                all.addAll(part);
            }
            return all;
        }

        void copyFrom(Geometry g) {
            parts.clear();
            for (List<double[]> part : g.parts) {
                List<double[]> p = new ArrayList<>();
                for (double[] xyz : part) {
                    p.add(xyz.clone());
                }
                parts.add(p);
            }
            text = g.text;
            name = g.name;
            altitudeMode = g.altitudeMode;
            style = g.style == null ? null : g.style.copy();
        }

        Geometry copy() {
            Geometry g = new Geometry(type);
            g.copyFrom(this);
            put(g);
            return g;
        }
    }

    /** A style with its EnumStyleType code; its settings are a property bag. */
    public static final class Style extends Obj {
        public final int type;
        public final Map<String, Object> props = new LinkedHashMap<>();

        Style(int type) {
            this.type = type;
        }

        Style copy() {
            Style s = new Style(type);
            for (Map.Entry<String, Object> e : props.entrySet()) {
                Object v = e.getValue();
                s.props.put(e.getKey(), v instanceof Style ? ((Style) v).copy() : v);
            }
            put(s);
            return s;
        }
    }
}
