/*
 * Forwards app, push and activity lifecycle events to an in-app handler, which is loaded by
 * reflection when the object is first used. If loading fails, the handler stays null, every
 * forwarding call does nothing, and showInAppV2 returns null. Push and action events are also
 * gated by the remote-config check in isInAppEnabled.
 */
package inapp

import android.app.Activity
import android.content.Context
import android.os.Bundle
import app.base.InAppV2Meta
import app.base.NotificationAction
import app.base.Placeholder
import app.base.SdkInstance
import app.logger.Logger2

internal object InAppManager {
    /**
     * Stays null when the in-app module cannot be loaded, and every forwarding call below
     * tolerates that.
     */
    private var handler: InAppHandler? = null

    /**
     * Runs once, on first access to the object, so the handler is resolved before any method
     * forwards to it.
     */
    init {
        loadInAppHandler()
    }

    /**
     * All three must hold: a loaded handler, the in-app module enabled in remote config, and the
     * app enabled overall.
     */
    private fun isInAppEnabled(sdkInstance: SdkInstance): Boolean {
        return handler != null &&
            sdkInstance.remoteConfig.moduleStatus.isInAppEnabled &&
            sdkInstance.remoteConfig.isAppEnabled
    }

    /**
     * Instantiates the class by name through its no-argument constructor. Any exception, such as a
     * missing class or a failed cast, is logged and leaves handler null.
     */
    private fun loadInAppHandler() {
        try {
            handler = Class.forName("com.moengage.inapp.internal.InAppHandlerImpl")
                .newInstance() as InAppHandler
        } catch (e: Exception) {
            Logger2.log(message = { "Core_InAppManager loadInAppHandler() : InApp Module not present " })
        }
    }

    fun initialise(context: Context) {
        handler?.initialiseModule(context)
    }

    fun onAppOpen(context: Context, sdkInstance: SdkInstance) {
        handler?.onAppOpen(context, sdkInstance)
    }

    fun onLogout(context: Context, sdkInstance: SdkInstance) {
        handler?.onLogout(context, sdkInstance)
    }

    /**
     * Unlike the lifecycle callbacks, push and action events are forwarded only when
     * isInAppEnabled passes.
     */
    fun onPushReceived(context: Context, pushPayload: Bundle, sdkInstance: SdkInstance) {
        if (isInAppEnabled(sdkInstance)) {
            handler?.onPushReceived(context, sdkInstance, pushPayload)
        }
    }

    fun onActionReceived(context: Context, action: NotificationAction, sdkInstance: SdkInstance) {
        if (isInAppEnabled(sdkInstance)) {
            handler?.onCampaignAction(context, sdkInstance, action)
        }
    }

    fun onActivityStopped(activity: Activity) {
        handler?.onActivityStopped(activity)
    }

    fun onActivityPaused(activity: Activity) {
        handler?.onActivityPaused(activity)
    }

    fun onActivityResumed(activity: Activity) {
        handler?.onActivityResumed(activity)
    }

    fun onActivityStarted(activity: Activity) {
        handler?.onActivityCreated(activity)
    }

    fun onActivityCreated(activity: Activity) {
        handler?.onActivityCreated(activity)
    }

    // region InApp v2

    fun showInAppV2(inAppV2Meta: InAppV2Meta): Placeholder? {
        return handler?.showInAppV2(inAppV2Meta)
    }

    // endregion
}
