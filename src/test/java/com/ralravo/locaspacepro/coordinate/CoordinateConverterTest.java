/*
 * Checks that convert(lon, lat) undoes PlaceService.fromGps(lat, lon) to within 1e-6 degrees
 * inside China, and returns a point outside China as the same "lon,lat" text.
 */
package com.ralravo.locaspacepro.coordinate;

import static org.junit.Assert.assertEquals;

import com.amap.api.services.core.PlaceService;

import org.junit.Test;

/** The main screen turns AMap's GCJ-02 fixes back into the WGS-84 positions the globe uses. */
public class CoordinateConverterTest {

    @Test
    public void aFixInChinaComesBackToItsGpsPosition() {
        double[] gcj = PlaceService.fromGps(39.9087, 116.3975);
        // fromGps returns latitude first and convert takes longitude first, so the indices swap.
        String[] wgs = CoordinateConverter.convert(gcj[1], gcj[0]).split(",");
        assertEquals(116.3975, Double.parseDouble(wgs[0]), 1e-6);
        assertEquals(39.9087, Double.parseDouble(wgs[1]), 1e-6);
    }

    @Test
    public void aFixOutsideChinaIsLeftAsItIs() {
        // Exact string equality: the input digits come back without rounding or reformatting.
        assertEquals("2.3522,48.8566", CoordinateConverter.convert(2.3522, 48.8566));
    }
}
