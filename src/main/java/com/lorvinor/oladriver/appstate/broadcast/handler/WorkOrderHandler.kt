/*
 * Validates a work-order broadcast and passes it on to the work-order subsystem. handleBroadcast
 * locks on the application instance and parses the required fields from the raw JSON. It rejects
 * stale or repeated timestamps against a stored value and refuses new orders while an external
 * booking is active. It then lets the notification manager show any notification in the payload
 * before calling the work-order singleton. On success it may record the active duty app and open
 * TheActivity. resolveMedium reads the inherited data intent, so that intent must be filled before
 * a broadcast is handled.
 */
package com.lorvinor.oladriver.appstate.broadcast.handler

import android.os.Build
import android.text.TextUtils
import app.broadcast.MessageParser
import com.newrelic.agent.android.instrumentation.Instrumented
import com.lorvinor.partner.wom.TheActivity
import com.lorvinor.volley.OlaVolleyApplication
import app.external.ExternalAppLauncher
import app.metrics.WorkOrderAnalytics
import app.notification.NotificationLogger
import app.notification.NotificationParser
import app.notification.OrderNotificationManager
import org.json.JSONException
import org.json.JSONObject
import app.preferences.AppPreferences
import app.util.DeliveryVehicleChecker
import app.util.DeviceStateChecker
import app.util.Logger2
import app.util.SdkVersionHelper
import app.workorder2.VibrationHelper

@Instrumented
class WorkOrderHandler (type: Int) : BaseBroadcastHandler(type) {

    /**
     * The "msg" extra takes precedence. If it is absent the medium is always "SMS", even when a
     * "medium" extra exists. If "msg" is present but "medium" is not, the medium is "FCM".
     * Otherwise the "medium" extra is returned as is.
     */
    private fun resolveMedium(): String {
        var medium = data.getStringExtra("medium")
        if (data.getStringExtra("msg") == null) {
            medium = "SMS"
        } else if (medium == null) {
            medium = "FCM"
        }
        return medium
    }

    /**
     * A fresh manager is built on every call, each with its own helpers around the application
     * context and the shared preferences singleton.
     */
    private fun createWorkOrderProcessor(): OrderNotificationManager {
        val app = OlaVolleyApplication.getInstance()
        val vibrationHelper = VibrationHelper(app)
        val notificationParser = NotificationParser(app)
        val deviceStateChecker = DeviceStateChecker(app)
        val prefs = AppPreferences.getInstance()
        val notificationLogger = NotificationLogger()
        return OrderNotificationManager(
            app,
            vibrationHelper,
            notificationParser,
            prefs,
            deviceStateChecker,
            notificationLogger
        )
    }

