/*
 * Builds flat string-to-string attribute maps describing work orders, tasks, screen changes and
 * validation results, and hands each map to the application's handleMessage through trackEvent
 * with a numeric event type and an event name. Missing values become "NA", or "NP" in screen
 * events. The injected Application and PrefStore are filled in by the constructor, so every log
 * method depends on that injection having run. PrefStore also holds the last logged screen name,
 * which screen events compare against.
 */
package app.metrics

import android.app.Application
import android.text.TextUtils
import app.model2.WomOrder
import prefs.PrefStore
import app.task.WomTask
import com.lorvinor.partner.wom.WorkOrderApplication
import com.lorvinor.partner.wom.core.task.model.WorkTask
import com.lorvinor.partner.wom.core.workorder.model.WorkOrder
import javax.inject.Inject

class WorkOrderAnalytics {

    @Inject
    lateinit var application: Application
    @Inject
    lateinit var prefStore: PrefStore

    /**
     * Fills the lateinit fields; any log call made before this would throw
     * UninitializedPropertyAccessException.
     */
    init {
        WorkOrderApplication.appComponent.inject(this)
    }

    fun logActionOverview(action: String, extras: String?, workTask: WomTask? = null) {
        val data = mutableMapOf<String, String>()
        data["action"] = action
        data["extras"] = extras ?: "NA"
        data["workOrderId"] = workTask?.workOrderId ?: "NA"
        // The string template turns a null task into the text "null", not "NA".
        data["workOrderVersion"] = "${workTask?.workOrderVersion}"
        data["jobId"] = workTask?.jobId ?: "NA"
        data["taskId"] = workTask?.taskId ?: "NA"
        data["taskType"] = workTask?.taskType?.type ?: "NA"
        trackEvent(
            1, "ActionOverview",
            data
        )
    }

    fun logWorkOrderScreen(screenName: String?, womOrder: WorkOrder?) {
        // The previous screen name is read from preferences, so the comparison works across
        // instances and restarts.
        val prevScreenName = prefStore.getString("screen_name") ?: ""
        // Case-insensitive, so moving from "Home" to "home" logs nothing, while "Home" to "Map"
        // logs currScreen=Home and nextScreen=Map.
        if (!prevScreenName.equals(screenName, ignoreCase = true)) {
            // A null screen name is never stored, so repeated null calls keep logging.
            screenName?.let {
                prefStore.putString("screen_name", it)
            }
            val data = mutableMapOf<String, String>()
            if (!TextUtils.isEmpty(prevScreenName)) {
                data["currScreen"] = prevScreenName
            } else {
                data["currScreen"] = "NP"
            }
            data["nextScreen"] = screenName ?: "NP"
            womOrder?.let {
                data["workOrderId"] = womOrder.workOrderId
            } ?: kotlin.run {
                data["workOrderId"] = "NP"
            }
            trackEvent(1, "WorkOrderScreen", data)
        }
    }

    fun logTaskOverview(task: WorkTask, status: String) {
        val data = mutableMapOf<String, String>()
        data["workOrderId"] = task.workOrderId ?: "NA"
        data["workOrderVersion"] = "${task.workOrderVersion}"
        data["jobId"] = task.jobId
        data["taskId"] = task.taskId
        // A missing response info, location or time along either chain yields "NA".
        data["startTime"] = task.responseInfo?.startLoc?.time?.toString() ?: "NA"
        data["endTime"] = task.responseInfo?.endLoc?.time?.toString() ?: "NA"
        data["status"] = status
        data["type"] = task.taskType
        trackEvent(1, "TaskOverview", data)
    }

    /**
     * Values are passed through unchanged and sent with event type 3, unlike the other events,
     * which use 1.
     */
    fun logValidationStatus(
        pushSource: String,
        requestId: String,
        status: String,
        reason: String,
        workOrderId: String,
        workOrderVersion: String
    ) {
        val data = mutableMapOf<String, String>()
        data["source"] = pushSource
        data["requestId"] = requestId
        data["status"] = status
        data["reason"] = reason
        data["workOrderId"] = workOrderId
        data["workOrderVersion"] = workOrderVersion
        trackEvent(
            3,
            "WomValidationStatus",
            data
        )
    }

    fun logWorkOrderOverview(workOrder: WomOrder) {
        val data = mutableMapOf<String, String>()
        data["workOrderId"] = workOrder.id
        data["workOrderVersion"] = "${workOrder.version}"
        // joinToString uses its default ", " separator: jobs "j1" and "j2" give "j1, j2". An empty
        // list gives "", and only a null list gives "NA".
        val jobIds = workOrder.workJobs?.joinToString(transform = { it.id }) ?: "NA"
        data["jobs"] = jobIds
        val taskIds = workOrder.workTasks?.joinToString(transform = { it.taskId }) ?: "NA"
        data["tasks"] = taskIds
        data["startTime"] = "${workOrder.workOrderStartTime}"
        data["endTime"] = "${workOrder.workOrderEndTime}"
        data["status"] = workOrder.status.status
        // Job details come only from the first job, even when the order has several.
        val jobDetails = workOrder.workJobs?.firstOrNull()?.jobDetails
        if (jobDetails != null) {
            data["vendorOtpFlag"] = jobDetails.otpEnabled!!
            data["orderCode"] = jobDetails.orderCode!!
            data["orderId"] = jobDetails.orderId!!
            data["deliverEta"] = "${jobDetails.orderDeliveryTime}"
        } else {
            data["vendorOtpFlag"] = "NA"
            data["orderCode"] = "NA"
            data["orderId"] = "NA"
            data["deliverEta"] = "NA"
        }

        // All three config fields are written either from the config or as "NA", so the key set
        // stays the same.
        val config = workOrder.metadata?.config
        if (config != null) {
            data["isHelpCallingEnabled"] = "${config.isHelpCallingEnabled}"
            data["pickupWarningTimeMax"] = "${config.pickupWarningTimeMax}"
            data["deliverWarningTimeMax"] = "${config.deliverWarningTimeMax}"
        } else {
            data["isHelpCallingEnabled"] = "NA"
            data["pickupWarningTimeMax"] = "NA"
            data["deliverWarningTimeMax"] = "NA"
        }

        data["source"] = workOrder.source ?: "NA"
        trackEvent(1, "WorkOrderOverview", data)
    }

    /**
     * Assumes the injected Application is a WorkOrderApplication; any other type fails the cast.
     */
    fun trackEvent(eventType: Int, eventName: String, attrs: MutableMap<String, String>) {
        (application as WorkOrderApplication).handleMessage(eventType, eventName, attrs)
    }

    companion object {
        /**
         * Built lazily on first access, with Kotlin's default synchronized lazy, so the injection
         * runs once per process.
         */
        val instance by lazy { WorkOrderAnalytics() }
    }

}
