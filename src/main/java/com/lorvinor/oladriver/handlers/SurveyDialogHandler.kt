/*
 * Forwards the survey dialog API result. Success with a non-null responseMessage goes to
 * delegateSuccess, and anything else goes to delegateFailure(1, null). Each branch writes its own
 * log line under the SurveyDialog tag.
 */
package com.lorvinor.oladriver.handlers

import android.annotation.SuppressLint
import app.util.Logger2 as AppLog

@SuppressLint("LongLogTag")
class SurveyDialogHandler(apiCode: Int, listener: ResponseListener) : BaseResponseHandler() {

    init {
        mApiCode = apiCode
        mListener = listener
    }

    @SuppressLint("LongLogTag")
    override fun handleResponse() {
        AppLog.logInfo("SurveyDialog", "handleResponse")
        AppLog.logInfo("SurveyDialog", "Success: $success")
        AppLog.logInfo("SurveyDialog", "Response: $responseMessage")
        try {
            if ((success && responseMessage != null))
            {
                AppLog.logInfo("SurveyDialog", "handleResponse success")
                delegateSuccess(responseMessage)
            }
            else{
                AppLog.logInfo("SurveyDialog", "handleResponse failure")
                delegateFailure(1, null)
            }
        } catch (e: ClassCastException){
            AppLog.logInfo("SurveyDialog", "handleResponse ClassCastException")
            e.printStackTrace()
            delegateFailure(0, null)
        }
    }

    /**
     * run only delegates to handleResponse.
     */
    override fun run() {
        handleResponse()
    }
}
