/*
 * Holds the speed-limit and speedometer state that several small listener classes share; each
 * keeps a back reference and writes the package-private fields directly. Callbacks for speed,
 * limit and region from SpeedTracker, overlay show and hide from the map subscriber, and unit and
 * highlight toggles all end in updateSpeedLimitState or updateVisibility, which recompute derived
 * state. Changes reach the two view models through DeferredUpdate wrappers, so a batch of field
 * changes can produce one notification. AttachStateListener connects these listeners while a view
 * is attached.
 */
package com.google.android.libraries.navigation.internal.settings;

import android.view.View;

import com.google.android.apps.gmm.map.api.model.CameraPosition2;
import com.google.android.libraries.navigation.internal.base.EmptyOptional;
import com.google.android.libraries.navigation.internal.base.Optional2;
import com.google.android.libraries.navigation.internal.base.Preconditions;
import com.google.android.libraries.navigation.internal.events.EventBus;
import com.google.android.libraries.navigation.internal.location.GmmLocation;
import com.google.android.libraries.navigation.internal.navevents.SpeedLimitEvent;
import com.google.android.libraries.navigation.internal.navprotos.OptionsProtos;
import com.google.android.libraries.navigation.internal.preferences.SettingsKeys;
import com.google.android.libraries.navigation.internal.preferences.SettingsStore;
import com.google.android.libraries.navigation.internal.settings3.ConfigProvider;
import com.google.android.libraries.navigation.internal.navmode.DistanceThreshold;
import com.google.android.libraries.navigation.internal.speedstate.DefaultSpeedLimitState;
import com.google.android.libraries.navigation.internal.speedviews.SpeedLimitConfig;
import com.google.android.libraries.navigation.internal.speedviews.SpeedLimitState;
import com.google.android.libraries.navigation.internal.speedviews.SpeedLimitViewModel;
import com.google.android.libraries.navigation.internal.speedviews.SpeedometerViewModel;
import com.google.android.libraries.navigation.internal.tokens.BaseVisualElement;
import com.google.android.libraries.navigation.internal.travel.DrivingMode;
import com.google.android.libraries.navigation.internal.visualelements.VisualElements2;

public final class NavigationSettingsController {
   /**
    * True while the speed limit should be shown; only updateVisibility writes it, and it starts
    * false.
    */
   boolean showSpeedLimit;
   DrivingMode drivingMode;
   boolean showUnits;
   boolean highlighted;
   SpeedLimitConfig speedLimitConfig;
   /**
    * Starts as UNKNOWN, which SpeedTracker never sends, so the first onRegion call always differs
    * and rebuilds the limit state.
    */
   SpeedTracker.Region region;
   /**
    * Units for both the limit and the displayed speed; only a non-null unit from onSpeedLimit
    * replaces them.
    */
   OptionsProtos.DistanceUnits units;
   /**
    * Current limit in units; -1 means none, which keeps the limit hidden because updateVisibility
    * needs a value of 0 or more.
    */
   int speedLimit;
   /**
    * Whole-number speed last shown, in units; -1 means no speed.
    */
   int displayedSpeed;
   /**
    * True while a map overlay is shown, which hides the speed limit.
    */
   boolean overlayShown;
   /**
    * These flags are set to true by updateVisibility and by the listeners when the matching part
    * of the display changes.
    */
   boolean styleChanged;
   boolean visibilityChanged;
   boolean speedDigitsChanged;
   boolean layoutRequested;
   boolean animationRequested;
   boolean active;
   /**
    * Built once here so that registration and removal in AttachStateListener use the same
    * instances.
    */
   final View.OnAttachStateChangeListener attachStateListener;
   final SpeedTracker.Listener speedListener;
   final VisibilityListener visibilityListener;
   final SettingsListener settingsListener;
   public final SpeedLimitViewModel speedLimitViewModel;
   final SpeedometerViewModel speedometerViewModel;
   private final EventBus eventBus;
   final SettingsStore settings;
   private final ConfigProvider configProvider;
   final SpeedTracker speedTracker;
   final MapEventSubscriber mapEventSubscriber;
   final UnitPreferences unitPreferences;
   final BaseVisualElement visualElement;
   public final NavigationGestureListener gestureListener;
   final boolean reportingDisabled;
   SpeedLimitState speedLimitState;
   /**
    * speedometerUpdate is package-visible so the listeners can batch with it; speedLimitUpdate is
    * batched only inside updateVisibility.
    */
   final DeferredUpdate speedometerUpdate;
   private final DeferredUpdate speedLimitUpdate;
   /**
    * Mirrors the SPEED_LIMIT_SEEN setting so the setting is written at most once per controller.
    */
   private boolean speedLimitSeen;

   static {
      new DefaultGestureListener();
   }

