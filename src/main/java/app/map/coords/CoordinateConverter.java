/*
 * Converts coordinates between datums with closed-form formulas. convert calls offset, which
 * evaluates transformLat and transformLon on the point shifted by (105, 35). It then scales the
 * results by the ellipsoid's radii of curvature at that latitude to get degrees. gcj02ToBd09
 * instead rotates and stretches the point in polar form. Every method is a pure static function.
 */
package app.map.coords;

/**
 * 坐标系转换。地球与 GPS 使用 WGS-84；高德（定位与搜索）使用国测局 GCJ-02；百度使用 BD-09。
 * 结果都是 "经度,纬度" 字符串。中国范围以外 GCJ-02 与 WGS-84 相同。
 */
public class CoordinateConverter {

    //克拉索夫斯基椭球的长半轴与第一偏心率平方
    public static final double A = 6378245.0;
    public static final double EE = 0.00669342162296594323;
    /**
     * Multiplying a value in degrees by X_PI equals converting it to radians and multiplying by
     * 3000.
     */
    public static final double X_PI = Math.PI * 3000.0 / 180.0;

    /**
     * WGS-84 → GCJ-02（例如把地球上的范围交给高德搜索）。
     */
    public static String convert(double latitude, double longitude) {
        // Parameter order is latitude first, while the returned string and the other methods put
        // longitude first. A point outside the box comes back unchanged.
        if (outOfChina(longitude, latitude)) {
            return longitude + "," + latitude;
        }
        double[] offset = offset(longitude, latitude);
        return (longitude + offset[0]) + "," + (latitude + offset[1]);
    }

    /**
     * WGS-84 点到 GCJ-02 的偏移 {经度差, 纬度差}。
     */
    public static double[] offset(double longitude, double latitude) {
        // Both polynomials take offsets from 105°E, 35°N, not the raw coordinates.
        double dLat = transformLat(longitude - 105.0, latitude - 35.0);
        double dLon = transformLon(longitude - 105.0, latitude - 35.0);
        double radLat = latitude / 180.0 * Math.PI;
        double magic = Math.sin(radLat);
        magic = 1 - EE * magic * magic;
        double sqrtMagic = Math.sqrt(magic);
        // magic * sqrtMagic is (1 - e² sin²φ)^1.5, so this divides by the meridional radius A(1 -
        // e²)/(1 - e² sin²φ)^1.5 times π/180, which turns the shift into degrees of latitude.
        dLat = (dLat * 180.0) / ((A * (1 - EE)) / (magic * sqrtMagic) * Math.PI);
        // Longitude uses the prime-vertical radius A/sqrt(1 - e² sin²φ) times cos φ, because a
        // degree of longitude shrinks toward the poles.
        dLon = (dLon * 180.0) / (A / sqrtMagic * Math.cos(radLat) * Math.PI);
        return new double[]{dLon, dLat};
    }

    /**
     * GCJ-02 → BD-09。
     */
    public static String gcj02ToBd09(double longitude, double latitude) {
        // Works in polar form: z is the distance from the origin and theta the angle, each nudged
        // by a small periodic term before the fixed shifts are added.
        double z = Math.sqrt(longitude * longitude + latitude * latitude) + 0.00002 * Math.sin(latitude * X_PI);
        double theta = Math.atan2(latitude, longitude) + 0.000003 * Math.cos(longitude * X_PI);
        return (z * Math.cos(theta) + 0.0065) + "," + (z * Math.sin(theta) + 0.006);
    }

    public static boolean outOfChina(double longitude, double latitude) {
        // A plain rectangle test in degrees: any point inside it receives the offset.
        return longitude < 72.004 || longitude > 137.8347 || latitude < 0.8293 || latitude > 55.8271;
    }

    private static double transformLat(double x, double y) {
        double ret = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(y * Math.PI) + 40.0 * Math.sin(y / 3.0 * Math.PI)) * 2.0 / 3.0;
        ret += (160.0 * Math.sin(y / 12.0 * Math.PI) + 320 * Math.sin(y * Math.PI / 30.0)) * 2.0 / 3.0;
        return ret;
    }

    private static double transformLon(double x, double y) {
        double ret = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(x * Math.PI) + 40.0 * Math.sin(x / 3.0 * Math.PI)) * 2.0 / 3.0;
        ret += (150.0 * Math.sin(x / 12.0 * Math.PI) + 300.0 * Math.sin(x / 30.0 * Math.PI)) * 2.0 / 3.0;
        return ret;
    }
}
