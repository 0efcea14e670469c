/*
 * Inverts the GCJ-02 shift by fixed-point iteration, using app.map.coords.CoordinateConverter for
 * both the out-of-China test and the offset.
 */
package com.ralravo.locaspacepro.coordinate;

/**
 * 坐标转换：高德定位和搜索给出的火星坐标（GCJ-02）转为 WGS-84，地球上的要素都用 WGS-84。
 * 中国境外的坐标没有偏移，原样返回。
 */
public class CoordinateConverter {
    /**
     * GCJ-02 转 WGS-84
     *
     * @return "经度,纬度"
     */
    public static String convert(double longitude, double latitude) {
        if (app.map.coords.CoordinateConverter.outOfChina(longitude, latitude)) {
            return longitude + "," + latitude;
        }
        // 正向偏移在 WGS-84 点上计算，反复用当前估计值修正，三次后误差在毫米级
        double lon = longitude, lat = latitude;
        for (int i = 0; i < 3; i++) {
            double[] offset = app.map.coords.CoordinateConverter.offset(lon, lat);
            // Subtracting the offset found at the current estimate, not at the input, is what
            // brings each pass closer.
            lon = longitude - offset[0];
            lat = latitude - offset[1];
        }
        return lon + "," + lat;
    }
}
