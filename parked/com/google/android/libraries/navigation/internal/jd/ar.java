/*
 * Declares a view-binding layout for jf.g_2 snippet data: a start-gravity root with a computed
 * content description and padding, a nested child, and two bold, accessibility-hidden text
 * children. Values that depend on the snippet come from its d(), c() and g() flags through the
 * static helpers here, which small cy singletons (ax, az, ay, ba_2, aw) call per element. The
 * fixed sizes are built once as static fields.
 */
package com.google.android.libraries.navigation.internal.jd;

import android.content.Context;
import android.content.res.Resources;

import com.google.android.libraries.navigation.internal.viewbinding.bj_2;
import com.google.android.libraries.navigation.internal.viewbinding.br;
import com.google.android.libraries.navigation.internal.viewbinding.bs;
import com.google.android.libraries.navigation.internal.viewbinding.cb_2;
import com.google.android.libraries.navigation.internal.viewbinding.d_2;

public final class ar extends bj_2<com.google.android.libraries.navigation.internal.jf.g_2> {
   /**
    * Padding unit for the root when ax.a's flag selects the first padding set; field b (3.0) is
    * the other set's value.
    */
   private static final com.google.android.libraries.navigation.internal.tj.b_2 a = com.google.android.libraries.navigation.internal.tj.b_2.a(2.0);
   private static final com.google.android.libraries.navigation.internal.tj.b_2 b = com.google.android.libraries.navigation.internal.tj.b_2.a(3.0);
   /**
    * c and d pair jf.a_2.a with a two-element array of the 2.0 and 3.0 values respectively; c(g_2)
    * returns c when d() is true, otherwise d, and d also serves as a layout height in c().
    */
   private static final com.google.android.libraries.navigation.internal.tj.ah_2 c = com.google.android.libraries.navigation.internal.tj.e_2.a(
      com.google.android.libraries.navigation.internal.jf.a_2.a,
      com.google.android.libraries.navigation.internal.tj.e_2.a(new com.google.android.libraries.navigation.internal.tj.ah_2[] {a, a}));
   private static final com.google.android.libraries.navigation.internal.tj.ah_2 d = com.google.android.libraries.navigation.internal.tj.e_2.a(
      com.google.android.libraries.navigation.internal.jf.a_2.a,
      com.google.android.libraries.navigation.internal.tj.e_2.a(new com.google.android.libraries.navigation.internal.tj.ah_2[] {b, b}));
   /**
    * e through h (28, 24, 27, 22) are the four results of a(g_2), one for each combination of d()
    * and c().
    */
   private static final com.google.android.libraries.navigation.internal.tj.b_2 e = com.google.android.libraries.navigation.internal.tj.b_2.a(28.0);
   private static final com.google.android.libraries.navigation.internal.tj.b_2 f = com.google.android.libraries.navigation.internal.tj.b_2.a(24.0);
   private static final com.google.android.libraries.navigation.internal.tj.b_2 g = com.google.android.libraries.navigation.internal.tj.b_2.a(27.0);
   private static final com.google.android.libraries.navigation.internal.tj.b_2 h = com.google.android.libraries.navigation.internal.tj.b_2.a(22.0);
   /**
    * Text size of the second text child; k and l are the nonzero results of b(g_2), m is that
    * child's bottom padding.
    */
   private static final com.google.android.libraries.navigation.internal.tj.b_2 i = com.google.android.libraries.navigation.internal.tj.b_2.a(13.0);
   private static final com.google.android.libraries.navigation.internal.tj.b_2 k = com.google.android.libraries.navigation.internal.tj.b_2.a(14.0);
   private static final com.google.android.libraries.navigation.internal.tj.b_2 l = com.google.android.libraries.navigation.internal.tj.b_2.a(2.0);
   private static final com.google.android.libraries.navigation.internal.tj.b_2 m = com.google.android.libraries.navigation.internal.tj.b_2.a(5.0);
   
