/*
 * Reads a payment status from a broadcast's raw JSON. It needs a non-blank messageType, a
 * "message" object and a non-empty paymentStatus; it then stores the status under PAYMENT_STATUS
 * on data and calls delegateSuccess, otherwise delegateFailure("Invalid response").
 */
package com.lorvinor.oladriver.handlers

import android.text.TextUtils
import app.broadcast.MessageParser
import com.lorvinor.oladriver.appstate.broadcast.handler.BaseBroadcastHandler
import org.json.JSONException
import org.json.JSONObject
import app.util.Logger2 as AppLog

class PaymentStatusBroadcastHandler(type: Int) : BaseBroadcastHandler(type) {
    override fun handleBroadcast(parser: MessageParser?) {
        var message: JSONObject? = null
        var messageType: String? = null
        try {
            val raw = JSONObject(parser!!.raw)
            // If "message" is absent this throws before messageType is read, so messageType stays
            // null.
            message = raw.getJSONObject("message")
            messageType = raw.getString("messageType")
        } catch (e: JSONException) {
            // a malformed payload is reported as an invalid response below
        }
        // The value of messageType is never compared; any non-blank type passes.
        if (!messageType.isNullOrBlank() && message != null) {
            AppLog.logInfo("QrCode", "Payment status: " + message.opt("paymentStatus"))
            if (!TextUtils.isEmpty(message.optString("paymentStatus"))) {
                data.putExtra("PAYMENT_STATUS", message["paymentStatus"].toString())
                delegateSuccess()
            } else {
                delegateFailure("Invalid response")
            }
        } else {
            AppLog.logInfo("QrCode", "Message type is not UPI Payment")
            delegateFailure("Invalid response")
        }
    }
}
