/*
 * Counts SDK API calls. Each transaction kind is looked up by its integer id in a static table
 * built once when the class loads. If a counter metric is registered for that id, the matching
 * counter is fetched from the ClearcutController and incremented by one. Kinds missing from the
 * table are ignored without error. All instances share the table, so they differ only in their
 * controller. Asynchronous delivery is not deferred here; it increments on the caller's thread,
 * just like the synchronous path.
 */
package com.google.android.libraries.navigation.internal.eventlog;

import static com.google.android.libraries.navigation.internal.metrics.NavigationSdkEvents.*;

import android.util.SparseArray;

import com.google.android.libraries.navigation.internal.clearcut.ClearcutController;
import com.google.android.libraries.navigation.internal.counters.Counter;
import com.google.android.libraries.navigation.internal.metrics.Metric.CountMetric;
import com.google.android.libraries.navigation.internal.tokens.BaseVisualElement;
import com.google.android.libraries.navigation.internal.tokens.TransactionKind;
import com.google.android.libraries.navigation.internal.tokens.TransactionType;

public final class TypedEventDispatcher implements EventListener {

  /**
   * Filled by createHandlerMap during static initialization, before any instance exists.
   * SparseArray avoids boxing the int keys. After that, handle only reads it.
   */
  private static final SparseArray<CountMetric> handlers = createHandlerMap();

  /**
   * Turns each CountMetric from the table into the live counter object that gets incremented.
   */
  private final ClearcutController injector;

  public TypedEventDispatcher(ClearcutController injector) {
    this.injector = injector;

  }


  /**
   * Counting path. The object getMetric returns is cast to Counter, so the controller must return
   * a Counter for every metric in the table; otherwise a ClassCastException is thrown.
   */
  @Override
  public final void handle(TransactionKind kind) {
    // SparseArray.get returns null for an id that was never put in the table.
    CountMetric handler = handlers.get(kind.id);
    // An unmapped kind exits here, and nothing is counted.
    if (handler == null) {
      return;
    }

    ((Counter) injector.getMetric(handler)).increment();
  }


