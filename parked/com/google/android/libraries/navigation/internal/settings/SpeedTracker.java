/*
 * Turns location fixes and navigation service-state events into listener callbacks for current
 * speed, the speed limit ahead, driving mode, region and reset. The class subscribes to the event
 * bus only while it has at least one listener, and it clears its tracking state when the last
 * listener leaves. onLocation filters each fix by provider, presence of speed and accuracy, then
 * reports unavailable, zero or the absolute speed. onServiceStateChanged follows progress along
 * the parent segment of the current route segment. It reports each speed limit whose start
 * distance was crossed since the previous event, with units taken from the limit or the route's
 * country codes.
 */
package com.google.android.libraries.navigation.internal.settings;

import com.google.android.libraries.navigation.internal.base.Preconditions;
import com.google.android.libraries.navigation.internal.concurrent.DirectExecutor;
import com.google.android.libraries.navigation.internal.directions3.Route;
import com.google.android.libraries.navigation.internal.directions3.RouteSegment;
import com.google.android.libraries.navigation.internal.events.EventBus;
import com.google.android.libraries.navigation.internal.guidance.GuidanceState;
import com.google.android.libraries.navigation.internal.listeners.ListenerSet;
import com.google.android.libraries.navigation.internal.location.GmmLocation;
import com.google.android.libraries.navigation.internal.basemap.BasemapProvider;
import com.google.android.libraries.navigation.internal.logger.Logger2;
import com.google.android.libraries.navigation.internal.navevents.ServiceStateEvent;
import com.google.android.libraries.navigation.internal.navprotos.OptionsProtos;
import com.google.android.libraries.navigation.internal.navprotos.RouteProtos;
import com.google.android.libraries.navigation.internal.travel.DrivingMode;

import java.util.List;

public class SpeedTracker {
    private static final Logger2 logger;
    private final EventBus eventBus;
    private RouteSegment currentRoute;
    /**
     * Holds the primary limit last sent, unconverted, or -1 after a limit was reported unavailable
     * or the listeners were cleared.
     */
    private int lastDistance;
    /**
     * The upper end of the distance window handled by the previous event; -1 means start anew. Its
     * initial 0 is never used, because currentRoute starts null and the segment-change branch sets
     * this to -1 first.
     */
    private int lastRemaining;
    private DrivingMode drivingMode;
    /**
     * Copied from the session on each navigating event and cleared to null when navigation stops.
     */
    public GmmLocation location;
    private final ListenerSet<Listener> listeners = new ListenerSet<>();
    private boolean noRouteWarned = false;
    private boolean started = false;

    public SpeedTracker(EventBus eventBus) {
        this.eventBus = Preconditions.checkNotNull(eventBus);
    }

    /**
     * Subscribes only when the set goes from empty to non-empty, so repeated adds never register
     * twice.
     */
    public final synchronized void addListener(Listener listener) {
        boolean hadListeners = listeners.size() > 0;
        listeners.add(listener, DirectExecutor.INSTANCE);
        if (!hadListeners) {
            SubscriberBinding.register(eventBus, this);
        }
    }

    /**
     * A later addListener on the now-empty set registers again, and tracking restarts from a null
     * segment.
     */
    public final synchronized void removeListener(Listener listener) {
        int size = listeners.size();
        listeners.remove(listener);
        int newSize = listeners.size();

        // Unregister and reset once the last listener is gone.
        if (size > 0 && newSize == 0) {
            eventBus.unregister(this);
            lastDistance = -1;
            currentRoute = null;
            lastRemaining = -1;
        }
    }

