/*
 * Uploads stored harsh-braking and harsh-braking-candidate events in one request and, if the send
 * succeeds, marks them uploaded in the event DAO. doWork queries the DAO by the class names of
 * both event types. publish hands the list to buildRequestBody, which splits it by type and adds
 * app details, device id and app version from preferences, then passes the body to apiClient.send.
 * The run succeeds only when both the send and markAsUploaded succeed, though a disabled SDK or an
 * empty query also ends as success.
 */
package ola.driverscoring.sdk.workers

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import java.util.Date
import ola.driverscoring.sdk.DriverScoringSdk
import ola.driverscoring.sdk.client.RequestBodyPojo
import ola.driverscoring.sdk.components.SdkComponents
import ola.driverscoring.sdk.db.dao.EventQuery
import ola.driverscoring.sdk.events.Event
import ola.driverscoring.sdk.events.HarshBrakingCandidateEvent
import ola.driverscoring.sdk.events.HarshBrakingEvent
import timber.log.Timber

class AllEventsReporterWorker(private val context: Context, workerParams: WorkerParameters) :
    Worker(context, workerParams) {

    private val eventDao = SdkComponents.eventDao()
    private val apiClient = SdkComponents.apiClient()
    private val errorReporter = SdkComponents.errorReporter()
    private val preferences = SdkComponents.preferences()

    private fun publish(events: List<Event>): Boolean {
        val requestBody = buildRequestBody(events)
        return apiClient.send(requestBody)
    }

    private fun buildRequestBody(events: List<Event>): RequestBodyPojo {
        // The DAO returns one mixed list, so each type is separated here. An event of any other
        // type is left out of both lists.
        val harshBrakingEvents = events.asSequence()
            .filter { it is HarshBrakingEvent }
            .map { it as HarshBrakingEvent }
            .toList()

        val harshBrakingCandidateEvents = events.asSequence()
            .filter { it is HarshBrakingCandidateEvent }
            .map { it as HarshBrakingCandidateEvent }
            .toList()

        val appDetails = preferences.appDetails
        // A null device id throws here, and doWork's catch turns that into a reported failure.
        val deviceId = preferences.deviceId!!
        val appVersion = preferences.appVersion.toString()

        return RequestBodyPojo(
            appDetails,
            deviceId,
            appVersion,
            harshBrakingCandidateEvents,
            harshBrakingEvents
        )
    }

    override fun doWork(): Result {
        Timber.d("doWork(enabled=%s)", DriverScoringSdk.ENABLED)
        // With the SDK disabled, the run ends as successful without touching the DAO or the
        // network.
        if (!DriverScoringSdk.ENABLED) return Result.success()

        return try {
            // Events are selected by fully qualified class name strings, so this list must match
            // the names the stored events carry.
            val events = eventDao.query(
                EventQuery(
                    listOf(
                        HarshBrakingEvent::class.java.name,
                        HarshBrakingCandidateEvent::class.java.name
                    )
                )
            )

            if (events.isEmpty()) {
                Timber.d("No events found, ignoring")
                return Result.success()
            }

            val published = publish(events)

            if (published) {
                Timber.d(
                    "Published %d number of Harsh Break Events at %s",
                    events.size,
                    Date(System.currentTimeMillis()).toString()
                )
                // Marking happens only after a successful send. If it returns false, the events
                // have been sent but stay unmarked, and the run falls through to failure.
                val markAsPublished = eventDao.markAsUploaded(events)

                if (markAsPublished) {
                    Timber.d(
                        "Marked %d number of Harsh Break Events as uploaded at %s",
                        events.size,
                        Date(System.currentTimeMillis()).toString()
                    )
                    return Result.success()
                } else {
                    Timber.d(
                        "Unable Marked Harsh Break Events as uploaded at %s",
                        Date(System.currentTimeMillis()).toString()
                    )
                }
            }

            // Reached when send returns false or when marking fails.
            return Result.failure()
        } catch (e: Exception) {
            Timber.e(e, "An error occurred while publishing events data")
            // Any exception from the DAO, preferences or API client is logged, reported under this
            // tag and ends the run as failure, not retry.
            errorReporter.report("ALL_EVENTS_REPORTER_WORKER", e)
            Result.failure()
        }
    }
}
