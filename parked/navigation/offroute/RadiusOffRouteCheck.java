/*
 * Decides whether a location fix is off the route by passing it through gates in order. The fix
 * must be far enough from the last recorded point and not near the upcoming maneuver. Then it must
 * either stay outside a radius around the snapped route point over consecutive checks, or show the
 * remaining step distance growing over consecutive checks. Two bounded histories and the last
 * recorded point persist between calls, so a result depends on the sequence of fixes, not only the
 * current one.
 */
package navigation.offroute;

import navutil.BoundedDeque;
import navutil.GeoDistance;
import navutil.RouteDistance;
import navutil.RouteLog;

import android.location.Location;

import com.mapbox.geojson.LineString;
import com.mapbox.geojson.Point;
import com.ixtatix.maps.navigation.v5.navigation.RouteConfig;

import java.util.List;

import progress.RouteProgress;

import directions.RouteStep;

import geo.GeoMeasure;

import geo.GeoSlicer;

public class RadiusOffRouteCheck extends OffRouteCheck {
    /**
     * Remaining-distance samples in whole meters, bounded at 3 entries, read and written only by
     * movingAwayFromManeuver.
     */
    private BoundedDeque<Integer> movingAwayDistances = new BoundedDeque(3);
    /**
     * Successive distances beyond the off-route radius, bounded at 3 entries; checkOffRouteRadius
     * clears them whenever a fix falls back inside the radius.
     */
    private BoundedDeque<Double> offRouteDistances = new BoundedDeque(3);
    /**
     * While this is null, isNearManeuver returns false, so the maneuver gate never suppresses a
     * result.
     */
    private OffRouteCallback listener;
    /**
     * Set on the first call and on each positive result; isFarFromLastPoint measures every new fix
     * against it.
     */
    private Point lastLocationPoint;

    /**
     * Returns true only after the fix has stayed outside the radius on consecutive calls. The
     * first outside fix is recorded, and later ones are recorded while each distance exceeds the
     * value peek returns. Once three are held, the next outside fix returns true and clears the
     * history. Example with radius 30: distances 40, 45 and 52 are recorded with false results,
     * then a fourth fix at 35 returns true. A fix that is not farther than the peeked value clears
     * the history and restarts the count.
     */
    private boolean checkOffRouteRadius(
            Location location,
            RouteProgress routeProgress,
            BoundedDeque<Double> offRouteDistances,
            RouteConfig routeConfig,
            Point locationPoint) {
        Point snappedPoint = routeProgress.getCurrentLeg().getSnappedPoint();
        double distance = GeoDistance.between(locationPoint, snappedPoint);
        double radius = getOffRouteRadius(location, routeProgress, routeConfig, locationPoint);
        boolean isOffRoute = distance > radius;
        RouteLog.debug("checkOffRouteRadius condition 1");

        if (isOffRoute) {
            boolean isEmpty = offRouteDistances.isEmpty();
            if (isEmpty) {
                RouteLog.debug("checkOffRouteRadius condition 2");
                offRouteDistances.push(distance);
                isOffRoute = false;
            } else {
                int size = offRouteDistances.size();

                // the offset kept growing over the recorded checks
                if (size >= 3) {
                    RouteLog.debug("checkOffRouteRadius condition 3");
                    offRouteDistances.clear();
                } else {
                    double peek = offRouteDistances.peek();

                    if (distance > peek) {
                        RouteLog.debug("checkOffRouteRadius condition 4");
                        offRouteDistances.push(distance);
                    } else {
                        RouteLog.debug("checkOffRouteRadius condition 5");
                        offRouteDistances.clear();
                    }

                    isOffRoute = false;
                }
            }
        } else {
            // Back inside the radius, so the streak starts over.
            offRouteDistances.clear();
        }

        RouteLog.debug("Finally returning 6");
        return isOffRoute;
    }

    /**
     * True when the fix is closer than the configured maneuver radius to the upcoming step; with
     * no listener or no upcoming step it returns false.
     */
    private static boolean isNearManeuver(
            RouteConfig routeConfig,
            OffRouteCallback offRouteListener,
            Point locationPoint,
            RouteStep currentStep) {
        if (offRouteListener == null) {
            return false;
        } else if (currentStep != null) {
            double distance = GeoDistance.toStep(locationPoint, currentStep);
            double routeConstant = routeConfig.getManeuverRadius();
            return distance < routeConstant;
        } else {
            return false;
        }
    }

    /**
     * Takes the larger of the route-derived radius and the fix accuracy scaled by the configured
     * multiplier, so a poor fix widens the tolerance. Example: accuracy 12 m with multiplier 2
     * gives 24 m; if the route radius is 50 m, the result is 50 m.
     */
    private double getOffRouteRadius(
            Location location,
            RouteProgress routeProgress,
            RouteConfig routeConfig,
            Point locationPoint) {
        double msl = RouteDistance.radius(locationPoint, routeProgress);
        double locationRadius = location.getAccuracy() * routeConfig.getAccuracyMultiplier();
        return Math.max(msl, locationRadius);
    }

    private boolean isMovingAwayFromManeuver(
            Location location,
            RouteProgress routeProgress,
            BoundedDeque<Integer> movingAwayDistances,
            Point locationPoint) {

        boolean movingAway = movingAwayFromManeuver(routeProgress, movingAwayDistances, routeProgress.getStepPoints(), locationPoint);

        // A positive result moves the reference point, so isFarFromLastPoint measures the
        // following fixes from here.
        if (movingAway) {
            updateLastPoint(location);
        }
        return movingAway;
    }

