/*
 * Turns a stream of GPS fixes into billed ride distance and time. onLocationUpdate filters each
 * fix by accuracy and by a speed cap that depends on the ride config, and adds the straight-line
 * steps to raw and corrected running sums. Steps longer than minGoogleCallDistance also go to
 * DistanceValidator, whose callback adds the road distance beyond the straight line. Every 30
 * seconds the sums go to DriverStateMachine and the ping counters go to BillingPreferences, after
 * which the sums restart from zero. start() must run before fixes are counted; stop() reports the
 * remainder, sends a debug event and clears the saved location.
 */
package app.location3;

import app.util.CommonUtility;
import app.util.Logger2;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.lorvinor.oladriver.OlaApplication;
import com.lorvinor.oladriver.OlaForegroundService;
import com.lorvinor.oladriver.billing.DistanceValidator;
import com.lorvinor.oladriver.communication.request.DistanceConfidenceGoogleApiResult;
import com.lorvinor.oladriver.communication.response.OlaLocation;
import com.lorvinor.oladriver.communication.response.BookingDetailResponse;
import com.lorvinor.oladriver.communication.response.CityConfig;
import com.lorvinor.oladriver.communication.response.PricingInfo;

import analytics3.InstrumentationManager;
import app.config2.DriverStateMachine;
import app.preferences.AppPreferences;
import app.preferences.BillingPreferences;
import app.preferences.BookingPreferences;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Process-wide singleton from getInstance(); the static thresholds below are shared by every
 * caller and are rewritten by loadConfig on each start().
 */
public class DistanceCalculator {
    public static final String TAG = Logger2.buildTag("DistanceCalculator");
    /**
     * Created lazily by getInstance() and never replaced afterwards.
     */
    private static DistanceCalculator instance = null;

    /**
     * Distance from preferences above which a step is accepted whatever its speed; 0 turns this
     * rule off (see isDistanceValid).
     */
    public static float minDistanceThreshold;
    /**
     * Fixes whose reported accuracy radius is above this many metres are dropped before any other
     * check.
     */
    public static int accuracyLimit = 40;
    public static double maxSpeed = 40;//metres per second
    public static double minSpeed = 25;//metres per second
    /**
     * Amount the speed cap falls per minute of gap between fixes in improved billing, e.g. a 10
     * minute gap lowers the cap by 5 m/s.
     */
    public static double speedDiffPerMinute = 0.5;//metres per second
    /**
     * A speed at or below this counts as standing still; 0.28 m/s is about 1 km/h.
     */
    public static double stationarySpeed = 0.28;//metres per second
    /**
     * A step or pickup offset must be strictly longer than this to trigger a distance request.
     */
    public static long minGoogleCallDistance = 500;//metres to call api
    private static int maxGoogleApiCalls = 5;
    /**
     * Seconds after which the last fix counts as stale in isLocationStale.
     */
    private static int extraDistanceThresholdTime = 60; //sec
    /**
     * Fraction of the upfront trip time used as tolerance in isUpfrontTimeWithin; config gives a
     * percentage, so 10 becomes 0.1.
     */
    private static float timeDiffFraction = 0.05f;
    /**
     * Minimum tolerance of 180,000 ms, i.e. 3 minutes, for isUpfrontTimeWithin.
     */
    private static float upfrontTimeTolerance = 180 * 1000f;

    private Context context;
    private Listener listener;
    private Location lastLocation;
    private boolean running;
    /**
     * Raw metres added since the last 30 second save; the corrected sum below shows the same steps
     * after the correction factor.
     */
    private float distanceSum;
    private float correctedDistanceSum;
    /**
     * Milliseconds between accepted fix arrivals since the last save; only gaps under 3 minutes
     * are counted.
     */
    private long accumulatedTime;
    /**
     * Wall-clock arrival time of lastLocation, not the fix time inside the Location; speeds are
     * measured against it.
     */
    private long lastLocationTime;
    /**
     * Starts at 0 and is not cleared by resetState, so the first processed fix after the object is
     * created always passes the 30 second save check.
     */
    private long lastSaveTime;
    /**
     * Driver state captured in start(); the ride-only branches compare it with 5.
     */
    private int rideStatus;
    private OverSpeedChecker overSpeedChecker;
    private boolean useImprovedBilling;
    private final double saveIntervalMs = 30000;
    /**
     * True while lastLocation was restored from preferences rather than received in this run,
     * which changes how lastLocationTime is advanced.
     */
    boolean usingSavedLocation;
    /**
     * Set when a distance request is sent and cleared at the end of its callback;
     * checkFinalDistance skips work while it is set.
     */
    public boolean apiCallInProgress;

    /**
     * Per-service-type step cutoffs from loadThresholds; they stay 0 if no cutoff is configured,
     * so any positive step or gap counts.
     */
    private float minStepDistance;
    private long minStepTime;

    private int pingCount = 0;   // total Lat/Lng received from GPS
    private int validPingCount = 0;  // no of passed valid pings
    private int processedCount = 0; //no of processed pings
    private float extraDistance   = 0; // extra distance (metres)
    private long  extraTime       = 0;     // extra time (ms)
    private long  lastDistanceSaveTime = 0;

    /**
     * The filter built here is not registered; the constructor's lasting effect is reading the
     * step cutoffs once.
     */
    private DistanceCalculator() {
        context = OlaApplication.getBaseAppContext();
        IntentFilter filter = new IntentFilter("action.location.update");
        filter.addCategory("category.location.update");
        loadThresholds();
    }

