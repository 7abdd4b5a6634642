/*
 * Builds this package's images and backgrounds. Static z_2 constants are assembled once in the
 * static initializer. Public factories wrap a generated dot image in a shadowed background.
 * Package-level Drawable builders are the ones e_2 and f_2 call back into when they draw. Colors
 * arrive as pairs through j_2.a, either from ay.a_2 or from the private helpers here, and ae.c_2.a
 * combines them with an ae.d_2 style. Wrapping goes through the private a overloads, which create
 * f_2 for an oval background or e_2 for a rounded rectangle. Both then call the b overloads here
 * to make the ShapeDrawable, whose Paint is set up by the shared a(Context, Paint, ...) helper.
 */
package com.google.android.libraries.navigation.internal.ay;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.graphics.drawable.shapes.RoundRectShape;

import com.google.android.libraries.navigation.internal.nightmode.j_2;
import com.google.android.libraries.navigation.internal.tj.ah_2;
import com.google.android.libraries.navigation.internal.tj.r_2;
import com.google.android.libraries.navigation.internal.tj.z_2;

import java.util.Arrays;

@Deprecated
public final class c_2 {
    /**
     * The static initializer reads these three sizes for j, k, n and o, so they must stay declared
     * above it; Java runs static initializers in text order and would otherwise pass null. q feeds
     * the background stroke width, s is the shadow paired with the q.b_2.j fill, and r is the
     * shadow paired with the q.b_2.Q fill.
     */
    private static final ah_2 q = com.google.android.libraries.navigation.internal.tj.b_2.a(0.8d);
    private static final ah_2 r = com.google.android.libraries.navigation.internal.tj.b_2.a(4.0d);
    private static final ah_2 s = com.google.android.libraries.navigation.internal.tj.b_2.a(2.5d);
    @Deprecated
    public static final z_2 a;
    @Deprecated
    public static final z_2 b;
    @Deprecated
    public static final z_2 c;
    @Deprecated
    public static final z_2 d;
    @Deprecated
    public static final z_2 e;
    @Deprecated
    public static final z_2 f;
    @Deprecated
    public static final z_2 g;
    @Deprecated
    public static final z_2 h;
    @Deprecated
    public static final z_2 i;
    @Deprecated
    public static final z_2 j;
    @Deprecated
    public static final z_2 k;
    @Deprecated
    public static final z_2 l;
    @Deprecated
    public static final z_2 m;
    @Deprecated
    public static final z_2 n;
    @Deprecated
    public static final z_2 o;
    @Deprecated
    public static final z_2 p;

