package app.preferences;

import android.content.SharedPreferences;

import com.lorvinor.oladriver.OlaApplication;

import java.util.HashMap;
import java.util.Map;

import analytics3.InstrumentationManager;

/**
 * The navigation and trip details that the app's analytics events are built from, kept in their
 * own preference file so they survive a restart: whether navigation was started and when, the
 * navigation flow and map settings from the A/B config, the trip state, and the pending
 * navigation and booking instrumentation data.
 */
public class Analytics {

    private static volatile Analytics instance;

    private final SharedPreferences preferences;

    private Analytics() {
        preferences = OlaApplication.getBaseAppContext().getSharedPreferences("analytics_details", 0);
    }

    public static Analytics getInstance() {
        if (instance == null) {
            synchronized (Analytics.class) {
                if (instance == null) {
                    instance = new Analytics();
                }
            }
        }
        return instance;
    }

    public void setNavigationStarted(boolean started) {
        preferences.edit().putBoolean("navigation_started", started).apply();
    }

    public boolean isNavigationStarted() {
        return preferences.getBoolean("navigation_started", false);
    }

    public void setNavigationLaunched(boolean launched) {
        preferences.edit().putBoolean("navigation_launched", launched).apply();
    }

    public void setNavigationTimestamp(long timestamp) {
        preferences.edit().putLong("navigation_timestamp", timestamp).apply();
    }

    public void setNavigationTime(long time) {
        preferences.edit().putLong("navigation_time", time).apply();
    }

    /**
     * The trip distance when navigation started; the navigation event reports the distance
     * driven since.
     */
    public void setNavigationDistance(float distance) {
        preferences.edit().putFloat("navigation_distance", distance).apply();
    }

    public float getStartDistance() {
        return preferences.getFloat("navigation_distance", 0f);
    }

    public void setDevelopmentBuild(boolean developmentBuild) {
        preferences.edit().putBoolean("development_build", developmentBuild).apply();
    }

    /** The pending navigation instrumentation, as JSON. */
    public void setNavigationData(String navigationData) {
        preferences.edit().putString("navigation_data", navigationData).apply();
    }

    public String getNavigationData() {
        return preferences.getString("navigation_data", null);
    }

    /** The navigation flow chosen by the A/B config. */
    public void setNavigationFlow(String flow) {
        preferences.edit().putString("navigation_flow", flow).apply();
    }

    public String getNavigationFlowType() {
        return preferences.getString("navigation_flow", "");
    }

    public void setMapUpdateInterval(int interval) {
        preferences.edit().putInt("map_update_interval", interval).apply();
    }

    public void setDeviationDistance(int distance) {
        preferences.edit().putInt("deviation_distance", distance).apply();
    }

    /** How far the driver may be off the route, from the A/B config's deviation distance. */
    public double getSearchRadius() {
        return preferences.getInt("deviation_distance", 0);
    }

    public void setMapAutoLaunchTimeStopTrip(int time) {
        preferences.edit().putInt("map_auto_launch_time_stop_trip", time).apply();
    }

    public void setMapAutoLaunchTimeNoInternet(int time) {
        preferences.edit().putInt("map_auto_launch_time_no_internet", time).apply();
    }

    public void setMapAutoLaunchTimeClientLocated(int time) {
        preferences.edit().putInt("map_auto_launch_time_client_located", time).apply();
    }

    public void setMapAutoLaunchDistanceStopTrip(int distance) {
        preferences.edit().putInt("map_auto_launch_distance_stop_trip", distance).apply();
    }

    /** When the map screen was opened, so its load time can be reported. */
    public void setMapFragmentTime(long time) {
        preferences.edit().putLong("map_fragment_time", time).apply();
    }

    public long getMapLoadTime() {
        return preferences.getLong("map_fragment_time", 0L);
    }

    public void setMapProvider(String provider) {
        preferences.edit().putString("map_provider", provider).apply();
    }

    public void setTripActive(boolean active) {
        preferences.edit().putBoolean("trip_active", active).apply();
    }

    public void setBookingData(String bookingData) {
        preferences.edit().putString("booking_data", bookingData).apply();
    }

    public void setLastRoute(String route) {
        preferences.edit().putString("last_route", route).apply();
    }

    public void setDropLocationState(int state) {
        preferences.edit().putInt("drop_location_state", state).apply();
    }

    public void setEnabled(boolean enabled) {
        preferences.edit().putBoolean("enabled", enabled).apply();
    }

    public void setBookingAccepted(boolean accepted) {
        preferences.edit().putBoolean("booking_accepted", accepted).apply();
    }

    /** Drops the booking's instrumentation values, kept for the next booking's events. */
    public void clearBookingInstrumentData() {
        preferences.edit()
                .remove("booking_data")
                .remove("booking_accepted")
                .remove("drop_location_state")
                .apply();
    }

    /** Drops the trip's navigation values once the trip is over. */
    public void clearAnalyticsCache() {
        preferences.edit()
                .remove("navigation_started")
                .remove("navigation_launched")
                .remove("navigation_timestamp")
                .remove("navigation_time")
                .remove("navigation_distance")
                .remove("navigation_data")
                .remove("map_fragment_time")
                .apply();
    }

    /** Writes the pending values to disk now. */
    public void flushAnalytics() {
        preferences.edit().commit();
    }

    /** Forgets every stored detail, as after an app update. */
    public void clearAllDetails() {
        preferences.edit().clear().apply();
    }

    /** Reports a maps event. */
    public void trackEvent(String eventName) {
        Map<String, String> data = new HashMap<>();
        data.put("event", eventName);
        data.put("flow", getNavigationFlowType());
        InstrumentationManager.getInstance().sendEvent(1, "MapsEvent", data);
    }

    /** The booking's pickup point ("lat" and "long"), or null to forget it. */
    public void setPickupLocation(HashMap<String, Double> location) {
        putLatLong("pickup", location);
    }

    public HashMap<String, Double> getPickupLatLong() {
        return getLatLong("pickup");
    }

    /** Where the driver was when the booking was accepted, or null when unknown. */
    public void setAcceptLocation(HashMap<String, Double> location) {
        putLatLong("accept", location);
    }

    /** Where the trip started, or null to forget it. */
    public void setStartTripLocation(HashMap<String, Double> location) {
        putLatLong("start_trip", location);
    }

    public HashMap<String, Double> getStartTripLocation() {
        return getLatLong("start_trip");
    }

    private void putLatLong(String key, HashMap<String, Double> location) {
        SharedPreferences.Editor editor = preferences.edit();
        if (location == null || location.get("lat") == null || location.get("long") == null) {
            editor.remove(key + "_lat").remove(key + "_long");
        } else {
            editor.putString(key + "_lat", String.valueOf(location.get("lat")))
                    .putString(key + "_long", String.valueOf(location.get("long")));
        }
        editor.apply();
    }

    private HashMap<String, Double> getLatLong(String key) {
        String latitude = preferences.getString(key + "_lat", null);
        String longitude = preferences.getString(key + "_long", null);
        if (latitude == null || longitude == null) {
            return null;
        }
        HashMap<String, Double> location = new HashMap<>();
        location.put("lat", Double.valueOf(latitude));
        location.put("long", Double.valueOf(longitude));
        return location;
    }

    /** How often, in ms, the navigation map refreshes its route: the A/B map update interval, 10 s when unset. */
    public int getRouteRefreshInterval() {
        return preferences.getInt("map_update_interval", 10 * 1000);
    }
}
