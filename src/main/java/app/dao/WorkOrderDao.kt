/*
 * Room data access object for work orders, their details rows and their jobs, offering suspend
 * inserts, updates and deletes plus blocking join queries. A work_order row links to
 * work_order_details through local_task_id and to work_job through work_order_id_fk. Lookups by an
 * external work order id filter on the details table and join back to the orders.
 */
package app.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import app.model2.WorkOrderStatus
import app.task.PendingWomTask
import app.task.TaskType
import app.task.TaskWithWorkOrderAndJob
import app.task.WomTask
import app.ralviren.WorkJobRecord

/**
 * Task related operations
 */
@Dao
abstract class WorkOrderDao {

    /**
     * Returns the row id that Room assigns to the inserted row.
     */
    @Insert
    abstract suspend fun insertTask(task: PendingWomTask): Long

    /**
     * Returns one row id per inserted order, in the same order as the input list.
     */
    @Insert
    abstract suspend fun insertOrders(order: List<WomTask>): List<Long>

    /**
     * Matches the row by primary key and returns the number of rows changed, which is 0 when no
     * row matched.
     */
    @Update
    abstract suspend fun updateTask(task: WomTask): Int

    @Query(
        value = """
        SELECT * FROM work_order t 
        INNER JOIN work_order_details tw ON t.local_task_id = tw.local_task_id
        """,
    )
    /**
     * The inner join leaves out work orders that have no details row.
     */
    abstract suspend fun getAllTasks(): List<PendingWomTask>

    @Transaction
    @Query(
        value = """
        SELECT DISTINCT  t.* FROM work_order_details tw 
        INNER JOIN work_order t ON t.local_task_id = tw.local_task_id 
        WHERE 
            tw.work_order_id= :workOrderId
        """,
    )
    /**
     * DISTINCT collapses an order that matches through several details rows carrying the same work
     * order id.
     */
    abstract fun getOrdersFor(workOrderId: String): List<WomTask>

    @Transaction
    @Query(
        value = """
        SELECT DISTINCT  jobs.* FROM work_job jobs 
        INNER JOIN work_order t ON t.work_order_id= jobs.work_order_id_fk
        INNER JOIN work_order_details tw ON t.local_task_id = tw.local_task_id 
        WHERE 
            tw.work_order_id= :workOrderId
        """,
    )
    /**
     * Jobs are reached through their parent order's work_order_id, while the filter applies to the
     * details row's work_order_id.
     */
    abstract fun getJobsFor(workOrderId: String): List<WorkJobRecord>

    @Transaction
    @Query("Select * from work_order as t where t.task_type_order in (:taskTypes) ")
    abstract fun queryByTaskTypes(taskTypes: Array<TaskType>): TaskWithWorkOrderAndJob

    /**
     * Filters on the details row's order_state, so an order matches only if it has a details row
     * in one of the given states.
     */
    @Transaction
    @Query(
        "Select * from work_order as t INNER JOIN work_order_details td ON t.local_task_id = td.local_task_id" +
            " where td.order_state  in (:status) ",
    )
    abstract fun queryByStatus(status: Array<WorkOrderStatus>): TaskWithWorkOrderAndJob

    /**
     * The values are matched against local_task_Id, and the method returns the number of rows
     * deleted.
     */
    @Query("DELETE FROM work_order WHERE local_task_Id IN (:timestamps)")
    abstract suspend fun deleteByTimestamps(timestamps: List<Long>): Int
}
