/*
 * Deletes stored events older than per-type retention windows and then calls keepLatest(100),
 * logging the event count before and after. Harsh-braking events use harshBrakingRetentionHours
 * from DriverScoringSdk.ENV_CONSTANTS, while every other listed type uses otherRetentionHours.
 * Each cutoff is the current time minus that many hours converted to milliseconds, and rows of
 * that type older than the cutoff are removed. The run returns success whenever it reaches the
 * end, and no branch returns failure or retry.
 */
package ola.driverscoring.sdk.workers

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import java.util.Date
import java.util.concurrent.TimeUnit
import ola.driverscoring.sdk.DriverScoringSdk
import ola.driverscoring.sdk.components.SdkComponents
import ola.driverscoring.sdk.events.AutoCalibrationEvent
import ola.driverscoring.sdk.events.HarshBrakingEvent
import ola.driverscoring.sdk.events.Sensor3dEvent
import ola.driverscoring.sdk.events.MarkHarshBrakingEvent
import ola.driverscoring.sdk.events.StartEvent
import ola.driverscoring.sdk.events.CalibrationEvent
import ola.driverscoring.sdk.events.GpsEvent
import ola.driverscoring.sdk.events.RotationVectorEvent
import timber.log.Timber

class DBCleanUpWorker(context: Context, workerParams: WorkerParameters) :
    Worker(context, workerParams) {

    private val database = SdkComponents.eventDao()

    override fun doWork(): Result {
        Timber.d("doWork(enabled=%s)", DriverScoringSdk.ENABLED)
        if (!DriverScoringSdk.ENABLED) return Result.success()

        Timber.d("Started cleanup Job at : %s ", Date(System.currentTimeMillis()).toString())

        // The two counts are only logged, so the difference shows how many rows the cleanup
        // removed.
        val dbSizeBefore = database.eventCount()
        Timber.d("DB Size before cleanup :  %d ", dbSizeBefore)

        // Clear older events
        database.deleteEventsBefore(
            HarshBrakingEvent::class.java.name,
            System.currentTimeMillis() - TimeUnit.HOURS.toMillis(DriverScoringSdk.ENV_CONSTANTS.harshBrakingRetentionHours)
        )

        // Each call reads the clock again, so the cutoffs differ by the few milliseconds between
        // calls.
        database.deleteEventsBefore(
            AutoCalibrationEvent::class.java.name,
            System.currentTimeMillis() - TimeUnit.HOURS.toMillis(DriverScoringSdk.ENV_CONSTANTS.otherRetentionHours)
        )

        database.deleteEventsBefore(
            CalibrationEvent::class.java.name,
            System.currentTimeMillis() - TimeUnit.HOURS.toMillis(DriverScoringSdk.ENV_CONSTANTS.otherRetentionHours)
        )

        database.deleteEventsBefore(
            GpsEvent::class.java.name,
            System.currentTimeMillis() - TimeUnit.HOURS.toMillis(DriverScoringSdk.ENV_CONSTANTS.otherRetentionHours)
        )

        database.deleteEventsBefore(
            MarkHarshBrakingEvent::class.java.name,
            System.currentTimeMillis() - TimeUnit.HOURS.toMillis(DriverScoringSdk.ENV_CONSTANTS.otherRetentionHours)
        )

        database.deleteEventsBefore(
            RotationVectorEvent::class.java.name,
            System.currentTimeMillis() - TimeUnit.HOURS.toMillis(DriverScoringSdk.ENV_CONSTANTS.otherRetentionHours)
        )

        database.deleteEventsBefore(
            Sensor3dEvent::class.java.name,
            System.currentTimeMillis() - TimeUnit.HOURS.toMillis(DriverScoringSdk.ENV_CONSTANTS.otherRetentionHours)
        )

        database.deleteEventsBefore(
            StartEvent::class.java.name,
            System.currentTimeMillis() - TimeUnit.HOURS.toMillis(DriverScoringSdk.ENV_CONSTANTS.otherRetentionHours)
        )
        // Runs after the age-based deletes, so it acts only on the rows those deletes left.
        database.keepLatest(100)
        Timber.d("DB clean up job finished at %s", Date(System.currentTimeMillis()).toString())
        val dbSizeAfter = database.eventCount()
        Timber.d("DB Size after cleanup :  %d ", dbSizeAfter)
        return Result.success()
    }
}
