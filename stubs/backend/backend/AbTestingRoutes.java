// Stand-in for the app's backend, which cannot be had: the A/B testing config the app fetches
// (request 27), answered per driver from the flags the operator set for that driver.
package backend;

import backend.BackendServer.Call;
import backend.BackendServer.Reply;
import backend.BackendState.Driver;

import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

public final class AbTestingRoutes {
    private final BackendState s;
    /** The operator's answers by driver phone: ABTestingResponse field name to value. */
    private final Map<String, JsonObject> answers = new HashMap<>();

    AbTestingRoutes(BackendState s) {
        this.s = s;
    }

    void register(Map<String, BackendServer.Route> r) {
        r.put("/api/v2/device/getABTesting", this::abTesting);
    }

    /**
     * The driver's answer. A field the operator did not set is left out, or, where the app stores
     * the field on every answer, carries the value the app holds before its first answer.
     */
    private Reply abTesting(Call c) {
        Driver d = s.caller(c);
        if (d == null) return AccountRoutes.noSession();
        JsonObject o = AccountRoutes.status("SUCCESS", null);
        o.addProperty("notificationEnabled", true);
        o.addProperty("isAppDiagnosticsEnabled", true);
        o.addProperty("deviationDistance", "0");
        o.addProperty("olaMapsFeedbackStatus", "disabled");
        JsonObject set = answers.get(d.phone);
        if (set != null) set.entrySet().forEach(e -> o.add(e.getKey(), e.getValue()));
        return Reply.ok(o);
    }

    /** The operator sets a flag of the driver's answer. */
    void set(String phone, String field, boolean on) {
        answers.computeIfAbsent(s.driverForPhone(phone).phone, k -> new JsonObject()).addProperty(field, on);
    }

    /** The operator sets a number of the driver's answer. */
    void set(String phone, String field, int value) {
        answers.computeIfAbsent(s.driverForPhone(phone).phone, k -> new JsonObject()).addProperty(field, value);
    }
}
