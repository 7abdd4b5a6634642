/*
 * Bundles a state, source, app version, duty status and release-device flag into a post-login
 * request built with the application context.
 */
package com.lorvinor.oladriver.selfserve.bookingstuck

import com.lorvinor.oladriver.OlaApplication
import com.lorvinor.oladriver.communication.request.BaseRequestMessagePostLogin

data class DiagnosticRequest(
    val state: Int,
    val source: String,
    val appVersion: Int,
    val dutyStatus: String,
    val releaseDevice: Boolean
) : BaseRequestMessagePostLogin(OlaApplication.getBaseAppContext())
