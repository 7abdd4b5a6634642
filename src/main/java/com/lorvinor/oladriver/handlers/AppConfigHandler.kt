/*
 * Handles the apps-config response. run blocks its caller while it checks the result on the IO
 * dispatcher, stores the config through ExternalAppLauncher and FeatureAppsRepository, then
 * reports to the listener. handleResponse is empty, so only run does this work. Failure codes: 1
 * for a failed call or a missing message, 2 for a non-SUCCESS status, 0 when the message is not an
 * OlaAppsConfigResponse.
 */
package com.lorvinor.oladriver.handlers

import app.external.ExternalAppLauncher
import app.feature.db.FeatureAppsRepository
import app.util.Logger2
import com.lorvinor.oladriver.communication.response.OlaAppsConfigResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

class AppConfigHandler(apiCode: Int, listener: ResponseListener) : BaseResponseHandler() {
    init {
        mApiCode = apiCode
        mListener = listener
    }

    override fun run() {
        // The delegate calls run on an IO thread, while the calling thread waits until they
        // return.
        runBlocking {
            withContext(Dispatchers.IO) {
                Logger2.logVerbose("AppConfigHandler", "AppConfigHandler")
                try {
                    if (!success) {
                        delegateFailure(1, null)
                        return@withContext
                    }

                    // A local val lets the null check smart-cast the message.
                    val responseMessage = responseMessage
                    if (responseMessage == null) {
                        delegateFailure(1, null)
                        return@withContext
                    }

                    val appsConfigResponse = responseMessage as OlaAppsConfigResponse
                    // Ignores case, so "success" passes. Any other status, null included, gives
                    // code 2.
                    if (!"SUCCESS".equals(appsConfigResponse.status, true)) {
                        delegateFailure(2, null)
                        return@withContext
                    }
                    // The config is stored before delegateSuccess, so the listener is told only
                    // after both saves.
                    ExternalAppLauncher.saveAppsConfig(appsConfigResponse, mContext)
                    FeatureAppsRepository.refresh(appsConfigResponse)
                    delegateSuccess(null)
                } catch (e: ClassCastException) {
                    e.printStackTrace()
                    delegateFailure(0, null)
                }
            }
        }
    }

    override fun handleResponse() {

    }
}
