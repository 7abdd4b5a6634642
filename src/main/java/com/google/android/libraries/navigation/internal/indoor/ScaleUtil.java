/*
 * Converts between floats and fixed-point counts of eighths, hundredths or thousandths, rounding
 * by adding 0.5 before truncating. It also decodes whole-plus-eighths pairs, each with its own
 * fallback when eighths is zero.
 */
package com.google.android.libraries.navigation.internal.indoor;

// Values are stored as a whole part plus a fraction in eighths.
public final class ScaleUtil {
    /**
     * For example, (3, 0) gives 2, (3, 4) gives 3.5 and (0, 4) gives 0.5; a whole part of 0 or
     * less is ignored.
     */
    public static float eighthsOrPrevious(int whole, int eighths) {
        if (whole > 0) {
            if (eighths == 0) {
                return whole - 1;
            }
            return whole + (eighths / 8.0f);
        }
        return eighths / 8.0f;
    }

    public static int toEighths(float f) {
        // For example, 1.3 gives 10.4 + 0.5, truncated to 10. For negative input the cast
        // truncates toward zero, so -1.3 gives -9.
        return (int) ((f * 8.0f) + 0.5f);
    }

    /**
     * A zero eighths part gives 30 whatever whole is; otherwise, for example, (2, 4) gives 2.5.
     */
    public static float eighthsOrThirty(int whole, int eighths) {
        if (eighths == 0) {
            return 30.0f;
        }
        return whole + (eighths / 8.0f);
    }

    public static int toHundredths(float f) {
        return (int) ((f * 100.0f) + 0.5f);
    }

    /**
     * A zero eighths part gives whole - 4, never below 0, so (10, 0) gives 6 and (2, 0) gives 0.
     */
    public static float eighthsOrFourLess(int whole, int eighths) {
        if (eighths == 0) {
            return Math.max(0, whole - 4);
        }
        return whole + (eighths / 8.0f);
    }

    /**
     * For example, 0.0125 gives 12.5 + 0.5, truncated to 13.
     */
    public static int toThousandths(float f) {
        return (int) ((f * 1000.0f) + 0.5f);
    }

    /**
     * Same rule as eighthsOrThirty: zero eighths gives 30.
     */
    public static float secondaryEighthsOrThirty(int whole, int eighths) {
        if (eighths == 0) {
            return 30.0f;
        }
        return whole + (eighths / 8.0f);
    }

    public static boolean hasAnyBit(int flags, int mask) {
        return (flags & mask) != 0;
    }
}
