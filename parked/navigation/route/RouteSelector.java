/*
 * Decides whether a new route progress is taken up by scoring the current leg's current step
 * against that step's progress distance and comparing the match with the last one it kept.
 * accept() gets the match from the scorer, shouldReplace() judges it, and each accepted match is
 * stored in currentResult, which later calls compare against and getCurrentResult() exposes.
 */
package navigation.route;

import scoring.RouteScorer;

import progress.LegProgress;
import progress.RouteProgress;

import directions.RouteStep;
import directions.StepMatch;

/**
 * Selector that accepts a route progress when the scorer finds a new, far enough match
 * for the current step.
 */
public class RouteSelector extends AbstractRouteSelector {

  private RouteScorer scorer = new RouteScorer();
  // last accepted result
  private StepMatch currentResult;

  RouteSelector(Builder builder) {
    super(builder);
  }

  @Override
  public boolean accept(RouteProgress lastProgress, RouteProgress newProgress) {
    LegProgress routeResult = newProgress.currentLegProgress();

    RouteStep currentStep = routeResult.currentStep();
    double currentSegmentDistance = routeResult.currentStepProgress().distance();
    // The scorer gets the step and the distance from the leg's step progress; a null match is
    // never accepted.
    StepMatch newResult = scorer.findMatch(currentStep, currentSegmentDistance);
    if (shouldReplace(newResult, currentSegmentDistance)) {
      currentResult = newResult;
      return true;
    } else {
      return false;
    }
  }

  public StepMatch getCurrentResult() {
    return currentResult;
  }

  /**
   * Accepts a non-null match when nothing is kept yet, or when it differs from the kept match and
   * its distance is at least the segment distance. With a segment distance of 50, a first match at
   * 10 is accepted; after that, a different match at 60 is accepted and one at 40 is rejected, and
   * a match equal to the kept one is always rejected.
   */
  private boolean shouldReplace(StepMatch newResult, double newSegmentDistance) {
    boolean distanceToCurrentIntersectionChanged = currentResult == null ||
      !currentResult.equals(newResult);
    boolean newResultExists = newResult != null;
    boolean sameIntersection = newResultExists && distanceToCurrentIntersectionChanged;
    boolean segmentDistanceIsFurther = sameIntersection && newResult.distance() >= newSegmentDistance;
    boolean shouldSwapToFinalStepFromTheLastStep = currentResult == null && newResultExists;
    return shouldSwapToFinalStepFromTheLastStep || segmentDistanceIsFurther;
  }

  public static final class Builder extends AbstractBuilder {

    @Override
    public RouteSelector build() {
      return new RouteSelector(this);
    }
  }
}
