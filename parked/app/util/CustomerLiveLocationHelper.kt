/*
 * Shows a customer's live location as one map marker, always under the same marker id, while that
 * location stays within a distance and time window around the booking's pickup point.
 * updateCustomerLocation is the entry point. Coordinates that pass isWithinThreshold are applied
 * on the UI thread: the first fix creates the marker and later fixes move it. Coordinates that
 * fail remove it through stopTracking. markerPosition doubles as the flag that a marker exists,
 * and a 30-second Timer started with the first fix rebuilds the marker options so the "Last
 * updated" caption can appear as the data ages, until stopTracking clears this state and cancels
 * the timer.
 */
package app.util

import android.app.Activity
import android.content.Context
import android.location.Location
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import app.map.overlay.InfoWindowAnchor
import app.maps.options.InfoWindowOptions
import app.maps.options.LatLngAltitude
import app.maps.options.MarkerOptions2
import app.preferences.AppPreferences
import app.preferences.BookingPreferences
import com.google.gson.Gson
import com.newrelic.agent.android.instrumentation.Instrumented
import com.ixtatix.maps.navigation.v5.navigation.OlaMapView
import com.lorvinor.oladriver.OlaApplication
import com.lorvinor.oladriver.R
import com.lorvinor.oladriver.communication.response.GetConfigurationResponse
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.Timer
import java.util.TimerTask

/**
 * This class is responsible for showing the customer's live location marker on the map & update it periodically
 */
@Instrumented
class CustomerLiveLocationHelper(private val context: Context) {
    
    /**
     * Created once by startUpdateTimer and cancelled and cleared by stopTracking, so at most one
     * periodic task exists per tracking session.
     */
    private var updateTimer: Timer? = null
    /**
     * Last position given to the map; non-null means a marker is showing, which selects add versus
     * move and decides whether a failed update must call stopTracking.
     */
    private var markerPosition: LatLngAltitude? = null
    /**
     * Timestamp of the latest fix, kept so the timer task can rebuild the caption between updates.
     */
    private var lastUpdatedTime: Long? = null
    
    /**
     * Only a true flag has an effect: it shows the stopped message and removes the marker through
     * stopTracking, while false does nothing.
     */
    fun onLiveLocationToggled(
        olaMapView: OlaMapView?,
        liveLocationToggled: Boolean
    ) {
        Logger2.logInfo(
            TAG,
            "canShowCustomerMarker() called with: liveLocationToggled = $liveLocationToggled, stopLiveLoc=$liveLocationToggled"
        )
        if (liveLocationToggled) {
            if (liveLocationToggled) {
                showMessage(R.string.customer_live_location_stopped)
            }
            stopTracking(olaMapView)
        }
    }
    
    fun updateCustomerLocation(
        olaMapView: OlaMapView?,
        lat: String,
        lng: String,
        lastUpdatedTime: Long?
    ) {
        if (lat.isNotEmpty() && lng.isNotEmpty() && isWithinThreshold(lat, lng)) {
            (context as Activity).runOnUiThread {
                updateLocationOnUi(
                    lat,
                    lng,
                    lastUpdatedTime,
                    olaMapView
                )
            }
        } else {
            /**
             * While updating marker on ui, it will check whether customer location is within
             *  the threshold or not, so wehn threshold is not fulfilled, and if there is any
             *   marker available, it will remove it
             */
            if (markerPosition != null) {
                // Teardown happens only when a marker exists, so repeated out-of-threshold updates
                // do not post repeated removals.
                stopTracking(olaMapView)
            }
        }
    }
    
    private fun showMessage(resId: Int) {
        (context as Activity).runOnUiThread {
            showToastOnUi(
                resId
            )
        }
    }
    
