/*
 * Post-login request holding one SurveyResponse privately; context goes only to the base
 * constructor.
 */
package com.lorvinor.oladriver.communication.request

import android.content.Context

class SubmitSurveyRequest( context: Context, private val response:SurveyResponse ) :BaseRequestMessagePostLogin(context) {

}
