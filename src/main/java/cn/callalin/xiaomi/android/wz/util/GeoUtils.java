package cn.callalin.xiaomi.android.wz.util;

/**
 * Checks on map coordinates.
 */
public class GeoUtils {

    /** A point inside the valid latitude/longitude range and not the unset 0,0. */
    public static boolean isValidLocation(double latitude, double longitude) {
        return latitude >= -90 && latitude <= 90 && longitude >= -180 && longitude <= 180
                && !(latitude == 0 && longitude == 0);
    }
}
