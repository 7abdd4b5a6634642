package app.callback;

import android.location.Location;

/**
 * Method call with location update
 */
public interface LocationListener2 {
     /**
      * Receives each new location as it arrives.
      */
     void onLocation(Location location);
}
