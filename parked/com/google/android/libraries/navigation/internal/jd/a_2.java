/*
 * Declares a view-binding layout for an f_2 model. a() returns one nested tree of property
 * bindings covering the root container's size, margins, background and attach and pre-draw hooks,
 * a child with click and UE3 bindings, and an accessibility group that holds a child with two text
 * views. The static helpers compute per-model values for those bindings. Most choose between fixed
 * dimension constants on model.k(), fall back to zero when model.s() is false, or pair model
 * colors forced opaque. Singleton cy classes in this package, such as ab_2, call these
 * package-private helpers so that bindings can reach them.
 */
package com.google.android.libraries.navigation.internal.jd;

import android.content.Context;
import android.os.Build;

import com.google.android.libraries.navigation.internal.viewbinding.bj_2;
import com.google.android.libraries.navigation.internal.viewbinding.br;
import com.google.android.libraries.navigation.internal.viewbinding.cb_2;
import com.google.android.libraries.navigation.internal.viewbinding.cy;
import com.google.android.libraries.navigation.internal.viewbinding.d_2;

public final class a_2 extends bj_2<com.google.android.libraries.navigation.internal.jf.f_2> {
    /**
     * Dimension constants built once with tj.b_2.a, which helpers return by reference; the zero
     * results inside methods are built anew on each call. Several constants hold equal amounts yet
     * serve different helpers: b and n are 55, g and r are 25, e and x are 10, and t and v are 0.
     */
    private static final com.google.android.libraries.navigation.internal.tj.b_2 a = com.google.android.libraries.navigation.internal.tj.b_2.a(60.0d);
    private static final com.google.android.libraries.navigation.internal.tj.b_2 b = com.google.android.libraries.navigation.internal.tj.b_2.a(55.0d);
    private static final com.google.android.libraries.navigation.internal.tj.b_2 c = com.google.android.libraries.navigation.internal.tj.b_2.a(2.0d);
    private static final com.google.android.libraries.navigation.internal.tj.b_2 d = com.google.android.libraries.navigation.internal.tj.b_2.a(3.0d);
    private static final com.google.android.libraries.navigation.internal.tj.b_2 e = com.google.android.libraries.navigation.internal.tj.b_2.a(10.0d);
    private static final com.google.android.libraries.navigation.internal.tj.b_2 f = com.google.android.libraries.navigation.internal.tj.b_2.a(27.5d);
    private static final com.google.android.libraries.navigation.internal.tj.b_2 g = com.google.android.libraries.navigation.internal.tj.b_2.a(25.0d);
    /**
     * Fixed colors built from ARGB ints with tj.u_2.a; h is paired with the aq.b_2.D resource
     * color in a(cy, model).
     */
    private static final com.google.android.libraries.navigation.internal.tj.r_2 h = com.google.android.libraries.navigation.internal.tj.u_2.a(-15656932);
    private static final com.google.android.libraries.navigation.internal.tj.r_2 i = com.google.android.libraries.navigation.internal.tj.u_2.a(-1870848);
    private static final com.google.android.libraries.navigation.internal.tj.r_2 k = com.google.android.libraries.navigation.internal.tj.u_2.a(-878336);
    private static final com.google.android.libraries.navigation.internal.tj.r_2 l = com.google.android.libraries.navigation.internal.tj.u_2.a(-2543579);
    private static final com.google.android.libraries.navigation.internal.tj.b_2 m = com.google.android.libraries.navigation.internal.tj.b_2.a(50.0d);
    private static final com.google.android.libraries.navigation.internal.tj.b_2 n = com.google.android.libraries.navigation.internal.tj.b_2.a(55.0d);
    private static final com.google.android.libraries.navigation.internal.tj.b_2 o = com.google.android.libraries.navigation.internal.tj.b_2.a(13.0d);
    private static final com.google.android.libraries.navigation.internal.tj.b_2 p = com.google.android.libraries.navigation.internal.tj.b_2.a(11.0d);
    private static final com.google.android.libraries.navigation.internal.tj.b_2 q = com.google.android.libraries.navigation.internal.tj.b_2.a(26.0d);
    private static final com.google.android.libraries.navigation.internal.tj.b_2 r = com.google.android.libraries.navigation.internal.tj.b_2.a(25.0d);
    private static final com.google.android.libraries.navigation.internal.tj.b_2 s = com.google.android.libraries.navigation.internal.tj.b_2.a(9.0d);
    private static final com.google.android.libraries.navigation.internal.tj.b_2 t = com.google.android.libraries.navigation.internal.tj.b_2.a(0.0d);
    private static final com.google.android.libraries.navigation.internal.tj.b_2 u = com.google.android.libraries.navigation.internal.tj.b_2.a(7.0d);
    private static final com.google.android.libraries.navigation.internal.tj.b_2 v = com.google.android.libraries.navigation.internal.tj.b_2.a(0.0d);
    private static final com.google.android.libraries.navigation.internal.tj.b_2 w = com.google.android.libraries.navigation.internal.tj.b_2.a(14.0d);
    private static final com.google.android.libraries.navigation.internal.tj.b_2 x = com.google.android.libraries.navigation.internal.tj.b_2.a(10.0d);
    private static final com.google.android.libraries.navigation.internal.tj.b_2 y = com.google.android.libraries.navigation.internal.tj.b_2.a(8.0d);
    private static final com.google.android.libraries.navigation.internal.tj.b_2 z = com.google.android.libraries.navigation.internal.tj.b_2.a(6.0d);
    private static boolean A = false;
    private static boolean B = false;

