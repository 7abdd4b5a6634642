/*
 * Holds the settings for showing a route, and its Builder computes three lists from the other
 * settings before it builds: steps from the waypoints, route type and destination scope; one
 * formatted segment per route entry; and merged waypoints from the filtered waypoints plus transit
 * points of the selected step. Only build sets these lists and then calls buildInternal, so any
 * path that skips build leaves them as they were last set. rebuild goes back through newBuilder
 * and build. travelMode and time call the stored source each time they are read, not once at
 * build.
 */
package com.google.android.libraries.navigation.internal.route;

import com.google.android.apps.gmm.map.api.model.s_2;
import com.google.android.libraries.navigation.internal.aat.cb_2;
import com.google.android.libraries.navigation.internal.aat.ce_2;
import com.google.android.libraries.navigation.internal.aav.du;
import com.google.android.libraries.navigation.internal.aav.dz;
import com.google.android.libraries.navigation.internal.aav.ea_2;
import com.google.android.libraries.navigation.internal.aav.fo_2;
import com.google.android.libraries.navigation.internal.aax.b_2;
import com.google.android.libraries.navigation.internal.aax.z_2;
import com.google.android.libraries.navigation.internal.aek.cf_2;
import com.google.android.libraries.navigation.internal.aek.ct;
import com.google.android.libraries.navigation.internal.aek.cw;
import com.google.android.libraries.navigation.internal.mapstyle.f_2;
import com.google.android.libraries.navigation.internal.mapstyle.h_2;
import com.google.android.libraries.navigation.internal.guidance.i_2;
import com.google.android.libraries.navigation.internal.guidance.j_2;
import com.google.android.libraries.navigation.internal.directions3.ac_2;
import com.google.android.libraries.navigation.internal.directions3.af_2;
import com.google.android.libraries.navigation.internal.directions3.ah_2;
import com.google.android.libraries.navigation.internal.directions3.am_2;
import com.google.android.libraries.navigation.internal.directions3.ap;
import com.google.android.libraries.navigation.internal.directions3.az;
import com.google.android.libraries.navigation.internal.directions3.ba_2;
import com.google.android.libraries.navigation.internal.tq.n_2;
import com.google.android.libraries.navigation.internal.tq.q_2;

/** Configures route display options. */
public abstract class RouteOptions {
  public static final b_2 logger =
      b_2.a("com/google/android/libraries/navigation/internal/de/c");

  /** Which destinations get a marker. */
  public enum DestinationScope {
    /**
     * In buildSteps, NONE returns no steps before the waypoints are even checked;
     * FIRST_DESTINATION keeps input.get(0); FINAL_DESTINATION keeps fo_2.d(input);
     * ALL_DESTINATIONS falls through the switch default and keeps every waypoint.
     */
    NONE,
    FIRST_DESTINATION,
    FINAL_DESTINATION,
    ALL_DESTINATIONS,
  }

  public enum CameraOrientation {
    NORTH_UP,
    DESTINATION_UP,
  }

  /** Returns a builder filled with the default options. */
  public static Builder defaultBuilder() {
    // startIndex starts at 0 while endIndex and selectedIndex start at -1. Formatter, travel
    // options and travel mode source are not set here and are left for the caller; buildSegments
    // calls the formatter once for every route entry. The segments set here are replaced when
    // build runs.
    return new com.google.android.libraries.navigation.internal.de.a_2()
        .setRoute(ah_2.a)
        .setSegments(ea_2.g())
        .setRouteType(q_2.NORMAL)
        .setDestinationScope(DestinationScope.FIRST_DESTINATION)
        .setShowOverview(true)
        .setAvoidTolls(false)
        .setShowTraffic(false)
        .setAvoidHighways(false)
        .setAvoidFerries(false)
        .setLocationVisible(false)
        .setShowMarkers(false)
        .setShowBadges(false)
        .setShowDistance(true)
        .setRerouteEnabled(false)
        .setCameraOrientation(CameraOrientation.NORTH_UP)
        .setShowLabels(false)
        .setStartIndex(0)
        .setEndIndex(-1)
        .setSelectedIndex(-1)
        .setShowAlternatives(true)
        .setWaypoints(ea_2.g())
        .setStops(ea_2.g())
        .setOnComplete((Runnable) null)
        .setWaypoint((ba_2) null)
        .setAnimated(false)
        .setTimeSource(ce_2.a(i_2.TIME))
        .setSnapToRoad(true)
        .setShowSteps(false)
        .setCompact(false)
        .setShowEta(false)
        .setAutoZoom(true);
  }

  public abstract ah_2 route();

  /**
   * Set by build, one entry per element of route().a(), each produced by the formatter.
   */
  public abstract ea_2<h_2> segments();

  abstract f_2 formatter();

  public abstract int startIndex();

