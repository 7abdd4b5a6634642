/*
 * Contract for sending a request by URL, method and parameter map, returning ExtraData, plus a
 * connectivity check.
 */
package api;

import app.device.ExtraData;

import java.util.Map;

public interface RequestExecutor {
    public ExtraData execute(String url, String method, Map<String, String> data, int actionType, Object listener);

    public boolean isConnected();

    public interface Callback {
    }
}
