/*
 * Adds a nullable integer code and status string to the base response.
 */
package com.lorvinor.oladriver.communication.response

import ui.BaseResponse

class SubmitSurveyResponse : BaseResponse() {
    var code: Int? = null
    var status: String? = null
}
