/*
 * Runs turn-by-turn navigation in a map fragment by fetching routes and ETA refreshes through
 * TurnByTurnViewModel and passing the results on as JSON. onViewCreated builds the view model and
 * subscribes to its route, ETA and error streams. onResume loads the header and destination from
 * the arguments and triggers a location update. Route requests come from the overridden base-class
 * callbacks for initial navigation, going off route and ETA refresh, each pairing a "lat,lng"
 * origin with the destination string. A pending destination can also be handed off to the Google
 * Maps app.
 */
package app.tbt.navigation

import android.content.ActivityNotFoundException
import android.content.Intent
import android.location.Location
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import app.error.UseCaseException
import app.location3.DistanceCalculator
import app.maps.MapsBackendRepository
import app.maps.MapsViewModelFactory
import app.maps.TurnByTurnViewModel
import app.preferences.Analytics
import app.util.CommonUtility
import app.util.BookingIdProvider
import android.util.Log
import com.google.gson.Gson
import com.lorvinor.oladriver.R
import com.lorvinor.oladriver.instrumentation.model.CallbackReason
import navigation.toCoordinateString

class TbtMapFragment : BaseTbtMapFragment() {

    companion object {
        private const val TAG = "OlaMapsTBT"
        private const val ARGS_HEADER_TEXT = "header_text"
        private const val ARGS_DESTINATION_LOCATION_STRING = "destination_location_string"
        private const val NAVIGATION = "NAVIGATION"
    }

    private var viewModel: TurnByTurnViewModel? = null


    /**
     * A comma-separated "lat,lng" string copied from the arguments in onResume; it is null before
     * the first resume or when the argument is absent.
     */
    private var destinationLocation: String? = null

    /**
     * Splits the destination on commas and uses the first two parts as latitude and longitude, so
     * "12.9,77.6" opens navigation to 12.9, 77.6; a string with fewer than two parts does nothing.
     */
    override fun openPendingDestination() {
        destinationLocation?.split(",")?.let {
            if (it.size >= 2) {
                openDestinationInMaps(it[0].toDouble(), it[1].toDouble())
            }
        }
    }

    /**
     * The first route is requested only when CommonUtility allows a request and both a last
     * broadcast location and a destination exist; the result arrives through routeLiveData.
     */
    override fun requestInitialNavigation() {
        Log.d(TAG, "**************** onTBTMapReadyReceived")
        if (CommonUtility.canSendRequest(context)) {
            val origin = DistanceCalculator.getLastBroadcastLocation(requireContext())?.toCoordinateString()
            val destination = destinationLocation
            if (origin != null && destination != null) {
                viewModel?.getRouteData(
                    requireContext(),
                    origin,
                    destination,
                    "initial_navigation"
                )
            }
        }
    }

    override fun onTbtStateChanged(isTbtIntent: Boolean) {}

    /**
     * Passes null for both extra location arguments; nothing happens while the fragment has no
     * context.
     */
    private fun notifyMapReady() {
        Log.d(TAG, "**************** onTBTMapReadyReceived")
        context?.let {
            viewModel?.updateLocation(it, null, null)
        }
    }

    /**
     * Observers are bound to viewLifecycleOwner, so they stop with the view and are registered
     * again for each new view.
     */
    private fun observeViewModel() {
        // A null route is reported as error code 1004 instead of being forwarded; non-null data is
        // serialised with Gson and sent through notifyWebForRoute.
        viewModel?.routeLiveData?.observe(viewLifecycleOwner, { routeData ->
            routeData?.let {
                Log.d(TAG, "RouteData **** $it")
                val routeDataJson = Gson().toJson(routeData)
                notifyWebForRoute(routeDataJson)
            } ?: run {
                notifyError(
                    UseCaseException(
                        1004,
                        "Error is route api response"
                    )
                )
            }
        })

        // ETA refreshes use the same notifyWebForRoute path and the same 1004 error as routes.
        viewModel?.etaLiveData?.observe(viewLifecycleOwner, { etaRefresh ->
            etaRefresh?.let {
                Log.d(TAG, "EtaRefreshResponse **** $it")
                val etaRefreshJson = Gson().toJson(etaRefresh)
                notifyWebForRoute(etaRefreshJson)
            } ?: run {
                notifyError(
                    UseCaseException(
                        1004,
                        "Error is route api response"
                    )
                )
            }
        })

        viewModel?.errors?.observe(viewLifecycleOwner, { tbtError ->
            Log.d(TAG, "TBTErrorModel **** $tbtError")
            notifyError(tbtError)
        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // ViewModelProvider scopes the view model to this fragment, so the factory, with its
        // repository and booking-id provider, is used only when no instance exists yet.
        viewModel = ViewModelProvider(
            this,
            MapsViewModelFactory(
                MapsBackendRepository(),
                BookingIdProvider()
            )
        ).get(TurnByTurnViewModel::class.java)
        observeViewModel()
    }


    /**
     * Header and destination are re-read on every resume; the header falls back to "NAVIGATION"
     * when its key is missing.
     */
    override fun onResume() {
        super.onResume()
        setHeaderText(arguments?.getString(ARGS_HEADER_TEXT, NAVIGATION))
        destinationLocation = arguments?.getString(ARGS_DESTINATION_LOCATION_STRING)
        notifyMapReady()
    }

    private fun openDestinationInMaps(lat: Double, lng: Double) {
        // The URI targets the given point, and the intent is limited to the Google Maps package,
        // so if that app is missing an ActivityNotFoundException is caught and shown as a short
        // toast.
        val mapUri = "google.navigation:q=$lat,$lng&mode=l&avoid=f"
        try {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(mapUri))
            // NO_HISTORY keeps the maps activity off the back stack once the user leaves it.
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
            intent.setPackage("com.google.android.apps.maps")
            startActivity(intent)
        } catch (ex: ActivityNotFoundException) {
            Toast.makeText(
                context,
                resources.getString(R.string.error_no_map_application),
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Destroys the navigation web view together with the fragment's view.
        getMapView()?.navigationWebView?.destroy()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the stored map view; any exception raised while doing so is only printed.
        try {
            if (getMapView() != null) {
                setMapView(null)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Requests a new route from the reported location to the destination read directly from the
     * arguments, tagged "off_route"; the analytics event is tracked even when no request is made.
     */
    override fun onOffRouteReceived(location: Location?) {
        Log.d(TAG, "onOffRouteReceived ****")
        context?.let {
            val origin = location?.latitude.toString() + "," + location?.longitude.toString()
            arguments?.getString(ARGS_DESTINATION_LOCATION_STRING, null)?.let { destination ->
                viewModel?.getRouteData(it, origin, destination, "off_route")
            }
        }
        Analytics.getInstance().trackEvent(CallbackReason.OFF_ROUTE.name)
    }

    /**
     * Same flow as the off-route case but through getEtaRefreshData, tagged "eta_refresh", with
     * its own analytics event.
     */
    override fun onEtaRefreshReceived(location: Location?) {
        Log.d(TAG, "**** onUpdateRouteReceived (ETA Refresh) ****")
        context?.let {
            val origin = location?.latitude.toString() + "," + location?.longitude.toString()
            arguments?.getString(ARGS_DESTINATION_LOCATION_STRING, null)?.let { destination ->
                viewModel?.getEtaRefreshData(it, origin, destination, "eta_refresh")
            }
        }
        Analytics.getInstance().trackEvent(CallbackReason.ETA_REFRESH.name)
    }
}
