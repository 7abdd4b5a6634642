/*
 * Deep-link module that extracts a latitude and longitude, either from a comma-separated pair or,
 * when the payload has no comma, by decoding it as a geohash, then passes itself to the listener's
 * onNavigation handler.
 */
package app.deeplink;

import app.util.GeoHash;
import app.util.Logger2;

import android.text.TextUtils;

public class NavigationModule extends BaseModule {
    private double latitude;
    private double longitude;

    NavigationModule(String data, ModuleCallback callback) {
        super(data, callback);
    }

    @Override
    void dispatch(ModuleListener listener, ParseRequest request) {
        if (listener != null) {
            listener.onNavigation(this, request);
        }
    }

    @Override
    public boolean validate() {
        if (TextUtils.isEmpty(payload)) {
            return false;
        }
        // Example: "12.97, 77.59" parses to 12.97 and 77.59 after trimming; fields after the
        // second are ignored.
        if (payload.contains(",")) {
            String[] coordinates = payload.split(",");
            if(coordinates != null && coordinates.length >= 2) {
                try {
                    latitude = Double.parseDouble(coordinates[0].trim());
                    // If only the longitude fails to parse, latitude keeps its new value though
                    // validate returns false.
                    longitude = Double.parseDouble(coordinates[1].trim());
                    return true;
                } catch (NumberFormatException nfe) {
                    Logger2.logInfo("NavigationModule", nfe.getMessage());
                }
            }
        } else {
            // Element 0 is taken as latitude and element 1 as longitude; a null or shorter result
            // falls through to false.
            double[] coordinates = GeoHash.getInstance().decode(payload);
            if (coordinates != null && coordinates.length >= 2) {
                try {
                    latitude = coordinates[0];
                    longitude = coordinates[1];
                    return true;
                } catch (Exception nfe) {
                    nfe.printStackTrace();
                    Logger2.logInfo("NavigationModule", nfe.getMessage());
                }
            }
        }
        return false;
    }

    /**
     * Returns 0.0 until validate has parsed a value.
     */
    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
