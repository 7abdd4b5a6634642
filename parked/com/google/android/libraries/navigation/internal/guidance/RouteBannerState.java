package com.google.android.libraries.navigation.internal.guidance;

import com.google.android.libraries.navigation.internal.aec.ax;
import com.google.android.libraries.navigation.internal.aek.ds;
import com.google.android.libraries.navigation.internal.camera.ar;

/** The data structure used to describe banner content. */
abstract class RouteBannerState {
  abstract BannerScope getScope();

  abstract BannerMode getMode();

  abstract BannerSource getSource();

  abstract int getStepIndex();

  abstract int getSecondaryIndex();

  abstract boolean isCompact();

  abstract boolean isExpanded();

  abstract boolean isMuted();

  abstract boolean isHighlighted();

  /**
   * Set from createView's visible flag; buildLabels uses it to pick between its fixed strings.
   */
  abstract boolean isRouteOpen();

  abstract boolean isSecondaryOpen();

  abstract boolean isTertiaryOpen();

  /** The maneuver, or null if not set. */
  abstract ds.d_2 getManeuver();

  abstract String getText();

  /** The primary lane info, or null if none. */
  abstract ar getLaneInfo();

  abstract ax getPrimaryLabel();

  /** The secondary lane info, or null if none. */
  abstract ar getSecondaryLane();

  abstract ax getSecondaryLabel();

  /** The tertiary lane info, or null if none. */
  abstract ar getTertiaryLane();

  /**
   * This is fill || disabled from newBuilder, and it is passed to the lane and decoration
   * builders.
   */
  abstract boolean isVisible();
}
