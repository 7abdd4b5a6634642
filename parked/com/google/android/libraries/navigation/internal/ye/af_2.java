/*
 * Builds the declarative view tree for a ba_2 state: a() composes rule arrays bottom-up into
 * nested containers and returns one root holding a top panel, a content area, a bottom panel, a
 * divider and a footer. The static bu fields are handles that begin a view's rule list, so
 * placement rules and outside code can refer to the same view. The fixed dimensions and paddings
 * are created once in the static block and shared by every call to a(). Several rules are lambdas
 * over (state, context), and d(state, context) is the shared predicate that decides header
 * content, compass offset and content placement.
 */
package com.google.android.libraries.navigation.internal.ye;

import android.content.Context;

import com.google.android.libraries.geo.mapcore.internal.ui.CompassButtonView;
import com.google.android.libraries.navigation.internal.ix.c_2;
import com.google.android.libraries.navigation.internal.viewbinding.cb_2;
import com.google.android.libraries.navigation.internal.tj.ah_2;
import com.google.android.libraries.navigation.internal.tj.x_2;
import com.google.android.libraries.navigation.internal.tj.z_2;

public final class af_2 extends com.google.android.libraries.navigation.internal.ta.bj_2<ba_2> {
    /**
     * Handle for the compass button, passed as the first rule of its rule array in a(). It is
     * public, so code outside this class can refer to the same instance.
     */
    public static final com.google.android.libraries.navigation.internal.ta.bu a = new com.google.android.libraries.navigation.internal.ta.bu();
    /**
     * Handle for the icon container. It is private, so only a() refers to it.
     */
    private static final com.google.android.libraries.navigation.internal.ta.bu i;
    public static final com.google.android.libraries.navigation.internal.ta.bu b;
    public static final com.google.android.libraries.navigation.internal.ta.bu c;
    public static final com.google.android.libraries.navigation.internal.ta.bu d;
    public static final com.google.android.libraries.navigation.internal.ta.bu e;
    /**
     * Handle for the text button inside the button row.
     */
    private static final com.google.android.libraries.navigation.internal.ta.bu k;
    private static final com.google.android.libraries.navigation.internal.ta.bu l;
    public static final com.google.android.libraries.navigation.internal.ta.bu f;
    public static final com.google.android.libraries.navigation.internal.ta.bu g;
    private static final com.google.android.libraries.navigation.internal.ta.bu m;
    public static final com.google.android.libraries.navigation.internal.ta.bu h;
    /**
     * Width and height of the compass button. The same instance is used for both, so the button
     * stays square at 40.
     */
    private static final com.google.android.libraries.navigation.internal.tj.b_2 n;
    /**
     * Top margin of the compass button.
     */
    private static final com.google.android.libraries.navigation.internal.tj.b_2 o;
    /**
     * End margin of the compass button. It has the same value as o, 20, but is a separate
     * instance.
     */
    private static final com.google.android.libraries.navigation.internal.tj.b_2 p;
    /**
     * Fixed height of the text button. Its value, 40, matches n but is a separate instance.
     */
    private static final com.google.android.libraries.navigation.internal.tj.b_2 q;
    /**
     * Height of the divider drawn by dividerPanel.
     */
    private static final com.google.android.libraries.navigation.internal.tj.b_2 r;
    /**
     * Start and end padding, shared by the icon container and the clipped container.
     */
    private static final x_2 s;
    /**
     * Bottom padding, shared by the same two containers that use s.
     */
    private static final x_2 t;
    /**
     * Background value source for the header, taken from as.a.
     */
    private static final com.google.android.libraries.navigation.internal.ta.br<ba_2, z_2> u;

