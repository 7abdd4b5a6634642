/*
 * Retrofit interface that posts a work-order validation acknowledgement and suspends until the
 * parsed response arrives.
 */
package app.ack

import com.lorvinor.partner.wom.core.ack.AckRequest
import com.lorvinor.partner.wom.core.ack.AckResponse
import retrofit2.http.Body
import retrofit2.http.POST

interface AckApi {

    @POST("/dapi/v2/wom/work_order/validation/ack")
    suspend fun sendAck(@Body ackRequest: AckRequest) : AckResponse
}
