package app.base;

/**
 * Stand-in for the marketing SDK's instance metadata (the SDK is not served): which SDK instance a
 * store belongs to.
 */
public class InstanceMeta {

    private final String instanceId;
    private final boolean isDefaultInstance;

    public InstanceMeta(String instanceId, boolean isDefaultInstance) {
        this.instanceId = instanceId;
        this.isDefaultInstance = isDefaultInstance;
    }

    public String getInstanceId() {
        return instanceId;
    }

    public boolean isDefaultInstance() {
        return isDefaultInstance;
    }
}
