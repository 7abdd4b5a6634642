package app.deeplink;

/**
 * Told by a module whether its payload validated.
 */
public interface ModuleCallback {

    void onSuccess();

    void onFailure();
}
