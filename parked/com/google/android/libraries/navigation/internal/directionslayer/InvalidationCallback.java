/*
 * Adapts snap notifications for the owning layer's tracker: each snapped bounds is recorded
 * against the guidance held by the source banner mode.
 */
package com.google.android.libraries.navigation.internal.directionslayer;

import com.google.android.libraries.navigation.internal.geometry.Bounds;
import com.google.android.libraries.navigation.internal.guidance.BannerMode;
import com.google.android.libraries.navigation.internal.guidance.SnapListener;

/** Forwards bounds updates to the layer's invalidation tracker. */
final class InvalidationCallback implements SnapListener {

  private final BannerMode source;
  private final DirectionsLayer owner;

  InvalidationCallback(DirectionsLayer owner, BannerMode source) {
    this.owner = owner;
    this.source = source;
  }

  @Override
  public final void onSnapped(Bounds rect) {
    // The tracker is read from the layer on each call, and when it is null the bounds are dropped.
    // A null rect is passed through, which the tracker treats as clearing that item.
    InvalidationTracker tracker = this.owner.invalidationTracker;
    if (tracker != null) {
      tracker.markDirty(this.source.guidance, rect);
    }
  }
}
