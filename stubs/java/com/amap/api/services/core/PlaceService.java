package com.amap.api.services.core;

import com.amap.api.services.district.DistrictItem;
import com.amap.api.services.district.DistrictResult;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.help.Tip;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Stand-in for the AMap search web service (the SDK has no such class): it answers POI, tip,
 * geocode, reverse geocode and district queries from the place list {@code places.tsv} on the class
 * path (stubs/data; columns name, address, city, province, district, lon, lat, type; GCJ-02
 * coordinates). Every answer carries the service's status 1000 ("answered"), also when nothing
 * matched.
 */
public final class PlaceService {
    public static final int OK = 1000;
    public static final String COUNTRY = "中华人民共和国";
    /** A point farther than this from every place lies in no known district. */
    private static final double AREA_METRES = 50000;
    private static final int NAME = 0, ADDRESS = 1, CITY = 2, PROVINCE = 3, DISTRICT = 4, LON = 5, LAT = 6, TYPE = 7;
    private static List<String[]> places;

    private PlaceService() {
    }

    /** Rows of name, address, city, province, district, lon, lat, type. */
    public static synchronized List<String[]> places() {
        if (places == null) {
            List<String[]> rows = new ArrayList<>();
            try (InputStream in = PlaceService.class.getResourceAsStream("/places.tsv")) {
                BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
                for (String line; (line = reader.readLine()) != null; ) {
                    if (!line.isEmpty() && !line.startsWith("#")) {
                        rows.add(line.split("\t"));
                    }
                }
            } catch (IOException | NullPointerException e) {
                // A missing places.tsv throws on the first query, whereas the SDK never throws for
                // a failed search and reports it to the listener as an error code.
                throw new IllegalStateException("places.tsv is not on the class path", e);
            }
            places = rows;
        }
        return places;
    }

    /**
     * Keyword search (of that type, when a category is given), inside the polygon (or the rectangle of
     * two corners) when one is given, else in the city; pages count from 0.
     */
    public static ArrayList<PoiItem> pois(String keyword, String category, String city, List<LatLonPoint> bound, int pageNum, int pageSize) {
        ArrayList<PoiItem> found = new ArrayList<>();
        List<String[]> rows = places();
        for (int i = 0; i < rows.size(); i++) {
            String[] row = rows.get(i);
            boolean inside = bound != null && bound.size() > 1 ? inBound(bound, point(row)) : inArea(row, city);
            if (inside && hasKeyword(row, keyword) && (category == null || row[TYPE].contains(category))) {
                // The id comes from the row's position in places.tsv, so adding or removing a line
                // above a place changes its id, unlike the SDK, whose POI ids stay the same for a
                // place.
                found.add(new PoiItem(String.format("B%05d", i), point(row), row[NAME], row[ADDRESS]));
            }
        }
        int from = Math.min(found.size(), Math.max(pageNum, 0) * pageSize);
        return new ArrayList<>(found.subList(from, Math.min(found.size(), from + pageSize)));
    }

    /** Names that hold the keyword: the city's first, then (unless cityLimit) the rest; category narrows by type. */
    public static ArrayList<Tip> tips(String keyword, String city, boolean cityLimit, String category) {
        ArrayList<Tip> local = new ArrayList<>();
        ArrayList<Tip> other = new ArrayList<>();
        for (String[] row : places()) {
            if (keyword == null || keyword.isEmpty() || !row[NAME].contains(keyword)
                    || (category != null && !row[TYPE].contains(category))) {
                continue;
            }
            Tip tip = new Tip(row[NAME], area(row), row[ADDRESS], point(row));
            if (inArea(row, city)) {
                local.add(tip);
            } else if (!cityLimit) {
                other.add(tip);
            }
        }
        local.addAll(other);
        return local;
    }

    public static List<GeocodeAddress> geocode(String address, String city) {
        List<GeocodeAddress> found = new ArrayList<>();
        for (String[] row : places()) {
            if (address != null && !address.isEmpty() && inArea(row, city)
                    && (row[NAME].contains(address) || (area(row) + row[ADDRESS]).contains(address))) {
                found.add(new GeocodeAddress(area(row) + row[ADDRESS], point(row)));
            }
        }
        return found;
    }

    /** The district of the nearest place, and its address when it lies within the radius (metres). */
    public static RegeocodeAddress regeocode(LatLonPoint point, float radius, boolean gps) {
        double lat = point.getLatitude(), lon = point.getLongitude();
        if (gps) {
            double[] gcj = fromGps(lat, lon);
            lat = gcj[0];
            lon = gcj[1];
        }
        String[] nearest = null;
        double best = Double.MAX_VALUE;
        for (String[] row : places()) {
            double d = metres(lat, lon, Double.parseDouble(row[LAT]), Double.parseDouble(row[LON]));
            if (d < best) {
                best = d;
                nearest = row;
            }
        }
        if (nearest == null || best > AREA_METRES) {
            return new RegeocodeAddress("", "");
        }
        return new RegeocodeAddress(area(nearest) + (best <= radius ? nearest[ADDRESS] : ""), nearest[CITY]);
    }

