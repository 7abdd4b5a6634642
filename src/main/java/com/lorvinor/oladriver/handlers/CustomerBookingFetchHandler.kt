/*
 * Reads a booking broadcast's raw JSON and needs a non-blank messageType, a "message" object and a
 * non-empty bookingId in it. It turns the timestamp into a Long, stores bookingId and timestamp as
 * extras on the inherited data, then calls delegateSuccess. Any other case calls delegateFailure
 * with a reason.
 */
package com.lorvinor.oladriver.handlers

import android.text.TextUtils
import app.broadcast.MessageParser
import com.lorvinor.oladriver.appstate.broadcast.handler.BaseBroadcastHandler
import org.json.JSONException
import org.json.JSONObject
import app.util.Logger2 as AppLog

class CustomerBookingFetchHandler(type: Int) : BaseBroadcastHandler(type) {
    override fun handleBroadcast(parser: MessageParser?) {
        AppLog.logInfo("CustomerBookingFetch", "handleBroadcast !!")
        var message: JSONObject? = null
        var messageType: String? = null
        try {
            // A null parser throws NullPointerException here, which the JSONException catch does
            // not handle.
            val raw = JSONObject(parser!!.raw)
            message = raw.getJSONObject("message")
            messageType = raw.getString("messageType")
        } catch (e: JSONException) {
            // a malformed payload is reported as an invalid response below
            messageType = null
        }
        if (!messageType.isNullOrBlank() && message != null) {
            AppLog.logInfo("CustomerBookingFetch", "booking id: " + message.opt("bookingId"))
            if (!TextUtils.isEmpty(message.optString("bookingId")))
            {
                val timestamp = message.opt("timestamp")
                var timeStamp: Long? = null
                // The timestamp may come as an Int, a Long or a numeric String; any other value,
                // or a string such as "abc", becomes null.
                timeStamp = if (timestamp is Long) {
                    timestamp
                } else if (timestamp is Int) {
                    timestamp.toLong()
                } else if (timestamp is String) {
                    timestamp.toLongOrNull()
                } else {
                    null
                }
                // Only an explicit zero is rejected, so "0" gives 0L and "Invalid timestamp"; a
                // missing timestamp still succeeds and is stored as null.
                if(timeStamp == null || timeStamp != 0L) {
                    data.putExtra("bookingId", message["bookingId"].toString())
                    data.putExtra(
                        "timestamp",
                        timeStamp
                    )
                    delegateSuccess()
                }else{
                    delegateFailure("Invalid timestamp")
                }
            } else {
                delegateFailure("Invalid response")
            }

        } else {
            AppLog.logInfo("CustomerBookingFetch", "Message type is not UPI Payment")
            delegateFailure("Invalid response")
        }
    }
}
