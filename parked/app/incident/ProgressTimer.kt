/*
 * Counts down the fragment's progress bar and hides the bar for the item when time runs out.
 */
package app.incident

import app.util.AppCountdownTimer
import app.util.Logger2

internal class ProgressTimer(
    private val startMillis: Long,
    private val maxProgress: Int,
    private val fragment: FragmentFactory,
    private val item: IncidentDataItem,
    timerDuration: Long
) : AppCountdownTimer(timerDuration, startMillis) {
    override fun onTick2(millisUntilFinished: Long) {
        // Example: with maxProgress 5000, startMillis 1000 and millisUntilFinished 3000, progress
        // is 2000 and the bar shows 3000.
        val progress = (millisUntilFinished - startMillis)
        val setProgress =  (maxProgress - progress).toInt()
        fragment.binding.progressBar.progress = setProgress
        Logger2.logInfo("IncidentReporting", "IncidentReportingManager - startProgressBar() - onTick() ${maxProgress - progress}")
    }

    override fun onFinish2() {
        fragment.hideProgressBar(item)
        Logger2.logInfo("IncidentReporting", "IncidentReportingManager - startProgressBar() - onFinish()")
    }

}
