/*
 * Stores app settings and cached server objects in one private SharedPreferences file named
 * "kpdriver", in most methods reached through SDApplication's application context. The primitive
 * getters and setters wrap SharedPreferences calls directly. The object accessors turn objects
 * into JSON with Gson through GsonInstrumentation and store that text under a fixed key. Most of
 * their getters return null when the key is missing or holds an empty string. Most writes use
 * commit, which blocks until stored; only the two ...Apply methods use apply. Saving bookings or
 * priorities also posts an InfoChangedEvent on the default EventBus so subscribers can reload.
 */
package com.lorvinor.sharedriver.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.lorvinor.sharedriver.SDApplication;
import com.lorvinor.sharedriver.events.InfoChangedEvent;
import com.lorvinor.sharedriver.vos.response.ConfigResponse;
import com.lorvinor.sharedriver.vos.response.CustomerInfo;
import com.lorvinor.sharedriver.vos.response.LoginResponse;
import com.lorvinor.sharedriver.vos.response.SDBookingData;
import com.lorvinor.sharedriver.vos.response.ServerConfigurableResponse;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

@Instrumented
public class PreferencesManager {

    /**
     * The context argument is not used. For session_id and booking_id, putString with a null value
     * acts as a remove, so later reads of those keys return their defaults.
     */
    public static void clearDataAfterLogout(Context context) {
        setBool("is_user_logged_in", false);
        setUserLoginDetail(null);
        setString("session_id", null);
        setBool("force_logout", false);
        setCustomerInfo(null);
        setString("booking_id", null);
    }

    /**
     * commit writes to disk on the calling thread and returns whether it worked; that result is
     * dropped here.
     */
    public static void clearPref(String key) {
        SharedPreferences.Editor editor =
                SDApplication.getContext().getSharedPreferences("kpdriver", 0).edit();
        editor.remove(key);
        editor.commit();
    }

    /**
     * apply updates memory at once and writes to disk in the background, so the caller does not
     * wait for storage.
     */
    public static void clearPrefApply(String key) {
        SharedPreferences.Editor editor =
                SDApplication.getContext().getSharedPreferences("kpdriver", 0).edit();
        editor.remove(key);
        editor.apply();
    }

    /**
     * Returns null, not an empty list, when the key is missing or holds the "" that saveBookings
     * writes for an empty list. The anonymous TypeToken subclass keeps the element type, so Gson
     * builds SDBookingData items.
     */
    public static ArrayList<SDBookingData> getBookings(String key) {
        String bookings = getString(key, "");
        if (!TextUtils.isEmpty(bookings)) {
            Gson gson = new Gson();
            Type type = new TypeToken<ArrayList<SDBookingData>>() {
            }.getType();
            return GsonInstrumentation.fromJson(gson, bookings, type);
        }
        return null;
    }

    /**
     * Returns a boxed Boolean, but it is never null because the default is a primitive.
     */
    public static Boolean getBool(String key, boolean defaultValue) {
        SharedPreferences prefs = SDApplication.getContext().getSharedPreferences("kpdriver",
                Context.MODE_PRIVATE);
        return prefs.getBoolean(key, defaultValue);
    }

    /**
     * Returns null until setConfig has stored a value.
     */
    public static ConfigResponse getConfig() {
        String config = getString("config", "");
        if (!TextUtils.isEmpty(config)) {
            Gson gson = new Gson();
            return GsonInstrumentation.fromJson(gson, config, ConfigResponse.class);
        }
        return null;
    }

    /**
     * The context argument is not used; the value stored as "" by setCurrentBookingObj(null) comes
     * back as null.
     */
    public static SDBookingData getCurrentBookingObj(Context context) {
        String booking = getString("current_booking_obj", "");
        if (!TextUtils.isEmpty(booking)) {
            Gson gson = new Gson();
            return GsonInstrumentation.fromJson(gson, booking, SDBookingData.class);
        }
        return null;
    }

