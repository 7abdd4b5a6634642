/*
 * Tracks a visible flag that only records real changes, and stop ends the time animator if one is
 * running; both methods lock on the instance.
 */
package com.google.android.libraries.navigation.internal.gz;

import android.animation.TimeAnimator;

final class PulseAnimator implements VisibilityTarget {

  private static final com.google.android.apps.gmm.map.api.model.ab_2 ZERO_POINT =
      new com.google.android.apps.gmm.map.api.model.ab_2();

  private TimeAnimator pulseAnimator;
  private boolean visible;

  @Override
  public final synchronized void setVisible(boolean visible) {
    if (visible == this.visible) {
      return;
    }

    this.visible = visible;
  }

  @Override
  public final synchronized void stop() {
    if (pulseAnimator != null && pulseAnimator.isRunning()) {
      pulseAnimator.end();
    }
  }
}
