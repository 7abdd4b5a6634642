/*
 * Decides which cancellation reasons a driver may pick and whether a chosen reason needs the
 * location-based check. getEligibleCancelReasons loads the reason list from the preferences cache
 * or from a built-in fallback. It keeps the reasons that match the booking category, then those
 * whose possible states include the driver's current state, and applies the location test to the
 * customer-no-response and customer-late keys. It stores the last broadcast location and the
 * context in static fields, which isLocationAccurate, isFarFromPickUp and shouldShowDddCheck read
 * later, so those results reflect the most recent call. getLateMinutes and shouldPerformDddCheck
 * measure time from the stored cancel-click timestamp.
 */
package app.cancel;

import app.config2.DriverStateMachine;
import app.location3.DistanceCalculator;
import app.preferences.AppPreferences;
import app.preferences.BookingPreferences;
import app.util.BookingFlags;
import app.util.Logger2;

import android.content.Context;
import android.location.Location;

import com.google.gson.Gson;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.lorvinor.oladriver.OlaApplication;
import com.lorvinor.oladriver.R;
import com.lorvinor.oladriver.communication.response.BookingDetailResponse;
import com.lorvinor.oladriver.communication.response.CancelObject;
import com.lorvinor.oladriver.communication.response.CancelReasonResponse;

import java.util.ArrayList;
import java.util.Arrays;

@Instrumented
public class DddCancellationHelper {

    public final static String TAG = Logger2.buildTag("DddCancellation");
    private static final String CANCEL_DRIVER_DEST_FAR = "CANCEL_DRIVER_DEST_FAR";
    private static final String CANCEL_DRIVER_CUST_NO_RESP = "CANCEL_DRIVER_CUST_NO_RESP";
    private static final String CANCEL_DRIVER_CAR_BROKE = "CANCEL_DRIVER_CAR_BROKE";
    private static final String CANCEL_DRIVER_FUEL = "CANCEL_DRIVER_FUEL";
    private static final String CANCEL_DRIVER_CUST_LATE = "CANCEL_DRIVER_CUST_LATE";
    /**
     * Minimum gap of five minutes between receiving the booking and clicking cancel before the
     * far-destination reason qualifies in shouldPerformDddCheck.
     */
    private static int dddTimeoutMs = 5 * 60 * 1000;
    private static int maxDelayMs = 10 * 60 * 1000; // 10 minutes
    /**
     * Inclusive bound: a fix exactly 1000 m from the pick-up point still counts as within range.
     */
    private static int maxDistanceMeters = 1000;    // 1 km
    /**
     * Strict bound: a reported accuracy of exactly 100 m counts as inaccurate.
     */
    private static int maxAccuracyMeters = 100;     // 100 m (for GPS accuracy)
    /**
     * Length of the wait window in getLateMinutes; the result counts down from this value.
     */
    private static int maxMinutes = 10;             // 10 minutes
    /**
     * Set only by getEligibleCancelReasons and null until that runs; every location test reads
     * this stored fix rather than fetching a new one.
     */
    private static Location lastLocation;
    /**
     * Overwritten by getEligibleCancelReasons and shouldPerformDddCheck with whatever context each
     * receives.
     */
    private static Context appContext;

