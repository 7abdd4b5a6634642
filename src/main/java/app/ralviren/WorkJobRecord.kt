/*
 * Ties a job id and a workOrderId to a mutable WorkOrderStatus, an optional tenant and optional
 * job details.
 */
package app.ralviren

import app.model2.WorkOrderStatus

data class WorkJobRecord(
    val id: String,
    var status: WorkOrderStatus,
    val tenant: String?,
    val workOrderId: String,
    val jobDetails: JobDetailsRecord?,

) {
    override fun toString(): String =
        "RalviRen(id=$id, status=$status, tenant=$tenant, workOrderId=$workOrderId, jobDetails=$jobDetails)"
}