    /**
     * This is the central point from where marker will be added or moved
     *
     */
    private fun updateLocationOnUi(
        lat: String,
        lng: String,
        lastUpdatedTime: Long?,
        olaMapView: OlaMapView?
    ) {
        val updatedLatLngAlt = LatLngAltitude(lat.toDouble(), lng.toDouble())
        var lastUpdatedTimeString: String? = null
        // A null timestamp leaves the caption null, so the marker is built without an info window.
        if (lastUpdatedTime != null) {
            lastUpdatedTimeString = buildLastUpdatedText(
                lastUpdatedTime
            )
        }
        // Stored before the timer starts because the timer task reads this field on each tick to
        // recompute the caption.
        this.lastUpdatedTime = lastUpdatedTime
        // Called on every accepted update, but startUpdateTimer does nothing once a timer already
        // exists.
        startUpdateTimer(olaMapView, lat, lng)
        // A null markerPosition means this is the first fix since start or since stopTracking, so
        // the marker is created and the started message shown; otherwise the existing marker is
        // updated and moved.
        if (markerPosition == null) {
            addMarker(
                olaMapView,
                updatedLatLngAlt,
                lastUpdatedTimeString
            )
        } else {
            showMarker(
                olaMapView,
                lat,
                lng,
                lastUpdatedTimeString
            )
        }
    }
    
    private fun showMarker(
        olaMapView: OlaMapView?,
        lat: String,
        lng: String,
        lastUpdatedTimeString: String?
    ) {
        
        val updatedLatLngAlt = LatLngAltitude(lat.toDouble(), lng.toDouble())
        
        // Freshly built options for the new position are passed to the map before moveMarker is
        // called with the same position and caption.
        olaMapView?.u(
            buildMarkerOptions(
                updatedLatLngAlt,
                lastUpdatedTimeString
            )
        )
        moveMarker(
            olaMapView,
            updatedLatLngAlt,
            lastUpdatedTimeString
        )
    }
    
    /**
     * Returns a caption only when the fix is more than 45 seconds old. For example, a fix 60000 ms
     * old gives diffInSeconds 60 and a "Last updated" caption, while one 30000 ms old gives 30 and
     * null. Integer division truncates, so 45999 ms counts as 45 and still yields null.
     */
    private fun buildLastUpdatedText(lastUpdatedTime: Long): String? {
        var lastUpdatedTimeString: String? = null
        val diffInMilliSeconds = System.currentTimeMillis() - lastUpdatedTime
        val diffInSeconds = diffInMilliSeconds / 1000
        
        lastUpdatedTimeString =
            if (diffInSeconds > 45) {
                Logger2.logInfo(TAG, "Showing last updated time")
                "Last updated " + formatTime(
                    lastUpdatedTime
                )
            } else {
                Logger2.logInfo(
                    TAG,
                    "Not showing last updated time, total seconds: $diffInSeconds"
                )
                null
            }
        return lastUpdatedTimeString
    }
    
    private fun formatTime(time: Long): String {
        val date = Date(time)
        // Formats as a 12-hour clock with an AM/PM marker in the device's default locale, building
        // a new formatter on each call.
        return SimpleDateFormat("hh:mm a", Locale.getDefault()).format(date)
    }
    
    private fun moveMarker(
        olaMapView: OlaMapView?,
        updatedLatLntAlt: LatLngAltitude,
        lastUpdatedTime: String?
    ) {
        try {
            // Moves only from a known previous position, passing the old position, the new one,
            // rebuilt options and 200 to the map, then advances markerPosition so the next move
            // starts from here.
            if (markerPosition != null) {
                olaMapView?.n(
                    markerPosition,
                    updatedLatLntAlt,
                    buildMarkerOptions(
                        updatedLatLntAlt,
                        lastUpdatedTime
                    ),
                    200
                )
                this.markerPosition = updatedLatLntAlt
            }
        } catch (ex: Exception) {
            // Any exception from the map call is printed and swallowed; because the assignment
            // above is skipped, markerPosition keeps its old value.
            ex.printStackTrace()
        }
    }
    
