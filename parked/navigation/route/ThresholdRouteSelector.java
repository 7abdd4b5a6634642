/*
 * Decides whether to accept an updated route progress by asking a scorer for a threshold match on
 * the current step. A match is kept only when it differs from the last accepted one and lies at
 * least as far as the step progress distance. A change of route object forces a global navigation
 * reset before scoring, and the accepted match's text replaces the step name in the settings this
 * selector returns.
 */
package navigation.route;

import scoring.RouteScorer;

import com.ixtatix.maps.navigation.v5.navigation.NavigationHelper;

import progress.RouteProgress;

import directions.DirectionsRoute;
import directions.RouteStep;
import directions.ThresholdMatch;

import settings.RouteSettings;

/**
 * Selector that accepts a route progress when the scorer finds a new threshold match
 * at least as far as the current step distance.
 */
public class ThresholdRouteSelector extends AbstractRouteSelector {

  private RouteScorer scorer = new RouteScorer();
  // last accepted result
  private ThresholdMatch currentResult;
  //used to determine if we need to reset navigation
  private DirectionsRoute lastLocation;

  ThresholdRouteSelector(ThresholdBuilder builder) {
    super(builder);
  }

  @Override
  public boolean accept(RouteProgress lastProgress, RouteProgress newProgress) {
    // This check also stores the new route, so it must run on every call before scoring; the first
    // call always counts as a change and resets.
    if (hasLocationChanged(newProgress)) {
      resetNavigation(newProgress, true);
    }

    RouteStep currentStep = newProgress.currentLegProgress().currentStep();
    double currentSegmentDistance = newProgress.currentLegProgress().currentStepProgress().distance();
    ThresholdMatch newResult = scorer.findThresholdMatch(currentStep, currentSegmentDistance);
    // Example: a step distance of 40 accepts a new match at 50 and rejects one at 30; a match
    // equal to the stored one is rejected.
    if (isBetter(newResult, currentSegmentDistance)) {
      return apply(newProgress, newResult);
    } else {
      return false;
    }
  }

  @Override
  public RouteSettings getSettings() {
    // Builds fresh settings on each call instead of the builder's, and reads currentResult only
    // when getText runs, so later acceptances show up.
    return new RouteSettings() {
      @Override
      public String getText(RouteProgress routeProgress) {
        if (currentResult == null) {
          return routeProgress.currentLegProgress().currentStep().name();
        }
        return currentResult.text();
      }
    };
  }

  private boolean apply(RouteProgress progress, ThresholdMatch result) {
    resetNavigation(progress, false);
    currentResult = result;
    return true;
  }

  private boolean isBetter(ThresholdMatch newResult, double currentSegmentDistance) {
    boolean distanceToCurrentIntersectionChanged = currentResult == null ||
      !currentResult.equals(newResult);
    // A null match is rejected; a null stored result counts as a change.
    boolean resultExists = newResult != null;
    return resultExists && distanceToCurrentIntersectionChanged
      && newResult.distance() >= currentSegmentDistance;
  }

  private boolean hasLocationChanged(RouteProgress newProgress) {
    boolean returnValue = lastLocation == null || !lastLocation.equals(newProgress.directionsRoute());
    lastLocation = newProgress.directionsRoute();
    return returnValue;
  }

  private void resetNavigation(RouteProgress progress, boolean forced) {
    // Only forced resets reach NavigationHelper; progress is not read.
    if (forced) {
      NavigationHelper.reset();
    }
  }

  public static final class ThresholdBuilder extends AbstractBuilder {

    @Override
    public ThresholdRouteSelector build() {
      return new ThresholdRouteSelector(this);
    }
  }
}
