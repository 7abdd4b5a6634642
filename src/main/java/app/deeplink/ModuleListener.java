/*
 * Receives parsed deep-link modules, one handler per module type; AppModule stores the onAppModule
 * result as its ready flag, while NavigationModule ignores what onNavigation returns.
 */
package app.deeplink;

/**
 * Receives the parsed modules
 */
public interface ModuleListener {

    boolean onAppModule(AppModule module, ParseRequest request);

    void onWeb(WebModule module, ParseRequest request);

    boolean onNavigation(NavigationModule module, ParseRequest request);

    boolean onInbox(PlayStoreModule module, ParseRequest request);

    void onDutyChange(DutyChangeModule module, ParseRequest request);

    void onSimpleModule(ValidationModule module, ParseRequest request);

    void onNative(NativeModule module, ParseRequest request);
}
