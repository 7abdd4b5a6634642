/*
 * Implements c_2 by resolving bf_2 values for an overlay (bb_2), its elements (aec.ax) and labels
 * (aec.ay), then converting them to ba_2 with the level clamped to at least zero. Each resolution
 * first tries a nonzero named-style id from a bl_2 extension. It then tries flag bits on the
 * object, which pick either an id resolved through the fg_2 in c with the overlay's transforms, or
 * an index into the table from c.a(styleSet). Element results may then be rewritten by an override
 * from the overlay's fc.at.b extension. a() hands out an a_2 filter whose shared b_2 cache repeats
 * the overlay-level id resolution per tile.
 */
package com.google.android.libraries.navigation.internal.tx;

import android.util.SparseArray;

import com.google.android.libraries.navigation.internal.aav.kv;
import com.google.android.libraries.navigation.internal.aav.ky;
import com.google.android.libraries.navigation.internal.aec.bb_2;
import com.google.android.libraries.navigation.internal.aec.bj_2;
import com.google.android.libraries.navigation.internal.indoor.ah_2;
import com.google.android.libraries.navigation.internal.indoor.ba_2;
import com.google.android.libraries.navigation.internal.indoor.bc_2;
import com.google.android.libraries.navigation.internal.indoor.bf_2;
import com.google.android.libraries.navigation.internal.ul.c_2;

class ca_2 implements c_2 {
    private static final com.google.android.libraries.navigation.internal.aax.b_2 a =
            com.google.android.libraries.navigation.internal.aax.b_2.a(
                    "com/google/android/libraries/navigation/internal/tx/ca");

    /**
     * Every "Resolved ..." and "Using top-level ..." message goes through b.a(overlay), keyed to
     * the overlay even when an element is being resolved.
     */
    private static final com.google.android.libraries.navigation.internal.uf.cu b =
            com.google.android.libraries.navigation.internal.uf.cw.b;

    /**
     * All id, table and style-set lookups go through this fg_2, and a() passes it on to each new
     * a_2.
     */
    private final fg_2 c;

    ca_2(fg_2 styles) {
        this.c = styles;
    }

    /**
     * Overlay-level id resolution, also the fallback for element ids and sub styles. When the
     * overlay carries ah_2.c (tested with B.a), its f field becomes the style set and the
     * set-aware helper below is used. Otherwise the id goes through styles.a(id, transforms) and
     * styles.b.
     */
    private static bf_2 a(long id, bb_2 overlay,
            com.google.android.libraries.navigation.internal.aav.ey<Integer> transforms,
            fg_2 styles) {
        com.google.android.libraries.navigation.internal.aff.av.f_2 extension = ah_2.c;
        com.google.android.libraries.navigation.internal.aff.av.f_2 checked =
                com.google.android.libraries.navigation.internal.aff.av.a(extension);
        overlay.a(checked);
        if (overlay.B.a(checked.d)) {
            com.google.android.libraries.navigation.internal.aff.av.f_2 checkedAgain =
                    com.google.android.libraries.navigation.internal.aff.av.a(extension);
            overlay.a(checkedAgain);
            Object value = overlay.B.b(checkedAgain.d);
            return a(Long.valueOf(id),
                    ((ah_2.b_2) (value == null ? checkedAgain.b : checkedAgain.a(value))).f,
                    transforms, styles);
        }
        return styles.b(styles.a(Long.valueOf(id), transforms).longValue());
    }

    /**
     * Reads the style set from ah_2.c without a presence check, so a missing value yields the f of
     * the extension's b. A style set of 0 returns kv.b, cast through the raw type, and never
     * reaches c.
     */
    @Override
    public final com.google.android.libraries.navigation.internal.aav.ei_2<Integer, Integer>
            b(bb_2 overlay) {
        com.google.android.libraries.navigation.internal.aff.av.f_2 extension =
                com.google.android.libraries.navigation.internal.aff.av.a(ah_2.c);
        overlay.a(extension);
        Object value = overlay.B.b(extension.d);
        int styleSet = ((ah_2.b_2) (value == null ? extension.b : extension.a(value))).f;
        if (styleSet == 0) {
            return (com.google.android.libraries.navigation.internal.aav.ei_2<Integer, Integer>)
                    (com.google.android.libraries.navigation.internal.aav.ei_2) kv.b;
        }
        return this.c.d(styleSet);
    }

