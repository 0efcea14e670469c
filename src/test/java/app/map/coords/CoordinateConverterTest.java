/*
 * Checks that convert(lat, lon) returns "lon,lat" text shifted for points inside China and
 * unchanged for points abroad, and checks the offset that gcj02ToBd09(lon, lat) adds; lonLat
 * parses that text back into numbers.
 */
package app.map.coords;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** WGS-84 → GCJ-02 for AMap searches inside China, and GCJ-02 → BD-09. */
public class CoordinateConverterTest {

    private static double[] lonLat(String s) {
        String[] parts = s.split(",");
        return new double[]{Double.parseDouble(parts[0]), Double.parseDouble(parts[1])};
    }

    @Test
    public void pointsInChinaShiftAndPointsAbroadStay() {
        // convert takes latitude first but returns longitude first.
        double[] beijing = lonLat(CoordinateConverter.convert(39.915, 116.404));
        assertEquals(116.41024449916938, beijing[0], 1e-9);
        assertEquals(39.916404281501645, beijing[1], 1e-9);

        double[] paris = lonLat(CoordinateConverter.convert(48.85, 2.35));
        // A delta of 0 means a point abroad must come back exactly, not just nearly.
        assertEquals(2.35, paris[0], 0);
        assertEquals(48.85, paris[1], 0);
    }

    @Test
    public void baiduCoordinatesLieAboutSixHundredthsOfADegreeNorthEast() {
        double[] bd = lonLat(CoordinateConverter.gcj02ToBd09(116.397389, 39.908695));
        // The 0.001 tolerance checks only that the shift is near 0.0065 east and 0.006 north.
        assertEquals(116.397389 + 0.0065, bd[0], 0.001);
        assertEquals(39.908695 + 0.006, bd[1], 0.001);
    }
}
