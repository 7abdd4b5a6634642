/*
 * Callbacks for location updates, navigation instruction state changes, and stopping.
 */
package listener;

import android.location.Location;

import app.navigation.instruction.InstructionModel;

public interface LocationListener2 {
     void onLocationChanged(Location location);
     void onStateChanged(InstructionModel model);
     void onStop();
}
