package com.lorvinor.sharedriver.service;

import com.lorvinor.sharedriver.SDApplication;
import com.lorvinor.sharedriver.location.LocationHelper;

/**
 * Location tracking of the share trip: the location fixes the trip's distance and screens use,
 * started with the booking controllers and stopped when the app exits or navigation ends.
 */
public class LocationServiceController {

    public static void start() {
        LocationHelper.getInstance().requestLocationUpdates(SDApplication.getContext());
    }

    /** Restarted by the restart broadcast ("...start.LPS"). */
    public static void startService() {
        start();
    }

    public static void stop() {
        LocationHelper.getInstance().removeLocationUpdates();
    }
}