    static {
        // Fields a, c, e and f pass 0 as the second color, while d, g and h pass a real second
        // color; the ae.c_2 style passed with it picks each field's variant.
        int baseColor = com.google.android.libraries.navigation.internal.q.b_2.l;
        com.google.android.libraries.navigation.internal.ae.d_2 defaultStyle = com.google.android.libraries.navigation.internal.ae.c_2.a;
        a = com.google.android.libraries.navigation.internal.ae.c_2.a(baseColor, 0, defaultStyle);
        // b differs from a only in taking its colors as the pair from ay.a_2.g() with null, rather
        // than a single int with 0.
        b = com.google.android.libraries.navigation.internal.ae.c_2.a(a_2.g(), null, defaultStyle);
        com.google.android.libraries.navigation.internal.ae.d_2 altStyle = com.google.android.libraries.navigation.internal.ae.c_2.b;
        c = com.google.android.libraries.navigation.internal.ae.c_2.a(baseColor, 0, altStyle);
        r_2 baseColorPair = a_2.g();
        com.google.android.libraries.navigation.internal.ae.d_2 otherStyle = com.google.android.libraries.navigation.internal.ae.c_2.c;
        com.google.android.libraries.navigation.internal.ae.c_2.a(baseColorPair, null, otherStyle);
        com.google.android.libraries.navigation.internal.ae.c_2.a(l(), null, defaultStyle);
        com.google.android.libraries.navigation.internal.ae.c_2.a(l(), null, otherStyle);
        com.google.android.libraries.navigation.internal.ae.c_2.a(g(), f(), otherStyle);
        int accentColor = com.google.android.libraries.navigation.internal.q.b_2.U;
        com.google.android.libraries.navigation.internal.ae.c_2.a(accentColor, 0, defaultStyle);
        com.google.android.libraries.navigation.internal.ae.c_2.a(d(), null, defaultStyle);
        com.google.android.libraries.navigation.internal.ae.c_2.a(d(), null, otherStyle);
        com.google.android.libraries.navigation.internal.ae.c_2.a(d(), n(), defaultStyle);
        com.google.android.libraries.navigation.internal.ae.c_2.a(m(), null, defaultStyle);
        com.google.android.libraries.navigation.internal.ae.c_2.a(i(), null, defaultStyle);
        int fillColor = com.google.android.libraries.navigation.internal.q.b_2.ac;
        int dotColor = com.google.android.libraries.navigation.internal.q.b_2.aj;
        // d, h and the inner image of j share fill ac with dot aj; d uses the default style, h and
        // j the style from ae.c_2.e.
        d = com.google.android.libraries.navigation.internal.ae.c_2.a(fillColor, dotColor, defaultStyle);
        com.google.android.libraries.navigation.internal.ae.c_2.a(g(), l(), defaultStyle);
        int frameColor = com.google.android.libraries.navigation.internal.q.b_2.F;
        e = com.google.android.libraries.navigation.internal.ae.c_2.a(frameColor, 0, defaultStyle);
        f = com.google.android.libraries.navigation.internal.ae.c_2.a(frameColor, 0, altStyle);
        int frameDotColor = com.google.android.libraries.navigation.internal.q.b_2.ai;
        // e, f and g share frame color F; g adds dot color ai, the same dot color b(ah_2) uses.
        g = com.google.android.libraries.navigation.internal.ae.c_2.a(frameColor, frameDotColor, defaultStyle);
        com.google.android.libraries.navigation.internal.ae.c_2.a(com.google.android.libraries.navigation.internal.q.b_2.ad,
                fillColor, defaultStyle);
        com.google.android.libraries.navigation.internal.ae.c_2.a(i(), a_2.c(), defaultStyle);
        com.google.android.libraries.navigation.internal.ae.c_2.a(fillColor, frameColor, defaultStyle);
        com.google.android.libraries.navigation.internal.ae.c_2.a(g(), k(), defaultStyle);
        com.google.android.libraries.navigation.internal.ae.d_2 layerStyle = com.google.android.libraries.navigation.internal.ae.c_2.e;
        h = com.google.android.libraries.navigation.internal.ae.c_2.a(fillColor, dotColor, layerStyle);
        i = com.google.android.libraries.navigation.internal.ae.c_2.a(g(), l(), layerStyle);
        com.google.android.libraries.navigation.internal.ae.c_2.a(h(), l(), layerStyle);
        // j and k wrap a layered image in an oval f_2 background with shadow s; j fills it with
        // q.b_2.j directly, k with the pair from o().
        j = a(com.google.android.libraries.navigation.internal.ae.c_2.a(fillColor, dotColor, layerStyle),
                com.google.android.libraries.navigation.internal.tj.a_2.a(com.google.android.libraries.navigation.internal.q.b_2.j),
                s);
        k = a(com.google.android.libraries.navigation.internal.ae.c_2.a(g(), l(), layerStyle), o(), s);
        com.google.android.libraries.navigation.internal.ae.c_2.a(accentColor,
                com.google.android.libraries.navigation.internal.q.b_2.X, layerStyle);
        // l and m take both of their colors as pairs from the private helpers.
        l = com.google.android.libraries.navigation.internal.ae.c_2.a(b(), c(), layerStyle);
        m = com.google.android.libraries.navigation.internal.ae.c_2.a(d(), e(), layerStyle);
        z_2 framedDot = com.google.android.libraries.navigation.internal.ae.c_2.a(frameColor, frameDotColor, layerStyle);
        int ovalColor = com.google.android.libraries.navigation.internal.q.b_2.Q;
        // n and o use the oval background with fill Q and the larger shadow r, the same fill and
        // shadow as b(ah_2).
        n = a(framedDot, com.google.android.libraries.navigation.internal.tj.a_2.a(ovalColor), r);
        o = a(com.google.android.libraries.navigation.internal.ae.c_2.a(com.google.android.libraries.navigation.internal.q.b_2.E,
                com.google.android.libraries.navigation.internal.q.b_2.ah, layerStyle),
                com.google.android.libraries.navigation.internal.tj.a_2.a(ovalColor), r);
        // j() and a() here are the zero-argument private helpers, not the field j or the a(ah_2)
        // factory.
        p = com.google.android.libraries.navigation.internal.ae.c_2.a(j(), a(), layerStyle);
        com.google.android.libraries.navigation.internal.ae.c_2.a(com.google.android.libraries.navigation.internal.q.b_2.s,
                com.google.android.libraries.navigation.internal.q.b_2.J, defaultStyle);
    }

    /**
     * Each helper below pairs two color constants through j_2.a, mostly a q.b_2 color with an
     * aq.b_2 color; d() and e() take both colors from aq.b_2, and o() takes both from q.b_2.
     */
    private static final com.google.android.libraries.navigation.internal.bh.a_2 a() {
        return j_2.a(com.google.android.libraries.navigation.internal.q.b_2.R_2,
                com.google.android.libraries.navigation.internal.aq.b_2.L);
    }

