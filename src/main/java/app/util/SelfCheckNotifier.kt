/*
 * Keeps the self-check alert in step with failing self-checks while a LiveData flag from
 * SelfCheckAlertManager is true. observeSelfCheck attaches one permanent observer to that flag. A
 * true value adds this object as a SelfCheckRegistry listener and runs the checks, and a false
 * value removes it. Each results update then shows an alert for the first fixable failure, or
 * clears the alert when none fail.
 */
package app.util

import alerts.SelfCheckAlertManager
import androidx.lifecycle.Observer
import com.lorvinor.oladriver.OlaApplication
import selfcheck.SelfCheckRegistry
import selfcheck.SelfCheckResult

object SelfCheckNotifier : SelfCheckRegistry.Listener {
    private val selfCheckObserver = Observer<Boolean> { isChanged ->
        handleStatusChanged(isChanged)
    }

    private fun handleStatusChanged(isChanged: Boolean) {
        if (isChanged) {
            registerListener()
        } else {
            unregisterListener()
        }
    }

    private fun registerListener() {
        SelfCheckRegistry.run {
            addListener(this@SelfCheckNotifier)
            runSelfChecks(false)
        }
    }

    fun observeSelfCheck(){
        // Removing first means repeated calls still leave a single registration of the observer.
        SelfCheckAlertManager.selfCheckChanged.removeObserver(selfCheckObserver)
        SelfCheckAlertManager.selfCheckChanged.observeForever(selfCheckObserver)
    }

    private fun unregisterListener() {
        SelfCheckRegistry.removeListener(this)
    }

    /**
     * The order of the results list decides which failure is shown, and a status of false marks a
     * check as failed.
     */
    override fun onChecksUpdated(selfCheckResults: List<SelfCheckResult>) {
        // Filter fixable checks that failed
        val filteredResults = selfCheckResults.filter { result ->
            result.selfCheck.isFixable() && !result.status
        }

        if (filteredResults.isEmpty()) {
            SelfCheckAlertManager.clearSelfCheckAlert()
        } else {
            // Alert with the first failing fixable check
            SelfCheckAlertManager.showSelfCheckAlert(
                filteredResults[0].selfCheck.type.getOldSelfCheckCode(),
                filteredResults[0].selfCheck.getHeader(OlaApplication.getLocaleContext()),
                filteredResults[0].selfCheck.getDisabledMessage(OlaApplication.getLocaleContext())
            )
        }
    }
}