   /**
    * Root padding on start, top and bottom only (no end padding), one set of 2.0 values and one of
    * 3.0, passed to cb_2.a together with ax.a, which reads d() from the snippet.
    */
   private static com.google.android.libraries.navigation.internal.te.m_2<com.google.android.libraries.navigation.internal.jf.g_2> b() {
      return cb_2.a(
         ax.a, com.google.android.libraries.navigation.internal.te.m_2.a(
            new com.google.android.libraries.navigation.internal.te.l_2[] {
               cb_2.a(d_2.PADDING_START, ar.a),
               cb_2.a(d_2.PADDING_TOP, ar.a),
               cb_2
                  .a(d_2.PADDING_BOTTOM, ar.a)
            }), com.google.android.libraries.navigation.internal.te.m_2.a(
            new com.google.android.libraries.navigation.internal.te.l_2[] {
               cb_2.a(d_2.PADDING_START, ar.b),
               cb_2.a(d_2.PADDING_TOP, ar.b),
               cb_2
                  .a(d_2.PADDING_BOTTOM, ar.b)
            }));
   }
   
   /**
    * Height for the nested child, given to cb_2.a with az.a (reading d()): either -1
    * (MATCH_PARENT) or the value held in field d.
    */
   private static com.google.android.libraries.navigation.internal.te.z_2<com.google.android.libraries.navigation.internal.jf.g_2> c() {
      return cb_2
         .a(
            az.a,
            cb_2.a(d_2.LAYOUT_HEIGHT, -1),
            cb_2.a(d_2.LAYOUT_HEIGHT, d));
   }
   
   @Override
   protected final com.google.android.libraries.navigation.internal.te.i_2<com.google.android.libraries.navigation.internal.jf.g_2> a() {
      return com.google.android.libraries.navigation.internal.ta.j_2
         .e(
            new com.google.android.libraries.navigation.internal.te.l_2[] {
               cb_2.a(d_2.CONTENT_DESCRIPTION,
                  (br<com.google.android.libraries.navigation.internal.jf.g_2, CharSequence>) (snippetData, context) -> b(snippetData, context)),
               cb_2.a(d_2.LAYOUT_GRAVITY, 8388611),
               cb_2.a(d_2.LAYOUT_WIDTH, com.google.android.libraries.navigation.internal.jf.a_2.a),
               cb_2.a(d_2.LAYOUT_HEIGHT, -2),
               ar.b(),
               com.google.android.libraries.navigation.internal.ta.j_2
                  .a(
                     new com.google.android.libraries.navigation.internal.te.l_2[] {
                        cb_2.a(d_2.LAYOUT_WIDTH, ba_2.a),
                        ar.c(),
                        com.google.android.libraries.navigation.internal.ta.j_2
                           .a(new bs[] {bs.a(13, null)}),
                        cb_2.a(d_2.BACKGROUND, ay.a)
                     }), com.google.android.libraries.navigation.internal.ta.j_2
                  .h(
                     new com.google.android.libraries.navigation.internal.te.l_2[] {
                        cb_2.a(d_2.LAYOUT_WIDTH, -2),
                        cb_2.a(d_2.LAYOUT_HEIGHT, -2),
                        com.google.android.libraries.navigation.internal.ta.j_2
                           .a(new bs[] {bs.a(13, null)}),
                        cb_2
                           .a(d_2.PADDING_BOTTOM, bc_2.a),
                        cb_2.a(d_2.TEXT_SIZE, bb_2.a),
                        cb_2.a(d_2.TEXT_STYLE, 1),
                        cb_2
                           .a(
                              d_2.TEXT_COLOR,
                              com.google.android.libraries.navigation.internal.tj.a_2.a(com.google.android.libraries.navigation.internal.q.b_2.G)),
                        cb_2.a(d_2.IMPORTANT_FOR_ACCESSIBILITY, 2),
                        cb_2.a(d_2.TEXT, at.a)
                     }), com.google.android.libraries.navigation.internal.ta.j_2
                  .h(
                     new com.google.android.libraries.navigation.internal.te.l_2[] {
                        com.google.android.libraries.navigation.internal.ta.j_2
                           .c(aw.a),
                        cb_2.a(d_2.LAYOUT_WIDTH, -2),
                        cb_2.a(d_2.LAYOUT_HEIGHT, -2),
                        com.google.android.libraries.navigation.internal.ta.j_2
                           .a(
                              new bs[] {
                                 bs.a(12, null),
                                 bs.a(14, null)
                              }),
                        cb_2.a(d_2.PADDING_BOTTOM, ar.m),
                        cb_2
                           .a(d_2.TEXT_SIZE, ar.i),
                        cb_2.a(d_2.TEXT_STYLE, 1),
                        cb_2
                           .a(
                              d_2.TEXT_COLOR,
                              com.google.android.libraries.navigation.internal.tj.a_2.a(com.google.android.libraries.navigation.internal.q.b_2.G)),
                        cb_2.a(d_2.IMPORTANT_FOR_ACCESSIBILITY, 2),
                        cb_2.a(d_2.TEXT, av.a)
                     })
            });
   }
   
