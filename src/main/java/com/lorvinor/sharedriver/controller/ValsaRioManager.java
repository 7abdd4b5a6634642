/*
 * Starts turn-by-turn navigation to a booking's next point and logs each start for later upload.
 * sendNavigationRequest() chooses drop or pickup by status and fires a google.navigation
 * ACTION_VIEW intent, pinned to one package if one is given. It then starts the navigation overlay
 * service and appends a record to a JSON list kept in preferences. sync() posts a snapshot of that
 * list, and on status 200 it removes only the records in that snapshot. Both methods read, change
 * and write the list under the singleton's lock.
 */
package com.lorvinor.sharedriver.controller;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lorvinor.sharedriver.Logger;
import com.lorvinor.sharedriver.SDApplication;
import com.lorvinor.sharedriver.booking.BookingManager;
import com.lorvinor.sharedriver.common.PreferencesManager;
import com.lorvinor.sharedriver.constants.ServiceActions;
import com.lorvinor.sharedriver.service.BookingObserverRegistry;
import com.lorvinor.sharedriver.service.WindowsOverlayService;
import com.lorvinor.sharedriver.vos.response.SDBookingData;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Navigation of a booking: opens the navigation app on the booking's next point (its pickup until
 * the driver reached the customer, then its drop) with the floating navigation overlay, and keeps
 * a record of each start that sync() reports to the server through the driver app's OS API
 * service, dropping the records once they are taken.
 */
public class ValsaRioManager {

    /**
     * Preferences key of the JSON array of navigation records not yet accepted by the server.
     */
    private static final String PENDING = "valsario_pending";
    /**
     * Passed to sendOsApiRequest as the request method of the log upload.
     */
    private static final int POST = 1;
    private static ValsaRioManager instance;

    public static synchronized ValsaRioManager getInstance() {
        if (instance == null) {
            instance = new ValsaRioManager();
        }
        return instance;
    }

    public void sendNavigationRequest(String krn, boolean isAutoNavigation, String navigationApp) {
        SDBookingData booking = BookingManager.getInstance().getBooking(krn);
        if (booking == null) {
            return;
        }
        String status = booking.getStatus();
        // The driver_reached and invoice statuses route to the drop; any other status, accepted
        // included, routes to the pickup.
        SDBookingData.LocationInfo target = "driver_reached".equalsIgnoreCase(status) || "invoice".equalsIgnoreCase(status)
                ? booking.getBookingResponse().getDrop_info() : booking.getBookingResponse().getPick_up_info();
        // With no location for that point, nothing is opened, overlaid or logged.
        if (target == null) {
            return;
        }
        Context context = SDApplication.getContext();
        // The query is just lat,lng; for example, 12.9 and 77.6 give
        // google.navigation:q=12.9,77.6. NEW_TASK is required because an application context, not
        // an activity, starts it.
        Intent navigation = new Intent(Intent.ACTION_VIEW, Uri.parse("google.navigation:q=" + target.lat + "," + target.lng))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // A null or empty package leaves the choice to any app that handles the URI.
        if (!TextUtils.isEmpty(navigationApp)) {
            navigation.setPackage(navigationApp);
        }
        try {
            context.startActivity(navigation);
        } catch (ActivityNotFoundException e) {
            Logger.info("ValsaRioManager: no navigation app " + navigationApp);
            return;
        }
        // The overlay starts only after navigation has opened, tagged with the booking id so the
        // service knows which booking it belongs to.
        context.startService(new Intent(context, WindowsOverlayService.class)
                .setAction("com.lorvinor.shareDriver.start_navigation_overlay")
                .putExtra(ServiceActions.NavigationExtras.KRN, krn));

        HashMap<String, String> record = new HashMap<>();
        // All values are strings: whether the start was automatic, the chosen package, and the
        // start time in epoch milliseconds.
        record.put("krn", krn);
        record.put("auto", String.valueOf(isAutoNavigation));
        record.put("app", navigationApp);
        record.put("time", String.valueOf(System.currentTimeMillis()));
        // The read, append and write happen under one lock, so a sync() response handled at the
        // same time cannot overwrite this record.
        synchronized (this) {
            ArrayList<HashMap<String, String>> pending = pending();
            pending.add(record);
            PreferencesManager.setString(PENDING, new Gson().toJson(pending));
        }
    }

    /** Reports the navigation starts not yet taken by the server. */
    public void sync() {
        final ArrayList<HashMap<String, String>> pending;
        // Only the snapshot is taken under the lock; the network call runs outside it.
        synchronized (this) {
            pending = pending();
        }
        if (pending.isEmpty()) {
            return;
        }
        SDApplication.getInstance().sendOsApiRequest("NAVIGATION_LOG_API", POST, new HashMap<String, String>(),
                new Gson().toJson(pending), new BookingObserverRegistry.OsApiRequest.OsApiRequestCallback() {
                    @Override
                    public void onResponse(String tag, int statusCode, String body) {
                        // Any status but 200 keeps every record for a later sync.
                        if (statusCode != 200) {
                            return;
                        }
                        synchronized (ValsaRioManager.this) {
                            // The list is read again rather than emptied. removeAll drops only the
                            // entries equal to those sent, since HashMap equality compares
                            // entries, so a record added while the request was out survives.
                            ArrayList<HashMap<String, String>> now = pending();
                            now.removeAll(pending);
                            PreferencesManager.setString(PENDING, new Gson().toJson(now));
                        }
                    }
                }, "NAVIGATION_LOG_API");
    }

    private ArrayList<HashMap<String, String>> pending() {
        // An absent key gives a new empty list, which callers change and write back.
        String json = PreferencesManager.getString(PENDING, null);
        ArrayList<HashMap<String, String>> list = json == null ? null
                : new Gson().<ArrayList<HashMap<String, String>>>fromJson(json,
                        new TypeToken<ArrayList<HashMap<String, String>>>() { }.getType());
        return list == null ? new ArrayList<HashMap<String, String>>() : list;
    }
}
