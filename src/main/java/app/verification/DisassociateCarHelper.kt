/*
 * Sends a disassociate-car request off the main thread and shows a generic error toast when the
 * reply is missing or is not HTTP 200. disassociateCar builds a VolleyRequest from the
 * constructor's request model, runs it synchronously, and reports failure back through this
 * class's own onResponseFailure with request type 110. disassociateCar itself makes no call on a
 * 200 reply, and onResponseSuccess and onResponseProgress have empty bodies.
 */
package app.verification

import android.content.Context
import android.widget.Toast
import app.config2.DriverStateMachine
import app.network2.VolleyCommunicationService
import app.network3.VolleyRequest
import app.util.ToastFactory
import com.lorvinor.oladriver.R
import com.lorvinor.oladriver.communication.request.DisassociateCarApiRequest
import com.lorvinor.oladriver.communication.request.DisassociateCarApiResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DisassociateCarHelper(private val context: Context, private val request: DisassociateCarApiRequest) : DriverStateMachine.ResponseListener {

    fun disassociateCar() {
        // executeSyncRequest blocks, so it runs on Dispatchers.Default rather than the main
        // thread. A call without a 200 reply (no network, a time-out, an error status) goes to
        // onResponseFailure on the main thread.
        MainScope().launch(Dispatchers.Default) {
            val requestService = VolleyCommunicationService()
            // The local name shadows the constructor property, so the model is read through
            // this@DisassociateCarHelper.
            val request = VolleyRequest.Builder()
                .setRequestModel(this@DisassociateCarHelper.request)
                .setResponseModel(DisassociateCarApiResponse())
                .setRequestId(hashCode()).build()

            val response = requestService.executeSyncRequest(request)
            if (response?.http_code != 200) {
                // A null response gives status code 0, for example onResponseFailure(110, 0,
                // null).
                withContext(Dispatchers.Main) { onResponseFailure(110, response?.http_code ?: 0, response) }
            }
        }
    }

    override fun onResponseSuccess(requestType: Int, data: Any?) {

    }

    override fun onResponseProgress(requestType: Int, data: Any?) {

    }

    override fun onResponseFailure(requestType: Int, statusCode: Int, data: Any?) {
        // 110: disassociate car request
        if (requestType == 110) {
            // Any other request type is ignored.
            ToastFactory.makeToastFromResource(context, R.string.something_went_wrong_message, Toast.LENGTH_SHORT).show()
        }
    }
}
