package app.deeplink;

/**
 * One deeplink action to run: where it came from, the module type code that {@link Communicator}
 * switches on, and that module's payload.
 */
public class ParseRequest {
    private final String source;
    private final int type;
    private final String payload;

    public ParseRequest(String source, int type, String payload) {
        this.source = source;
        this.type = type;
        this.payload = payload;
    }

    public String getSource() {
        return source;
    }

    public int getType() {
        return type;
    }

    /** The action id is the module type code. */
    public int getActionId() {
        return type;
    }

    public String getPayload() {
        return payload;
    }

    @Override
    public String toString() {
        return source + " type=" + type + " payload=" + payload;
    }
}
