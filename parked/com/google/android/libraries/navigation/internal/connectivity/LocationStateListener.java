/*
 * Callback contract that the broadcast receivers drive. ConnectivityChangeReceiver uses getTracker
 * and onConnectivityChanged, and PowerConnectionReceiver calls onPowerChanged with true on connect
 * and false on disconnect. Tracking is started and stopped per subscriber together with its
 * options.
 */
package com.google.android.libraries.navigation.internal.connectivity;

import android.location.Location;

import com.google.android.libraries.navigation.internal.location.LocationSubscriber;
import com.google.android.libraries.navigation.internal.network.NetworkInfo2;
import com.google.android.libraries.navigation.internal.tracking.TrackingOptions;

public interface LocationStateListener {
    LocationTracker getTracker();

    void onConnectivityChanged();

    void onLocationUpdate(Location location, long time);

    void onNetworkChanged(NetworkInfo2 networkInfo);

    void onPowerChanged(boolean connected);

    void onScreenChanged(boolean on);

    void release();

    void startTracking(LocationSubscriber locationSubscriber, TrackingOptions trackingOptions);

    void stop();

    void stopTracking(LocationSubscriber locationSubscriber, TrackingOptions trackingOptions);
}
