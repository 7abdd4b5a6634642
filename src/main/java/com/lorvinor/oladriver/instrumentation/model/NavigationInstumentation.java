/*
 * Tracks one navigation session as a process-wide singleton and reports it as an analytics event.
 * createInstance restores the session from JSON kept by Analytics, or starts a blank one with
 * every string field set to "NA". Callers fill it through the setters and call
 * setNavigationInstrumentData to persist it. logEvent stamps the end time, end location and
 * distance, then sends a booking or non-booking event depending on the source. It then drops the
 * singleton and clears the stored JSON, so the next createInstance starts fresh.
 */
package com.lorvinor.oladriver.instrumentation.model;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.lorvinor.oladriver.OlaApplication;
import com.lorvinor.oladriver.communication.response.OlaLocation;

import java.util.HashMap;
import java.util.Map;

import app.location3.DistanceCalculator;

import analytics3.InstrumentationManager;

import app.preferences.Analytics;

import app.config2.DriverStateMachine;

@Instrumented
public class NavigationInstumentation {

    /**
     * Volatile so the double-checked locking in createInstance never publishes a half-built
     * instance to another thread.
     */
    private static volatile NavigationInstumentation instance;
    private static final Object mutex = new Object();

    /**
     * "NA" marks an unset value; while source stays "NA", logEvent sends nothing.
     */
    private String source = "NA";
    private String start_time = "NA";
    private String end_time = "NA";
    private String auto_navigation = "NA";
    private String start_location = "NA";
    private String end_location = "NA";
    private String nav_app_name = "NA";
    private float distance;
    private long time_spent;

    private NavigationInstumentation() {
    }


    /**
     * Subtracts the parsed start time from the parsed end time. The result is 0 when either is
     * "NA", either fails to parse, or the difference is negative. For example, start "1000" and
     * end "1090" give 90, while end "900" gives 0.
     */
    private long calculateTimeSpentOnNavigation() {
        long result = 0;
        if (!start_time.equals("NA") && !end_time.equals("NA")) {
            try {
                result = Long.parseLong(end_time) - Long.parseLong(start_time);
                if (result < 0) {
                    result = 0;
                }
            } catch (NumberFormatException e) {
                result = 0;
            }
        }
        return result;
    }

    public static NavigationInstumentation createInstance() {
        if (instance == null) {
            synchronized (mutex) {
                if (instance == null) {
                    String navData = Analytics.getInstance().getNavigationData();
                    if (TextUtils.isEmpty(navData)) {
                        instance = new NavigationInstumentation();
                    } else {
                        // An instance rebuilt from saved JSON keeps every field that was
                        // persisted, including source, so a session survives a process restart.
                        instance = GsonInstrumentation.fromJson(new Gson(), navData, NavigationInstumentation.class);
                    }
                }
            }
        }
        return instance;
    }

    /**
     * Reads from the static instance rather than this, so logEvent calls it only while instance is
     * non-null. Distance becomes text through String.valueOf, such as "3.2".
     */
    private Map<String, String> getMap() {
        Map<String, String> data = new HashMap<>();
        data.put("source", instance.getSource());
        data.put("auto_navigation", instance.getAuto_navigation());
        data.put("nav_app_name", instance.getNav_app_name());
        data.put("end_location", instance.getEnd_location());
        data.put("end_time", instance.getEnd_time());
        data.put("start_location", instance.getStart_location());
        data.put("start_time", instance.getStart_time());
        data.put("distance", String.valueOf(instance.getDistance()));
        data.put("time_spent", String.valueOf(instance.getTime_spent()));
        return data;
    }

    /**
     * Copies this session's navigation figures into the booking overview singleton, then has that
     * singleton persist its own data.
     */
    private void saveBookingInstrumentationData(String source, float distance, long time) {
        BookingOverviewInstrumentation bookingOverviewInstrumentation = BookingOverviewInstrumentation.createInstance();
        bookingOverviewInstrumentation.setNavigation_distance_coverage(distance);
        bookingOverviewInstrumentation.setNavigation_used_screens(source);
        bookingOverviewInstrumentation.setNavigation_time_spent(time);
        BookingOverviewInstrumentation.createInstance().setBookingInstrumentData();
    }

