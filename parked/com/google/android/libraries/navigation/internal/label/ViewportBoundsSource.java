package com.google.android.libraries.navigation.internal.label;

import com.google.android.libraries.navigation.internal.feature.FeatureTags;

/** Computes viewport bounds for label culling. */
interface ViewportBoundsSource {
  /**
   * useViewportRect chooses the viewport rectangle over the margined screen bounds.
   */
  ViewportBounds computeBounds(FeatureTags tags, boolean useViewportRect);
}
