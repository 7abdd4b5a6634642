/*
 * Callbacks a module implements to be initialised and told of tracked events, app opens and
 * logouts.
 */
package app.module

import android.content.Context
import app.base.Event
import app.base.SdkInstance

interface ModuleListener {
    fun initialiseModule(context: Context)
    fun onEventTracked(context: Context, event: Event, sdkInstance: SdkInstance)
    fun onAppOpen(context: Context, sdkInstance: SdkInstance)
    fun onLogout(context: Context, sdkInstance: SdkInstance)
}