    /**
     * True below API level 21. It reads the running device's level on every call, so a() and j()
     * branch on that level rather than on a stored flag.
     */
    private static boolean b() {
        return Build.VERSION.SDK_INT < 21;
    }

    /**
     * Returns q (26) when model.k() holds, else r (25).
     */
    static final com.google.android.libraries.navigation.internal.tj.ah_2 c(com.google.android.libraries.navigation.internal.jf.f_2 model) {
        return model.k() ? q : r;
    }

    /**
     * Returns zero whenever s() is false, whatever k() says; otherwise u (7) for k() true and v
     * (0) for false, so only s() and k() both true give a nonzero result. s() is a Boolean and is
     * unboxed, so a null s() throws NullPointerException.
     */
    static final Object d(com.google.android.libraries.navigation.internal.jf.f_2 model) {
        if (!model.s().booleanValue()) {
            return com.google.android.libraries.navigation.internal.tj.b_2.a(0.0d);
        }
        return model.k() ? u : v;
    }

    /**
     * Only when s() and k() are both true does it pick by p(): n (55) if p() holds, m (50) if not.
     * Every other case returns jf.a_2.a, the same object the root binds as LAYOUT_WIDTH.
     */
    static final Object e(com.google.android.libraries.navigation.internal.jf.f_2 model) {
        return (model.s().booleanValue() && model.k()) ? model.p() ? n : m : com.google.android.libraries.navigation.internal.jf.a_2.a;
    }

    /**
     * t() is checked first, so a true t() yields zero even when k() is true; otherwise it gives c
     * (2) for k() and d (3) without it.
     */
    static final Object f(com.google.android.libraries.navigation.internal.jf.f_2 model) {
        return model.t() ? com.google.android.libraries.navigation.internal.tj.b_2.a(0.0d) : model.k() ? c : d;
    }

    /**
     * Returns w (14) when k() holds, x (10) otherwise; s() plays no part here.
     */
    static final Object g(com.google.android.libraries.navigation.internal.jf.f_2 model) {
        return model.k() ? w : x;
    }

    /**
     * Uses the same gating as d(model) with other constants: zero when s() is false, then s (9) or
     * t (0) by k(). The name s here is the field, not the method s(model); Java resolves the two
     * separately.
     */
    static final Object h(com.google.android.libraries.navigation.internal.jf.f_2 model) {
        if (!model.s().booleanValue()) {
            return com.google.android.libraries.navigation.internal.tj.b_2.a(0.0d);
        }
        return model.k() ? s : t;
    }

