/*
 * Describes one clickable list row as a tree of property specs and binds a ds.b_2 model to it.
 * buildLayout fills eight root properties in order: size, background, the UE3 parameter, click and
 * clickable bindings, a leading group with a 24 by 24 image, and a main group with text, list and
 * optional trailing children. Every child that shows model data takes a singleton getter from this
 * package. Each getter casts the model to ds.b_2 and calls one accessor, so every model bound to
 * this row must be that type. a() supplies the default layout, and the a(int, ...) override routes
 * each bound model to bindItem.
 */
package com.google.android.libraries.navigation.internal.rowlayout;

import android.content.Context;

import com.google.android.libraries.navigation.internal.tokens.ad_2;
import com.google.android.libraries.navigation.internal.pq.ao_2;
import com.google.android.libraries.navigation.internal.viewbinding.bj_2;
import com.google.android.libraries.navigation.internal.viewbinding.bs;
import com.google.android.libraries.navigation.internal.viewbinding.cb_2;
import com.google.android.libraries.navigation.internal.viewbinding.cm_2;
import com.google.android.libraries.navigation.internal.viewbinding.d_2;
import com.google.android.libraries.navigation.internal.viewbinding.j_2;
import com.google.android.libraries.navigation.internal.te.i_2;
import com.google.android.libraries.navigation.internal.te.l_2;
import com.google.android.libraries.navigation.internal.tj.ah_2;

public class ActionRowSpec extends bj_2 {
    /**
     * Width of the trailing details view built only when showDetails is true; like every size here
     * it goes through tj.b_2.a.
     */
    private static final ah_2 iconSize = com.google.android.libraries.navigation.internal.tj.b_2.a(88.0d);
    /**
     * Height of that trailing details view.
     */
    private static final ah_2 rowHeight = com.google.android.libraries.navigation.internal.tj.b_2.a(52.0d);
    /**
     * Start margin placed before the trailing details view.
     */
    private static final ah_2 smallMargin = com.google.android.libraries.navigation.internal.tj.b_2.a(8.0d);
    /**
     * Start margin of the 24 by 24 image in the leading group; same value as smallMargin but a
     * separate field, so changing one does not move the other child.
     */
    public static final ah_2 marginStart = com.google.android.libraries.navigation.internal.tj.b_2.a(8.0d);

    @Override // com.google.android.libraries.navigation.internal.ta.bj_2
    public i_2<com.google.android.libraries.navigation.internal.ds.b_2> a() {
        // Default layout: inset is false, so the ay.d_2 paddings are used; showDetails is true, so
        // the trailing view is built (88 wide, 52 high, margin 8); afw.k.S is the UE3 parameter.
        return buildLayout(false, true, false, false, com.google.android.libraries.navigation.internal.afw.k.S);
    }

