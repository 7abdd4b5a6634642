/*
 * Accepts every candidate and, on apply, adds extra messages to the style only when it holds an
 * auxiliary entry tagged with one of two categorical-search tags. The apply method first scans the
 * style's entries with a(style) and returns without change if none matches. Otherwise b adds an
 * e_2 message with its boolean set and an eighth-zoom partial placement rate, but only when the
 * settings flag c.d is true. Then c adds a b_2 message wrapping the payload from the source b,
 * unless that payload is null.
 */
package com.google.android.libraries.navigation.internal.fu;

import com.google.android.libraries.navigation.internal.proto2.av;
import com.google.android.libraries.navigation.internal.indoor.bq;

import java.util.List;

/**
 * Adds any extras needed for the categorical search injection.
 */
public final class x_2 implements r_2 {

    private static final com.google.android.libraries.navigation.internal.aax.b_2 a =
            com.google.android.libraries.navigation.internal.aax.b_2.a("com/google/android/libraries/navigation/internal/fu/x");

    /**
     * Settings whose d flag decides whether b(style) adds the zoom-rule message.
     */
    private final com.google.android.libraries.navigation.internal.adh.s_2 c;
    /**
     * Source asked for a payload on every apply call; a null answer means c(style) adds nothing.
     */
    private final bq b;

    public x_2(
            com.google.android.libraries.navigation.internal.adh.s_2 settings,
            bq source) {
        this.c = settings;
        this.b = source;
    }

    @Override
    public final boolean a(
            List<t_2> accepted,
            t_2 candidate) {
        // Every candidate is accepted, whatever is already in the accepted list.
        return true;
    }

    @Override
    public final void a(
            com.google.android.libraries.navigation.internal.uc.e_2 scaleInfo,
            com.google.android.libraries.navigation.internal.aee.r_2.a_2 style) {
        // Only whether a match exists matters; the index itself is not passed on.
        int auxIndex = a(style);
        if (auxIndex == -1) {
            return;
        }
        // b runs before c, so when both add something the zoom-rule message reaches the style
        // before the payload message.
        b(style);
        c(style);
    }

    private static int a(com.google.android.libraries.navigation.internal.aee.r_2.a_2 style) {
        com.google.android.libraries.navigation.internal.aee.k.c_2 type;
        for (int i = 0; i < ((com.google.android.libraries.navigation.internal.aee.r_2) style.b).c.size(); ++i) {
            // Type numbers that map to no c_2 constant count as TYPE_MAP, so such entries can
            // never match.
            type = com.google.android.libraries.navigation.internal.aee.k.c_2.a(style.b(i).b);
            if (type == null) {
                type = com.google.android.libraries.navigation.internal.aee.k.c_2.TYPE_MAP;
            }
            // Returns the first matching index; any later matching entries are ignored.
            if (type == com.google.android.libraries.navigation.internal.aee.k.c_2.TYPE_AUX && a(style.b(i).c)) {
                return i;
            }
        }
        return -1;
    }

    private static boolean a(String auxTag) {
        // The comparison is exact and case-sensitive, and a null tag would throw here.
        return auxTag.equals("categorical-search") ||
                auxTag.equals("categorical-search-results-injection");
    }

    private void b(com.google.android.libraries.navigation.internal.aee.r_2.a_2 style) {
        // When c.d is false the whole zoom-rule message is skipped.
        if (c.d) {
            av.a_2 zoomRule = (com.google.android.libraries.navigation.internal.aee.e_2.a_2)
                    com.google.android.libraries.navigation.internal.aee.e_2.d.s();
            // Copy the shared message before the first write.
            if (zoomRule.c) {
                zoomRule.p();
                zoomRule.c = false;
            }
            com.google.android.libraries.navigation.internal.aee.e_2 enabledMessage =
                    (com.google.android.libraries.navigation.internal.aee.e_2) zoomRule.b;
            // Each written field gets its own bit in the a mask: 8 for b here and 0x10 for c
            // below.
            enabledMessage.a |= 8;
            enabledMessage.b = true;
            com.google.android.libraries.navigation.internal.aee.e_2.b_2 rate =
                    com.google.android.libraries.navigation.internal.aee.e_2.b_2.PARTIAL_ZOOM_PLACEMENT_RATE_EIGHTH_ZOOM;
            // The c flag is checked again before the second write, the same way as before the
            // first.
            if (zoomRule.c) {
                zoomRule.p();
                zoomRule.c = false;
            }
            com.google.android.libraries.navigation.internal.aee.e_2 rateMessage =
                    (com.google.android.libraries.navigation.internal.aee.e_2) zoomRule.b;
            // The enum's numeric b value is stored rather than the constant itself.
            rateMessage.c = rate.b;
            rateMessage.a |= 0x10;
            // The result of t() is cast to e_2 and handed to the style.
            style.a((com.google.android.libraries.navigation.internal.aee.e_2) (av) zoomRule.t());
        }
    }

    private void c(com.google.android.libraries.navigation.internal.aee.r_2.a_2 style) {
        // The payload is fetched fresh on each call, so it can differ between calls.
        com.google.android.libraries.navigation.internal.ach.c_2 payload = b.a();
        if (payload != null) {
            // Creates a b_2 builder from its default instance, sets the payload under the key
            // c_2.d, and hands the built message to the style.
            style.a((com.google.android.libraries.navigation.internal.aeb.b_2) (av)
                    ((com.google.android.libraries.navigation.internal.aeb.b_2.a_2)
                            ((com.google.android.libraries.navigation.internal.aeb.b_2.a_2)
                                    com.google.android.libraries.navigation.internal.aeb.b_2.a.s())
                                    .a(com.google.android.libraries.navigation.internal.ach.c_2.d, payload)).t());
        }
    }
}
