/*
 * Base for a path piece between two public, mutable endpoints. Subclasses supply valueAt and
 * pointAt, while length and errorBetween divide raw CameraPosition2 results by start.scale(), and
 * projectionLength multiplies projectionDistance by length().
 */
package com.google.android.libraries.navigation.internal.location;

import com.google.android.apps.gmm.map.api.model.CameraPosition2;

abstract class Segment {
  public CameraPosition2 start;
  public CameraPosition2 end;

  Segment(CameraPosition2 start, CameraPosition2 end) {
    this.start = start;
    this.end = end;
  }

  abstract double valueAt(double arcLength);

  abstract void pointAt(double arcLength, CameraPosition2 dest);

  public final double length() {
    return start.distanceTo(end) / start.scale();
  }

  public final double errorBetween(CameraPosition2 point, CameraPosition2 projection) {
    return CameraPosition2.squaredError(start, end, point, projection) / start.scale();
  }

  public final double projectionLength(CameraPosition2 query) {
    return CameraPosition2.projectionDistance(start, end, query) * length();
  }
}