    /**
     * Picks the same base as h(model), s (9) or t (0), under the same s() and k() tests, but hands
     * it to tj.e_2.a with -1.0f instead of returning it directly; the s() false case still returns
     * a plain zero dimension. ab_2 binds this result as LAYOUT_MARGIN_START of the child with id
     * hr.e_2.E.
     */
    static final Object i(com.google.android.libraries.navigation.internal.jf.f_2 model) {
        if (!model.s().booleanValue()) {
            return com.google.android.libraries.navigation.internal.tj.b_2.a(0.0d);
        }
        if (model.k()) {
            return com.google.android.libraries.navigation.internal.tj.e_2.a(s, Float.valueOf(-1.0f));
        }
        return com.google.android.libraries.navigation.internal.tj.e_2.a(t, Float.valueOf(-1.0f));
    }

    /**
     * k() true returns e (10) on any API level. The level matters only when k() is false: below 21
     * it gives g (25), otherwise f (27.5). For example, k() false on API 19 returns 25.
     */
    static final com.google.android.libraries.navigation.internal.tj.b_2 j(com.google.android.libraries.navigation.internal.jf.f_2 model) {
        return model.k() ? e : b() ? g : f;
    }

    // Model colors are forced fully opaque before use.
    static final com.google.android.libraries.navigation.internal.tj.r_2 l(com.google.android.libraries.navigation.internal.jf.f_2 model) {
        // Gives the same color pair that s(model) returns when q() and r() both hold; g() and h()
        // must be non-null Integers because they are unboxed.
        return com.google.android.libraries.navigation.internal.bh.j_2.a(
                com.google.android.libraries.navigation.internal.tj.u_2.a(model.g().intValue() | 0xff000000),
                com.google.android.libraries.navigation.internal.tj.u_2.a(model.h().intValue() | 0xff000000));
    }

    /**
     * n and o always return opposite values: s() true gives 1 from n and 2 from o, and s() false
     * gives the reverse.
     */
    static final Integer n(com.google.android.libraries.navigation.internal.jf.f_2 model) {
        return model.s().booleanValue() ? 1 : 2;
    }

    static final Integer o(com.google.android.libraries.navigation.internal.jf.f_2 model) {
        return model.s().booleanValue() ? 2 : 1;
    }

    /**
     * Returns 4 when u() holds, else a new zero dimension.
     */
    static final Object q(com.google.android.libraries.navigation.internal.jf.f_2 model) {
        return model.u() ? com.google.android.libraries.navigation.internal.tj.b_2.a(4.0d) : com.google.android.libraries.navigation.internal.tj.b_2.a(0.0d);
    }

    /**
     * Makes a three-way color choice. q() true with r() true pairs the g()/h() colors, q() true
     * with r() false pairs c()/d(), and q() false falls back to the resource colors q.b_2.G and
     * q.b_2.y, the same pair a() gives the second text view. r() is a Boolean, so a null r()
     * throws NullPointerException when unboxed. Callers outside reach it through r(model).
     */
    private static com.google.android.libraries.navigation.internal.tj.r_2 s(com.google.android.libraries.navigation.internal.jf.f_2 model) {
        if (model.q()) {
            if (model.r()) {
                return com.google.android.libraries.navigation.internal.bh.j_2.a(
                        com.google.android.libraries.navigation.internal.tj.u_2.a(model.g().intValue() | 0xff000000),
                        com.google.android.libraries.navigation.internal.tj.u_2.a(model.h().intValue() | 0xff000000));
            }
            return com.google.android.libraries.navigation.internal.bh.j_2.a(
                    com.google.android.libraries.navigation.internal.tj.u_2.a(model.c().intValue() | 0xff000000),
                    com.google.android.libraries.navigation.internal.tj.u_2.a(model.d().intValue() | 0xff000000));
        }
        return com.google.android.libraries.navigation.internal.bh.j_2.a(
                com.google.android.libraries.navigation.internal.tj.a_2.a(com.google.android.libraries.navigation.internal.q.b_2.G),
                com.google.android.libraries.navigation.internal.tj.a_2.a(com.google.android.libraries.navigation.internal.q.b_2.y));
    }

