/*
 * Represents a straight path piece whose bearing is the same at every distance, with positions
 * interpolated by the fraction of its length travelled.
 */
package com.google.android.libraries.navigation.internal.location;

import com.google.android.apps.gmm.map.api.model.CameraPosition2;
import com.google.android.apps.gmm.map.api.model.GeoMath;

final class LinearSegment extends Segment {
  LinearSegment(CameraPosition2 start, CameraPosition2 end) {
    super(start, end);
  }

  @Override
  public final double valueAt(double arcLength) {
    return GeoMath.bearing(this.start, this.end);
  }

  @Override
  public final void pointAt(double arcLength, CameraPosition2 dest) {
    // A quarter of the length gives t = 0.25; the fraction is passed on unclamped.
    float t = (float) (arcLength / length());
    CameraPosition2.interpolate(this.start, this.end, t, dest);
  }
}
