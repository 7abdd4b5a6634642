// Stand-in for the app's backend, which cannot be had: the apps config (the apps, web pages and
// built-in entries such as mobile mode that the operator set for a driver, in the driver states
// they show in), the companion association the tablet asks about before showing its QR, and the
// tablet's step out (the joined phone takes the session) and step back in.
package backend;

import backend.BackendServer.Call;
import backend.BackendServer.Reply;
import backend.BackendState.Driver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class AppsConfigRoutes {
    private final BackendState s;
    /** The driver app's package, which hosts the web apps' pages. */
    private static final String DRIVER_APP = "com.lorvinor.oladriver";
    /** The apps the operator set, by driver phone, in the order set. */
    private final Map<String, List<JsonObject>> apps = new LinkedHashMap<>();
    /** Drivers whose companion phone has joined their session (createAssociation). */
    final Set<Driver> associated = new HashSet<>();

    AppsConfigRoutes(BackendState s) {
        this.s = s;
        s.appsConfig = this;
    }

    void register(Map<String, BackendServer.Route> r) {
        r.put("/api/v3/externalApp/getOlaAppsConfig", this::appsConfig);
        r.put("/api/v2/companion/getAssociation", this::association);
        r.put("/api/v2/companion/stepin", c -> step(c, true));
        r.put("/api/v2/companion/stepout", c -> step(c, false));
    }

    /** Tablets that stepped out: the joined phone drives the session (mobile mode). */
    final Set<Driver> steppedOut = new HashSet<>();

    String flag(Driver d) {
        if (!associated.contains(d) || d.sessionId == null) return "LOG_OUT";
        return steppedOut.contains(d) ? "STEP_OUT" : "STEP_IN";
    }

    /** The tablet steps out (the joined phone takes the session) or back in; refused with no phone joined. */
    private Reply step(Call c, boolean in) {
        // The tablet names itself by its device id (imei), which its OTP login sent.
        Driver d = s.caller(c);
        if (d == null) d = s.byDevice(c.str("imei"));
        if (d == null) return AccountRoutes.noSession();
        String type = in ? "step_in" : "step_out";
        if ("LOG_OUT".equals(flag(d))) return AccountRoutes.failure("no companion phone joined", type);
        if (in) steppedOut.remove(d);
        else steppedOut.add(d);
        return Reply.ok(AccountRoutes.status("SUCCESS", type));
    }

    /** The operator sets an app for the driver: shown under parentApp in the given driver states. */
    void setApp(String phone, String id, String type, String parentApp, String displayName, int... driverStates) {
        JsonObject app = new JsonObject();
        app.addProperty("appName", id);
        app.addProperty("webId", id);
        app.addProperty("type", type);
        app.addProperty("parentApp", parentApp);
        app.addProperty("displayName", displayName);
        app.addProperty("isActive", true);
        app.addProperty("isDashBoardApp", true);
        app.addProperty("weight", apps.getOrDefault(phone, List.of()).size() + 1);
        JsonArray states = new JsonArray();
        for (int state : driverStates) states.add(state + "-NA-NA");
        app.add("accessStates", states);
        apps.computeIfAbsent(phone, k -> new java.util.ArrayList<>()).add(app);
    }

    /**
     * What the app opens for the driver's app: a web app's page (webUrl, in the driver app's
     * package), or an app's package and the intent that launches it (packageName, launchIntent).
     */
    void setTarget(String phone, String id, String urlOrPackage, String launchIntent) {
        for (JsonObject app : apps.getOrDefault(s.driverForPhone(phone).phone, List.of())) {
            if (!id.equals(app.get("appName").getAsString())) continue;
            if ("web".equals(app.get("type").getAsString())) {
                app.addProperty("webUrl", urlOrPackage);
                // A web app's page opens inside the driver app, whose package it names.
                app.addProperty("packageName", DRIVER_APP);
            } else {
                app.addProperty("packageName", urlOrPackage);
                app.addProperty("launchIntent", launchIntent);
            }
        }
    }

    /** The driver's apps: web pages in webViewsList, the rest in appsList. */
    private Reply appsConfig(Call c) {
        Driver d = s.caller(c);
        if (d == null) return AccountRoutes.noSession();
        JsonArray appsList = new JsonArray();
        JsonArray webViewsList = new JsonArray();
        for (JsonObject app : apps.getOrDefault(d.phone, List.of())) {
            ("web".equals(app.get("type").getAsString()) ? webViewsList : appsList).add(app);
        }
        JsonObject o = AccountRoutes.status("SUCCESS", "apps_config");
        o.add("appsList", appsList);
        o.add("webViewsList", webViewsList);
        return Reply.ok(o);
    }

    /** Whether a companion phone has joined the driver's session: STEP_IN, or LOG_OUT when none has. */
    private Reply association(Call c) {
        Driver d = s.caller(c);
        if (d == null) return AccountRoutes.noSession();
        JsonObject o = AccountRoutes.status("SUCCESS", "get_association");
        o.addProperty("flag", flag(d));
        o.addProperty("duty_state", d.duty);
        return Reply.ok(o);
    }
}
