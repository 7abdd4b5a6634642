package app.startdelivery

import android.os.CountDownTimer
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import app.workorder.ResourceIds
import com.lorvinor.partner.wom.core.workorder.model.JobConfig

class StartDeliveryFragment : Fragment() {

    private val viewModel by viewModels<StartDeliveryViewModel>()

    /**
     * Throws if the fragment has no view, so it must only be called while the view exists.
     */
    private fun showWarning(text: String?) {
        requireView().findViewById<TextView>(ResourceIds.deliveryWarning).text = text
    }

    // Drives the delivery progress bar; below warningMax the mid-time warning is shown.
    private class ProgressCountDownTimer(
        millisInFuture: Long, private val fragment: StartDeliveryFragment,
        private val jobConfig: JobConfig, private val warningMax: Long?
    ) : CountDownTimer(millisInFuture, 500) {

        /**
         * onTick stops before zero, so the bar is cleared here and the end text replaces the
         * mid-time warning.
         */
        override fun onFinish() {
           fragment.requireView().findViewById<ProgressBar>(ResourceIds.deliveryProgress).progress = 0
            fragment.showWarning(
                jobConfig.deliverWarningTimeEndText
            )
        }

        /**
         * Progress is set to the milliseconds left, so the bar's max must use the same unit: 90 s
         * left gives 90000. Ticks come every 500 ms, and each one below warningMax sets the
         * mid-time text again.
         */
        override fun onTick(millisUntilFinished: Long) {
            fragment.requireView().findViewById<ProgressBar>(ResourceIds.deliveryProgress).progress = millisUntilFinished.toInt()
            if (millisUntilFinished < warningMax!!) {
                fragment.showWarning(
                    jobConfig.deliverWarningTimeMidText
                )
            }
        }

    }
}
