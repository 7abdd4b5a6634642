/*
 * Listener that receives android Location objects through two methods, one for raw updates and one
 * for changed locations.
 */
package com.google.android.libraries.navigation.internal.navcallbacks;

import android.location.Location;

public interface LocationUpdates {
    void onRawLocation(Location rawLoc);

    void onLocationChanged(Location loc);
}
