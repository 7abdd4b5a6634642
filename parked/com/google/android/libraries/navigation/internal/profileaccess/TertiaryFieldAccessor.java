/*
 * Lets normalizeTimestamp work on the label message found in wrapper k, reading label e and
 * identifier d and writing numeric value c. Like the other accessors, each write passes the
 * builder's c/p() guard before changing a field and its bit in a, bit 4 for d and bit 2 for c.
 */
package com.google.android.libraries.navigation.internal.profileaccess;

import com.google.android.libraries.navigation.internal.ahl.f_2;

final class TertiaryFieldAccessor implements FieldAccessor<f_2.a_2.a_3> {

    private static String readLabel(f_2.a_2.a_3 builder) {
        return ((f_2.a_2) builder.b).e;
    }

    private static String readIdentifier(f_2.a_2.a_3 builder) {
        return ((f_2.a_2) builder.b).d;
    }

    private static void writeIdentifier(f_2.a_2.a_3 builder, String identifier) {
        if (identifier != null) {
            if (builder.c) {
                builder.p();
                builder.c = false;
            }
            f_2.a_2 label = (f_2.a_2) builder.b;
            label.a |= 4;
            label.d = identifier;
        } else {
            if (builder.c) {
                builder.p();
                builder.c = false;
            }
            f_2.a_2 label = (f_2.a_2) builder.b;
            // Clearing with -5 (~4) removes bit 4 only; d is reset to default instance k's value.
            label.a &= -5;
            label.d = f_2.a_2.k.d;
        }

    }

    @Override
    public final String getLabel(f_2.a_2.a_3 builder) {
        return readLabel(builder);
    }

    private static void writeTimestamp(f_2.a_2.a_3 builder, Long timestamp) {
        if (timestamp != null) {
            long longValue = timestamp;
            if (builder.c) {
                builder.p();
                builder.c = false;
            }
            f_2.a_2 label = (f_2.a_2) builder.b;
            label.a |= 2;
            label.c = longValue;
        } else {
            if (builder.c) {
                builder.p();
                builder.c = false;
            }
            f_2.a_2 label = (f_2.a_2) builder.b;
            // -3 (~2) clears bit 2 and c becomes 0, so a = 7 ends as 5.
            label.a &= -3;
            label.c = 0L;
        }

    }

    @Override
    public final void setTimestamp(f_2.a_2.a_3 builder, Long timestamp) {
        writeTimestamp(builder, timestamp);
    }

    @Override
    public final void clearIdentifier(f_2.a_2.a_3 builder, String identifier) {
        // Always hands null on, so any identifier argument leaves d cleared.
        writeIdentifier(builder, (String)null);
    }

    @Override
    public final String getIdentifier(f_2.a_2.a_3 builder) {
        return readIdentifier(builder);
    }
}
