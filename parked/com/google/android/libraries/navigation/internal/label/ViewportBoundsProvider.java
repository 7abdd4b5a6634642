/*
 * Turns the tags' optional viewport rectangle and the screen size into two boxes, which are
 * returned together as a ViewportBounds.
 */
package com.google.android.libraries.navigation.internal.label;

import android.graphics.Rect;
import com.google.android.libraries.navigation.internal.aat.as;
import com.google.android.libraries.navigation.internal.bounds.BoundingBox;
import com.google.android.libraries.navigation.internal.feature.FeatureTags;
import com.google.android.libraries.navigation.internal.feature.Viewport;

/**
 * =======================================================================
 * Computes the culling bounds and the visible bounds for label culling.
 * <p>
 * Without the viewport rectangle, the culling bounds extend the screen by 200
 * horizontally and 100 vertically on each side.
 */
public final class ViewportBoundsProvider implements ViewportBoundsSource {
  @Override
  public final ViewportBounds computeBounds(FeatureTags visibleTags, boolean useViewportRect) {
    Viewport vpBounds = visibleTags.viewport;
    Rect main = vpBounds != null ? as.a(vpBounds).getBounds() : null;
    int rectLeft, rectTop, rectRight, rectBottom;
    // This branch reads the viewport rectangle, so it expects the tags to carry a viewport.
    if (useViewportRect) {
      rectLeft = as.a(main).left;
      rectTop = as.a(main).top;
      rectRight = as.a(main).right;
      rectBottom = as.a(main).bottom;
    } else {
      // Example: a 1080 by 1920 screen gives a culling box from (-200, -100) to (1280, 2020).
      rectLeft = -200;
      rectTop = -100;
      rectRight = visibleTags.getWidth() + 200;
      rectBottom = visibleTags.getHeight() + 100;
    }
    // The second box is the viewport rectangle whenever one exists, regardless of useViewportRect.
    // Otherwise it is the whole screen, from (0, 0) to width by height.
    BoundingBox exclude = main != null
        ? new BoundingBox(main.left, main.top, main.right, main.bottom)
        : new BoundingBox(0.0f, 0.0f, visibleTags.getWidth(), visibleTags.getHeight());
    return new ViewportBounds(new BoundingBox(rectLeft, rectTop, rectRight, rectBottom), exclude);
  }
}
