/*
 * Checks that GeoMeasure.formatLength and formatArea format a stored non-zero value directly, but
 * measure the semicolon-separated "lon,lat,alt" points when the stored value is 0. The expected
 * strings are built from GeoDistance and rounded to four places the same way. EngineStore is reset
 * before each test.
 */
package app.geo.measure;

import static org.junit.Assert.assertEquals;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;

import globe.standin.EngineStore;

/** Feature details show a stored length or area, measured from the stored points when it is 0. */
@RunWith(RobolectricTestRunner.class)
public class GeoMeasureTest {

    @Before
    public void resetEngine() {
        EngineStore.reset();
    }

    @Test
    public void formatLengthMeasuresTheStoredPointsOnTheEarthSphere() {
        double leg = GeoDistance.haversineDistance(116.0, 39.9, 116.0, 40.9);
        // setScale(4, 4) is rounding mode 4, half-up, at four decimals; one degree of latitude is
        // far over 1000 m, so the text is in kilometres.
        String km = new BigDecimal(leg / 1000).setScale(4, 4).doubleValue() + "千米";
        assertEquals(km, GeoMeasure.formatLength(0, "116.0,39.9,0;116.0,40.9,0", "1"));
        String closed = new BigDecimal(2 * leg / 1000).setScale(4, 4).doubleValue() + "千米";
        // With type "3" the two points count twice, once out and once closing back to the start,
        // so the length is 2 × leg.
        assertEquals(closed, GeoMeasure.formatLength(0, "116.0,39.9,0;116.0,40.9,0", "3"));
        // A stored value under 1000 stays in metres and is not rescaled.
        assertEquals("999.5米", GeoMeasure.formatLength(999.5, "", "1"));
    }

    @Test
    public void formatAreaMeasuresTheStoredPolygonInTheChosenUnit() {
        // a 0.01° square on the equator: R² · Δλ · (sin φ2 − sin φ1)
        double r = GeoDistance.EARTH_RADIUS;
        // Δλ = 0.01° in radians, and sin φ2 − sin φ1 = sin(0.01°) − sin 0.
        double area = r * r * Math.toRadians(0.01) * Math.sin(Math.toRadians(0.01));
        String hectares = new BigDecimal(area / 10000.0D).setScale(4, 4).doubleValue() + "公顷";
        assertEquals(hectares, GeoMeasure.formatArea(0, "0,0,0;0.01,0,0;0.01,0.01,0;0,0.01,0", "公顷"));
        // For the unit "英亩" with a stored 5, the expected text is 0.0 in square metres.
        assertEquals("0.0平方米", GeoMeasure.formatArea(5, "", "英亩"));
    }
}
