package app.geo.measure;

import com.SolneVia.Globe.LSJGeoPolyline3D;
import com.SolneVia.Globe.LSJPoint3d;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class GeometryMeasure {

    /**
     * 余弦公式求夹角
     *
     * @param a 边 a
     * @param b 边 b
     * @param c 边 c
     * @return 夹角（弧度）
     */
    public static double angleFromSides(double a, double b, double c) {
        double sumOfSquares = Math.pow(b, 2) + Math.pow(a, 2);
        double ab = a * b;
        double cosC = (sumOfSquares - Math.pow(c, 2)) / (ab * 2);
        return Math.acos(cosC);
    }

    /**
     * 两点之间的距离
     *
     * @param from 形点坐标
     * @param to   形点坐标
     */
    public static double distanceBetween(LSJPoint3d from, LSJPoint3d to) {
        LSJPoint3d[] lsjPoint3ds = new LSJPoint3d[]{from, to};
        LSJGeoPolyline3D geoPolyline3D = new LSJGeoPolyline3D();
        geoPolyline3D.addPart(lsjPoint3ds);
        // Each distance is measured as a two-point polyline on a sphere of 6378137 metres.
        return geoPolyline3D.getSpaceLength(false, 6378137);
    }

    /**
     * 多段线距离
     *
     * @param lsjPoint3ds 形点坐标
     */
    public static double polylineLength(LSJPoint3d[] lsjPoint3ds) {
        LSJGeoPolyline3D geoPolyline3D = new LSJGeoPolyline3D();
        geoPolyline3D.addPart(lsjPoint3ds);
        double geoPolyline3D1 = geoPolyline3D.getSpaceLength(false, 6378137);
        return geoPolyline3D1;
    }

    /**
     * 以 center 点为顶点计算夹角大小
     *
     * @param first  顶角之外的第一个点
     * @param center 作为角的那个点
     * @param last   顶角之外的第二个点
     */
    public static double triangleAngle(LSJPoint3d first, LSJPoint3d center, LSJPoint3d last) {
        double a = distanceBetween(first, center);
        double b = distanceBetween(center, last);
        double c = distanceBetween(last, first);
        double cosA = (Math.pow(a, 2) + Math.pow(b, 2) - Math.pow(c, 2)) / (2 * a * b);
        double angle = Math.acos(cosA) / 3.141592654 * 180;
        DecimalFormat decimalFormat = new DecimalFormat("0.000", DecimalFormatSymbols.getInstance(Locale.ROOT));
        // Formatting and reparsing is what rounds the angle; DecimalFormat uses root locale
        // symbols, so the text must parse back as a double.
        String s = decimalFormat.format(angle);
        return Double.parseDouble(s);
    }

}
