package com.google.android.libraries.navigation.internal.location;

import com.google.android.apps.gmm.map.api.model.CameraPosition2;
import com.google.android.libraries.navigation.internal.collect.Iterables;

import java.util.ArrayList;
import java.util.List;

/**
 * A path builder that may contain both straight and curved segments. Provides methods for finding
 * distance projections and points along the path.
 */
public final class PathBuilder {

  private final List<Segment> segments = new ArrayList<>();

  /**
   * End of the last segment added; the next segment starts here.
   */
  private CameraPosition2 cursor;

  public PathBuilder(CameraPosition2 start) {
    this.cursor = start;
  }

  public final PathBuilder lineTo(CameraPosition2 end) {
    LinearSegment segment = new LinearSegment(this.cursor, end);
    segments.add(segment);
    this.cursor = end;
    return this;
  }

  /**
   * Takes the segment with the smallest error and returns the lengths of the segments before it
   * plus the projection along it. On a tie the earlier segment wins, and with no segments the
   * result is 0.
   */
  public final double projectDistance(CameraPosition2 pos) {
    CameraPosition2 projectedPoint = new CameraPosition2();
    double bestError = Float.MAX_VALUE;
    double projectedDistance = 0;
    double totalDistance = 0;
    for (Segment segment : segments) {
      double error = segment.errorBetween(pos, projectedPoint);
      if (error < bestError) {
        bestError = error;
        projectedDistance = totalDistance + segment.projectionLength(pos);
      }
      totalDistance += segment.length();
    }
    return projectedDistance;
  }

  public final PathBuilder curveTo(CameraPosition2 cp, CameraPosition2 end) {
    // Test deviation: see whether the distance from the curve to a mid point approximation
    // of the control point is small enough to approximate the segment with a single quadratic
    // Bezier curve.
    if (deviation(this.cursor, cp, end) < 400) {
      CurvedSegment segment = new CurvedSegment(cursor, cp, end);
      segments.add(segment);
      this.cursor = end;
    } else {
      // Split curve and process recursively
      CameraPosition2 mid = bezierPoint(this.cursor, cp, end, 0.5, null);
      CameraPosition2 v1 = new CameraPosition2();
      CameraPosition2 v2 = new CameraPosition2();
      CameraPosition2.interpolate(this.cursor, cp, 0.5f, v1);
      CameraPosition2.interpolate(cp, end, 0.5f, v2);
      curveTo(v1, mid);
      curveTo(v2, end);
    }
    return this;
  }

  /**
   * Distance approximated control point to quadratic bezier curve mid-point.
   * @param start curve start point
   * @param control control point
   * @param end curve end point
   * @return Linear approximation of error distance (squared)
   */
  private static double deviation(CameraPosition2 start, CameraPosition2 control,
      CameraPosition2 end) {
    // Equals the gap between the chord midpoint (start+end)/2 and the curve point at t = 0.5.
    double dx = 0.25 * start.x + 0.25 * end.x - 0.5 * control.x;
    double dy = 0.25 * start.y + 0.25 * end.y - 0.5 * control.y;
    return dx * dx + dy * dy;
  }

  public final double pointAtDistance(double distance, CameraPosition2 dest) {
    for (int idx = 0; idx < segments.size(); idx++) {
      Segment segment = segments.get(idx);
      if (distance < segment.length()) {
        segment.pointAt(distance, dest);
        return segment.valueAt(distance);
      } else {
        distance -= segment.length();
      }
    }
    // Reached only when distance is at least the total length, and then at least one segment is
    // needed.
    Segment lastSegment = Iterables.getLast(segments);
    lastSegment.pointAt(lastSegment.length(), dest);
    return lastSegment.valueAt(lastSegment.length());
  }

  /** Point of the quadratic Bezier curve at parameter t, written to dest (allocated if null). */
  static CameraPosition2 bezierPoint(CameraPosition2 start, CameraPosition2 control,
      CameraPosition2 end, double t, CameraPosition2 dest) {

    if (dest == null) {
      dest = new CameraPosition2();
    }

    double t2 = t * t;
    double omt = 1 - t;
    double omt2 = omt * omt;

    // The weights sum to 1; at t = 0.5 they are 0.25, 0.5 and 0.25.
    double startWeight = omt2;
    double controlWeight = 2 * t * omt;
    double endWeight = t2;

    dest.setCoordinates(
        (int) (startWeight * start.x + controlWeight * control.x + endWeight * end.x),
        (int) (startWeight * start.y + controlWeight * control.y + endWeight * end.y));
    return dest;
  }
}
