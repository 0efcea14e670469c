/*
 * Computes the spherical great-circle distance in metres between two longitude/latitude points on
 * a sphere of radius EARTH_RADIUS. It also turns areas and lengths into text with unit suffixes.
 */
package app.geo.measure;

import com.ralravo.solnevia.module_uitls.FormattingUitls;

/**
 * 计算地表两点之间的距离，格式化面积和长度
 */
public class GeoDistance {
    public static final double EARTH_RADIUS = 6378137;//地球半径

    /**
     * 计算地表两点之间的球面距离
     *
     * @param startLng 起点经度
     * @param startLat 起点纬度
     * @param endLng   终点经度
     * @param endLat   终点纬度
     * @return 距离（单位：米）
     */
    public static double haversineDistance(double startLng, double startLat, double endLng, double endLat) {
        double lat1 = toRadians(startLat);
        double lat2 = toRadians(endLat);
        double deltaLng = toRadians(startLng - endLng);

        // p and q are the sines of half the latitude difference and half the longitude difference.
        // Two equator points one degree apart give p = 0 and a distance of 2R·asin(sin 0.5°) =
        // R·π/180, about 111319 m.
        double p = Math.sin((lat1 - lat2) / 2);
        double q = Math.sin(deltaLng / 2);

        //弧度转成弧长
        return 2 * EARTH_RADIUS * Math.asin(Math.sqrt(p * p + Math.cos(lat1) * Math.cos(lat2) * q * q));
    }

    public static double toRadians(double angdel) {
        return angdel * Math.PI / 180;
    }


    /*
     * 按单位格式化面积
     * */
    public static String formatArea(double area, String unit) {
        String str = "";
        // Areas are taken in square metres and divided by 666.67 for mu, 10000 for hectares and
        // 1000000 for square kilometres. An unknown unit returns the empty string.
        switch (unit) {
            case "平方米":
                //平方米
                str = FormattingUitls.formatingNumber(area, 4, 4) + "㎡";
                break;
            case "亩":
                //亩
                str = FormattingUitls.formatingNumber(area / 666.67, 4, 4) + "亩";
                break;
            case "公顷":
                //公顷
                str = FormattingUitls.formatingNumber(area / 10000, 4, 4) + "h㎡";
                break;
            case "平方千米":
                //平方千米
                area = area / 1000000;
                str = FormattingUitls.formatingNumber(area, 4, 4) + "k㎡";
                break;
        }
        return str;
    }

    /*
     * 格式化长度
     * */
    public static String formatLength(double length) {
        String str = "";
        // Exactly 1000 stays in metres; only longer lengths switch to kilometres.
        if (length > 1000)
            str = FormattingUitls.formatingNumber(length / 1000, 3, 4) + "千米";
        else
            str = FormattingUitls.formatingNumber(length, 2, 4) + "米";
        return str;
    }
}
