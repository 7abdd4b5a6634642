/*
 * Adds no members; it only passes the context to its post-login base request.
 */
package com.lorvinor.oladriver.communication.response

import android.content.Context
import com.lorvinor.oladriver.communication.request.BaseRequestMessagePostLogin

class OemTokenRequestModel(private val context: Context) : BaseRequestMessagePostLogin(context)
