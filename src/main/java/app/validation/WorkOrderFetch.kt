/*
 * Watches the config stream and, only while both the idle-state and active-app suppliers return
 * true, compares the config's work order id and version with the currently held work order on an
 * IO coroutine. A held order that the config no longer names is cancelled, and a newly named id or
 * a changed version is fetched. Either a successful cancel or a successful fetch starts
 * TheActivity with the application context. Nothing happens until init attaches the observer.
 */
package app.validation

import android.content.Context
import android.util.Log
import androidx.core.util.Supplier
import app.model2.WomOrder
import app.mirorex.ConfigRepository
import app.workorder3.WorkOrderResult
import app.workorder3.WorkOrderUseCase
import com.lorvinor.partner.wom.TheActivity
import javax.inject.Named
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import wom.config.MiroRexDetails

class WorkOrderFetch(
    private val miroRexDao: ConfigRepository,
    private val workOrderRepository: WorkOrderRepository,
    private val workOrderUseCase: WorkOrderUseCase,
    @Named("loggedIn") val isIdleState: Supplier<Boolean>,
    @Named("activeDuty") val isWomActiveApp: Supplier<Boolean>,
    @Named("applicationContext") private val context: Supplier<Context>,
    val scope: Supplier<CoroutineScope>
) {

    companion object {
        const val TAG = "WorkOrderFetch"
    }

    suspend fun init() {
        miroRexDao.getConfig().observeForever { config ->
            if (config == null) {
                return@observeForever
            }
            // Both suppliers are read on each emission, so a config that arrives while either is
            // false is dropped, not retried later.
            if (!isIdleState.get() || !isWomActiveApp.get()) {
                Log.d(TAG, "init: partner not in state 1 or is not logged in")
                return@observeForever
            }
            scope.get()?.launch(Dispatchers.IO) {
                val workOrder = workOrderRepository.fetchCurrentWorkOrder()
                when {
                    // Staleness is checked first, so a mismatched held order is cancelled and no
                    // fetch of the new id happens for that same emission.
                    isConfigStale(config, workOrder) -> cancelWorkOrderInternal()
                    shouldFetchForConfig(config, workOrder) -> config.workOrderId?.let { fetchWorkOrder(it) }
                }
            }
        }
    }

    private suspend fun cancelWorkOrderInternal() {
        workOrderRepository.cancelWorkOrder(source = "Config")
            .also { success -> if (success) TheActivity.start(context.get()) }
    }

    // A current work order exists but the config no longer points to it
    private fun isConfigStale(config: MiroRexDetails, workOrder: WomOrder?) = workOrder != null &&
            (config.workOrderId.isNullOrBlank() || workOrder.id != config.workOrderId)

    // Either no work order is held yet for a configured id, or the held one has another version
    private fun shouldFetchForConfig(config: MiroRexDetails, workOrder: WomOrder?): Boolean {
        if (workOrder == null && !config.workOrderId.isNullOrBlank()) {
            return true
        }
        // Example: held id A version 2 with config id A version 3 gives true, and config version 2
        // gives false.
        return config.workOrderId == workOrder?.id && config.workOrderVersion != workOrder?.version
    }

    private suspend fun fetchWorkOrder(workOrderId: String) {
        when (workOrderUseCase.requestWorkOrder(workOrderId)) {
            is WorkOrderResult.Success -> TheActivity.start(context.get())
            // A rejected request starts nothing and leaves the held work order as it was.
            WorkOrderResult.Rejected -> {
            }
        }
    }
}
