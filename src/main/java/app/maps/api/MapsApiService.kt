/*
 * A Retrofit interface that declares four suspending HTTP calls: route directions, ETA refresh,
 * trip feedback upload and incident reporting. Each call returns the raw Retrofit Response.
 * Callers must therefore check the status code and body themselves.
 */
package app.maps.api

import app.feedback2.TripFeedbackRequest
import app.feedback2.TripFeedbackResponse
import app.model.DurationResponse
import com.lorvinor.oladriver.fragments.navigation.routepreview.RouteAPIResponse
import com.lorvinor.oladriver.incident_reporting.models.IncidentReportRequestModel
import com.lorvinor.oladriver.incident_reporting.models.IncidentReportResponseModel
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query

interface MapsApiService {

    /**
     * The client ID is a fixed header value set at compile time, while the session ID is supplied
     * by the caller on each request.
     */
    @Headers("X-CLIENT-ID:YOUR_DIRECTIONS_CLIENT_ID")
    @POST("/v1/locations/directions?")
    suspend fun fetchDirections(
        @Header("X-SESSION-ID") sessionId: String,
        @Query("origin") origin: String,
        @Query("destination") destination: String,
        @Query("alternatives") alternatives: Boolean,
        @Query("steps") steps: Boolean,
        @Query("mode") mode: String,
        @Query("step_geo") stepGeo: String,
        @Query("traffic_metadata") trafficMetadata: Boolean,
        @Query("key") key: String,
        @Query("language") language: String
    ): Response<RouteAPIResponse>

    /**
     * Asks for a refreshed duration on a route that was already chosen, picked by routeIndex among
     * the returned alternatives.
     */
    @Headers("X-CLIENT-ID:YOUR_ETA_CLIENT_ID")
    @GET("/api/v1/etarefresh?")
    suspend fun fetchEtaRefresh(
        @Header("X-SESSION-ID") sessionId: String,
        @Query("origin") origin: String,
        @Query("destination") destination: String,
        @Query("travel_mode") travelMode: String,
        @Query("route_index") routeIndex: Int,
        @Query("traffic_metadata") trafficMetadata: Boolean
    ): Response<DurationResponse>

    /**
     * This call sends no client ID header. Its session header is written X-Session-Id, which HTTP
     * treats the same as X-SESSION-ID because header names are case-insensitive.
     */
    @POST("/maps-trip-feedback")
    suspend fun sendTripFeedback(
        @Header("X-Session-Id") sessionId: String,
        @Body mapTripFeedbackRequestModel: TripFeedbackRequest

    ): Response<TripFeedbackResponse>

    /**
     * Sends neither a session nor a client header. The body is serialised by whichever converter
     * the Retrofit instance was built with.
     */
    @POST("/api/v1/incident/report")
    suspend fun reportIncident(
        @Body incidentReportRequestModel: IncidentReportRequestModel
    ): Response<IncidentReportResponseModel>
}
