/*
 * Receives navigation callbacks: start, a location update, guidance with a float and a double
 * value, stop, and reset.
 */
package com.google.android.libraries.navigation.internal.callbacks;

import com.google.android.apps.gmm.map.api.model.GeoLocation;
import com.google.android.libraries.navigation.internal.directions3.Guidance;

public interface NavigationListener {
    void onStarted();

    void onUpdate(GeoLocation location);

    void onLocation(Guidance guidance, float value, double amount);

    void onStopped();

    void onReset();
}
