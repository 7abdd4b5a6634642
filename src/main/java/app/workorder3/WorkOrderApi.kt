/*
 * Retrofit endpoint that fetches one work order's details by its ID, suspending until the response
 * arrives.
 */
package app.workorder3

import com.lorvinor.partner.wom.core.workorder.api.WorkOrderResponse
import retrofit2.http.GET
import retrofit2.http.Query

interface WorkOrderApi {

    @GET("/dapi/v2/wom/work_order/details")
    suspend fun getDetails(
        @Query("workOrderId") workOrderId: String
    ): WorkOrderResponse

}
