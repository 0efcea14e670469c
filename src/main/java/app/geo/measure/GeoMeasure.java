/*
 * Formats polygon areas and polyline lengths as text with Chinese units, computing the value from
 * a coordinate string only when the caller passes 0. Coordinates are "x,y,z" points joined by ";",
 * which are parsed into LSJPoint3d arrays and handed to LSJGeoPolygon3D or LSJGeoPolyline3D. Every
 * printed number goes through BigDecimal.setScale(4, 4), which rounds half-up to four decimals,
 * and then doubleValue, so trailing zeros are dropped.
 */
package app.geo.measure;

import com.SolneVia.Globe.LSJGeoPolygon3D;
import com.SolneVia.Globe.LSJGeoPolyline3D;
import com.SolneVia.Globe.LSJPoint3d;

import java.math.BigDecimal;

public class GeoMeasure {
    public static String formatArea(double area, String coordinates, String unit) {
        // A non-zero area is used as given, and coordinates is not read at all. Only zero triggers
        // parsing, and then each point must carry three values or values[2] throws
        // ArrayIndexOutOfBoundsException.
        if (area == 0.0D) {
            String[] pointStrings = coordinates.split(";");
            LSJPoint3d[] point3ds = new LSJPoint3d[pointStrings.length];
            for (int i = 0; i < pointStrings.length; i++) {
                String[] values = pointStrings[i].split(",");
                LSJPoint3d point3d = new LSJPoint3d();
                point3d.setX(Double.parseDouble(values[0]));
                point3d.setY(Double.parseDouble(values[1]));
                point3d.setZ(Double.parseDouble(values[2]));
                point3ds[i] = point3d;
            }
            LSJGeoPolygon3D polygon = new LSJGeoPolygon3D();
            polygon.addPart(point3ds);
            area = polygon.getArea();
        }
        String str = "";
        // Example: 25000 square metres with unit "公顷" gives 2.5 and "2.5公顷". Any other unit text
        // yields "0.0平方米" whatever the area is.
        switch (unit) {
            case "平方米":
                str = new BigDecimal(area).setScale(4, 4).doubleValue() + "平方米";
                break;
            case "亩":
                str = new BigDecimal(area / 666.67).setScale(4, 4).doubleValue() + "亩";
                break;
            case "公顷":
                str = new BigDecimal(area / 10000.0D).setScale(4, 4).doubleValue() + "公顷";
                break;
            case "平方千米":
                str = new BigDecimal(area / 1000000.0D).setScale(4, 4).doubleValue() + "平方千米";
                break;
            default:
                str = "0.0平方米";
                break;
        }
        return str;
    }

    /**
     * Type "1" measures an open polyline and type "3" a closed one; any other type returns the
     * empty string.
     */
    public static String formatLength(double result, String coordinates, String type) {
        String str = "";
        switch (type) {
            case "1": {
                if (result == 0.0D) {
                    LSJGeoPolyline3D polyline = new LSJGeoPolyline3D();
                    String[] pointStrings = coordinates.split(";");
                    LSJPoint3d[] point3ds = new LSJPoint3d[pointStrings.length];
                    for (int i = 0; i < pointStrings.length; i++) {
                        String[] values = pointStrings[i].split(",");
                        LSJPoint3d point3d = new LSJPoint3d();
                        point3d.setX(Double.parseDouble(values[0]));
                        point3d.setY(Double.parseDouble(values[1]));
                        point3d.setZ(Double.parseDouble(values[2]));
                        point3ds[i] = point3d;
                    }
                    polyline.addPart(point3ds);
                    // The radius passed here equals GeoDistance.EARTH_RADIUS.
                    result = polyline.getSpaceLength(false, 6378137.0D);
                }
                double d = result / 1000.0D;
                double value;
                // A value of d above 1 means more than 1000 m, which is shown in kilometres: 2500
                // gives "2.5千米", while 800 gives "800.0米".
                if (d > 1.0D) {
                    value = new BigDecimal(d).setScale(4, 4).doubleValue();
                    str = value + "千米";
                } else {
                    value = new BigDecimal(result).setScale(4, 4).doubleValue();
                    str = value + "米";
                }
            }
            break;
            case "3": {
                // 闭合线：末尾追加首点
                if (result == 0.0D) {
                    LSJGeoPolyline3D polyline = new LSJGeoPolyline3D();
                    String[] pointStrings = coordinates.split(";");
                    // The array is one element longer than the point list so that the first point
                    // can be appended at the end to close the ring. Unlike type "1", a missing z
                    // here defaults to 0.
                    LSJPoint3d[] point3ds = new LSJPoint3d[pointStrings.length + 1];
                    for (int i = 0; i < pointStrings.length; i++) {
                        String[] values = pointStrings[i].split(",");
                        LSJPoint3d point3d = new LSJPoint3d();
                        point3d.setX(Double.parseDouble(values[0]));
                        point3d.setY(Double.parseDouble(values[1]));
                        try {
                            point3d.setZ(Double.parseDouble(values[2]));
                        } catch (ArrayIndexOutOfBoundsException e) {
                            point3d.setZ(0);
                        }
                        point3ds[i] = point3d;
                    }
                    // The closing point is parsed again from the first coordinate text rather than
                    // reusing point3ds[0], which gives a separate LSJPoint3d with the same values.
                    LSJPoint3d point3d = new LSJPoint3d();
                    point3d.setX(Double.parseDouble(pointStrings[0].split(",")[0]));
                    point3d.setY(Double.parseDouble(pointStrings[0].split(",")[1]));
                    try {
                        point3d.setZ(Double.parseDouble(pointStrings[0].split(",")[2]));
                    } catch (ArrayIndexOutOfBoundsException e) {
                        point3d.setZ(0);
                    }
                    point3ds[pointStrings.length] = point3d;
                    polyline.addPart(point3ds);
                    result = polyline.getSpaceLength(false, 6378137.0D);
                }
                double d = result / 1000.0D;
                if (d > 1.0D)
                    str = new BigDecimal(d).setScale(4, 4).doubleValue() + "千米";
                else
                    str = new BigDecimal(result).setScale(4, 4).doubleValue() + "米";
            }
            break;
        }
        return str;
    }
}