    /**
     * Returns the reasons cached in preferences, or parses a built-in list of ten reasons when
     * nothing is cached.
     */
    public static ArrayList<CancelObject> getCancelReasons() {
        CancelReasonResponse cancelReasonResponse = AppPreferences.getInstance().getCancelReasons();
        ArrayList<CancelObject> cancelReasons = null;
        if(cancelReasonResponse == null) {
            // In this built-in list, four reasons have empty possibleStates, so the state filter
            // in getEligibleCancelReasons never shows them.
            cancelReasonResponse = GsonInstrumentation.fromJson(new Gson(), "{\"status\":\"SUCCESS\",\"cancel_reasons\":[" +
                "{\"key\":\"CANCEL_DRIVER_DEST_FAR\",\"english\":{\"message\":\"Pick up location is far away\",\"warning\":\"Are you sure you want to cancel this booking?\"},\"performUIValidation\":1,\"performDDDCheck\":1,\"possibleStates\":[2,3]}," +
                "{\"key\":\"CANCEL_DRIVER_CUST_NO_RESP\",\"english\":{\"message\":\"Customer not responding\",\"warning\":\"Are you sure you want to cancel this booking?\"},\"performUIValidation\":1,\"performDDDCheck\":1,\"possibleStates\":[4]}," +
                "{\"key\":\"CANCEL_DRIVER_CAR_BROKE\",\"english\":{\"message\":\"Vehicle broke down\",\"warning\":\"Are you sure you want to cancel this booking?\"},\"performUIValidation\":1,\"performDDDCheck\":1,\"possibleStates\":[2,3,4]}," +
                "{\"key\":\"CANCEL_DRIVER_FUEL\",\"english\":{\"message\":\"Running low on fuel\",\"warning\":\"Are you sure you want to cancel this booking?\"},\"performUIValidation\":1,\"performDDDCheck\":1,\"possibleStates\":[2,3,4]}," +
                "{\"key\":\"CANCEL_DRIVER_CUST_LATE\",\"english\":{\"message\":\"Customer Late\",\"warning\":\"Are you sure you want to cancel this booking?\"},\"performUIValidation\":1,\"performDDDCheck\":1,\"possibleStates\":[4]}," +
                "{\"key\":\"CANCEL_CUSTOMER_CANCEL\",\"english\":{\"message\":\"Customer requested for cancel\",\"warning\":\"Are you sure you want to cancel this booking?\"},\"performUIValidation\":1,\"performDDDCheck\":1,\"possibleStates\":[2,3,4]}," +
                "{\"key\":\"CANCEL_DRIVER_LATE\",\"english\":{\"message\":\"Received booking late\",\"warning\":\"Are you sure you want to cancel this booking?\"},\"performUIValidation\":1,\"performDDDCheck\":1,\"possibleStates\":[]}," +
                "{\"key\":\"CANCEL_DRIVER_OTHERS\",\"english\":{\"message\":\"Others\",\"warning\":\"Are you sure you want to cancel this booking?\"},\"performUIValidation\":1,\"performDDDCheck\":1,\"possibleStates\":[]}," +
                "{\"key\":\"CANCEL_DRIVER_CAR_ISSUE\",\"english\":{\"message\":\"Car related issue\",\"warning\":\"Are you sure you want to cancel this booking?\"},\"performUIValidation\":0,\"performDDDCheck\":0,\"possibleStates\":[]}," +
                "{\"key\":\"CANCEL_CUSTOMER_ISSUE\",\"english\":{\"message\":\"Customer related issue\",\"warning\":\"Are you sure you want to cancel this booking?\"},\"performUIValidation\":0,\"performDDDCheck\":0,\"possibleStates\":[]}" +
                "]}", CancelReasonResponse.class);
        }
        cancelReasons = cancelReasonResponse.cancel_reasons;
        return cancelReasons;
    }

