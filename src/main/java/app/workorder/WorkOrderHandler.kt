/*
 * Processes pushed work-order payloads synchronously. handle blocks the calling thread while a
 * PushRouter, built from the message type, update type and source, picks a handler that turns the
 * payload into a work order. An acknowledgement is then posted and a validation status logged,
 * whether handling succeeded or failed. One lazily built shared instance gets its ack syncer and
 * analytics injected when it is constructed.
 */
package app.workorder

import android.content.Context
import android.util.Log
import app.ack.AckSyncer
import app.ack.toResponseInfo
import app.metrics.WorkOrderAnalytics
import push.PushRouter
import com.lorvinor.partner.wom.TheActivity
import com.lorvinor.partner.wom.WorkOrderApplication
import com.lorvinor.partner.wom.core.ack.AckRequest
import com.lorvinor.partner.wom.core.workorder.model.WorkOrder
import javax.inject.Inject
import kotlinx.coroutines.runBlocking

class WorkOrderHandler {

    companion object {

        /**
         * Built on first access, and its init reads WorkOrderApplication.appComponent, so that
         * component must exist by then.
         */
        val instance: WorkOrderHandler by lazy { WorkOrderHandler() }

        fun initialize(
            context: Context
        ) {
            // Only starts TheActivity with the given context and never builds or touches the
            // shared handler.
            TheActivity.start(context)
        }
    }

    @Inject
    lateinit var ackData: AckSyncer

    @Inject
    lateinit var instrumentation: WorkOrderAnalytics

    init {
        WorkOrderApplication.appComponent.inject(this)
    }

    private suspend fun sendAckRequest(
        pushSource: String,
        requestId: String,
        workOrder: WorkOrder?,
        status: String,
        failureReason: String
    ) {
        // Every ack carries the fixed entity "workOrder" and action "createWorkOrder". Response
        // info is attached only when a work order is passed, so failure acks carry null.
        val request = AckRequest(
            "workOrder",
            "createWorkOrder",
            pushSource,
            requestId,
            status,
            failureReason,
            workOrder?.toResponseInfo()
        )
        ackData.postAck(request)
    }

    /**
     * Parses the pushed payload into a work order, acknowledges the outcome and
     * records it. Returns whether the payload was handled successfully.
     */
    fun handle(
        payload: String,
        messageType: String,
        updateType: String,
        pushSource: String,
        requestId: String,
        timestamp: Long
    ): Boolean {
        return runBlocking {
            try {
                val workOrder = PushRouter(
                    messageType,
                    updateType,
                    pushSource
                ).resolveHandler()
                    .handle(payload)
                sendAckRequest(
                    pushSource,
                    requestId,
                    workOrder,
                    "success",
                    ""
                )

                // A null work order still counts as success: its id is logged as empty and its
                // version as the text "null".
                instrumentation.logValidationStatus(
                    pushSource,
                    requestId,
                    "success",
                    "validated",
                    workOrder?.workOrderId ?: "",
                    workOrder?.version.toString()
                )
            } catch (e: Exception) {
                // Exceptions from routing, parsing, the success ack or its logging all land here,
                // so a failure ack can follow a success ack that threw.
                Log.e("WorkOrderInitializer", "update: ", e)
                sendAckRequest(
                    pushSource,
                    requestId,
                    null,
                    "failure",
                    e.localizedMessage ?: e.toString()
                )
                instrumentation.logValidationStatus(
                    pushSource,
                    requestId,
                    "failure",
                    e.localizedMessage ?: e.toString(),
                    "",
                    ""
                )
                return@runBlocking false
            }
            return@runBlocking true
        }
    }

}
