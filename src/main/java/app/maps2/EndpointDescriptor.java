/*
 * Extends OlaRequest2 with a numeric request id. The package-private constructor also passes the
 * path and priority to OlaRequest2.
 */
package app.maps2;

import app.network3.OlaRequest2;

public class EndpointDescriptor extends OlaRequest2 {
    private int requestId;

    EndpointDescriptor(String path, int priority, int requestId) {
        super(path, priority);
        this.requestId = requestId;
    }

    public EndpointDescriptor(int requestId) {
        this.requestId = requestId;
    }

    public int getRequestId() {
        return this.requestId;
    }
}
