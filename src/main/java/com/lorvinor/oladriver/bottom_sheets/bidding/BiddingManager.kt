/*
 * Shows the bidding bottom sheet by adding a BiddingBottomSheetDialogFragment, with the given
 * arguments, through a fragment transaction. It passes itself and the feedback listener to the
 * fragment.
 */
package com.lorvinor.oladriver.bottom_sheets.bidding

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import app.feedback.FeedbackDialogListener
import app.util.Logger2

class BiddingManager {

    fun showBiddingBottomSheetDialog(activity: FragmentActivity?, dialogListener : FeedbackDialogListener, bundle: Bundle?) {
        Logger2.logVerbose(TAG, "showBiddingBottomSheetDialog:" + this.hashCode())
        // Nothing is shown when the activity is null or finishing, or when its fragment manager
        // has saved state.
        if(activity != null && !activity.isFinishing && !activity.supportFragmentManager.isStateSaved()) {

            val dialogFragment = BiddingBottomSheetDialogFragment(this, dialogListener)
            dialogFragment.arguments = bundle
            val fragmentManager = activity.supportFragmentManager
            val transaction = fragmentManager.beginTransaction()
            transaction.add(dialogFragment, "BiddingBottomSheetDialogFragment")
            transaction.commitAllowingStateLoss()
        }
    }

    companion object {
        const val TAG = "BiddingManager"
    }
}
