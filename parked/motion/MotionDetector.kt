/*
 * Detects whether the device is moving fast from fused location fixes and passes motion results to
 * a single listener. At construction, if the stored transaction details enable motion detection,
 * it subscribes to a motion stream from the driver state machine and starts high-accuracy location
 * updates. Each fix that passes the accuracy filter is compared with the previous accepted fix to
 * get a speed, which is checked against a configured threshold. Both the stream and the speed
 * checks end in notifyListener. stopMotionDetection resets the motion update interval, disposes
 * the subscription and removes location updates.
 */
package motion

import android.Manifest
import android.annotation.SuppressLint
import android.location.Location
import android.os.Looper
import app.config2.DriverStateMachine
import app.preferences.AppPreferences
import app.mivero.FrePreferences
import app.util.Logger2
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.lorvinor.oladriver.OlaApplication
import com.lorvinor.oladriver.mivero.MotionParams
import disposable.SubscriptionHandle
import permission.PermissionManager
import recognition.MotionUpdates

class MotionDetector {

    /**
     * Holds one listener at a time; setListener replaces it, and results that arrive while it is
     * null are dropped.
     */
    private var listener: MiveRoListener? = null
    private lateinit var locationCallback: LocationCallback
    /**
     * Set only in init from the transaction details and false when they are null; it gates the
     * subscription, the location client, interval changes and the stop path.
     */
    private var motionDetectionEnabled = false
    /**
     * The last fix that passed the accuracy filter, used as the baseline for the next speed; the
     * first accepted fix only sets it and sends no notification.
     */
    private var lastLocation: Location? = null
    /**
     * Wall-clock time of the last accepted fix; the speed calculation uses fix times instead.
     */
    private var lastLocationTime: Long = 0
    private var fusedLocationClient: FusedLocationProviderClient? = null
    private var locationSubscription: SubscriptionHandle? = null
    private var locationRequest: LocationRequest? = null

    /**
     * Check if speed in between location updates is high
     * if speed is high notify listener with status True else with status false
     *
     */
    private fun checkSpeed(location: Location) {
        // With no earlier accepted fix nothing is reported, and handleLocation then stores this
        // fix as the baseline.
        lastLocation?.let {
            val distance = lastLocation!!.distanceTo(location)
            // Elapsed time uses the fix time, not arrival time. Example: 50 m over 5 s gives 10
            // m/s. Zero seconds makes the speed infinite, or NaN if distance is also zero.
            val elapsedTime = (location.time - lastLocation!!.time) / 1000f
            val speed = distance / elapsedTime

            // Example: threshold 5 and 50 m in 5 s gives 10 > 5, so the flag is true. Both
            // branches send the same text and accuracy; only the flag differs.
            if (speed > AppPreferences.instance.selfieMotionLocationSpeed) {
                notifyListener(MotionParams(true, "Ts: $speed Ac: ${location.accuracy} lat ${location.latitude} long ${location.longitude}", location.accuracy.toString()))
            } else {
                notifyListener(MotionParams(false,"Ts: $speed Ac: ${location.accuracy} lat ${location.latitude} long ${location.longitude}", location.accuracy.toString()))
            }
        }
    }

    /**
     * Check if location accuracy is low ignore the location
     */
    private fun handleLocation(location: Location) {
        Logger2.logVerbose(TAG, "onLocationChanged called !!!!! - $location")
        val accuracyCheck = AppPreferences.instance.selfieMotionLocationAccuracy
        // Example: threshold 20 and accuracy 35 m drops the fix. Dropped fixes leave the baseline
        // unchanged, so the next speed spans the whole gap.
        if (!location.hasAccuracy() || location.accuracy > accuracyCheck) {
            return
        }
        // Speed is computed before lastLocation is replaced so it compares against the previous
        // accepted fix.
        checkSpeed(location)
        lastLocation = location
        lastLocationTime = System.currentTimeMillis()
    }