    /**
     * Only for rideStatus 5: it gathers the thresholds and the logs kept in BillingPreferences
     * into one analytics event, writing "NA" for empty logs, and then clears those logs and the
     * request counter so the next ride starts empty.
     */
    private void sendDebugBookingConfig() {
        if(rideStatus == 5) {
            Map<String, String> data = new HashMap<String, String>();
            BillingPreferences pref = BillingPreferences.getInstance();
            data.put("max_speed", String.valueOf(DistanceCalculator.maxSpeed));
            data.put("min_speed", String.valueOf(DistanceCalculator.minSpeed));
            data.put("per_min_diff", "" + DistanceCalculator.speedDiffPerMinute);
            data.put("accuracy", String.valueOf(DistanceCalculator.accuracyLimit));
            data.put("total_pings", String.valueOf(pref.getTotalLatLng()));
            data.put("valid_pings", String.valueOf(pref.getValidLatLng()));
            data.put("min_dist_time_diff", String.valueOf(DistanceCalculator.minGoogleCallDistance));
            data.put("number_of_api_calls", String.valueOf(pref.getApiCallCount()));

            // Invalid first fixes already flushed to AppPreferences take priority; the in-memory
            // builder is used only when nothing was flushed.
            String invalidList = AppPreferences.getInstance().getInvalidFirstLocations();
            if (!TextUtils.isEmpty(invalidList)) {
                data.put("invalid_first_locations", invalidList);
            } else {
                if (invalidLocations == null || TextUtils.isEmpty(invalidLocations.toString())) {
                    data.put("invalid_first_locations", "NA");
                } else {
                    data.put("invalid_first_locations", invalidLocations.toString());
                }
            }

            String apiAdded = pref.getApiDistanceAdded();
            if (!TextUtils.isEmpty(apiAdded)) {
                data.put("api_distance_added", apiAdded);
            } else {
                data.put("api_distance_added", "NA");
            }

            String locationAdded = pref.getLocationAdded();
            if (!TextUtils.isEmpty(locationAdded)) {
                data.put("location_added", locationAdded);
            } else {
                data.put("location_added", "NA");
            }

            String speedAndTimediffAdded = pref.getSpeedAndTimediffAdded();
            if (!TextUtils.isEmpty(speedAndTimediffAdded)) {
                data.put("speed_and_timediff_added", speedAndTimediffAdded);
            } else {
                data.put("speed_and_timediff_added", "NA");
            }

            String validSpeedAndTimediffAdded = pref.getValidSpeedAdded();
            if (!TextUtils.isEmpty(validSpeedAndTimediffAdded)) {
                data.put("valid_speed_added", validSpeedAndTimediffAdded);
            } else {
                data.put("valid_speed_added", "NA");
            }

            String apiCallTime = pref.getApiCallTime();
            if (!TextUtils.isEmpty(apiCallTime)) {
                data.put("api_call_time", apiCallTime);
            } else {
                data.put("api_call_time", "NA");
            }

            String googleApiData = pref.getGoogleApiDistanceData();
            if (!TextUtils.isEmpty(googleApiData)) {
                data.put("google_api_data", googleApiData);
            } else {
                data.put("google_api_data", "NA");
            }


            data.put("distance_confidence_valid_pings", String.valueOf(pref.getValidLatLng()));
            data.put("distance_confidence_google_api_results", String.valueOf(pref.getDistanceConfidenceGoogleApiResults()));
            data.put("distance_confidence_total_distance_exceeding_cut_off", String.valueOf(pref.getDistanceConfidenceTotalDistanceExceedingCutOff()));
            data.put("distance_confidence_total_time_exceeding_cut_off", String.valueOf(pref.getDistanceConfidenceTotalTimeExceedingCutOff()));

            data.put("toll_confidence_total_time_exceeding_cut_off", String.valueOf(pref.getTollConfidenceTotalTimeExceedingCutOff()));
            data.put("toll_confidence_direction_api_time_interval_sum", String.valueOf(pref.getTollConfidenceDirectionApiTimeIntervalSum()));
            data.put("toll_confidence_direction_api_call_failed", String.valueOf(pref.isTollConfidenceDirectionApiCallFailed()));


            data.put("extra_drop_distance", String.valueOf(pref.getExtraDropDistanceValue()));
            data.put("valid_pings_for_upfront_distance_fallback", String.valueOf(pref.getValidLatLngForUpfrontDistanceFallback()));
            // The logs are cleared after the map is built, so their values still go out in this
            // event.
            AppPreferences.getInstance().setInvalidFirstLocations(null);

            pref.saveApiDistanceAdded(null);
            pref.saveLocationAdded(null);
            pref.saveSpeedAndTimediffAdded(null);
            pref.saveValidSpeedAdded(null);
            pref.saveApiCallTime(null);
            pref.saveGoogleApiDistanceData(null);


            // Resetting here is what lets the maxGoogleApiCalls limit in shouldCallGoogleApi start
            // again for each ride.
            BillingPreferences.getInstance().resetApiCallCount();
            InstrumentationManager.getInstance().sendEvent(2, "DebugBookingConfig", data);
        }
    }

    /**
     * Packs both fixes, the timestamp, distance, speed and the saved-location flag into one
     * pipe-separated string under the single key "data".
     */
    private void logDistanceCalculation(Location current, Location last, float distance, long timestamp, float speed) {
        Map<String, String> data = new HashMap<>();
        data.put("data", current.getLatitude() + "," + current.getLongitude() + "," + current.getTime() + "," + current.getAccuracy() + "," + current.toString()
                + " | " + last.getLatitude() + "," + last.getLongitude() + "," + last.getTime() + "," + last.getAccuracy() + "," + timestamp
                + " | " + distance + " | " + speed + " | " + usingSavedLocation);
        InstrumentationManager.getInstance().sendEvent(2, "DebugDistanceCalculation", data);
    }

    /**
     * Fixes rejected before the first accepted one, kept in memory until flushInvalidLocations
     * writes them to AppPreferences.
     */
    private StringBuilder invalidLocations;
    /**
     * The builder is created on the first rejected fix, so it stays null when every first fix
     * passed.
     */
    private void appendInvalidLocation(Location location) {
        String loc = "(lat=" + location.getLatitude() + ",lng=" + location.getLongitude() + ",acc=" + location.getAccuracy() + ",fixTime=" + location.getTime() + ")";
        if (invalidLocations == null) {
            invalidLocations = new StringBuilder();
        }
        invalidLocations.append(loc);
    }

    /**
     * Clears the anchor fix, the sums and the ping counters but not lastSaveTime or the
     * thresholds; called by both start() and stop().
     */
    private void resetState() {
        lastLocation = null;
        distanceSum = 0;
        correctedDistanceSum = 0;
        accumulatedTime = 0;
        usingSavedLocation = false;

        pingCount = 0;
        validPingCount = 0;
        processedCount = 0;
        extraDistance = 0;
        extraTime = 0;
        lastDistanceSaveTime = 0;
    }

    /**
     * Clears only the two distance sums after each periodic report, so each report to
     * DriverStateMachine carries the distance since the previous one.
     */
    private void resetTempDistances() {
        distanceSum = 0;
        correctedDistanceSum = 0;
    }

