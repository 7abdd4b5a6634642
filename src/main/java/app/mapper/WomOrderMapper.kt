/*
 * Turns a backend WorkOrder into a WomOrder, along with its jobs, tasks, job details, route stops
 * and config. Nested pieces are mapped by private extension functions. Nullable sub-objects map to
 * null, and lists keep their element order. Each status or task type goes through fromStatus or
 * fromType.
 */
package app.mapper

import app.model2.RalviRenConfig
import app.model2.WomMetaData
import app.model2.WomOrder
import app.model2.WorkOrderStatus
import app.ralviren.EvActivityRecord
import app.ralviren.GpsLocation
import app.ralviren.JobDetailsRecord
import app.ralviren.RouteStopActivityRecord
import app.ralviren.RouteStopRecord
import app.ralviren.VehicleInfo
import app.ralviren.WorkJobRecord
import app.task.TaskType
import app.task.WomSettings
import app.task.WomTask
import app.task.WomTaskLocation
import app.task.WomTaskMetaData
import com.lorvinor.partner.wom.core.job.model.EvActivity
import com.lorvinor.partner.wom.core.job.model.JobDetails
import com.lorvinor.partner.wom.core.job.model.RouteStopDetails
import com.lorvinor.partner.wom.core.task.model.TaskLocation
import com.lorvinor.partner.wom.core.task.model.WorkTask
import com.lorvinor.partner.wom.core.workorder.model.JobConfig
import com.lorvinor.partner.wom.core.workorder.model.WorkOrder

/**
 * Maps a work order as the backend sends it to the stored form; the reverse of
 * WomOrder.toWorkOrder. Unknown statuses and task types throw.
 */
object WomOrderMapper {

    fun toWomOrder(workOrder: WorkOrder): WomOrder {
        // Metadata is always created; its config is null when the order has no metadata or no
        // config.
        val order = WomOrder(
            workOrder.workOrderId,
            WorkOrderStatus.fromStatus(workOrder.status),
            workOrder.version,
            workOrder.workOrderStartTime,
            workOrder.workOrderEndTime,
            WomMetaData(workOrder.metadata?.config?.toRalviRenConfig())
        )
        // Jobs follow the iteration order of jobMap. Each job takes the order's own id as its
        // workOrderId, and the result is mutable so jobs can be changed later.
        order.workJobs = workOrder.jobMap.values.map {
            WorkJobRecord(
                it.jobId, WorkOrderStatus.fromStatus(it.status), it.tenant, workOrder.workOrderId,
                it.fpJobDetail?.toJobDetailsRecord()
            )
        }.toMutableList()
        // A missing task list stays null rather than becoming empty.
        order.workTasks = workOrder.tasks?.map { it.toWomTask() }
        return order
    }
}

/**
 * Without responseInfo the task has no metadata. Either stop location may also be null on its own.
 * Only firstTask is carried over from settings.
 */
fun WorkTask.toWomTask(): WomTask {
    return WomTask(
        taskId, taskVersion, jobId, workOrderId, workOrderVersion, WorkOrderStatus.fromStatus(status),
        timestamp, TaskType.fromType(taskType),
        responseInfo?.let { WomTaskMetaData(it.distance, it.startLoc?.toWomTaskLocation(), it.endLoc?.toWomTaskLocation()) },
        nextTaskId, settings?.let { WomSettings(it.firstTask) }
    )
}

private fun TaskLocation.toWomTaskLocation() = WomTaskLocation(time, latitude, longitude, fixTime, accuracy)

/**
 * The backend sends these values as strings. toBoolean is true only for "true" in any case, and
 * toLongOrNull gives null for anything not a whole number. For example, "90" becomes 90 and "90s"
 * becomes null. Text fields are copied as they are.
 */
private fun JobConfig.toRalviRenConfig() = RalviRenConfig(
    isHelpCallingEnabled = isHelpCallingEnabled?.toBoolean(),
    helpCallingNumber = helpCallingNumber,
    pickupWarningTimeMax = pickupWarningTimeMax?.toLongOrNull(),
    pickupWarningTimeMid = pickupWarningTimeMid?.toLongOrNull(),
    pickupWarningTimeMidText = pickupWarningTimeMidText,
    pickupWarningTimeEndText = pickupWarningTimeEndText,
    deliverWarningTimeMax = deliverWarningTimeMax?.toLongOrNull(),
    deliverWarningTimeMid = deliverWarningTimeMid?.toLongOrNull(),
    deliverWarningTimeMidText = deliverWarningTimeMidText,
    deliverWarningTimeEndText = deliverWarningTimeEndText
)

/**
 * The pickup and deliver stops are mapped separately, and either may be null.
 */
private fun JobDetails.toJobDetailsRecord() = JobDetailsRecord(
    vehicleId, customerName, orderCode, riderId, vendorName, orderId, pickup?.toRouteStopRecord(),
    deliver?.toRouteStopRecord(), pickupPhone, deliveryPhone, otpEnabled, orderDeliveryTime,
    readyToPickUpTime, jobStartTime, orderPickupTime
)

/**
 * Only lat and lng are taken from gps. Activity lists are mapped element by element, and a null
 * list stays null.
 */
private fun RouteStopDetails.toRouteStopRecord() = RouteStopRecord(
    gps?.let { GpsLocation(it.lat, it.lng) }, comment, address, arrivalTime,
    activities?.map { RouteStopActivityRecord(it.id, it.type, it.value, it.description) },
    evActivities?.map { it.toEvActivityRecord() }, extraComment, computedDeliveryAt, otp,
    distanceGeofencThresholdInMetres, locality
)

/**
 * Vehicle details, when present, become a VehicleInfo of model, variant, colour and registration
 * number.
 */
private fun EvActivity.toEvActivityRecord() = EvActivityRecord(
    customerName, customerAddress, customerContact,
    vehicleDetails?.let { VehicleInfo(it.model, it.variant, it.color, it.registrationNumber) }
)