    /**
     * Builds the whole binding tree in one expression. The root carries j_2.d(c_2.a), a top
     * margin, width jf.a_2.a, height, an attach listener, a pre-draw callback and the background
     * from a(s_2.a). Below API 21 it also sets PREVENT_CORNER_OVERLAP to false; otherwise te.l_2.d
     * fills that slot, so the array keeps the same length.
     */
    @Override
    protected final com.google.android.libraries.navigation.internal.te.i_2<com.google.android.libraries.navigation.internal.jf.f_2> a() {
        // Children come in order. First is a group with id hr.e_2.D and its click, focus and UE3
        // bindings. Second is a focusable group whose content description comes from b(model,
        // context); it holds a child with id hr.e_2.E. That child wraps its width and matches its
        // parent's height (-2 and -1 in Android layout params), and takes its margin start from
        // ab_2, that is, i(model). Of its two text views, the first fills the height and the
        // second wraps. The second takes its TEXT_COLOR either from n_2.a or from the fixed
        // resource pair, as chosen with l_2.a.
        return com.google.android.libraries.navigation.internal.ta.j_2.a(new com.google.android.libraries.navigation.internal.te.l_2[] {
                com.google.android.libraries.navigation.internal.ta.j_2.d(c_2.a),
                cb_2.a(d_2.LAYOUT_MARGIN_TOP, b_2.a),
                cb_2.a(d_2.LAYOUT_WIDTH, com.google.android.libraries.navigation.internal.jf.a_2.a),
                cb_2.a(d_2.LAYOUT_HEIGHT, p_2.a),
                b() ? cb_2.a(com.google.android.libraries.navigation.internal.tg.a_2.PREVENT_CORNER_OVERLAP, Boolean.FALSE)
                        : com.google.android.libraries.navigation.internal.te.l_2.d,
                cb_2.a(d_2.ON_ATTACH_STATE_CHANGE_LISTENER, o_2.a),
                cb_2.a(d_2.ON_PRE_DRAW_CALLBACK, y_2.a),
                a(s_2.a),
                com.google.android.libraries.navigation.internal.ta.j_2.a(new com.google.android.libraries.navigation.internal.te.l_2[] {
                        cb_2.a(d_2.ID, Integer.valueOf(com.google.android.libraries.navigation.internal.hr.e_2.D)),
                        com.google.android.libraries.navigation.internal.ta.ay.b(ah_2.a),
                        cb_2.a(d_2.PADDING_END, ag_2.a),
                        cb_2.a(d_2.FOCUSABLE, ao_2.a),
                        cb_2.a(d_2.CLICKABLE, an_2.a),
                        cb_2.a(d_2.ON_CLICK, com.google.android.libraries.navigation.internal.ta.j_2.a(aq.a)),
                        cb_2.a(com.google.android.libraries.navigation.internal.bf.b_2.UE3_PARAMS, ap.a),
                        com.google.android.libraries.navigation.internal.ta.j_2.a(new ar(), as.a)
                }),
                com.google.android.libraries.navigation.internal.ta.j_2.a(new com.google.android.libraries.navigation.internal.te.l_2[] {
                        cb_2.a(d_2.FOCUSABLE, Boolean.TRUE),
                        cb_2.a(d_2.IMPORTANT_FOR_ACCESSIBILITY, e_2.a),
                        cb_2.a(d_2.CONTENT_DESCRIPTION,
                                (br<com.google.android.libraries.navigation.internal.jf.f_2, CharSequence>) (model, context) -> b(model, context)),
                        com.google.android.libraries.navigation.internal.ta.j_2.a(new com.google.android.libraries.navigation.internal.te.l_2[] {
                                cb_2.a(d_2.ID, Integer.valueOf(com.google.android.libraries.navigation.internal.hr.e_2.E)),
                                com.google.android.libraries.navigation.internal.ta.ay.b(g_2.a),
                                cb_2.a(d_2.CLICKABLE, f_2.a),
                                cb_2.a(d_2.ON_CLICK, com.google.android.libraries.navigation.internal.ta.j_2.a(i_2.a)),
                                cb_2.a(d_2.IMPORTANT_FOR_ACCESSIBILITY, h_2.a),
                                cb_2.a(d_2.CONTENT_DESCRIPTION, (model, context) -> b(model, context)),
                                cb_2.a(com.google.android.libraries.navigation.internal.bf.b_2.UE3_PARAMS, j_2.a),
                                cb_2.a(d_2.LAYOUT_WIDTH, Integer.valueOf(-2)),
                                cb_2.a(d_2.LAYOUT_HEIGHT, Integer.valueOf(-1)),
                                cb_2.a(d_2.LAYOUT_MARGIN_START, ab_2.a),
                                cb_2.a(d_2.LAYOUT_GRAVITY, Integer.valueOf(8388613)),
                                com.google.android.libraries.navigation.internal.ta.j_2.h(new com.google.android.libraries.navigation.internal.te.l_2[] {
                                        cb_2.a(d_2.MIN_WIDTH, af_2.a),
                                        cb_2.a(d_2.PADDING_START, ae_2.a),
                                        cb_2.a(d_2.PADDING_END, ai_2.a),
                                        cb_2.a(d_2.PADDING_BOTTOM, ad_2.a),
                                        cb_2.a(d_2.LAYOUT_HEIGHT, Integer.valueOf(-1)),
                                        cb_2.a(d_2.LAYOUT_GRAVITY, Integer.valueOf(17)),
                                        cb_2.a(d_2.GRAVITY, Integer.valueOf(17)),
                                        cb_2.a(d_2.TEXT_APPEARANCE, Integer.valueOf(com.google.android.libraries.navigation.internal.hr.h_2.a)),
                                        cb_2.a(d_2.TEXT_SIZE, ak_2.a),
                                        cb_2.a(d_2.TEXT_COLOR, al_2.a),
                                        cb_2.a(d_2.IMPORTANT_FOR_ACCESSIBILITY, Integer.valueOf(2)),
                                        cb_2.a(d_2.TEXT, m_2.a)
                                }),
                                com.google.android.libraries.navigation.internal.ta.j_2.h(new com.google.android.libraries.navigation.internal.te.l_2[] {
                                        cb_2.a(d_2.LAYOUT_WIDTH, Integer.valueOf(-2)),
                                        cb_2.a(d_2.LAYOUT_HEIGHT, Integer.valueOf(-2)),
                                        cb_2.a(d_2.LAYOUT_GRAVITY, Integer.valueOf(81)),
                                        cb_2.a(d_2.PADDING_START, ae_2.a),
                                        cb_2.a(d_2.PADDING_END, ai_2.a),
                                        cb_2.a(d_2.PADDING_BOTTOM, am_2.a),
                                        cb_2.a(d_2.TEXT_SIZE, aj_2.a),
                                        cb_2.a(d_2.GRAVITY, Integer.valueOf(17)),
                                        cb_2.a(d_2.TEXT_STYLE, Integer.valueOf(1)),
                                        cb_2.a(l_2.a, cb_2.a(d_2.TEXT_COLOR, n_2.a),
                                                cb_2.a(d_2.TEXT_COLOR, com.google.android.libraries.navigation.internal.bh.j_2.a(
                                                        com.google.android.libraries.navigation.internal.tj.a_2.a(com.google.android.libraries.navigation.internal.q.b_2.G),
                                                        com.google.android.libraries.navigation.internal.tj.a_2.a(com.google.android.libraries.navigation.internal.q.b_2.y)))),
                                        cb_2.a(d_2.IMPORTANT_FOR_ACCESSIBILITY, Integer.valueOf(2)),
                                        cb_2.a(d_2.TEXT, q_2.a)
                                })
                        })
                })
        });
    }