    /**
     * Persists the rejected first fixes once a first fix is accepted, then drops the builder so
     * later rejections start a new list.
     */
    private void flushInvalidLocations() {
        if (invalidLocations != null) {
            AppPreferences.getInstance().setInvalidFirstLocations(invalidLocations.toString());
        }
        invalidLocations = null;
    }

    /**
     * Adds the in-memory counters and cut-off totals to the values already in BillingPreferences
     * and then zeroes them, so each 30 second window is counted once.
     */
    private void saveDistanceData(long currentTime) {
        BillingPreferences pref = BillingPreferences.getInstance();
        pref.addTotalLatLng(pingCount);
        pref.addValidLatLng(validPingCount);
        // processedCount goes to the upfront-distance fallback counter, not to the valid-ping
        // counter.
        pref.addValidLatLngForUpfrontDistanceFallback(processedCount);

        pref.saveDistanceConfidenceTotalDistanceExceedingCutOff(pref.getDistanceConfidenceTotalDistanceExceedingCutOff() + extraDistance);
        pref.saveDistanceConfidenceTotalTimeExceedingCutOff(pref.getDistanceConfidenceTotalTimeExceedingCutOff() + extraTime);

        pingCount = 0;
        validPingCount = 0;
        processedCount = 0;
        extraDistance  = 0;
        extraTime      = 0;
        lastDistanceSaveTime = currentTime;
        // Stores the current anchor as the last valid ping; a null anchor is ignored inside
        // saveBookingLocation.
        saveBookingLocation(false, lastLocation);
    }

    /**
     * AppPreferences will take care of persisting lastLocation data
     */
    private void saveLocation(Location location, long locationTime) {
        AppPreferences.getInstance().saveLastLocation(new OlaLocation(location));
        AppPreferences.getInstance().setPrevLocationTime(locationTime);
    }

    /**
     * Taking a live fix as the anchor clears the saved-location flag and stamps it with the
     * current clock, then persists both so a restart can resume from it.
     */
    private void setLastLocation(Location location) {
        usingSavedLocation = false;
        lastLocation = location;
        lastLocationTime = System.currentTimeMillis();
        saveLocation(lastLocation, lastLocationTime);
    }

    /**
     * Same values as the static initializers; used when no city config can be found.
     */
    private void resetConfigDefaults() {
        accuracyLimit = 40;
        maxSpeed = 40; // metres per second
        minSpeed = 25; // metres per second
        speedDiffPerMinute = 0.5;
        maxGoogleApiCalls = 5;
        minGoogleCallDistance = 500;
        extraDistanceThresholdTime = 60; //sec
        timeDiffFraction = 0.05f;
    }

    /**
     * Used for outstation rides and non-cancellable states; it does not touch speedDiffPerMinute,
     * extraDistanceThresholdTime or timeDiffFraction, which only matter when improved billing is
     * on.
     */
    private void resetOutstationConfig() {
        accuracyLimit = 40;
        maxSpeed = 40; // metres per second
        // Equal to 1000/3600, so the lower cap is 1 km/h in m/s.
        minSpeed = 0.2777777777777778; // metres per second
        maxGoogleApiCalls = 5;
        minGoogleCallDistance = 500;
    }

    /**
     * A null config is looked up by id among the cached city configs. If the id is not positive or
     * no cached list exists, the defaults apply. Each field then takes the configured value only
     * when it is positive, else its default.
     */
    private void applyCityConfig(CityConfig config, int configId) {
        if (config == null) {
            if (configId > 0) {
                ArrayList<CityConfig> configList = BillingPreferences.getInstance().getCityConfigs();
                if (configList != null) {
                    for (CityConfig configD : configList) {
                        if (configD != null && configD.getId() == configId) {
                            config = configD;
                            break;
                        }
                    }
                } else {
                    resetConfigDefaults();
                }
            } else {
                resetConfigDefaults();
            }
        }
        if (config != null) {
            if (config.getAccuracy() > 0) {
                accuracyLimit = (int) config.getAccuracy();
            } else {
                accuracyLimit = 40;
            }

            if (config.getMinSpeed() > 0) {
                minSpeed = config.getMinSpeed();
            } else {
                minSpeed = 25;
            }

            if (config.getMaxSpeed() > 0) {
                maxSpeed = config.getMaxSpeed();
            } else {
                maxSpeed = 40;
            }

            if (config.getPerMinDiff() > 0) {
                speedDiffPerMinute = config.getPerMinDiff();
            } else {
                speedDiffPerMinute = 0.5;
            }

            if (config.getMaxDappGoogleCallPerRide() > 0) {
                maxGoogleApiCalls = config.getMaxDappGoogleCallPerRide();
            } else {
                maxGoogleApiCalls = 5;
            }

            // A call distance of 100 metres or less is treated as unset and replaced by 500.
            if (config.getMinDappGoogleCallDistance() > 100) {
                minGoogleCallDistance = config.getMinDappGoogleCallDistance();
            } else {
                minGoogleCallDistance = 500;
            }

            if(config.getExtraDistanceThresholdTime() > 0) {
                extraDistanceThresholdTime = config.getExtraDistanceThresholdTime();
            } else {
                extraDistanceThresholdTime = 60; // sec
            }

            if(config.getTimeDiffPercentage() > 0) {
                // The config holds a percentage, e.g. 5 becomes 0.05.
                timeDiffFraction = config.getTimeDiffPercentage() / 100f;
            } else {
                timeDiffFraction = 0.05f;
            }
        } else {
            resetConfigDefaults();
        }
    }

    //No from and to location needed because we always calculate distance with last location
    private boolean shouldCallGoogleApi(float distance) {
        // Read before the checks but only used when the request count has reached its limit.
        BookingDetailResponse bookingDetails = BookingPreferences.getInstance().getBookingDetails();
        if (distance > DistanceCalculator.minGoogleCallDistance && rideStatus == 5) {
            // Under the limit a request is always allowed; at or over it, requests continue only
            // if the pricing flag for billing through driver pings is on.
            if (BillingPreferences.getInstance().getApiCallCount() < DistanceCalculator.maxGoogleApiCalls || (bookingDetails.getPricingInfo().isOSBillingThroughDriverPingsEnabled())) {
                return true;
            } else {
                return false;
            }
        }
        return false;
    }