    /**
     * The payload is forwarded only on API level LOLLIPOP or higher and only when its text
     * contains "showNotification". Any exception is printed and swallowed, so the caller continues
     * either way.
     */
    private fun handleNotificationPayload(messageString: String, medium: String) {
        try {
            Logger2.logInfo(
                "Notification",
                "*** Inside WorkOrderHandler pushSrc - " + medium + " :: isDoze - " + DeviceStateChecker(context).isDeviceIdle
            )
            Logger2.logInfo("Notification", "Payload :: $messageString")
            if (SdkVersionHelper.gte(Build.VERSION_CODES.LOLLIPOP) && messageString.contains(
                    "showNotification"
                )
            ) {
                createWorkOrderProcessor().handleMessage(messageString)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun storeLastTimestamp(timeStamp: Long) {
        val prefs = AppPreferences.getInstance()
        // Zero is the default when parsing stopped before "timestamp", so it is never written over
        // the stored value.
        if (timeStamp != 0L) {
            prefs.lastWomValidationTimestamp = timeStamp
        }
    }

    override fun handleBroadcast(message: MessageParser?) {

        val analyticsManager= WorkOrderAnalytics.instance
        Logger2.logInfo("Notification", "********* Inside WorkOrderHandler -- *************")
        val ola = OlaVolleyApplication.getInstance()

        // Locking on the application singleton serialises concurrent broadcasts, so the timestamp
        // comparison and storeLastTimestamp cannot interleave between two pushes.
        synchronized(ola) {

            val medium = resolveMedium()
            var msgType: String? = null
            var updateType: String? = null
            var pushSource: String = medium
            var requestId: String? = null
            var details: JSONObject? = null
            var timeStamp: Long = 0

            val existingActiveDutyApp: String = AppPreferences.getInstance().activeDutyApp

            try {
                // Fields are read in order, and a missing key aborts the rest. For example, if
                // "source" is absent, pushSource keeps the medium while timeStamp stays 0 and
                // requestId stays null, and the required-field check below rejects the message.
                val raw = JSONObject(message!!.raw)
                details = raw.getJSONObject("message")
                msgType = raw.getString("messageType")
                updateType = raw.getString("updateType")
                pushSource = raw.getString("source")
                timeStamp = raw.getLong("timestamp")
                requestId = raw.getString("requestId")
            } catch (ignored: JSONException) {
                // Ignored
            }


            if (msgType == null || msgType.isBlank() || updateType == null || updateType.isBlank(
                ) || pushSource.isBlank(
                ) || requestId == null || requestId.isBlank() || details == null
            ) { //if any of the required values is empty return without work order initialization

                Logger2.logInfo("WorkOrder", "Message type is not work order")
                return
            }
            Logger2.logInfo("WorkOrder", "Message type is work order")
            // Each rejection is reported to analytics with the push source and a reason string.
            if (!DeliveryVehicleChecker.isDeliveryVehicle() ) {
                analyticsManager.logValidationStatus(pushSource,"","failure","Wom not init","","")
                return
            } else if (TextUtils.isEmpty(requestId)) {
                analyticsManager.logValidationStatus(pushSource,"","failure","No request id","","")
                return
            } else if (timeStamp <= AppPreferences.getInstance().lastWomValidationTimestamp) {
                analyticsManager.logValidationStatus(pushSource,"","failure","Old or repeat push","","")
                return
            }

            // Stored before the external-booking check, so a push rejected below still counts as
            // seen.
            storeLastTimestamp(timeStamp)

            // Update messages pass even while an external work order is active; only non-update
            // types are refused there.
            if (!isWorkOrderUpdate(msgType) && ExternalAppLauncher.isWorkOrderActive()) {
                delegateFailure("Already locked in some external booking")
                // An ongoing external booking exists, work order creation is not allowed
                analyticsManager.logValidationStatus(pushSource,"","failure",existingActiveDutyApp,"","")
                return
            }


            // Notification handling runs before the work-order handle call, and its exceptions are
            // caught inside it, so a notification failure does not stop initialisation.
            val messageString = message?.raw
            if (messageString != null) {
                handleNotificationPayload(messageString, medium)
            }

            // This calls the work-order subsystem's singleton, a different class from this handler
            // despite the same simple name.
            val initSuccess = app.workorder.WorkOrderHandler.instance.handle(
                details.toString(),
                msgType!!,
                updateType!!,
                pushSource,
                requestId!!,
                timeStamp
            )

            if (initSuccess) {
                // Only a "createWorkOrder" update, compared case-insensitively, marks the work
                // order as the active duty app.
                if (isCreateWorkOrder(updateType)) {
                    val prefs = AppPreferences.getInstance()
                    prefs.run {
                        activeDutyApp = "WorkOrder"
                        setActiveOlaAppStr("WorkOrder")
                    }

                }
                // The activity opens for any "workOrderUpdate" message, or for a create push whose
                // source is "update".
                if (isWorkOrderAction(msgType, updateType, pushSource)) {
                    TheActivity.launch(context)
                }
            } else if (!initSuccess) {
                Logger2.logInfo("WorkOrder", "Work order initialization fail.")
            }
        }
    }


    private fun isWorkOrderAction(
        msgType: String?,
        updateType: String?,
        pushSrc: String?
    ): Boolean {
        return isCreateWorkOrderPush(msgType, updateType, pushSrc) || isWorkOrderUpdate(msgType)
    }

    private fun isCreateWorkOrder(workOrderUpdateType: String?): Boolean {
        return "createWorkOrder".equals(
            workOrderUpdateType,
            true
        )
    }

    private fun isWorkOrderUpdate(workOrderPushType: String?): Boolean {
        return "workOrderUpdate".equals(
            workOrderPushType,
            true
        )
    }


    /**
     * All three comparisons ignore case; for example, "WORKORDER", "createworkorder" and "Update"
     * return true.
     */
    private fun isCreateWorkOrderPush(
        workOrderPushType: String?, updateType: String?,
        pushSource: String?
    ): Boolean {
        return "workOrder".equals(workOrderPushType, true)
                && "createWorkOrder".equals(updateType, true)
                && "update".equals(pushSource, true)

    }
}
