/*
 * Post-login request that stores its context privately and declares nothing else.
 */
package com.lorvinor.oladriver.communication.request

import android.content.Context

class SessionTokenApiRequest(private val context: Context): BaseRequestMessagePostLogin(context){
}
