/*
 * Builds the sheet's views and enables submission once a star is set. On submit it queues a
 * TripFeedbackRequest for the stored booking and then reports the result. resultSent lets only the
 * first of submit and dismissal reach the listener.
 */
package app.feedback

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.RatingBar
import app.feedback2.TripFeedbackRequest
import app.preferences.BookingPreferences
import app.util.Logger2
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.lorvinor.oladriver.R
import java.util.Hashtable

/**
 * The navigation feedback sheet shown after a trip: a 1 to 5 rating and an optional remark. On
 * submit the feedback is queued through the TripFeedbackManager and the listener gets the rating
 * ("rating") and remark ("remark"); the listener also gets an empty result when the sheet is
 * cancelled, so the host can move on.
 */
class OlaMapsFeedbackBottomSheetDialogFragment(
    private val tripFeedbackManager: TripFeedbackManager,
    private val dialogListener: FeedbackDialogListener
) : BottomSheetDialogFragment() {

    /**
     * Guards sendResult: after submit reports its result, the dismissal that
     * dismissAllowingStateLoss triggers would otherwise send a second, empty result.
     */
    private var resultSent = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.olamaps_feedback_bottom_sheet, container, false)
        val ratingBar = view.findViewById<RatingBar>(R.id.olamaps_feedback_rating)
        val remarkView = view.findViewById<EditText>(R.id.olamaps_feedback_remark)
        val submitButton = view.findViewById<Button>(R.id.olamaps_feedback_submit)
        submitButton.isEnabled = false
        // Submit stays disabled until the rating reaches at least one star, and it is disabled
        // again if the rating drops back below one.
        ratingBar.setOnRatingBarChangeListener { _, rating, _ -> submitButton.isEnabled = rating >= 1 }
        submitButton.setOnClickListener {
            // The rating is cut to an Int, so 3.5 stars becomes 3. The remark is trimmed, so "
            // late " becomes "late" and a blank remark becomes empty.
            submit(ratingBar.rating.toInt(), remarkView.text?.toString()?.trim())
        }
        return view
    }

    private fun submit(rating: Int, remark: String?) {
        val bookingId = BookingPreferences.getInstance().bookingId ?: ""
        val startTime = BookingPreferences.getInstance().bookingStartTripAt
        // A start time of zero or less is sent as null, the current time in milliseconds fills the
        // second field, and an empty remark is sent as null.
        val request = TripFeedbackRequest(
            if (startTime > 0) startTime.toString() else null,
            System.currentTimeMillis().toString(),
            null,
            null,
            rating,
            if (remark.isNullOrEmpty()) null else remark,
            bookingId,
            "driver_app"
        )
        Logger2.logInfo("OlaMapsFeedback", "submit rating $rating")
        tripFeedbackManager.enqueueTripFeedback(requireContext().applicationContext, bookingId, request)
        val result = Hashtable<String?, String?>()
        result["rating"] = rating.toString()
        // The remark key is left out of the result rather than sent empty.
        if (!remark.isNullOrEmpty()) {
            result["remark"] = remark
        }
        sendResult(result)
        dismissAllowingStateLoss()
    }

    override fun onDismiss(dialog: android.content.DialogInterface) {
        super.onDismiss(dialog)
        // A cancel reaches the listener here as an empty table. After a submit, this call sends
        // nothing.
        sendResult(Hashtable())
    }

    private fun sendResult(result: Hashtable<String?, String?>) {
        if (!resultSent) {
            resultSent = true
            dialogListener.onFeedbackResult(result)
        }
    }
}
