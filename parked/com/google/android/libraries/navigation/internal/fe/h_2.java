/*
 * Static helpers that read and edit extension fields of bb_2 messages and their bb_2.b_2 builders.
 * Most readers follow one pattern: convert the extension key with av.a, pass it to overlayProto.a,
 * test presence in the B field set with B.a, then fetch the stored value with B.b and convert it
 * through key.a, using the key's default key.b when the slot is null. Some readers return null
 * when the field is absent and others return that default, so callers must know which kind they
 * call. Writers copy the current extension value into a fresh builder, set one field and its
 * presence bit, then store the built message back with builder.a, so the value's other fields
 * survive. Label text, coordinates and flag tests are derived from these reads, and the static
 * block builds the preset placement list that c(builder) attaches.
 */
package com.google.android.libraries.navigation.internal.fe;

import com.google.android.libraries.navigation.internal.tokens.ad_2;
import com.google.android.libraries.navigation.internal.adx.d_2;
import com.google.android.libraries.navigation.internal.aec.ab_2;
import com.google.android.libraries.navigation.internal.aec.ao_2;
import com.google.android.libraries.navigation.internal.aec.aw;
import com.google.android.libraries.navigation.internal.aec.ax;
import com.google.android.libraries.navigation.internal.aec.ay;
import com.google.android.libraries.navigation.internal.aec.bb_2;
import com.google.android.libraries.navigation.internal.aec.be_2;
import com.google.android.libraries.navigation.internal.aec.bs;
import com.google.android.libraries.navigation.internal.aec.ca_2;
import com.google.android.libraries.navigation.internal.aec.w_2;
import com.google.android.libraries.navigation.internal.aec.x_2;
import com.google.android.libraries.navigation.internal.aee.t_2;
import com.google.android.libraries.navigation.internal.aej.y_2;
import com.google.android.libraries.navigation.internal.proto2.av;
import com.google.android.libraries.navigation.internal.camera.at;
import com.google.android.libraries.navigation.internal.indoor.ah_2;

import java.util.List;

/**
 * Holds no instance state: every method takes the message, builder or source it works on, and the
 * only field is the preset list built once in the static block.
 */
public final class h_2 {
    // Preset list of label placements, each an anchor style paired with a justification.
    private static final at.g_2 a;

