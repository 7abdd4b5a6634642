/*
 * Supplies the o_2.b_2 factory methods for client-injected areas. It wraps an area with a
 * draw-order batch picked from its label placement, creates a fresh dz, and builds an aq from the
 * host plus the collaborators given at construction. No state is kept between calls, and each call
 * returns a new object.
 */
package com.google.android.libraries.navigation.internal.area;

import android.content.Context;

import com.google.android.apps.gmm.renderer.am_2;
import com.google.android.apps.gmm.renderer.dz;
import com.google.android.libraries.navigation.internal.aec.bq;
import com.google.android.libraries.navigation.internal.ff.w_2;
import com.google.android.libraries.navigation.internal.indoor.ah_2;

final class RenderPassFactory implements o_2.b_2 {
  private final cw host;
  private final am_2 renderer;
  private final com.google.android.libraries.navigation.internal.tq.p_2 taskExecutor;
  private final com.google.android.libraries.navigation.internal.lz.e_2 registry;
  private final w_2 scaleProvider;
  private final Context context;

  @Override
  public o_2.a_2 a(o_2 area, com.google.android.libraries.navigation.internal.fs.j_2 boxPlacement) {
    return new o_2.a_2(area,
      calculateBatch(boxPlacement != null ? boxPlacement.a : ah_2.a_2.DEFAULT));
  }

  @Override
  public dz a() {
    return new dz();
  }

  @Override
  public com.google.android.libraries.navigation.internal.fc.p_2 a(
    com.google.android.libraries.navigation.internal.fc.f_2 motion,
    com.google.android.libraries.navigation.internal.ty.g_2 node,
    com.google.android.apps.gmm.map.api.model.j_2 point, bq batch
  ) {
    // Both the host and its field b are passed on. The screen density is read from the Context's
    // display metrics on every call rather than stored.
    cw cw = host;
    return new aq(cw, cw.b, renderer, taskExecutor, registry, scaleProvider,
            context.getResources().getDisplayMetrics().density, batch, motion, node, point);
  }

  // Picks the draw order of a client area from its label placement mode.
  private static com.google.android.apps.gmm.renderer.aj_2 calculateBatch(ah_2.a_2 labelMode) {
    // The mapping depends on the enum's declaration order. Ordinal 1 draws areas above labels,
    // ordinal 2 above labels and callouts, and ordinal 0 or any later ordinal uses the default
    // client draw order. Reordering the ah_2.a_2 constants changes the result silently.
    switch (labelMode.ordinal()) {
      case 1:
        return com.google.android.apps.gmm.renderer.bx.CLIENT_INJECTED_AREAS_ABOVE_LABELS;
      case 2:
        return com.google.android.apps.gmm.renderer.bx.CLIENT_INJECTED_AREAS_ABOVE_LABELS_AND_CALLOUTS;
      default:
        return com.google.android.apps.gmm.renderer.bt.CLIENT_INJECTED_DRAW_ORDER;
    }
  }

  RenderPassFactory(cw host,
    am_2 renderer, com.google.android.libraries.navigation.internal.tq.p_2 taskExecutor,
    com.google.android.libraries.navigation.internal.lz.e_2 registry,
    w_2 scaleProvider, Context context) {
    this.host = host;
    this.renderer = renderer;
    this.taskExecutor = taskExecutor;
    this.registry = registry;
    this.scaleProvider = scaleProvider;
    this.context = context;
  }
}