    private static final com.google.android.libraries.navigation.internal.bh.a_2 b() {
        return j_2.a(com.google.android.libraries.navigation.internal.q.b_2.U,
                com.google.android.libraries.navigation.internal.aq.b_2.N);
    }

    private static final com.google.android.libraries.navigation.internal.bh.a_2 c() {
        return j_2.a(com.google.android.libraries.navigation.internal.q.b_2.X,
                com.google.android.libraries.navigation.internal.aq.b_2.g);
    }

    private static final com.google.android.libraries.navigation.internal.bh.a_2 d() {
        return j_2.a(com.google.android.libraries.navigation.internal.aq.b_2.g,
                com.google.android.libraries.navigation.internal.aq.b_2.N);
    }

    private static final com.google.android.libraries.navigation.internal.bh.a_2 e() {
        return j_2.a(com.google.android.libraries.navigation.internal.aq.b_2.i,
                com.google.android.libraries.navigation.internal.aq.b_2.g);
    }

    private static final com.google.android.libraries.navigation.internal.bh.a_2 f() {
        return j_2.a(com.google.android.libraries.navigation.internal.q.b_2.B,
                com.google.android.libraries.navigation.internal.aq.b_2.K);
    }

    private static final com.google.android.libraries.navigation.internal.bh.a_2 g() {
        return j_2.a(com.google.android.libraries.navigation.internal.q.b_2.ac,
                com.google.android.libraries.navigation.internal.aq.b_2.E);
    }

    private static final com.google.android.libraries.navigation.internal.bh.a_2 h() {
        return j_2.a(com.google.android.libraries.navigation.internal.q.b_2.ac,
                com.google.android.libraries.navigation.internal.aq.b_2.a);
    }

    private static final com.google.android.libraries.navigation.internal.bh.a_2 i() {
        return j_2.a(com.google.android.libraries.navigation.internal.q.b_2.ad,
                com.google.android.libraries.navigation.internal.aq.b_2.E);
    }

    private static final com.google.android.libraries.navigation.internal.bh.a_2 j() {
        return j_2.a(com.google.android.libraries.navigation.internal.q.b_2.S,
                com.google.android.libraries.navigation.internal.aq.b_2.v);
    }

    private static final com.google.android.libraries.navigation.internal.bh.a_2 k() {
        return j_2.a(com.google.android.libraries.navigation.internal.q.b_2.F,
                com.google.android.libraries.navigation.internal.aq.b_2.p);
    }

    private static final com.google.android.libraries.navigation.internal.bh.a_2 l() {
        return j_2.a(com.google.android.libraries.navigation.internal.q.b_2.aj,
                com.google.android.libraries.navigation.internal.aq.b_2.L);
    }

    private static final com.google.android.libraries.navigation.internal.bh.a_2 m() {
        return j_2.a(com.google.android.libraries.navigation.internal.q.b_2.aa,
                com.google.android.libraries.navigation.internal.aq.b_2.y);
    }

    private static final com.google.android.libraries.navigation.internal.bh.a_2 n() {
        return j_2.a(com.google.android.libraries.navigation.internal.q.b_2.P,
                com.google.android.libraries.navigation.internal.aq.b_2.K);
    }

    private static final com.google.android.libraries.navigation.internal.bh.a_2 o() {
        // Pairs q.b_2.j, the plain fill used by j and the s-shadow factories, with q.b_2.k; k uses
        // this pair as its background fill.
        return j_2.a(com.google.android.libraries.navigation.internal.q.b_2.j,
                com.google.android.libraries.navigation.internal.q.b_2.k);
    }

    @Deprecated
    public static z_2 a(ah_2 radius) {
        // Makes a dot image with dw.b_2.a, using color aj for both colors, a zero size and the
        // given radius. It then frames the dot in an e_2 rounded rectangle filled q.b_2.j with
        // shadow s, and the corner radius is that same radius. Example: radius R gives a
        // background whose eight corner radii all equal R, resolved for the drawing context.
        int dotColor = com.google.android.libraries.navigation.internal.q.b_2.aj;
        return a(com.google.android.libraries.navigation.internal.dw.b_2.a(
                        com.google.android.libraries.navigation.internal.tj.a_2.a(dotColor),
                        com.google.android.libraries.navigation.internal.tj.a_2.a(dotColor),
                        com.google.android.libraries.navigation.internal.tj.b_2.a(0.0d), radius),
                com.google.android.libraries.navigation.internal.tj.a_2.a(com.google.android.libraries.navigation.internal.q.b_2.j),
                radius, s);
    }

