/*
 * Runs three one-time startup steps: config, sync and work-order fetch. Each step has its own
 * flag, so a repeat call only logs an analytics overview event and returns. A flag is set only
 * after its step's call returns normally, so a step that throws stays pending and runs again on
 * the next call.
 */
package app.wom.core

import android.util.Log
import app.metrics.WorkOrderAnalytics
import app.sync.SyncController
import app.validation.WorkOrderFetch
import app.wom.config2.MiroRex

class Initializer (
    private val miroRex: MiroRex,
    private val workOrderFetch: WorkOrderFetch,
    private val syncController: SyncController,
    private val instrumentation: WorkOrderAnalytics,
) {
    private var configDone = false
    private var workOrderFetchDone = false
    private var syncDone = false

    suspend fun startConfig() {
        Log.d(TAG, "startConfig: ")
        if (configDone) {
            instrumentation.logActionOverview("INIT", "Config")
            return
        }

        miroRex.initialize()
        configDone = true
    }

    suspend fun startSync() {
        if (syncDone) {
            instrumentation.logActionOverview("INIT", "Sync")
            return
        }
        syncController.observeSyncConfig()
        syncDone = true
    }

    suspend fun startWorkOrderFetch() {
        Log.d(TAG, "startWorkOrderFetch: ")
        if (workOrderFetchDone) {
            instrumentation.logActionOverview("INIT", "WorkOrderFetch")
            return
        }

        workOrderFetch.init()
        workOrderFetchDone = true
    }

    companion object {
        private const val TAG = "Initializer"
    }

    /**
     * True once any single step has finished, not only when all three have.
     */
    fun isInitialized(): Boolean = configDone || workOrderFetchDone || syncDone
}
