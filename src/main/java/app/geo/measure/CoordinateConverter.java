/*
 * Converts longitude/latitude text between signed decimals, hemisphere-lettered decimal degrees,
 * degree-minute and degree-minute-second forms, always handling the pair as "longitude,latitude".
 * Each format has a Double-pair entry and a comma-string entry that splits on commas and hands the
 * first two parts to a two-string worker. Every worker first removes E and N and turns W and S
 * into minus signs, computes on the signed numbers, then puts hemisphere letters back from the
 * sign. normalizeCoordinate and normalizeCoordinates go the other way: they detect the longitude's
 * format, convert to decimal and replace letters with signs. Each method, when it returns
 * normally, leaves its returned string in the shared static lastResult.
 */
package app.geo.measure;

import androidx.annotation.NonNull;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class CoordinateConverter {
    /**
     * Holds the result of whichever method ran last. It is one static field shared by all methods
     * and all callers, so it must be read right after the call that set it.
     */
    public static String lastResult;

    public static String fromDecimalPair(@NonNull Double longitude, @NonNull Double latitude) {
        lastResult = formatDecimalDegrees(Double.toString(longitude), Double.toString(latitude));
        return lastResult;
    }

    /**
     * 格式化十进制经纬度
     *
     * @param decimalPair 十进制经纬度对 [118.12345, 22.12345]
     */
    public static String fromDecimalString(@NonNull String decimalPair) {
        // Expects "lng,lat". Text without a comma splits into one part, so strings[1] throws
        // ArrayIndexOutOfBoundsException; any parts after the second are ignored.
        String[] strings = decimalPair.split(",");
        lastResult = formatDecimalDegrees(strings[0], strings[1]);
        return lastResult;
    }

    /**
     * Reformats signed or lettered decimal degrees as lettered text, e.g. "118.5","-22.25" gives
     * "E118.5°,S22.25°".
     */
    public static String formatDecimalDegrees(@NonNull String longitude, @NonNull String latitude) {
        try {
            // Only one letter per axis is handled because of the else-if. W or S becomes a minus
            // sign so that parseDouble reads a signed value.
            if (longitude.contains("E")) {
                longitude = longitude.replace("E", "");
            } else if (longitude.contains("W")) {
                longitude = longitude.replace("W", "-");
            }
            if (latitude.contains("N")) {
                latitude = latitude.replace("N", "");
            } else if (latitude.contains("S")) {
                latitude = latitude.replace("S", "-");
            }
            double lgt = Double.parseDouble(longitude);
            double lat = Double.parseDouble(latitude);
            // The sign picks the letter. Positives are reprinted with Double.toString, while other
            // values reuse the stripped input text with its minus removed, so "-22.25" becomes
            // "S22.25°".
            if (lgt > 0) {
                longitude = "E" + Double.toString(lgt) + "°";
            } else {
                longitude = "W" + longitude.replace("-", "") + "°";
            }
            if (lat > 0) {
                latitude = "N" + Double.toString(lat) + "°";
            } else {
                latitude = "S" + latitude.replace("-", "") + "°";
            }
            lastResult = longitude + "," + latitude;
        } catch (NumberFormatException e) {
            lastResult = "E0.0°,N0.0°";
        }
        return lastResult;
    }

    /**
     * 十进制转化为度分
     *
     * @param longitude 经度
     * @param latitude  纬度
     */
    public static String toDegreeMinutePair(@NonNull Double longitude, @NonNull Double latitude) {
        lastResult = formatDegreeMinutes(Double.toString(longitude), Double.toString(latitude));
        return lastResult;
    }

    /**
     * 十进制转化为度分
     *
     * @param decimalPair 十进制经纬度对 [118.12345, 22.12345]
     */
    public static String toDegreeMinuteString(@NonNull String decimalPair) {
        String[] strings = decimalPair.split(",");
        lastResult = formatDegreeMinutes(strings[0], strings[1]);
        return lastResult;
    }

    /**
     * Turns decimal degrees into degree-minute text by splitting at the decimal point. For
     * example, "118.5","22.75" gives "E118°30.0′,N22°45.0′", since 0.5 × 60 = 30.0 and 0.75 × 60 =
     * 45.0.
     */
    public static String formatDegreeMinutes(@NonNull String longitude, @NonNull String latitude) {
        if (longitude.contains("E")) {
            longitude = longitude.replace("E", "");
        } else if (longitude.contains("W")) {
            longitude = longitude.replace("W", "-");
        }
        if (latitude.contains("N")) {
            latitude = latitude.replace("N", "");
        } else if (latitude.contains("S")) {
            latitude = latitude.replace("S", "-");
        }
        // Root-locale symbols keep "." as the decimal separator whatever the device locale is, and
        // the pattern fixes four fraction digits.
        DecimalFormat decimalFormat = new DecimalFormat("#.0000", DecimalFormatSymbols.getInstance(Locale.ROOT));
        // The text must contain a decimal point, or results[1] throws
        // ArrayIndexOutOfBoundsException. The fraction digits are reread as "0." plus the digits,
        // so only the fractional degree is turned into minutes.
        String[] results = longitude.split("\\.");
        String betw = results[1].contains("°") ? results[1].replace("°", "") : results[1];
        String minutes = (Double.parseDouble("0." + betw) * 60) + "";
        // Only minute strings longer than four characters are rounded. "30.0" stays as it is,
        // while a longer product is written with four decimals.
        if (minutes.length() > 4) {
            minutes = decimalFormat.format(Double.parseDouble(minutes));
        }
        String currentDeg = results[0];
        // With no digit before the point, as in "-.5", the degree part is a lone "-", which
        // parseDouble rejects. Appending "0" turns it into "-0".
        if (currentDeg.equals("-")) {
            currentDeg += "0";
        }
        // Degrees above zero get E; otherwise a minus sign, if there is one, is turned into W.
        if (Double.parseDouble(currentDeg) > 0) {
            longitude = "E" + currentDeg + "°" + minutes + "′";
        } else {
            longitude = currentDeg.replace("-", "W") + "°" + minutes + "′";
        }
        // 纬度
        results = latitude.split("\\.");
        // Latitude repeats the longitude steps, with N and S as the letters.
        betw = results[1].contains("°") ? results[1].replace("°", "") : results[1];
        minutes = (Double.parseDouble("0." + betw) * 60) + "";
        if (minutes.length() > 4) {
            minutes = decimalFormat.format(Double.parseDouble(minutes));
        }
        currentDeg = results[0];
        if (currentDeg.equals("-")) {
            currentDeg += "0";
        }
        if (Double.parseDouble(currentDeg) > 0) {
            latitude = "N" + currentDeg + "°" + minutes + "′";
        } else {
            latitude = currentDeg.replace("-", "S") + "°" + minutes + "′";
        }
        lastResult = longitude + "," + latitude;
        return lastResult;
    }

    public static String toDmsPair(@NonNull Double longitude, @NonNull Double latitude) {
        lastResult = formatDms(Double.toString(longitude), Double.toString(latitude));
        return lastResult;
    }

    /**
     * 十进制转化为度分秒
     *
     * @param decimalPair 十进制经纬度对 [118.12345, 22.12345]
     */
    public static String toDmsString(@NonNull String decimalPair) {
        String[] strings = decimalPair.split(",");
        lastResult = formatDms(strings[0], strings[1]);
        return lastResult;
    }

    /**
     * Turns decimal degrees into degree-minute-second text. For example, "118.5078125" gives
     * "E118°30′28.1250″": 0.5078125 × 60 = 30.46875 gives 30 minutes, and 0.46875 × 60 = 28.125
     * seconds, which is padded to four decimals.
     */
    public static String formatDms(@NonNull String longitude, @NonNull String latitude) {
        if (longitude.contains("E")) {
            longitude = longitude.replace("E", "");
        } else if (longitude.contains("W")) {
            longitude = longitude.replace("W", "-");
        }
        if (latitude.contains("N")) {
            latitude = latitude.replace("N", "");
        } else if (latitude.contains("S")) {
            latitude = latitude.replace("S", "-");
        }
        DecimalFormat decimalFormat = new DecimalFormat("#.0000", DecimalFormatSymbols.getInstance(Locale.ROOT));
        String[] results = longitude.split("\\.");
        String currentDeg = results[0];
        if (currentDeg.equals("-")) {
            currentDeg += "0";
        }
        String betw = results[1].contains("°") ? results[1].replace("°", "") : results[1];
        // Splitting the minute product at its decimal point gives whole minutes and a fraction,
        // and the fraction times 60 becomes the seconds. A whole product such as 30.0 leaves
        // seconds of "0.0".
        results = ((Double.parseDouble("0." + betw) * 60) + "").split("\\.");
        String minutes = results[0];
        String seconds = Double.parseDouble("0." + results[1]) * 60 + "";
        if (seconds.length() > 4) {
            seconds = decimalFormat.format(Double.parseDouble(seconds));
        }

        // 纬度
        results = latitude.split("\\.");
        String currentDeg1 = results[0];
        if (currentDeg1.equals("-")) {
            currentDeg1 += "0";
        }
        betw = results[1].contains("°") ? results[1].replace("°", "") : results[1];
        results = ((Double.parseDouble("0." + betw) * 60) + "").split("\\.");
        String minutes1 = results[0];
        String seconds1 = Double.parseDouble("0." + results[1]) * 60 + "";
        if (seconds1.length() > 4) {
            seconds1 = decimalFormat.format(Double.parseDouble(seconds1));
        }
        // Letters are chosen from the sign of the degree part, by the same rule as in
        // formatDegreeMinutes.
        if (Double.parseDouble(currentDeg) > 0) {
            longitude = "E" + currentDeg + "°" + minutes + "′" + seconds + "″";
        } else {
            longitude = currentDeg.replace("-", "W") + "°" + minutes + "′" + seconds + "″";
        }
        if (Double.parseDouble(currentDeg1) > 0) {
            latitude = "N" + currentDeg1 + "°" + minutes1 + "′" + seconds1 + "″";
        } else {
            latitude = currentDeg1.replace("-", "S") + "°" + minutes1 + "′" + seconds1 + "″";
        }
        lastResult = longitude + "," + latitude;
        return lastResult;
    }

    public static String toDecimalDegreesPair(@NonNull Double longitude, @NonNull Double latitude) {
        lastResult = formatDecimalFromDms(Double.toString(longitude), Double.toString(latitude));
        return lastResult;
    }

    /**
     * 度分转化为十进制
     *
     * @param dms 经纬度对组成的字符串
     */
    public static String toDecimalDegreesString(@NonNull String dms) {
        String[] strings = dms.split(",");
        lastResult = formatDecimalFromDms(strings[0], strings[1]);
        return lastResult;
    }

    /**
     * Reads degree-minute text "deg°min′" back into lettered decimal degrees. For example,
     * "W118°30′" becomes -118 - 30/60 = -118.5, which is written as "W118.5°".
     */
    public static String formatDecimalFromDms(@NonNull String longitude, @NonNull String latitude) {
        if (longitude.contains("E")) {
            longitude = longitude.replace("E", "");
        } else if (longitude.contains("W")) {
            longitude = longitude.replace("W", "-");
        }
        if (latitude.contains("N")) {
            latitude = latitude.replace("N", "");
        } else if (latitude.contains("S")) {
            latitude = latitude.replace("S", "-");
        }
        String[] degrees;
        String degree;
        Double minutes1 = null;
        Double degObLng = 0.0;
        // The text must contain "°" with minutes after it, or degrees[1] throws
        // ArrayIndexOutOfBoundsException.
        degrees = longitude.split("°");
        degree = degrees[1];
        degree = degree.replace("′", "");
        minutes1 = Double.valueOf(Double.parseDouble(degree));
        // West and south (negative) degrees take the minutes away, like parseDms does.
        degObLng = Double.valueOf(degrees[0].startsWith("-") ? Double.parseDouble(degrees[0]) - minutes1 / 60 : minutes1 / 60 + Double.parseDouble(degrees[0]));
        if (degObLng > 0) {
            longitude = "E" + degObLng + "°";
        } else {
            longitude = degObLng.toString().replace("-", "W") + "°";
        }
        Double minutes0 = null;
        Double degObLat = 0.0;
        degrees = latitude.split("°");
        degree = degrees[1];
        degree = degree.replace("′", "");
        minutes0 = Double.valueOf(Double.parseDouble(degree));
        // The startsWith test decides the subtraction, not the parsed sign, because "-0" parses as
        // -0.0. So "S0°30′" still gives -0.5 and then "S0.5°".
        degObLat = Double.valueOf(degrees[0].startsWith("-") ? Double.parseDouble(degrees[0]) - minutes0 / 60 : minutes0 / 60 + Double.parseDouble(degrees[0]));
        if (degObLat > 0) {
            latitude = "N" + degObLat + "°";
        } else {
            latitude = degObLat.toString().replace("-", "S") + "°";
        }
        lastResult = longitude + "," + latitude;
        return lastResult;
    }

    /**
     * Expects "lng,lat"; empty text or a lone comma returns "0,0". A missing part is taken as
     * "0".
     */
    public static String normalizeCoordinate(String text) {
        // Traced through split: "118,22" passes both parts. "118" and "118," both split into one
        // part and get latitude "0". ",22" splits with an empty first part and gets longitude "0".
        if (text.equals("")||text.equals(",")) {
            lastResult = "0,0";
            return lastResult;
        } else {
            if (text.split(",").length > 1 && !text.split(",")[0].isEmpty()) {
                lastResult = normalizeCoordinates(text.split(",")[0], text.split(",")[1]);
            } else if (text.split(",").length == 1) {
                lastResult = normalizeCoordinates(text.split(",")[0], "0");
            } else if (text.split(",").length > 1) {
                lastResult = normalizeCoordinates("0", text.split(",")[1]);
            } else {
                // ",," lands here because split drops trailing empty strings and leaves no parts
                // at all.
                lastResult = "0,0";
                return lastResult;
            }
        }
        return lastResult;
    }

    /**
     * The format is chosen from the longitude alone: with ° ′ ″ it is read as
     * degree-minute-second, with ° ′ as degree-minute, with only ° as decimal. Other text, such
     * as plain decimals, is used as given.
     */
    public static String normalizeCoordinates(@NonNull String longitude, @NonNull String latitude) {
        // For "E118°30′","N22°15′" the degree-minute branch gives "E118.5°,N22.25°". The degree
        // signs are then removed, and the letter step below yields "118.5,22.25".
        if (longitude.contains("°") && longitude.contains("′") && longitude.contains("″")) {
            lastResult = parseDms(longitude, latitude).replace("°", "");
        } else if (longitude.contains("°") && longitude.contains("′") && !longitude.contains("″")) {
            lastResult = formatDecimalFromDms(longitude, latitude).replace("°", "");
        } else if (longitude.contains("°") && !longitude.contains("′") && !longitude.contains("″")) {
            lastResult = longitude.replace("°", "") + "," + latitude.replace("°", "");
        } else {
            lastResult = longitude + "," + latitude;
        }
        // 去字母
        if (lastResult.contains("E")) {
            lastResult = lastResult.replace("E", "");
        }
        if (lastResult.contains("W")) {
            lastResult = lastResult.replace("W", "-");
        }
        if (lastResult.contains("N")) {
            lastResult = lastResult.replace("N", "");
        }
        if (lastResult.contains("S")) {
            lastResult = lastResult.replace("S", "-");
        }
        return lastResult;
    }

    /**
     * 度分秒转化为十进制
     *
     * @param longitude 经度
     * @param latitude  纬度
     */
    public static String dmsToDecimalPair(@NonNull Double longitude, @NonNull Double latitude) {
        return parseDms(Double.toString(longitude), Double.toString(latitude));
    }

    /**
     * 度分秒转化为十进制
     *
     * @param dms 经纬度对组成的字符串
     */
    public static String dmsToDecimalString(@NonNull String dms) {
        String[] strings = dms.split(",");
        return parseDms(strings[0], strings[1]);
    }

    /**
     * Reads "deg°min′sec″" text into lettered decimal degrees by adding min/60 and sec/3600. For
     * example, "E118°30′36″" gives 118 + 0.5 + 0.01, about 118.51, prefixed with E. The text must
     * have something after ′, or lngMeArr[1] throws ArrayIndexOutOfBoundsException.
     */
    public static String parseDms(@NonNull String longitude, @NonNull String latitude) {
        if (longitude.contains("E")) {
            longitude = longitude.replace("E", "");
        }
        if (longitude.contains("W")) {
            longitude = longitude.replace("W", "-");
        }
        String[] lngObArr;
        // 纬度
        if (latitude.contains("N")) {
            latitude = latitude.replace("N", "");
        }
        if (latitude.contains("S")) {
            latitude = latitude.replace("S", "-");
        }
        // 经度
        lngObArr = longitude.split("°");
        String[] lngMeArr = lngObArr[1].split("′");
        Double lngMi = Double.parseDouble(lngMeArr[0]) / 60;
        String lngS1 = lngMeArr[1].contains("″") ? lngMeArr[1].replace("″", "") : lngMeArr[1];
        Double lngSe = Double.parseDouble(lngS1) / 3600;
        // trim lets a leading space, such as one left after a comma, still expose the minus sign.
        if (!lngObArr[0].trim().startsWith("-")) {
            longitude = "E" + (Double.parseDouble(lngObArr[0]) + lngMi + lngSe) + "°";
        } else {
            // For negative degrees the minutes and seconds are subtracted so the magnitude
            // grows, then the minus sign becomes W (or S below).
            longitude = (Double.parseDouble(lngObArr[0]) - lngMi - lngSe + "°").replace("-", "W");
        }
        // 纬度
        lngObArr = latitude.split("°");
        lngMeArr = lngObArr[1].split("′");
        lngMi = Double.parseDouble(lngMeArr[0]) / 60;
        lngS1 = lngMeArr[1].contains("″") ? lngMeArr[1].replace("″", "") : lngMeArr[1];
        lngSe = Double.parseDouble(lngS1) / 3600;
        if (!lngObArr[0].trim().startsWith("-")) {
            latitude = "N" + (Double.parseDouble(lngObArr[0]) + lngMi + lngSe) + "°";
        } else {
            latitude = (Double.parseDouble(lngObArr[0]) - lngMi - lngSe + "°").replace("-", "S");
        }
        lastResult = longitude + "," + latitude;
        return lastResult;
    }
}
