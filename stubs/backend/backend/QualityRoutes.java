// Stand-in for the app's backend, which cannot be had: the quality endpoints (selfie poll,
// feedback) and what tests read of the analytics events, uploads and feedback it received.
package backend;

import backend.BackendServer.Call;
import backend.BackendServer.Reply;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class QualityRoutes {
    private final BackendState s;

    QualityRoutes(BackendState s) {
        this.s = s;
        s.quality = this;
    }

    /** App feedback (provided or skipped, with its reasons) by driver phone, oldest first. */
    private final Map<String, List<JsonObject>> appFeedback = new LinkedHashMap<>();

    /** A selfie check the operator asked of a driver, until its photo has been uploaded. */
    static final class SelfieCheck {
        final String id;
        final String payload;
        final JsonObject message = new JsonObject();

        SelfieCheck(String id, String payload) {
            this.id = id;
            this.payload = payload;
        }
    }

    private final Map<String, SelfieCheck> selfieByPhone = new LinkedHashMap<>();

    void register(Map<String, BackendServer.Route> r) {
        r.put("/dpm/api/playStoreRating/driverAction", this::appFeedback);
        r.put("/safety/api/v1/fre/poll", this::frePoll);
    }

    /** Adds the driver's pending selfie check to the config answer, as selfieTxnId. */
    void intoConfig(BackendState.Driver d, JsonObject config) {
        SelfieCheck check = selfieByPhone.get(d.phone);
        if (check != null) config.addProperty("selfieTxnId", check.id);
    }

    /**
     * The selfie poll: the driver's pending check as a blocker message whose button opens the
     * selfie module with the transaction payload, or code 404 when none is pending.
     */
    private Reply frePoll(Call c) {
        BackendState.Driver d = driver(c);
        if (d == null) return AccountRoutes.noSession();
        SelfieCheck check = selfieByPhone.get(d.phone);
        JsonObject o = new JsonObject();
        if (check == null) {
            o.addProperty("code", "404");
            return Reply.ok(o);
        }
        JsonObject payload = new JsonObject();
        payload.add("message", check.message);
        payload.addProperty("messageType", "blocker");
        JsonObject transaction = new JsonObject();
        transaction.addProperty("transactionId", check.id);
        transaction.add("dapiV2Payload", payload);
        o.addProperty("code", "200");
        o.add("transaction", transaction);
        return Reply.ok(o);
    }

    /**
     * The operator asks the driver for a selfie: a transaction that expires in 30 minutes, its
     * payload in the fields the app reads (id, driver, -, face detection, audit consent, face
     * threshold, expiry, audit category, booking blocker, motion detection). Returns its id.
     */
    public static String requestSelfie(BackendServer backend, String phone) {
        BackendState s = backend.state();
        synchronized (s) {
            BackendState.Driver d = s.driverForPhone(phone);
            String id = s.newToken();
            long expiry = System.currentTimeMillis() + 30 * 60 * 1000L;
            String payload = String.join("-", id, d.phone, "0", "0", "0", "70", String.valueOf(expiry), "selfie", "0", "0");
            SelfieCheck check = new SelfieCheck(id, payload);
            check.message.addProperty("communicationType", "blocker");
            check.message.addProperty("pushFamily", "selfie");
            check.message.addProperty("communicationId", id);
            check.message.addProperty("propertyId", id);
            check.message.addProperty("title", "Selfie check");
            check.message.addProperty("body", "Take a selfie to continue taking bookings");
            check.message.addProperty("primaryActionText", "Take selfie");
            check.message.addProperty("primaryActionId", 13);
            check.message.addProperty("primaryActionExtra", "moduleName:miveRo;extras:" + payload + ";action:selfie");
            check.message.addProperty("timeStamp", System.currentTimeMillis());
            s.quality.selfieByPhone.put(d.phone, check);
            return id;
        }
    }

    /** The message the selfie poll hands the driver for this transaction. */
    public static JsonObject selfieMessage(BackendServer backend, String phone) {
        synchronized (backend.state()) {
            SelfieCheck check = backend.state().quality.selfieByPhone.get(phone);
            return check == null ? null : check.message.deepCopy();
        }
    }

    /** Drivers (by phone) who must record a compliance video before going on duty: its id. */
    private final Map<String, String> complianceByPhone = new LinkedHashMap<>();

    /**
     * The duty change is refused with the pending compliance video (media_compliance_data) until
     * a video of this driver has been uploaded in full; null when the change may go ahead.
     */
    Reply complianceDue(BackendState.Driver d, String requested) {
        String txn = complianceByPhone.get(d.phone);
        if (txn == null || !"on_duty".equals(requested)) return null;
        for (BackendState.Upload u : s.uploads.values()) {
            if (u.fileName.startsWith("QMS_VIDEO/" + d.phone + "/") && u.parts.size() >= u.totalParts) {
                complianceByPhone.remove(d.phone);
                return null;
            }
        }
        JsonObject media = new JsonObject();
        media.addProperty("transactionId", txn);
        media.addProperty("driverId", d.phone);
        media.addProperty("auditCategory", "vehicle");
        media.addProperty("mediaType", "video");
        media.addProperty("noOfMedia", 1);
        JsonObject o = AccountRoutes.status("FAILURE", null);
        o.addProperty("errorReason", "media_compliance");
        o.add("media_compliance_data", media);
        return Reply.ok(o);
    }

    /** The operator asks the driver for a vehicle video before the next duty; returns its id. */
    public static String requestComplianceVideo(BackendServer backend, String phone) {
        synchronized (backend.state()) {
            BackendState.Driver d = backend.state().driverForPhone(phone);
            String id = backend.state().newToken();
            backend.state().quality.complianceByPhone.put(d.phone, id);
            return id;
        }
    }

    /** File names of the uploads whose every part has arrived. */
    public static List<String> completedUploads(BackendServer backend) {
        synchronized (backend.state()) {
            List<String> names = new ArrayList<>();
            for (BackendState.Upload u : backend.state().uploads.values()) {
                if (u.parts.size() >= u.totalParts) names.add(u.fileName);
            }
            return names;
        }
    }

    /** The calling driver, by the access token the selfie poll and app feedback carry; null without one. */
    private BackendState.Driver driver(Call c) {
        return s.caller(c);
    }

    private Reply appFeedback(Call c) {
        BackendState.Driver d = driver(c);
        if (d == null) return AccountRoutes.noSession();
        String action = c.str("action");
        if (action == null || action.isEmpty()) return new Reply(400, AccountRoutes.status("FAILURE", "app_feedback"));
        JsonObject kept = new JsonObject();
        kept.addProperty("action", action);
        kept.add("feedback", c.list("feedback"));
        kept.addProperty("feedbackMsg", c.str("feedbackMsg"));
        appFeedback.computeIfAbsent(d.phone, k -> new ArrayList<>()).add(kept);
        JsonObject o = AccountRoutes.status("SUCCESS", "app_feedback");
        o.addProperty("reason", action);
        return Reply.ok(o);
    }

    /** The app feedback this driver sent, oldest first. */
    public static List<JsonObject> appFeedback(BackendServer backend, String phone) {
        synchronized (backend.state()) {
            return new ArrayList<>(backend.state().quality.appFeedback.getOrDefault(phone, new ArrayList<>()));
        }
    }

    /** The analytics events received in bulk uploads, oldest first. */
    public static List<JsonObject> events(BackendServer backend) {
        synchronized (backend.state()) {
            return new ArrayList<>(backend.state().analytics);
        }
    }
}
