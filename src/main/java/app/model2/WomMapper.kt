/*
 * Converts the app's order, metadata and config models into the core WorkOrder types: toWorkOrder
 * builds the job map and task list, then nests the metadata, whose config is converted by
 * toJobConfig.
 */
package app.model2

import app.task.toWorkTask
import app.ralviren.toWorkJob
import com.lorvinor.partner.wom.core.job.model.WorkJob
import com.lorvinor.partner.wom.core.task.model.WorkTask
import com.lorvinor.partner.wom.core.workorder.model.JobConfig
import com.lorvinor.partner.wom.core.workorder.model.WorkOrder
import com.lorvinor.partner.wom.core.workorder.model.WorkOrderMetaData

/**
 * The flag and numbers become strings, and a null one becomes the text "null" rather than an empty
 * string, e.g. pickupWarningTimeMax = null gives "null".
 */
fun RalviRenConfig.toJobConfig(): JobConfig {
    return JobConfig(
        isHelpCallingEnabled = isHelpCallingEnabled.toString(),
        helpCallingNumber = helpCallingNumber,
        pickupWarningTimeMax = pickupWarningTimeMax.toString(),
        pickupWarningTimeMid = pickupWarningTimeMid.toString(),
        pickupWarningTimeMidText = pickupWarningTimeMidText,
        pickupWarningTimeEndText = pickupWarningTimeEndText,
        deliverWarningTimeMax = deliverWarningTimeMax.toString(),
        deliverWarningTimeMid = deliverWarningTimeMid.toString(),
        deliverWarningTimeMidText = deliverWarningTimeMidText,
        deliverWarningTimeEndText = deliverWarningTimeEndText
    )
}

fun WomMetaData.toWorkOrderMetaData(): WorkOrderMetaData {
    return WorkOrderMetaData(
        config = config?.toJobConfig()
    )
}

fun WomOrder.toWorkOrder(): WorkOrder {
    val workJobs = HashMap<String, WorkJob>()
    // Keyed by job id: a null id throws, a repeated id keeps the last job, and a null job list
    // leaves the map empty rather than null.
    this.workJobs?.map { workJobs.put(it.id!!, it.toWorkJob()) }
    val workTasks: List<WorkTask>? = this.workTasks?.map { it.toWorkTask() }
    val metadata = this.metadata?.toWorkOrderMetaData()
    return WorkOrder(
        workOrderId = this.id,
        status = this.status.toString(),
        version = this.version,
        workOrderStartTime = this.workOrderStartTime,
        workOrderEndTime = this.workOrderEndTime,
        jobMap = workJobs,
        tasks = workTasks,
        metadata = metadata
    )
}
