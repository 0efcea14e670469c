package com.amap.api.location;

import android.location.Location;
import android.location.LocationManager;

import com.amap.api.services.core.PlaceService;

/**
 * Stand-in for the AMap location SDK's fix: an Android {@link Location} in GCJ-02 coordinates (as
 * AMap gives them inside China), with AMap's error code (0 for a fix, 12 when the location
 * permission is missing) and location type (1 satellite, 5 network).
 */
public class AMapLocation extends Location {
    private final int errorCode;
    private final int locationType;

    public AMapLocation(Location fix) {
        super(fix);
        double[] gcj = PlaceService.fromGps(fix.getLatitude(), fix.getLongitude());
        setLatitude(gcj[0]);
        setLongitude(gcj[1]);
        errorCode = 0;
        // Every provider other than GPS gives 5 here; AMap also has other types, such as 6 for
        // cell fixes.
        locationType = LocationManager.GPS_PROVIDER.equals(fix.getProvider()) ? 1 : 5;
    }

    public AMapLocation(String provider, int errorCode) {
        super(provider);
        this.errorCode = errorCode;
        this.locationType = 0;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public int getLocationType() {
        return locationType;
    }

    /** The satellites used, as a GPS fix carries them in its extras ("satellites"). */
    public int getSatellites() {
        return getExtras() == null ? 0 : getExtras().getInt("satellites");
    }
}