  public abstract int endIndex();

  public abstract boolean isShowTraffic();

  public abstract q_2 routeType();

  public abstract am_2 travelOptions();

  public abstract int selectedIndex();

  public abstract boolean isAvoidTolls();

  public abstract boolean isAvoidHighways();

  public abstract boolean isAvoidFerries();

  /**
   * Null unless the caller sets one, since defaultBuilder passes null.
   */
  public abstract Runnable onComplete();

  abstract cb_2<j_2> travelModeSource();

  /**
   * Calls a() on the source on every read, so two reads can differ if the source does.
   */
  public final j_2 travelMode() {
    return travelModeSource().a();
  }

  abstract cb_2<i_2> timeSource();

  public final i_2 time() {
    return timeSource().a();
  }

  public abstract boolean isShowOverview();

  public abstract boolean isRerouteEnabled();

  /**
   * Null by default.
   */
  public abstract ba_2 waypoint();

  public abstract ea_2<s_2> waypoints();

  public abstract boolean isLocationVisible();

  public abstract boolean isShowSteps();

  public abstract boolean isSnapToRoad();

  public abstract boolean isShowMarkers();

  public abstract DestinationScope destinationScope();

  public abstract boolean isAnimated();

  public abstract boolean isShowBadges();

  public abstract boolean isCompact();

  public abstract CameraOrientation cameraOrientation();

  public abstract boolean isShowLabels();

  public abstract boolean isShowDistance();

  public abstract boolean isShowEta();

  public abstract boolean isAutoZoom();

  public abstract boolean isShowAlternatives();

  public abstract ea_2<s_2> stops();

  /** The waypoints computed by {@link Builder#build()}. */
  public abstract ea_2<s_2> mergedWaypoints();

  /**
   * Set by build from buildSteps; empty when the scope is NONE or there are no waypoints.
   */
  public abstract ea_2<n_2> steps();

  protected abstract Builder newBuilder();

  /** Returns a copy with highway avoidance and traffic turned off. */
  public final RouteOptions rebuild() {
    // Because this ends in build, steps, segments and merged waypoints are computed again from the
    // copied inputs instead of being carried over.
    return newBuilder().setAvoidHighways(false).setShowTraffic(false).build();
  }

  public abstract static class Builder {
    public abstract Builder setFormatter(f_2 formatter);

    public abstract Builder setStartIndex(int startIndex);

    public abstract Builder setEndIndex(int endIndex);

    public abstract Builder setShowTraffic(boolean showTraffic);

    public abstract Builder setRouteType(q_2 routeType);

    public abstract Builder setTravelOptions(am_2 travelOptions);

    protected abstract f_2 getFormatter();

    protected abstract q_2 getRouteType();

    public abstract Builder setSelectedIndex(int selectedIndex);

    /**
     * Wraps the fixed mode with ce_2.a, the same way defaultBuilder wraps the time, so the options
     * still read it through a source.
     */
    public final Builder setTravelMode(j_2 travelMode) {
      setTravelModeSource(ce_2.a(travelMode));
      return this;
    }

    public abstract Builder setTravelModeSource(cb_2<j_2> supplier);

    public abstract Builder setShowAlternatives(boolean showAlternatives);

    public abstract Builder setAvoidTolls(boolean avoidTolls);

    public abstract Builder setAvoidHighways(boolean avoidHighways);

    public abstract Builder setOnComplete(Runnable onComplete);

    public abstract Builder setShowOverview(boolean showOverview);

    public abstract Builder setTimeSource(cb_2<i_2> timeSource);

    public abstract Builder setRerouteEnabled(boolean enabled);

    public abstract Builder setCameraOrientation(CameraOrientation cameraOrientation);

    protected abstract ah_2 getRoute();

    protected abstract ea_2<s_2> getWaypoints();

    public abstract Builder setWaypoints(ea_2<s_2> waypoints);

    protected abstract ea_2<s_2> getStops();

    public abstract Builder setStops(ea_2<s_2> stops);

    public abstract Builder setWaypoint(ba_2 waypoint);

    public abstract Builder setAnimated(boolean isAnimated);

    public abstract Builder setLocationVisible(boolean isVisible);

    public abstract Builder setShowMarkers(boolean enabled);

    public abstract Builder setShowBadges(boolean enabled);

    protected abstract DestinationScope getDestinationScope();

    public abstract Builder setCompact(boolean isCompact);

    public abstract Builder setDestinationScope(DestinationScope destinationScope);

    public abstract Builder setShowDistance(boolean enabled);

    /**
     * Also called by build, which overwrites any value set earlier with the output of
     * buildSegments.
     */
    protected abstract Builder setSegments(ea_2<h_2> segments);

    public abstract Builder setShowLabels(boolean enabled);

    protected abstract Builder setStepsInternal(ea_2<n_2> steps);

