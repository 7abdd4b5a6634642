/*
 * Declares what an optional in-app module must provide: showing a v2 in-app for given metadata and
 * returning a Placeholder, module setup, app-open, push, logout and campaign-action hooks that
 * receive the SdkInstance the event belongs to, and activity lifecycle callbacks.
 */
package inapp

import android.app.Activity
import android.content.Context
import android.os.Bundle
import app.base.InAppV2Meta
import app.base.NotificationAction
import app.base.Placeholder
import app.base.SdkInstance

interface InAppHandler {
    // region InApp v2
    fun showInAppV2(inAppV2Meta: InAppV2Meta): Placeholder
    // endregion

    // region Module

    fun initialiseModule(context: Context)

    fun onAppOpen(context: Context, sdkInstance: SdkInstance)

    fun onPushReceived(context: Context, sdkInstance: SdkInstance, pushPayload: Bundle)

    fun onLogout(context: Context, sdkInstance: SdkInstance)
    // endregion

    fun onActivityStopped(activity: Activity)

    fun onActivityPaused(activity: Activity)

    fun onActivityResumed(activity: Activity)

    fun onActivityCreated(activity: Activity)

    fun onCampaignAction(context: Context, sdkInstance: SdkInstance, action: NotificationAction)
}