    public void logEvent() {
        if (instance != null) {
            if (!"NA".equals(getSource())) {
                // setEnd_time also recomputes time_spent, so the value passed at the booking
                // branch reflects this end time.
                instance.setEnd_time(Long.toString(System.currentTimeMillis() / 1000));
                OlaLocation endLocation = DistanceCalculator.getLastOlaLocation(OlaApplication.getBaseAppContext());
                instance.setEnd_location(endLocation);
                // Distance driven during navigation is the current distance minus the distance
                // recorded at start. For example, 15.2 − 12.0 gives 3.2, and a result below zero
                // is clamped to 0.
                float distance=Math.max(DriverStateMachine.getInstance().getDistance()-Analytics.getInstance().getStartDistance(),0);
                instance.setDistance(distance);
                String eventName;
                int type;
                Map<String, String> data;
                // Only these three sources count as booking navigation (type 2) and update the
                // booking overview. Every other source is sent as type 1 without auto_navigation.
                if (instance.getSource().equals("location detail") || instance.getSource().equals("stop trip") || instance.getSource().equals("start trip")) {
                    eventName = "BookingNavigation";
                    type = 2;
                    saveBookingInstrumentationData(instance.getSource(), distance, instance.getTime_spent());
                    data = getMap();
                } else {
                    eventName = "NonBookingNavigation";
                    type = 1;
                    data = getMap();
                    data.remove("auto_navigation");
                }
                InstrumentationManager.getInstance().sendEvent(type, eventName, data);
                // Clearing both the singleton and the saved JSON ends the session. A later
                // logEvent on an old reference then does nothing.
                instance = null;
                Analytics.getInstance().setNavigationData(null);
            }
        }
    }

    public String getAuto_navigation() {
        return auto_navigation;
    }

    public float getDistance() {
        return distance;
    }

    public String getEnd_location() {
        return end_location;
    }

    public String getEnd_time() {
        return end_time;
    }

    public String getNav_app_name() {
        return nav_app_name;
    }

    public String getSource() {
        return source;
    }

    public String getStart_location() {
        return start_location;
    }

    public String getStart_time() {
        return start_time;
    }

    public long getTime_spent() {
        return time_spent;
    }

    public void setAuto_navigation(String auto_navigation) {
        this.auto_navigation = auto_navigation;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }

    /**
     * Stored as "[lat,lng]" text, or "NA" when no location is available.
     */
    public void setEnd_location(OlaLocation end_location) {
        if (end_location == null) {
            this.end_location = "NA";
        } else {
            this.end_location = "[" + end_location.getLatitude() + "," + end_location.getLongitude() + "]";
        }
    }

    /**
     * time_spent is derived here, so start_time must be set first; otherwise the duration stays 0.
     */
    public void setEnd_time(String end_time) {
        this.end_time = end_time;
        this.time_spent = calculateTimeSpentOnNavigation();
    }

    /**
     * A null app name falls back to the Google Maps package name.
     */
    public void setNav_app_name(String nav_app_name) {
        if (nav_app_name == null) {
            this.nav_app_name = "com.google.android.apps.maps";
        } else {
            this.nav_app_name = nav_app_name;
        }
    }

    /**
     * With no live instance this stores an empty string, which createInstance treats as no saved
     * session.
     */
    public void setNavigationInstrumentData() {
        String navData = "";
        if (instance != null) {
            navData = GsonInstrumentation.toJson(new Gson(), instance);
        }
        Analytics.getInstance().setNavigationData(navData);
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setStart_location(OlaLocation start_location) {
        if (start_location == null) {
            this.start_location = "NA";
        } else {
            this.start_location = "[" + start_location.getLatitude() + "," + start_location.getLongitude() + "]";
        }
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    /**
     * Any value set here is overwritten the next time setEnd_time runs.
     */
    public void setTime_spent(long time_spent) {
        this.time_spent = time_spent;
    }

}
