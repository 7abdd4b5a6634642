package com.google.android.libraries.navigation.internal.gz;

import com.google.android.libraries.navigation.internal.camera.m_2;

/** Moves the filtered position to the anchor point, anchored at the bottom. */
final class BottomAnchorDecorator implements m_2 {
  public final com.google.android.apps.gmm.map.api.model.ab_2 anchor =
      new com.google.android.apps.gmm.map.api.model.ab_2();

  /**
   * Copies `anchor` into the given position and sets bottom anchoring. Always returns true.
   */
  @Override
  public final boolean a(com.google.android.libraries.navigation.internal.fc.l_2 anchoredPosition) {
    anchoredPosition.a(anchor);
    anchoredPosition.b = com.google.android.libraries.navigation.internal.aec.a_2.a_3.BOTTOM;
    return true;
  }
}
