package app.deeplink;

/**
 * A deeplink module that checks and reads its payload.
 */
public interface Validatable {

    /**
     * Parses the payload; true when the module can be dispatched.
     */
    boolean validate();
}
