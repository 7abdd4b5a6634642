/*
 * Shows a non-cancelable alert dialog that asks the user to re-enter a known one-time code, and
 * enables its confirm button only while the typed text equals that code. newInstance packs the
 * code, title and subtitles into the fragment arguments, and onCreateDialog reads them back to
 * build the view and the AlertDialog. The dialog is kept in alertDialog so the text watcher and
 * the show listener can reach its positive button. Registered callbacks are told which button was
 * pressed, in registration order, before the dialog dismisses itself.
 */
package app.otp.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import app.workorder.StringIds
import com.lorvinor.oladriver.R
import com.lorvinor.partner.wom.widget.PinEntryEditText
import java.util.LinkedHashSet

class OtpDialogFragment : DialogFragment() {

    companion object {
        private const val OTP_ID = "otp_id"
        private const val TITLE_ID = "title_id"
        private const val SUB_TITLE_1_ID = "sub_title_1_id"
        private const val SUB_TITLE_2_ID = "sub_title_2_id"

        /**
         * subTitle2 may be null; Bundle.getString with a default returns that default for a stored
         * null, so onCreateDialog then sees an empty string and leaves the second subtitle hidden.
         */
        fun newInstance(
            otp: String,
            title: String,
            subTitle1: String,
            subTitle2: String?,
        ): OtpDialogFragment {
            return OtpDialogFragment().apply {
                arguments = Bundle().apply {
                    putString(OTP_ID, otp)
                    putString(TITLE_ID, title)
                    putString(SUB_TITLE_1_ID, subTitle1)
                    putString(SUB_TITLE_2_ID, subTitle2)
                }
            }
        }
    }

    /**
     * LinkedHashSet keeps callbacks in registration order and ignores a second add of an equal
     * callback.
     */
    private val callbacks: MutableSet<OtpDialogCallback> = LinkedHashSet()

    /**
     * Assigned in onCreateDialog; until then the safe calls on it in the watcher and listeners do
     * nothing.
     */
    private var alertDialog: AlertDialog? = null
    private var otp = ""
    private var title = ""
    private var subTitle1 = ""
    private var subTitle2 = ""

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Missing keys fall back to empty strings.
        arguments?.let { args ->
            otp = args.getString(OTP_ID, "")
            title = args.getString(TITLE_ID, "")
            subTitle1 = args.getString(SUB_TITLE_1_ID, "")
            subTitle2 = args.getString(SUB_TITLE_2_ID, "")
        }

        val view = layoutInflater.inflate(R.layout.dialog_otp, null, false)
        // A subtitle view is made visible only when its text is non-blank; otherwise it keeps the
        // layout's own visibility.
        if (!subTitle1.isBlank()) {
            view.findViewById<TextView>(R.id.sub_title_1_text).text = subTitle1
            view.findViewById<TextView>(R.id.sub_title_1_text).visibility = View.VISIBLE
        }

        if (!subTitle2.isBlank()) {
            view.findViewById<TextView>(R.id.sub_title_2_text).text = subTitle2
            view.findViewById<TextView>(R.id.sub_title_2_text).visibility = View.VISIBLE
        }

        // The pin field gets one box per character of the expected code, so a code of "4821" gives
        // a length of 4.
        view.findViewById<PinEntryEditText>(R.id.otp_edit_text).setLength(otp.length)

        val otpEditText = view.findViewById<TextView>(R.id.otp_edit_text)
        otpEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(sequence: CharSequence?, p: Int, c: Int, a: Int) {
                // no-op
            }

            // There are three cases: an exact match enables confirm without touching the error
            // text, a full-length mismatch shows the error and disables confirm, and shorter input
            // hides the error and disables confirm. With code "4821", typing "4820" shows the
            // error, deleting to "482" hides it, and typing "4821" enables confirm.
            override fun onTextChanged(s: CharSequence?, p: Int, before: Int, c: Int) {
                val isOtpMatch = s.toString() == otp
                if (isOtpMatch) {
                    alertDialog?.getButton(DialogInterface.BUTTON_POSITIVE)?.isEnabled = true
                } else if (s != null && s.length == otp.length) {
                    view.findViewById<TextView>(R.id.otp_error_text).visibility = View.VISIBLE
                    alertDialog?.getButton(DialogInterface.BUTTON_POSITIVE)?.isEnabled = false
                } else {
                    view.findViewById<TextView>(R.id.otp_error_text).visibility = View.INVISIBLE
                    alertDialog?.getButton(DialogInterface.BUTTON_POSITIVE)?.isEnabled = false
                }
            }

            override fun afterTextChanged(editable: Editable?) {
                // no-op
            }
        })
        // The fragment and the dialog are both non-cancelable, and outside touches are ignored
        // below, so only one of the two buttons closes the dialog.
        isCancelable = false
        alertDialog = AlertDialog.Builder(requireContext())
            .setTitle(title)
            .setCancelable(false)
            .setView(view)
            .setPositiveButton(StringIds.positive_button_text) { dialog, which ->
                onPositiveClick(dialog, which)
            }
            .setNegativeButton(StringIds.negative_button_text) { dialog, which ->
                onNegativeClick(dialog, which)
            }
            .create()

        // AlertDialog gives access to its buttons only once shown, so the positive button is
        // disabled on show rather than right after create.
        alertDialog?.setOnShowListener {
            disablePositiveButton(it)
        }
        alertDialog?.setCanceledOnTouchOutside(false)
        return alertDialog!!
    }

    /**
     * Every callback is notified first; dismissAllowingStateLoss lets the dismissal go through
     * even after the fragment state has been saved.
     */
    private fun onPositiveClick(dialog: DialogInterface, which: Int) {
        for (callback in callbacks) {
            callback.onPositiveClicked()
        }
        dismissAllowingStateLoss()
    }

    private fun onNegativeClick(dialog: DialogInterface, which: Int) {
        for (callback in callbacks) {
            callback.onNegativeClicked()
        }
        dismissAllowingStateLoss()
    }

    private fun disablePositiveButton(dialog: DialogInterface) {
        alertDialog?.getButton(DialogInterface.BUTTON_POSITIVE)?.isEnabled = false
    }

    fun addCallback(callback: OtpDialogCallback) {
        callbacks.add(callback)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
