// Stand-in for the app's backend, which cannot be had: what the driver's More menu reaches
// (the city's SOS number the operator sets, carried by the driver's config; releasing the car the
// driver is logged in on).
package backend;

import backend.BackendServer.Call;
import backend.BackendServer.Reply;
import backend.BackendState.Driver;

import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

final class MoreRoutes {
    private final BackendState s;
    /** The SOS number the operator set for each city. */
    final Map<String, String> citySos = new HashMap<>();

    MoreRoutes(BackendState s) {
        this.s = s;
        s.more = this;
    }

    void register(Map<String, BackendServer.Route> r) {
        r.put("/api/v2/device/deassociateCar", this::deassociateCar);
    }

    /** The config's driver_sos: the SOS number of the driver's city, or null when the operator set none. */
    void intoConfig(Driver d, JsonObject cfg) {
        cfg.addProperty("driver_sos", citySos.get(d.city));
    }

    /** The driver gives up the car: the car is free, and the next login asks for a car again. */
    private Reply deassociateCar(Call c) {
        Driver d = s.caller(c);
        if (d == null) return AccountRoutes.noSession();
        if (s.activeBooking(d) != null) return AccountRoutes.failure("a trip is in progress", "deassociate_car");
        d.carVerified = false;
        JsonObject o = AccountRoutes.status("SUCCESS", "deassociate_car");
        o.addProperty("code", 200);
        return Reply.ok(o);
    }
}