    /**
     * Average speed from the pickup point to this fix over the time since the state began; when
     * getPickUpLocation gives null the result is 0. E.g. 1,200 m over 300 s gives 4 m/s.
     */
    private  float computeSpeed(Location currentLocation) {
        float speed = 0.0f;
        Location startLocation = getPickUpLocation();
        if (startLocation != null) {
            long stateTime = DriverStateMachine.getInstance().getStateTime();
            float distance = startLocation.distanceTo(currentLocation); //distance is in metres and assuming timeBetweenPings is in seconds
            float timeDiff = (System.currentTimeMillis()-stateTime)/1000f;
            // A state time equal to the current millisecond gives a zero divisor and a non-finite
            // float, not an exception.
            speed = distance/timeDiff;
        }
        return speed;
    }

    /**
     * Used for road-distance increments from the callback and for pickup offsets that did not
     * trigger a request. Unlike addTempDistance, it goes straight to DriverStateMachine instead of
     * waiting for the 30 second report.
     */
    private void addCorrectedDistance(float distance) {
        float correction_factor = 1.0f;
        float referenceValue = 0.0f;
        referenceValue = AppPreferences.getInstance().getDistanceReferenceValue();
        correction_factor = AppPreferences.getInstance().getDistanceCorrectionFactor();
        float correctedDistance;
        if(distance >= referenceValue){
            correctedDistance = correction_factor * distance;
            Logger2.logDebug("callGoogleApi", "distance = "+distance+"correction_factor applied : " +correctedDistance);
        }
        else {
            Logger2.logDebug("callGoogleApi", "distance = "+distance+"correction_factor not applied : " +distance);
            correctedDistance = distance;
        }

        // the raw distance is added to the total, the corrected one is reported separately
        DriverStateMachine.getInstance().setDistance(DriverStateMachine.getInstance().getDistance() + distance);
        DriverStateMachine.getInstance().onDistanceCorrected(correctedDistance);

    }
    /**
     * Improved billing stays on only for cancellable states with a booking that is not outstation.
     * Any other case uses the outstation limits with the fixed maxSpeed cap.
     */
    private void loadConfig() {
        useImprovedBilling = true;

        minDistanceThreshold = AppPreferences.getInstance().getDistanceToApplyMinSpeed();

        // A null booking also takes the outstation path through the inner else.
        if (CommonUtility.isReasonCodeCancellable(rideStatus)) {
            BookingDetailResponse booking = BookingPreferences.getInstance().getBookingDetails();
            if (booking != null && !"outstation".equals(booking.getServiceType())) {
                if (booking.getPricingInfo() == null) {
                    resetConfigDefaults();
                } else {
                    applyCityConfig(booking.getPricingInfo().getCityConfig(), booking.getPricingInfo().getCityConfigId());
                }
            } else {
                resetOutstationConfig();
                useImprovedBilling = false;
            }
        } else {
            resetOutstationConfig();
            useImprovedBilling = false;
        }

    }

    /**
     * Adds a step to both running sums. The corrected sum uses the factor only when the step
     * reaches the reference value: with factor 1.1 and reference 50, a 100 m step adds 110 and a
     * 30 m step adds 30.
     */
    private void addTempDistance(float distance) {
        distanceSum += distance;
        float correction_factor = 1.0f;
        float referenceValue = 0.0f;
        referenceValue = AppPreferences.getInstance().getDistanceReferenceValue();
        correction_factor = AppPreferences.getInstance().getDistanceCorrectionFactor();
        if(distance >= referenceValue){
            correctedDistanceSum += correction_factor * distance;
            Logger2.logDebug("Distance", "tempdistance = "+distance+"correction_factor applied : " +correctedDistanceSum);
        }
        else {
            correctedDistanceSum += distance;
            Logger2.logDebug("Distance", "tempdistance = "+distance+"correction_factor not applied : " +correctedDistanceSum);
        }
    }

    /**
     * Handles the gap between the booking's pickup point and the first accepted fix. The distance
     * stays -1 without a pickup point, so neither branch runs.
     */
    private void checkPickUpDistance(Location currentLocation, float speed) {
        Location pstartLocation = new Location("");
        float distance = -1;
        BookingPreferences bookingPref = BookingPreferences.getInstance();
        if (bookingPref != null && bookingPref.getBookingDetails() != null && bookingPref.getBookingDetails().getPickUpLoc() != null) {
            pstartLocation.setLatitude(bookingPref.getBookingDetails().getPickUpLoc().getLatitude());
            pstartLocation.setLongitude(bookingPref.getBookingDetails().getPickUpLoc().getLongitude());
            distance = pstartLocation.distanceTo(currentLocation);
        }

        // A qualifying offset is added as straight line now, and the callback adds the road
        // distance beyond it, timed from the state start.
        if(shouldCallGoogleApi(distance)){
            logDistanceDebug(pstartLocation, currentLocation, distance, speed);
            addTempDistance(distance);
            callGoogleApi(pstartLocation, currentLocation, System.currentTimeMillis() - DriverStateMachine.getInstance().getStateTime(), false);
        }else if(distance > minGoogleCallDistance){
            logDistanceDebug(pstartLocation, currentLocation, distance, speed);
            addCorrectedDistance(distance);
        }
    }

    /**
     * Only long steps during the ride, over 1000 m, are sent as debug events, to limit event
     * volume.
     */
    private void logDistanceDebug(Location pstartLocation, Location currentLocation, float distance, float speed){
        if(5 == rideStatus && distance > 1000)
            logDistanceCalculation(pstartLocation, currentLocation, distance, System.currentTimeMillis(), speed);
    }

    /**
     * The first fix is judged by its average speed from the pickup point, since there is no
     * previous fix. A pass makes it the anchor, credits the pickup offset and saves it as the
     * first valid ping.
     */
    private void processFirstLocation(Location current) {
        // for first iteration
        Logger2.logDebug(TAG, "Processing first location");
        float speed = computeSpeed(current);
        // Speed must be strictly between the stationary speed and maxSpeed; with no pickup point
        // the speed is 0 and the fix goes to the else branch.
        if (speed > stationarySpeed && speed < maxSpeed) {
            Logger2.logDebug(TAG, "First location speed is passed");
            checkPickUpDistance(current, speed);
            setLastLocation(current);
            saveBookingLocation(true, current);
            flushInvalidLocations();

            validPingCount++;
            processedCount++;

            // The first fix's cut-off distance and time are measured from the pickup point and the
            // state start time.
            accumulateDistance(getPickUpLocation(),current,
                                DriverStateMachine.getInstance().getStateTime(),System.currentTimeMillis());
        } else {
            // In state 5 a rejected first fix is only logged and the anchor stays null, so the
            // next fix is tried as first again; in other states it becomes the anchor anyway.
            if (DriverStateMachine.getInstance().getCurrentState() == 5) {
                appendInvalidLocation(current);
            } else {
                setLastLocation(current);
            }
        }
    }

