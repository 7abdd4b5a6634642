/*
 * Receives the steps of an apps-config request: a dialog prompt, the received config sub-response,
 * cancellation and completion.
 */
package app.callback2

import com.lorvinor.oladriver.communication.response.OlaAppsConfigResponse

interface AppsConfigCallback {

    fun showDialog()

    fun onConfigReceived(config: OlaAppsConfigResponse.OlaAppsConfigSubResponse)

    fun onCancel()

    fun onComplete()
}