    static {
        // Each entry is built the same way: a fresh at.f_2 builder from at.f_2.d.s(), the
        // placement style's q code written to b with presence bit 1, then a justification's d code
        // written to c with presence bit 2.
        at.g_2.a_2 placements = (at.g_2.a_2) at.g_2.b.s();
        at.f_2.a_2 placement = (at.f_2.a_2) at.f_2.d.s();
        bb_2.d_2 placementStyle = bb_2.d_2.CENTER_RIGHT_TO_CENTER_LEFT;
        // The c guard runs p() and clears the flag before the first write to this builder; the
        // second check on the same builder then finds c false and goes straight to the field.
        if (placement.c) {
            placement.p();
            placement.c = false;
        }
        at.f_2 entry = (at.f_2) placement.b;
        entry.b = placementStyle.q;
        entry.a |= 1;
        // RIGHT_JUSTIFY is paired with the right-anchored style here and reused for
        // BOTTOM_RIGHT_TO_TOP_RIGHT below.
        ay.a_2 justification = ay.a_2.RIGHT_JUSTIFY;
        if (placement.c) {
            placement.p();
            placement.c = false;
        }
        at.f_2 entry2 = (at.f_2) placement.b;
        entry2.c = justification.d;
        entry2.a |= 2;
        at.f_2.a_2 placement2 = (at.f_2.a_2) at.f_2.d.s();
        bb_2.d_2 placementStyle2 = bb_2.d_2.CENTER_LEFT_TO_CENTER_RIGHT;
        if (placement2.c) {
            placement2.p();
            placement2.c = false;
        }
        at.f_2 entry3 = (at.f_2) placement2.b;
        entry3.b = placementStyle2.q;
        entry3.a |= 1;
        // LEFT_JUSTIFY is paired with the left-anchored style here and reused for
        // BOTTOM_LEFT_TO_TOP_LEFT below.
        ay.a_2 justification2 = ay.a_2.LEFT_JUSTIFY;
        if (placement2.c) {
            placement2.p();
            placement2.c = false;
        }
        at.f_2 entry4 = (at.f_2) placement2.b;
        entry4.c = justification2.d;
        entry4.a |= 2;
        at.f_2.a_2 placement3 = (at.f_2.a_2) at.f_2.d.s();
        bb_2.d_2 placementStyle3 = bb_2.d_2.BOTTOM_RIGHT_TO_TOP_RIGHT;
        if (placement3.c) {
            placement3.p();
            placement3.c = false;
        }
        at.f_2 entry5 = (at.f_2) placement3.b;
        entry5.b = placementStyle3.q;
        entry5.a |= 1;
        if (placement3.c) {
            placement3.p();
            placement3.c = false;
        }
        at.f_2 entry6 = (at.f_2) placement3.b;
        // Reuses RIGHT_JUSTIFY, so both right-anchored styles in this list are right justified and
        // both left-anchored ones left justified.
        entry6.c = justification.d;
        entry6.a |= 2;
        at.f_2.a_2 placement4 = (at.f_2.a_2) at.f_2.d.s();
        bb_2.d_2 placementStyle4 = bb_2.d_2.BOTTOM_LEFT_TO_TOP_LEFT;
        if (placement4.c) {
            placement4.p();
            placement4.c = false;
        }
        at.f_2 entry7 = (at.f_2) placement4.b;
        entry7.b = placementStyle4.q;
        entry7.a |= 1;
        if (placement4.c) {
            placement4.p();
            placement4.c = false;
        }
        at.f_2 entry8 = (at.f_2) placement4.b;
        entry8.c = justification2.d;
        entry8.a |= 2;
        // Entries are appended in call order, so the list reads center-right, center-left,
        // bottom-right, bottom-left; t() builds the message that c(builder) later attaches.
        a = (at.g_2) (av) placements.a(placement).a(placement2).a(placement3).a(placement4).t();
        at.g_2.a_2 placements2 = (at.g_2.a_2) at.g_2.b.s();
        at.f_2.a_2 placement5 = (at.f_2.a_2) at.f_2.d.s();
        if (placement5.c) {
            placement5.p();
            placement5.c = false;
        }
        at.f_2 entry9 = (at.f_2) placement5.b;
        entry9.b = placementStyle.q;
        entry9.a |= 1;
        if (placement5.c) {
            placement5.p();
            placement5.c = false;
        }
        at.f_2 entry10 = (at.f_2) placement5.b;
        entry10.c = justification.d;
        entry10.a |= 2;
        at.f_2.a_2 placement6 = (at.f_2.a_2) at.f_2.d.s();
        if (placement6.c) {
            placement6.p();
            placement6.c = false;
        }
        at.f_2 entry11 = (at.f_2) placement6.b;
        entry11.b = placementStyle2.q;
        entry11.a |= 1;
        if (placement6.c) {
            placement6.p();
            placement6.c = false;
        }
        at.f_2 entry12 = (at.f_2) placement6.b;
        entry12.c = justification2.d;
        entry12.a |= 2;
        at.f_2.a_2 placement7 = (at.f_2.a_2) at.f_2.d.s();
        if (placement7.c) {
            placement7.p();
            placement7.c = false;
        }
        at.f_2 entry13 = (at.f_2) placement7.b;
        entry13.b = placementStyle3.q;
        entry13.a |= 1;
        if (placement7.c) {
            placement7.p();
            placement7.c = false;
        }
        at.f_2 entry14 = (at.f_2) placement7.b;
        entry14.c = justification.d;
        entry14.a |= 2;
        at.f_2.a_2 placement8 = (at.f_2.a_2) at.f_2.d.s();
        if (placement8.c) {
            placement8.p();
            placement8.c = false;
        }
        at.f_2 entry15 = (at.f_2) placement8.b;
        entry15.b = placementStyle4.q;
        entry15.a |= 1;
        if (placement8.c) {
            placement8.p();
            placement8.c = false;
        }
        at.f_2 entry16 = (at.f_2) placement8.b;
        entry16.c = justification2.d;
        entry16.a |= 2;
        at.f_2.a_2 placement9 = (at.f_2.a_2) at.f_2.d.s();
        bb_2.d_2 placementStyle5 = bb_2.d_2.TOP_RIGHT_TO_BOTTOM_RIGHT;
        if (placement9.c) {
            placement9.p();
            placement9.c = false;
        }
        at.f_2 entry17 = (at.f_2) placement9.b;
        entry17.b = placementStyle5.q;
        entry17.a |= 1;
        if (placement9.c) {
            placement9.p();
            placement9.c = false;
        }
        at.f_2 entry18 = (at.f_2) placement9.b;
        entry18.c = justification.d;
        entry18.a |= 2;
        at.f_2.a_2 placement10 = (at.f_2.a_2) at.f_2.d.s();
        bb_2.d_2 placementStyle6 = bb_2.d_2.TOP_LEFT_TO_BOTTOM_LEFT;
        if (placement10.c) {
            placement10.p();
            placement10.c = false;
        }
        at.f_2 entry19 = (at.f_2) placement10.b;
        entry19.b = placementStyle6.q;
        entry19.a |= 1;
        if (placement10.c) {
            placement10.p();
            placement10.c = false;
        }
        at.f_2 entry20 = (at.f_2) placement10.b;
        entry20.c = justification2.d;
        entry20.a |= 2;
        at.g_2 extendedPlacements = (at.g_2) (av) placements2.a(placement5).a(placement6).a(placement7).a(placement8).a(placement9).a(placement10).t();
        at.g_2.a_2 placements3 = (at.g_2.a_2) at.g_2.b.s();
        at.f_2.a_2 placement11 = (at.f_2.a_2) at.f_2.d.s();
        if (placement11.c) {
            placement11.p();
            placement11.c = false;
        }
        at.f_2 entry21 = (at.f_2) placement11.b;
        entry21.b = placementStyle2.q;
        entry21.a |= 1;
        if (placement11.c) {
            placement11.p();
            placement11.c = false;
        }
        at.f_2 entry22 = (at.f_2) placement11.b;
        entry22.c = justification2.d;
        entry22.a |= 2;
        at.f_2.a_2 placement12 = (at.f_2.a_2) at.f_2.d.s();
        if (placement12.c) {
            placement12.p();
            placement12.c = false;
        }
        at.f_2 entry23 = (at.f_2) placement12.b;
        entry23.b = placementStyle.q;
        entry23.a |= 1;
        if (placement12.c) {
            placement12.p();
            placement12.c = false;
        }
        at.f_2 entry24 = (at.f_2) placement12.b;
        entry24.c = justification.d;
        entry24.a |= 2;
        at.f_2.a_2 placement13 = (at.f_2.a_2) at.f_2.d.s();
        bb_2.d_2 placementStyle7 = bb_2.d_2.BOTTOM_CENTER_TO_TOP_CENTER;
        if (placement13.c) {
            placement13.p();
            placement13.c = false;
        }
        at.f_2 entry25 = (at.f_2) placement13.b;
        entry25.b = placementStyle7.q;
        entry25.a |= 1;
        ay.a_2 justification3 = ay.a_2.CENTER_JUSTIFY;
        if (placement13.c) {
            placement13.p();
            placement13.c = false;
        }
        at.f_2 entry26 = (at.f_2) placement13.b;
        entry26.c = justification3.d;
        entry26.a |= 2;
        at.f_2.a_2 placement14 = (at.f_2.a_2) at.f_2.d.s();
        bb_2.d_2 placementStyle8 = bb_2.d_2.TOP_CENTER_TO_BOTTOM_CENTER;
        if (placement14.c) {
            placement14.p();
            placement14.c = false;
        }
        at.f_2 entry27 = (at.f_2) placement14.b;
        entry27.b = placementStyle8.q;
        entry27.a |= 1;
        if (placement14.c) {
            placement14.p();
            placement14.c = false;
        }
        at.f_2 entry28 = (at.f_2) placement14.b;
        entry28.c = justification3.d;
        entry28.a |= 2;
        at.g_2 centeredPlacements = (at.g_2) (av) placements3.a(placement11).a(placement12).a(placement13).a(placement14).t();
    }

