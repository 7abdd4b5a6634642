/*
 * Turns an address bar badge broadcast into stored booking preferences. The raw message is read as
 * JSON and parsed by Gson into AddressBarBadgePush. A parse failure is reported to CrashReporter
 * and treated as no push. Only a push whose bookingId equals the stored booking's id and whose
 * text is non-empty updates the four badge fields and signals success.
 */
package app.booking.push

import android.text.TextUtils
import app.broadcast.JsonMessageParser
import app.broadcast.MessageParser
import app.preferences.BookingPreferences
import analytics3.CrashReporter
import app.util.Logger2
import com.google.gson.Gson
import com.lorvinor.oladriver.appstate.broadcast.handler.BaseBroadcastHandler

class BookingBroadcastHandler(type: Int) : BaseBroadcastHandler(type) {
    /**
     * @param message Message received from broadcast
     */
    override fun handleBroadcast(message: MessageParser?) {
        // A null result from JsonMessageParser ends handling silently, with no crash report or
        // log.
        var jsonMessage =
            JsonMessageParser.getMessage(message?.raw)
        if (jsonMessage != null) {
            var addressBarBadgePush: AddressBarBadgePush?
            try {
                // parse json string as java object using gson library
                addressBarBadgePush = Gson().fromJson(
                    jsonMessage.toString(), AddressBarBadgePush::class.java
                )
            } catch (e: Exception) {
                // report the malformed push and log it
                CrashReporter.recordHandledException(Exception(message?.raw))
                Logger2.logVerbose("AddressBarBadge", "Invalid push")
                addressBarBadgePush = null
            }
            if (addressBarBadgePush != null) {
                var bookingPrefs = BookingPreferences.getInstance()
                // A push for another booking or with empty text is dropped, and delegateSuccess is
                // not called.
                if (addressBarBadgePush.bookingId.equals(
                        bookingPrefs.bookingDetails.bookingId
                    ) && !TextUtils.isEmpty(addressBarBadgePush.text)
                ) {
                    // save the badge details and report success
                    bookingPrefs.isCashBillingScreenEnabled = addressBarBadgePush.cashBillingEnabled
                    bookingPrefs.addressBarBadgeText = addressBarBadgePush.text
                    bookingPrefs.addressBarBadgeIconUrl = addressBarBadgePush.iconUrl
                    bookingPrefs.addressBarBadgeAllowedStates = addressBarBadgePush.allowedStates
                    delegateSuccess()
                }
            }
        }
    }
}
