/*
 * Sends an ack on the IO dispatcher and maps every outcome to an AckResult, so send returns
 * instead of throwing.
 */
package app.ack

import android.util.Log
import com.lorvinor.partner.wom.core.ack.AckRequest
import com.lorvinor.partner.wom.core.ack.AckResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.Locale

class AckUseCase(
    private val ackApi: AckApi
) {
    suspend fun send(request: AckRequest): AckResult {
        return withContext(Dispatchers.IO) {
            // Every exception from the call, including network and HTTP errors, becomes Failure.
            try {
                val ackResponse = ackApi.sendAck(request)
                Log.d("AckUseCase", "Ack sent " + ackResponse.status)
                ackResponse.toAckResult()
            } catch (e: Exception) {
                Log.e("AckUseCase", "Fail to send ack ", e)
                AckResult.Failure
            }
        }
    }

    /**
     * The status match ignores case, so "SUCCESS" or "Success" gives Success with the response
     * timestamp. Any other status gives Failure.
     */
    private fun AckResponse.toAckResult(): AckResult =
        when (status.lowercase(Locale.getDefault())) {
            "success" -> AckResult.Success(timestamp)
            else -> AckResult.Failure
        }

    companion object
}