    /**
     * Checks run in a fixed order: missing fix, wrong provider, missing speed or accuracy, poor
     * accuracy, near-zero speed. Any failure ends with a single notification and no speed.
     * Example: speed 3 with accuracy 2 gives 3 - 2 = 1, which is above zero, so 3.0 is reported;
     * accuracy 3.5 gives -0.5, which counts as standing still.
     */
    public final void onLocation(BasemapProvider event) {
        GmmLocation location = (GmmLocation) event.getLocation();
        if (location == null) {
            notifyUnavailable();
            return;
        }

        // Only speeds from the "gmfc" provider are used.
        if (!"gmfc".equals(location.getProvider())) {
            notifyUnavailable();
            return;
        }

        if (!location.hasSpeed() || !location.hasSpeedAccuracy()) {
            notifyUnavailable();
            return;
        }

        final double speed = Math.abs(location.getSpeed());
        final double accuracy = location.getSpeedAccuracyMetersPerSecond();

        // Accept only speeds accurate to within 4 m/s.
        if (accuracy > 4.0) {
            listeners.forEach(Listener::onSpeedUnavailable);
            return;
        }

        // A speed that may be zero within its accuracy counts as standing still.
        if (speed - accuracy <= 0.0) {
            listeners.forEach(ZeroSpeedAction.INSTANCE);
            return;
        }

        listeners.forEach(listener -> listener.onSpeed((float)speed));
    }

    private void notifyUnavailable() {
        listeners.forEach(Listener::onSpeedUnavailable);
    }

    // Converts km/h to mph unless kilometers are wanted.
    private static int convertSpeed(int kph, OptionsProtos.DistanceUnits units) {
        if (kph <= 0) {
            return kph;
        }
        if (units == OptionsProtos.DistanceUnits.KILOMETERS) {
            return kph;
        }
        return Math.round(kph * 0.62137f);
    }

    /**
     * lastDistance keeps the raw km/h primary limit, while listeners receive both limits converted
     * to the chosen units.
     */
    private void notifySpeedLimit(RouteProtos.SpeedLimit restriction, OptionsProtos.DistanceUnits units) {
        Preconditions.checkNotNull(restriction);
        int speedMin = restriction.speedLimit;
        int speedMax = restriction.secondarySpeedLimit;
        Preconditions.checkNotNull(units);

        lastDistance = speedMin;
        listeners.forEach(listener -> listener.onSpeedLimit(convertSpeed(speedMin, units), convertSpeed(speedMax, units), units));
    }

    private void notifyRegion(boolean isNorthAmerica) {
        listeners.forEach(listener -> listener.onRegion(isNorthAmerica ? Region.NORTH_AMERICA : Region.STANDARD));
    }

    /**
     * The stored mode starts null, so the first non-null mode always triggers a listener
     * notification; repeats of the same mode do not.
     */
    private void setDrivingMode(DrivingMode drivingMode) {
        if (drivingMode != this.drivingMode) {
            listeners.forEach(new DrivingModeChange(drivingMode));
        }
        this.drivingMode = drivingMode;
    }

    private void notifyReset() {
        listeners.forEach(Listener::onReset);
    }

    private void notifyLimitUnavailable(OptionsProtos.DistanceUnits units) {
        lastDistance = -1;
        listeners.forEach(listener -> listener.onSpeedLimit(-1, -1, units));
    }