    /**
     * Tests only bit 16 of g through a(int, int); other bits set in g do not change the answer.
     */
    public static boolean A(bb_2 overlayProto) {
        return a(16, overlayProto.g);
    }

    // Reads the at.a extension, falling back to its default instance.
    private static at.e_2 B(bb_2 overlayProto) {
        // When the slot holds nothing, key.b supplies the default instance, so h, l, m, n, o, q
        // and r need no presence check; unlike a(bb_2, l_2), this cannot tell an absent extension
        // from a default one.
        at.e_2 extension;
        av.f_2 key = av.a(at.a);
        overlayProto.a(key);
        Object value = overlayProto.B.b(key.d);
        if (value == null) {
            extension = (at.e_2) key.b;
        } else {
            extension = (at.e_2) key.a(value);
        }
        return extension;
    }

    /**
     * Returns the c component of the point that b(bb_2) builds: ab_2.P's f when P is present
     * (a(builder, latLng) stores latLng.c there), else the fallback point converted through
     * model.h_2.a. A null overlayProto, or no usable data in either source, gives 0.
     */
    public static long a(bb_2 overlayProto) {
        if (overlayProto != null) {
            av.f_2 fieldKey = ab_2.P;
            av.f_2 presenceKey = av.a(fieldKey);
            overlayProto.a(presenceKey);
            if (overlayProto.B.a(presenceKey.d)) {
                av.f_2 valueKey = av.a(fieldKey);
                overlayProto.a(valueKey);
                Object value = overlayProto.B.b(valueKey.d);
                return ((ao_2) (value == null ? valueKey.b : valueKey.a(value))).f;
            }
            // With no P, the point comes from the b message of the ab_2.B extension; a null b is
            // replaced by y_2.e, and only bit 1 of its a marks b as set.
            av.f_2 fallbackKey = av.a(ab_2.B);
            overlayProto.a(fallbackKey);
            Object fallback = overlayProto.B.b(fallbackKey.d);
            y_2 latLngProto = ((com.google.android.libraries.navigation.internal.aeh.c_2) (fallback == null ? fallbackKey.b : fallbackKey.a(fallback))).b;
            if (latLngProto == null) {
                latLngProto = y_2.e;
            }
            if (((latLngProto.a & 1) != 0)) {
                return com.google.android.apps.gmm.map.api.model.h_2.a(latLngProto.b).c;
            }
        }
        return 0L;
    }

    /**
     * Same two-source lookup as a(bb_2), but it builds the whole h_2 from e and f, matching how
     * a(builder, latLng) writes latLng.b to e and latLng.c to f, so a write followed by this read
     * gives back an equal pair.
     */
    public static com.google.android.apps.gmm.map.api.model.h_2 b(bb_2 overlayProto) {
        com.google.android.apps.gmm.map.api.model.h_2 result;
        av.f_2 fieldKey = ab_2.P;
        av.f_2 presenceKey = av.a(fieldKey);
        overlayProto.a(presenceKey);
        if (overlayProto.B.a(presenceKey.d)) {
            av.f_2 valueKey = av.a(fieldKey);
            overlayProto.a(valueKey);
            Object value = overlayProto.B.b(valueKey.d);
            ao_2 place = (ao_2) (value == null ? valueKey.b : valueKey.a(value));
            return new com.google.android.apps.gmm.map.api.model.h_2(place.e, place.f);
        }
        av.f_2 fallbackKey = av.a(ab_2.B);
        overlayProto.a(fallbackKey);
        Object fallback = overlayProto.B.b(fallbackKey.d);
        y_2 latLngProto = ((com.google.android.libraries.navigation.internal.aeh.c_2) (fallback == null ? fallbackKey.b : fallbackKey.a(fallback))).b;
        if (latLngProto == null) {
            latLngProto = y_2.e;
        }
        if (((latLngProto.a & 1) != 0)) {
            result = com.google.android.apps.gmm.map.api.model.h_2.a(latLngProto.b);
        } else {
            // Neither source holds a point: the h_2.a constant is returned instead of null.
            result = com.google.android.apps.gmm.map.api.model.h_2.a;
        }
        return result;
    }