    /**
     * During the ride, the first fix is written only if none is stored yet, so the earliest one
     * wins; later calls overwrite the last valid ping.
     */
    private void saveBookingLocation(boolean firstLocation, Location location){
        if(rideStatus == 5) {
            if (firstLocation && BillingPreferences.getInstance().getFirstValidPing() == null) {
                BillingPreferences.getInstance().saveFirstValidPing(new OlaLocation(location));
            } else if (!firstLocation && location != null) {
                BillingPreferences.getInstance().saveLastValidPing(new OlaLocation(location));
            }
        }
    }

    /**
     * Restores the persisted anchor with its stored timestamp; if nothing valid is stored the
     * anchor stays null and the caller treats the fix as first.
     */
    private void useSavedLocation() {
        Location savedLocation = getSavedLocation();
        long timeStamp = AppPreferences.getInstance().getPrevLocationTime();
        if (savedLocation != null) {
            lastLocation = savedLocation;
            lastLocationTime = timeStamp;
            usingSavedLocation = true;
        }
    }

    /**
     * Feeds the distance-confidence totals: the whole step counts when it exceeds minStepDistance,
     * and the whole gap counts when it exceeds minStepTime. With a 200 m cutoff a 250 m step adds
     * 250, not 50.
     */
    private void accumulateDistance(Location prev, Location current, long prevTs, long currTs) {
        if (prev != null && current != null) {
            float dist = prev.distanceTo(current);
            long  tDiff = currTs - prevTs;
            // When minStepDistance was never configured it is 0, so every moving step counts.
            if (dist > minStepDistance) {
                extraDistance += dist;
            }
            // A zero previous timestamp means no real start time, so that gap is skipped.
            if (prevTs != 0 && tDiff > minStepTime) {
                extraTime    += tDiff;
            }
        }
    }

    /**
     * Improved billing lowers the cap as the gap grows, but never below minSpeed. With maxSpeed
     * 40, 0.5 per minute and minSpeed 25, a 10 minute gap allows 35 m/s and a 40 minute gap allows
     * 25 m/s. A zero gap or zero speed is rejected.
     */
    private boolean isSpeedValid(long locationTimeDiff, float speed) {
        if (useImprovedBilling) {
            if (locationTimeDiff > 0 && speed > 0) {
                double timeInMin = ((double) locationTimeDiff / (60 * 1000));
                double maxSpeedDiff = timeInMin * DistanceCalculator.speedDiffPerMinute;
                double computedMaxSpeed = DistanceCalculator.maxSpeed - maxSpeedDiff;

                double inMaxSpeed = computedMaxSpeed > DistanceCalculator.minSpeed ? computedMaxSpeed : DistanceCalculator.minSpeed;
                Logger2.logInfo("ImprovementBillingAccuracy", "Distance params " + "timeInMin " + timeInMin + " max speed " + inMaxSpeed + " Speed " + speed);

                // The cap is rounded to two decimals before comparing; the speed itself is not
                // rounded.
                double maxSpeedFloat = (float) CommonUtility.roundDouble(2, inMaxSpeed);
                if (maxSpeedFloat > 0) {
                    return speed <= maxSpeedFloat;
                }
            }
            return false;
        } else {
            // Without improved billing only the fixed maxSpeed applies, and a zero speed passes.
            return speed <= DistanceCalculator.maxSpeed;
        }
    }

    //If minDistanceThreshold is defined as 0 then normal threshold will be used
    private boolean isDistanceValid(float speed, Location currentLocation) {
        // A step at least minDistanceThreshold long passes on distance alone; otherwise the fix
        // must move faster than the stationary speed. lastLocation must be non-null here.
        if (!(minDistanceThreshold != 0 && lastLocation.distanceTo(currentLocation) >= minDistanceThreshold)) {
            return speed > stationarySpeed;
        }
        return true;
    }

    /**
     * Returns the pickup point only for the first fix of a ride: state 5, no first valid ping
     * stored yet, a valid pickup and a started state clock; otherwise null.
     */
    private Location getPickUpLocation(){
        Location bookingStartLocation = null;
        if (rideStatus == 5 && BillingPreferences.getInstance().getFirstValidPing() == null){
            BookingDetailResponse booking = BookingPreferences.getInstance().getBookingDetails();
                if (booking  != null){
                    if ((booking.getPickUpLoc() != null && booking.getPickUpLoc().isValidLocation()) && (DriverStateMachine.getInstance().getStateTime() > 0)){
                        bookingStartLocation = new Location("OlaLocation");
                        bookingStartLocation.setLatitude(booking.getPickUpLoc().getLatitude());
                        bookingStartLocation.setLongitude(booking.getPickUpLoc().getLongitude());
                    }
                }
        }
        return bookingStartLocation;
    }

