/*
 * Callback interface that receives a single Location through onOffRoute.
 */
package navigation.offroute;

import android.location.Location;

public interface OffRouteListener {
    void onOffRoute(Location location);
}