    /**
     * Set-aware path: styles.a(id, transforms, styleSet) gives the long id, which is turned into a
     * bf_2 together with the same style set.
     */
    private static bf_2 a(Long id, int styleSet,
            com.google.android.libraries.navigation.internal.aav.ey<Integer> transforms,
            fg_2 styles) {
        return styles.a(styles.a(id, transforms, styleSet).longValue(), styleSet);
    }

    /**
     * Set-free path, used for named styles and when no ah_2.c is present: styles.a(id, transforms)
     * gives the long id and styles.b maps it.
     */
    private static bf_2 a(Long id,
            com.google.android.libraries.navigation.internal.aav.ey<Integer> transforms,
            fg_2 styles) {
        return styles.b(styles.a(id, transforms).longValue());
    }

    /**
     * Resolves the overlay's own bf_2 with fixed precedence: a nonzero named-style id from bl_2.b,
     * then flag bit 0x1000 with id l, then bit 0x800 with index k. With none of these it stays
     * bf_2.e. For flags 0x1800, id l wins and k is ignored.
     */
    private final bf_2 a(bb_2 overlay, int styleSet) {
        com.google.android.libraries.navigation.internal.aav.ey transforms =
                com.google.android.libraries.navigation.internal.aav.ey.a(overlay.o);
        com.google.android.libraries.navigation.internal.aff.av.f_2 extension =
                com.google.android.libraries.navigation.internal.aff.av.a(
                        com.google.android.libraries.navigation.internal.aec.bl_2.b);
        overlay.a(extension);
        Object value = overlay.B.b(extension.d);
        bj_2 namedStyle = (bj_2) (value == null ? extension.b : extension.a(value));
        bf_2 style = bf_2.e;
        int namedStyleId = namedStyle.b;
        if (namedStyleId != 0) {
            fg_2 styles = this.c;
            // The name is looked up in the style set from styles.c(), the same set a_2 treats as
            // default, and that id then goes through the set-free path.
            style = a(Long.valueOf(styles.a(namedStyleId, styles.c()).a), transforms, this.c);
            b.a(overlay).a("Resolved named style id=%s to %s (transforms=%s)",
                    Integer.valueOf(namedStyle.b), Long.valueOf(style.a), transforms);
        } else {
            int flags = overlay.a;
            if ((flags & 0x1000) != 0) {
                style = a(overlay.l, overlay, transforms, this.c);
                // Logged only when resolution changed the id; an id of 5 that resolves to 5 logs
                // nothing.
                if (overlay.l != style.a) {
                    b.a(overlay).a("Resolved id=%s to %s (transforms=%s)",
                            Long.valueOf(overlay.l), Long.valueOf(style.a), transforms);
                }
            } else if ((flags & 0x800) != 0) {
                style = this.c.a(styleSet).a(overlay.k);
            }
        }
        return style;
    }