    /**
     * Builds the content description by joining string resource hr.i_2.aT and a plural form with
     * one space, then formatting the joined text with model.n() as its only argument. The plural
     * resource id is m() and the count that picks the form is o(), so n() is only formatted in.
     * Because the whole text is the format pattern, any '%' in either part is read as a specifier,
     * and a specifier with no matching argument makes String.format throw. Both lambdas in a()
     * call this, one for the group and one for its child.
     */
    private static CharSequence b(com.google.android.libraries.navigation.internal.jf.f_2 model, Context context) {
        String string = context.getResources().getString(com.google.android.libraries.navigation.internal.hr.i_2.aT);
        String quantityString = context.getResources().getQuantityString(model.m().intValue(), model.o().intValue());
        // The capacity is the exact joined length (string, space, plural), so the builder never
        // grows.
        StringBuilder sb = new StringBuilder(string.length() + 1 + quantityString.length());
        sb.append(string);
        sb.append(" ");
        sb.append(quantityString);
        return String.format(sb.toString(), model.n());
    }

    /**
     * Pairs two ay.c_2 results on the same dimension taken from source: c_2.a with the opaque a()
     * color and c_2.b with the opaque b() color. source.a(model) is evaluated twice and cast to
     * ah_2, so the source must yield an ah_2 for this model.
     */
    static final com.google.android.libraries.navigation.internal.tj.z_2 c(cy source, com.google.android.libraries.navigation.internal.jf.f_2 model) {
        return com.google.android.libraries.navigation.internal.bh.j_2.a(
                com.google.android.libraries.navigation.internal.ay.c_2.a((com.google.android.libraries.navigation.internal.tj.ah_2) source.a(model),
                        com.google.android.libraries.navigation.internal.tj.u_2.a(model.a().intValue() | 0xff000000)),
                com.google.android.libraries.navigation.internal.ay.c_2.b((com.google.android.libraries.navigation.internal.tj.ah_2) source.a(model),
                        com.google.android.libraries.navigation.internal.tj.u_2.a(model.b().intValue() | 0xff000000)));
    }

