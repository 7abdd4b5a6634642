/*
 * Represents a path piece as a quadratic Bezier curve from start to end, bent toward a control
 * point, and answers bearing and position queries by distance along it. Bearing is approximated by
 * interpolating linearly from the start-to-control bearing toward the control-to-end bearing.
 */
package com.google.android.libraries.navigation.internal.location;

import com.google.android.apps.gmm.map.api.model.AngleMath;
import com.google.android.apps.gmm.map.api.model.CameraPosition2;
import com.google.android.apps.gmm.map.api.model.GeoMath;

/**
 * A curved segment in a path, shaped as a quadratic Bezier curve through a control point.
 */
final class CurvedSegment extends Segment {

  private final CameraPosition2 controlPoint;

  CurvedSegment(CameraPosition2 start, CameraPosition2 controlPoint, CameraPosition2 end) {
    super(start, end);
    this.controlPoint = controlPoint;
  }

  @Override
  public final double valueAt(double arcLength) {
    // Clamping keeps the travelled fraction within 0 to 1, so distances past the end return the
    // final bearing.
    arcLength = Math.max(0, Math.min(length(), arcLength));

    // Approximate with linear bearing interpolation
    float startBearing =
        (float) GeoMath.bearing(this.start, this.controlPoint);
    float endBearing =
        (float) GeoMath.bearing(this.controlPoint, this.end);
    double totalBearingAngle = AngleMath.difference(startBearing, endBearing);

    double traveledFraction = arcLength / length();
    return startBearing + traveledFraction * totalBearingAngle;
  }

  @Override
  public final void pointAt(double arcLength, CameraPosition2 dest) {
    // The arc-length fraction is used directly as the Bezier parameter, e.g. half the length gives
    // t = 0.5.
    double t = arcLength / length();
    if (t <= 0) {
      dest.set(this.start);
    } else if (t >= 1) {
      dest.set(this.end);
    } else {
      PathBuilder.bezierPoint(this.start, this.controlPoint, this.end, t, dest);
    }
  }
}