    /**
     * Resolves an element's ba_2. A level of -3 scales as 0 and 4 as 4.0. Precedence is a nonzero
     * named-style id from bl_2.d, then flags 8, 4 and 2 in that order, so flags 14 take the
     * sub-style branch. Unlike labels, the result may then be rewritten by the overlay's override.
     */
    @Override
    public final ba_2 a(com.google.android.libraries.navigation.internal.aec.ax element,
            bb_2 overlay, int styleSet, int level) {
        int max = Math.max(0, level);
        com.google.android.libraries.navigation.internal.aav.ey transforms =
                com.google.android.libraries.navigation.internal.aav.ey.a(overlay.o);
        com.google.android.libraries.navigation.internal.aff.av.f_2 extension =
                com.google.android.libraries.navigation.internal.aff.av.a(
                        com.google.android.libraries.navigation.internal.aec.bl_2.d);
        element.a(extension);
        Object value = element.B.b(extension.d);
        bj_2 namedStyle = (bj_2) (value == null ? extension.b : extension.a(value));
        int namedStyleId = namedStyle.b;
        bf_2 style;
        if (namedStyleId != 0) {
            fg_2 styles = this.c;
            style = a(Long.valueOf(styles.a(namedStyleId, styles.c()).a), transforms, this.c);
            b.a(overlay).a("Resolved named style id=%s to %s (transforms=%s)",
                    Integer.valueOf(namedStyle.b), Long.valueOf(style.a), transforms);
        } else {
            int flags = element.a;
            // Sub style: the overlay's own bf_2 is resolved with the same styleSet, and its
            // a(element.e) yields an id. That id goes through the overlay-level path using ky.a
            // instead of the overlay's transforms.
            if ((flags & 8) != 0) {
                style = a(a(overlay, styleSet).a(element.e), overlay,
                        (com.google.android.libraries.navigation.internal.aav.ey) ky.a, this.c);
                b.a(overlay).a("Resolved sub style id=%s to %s (transforms=%s)",
                        Integer.valueOf(element.e), Long.valueOf(style.a), transforms);
            } else if ((flags & 4) != 0) {
                com.google.android.libraries.navigation.internal.aff.av.f_2 styleSetExtension = ah_2.b;
                com.google.android.libraries.navigation.internal.aff.av.f_2 checked =
                        com.google.android.libraries.navigation.internal.aff.av.a(styleSetExtension);
                element.a(checked);
                if (element.B.a(checked.d)) {
                    Long id = element.d;
                    com.google.android.libraries.navigation.internal.aff.av.f_2 checkedAgain =
                            com.google.android.libraries.navigation.internal.aff.av.a(styleSetExtension);
                    element.a(checkedAgain);
                    Object styleSetValue = element.B.b(checkedAgain.d);
                    style = a(id, ((Integer) (styleSetValue == null
                            ? checkedAgain.b : checkedAgain.a(styleSetValue))).intValue(),
                            transforms, this.c);
                    if (element.d != style.a) {
                        b.a(overlay).a("Resolved id=%s to %s (transforms=%s)",
                                Long.valueOf(element.d), Long.valueOf(style.a), transforms);
                    }
                } else {
                    style = a(element.d, overlay, transforms, this.c);
                    if (element.d != style.a) {
                        b.a(overlay).a("Resolved id=%s to %s (transforms=%s)",
                                Long.valueOf(element.d), Long.valueOf(style.a), transforms);
                    }
                }
            } else {
                // Without flag 2 no rule applies, so bf_2.e.c() returns at once, skipping both the
                // level and the override step.
                if ((flags & 2) == 0) {
                    return bf_2.e.c();
                }
                style = this.c.a(styleSet).a(element.c);
            }
        }
        ba_2 result = style.a((float) max);
        // The override applies only when bit 2 of a in the overlay's fc.at.b value is set. Its c
        // field, or at.b_2.d when c is null, is handed to the helper below.
        com.google.android.libraries.navigation.internal.aff.av.f_2 overrideExtension =
                com.google.android.libraries.navigation.internal.fc.at.b;
        com.google.android.libraries.navigation.internal.aff.av.f_2 checked =
                com.google.android.libraries.navigation.internal.aff.av.a(overrideExtension);
        overlay.a(checked);
        Object overrideValue = overlay.B.b(checked.d);
        if ((((com.google.android.libraries.navigation.internal.fc.at.a_2) (overrideValue == null
                ? checked.b : checked.a(overrideValue))).a & 2) != 0) {
            com.google.android.libraries.navigation.internal.aff.av.f_2 checkedAgain =
                    com.google.android.libraries.navigation.internal.aff.av.a(overrideExtension);
            overlay.a(checkedAgain);
            Object overrideAgain = overlay.B.b(checkedAgain.d);
            com.google.android.libraries.navigation.internal.fc.at.b_2 override =
                    ((com.google.android.libraries.navigation.internal.fc.at.a_2) (overrideAgain == null
                            ? checkedAgain.b : checkedAgain.a(overrideAgain))).c;
            result = a(override == null
                    ? com.google.android.libraries.navigation.internal.fc.at.b_2.d : override, result);
        }
        return result;
    }

