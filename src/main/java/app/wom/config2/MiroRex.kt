package app.wom.config2

import androidx.core.util.Supplier
import app.di2.ConfigDetails
import app.di2.ConfigUseCase
import app.metrics.WorkOrderAnalytics
import app.mirorex.ConfigRepository
import java.util.concurrent.TimeUnit
import javax.inject.Named
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import wom.config.MiroRexDetails
import wom.config.WomInterval
import wom.config.toDomainConfig

/**
 * This class is used to fetch the Config
 */
class MiroRex(
    private val configUseCase: ConfigUseCase,
    private val miroRexDao: ConfigRepository,
    @Named("loggedIn") val isIdleState: Supplier<Boolean>,
    private val scope: Supplier<CoroutineScope>,
    private val instrumentation: WorkOrderAnalytics
) {
    /**
     * Guards initialize so that the polling loop is launched once; it is set inside the coroutine,
     * not at the call.
     */
    private var initialized = false
    /**
     * Time in ms of the last config() call; starting at 0 makes the first check due at once.
     */
    private var lastSyncTime: Long = 0
    /**
     * Poll period and minimum gap between syncs: 120000 ms until the stored config supplies
     * another value.
     */
    private var syncIntervalMillis: Long = TimeUnit.SECONDS.toMillis(120)


    /**
     * Starts an IO loop on the supplied scope, if that scope is not null, which refreshes config
     * while isIdleState returns true and ends when the scope is cancelled.
     */
    suspend fun initialize() {
        if (!initialized) {
            scope.get()?.launch(Dispatchers.IO) {
                initialized = true
                updateConfigInterval()
                while (isActive) {
                    if (isIdleState.get()) {
                        // With an interval of 120000 and lastSyncTime 0, the first pass syncs.
                        if (System.currentTimeMillis() - lastSyncTime >= syncIntervalMillis) {
                            configUseCase.config()
                            lastSyncTime = System.currentTimeMillis()
                        } else {
                            instrumentation.logActionOverview("Config", "Sync before interval")
                        }
                    }
                    // Reads syncIntervalMillis on each pass, so a value set by the observer
                    // applies to the next wait.
                    delay(syncIntervalMillis)
                }
            }
        }
    }

    /**
     * Switches to Main because observeForever must run on the main thread; the observer is never
     * removed.
     */
    private suspend fun updateConfigInterval() {
        withContext(Dispatchers.Main) {
            val liveData = miroRexDao.getConfig()
            liveData.observeForever { run ->
                val configDetails = run?.toDomainConfig() ?: ConfigDetails()
                // configInterval is in seconds, so 300 becomes 300000 ms.
                val interval = TimeUnit.SECONDS.toMillis(configDetails.intervals.configInterval.toLong())
                // A zero interval is ignored and the current period is kept.
                if (interval != 0L && interval != syncIntervalMillis) {
                    syncIntervalMillis = interval
                }
            }
        }
    }

    /**
     * Re-saves the stored config with the given work order id and version. It keeps the stored
     * sync intervals and the stored intervals, or a default WomInterval when nothing is stored.
     */
    suspend fun updateMiroRex(workOrderId: String, workOrderVersion: Int) = withContext(Dispatchers.IO) {
        val wom = miroRexDao.fetchConfig()
        val womInterval = wom?.intervals ?: WomInterval()
        val womSyncInterval = wom?.syncIntervals
        miroRexDao.saveConfig(
            MiroRexDetails(
                workOrderId = workOrderId,
                workOrderVersion = workOrderVersion,
                intervals = womInterval,
                syncIntervals = womSyncInterval
            )
        )
    }
}
