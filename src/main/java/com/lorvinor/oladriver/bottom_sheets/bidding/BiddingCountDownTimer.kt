/*
 * Counts down a bidding window and writes the remaining time as minutes:seconds into the text view
 * on each tick. When it finishes, it sets the text to 00:00 and asks the bidding sheet to dismiss.
 */
package com.lorvinor.oladriver.bottom_sheets.bidding

import android.annotation.SuppressLint
import android.os.CountDownTimer
import android.widget.TextView
import app.util.Logger2
import java.util.Locale
import java.util.concurrent.TimeUnit

class BiddingCountDownTimer(
    startTime: Long,
    interval: Long,
    private val countdownTextView: TextView,
    private val fragment: BiddingBottomSheetDialogFragment
) :
    CountDownTimer(startTime, interval) {

    @SuppressLint("SetTextI18n")
    override fun onFinish() {
        countdownTextView.text = "00:00"
        Logger2.logInfo("BiddingBottomSheetDialogFragment", "countDownTimer: onFinish")
        fragment.handleDialogDismiss(true)
    }

    override fun onTick(millisUntilFinished: Long) {
        // Seconds are split into minutes and remainder. For example, 125000 ms is 125 s, which
        // shows "02:05". Minutes are not capped at 59, so 6000 s shows "100:00".
        val time = String.format(
            Locale.getDefault(), "%02d:%02d",
            TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) / 60,
            TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) % 60
        )
        countdownTextView.text = time
    }
}