    /**
     * Only when style.f() holds: starts from style.o.i(), sets c from override.b if bit 1 of
     * override.a is set, and sets d from override.c if bit 2 is set. It then rebuilds through
     * style.a() with m replaced. For override.a of 2 only d changes; when f() is false the input
     * is returned as is.
     */
    private static ba_2 a(com.google.android.libraries.navigation.internal.fc.at.b_2 override,
            ba_2 style) {
        if (style.f()) {
            com.google.android.libraries.navigation.internal.fs.bj_2 builder = style.o.i();
            if ((override.a & 1) != 0) {
                builder.c(override.b);
            }
            if ((override.a & 2) != 0) {
                builder.d(override.c);
            }
            bc_2 styleBuilder = style.a();
            styleBuilder.m = builder.a();
            return styleBuilder.a();
        }
        return style;
    }

    /**
     * Resolves a label with the same level clamp. Precedence is a nonzero named-style id from
     * bl_2.c, then flag 2 (id d through the overlay-level path), then flag 1 (index c into
     * c.a(styleSet)). With none set it returns bf_2.e.c() without applying the level. No override
     * or log messages apply to labels.
     */
    @Override
    public final ba_2 a(com.google.android.libraries.navigation.internal.aec.ay label,
            bb_2 overlay, int styleSet, int level) {
        int max = Math.max(0, level);
        com.google.android.libraries.navigation.internal.aav.ey transforms =
                com.google.android.libraries.navigation.internal.aav.ey.a(overlay.o);
        com.google.android.libraries.navigation.internal.aff.av.f_2 extension =
                com.google.android.libraries.navigation.internal.aff.av.a(
                        com.google.android.libraries.navigation.internal.aec.bl_2.c);
        label.a(extension);
        Object value = label.B.b(extension.d);
        int namedStyleId = ((bj_2) (value == null ? extension.b : extension.a(value))).b;
        if (namedStyleId != 0) {
            fg_2 styles = this.c;
            return a(Long.valueOf(styles.a(namedStyleId, styles.c()).a), transforms, this.c)
                    .a((float) max);
        }
        int flags = label.a;
        if ((flags & 2) != 0) {
            return a(label.d, overlay, transforms, this.c).a((float) max);
        }
        if ((flags & 1) != 0) {
            return this.c.a(styleSet).a(label.c).a((float) max);
        }
        return bf_2.e.c();
    }

    /**
     * Applies the clamped level to the overlay's own bf_2; the message is emitted only when the
     * resolved id is not -1.
     */
    @Override
    public final ba_2 a(bb_2 overlay, int styleSet, int level) {
        int max = Math.max(0, level);
        bf_2 style = a(overlay, styleSet);
        if (style.a != -1L) {
            b.a(overlay).a("Using top-level style with id=%d", Long.valueOf(style.a));
        }
        return style.a((float) max);
    }

    /**
     * Same style-set read as b(overlay), but 0 returns abt.e_2.a and any other value returns
     * c.c(styleSet).
     */
    @Override
    public final com.google.android.libraries.navigation.internal.abt.e_2 a(bb_2 overlay) {
        com.google.android.libraries.navigation.internal.aff.av.f_2 extension =
                com.google.android.libraries.navigation.internal.aff.av.a(ah_2.c);
        overlay.a(extension);
        Object value = overlay.B.b(extension.d);
        int styleSet = ((ah_2.b_2) (value == null ? extension.b : extension.a(value))).f;
        if (styleSet == 0) {
            return com.google.android.libraries.navigation.internal.abt.e_2.a;
        }
        return this.c.c(styleSet);
    }

    /**
     * Each call builds a fresh a_2 with its own cache and filter map.
     */
    @Override
    public final com.google.android.libraries.navigation.internal.ul.f_2 a() {
        return new a_2(this.c);
    }