    /**
     * Request for location updates with location interval and fastest interval
     */
    @SuppressLint("MissingPermission")
    private fun requestLocationUpdates() {
        locationRequest = LocationRequest()
        locationRequest!!.priority = LocationRequest.PRIORITY_HIGH_ACCURACY
        locationRequest!!.interval = AppPreferences.instance.selfieMotionLocationInterval
        locationRequest!!.fastestInterval = AppPreferences.instance.selfieMotionLocationFastestInterval

        val builder = LocationSettingsRequest.Builder()
        builder.addLocationRequest(locationRequest!!)
        val locationSettingsRequest = builder.build()

        val settingsClient = LocationServices.getSettingsClient(OlaApplication.baseAppContext)
        // The result of the settings check is not observed, and updates are requested whatever it
        // returns.
        settingsClient.checkLocationSettings(locationSettingsRequest)

        val permissionCheck =
            PermissionManager.instance.checkPermission(OlaApplication.baseAppContext, Manifest.permission.ACCESS_FINE_LOCATION)
        // Without fine location permission no updates are requested, and this class does not try
        // again later.
        if (permissionCheck) {
            Logger2.logVerbose(TAG, "*** request location updates ***")
            // Callbacks go to the looper of the calling thread, which here is the thread that
            // constructed this detector.
            fusedLocationClient!!.requestLocationUpdates(locationRequest!!, locationCallback, Looper.myLooper())
        }
    }

    /**
     * Initialise location params and create location callback
     */
    private fun initLocationClient() {
        Logger2.logVerbose(TAG, "LocationConnector")
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(OlaApplication.baseAppContext)

        // The callback must exist before requestLocationUpdates passes it in and before
        // stopMotionDetection removes it.
        locationCallback = object : LocationCallback() {
            override fun onLocationResult(locationResult: LocationResult) {
                Logger2.logVerbose(TAG, "location callback received")
                // Batched fixes are handled in order, each checked against the previous accepted
                // one.
                for (location in locationResult.locations) {
                    Logger2.logVerbose(TAG, "location = " + location.time)
                    handleLocation(location)
                }
            }
        }
        if (fusedLocationClient != null){
            requestLocationUpdates()
        }
    }

    /**
     * Update the motion update interval; the location interval is left unchanged
     */
    fun updateMotionInterval() {
        if (motionDetectionEnabled) {
            val arApiInterval = AppPreferences.instance.selfieMotionArDetectionInterval
            MotionUpdates.getInstance()
            MotionUpdates.setUpdateInterval(OlaApplication.baseAppContext, arApiInterval.toLong())
        }
    }

    init {
        val transactionDetails = FrePreferences.instance.transactionDetails
        if (transactionDetails != null) {
            motionDetectionEnabled = transactionDetails.isMotionDetection
        }

        if (motionDetectionEnabled) {
            MotionUpdates.getInstance()
            // Stream values are cast to MotionParams and forwarded without any speed or accuracy
            // check.
            locationSubscription = DriverStateMachine.instance.waitTimeLocation.observe().subscribe{ obj: Any -> notifyListener(
                obj as MotionParams
            )
            }
            initLocationClient()
        }
    }

    companion object {
        private const val TAG = "MotionDetection"
    }
    /**
     * Reset the motion update interval, dispose the motion subscription and stop location updates
     */
    fun stopMotionDetection() {
        if (motionDetectionEnabled) {
            MotionUpdates.getInstance()
            // Resets to 30 * 1000 ms whatever interval was configured before.
            MotionUpdates.setUpdateInterval(OlaApplication.baseAppContext, 30 * 1000L)
            locationSubscription!!.dispose()
        }
        // The client is only created when detection is enabled, so updates are removed only if
        // location updates were set up.
        if (fusedLocationClient != null) {
            Logger2.logVerbose(TAG, "*** remove location updates ***")
            fusedLocationClient!!.removeLocationUpdates(locationCallback)
        }
    }

    private fun notifyListener(motionParams: MotionParams) {
        listener?.onMiveRoResult(motionParams)
    }

    fun setListener(listener: MiveRoListener) {
        this.listener = listener
    }
}
