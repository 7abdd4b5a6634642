/*
 * Watches reported speeds during a trip and raises an overspeed alert after five over-limit
 * readings, each no more than 10 whole seconds after the one before. onSpeedChanged compares each
 * speed, in metres per second, with the booking's limit, which loadSettings converts from km/h.
 * When the count reaches five, it may flag the car as overspeeding in AppPreferences, speak a
 * warning through TextToSpeech and send an analytics event. Settings and counters live in one
 * shared instance from getInstance. The blocker card from buildBlockerProperty reports, then
 * clears, the stored count of bookings with a speed breach.
 */
package app.location3;

import app.util.CommonUtility;
import app.util.Logger2;

import app.config2.DriverStateMachine;
import app.preferences.AppPreferences;
import app.preferences.BookingPreferences;

import analytics3.InstrumentationManager;

import android.speech.tts.TextToSpeech;
import android.text.TextUtils;
import android.view.View;

import com.lorvinor.oladriver.OlaApplication;
import com.lorvinor.oladriver.R;
import com.lorvinor.oladriver.commproperties.CommPropertyBuilder;
import com.lorvinor.oladriver.commproperties.listeners.CommPropertyActionListener;
import com.lorvinor.oladriver.communication.response.BookingDetailResponse;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class OverspeedAlertManager implements OverSpeedChecker, TextToSpeech.OnInitListener {
    public static String TAG = Logger2.buildTag(OverspeedAlertManager.class.getSimpleName());
    /**
     * volatile so that the double-checked creation in getInstance publishes a fully built instance
     * to other threads.
     */
    private static volatile OverspeedAlertManager instance;
    private boolean alertEnabled;
    /**
     * Number of counted over-limit readings that triggers one alert.
     */
    private final int alertCountThreshold = 5;
    /**
     * Wall-clock milliseconds of the last counted reading; 0 means none since the last reset.
     */
    private long lastOverspeedTime;
    /**
     * Limit in metres per second. At 0, as when no booking details exist, no reading counts as
     * over.
     */
    private float maxSpeed;
    private int overspeedCount;
    private final int resetInterval = 10; // seconds since the last overspeed reading before the counter restarts
    private TextToSpeech tts;
    private boolean toneEnabled;

    private OverspeedAlertManager() {
        loadSettings();
    }

    /**
     * Settings load when the instance is created and again where trip tracking starts
     * (DriverStateMachine.startTracking).
     */
    public static OverspeedAlertManager getInstance() {
        if (instance == null) {
            synchronized (TAG) {
                if (instance == null) {
                    instance = new OverspeedAlertManager();
                }
            }
        }
        return instance;
    }

    private boolean isInActiveState() {
        // True only in driver states 3 and 5.
        return CommonUtility.isAnyOf(DriverStateMachine.getInstance().getCurrentState(), new Integer[]{3, 5});
    }

    private void playOverspeedTone() {
        BookingDetailResponse bd = BookingPreferences.getInstance().getBookingDetails();
        // The tone plays only when it is enabled, booking details are present and the booked car
        // category is prime_plus, ignoring case.
        if (!toneEnabled || bd == null || !"prime_plus".equalsIgnoreCase(bd.getService().getCarCategory())) return;
        if (tts != null) {
            // Any earlier engine is shut down before a new one is made; speech happens later in
            // onInit, once the new engine is ready.
            tts.shutdown();
        }
        tts = new TextToSpeech(OlaApplication.getBaseAppContext(), this);
    }

    // Reset overspeed counters and tracking
    private void resetCounters() {
        Logger2.logInfo(TAG, "Reset");
        overspeedCount = 0;
        lastOverspeedTime = 0;
    }


    private void sendSpeedBreachEvent() {
        Map<String, String> properties = new HashMap<>();
        // Reports the stored count as it is before resetThreshold clears it.
        properties.put("bookings_with_speed_breach", String.valueOf(AppPreferences.getInstance().getNumberOfBookingWithSpeedBreach()));
        InstrumentationManager.getInstance().sendEvent(3, "OverSpeedBlockerAlert", properties);
    }

    private void sendOverspeedAlertEvent(float speed) {
        Map<String, String> properties = new HashMap<>();
        BookingDetailResponse bd = BookingPreferences.getInstance().getBookingDetails();
        if (bd != null && bd.getBookingId() != null) {
            properties.put("booking_id", bd.getBookingId());
        } else {
            properties.put("booking_id", "undefined");
        }

        properties.put("overspeed_alert_enabled", String.valueOf(alertEnabled));
        properties.put("state", String.valueOf(DriverStateMachine.getInstance().getCurrentState()));
        // Speed is converted back to km/h for the event: 17 m/s is reported as 61.2.
        properties.put("current_car_speed", String.valueOf(mpsToKmh(speed)));

        InstrumentationManager.getInstance().sendEvent(3, "OverSpeedAlert", properties);

    }

    @Override
    public void onSpeedChanged(float speed) {
        Logger2.logInfo(TAG, "Received Speed : " + speed);
        Logger2.logInfo(TAG, "MAx speed : " + maxSpeed);
        Logger2.logInfo(TAG, "Overspeed tone enabled : " + toneEnabled);

        // Only track speed while in an active trip state
        if (!isInActiveState()) {
            return;
        }

        // Example: with a 60 km/h limit, maxSpeed is 16.666668 m/s, so a reading of 17 qualifies.
        // A reading at or below the limit neither counts nor resets the count; only the gap
        // between qualifying readings does.
        if (isValidSpeed(speed) && isAboveMaxSpeed(speed)) {
            long currentTimeMillis = System.currentTimeMillis();
            // The first counted reading stamps the current time, so its time difference is 0.
            if (lastOverspeedTime == 0) {
                lastOverspeedTime = currentTimeMillis;
            }

            // If the last overspeed reading is older than 10 secs, start counting again
            long timeDiff = (currentTimeMillis - lastOverspeedTime) / 1000;
            if (timeDiff > resetInterval) {
                resetCounters();
            }

            // Readings at 0, 2, 4, 6 and 8 s take the count from 1 to 5, raising the alert at 8 s.
            overspeedCount++;
            lastOverspeedTime = currentTimeMillis; // update last over-speed time.
            Logger2.logInfo(TAG, "OverSpeed Alert Counter :" + overspeedCount);

            // Alert once the overspeed count reaches the threshold
            if (overspeedCount == alertCountThreshold) {
                Logger2.logInfo(TAG, "OverSpeed Detected");
                if (alertEnabled) {
                    // The flag is set only when alerting is enabled, while the tone and the
                    // analytics event do not depend on it.
                    AppPreferences.getInstance().setCarOverspeeding(true);
                }
                playOverspeedTone();
                sendOverspeedAlertEvent(speed);
                // Counting starts over, so five more qualifying readings are needed for another
                // alert.
                resetCounters();
            }
        }
    }

    private boolean isAboveMaxSpeed(float speed) {
        return maxSpeed != 0 && speed >= maxSpeed;
    }

    private boolean isValidSpeed(float speed) {
        // A reading of zero or below, or one above DistanceCalculator.maxSpeed, is ignored.
        return speed > 0 && speed <= DistanceCalculator.maxSpeed;
    }

    private float kmhToMps(int speedInKmh) {
        // 0.2777778 is 1000 / 3600, so 60 km/h becomes about 16.67 m/s.
        return speedInKmh * 0.2777778f; // Convert from km/h to m/s
    }

    private float mpsToKmh(float speedInMps) {
        return speedInMps * 3.6f;
    }

    /**
     * The booking's limit in km/h, or 0 without booking details.
     */
    public int getSpeedThreshold() {
        BookingDetailResponse bd = BookingPreferences.getInstance().getBookingDetails();
        if (bd != null) {
            return bd.getSpeedThresholdValue();
        }
        return 0;
    }

    public CommPropertyBuilder buildBlockerProperty() {
        return CommPropertyBuilder.create()
                .priority(90)
                .type("blocker")
                .iconResId(R.drawable.overspeed_blocker)
                .pushFamily("overspeeding")
                .propertyId("overSpeedingDetected")
                .title(R.string.overspeed_blocker_title)
                .theme("fyi")
                .body(R.string.overspeed_blocker_body)
                .internalProperty()
                .actionClickListener(new CommPropertyActionListener() {
                    @Override
                    public void onActionClicked(int actionId, View v) {
                        // Only action 1 acts. It sends the breach event first, so the event
                        // carries the count before resetThreshold sets it to 0.
                        if (actionId == 1) {
                            OverspeedAlertManager.getInstance().sendSpeedBreachEvent();
                            OverspeedAlertManager.getInstance().resetThreshold(); // clearing count
                        }
                    }
                })
                .primaryButtonAction(R.string.ok, 0, null);
    }

    /**
     * Reads the flags and the limit at call time, so a changed booking limit takes effect only
     * after this runs again. The counters are cleared too.
     */
    public void loadSettings() {
        alertEnabled = AppPreferences.getInstance().isOverspeedAlertingEnabled();

        // Overspeed to alert during active trip
        toneEnabled = AppPreferences.getInstance().isOverspeedToneEnabled();
        maxSpeed = kmhToMps(getSpeedThreshold());
        resetCounters();
    }

    @Override
    public void onInit(int status) {
        // Speaks only the "message" entry of the locale messages, and QUEUE_FLUSH drops anything
        // already queued. An empty or missing message leaves the engine silent.
        if (status != TextToSpeech.ERROR) {
            HashMap<String, String> messages = CommonUtility.getLocaleMessages(false, CommonUtility.getMapPreference());
            String message = messages.get("message");
            if (!TextUtils.isEmpty(message)) {
                tts.setLanguage(Locale.getDefault());
                tts.speak(messages.get("message"), TextToSpeech.QUEUE_FLUSH, null, null);
            }
        }
    }

    public void resetThreshold() {
        AppPreferences.getInstance().setNumberOfBookingWithSpeedBreach(0);
    }

    public boolean hasSpeedBreaches() {
        // True once the stored count of bookings with a breach is 5 or more; resetThreshold sets
        // it back to 0.
        boolean hasBreach = AppPreferences.getInstance().getNumberOfBookingWithSpeedBreach() >= 5;
        return hasBreach;
    }
}