    static {
        new com.google.android.libraries.navigation.internal.ta.bu();
        i = new com.google.android.libraries.navigation.internal.ta.bu();
        b = new com.google.android.libraries.navigation.internal.ta.bu();
        c = new com.google.android.libraries.navigation.internal.ta.bu();
        d = new com.google.android.libraries.navigation.internal.ta.bu();
        e = new com.google.android.libraries.navigation.internal.ta.bu();
        k = new com.google.android.libraries.navigation.internal.ta.bu();
        l = new com.google.android.libraries.navigation.internal.ta.bu();
        f = new com.google.android.libraries.navigation.internal.ta.bu();
        g = new com.google.android.libraries.navigation.internal.ta.bu();
        m = new com.google.android.libraries.navigation.internal.ta.bu();
        h = new com.google.android.libraries.navigation.internal.ta.bu();
        n = com.google.android.libraries.navigation.internal.tj.b_2.a(40.0);
        o = com.google.android.libraries.navigation.internal.tj.b_2.a(20.0);
        p = com.google.android.libraries.navigation.internal.tj.b_2.a(20.0);
        q = com.google.android.libraries.navigation.internal.tj.b_2.a(40.0);
        r = com.google.android.libraries.navigation.internal.tj.b_2.a(5.0);
        s = com.google.android.libraries.navigation.internal.tj.a_2.b(com.google.android.libraries.navigation.internal.q.a_2.b);
        t = com.google.android.libraries.navigation.internal.tj.a_2.b(com.google.android.libraries.navigation.internal.q.a_2.a);
        u = as.a;
    }