    // Remembers the last tile asked about, with its style set and resolved style id.
    static final class b_2 {
        /**
         * c holds the resolved id as an int, or -1. d holds the style set, with -1 replaced by
         * default b. e is the last tile seen, compared by reference and null until the first call.
         */
        private int c;
        private int d;
        private com.google.android.libraries.navigation.internal.uf.dd_2 e = null;
        private final fg_2 a;
        private final int b;

        b_2(fg_2 styles, int defaultStyleSet) {
            a = styles;
            b = defaultStyleSet;
        }

        /**
         * Both getters are synchronized and refresh c and d together whenever a different tile
         * instance arrives, so a(tile) and b(tile) on one tile agree. An equal but distinct tile
         * object still recomputes.
         */
        final synchronized int a(com.google.android.libraries.navigation.internal.uf.dd_2 tile) {
            if (e != tile) {
                e = tile;
                a();
            }
            return c;
        }

        final synchronized int b(com.google.android.libraries.navigation.internal.uf.dd_2 tile) {
            if (e != tile) {
                e = tile;
                a();
            }
            return d;
        }

        /**
         * With default 3: named id 7 gives d = 3 and c = a.a(7, 3).a, since a named style ignores
         * e.C(). Named id 0, C() = 5 and flag 0x1000 give d = 5 and c from a.a(l, transforms, 5).
         * Without a name or that flag, c = -1. The long id is cast to int.
         */
        private final void a() {
            com.google.android.libraries.navigation.internal.aat.as.a(e);
            bj_2 namedStyle = e.E();
            bb_2 overlay = e.a();
            int styleSet;
            if (namedStyle.b == 0) {
                styleSet = e.C();
            } else {
                styleSet = -1;
            }
            d = styleSet == -1 ? b : styleSet;
            com.google.android.libraries.navigation.internal.aav.ey transforms =
                    com.google.android.libraries.navigation.internal.aav.ey.a(overlay.o);
            int namedStyleId = namedStyle.b;
            c = (int) (namedStyleId != 0 ? a.a(namedStyleId, d).a
                    : (overlay.a & 0x1000) != 0
                            ? a.a(Long.valueOf(overlay.l), transforms, d).longValue() : -1L);
        }
    }

    // Keeps one tile filter per style set; the default set's filter is built up front.
    private static final class a_2 implements com.google.android.libraries.navigation.internal.ul.f_2 {
        private final int a;
        private final b_2 b;
        private final fg_2 c;
        private final cc_2 d;
        private final SparseArray<cc_2> e;

        a_2(fg_2 styles) {
            a = styles.c();
            b = new b_2(styles, a);
            this.c = styles;
            d = a(styles, a, b);
            e = new SparseArray<>(3);
            e.put(a, d);
        }

        /**
         * b.b(tile) refreshes the shared cache for this tile, so a cb_2 calling b.a(tile) next
         * reuses that computation.
         */
        @Override
        public final boolean a(com.google.android.libraries.navigation.internal.uf.dd_2 tile,
                com.google.android.libraries.navigation.internal.aec.j_2 request) {
            return a(b.b(tile)).a(tile, request);
        }

        /**
         * The default set and -1 both return d. Any other set's filter is built on first use and
         * then reused from e, which starts with the default's filter.
         */
        private final cc_2 a(int styleSet) {
            if (styleSet != a && styleSet != -1) {
                cc_2 filter = e.get(styleSet);
                if (filter == null) {
                    filter = a(c, styleSet, b);
                    e.put(styleSet, filter);
                }
                return filter;
            }
            return d;
        }

        /**
         * A style set with no h_2 table from styles.b gets a cd_2, which ignores style ids;
         * otherwise it gets a cb_2 sharing the cache.
         */
        private static cc_2 a(fg_2 styles, int styleSet, b_2 cache) {
            com.google.android.libraries.navigation.internal.fs.h_2 table = styles.b(styleSet);
            if (table == null) {
                return new cd_2((byte) 0);
            }
            return new cb_2(cache, table);
        }
    }
}
