/*
 * Callback interface that receives an Android Location update.
 */
package listener;

import android.location.Location;

public interface LocationCallback2 {
     void onLocationUpdate(Location location);
}
