/*
 * Answers r_2 queries by casting owner.a() to dj_2 on each call. a(cameraPosition) goes to its
 * a(cameraPosition), and a() goes to its v(). The cast throws ClassCastException if owner.a() is
 * not a dj_2.
 */
package com.google.android.libraries.navigation.internal.area;

import com.google.android.apps.gmm.map.api.model.ab_2;
import com.google.android.libraries.navigation.internal.ff.r_2;
import com.google.android.libraries.navigation.internal.ff.w_2;

final class ZoomScaleProvider implements r_2 {
  private final ef_2 owner;
  private final w_2 scaleProvider;

  @Override
  public float a(ab_2 cameraPosition) {
    return ((dj_2)owner.a()).a(cameraPosition);
  }

  @Override
  public float a() {
    return ((dj_2)owner.a()).v();
  }

  ZoomScaleProvider(ef_2 owner, w_2 scaleProvider) {
    this.owner = owner;
    this.scaleProvider = scaleProvider;
  }
}
