/*
 * Static integer and float helpers for sizing, angles, interpolation and bit packing. Each method
 * stands alone, and no state is kept beyond a precomputed 1/ln 2.
 */
package com.google.android.libraries.navigation.internal.support;

import androidx.core.math.MathUtils;

public final class MathUtil {
    private static final float INV_LN2 = (float) (1.0d / Math.log(2.0d));

    /**
     * Divides the product by the gcd, so both inputs must be positive, as gcd requires; lcm(4, 6)
     * is 24 / 2 = 12.
     */
    public static int lcm(int x, int y) {
        return (x * y) / gcd(x, y);
    }

    public static int gcd(int x, int y) {
        if (x <= 0 || y <= 0) {
            throw new IllegalArgumentException("Greatest common divisor should be computed on numbers greater than zero.");
        }
        // Euclid's algorithm: (12, 18) steps to (18, 12), then (12, 6), then (6, 0), and returns
        // 6.
        while (true) {
            int previous = x;
            x = y;
            if (x == 0) {
                return previous;
            }
            y = previous % x;
        }
    }

    /**
     * Clamps input to [inputMin, inputMax] first, then maps it linearly. With start 0, end 100,
     * range 10 to 20 and input 15, the result is 50; input 25 gives 100.
     */
    public static float mapRange(float start, float end, float inputMin, float inputMax, float input) {
        return start + ((end - start) * ((MathUtils.clamp(input, inputMin, inputMax) - inputMin) / (inputMax - inputMin)));
    }

    /**
     * Halves value for every 10 units of elapsed, so elapsed 20 gives value times 0.25.
     */
    public static double exponentialDecay(double value, double elapsed, double ignored) {
        return value * Math.exp((Math.log(0.5d) * elapsed) / 10.0d);
    }

    public static int nextPowerOfTwo(int value) {
        if (value < 0) {
            throw new IllegalArgumentException("Value should be greater than zero.");
        }
        double exponent = 0.0d;
        if (value != 0) {
            // The bit length of value - 1 is the exponent. Value 5 gives 4, which has 29 leading
            // zeros, so the exponent is 3 and the result 8. Value 8 also gives 8, and 0 or 1 give
            // 1.
            exponent = 32 - Integer.numberOfLeadingZeros(value - 1);
        }
        return (int) Math.pow(2.0d, exponent);
    }

    /**
     * Loops, so any finite angle lands in [0, 360): -30 becomes 330 and 725 becomes 5.
     */
    public static float normalizeDegrees(float degrees) {
        while (degrees < 0.0f) {
            degrees += 360.0f;
        }
        while (degrees >= 360.0f) {
            degrees -= 360.0f;
        }
        return degrees;
    }

    /**
     * Little-endian: byte0 fills the lowest 8 bits, so packBytes(1, 2, 3, 4) is 0x04030201. The &
     * 255 drops the sign-extended bits of negative bytes.
     */
    public static int packBytes(int byte0, int byte1, int byte2, int byte3) {
        return ((byte0 & 255) << 0) | ((byte1 & 255) << 8) | ((byte2 & 255) << 16) | ((byte3 & 255) << 24);
    }

    public static boolean isPowerOfTwo(int value) {
        // value - 1 & value clears the lowest set bit, leaving zero only when one bit was set; 0
        // also yields true.
        return ((value - 1) & value) == 0;
    }

    /**
     * Shifts by at most one turn, so only inputs within one turn of [0, 360) come out normalized;
     * 725 gives 365.
     */
    public static float wrapDegrees(float degrees) {
        if (degrees >= 360.0f) {
            degrees -= 360.0f;
        } else if (degrees < 0.0f) {
            degrees += 360.0f;
        }
        return degrees;
    }

    /**
     * Maps into [-180, 180) with a single shift: 190 gives -170 and -190 gives 170.
     */
    public static float wrapSignedDegrees(float degrees) {
        if (degrees >= 180.0f) {
            degrees -= 360.0f;
        } else if (degrees < -180.0f) {
            degrees += 360.0f;
        }
        return degrees;
    }

    /**
     * Doubles value until it reaches target; value 16 with target 100 steps through 32 and 64 to
     * 128.
     */
    public static int ceilPowerOfTwoFrom(int target, int value) {
        while (value < target) {
            value <<= 1;
        }
        return value;
    }

    /**
     * Multiplies the natural log by 1/ln 2; log2(8) is about 3, in float precision.
     */
    public static float log2(float value) {
        return (float) Math.log(value) * INV_LN2;
    }
}
