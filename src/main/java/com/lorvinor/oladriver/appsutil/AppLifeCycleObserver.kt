/*
 * Responds to a lifecycle's start and stop callbacks to track whether the app is in the
 * foreground. Each transition updates the application flag, the chat preferences and a socket
 * config parameter. Going to the background asks the foreground service to add a back overlay, but
 * only when the driver state, a permission dialog, running diagnostics or an active external work
 * order calls for it. Coming to the foreground cancels notifications and removes the overlay. The
 * backOverlayAdded flag pairs these two requests so that a remove intent is sent only after an
 * add.
 */
package com.lorvinor.oladriver.appsutil

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.chat4.ChatPrefs
import com.lorvinor.oladriver.OlaApplication
import com.lorvinor.oladriver.OlaForegroundService
import app.diagnostics2.DiagnosticsManager
import app.external.ExternalAppLauncher
import permission.PermissionManager
import app.socket.SocketUpdater
import app.config2.DriverStateMachine
import app.util.CommonUtility as AppUtils

object AppLifeCycleObserver : DefaultLifecycleObserver {

    /**
     * This flag is set only when an add intent is sent and cleared when the matching remove is
     * sent, so repeated starts do not send extra remove intents.
     */
    private var backOverlayAdded = false

    private fun addBackOverlayIfNeeded() {
        if (shouldShowBackOverlay()) {
            backOverlayAdded = true
            val overlayIntent =
                Intent(OlaApplication.getBaseAppContext(), OlaForegroundService::class.java)
            overlayIntent.action = "olacabs.oladriver.add_back_overlay"
            AppUtils.startForegroundServiceSafely(OlaApplication.getBaseAppContext(), overlayIntent)
        }
    }

    private fun removeBackOverlay() {
        if (backOverlayAdded) {
            backOverlayAdded = false
            val overlayIntent =
                Intent(OlaApplication.getBaseAppContext(), OlaForegroundService::class.java)
            overlayIntent.action = "olacabs.oladriver.remove_back_overlay"
            AppUtils.startForegroundServiceSafely(OlaApplication.getBaseAppContext(), overlayIntent)
        }
    }

    private fun shouldShowBackOverlay(): Boolean {

        // True when the current state's reason code is cancellable according to CommonUtility, or
        // when the state is 115.
        val onlineInActive =
            AppUtils.isReasonCodeCancellable(DriverStateMachine.getInstance().currentState)
                    || DriverStateMachine.getInstance().currentState == 115

        val permissionDialogShowing: Boolean = PermissionManager.isDialogShowing()

        val isDiagnosticsRunning = DiagnosticsManager.getInstance().isRunning

        val woOnGoing = ExternalAppLauncher.isWorkOrderActive()

        // show the back over layed in any of these conditions
        return onlineInActive || permissionDialogShowing || isDiagnosticsRunning || woOnGoing
    }

    private fun onAppBackground() {
        OlaApplication.isAppInForeground = false
        ChatPrefs.setAppInForeground(false)
        SocketUpdater.addSocketConfigParam2("app_foreground", "false")
        addBackOverlayIfNeeded()
    }

    private fun onAppForeground() {
        com.lorvinor.oladriver.OlaApplication.isAppInForeground = true
        ChatPrefs.setAppInForeground(true)
        SocketUpdater.addSocketConfigParam2("app_foreground", "true")
        val notificaion = OlaApplication.getBaseAppContext().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // All of this app's posted notifications are cleared whenever it returns to the
        // foreground.
        notificaion.cancelAll()
        removeBackOverlay()
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        onAppForeground()
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
        onAppBackground()
    }
}
