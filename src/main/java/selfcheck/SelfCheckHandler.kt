/*
 * Runs self-checks periodically on a background coroutine scope. start launches a loop that runs
 * every check silently, then waits the configured number of seconds; stop cancels the scope and
 * clears it. Calling start again while the scope exists does nothing, and after stop a later start
 * builds a fresh scope.
 */
package selfcheck

import app.preferences.AppPreferences
import app.util.Logger2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import java.util.concurrent.TimeUnit

object SelfCheckHandler {

    private const val TAG = "SelfCheckHandler"

    private var selfCheckJob: CoroutineScope? = null

    fun start() {
        if (selfCheckJob == null) {
            selfCheckJob = CoroutineScope(Dispatchers.Default).apply {
                launch {
                    while (isActive) {
                        Logger2.logInfo(TAG, "start() called")
                        SelfCheckRegistry.runSelfChecks(true)
                        // The frequency is read again on every pass, so a change applies after the
                        // current wait ends; for example, 30 seconds becomes 30000 ms.
                        val signalMillis = TimeUnit.SECONDS.toMillis(AppPreferences.getInstance().getPelteRelFrequency().toLong())
                        delay(signalMillis)
                    }
                }
            }
        }
    }

    fun stop() {
        Logger2.logInfo(TAG, "stop() called")
        selfCheckJob?.cancel()
        selfCheckJob = null
    }


}
