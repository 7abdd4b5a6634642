package com.google.android.libraries.navigation.internal.prefetch;

import com.google.android.apps.gmm.map.api.model.CameraPosition2;
import com.google.android.apps.gmm.map.api.model.PathCoords;
import com.google.android.libraries.navigation.internal.cache.LruCache;
import com.google.android.libraries.navigation.internal.checks.Preconditions;
import com.google.android.libraries.navigation.internal.directions3.Guidance;
import com.google.android.libraries.navigation.internal.directions3.GuidanceSegment;
import com.google.android.libraries.navigation.internal.indoor.LineTileIterator;
import com.google.android.libraries.navigation.internal.indoor.TileIterator;
import com.google.android.libraries.navigation.internal.indoor.TileState;
import com.google.android.libraries.navigation.internal.settings3.ConfigProvider;

/**
 * Iterates over the {@link TileState}s that cover the current route, first along its
 * guidance segments and then along the points of its path.
 */
public final class RoutePrefetcher implements TileIterator {

  /**
   * Shared and stateless: its next() always returns null, so setting current to it makes the next
   * call to next() advance into the route instead of ending.
   */
  private static final TileIterator EMPTY_ITERATOR = new EmptyIterator();

  private final int zoom;
  private final int width;
  private final boolean sampled;
  private final boolean smoothCorners;

  private Guidance route;
  private PathCoords path;
  private int segmentIndex;
  private int pointIndex;
  private int lastPosition;

  private TileIterator current = null;
  private int emittedSegments;
  private int visitedPoints;
  private final ConfigProvider settings;
  /**
   * Holds the last 300 distinct tiles returned; next() skips any tile still in it, so overlapping
   * lines don't emit the same tile twice. Only reset() clears it, setRoute() does not.
   */
  private final LruCache<TileState, Boolean> recentlySeen = new LruCache<>(300);

  /**
   * Creates an iterator for a route.
   *
   * @param zoom the zoom level of the iterated tiles
   * @param width the prefetch width, scaled at each position of the route
   * @param sampled ignored; the path points are always walked
   * @param smoothCorners ignored; no path point is skipped
   */
  public RoutePrefetcher(
      int zoom, int width, boolean sampled, boolean smoothCorners, ConfigProvider settings) {
    this.zoom = zoom;
    // Clamped to at least 1, so a zero or negative width still gives a line of tiles.
    this.width = Math.max(width, 1);
    this.sampled = true;
    this.smoothCorners = false;
    this.settings = settings;
  }

  @Override
  public TileState next() {
    // A null from current means that iterator is done, so move on and retry. A null current means
    // the whole route is done.
    while (true) {
      TileIterator iterator = current;
      if (null == iterator) {
        return null;
      }
      TileState next = iterator.next();
      if (null == next) {
        advance();
      } else {
        if (null == recentlySeen.get(next)) {
          recentlySeen.put(next, true);
          return next;
        }
      }
    }
  }

  // Advances current to the next iterator, or clears it if the route is exhausted.
  private synchronized void advance() {
    // With no route, as after reset(), next() keeps returning null until setRoute() is called.
    if (null == route) {
      current = null;
      return;
    }
    Preconditions.checkNotNull(route);
    Preconditions.checkNotNull(path);
    // Every guidance segment is emitted before any path point, each as a line of tiles at twice
    // its scaled width.
    if (segmentIndex < route.segments.length) {
      GuidanceSegment segment = route.segments[segmentIndex++];
      CameraPosition2 position = segment.position;
      current = LineTileIterator.create(position, zoom, widthOf(position) * 2);
      emittedSegments++;
    } else if (sampled) {
      current = null;
      while (isWithin(pointIndex)) {
        CameraPosition2 position1 = path.pointAt(pointIndex);
        CameraPosition2 position2 = path.pointAt(pointIndex + 1);
        double start = route.pointOffsets[pointIndex];
        double end = route.pointOffsets[pointIndex + 1];
        double distance1 = route.remainingAt(start);
        double distance2 = route.remainingAt(end);
        double distance = distance1 - distance2;
        // Advanced before the line is built, so the following advance() starts at the next pair.
        pointIndex++;
        visitedPoints++;
        if (smoothCorners && distance1 >= 0 && distance2 >= 0 && distance > 0 &&
            (end - start) / distance > 15) {
          continue;
        }
        current = new LineTileIterator(position1, position2, zoom, widthOf(position1) * 2);
        break;
      }
    } else {
      current = null;
    }
  }

  public synchronized void setRoute(Guidance route) {
    this.route = route;
    this.path = route.path;
    segmentIndex = 0;
    pointIndex = 0;
    lastPosition = 0;
    // EMPTY_ITERATOR rather than null, so the first next() advances into the new route.
    current = EMPTY_ITERATOR;
  }

  public synchronized void reset() {
    this.path = null;
    this.route = null;
    this.segmentIndex = 0;
    this.pointIndex = 0;
    this.lastPosition = 0;
    this.current = EMPTY_ITERATOR;
    recentlySeen.clear();
  }

  // Moves the prefetch position to the given segment and path point.
  public synchronized void seek(GuidanceSegment segment, int point) {
    // Moving to the same or a later segment restarts from there. Otherwise a later point restarts
    // from that point. Otherwise, if iteration had ended and the position moved forward, it
    // resumes so isWithin can admit more points.
    if (this.segmentIndex <= segment.index) {
      this.current = EMPTY_ITERATOR;
      this.segmentIndex = segment.index;
      this.pointIndex = point;
    } else if (this.pointIndex <= point) {
      this.current = EMPTY_ITERATOR;
      this.pointIndex = point;
    } else if (null == this.current && this.lastPosition < point) {
      this.current = EMPTY_ITERATOR;
    }
    // Always recorded, because isWithin measures distances from it.
    this.lastPosition = point;
  }

  // Returns true if the point after the given index is within the prefetch distance of the last
  // position.
  private synchronized boolean isWithin(int index) {
    Preconditions.checkNotNull(route);
    Preconditions.checkNotNull(path);
    // coords holds two values per point. For example, 10 values are 5 points, so the last pair
    // starts at index 3.
    if (index + 1 < path.coords.length / 2) {
      // The pair starting at the last position is always included, whatever its length.
      if (index == lastPosition) {
        return true;
      }
      CameraPosition2 position = path.pointAt(index + 1);
      // The distance setting is multiplied by 1000 and then scaled. For example, 2 at a scale of
      // 1.0 gives 2000, which is compared with the cumulativeDistances difference.
      int widthInKm = scale(settings.parameters().prefetchDistanceKm() * 1000, position);
      return route.cumulativeDistances[index + 1] - route.cumulativeDistances[lastPosition]
          <= widthInKm;
    }
    return false;
  }

  // Returns the prefetch width for the given position.
  private int widthOf(CameraPosition2 position) {
    return scale(width, position);
  }

  // Scales the given value by the position's scale factor.
  private static int scale(int value, CameraPosition2 position) {
    // Rounded to the nearest integer. For example, 3 at a scale of 1.5 is 4.5, which gives 5.
    return (int) Math.round(value * position.scaleFactor());
  }

}