    /**
     * Straight-line distance from "from" to "current" should already be in the sums, because the
     * callback adds only the road distance beyond it. final_drop marks the drop-point request,
     * whose result replaces the saved extra drop distance.
     */
    private void callGoogleApi(final Location from, final Location current, final long timeDiff, boolean final_drop) {
        final BillingPreferences pref = BillingPreferences.getInstance();
        // The counter goes up before the request, so failed or dropped responses still count
        // toward maxGoogleApiCalls.
        pref.incrementApiCallCount();
        final AlertProperties alertProperties = new AlertProperties();
        String locations = "[" + from.getLatitude() + "," + from.getLongitude() + "/" + current.getLatitude() + "," + current.getLongitude() + "], ";
        pref.saveLocationAdded(new StringBuilder().append(pref.getLocationAdded()).append(locations));
        alertProperties.setType(locations);
        pref.saveApiCallTime(new StringBuilder().append(pref.getApiCallTime()).append(String.valueOf(System.currentTimeMillis())).append(","));
        alertProperties.setTitle(String.valueOf(System.currentTimeMillis()));
        // The callback runs later and in its own context; all results it records go through
        // preferences and DriverStateMachine.
        apiCallInProgress = true;
        DistanceValidator.getBookingUpdatedDistance(new DistanceValidator.DistanceMatrixRunnable(from, current, timeDiff, new DistanceValidator.DistanceValidatorCallback() {
            @Override
            public void getDistance(boolean isInternal, float totalDistance, int priority) {
                float distance = from.distanceTo(current); //distance is in metres and assuming timeBetweenPings is in seconds
                // A response that arrives after the state has left 5 is dropped without recording
                // anything.
                if (DriverStateMachine.getInstance().getCurrentState() != 5) {
                    return;
                }
                alertProperties.setInternal(isInternal);
                alertProperties.setPriority(priority);
                if (timeDiff > 0) {
                    // timeDiff / 1000 is integer division in whole seconds, so 2,500 ms divides by
                    // 2.
                    float currentSpeed = (totalDistance / (timeDiff / 1000));
                    pref.saveSpeedAndTimediffAdded(new StringBuilder().append(pref.getSpeedAndTimediffAdded()).append("[" + currentSpeed + "," + timeDiff + "], "));
                    alertProperties.setTheme("[" + currentSpeed + "," + timeDiff + "]");
                    if (isValidSpeedAndDistance(timeDiff, currentSpeed, current)) {
                        // Only the excess over the straight line is added: a 600 m straight step
                        // with a 750 m road result adds 150 m.
                        addCorrectedDistance(totalDistance - from.distanceTo(current));
                        pref.saveValidSpeedAdded(new StringBuilder().append(pref.getValidSpeedAdded()).append("true, "));
                        alertProperties.setDismissable(true);
                        String apiLog = "[" + from.getLatitude() + "," + from.getLongitude() + "/" + current.getLatitude() + "," + current.getLongitude() + "/" + totalDistance + "/";
                        StringBuilder apiDistanceLog = new StringBuilder();
                        apiDistanceLog.append(pref.getApiDistanceAdded());
                        apiDistanceLog.append(apiLog);
                        alertProperties.setThreshold(totalDistance);
                        if (!isInternal) {
                            pref.saveApiDistanceAdded(apiDistanceLog.append(String.valueOf(isInternal) + "],"));
                        } else {
                            pref.saveApiDistanceAdded(apiDistanceLog.append("true" + "],"));
                        }
                        if (final_drop) {
                            BillingPreferences.getInstance().saveExtraDropDistanceValue(totalDistance);
                        }
                        if (listener != null) {
                            listener.onApiDistanceAdded();
                        }
                    } else {
                        pref.saveValidSpeedAdded(new StringBuilder().append(pref.getValidSpeedAdded()).append("false, "));
                        alertProperties.setDismissable(false);
                        // A rejected road result is recorded as the straight-line distance in the
                        // confidence result below.
                        totalDistance = distance;
                    }
                    try {
                        String propertyListStr = pref.getGoogleApiDistanceData();
                        // The stored JSON list is read, given one more entry and written back; a
                        // parse or write error is only logged, and the confidence result below is
                        // still stored.
                        PropertyList propertyList = GsonInstrumentation.fromJson(new Gson(), propertyListStr, PropertyList.class);
                        if (propertyList == null) {
                            propertyList = new PropertyList();
                        }
                        propertyList.addProperty(alertProperties);
                        String gsonStr = GsonInstrumentation.toJson(new Gson(), propertyList);
                        pref.saveGoogleApiDistanceData(gsonStr);
                    } catch (Exception e) {
                        Logger2.logInfo("inDistanceCalculator", "googleApiDataFailed");
                    }

                    // A confidence result is stored for every response with a positive timeDiff,
                    // accepted or not.
                    DistanceConfidenceGoogleApiResult distanceConfidenceGoogleApiResult = new DistanceConfidenceGoogleApiResult(totalDistance, isInternal, timeDiff);
                    pref.addDistanceConfidenceGoogleApiResult(distanceConfidenceGoogleApiResult);
                }
                apiCallInProgress = false;
            }
        }));
    }

    /**
     * Both cutoffs are looked up by the booking's service type; a missing map, type or entry
     * leaves the previous value, which starts at 0.
     */
    private void loadThresholds() {
        String serviceType = BookingPreferences.getInstance().getServiceType();
        Map<String, Float> dappToDistanceCutoff = AppPreferences.getInstance().getDistanceConfidenceDistanceCutOff();
        if ((dappToDistanceCutoff != null && serviceType != null) && dappToDistanceCutoff.get(serviceType) != null) {
            minStepDistance = dappToDistanceCutoff.get(serviceType);
        }
        Map<String, Long> dappToTimeCutoff = AppPreferences.getInstance().getDistanceConfidenceTimeCutOff();
        if ((dappToTimeCutoff != null && serviceType != null) && dappToTimeCutoff.get(serviceType) != null) {
            minStepTime = dappToTimeCutoff.get(serviceType);
        }
    }

    /**
     * Double-checked creation with TAG as the lock object.
     */
    public static DistanceCalculator getInstance() {
        if (instance == null) {
            synchronized (TAG) {
                if (instance == null) {
                    instance = new DistanceCalculator();
                }
            }
        }
        return instance;
    }

    /**
     * Registering with a null receiver only returns the last sticky broadcast matching the filter,
     * so this reads the latest broadcast fix without listening; null if none was sent.
     */
    public static Location getLastBroadcastLocation(Context context) {
        IntentFilter filter = new IntentFilter("action.location.update");
        filter.addCategory("category.location.update");
        // The extra is cast to Location without a type check.
        Intent i = context.registerReceiver(null, filter);
        if (i != null) {
            return (Location) i.getParcelableExtra("location.update");
        }

        return null;
    }

    /**
     * Same sticky-broadcast read as above, but through the application context, with the fix
     * wrapped in the app's location type; null when no broadcast or extra exists.
     */
    public static OlaLocation getLastOlaLocation(Context context) {
        IntentFilter filter = new IntentFilter("action.location.update");
        filter.addCategory("category.location.update");
        Intent i = OlaApplication.getBaseAppContext().registerReceiver(null, filter);
        if (i != null) {
            Location sticky = (Location) i.getParcelableExtra("location.update");
            if (sticky != null) {
                OlaLocation location = new OlaLocation(sticky);
                return location;
            }
        }
        return null;
    }