    /**
     * The context argument is not used; the value is read through the application context like the
     * other getters.
     */
    public static CustomerInfo getCustomerInfo(Context context) {
        String customerInfo = getString("customer_info", "");
        if (!TextUtils.isEmpty(customerInfo)) {
            Gson gson = new Gson();
            return GsonInstrumentation.fromJson(gson, customerInfo, CustomerInfo.class);
        }

        return null;
    }

    public static float getFloat(String key, float defaultValue) {
        SharedPreferences prefs = SDApplication.getContext().getSharedPreferences("kpdriver",
                Context.MODE_PRIVATE);
        return prefs.getFloat(key, defaultValue);
    }

    /**
     * Passing the raw HashMap.class gives Gson no value type, so Gson picks each value's type from
     * the JSON. A missing "boarded_at" key yields a new empty map rather than null.
     */
    public static HashMap<String, String> getHashMap(Context context) {
        Gson gson = new Gson();
        String json = getString("boarded_at", null);
        return json != null ? GsonInstrumentation.fromJson(gson, json, HashMap.class) : new HashMap<String, String>();
    }

    public static int getInt(String key, int defaultValue) {
        SharedPreferences prefs = SDApplication.getContext().getSharedPreferences("kpdriver",
                Context.MODE_PRIVATE);
        return prefs.getInt(key, defaultValue);
    }

    public static long getLong(String key, long defaultValue) {
        SharedPreferences prefs = SDApplication.getContext().getSharedPreferences("kpdriver",
                Context.MODE_PRIVATE);
        return prefs.getLong(key, defaultValue);
    }

    /**
     * Unlike the other object getters, this one has no empty check, so a missing key passes null
     * straight into fromJson.
     */
    public static ArrayList<String> getMqttIgnoredKrn() {
        String jsonRepresentation = PreferencesManager.getString("MQTT_REJECTED_BOOKING_PAYLOAD", null);
        Type listType = new TypeToken<ArrayList<String>>() {
        }.getType();
        return GsonInstrumentation.fromJson(new Gson(), jsonRepresentation, listType);
    }

    /**
     * The context argument is not used; an empty or missing value gives null.
     */
    public static ServerConfigurableResponse getServerConfigurableData(Context context) {
        String serverConfigurableData = getString("server_configurable_response", "");
        if (!TextUtils.isEmpty(serverConfigurableData)) {
            Gson gson = new Gson();
            return GsonInstrumentation.fromJson(gson, serverConfigurableData,
                    ServerConfigurableResponse.class);
        }

        return null;
    }

    public static String getString(String key, String defaultValue) {
        SharedPreferences prefs = SDApplication.getContext().getSharedPreferences("kpdriver",
                Context.MODE_PRIVATE);
        return prefs.getString(key, defaultValue);
    }

    public static LoginResponse getUserLoginDetail() {
        String loginResponse = getString("login_response", "");
        if (!TextUtils.isEmpty(loginResponse)) {
            Gson gson = new Gson();
            return GsonInstrumentation.fromJson(gson, loginResponse, LoginResponse.class);
        }
        return null;
    }

    /**
     * This reads through the passed context, not the application context. When the flag was never
     * set it returns 1.
     */
    public static int isShowNavigationOverlay(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("kpdriver", Context.MODE_PRIVATE);
        return prefs.getInt("show_navigation_overlay", 1);
    }

    /**
     * Uses the caller's context and commits synchronously, like clearPref.
     */
    public static void removeString(Context context, String key) {
        context.getSharedPreferences("kpdriver", Context.MODE_PRIVATE).edit()
                .remove(key).commit();
    }

