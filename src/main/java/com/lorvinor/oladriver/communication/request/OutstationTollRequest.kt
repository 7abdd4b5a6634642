/*
 * Post-login request that keeps its context privately and adds nothing to its base.
 */
package com.lorvinor.oladriver.communication.request

import android.content.Context

class OutstationTollRequest(private val context: Context):BaseRequestMessagePostLogin(context) {


}