   /**
    * Picks the 2.0-based pair c when d() is true, otherwise the 3.0-based pair d.
    */
   static final Object c(final com.google.android.libraries.navigation.internal.jf.g_2 snippetData) {
      return snippetData.d() ? ar.c : ar.d;
   }
   
   // Appends the pluralized count to the description when a count is present.
   private static CharSequence b(final com.google.android.libraries.navigation.internal.jf.g_2 snippetData, final Context context) {
      // If b() has no value, only the base string is used; otherwise the count is unboxed from
      // b().b() and f() supplies the plurals resource id.
      final Resources resources = context.getResources();
      final String string = resources.getString(com.google.android.libraries.navigation.internal.hr.i_2.aV);
      if (!snippetData.b().a()) {
         return string;
      }
      final String quantityString = resources.getQuantityString(
         snippetData.f().intValue(), ((Integer) snippetData.b().b()).intValue());
      // The base string and the plural template are joined with a space and formatted with the
      // count as the single argument, e.g. base "Stops", template "%d stops", count 3 gives "Stops
      // 3 stops"; the builder is presized to the joined length.
      return String.format(
         new StringBuilder(String.valueOf(string).length() + 1 + String.valueOf(quantityString).length())
            .append(string).append(" ").append(quantityString).toString(), snippetData.b().b());
   }
   
   /**
    * Returns 14.0 when both g() and d() hold, 2.0 when only d() holds, and a fresh 0.0 whenever
    * d() is false.
    */
   static final Object b(final com.google.android.libraries.navigation.internal.jf.g_2 snippetData) {
      if (snippetData.g()) {
         if (snippetData.d()) {
            return ar.k;
         }
         return com.google.android.libraries.navigation.internal.tj.b_2.a(0.0);
      }
      else {
         if (snippetData.d()) {
            return ar.l;
         }
         return com.google.android.libraries.navigation.internal.tj.b_2.a(0.0);
      }
   }
   
   /**
    * Selects by d() then c(): true/true gives 24, true/false 28, false/true 22, false/false 27.
    */
   static final com.google.android.libraries.navigation.internal.tj.ah_2 a(final com.google.android.libraries.navigation.internal.jf.g_2 snippetData) {
      if (snippetData.d()) {
         if (snippetData.c()) {
            return ar.f;
         }
         return ar.e;
      }
      else {
         if (snippetData.c()) {
            return ar.h;
         }
         return ar.g;
      }
   }
   
   /**
    * False only when d() and g() are both true; any other combination gives true.
    */
   static final Boolean e(final com.google.android.libraries.navigation.internal.jf.g_2 snippetData) {
      return !snippetData.d() || !snippetData.g();
   }
   
   /**
    * Returns one pair of hr.b_2 resources combined by bh.j_2.b when d() is true, and a different
    * pair otherwise.
    */
   static final Object d(final com.google.android.libraries.navigation.internal.jf.g_2 snippetData) {
      if (snippetData.d()) {
         return com.google.android.libraries.navigation.internal.bh.j_2.b(
            com.google.android.libraries.navigation.internal.hr.b_2.C, com.google.android.libraries.navigation.internal.hr.b_2.D);
      }
      return com.google.android.libraries.navigation.internal.bh.j_2.b(
         com.google.android.libraries.navigation.internal.hr.b_2.E, com.google.android.libraries.navigation.internal.hr.b_2.F);
   }
}