    /**
     * Rebuilds a Location from the persisted fix, keeping its fix time and accuracy; invalid or
     * missing data gives null.
     */
    private Location getSavedLocation() {
        Location savedLocation = null;
        OlaLocation location = AppPreferences.getInstance().getLastSavedLocation();
        if (location != null && location.isValidLocation()) {
            savedLocation = new Location("Ola");
            savedLocation.setLatitude(location.getLatitude());
            savedLocation.setLongitude(location.getLongitude());
            savedLocation.setTime(location.getFix_time());
            savedLocation.setAccuracy(location.getAccuracy());
        }
        return savedLocation;
    }

    /**
     * True when the elapsed ride time is within tolerance of the upfront minutes. Tolerance is the
     * larger of timeDiffFraction of the upfront time and 3 minutes: for 30 minutes at 5% it is 3
     * minutes, so 32 minutes passes; for 100 minutes it is 5 minutes.
     */
    private boolean isUpfrontTimeWithin() {
        BookingDetailResponse bookingDetailResponse = BookingPreferences.getInstance().getBookingDetails();
        if (bookingDetailResponse == null) {
            return false;
        }
        PricingInfo pricingInfo = bookingDetailResponse.getPricingInfo();
        if (pricingInfo == null || pricingInfo.getUpfrontTripTime() <= 0) {
            return false;
        }

        // Upfront minutes converted to milliseconds, e.g. 30 becomes 1,800,000.
        long upfrontTime = (long) pricingInfo.getUpfrontTripTime() * 60 * 1000;
        long driverTime = System.currentTimeMillis() - DriverStateMachine.getInstance().getStateTime();
        long timeDiff = Math.abs(upfrontTime - driverTime);
        // The larger of the two rules always wins, so short trips always get at least 3 minutes of
        // slack.
        long toleranceTime = (long) Math.max(timeDiffFraction * upfrontTime, upfrontTimeTolerance);
        return timeDiff < toleranceTime;
    }

    /**
     * Use this method to register a speed  checker
     * @param overSpeedChecker must be an implementation of an Interface that checks speed of the driver
     */
    public void setOverSpeedChecker(OverSpeedChecker overSpeedChecker) {
        Logger2.logInfo(TAG, "Registered OverSpeedChecker");
        this.overSpeedChecker = overSpeedChecker;
    }

    /**
     * Resets the state, loads the config and sets state to running
     */
    public void start() {
        // The order matters: the ride state must be read before loadConfig, because loadConfig
        // chooses its limits from rideStatus.
        resetState();
        running      = true;
        rideStatus = DriverStateMachine.getInstance().getCurrentState();
        // Config is reloaded on each start, so the static thresholds reflect the current booking.
        loadConfig();

        DriverStateMachine.getInstance().onDistanceCalculationStarted();
        loadThresholds();
    }

    public void startLocationService(Context context) {
        Intent startIntent = new Intent(context, OlaForegroundService.class);
        startIntent.setAction("location.start");
        CommonUtility.startForegroundServiceSafely(context, startIntent);
    }
    /**
     * This will flush out all data, save states and preferences and set state to idle
     */
    public void stop() {
        // Clearing running first makes later onLocationUpdate calls return at once.
        running = false;
        sendDebugBookingConfig();
        // The sums hold only what was added since the last 30 second report, so this passes the
        // remainder.
        DriverStateMachine.getInstance().onDistanceCalculationStopped(distanceSum, accumulatedTime, correctedDistanceSum);

        resetState();
        // Clearing the saved fix keeps the next start() from resuming against this ride's last
        // point.
        AppPreferences.getInstance().clearLastSavedLocation();
    }

