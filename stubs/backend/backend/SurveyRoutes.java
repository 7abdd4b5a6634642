// Stand-in for the app's backend, which cannot be had: the surveys the operator asks drivers. Each
// survey is a schema in the configuration (getConfiguration, api 103), announced by the config's
// configurationHash; the driver's next change to off duty is held with the schema's name
// (showSurveyQuestion, surveySchemaName) until the answer arrives (saveSurveyResponse, api 114).
// The configuration also carries the URLs a city's promotional pushes may open (notificationUrls).
package backend;

import backend.BackendServer.Call;
import backend.BackendServer.Reply;
import backend.BackendState.Driver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.net.URI;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class SurveyRoutes {
    private final BackendState s;
    /** The survey schemas by name, as the configuration carries them. */
    private final JsonObject schemas = new JsonObject();
    /** The schema each driver (by phone) is to answer before going off duty. */
    private final Map<String, String> pending = new LinkedHashMap<>();
    /** The answers each driver sent, oldest first. */
    final Map<String, List<JsonObject>> answers = new LinkedHashMap<>();
    /** The URLs promotional pushes may open, by city, in the configuration's notificationUrls form. */
    private final Map<String, JsonObject> promoUrls = new LinkedHashMap<>();

    SurveyRoutes(BackendState s) {
        this.s = s;
        s.survey = this;
    }

    void register(Map<String, BackendServer.Route> r) {
        r.put("/api/v2/device/getConfiguration", this::configuration);
        r.put("/api/v2/device/saveSurveyResponse", this::save);
    }

    /** The operator asks the driver a question with its options; returns the survey's name. */
    String add(String phone, String question, String... options) {
        String name = "survey-" + (schemas.size() + 1);
        JsonObject schema = new JsonObject();
        schema.addProperty("name", name);
        schema.addProperty("question", question);
        // The app's survey dialog reads three options (an empty one is left out).
        if (options.length > 3) throw new IllegalArgumentException("a survey has up to three options");
        JsonArray list = new JsonArray();
        for (int i = 0; i < 3; i++) list.add(i < options.length ? options[i] : "");
        schema.add("options", list);
        schemas.add(name, schema);
        pending.put(s.driverForPhone(phone).phone, name);
        return name;
    }

    /** The operator lets the city's promotional pushes open a host (a URL with no path) or a host's path. */
    void allowPromoUrl(String city, String url) {
        URI u = URI.create(url);
        JsonObject lists = promoUrls.computeIfAbsent(city, k -> new JsonObject());
        for (String list : new String[]{"hosts", "paths", "completeUrl", "externalUrls"}) {
            if (!lists.has(list)) lists.add(list, new JsonArray());
        }
        JsonObject entry = new JsonObject();
        entry.addProperty("host", u.getHost());
        JsonArray scheme = new JsonArray();
        scheme.add(u.getScheme());
        entry.add("scheme", scheme);
        boolean path = u.getPath() != null && u.getPath().length() > 1;
        if (path) entry.addProperty("path", u.getPath());
        lists.getAsJsonArray(path ? "paths" : "hosts").add(entry);
    }

    /** The configuration the city's drivers fetch: the surveys and the city's promotional URLs. */
    private JsonObject data(String city) {
        JsonObject data = new JsonObject();
        data.add("surveySchema", schemas.deepCopy());
        if (promoUrls.containsKey(city)) data.add("notificationUrls", promoUrls.get(city).deepCopy());
        return data;
    }

    /** The config names the configuration's version once there is something to fetch for the driver's city. */
    void intoConfig(Driver d, JsonObject config) {
        if (schemas.size() > 0 || promoUrls.containsKey(d.city)) {
            config.addProperty("configurationHash", Integer.toHexString(data(d.city).toString().hashCode()));
        }
    }

    /** An unanswered survey holds the driver's change to off duty; null when the change may go ahead. */
    Reply due(Driver d, String requested) {
        String name = pending.get(d.phone);
        if (name == null || !"off_duty".equals(requested)) return null;
        JsonObject o = AccountRoutes.status("FAILURE", null);
        o.addProperty("showSurveyQuestion", true);
        o.addProperty("surveySchemaName", name);
        return Reply.ok(o);
    }

    /** The configuration of the city the request names. */
    private Reply configuration(Call c) {
        JsonObject data = data(c.str("city"));
        JsonObject o = AccountRoutes.status("SUCCESS", null);
        o.addProperty("hash", Integer.toHexString(data.toString().hashCode()));
        o.add("data", data);
        return Reply.ok(o);
    }

    /** The driver's answer (question, options, selectedOption) to the survey of that question. */
    private Reply save(Call c) {
        Driver d = s.caller(c);
        if (d == null) return AccountRoutes.noSession();
        JsonObject answer = c.obj("response");
        String name = pending.get(d.phone);
        if (name == null || !schemas.getAsJsonObject(name).get("question").equals(answer.get("question"))) {
            JsonObject o = AccountRoutes.status("FAILURE", null);
            o.addProperty("code", 400);
            return Reply.ok(o);
        }
        pending.remove(d.phone);
        answers.computeIfAbsent(d.phone, k -> new ArrayList<>()).add(answer);
        JsonObject o = AccountRoutes.status("SUCCESS", null);
        o.addProperty("code", 200);
        return Reply.ok(o);
    }
}
