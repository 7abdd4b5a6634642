/*
 * Static double helpers for spherical and map calculations with angles in radians: haversine
 * terms, Mercator latitude conversion, clamping, and wrapping values into a periodic range.
 */
package app.util;

public class GeoMath {

    public static double hellingerDistance(double x, double y) {
        double p = Math.sqrt(x * (1 - x));
        double q = Math.sqrt(y * (1 - y));
        double halfDistance = p + q - 2 * (p * y + q * x);
        return 2 * halfDistance;
    }

    public static double clamp(double x, double a, double b) {
        if (x < a) {
            return a;
        }

        if (x > b) {
            return b;
        }

        return x;
    }

    public static double haversine(double x) {
        double h = Math.sin(x * 0.5);
        return h * h;
    }

    public static double haversineTerm(double phi1, double phi2, double lambda) {
        return haversine(phi1 - phi2) + haversine(lambda) * Math.cos(phi1) * Math.cos(phi2);
    }

    /**
     * Gives the same value as 0.5 * (1 - sqrt(1 - x*x)), but is written so that two nearly equal
     * numbers are never subtracted when x is small. When |x| is greater than 1 the result is NaN.
     */
    public static double halfAsinSquared(double x) {
        double r2 = x * x;
        return 0.5 * (r2 / (1 + Math.sqrt(1 - r2)));
    }

    public static double mercatorToLatitude(double y) {
        return 2 * Math.atan(Math.exp(y)) - 0.5 * Math.PI;
    }

    public static double latitudeToMercator(double x) {
        // Inverse of mercatorToLatitude. A latitude of 0 gives log(tan(pi/4)), which is 0.
        double eq = Math.tan(0.5 * (GeoMath.HALF_PI + x));
        return Math.log(eq);
    }

    public static double modulo(double x, double p) {
        // Adding p again keeps the result non-negative for negative x. For example, modulo(-1,
        // 360) gives 359.
        return ((x % p) + p) % p;
    }

    // Sin A * Cos A = 1/2 * Sin 2A => 2 * Sqrt(p*(1-p)) = Sin( 2 * Asin(Sqrt(p)))
    public static double doubleSqrtProduct(double prob) {
        return 2 * Math.sqrt(prob * (1 - prob));
    }

    public static double wrapIntoRange(double p, double x, double y) {
        // The wrapping time interval to [x, y)
        // wrap the time such that it lies within the specified range
        if (p >= x && p < y) return p;
        // For example, wrapIntoRange(370, 0, 360) gives 10, and wrapIntoRange(-10, 0, 360) gives
        // 350.
        return x + (modulo(p - x, y - x));
    }

    public static final double HALF_PI = 0.5 * Math.PI;
}
