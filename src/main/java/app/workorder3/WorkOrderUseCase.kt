/*
 * Fetches a work order by ID, validates and maps it, stores its unfinished tasks, and acknowledges
 * the outcome. requestWorkOrder calls the API, toResult checks the response status, and storeOrder
 * runs validation, mapping and the upsert before posting a success or failure ack. Exceptions turn
 * into Rejected rather than propagating. The last validation timestamp is saved only after a
 * successful store.
 */
package app.workorder3

import app.ack.AckSyncer
import app.ack.toResponseInfo
import app.dao2.WomDao
import app.metrics.WorkOrderAnalytics
import app.model2.WomOrder
import app.model2.WorkOrderStatus
import app.validation.WorkOrderValidator
import app.mapper.WomOrderMapper
import prefs.PrefStore

import com.lorvinor.partner.wom.core.ack.AckRequest
import com.lorvinor.partner.wom.core.workorder.api.WorkOrderResponse
import com.lorvinor.partner.wom.core.workorder.model.WorkOrder

class WorkOrderUseCase(
    private val orderDao: WomDao,
    private val api: WorkOrderApi,
    private val prefStore: PrefStore,
    private val validator: WorkOrderValidator,
    private val ackData: AckSyncer,
    private val instrumentation: WorkOrderAnalytics
) {
    companion object{}

    // Drops completed and cancelled tasks; an order with nothing left to do is not stored.
    private suspend fun savePendingTasks(womOrder:WomOrder){
        // A null task list stays null and then fails the check below, just like an empty one.
        womOrder.workTasks=womOrder.workTasks?.filter { it.status!=WorkOrderStatus.COMPLETED && it.status!=WorkOrderStatus.CANCELLED }
        if(womOrder.workTasks.isNullOrEmpty())
            throw Exception("No pending tasks")
        orderDao.upsertOrder(womOrder)
    }

    private fun trackFetch(order: WorkOrder?, status: String, failureReason: String) {
        // Logged under the "fetch" stage; a null order is recorded with an empty work order ID.
        instrumentation.logValidationStatus("fetch","",status, failureReason,order?.workOrderId?:"","")
    }

    private suspend fun sendAck(pushSource: String, requestId: String, workOrder: WorkOrder?, status: String, failureReason: String){
        val ackReq= AckRequest("workOrder","createWorkOrder", pushSource, requestId, status,failureReason,workOrder?.toResponseInfo())
        ackData.postAck(ackReq)
        trackFetch(workOrder, status, failureReason)
    }

    private suspend fun storeOrder(workOrder: WorkOrder, requestId: String): Boolean{
        try{
            val validated=validator.validate(workOrder)
            val womOrder= WomOrderMapper.toWomOrder(validated)
            savePendingTasks(womOrder)
            // The success ack is sent only after the upsert. If posting it throws, the catch below
            // sends a failure ack as well.
            sendAck("api", requestId,workOrder, "success","")
            return true
        }
        catch(e:Exception){
            e.printStackTrace()
            // When e.message is null, toString() gives the text "null" as the failure reason.
            sendAck("api", requestId,null, "failure", e.message.toString())
            return false
        }
    }

    private suspend fun toResult(response: WorkOrderResponse): WorkOrderResult {
        // The status match ignores case, so "SUCCESS" passes; a missing order is rejected with no
        // ack or analytics call.
        if(!response.status.equals("success",true) || response.workOrder ==null)
            return WorkOrderResult.Rejected
        val result = storeOrder(response.workOrder, response.requestId)
        if(result){
            // Only a successful store updates this, so rejected responses keep the previous
            // timestamp.
            prefStore.put("last_wom_validation_timestamp",response.timestamp)
            return WorkOrderResult.Success(response.workOrder)
        }
        return WorkOrderResult.Rejected
    }

    suspend fun requestWorkOrder(workOrderId: String): WorkOrderResult {
        return try {
            // A blank ID makes require throw, and the catch below turns that into Rejected with
            // this message logged.
            require(workOrderId.isNotBlank()) { "Empty work order ID" }
            val response=api.getDetails(workOrderId)
            toResult(response)
        }
        catch(e:Exception) {
            trackFetch(null, "failure", e.message.toString())
            WorkOrderResult.Rejected
        }
    }
}
