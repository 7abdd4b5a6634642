/*
 * Abstracts storage and remote operations for the current work order, exposing it as LiveData, a
 * one-shot fetch, and boolean-success save, cancel and refresh calls.
 */
package app.validation

import androidx.lifecycle.LiveData
import app.model2.WomOrder

interface WorkOrderRepository {
    suspend fun observeWorkOrder(): LiveData<WomOrder?>
    suspend fun saveWorkOrder(workOrder: WomOrder): Boolean
    suspend fun fetchCurrentWorkOrder(): WomOrder?
    suspend fun cancelWorkOrder(cancellationReason: String? = null, source: String = "NA"): Boolean
    suspend fun fetchWorkOrderBySource(source: String): Boolean
    suspend fun refreshConfig(): Boolean
    suspend fun isWomActive(): Boolean
}
