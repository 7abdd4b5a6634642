/*
 * Defines suspend persistence for work job records: inserting a single job, saving jobs in bulk,
 * and looking jobs up by work order id.
 */
package jobqueue

import app.ralviren.WorkJobRecord

interface JobStore {

    suspend fun insertJob(job: WorkJobRecord): Int

    suspend fun saveJobs(jobs: List<WorkJobRecord>): List<Long>

    suspend fun getJobsForWorkOrder(workOrderId: String): List<WorkJobRecord>
}
