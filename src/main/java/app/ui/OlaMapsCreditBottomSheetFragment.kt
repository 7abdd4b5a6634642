/*
 * Shows a bottom sheet from olamaps_layout_bottom_sheet. The sheet is forced fully expanded when
 * shown, and the fragment is dismissed once it reaches the collapsed, hidden or half-expanded
 * state, or when the fragment pauses. onCreateDialog builds a themed BottomSheetDialog and hooks
 * its show listener. configureBottomSheet then finds the sheet view, expands it and registers
 * BottomSheetStateListener, which keeps the fragment so that it can dismiss it.
 */
package app.ui

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.util.Logger2.logInfo
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.lorvinor.oladriver.R

class OlaMapsCreditBottomSheetFragment : BottomSheetDialogFragment() {

    override fun getTheme(): Int {
        return R.style.DappBottomSheetDialogTheme
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.olamaps_layout_bottom_sheet, container, false)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // With no context, the default dialog from super is returned instead. That dialog gets no
        // show listener, so it is neither expanded nor watched.
        val dialog = context?.let { BottomSheetDialog(it, theme) }
        dialog?.setOnShowListener { di -> configureBottomSheet(di) }

        return dialog ?: super.onCreateDialog(savedInstanceState)
    }

    private fun configureBottomSheet(di: DialogInterface) {
        // The cast holds because the show listener is only attached to the BottomSheetDialog built
        // above.
        val bottomSheetDialog = di as BottomSheetDialog
        // design_bottom_sheet is the Material container that holds the inflated layout. If it is
        // not found, the sheet is left unconfigured.
        val bottomSheetView =
            bottomSheetDialog.findViewById<View>(R.id.design_bottom_sheet)

        bottomSheetView?.let {
            val bottomSheetBehavior = BottomSheetBehavior.from(bottomSheetView)
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED

            bottomSheetBehavior.addBottomSheetCallback(BottomSheetStateListener(this))
        }

    }

    // Dismisses the sheet once it is collapsed, hidden or half expanded
    class BottomSheetStateListener(private val fragment: OlaMapsCreditBottomSheetFragment) : BottomSheetBehavior.BottomSheetCallback() {
        override fun onStateChanged(bottomSheet: View, newState: Int) {
            when (newState) {
                BottomSheetBehavior.STATE_COLLAPSED,
                BottomSheetBehavior.STATE_HIDDEN,
                BottomSheetBehavior.STATE_HALF_EXPANDED -> fragment.dismiss()
            }
        }

        override fun onSlide(bottomSheet: View, slideOffset: Float) {
            // Dragging only logs the offset and never changes state.
            logInfo(tag, "onSlide: slideOffset$slideOffset")
        }
    }

    override fun onPause() {
        super.onPause()
        // Exceptions from dismiss are printed rather than passed on, so onPause always completes.
        try {
            dismiss()
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    companion object {
        private const val TAG = "OlaMapsCreditBottomSheetFragmentDAPP"
        /**
         * Exposes the private TAG so the nested listener can log with it.
         */
        val tag: String
            get() = TAG
    }

}