    /**
     * Reads ab_2.Q with no presence check, so an absent field yields the list held by the default
     * e_2; u reads the same field but returns null when it is absent.
     */
    public static List<d_2> c(bb_2 overlayProto) {
        com.google.android.libraries.navigation.internal.adx.e_2 c;
        av.f_2 key = av.a(ab_2.Q);
        overlayProto.a(key);
        Object value = overlayProto.B.b(key.d);
        if (value == null) {
            c = (com.google.android.libraries.navigation.internal.adx.e_2) key.b;
        } else {
            c = (com.google.android.libraries.navigation.internal.adx.e_2) key.a(value);
        }
        return c.a;
    }

    /**
     * Yields 0L both when ab_2.F is absent and when it is present with b equal to 0; j relies on
     * this by treating only a nonzero value as set.
     */
    public static Long d(bb_2 overlayProto) {
        com.google.android.libraries.navigation.internal.afx.a_2.a_3 c;
        av.f_2 fieldKey = ab_2.F;
        av.f_2 presenceKey = av.a(fieldKey);
        overlayProto.a(presenceKey);
        if (overlayProto.B.a(presenceKey.d)) {
            av.f_2 valueKey = av.a(fieldKey);
            overlayProto.a(valueKey);
            Object value = overlayProto.B.b(valueKey.d);
            if (value == null) {
                c = (com.google.android.libraries.navigation.internal.afx.a_2.a_3) valueKey.b;
            } else {
                c = (com.google.android.libraries.navigation.internal.afx.a_2.a_3) valueKey.a(value);
            }
            return c.b;
        }
        return 0L;
    }

    /**
     * Presence is tested first, so null means ab_2.L is absent; when present but the slot reads
     * null, the default instance key.b is returned instead.
     */
    public static bs e(bb_2 overlayProto) {
        bs r;
        av.f_2 fieldKey = ab_2.L;
        av.f_2 presenceKey = av.a(fieldKey);
        overlayProto.a(presenceKey);
        if (overlayProto.B.a(presenceKey.d)) {
            av.f_2 valueKey = av.a(fieldKey);
            overlayProto.a(valueKey);
            Object value = overlayProto.B.b(valueKey.d);
            if (value == null) {
                r = (bs) valueKey.b;
            } else {
                r = (bs) valueKey.a(value);
            }
            return r;
        }
        return null;
    }

    /**
     * Same presence-then-read pattern as e, for ab_2.M; null only when the field is absent.
     */
    public static x_2 f(bb_2 overlayProto) {
        x_2 r;
        av.f_2 fieldKey = ab_2.M;
        av.f_2 presenceKey = av.a(fieldKey);
        overlayProto.a(presenceKey);
        if (overlayProto.B.a(presenceKey.d)) {
            av.f_2 valueKey = av.a(fieldKey);
            overlayProto.a(valueKey);
            Object value = overlayProto.B.b(valueKey.d);
            if (value == null) {
                r = (x_2) valueKey.b;
            } else {
                r = (x_2) valueKey.a(value);
            }
            return r;
        }
        return null;
    }

    /**
     * Same presence-then-read pattern as e, for ab_2.Z; null only when the field is absent.
     */
    public static w_2 g(bb_2 overlayProto) {
        w_2 r;
        av.f_2 fieldKey = ab_2.Z;
        av.f_2 presenceKey = av.a(fieldKey);
        overlayProto.a(presenceKey);
        if (overlayProto.B.a(presenceKey.d)) {
            av.f_2 valueKey = av.a(fieldKey);
            overlayProto.a(valueKey);
            Object value = overlayProto.B.b(valueKey.d);
            if (value == null) {
                r = (w_2) valueKey.b;
            } else {
                r = (w_2) valueKey.a(value);
            }
            return r;
        }
        return null;
    }

    /**
     * True in one of three cases, checked in order: the ab_2.P place differs from P's default
     * instance and has i set; ab_2.M is present at all; or the at.a extension's d is true, which
     * b(builder) sets.
     */
    public static boolean h(bb_2 overlayProto) {
        ao_2 place = a((be_2) overlayProto);
        // A place equal to P's default instance is skipped before i is read, so an unset P never
        // decides the first case.
        if (!place.equals(ab_2.P.b) && place.i) {
            return true;
        }
        av.f_2 key = av.a(ab_2.M);
        overlayProto.a(key);
        if (overlayProto.B.a(key.d)) {
            return true;
        }
        return B(overlayProto).d;
    }

