package ui;

/**
 * Base of every REST response model. The request pipeline fills the transport fields after Gson
 * has parsed the body: http_code and message on failures (200 on delivered successes),
 * responseInBytes and notModified from the network response, and listenerHashCode from the id of
 * the request, so handlers can route the result back to the caller that asked for it.
 */
public class BaseResponse implements java.io.Serializable {
    public int http_code;
    public String message;
    public byte[] responseInBytes;
    public boolean notModified;
    /**
     * -1 until the pipeline sets the request's id; -1 results go to every registered listener.
     */
    public int listenerHashCode = -1;

    public BaseResponse() {
    }
}
