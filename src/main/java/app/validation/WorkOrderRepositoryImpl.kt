/*
 * Holds one current work order through three DAOs and moves it through its statuses. refreshConfig
 * turns NEW into STARTED with a start time, while cancelWorkOrder and fetchWorkOrderBySource turn
 * STARTED into CANCELLED or COMPLETED with an end time, each writing back through updateOrder.
 * fetchCurrentWorkOrder adds the jobs and tasks to the stored order, and isWomActive deletes it.
 */
package app.validation

import android.database.sqlite.SQLiteException
import app.dao.WorkOrderDao
import app.dao2.WomDao
import app.model2.WomOrder
import app.model2.WorkOrderStatus
import jobqueue.JobStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class WorkOrderRepositoryImpl(
    private val womOrderDao: WomDao,
    private val jobDao: JobStore,
    private val taskDao: WorkOrderDao
) : WorkOrderRepository {

    /**
     * Stores the order with its jobs and tasks. Only SQLiteException becomes false. Any other
     * exception reaches the caller.
     */
    private suspend fun insertWorkOrder(womOrder: WomOrder): Boolean {
        return try {
            womOrderDao.upsertOrder(womOrder)
            true
        } catch (error: SQLiteException) {
            false
        }
    }

    override suspend fun fetchCurrentWorkOrder(): WomOrder? = withContext(Dispatchers.IO) {
        // With no stored order the result is null; otherwise the jobs are copied into a mutable
        // list before being set.
        val womOrder = womOrderDao.getOrder() ?: return@withContext null
        womOrder.workJobs = jobDao.getJobsForWorkOrder(womOrder.id).toMutableList()
        womOrder.workTasks = taskDao.getOrdersFor(womOrder.id)
        return@withContext womOrder
    }

    override suspend fun cancelWorkOrder(cancellationReason: String?, source: String) =
        withContext(Dispatchers.IO) {
            val womOrder = womOrderDao.getOrder() ?: return@withContext false

            // NEW returns false and leaves the row untouched, while COMPLETED and CANCELLED count
            // as success without writing.
            return@withContext when (womOrder.status) {
                WorkOrderStatus.NEW -> false
                WorkOrderStatus.STARTED -> {
                    womOrder.status = WorkOrderStatus.CANCELLED
                    womOrder.workOrderEndTime = System.currentTimeMillis()
                    womOrder.cancellationReason = cancellationReason
                    womOrder.source = source
                    // True only if at least one row was updated, so an update that matches no row
                    // returns false.
                    womOrderDao.updateOrder(womOrder) > 0
                }

                WorkOrderStatus.COMPLETED, WorkOrderStatus.CANCELLED -> true
            }
        }

    override suspend fun saveWorkOrder(workOrder: WomOrder) = insertWorkOrder(workOrder)

    override suspend fun observeWorkOrder() = womOrderDao.getOrderLiveData()

    override suspend fun isWomActive() = withContext(Dispatchers.IO) {
        // With an order present, the result is whether the delete removed a row; with none, the
        // result is true.
        return@withContext fetchCurrentWorkOrder()?.let {
            womOrderDao.deleteOrderById(it.id) > 0
        } ?: true
    }

    override suspend fun refreshConfig() = withContext(Dispatchers.IO) {
        // Reads through fetchCurrentWorkOrder, so jobs and tasks are loaded as well; no order
        // gives false.
        val womOrder = fetchCurrentWorkOrder() ?: return@withContext false

        when (womOrder.status) {
            WorkOrderStatus.NEW -> {
                womOrder.status = WorkOrderStatus.STARTED
                womOrder.workOrderStartTime = System.currentTimeMillis()
                womOrderDao.updateOrder(womOrder) > 0
            }

            WorkOrderStatus.STARTED, WorkOrderStatus.COMPLETED, WorkOrderStatus.CANCELLED -> true
        }
    }

    override suspend fun fetchWorkOrderBySource(source: String) =
        withContext(Dispatchers.IO) {
            // With no stored order this returns true, where cancelWorkOrder returns false.
            val womOrder = womOrderDao.getOrder() ?: return@withContext true

            return@withContext when (womOrder.status) {
                // Only a STARTED order moves to COMPLETED; a NEW one returns false unchanged.
                WorkOrderStatus.NEW -> false
                WorkOrderStatus.STARTED -> {
                    womOrder.status = WorkOrderStatus.COMPLETED
                    womOrder.workOrderEndTime = System.currentTimeMillis()
                    womOrder.source = source
                    womOrderDao.updateOrder(womOrder) > 0
                }

                WorkOrderStatus.COMPLETED, WorkOrderStatus.CANCELLED -> true
            }
        }
}
