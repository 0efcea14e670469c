/*
 * Checks that the degree-minute and DMS formatters and normalizeCoordinate undo each other on
 * "lon,lat" text, with the hemisphere letters E/W and N/S taken from the sign. It also checks that
 * plain decimal text goes through normalizeCoordinate unchanged, with a missing part read as 0.
 */
package app.geo.measure;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The marker editor switches a coordinate between decimal, degree-minute and DMS text. */
public class CoordinateConverterTest {

    @Test
    public void degreeMinuteTextComesBackToTheSameDecimal() {
        // Worked numbers: 118.5 is 118° plus 0.5 × 60 = 30.0′, and 22.25 is 22° plus 0.25 × 60 =
        // 15.0′.
        assertEquals("E118°30.0′,N22°15.0′", CoordinateConverter.toDegreeMinuteString("118.5,22.25"));
        assertEquals("118.5,22.25", CoordinateConverter.normalizeCoordinate("E118°30.0′,N22°15.0′"));
    }

    @Test
    public void westAndSouthDegreeMinuteTextComesBackToTheSameDecimal() {
        // Negative values drop their sign and take W and S instead, so the round trip gives the
        // minus signs back.
        assertEquals("W118°30.0′,S22°15.0′", CoordinateConverter.toDegreeMinuteString("-118.5,-22.25"));
        assertEquals("-118.5,-22.25", CoordinateConverter.normalizeCoordinate("W118°30.0′,S22°15.0′"));
    }

    @Test
    public void dmsTextComesBackToTheSameDecimal() {
        // 118.515625 leaves 0.515625 × 60 = 30.9375′, which is 30′ and 0.9375 × 60 = 56.25″,
        // written with four decimals; 22.25 has no seconds and is written 0.0″.
        assertEquals("E118°30′56.2500″,N22°15′0.0″", CoordinateConverter.toDmsString("118.515625,22.25"));
        assertEquals("118.515625,22.25", CoordinateConverter.normalizeCoordinate("E118°30′56.2500″,N22°15′0.0″"));
    }

    @Test
    public void plainOrPartialDecimalTextIsTakenAsGiven() {
        // The formatter's result is thrown away; the call only makes sure the converter has been
        // used before the plain-text checks run.
        CoordinateConverter.toDegreeMinuteString("118.5,22.25");
        assertEquals("116.4,39.9", CoordinateConverter.normalizeCoordinate("116.4,39.9"));
        // A missing part becomes 0: "116.4" gives latitude 0, and ",39.9" gives longitude 0.
        assertEquals("116.4,0", CoordinateConverter.normalizeCoordinate("116.4"));
        assertEquals("0,39.9", CoordinateConverter.normalizeCoordinate(",39.9"));
    }

    @Test
    public void dmsTextWithZeroDegreesKeepsItsHemisphere() {
        // Both values have 0 whole degrees, so only the hemisphere letter carries the sign, and
        // the round trip must still come back positive.
        assertEquals("0.5,0.25", CoordinateConverter.normalizeCoordinate(CoordinateConverter.toDmsString("0.5,0.25")));
    }
}
