/*
 * Shows the ONDC RTO bottom sheet as a blocking dialog, passing this launcher and the feedback
 * listener to the fragment. It does nothing for a null or finishing activity, or once the fragment
 * manager has saved its state.
 */
package dialog

import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import app.feedback.FeedbackDialogListener
import app.util.Logger2

class OndcRtoDialogLauncher {

    companion object {
        private const val TAG = "ONDC-RTO"
    }

    fun showBlockerDialog(activity: FragmentActivity?,
                          dialogListener: FeedbackDialogListener,
                          isCancelable: Boolean) {

        Logger2.logVerbose(
            TAG,
            "showBottomSheetBlockerDialog: + this.hashCode()"+ " isCancelable "+ isCancelable)

        activity?.run {
            // Adding a fragment to a finishing activity, or after its state is saved, would be
            // lost or rejected, so the dialog is skipped in both cases.
            if (!isFinishing && !supportFragmentManager.isStateSaved) {

                //create a new dialog
                val ondcRtoDialog = OndcRtoBottomSheetDialogFragment(this@OndcRtoDialogLauncher, dialogListener, isCancelable)
                // Set on the fragment as well, so that back presses and outside taps follow the
                // same flag.
                ondcRtoDialog.isCancelable = isCancelable
                val fragmentManager: FragmentManager = supportFragmentManager
                //show the dialog
                val ft: FragmentTransaction = fragmentManager.beginTransaction()
                ft.add(ondcRtoDialog, "OndcRtoBottomSheetDialogFragment")
                ft.commitAllowingStateLoss()
            }
        }
    }

}
