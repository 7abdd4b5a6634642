/*
 * Receives Firebase Cloud Messaging callbacks and offers static helpers for fetching the
 * registration token. requestToken and onNewToken both keep AppPreferences.fcmId in step with the
 * current token and record registration analytics events that include the driver's current state.
 * Incoming data messages are repackaged as an FCM-received intent and passed to BroadcastManager,
 * and every new token is also handed to ChatManager.
 */
package com.lorvinor.oladriver.utility.service

import android.content.Intent
import android.text.TextUtils
import analytics3.InstrumentationManager
import analytics3.OfflineDataSyncManager
import app.chat.push.BroadcastManager
import app.config2.DriverStateMachine
import app.preferences.AppPreferences
import app.util.Logger2
import chat.ChatManager
import com.google.firebase.iid.FirebaseInstanceId
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

class OlaFirebaseMessagingService : FirebaseMessagingService() {

    companion object {
        private val logTag: String = Logger2.buildTag("OlaFirebaseMessagingService")
        /**
         * Sends a FcmRegistration event with the given status, type and id, plus the driver state
         * machine's current state converted to text.
         */
        fun logRegistrationEvent(status: String, fcmId: String, type: String) {
            val params = HashMap<String, String>()
            params["status"] = status
            params["type"] = type
            params["fcmId"] = fcmId
            params["state"] = "${DriverStateMachine.getInstance().currentState}"
            InstrumentationManager.getInstance()
                .sendEvent(1, "FcmRegistration", params)
        }

        /**
         * Asks Firebase for the instance id asynchronously; exactly one callback runs from the
         * completion listener, with the token on success or the string Failed when the task fails
         * or the token is empty.
         */
        fun requestToken(successCallback: TokenCallback, failCallback: TokenCallback) {
            FirebaseInstanceId.getInstance().instanceId
                .addOnCompleteListener { task ->
                    if (!task.isSuccessful) {
                        failCallback.onResult("Failed")
                        return@addOnCompleteListener
                    }
                    // Get new Instance ID token
                    val fcmToken: String = task.result.token
                    if (!TextUtils.isEmpty(fcmToken)) {
                        // Compared ignoring case, so the id is stored and a Registered event
                        // logged only when the token differs from the saved one; an unchanged
                        // token still reaches successCallback.
                        if (!fcmToken.equals(
                                AppPreferences.getInstance().fcmId,
                                ignoreCase = true
                            )
                        ) {
                            AppPreferences.getInstance().fcmId = fcmToken
                            logRegistrationEvent("Registered", fcmToken, "service_status")
                        }
                        successCallback.onResult(fcmToken)
                        return@addOnCompleteListener
                    }
                    failCallback.onResult("Failed")
                }
        }

        /**
         * Same as requestToken, except that failures are only logged with the reason passed to the
         * failure callback.
         */
        fun fetchToken(successCallback: TokenCallback) {
            requestToken(successCallback, object : TokenCallback {
                override fun onResult(result: String?) {
                    Logger2.logInfo(getLogTag(), "Failed callback -- reason : $result")
                }
            })
        }

        fun getLogTag(): String {
            return logTag
        }
    }

    interface TokenCallback {
        fun onResult(result: String?)
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        Logger2.logInfo(logTag, "onMessageReceived()")

        // Handle data payload of FCM messages.
        if (remoteMessage.data.isNotEmpty()) {
            Logger2.logInfo(logTag, "payload:- " + remoteMessage.data.get("msg"))
            val broadcastIntent=Intent("action.ACTION_FCM_RECEIVED").apply {
                putExtra("msg",remoteMessage.data["msg"])
                putExtra("rId",remoteMessage.data["rId"])
                putExtra("medium","FCM")
            }

            BroadcastManager.getInstance().handleBroadcast(applicationContext,broadcastIntent)
        }
    }

    override fun onNewToken(token: String) {
        Logger2.logInfo(logTag, "onNewToken():- token received")
        // An empty token is not stored and is logged as a Failed registration with empty as its
        // id.
        if (!TextUtils.isEmpty(token)) {
            AppPreferences.getInstance().fcmId = token
            OfflineDataSyncManager.getInstance()
                .triggerRequest(3)
            logRegistrationEvent("Registered", token, "service_status")
        } else {
            logRegistrationEvent("Failed", "empty", "service_status")
        }
        // Runs after either branch, so ChatManager receives the token even when it is empty.
        ChatManager.getInstance().updateToken(token)
    }
}
