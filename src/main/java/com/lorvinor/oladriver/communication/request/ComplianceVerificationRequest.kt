/*
 * Request with one nullable field that defaults to a fixed literal.
 */
package com.lorvinor.oladriver.communication.request

import ui.ApiRequest

data class ComplianceVerificationRequest (
        var dappResponse: String? = "dappResponse"
) : ApiRequest()
