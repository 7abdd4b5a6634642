/*
 * Declares EventKey constants that each pair a fixed name string with EventGroup.NAVIGATION_SDK;
 * the class holds nothing but these static final fields. The string is the value each key carries,
 * and it normally mirrors the field name: the NAVIGATION_SDK_ prefix becomes NavigationSdk and the
 * rest is written in camel case, so NAVIGATION_SDK_NAVIGATOR_START_GUIDANCE carries
 * NavigationSdkNavigatorStartGuidance. No two fields share a string, so each field names a
 * distinct event. The two fields at the end do not follow the mirroring rule, so a reader cannot
 * always rebuild a string from its field name.
 */
package com.google.android.libraries.navigation.internal.metrics;

import com.google.android.libraries.navigation.internal.metrics.MetricEvents.EventGroup;
import com.google.android.libraries.navigation.internal.metrics.MetricEvents.EventKey;

/** The events for the Navigation SDK. */
public final class NavigationSdkEvents {

  /**
   * The string drops the NAVIGATION_SDK_ prefix in favour of NavigationSdk and camel-cases the
   * rest, giving NavigationSdkAreTermsAccepted.
   */
  public static final EventKey NAVIGATION_SDK_ARE_TERMS_ACCEPTED =
      new EventKey("NavigationSdkAreTermsAccepted", EventGroup.NAVIGATION_SDK);
  /**
   * Camera keys follow; this one and the route overview key two fields down carry Camera in their
   * strings, separating them from the NavigationView keys.
   */
  public static final EventKey NAVIGATION_SDK_CAMERA_FOLLOW_MY_LOCATION =
      new EventKey("NavigationSdkCameraFollowMyLocation", EventGroup.NAVIGATION_SDK);
  public static final EventKey NAVIGATION_SDK_CAMERA_SET_LOCATION =
      new EventKey("NavigationSdkCameraSetLocation", EventGroup.NAVIGATION_SDK);
  /**
   * Its string contains Camera, whereas NAVIGATION_SDK_NAVIGATION_VIEW_SHOW_ROUTE_OVERVIEW
   * contains NavigationView, so the two route overview keys stay separate.
   */
  public static final EventKey NAVIGATION_SDK_CAMERA_SHOW_ROUTE_OVERVIEW =
      new EventKey("NavigationSdkCameraShowRouteOverview", EventGroup.NAVIGATION_SDK);
  /**
   * This key and the next two differ only in their suffix: none, FirstForDay and FirstForMonth.
   * That gives three distinct strings rather than one key with a parameter.
   */
  public static final EventKey NAVIGATION_SDK_GET_NAVIGATOR =
      new EventKey("NavigationSdkGetNavigator", EventGroup.NAVIGATION_SDK);
  public static final EventKey NAVIGATION_SDK_GET_NAVIGATOR_FIRST_FOR_DAY =
      new EventKey("NavigationSdkGetNavigatorFirstForDay", EventGroup.NAVIGATION_SDK);
  public static final EventKey NAVIGATION_SDK_GET_NAVIGATOR_FIRST_FOR_MONTH =
      new EventKey("NavigationSdkGetNavigatorFirstForMonth", EventGroup.NAVIGATION_SDK);
  /**
   * Carries NavigationSdkGetRoadSnappedLocationProvider; like the other Get keys without a
   * component word, its string goes straight from NavigationSdk to the action.
   */
  public static final EventKey NAVIGATION_SDK_GET_ROAD_SNAPPED_LOCATION_PROVIDER =
      new EventKey("NavigationSdkGetRoadSnappedLocationProvider", EventGroup.NAVIGATION_SDK);
  public static final EventKey NAVIGATION_SDK_GET_TRANSACTION_RECORDER =
      new EventKey("NavigationSdkGetTransactionRecorder", EventGroup.NAVIGATION_SDK);
  /**
   * Its string lacks the Support word, so this key stays separate from
   * NAVIGATION_SDK_SUPPORT_NAVIGATION_FRAGMENT_CREATION further down.
   */
  public static final EventKey NAVIGATION_SDK_NAVIGATION_FRAGMENT_CREATION =
      new EventKey("NavigationSdkNavigationFragmentCreation", EventGroup.NAVIGATION_SDK);
  /**
   * NavigationMap keys start here; all of their strings begin NavigationSdkNavigationMap, followed
   * by the action name.
   */
  public static final EventKey NAVIGATION_SDK_NAVIGATION_MAP_ADD_MARKER =
      new EventKey("NavigationSdkNavigationMapAddMarker", EventGroup.NAVIGATION_SDK);
  public static final EventKey NAVIGATION_SDK_NAVIGATION_MAP_GET_PROJECTION =
      new EventKey("NavigationSdkNavigationMapGetProjection", EventGroup.NAVIGATION_SDK);
  /**
   * This key and the single-marker removal key below it are distinct strings, RemoveAllMarkers
   * versus RemoveMarker.
   */
  public static final EventKey NAVIGATION_SDK_NAVIGATION_MAP_REMOVE_ALL_MARKERS =
      new EventKey("NavigationSdkNavigationMapRemoveAllMarkers", EventGroup.NAVIGATION_SDK);
  public static final EventKey NAVIGATION_SDK_NAVIGATION_MAP_REMOVE_MARKER =
      new EventKey("NavigationSdkNavigationMapRemoveMarker", EventGroup.NAVIGATION_SDK);
  /**
   * The map click listener and the marker click listener on the next field are separate keys;
   * their strings differ only in Map versus Marker.
   */
  public static final EventKey NAVIGATION_SDK_NAVIGATION_MAP_SET_ON_MAP_CLICK_LISTENER =
      new EventKey("NavigationSdkNavigationMapSetOnMapClickListener", EventGroup.NAVIGATION_SDK);
  public static final EventKey NAVIGATION_SDK_NAVIGATION_MAP_SET_ON_MARKER_CLICK_LISTENER =
      new EventKey("NavigationSdkNavigationMapSetOnMarkerClickListener", EventGroup.NAVIGATION_SDK);
  public static final EventKey NAVIGATION_SDK_NAVIGATION_MAP_SET_PADDING =
      new EventKey("NavigationSdkNavigationMapSetPadding", EventGroup.NAVIGATION_SDK);
  public static final EventKey NAVIGATION_SDK_NAVIGATION_MAP_SET_TRAFFIC_ENABLED =
      new EventKey("NavigationSdkNavigationMapSetTrafficEnabled", EventGroup.NAVIGATION_SDK);
  /**
   * NavigationView keys start here. This field and the Remove and Set night mode listener fields
   * further down are three separate keys for the same listener type.
   */
  public static final EventKey NAVIGATION_SDK_NAVIGATION_VIEW_ADD_ON_NIGHT_MODE_CHANGED_LISTENER =
      new EventKey(
          "NavigationSdkNavigationViewAddOnNightModeChangedListener", EventGroup.NAVIGATION_SDK);
  /**
   * The field name is wrapped onto its own line only for length; the string still mirrors it,
   * giving NavigationSdkNavigationViewAddOnRecenterButtonClickedListener.
   */
  public static final EventKey
      NAVIGATION_SDK_NAVIGATION_VIEW_ADD_ON_RECENTER_BUTTON_CLICKED_LISTENER =
          new EventKey(
              "NavigationSdkNavigationViewAddOnRecenterButtonClickedListener",
              EventGroup.NAVIGATION_SDK);
  public static final EventKey NAVIGATION_SDK_NAVIGATION_VIEW_GET_CAMERA =
      new EventKey("NavigationSdkNavigationViewGetCamera", EventGroup.NAVIGATION_SDK);
  public static final EventKey NAVIGATION_SDK_NAVIGATION_VIEW_GET_MAP =
      new EventKey("NavigationSdkNavigationViewGetMap", EventGroup.NAVIGATION_SDK);
  /**
   * The lifecycle keys, from OnConfigurationChanged through OnTrimMemory, each carry their own
   * string with the NavigationView component.
   */
  public static final EventKey NAVIGATION_SDK_NAVIGATION_VIEW_ON_CONFIGURATION_CHANGED =
      new EventKey("NavigationSdkNavigationViewOnConfigurationChanged", EventGroup.NAVIGATION_SDK);
  public static final EventKey NAVIGATION_SDK_NAVIGATION_VIEW_ON_CREATE =
      new EventKey("NavigationSdkNavigationViewOnCreate", EventGroup.NAVIGATION_SDK);
  public static final EventKey NAVIGATION_SDK_NAVIGATION_VIEW_ON_DESTROY =
      new EventKey("NavigationSdkNavigationViewOnDestroy", EventGroup.NAVIGATION_SDK);
  public static final EventKey NAVIGATION_SDK_NAVIGATION_VIEW_ON_PAUSE =
      new EventKey("NavigationSdkNavigationViewOnPause", EventGroup.NAVIGATION_SDK);
  public static final EventKey NAVIGATION_SDK_NAVIGATION_VIEW_ON_RESUME =
      new EventKey("NavigationSdkNavigationViewOnResume", EventGroup.NAVIGATION_SDK);
  public static final EventKey NAVIGATION_SDK_NAVIGATION_VIEW_ON_SAVE_INSTANCE_STATE =
      new EventKey("NavigationSdkNavigationViewOnSaveInstanceState", EventGroup.NAVIGATION_SDK);
  public static final EventKey NAVIGATION_SDK_NAVIGATION_VIEW_ON_START =
      new EventKey("NavigationSdkNavigationViewOnStart", EventGroup.NAVIGATION_SDK);
  public static final EventKey NAVIGATION_SDK_NAVIGATION_VIEW_ON_STOP =
      new EventKey("NavigationSdkNavigationViewOnStop", EventGroup.NAVIGATION_SDK);
  public static final EventKey NAVIGATION_SDK_NAVIGATION_VIEW_ON_TRIM_MEMORY =
      new EventKey("NavigationSdkNavigationViewOnTrimMemory", EventGroup.NAVIGATION_SDK);
  /**
   * Paired with the Add key above; the strings differ only in Add versus Remove, so both must stay
   * in step if either is renamed.
   */
  public static final EventKey NAVIGATION_SDK_NAVIGATION_VIEW_REMOVE_ON_NIGHT_MODE_CHANGED_LISTENER =
      new EventKey(
          "NavigationSdkNavigationViewRemoveOnNightModeChangedListener",
          EventGroup.NAVIGATION_SDK);
  /**
   * The Remove partner of the Add recenter listener key, with its string mirrored the same way.
   */
  public static final EventKey
      NAVIGATION_SDK_NAVIGATION_VIEW_REMOVE_ON_RECENTER_BUTTON_CLICKED_LISTENER =
          new EventKey(
              "NavigationSdkNavigationViewRemoveOnRecenterButtonClickedListener",
              EventGroup.NAVIGATION_SDK);
  public static final EventKey NAVIGATION_SDK_NAVIGATION_VIEW_SET_COMPASS_ENABLED =
      new EventKey("NavigationSdkNavigationViewSetCompassEnabled", EventGroup.NAVIGATION_SDK);
  public static final EventKey NAVIGATION_SDK_NAVIGATION_VIEW_SET_CUSTOM_CONTROL =
      new EventKey("NavigationSdkNavigationViewSetCustomControl", EventGroup.NAVIGATION_SDK);
  public static final EventKey NAVIGATION_SDK_NAVIGATION_VIEW_SET_ETA_CARD_ENABLED =
      new EventKey("NavigationSdkNavigationViewSetEtaCardEnabled", EventGroup.NAVIGATION_SDK);
  public static final EventKey NAVIGATION_SDK_NAVIGATION_VIEW_SET_FORCE_NIGHT_MODE =
      new EventKey("NavigationSdkNavigationViewSetForceNightMode", EventGroup.NAVIGATION_SDK);
  public static final EventKey NAVIGATION_SDK_NAVIGATION_VIEW_SET_HEADER_ENABLED =
      new EventKey("NavigationSdkNavigationViewSetHeaderEnabled", EventGroup.NAVIGATION_SDK);
  /**
   * Disabled and Enabled are two separate keys here rather than one key with a flag; the next
   * field carries the Enabled string.
   */
  public static final EventKey NAVIGATION_SDK_NAVIGATION_VIEW_SET_LOCATION_MARKER_DISABLED =
      new EventKey(
          "NavigationSdkNavigationViewSetLocationMarkerDisabled", EventGroup.NAVIGATION_SDK);
  public static final EventKey NAVIGATION_SDK_NAVIGATION_VIEW_SET_LOCATION_MARKER_ENABLED =
      new EventKey(
          "NavigationSdkNavigationViewSetLocationMarkerEnabled", EventGroup.NAVIGATION_SDK);
  public static final EventKey NAVIGATION_SDK_NAVIGATION_VIEW_SET_NAVIGATION_MAP_STYLE =
      new EventKey("NavigationSdkNavigationViewSetNavigationMapStyle", EventGroup.NAVIGATION_SDK);
  /**
   * The third night mode listener key alongside Add and Remove; its string uses Set.
   */
  public static final EventKey NAVIGATION_SDK_NAVIGATION_VIEW_SET_ON_NIGHT_MODE_CHANGED_LISTENER =
      new EventKey(
          "NavigationSdkNavigationViewSetOnNightModeChangedListener", EventGroup.NAVIGATION_SDK);
  /**
   * The Set form of the recenter listener key, distinct from the Add and Remove forms above.
   */
  public static final EventKey
      NAVIGATION_SDK_NAVIGATION_VIEW_SET_ON_RECENTER_BUTTON_CLICKED_LISTENER =
          new EventKey(
              "NavigationSdkNavigationViewSetOnRecenterButtonClickedListener",
              EventGroup.NAVIGATION_SDK);
  public static final EventKey NAVIGATION_SDK_NAVIGATION_VIEW_SET_RECENTER_BUTTON_ENABLED =
      new EventKey(
          "NavigationSdkNavigationViewSetRecenterButtonEnabled", EventGroup.NAVIGATION_SDK);
  /**
   * A key with the same action exists under the Navigator component as
   * NAVIGATION_SDK_NAVIGATOR_SET_SPEED_ALERT_OPTIONS; only the NavigationView and Navigator words
   * tell the two strings apart.
   */
  public static final EventKey NAVIGATION_SDK_NAVIGATION_VIEW_SET_SPEED_ALERT_OPTIONS =
      new EventKey("NavigationSdkNavigationViewSetSpeedAlertOptions", EventGroup.NAVIGATION_SDK);
  public static final EventKey NAVIGATION_SDK_NAVIGATION_VIEW_SET_SPEED_LIMIT_ICON_ENABLED =
      new EventKey(
          "NavigationSdkNavigationViewSetSpeedLimitIconEnabled", EventGroup.NAVIGATION_SDK);
  /**
   * This key and the UiOptions key below it both concern the speedometer but carry different
   * strings, SetSpeedometerEnabled and SetSpeedometerUiOptions.
   */
  public static final EventKey NAVIGATION_SDK_NAVIGATION_VIEW_SET_SPEEDOMETER_ENABLED =
      new EventKey("NavigationSdkNavigationViewSetSpeedometerEnabled", EventGroup.NAVIGATION_SDK);
  public static final EventKey NAVIGATION_SDK_NAVIGATION_VIEW_SET_SPEEDOMETER_UI_OPTIONS =
      new EventKey(
          "NavigationSdkNavigationViewSetSpeedometerUiOptions", EventGroup.NAVIGATION_SDK);
  public static final EventKey NAVIGATION_SDK_NAVIGATION_VIEW_SET_STYLING_OPTIONS =
      new EventKey("NavigationSdkNavigationViewSetStylingOptions", EventGroup.NAVIGATION_SDK);
  /**
   * Traffic incident cards and traffic prompts, on the next field, have separate keys.
   */
  public static final EventKey NAVIGATION_SDK_NAVIGATION_VIEW_SET_TRAFFIC_INCIDENT_CARDS_ENABLED =
      new EventKey(
          "NavigationSdkNavigationViewSetTrafficIncidentCardsEnabled", EventGroup.NAVIGATION_SDK);
  public static final EventKey NAVIGATION_SDK_NAVIGATION_VIEW_SET_TRAFFIC_PROMPTS_ENABLED =
      new EventKey(
          "NavigationSdkNavigationViewSetTrafficPromptsEnabled", EventGroup.NAVIGATION_SDK);
  public static final EventKey NAVIGATION_SDK_NAVIGATION_VIEW_SHOW_ROUTE_OVERVIEW =
      new EventKey("NavigationSdkNavigationViewShowRouteOverview", EventGroup.NAVIGATION_SDK);
  /**
   * Navigator keys start here; their strings begin NavigationSdkNavigator.
   */
  public static final EventKey NAVIGATION_SDK_NAVIGATOR_CLEANUP =
      new EventKey("NavigationSdkNavigatorCleanup", EventGroup.NAVIGATION_SDK);
  public static final EventKey NAVIGATION_SDK_NAVIGATOR_CLEAR_DESTINATIONS =
      new EventKey("NavigationSdkNavigatorClearDestinations", EventGroup.NAVIGATION_SDK);
  /**
   * The Clear key for the remaining time or distance listener; its Set counterpart is
   * NAVIGATION_SDK_NAVIGATOR_SET_REMAINING_TIME_OR_DISTANCE_CHANGED_LISTENER further down.
   */
  public static final EventKey
      NAVIGATION_SDK_NAVIGATOR_CLEAR_REMAINING_TIME_OR_DISTANCE_CHANGED_LISTENER =
          new EventKey(
              "NavigationSdkNavigatorClearRemainingTimeOrDistanceChangedListener",
              EventGroup.NAVIGATION_SDK);
  public static final EventKey NAVIGATION_SDK_NAVIGATOR_CONTINUE_TO_NEXT_DESTINATION =
      new EventKey("NavigationSdkNavigatorContinueToNextDestination", EventGroup.NAVIGATION_SDK);
  public static final EventKey NAVIGATION_SDK_NAVIGATOR_GET_CURRENT_ROUTE_SEGMENT =
      new EventKey("NavigationSdkNavigatorGetCurrentRouteSegment", EventGroup.NAVIGATION_SDK);
  /**
   * Single current time and distance has its own key, distinct from the list key
   * NAVIGATION_SDK_NAVIGATOR_GET_TIME_AND_DISTANCE_LIST below.
   */
  public static final EventKey NAVIGATION_SDK_NAVIGATOR_GET_CURRENT_TIME_AND_DISTANCE =
      new EventKey("NavigationSdkNavigatorGetCurrentTimeAndDistance", EventGroup.NAVIGATION_SDK);
  public static final EventKey NAVIGATION_SDK_NAVIGATOR_GET_ROUTE_SEGMENTS =
      new EventKey("NavigationSdkNavigatorGetRouteSegments", EventGroup.NAVIGATION_SDK);
  public static final EventKey NAVIGATION_SDK_NAVIGATOR_GET_SIMULATOR =
      new EventKey("NavigationSdkNavigatorGetSimulator", EventGroup.NAVIGATION_SDK);
  public static final EventKey NAVIGATION_SDK_NAVIGATOR_GET_TIME_AND_DISTANCE_LIST =
      new EventKey("NavigationSdkNavigatorGetTimeAndDistanceList", EventGroup.NAVIGATION_SDK);
  public static final EventKey NAVIGATION_SDK_NAVIGATOR_GET_TRAVELED_ROUTE =
      new EventKey("NavigationSdkNavigatorGetTraveledRoute", EventGroup.NAVIGATION_SDK);
  public static final EventKey NAVIGATION_SDK_NAVIGATOR_IS_GUIDANCE_RUNNING =
      new EventKey("NavigationSdkNavigatorIsGuidanceRunning", EventGroup.NAVIGATION_SDK);
  public static final EventKey NAVIGATION_SDK_NAVIGATOR_SET_ARRIVAL_LISTENER =
      new EventKey("NavigationSdkNavigatorSetArrivalListener", EventGroup.NAVIGATION_SDK);
  public static final EventKey NAVIGATION_SDK_NAVIGATOR_SET_AUDIO_GUIDANCE =
      new EventKey("NavigationSdkNavigatorSetAudioGuidance", EventGroup.NAVIGATION_SDK);
  public static final EventKey NAVIGATION_SDK_NAVIGATOR_SET_HEADS_UP_NOTIFICATION_ENABLED =
      new EventKey(
          "NavigationSdkNavigatorSetHeadsUpNotificationEnabled", EventGroup.NAVIGATION_SDK);
  /**
   * Multiple and single destination setters are separate keys; the single form is
   * NAVIGATION_SDK_NAVIGATOR_SET_SINGLE_DESTINATION.
   */
  public static final EventKey NAVIGATION_SDK_NAVIGATOR_SET_MULTIPLE_DESTINATIONS =
      new EventKey("NavigationSdkNavigatorSetMultipleDestinations", EventGroup.NAVIGATION_SDK);
  public static final EventKey NAVIGATION_SDK_NAVIGATOR_SET_NAVIGATION_SESSION_LISTENER =
      new EventKey(
          "NavigationSdkNavigatorSetNavigationSessionListener", EventGroup.NAVIGATION_SDK);
  /**
   * The Set counterpart of the Clear key above; the strings differ only in Set versus Clear.
   */
  public static final EventKey NAVIGATION_SDK_NAVIGATOR_SET_REMAINING_TIME_OR_DISTANCE_CHANGED_LISTENER =
      new EventKey(
          "NavigationSdkNavigatorSetRemainingTimeOrDistanceChangedListener",
          EventGroup.NAVIGATION_SDK);
  public static final EventKey NAVIGATION_SDK_NAVIGATOR_SET_ROUTE_CHANGED_LISTENER =
      new EventKey("NavigationSdkNavigatorSetRouteChangedListener", EventGroup.NAVIGATION_SDK);
  public static final EventKey NAVIGATION_SDK_NAVIGATOR_SET_SINGLE_DESTINATION =
      new EventKey("NavigationSdkNavigatorSetSingleDestination", EventGroup.NAVIGATION_SDK);
  public static final EventKey NAVIGATION_SDK_NAVIGATOR_SET_SPEEDING_LISTENER =
      new EventKey("NavigationSdkNavigatorSetSpeedingListener", EventGroup.NAVIGATION_SDK);
  /**
   * The Navigator counterpart of NAVIGATION_SDK_NAVIGATION_VIEW_SET_SPEED_ALERT_OPTIONS, with a
   * different string.
   */
  public static final EventKey NAVIGATION_SDK_NAVIGATOR_SET_SPEED_ALERT_OPTIONS =
      new EventKey("NavigationSdkNavigatorSetSpeedAlertOptions", EventGroup.NAVIGATION_SDK);
  public static final EventKey NAVIGATION_SDK_NAVIGATOR_SET_TRAFFIC_UPDATED_LISTENER =
      new EventKey("NavigationSdkNavigatorSetTrafficUpdatedListener", EventGroup.NAVIGATION_SDK);
  public static final EventKey NAVIGATION_SDK_NAVIGATOR_SET_TRANSACTION_IDS =
      new EventKey("NavigationSdkNavigatorSetTransactionIds", EventGroup.NAVIGATION_SDK);
  /**
   * Start and stop guidance are two separate keys, not one key with a state.
   */
  public static final EventKey NAVIGATION_SDK_NAVIGATOR_START_GUIDANCE =
      new EventKey("NavigationSdkNavigatorStartGuidance", EventGroup.NAVIGATION_SDK);
  public static final EventKey NAVIGATION_SDK_NAVIGATOR_STOP_GUIDANCE =
      new EventKey("NavigationSdkNavigatorStopGuidance", EventGroup.NAVIGATION_SDK);
  /**
   * Its string names no component, unlike most keys in the class; it still sits under
   * EventGroup.NAVIGATION_SDK.
   */
  public static final EventKey NAVIGATION_SDK_PERFORMANCE_METRIC =
      new EventKey("NavigationSdkPerformanceMetric", EventGroup.NAVIGATION_SDK);
  public static final EventKey NAVIGATION_SDK_RESET_TERMS_ACCEPTED =
      new EventKey("NavigationSdkResetTermsAccepted", EventGroup.NAVIGATION_SDK);
  /**
   * The string is wrapped for line length but still mirrors the field name exactly.
   */
  public static final EventKey NAVIGATION_SDK_SET_CALLOUT_INFO_DISPLAY_MODE_OVERRIDE =
      new EventKey(
          "NavigationSdkSetCalloutInfoDisplayModeOverride", EventGroup.NAVIGATION_SDK);
  public static final EventKey NAVIGATION_SDK_SHOW_TERMS_AND_CONDITIONS_DIALOG =
      new EventKey("NavigationSdkShowTermsAndConditionsDialog", EventGroup.NAVIGATION_SDK);
  /**
   * Simulator keys start here; hide and show of the dummy traffic prompt are separate keys, the
   * show form being NAVIGATION_SDK_SIMULATOR_SHOW_DUMMY_TRAFFIC_PROMPT.
   */
  public static final EventKey NAVIGATION_SDK_SIMULATOR_HIDE_DUMMY_TRAFFIC_PROMPT =
      new EventKey("NavigationSdkSimulatorHideDummyTrafficPrompt", EventGroup.NAVIGATION_SDK);
  public static final EventKey NAVIGATION_SDK_SIMULATOR_PAUSE =
      new EventKey("NavigationSdkSimulatorPause", EventGroup.NAVIGATION_SDK);
  public static final EventKey NAVIGATION_SDK_SIMULATOR_RESUME =
      new EventKey("NavigationSdkSimulatorResume", EventGroup.NAVIGATION_SDK);
  /**
   * Set and unset of the simulated user location are separate keys; the unset form is
   * NAVIGATION_SDK_SIMULATOR_UNSET_USER_LOCATION.
   */
  public static final EventKey NAVIGATION_SDK_SIMULATOR_SET_USER_LOCATION =
      new EventKey("NavigationSdkSimulatorSetUserLocation", EventGroup.NAVIGATION_SDK);
  public static final EventKey NAVIGATION_SDK_SIMULATOR_SHOW_DUMMY_TRAFFIC_PROMPT =
      new EventKey("NavigationSdkSimulatorShowDummyTrafficPrompt", EventGroup.NAVIGATION_SDK);
  /**
   * Simulation along an existing route and along a new route have separate keys; their strings
   * differ only in Existing versus New.
   */
  public static final EventKey NAVIGATION_SDK_SIMULATOR_SIMULATE_LOCATIONS_ALONG_EXISTING_ROUTE =
      new EventKey(
          "NavigationSdkSimulatorSimulateLocationsAlongExistingRoute",
          EventGroup.NAVIGATION_SDK);
  public static final EventKey NAVIGATION_SDK_SIMULATOR_SIMULATE_LOCATIONS_ALONG_NEW_ROUTE =
      new EventKey(
          "NavigationSdkSimulatorSimulateLocationsAlongNewRoute", EventGroup.NAVIGATION_SDK);
  public static final EventKey NAVIGATION_SDK_SIMULATOR_UNSET_USER_LOCATION =
      new EventKey("NavigationSdkSimulatorUnsetUserLocation", EventGroup.NAVIGATION_SDK);
  public static final EventKey NAVIGATION_SDK_SUPPORT_NAVIGATION_FRAGMENT_CREATION =
      new EventKey("NavigationSdkSupportNavigationFragmentCreation", EventGroup.NAVIGATION_SDK);
  /**
   * Dropoff and pickup are separate keys, each with its own Transaction string.
   */
  public static final EventKey NAVIGATION_SDK_TRANSACTION_DROPOFF =
      new EventKey("NavigationSdkTransactionDropoff", EventGroup.NAVIGATION_SDK);
  public static final EventKey NAVIGATION_SDK_TRANSACTION_PICKUP =
      new EventKey("NavigationSdkTransactionPickup", EventGroup.NAVIGATION_SDK);
  /**
   * Here the string is NavigationSdkNavigatorAddReroutingListener, which has the Navigator word
   * that the field name lacks. Find this key by its string, because it cannot be rebuilt from the
   * field name.
   */
  public static final EventKey NAVIGATION_SDK_ADD_REROUTING_LISTENER = new EventKey("NavigationSdkNavigatorAddReroutingListener", EventGroup.NAVIGATION_SDK);
  /**
   * Like the field above, the string adds Navigator, which the field name leaves out. It pairs
   * with the Add key, differing only in Remove.
   */
  public static final EventKey NAVIGATION_SDK_REMOVE_REROUTING_LISTENER = new EventKey("NavigationSdkNavigatorRemoveReroutingListener", EventGroup.NAVIGATION_SDK);

}
