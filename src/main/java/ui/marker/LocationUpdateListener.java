/*
 * Callback interface that receives a Location through onLocationChanged.
 */
package ui.marker;

import android.location.Location;

public interface LocationUpdateListener {

    void onLocationChanged(Location location);
}
