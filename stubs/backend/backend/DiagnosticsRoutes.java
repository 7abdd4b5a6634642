// Stand-in for the app's backend, which cannot be had: the app diagnostics the device reports when
// the driver goes on duty (DiagnosticRequest), and the operator's diagnostics config the config
// answer carries (diagnosticsConfig, in seconds).
package backend;

import backend.BackendServer.Call;
import backend.BackendServer.Reply;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class DiagnosticsRoutes {
    private final BackendState s;
    /** The operator's diagnosticsConfig by driver phone (OlaConfigSubResonse.DiagnosticsConfig fields). */
    private final Map<String, JsonObject> configs = new LinkedHashMap<>();
    /** The diagnostics each driver's device reported (state, source, appVersion, dutyStatus, releaseDevice). */
    private final Map<String, List<JsonObject>> reports = new LinkedHashMap<>();

    DiagnosticsRoutes(BackendState s) {
        this.s = s;
        s.diagnostics = this;
    }

    void register(Map<String, BackendServer.Route> r) {
        r.put("/api/v2/device/deviceDiagnostics", this::deviceDiagnostics);
    }

    /** DiagnosticResponse: status, msg, state, bookingId, flag, all strings. */
    private Reply deviceDiagnostics(Call c) {
        BackendState.Driver d = s.caller(c);
        if (d == null) return AccountRoutes.noSession();
        JsonObject kept = new JsonObject();
        for (String k : new String[]{"state", "source", "appVersion", "dutyStatus", "releaseDevice"}) kept.add(k, c.params.get(k));
        reports.computeIfAbsent(d.phone, k -> new ArrayList<>()).add(kept);
        JsonObject o = AccountRoutes.status("success", "device_diagnostics");
        o.addProperty("msg", "success");
        o.addProperty("state", String.valueOf(c.str("state")));
        o.addProperty("bookingId", "");
        o.addProperty("flag", "");
        return Reply.ok(o);
    }

    void intoConfig(BackendState.Driver d, JsonObject cfg) {
        JsonObject config = configs.get(d.phone);
        if (config != null) cfg.add("diagnosticsConfig", config.deepCopy());
    }

    /** The operator sets how long (seconds) the driver's GPS may go without a fix before the app reports it. */
    public static void setInternetGpsInterval(BackendServer backend, String phone, int seconds) {
        synchronized (backend.state()) {
            DiagnosticsRoutes r = backend.state().diagnostics;
            r.configs.computeIfAbsent(r.s.driverForPhone(phone).phone, k -> new JsonObject()).addProperty("internetGpsInterval", seconds);
        }
    }

    /** The diagnostics the driver's device reported, oldest first. */
    public static List<JsonObject> reports(BackendServer backend, String phone) {
        synchronized (backend.state()) {
            return new ArrayList<>(backend.state().diagnostics.reports.getOrDefault(phone, new ArrayList<>()));
        }
    }
}