    /**
     * Builds leaf rule arrays first and wraps them outward, because placement rules such as
     * bs.b(bottomPanel) and bs.b(anchorPanel) need the panel object already built. The same
     * topPanel, bottomPanel and anchorPanel instances are then placed in the tree and also named
     * by other views' rules. A new tree is built on each call, but every call shares the static
     * dimensions.
     */
    @Override
    protected final com.google.android.libraries.navigation.internal.te.i_2<ba_2> a() {
        com.google.android.libraries.navigation.internal.te.l_2[] headerRules = new com.google.android.libraries.navigation.internal.te.l_2[6];
        headerRules[0] = com.google.android.libraries.navigation.internal.ta.j_2.a(h);
        // -1 and -2 are the values of Android's ViewGroup.LayoutParams MATCH_PARENT and
        // WRAP_CONTENT. The widthProperty and heightProperty locals are reused for every view
        // below.
        Integer matchParent = -1;
        com.google.android.libraries.navigation.internal.ta.d_2 widthProperty = com.google.android.libraries.navigation.internal.ta.d_2.LAYOUT_WIDTH;
        headerRules[1] = cb_2.a(widthProperty, matchParent);
        Integer wrapContent = -2;
        com.google.android.libraries.navigation.internal.ta.d_2 heightProperty = com.google.android.libraries.navigation.internal.ta.d_2.LAYOUT_HEIGHT;
        headerRules[2] = cb_2.a(heightProperty, wrapContent);
        // Top margin taken from is.ay.a. translationY below also returns this value in one case,
        // so the two stay in step.
        ah_2 topMargin = com.google.android.libraries.navigation.internal.is.ay.a;
        com.google.android.libraries.navigation.internal.ta.d_2 marginTopProperty = com.google.android.libraries.navigation.internal.ta.d_2.LAYOUT_MARGIN_TOP;
        headerRules[3] = cb_2.a(marginTopProperty, topMargin);
        // Rule driven by d(state, context), so it is evaluated again for each state and context,
        // not fixed when the tree is built.
        headerRules[4] = com.google.android.libraries.navigation.internal.ta.j_2.b((state, context) -> d(state, context));
        com.google.android.libraries.navigation.internal.ta.br background = af_2.u;
        com.google.android.libraries.navigation.internal.ta.d_2 backgroundProperty = com.google.android.libraries.navigation.internal.ta.d_2.BACKGROUND;
        headerRules[5] = cb_2.a(backgroundProperty, background);
        com.google.android.libraries.navigation.internal.te.i_2 headerLayout = com.google.android.libraries.navigation.internal.ta.j_2.a(headerRules);
        // Top panel with handle b. It is bound through ag_2.a to state.c(), takes placement bs.f()
        // and full width, and contains the header and an is.m_2 child bound by at.a.
        com.google.android.libraries.navigation.internal.te.i_2 topPanel = com.google.android.libraries.navigation.internal.ta.j_2.e(com.google.android.libraries.navigation.internal.ta.j_2.a(b),
                com.google.android.libraries.navigation.internal.ta.j_2.f(ag_2.a),
                com.google.android.libraries.navigation.internal.ta.j_2.a(new com.google.android.libraries.navigation.internal.ta.bs[]{com.google.android.libraries.navigation.internal.ta.bs.f()}),
                cb_2.a(widthProperty, matchParent), cb_2.a(heightProperty, wrapContent), headerLayout,
                com.google.android.libraries.navigation.internal.ta.j_2.a(new com.google.android.libraries.navigation.internal.is.m_2(),
                at.a));
        // Empty full-width panel with handle d and placement bs.g(). column and overlayPanel both
        // place themselves relative to it, so it must be built before them.
        com.google.android.libraries.navigation.internal.te.i_2 anchorPanel = com.google.android.libraries.navigation.internal.ta.j_2.e(com.google.android.libraries.navigation.internal.ta.j_2.a(d),
                com.google.android.libraries.navigation.internal.ta.j_2.a(new com.google.android.libraries.navigation.internal.ta.bs[]{com.google.android.libraries.navigation.internal.ta.bs.g()}),
                cb_2.a(widthProperty, matchParent), cb_2.a(heightProperty, wrapContent));
        // Bottom panel with handle c, bound through av.a. It holds an xf.e_2 child bound by au.a,
        // and the divider and content placement rules name it.
        com.google.android.libraries.navigation.internal.te.i_2 bottomPanel = com.google.android.libraries.navigation.internal.ta.j_2.e(com.google.android.libraries.navigation.internal.ta.j_2.a(c),
                com.google.android.libraries.navigation.internal.ta.j_2.d(av.a),
                com.google.android.libraries.navigation.internal.ta.j_2.a(new com.google.android.libraries.navigation.internal.ta.bs[]{com.google.android.libraries.navigation.internal.ta.bs.g()}),
                cb_2.a(widthProperty, matchParent), cb_2.a(heightProperty, wrapContent),
                com.google.android.libraries.navigation.internal.ta.j_2.a(new com.google.android.libraries.navigation.internal.xf.e_2(),
                au.a));
        // Divider with height r and color d_2.b. It is placed relative to bottomPanel with bs.b,
        // so bottomPanel must exist first.
        com.google.android.libraries.navigation.internal.te.i_2 dividerPanel = com.google.android.libraries.navigation.internal.ta.j_2.a(new com.google.android.libraries.navigation.internal.te.l_2[]{com.google.android.libraries.navigation.internal.ta.j_2.d(ax.a),
                cb_2.a(widthProperty, matchParent), cb_2.a(heightProperty, af_2.r),
                cb_2.a(backgroundProperty, Integer.valueOf(com.google.android.libraries.navigation.internal.q.d_2.b)),
                com.google.android.libraries.navigation.internal.ta.j_2.a(new com.google.android.libraries.navigation.internal.ta.bs[]{com.google.android.libraries.navigation.internal.ta.bs.b(bottomPanel)})});
        // Four slots. Slot 3 is filled only after the compass button rules are complete, through
        // CompassButtonView.a.
        com.google.android.libraries.navigation.internal.te.l_2[] compassFrameRules = new com.google.android.libraries.navigation.internal.te.l_2[4];
        compassFrameRules[0] = com.google.android.libraries.navigation.internal.ta.j_2.d(aw.a);
        compassFrameRules[1] = cb_2.a(widthProperty, matchParent);
        compassFrameRules[2] = cb_2.a(heightProperty, matchParent);
        com.google.android.libraries.navigation.internal.te.l_2[] compassButtonRules = new com.google.android.libraries.navigation.internal.te.l_2[7];
        compassButtonRules[0] = com.google.android.libraries.navigation.internal.ta.j_2.a(af_2.a);
        compassButtonRules[1] = com.google.android.libraries.navigation.internal.ta.j_2.a(new com.google.android.libraries.navigation.internal.ta.bs[]{com.google.android.libraries.navigation.internal.ta.bs.e()});
        com.google.android.libraries.navigation.internal.tj.b_2 buttonSize = af_2.n;
        compassButtonRules[2] = cb_2.a(widthProperty, buttonSize);
        compassButtonRules[3] = cb_2.a(heightProperty, buttonSize);
        compassButtonRules[4] = cb_2.a(marginTopProperty, o);
        com.google.android.libraries.navigation.internal.tj.b_2 marginEnd = af_2.p;
        compassButtonRules[5] = cb_2.a(com.google.android.libraries.navigation.internal.ta.d_2.LAYOUT_MARGIN_END, marginEnd);
        // Vertical offset of the compass. When state.c() is true and d is false, it uses is.ay.a
        // if a(context) holds and is.ay.c otherwise. In every other case it returns 0. Example: c
        // true, q false and a(context) true makes d false, so the offset is ay.a. With q also
        // true, d becomes true and the offset is 0.
        com.google.android.libraries.navigation.internal.ta.cy translationY = com.google.android.libraries.navigation.internal.ta.cx.a((state, context) -> {
            if (state.c() && !d(state, context)) {
                if (a(context)) {
                    return com.google.android.libraries.navigation.internal.is.ay.a;
                }
                return com.google.android.libraries.navigation.internal.is.ay.c;
            }
            return com.google.android.libraries.navigation.internal.tj.b_2.a(0.0);
        });
        compassButtonRules[6] = cb_2.a(com.google.android.libraries.navigation.internal.ta.d_2.TRANSLATION_Y, translationY);
        compassFrameRules[3] = CompassButtonView.a(compassButtonRules);
        com.google.android.libraries.navigation.internal.te.i_2 compassFrame = com.google.android.libraries.navigation.internal.ta.j_2.e(compassFrameRules);
        // Eight slots. The last one, slot 7, takes the nested image built from imageRules.
        com.google.android.libraries.navigation.internal.te.l_2[] iconRules = new com.google.android.libraries.navigation.internal.te.l_2[8];
        iconRules[0] = com.google.android.libraries.navigation.internal.ta.j_2.a(i);
        iconRules[1] = com.google.android.libraries.navigation.internal.ta.j_2.c(ay.a);
        iconRules[2] = cb_2.a(widthProperty, wrapContent);
        iconRules[3] = cb_2.a(heightProperty, wrapContent);
        x_2 horizontalPadding = af_2.s;
        com.google.android.libraries.navigation.internal.ta.d_2 paddingStartProperty = com.google.android.libraries.navigation.internal.ta.d_2.PADDING_START;
        iconRules[4] = cb_2.a(paddingStartProperty, horizontalPadding);
        com.google.android.libraries.navigation.internal.ta.d_2 paddingEndProperty = com.google.android.libraries.navigation.internal.ta.d_2.PADDING_END;
        iconRules[5] = cb_2.a(paddingEndProperty, horizontalPadding);
        x_2 bottomPadding = af_2.t;
        com.google.android.libraries.navigation.internal.ta.d_2 paddingBottomProperty = com.google.android.libraries.navigation.internal.ta.d_2.PADDING_BOTTOM;
        iconRules[6] = cb_2.a(paddingBottomProperty, bottomPadding);
        // The image is bound through bb_2.a, and its fixed source is d_2.p.
        com.google.android.libraries.navigation.internal.te.l_2[] imageRules = new com.google.android.libraries.navigation.internal.te.l_2[4];
        imageRules[0] = com.google.android.libraries.navigation.internal.ta.j_2.c(bb_2.a);
        Integer imageSource = com.google.android.libraries.navigation.internal.q.d_2.p;
        imageRules[1] = cb_2.a(com.google.android.libraries.navigation.internal.ta.d_2.SRC, imageSource);
        imageRules[2] = cb_2.a(widthProperty, wrapContent);
        imageRules[3] = cb_2.a(heightProperty, wrapContent);
        iconRules[7] = com.google.android.libraries.navigation.internal.ta.j_2.b(imageRules);
        com.google.android.libraries.navigation.internal.te.i_2 iconContainer = com.google.android.libraries.navigation.internal.ta.j_2.a(iconRules);
        // Disabling CLIP_CHILDREN and CLIP_TO_PADDING lets the child draw outside this container's
        // padded bounds. The container is bound through aj_2.a, which reads state.h(). Its ih.bp
        // child is bound through ai_2.a, which reads state.i().
        com.google.android.libraries.navigation.internal.te.l_2[] clippedRules = new com.google.android.libraries.navigation.internal.te.l_2[10];
        clippedRules[0] = com.google.android.libraries.navigation.internal.ta.j_2.a(m);
        clippedRules[1] = com.google.android.libraries.navigation.internal.ta.j_2.d(aj_2.a);
        clippedRules[2] = cb_2.a(widthProperty, wrapContent);
        clippedRules[3] = cb_2.a(heightProperty, wrapContent);
        clippedRules[4] = cb_2.a(paddingStartProperty, horizontalPadding);
        clippedRules[5] = cb_2.a(paddingEndProperty, horizontalPadding);
        clippedRules[6] = cb_2.a(paddingBottomProperty, bottomPadding);
        Boolean noClip = Boolean.FALSE;
        clippedRules[7] = cb_2.a(com.google.android.libraries.navigation.internal.ta.d_2.CLIP_CHILDREN, noClip);
        clippedRules[8] = cb_2.a(com.google.android.libraries.navigation.internal.ta.d_2.CLIP_TO_PADDING, noClip);
        clippedRules[9] = com.google.android.libraries.navigation.internal.ta.j_2.b(new com.google.android.libraries.navigation.internal.ih.bp(),
                ai_2.a);
        com.google.android.libraries.navigation.internal.te.i_2 clippedContainer = com.google.android.libraries.navigation.internal.ta.j_2.a(clippedRules);
        // The nesting is button row, then background, then frame, then text button. Each outer
        // array's last slot is filled only after the inner array is complete, from the inside out.
        com.google.android.libraries.navigation.internal.te.l_2[] buttonRowRules = new com.google.android.libraries.navigation.internal.te.l_2[6];
        buttonRowRules[0] = com.google.android.libraries.navigation.internal.ta.j_2.d(al_2.a);
        buttonRowRules[1] = com.google.android.libraries.navigation.internal.ta.j_2.a(l);
        buttonRowRules[2] = cb_2.a(widthProperty, wrapContent);
        buttonRowRules[3] = cb_2.a(heightProperty, wrapContent);
        com.google.android.libraries.navigation.internal.tj.b_2 innerPadding = com.google.android.libraries.navigation.internal.tj.b_2.a(12.0);
        // The same 12 value is used for all four sides of the row's padding.
        buttonRowRules[4] = com.google.android.libraries.navigation.internal.ta.j_2.a(innerPadding, innerPadding, innerPadding, innerPadding);
        com.google.android.libraries.navigation.internal.te.l_2[] buttonBackgroundRules = new com.google.android.libraries.navigation.internal.te.l_2[4];
        buttonBackgroundRules[0] = cb_2.a(widthProperty, wrapContent);
        buttonBackgroundRules[1] = cb_2.a(heightProperty, wrapContent);
        int backgroundColor = com.google.android.libraries.navigation.internal.q.d_2.r;
        // Background combines two values derived from the one color d_2.r, the second also using
        // b_2.K.
        buttonBackgroundRules[2] = cb_2.a(backgroundProperty,
                com.google.android.libraries.navigation.internal.bh.j_2.a(com.google.android.libraries.navigation.internal.tj.a_2.c(backgroundColor),
                com.google.android.libraries.navigation.internal.tj.a_2.a(backgroundColor,
                com.google.android.libraries.navigation.internal.tj.a_2.a(com.google.android.libraries.navigation.internal.q.b_2.K))));
        com.google.android.libraries.navigation.internal.te.l_2[] buttonFrameRules = new com.google.android.libraries.navigation.internal.te.l_2[4];
        buttonFrameRules[0] = cb_2.a(widthProperty, wrapContent);
        buttonFrameRules[1] = cb_2.a(heightProperty, wrapContent);
        // The frame stays transparent, so only the rules on the text button draw its own
        // background.
        Integer transparent = android.R.color.transparent;
        buttonFrameRules[2] = cb_2.a(com.google.android.libraries.navigation.internal.ta.d_2.BACKGROUND_COLOR, transparent);
        // Thirteen slots: handle, size, gravity, padding, text, click, start drawable, two shared
        // style rules and background.
        com.google.android.libraries.navigation.internal.te.l_2[] textButtonRules = new com.google.android.libraries.navigation.internal.te.l_2[13];
        textButtonRules[0] = com.google.android.libraries.navigation.internal.ta.j_2.a(af_2.k);
        textButtonRules[1] = cb_2.a(widthProperty, wrapContent);
        textButtonRules[2] = cb_2.a(heightProperty, q);
        // Gravity.BOTTOM | Gravity.START
        Integer bottomStartGravity = 8388691;
        textButtonRules[3] = cb_2.a(com.google.android.libraries.navigation.internal.ta.d_2.LAYOUT_GRAVITY, bottomStartGravity);
        // Gravity.CENTER_VERTICAL
        Integer centerVerticalGravity = 16;
        textButtonRules[4] = cb_2.a(com.google.android.libraries.navigation.internal.ta.d_2.GRAVITY, centerVerticalGravity);
        // Start padding 6 and end padding 14 make the padding uneven. The start drawable set below
        // sits on the start side.
        textButtonRules[5] = cb_2.a(paddingStartProperty, com.google.android.libraries.navigation.internal.tj.b_2.a(6.0));
        textButtonRules[6] = cb_2.a(paddingEndProperty, com.google.android.libraries.navigation.internal.tj.b_2.a(14.0));
        com.google.android.libraries.navigation.internal.tj.k buttonText = com.google.android.libraries.navigation.internal.tj.a_2.d(com.google.android.libraries.navigation.internal.hr.i_2.aN);
        textButtonRules[7] = cb_2.a(com.google.android.libraries.navigation.internal.ta.d_2.TEXT, buttonText);
        // The click value comes from ak_2.a, which returns state.n().
        com.google.android.libraries.navigation.internal.ta.cy onClick = com.google.android.libraries.navigation.internal.ta.j_2.a(ak_2.a);
        textButtonRules[8] = cb_2.a(com.google.android.libraries.navigation.internal.ta.d_2.ON_CLICK, onClick);
        z_2 startDrawable = com.google.android.libraries.navigation.internal.tj.a_2.c(com.google.android.libraries.navigation.internal.hr.b_2.y);
        textButtonRules[9] = cb_2.a(com.google.android.libraries.navigation.internal.ta.d_2.DRAWABLE_START, startDrawable);
        textButtonRules[10] = com.google.android.libraries.navigation.internal.ay.g_2.g();
        textButtonRules[11] = com.google.android.libraries.navigation.internal.bh.b_2.h();
        textButtonRules[12] = cb_2.a(backgroundProperty, com.google.android.libraries.navigation.internal.ay.g_2.m());
        buttonFrameRules[3] = com.google.android.libraries.navigation.internal.ta.j_2.h(textButtonRules);
        buttonBackgroundRules[3] = com.google.android.libraries.navigation.internal.ta.j_2.a(buttonFrameRules);
        buttonRowRules[5] = com.google.android.libraries.navigation.internal.ta.j_2.a(buttonBackgroundRules);
        com.google.android.libraries.navigation.internal.te.i_2 buttonRow = com.google.android.libraries.navigation.internal.ta.j_2.a(buttonRowRules);
        com.google.android.libraries.navigation.internal.te.i_2 trailingPanel = com.google.android.libraries.navigation.internal.ta.j_2.a(new com.google.android.libraries.navigation.internal.te.l_2[]{com.google.android.libraries.navigation.internal.ta.j_2.a(f),
                cb_2.a(widthProperty, wrapContent), cb_2.a(heightProperty, wrapContent)});
        com.google.android.libraries.navigation.internal.te.l_2[] columnRules = new com.google.android.libraries.navigation.internal.te.l_2[8];
        // 1 is the value of LinearLayout.VERTICAL, so the four children at slots 4 to 7 stack top
        // to bottom in array order.
        Integer verticalOrientation = 1;
        columnRules[0] = cb_2.a(com.google.android.libraries.navigation.internal.ta.d_2.ORIENTATION, verticalOrientation);
        columnRules[1] = cb_2.a(widthProperty, wrapContent);
        columnRules[2] = cb_2.a(heightProperty, wrapContent);
        // Places the column relative to anchorPanel, combined with bs.d().
        columnRules[3] = com.google.android.libraries.navigation.internal.ta.j_2.a(com.google.android.libraries.navigation.internal.ta.bs.b(anchorPanel),
                com.google.android.libraries.navigation.internal.ta.bs.d());
        columnRules[4] = clippedContainer;
        columnRules[5] = iconContainer;
        columnRules[6] = buttonRow;
        columnRules[7] = trailingPanel;
        com.google.android.libraries.navigation.internal.te.i_2 column = com.google.android.libraries.navigation.internal.ta.j_2.c(columnRules);
        // Overlay with handle g, placed relative to anchorPanel with bs.e(). bs.e() is also used
        // on the compass button.
        com.google.android.libraries.navigation.internal.te.i_2 overlayPanel = com.google.android.libraries.navigation.internal.ta.j_2.e(com.google.android.libraries.navigation.internal.ta.j_2.a(g),
                cb_2.a(widthProperty, wrapContent), cb_2.a(heightProperty, wrapContent),
                com.google.android.libraries.navigation.internal.ta.j_2.a(com.google.android.libraries.navigation.internal.ta.bs.b(anchorPanel),
                com.google.android.libraries.navigation.internal.ta.bs.e()));
        // Full-width footer with handle e, bound through an_2.a, with the same bs.g() placement as
        // anchorPanel and bottomPanel.
        com.google.android.libraries.navigation.internal.te.i_2 footerPanel = com.google.android.libraries.navigation.internal.ta.j_2.e(com.google.android.libraries.navigation.internal.ta.j_2.a(e),
                com.google.android.libraries.navigation.internal.ta.j_2.d(an_2.a),
                com.google.android.libraries.navigation.internal.ta.j_2.a(new com.google.android.libraries.navigation.internal.ta.bs[]{com.google.android.libraries.navigation.internal.ta.bs.g()}),
                cb_2.a(widthProperty, matchParent), cb_2.a(heightProperty, wrapContent));
        // Order matters here: compassFrame, anchorPanel, column and overlayPanel are children, and
        // slots 4 to 8 add placement and padding to the content container.
        com.google.android.libraries.navigation.internal.te.l_2[] contentRules = new com.google.android.libraries.navigation.internal.te.l_2[9];
        contentRules[0] = compassFrame;
        contentRules[1] = anchorPanel;
        contentRules[2] = column;
        contentRules[3] = overlayPanel;
        // When d and state.c() both hold, the content is placed with bs.a(topPanel) plus
        // bs.b(bottomPanel). Otherwise it uses bs.f(), the same rule topPanel itself takes, plus
        // bs.b(bottomPanel). Example: q true, a(context) true and c true selects the topPanel
        // form.
        contentRules[4] = cb_2.a((state, context) -> d(state, context) && state.c(),
                com.google.android.libraries.navigation.internal.ta.j_2.a(com.google.android.libraries.navigation.internal.ta.bs.a(topPanel),
                com.google.android.libraries.navigation.internal.ta.bs.b(bottomPanel)),
                com.google.android.libraries.navigation.internal.ta.j_2.a(com.google.android.libraries.navigation.internal.ta.bs.f(),
                com.google.android.libraries.navigation.internal.ta.bs.b(bottomPanel)));
        // Each side's padding comes from its own value source: ap, ao, ar and aq.
        contentRules[5] = cb_2.a(paddingStartProperty, ap.a);
        com.google.android.libraries.navigation.internal.ta.cy paddingTop = ao_2.a;
        contentRules[6] = cb_2.a(com.google.android.libraries.navigation.internal.ta.d_2.PADDING_TOP, paddingTop);
        contentRules[7] = cb_2.a(paddingEndProperty, ar.a);
        contentRules[8] = cb_2.a(paddingBottomProperty, aq.a);
        // Root children in order: topPanel, content, bottomPanel, dividerPanel, footerPanel. These
        // are the instances that the earlier placement rules named.
        return com.google.android.libraries.navigation.internal.ta.j_2.e(topPanel,
                com.google.android.libraries.navigation.internal.ta.j_2.e(contentRules), bottomPanel, dividerPanel, footerPanel);
    }

    /**
     * True when either ai_2.b or ai_2.c holds for the context. d and the translationY lambda both
     * call it.
     */
    private static boolean a(Context context) {
        return com.google.android.libraries.navigation.internal.ta.ai_2.b(context)
                || com.google.android.libraries.navigation.internal.ta.ai_2.c(context);
    }

    /**
     * Returns null when state.p() is null. Otherwise it asks that c_2 for a z_2 using flags false,
     * false, true and state.o().
     */
    static final z_2 a(ba_2 state) {
        c_2 iconSource = state.p();
        if (iconSource != null) {
            return iconSource.a(false, false, true, state.o());
        }
        return null;
    }

    /**
     * The check on state.q() comes first, so a(context) is evaluated only when q is true. When q
     * is false the result is false whatever the context.
     */
    private static boolean d(ba_2 state, Context context) {
        return state.q() && a(context);
    }
}
