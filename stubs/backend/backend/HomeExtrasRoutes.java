// Stand-in for the app's backend, which cannot be had: the home part's extras the operator sets,
// carried where the app reads them (a booking's speed threshold in its booking detail).
package backend;

import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

public final class HomeExtrasRoutes {
    private final BackendState s;
    /** The operator's speed threshold (km/h) by booking id. */
    private final Map<String, Integer> speedThresholds = new HashMap<>();

    HomeExtrasRoutes(BackendState s) {
        this.s = s;
        s.homeExtras = this;
    }

    void register(Map<String, BackendServer.Route> r) {
    }

    /** The operator sets the booking's speed threshold, above which its trip counts as overspeeding. */
    void setSpeedThreshold(String bookingId, int kmh) {
        speedThresholds.put(bookingId, kmh);
    }

    /** What the booking detail carries of these: its speedThresholdValue (km/h). */
    void addToDetail(String bookingId, JsonObject detail) {
        Integer kmh = speedThresholds.get(bookingId);
        if (kmh != null) detail.addProperty("speedThresholdValue", kmh);
    }
}
