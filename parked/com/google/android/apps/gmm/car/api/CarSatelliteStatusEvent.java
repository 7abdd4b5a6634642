/*
 * Immutable count of satellites the car used in its position fix and satellites it could see.
 */
package com.google.android.apps.gmm.car.api;

import com.google.android.apps.gmm.util.replay.ReplayEventMarker;
import com.google.android.apps.gmm.util.replay.ReplayableEvent;
import com.google.android.libraries.navigation.internal.lq.a;
import com.google.android.libraries.navigation.internal.ty.z;

/** A satellite status event from the car. */
@ReplayEventMarker
@a
@ReplayableEvent
public final class CarSatelliteStatusEvent {
  public final int numUsedInFix;
  public final int numInView;

  /**
   * Arguments are stored as passed; the constructor takes the used-in-fix count first, and no
   * ordering between the two counts or sign check is enforced here.
   */
  public CarSatelliteStatusEvent(int numUsedInFix, int numInView) {
    this.numUsedInFix = numUsedInFix;
    this.numInView = numInView;
  }

  public int getNumInView() {
    return numInView;
  }

  public int getNumUsedInFix() {
    return numUsedInFix;
  }

  @Override
  public String toString() {
    return z.a(this)
        .a("numUsedInFix", numUsedInFix)
        .a("numInView", numInView)
        .toString();
  }
}
