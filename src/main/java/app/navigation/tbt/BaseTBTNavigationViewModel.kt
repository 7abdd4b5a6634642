/*
 * Base view model for turn-by-turn navigation that fetches route and ETA data from
 * MapsBackendRepository and publishes results, loading flags and UseCaseException errors through
 * LiveData. Subclasses implement onLocationChanged, which updateLocation calls only with a
 * non-null context. getRouteData and getEtaRefreshData each post loading true, cancel their own
 * previous job, and fetch on an IO coroutine using the session UUID from BookingIdProvider. On the
 * main thread they then post loading false and either the body or an error. The UUID is reset for
 * the off_route use case and for ETA failures treated as origin too far, and onCleared cancels
 * both outstanding jobs.
 */
package app.navigation.tbt

import android.content.Context
import android.location.Location
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.error.UseCaseException
import app.maps.MapsBackendRepository
import app.model.DurationResponse
import app.preferences.Analytics
import app.util.BookingIdProvider
import app.util.CommonUtility
import app.util.Logger2
import com.lorvinor.oladriver.R
import com.lorvinor.oladriver.communication.response.OlaLocation
import com.lorvinor.oladriver.fragments.navigation.routepreview.RouteAPIResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import retrofit2.Response

abstract class BaseTBTNavigationViewModel(
    private val olaMapsBackendRepository: MapsBackendRepository,
    private val uuidSessionHelper: BookingIdProvider,
) : ViewModel() {
    private val routeResponseLiveData = MutableLiveData<RouteAPIResponse>()
    private val etaResponseLiveData = MutableLiveData<DurationResponse>()
    private val loadingLiveData = MutableLiveData<Boolean>()
    private val errorLiveData = MutableLiveData<UseCaseException>()

    /**
     * Each holds the latest request of its kind so the next call can cancel it; the two are
     * independent, so a route fetch never cancels an ETA fetch.
     */
    private var routeJob: Job? = null
    private var etaJob: Job? = null

    val routeLiveData: LiveData<RouteAPIResponse> get() = routeResponseLiveData
    val etaLiveData: LiveData<DurationResponse> get() = etaResponseLiveData
    val loading: LiveData<Boolean> get() = loadingLiveData

    val errors: LiveData<UseCaseException> get() = errorLiveData

    /**
     * Exposes the same MutableLiveData as errors, so outside code can post into the stream that
     * observers of errors already watch.
     */
    val mutableErrors: MutableLiveData<UseCaseException> get() = errorLiveData

    /**
     * Reached through updateLocation only after context has been checked to be non-null, despite
     * the nullable parameter.
     */
    abstract fun onLocationChanged(
        context: Context?,
        oldLocation: Location?,
        targetLocation: OlaLocation?,
    )

    /**
     * Maps a failed ETA response to an error and posts it with the given use case.
     * A 422 or "origin too far" response also resets the session UUID.
     */
    private fun postEtaError(
        response: Response<DurationResponse>?,
        useCase: String?,
    ) {
        // Branches are checked in order. A 422 code, or any code whose error body contains origin
        // too far ignoring case, resets the UUID and yields 422, so a 500 whose body says Origin
        // Too Far also maps to 422. Otherwise a null body yields 1011 with the HTTP message, and a
        // response with a body produces no error.
        val error =
            when {
                response == null -> {
                    UseCaseException(1004, "response is null")
                }

                // Because of the short-circuit, the error body is read only when the code is not
                // 422, and string() consumes it, so it is read at most once here.
                response.code() == 422 ||
                    response.errorBody()?.string()?.contains(
                        "origin too far",
                        true,
                    ) == true -> {
                    uuidSessionHelper.resetUuid()
                    UseCaseException(422, "origin too far")
                }

                response.body() == null -> {
                    UseCaseException(1011, response.message())
                }

                else -> null
            }
        // A null error posts nothing; otherwise the caller's use case is attached before posting.
        error?.let {
            error.useCase = useCase
            errorLiveData.postValue(error)
        }
    }

    fun updateLocation(
        context: Context?,
        oldLocation: Location?,
        targetLocation: OlaLocation?,
    ) {
        // Without a context no subclass work runs; error 1010 is posted instead, with no use case
        // set.
        if (context != null) {
            onLocationChanged(context, oldLocation, targetLocation)
        } else {
            Logger2.logInfo("MapsTBT", "**************** context is null")
            errorLiveData.postValue(UseCaseException(1010, "context is null"))
        }
    }

    fun getEtaRefreshData(
        context: Context,
        origin: String,
        destination: String,
        useCase: String?,
    ) {
        Logger2.logInfo("MapsTBT", "getEtaRefreshData")
        // The fetch runs only when isDevelopmentBuild returns true; otherwise error 1006 with the
        // offline description and the use case is posted, and loading is never set.
        if (!CommonUtility.isDevelopmentBuild(context)) {
            val error =
                UseCaseException(
                    1006,
                    context.getString(R.string.offline_description),
                )
            error.useCase = useCase
            errorLiveData.postValue(error)
            return
        }

        loadingLiveData.postValue(true)

        // Cancelling the earlier ETA job keeps its stale result from being delivered after this
        // request starts.
        etaJob?.cancel()
        etaJob =
            CoroutineScope(Dispatchers.IO).launch {
                Logger2.logInfo("MapsTBT", "getEtaRefreshData inside coroutine !!!!")
                // The request carries the session UUID, created if none exists, which ETA and
                // route calls share until it is reset.
                val response =
                    olaMapsBackendRepository.fetchEta(
                        context,
                        origin,
                        destination,
                        uuidSessionHelper.getOrCreateUuid(),
                    )
                withContext(Dispatchers.Main) {
                    // Loading is cleared before either outcome is posted, so observers see false
                    // on failure too.
                    loadingLiveData.postValue(false)
                    if (response.isSuccessful) {
                        Logger2.logInfo("MapsTBT", "getEtaRefreshData success !!!!")
                        val etaResponse = response.body()
                        etaResponseLiveData.postValue(etaResponse)
                        Analytics.getInstance().flushAnalytics()
                    } else {
                        Logger2.logInfo("MapsTBT", "getEtaRefreshData failure !!!! ")
                        // A failed response is never null here, so postEtaError maps it to 422 or,
                        // when the body is absent, to 1011.
                        postEtaError(response, useCase)
                    }
                    Logger2.logInfo("MapsTBT", "getEtaRefreshData exits !!!!")
                }
            }
    }

    fun getRouteData(
        context: Context,
        origin: String,
        destination: String,
        useCase: String?,
    ) {
        Logger2.logInfo("MapsTBT", "getRouteData")
        if (!CommonUtility.isDevelopmentBuild(context)) {
            errorLiveData.postValue(
                UseCaseException(
                    1006,
                    context.getString(R.string.offline_description),
                ),
            )
            return
        }
        // Resetting before the coroutine runs makes getOrCreateUuid create a fresh UUID for this
        // request.
        if ("off_route" == useCase) uuidSessionHelper.resetUuid()
        loadingLiveData.postValue(true)
        routeJob?.cancel()
        routeJob =
            CoroutineScope(Dispatchers.IO).launch {
                Logger2.logInfo("MapsTBT", "getRouteData inside coroutine !!!!")
                val response =
                    olaMapsBackendRepository.fetchRoute(
                        context,
                        origin,
                        destination,
                        uuidSessionHelper.getOrCreateUuid(),
                    )
                withContext(Dispatchers.Main) {
                    loadingLiveData.postValue(false)
                    if (response.isSuccessful) {
                        Analytics.getInstance().trackEvent("route_api_response_success")
                        Logger2.logInfo("MapsTBT", "getRouteData :: $response")
                        val routeAPIResponse = response.body()
                        Logger2.logInfo("MapsTBT", "getRouteData :: $routeAPIResponse")
                        // A successful response may still have a null body; the use case is set
                        // only when a body is present, and null is posted as is.
                        routeAPIResponse?.useCase = useCase
                        routeResponseLiveData.postValue(routeAPIResponse)
                    } else {
                        Analytics.getInstance().trackEvent("route_api_response_failure")
                        // The error carries the HTTP code and the raw error body text; if reading
                        // the body throws, error 1004 with the exception message is posted
                        // instead.
                        try {
                            Logger2.logInfo("MapsTBT", "getRouteData 4")
                            errorLiveData.postValue(
                                UseCaseException(
                                    response.code(),
                                    response.errorBody()?.string(),
                                ),
                            )
                        } catch (e: Exception) {
                            Logger2.logInfo("MapsTBT", "getRouteData 5")
                            errorLiveData.postValue(
                                UseCaseException(1004, e.message),
                            )
                        }
                    }
                }
            }
        Logger2.logInfo("MapsTBT", "getRouteData 5")
    }

    /**
     * Both jobs run in standalone scopes, so cancelling them here is what stops them once the view
     * model is cleared.
     */
    override fun onCleared() {
        super.onCleared()
        routeJob?.cancel()
        routeJob = null
        etaJob?.cancel()
        etaJob = null
    }
}
