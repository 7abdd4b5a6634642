/*
 * Parses a broadcast's raw JSON and, when it holds a "message" object and a non-blank
 * "messageType", copies five display strings from that object into the inherited data intent and
 * reports success through the base handler. Otherwise it reports failure.
 */
package com.lorvinor.oladriver.appstate.broadcast.handler

import app.broadcast.MessageParser
import org.json.JSONException
import org.json.JSONObject
import app.util.Logger2

class BookingRejectHandler(type: Int) : BaseBroadcastHandler(type) {
    override fun handleBroadcast(message: MessageParser?) {
        var msgType: String? = null
        var msgObj: JSONObject? = null
        try {
            // A JSONException from malformed text or a missing key leaves both fields null, so the
            // check below routes the message to delegateFailure instead of throwing.
            val raw = JSONObject(message!!.raw)
            msgObj = raw.getJSONObject("message")
            msgType = raw.getString("messageType")
        } catch (ignored: JSONException) {
            //Ignored
        }

        // Only presence and non-blankness of the type are checked here, not its value.
        if (msgType == null || msgType.isBlank() || msgObj == null) {
            Logger2.logInfo("BookingReject", "Message type is not booking reject")
            delegateFailure("Invalid response")
            return
        }
        data.putExtra("title", msgObj.getString("title"))
                .putExtra("subTitle", msgObj.getString("subTitle"))
                .putExtra("body", msgObj.getString("body"))
                .putExtra("ctaText", msgObj.getString("ctaText"))
                .putExtra("iconUrl", msgObj.getString("iconUrl"))
        delegateSuccess()
    }
}
