/*
 * Maps scale denominators to zoom levels 2 to 20 through one fixed threshold table, and maps each
 * level back to the scale at its threshold.
 */
package app.geo.measure;

public class ZoomLevels {
    /**
     * Larger scale values mean lower levels. Every value above 10123000 gives 2, so level 1 is
     * never produced.
     */
    public static int scaleToZoomLevel(double scale) {
        int zoomLevel = 0;
        // The first threshold that the scale strictly exceeds sets the level: 200000 gives 9,
        // exactly 180000 falls through to 10, and anything at or below 1500 gives 20. The initial
        // 0 is always overwritten.
        if (scale > 10123000) zoomLevel = 2;
        else
        if (scale > 7123000) zoomLevel = 3;
        else
        if (scale > 6321000) zoomLevel = 4;
        else
        if (scale > 5522000) zoomLevel = 5;
        else
        if (scale > 3436000) zoomLevel = 6;
        else
        if (scale > 539000) zoomLevel = 7;
        else
        if (scale > 305000) zoomLevel = 8;
        else
        if (scale > 180000) zoomLevel = 9;
        else
        if (scale > 133000) zoomLevel = 10;
        else
        if (scale > 100000) zoomLevel = 11;
        else
        if (scale > 76500) zoomLevel = 12;
        else
        if (scale > 58200) zoomLevel = 13;
        else
        if (scale > 23500) zoomLevel = 14;
        else
        if (scale > 9600) zoomLevel = 15;
        else
        if (scale > 4000) zoomLevel = 16;
        else
        if (scale > 2000) zoomLevel = 17;
        else
        if (scale > 1700) zoomLevel = 18;
        else
        if (scale > 1500) zoomLevel = 19;
        else
        zoomLevel = 20;
        return zoomLevel;
    }

    public static int zoomLevelToScale(int zoomLevel) {
        int scale = 0;
        // Each level returns the same number that its scaleToZoomLevel threshold uses. Levels 1
        // and 2 share 10123000, level 20 returns 1200, and any level outside 1 to 20 leaves 0.
        switch (zoomLevel) {
            case 1:
                scale = 10123000;
                break;
            case 2:
                scale = 10123000;
                break;
            case 3:
                scale = 7123000;
                break;
            case 4:
                scale = 6321000;
                break;
            case 5:
                scale = 5522000;
                break;
            case 6:
                scale = 3436000;
                break;
            case 7:
                scale = 539000;
                break;
            case 8:
                scale = 305000;
                break;
            case 9:
                scale = 180000;
                break;
            case 10:
                scale = 133000;
                break;
            case 11:
                scale = 100000;
                break;
            case 12:
                scale = 76500;
                break;
            case 13:
                scale = 58200;
                break;
            case 14:
                scale = 23500;
                break;
            case 15:
                scale = 9600;
                break;
            case 16:
                scale = 4000;
                break;
            case 17:
                scale = 2000;
                break;
            case 18:
                scale = 1700;
                break;
            case 19:
                scale = 1500;
                break;
            case 20:
                scale = 1200;
                break;
        }
        return scale;
    }
}
