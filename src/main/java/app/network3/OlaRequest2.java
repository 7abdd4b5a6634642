package app.network3;

/**
 * Where and how one request is sent: its URL (a full URL, or a path the communication service
 * puts the backend's base URL in front of), its priority, its method code (see
 * app.request.RequestMethods) and a name for the logs. The id of the caller's listener travels
 * with it so that the response can be routed back to that caller.
 */
public class OlaRequest2 {
    private String url;
    private int priority;
    /**
     * JSON body by default, the form the driver-app API takes.
     */
    private int method = 3;
    private String name;
    private int listenerHashCode = -1;

    public OlaRequest2() {
    }

    public OlaRequest2(String url, int priority) {
        this.url = url;
        this.priority = priority;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public int getMethod() {
        return method;
    }

    public void setMethod(int method) {
        this.method = method;
    }

    /**
     * The name set for the logs, else the URL.
     */
    public String getName() {
        return name != null ? name : url;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getListenerHashCode() {
        return listenerHashCode;
    }

    public void setListenerHashCode(int listenerHashCode) {
        this.listenerHashCode = listenerHashCode;
    }

    @Override
    public String toString() {
        return "OlaRequest2{url=" + url + ", priority=" + priority + ", method=" + method + "}";
    }
}