  // Maps each transaction kind id to the counter that is incremented for it.
  private static SparseArray<CountMetric> createHandlerMap() {
    // Entries are keyed by TransactionType id. If two constants shared an id, put would keep only
    // the later metric, so ids must be distinct for each kind to get its own count.
    SparseArray<CountMetric> initialHandlers = new SparseArray<>();
    // SparseArray keeps keys sorted by id whatever the insertion order, so how these puts are
    // grouped has no effect on lookup. With the 94 entries below, a get needs about seven
    // binary-search steps.
    initialHandlers.put(TransactionType.ARE_TERMS_ACCEPTED.id, NAVIGATION_SDK_ARE_TERMS_ACCEPTED);
    initialHandlers.put(TransactionType.CAMERA_FOLLOW_MY_LOCATION.id, NAVIGATION_SDK_CAMERA_FOLLOW_MY_LOCATION);
    initialHandlers.put(TransactionType.CAMERA_SET_LOCATION.id, NAVIGATION_SDK_CAMERA_SET_LOCATION);
    initialHandlers.put(TransactionType.CAMERA_SHOW_ROUTE_OVERVIEW.id, NAVIGATION_SDK_CAMERA_SHOW_ROUTE_OVERVIEW);
    // GET_NAVIGATOR and its first-for-day and first-for-month variants use three separate keys. An
    // incoming kind bumps exactly one of these counters, and this table never derives one count
    // from another.
    initialHandlers.put(TransactionType.GET_NAVIGATOR.id, NAVIGATION_SDK_GET_NAVIGATOR);
    initialHandlers.put(TransactionType.GET_NAVIGATOR_FIRST_FOR_DAY.id, NAVIGATION_SDK_GET_NAVIGATOR_FIRST_FOR_DAY);
    initialHandlers.put(TransactionType.GET_NAVIGATOR_FIRST_FOR_MONTH.id, NAVIGATION_SDK_GET_NAVIGATOR_FIRST_FOR_MONTH);
    // A TransactionType constant with no put here is skipped by handle. A new kind must be added
    // to this table before it is counted.
    initialHandlers.put(
        TransactionType.GET_ROAD_SNAPPED_LOCATION_PROVIDER.id, NAVIGATION_SDK_GET_ROAD_SNAPPED_LOCATION_PROVIDER);
    initialHandlers.put(TransactionType.GET_TRANSACTION_RECORDER.id, NAVIGATION_SDK_GET_TRANSACTION_RECORDER);
    // Fragment creation and support-fragment creation, put further down, use separate keys and are
    // counted separately.
    initialHandlers.put(
        TransactionType.NAVIGATION_FRAGMENT_CREATION.id, NAVIGATION_SDK_NAVIGATION_FRAGMENT_CREATION);
    initialHandlers.put(
        TransactionType.NAVIGATION_MAP_ADD_MARKER.id, NAVIGATION_SDK_NAVIGATION_MAP_ADD_MARKER);
    initialHandlers.put(
        TransactionType.NAVIGATION_MAP_GET_PROJECTION.id, NAVIGATION_SDK_NAVIGATION_MAP_GET_PROJECTION);
    // Removing all markers has its own counter; it does not add to the single-marker removal count
    // put next.
    initialHandlers.put(
        TransactionType.NAVIGATION_MAP_REMOVE_ALL_MARKERS.id, NAVIGATION_SDK_NAVIGATION_MAP_REMOVE_ALL_MARKERS);
    initialHandlers.put(
        TransactionType.NAVIGATION_MAP_REMOVE_MARKER.id, NAVIGATION_SDK_NAVIGATION_MAP_REMOVE_MARKER);
    initialHandlers.put(
        TransactionType.NAVIGATION_MAP_SET_ON_MAP_CLICK_LISTENER.id, NAVIGATION_SDK_NAVIGATION_MAP_SET_ON_MAP_CLICK_LISTENER);
    initialHandlers.put(
        TransactionType.NAVIGATION_MAP_SET_ON_MARKER_CLICK_LISTENER.id, NAVIGATION_SDK_NAVIGATION_MAP_SET_ON_MARKER_CLICK_LISTENER);
    initialHandlers.put(TransactionType.NAVIGATION_MAP_SET_PADDING.id, NAVIGATION_SDK_NAVIGATION_MAP_SET_PADDING);
    initialHandlers.put(
        TransactionType.NAVIGATION_MAP_SET_TRAFFIC_ENABLED.id, NAVIGATION_SDK_NAVIGATION_MAP_SET_TRAFFIC_ENABLED);
    // Camera position and camera target each have distinct get and set keys, giving four
    // independent counters for these view calls.
    initialHandlers.put(
        TransactionType.NAVIGATION_VIEW_GET_CAMERA_POSITION.id, NAVIGATION_SDK_NAVIGATION_VIEW_GET_CAMERA_POSITION);
    initialHandlers.put(
        TransactionType.NAVIGATION_VIEW_GET_CAMERA_TARGET.id, NAVIGATION_SDK_NAVIGATION_VIEW_GET_CAMERA_TARGET);
    initialHandlers.put(
        TransactionType.NAVIGATION_VIEW_GET_CAMERA.id, NAVIGATION_SDK_NAVIGATION_VIEW_GET_CAMERA);
    initialHandlers.put(
        TransactionType.NAVIGATION_VIEW_GET_MAP.id, NAVIGATION_SDK_NAVIGATION_VIEW_GET_MAP);
    initialHandlers.put(
        TransactionType.NAVIGATION_VIEW_ON_CONFIGURATION_CHANGED.id, NAVIGATION_SDK_NAVIGATION_VIEW_ON_CONFIGURATION_CHANGED);
    initialHandlers.put(
        TransactionType.NAVIGATION_VIEW_ON_CREATE.id, NAVIGATION_SDK_NAVIGATION_VIEW_ON_CREATE);
    // Each view lifecycle kind, from create through trim-memory, maps to its own counter. A
    // lifecycle token therefore increments exactly one of them.
    initialHandlers.put(
        TransactionType.NAVIGATION_VIEW_ON_DESTROY.id, NAVIGATION_SDK_NAVIGATION_VIEW_ON_DESTROY);
    initialHandlers.put(
        TransactionType.NAVIGATION_VIEW_ON_PAUSE.id, NAVIGATION_SDK_NAVIGATION_VIEW_ON_PAUSE);
    initialHandlers.put(
        TransactionType.NAVIGATION_VIEW_ON_RESUME.id, NAVIGATION_SDK_NAVIGATION_VIEW_ON_RESUME);
    initialHandlers.put(
        TransactionType.NAVIGATION_VIEW_ON_SAVE_INSTANCE_STATE.id, NAVIGATION_SDK_NAVIGATION_VIEW_ON_SAVE_INSTANCE_STATE);
    initialHandlers.put(
        TransactionType.NAVIGATION_VIEW_ON_START.id, NAVIGATION_SDK_NAVIGATION_VIEW_ON_START);
    initialHandlers.put(
        TransactionType.NAVIGATION_VIEW_ON_STOP.id, NAVIGATION_SDK_NAVIGATION_VIEW_ON_STOP);
    initialHandlers.put(
        TransactionType.NAVIGATION_VIEW_ON_TRIM_MEMORY.id, NAVIGATION_SDK_NAVIGATION_VIEW_ON_TRIM_MEMORY);
    initialHandlers.put(
        TransactionType.NAVIGATION_VIEW_SET_CAMERA_POSITION.id, NAVIGATION_SDK_NAVIGATION_VIEW_SET_CAMERA_POSITION);
    initialHandlers.put(TransactionType.NAVIGATION_VIEW_SET_CAMERA_TARGET.id, NAVIGATION_SDK_NAVIGATION_VIEW_SET_CAMERA_TARGET);
    initialHandlers.put(
        TransactionType.NAVIGATION_VIEW_SET_COMPASS_ENABLED.id, NAVIGATION_SDK_NAVIGATION_VIEW_SET_COMPASS_ENABLED);
    initialHandlers.put(
        TransactionType.NAVIGATION_VIEW_SET_CUSTOM_CONTROL.id, NAVIGATION_SDK_NAVIGATION_VIEW_SET_CUSTOM_CONTROL);
    initialHandlers.put(
        TransactionType.NAVIGATION_VIEW_SET_ETA_CARD_ENABLED.id, NAVIGATION_SDK_NAVIGATION_VIEW_SET_ETA_CARD_ENABLED);
    initialHandlers.put(
        TransactionType.NAVIGATION_VIEW_SET_FORCE_NIGHT_MODE.id, NAVIGATION_SDK_NAVIGATION_VIEW_SET_FORCE_NIGHT_MODE);
    initialHandlers.put(
        TransactionType.NAVIGATION_VIEW_SET_HEADER_ENABLED.id, NAVIGATION_SDK_NAVIGATION_VIEW_SET_HEADER_ENABLED);
    // Enabling and disabling the location marker are separate kinds, so each direction is counted
    // on its own rather than as a net value.
    initialHandlers.put(
        TransactionType.NAVIGATION_VIEW_SET_LOCATION_MARKER_DISABLED.id,
        NAVIGATION_SDK_NAVIGATION_VIEW_SET_LOCATION_MARKER_DISABLED);
    initialHandlers.put(
        TransactionType.NAVIGATION_VIEW_SET_LOCATION_MARKER_ENABLED.id,
        NAVIGATION_SDK_NAVIGATION_VIEW_SET_LOCATION_MARKER_ENABLED);
    initialHandlers.put(
        TransactionType.NAVIGATION_VIEW_SET_NAVIGATION_MAP_STYLE.id,
        NAVIGATION_SDK_NAVIGATION_VIEW_SET_NAVIGATION_MAP_STYLE);
    // The view's listener-setting kinds have keys distinct from the navigator's listener kinds put
    // later, even where the names look alike, such as the arrival listener.
    initialHandlers.put(
        TransactionType.NAVIGATION_VIEW_SET_ON_ARRIVAL_LISTENER.id, NAVIGATION_SDK_NAVIGATION_VIEW_SET_ON_ARRIVAL_LISTENER);
    initialHandlers.put(
        TransactionType.NAVIGATION_VIEW_SET_ON_NAVIGATION_UI_CHANGED_LISTENER.id, NAVIGATION_SDK_NAVIGATION_VIEW_SET_ON_NAVIGATION_UI_CHANGED_LISTENER);
    initialHandlers.put(
        TransactionType.NAVIGATION_VIEW_SET_ON_RECENTERED_LISTENER.id, NAVIGATION_SDK_NAVIGATION_VIEW_SET_ON_RECENTERED_LISTENER);
    // Speed alert options are keyed twice, once for the view and once for the navigator, so the
    // two calls never share a counter.
    initialHandlers.put(
        TransactionType.NAVIGATION_VIEW_SET_SPEED_ALERT_OPTIONS.id,
        NAVIGATION_SDK_NAVIGATION_VIEW_SET_SPEED_ALERT_OPTIONS);
    initialHandlers.put(
        TransactionType.NAVIGATION_VIEW_SET_SPEED_LIMIT_ICON_ENABLED.id,
        NAVIGATION_SDK_NAVIGATION_VIEW_SET_SPEED_LIMIT_ICON_ENABLED);
    // Enabling the speedometer and setting its UI options use separate keys and keep separate
    // counts.
    initialHandlers.put(TransactionType.NAVIGATION_VIEW_SET_SPEEDOMETER_ENABLED.id, NAVIGATION_SDK_NAVIGATION_VIEW_SET_SPEEDOMETER_ENABLED);
    initialHandlers.put(
        TransactionType.NAVIGATION_VIEW_SET_SPEEDOMETER_UI_OPTIONS.id, NAVIGATION_SDK_NAVIGATION_VIEW_SET_SPEEDOMETER_UI_OPTIONS);
    initialHandlers.put(TransactionType.NAVIGATION_VIEW_SET_STYLING_OPTIONS.id, NAVIGATION_SDK_NAVIGATION_VIEW_SET_STYLING_OPTIONS);
    initialHandlers.put(TransactionType.NAVIGATION_VIEW_SET_TAP_AND_HOLD_ENABLED.id, NAVIGATION_SDK_NAVIGATION_VIEW_SET_TAP_AND_HOLD_ENABLED);
    initialHandlers.put(
        TransactionType.NAVIGATION_VIEW_SET_TRAFFIC_PROMPTS_ENABLED.id, NAVIGATION_SDK_NAVIGATION_VIEW_SET_TRAFFIC_PROMPTS_ENABLED);
    // This view route-overview key differs from the camera route-overview key near the top, so the
    // two are counted separately.
    initialHandlers.put(TransactionType.NAVIGATION_VIEW_SHOW_ROUTE_OVERVIEW.id, NAVIGATION_SDK_NAVIGATION_VIEW_SHOW_ROUTE_OVERVIEW);
    // The navigator kinds keep one counter per API call. For example, a start-guidance token
    // followed by a stop-guidance token raises each of those two counters by exactly one.
    initialHandlers.put(TransactionType.NAVIGATOR_CLEANUP.id, NAVIGATION_SDK_NAVIGATOR_CLEANUP);
    initialHandlers.put(
        TransactionType.NAVIGATOR_CLEAR_DESTINATIONS.id, NAVIGATION_SDK_NAVIGATOR_CLEAR_DESTINATIONS);
    initialHandlers.put(TransactionType.NAVIGATOR_CONTINUE_TO_NEXT_DESTINATION.id, NAVIGATION_SDK_NAVIGATOR_CONTINUE_TO_NEXT_DESTINATION);
    initialHandlers.put(TransactionType.NAVIGATOR_GET_CURRENT_ROUTE.id, NAVIGATION_SDK_NAVIGATOR_GET_CURRENT_ROUTE);
    initialHandlers.put(
        TransactionType.NAVIGATOR_GET_CURRENT_ROUTE_SEGMENT.id, NAVIGATION_SDK_NAVIGATOR_GET_CURRENT_ROUTE_SEGMENT);
    initialHandlers.put(
        TransactionType.NAVIGATOR_GET_CURRENT_TIME_AND_DISTANCE.id, NAVIGATION_SDK_NAVIGATOR_GET_CURRENT_TIME_AND_DISTANCE);
    initialHandlers.put(
        TransactionType.NAVIGATOR_GET_ROUTE_SEGMENTS.id, NAVIGATION_SDK_NAVIGATOR_GET_ROUTE_SEGMENTS);
    initialHandlers.put(TransactionType.NAVIGATOR_GET_SIMULATOR.id, NAVIGATION_SDK_NAVIGATOR_GET_SIMULATOR);
    initialHandlers.put(
        TransactionType.NAVIGATOR_GET_TIME_AND_DISTANCE_LIST.id, NAVIGATION_SDK_NAVIGATOR_GET_TIME_AND_DISTANCE_LIST);
    initialHandlers.put(
        TransactionType.NAVIGATOR_GET_TRAVELED_ROUTE.id, NAVIGATION_SDK_NAVIGATOR_GET_TRAVELED_ROUTE);
    initialHandlers.put(
        TransactionType.NAVIGATOR_IS_GUIDANCE_RUNNING.id, NAVIGATION_SDK_NAVIGATOR_IS_GUIDANCE_RUNNING);
    initialHandlers.put(
        TransactionType.NAVIGATOR_SET_ARRIVAL_LISTENER.id, NAVIGATION_SDK_NAVIGATOR_SET_ARRIVAL_LISTENER);
    initialHandlers.put(
        TransactionType.NAVIGATOR_SET_AUDIO_GUIDANCE.id, NAVIGATION_SDK_NAVIGATOR_SET_AUDIO_GUIDANCE);
    initialHandlers.put(
        TransactionType.NAVIGATOR_SET_HEADS_UP_NOTIFICATION_ENABLED.id,
        NAVIGATION_SDK_NAVIGATOR_SET_HEADS_UP_NOTIFICATION_ENABLED);
    initialHandlers.put(TransactionType.NAVIGATOR_SET_MULTIPLE_DESTINATIONS.id, NAVIGATION_SDK_NAVIGATOR_SET_MULTIPLE_DESTINATIONS);
    initialHandlers.put(TransactionType.NAVIGATOR_SET_NAVIGATION_SESSION_LISTENER.id, NAVIGATION_SDK_NAVIGATOR_SET_NAVIGATION_SESSION_LISTENER);
    initialHandlers.put(
        TransactionType.NAVIGATOR_SET_REROUTING_LISTENER.id, NAVIGATION_SDK_NAVIGATOR_SET_REROUTING_LISTENER);
    initialHandlers.put(
        TransactionType.NAVIGATOR_SET_ROUTE_CHANGED_LISTENER.id, NAVIGATION_SDK_NAVIGATOR_SET_ROUTE_CHANGED_LISTENER);
    initialHandlers.put(TransactionType.NAVIGATOR_SET_SINGLE_DESTINATION.id, NAVIGATION_SDK_NAVIGATOR_SET_SINGLE_DESTINATION);
    initialHandlers.put(
        TransactionType.NAVIGATOR_SET_SPEEDING_LISTENER.id, NAVIGATION_SDK_NAVIGATOR_SET_SPEEDING_LISTENER);
    initialHandlers.put(
        TransactionType.NAVIGATOR_SET_SPEED_ALERT_OPTIONS.id, NAVIGATION_SDK_NAVIGATOR_SET_SPEED_ALERT_OPTIONS);
    initialHandlers.put(
        TransactionType.NAVIGATOR_SET_TRAFFIC_UPDATED_LISTENER.id, NAVIGATION_SDK_NAVIGATOR_SET_TRAFFIC_UPDATED_LISTENER);
    initialHandlers.put(TransactionType.NAVIGATOR_SET_TRANSACTION_IDS.id, NAVIGATION_SDK_NAVIGATOR_SET_TRANSACTION_IDS);
    initialHandlers.put(TransactionType.NAVIGATOR_START_GUIDANCE.id, NAVIGATION_SDK_NAVIGATOR_START_GUIDANCE);
    initialHandlers.put(TransactionType.NAVIGATOR_STOP_GUIDANCE.id, NAVIGATION_SDK_NAVIGATOR_STOP_GUIDANCE);
    // The performance-metric kind is counted like every other entry: one increment per token, and
    // no value is taken from the event itself.
    initialHandlers.put(
        TransactionType.PERFORMANCE_METRIC.id, NAVIGATION_SDK_PERFORMANCE_METRIC);
    // Resetting terms acceptance is counted apart from the acceptance check at the top of the
    // table and from showing the terms dialog next.
    initialHandlers.put(TransactionType.RESET_TERMS_ACCEPTED.id, NAVIGATION_SDK_RESET_TERMS_ACCEPTED);
    initialHandlers.put(
        TransactionType.SET_CALLOUT_INFO_DISPLAY_MODE_OVERRIDE.id, NAVIGATION_SDK_SET_CALLOUT_INFO_DISPLAY_MODE_OVERRIDE);
    initialHandlers.put(
        TransactionType.SHOW_TERMS_AND_CONDITIONS_DIALOG.id, NAVIGATION_SDK_SHOW_TERMS_AND_CONDITIONS_DIALOG);
    initialHandlers.put(
        TransactionType.SIMULATOR_HIDE_DUMMY_TRAFFIC_PROMPT.id, NAVIGATION_SDK_SIMULATOR_HIDE_DUMMY_TRAFFIC_PROMPT);
    // Simulator pause and resume use separate counters, so their counts can differ when one is
    // called without the other.
    initialHandlers.put(TransactionType.SIMULATOR_PAUSE.id, NAVIGATION_SDK_SIMULATOR_PAUSE);
    initialHandlers.put(TransactionType.SIMULATOR_RESUME.id, NAVIGATION_SDK_SIMULATOR_RESUME);
    // Setting and unsetting the simulated user location use separate keys, and so do the
    // along-route and along-new-route simulations.
    initialHandlers.put(TransactionType.SIMULATOR_SET_USER_LOCATION.id, NAVIGATION_SDK_SIMULATOR_SET_USER_LOCATION);
    initialHandlers.put(TransactionType.SIMULATOR_SHOW_DUMMY_TRAFFIC_PROMPT.id, NAVIGATION_SDK_SIMULATOR_SHOW_DUMMY_TRAFFIC_PROMPT);
    initialHandlers.put(
        TransactionType.SIMULATOR_SIMULATE_LOCATIONS_ALONG_ROUTE.id, NAVIGATION_SDK_SIMULATOR_SIMULATE_LOCATIONS_ALONG_ROUTE);
    initialHandlers.put(
        TransactionType.SIMULATOR_SIMULATE_LOCATIONS_ALONG_NEW_ROUTE.id, NAVIGATION_SDK_SIMULATOR_SIMULATE_LOCATIONS_ALONG_NEW_ROUTE);
    initialHandlers.put(TransactionType.SIMULATOR_UNSET_USER_LOCATION.id, NAVIGATION_SDK_SIMULATOR_UNSET_USER_LOCATION);
    initialHandlers.put(
        TransactionType.SUPPORT_NAVIGATION_FRAGMENT_CREATION.id, NAVIGATION_SDK_SUPPORT_NAVIGATION_FRAGMENT_CREATION);
    // Drop-off and pick-up each have one counter; a token for either increments only its own
    // counter.
    initialHandlers.put(TransactionType.TRANSACTION_DROPOFF.id, NAVIGATION_SDK_TRANSACTION_DROPOFF);
    initialHandlers.put(TransactionType.TRANSACTION_PICKUP.id, NAVIGATION_SDK_TRANSACTION_PICKUP);

    // Adding and removing rerouting listeners have keys distinct from setting one, so the three
    // rerouting calls keep three independent counts.
    initialHandlers.put(TransactionType.NAVIGATOR_ADD_REROUTING_LISTENER.id, NAVIGATION_SDK_NAVIGATOR_ADD_REROUTING_LISTENER);
    initialHandlers.put(TransactionType.NAVIGATOR_REMOVE_REROUTING_LISTENER.id, NAVIGATION_SDK_NAVIGATOR_REMOVE_REROUTING_LISTENER);

    // The returned array is stored in the static field, and nothing writes to it afterwards.
    return initialHandlers;
  }

  /**
   * Visual-element events carry no transaction kind id and are not counted.
   */
  @Override
  public final void handleOther(BaseVisualElement unused) {
    
  }

  /**
   * Calls handle directly on the calling thread, so the counter has already been incremented when
   * this method returns.
   */
  @Override
  public final void handleAsync(TransactionKind token) {
    handle(token);
  }
}
