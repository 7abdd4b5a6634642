/*
 * Tracks one booking restore attempt in a single shared object, keeps it as JSON in booking
 * preferences, and reports it as one analytics event. createInstance rebuilds the shared object
 * from the stored JSON or starts an empty one. Callers fill in fields, then call logSuccessEvent
 * or logFailureEvent, which set the outcome, save the JSON, send the event through logEvent and
 * clear both copies. The instance methods work on the shared companion instance, not on their
 * receiver, so they do nothing useful until createInstance has run.
 */
package com.lorvinor.oladriver.instrumentation.model

import android.text.TextUtils
import analytics3.CrashReporter
import analytics3.InstrumentationManager
import app.preferences.BookingPreferences
import com.google.gson.Gson
import com.newrelic.agent.android.instrumentation.Instrumented
import java.io.Serializable

@Instrumented
class BookingRestoreInstrumentation : Serializable {

    var dbStatus = 0
    var status: String? = null
    var failureReason: String? = null
    var success: Boolean? = false
    var previousBookingId: String? = null
    var bookingId: String? = null
    var state = 0
    var subState = 0
    var serviceType: String? = null
    var allotmentTimeStamp: String? = null
    var previousAllotmentTimeStamp: String? = null
    var bookingRestoreFlagFromResponse: Boolean? = false
    var bookingRestoreFlagFromAB: Boolean? = false

    companion object {
        /**
         * Volatile lets the first null check in createInstance, made outside the lock, see an
         * instance written inside the lock by another thread.
         */
        @Volatile
        private var instance: BookingRestoreInstrumentation? = null
        private val mutex = Object()

        /**
         * Double-checked under mutex, so only one caller builds the instance. If the stored JSON
         * fails to parse, the error is recorded and a new object is used.
         */
        fun createInstance(): BookingRestoreInstrumentation? {
            if (instance == null) {
                synchronized(mutex) {
                    if (instance == null) {
                        val data: String? = BookingPreferences.getInstance().bookingInstrumentData
                        if (TextUtils.isEmpty(data)) {
                            instance = BookingRestoreInstrumentation()
                        } else {
                            try {
                                instance = Gson().fromJson<BookingRestoreInstrumentation>(
                                        data,
                                        BookingRestoreInstrumentation::class.java
                                )
                            } catch (e: Exception) {
                                CrashReporter.recordHandledException(e)
                                instance = BookingRestoreInstrumentation()
                            }
                        }
                    }
                }
            }
            return instance
        }

        /**
         * Clears the memory and stored copies under the same lock, so the next createInstance
         * starts empty instead of reloading old JSON.
         */
        fun resetBookingInstrumentationData() {
            synchronized(mutex) {
                instance = null
                BookingPreferences.getInstance().setBookingRestoreInstrumentData(null)
            }
        }
    }

    fun logEvent() {
        try {
            // An empty or "NA" status returns from the method here, so the reset at the end is
            // skipped and the stored data stays.
            if (instance == null) return
            if (TextUtils.isEmpty(instance?.status)) {
                return
            }
            if (instance?.status.equals("NA")) return
            val properties: MutableMap<String, String?> = LinkedHashMap()
            properties["status"] = instance?.status
            properties["failure_reason"] = instance?.failureReason
            // Nullable values go through toString, so a missing value is sent as the text "null";
            // a null success, for example, becomes "null".
            properties["success"] = (instance?.success).toString()
            properties["db_status"] = (instance?.dbStatus).toString()
            properties["state"] = (instance?.state).toString()
            properties["sub_state"] = (instance?.subState).toString()
            properties["restore_booking_id"] = instance?.bookingId
            properties["previous_booking_id"] = instance?.previousBookingId
            properties["restore_service_type"] = instance?.serviceType
            properties["allotment_timestamp"] = instance?.allotmentTimeStamp
            properties["previous_allotment_timestamp"] = instance?.previousAllotmentTimeStamp
            properties["booking_restore_flag_from_response"] = (instance?.bookingRestoreFlagFromResponse).toString()
            properties["booking_restore_flag_from_AB"] = (instance?.bookingRestoreFlagFromAB ?: null).toString()
            InstrumentationManager.getInstance().sendEvent(
                    2,
                    "BookingRestore", properties
            )
        } catch (ex: Exception) {
        }
        // Runs after a send or after any exception in the try, so each restore attempt is reported
        // only once.
        resetBookingInstrumentationData()
    }

    fun logFailureEvent(status: String, failureReason: String) {
        try {
            // With no shared instance, nothing is set, an empty string is stored, and logEvent
            // returns without sending.
            if (instance != null) instance!!.status = status
            if (instance != null) instance!!.failureReason = failureReason
            if (instance != null) instance!!.success = false
            // The outcome is saved before sending, so if logEvent skips an "NA" status, a later
            // createInstance reloads this copy.
            setBookingRestoreInstrumentData()
            logEvent()
        } catch (ex: Exception) {
        }
    }

    fun logSuccessEvent(status: String) {
        try {
            if (instance != null) instance!!.status = status
            if (instance != null) instance!!.success = true
            setBookingRestoreInstrumentData()
            logEvent()
        } catch (ex: Exception) {
        }
    }

    fun setBookingRestoreInstrumentData() {
        // createInstance treats this empty string as no data and starts a fresh object.
        val bookingDataString = if (instance == null) "" else Gson().toJson(instance)
        BookingPreferences.getInstance().setBookingRestoreInstrumentData(bookingDataString)
    }
}
