/*
 * Chained builder that produces a RouteBannerState; each setter returns the builder. In
 * BannerInfoFactory, newBuilder sets the lanes, visibility and the two spacer labels, then
 * createView sets scope, mode, flags, indices and text before calling build once.
 */
package com.google.android.libraries.navigation.internal.guidance;

import com.google.android.libraries.navigation.internal.aec.ax;
import com.google.android.libraries.navigation.internal.aek.ds;
import com.google.android.libraries.navigation.internal.camera.ar;

/** Builder for {@link RouteBannerState}. */
abstract class RouteBannerBuilder {
  abstract RouteBannerBuilder setScope(BannerScope scope);

  abstract RouteBannerBuilder setMode(BannerMode mode);

  abstract RouteBannerBuilder setSource(BannerSource source);

  abstract RouteBannerBuilder setRouteOpen(boolean show);

  /**
   * createView passes its stale flag here and its disabled flag to setTertiaryOpen.
   */
  abstract RouteBannerBuilder setSecondaryOpen(boolean fill);

  abstract RouteBannerBuilder setTertiaryOpen(boolean show);

  abstract RouteBannerBuilder setStepIndex(int index);

  abstract RouteBannerBuilder setSecondaryIndex(int index);

  abstract RouteBannerBuilder setCompact(boolean compact);

  abstract RouteBannerBuilder setExpanded(boolean expanded);

  abstract RouteBannerBuilder setMuted(boolean muted);

  abstract RouteBannerBuilder setHighlighted(boolean highlighted);

  /** Sets the maneuver; may be null. */
  abstract RouteBannerBuilder setManeuver(ds.d_2 maneuver);

  abstract RouteBannerBuilder setText(String label);

  abstract RouteBannerBuilder setPrimaryLabel(ax label);

  abstract RouteBannerBuilder setSecondaryLabel(ax label);

  /**
   * newBuilder passes fill or disabled here, not the route-open flag.
   */
  abstract RouteBannerBuilder setVisible(boolean visible);

  abstract RouteBannerBuilder setLaneInfo(ar lanes);

  abstract RouteBannerBuilder setSecondaryLane(ar lanes);

  abstract RouteBannerBuilder setTertiaryLane(ar lanes);

  /** Builds the banner state from the builder settings. */
  abstract RouteBannerState build();
}
