/*
 * Bottom sheet for marking a delivery unsuccessful. It parses the stored default configuration
 * with Gson and adds one button per reason from rtoConfig to reasonsLayout. Tapping a button
 * records that reason and marks only that child selected. Submit sends a map to the feedback
 * listener, holding the reason under "reason" when one was chosen, then dismisses the sheet. The
 * constructor flag sets whether the sheet can be cancelled.
 */
package dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import app.databinding.DeliveryUnsuccessfulBottomSheetBinding
import app.feedback.FeedbackDialogListener
import app.preferences.AppPreferences
import app.util.Logger2
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.gson.Gson
import com.lorvinor.oladriver.R
import com.lorvinor.oladriver.communication.response.GetConfigurationResponse
import java.util.Hashtable

/**
 * The blocker sheet that marks a delivery unsuccessful: the reasons come from the stored
 * configuration's rtoConfig; submitting hands the chosen reason ("reason") to the listener and
 * closes the sheet.
 */
class OndcRtoBottomSheetDialogFragment(
    private val launcher: OndcRtoDialogLauncher,
    private val dialogListener: FeedbackDialogListener,
    private val blockerCancelable: Boolean
) : BottomSheetDialogFragment() {

    /**
     * Null until a reason is tapped.
     */
    private var selectedReason: String? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Set on each view creation from the constructor flag. When it is false, back presses and
        // outside taps do not close the sheet.
        isCancelable = blockerCancelable
        val binding = DeliveryUnsuccessfulBottomSheetBinding.inflate(inflater, container, false)
        binding.tvHeader.setText(R.string.screens_delivery_unsuccessful_title)
        binding.btnSubmit.setText(R.string.screens_delivery_unsuccessful_submit)
        // A malformed stored JSON string throws a RuntimeException, and that is mapped to null, so
        // a bad configuration shows no reasons instead of crashing.
        val config = try {
            Gson().fromJson(AppPreferences.getInstance().defaultConfiguration, GetConfigurationResponse::class.java)
        } catch (e: RuntimeException) {
            null
        }
        // A null anywhere along the chain gives an empty list, which shows only the header and the
        // submit button.
        val reasons = config?.data?.rtoConfig?.deliveryUnsuccessfulReasons ?: emptyList()
        for (reason in reasons) {
            val option = Button(requireContext())
            option.text = reason
            option.setOnClickListener {
                selectedReason = reason
                // With three reason buttons, tapping the second selects child 1 and clears
                // children 0 and 2.
                for (i in 0 until binding.reasonsLayout.childCount) {
                    binding.reasonsLayout.getChildAt(i).isSelected = binding.reasonsLayout.getChildAt(i) == option
                }
            }
            binding.reasonsLayout.addView(option)
        }
        binding.btnSubmit.setOnClickListener {
            val result = Hashtable<String?, String?>()
            // If nothing was tapped, the listener gets an empty map.
            selectedReason?.let { result["reason"] = it }
            Logger2.logInfo("ONDC-RTO", "delivery unsuccessful, reason: $selectedReason")
            dialogListener.onFeedbackResult(result)
            // Allows state loss, so a submit that happens after the host has saved its state does
            // not throw.
            dismissAllowingStateLoss()
        }
        return binding.root
    }
}
