/*
 * Runs one deep-link request through a module chosen by its numeric type. The constructor builds
 * that module with this object as its callback, and run() asks the module to start. The module
 * reports back through onSuccess, which hands the module and request to the listener, or through
 * onFailure, which only logs.
 */
package app.deeplink;

import app.util.Logger2;

public class Communicator implements ModuleCallback {
    private ModuleListener listener;
    private ParseRequest request;
    private BaseModule module;

    public Communicator(ModuleListener listener, ParseRequest request) {
        this.listener = listener;
        this.request = request;
        // createModule reads request, so both fields must be set before this call.
        createModule();
    }

    private void createModule() {
        // Unlisted type codes leave module null; run() then does nothing, and isReady() returns
        // false.
        switch (request.getType()) {
            case 2:
                module = new AppModule(request.getPayload(), this);
                break;
            case 5:
                module = new WebModule(request.getPayload(), this);
                break;
            case 6:
                module = new NavigationModule(request.getPayload(), this);
                break;
            case 14:
                module = new PlayStoreModule(request.getPayload(), this);
                break;
            case 12:
                module = new DutyChangeModule(request.getPayload(), this);
                break;
            case 11: // for all the simple actions defined in ValidationModule
                module = new ValidationModule(request.getPayload(), this);
                break;
            case 13:
                module = new NativeModule(request.getPayload(), this);
                break;
            default:
                break;
        }
    }

    @Override
    public void onSuccess() {
        // Dispatch comes before the log, and the module itself decides which listener callback
        // receives the request.
        module.dispatch(listener, request);
        Logger2.logInfo("Communicator", "Parsing Success for Source :  " +
                request + "\n Module : " + module);
    }

    public void run() {
        if (module != null) {
            module.runCallback();
        }
    }

    @Override
    public void onFailure() {
        Logger2.logInfo("Communicator", "Parsing failed for Source :  " +
                request + "\n Module : " + module);
    }

    public boolean isReady() {
        // Readiness needs both a recognised type code and the module's own readiness; a request
        // with type 3, for example, is never ready.
        return module != null && module.isReady();
    }
}
