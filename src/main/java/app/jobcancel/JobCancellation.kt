/*
 * Handles a job-cancellation push by parsing the JSON payload with Moshi, checking it against the
 * current work order, choosing a reason text, and cancelling the work order through the repository
 * with source "Push". The init block injects every dependency from the application component, so
 * those bindings must exist before handle runs. Any failure surfaces as an exception, and success
 * returns null.
 */
package app.jobcancel

import push.PushHandler
import app.validation.WorkOrderRepository
import com.lorvinor.partner.wom.WorkOrderApplication
import com.lorvinor.partner.wom.core.push.jobcancel.JobCancellationPayload
import com.lorvinor.partner.wom.core.workorder.model.WorkOrder
import com.squareup.moshi.Moshi
import javax.inject.Inject

class JobCancellation : PushHandler() {

    @Inject
    lateinit var jobCancellationValidator: JobCancellationValidator

    @Inject
    lateinit var workOrderRepository: WorkOrderRepository

    @Inject
    lateinit var jobCancellationReasonMapper: JobCancellationReasonMapper

    @Inject
    lateinit var moshi: Moshi

    init {
        WorkOrderApplication.appComponent.inject(this)
    }

    private fun parsePayload(payload: String): JobCancellationPayload {
        val adapter = moshi.adapter(JobCancellationPayload::class.java)
        return adapter.fromJson(payload) ?: throw java.lang.IllegalArgumentException("Invalid payload : $payload")
    }

    /**
     * The steps run in order. A validation failure throws before any cancel is attempted, and a
     * false from cancelWorkOrder becomes an exception.
     */
    override suspend fun handle(payload: String): WorkOrder? {
        val jobCancellationPayload = parsePayload(payload)
        jobCancellationValidator.validate(jobCancellationPayload)
        val reason = resolveReason(jobCancellationPayload)
        if (!workOrderRepository.cancelWorkOrder(reason, "Push")) {
            throw Exception("Fail to cancel job : $jobCancellationPayload")
        }
        return null
    }

    /**
     * A known code such as "VENDOR_CLOSED" gives its localized text. An unknown or absent code
     * falls back to the payload message, which may itself be null.
     */
    private fun resolveReason(jobCancellationPayload: JobCancellationPayload): String? {
        jobCancellationPayload.cancellationReason?.let { reason ->
            jobCancellationReasonMapper.toLocalizedReason(reason)?.let { return it }
        }
        return jobCancellationPayload.message
    }
}