    /**
     * Filters in two passes. The first pass keeps every reason that has no category list. For a
     * reason with a list, it adds the reason once for each entry that matches the active category,
     * so a reason that lists a matching category twice appears twice. The second pass keeps a
     * reason only if the current state appears among its possible states.
     */
    public static ArrayList<CancelObject> getEligibleCancelReasons(Context context) {
        appContext = context;
        ArrayList<CancelObject> cancelReasons, categoryCancelReasons, performUIValidationCancelReasons;
        cancelReasons = getCancelReasons();
        categoryCancelReasons = new ArrayList<>();
        performUIValidationCancelReasons = new ArrayList<>();
        // Fetched before the second pass because shouldShowDddCheck reads it through the static
        // field.
        lastLocation = DistanceCalculator.getLastBroadcastLocation(appContext);
        int currentState = DriverStateMachine.getInstance().getCurrentState();
        for (int i = 0; i < cancelReasons.size(); i++) {
            if(cancelReasons.get(i).getEligibleCategories() != null && cancelReasons.get(i).getEligibleCategories().size() > 0){
                for (int j = 0; j < cancelReasons.get(i).getEligibleCategories().size(); j++) {
                    Logger2.logInfo("ONDC", "Eligible category: "+cancelReasons.get(i).getEligibleCategories().get(j));
                    // Only bike bookings with the food cancel screen enabled match on "bike_mp";
                    // every other booking matches on "default", compared case-insensitively.
                    if(BookingFlags.Companion.isBikeMp()){
                        if(BookingPreferences.getInstance().getBookingDetails().isBikeFoodCancelScreenEnabled()){
                            if("bike_mp".equalsIgnoreCase(cancelReasons.get(i).getEligibleCategories().get(j))){
                                Logger2.logInfo("ONDC", "Adding " + i + " bike mp category to categoryCancelReasons");
                                categoryCancelReasons.add(cancelReasons.get(i));
                            }
                            else{
                                Logger2.logInfo("ONDC", "Ignoring " + i + " as it's not of bike mp");
                            }
                        }
                        else{
                            if("default".equalsIgnoreCase(cancelReasons.get(i).getEligibleCategories().get(j))){
                                Logger2.logInfo("ONDC", "Adding"+ i +" default category to categoryCancelReasons");
                                categoryCancelReasons.add(cancelReasons.get(i));
                            }
                            else{
                                Logger2.logInfo("ONDC", "Ignoring " + i + " as it's not of default category");
                            }
                        }
                    }
                    else {
                        if ("default".equalsIgnoreCase(cancelReasons.get(i).getEligibleCategories().get(j))) {
                            Logger2.logInfo("ONDC", "Adding" + i + " default category to categoryCancelReasons");
                            categoryCancelReasons.add(cancelReasons.get(i));
                        } else {
                            Logger2.logInfo("ONDC", "Ignoring " + i + " as it's not of default category");
                        }
                    }
                }
            }
            else {
                // A reason with a null or empty category list is kept for every booking type.
                categoryCancelReasons.add(cancelReasons.get(i));
            }
        }
        for (int i = 0; i < categoryCancelReasons.size(); i++) {
            for (int j = 0; j < categoryCancelReasons.get(i).getPossibleStates().size(); j++) {
                if (currentState == categoryCancelReasons.get(i).getPossibleStates().get(j)) {
                    // A reason flagged for UI validation is dropped only when its key is
                    // customer-no-response or customer-late and shouldShowDddCheck returns false;
                    // other keys pass regardless of location.
                    if(categoryCancelReasons.get(i).getPerformUIValidation() == 1) {
                        if(shouldShowDddCheck() || !Arrays.asList(CANCEL_DRIVER_CUST_NO_RESP, CANCEL_DRIVER_CUST_LATE).contains(categoryCancelReasons.get(i).getKey())){
                            performUIValidationCancelReasons.add(categoryCancelReasons.get(i));
                        }
                    } else {
                        performUIValidationCancelReasons.add(categoryCancelReasons.get(i));
                    }
                    // Stops at the first matching state so each entry of categoryCancelReasons
                    // adds at most one result.
                    break;
                }
            }
        }
        return performUIValidationCancelReasons;
    }

    /**
     * Always returns a Location object, never null; without booking details or a pick-up point its
     * coordinates are simply not set.
     */
    private static Location getPickUpLocation() {
        BookingDetailResponse bookingDetails = BookingPreferences.getInstance().getBookingDetails();
        Location pickupLocation = new Location("custom");
        if (bookingDetails != null && bookingDetails.getPickUpLoc() != null) {
            pickupLocation.setLatitude(bookingDetails.getPickUpLoc().getLatitude());
            pickupLocation.setLongitude(bookingDetails.getPickUpLoc().getLongitude());
        }
        return pickupLocation;
    }

    /**
     * True when the last known location lies within maxDistanceMeters of the pick-up point.
     */
    private static boolean isFarFromPickUp() {
            Location lastLocation = DddCancellationHelper.lastLocation;
            Location pickupLocation = getPickUpLocation();
            // Because getPickUpLocation never returns null, the result depends on lastLocation and
            // the distance: 1000 m gives true, 1000.5 m gives false.
            return lastLocation != null && pickupLocation != null &&
                    lastLocation.distanceTo(pickupLocation) <= maxDistanceMeters;

    }


