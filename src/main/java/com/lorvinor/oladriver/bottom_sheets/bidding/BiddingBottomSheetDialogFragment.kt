/*
 * Shows a counter-bid sheet built from its arguments and reports one result to dialogListener.
 * onCreateView reads the preselected bid, the offered price, the options JSON and the remaining
 * time, then starts a countdown ticking each second when time is left. Option taps update
 * selectedBidId and selectedBidAmount; the confirm button and a timed-out handleDialogDismiss both
 * go through sendResult, which reports at most once per sheet instance.
 */
package com.lorvinor.oladriver.bottom_sheets.bidding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import app.feedback.FeedbackDialogListener
import app.util.Logger2
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.lorvinor.oladriver.R
import com.lorvinor.oladriver.olamapscustomui.WrapFlowLayout
import java.util.Hashtable

/**
 * The driver's counter-bid sheet for a broadcast booking: the customer's offer, the bid options
 * and the time left. The chosen bid ("driver_selected_bid_id" and "driver_selected_bid_value") is
 * handed to the listener when the driver confirms; when the time runs out the id is "-1".
 */
class BiddingBottomSheetDialogFragment(
    private val biddingManager: BiddingManager,
    private val dialogListener: FeedbackDialogListener
) : BottomSheetDialogFragment() {

    private var selectedBidId: String? = null
    private var selectedBidAmount: String? = null
    private var countDownTimer: BiddingCountDownTimer? = null
    /**
     * Guards sendResult so a confirm tap coinciding with a timeout, or a second tap, cannot report
     * twice.
     */
    private var resultSent = false
    private lateinit var confirmButton: Button

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.bidding_bottom_sheet, container, false)
        val args = arguments ?: Bundle()
        selectedBidId = args.getString("driver_selected_bid_id")
        selectedBidAmount = args.getString("driver_selected_bid_value")
        val offered = args.getString("offered_bid_amount") ?: ""
        view.findViewById<TextView>(R.id.customer_offered_price).text =
            getString(R.string.bid_sheet_offered, offered.addRupeeSymbol())
        // Assigned before showOptions and updateConfirmText run, since both read this lateinit
        // field.
        confirmButton = view.findViewById(R.id.bid_for_button)
        confirmButton.setOnClickListener { sendResult(selectedBidId, selectedBidAmount) }
        showOptions(view.findViewById(R.id.bid_options), args.getString("bid_data_array"))
        updateConfirmText()

        val timerView = view.findViewById<TextView>(R.id.bid_timer)
        val remaining = args.getString("remaining_timer")
        timerView.text = remaining ?: ""
        // A missing string gives 0, and a result of 0 or less starts no timer, so the sheet then
        // closes only by confirm or by handleDialogDismiss.
        val millis = remaining?.formatTimerTextToMillis() ?: 0L
        if (millis > 0) {
            countDownTimer = BiddingCountDownTimer(millis, 1000L, timerView, this).also { it.start() }
        }
        return view
    }

    private fun showOptions(optionsView: WrapFlowLayout, bidData: String?) {
        // Missing or empty bid data yields no option buttons; options are laid out in bidIndex
        // order, not in the order of the JSON.
        val options = if (bidData.isNullOrEmpty()) ArrayList() else BiddingDataConvertor().getBidOptionJsonFromString(bidData)
        for (option in options.sortedBy { it.bidIndex }) {
            val button = Button(requireContext())
            button.text = option.bidAmount.addRupeeSymbol()
            // Preselects the button whose id matches the id passed in the arguments.
            button.isSelected = option.bidId.toString() == selectedBidId
            button.setOnClickListener {
                selectedBidId = option.bidId.toString()
                selectedBidAmount = option.bidAmount
                for (i in 0 until optionsView.childCount) {
                    // Views are compared by identity, so only the tapped button ends up selected.
                    optionsView.getChildAt(i).isSelected = optionsView.getChildAt(i) == button
                }
                updateConfirmText()
            }
            optionsView.addView(button)
        }
    }

    private fun updateConfirmText() {
        // With no selection the amount text is empty before the rupee symbol is added.
        confirmButton.text = getString(R.string.bid_sheet_confirm, (selectedBidAmount ?: "").addRupeeSymbol())
    }

    /**
     * Closes the sheet; when the time ran out the listener is told that no bid was chosen.
     */
    fun handleDialogDismiss(timedOut: Boolean) {
        if (timedOut) {
            // A timeout reports "-1" with no value; otherwise the sheet closes without telling the
            // listener.
            sendResult("-1", null)
        } else {
            dismissAllowingStateLoss()
        }
    }

    private fun sendResult(bidId: String?, bidAmount: String?) {
        if (resultSent) {
            return
        }
        resultSent = true
        countDownTimer?.cancel()
        val result = Hashtable<String?, String?>()
        // A confirm with nothing selected also reports "-1"; the value key is left out when no
        // amount is known.
        result["driver_selected_bid_id"] = bidId ?: "-1"
        if (bidAmount != null) {
            result["driver_selected_bid_value"] = bidAmount
        }
        Logger2.logInfo(BiddingManager.TAG, "bid chosen: ${result["driver_selected_bid_id"]}")
        dialogListener.onFeedbackResult(result)
        dismissAllowingStateLoss()
    }

    override fun onDestroyView() {
        // Stops ticks from reaching a timer view that is being torn down.
        countDownTimer?.cancel()
        super.onDestroyView()
    }
}
