// Stand-in for the app's backend, which cannot be had: work-order endpoints under /dapi/v2/wom
// (config with the driver's current work order, details, task step updates, validation ack).
package backend;

import backend.BackendServer.Call;
import backend.BackendServer.Reply;
import backend.BackendState.Driver;
import backend.BackendState.WorkOrder;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

final class WorkOrderRoutes {
    private final BackendState s;

    WorkOrderRoutes(BackendState s) {
        this.s = s;
    }

    void register(Map<String, BackendServer.Route> r) {
        r.put("/dapi/v2/wom/config", this::config);
        r.put("/dapi/v2/wom/work_order/details", this::details);
        r.put("/dapi/v2/wom/work_order/task/update", this::taskUpdate);
        r.put("/dapi/v2/wom/work_order/validation/ack", this::ack);
    }

    private static Reply unauthorized() {
        JsonObject o = new JsonObject();
        o.addProperty("status", "FAILURE");
        return new Reply(401, o);
    }

    /** The driver's newest work order that is not finished, or null. */
    private WorkOrder current(Driver d) {
        WorkOrder found = null;
        for (WorkOrder w : s.workOrders.values()) {
            if (w.driver == d && !"COMPLETED".equals(w.status) && !"CANCELLED".equals(w.status)) found = w;
        }
        return found;
    }

    private Reply config(Call c) {
        Driver d = s.caller(c);
        if (d == null) return unauthorized();
        WorkOrder w = current(d);
        JsonObject o = new JsonObject();
        o.addProperty("status", "SUCCESS");
        o.addProperty("workOrderId", w == null ? null : w.id);
        o.addProperty("workOrderVersion", w == null ? 0 : w.version);
        JsonObject intervals = new JsonObject();
        intervals.addProperty("configInterval", 120);
        intervals.addProperty("taskUpdateInterval", 120);
        o.add("intervals", intervals);
        return Reply.ok(o);
    }

    private Reply details(Call c) {
        Driver d = s.caller(c);
        if (d == null) return unauthorized();
        WorkOrder w = s.workOrders.get(c.str("workOrderId"));
        if (w == null || w.driver != d) {
            JsonObject o = new JsonObject();
            o.addProperty("status", "FAILURE");
            o.addProperty("requestId", s.newToken());
            o.addProperty("timestamp", System.currentTimeMillis());
            return new Reply(404, o);
        }
        JsonObject o = new JsonObject();
        o.addProperty("status", "SUCCESS");
        o.add("workOrder", s.workOrderJson(w));
        o.addProperty("requestId", s.newToken());
        o.addProperty("timestamp", System.currentTimeMillis());
        return Reply.ok(o);
    }

    /**
     * Takes the app's TaskUpdateRequest: a WorkTask step update ("taskUpdate") and the stored ones
     * not yet sent ("pendingTaskUpdates"). Each applies to its task unless the task already has
     * that status (a resent update); the next task moves on, and the work order completes after
     * its last task. Answers with the timestamps of the updates it took.
     */
    private Reply taskUpdate(Call c) {
        Driver d = s.caller(c);
        if (d == null) return unauthorized();
        JsonArray updates = c.list("pendingTaskUpdates");
        JsonObject current = c.obj("taskUpdate");
        if (current.size() > 0) updates.add(current);
        JsonArray stamps = new JsonArray();
        for (JsonElement e : updates) {
            if (!e.isJsonObject()) continue;
            JsonObject u = e.getAsJsonObject();
            WorkOrder w = u.has("workOrderId") ? s.workOrders.get(u.get("workOrderId").getAsString()) : null;
            if (w == null || w.driver != d || "CANCELLED".equals(w.status)) continue;
            for (JsonObject t : w.tasks) {
                if (!t.get("taskId").getAsString().equals(u.has("taskId") ? u.get("taskId").getAsString() : null)) continue;
                if (u.has("timestamp")) stamps.add(u.get("timestamp"));
                if (t.get("status").getAsString().equals(u.get("status").getAsString())) continue;
                t.addProperty("status", u.get("status").getAsString());
                t.addProperty("taskVersion", t.get("taskVersion").getAsInt() + 1);
                if (u.has("timestamp")) t.add("timestamp", u.get("timestamp"));
                if ("COMPLETED".equals(u.get("status").getAsString())) advance(w, t);
                else if ("NEW".equals(w.status)) w.status = "STARTED";
                w.version++;
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("status", "SUCCESS");
        o.add("requestTimestamps", stamps);
        return Reply.ok(o);
    }

    private static void advance(WorkOrder w, JsonObject done) {
        String next = done.has("nextTaskId") ? done.get("nextTaskId").getAsString() : null;
        if (next == null) {
            w.status = "COMPLETED";
            w.endTime = System.currentTimeMillis();
            return;
        }
        w.status = "STARTED";
        for (JsonObject t : w.tasks) if (t.get("taskId").getAsString().equals(next)) t.addProperty("status", "STARTED");
    }

    private Reply ack(Call c) {
        JsonObject o = new JsonObject();
        o.addProperty("status", c.str("requestId") == null ? "FAILURE" : "SUCCESS");
        o.addProperty("timestamp", System.currentTimeMillis());
        return Reply.ok(o);
    }
}
