/*
 * Handles a work-order fetch push: the JSON payload is parsed with Moshi, and its order id and
 * version are handed to miroRex.
 */
package wom.push.fetch

import app.wom.config2.MiroRex
import com.lorvinor.partner.wom.WorkOrderApplication
import com.lorvinor.partner.wom.core.push.workorderfetch.WorkOrderFetchPayload
import com.lorvinor.partner.wom.core.workorder.model.WorkOrder
import com.squareup.moshi.Moshi
import javax.inject.Inject
import push.PushHandler

class WorkOrderFetchHandler : PushHandler() {

    @Inject
    lateinit var miroRex: MiroRex

    @Inject
    lateinit var moshi: Moshi

    init {
        // Fills the injected fields on construction, so they are set before handle can run.
        WorkOrderApplication.appComponent.inject(this)
    }

    /**
     * A JSON null payload throws IllegalArgumentException; malformed JSON fails inside Moshi.
     */
    private fun parsePayload(payload: String) =
        moshi.adapter(WorkOrderFetchPayload::class.java).fromJson(payload)
            ?: throw IllegalArgumentException("Invalid payload : $payload")

    /**
     * Always returns null; the order is fetched through miroRex instead.
     */
    override suspend fun handle(payload: String): WorkOrder? {
        val fetchPayload = parsePayload(payload)
        miroRex.updateMiroRex(fetchPayload.workOrderId, fetchPayload.workOrderVersion)
        return null
    }
}