    /**
     * Has the same shape as c(cy, model) but uses the e() and f() colors.
     */
    static final com.google.android.libraries.navigation.internal.tj.z_2 d(cy source, com.google.android.libraries.navigation.internal.jf.f_2 model) {
        return com.google.android.libraries.navigation.internal.bh.j_2.a(
                com.google.android.libraries.navigation.internal.ay.c_2.a((com.google.android.libraries.navigation.internal.tj.ah_2) source.a(model),
                        com.google.android.libraries.navigation.internal.tj.u_2.a(model.e().intValue() | 0xff000000)),
                com.google.android.libraries.navigation.internal.ay.c_2.b((com.google.android.libraries.navigation.internal.tj.ah_2) source.a(model),
                        com.google.android.libraries.navigation.internal.tj.u_2.a(model.f().intValue() | 0xff000000)));
    }

    /**
     * Returns o (13) when k() holds, else p (11).
     */
    static final com.google.android.libraries.navigation.internal.tj.ah_2 b(com.google.android.libraries.navigation.internal.jf.f_2 model) {
        return model.k() ? o : p;
    }

    /**
     * Works like c(cy, model) without colors: c_2.a and c_2.b each get only the source dimension.
     */
    static final Object b(cy source, com.google.android.libraries.navigation.internal.jf.f_2 model) {
        return com.google.android.libraries.navigation.internal.bh.j_2.a(
                com.google.android.libraries.navigation.internal.ay.c_2.a((com.google.android.libraries.navigation.internal.tj.ah_2) source.a(model)),
                com.google.android.libraries.navigation.internal.ay.c_2.b((com.google.android.libraries.navigation.internal.tj.ah_2) source.a(model)));
    }