    /**
     * A null or empty list is stored as "", which getBookings turns back into null. The event is
     * posted only after the commit, so subscribers read the new value. Any exception from
     * serializing, storing or posting is printed and swallowed, so callers cannot tell the save
     * failed.
     */
    public static void saveBookings(String key, ArrayList<SDBookingData> bookingsList) {
        try {
            String bookings;
            if (bookingsList != null && bookingsList.size() > 0) {
                bookings = GsonInstrumentation.toJson(new Gson(), bookingsList);
            } else {
                bookings = "";
            }
            setString(key, bookings);
            EventBus.getDefault().post(new InfoChangedEvent(InfoChangedEvent.EventSourceType.BOOKINGS_CHANGED));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The write commits before the event is posted, so PRIORITY_CHANGED subscribers see the new
     * "priorities" value.
     */
    public static void savePriority(String priorities) {
        setString("priorities", priorities);
        EventBus.getDefault().post(new InfoChangedEvent(InfoChangedEvent.EventSourceType.PRIORITY_CHANGED));
    }

    /**
     * The Boolean is unboxed for putBoolean, so passing null throws NullPointerException.
     */
    public static void setBool(String key, Boolean value) {
        SharedPreferences.Editor editor =
                SDApplication.getContext().getSharedPreferences("kpdriver", 0).edit();
        editor.putBoolean(key, value);
        editor.commit();
    }


    public static void setConfig(ConfigResponse configResponse) {
        Gson gson = new Gson();
        String config = GsonInstrumentation.toJson(gson, configResponse);
        setString("config", config);
    }

    /**
     * A null booking is stored as "" so that getCurrentBookingObj returns null for it.
     */
    public static void setCurrentBookingObj(SDBookingData currentBookingObj) {
        String booking;
        if (currentBookingObj != null) {
            booking = GsonInstrumentation.toJson(new Gson(), currentBookingObj);
        } else {
            booking = "";
        }
        setString("current_booking_obj", booking);
    }

    public static void setCustomerInfo(CustomerInfo customerInfo) {
        Gson gson = new Gson();
        String customerData = GsonInstrumentation.toJson(gson, customerInfo);
        setString("customer_info", customerData);
    }

    public static void setFloat(String key, float value) {
        SharedPreferences.Editor editor =
                SDApplication.getContext().getSharedPreferences("kpdriver", 0).edit();
        editor.putFloat(key, value);
        editor.commit();
    }

    /**
     * This pairs with getHashMap under the shared "boarded_at" key.
     */
    public static void setHashMap(HashMap<String, String> hashMap) {
        Gson gson = new Gson();
        String json = GsonInstrumentation.toJson(gson, hashMap);
        setString("boarded_at", json);
    }

    public static void setInt(String key, int value) {
        SharedPreferences.Editor editor =
                SDApplication.getContext().getSharedPreferences("kpdriver", 0).edit();
        editor.putInt(key, value);
        editor.commit();
    }

    public static void setLong(String key, long value) {
        SharedPreferences.Editor editor =
                SDApplication.getContext().getSharedPreferences("kpdriver", 0).edit();
        editor.putLong(key, value);
        editor.commit();
    }

    public static void setServerConfigurableData(Context context, ServerConfigurableResponse serverConfigurableResponse) {
        Gson gson = new Gson();
        String serverConfigurableData = GsonInstrumentation.toJson(gson, serverConfigurableResponse);
        setString("server_configurable_response", serverConfigurableData);
    }

    /**
     * Passing a null value removes the key, so getString then returns the caller's default.
     */
    public static void setString(String key, String value) {
        SharedPreferences.Editor editor =
                SDApplication.getContext().getSharedPreferences("kpdriver", 0).edit();
        editor.putString(key, value);
        editor.commit();
    }

    /**
     * This is the same as setString but writes through apply, so it does not block on disk.
     */
    public static void setStringApply(String key, String value) {
        SharedPreferences.Editor editor =
                SDApplication.getContext().getSharedPreferences("kpdriver", 0).edit();
        editor.putString(key, value);
        editor.apply();
    }

    /**
     * This pairs with getUserLoginDetail under "login_response".
     */
    public static void setUserLoginDetail(LoginResponse userLoginDetail) {
        Gson gson = new Gson();
        String loginResponse = GsonInstrumentation.toJson(gson, userLoginDetail);
        setString("login_response", loginResponse);
    }


}
