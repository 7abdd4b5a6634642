/*
 * Builds geometry for one tile's label sources and passes it on with the tile state in a single
 * call at the end. Each entry in source.b is sorted by bit 0 of its flags into flagged or
 * unflagged, and a boolean extension sends it to either a primary or an alternate set of buffer
 * lists. The style manager turns each entry into a style index, or rejects it. That index is
 * packed with two level-scaled values and appended to the chosen buffers.
 */
package com.google.android.libraries.navigation.internal.gk;

import com.google.android.apps.gmm.renderer.al_2;
import com.google.android.apps.gmm.renderer.df_2;
import com.google.android.apps.gmm.renderer.q_2;
import com.google.android.apps.gmm.renderer.u_2;
import com.google.android.libraries.navigation.internal.aec.ab_2;
import com.google.android.libraries.navigation.internal.aec.cq;
import com.google.android.libraries.navigation.internal.aec.dd_2;
import com.google.android.libraries.navigation.internal.aec.de_2;
import com.google.android.libraries.navigation.internal.proto2.av;
import com.google.android.libraries.navigation.internal.indoor.ak_2;
import com.google.android.libraries.navigation.internal.indoor.an_2;
import com.google.android.libraries.navigation.internal.indoor.bl_2;
import com.google.android.libraries.navigation.internal.indoor.bn_2;
import com.google.android.libraries.navigation.internal.support.n_2;
import com.google.android.libraries.navigation.internal.support.w_2;

import java.util.ArrayList;
import java.util.List;

public final class c_2 {
    /**
     * Does nothing when source is null or when both draw flags are false. Otherwise it finishes by
     * calling q_2.a once, even if no entry added geometry.
     */
    public static void a(final de_2 source, final bn_2 tile, final boolean drawUnflagged, final boolean drawFlagged, final u_2 context, final m_2 styleManager, final List<al_2> list, final df_2 labelCursor) {
        if (source != null) {
            if (drawUnflagged || drawFlagged) {
                // The tile's level feeds the style key, both scaled values and the final call.
                final int level = tile.a.a;
                final ArrayList<n_2> intBuffers = new ArrayList<n_2>();
                final ArrayList<w_2> shortBuilders = new ArrayList<w_2>();
                final ArrayList<n_2> altIntBuffers = new ArrayList<n_2>();
                final ArrayList<w_2> altShortBuilders = new ArrayList<w_2>();
                // Each of the two list sets starts with one int buffer (8192) and one short
                // builder (2048). Primary and alternate geometry never share buffers.
                final n_2 intBuffer = new n_2(8192);
                final w_2 shortArrayBuilder = new w_2(2048);
                intBuffers.add(intBuffer);
                shortBuilders.add(shortArrayBuilder);
                final n_2 intBuffer2 = new n_2(8192);
                final w_2 shortArrayBuilder2 = new w_2(2048);
                altIntBuffers.add(intBuffer2);
                altShortBuilders.add(shortArrayBuilder2);
                for (final dd_2 labelSource : source.b) {
                    // Only the lowest bit counts, so a flags value of 3 is flagged and a value of
                    // 2 is not.
                    final boolean flagged = (labelSource.a & 0x1) != 0x0;
                    // A set boolean extension routes the feature to the alternate buffers.
                    final av.f_2 fieldKey = ab_2.ab;
                    final av.f_2 extension = av.a(fieldKey);
                    labelSource.a(extension);
                    boolean alternate;
                    // If the extension field is absent, alternate is false. If it is present but
                    // its stored value is null, the extension's default b is used.
                    if (labelSource.B.a(extension.d)) {
                        final av.f_2 extension2 = av.a(fieldKey);
                        labelSource.a(extension2);
                        final Object value = labelSource.B.b(extension2.d);
                        alternate = (Boolean) (value == null ? extension2.b : extension2.a(value));
                    }
                    else {
                        alternate = false;
                    }
                    // Flagged entries are kept only when drawFlagged is set, and unflagged ones
                    // only when drawUnflagged is set. Entries that fail this test add nothing.
                    if (flagged ? drawFlagged : drawUnflagged) {
                        final m_2.b_2 pointKey = m_2.a(an_2.c().a(labelSource).a(), flagged, level);
                        m_2.a_2 styleResult;
                        if (alternate) {
                            styleResult = styleManager.d(pointKey);
                        }
                        else {
                            styleResult = styleManager.c(pointKey);
                        }
                        // A FAILURE result skips the entry before any index is read or geometry is
                        // added.
                        if (styleResult == m_2.a_2.FAILURE) {
                            continue;
                        }
                        // The index is read with the same accessor pair (b for alternate, a for
                        // primary) that matched the earlier lookup.
                        int styleIndex;
                        if (alternate) {
                            styleIndex = (int)styleManager.b(pointKey);
                        }
                        else {
                            styleIndex = (int)styleManager.a(pointKey);
                        }
                        // Both level-dependent values are multiplied by 4 and truncated, so 2.6
                        // becomes 10.4 and then the byte 10.
                        final int packedStyle = com.google.android.libraries.navigation.internal.ob.q_2.a(styleIndex, 0, (byte)(int)(ak_2.c(level, labelSource.d) * 4.0f), (byte)(int)(ak_2.d(level, labelSource.e) * 4.0f));
                        if (flagged) {
                            cq shape;
                            // A flagged entry without a shape uses cq.f instead.
                            if ((shape = labelSource.c) == null) {
                                shape = cq.f;
                            }
                            q_2.a(shape, tile.e, tile.f, packedStyle, alternate ? altIntBuffers : intBuffers, alternate ? altShortBuilders : shortBuilders);
                        }
                        else {
                            q_2.a(labelSource.b, tile.e, tile.f, packedStyle, alternate ? altIntBuffers : intBuffers, alternate ? altShortBuilders : shortBuilders);
                        }
                    }
                }
                // Hands the tile state's b and c, the level and all four lists to q_2.a, along
                // with context, list and labelCursor.
                final bl_2 tileState = tile.a;
                q_2.a(tileState.b, tileState.c, level, intBuffers, shortBuilders, altIntBuffers, altShortBuilders, context, list, labelCursor);
            }
        }
    }
}