    public abstract Builder setShowSteps(boolean enabled);

    public abstract Builder setSnapToRoad(boolean snapToRoad);

    public abstract Builder setAvoidFerries(boolean avoidFerries);

    public abstract Builder setShowEta(boolean isShowEta);

    public abstract Builder setAutoZoom(boolean isAutoZoom);

    public abstract Builder setRoute(ah_2 route);

    protected abstract Builder setWaypointsInternal(ea_2<s_2> waypoints);

    /**
     * Passed to filterWaypoints as aggressive; when true every waypoint is kept.
     */
    protected abstract boolean isAutoRefresh();

    /**
     * Used as count in filterWaypoints and as the leg index in transitWaypoints.
     */
    protected abstract int getCount();

    /**
     * Used as index in filterWaypoints and as the step index in transitWaypoints; -1 means no step
     * is selected.
     */
    protected abstract int getIndex();

    protected abstract RouteOptions buildInternal();

    /** Derives the steps, segments and merged waypoints, then builds the options. */
    public final RouteOptions build() {
      // Steps, segments and merged waypoints are all set before buildInternal, so the built
      // options always carry lists matching the current inputs.
      setStepsInternal(buildSteps(getWaypoints(), getRouteType(), getDestinationScope()));
      setSegments(buildSegments(getRoute(), getFormatter()));
      setWaypointsInternal(
          mergeWaypoints(
              getWaypoints(),
              isAutoRefresh(),
              getRoute(),
              getCount(),
              getIndex(),
              getStops()));
      return buildInternal();
    }

    /**
     * The flag is true only for the entry whose position equals route.b(); with three entries and
     * route.b() of 1, the formatter sees false, true, false.
     */
    private static ea_2<h_2> buildSegments(ah_2 route, f_2 formatter) {
      du builder = ea_2.i();
      for (int i = 0; i < route.a().size(); i++) {
        builder.b(formatter.a(route.b(i).f, i == route.b()));
      }
      return (ea_2) builder.a();
    }

    private static ea_2<n_2> buildSteps(
        final ea_2<s_2> input, q_2 routeType, DestinationScope visibility) {

      // Checked first, so a null waypoint list is never touched when nothing is shown.
      if (visibility == DestinationScope.NONE) {
        return ea_2.g();
      }

      // Passes z_2.SMALL to b_2.b.a, then returns ea_2.g() instead of failing.
      if (input == null || input.isEmpty()) {
        b_2.b.a(z_2.SMALL);
        return ea_2.g();
      }

      // Keep only the destinations selected by the scope.
      ea_2<s_2> referenceWaypoints = input;
      switch (visibility) {
        case FIRST_DESTINATION:
          referenceWaypoints = ea_2.a(input.get(0));
          break;
        case FINAL_DESTINATION:
          referenceWaypoints = ea_2.a(fo_2.d(input));
          break;
        default:
          break;
      }

      // Markers are numbered only for normal routes with more than one destination.
      du builder = ea_2.i();
      // With NORMAL and three kept waypoints, the steps get 0, 1 and 2 through a(i).
      // FIRST_DESTINATION or FINAL_DESTINATION always leave one waypoint, so they take the else
      // branch and each step carries the route type instead of a number.
      if (routeType == q_2.NORMAL && referenceWaypoints.size() > 1) {
        for (int i = 0; i < referenceWaypoints.size(); i++) {
          builder.b(n_2.n().a(referenceWaypoints.get(i)).a(i).b());
        }
      } else {
        for (s_2 location : referenceWaypoints) {
          builder.b(n_2.n().a(location).a(routeType).b());
        }
      }
      return (ea_2) builder.a();
    }

    /** Joins the waypoints kept by {@link #filterWaypoints} with those of the selected step. */
    private static ea_2<s_2> mergeWaypoints(
        final ea_2<s_2> waypoints,
        boolean aggressive,
        ah_2 route,
        int count,
        int index,
        ea_2<s_2> stops) {
      // The filtered waypoints come first and the transit points follow, in that order.
      dz stopsBuilder = ea_2.i();
      stopsBuilder.a(filterWaypoints(waypoints, aggressive, count, index));
      stopsBuilder.a(transitWaypoints(route, count, index, stops));
      return (ea_2) stopsBuilder.a();
    }

