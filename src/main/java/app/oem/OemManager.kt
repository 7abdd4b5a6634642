/*
 * Requests an OEM token by building a Volley request and passing it to VolleyCommunicationService.
 * The request carries an OemTokenRequestModel, an OemTokenResponseModel, the header type=oem and a
 * caller-given request id. fetchOEMToken returns at once and does this work on an IO-dispatcher
 * coroutine.
 */
package app.oem

import android.content.Context
import app.network2.VolleyCommunicationService
import app.network3.VolleyRequest
import com.lorvinor.oladriver.communication.response.OemTokenRequestModel
import com.lorvinor.oladriver.communication.response.OemTokenResponseModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

class OemManager {

    private fun sendOemToken(context: Context, requestId: Int) {
        val headers = HashMap<String, String>()
        headers["type"] = "oem"
        VolleyCommunicationService(
            VolleyRequest.Builder()
                .setRequestModel(OemTokenRequestModel(context))
                .setResponseModel(OemTokenResponseModel())
                .setHeaders(headers)
                .setRequestId(requestId)
                .build()
        )
    }

    fun fetchOEMToken(context: Context, requestId: Int) {
        CoroutineScope(Dispatchers.IO).launch {
            // runBlocking holds the IO thread until sendOemToken returns. The launched coroutine
            // is not tracked, so callers cannot cancel it.
            runBlocking {
                sendOemToken(context, requestId)
            }
        }
    }
}
