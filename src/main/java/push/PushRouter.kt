/*
 * Maps the message type, update type and push source of a push message to a PushHandler instance.
 * A new handler is built on each resolve, and unmatched combinations throw.
 */
package push

import app.jobcancel.JobCancellation
import app.workorder4.WorkOrderCreateHandler
import wom.push.fetch.WorkOrderFetchHandler

class PushRouter(
    private val messageType: String,
    private val updateType: String,
    private val pushSource: String
) {

    companion object {
        private const val WORK_ORDER_UPDATE = "workOrderUpdate"
        private const val WORK_ORDER = "workOrder"
        private const val CREATE_WORK_ORDER = "createWorkOrder"
        private const val CANCEL_JOB = "cancelJob"
        private const val SOURCE_FCM_UPDATE = "update"
        private const val SOURCE_FCM_FETCH = "fetch"
    }

    /**
     * For example, ("workOrder", "createWorkOrder", "fetch") gives WorkOrderFetchHandler, while
     * ("workOrder", "createWorkOrder", "other") matches nothing and throws.
     */
    fun resolveHandler(): PushHandler = when {
        isCreateWorkOrderUpdate() -> WorkOrderCreateHandler()
        isCreateWorkOrderFetch() -> WorkOrderFetchHandler()
        isCancelJob() -> JobCancellation()
        else -> throw IllegalArgumentException("No push handler found for " +
                "[$messageType, $updateType, $pushSource]")
    }

    /**
     * The push source is ignored here, so a cancel job matches from any source.
     */
    private fun isCancelJob(): Boolean {
        return (messageType == WORK_ORDER_UPDATE) &&
                (updateType == CANCEL_JOB)
    }

    /**
     * This differs from the fetch check only in the push source, so the two never match together.
     */
    private fun isCreateWorkOrderUpdate() = (messageType == WORK_ORDER) &&
            (updateType == CREATE_WORK_ORDER) &&
            (pushSource == SOURCE_FCM_UPDATE)

    private fun isCreateWorkOrderFetch() = (messageType == WORK_ORDER) &&
            (updateType == CREATE_WORK_ORDER) &&
            (pushSource == SOURCE_FCM_FETCH)
}
