// Stand-in for the app's backend, which cannot be had: the quality endpoints (selfie poll,
// feedback) and what tests read of the analytics events, uploads and feedback it received.
package backend;

import backend.BackendServer.Call;
import backend.BackendServer.Reply;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class QualityRoutes {
    private final BackendState s;

    QualityRoutes(BackendState s) {
        this.s = s;
    }

    void register(Map<String, BackendServer.Route> r) {
    }

    /** The analytics events received in bulk uploads, oldest first. */
    public static List<JsonObject> events(BackendServer backend) {
        synchronized (backend.state()) {
            return new ArrayList<>(backend.state().analytics);
        }
    }
}
