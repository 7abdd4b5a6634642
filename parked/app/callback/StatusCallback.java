/*
 * Callback contract through which a driver component reports text messages, received positions
 * with altitude, and start, stop and state transitions.
 */
package app.callback;

import app.maps.options.LatLngAltitude;

import app.driver.DriverStatus;

public interface StatusCallback {
    public void showMessage(String msg);
    public void onDataReceived(LatLngAltitude latLng);
    public void onStarted(DriverStatus newState);
    public void onStopped(DriverStatus newState);
    public void onStateChanged(DriverStatus newState);
}
