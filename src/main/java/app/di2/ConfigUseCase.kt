/*
 * Fetches configuration for the current work order and turns the reply into a ConfigResult.
 * config() gathers the work order id and version plus two stored preference strings, and sends
 * them to fetchConfig. toResult then checks the reply status, and on success saves the details
 * through saveConfig before returning them.
 */
package app.di2

import android.util.Log
import app.validation.WorkOrderRepository
import app.mirorex.ConfigRepository
import com.lorvinor.partner.wom.core.config.api.ConfigResponse
import prefs.PrefStore
import java.util.Locale
import kotlin.coroutines.cancellation.CancellationException
import wom.config.MiroRexDetails
import wom.config.WomInterval

class ConfigUseCase(
    private val configApi: ConfigApi,
    private val workOrderRepository: WorkOrderRepository,
    private val miroRexDao: ConfigRepository,
    private val prefStore: PrefStore
) {
    private suspend fun toResult(configResponse: ConfigResponse): ConfigResult {
        if (configResponse.status.lowercase(Locale.getDefault()) != "success") {
            return ConfigResult.Unsuccessful
        }
        configResponse.toConfigDetails().apply {
            // Saving completes before Success is built, so callers only see details that have
            // already gone through store.
            store(this)
        }
        return ConfigResult.Success(configResponse.toConfigDetails())
    }

    private suspend fun store(newConfig: ConfigDetails) {
        Log.d("ConfigUseCase", "store: updating config details")
        // The save result is only logged; it never changes what toResult returns.
        val result = miroRexDao.saveConfig(
            MiroRexDetails(
                workOrderId = newConfig.workOrderId,
                workOrderVersion = newConfig.workOrderVersion,
                intervals = WomInterval(
                    newConfig.intervals.configInterval,
                    newConfig.intervals.taskUpdateInterval
                ),
                syncIntervals = newConfig.syncIntervals
            )
        )
        Log.d("ConfigUseCase", "store: Result: $result")
    }

    suspend fun config(): ConfigResult {
        return try {
            val workOrder = workOrderRepository.fetchCurrentWorkOrder()
            // With no current work order, an empty id and a null version are still sent.
            val workOrderId = workOrder?.id ?: ""
            val workOrderVersion = workOrder?.version
            val licenseNumber = prefStore.getString("license_number")
            val businessCategory = prefStore.getString("business_category")
            toResult(
                configApi.fetchConfig(
                    workOrderId,
                    workOrderVersion,
                    licenseNumber,
                    businessCategory
                )
            )
        } catch (e: CancellationException) {
            // Rethrown first because CancellationException is itself an Exception, and the general
            // catch below would otherwise turn cancellation into Unsuccessful.
            throw e
        } catch (e: Exception) {
            // Any other exception from the lookup, the request or the save ends here unlogged.
            ConfigResult.Unsuccessful
        }
    }

    companion object
}