    /**
     * Minutes left of the wait window: maxMinutes minus the minutes elapsed since the later of the
     * scheduled time and the client-located time; before that point, maxMinutes plus the minutes
     * remaining until the scheduled time.
     */
    public static int getLateMinutes() {
        BookingDetailResponse bookingDetails = BookingPreferences.getInstance().getBookingDetails();
        int lateMins;
        // Without booking details or a pick-up point the window is reported as 0.
        if (bookingDetails == null || bookingDetails.getPickUpLoc() == null) {
            lateMins = 0;
        } else {
            long cancelClickTime = AppPreferences.getInstance().getCancelButtonClickedTime();
            long retrievedScheduledTimeInMiliseconds = bookingDetails.getPickUpLoc().getScheduledTime() * 1000L;
            // Measured from the later of the scheduled time and the client-located timestamp; the
            // scheduled time is in seconds, hence the factor of 1000. Example: scheduled at T,
            // located at T+2 min, cancel clicked at T+5 min gives 3 elapsed minutes and a result
            // of 10 - 3 = 7.
            long timeElapsed = cancelClickTime - Math.max(retrievedScheduledTimeInMiliseconds,
                    AppPreferences.getInstance().getClientLocatedTimestamp());
            // Division truncates toward zero, so 65 elapsed minutes counts as 65, and 30 seconds
            // before the start counts as 0. % keeps the sign, so the wait count lies in -59..59.
            int timeElapsedInMinutes = (int) (timeElapsed / (1000 * 60));
            // Counted from the scheduled time and read only when the elapsed count is negative.
            // Example: a cancel 4 minutes before the scheduled time, which is later than the
            // located timestamp, gives -4 elapsed, 4 remaining, and a result of 10 + 4 = 14.
            int waitTimeRemaining =
                    (int) (((retrievedScheduledTimeInMiliseconds - cancelClickTime) / (1000 * 60)) % 60);
            int  timeElapsedSoFar;
            if (timeElapsedInMinutes < 0) {
                timeElapsedSoFar = maxMinutes + waitTimeRemaining;
            } else {
                // Past the window the result goes negative: 65 elapsed minutes gives 10 - 65 =
                // -55.
                timeElapsedSoFar = timeElapsedInMinutes >= 0 ? maxMinutes - timeElapsedInMinutes : 0;
            }
            lateMins = timeElapsedSoFar;
        }
        return lateMins;
    }

    /**
     * Chooses the title from the driver state alone.
     */
    public static String getDddDialogTitle(Context context) {
        // Strings resolve through the application context; the context argument is replaced and
        // never read.
        context = OlaApplication.getContext();
        int currentState = DriverStateMachine.getInstance().getCurrentState();
        String title;

        // state 4 uses the customer-located title
        if (currentState == 4) {
            title = context.getString(R.string.customer_located_cancel);
        } else {
            title = context.getString(R.string.ddd_dialog_title);
        }

        return title;
    }

    /**
     * Returns true only when the server enables the check for this reason and the key qualifies.
     * Fuel and vehicle-breakdown always qualify. Far-destination qualifies once dddTimeoutMs has
     * passed between receiving the booking and the cancel click: 6 minutes qualifies, 4 does not.
     * Keys compare case-insensitively, and any other key gives false.
     */
    public static boolean shouldPerformDddCheck(Context context, CancelObject cancelObject) {
        appContext = context;
        String key = cancelObject.getKey();
        if (cancelObject.getPerformDDDCheck() == 1) {
            if (key.equalsIgnoreCase(CANCEL_DRIVER_DEST_FAR)) {
                long nowtime = AppPreferences.getInstance().getCancelButtonClickedTime();
                long bookingrecivedtime = AppPreferences.getInstance().getBookingReceivedTime();
                return nowtime - bookingrecivedtime >= dddTimeoutMs;
            } else if (key.equalsIgnoreCase(CANCEL_DRIVER_FUEL)
                    || key.equalsIgnoreCase(CANCEL_DRIVER_CAR_BROKE)) {
                return true;
            }
        } else {
            Logger2.logTrace(TAG, "DDD Perform Validation is Disabled from Server...");
        }
        return false;
    }

    public static String getReasonKey(CancelObject cancelObject){
        return cancelObject.getKey();
    }

    public static String getWarningMessage(CancelObject cancelObject){
        // Returns only the English warning text.
        return cancelObject.getEnglish().getWarning();
    }


    /**
     * Reads the location stored by the last getEligibleCancelReasons call and returns false while
     * none is stored.
     */
    public static boolean isLocationAccurate() {
        return DddCancellationHelper.lastLocation != null &&
                DddCancellationHelper.lastLocation.getAccuracy() < maxAccuracyMeters;
    }


    public static boolean shouldShowDddCheck() {
        // Simplifies to: true when the stored fix is missing, when its accuracy is 100 m or worse,
        // or when it lies within maxDistanceMeters of the pick-up point; false only for an
        // accurate fix more than 1000 m away.
        return (isLocationAccurate() && isFarFromPickUp()) || (!isLocationAccurate()) || (isFarFromPickUp());
    }

}
