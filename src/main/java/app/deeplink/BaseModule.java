/*
 * Common base for deep-link modules: it holds the raw payload and a ModuleCallback, and
 * runCallback validates the payload, then reports success or failure through that callback.
 */
package app.deeplink;

public abstract class BaseModule implements Validatable {
    protected ModuleCallback callback;
    protected boolean valid; // by default invalid
    protected String payload;

    BaseModule(String data, ModuleCallback callback) {
        this.payload = data;
        this.callback = callback;
    }

    abstract void dispatch(ModuleListener listener, ParseRequest request);

    protected void runCallback() {
        // This local shadows the valid field, so the result is not stored; isReady reflects only
        // what a subclass writes into the field.
        boolean valid = validate();
        if (callback != null) {
            if (valid) {
                callback.onSuccess();
            } else {
                callback.onFailure();
            }
        }
    }

    public boolean isReady() {
        return valid;
    }

}
