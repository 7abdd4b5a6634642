/*
 * Gives normalizeTimestamp access to one ref builder: label b, identifier d and numeric value c.
 * Writes check for null first, run the builder's c/p() guard, then change the field and its bit in
 * a together, bit 4 for d and bit 2 for c.
 */
package com.google.android.libraries.navigation.internal.profileaccess;

import com.google.android.libraries.navigation.internal.ahl.x_2;

final class SecondaryFieldAccessor implements FieldAccessor<x_2.c_2.a_2> {

    private static String readLabel(x_2.c_2.a_2 builder) {
        return ((x_2.c_2) builder.b).b;
    }

    private static String readIdentifier(x_2.c_2.a_2 builder) {
        return ((x_2.c_2) builder.b).d;
    }

    private static void writeIdentifier(x_2.c_2.a_2 builder, String identifier) {
        if (identifier == null) {
            if (builder.c) {
                builder.p();
                builder.c = false;
            }
            x_2.c_2 ref = (x_2.c_2) builder.b;
            // -5 is ~4, so just bit 4 drops; d gets the value held by default instance l.
            ref.a &= -5;
            ref.d = x_2.c_2.l.d;
        } else {
            if (builder.c) {
                builder.p();
                builder.c = false;
            }
            x_2.c_2 ref = (x_2.c_2) builder.b;
            ref.a |= 4;
            ref.d = identifier;
        }

    }

    @Override
    public final String getLabel(x_2.c_2.a_2 builder) {
        return readLabel(builder);
    }

    private static void writeTimestamp(x_2.c_2.a_2 builder, Long timestamp) {
        if (timestamp == null) {
            if (builder.c) {
                builder.p();
                builder.c = false;
            }
            x_2.c_2 ref = (x_2.c_2) builder.b;
            // -3 is ~2: bit 2 is cleared and c set to 0; e.g. a = 6 becomes 4.
            ref.a &= -3;
            ref.c = 0L;
        } else {
            long longValue = timestamp;
            if (builder.c) {
                builder.p();
                builder.c = false;
            }
            x_2.c_2 ref = (x_2.c_2) builder.b;
            ref.a |= 2;
            ref.c = longValue;
        }

    }

    @Override
    public final void setTimestamp(x_2.c_2.a_2 builder, Long timestamp) {
        writeTimestamp(builder, timestamp);
    }

    @Override
    public final void clearIdentifier(x_2.c_2.a_2 builder, String identifier) {
        // The argument is not passed on; d is always reset to its default.
        writeIdentifier(builder, (String)null);
    }

    @Override
    public final String getIdentifier(x_2.c_2.a_2 builder) {
        return readIdentifier(builder);
    }
}
