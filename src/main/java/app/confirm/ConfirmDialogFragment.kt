/*
 * Shows a two-button confirmation dialog and passes button taps to a listener. newInstance packs
 * the title, message, request code and button labels into the fragment arguments. onCreateDialog
 * reads them back and builds an AlertDialog from them. The listener is attached afterwards through
 * setCallback and is kept only in a field, not in the arguments.
 */
package app.confirm

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import app.workorder.StringIds

class ConfirmDialogFragment : DialogFragment() {
    companion object {
        fun newInstance(
            requestCode: Int,
            title: String,
            message: String? = null,
            positiveButtonText: String? = null,
            negativeButtonText: String? = null
        ): ConfirmDialogFragment {
            val fragment = ConfirmDialogFragment()
            val bundle = Bundle()
            bundle.putString("title", title)
            bundle.putString("message", message)
            bundle.putInt("request_code", requestCode)
            bundle.putString("positive_button", positiveButtonText)
            bundle.putString("negative_button", negativeButtonText)
            fragment.arguments = bundle
            return fragment
        }
    }

    private var title: String = ""
    private var message: String = ""
    private var callback: ConfirmCallback? = null
    private var requestCode: Int = -1
    private var positiveButtonText: String? = null
    private var negativeButtonText: String? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Values are read from the arguments bundle, which the fragment manager restores when it
        // recreates the fragment.
        arguments?.let {
            title = it.getString("title", "")
            // Bundle.getString with a default also returns the default when the stored value is
            // null. So a null message from newInstance becomes an empty string, and null button
            // labels become the StringIds defaults.
            message = it.getString("message", "")
            requestCode = it.getInt("request_code", -1);
            positiveButtonText = it.getString("positive_button", getString(StringIds.positiveButtonDefault));
            negativeButtonText = it.getString("negative_button", getString(StringIds.negativeButtonDefault));
        }
        // Because the calls use callback?., a tap made before setCallback has run only closes the
        // dialog.
        val dialog = AlertDialog.Builder(context)
            .setTitle(title)
            .setMessage(message)
            .setCancelable(false)
            .setPositiveButton(positiveButtonText) { _, _ -> callback?.onPositiveClick() }
            .setNegativeButton(negativeButtonText) { _, _ -> callback?.onNegativeClick() }
            .create()

        // A tap outside the dialog cannot close it, so the user has to answer with a button.
        dialog.setCanceledOnTouchOutside(false)
        return dialog
    }

    fun setCallback(callback: ConfirmCallback) {
        this.callback = callback
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