    private fun addMarker(
        olaMapView: OlaMapView?,
        updatedLatLntAlt: LatLngAltitude,
        lastUpdatedTime: String?
    ) {
        // Set before the map call so every following update takes the move path instead of adding
        // again.
        markerPosition = updatedLatLntAlt
        /**
         * Adding marker with info window
         */
        val markerOptions = buildMarkerOptions(
            updatedLatLntAlt,
            lastUpdatedTime
        )
        olaMapView?.k(markerOptions)
        // The started message is shown only here, so it appears once per tracking session.
        showMessage(R.string.customer_live_location_started)
    }
    
    private fun buildMarkerOptions(
        latLngAlt: LatLngAltitude,
        lastUpdatedTime: String?
    ): MarkerOptions2 {
        val markerOptionsBuilder = MarkerOptions2.MarkerOptionsBuilder()
        markerOptionsBuilder.setPosition(latLngAlt)
        markerOptionsBuilder.setZIndex(R.drawable.customer_live_location)
        // Every build uses this fixed id, which is also the id removeMarkerOnUi passes when
        // removing, so all updates refer to a single marker.
        markerOptionsBuilder.setMarkerId(
            "customer_location_marker"
        )
        markerOptionsBuilder.setIconAnchor("center")
        markerOptionsBuilder.setClickable(true)
        // Title and info window are attached only when a caption exists, so a recent fix shows a
        // plain marker.
        if (lastUpdatedTime != null) {
            markerOptionsBuilder.setInfoTitle(lastUpdatedTime)
            markerOptionsBuilder.setInfoWindowOptions(
                buildInfoWindowOptions()
            )
        }
        return markerOptionsBuilder.build()
    }
    
    private fun buildInfoWindowOptions(): InfoWindowOptions {
        return InfoWindowOptions.InfoWindowOptionsBuilder()
            .setPadding(20f)
            .setAnchor(InfoWindowAnchor.TOP)
            .setTextColor("#000000")
            .setTextSize(12f)
            .setStrokeColor("#e6e6e6")
            .build()
    }
    
    private fun showToastOnUi(resId: Int) {
        // The toast is created with the application context, but the message text is resolved
        // through the helper's own context.
        ToastFactory.makeToast(
            OlaApplication.getContext(),
            context.getString(resId),
            Toast.LENGTH_SHORT,
            420
        ).show()
    }
    
    private fun removeMarkerOnUi(olaMapView: OlaMapView?) {
        Logger2.logInfo(TAG, "removeMarker() inside uithread")
        olaMapView?.q(
            "customer_location_marker"
        )
    }
    
    private fun startUpdateTimer(olaMapView: OlaMapView?, lat: String, lng: String) {
        // The guard makes later calls no-ops while a timer exists. The task runs immediately
        // (delay 0) and then every 30000 ms on the Timer's background thread.
        if (updateTimer == null) {
            updateTimer = Timer()
            updateTimer?.schedule(object : TimerTask() {
                override fun run() {
                    // Does nothing once the marker has been removed. The options use the stored
                    // markerPosition, while the threshold check uses the lat and lng captured when
                    // this timer was created.
                    markerPosition?.let {
                        /**
                         * Check whether the customer's live location is still coming
                         * within the threshold
                         */
                        if (isWithinThreshold(lat, lng)) {
                            val lastUpdateTimeString =
                                lastUpdatedTime?.let { buildLastUpdatedText(
                                    it
                                ) }
                            val markerOptions =
                                buildMarkerOptions(
                                    it,
                                    lastUpdateTimeString
                                )
                            (context as Activity).runOnUiThread {
                                olaMapView?.t(markerOptions)
                            }
                        }
                    }
                }
            }, 0, 30000L)
        }
    }
    
    /**
     * State is cleared and the timer cancelled immediately, while the removal of the fixed-id
     * marker runs on the main looper 200 ms later.
     */
    fun stopTracking(olaMapView: OlaMapView?) {
        // The marker is removed on the main thread after a short delay
        Handler(Looper.getMainLooper()).postDelayed(
            {
                removeMarkerOnUi(
                    olaMapView
                )
            }, TIME_DELAY_REMOVE_MARKER
        )
        markerPosition = null
        updateTimer?.cancel()
        updateTimer = null
    }
    
