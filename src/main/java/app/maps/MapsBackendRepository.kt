/*
 * Sends maps backend requests for ETA refresh, directions, incident reports and trip feedback.
 * Each call logs an analytics event, builds a fresh session-token-backed service through
 * createRoutesApi, and returns the Retrofit Response. Because a Response is returned rather than a
 * body, a non-2xx reply comes back as a Response with that status code instead of being thrown, so
 * callers must check the code themselves.
 */
package app.maps

import android.content.Context
import app.feedback2.TripFeedbackRequest
import app.feedback2.TripFeedbackResponse
import app.maps.api.MapsApiService
import app.model.DurationResponse
import app.preferences.Analytics
import app.preferences.MapsPrefs
import app.util.SessionTokenAccessor
import app.util.SessionTokenManager
import com.lorvinor.oladriver.fragments.navigation.routepreview.RouteAPIResponse
import com.lorvinor.oladriver.incident_reporting.models.IncidentReportRequestModel
import com.lorvinor.oladriver.incident_reporting.models.IncidentReportResponseModel
import navigation.SessionRetrofitFactory
import retrofit2.Response

class MapsBackendRepository {

    /**
     * No caching: every call creates a new SessionTokenManager and a new Retrofit service
     * instance.
     */
    private fun createRoutesApi(context: Context): MapsApiService {
        val tokenManager = SessionTokenManager(context, SessionTokenAccessor())
        val apiService = SessionRetrofitFactory
            .createMapsRetrofit(tokenManager)
            .create(MapsApiService::class.java)
        return apiService
    }

    suspend fun fetchEta(
        context: Context,
        origin: String,
        destination: String,
        uuidSessionId: String
    ): Response<DurationResponse> {
        // The event is logged before the request, so it counts attempts, including ones that later
        // fail.
        Analytics.getInstance().trackEvent("eta_refresh")
        // Fixed query: driving mode, first route at index 0, with traffic metadata.
        return createRoutesApi(context).fetchEtaRefresh(
            sessionId = uuidSessionId,
            origin = origin,
            destination = destination,
            travelMode = "driving",
            routeIndex = 0,
            trafficMetadata = true
        )
    }

    suspend fun fetchRoute(
        context: Context,
        origin: String,
        destination: String,
        uuidSessionId: String
    ): Response<RouteAPIResponse> {
        Analytics.getInstance().trackEvent("route_api")
        // Language for directions follows the voice-guidance language setting in MapsPrefs.
        val language = MapsPrefs.getVoiceLanguageCode()
        // Asks for alternative routes in car mode with steps, step geometry and traffic metadata.
        return createRoutesApi(context).fetchDirections(
            sessionId = uuidSessionId,
            origin = origin,
            destination = destination,
            alternatives = true,
            steps = true,
            mode = "car",
            stepGeo = "true",
            trafficMetadata = true,
            key = "YOUR_CLIENT_ID",
            language = language
        )
    }

    suspend fun reportIncident(
        context: Context,
        uuidSessionId: String,
        incidentReportRequestModel: IncidentReportRequestModel
    ): Response<IncidentReportResponseModel> {
        Analytics.getInstance().trackEvent("incident_report")
        return createRoutesApi(context).reportIncident(incidentReportRequestModel)

    }

    suspend fun submitTripFeedback(
        context: Context,
        uuidSessionId: String,
        mapTripFeedbackRequestModel: TripFeedbackRequest
    ): Response<TripFeedbackResponse> {
        val analytics = Analytics.getInstance()
        analytics.trackEvent("map_trip_feedback")
        // Sends the feedback model together with the caller's session id.
        return createRoutesApi(context).sendTripFeedback(
            sessionId = uuidSessionId, mapTripFeedbackRequestModel = mapTripFeedbackRequestModel
        )
    }

}
