/*
 * Turns a diagnostic API response into a success or failure callback. When run, it reads the
 * inherited response message and passes it to delegateSuccess or delegateFailure.
 */
package core

import com.lorvinor.oladriver.handlers.BaseResponseHandler
import com.lorvinor.oladriver.handlers.ResponseListener
import com.lorvinor.oladriver.selfserve.bookingstuck.DiagnosticResponse

class DiagnosticResponseHandler(apiCode: Int, listener: ResponseListener) :
    BaseResponseHandler() {

    /**
     * Copies the constructor arguments into the inherited fields before run() is called.
     */
    init {
        mApiCode = apiCode
        mListener = listener
    }

    override fun run() {
        handleResponse()
    }

    override fun handleResponse() {
        responseMessage?.apply {
            if (success) {
                // The cast assumes every successful response is a DiagnosticResponse; any other
                // type throws ClassCastException.
                val model = this as DiagnosticResponse
                if (model.status.equals("success", ignoreCase = true)) {
                    delegateSuccess(model)
                } else {
                    // 2: response arrived but its status is not "success"
                    delegateFailure(2, responseMessage)
                }
            } else {
                // For an unsuccessful response, the HTTP code becomes the failure code instead of
                // 1 or 2.
                delegateFailure(http_code, responseMessage)
            }
        } ?: kotlin.run {
            // 1: no response message at all
            delegateFailure(1, responseMessage)
        }
    }

}
