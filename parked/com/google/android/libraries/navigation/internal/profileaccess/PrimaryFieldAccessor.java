/*
 * Adapts the top-level profile builder to FieldAccessor, with label o, identifier d and numeric
 * value c. Each write first runs the builder's c/p() guard, then updates the field together with
 * its bit in a: bit 4 for d, bit 2 for c.
 */
package com.google.android.libraries.navigation.internal.profileaccess;

import com.google.android.libraries.navigation.internal.ahl.ad_2;

final class PrimaryFieldAccessor implements FieldAccessor<ad_2.m_2.a_2> {

    private static String readLabel(ad_2.m_2.a_2 builder) {
        return ((ad_2.m_2) builder.b).o;
    }

    private static String readIdentifier(ad_2.m_2.a_2 builder) {
        return ((ad_2.m_2) builder.b).d;
    }

    private static void writeIdentifier(ad_2.m_2.a_2 builder, String identifier) {
        if (identifier != null) {
            if (builder.c) {
                builder.p();
                builder.c = false;
            }
            ad_2.m_2 profile = (ad_2.m_2)builder.b;
            profile.a |= 4;
            profile.d = identifier;
        } else {
            if (builder.c) {
                builder.p();
                builder.c = false;
            }
            ad_2.m_2 profile = (ad_2.m_2)builder.b;
            // -5 equals ~4 in two's complement, so only bit 4 is cleared; a = 6 becomes 2. d takes
            // the default instance x's value.
            profile.a &= -5;
            profile.d = ad_2.m_2.x.d;
        }

    }

    @Override
    public final String getLabel(ad_2.m_2.a_2 builder) {
        return readLabel(builder);
    }

    private static void writeTimestamp(ad_2.m_2.a_2 builder, Long timestamp) {
        if (timestamp != null) {
            long longValue = timestamp;
            if (builder.c) {
                builder.p();
                builder.c = false;
            }
            ad_2.m_2 profile = (ad_2.m_2)builder.b;
            profile.a |= 2;
            profile.c = longValue;
        } else {
            if (builder.c) {
                builder.p();
                builder.c = false;
            }
            ad_2.m_2 profile = (ad_2.m_2)builder.b;
            // -3 equals ~2, clearing bit 2 alone while c gets 0; this is what normalizeTimestamp
            // produces when it passes null.
            profile.a &= -3;
            profile.c = 0L;
        }

    }

    @Override
    public final void setTimestamp(ad_2.m_2.a_2 builder, Long timestamp) {
        writeTimestamp(builder, timestamp);
    }

    @Override
    public final void clearIdentifier(ad_2.m_2.a_2 builder, String identifier) {
        // Passes null whatever argument arrives, so d and bit 4 are cleared every time.
        writeIdentifier(builder, (String)null);
    }

    @Override
    public final String getIdentifier(ad_2.m_2.a_2 builder) {
        return readIdentifier(builder);
    }
}