    /**
     * Reads j off the place that a(be_2) returns, with no comparison against P's default as h
     * makes.
     */
    public static boolean i(bb_2 overlayProto) {
        return a((be_2) overlayProto).j;
    }

    /**
     * Reads ab_2.V with no presence check, so an absent field yields the list held by the default
     * aw.a_2.
     */
    public static List<aw.a_2.a_3> k(bb_2 overlayProto) {
        aw.a_2 c;
        av.f_2 key = av.a(ab_2.V);
        overlayProto.a(key);
        Object value = overlayProto.B.b(key.d);
        if (value == null) {
            c = (aw.a_2) key.b;
        } else {
            c = (aw.a_2) key.a(value);
        }
        return c.a;
    }

    /**
     * The at.a extension holds one of several alternatives in c, with b naming which; only case 5
     * is read as an at.i_2, and any other case gives the default at.i_2.h.
     */
    public static at.i_2 l(bb_2 overlayProto) {
        at.e_2 extension = B(overlayProto);
        if (extension.b == 5) {
            return (at.i_2) extension.c;
        }
        return at.i_2.h;
    }

    /**
     * Maps the extension's case number b to its enum through at.e_2.a_2.a; m, n and o differ only
     * in the constant they compare with.
     */
    public static boolean m(bb_2 overlayProto) {
        return at.e_2.a_2.a(B(overlayProto).b) == at.e_2.a_2.PERSONAL_PLACE_METADATA;
    }

    public static boolean n(bb_2 overlayProto) {
        return at.e_2.a_2.a(B(overlayProto).b) == at.e_2.a_2.IS_DESTINATION_REFINEMENT;
    }

    public static boolean o(bb_2 overlayProto) {
        return at.e_2.a_2.a(B(overlayProto).b) == at.e_2.a_2.PLACEMARK_METADATA;
    }

