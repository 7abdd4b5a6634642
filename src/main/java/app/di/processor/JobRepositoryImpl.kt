/*
 * Stamps start or pickup times on a WorkJobRecord and saves it through JobStore.insertJob.
 */
package app.di.processor

import app.model2.WorkOrderStatus
import app.ralviren.WorkJobRecord
import jobqueue.JobStore

class JobRepositoryImpl(private val ralviRenDao: JobStore) : JobRepository {

    override suspend fun startJob(job: WorkJobRecord): Boolean {
        // Only NEW jobs are started; any other status returns true without writing.
        if (job.status != WorkOrderStatus.NEW) {
            return true
        }
        job.status = WorkOrderStatus.STARTED
        job.jobDetails?.jobStartTime = System.currentTimeMillis()
        val count = ralviRenDao.insertJob(job)
        return count > 0
    }

    override suspend fun orderPickup(job: WorkJobRecord): Boolean {
        // A nonzero pickup time, or a null jobDetails, returns true without saving.
        if (job.jobDetails?.orderPickupTime != 0L) {
            return true
        }
        job.jobDetails?.orderPickupTime = System.currentTimeMillis()
        val count = ralviRenDao.insertJob(job)
        return count > 0
    }
}