    // Row with a leading icon, a text column with a nested list, and an optional trailing view.
    public final i_2<com.google.android.libraries.navigation.internal.ds.b_2> buildLayout(boolean inset, boolean showDetails, boolean unusedFlag, boolean otherUnusedFlag, ad_2 ue3Param) {
        // Exactly eight slots, each filled below and handed to j_2.e as is, so adding a root
        // property means growing this size.
        l_2[] properties = new l_2[8];
        properties[0] = cb_2.a(d_2.LAYOUT_WIDTH, -1);
        properties[1] = cb_2.a(d_2.LAYOUT_HEIGHT, -2);
        properties[2] = cb_2.a(d_2.BACKGROUND, com.google.android.libraries.navigation.internal.at.d_2.a());
        // The caller's ue3Param is wrapped anew on each call, so each built layout carries its own
        // Ue3ParamsValue.
        properties[3] = cb_2.a(com.google.android.libraries.navigation.internal.bf.b_2.UE3_PARAMS, new Ue3ParamsValue(ue3Param));
        // Click handling goes through OptionsGetter, which answers with b() of the bound model.
        properties[4] = cb_2.a(d_2.ON_CLICK, com.google.android.libraries.navigation.internal.dx.c_2.a(OptionsGetter.INSTANCE));
        // Clickability is read from the model's a() through ConstantValueGetter, so it can differ
        // per row.
        properties[5] = cb_2.a(d_2.CLICKABLE, ConstantValueGetter.INSTANCE);
        // Leading group: start padding is 16 when inset, otherwise the ay.d_2.a() value; top and
        // bottom padding are 16. Its one child is a 24 by 24 image whose SRC comes from the
        // model's h() via SubtitleGetter.
        properties[6] = j_2.a(new l_2[]{
                j_2.a(new bs[]{bs.a(15, null)}),
                cb_2.a(d_2.PADDING_START, inset ? com.google.android.libraries.navigation.internal.tj.b_2.a(16.0d) : com.google.android.libraries.navigation.internal.ay.d_2.a()),
                cb_2.a(d_2.PADDING_TOP, com.google.android.libraries.navigation.internal.tj.b_2.a(16.0d)),
                cb_2.a(d_2.PADDING_BOTTOM, com.google.android.libraries.navigation.internal.tj.b_2.a(16.0d)),
                j_2.b(new l_2[]{
                        cb_2.a(d_2.LAYOUT_HEIGHT, com.google.android.libraries.navigation.internal.tj.b_2.a(24.0d)),
                        cb_2.a(d_2.LAYOUT_WIDTH, com.google.android.libraries.navigation.internal.tj.b_2.a(24.0d)),
                        cb_2.a(d_2.LAYOUT_MARGIN_START, marginStart),
                        cb_2.a(d_2.SRC, SubtitleGetter.INSTANCE)})});
        // Main group. With inset true the start padding is 72 and end padding 16; with inset
        // false, as a() calls it, ay.d_2.b() and ay.d_2.a() are used. It holds a column with
        // weight 1.0 containing the title text (l(), e(), f()), a second text fed by g() with a
        // nested child also fed by g(), and a list whose adapter is c(0). Next comes l_2.d, then
        // the trailing view when showDetails is true, or another l_2.d otherwise.
        properties[7] = j_2.c(new l_2[]{
                j_2.a(new bs[]{bs.a(15, null)}),
                cb_2.a(d_2.LAYOUT_WIDTH, -1),
                cb_2.a(d_2.LAYOUT_HEIGHT, -2),
                cb_2.a(d_2.PADDING_TOP, com.google.android.libraries.navigation.internal.tj.b_2.a(18.0d)),
                cb_2.a(d_2.PADDING_BOTTOM, com.google.android.libraries.navigation.internal.tj.b_2.a(18.0d)),
                cb_2.a(d_2.PADDING_START, inset ? com.google.android.libraries.navigation.internal.tj.b_2.a(72.0d) : com.google.android.libraries.navigation.internal.ay.d_2.b()),
                cb_2.a(d_2.PADDING_END, inset ? com.google.android.libraries.navigation.internal.tj.b_2.a(16.0d) : com.google.android.libraries.navigation.internal.ay.d_2.a()),
                cb_2.a(d_2.ORIENTATION, 0),
                cb_2.a(d_2.GRAVITY, 16),
                j_2.c(new l_2[]{
                        cb_2.a(d_2.LAYOUT_WEIGHT, Float.valueOf(1.0f)),
                        cb_2.a(d_2.LAYOUT_WIDTH, -2),
                        cb_2.a(d_2.LAYOUT_HEIGHT, -2),
                        cb_2.a(d_2.ORIENTATION, 1),
                        j_2.h(new l_2[]{
                                cb_2.a(d_2.LAYOUT_WIDTH, -2),
                                cb_2.a(d_2.LAYOUT_HEIGHT, -2),
                                cb_2.a(TitleGetter.INSTANCE, com.google.android.libraries.navigation.internal.cv.a_2.c(), com.google.android.libraries.navigation.internal.cv.a_2.a()),
                                com.google.android.libraries.navigation.internal.bd.d_2.a(false),
                                cb_2.a(d_2.TEXT, TextGetter.INSTANCE),
                                cb_2.a(d_2.CONTENT_DESCRIPTION, DescriptionGetter.INSTANCE),
                                cb_2.a(d_2.TEXT_ALIGNMENT, 5)}),
                        j_2.h(cb_2.a(d_2.LAYOUT_WIDTH, -2), cb_2.a(d_2.LAYOUT_HEIGHT, -2), com.google.android.libraries.navigation.internal.cv.a_2.b(), cb_2.a(d_2.TEXT, ImageGetter.INSTANCE), cb_2.a(d_2.TEXT_ALIGNMENT, 5), j_2.c(cb_2.a(IconGetter.INSTANCE))),
                        j_2.c(new l_2[]{
                                cb_2.a(d_2.LAYOUT_HEIGHT, -2),
                                cb_2.a(d_2.ORIENTATION, 1),
                                cb_2.a(d_2.LIST_ADAPTER, c(0))})}),
                l_2.d,
                showDetails ? j_2.b(new com.google.android.libraries.navigation.internal.cu.e_2(), DetailsGetter.INSTANCE, cb_2.a(d_2.LAYOUT_WIDTH, iconSize), cb_2.a(d_2.LAYOUT_HEIGHT, rowHeight), cb_2.a(d_2.LAYOUT_MARGIN_START, smallMargin)) : l_2.d});
        return j_2.e(properties);
    }

    /**
     * Hands target a new cu.a_2 together with the model's i() value; a fresh cu.a_2 is made for
     * every bind.
     */
    private static void bindItem(com.google.android.libraries.navigation.internal.ds.b_2 item, bj_2.a_2 target) {
        target.a(new com.google.android.libraries.navigation.internal.cu.a_2(), item.i());
    }

    /**
     * Bind hook: the model must be a ds.b_2, or the cast throws ClassCastException.
     */
    @Override // com.google.android.libraries.navigation.internal.ta.bj_2
    protected final void a(int position, cm_2 model, Context context, bj_2.a_2 target) {
        bindItem((com.google.android.libraries.navigation.internal.ds.b_2) model, target);
    }

    /**
     * Returns the model's value for the given UE3 parameter by calling item.a(ue3Param).
     */
    static final ao_2 resolveDetails(ad_2 ue3Param, com.google.android.libraries.navigation.internal.ds.b_2 item) {
        return item.a(ue3Param);
    }

    /**
     * Returns the model unchanged, so DetailsGetter gives the trailing view the whole model rather
     * than one field.
     */
    static final com.google.android.libraries.navigation.internal.ds.b_2 identity(com.google.android.libraries.navigation.internal.ds.b_2 item) {
        return item;
    }
}