    /**
     * Needs ab_2.D present and bit 1 of its a set; the b code is then mapped to a type.
     */
    public static boolean p(bb_2 overlayProto) {
        com.google.android.libraries.navigation.internal.aeh.i_2 poiInfo;
        av.f_2 fieldKey = ab_2.D;
        av.f_2 presenceKey = av.a(fieldKey);
        overlayProto.a(presenceKey);
        if (overlayProto.B.a(presenceKey.d)) {
            av.f_2 valueKey = av.a(fieldKey);
            overlayProto.a(valueKey);
            Object value = overlayProto.B.b(valueKey.d);
            if (value == null) {
                poiInfo = (com.google.android.libraries.navigation.internal.aeh.i_2) valueKey.b;
            } else {
                poiInfo = (com.google.android.libraries.navigation.internal.aeh.i_2) valueKey.a(value);
            }
            if ((poiInfo.a & 1) != 0) {
                com.google.android.libraries.navigation.internal.aeh.i_2.b_2 poiType = com.google.android.libraries.navigation.internal.aeh.i_2.b_2.a(poiInfo.b);
                // A code with no matching constant makes a() give null, which is counted as
                // SPOTLIGHT_POI, so only a recognized different type leads to false.
                if ((poiType == null ? com.google.android.libraries.navigation.internal.aeh.i_2.b_2.SPOTLIGHT_POI : poiType)
                        == com.google.android.libraries.navigation.internal.aeh.i_2.b_2.SPOTLIGHT_POI) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Reads n from the at.a extension, or from its default when the extension is absent.
     */
    public static boolean q(bb_2 overlayProto) {
        return B(overlayProto).n;
    }

    /**
     * Returns null unless the case enum is FRIEND_LABEL_METADATA; the inner b == 4 test then picks
     * the stored c or the default at.c_2.c.
     */
    public static at.c_2 r(bb_2 overlayProto) {
        at.c_2 friendLabel;
        at.e_2 extension = B(overlayProto);
        if (at.e_2.a_2.a(extension.b) == at.e_2.a_2.FRIEND_LABEL_METADATA) {
            if (extension.b == 4) {
                friendLabel = (at.c_2) extension.c;
            } else {
                friendLabel = at.c_2.c;
            }
            return friendLabel;
        }
        return null;
    }

    /**
     * No presence check: an absent ab_2.A gives the default instance, unlike t, u, v, w and x,
     * which return null when their field is absent.
     */
    public static com.google.android.libraries.navigation.internal.aei.a_2 s(bb_2 overlayProto) {
        com.google.android.libraries.navigation.internal.aei.a_2 result;
        av.f_2 key = av.a(ab_2.A);
        overlayProto.a(key);
        Object value = overlayProto.B.b(key.d);
        if (value == null) {
            result = (com.google.android.libraries.navigation.internal.aei.a_2) key.b;
        } else {
            result = (com.google.android.libraries.navigation.internal.aei.a_2) key.a(value);
        }
        return result;
    }

    /**
     * Returns the raw ab_2.B value, the same extension that a(bb_2) and b(bb_2) fall back to for
     * coordinates, or null when it is absent.
     */
    public static com.google.android.libraries.navigation.internal.aeh.c_2 t(bb_2 overlayProto) {
        com.google.android.libraries.navigation.internal.aeh.c_2 result;
        av.f_2 fieldKey = ab_2.B;
        av.f_2 presenceKey = av.a(fieldKey);
        overlayProto.a(presenceKey);
        if (overlayProto.B.a(presenceKey.d)) {
            av.f_2 valueKey = av.a(fieldKey);
            overlayProto.a(valueKey);
            Object value = overlayProto.B.b(valueKey.d);
            if (value == null) {
                result = (com.google.android.libraries.navigation.internal.aeh.c_2) valueKey.b;
            } else {
                result = (com.google.android.libraries.navigation.internal.aeh.c_2) valueKey.a(value);
            }
            return result;
        }
        return null;
    }

    /**
     * Presence-checked read of ab_2.Q; returns the whole e_2, or null when absent, where c returns
     * only the default's list.
     */
    public static com.google.android.libraries.navigation.internal.adx.e_2 u(bb_2 overlayProto) {
        com.google.android.libraries.navigation.internal.adx.e_2 c;
        av.f_2 fieldKey = ab_2.Q;
        av.f_2 presenceKey = av.a(fieldKey);
        overlayProto.a(presenceKey);
        if (overlayProto.B.a(presenceKey.d)) {
            av.f_2 valueKey = av.a(fieldKey);
            overlayProto.a(valueKey);
            Object value = overlayProto.B.b(valueKey.d);
            if (value == null) {
                c = (com.google.android.libraries.navigation.internal.adx.e_2) valueKey.b;
            } else {
                c = (com.google.android.libraries.navigation.internal.adx.e_2) valueKey.a(value);
            }
            return c;
        }
        return null;
    }

    /**
     * Presence-checked read of ab_2.H, the field a(builder, extraInfo) writes; null when absent.
     */
    public static com.google.android.libraries.navigation.internal.aeh.e_2 v(bb_2 overlayProto) {
        com.google.android.libraries.navigation.internal.aeh.e_2 result;
        av.f_2 fieldKey = ab_2.H;
        av.f_2 presenceKey = av.a(fieldKey);
        overlayProto.a(presenceKey);
        if (overlayProto.B.a(presenceKey.d)) {
            av.f_2 valueKey = av.a(fieldKey);
            overlayProto.a(valueKey);
            Object value = overlayProto.B.b(valueKey.d);
            if (value == null) {
                result = (com.google.android.libraries.navigation.internal.aeh.e_2) valueKey.b;
            } else {
                result = (com.google.android.libraries.navigation.internal.aeh.e_2) valueKey.a(value);
            }
            return result;
        }
        return null;
    }

    /**
     * Presence-checked read of ab_2.J; null when absent.
     */
    public static ca_2 w(bb_2 overlayProto) {
        ca_2 result;
        av.f_2 fieldKey = ab_2.J;
        av.f_2 presenceKey = av.a(fieldKey);
        overlayProto.a(presenceKey);
        if (overlayProto.B.a(presenceKey.d)) {
            av.f_2 valueKey = av.a(fieldKey);
            overlayProto.a(valueKey);
            Object value = overlayProto.B.b(valueKey.d);
            if (value == null) {
                result = (ca_2) valueKey.b;
            } else {
                result = (ca_2) valueKey.a(value);
            }
            return result;
        }
        return null;
    }

    /**
     * Presence-checked read of ab_2.I, the field the style writers below replace or update; null
     * when absent.
     */
    public static com.google.android.libraries.navigation.internal.aeb.c_2.a_2 x(bb_2 overlayProto) {
        com.google.android.libraries.navigation.internal.aeb.c_2.a_2 result;
        av.f_2 fieldKey = ab_2.I;
        av.f_2 presenceKey = av.a(fieldKey);
        overlayProto.a(presenceKey);
        if (overlayProto.B.a(presenceKey.d)) {
            av.f_2 valueKey = av.a(fieldKey);
            overlayProto.a(valueKey);
            Object value = overlayProto.B.b(valueKey.d);
            if (value == null) {
                result = (com.google.android.libraries.navigation.internal.aeb.c_2.a_2) valueKey.b;
            } else {
                result = (com.google.android.libraries.navigation.internal.aeb.c_2.a_2) valueKey.a(value);
            }
            return result;
        }
        return null;
    }

    /**
     * True only when the ab_2.P place has both bit 1 and bit 2 of its presence mask a; for example
     * a = 3 gives true and a = 1 gives false. Bits 16 and 32, written by a(builder, latLng), play
     * no part.
     */
    public static boolean y(bb_2 overlayProto) {
        av.f_2 key = av.a(ab_2.P);
        overlayProto.a(key);
        Object value = overlayProto.B.b(key.d);
        int presentFields = ((ao_2) (value == null ? key.b : key.a(value))).a;
        if ((presentFields & 1) != 0 && (presentFields & 2) != 0) {
            return true;
        }
        return false;
    }

    /**
     * Tests only bit 4 of g through a(int, int).
     */
    public static boolean z(bb_2 overlayProto) {
        return a(4, overlayProto.g);
    }

    /**
     * Attaches the preset list a built in the static block as the at.c extension of the builder.
     */
    public static bb_2.b_2 c(bb_2.b_2 builder) {
        return (bb_2.b_2) builder.a(at.c, a);
    }

    // Copies the current ab_2.P value into a new builder.
    private static ao_2.a_2 e(bb_2.b_2 builder) {
        av place = (ao_2) builder.a_(ab_2.P);
        // a(av.h_2.e, null) asks the message for a fresh builder and the next line merges the
        // current value into it, so caller edits stay in that builder until its t() result is
        // stored back.
        av.a_2 placeBuilder = (av.a_2) place.a(av.h_2.e, null);
        placeBuilder.a(place);
        return (ao_2.a_2) placeBuilder;
    }

    // Copies the current at.a extension into a new builder.
    private static at.e_2.b_2 d(bb_2.b_2 builder) {
        av extension = (at.e_2) builder.a_(at.a);
        // Same fresh-builder-then-merge copy as e(builder), applied to the at.a extension.
        av.a_2 extensionBuilder = (av.a_2) extension.a(av.h_2.e, null);
        extensionBuilder.a(extension);
        return (at.e_2.b_2) extensionBuilder;
    }

    /**
     * Works on a copy of ab_2.P, so its other fields are kept, and stores the result back under
     * ab_2.P.
     */
    public static bb_2.b_2 a(bb_2.b_2 builder, com.google.android.apps.gmm.map.api.model.h_2 latLng) {
        av.a_2 placeBuilder = e(builder);
        av.f_2 fieldKey = ab_2.P;
        if (placeBuilder.c) {
            placeBuilder.p();
            placeBuilder.c = false;
        }
        ao_2 place = (ao_2) placeBuilder.b;
        // Bit 32 marks f present and bit 16 marks e present; both must be set alongside the
        // values.
        place.a |= 32;
        place.f = latLng.c;
        if (placeBuilder.c) {
            placeBuilder.p();
            placeBuilder.c = false;
        }
        ao_2 place2 = (ao_2) placeBuilder.b;
        place2.a |= 16;
        place2.e = latLng.b;
        return (bb_2.b_2) builder.a(fieldKey, (ao_2) (av) placeBuilder.t());
    }

    /**
     * Sets d to true with presence bit 4096 on a copy of the at.a extension, keeping its other
     * fields; h(bb_2) then returns true for the built message through its third case.
     */
    public static bb_2.b_2 b(bb_2.b_2 builder) {
        av.a_2 extensionBuilder = d(builder);
        if (extensionBuilder.c) {
            extensionBuilder.p();
            extensionBuilder.c = false;
        }
        at.e_2 extension = (at.e_2) extensionBuilder.b;
        extension.a |= 4096;
        extension.d = true;
        return (bb_2.b_2) builder.a(at.a, (at.e_2) (av) extensionBuilder.t());
    }

    /**
     * Builds display text for the source. An explicit text g on a non-default ab_2.P with bit 256
     * set wins outright; otherwise the primary label's text is joined to the secondary label's
     * when the source reports one through b().
     */
    public static String b(be_2 labelSource) {
        String sb;
        ao_2 place = a(labelSource);
        if (!place.equals(ab_2.P.b) && (place.a & 256) != 0) {
            return place.g;
        }
        ay primaryLabel = labelSource.a();
        if (primaryLabel.b.size() > 0) {
            sb = a(primaryLabel);
        } else {
            sb = "";
        }
        // Example: primary "Cafe" and secondary "Open" give "Cafe\nOpen"; primary "" and secondary
        // "Open" give "Open"; primary "Cafe" with secondary text "" stays "Cafe".
        if (labelSource.b()) {
            ay secondaryLabel = labelSource.c();
            if (secondaryLabel.b.size() > 0) {
                String secondaryText = a(secondaryLabel);
                // The newline is added only when both parts have text, so an empty primary or
                // secondary never leaves a stray separator.
                if (sb.length() > 0 && secondaryText.length() > 0) {
                    int length = sb.length() + 1;
                    StringBuilder sb2 = new StringBuilder(length);
                    sb2.append(sb);
                    sb2.append('\n');
                    sb = sb2.toString();
                }
                String valueOf = String.valueOf(sb);
                String valueOf2 = String.valueOf(secondaryText);
                // When the secondary text is empty, sb keeps the same characters in a new String.
                if (valueOf2.length() != 0) {
                    sb = valueOf.concat(valueOf2);
                } else {
                    sb = new String(valueOf);
                }
            }
        }
        return sb;
    }

    /**
     * Reads ab_2.P straight from the source's a_ accessor; h, i and b(be_2) all obtain the place
     * this way.
     */
    public static ao_2 a(be_2 labelSource) {
        return labelSource.a_(ab_2.P);
    }

    /**
     * Unlike B, checks at.a presence first and returns false when it is absent.
     */
    public static boolean a(bb_2 overlayProto, com.google.android.libraries.navigation.internal.fd.l_2 labelConfigSettings) {
        av.f_2 fieldKey = at.a;
        av.f_2 presenceKey = av.a(fieldKey);
        overlayProto.a(presenceKey);
        if (!overlayProto.B.a(presenceKey.d)) {
            return false;
        }
        av.f_2 valueKey = av.a(fieldKey);
        overlayProto.a(valueKey);
        Object value = overlayProto.B.b(valueKey.d);
        at.d_2 details = ((at.e_2) (value == null ? valueKey.b : valueKey.a(value))).h;
        // The details h is replaced by at.d_2.c when null; the result needs both bit 2 of its a
        // and a nonzero b. Example: a = 2 with b = 5 gives true, a = 0 gives false.
        return ((details == null ? at.d_2.c : details).a & 2) != 0 && (details == null ? at.d_2.c : details).b != 0;
    }

    /**
     * Replaces ab_2.H with extraInfo; v(bb_2) reads it back.
     */
    public static bb_2.b_2 a(bb_2.b_2 builder, com.google.android.libraries.navigation.internal.aeh.e_2 extraInfo) {
        return (bb_2.b_2) builder.a(ab_2.H, extraInfo);
    }

    /**
     * Sets k to true with presence bit 1048576 on a copy of the at.a extension, keeping its other
     * fields.
     */
    public static bb_2.b_2 a(bb_2.b_2 builder) {
        av.a_2 extensionBuilder = d(builder);
        if (extensionBuilder.c) {
            extensionBuilder.p();
            extensionBuilder.c = false;
        }
        at.e_2 extension = (at.e_2) extensionBuilder.b;
        extension.a |= 1048576;
        extension.k = true;
        return (bb_2.b_2) builder.a(at.a, (at.e_2) (av) extensionBuilder.t());
    }

    // Joins the text of all elements, adding a newline before elements flagged as line breaks.
    private static String a(ay label) {
        // A flagged element adds its newline before its own text, even when its bit 1 is clear and
        // it adds no text, or when it is first, making the result start with a newline. Example:
        // "Main" then a flagged "St" gives "Main\nSt".
        StringBuilder sb = new StringBuilder();
        for (ax element : label.b) {
            if (element.f) {
                sb.append('\n');
            }
            int presentFields = element.a;
            boolean hasText = true;
            if ((presentFields & 1) == 0) {
                hasText = false;
            }
            if (hasText) {
                sb.append(element.b);
            }
        }
        return sb.toString();
    }

    /**
     * Replaces the whole ab_2.I value, unlike the two overloads below, which copy the current
     * value and change only part of it.
     */
    public static void a(bb_2.b_2 builder, com.google.android.libraries.navigation.internal.aeb.c_2.a_2 styleValue) {
        builder.a(ab_2.I, styleValue);
    }

    /**
     * Sets e of the ab_2.I style to source.a() with presence bit 8, through the copy-update-store
     * path, leaving its other fields as they were.
     */
    public static void a(bb_2.b_2 builder, ad_2 source) {
        a(builder, source, (styleBuilder, element) -> {
            int value = element.a();
            if (styleBuilder.c) {
                styleBuilder.p();
                styleBuilder.c = false;
            }
            com.google.android.libraries.navigation.internal.aeb.c_2.a_2 style = (com.google.android.libraries.navigation.internal.aeb.c_2.a_2) styleBuilder.b;
            style.a |= 8;
            style.e = value;
        });
    }

    /**
     * Routes text through the same copy-update-store path, with j_2.a as the updater.
     */
    public static void a(bb_2.b_2 builder, String text) {
        a(builder, text, j_2.a);
    }

    // Applies the given update to a copy of the ab_2.I value and stores the result back.
    private static <T> void a(bb_2.b_2 builder, T value,
            com.google.android.libraries.navigation.internal.og.a_2<com.google.android.libraries.navigation.internal.aeb.c_2.a_2.a_3, T> updater) {
        av.f_2 fieldKey = ab_2.I;
        // The current value comes from builder.a_, so edits build on whatever ab_2.I already holds
        // in this builder.
        av current = (com.google.android.libraries.navigation.internal.aeb.c_2.a_2) builder.a_(fieldKey);
        av.a_2 copyBuilder = (av.a_2) current.a(av.h_2.e, null);
        copyBuilder.a(current);
        av.a_2 styleBuilder = (com.google.android.libraries.navigation.internal.aeb.c_2.a_2.a_3) copyBuilder;
        ((com.google.android.libraries.navigation.internal.og.a_2) updater).a(styleBuilder, value);
        builder.a(fieldKey, (com.google.android.libraries.navigation.internal.aeb.c_2.a_2) (av) styleBuilder.t());
    }

    /**
     * Reads the ah_2.c extension with no presence check and maps its e code to t_2; an
     * unrecognized code counts as UNKNOWN, so asking for UNKNOWN also matches codes outside t_2.
     */
    public static boolean a(bb_2 overlayProto, t_2 placeType) {
        av.f_2 key = av.a(ah_2.c);
        overlayProto.a(key);
        Object value = overlayProto.B.b(key.d);
        t_2 actualType = t_2.a(((ah_2.b_2) (value == null ? key.b : key.a(value))).e);
        return (actualType == null ? t_2.UNKNOWN : actualType).equals(placeType);
    }

    /**
     * True when the two masks share any bit. Example: a(16, 0b10110) is true since bit 16 is set;
     * a(4, 0b10010) is false.
     */
    public static boolean a(int i, int i2) {
        if ((i & i2) != 0) {
            return true;
        }
        return false;
    }

    /**
     * Unboxes d's result; true for any nonzero F value, false both when ab_2.F is absent and when
     * its b is 0.
     */
    public static boolean j(bb_2 overlayProto) {
        if (d(overlayProto).longValue() != 0) {
            return true;
        }
        return false;
    }
}