    // Tracks the remaining distance to the end of the step; true once it has grown over several checks
    private static boolean movingAwayFromManeuver(
            RouteProgress routeProgress,
            BoundedDeque<Integer> distances,
            List<Point> stepPoints,
            Point locationPoint) {
        // A line needs at least two points, and without an upcoming step there is no maneuver to
        // measure against.
        boolean isNullOrEmptyStepPoints = stepPoints.size() < 2;
        boolean nextStepIsNull = routeProgress.getCurrentLeg().getUpcomingStep() == null;
        if (nextStepIsNull || isNullOrEmptyStepPoints) {
            RouteLog.debug("movingAwayFromManeuver returning false condition 1");
            return false;
        } else {
            LineString stepLineString = LineString.fromLngLats(stepPoints);
            Point arrivalPoint = stepPoints.get(stepPoints.size() - 1);
            // Snaps the fix onto the step line; the slice from that point to the last step point
            // gives the distance still to travel on the step.
            Point snappedPoint = (Point) GeoSlicer.nearestPoint(locationPoint, stepPoints).geometry();
            // At the arrival point the slice would be empty, so no sample is taken.
            if ((snappedPoint != null) && !arrivalPoint.equals(snappedPoint)) {
                double distanceRemaining = GeoMeasure.length(GeoSlicer.slice(snappedPoint, arrivalPoint, stepLineString), "meters");
                boolean isEmpty = distances.isEmpty();
                // Three held samples whose peekLast minus peekFirst is under 50 m give true. The
                // history is left untouched, so later calls keep returning true until it is
                // cleared or the fix reaches the arrival point.
                boolean areWithinRadius = !isEmpty && (distances.peekLast() - distances.peekFirst()) < 50.0D;
                boolean hasBoundaryReached = areWithinRadius && distances.size() >= 3;
                if (hasBoundaryReached) {
                    RouteLog.debug("movingAwayFromManeuver returning true condition 3");
                    return true;
                } else {
                    boolean wentCloser;
                    if (isEmpty) {
                        wentCloser = false;
                        distances.push((int) distanceRemaining);
                    } else {
                        // A sample is kept only when it exceeds peekLast by more than 20 m,
                        // truncated to an int. Example: against 100, a remaining distance of 130.7
                        // is kept as 130, while 115 clears the history.
                        wentCloser = distanceRemaining > distances.peekLast() && distanceRemaining - distances.peekLast() > 20.0D;
                        if (wentCloser) {
                            distances.push((int) distanceRemaining);
                        } else {
                            distances.clear();
                        }
                    }

                    RouteLog.debug("movingAwayFromManeuver returning false condition 4");
                    return false;
                }
            } else {
                RouteLog.debug("movingAwayFromManeuver returning false condition 2");
                return false;
            }
        }
    }

    /**
     * On the first call there is no reference point yet. The fix becomes the reference and
     * distance stays 0.0, so the result is false unless the configured minimum is negative.
     */
    private boolean isFarFromLastPoint(Location location, RouteConfig routeConfig) {
        Point locationPoint = Point.fromLngLat(location.getLongitude(), location.getLatitude());
        Point lastLocationPoint = this.lastLocationPoint;
        double distance = 0.0;
        if (lastLocationPoint != null) {
            distance = GeoMeasure.distance(lastLocationPoint, locationPoint, "meters");
        } else {
            updateLastPoint(location);
        }

        return (distance > routeConfig.getMinOffRouteDistance());
    }

    @Override
    public boolean isOffRoute(Location location, RouteProgress routeProgress, RouteConfig routeConfig) {
        // The gates return early, so both histories change only for fixes that pass the distance
        // and maneuver gates.
        boolean validOffRoute = isFarFromLastPoint(location, routeConfig);

        if (!validOffRoute) {
            RouteLog.debug("validOffRoute false");
            return false;
        }

        Point locationPoint = Point.fromLngLat(location.getLongitude(), location
                .getLatitude());
        RouteStep currentStep = routeProgress.getCurrentLeg().getUpcomingStep();

        boolean nearManeuver = isNearManeuver(routeConfig, listener, locationPoint, currentStep);

        if (nearManeuver) {
            return false;
        } else {
            boolean validOffRouteByRadius = checkOffRouteRadius(location, routeProgress, offRouteDistances, routeConfig, locationPoint);

            RouteLog.debug("checkOffRouteRadius is " + validOffRouteByRadius);
            if (!validOffRouteByRadius) {
                // The moving-away history is sampled only when the radius check returns false.
                validOffRouteByRadius = isMovingAwayFromManeuver(location, routeProgress, movingAwayDistances, locationPoint);
                RouteLog.debug("isMovingAwayFromManeuver is " + validOffRouteByRadius);
            }

            boolean isOffRoute = validOffRouteByRadius;

            // Resetting the reference point means the device must again move the minimum distance
            // before the next positive result.
            if (isOffRoute)
                updateLastPoint(location);

            RouteLog.debug("Finally returning " + isOffRoute);
            return isOffRoute;
        }
    }

    private void updateLastPoint(Location location) {
        lastLocationPoint = Point.fromLngLat(location.getLongitude(), location.getLatitude());
    }

    /**
     * Empties the moving-away samples, so new growing samples must be collected before this path
     * can report true again.
     */
    public void clearMovingAwayHistory() {
        this.movingAwayDistances.clear();
    }

    /**
     * Empties the radius history, so four consecutive outside fixes are needed again before a true
     * result.
     */
    public void clearOffRouteHistory() {
        this.offRouteDistances.clear();
    }

    /**
     * A non-null listener turns on the maneuver-proximity gate in isOffRoute.
     */
    public void setListener(OffRouteCallback listener) {
        this.listener = listener;
    }
}