   private NavigationSettingsController(
      EventBus eventBus,
      SettingsStore settings,
      ConfigProvider configProvider,
      SpeedTracker tracker,
      MapEventSubscriber mapEventSubscriber,
      UnitPreferences preferences,
      BaseVisualElement baseVisualElement,
      NavigationGestureListener gestureListener,
      boolean locked
   ) {
      this.region = SpeedTracker.Region.UNKNOWN;
      this.units = OptionsProtos.DistanceUnits.KILOMETERS;
      this.speedLimit = -1;
      this.displayedSpeed = -1;
      this.overlayShown = false;
      this.styleChanged = false;
      this.visibilityChanged = false;
      this.speedDigitsChanged = false;
      this.layoutRequested = false;
      this.animationRequested = false;
      this.active = true;
      this.attachStateListener = new AttachStateListener(this);
      this.speedListener = new SettingsSpeedListener(this);
      this.visibilityListener = new VisibilityCallback(this);
      this.settingsListener = new SettingsToggleListener(this);
      this.speedLimitViewModel = new SettingsDelegate(this);
      this.speedometerViewModel = new NavigationSettingsView(this);
      this.eventBus = eventBus;
      this.settings = Preconditions.checkNotNull(settings);
      this.configProvider = Preconditions.checkNotNull(configProvider);
      this.speedTracker = Preconditions.checkNotNull(tracker);
      this.mapEventSubscriber = Preconditions.checkNotNull(mapEventSubscriber);
      this.unitPreferences = Preconditions.checkNotNull(preferences);
      this.visualElement = Preconditions.checkNotNull(baseVisualElement);
      this.gestureListener = Preconditions.checkNotNull(gestureListener);
      this.reportingDisabled = false;
      // Initial limit state built from the default threshold; it is kept until
      // updateSpeedLimitState first runs.
      this.speedLimitState = new DefaultSpeedLimitState(DistanceThreshold.DEFAULT, false);
      this.speedometerUpdate = new DeferredUpdate(this.speedometerViewModel);
      this.speedLimitUpdate = new DeferredUpdate(this.speedLimitViewModel);
      // Read once here; after this, only updateVisibility writes the setting.
      this.speedLimitSeen = settings.getBoolean(SettingsKeys.SPEED_LIMIT_SEEN, false);
   }

   /**
    * Builds the tracker, map subscriber and unit preferences on the same bus and store, with the
    * SPEED_LIMIT visual element.
    */
   public static NavigationSettingsController create(EventBus eventBus, SettingsStore settings, ConfigProvider configProvider, NavigationGestureListener gestureListener) {
      return new NavigationSettingsController(eventBus, settings, configProvider, new SpeedTracker(eventBus), new MapEventSubscriber(eventBus), new UnitPreferences(settings), VisualElements2.SPEED_LIMIT, gestureListener, false);
   }

   /**
    * Recomputes showSpeedLimit and does nothing when the result is unchanged. Example: a limit of
    * 50, units shown, no overlay and the feature enabled give true; if any one condition fails,
    * the result is false. It begins speedLimitUpdate itself, so it must not be called while that
    * update is already active, or the state check fails.
    */
   final void updateVisibility() {
      boolean show;
      if (this.speedLimit >= 0 && this.showUnits && !this.overlayShown && this.configProvider.getSpeedLimitParameters().isEnabled()) {
         show = true;
      } else {
         show = false;
      }

      if (show == this.showSpeedLimit) {
         return;
      }

      this.showSpeedLimit = show;
      this.visibilityChanged = true;
      // The begin, request and end calls together yield one speed-limit notification, sent after
      // the seen flag is stored.
      this.speedLimitUpdate.begin();
      // Remember that the speed limit has been shown at least once.
      if (this.showSpeedLimit && !this.speedLimitSeen) {
         this.speedLimitSeen = true;
         this.settings.setBoolean(SettingsKeys.SPEED_LIMIT_SEEN, true);
      }

      this.speedLimitUpdate.requestUpdate();
      this.speedLimitUpdate.end();
      // If a caller has already begun speedometerUpdate, this request is held until that caller
      // calls end.
      this.speedometerUpdate.requestUpdate();
   }

   public final void removeSpeedListener(SpeedTracker.Listener listener) {
      this.speedTracker.removeListener(listener);
   }

   /**
    * Needs both the remote reporting parameter and the local flag to be on.
    */
   private boolean isReportingEnabled() {
      return this.configProvider.getReportingParameters().isEnabled() && !this.reportingDisabled;
   }

   /**
    * Other code can listen to the same tracker; the tracker stays subscribed to the bus while any
    * listener remains.
    */
   public final void addSpeedListener(SpeedTracker.Listener listener) {
      this.speedTracker.addListener(listener);
   }

   /**
    * Rebuilds the limit state from speedLimit, units and region; it sends no notification, so
    * callers must request one. Example: a limit of 50 in MILES with region NORTH_AMERICA gives a
    * threshold of Optional 50, MILES and true, while a limit of -1 gives an empty Optional.
    */
   final void updateSpeedLimitState() {
      Optional2 absent = EmptyOptional.INSTANCE;
      int speedLimit = this.speedLimit;
      Optional2 limit;
      if (speedLimit >= 0) {
         limit = Optional2.of(Integer.valueOf(speedLimit));
      } else {
         limit = absent;
      }

      this.speedLimitState = new DefaultSpeedLimitState(new DistanceThreshold(limit, this.units, this.region == SpeedTracker.Region.NORTH_AMERICA), this.reportingDisabled);
   }

   /**
    * Posts a SpeedLimitEvent at the road-snapped point of the tracker's location. It does nothing
    * when reporting is off, the limit is 0 or less, there is no location, the location is off
    * road, or there is no snapped point.
    */
   final void reportSpeedLimit(int speedLimit) {
      if (this.isReportingEnabled() && speedLimit > 0) {
         // The tracker sets this field to null whenever navigation stops.
         GmmLocation location = this.speedTracker.location;
         if (location != null && location.isOnRoad()) {
            CameraPosition2 snappedPoint = location.getSnappedPoint();
            if (snappedPoint == null) {
               return;
            }

            boolean isNorthAmerica = this.region == SpeedTracker.Region.NORTH_AMERICA;
            this.eventBus.post(new SpeedLimitEvent(new DistanceThreshold(Integer.valueOf(speedLimit), this.units, isNorthAmerica), snappedPoint.toPoint()));
         }
      }
   }
}