    @Deprecated
    public static z_2 b(ah_2 radius) {
        // Same as a(ah_2), but with dot color ai, fill q.b_2.Q and the larger shadow r.
        int dotColor = com.google.android.libraries.navigation.internal.q.b_2.ai;
        return a(com.google.android.libraries.navigation.internal.dw.b_2.a(
                        com.google.android.libraries.navigation.internal.tj.a_2.a(dotColor),
                        com.google.android.libraries.navigation.internal.tj.a_2.a(dotColor),
                        com.google.android.libraries.navigation.internal.tj.b_2.a(0.0d), radius),
                com.google.android.libraries.navigation.internal.tj.a_2.a(com.google.android.libraries.navigation.internal.q.b_2.Q),
                radius, r);
    }

    @Deprecated
    public static z_2 a(ah_2 radius, r_2 color) {
        // Caller-chosen color version of a(ah_2): the color fills both dot colors, and the
        // background stays q.b_2.j with shadow s.
        return a(com.google.android.libraries.navigation.internal.dw.b_2.a(color, color,
                        com.google.android.libraries.navigation.internal.tj.b_2.a(0.0d), radius),
                com.google.android.libraries.navigation.internal.tj.a_2.a(com.google.android.libraries.navigation.internal.q.b_2.j),
                radius, s);
    }

    @Deprecated
    public static z_2 b(ah_2 radius, r_2 color) {
        // Caller-chosen color version of b(ah_2), with fill Q and shadow r.
        return a(com.google.android.libraries.navigation.internal.dw.b_2.a(color, color,
                        com.google.android.libraries.navigation.internal.tj.b_2.a(0.0d), radius),
                com.google.android.libraries.navigation.internal.tj.a_2.a(com.google.android.libraries.navigation.internal.q.b_2.Q),
                radius, r);
    }

    /**
     * Oval wrapper: image, fill and shadow go both into the identity array handed to z_2 and into
     * f_2's fields, which f_2.a(Context) reads when drawing.
     */
    @Deprecated
    private static z_2 a(z_2 image, r_2 fillColor, ah_2 shadowRadius) {
        return new f_2(new Object[]{image, fillColor, shadowRadius}, fillColor, shadowRadius, image);
    }

    @Deprecated
    static Drawable b(Context context, r_2 fillColor, ah_2 cornerRadius, ah_2 shadowRadius) {
        // Rounded-rectangle background for e_2. RoundRectShape takes eight outer radii, an x and y
        // value per corner, so filling all eight with the resolved corner radius gives four equal
        // round corners. The null inset and inner radii leave the shape solid.
        float[] radii = new float[8];
        Arrays.fill(radii, cornerRadius.a(context));
        ShapeDrawable shadowedDrawable = new ShapeDrawable(new RoundRectShape(radii, null, null));
        a(context, shadowedDrawable.getPaint(), fillColor, shadowRadius);
        return shadowedDrawable;
    }

    /**
     * Rounded-rectangle wrapper used by the four public factories; the corners follow the image
     * radius while the shadow comes separately from r or s.
     */
    @Deprecated
    private static z_2 a(z_2 image, r_2 fillColor, ah_2 cornerRadius, ah_2 shadowRadius) {
        return new e_2(new Object[]{image, fillColor, cornerRadius}, fillColor, cornerRadius, shadowRadius, image);
    }

    @Deprecated
    private static void a(Context context, Paint paint, r_2 fillColor, ah_2 shadowRadius) {
        // Shared paint setup for both backgrounds. FILL_AND_STROKE, with a stroke width from
        // tj.e_2.a(q, 2.0f), grows the shape outward by half that width on every side. The shadow
        // has zero x and y offsets, so it spreads evenly around the shape.
        paint.setColor(fillColor.b(context));
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setStrokeWidth(com.google.android.libraries.navigation.internal.tj.e_2.a(q, Float.valueOf(2.0f)).a(context));
        // The shadow reads the paint color set above, so setColor has to run first.
        paint.setShadowLayer(shadowRadius.c(context), 0.0f, 0.0f, paint.getColor());
    }

    @Deprecated
    static Drawable b(Context context, r_2 fillColor, ah_2 shadowRadius) {
        // Oval background for f_2: it uses the same paint setup, then passes the ShapeDrawable to
        // h_2 with an int padding resolved from a 4.0 size for this context.
        ShapeDrawable shadowedDrawable = new ShapeDrawable(new OvalShape());
        a(context, shadowedDrawable.getPaint(), fillColor, shadowRadius);
        int padding = com.google.android.libraries.navigation.internal.tj.b_2.a(4.0d).b(context);
        return new h_2(shadowedDrawable, padding);
    }
}