    /** The districts named by the keywords (country, then province, city, district), each with its children. */
    public static DistrictResult districts(String keywords, boolean showChild) {
        ArrayList<DistrictItem> items = new ArrayList<>();
        if (COUNTRY.equals(keywords)) {
            items.add(district(COUNTRY, "country", showChild, -1, PROVINCE, "province"));
        } else if (keywords != null && !keywords.isEmpty()) {
            int[] columns = {PROVINCE, CITY, DISTRICT};
            String[] levels = {"province", "city", "district"};
            for (int l = 0; l < columns.length && items.isEmpty(); l++) {
                for (String name : distinct(-1, null, columns[l])) {
                    if (name.startsWith(keywords)) {
                        items.add(l + 1 < columns.length
                                ? district(name, levels[l], showChild, columns[l], columns[l + 1], levels[l + 1])
                                : new DistrictItem(name, levels[l]));
                    }
                }
            }
        }
        return new DistrictResult(items, OK);
    }

    private static DistrictItem district(String name, String level, boolean showChild, int column, int childColumn, String childLevel) {
        DistrictItem item = new DistrictItem(name, level);
        if (showChild) {
            for (String child : distinct(column, name, childColumn)) {
                item.getSubDistrict().add(new DistrictItem(child, childLevel));
            }
        }
        return item;
    }

    /** The values of one column, in file order, over the rows whose column {@code where} holds {@code value}. */
    private static Set<String> distinct(int where, String value, int column) {
        Set<String> names = new LinkedHashSet<>();
        for (String[] row : places()) {
            if (where < 0 || row[where].equals(value)) {
                names.add(row[column]);
            }
        }
        return names;
    }

    private static boolean inArea(String[] row, String city) {
        return city == null || city.isEmpty() || row[CITY].startsWith(city) || row[PROVINCE].startsWith(city)
                || row[DISTRICT].startsWith(city);
    }

    private static boolean hasKeyword(String[] row, String keyword) {
        return keyword != null && !keyword.isEmpty()
                && (row[NAME] + row[TYPE] + area(row) + row[ADDRESS]).contains(keyword);
    }

    /** Province, city (when it is not the province itself) and district, as addresses are written. */
    private static String area(String[] row) {
        return row[PROVINCE] + (row[CITY].equals(row[PROVINCE]) ? "" : row[CITY]) + row[DISTRICT];
    }

    private static LatLonPoint point(String[] row) {
        return new LatLonPoint(Double.parseDouble(row[LAT]), Double.parseDouble(row[LON]));
    }

    private static boolean inBound(List<LatLonPoint> bound, LatLonPoint p) {
        if (bound.size() == 2) {
            LatLonPoint a = bound.get(0), b = bound.get(1);
            return p.getLatitude() >= Math.min(a.getLatitude(), b.getLatitude()) && p.getLatitude() <= Math.max(a.getLatitude(), b.getLatitude())
                    && p.getLongitude() >= Math.min(a.getLongitude(), b.getLongitude()) && p.getLongitude() <= Math.max(a.getLongitude(), b.getLongitude());
        }
        boolean inside = false;
        for (int i = 0, j = bound.size() - 1; i < bound.size(); j = i++) {
            LatLonPoint a = bound.get(i), b = bound.get(j);
            if ((a.getLatitude() > p.getLatitude()) != (b.getLatitude() > p.getLatitude())
                    && p.getLongitude() < (b.getLongitude() - a.getLongitude()) * (p.getLatitude() - a.getLatitude())
                    / (b.getLatitude() - a.getLatitude()) + a.getLongitude()) {
                inside = !inside;
            }
        }
        return inside;
    }

    /** Great-circle metres between two points. */
    public static double metres(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 2 * 6378137.0 * Math.asin(Math.sqrt(h));
    }

    /** A GPS (WGS-84) point as AMap gives it: shifted to GCJ-02 inside China, unchanged outside. */
    public static double[] fromGps(double lat, double lon) {
        if (lon < 72.004 || lon > 137.8347 || lat < 0.8293 || lat > 55.8271) {
            return new double[]{lat, lon};
        }
        double a = 6378245.0, ee = 0.00669342162296594323;
        double x = lon - 105.0, y = lat - 35.0;
        double dLat = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x))
                + (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0
                + (20.0 * Math.sin(y * Math.PI) + 40.0 * Math.sin(y / 3.0 * Math.PI)) * 2.0 / 3.0
                + (160.0 * Math.sin(y / 12.0 * Math.PI) + 320 * Math.sin(y * Math.PI / 30.0)) * 2.0 / 3.0;
        double dLon = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x))
                + (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0
                + (20.0 * Math.sin(x * Math.PI) + 40.0 * Math.sin(x / 3.0 * Math.PI)) * 2.0 / 3.0
                + (150.0 * Math.sin(x / 12.0 * Math.PI) + 300.0 * Math.sin(x / 30.0 * Math.PI)) * 2.0 / 3.0;
        double radLat = lat / 180.0 * Math.PI;
        double magic = 1 - ee * Math.sin(radLat) * Math.sin(radLat);
        double sqrtMagic = Math.sqrt(magic);
        dLat = (dLat * 180.0) / ((a * (1 - ee)) / (magic * sqrtMagic) * Math.PI);
        dLon = (dLon * 180.0) / (a / sqrtMagic * Math.cos(radLat) * Math.PI);
        return new double[]{lat + dLat, lon + dLon};
    }
}
