package app.feedback

import android.content.Context
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import app.feedback2.TripFeedbackRequest
import app.preferences.MapsPrefs
import app.util.Logger2
import com.lorvinor.oladriver.commproperties.CommProperty
import com.lorvinor.oladriver.olamaps_feedback.workmanager.TripFeedbackWorkManager

/**
 * Trip Feedback Utility Manager that queues the feedback
 * messages through work requests that are executed by TripFeedbackWorkManager.
 * The workers are run in background when an internet connection is available.
 * It also shows the feedback bottom sheet dialog to the user for input.
 */
class TripFeedbackManager {

  /*
     * Enqueues a unique work request that carries the feedback data
     */
    fun enqueueTripFeedback(
        context: Context,
        bookingId: String,
    tripFeedbackRequestModel: TripFeedbackRequest
    ) {
        // Logs a fixed tag for tracing enqueue attempts.
        Logger2.logInfo(
            TAG,
            "sendTripFeedbackToServer()"
        )
        try {
            // The worker stays pending until a network connection is available, then runs.
            val constraints: Constraints = Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build()
            val tripFeedbackWorkRequest: OneTimeWorkRequest =
                OneTimeWorkRequest.Builder(
                    TripFeedbackWorkManager::class.java
                )
                    .setConstraints(constraints)
                    .setInputData(TripFeedbackWorkData.createInputData(tripFeedbackRequestModel))
                    .addTag("TFWM_$bookingId")
                    .build()
            // The unique name is per booking, so REPLACE drops only still-pending feedback for
            // this same booking, in favour of this one.
            WorkManager.getInstance(context).enqueueUniqueWork(
                "TripFeedbackWorkManager_$bookingId", ExistingWorkPolicy.REPLACE,
                tripFeedbackWorkRequest
            )
        } catch (e1: Exception) {
            // An enqueue failure is only printed; the feedback is then lost.
            e1.printStackTrace()
        }
    }

    fun showFeedbackBottomSheet(activity: FragmentActivity?, dialogListener: FeedbackDialogListener) {
        Logger2.logVerbose(CommProperty.TAG, "showBottomSheetBlockerDialog:" + hashCode())
        // Committing after the state is saved would throw, and a finishing activity cannot host
        // the sheet, so both cases skip it.
        if (activity == null || activity.isFinishing || activity.supportFragmentManager.isStateSaved) {
            return
        }
        val dialogFragment = OlaMapsFeedbackBottomSheetDialogFragment(this, dialogListener)
        dialogFragment.setCancelable(!MapsPrefs.isFeedbackMandatory())
        val fm: FragmentManager = activity.supportFragmentManager
        val ft: FragmentTransaction = fm.beginTransaction()
        // Added without a container, so the fragment is shown only as a dialog.
        ft.add(dialogFragment, "OlaMapsFeedbackBottomSheetDialogFragment")
        ft.commit()
    }

    companion object {
        private const val TAG = "OlaMapsFeedback"
    }
}
