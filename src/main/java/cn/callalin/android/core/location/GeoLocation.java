package cn.callalin.android.core.location;

/**
 * Geographic values.
 */
public class GeoLocation {

    /** A point: longitude first, then latitude. */
    public static class Coordinate {

        public final double longitude;
        public final double latitude;

        public Coordinate(double longitude, double latitude) {
            this.longitude = longitude;
            this.latitude = latitude;
        }
    }
}