    private fun isWithinThreshold(
        lat: String,
        lng: String
    ): Boolean {
        // Thresholds come from the first entry of the configured list: eta is in minutes and
        // converted to milliseconds (5 becomes 300000), and distance is in meters. A null field
        // counts as 0.
        var etaTimeInMillis: Long = 0L
        var distanceInMeter: Long = 0L
        val configDetailsJson =
            AppPreferences.getInstance().defaultConfiguration
        // The stored configuration JSON is parsed again on every call, including each timer tick.
        val configDetails = Gson().fromJson(
            configDetailsJson,
            GetConfigurationResponse::class.java
        )
        
        if (configDetails.data?.cusLiveLocThresholds != null && configDetails.data.cusLiveLocThresholds.size > 0) {
            Logger2.logInfo(
                TAG,
                "ETA: " + configDetails.data.cusLiveLocThresholds
                    .get(
                        0
                    ).eta
            )
            Logger2.logInfo(
                TAG,
                "Distance: " + configDetails.data.cusLiveLocThresholds
                    .get(0).distance
            )
            etaTimeInMillis =
                (configDetails.data.cusLiveLocThresholds
                    .get(0).eta
                    ?: 0L) * 60 * 1000
            distanceInMeter =
                (configDetails.data.cusLiveLocThresholds
                    .get(0).distance
                    ?: 0L).toLong()
        } else {
            // Used when the list is missing or empty: 5 minutes gives 300000 ms, and the distance
            // is 300 m.
            etaTimeInMillis = CUS_DEFAULT_ETA * 60 * 1000L
            distanceInMeter = CUS_DEFAULT_DIST.toLong()
        }
        
        // Stays false unless booking details with a valid pickup location exist.
        var isWithinThreshold = false
        val customerLocation = Location("customerLocation")
        customerLocation.latitude = lat.toDouble()
        customerLocation.longitude = lng.toDouble()
        
        val bookingDetails =
            BookingPreferences.getInstance().bookingDetails
        if (bookingDetails != null) {
            if (bookingDetails.pickUpLoc != null && bookingDetails.pickUpLoc.isValidLocation) {
                // scheduledTime is multiplied by 1000, so it is treated as seconds; eta is the
                // milliseconds left until the scheduled pickup and becomes negative once that time
                // has passed, which still satisfies the eta check.
                val eta =
                    bookingDetails.pickUpLoc.scheduledTime * 1000 - System.currentTimeMillis()
                val pickupLocation = Location("customerLocation")
                pickupLocation.latitude = bookingDetails.pickUpLoc.latitude
                pickupLocation.longitude = bookingDetails.pickUpLoc.longitude
                Logger2.logInfo(
                    TAG,
                    "Distance b/w customer and pickup: " + customerLocation.distanceTo(
                        pickupLocation
                    )
                )
                Logger2.logInfo(TAG, "Calculated ETA: $eta")
                Logger2.logInfo(
                    TAG,
                    "Distance check:" + (customerLocation.distanceTo(pickupLocation) <= distanceInMeter)
                )
                Logger2.logInfo(TAG, "ETA check:" + (eta <= etaTimeInMillis))
                
                // Both conditions must hold. With the defaults, a customer 250 m from pickup and
                // 240000 ms before the scheduled time passes, while one 350 m away fails on
                // distance.
                if (customerLocation.distanceTo(pickupLocation) <= distanceInMeter && eta <= etaTimeInMillis) {
                    isWithinThreshold = true
                }
            }
        }
        return isWithinThreshold
    }
    
    companion object {
        
        private const val TAG = "CustomerLiveLocationUIHelper"
        /**
         * Fallback distance in meters, fallback ETA in minutes, and the delay in milliseconds
         * before the posted marker removal.
         */
        private val CUS_DEFAULT_DIST = 300
        private val CUS_DEFAULT_ETA = 5
        private val TIME_DELAY_REMOVE_MARKER = 200L
    }
    
}