    /**
     * A non-navigating event sends limits of -1 with null units and clears location and both
     * flags. The next navigating event therefore sends onReset again before anything else.
     */
    public void onServiceStateChanged(ServiceStateEvent event) {
        if (!event.isNavigating()) {
            notifyLimitUnavailable(null);
            location = null;
            started = false;
            noRouteWarned = false;
            return;
        }

        if (!started) {
            notifyReset();
            started = true;
        }

        final GuidanceState navigation = event.getSession().guidance.current();
        final Route route = navigation.route;
        setDrivingMode(route.drivingMode);

        location = event.getSession().location;

        List<String> regionCodes = route.countryCodes;
        // Example: country codes ["CA", "US"] or ["US"] give NORTH_AMERICA; ["DE"] or an empty
        // list gives STANDARD.
        final boolean isNorthAmerica = regionCodes.contains("US") || regionCodes.contains("CA");

        final OptionsProtos.DistanceUnits defaultUnits = route.distanceUnits;
        if (!navigation.isGuiding) {
            notifyLimitUnavailable(defaultUnits);
            notifyRegion(isNorthAmerica);
            return;
        }

        // Without route data no speed limit is known.
        if (!route.isNavigable()) {
            if (lastDistance != -1) {
                DrivingMode currentMode = navigation.route.drivingMode;
            }

            notifyLimitUnavailable(defaultUnits);
            notifyRegion(isNorthAmerica);
            return;
        }

        RouteSegment currentLeg = navigation.currentSegment;
        // With no current segment, nothing is sent and the window is not advanced.
        if (currentLeg == null) {
            return;
        }
        RouteSegment nextRoute = currentLeg.parentSegment;
        if (nextRoute == null) {
            // Report the missing limit only once.
            if (noRouteWarned) {
                return;
            }
            notifyLimitUnavailable(defaultUnits);
            notifyRegion(isNorthAmerica);
            noRouteWarned = true;
            return;
        }
        noRouteWarned = false;

        // Example: segment distance 1000 with distanceAlongSegment 300 gives 1300. This becomes
        // lastRemaining for the next event.
        int currentRemaining = currentLeg.distance + navigation.distanceAlongSegment;
        // Segments are compared with equals, so an equal but distinct parent segment keeps the
        // window.
        if (currentRoute == null || !currentRoute.equals(nextRoute)) {
            // Start over when the segment changes.
            currentRoute = nextRoute;
            lastRemaining = -1;
        }

        // Report the limits passed since the last update.
        for (RouteProtos.SpeedLimit restriction : nextRoute.speedLimits) {
            final int restrictionStart = restriction.startDistance;
            if (restrictionStart <= lastRemaining || restrictionStart > currentRemaining) {
                continue;
            }

            final OptionsProtos.DistanceUnits units = unitsFor(restriction, regionCodes);
            if (units == null) {
                notifyLimitUnavailable(defaultUnits);
                notifyRegion(isNorthAmerica);
                continue;
            }

            notifySpeedLimit(restriction, units);
            notifyRegion(isNorthAmerica);
        }
        // The window advances even when no limit fell inside it, so crossed starts are not
        // reported again.
        lastRemaining = currentRemaining;
    }

    // Takes the units from the limit itself, else from a single known country code.
    private static OptionsProtos.DistanceUnits unitsFor(RouteProtos.SpeedLimit restriction, List<String> regionCodes) {
        if ((RouteProtos.SpeedLimit.DisplayUnits.forNumber(restriction.displayUnits) == null ? RouteProtos.SpeedLimit.DisplayUnits.UNKNOWN_DISPLAY_UNITS : RouteProtos.SpeedLimit.DisplayUnits.forNumber(restriction.displayUnits)) == RouteProtos.SpeedLimit.DisplayUnits.KILOMETERS_PER_HOUR) {
            return OptionsProtos.DistanceUnits.KILOMETERS;
        }

        if ((RouteProtos.SpeedLimit.DisplayUnits.forNumber(restriction.displayUnits) == null ? RouteProtos.SpeedLimit.DisplayUnits.UNKNOWN_DISPLAY_UNITS : RouteProtos.SpeedLimit.DisplayUnits.forNumber(restriction.displayUnits)) == RouteProtos.SpeedLimit.DisplayUnits.MILES_PER_HOUR) {
            return OptionsProtos.DistanceUnits.MILES;
        }

        if (regionCodes.size() > 1) {
            return null;
        }

        if (regionCodes.contains("US")) {
            return OptionsProtos.DistanceUnits.MILES;
        }

        if (regionCodes.contains("AU") || regionCodes.contains("BR") || regionCodes.contains("CA")) {
            return OptionsProtos.DistanceUnits.KILOMETERS;
        }

        return null;
    }

    /**
     * notifyRegion only ever sends STANDARD or NORTH_AMERICA.
     */
    public enum Region {
        UNKNOWN,
        STANDARD,
        NORTH_AMERICA,
    }

    public interface Listener {
        void onSpeedUnavailable();
        void onSpeed(float speed);
        /**
         * min and max are already converted; -1 for both means no limit is known, and units may
         * then be null.
         */
        void onSpeedLimit(int min, int max, OptionsProtos.DistanceUnits units);
        void onDrivingMode(DrivingMode mode);
        void onRegion(Region region);
        void onReset();
    }

    static {
        logger = Logger2.forClassName("com/google/android/libraries/navigation/internal/jc/a");
    }
}
