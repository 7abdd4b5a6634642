/*
 * Runs the start-delivery step of a work order. onViewCreated sets the fixed texts and observes
 * the view model's model to fill the details, show or hide help, and start a countdown bar. Each
 * model emission cancels any running timer and starts a new ProgressCountDownTimer. Its callbacks,
 * every 500 ms, write the remaining time to the bar and warning texts through showWarning.
 * onDestroyView cancels the timer.
 */
package app.startdelivery

import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import app.workorder.ResourceIds
import app.workorder.WorkOrderFragment
import com.lorvinor.oladriver.R
import com.lorvinor.partner.wom.core.workorder.model.JobConfig
import framework.routing.screen.Screen
import java.util.concurrent.TimeUnit
import ui.ActivityComponent

class StartDeliveryFragment : WorkOrderFragment(R.layout.wo_fragment_start_delivery) {

    /**
     * Created lazily, on first use in onViewCreated.
     */
    private val viewModel by lazy { viewModel(StartDeliveryViewModel::class.java) }

    /**
     * At most one timer runs, because it is replaced on each model emission; its callbacks call
     * requireView, so it must not outlive the view.
     */
    private var timer: CountDownTimer? = null

    override val screen: Screen
        get() = StartDeliveryScreen.newInstance()

    override fun inject(component: ActivityComponent) = component.inject(this)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val details = view.findViewById<TextView>(R.id.wo_details)
        val help = view.findViewById<Button>(R.id.wo_help)
        val action = view.findViewById<Button>(R.id.wo_action)
        view.findViewById<TextView>(R.id.wo_title).setText(R.string.wo_title_start_delivery)
        action.setText(R.string.wo_action_start_delivery)
        viewModel.startDeliveryModel.observe(viewLifecycleOwner) { model ->
            details.text = listOfNotNull(model.orderCode, model.extraComment).filter { it.isNotBlank() }.joinToString("\n")
            help.visibility = if (model.helpNumber != null) View.VISIBLE else View.GONE
            val jobConfig = model.metadata?.config
            val deliveryMinutes = model.orderDeliveryTime
            // Config minutes become milliseconds, so "10" gives 600000; a missing or non-numeric
            // value gives null and skips the whole bar setup.
            val warningMax = jobConfig?.deliverWarningTimeMid?.toLongOrNull()?.let { TimeUnit.MINUTES.toMillis(it) }
            if (jobConfig != null && deliveryMinutes != null && warningMax != null) {
                // The bar counts down the delivery time from the start of this task.
                val total = TimeUnit.MINUTES.toMillis(deliveryMinutes.toLong())
                // A task started at T with 30 minutes allowed, seen at T+20min, leaves 600000 ms;
                // a past deadline goes negative and is clamped to 0 below, which makes
                // CountDownTimer.start call onFinish at once.
                val left = model.taskStartTime + total - System.currentTimeMillis()
                // With max set to the full time in ms, progress set to the remaining ms shows the
                // fraction left.
                view.findViewById<ProgressBar>(ResourceIds.deliveryProgress).max = total.toInt()
                timer?.cancel()
                timer = ProgressCountDownTimer(left.coerceAtLeast(0), this, jobConfig, warningMax).start()
            }
        }
        viewModel.uiState.observe(viewLifecycleOwner) { onState(it) }
        help.setOnClickListener { viewModel.onHelpClicked() }
        action.setOnClickListener { completeTask(screen) }
    }

    override fun onDestroyView() {
        // Cancelled before the view goes away, because requireView in a later tick would throw.
        timer?.cancel()
        super.onDestroyView()
    }

    private fun showWarning(text: String?) {
        // A null text clears the warning label.
        requireView().findViewById<TextView>(ResourceIds.deliveryWarning).text = text
    }

    // Drives the delivery progress bar; below warningMax the mid-time warning is shown.
    private class ProgressCountDownTimer(
        millisInFuture: Long, private val fragment: StartDeliveryFragment,
        private val jobConfig: JobConfig, private val warningMax: Long?
    ) : CountDownTimer(millisInFuture, 500) {

        override fun onFinish() {
           // At the deadline the bar is emptied and the end text replaces any mid warning.
           fragment.requireView().findViewById<ProgressBar>(ResourceIds.deliveryProgress).progress = 0
            fragment.showWarning(
                jobConfig.deliverWarningTimeEndText
            )
        }

        override fun onTick(millisUntilFinished: Long) {
            // Progress is the remaining ms, so it counts down from max.
            fragment.requireView().findViewById<ProgressBar>(ResourceIds.deliveryProgress).progress = millisUntilFinished.toInt()
            if (millisUntilFinished < warningMax!!) {
                fragment.showWarning(
                    jobConfig.deliverWarningTimeMidText
                )
            }
        }

    }
}
