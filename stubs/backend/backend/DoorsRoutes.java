// Stand-in for the app's backend, which cannot be had: the targets of the deep links the operator
// makes (a link id resolves to the module the app opens and its data) and the packages the in-car
// tablet's kiosk lets run (FOTA package details), as the operator sets them.
package backend;

import backend.BackendServer.Call;
import backend.BackendServer.Reply;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class DoorsRoutes {
    private static final String DEEPLINK = "/exampleconnect/examplecast/deeplink/";

    private final BackendState s;
    /** Link targets by link id: module_id and module_data, as UrlDeeplinkPayload reads them. */
    private final Map<String, JsonObject> links = new LinkedHashMap<>();
    /** The tablet's allowed packages; null until the operator sets them. */
    private JsonArray kioskPackages;

    DoorsRoutes(BackendState s) {
        this.s = s;
    }

    void register(Map<String, BackendServer.Route> r) {
        r.put(DEEPLINK + "*", this::deeplink);
        r.put("/api/v2/devicedetails/app/package/details", this::packageDetails);
    }

    /** A link id the operator made answers its target; any other id is not found. */
    private Reply deeplink(Call c) {
        JsonObject target = links.get(c.path.substring(DEEPLINK.length()));
        if (target == null) {
            JsonObject o = AccountRoutes.status("FAILURE", null);
            o.addProperty("reason", "no such link");
            return new Reply(404, o);
        }
        JsonObject payload = new JsonObject();
        payload.add("target", target.deepCopy());
        JsonObject o = AccountRoutes.status("SUCCESS", null);
        o.add("payload", payload);
        return Reply.ok(o);
    }

    /** FotaConfigResponse: the packages the operator set; none named until then. */
    private Reply packageDetails(Call c) {
        JsonObject o = AccountRoutes.status("SUCCESS", null);
        if (kioskPackages != null) o.add("packages", kioskPackages.deepCopy());
        return Reply.ok(o);
    }

    String addLink(int moduleId, String moduleData) {
        String id = s.newToken();
        JsonObject target = new JsonObject();
        target.addProperty("module_id", String.valueOf(moduleId));
        target.addProperty("module_data", moduleData);
        links.put(id, target);
        return id;
    }

    void setKioskPackages(List<String> packages) {
        kioskPackages = new JsonArray();
        packages.forEach(kioskPackages::add);
    }
}
