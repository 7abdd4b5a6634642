/*
 * Works out great-circle bearings in degrees from latitude and longitude pairs given in degrees.
 */
package app.navigation.ui;

public class BearingUtils {
    /**
     * Takes the standard spherical initial-bearing formula from the first point toward the second.
     * The constant converts degrees to radians, and because atan2 is used the result falls in
     * (-180, 180].
     */
    private static double initialBearing(double lat1, double lon1, double lat2, double lon2) {
        lat1 *= 0.017453292519943295D;
        lat2 *= 0.017453292519943295D;
        lon1 *= 0.017453292519943295D;
        // lon2 now holds the longitude difference in radians rather than a longitude.
        lon2 = lon2 * 0.017453292519943295D - lon1;
        double y = Math.sin(lon2) * Math.cos(lat2);
        double x = Math.cos(lat1) * Math.sin(lat2) - Math.sin(lat1) * Math.cos(lat2) * Math.cos(lon2);
        double bearing = Math.atan2(y, x);
        bearing = bearing * 180.0D / 3.141592653589793D;
        return bearing;
    }

    /**
     * Takes the bearing from point 2 back to point 1 and turns it around, which gives the heading
     * on arrival at point 2 when travelling from point 1. Example: for (0,0) to (0,1), the back
     * bearing is -90, and (-90+180)%360 = 90, which is due east.
     */
    public static double reverseBearing(double lat1, double lon1, double lat2, double lon2) {
        double fi = initialBearing(lat2, lon2, lat1, lon1);
        // Because fi is above -180, the sum is positive, and the modulo maps 360 to 0, so the
        // result lies in [0, 360).
        fi = (fi + 180.0D) % 360.0D;
        return fi;
    }
}
