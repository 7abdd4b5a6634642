/*
 * Abstract entry point for queuing, running and cancelling VolleyRequest objects.
 */
package app.network3;

import android.content.Context;

import ui.BaseResponse;

public abstract class RequestManager {

    public static synchronized RequestManager getInstance(Context context) {

        // Returns a new VolleyRequestManager on every call, each with its own queues, and the
        // synchronized keyword only serializes the construction.
        return new VolleyRequestManager(context);
    }

    public abstract <T extends BaseResponse> void addRequest(VolleyRequest request);

    public abstract <T extends BaseResponse> BaseResponse executeRequest(VolleyRequest request);

    /**
     * Cancels every queued request that carries the tag.
     */
    public abstract void cancel(String tag);
}