    /**
     * Keeps all waypoints when {@code aggressive} is set; otherwise, when no step is selected
     * ({@code index == -1}), keeps the waypoints at {@code count - 1} and {@code count}.
     */
    private static ea_2<s_2> filterWaypoints(
        final ea_2<s_2> waypoints, boolean aggressive, int count, int index) {
      du stopsBuilder = ea_2.i();

      // Not aggressive and index other than -1 leaves the result empty. Example: count 2, index
      // -1, four waypoints gives entries 1 and 2; count 0 gives only entry 0 because previous is
      // -1; the range checks keep a count past the end from throwing.
      if (!waypoints.isEmpty()) {
        if (aggressive) {
          stopsBuilder.a(waypoints);
        } else {
          if (index == -1) {
            int previous = count - 1;
            if (previous >= 0 && previous < waypoints.size()) {
              stopsBuilder.b(waypoints.get(previous));
            }

            if (count >= 0 && count < waypoints.size()) {
              stopsBuilder.b(waypoints.get(count));
            }
          }
        }
      }

      return (ea_2) stopsBuilder.a();
    }

    /**
     * For a transit route with a selected step: a transit step gives its two stops followed by
     * {@code stops}; any other step gives the stops of the adjacent transit steps, or the leg's
     * end points at the edges of the leg. In every other case {@code stops} is returned.
     */
    private static ea_2<s_2> transitWaypoints(
        ah_2 route, int legIndex, int stepIndex, ea_2<s_2> stops) {
      // Without details or legs the result is ea_2.g(), so the caller's stops are dropped as well,
      // unlike the non-transit path, which returns them.
      af_2 details = route.e();
      if (details == null) {
        return ea_2.g();
      }
      az legs = details.c;
      if (legs == null) {
        return ea_2.g();
      }

      // Step -1 or a non-transit route skips to the end and returns stops unchanged.
      if (stepIndex != -1) {
        com.google.android.libraries.navigation.internal.aer.af_2 transit =
            com.google.android.libraries.navigation.internal.aer.af_2.TRANSIT;
        if (details.f == transit) {
          dz<s_2> stopsBuilder = ea_2.i();
          // Both indexes go straight into arrays, so legIndex and stepIndex must be in range here
          // or indexing throws.
          final ac_2 leg = legs.b[legIndex];
          final ap step = leg.b()[stepIndex];
          cf_2 stepInfo = step.a.b;
          // Missing step info falls back to cf_2.l, and a mode that a() cannot map counts as
          // DRIVE, so only a known TRANSIT mode takes the first branch.
          com.google.android.libraries.navigation.internal.aer.af_2 mode =
              com.google.android.libraries.navigation.internal.aer.af_2.a(
                  (stepInfo == null ? cf_2.l : stepInfo).b);

          if ((mode == null
                  ? com.google.android.libraries.navigation.internal.aer.af_2.DRIVE
                  : mode)
              == transit) {
            // The line's start point goes in before its end point, then stops follow; a missing
            // line or point uses the cw.j or ct.f default.
            cw line = step.a.d;
            ct start = (line == null ? cw.j : line).b;
            addTransitPoint(stopsBuilder, start == null ? ct.f : start);
            ct end = (line == null ? cw.j : line).c;
            addTransitPoint(stopsBuilder, end == null ? ct.f : end);
            stopsBuilder.a(stops);
          } else {
            // Before the selected step: the previous step's line end, or the leg's source from
            // details.d(legIndex) when this is the first step.
            if (stepIndex > 0) {
              cw line = leg.b()[stepIndex - 1].a.d;
              ct end = (line == null ? cw.j : line).c;
              addTransitPoint(stopsBuilder, end == null ? ct.f : end);
            } else {
              s_2 source = details.d(legIndex).d;
              if (source != null) {
                stopsBuilder.b(source);
              }
            }

            // After the selected step: the next step's line start, or the destination from
            // details.d(legIndex + 1) when this is the last step by leg.a.c.size(). Example: a
            // walking step 1 of three gives step 0's end, then step 2's start.
            if (stepIndex < leg.a.c.size() - 1) {
              cw line = leg.b()[stepIndex + 1].a.d;
              ct start = (line == null ? cw.j : line).b;
              addTransitPoint(stopsBuilder, start == null ? ct.f : start);
            } else {
              s_2 dest = details.d(legIndex + 1).d;
              if (dest != null) {
                stopsBuilder.b(dest);
              }
            }
          }
          return (ea_2) stopsBuilder.a();
        }
      }
      return stops;
    }

    /** Adds the stop's coordinate when bit 0x80 marks it as present. */
    private static void addTransitPoint(dz<s_2> builder, ct point) {
      // Points without the bit add nothing, so a step can contribute zero, one or two points; a
      // missing coordinate uses the aej.af_2.d default, and its b and c become the two arguments
      // of s_2.
      if ((point.a & 0x80) != 0) {
        com.google.android.libraries.navigation.internal.aej.af_2 coordinate = point.c;
        builder.b(
            new s_2(
                (coordinate == null
                        ? com.google.android.libraries.navigation.internal.aej.af_2.d
                        : coordinate)
                    .b,
                (coordinate == null
                        ? com.google.android.libraries.navigation.internal.aej.af_2.d
                        : coordinate)
                    .c));
      }
    }
  }
}
