package com.google.android.libraries.navigation.internal.guidance;

import android.content.res.Configuration;

import com.google.android.libraries.navigation.internal.aav.ea_2;
import com.google.android.libraries.navigation.internal.aec.ax;
import com.google.android.libraries.navigation.internal.camera.ar;

/** Provider to build labels into text and glyph sequences in the callout. */
public interface LayoutProvider {
  /**
   * Callers add the returned elements to a label builder; an empty glyph list is allowed.
   */
  ea_2<ax> layoutBanner(
      Configuration config,
      ar lanes,
      ea_2<String> labels,
      ea_2<RestrictionSpan> glyphs,
      boolean isCompact,
      boolean multiLineEnabled);
}
