/*
 * Contract for advancing a work job, each call reporting success.
 */
package app.di.processor

import app.ralviren.WorkJobRecord

interface JobRepository {
    suspend fun startJob(job: WorkJobRecord): Boolean
    suspend fun orderPickup(job: WorkJobRecord): Boolean
}