    /**
     * Assembles the root background from four BACKGROUND bindings, each wrapping source in r_2,
     * u_2, t_2 or w_2. It nests them with cb_2.a under the conditions v_2.a, x_2.a, aa_2.a
     * (model.r()), z_2.a and ac_2.a. The t_2 and w_2 binding objects are shared, each appearing in
     * two branches.
     */
    private static com.google.android.libraries.navigation.internal.te.z_2<com.google.android.libraries.navigation.internal.jf.f_2> a(
            cy<com.google.android.libraries.navigation.internal.jf.f_2, com.google.android.libraries.navigation.internal.tj.b_2> source) {
        r_2 gradientFn = new r_2(source);
        com.google.android.libraries.navigation.internal.te.z_2 gradientBackground = cb_2.a(d_2.BACKGROUND, gradientFn);
        com.google.android.libraries.navigation.internal.te.z_2 primaryBackground = cb_2.a(d_2.BACKGROUND, new u_2(source));
        com.google.android.libraries.navigation.internal.te.z_2 secondaryBackground = cb_2.a(d_2.BACKGROUND, new t_2(source));
        com.google.android.libraries.navigation.internal.te.z_2 tertiaryBackground = cb_2.a(d_2.BACKGROUND, new w_2(source));
        return cb_2.a(v_2.a,
                cb_2.a(x_2.a, cb_2.a(aa_2.a, gradientBackground, cb_2.a(z_2.a, primaryBackground, secondaryBackground)), tertiaryBackground),
                cb_2.a(ac_2.a, secondaryBackground, tertiaryBackground));
    }

    /**
     * Returns y (8) when k() holds, else z (6).
     */
    static final Object a(com.google.android.libraries.navigation.internal.jf.f_2 model) {
        return model.k() ? y : z;
    }

    /**
     * Passes dw.b_2.a two equal but separately built pairs, each made of the aq.b_2.D resource
     * color with color h, then a zero dimension and the dimension that source yields for the
     * model.
     */
    static final Object a(cy source, com.google.android.libraries.navigation.internal.jf.f_2 model) {
        return com.google.android.libraries.navigation.internal.dw.b_2.a(
                com.google.android.libraries.navigation.internal.bh.j_2.a(
                        com.google.android.libraries.navigation.internal.tj.a_2.a(com.google.android.libraries.navigation.internal.aq.b_2.D), h),
                com.google.android.libraries.navigation.internal.bh.j_2.a(
                        com.google.android.libraries.navigation.internal.tj.a_2.a(com.google.android.libraries.navigation.internal.aq.b_2.D), h),
                com.google.android.libraries.navigation.internal.tj.b_2.a(0.0d),
                (com.google.android.libraries.navigation.internal.tj.ah_2) source.a(model));
    }

    /**
     * Returns a (60) when k() holds, else b (55).
     */
    static final Object k(com.google.android.libraries.navigation.internal.jf.f_2 model) {
        return model.k() ? a : b;
    }

    /**
     * Unboxes and reboxes r(), so a null r() throws NullPointerException rather than passing null
     * on.
     */
    static final Boolean m(com.google.android.libraries.navigation.internal.jf.f_2 model) {
        return model.r().booleanValue();
    }

    /**
     * Unboxes and reboxes s(), so a null s() throws NullPointerException rather than passing null
     * on.
     */
    static final Boolean p(com.google.android.libraries.navigation.internal.jf.f_2 model) {
        return model.s().booleanValue();
    }

    /**
     * Gives package-level access to the private s(model) color choice.
     */
    static final com.google.android.libraries.navigation.internal.tj.r_2 r(com.google.android.libraries.navigation.internal.jf.f_2 model) {
        return s(model);
    }
}
