/*
 * Upload body that pairs app details and configuration and model versions with lists of
 * harsh-braking candidate events and confirmed events.
 */
package ola.driverscoring.sdk.client

import androidx.annotation.Keep
import ola.driverscoring.sdk.events.HarshBrakingCandidateEvent
import ola.driverscoring.sdk.events.HarshBrakingEvent

@Keep
class RequestBodyPojo(
    val appDetails: AppDetailsRequestBody,
    val configurationVersion: String,
    val modelVersion: String,
    val harshBrakingCandidateEvents: List<HarshBrakingCandidateEvent>,
    val harshBrakingEvents: List<HarshBrakingEvent>
)