    /**
     * This will update with new location and calculate distance sum locally
     * @param current refers to current location from which distance has to be measured
     */
    public synchronized void onLocationUpdate(Location current) {
        /**
         * Check if we need to track location updates to calculate distance or not right now
         */
        if(!running || (current == null))
            return;

        Logger2.logDebug(TAG, "Location : " + current.getLatitude() + " , " +current.getLongitude() );

        // Counted before the accuracy check, so inaccurate fixes still count toward the total
        // pings.
        pingCount++;

        // An inaccurate fix is dropped without changing the anchor, the time or any sum.
        if (!isAccurate(current)) {
            return;
        }
        Logger2.logDebug(TAG, "Valid Location");
        /**
         * Treating first time location update as a special case. We will
         * not update distance sum after receiving first update.
         */
        if (lastLocation == null) {
            Logger2.logDebug(TAG, "Using Saved location");
            // After a restart the persisted fix and its stored time become the anchor, so distance
            // continues from before.
            useSavedLocation();
        }

        if (lastLocation == null) {
            Logger2.logDebug(TAG, "Saved location is null");
            // Only reached when no saved fix exists either; the first fix is handled and the
            // periodic save is skipped.
            processFirstLocation(current);
            return ;
        }

        // Counts fixes measured against an anchor, whether they are accepted or not.
        processedCount++;

        // Identical coordinates skip all distance and speed work but still reach the periodic save
        // below.
        if ( isSameLocation(lastLocation,current) ) {
            //Location has not changed since last time
        } else {
            Logger2.logDebug(TAG, "Diff location received");
            long  timeInMilli = System.currentTimeMillis();
            float distance = lastLocation.distanceTo(current); //distance is in metres and assuming timeBetweenPings is in seconds
            // Speed uses arrival times, not the fix times: 100 m over 10,000 ms gives 10 m/s.
            float speed = distance/((timeInMilli-lastLocationTime)/1000f);

            if (overSpeedChecker != null) {
                overSpeedChecker.onSpeedChanged(speed);
            }

            long locationTimeDiff = timeInMilli - lastLocationTime;

            Logger2.logDebug(TAG, "Distance params " + DistanceCalculator.maxSpeed + " OR less than ** " + DistanceCalculator.minSpeed + " Accuracy " + current.getAccuracy() + " Distance " + distance + " Speed " + speed);
            Logger2.logInfo("OLA_Volley",  "Distance params " + DistanceCalculator.maxSpeed + " OR less than ** " + DistanceCalculator.minSpeed + " Accuracy " + current.getAccuracy() + " Distance " + distance + " Speed " + speed);
            if (locationTimeDiff < 3 * 60 * 1000) {//only gaps shorter than 3 minutes are counted
                accumulatedTime += locationTimeDiff;
            }
            logDistanceDebug(lastLocation, current, distance, speed);
            //only if the speed is realistics

            boolean validSpeedAndDistance = isValidSpeedAndDistance(locationTimeDiff, speed, current);
            // A valid step long enough for a request is added as straight line now, and the
            // callback adds the road excess later.
            if (validSpeedAndDistance && shouldCallGoogleApi(distance)) {
                accumulateDistance(lastLocation, current, lastLocationTime, timeInMilli);
                addTempDistance(distance);
                Logger2.logDebug(TAG, "Valid speed calling google api");
                callGoogleApi(lastLocation, current, locationTimeDiff, false);
                validPingCount++;
                lastLocation = current;
                // While the anchor came from preferences, its stored time is kept for this step
                // and only the flag is cleared.
                if(!usingSavedLocation){
                    lastLocationTime  = timeInMilli;
                }
                usingSavedLocation = false;
            } else if (validSpeedAndDistance) {
                Logger2.logDebug(TAG, "Valid speed taking haversine distance");
                accumulateDistance(lastLocation, current, lastLocationTime, timeInMilli);
                if(!usingSavedLocation){
                    lastLocationTime  = timeInMilli;
                }
                lastLocation = current;
                usingSavedLocation = false;
                validPingCount++;
                addTempDistance(distance);
            } else {
               // Speed or distance not valid
                DriverStateMachine.getInstance().onSpeedViolation(distance, locationTimeDiff);
                // A rejected fix never becomes the anchor, so the next fix is measured from the
                // same point. When the driver is standing still, the clock is moved forward so
                // that later speeds are not averaged over the idle time.
                if(speed <= stationarySpeed){
                    if(!usingSavedLocation){
                        lastLocationTime  = timeInMilli;
                    }
                }
                Logger2.logVerbose(TAG, "Distance params ** " + DistanceCalculator.maxSpeed + " OR less than " + DistanceCalculator.minSpeed);
                Logger2.logDebug(TAG, "Distance params ** " + DistanceCalculator.maxSpeed + " OR less than " + DistanceCalculator.stationarySpeed);
            }
        }

        // At most one report per 30 seconds, and only when a fix arrives. The first fix after
        // creation always reports, because lastSaveTime starts at 0.
        if ( System.currentTimeMillis() - lastSaveTime >= saveIntervalMs ) {
            Logger2.logDebug(TAG, "Saving distance");
            //Saving distance after every specified interval
            saveLocation(lastLocation, lastLocationTime);
            DriverStateMachine.getInstance().onDistanceUpdated(distanceSum, accumulatedTime);
            DriverStateMachine.getInstance().onDistanceCorrected(correctedDistanceSum);
            //saving ping data to preference after every 30 seconds during a ride
            if(rideStatus == 5) {
                final long timeInMillis = System.currentTimeMillis();
                saveDistanceData(timeInMillis);
            }
            // Sums and time restart after each report, so DriverStateMachine receives increments,
            // not totals.
            resetTempDistances();
            accumulatedTime = 0;
            lastSaveTime = System.currentTimeMillis();
        }
    }

    /**
     * This will calculate final drop distance to drop location
     * @param current Location from which distance needs to be measured
     */
    public void calculateDropDistance(Location current) {
        // Measured from the last fix's own time, so an old fix gives a long gap for the speed
        // check in the callback.
        long timeDiff = Math.abs(lastLocation.getTime() - System.currentTimeMillis());
        BookingDetailResponse bookingDetails = BookingPreferences.getInstance().getBookingDetails();
        if (bookingDetails != null) {
            com.lorvinor.oladriver.communication.response.OlaLocation location = bookingDetails.getDropLoc();
            if (location != null) {
                Location finalDest = new Location("Ola");
                finalDest.setLatitude(location.getLatitude());
                finalDest.setLongitude(location.getLongitude());
                addTempDistance(current.distanceTo(finalDest));
                // Saves distanceSum including the drop leg; a road result accepted in the callback
                // replaces this value.
                BillingPreferences.getInstance().saveExtraDropDistanceValue(distanceSum);
                // The straight drop leg is already in distanceSum, so the callback adds only the
                // road excess.
                callGoogleApi(current,finalDest,timeDiff, true);
            }
        }
    }

    /**
     * This will call google API and save distance data
     */
    public void checkFinalDistance() {
        //Checking if google api call is needed now
        if ( isUpfrontTimeWithin() || !isLocationStale(lastLocation) ) {
            // While a request is pending, no drop distance is added.
            if (isApiCallInProgress()) {
                return;
            }
            Location preSavedLocation = lastLocation;
            // The drop leg is computed only when the last fix is stale, i.e. older than
            // extraDistanceThresholdTime.
            if (isLocationStale(preSavedLocation)) {
                calculateDropDistance(preSavedLocation);
            }
        } else {
            BillingPreferences.getInstance().saveDistanceConfidenceLow(true);
        }

    }

    /**
     * Speed is checked first; the distance rule is evaluated only for fixes that pass it.
     */
    private boolean isValidSpeedAndDistance(long locationTimeDiff, float speed, Location currentLocation) {
        return isSpeedValid(locationTimeDiff, speed) && isDistanceValid(speed, currentLocation);
    }

    private boolean isLocationStale(Location location) {
        // Whole seconds are compared, so with the 60 second default a fix 60,999 ms old is not
        // stale and one 61,000 ms old is.
        return location != null && ((System.currentTimeMillis() - location.getTime()) / 1000) > extraDistanceThresholdTime;
    }

    private boolean isAccurate(Location location) {
        // The bound is inclusive: with the default limit, a 40 m accuracy fix passes.
        return location.getAccuracy() <= accuracyLimit;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void clearOverSpeedChecker() {
        this.overSpeedChecker = null;
    }

    /**
     * Notified from the callback after a road result is accepted and added.
     */
    public interface Listener {
        void onApiDistanceAdded();
    }

    public boolean isApiCallInProgress() {
        return apiCallInProgress;
    }

    /**
     * Exact coordinate equality, so tiny GPS jitter counts as movement; null on either side
     * returns false.
     */
    public boolean isSameLocation(Location lastLocation, Location newLocation) {
        return lastLocation != null && newLocation != null &&
                (lastLocation.getLatitude() == newLocation
                .getLatitude() && lastLocation.getLongitude() == newLocation.getLongitude());
    }
}
