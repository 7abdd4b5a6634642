/*
 * Keeps the driver's current state, sub-state and the running figures of that state (distance,
 * corrected distance, location coverage, wait times, start and end location and times) in one
 * SharedPreferences file, so they outlive the process. A change of state goes through loadState,
 * which calls enterState only when the requested state differs from the stored one. enterState
 * closes the old state and sends a status update carrying the old state's figures. It then resets
 * the counters and starts tracking for the new state. Distance callbacks add increments to the
 * stored totals. Request results run on an 8-thread pool, and success, failure and progress
 * callbacks are posted to the main thread and routed to listeners.
 */
package app.config2;

import android.app.ActivityManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.SQLException;
import android.os.Handler;
import android.os.Looper;

import androidx.core.content.ContextCompat;

import app.camera.callback.ResultListener;
import app.chat.push.BroadcastListener;
import app.chat.push.BroadcastManager;
import app.location3.DistanceCalculator;
import app.location3.OverspeedAlertManager;
import app.maps2.EndpointDescriptor;
import app.network3.OlaRequest2;
import app.preferences.AppPreferences;
import app.preferences.BillingPreferences;
import app.preferences.BookingPreferences;
import app.provider.DeviceStateColumns;
import app.socket.SocketUpdater;
import app.util.CommonUtility;
import app.util.Logger2;
import app.util.SdkVersionHelper;

import analytics3.CrashReporter;
import analytics3.InstrumentationManager;
import analytics3.TrafficAnalyzer;

import com.google.gson.Gson;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.lorvinor.oladriver.OlaApplication;
import com.lorvinor.oladriver.OlaForegroundService;
import com.lorvinor.oladriver.communication.response.OlaLocation;
import com.lorvinor.oladriver.communication.service.UtilityService;
import com.lorvinor.oladriver.components.waittime.DebugLocationWaitTime;
import com.lorvinor.oladriver.components.waittime.WaitTimeLocation;
import com.lorvinor.oladriver.handlers.BaseResponseHandler;
import com.lorvinor.oladriver.utility.service.RemoteService;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import ui.BaseResponse;

/**
 * Process-wide singleton reached through getInstance; it is at once the result callback for
 * requests, the response listener handed to created handlers, and a subscriber to battery
 * broadcasts.
 */
@Instrumented
public final class DriverStateMachine implements ResultListener, com.lorvinor.oladriver.handlers.ResponseListener, BroadcastListener {
    /**
     * Also serves as the monitor for the double-checked creation in getInstance.
     */
    public static final String TAG = Logger2.buildTag("StateMachine");
    private static final java.util.concurrent.TimeUnit KEEP_ALIVE_UNIT = java.util.concurrent.TimeUnit.SECONDS;
    /**
     * Volatile so a thread that sees a non-null reference in getInstance's unlocked check also
     * sees the fully built object.
     */
    private static volatile DriverStateMachine instance;

    /**
     * Same name as the literal passed to getSharedPreferences in the constructor; the two must
     * stay equal or reads and writes would go to different files.
     */
    private final String preferencesName = "StateMachinePreference";
    private final String startLocationKey = "booking_state_start_location";
    private final String endLocationKey = "booking_state_end_location";
    private final String locationCoverageKey = "state_location_coverage";
    private final String waitTimeKey = "booking_state_wait_time";
    private final String debugWaitTimeKey = "booking_state_debug_wait_time";
    private final String stateTimeKey = "booking_state_state_time";
    private final String endTimeKey = "booking_state_end_time";
    private final String stateIdKey = "state_id";
    private final String previousStateKey = "previous_state";
    private final String currentStateKey = "current_state";
    private final String currentSubStateKey = "current_sub_state";
    private final String currentAuthStateKey = "current_auth_state";
    /**
     * Replaced with a new instance on each startTracking that is not idle or offline;
     * onDistanceUpdated adds its current wait time to the stored total.
     */
    public WaitTimeLocation waitTimeLocation;
    /**
     * Refreshed by onReceive on each battery broadcast and copied into the start or end fields
     * when a state starts or ends.
     */
    public int batteryLevel;
    public int batteryTemperature;
    /**
     * Keyed by the listener's hashCode, while the callbacks look listeners up by request id, so a
     * listener is reached directly only when its hash equals the request id; otherwise it is
     * reached through the fan-out to all listeners.
     */
    private ConcurrentHashMap<Integer, ResponseListener> responseListeners;
    private Handler mainHandler;
    private DebugLocationWaitTime debugWaitTimeLocation;
    private Context context;
    private SharedPreferences preferences;
    /**
     * Each lock guards one group of preference keys, so a write and a following read of the same
     * group do not interleave across threads.
     */
    private final Object stateLock;
    private final Object distanceLock;
    private final Object coverageLock;
    private final Object waitTimeLock;
    private final Object debugWaitTimeLock;
    private final Object authStateLock;
    private final BlockingQueue<Runnable> taskQueue;
    private final ThreadPoolExecutor executor;
    private int maxHistorySize;
    private int minHistorySize;
    /**
     * Memory figures in megabytes as strings, null until recordMemoryInfo samples them and again
     * after each report resets them.
     */
    private String startAvailableMemory;
    private String startTotalMemory;
    private String endAvailableMemory;

    /**
     * Private so instances come only from getInstance; preference mode 0 is private to the app.
     */
    private DriverStateMachine() {
        this.responseListeners = new java.util.concurrent.ConcurrentHashMap<>();
        this.maxHistorySize = 100;
        this.minHistorySize = 1;
        this.context = OlaApplication.getBaseAppContext();
        this.preferences = this.context.getSharedPreferences("StateMachinePreference", 0);
        this.stateLock = new Object();
        this.distanceLock = new Object();
        this.coverageLock = new Object();
        this.waitTimeLock = new Object();
        this.debugWaitTimeLock = new Object();
        this.authStateLock = new Object();
        this.taskQueue = new LinkedBlockingQueue();
        // Core and maximum size are both 8 and the queue is unbounded, so at most 8 handlers run
        // at once and further ones wait in the queue.
        this.executor = new ThreadPoolExecutor(8, 8, 1, KEEP_ALIVE_UNIT, taskQueue);
        this.mainHandler = new Handler(Looper.getMainLooper());
        // Called only for its side effect; the returned instance is discarded.
        DistanceCalculator.getInstance();
        // Event 9 is the battery event that onReceive handles.
        BroadcastManager.getInstance().subscribe(this, 9);
    }

    /**
     * Clears the start and end samples after a report is sent, so the next state's report never
     * carries the previous state's memory or battery values; memory goes back to null and battery
     * figures to 0.
     */
    private void resetStateSnapshot() {
        startAvailableMemory = null;
        startTotalMemory = null;
        endAvailableMemory = null;
        endTotalMemory = null;

        AppPreferences.getInstance().clearNotification();

        startBatteryLevel = 0;
        endBatteryLevel = 0;
        startBatteryTemperature = 0;
        endBatteryTemperature = 0;
    }

    /**
     * Sends one device-monitoring event for the transition from previousState to currentState,
     * then resets the samples.
     */
    private void logDeviceState(int previousState, int currentState) {
        String isMockLocationEnabled = "OFF";
        // The mock-location setting is read only on API 22 and above; below that the report says
        // "NA".
        if (SdkVersionHelper.Companion.gte(22)) {
            isMockLocationEnabled = CommonUtility.isMockLocationEnabled(context) ? "ON" : "OFF";
        } else {
            isMockLocationEnabled = "NA";
        }

        String isDeveloperMode = CommonUtility.isDevelopmentSettingsEnabled(context) ? "YES" : "NO";
        String isDebugMode = CommonUtility.isDebuggableApp(context) ? "YES" : "NO";
        String isGpsEnabled = CommonUtility.isLocationModeHighAccuracy(context) ? "ON" : "OFF";
        String isMobileDataEnabled = CommonUtility.isMobileDataEnabled(context) ? "ON" : "OFF";

        // The usage map from TrafficAnalyzer is extended in place with the transition, booking and
        // device fields and sent as event type 3.
        Map<String, String> usageReport = TrafficAnalyzer.getInstance().getUsageReport();
        usageReport.put(previousStateKey, String.valueOf(previousState));
        usageReport.put("next_state", String.valueOf(currentState));
        usageReport.put("booking_id", BookingPreferences.getInstance().getBookingId());
        usageReport.put("crn", BookingPreferences.getInstance().getCrn());
        usageReport.put("mock_location_count", String.valueOf(AppPreferences.getInstance().getMockLocationCount()));
        usageReport.put("mock_location_setting", isMockLocationEnabled);
        usageReport.put("developer_mode", isDeveloperMode);
        usageReport.put("debug_mode", isDebugMode);
        usageReport.put("start_state_available_memory", startAvailableMemory);
        usageReport.put("start_state_total_memory", startTotalMemory);
        usageReport.put("end_state_available_memory", endAvailableMemory);
        usageReport.put("end_state_total_memory", endTotalMemory);
        usageReport.put("start_battery_level", String.valueOf(startBatteryLevel));
        usageReport.put("end_battery_level", String.valueOf(endBatteryLevel));
        usageReport.put("start_battery_temp", String.valueOf(startBatteryTemperature));
        usageReport.put("end_battery_temp", String.valueOf(endBatteryTemperature));
        usageReport.put("mobile_data", isMobileDataEnabled);
        usageReport.put("gps_settings", isGpsEnabled);
        InstrumentationManager.getInstance().sendEvent(3, "DeviceStateMonitoring", usageReport);

        // Must run after sending; by then the report holds the old state's start sample from
        // startTracking and its end sample from endState.
        resetStateSnapshot();
    }

    private int startBatteryLevel;
    private int endBatteryLevel;
    private int startBatteryTemperature;
    private int endBatteryTemperature;
    private String endTotalMemory;

    /**
     * Samples system memory into the start or end fields. Bytes are divided by 1024 * 1024 and
     * truncated to int; for example, 3,221,225,472 available bytes become "3072".
     */
    private void recordMemoryInfo(boolean isStart) {
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        activityManager.getMemoryInfo(memoryInfo);

        int availableMemory = (int) (memoryInfo.availMem / (1024 * 1024));
        int totalMemory = (int) (memoryInfo.totalMem / (1024 * 1024));

        if (isStart) {
            startAvailableMemory = String.valueOf(availableMemory);
            startTotalMemory = String.valueOf(totalMemory);
        } else {
            endAvailableMemory = String.valueOf(availableMemory);
            endTotalMemory = String.valueOf(totalMemory);
        }
    }

    /**
     * Writes the new state in two places: a content-provider row inserted on a fresh thread, and
     * the preference written under stateLock. The preference is then read back to check it.
     */
    private void saveCurrentState(int state) {
        int actualState;
        synchronized (stateLock) {
            // The insert runs on its own thread, so its order relative to the preference write and
            // to other inserts is not fixed; an SQLException there is only logged.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        ContentValues values = new ContentValues();
                        values.put("state_type", "driver_state");
                        values.put("state_value", state);
                        OlaApplication.getBaseAppContext().getContentResolver().insert(DeviceStateColumns.contentUri, values);
                    } catch (SQLException e) {
                        Logger2.logInfo(DriverStateMachine.TAG, e.getMessage());
                    }
                }
            }).start();

            SharedPreferences.Editor editor = preferences.edit();
            editor.putInt(currentStateKey, state).apply();

            // Read back while still holding stateLock, so no other writer of the state can change
            // it between the write and the check.
            actualState = getCurrentState();
        }

        if (state != actualState) { // stored state differs from the one just written
            Map<String, String> eventData = new HashMap<>();
            eventData.put("source", "state machine");
            eventData.put("actual_state", String.valueOf(actualState));
            eventData.put("expected_state", String.valueOf(state));
            eventData.put("actual_sub_state", "NA");
            eventData.put("expected_sub_state", "NA");

            InstrumentationManager.getInstance().sendEvent(2, "DebugStateMachine", eventData);
        }
    }

    /**
     * Serialised on stateLock with the state itself, since both describe the same position of the
     * machine.
     */
    private void saveCurrentSubState(int subState) {
        synchronized (stateLock) {
            SharedPreferences.Editor editor = preferences.edit();
            editor.putInt(currentSubStateKey, subState).apply();
        }
    }

    /**
     * Serialises the location with Gson; a null location yields the JSON text "null" rather than a
     * null string.
     */
    private String locationToJson(OlaLocation location) {
        return GsonInstrumentation.toJson(new Gson(), location);
    }

    /**
     * Lazily creates the singleton; the second null check inside the lock stops two threads that
     * both passed the first check from building two instances.
     */
    public static DriverStateMachine getInstance() {
        if (instance == null) {
            synchronized (TAG) {
                if (instance == null) {
                    instance = new DriverStateMachine();
                }
            }
        }
        return instance;
    }

    /**
     * True when the stored state is one of the listed booking codes; the check reads the
     * preferences on every call.
     */
    public static boolean isInBookingState() {
        Integer[] states = new Integer[]{2, 3, 4, 5, 6, 55, 105};
        return CommonUtility.isAnyOf(getInstance().getCurrentState(), states);
    }

    public static boolean isRideStartingState() {
        Integer[] states = new Integer[]{2, 4, 3};
        return CommonUtility.isAnyOf(getInstance().getCurrentState(), states);
    }

    /**
     * The order of steps matters. endState runs first so the end memory and battery samples exist
     * before the report. broadcastStatusUpdate then reads the old state's distance, wait time and
     * locations before saveStateStart zeroes them. Tracking for the new state starts last.
     */
    private void enterState(int state, int subState) {
        endState();

        broadcastStatusUpdate(
                this.getPreviousState(),
                this.getCurrentState(),
                state,
                AppPreferences.getInstance().getSessionId(),
                this.getStateTime(),
                System.currentTimeMillis()
        );

        Logger2.logInfo(TAG, " ***** init new state : getCurrent : " + this.getCurrentState() + " getPreviousState : " + this.getPreviousState() + " getNextState : " + state);
        // When the state being left is 5, its distance totals are copied into billing before
        // saveStateStart resets them to 0.
        if (getCurrentState() == 5) {
            BillingPreferences.getInstance().saveBillingDistance(getDistance());
            BillingPreferences.getInstance().setCorrectedBillingDistance(getCorrectedDistance());
        }
        // The current (old) state is passed as the previous state, so after this call the previous
        // state holds what was just left.
        saveStateStart(DistanceCalculator.getLastOlaLocation(context), state, getCurrentState(), subState);
        Logger2.logInfo(TAG, " ***** init new state after Stored : getCurrent : " + this.getCurrentState() + " getPreviousState : " + this.getPreviousState() + " getNextState : " + state);

        // Tells the foreground service and the remote service about the change, after the new
        // state is already stored, so anything they read reflects it.
        Intent stateChangeIntent = new Intent(context, OlaForegroundService.class);
        stateChangeIntent.setAction("state_change");
        CommonUtility.startForegroundServiceSafely(context, stateChangeIntent);
        RemoteService.sendStateChange(context, state);
        startTracking();
    }

    /**
     * A scheduled booking the customer accepted (the bid): the driver now goes to its pickup,
     * state 3, as a restored booking enters its state after it is stored.
     */
    public void onBookingScheduled(Context caller) {
        Logger2.logInfo(TAG, "booking scheduled, from " + caller.getClass().getSimpleName());
        loadState(3, 0);
    }

    /**
     * Does nothing when the requested state equals the stored one; the sub-state is then not
     * written either. For example, with state 3 stored, loadState(3, 7) leaves everything as it
     * was.
     */
    public void loadState(int state, int subState) {
        Logger2.logInfo(TAG, " ***** load state : " + state + "previous state : " + getCurrentState());

        if (state != getCurrentState()) {
            enterState(state, subState);
        }
    }

    /**
     * Brings the machine to the state a resumed screen is in, with the given sub-state. The
     * sub-state is written even when the state is unchanged, so one left by an earlier screen
     * (the QR bill's 512) does not outlive it.
     */
    public void syncState(Map<String, Integer> params, int subState) {
        Integer state = params.get("state");
        // A missing "state" entry skips the transition, and only the sub-state is updated.
        if (state != null) {
            loadState(state, subState);
        }
        updateSubState(subState);
    }

    /**
     * Adds the increment to the stored total, for example 120.5 stored plus 4.5 gives 125.0. The
     * read and the write are separate locked calls, so the sum is not one atomic step.
     */
    public void onDistanceCorrected(float correctedDistance) {
        Logger2.logInfo(TAG, "DC: on distance calculated: "
                + getCurrentState() + ", correctedDistance: " + correctedDistance + ", Total Corrected Distance" + getCorrectedDistance());
        setCorrectedDistance(getCorrectedDistance() + correctedDistance);
    }

    /**
     * Accumulates one distance tick into the stored totals. The wait-time total gains the
     * tracker's current wait time; with no tracker, the stored value is written back unchanged.
     */
    public void onDistanceUpdated(float distance, long locationCoverage) {
        Logger2.logInfo(TAG, "DC: on distance calculated: "
                + getCurrentState() + ", distance: " + distance);
        setDistance(getDistance() + distance);
        setLocationCoverage(getLocationCoverage() + locationCoverage);

        if (waitTimeLocation != null) {
            setWaitTime(getWaitTime() + waitTimeLocation.getCurrentWaitTime());
        } else {
            setWaitTime(getWaitTime());
        }

        if (debugWaitTimeLocation != null) {
            // getAndResetWaitTime clears the debug tracker, so each stretch of debug wait time is
            // added only once.
            setDebugWaitTime(getDebugWaitTime() + debugWaitTimeLocation.getAndResetWaitTime());
        }
    }

    /**
     * Adds the final corrected and plain increments, then records the end location and stamps the
     * end time with the current clock. The timestamp argument is passed on as the
     * location-coverage increment.
     */
    public void onDistanceCalculationStopped(float distance, long timestamp, float correctedDistance) {
        Logger2.logInfo(TAG, "DC: distance calculation stopped: " + getCurrentState());

        onDistanceCorrected(correctedDistance);
        onDistanceUpdated(distance, timestamp);
        saveEndLocation(DistanceCalculator.getLastOlaLocation(context));
    }

    /**
     * Starts the stored record of a new state. It stores the state and previous state, zeroes all
     * five counters, stores the sub-state, and stamps the start location and start time. Without
     * an active session the state code is also added to the unauthenticated list. The socket
     * config gets the state code and device_active, which is false only for state 110.
     */
    public void saveStateStart(OlaLocation currentLocation, int state, int previousState, int subState) {
        saveCurrentState(state);
        savePreviousState(previousState);
        setDistance(0);
        setCorrectedDistance(0);
        setLocationCoverage(0);
        setWaitTime(0);
        setDebugWaitTime(0);
        saveCurrentSubState(subState);
        SharedPreferences.Editor editor = preferences.edit();
        String startLocationJson = locationToJson(currentLocation);
        editor.putString(startLocationKey, startLocationJson).putLong(stateTimeKey, System.currentTimeMillis()).apply();
        boolean isAuthenticated = CommonUtility.hasActiveSession();
        if (!isAuthenticated) {
            AppPreferences.getInstance().addUnauthenticatedState(String.valueOf(state));
        }
        HashMap<String, String> extras = new HashMap<>();
        extras.put("device_status", String.valueOf(state));
        extras.put("device_active", String.valueOf(state != 110));
        SocketUpdater.getInstance().updateSocketConfig(extras);
    }

    /**
     * Reports one transition: logs device state with currentState as the state left and nextState
     * as the next one, then starts UtilityService with the old state's figures. The romUrl
     * parameter carries the session id passed by enterState. A failure to start the service is
     * recorded as a handled exception and not rethrown.
     */
    public void broadcastStatusUpdate(
            int previousState,
            int currentState,
            int nextState,
            String romUrl,
            long startTime,
            long endTime) {

        logDeviceState(currentState, nextState);

        Intent statusUpdateIntent = new Intent(this.context, UtilityService.class);
        statusUpdateIntent.setAction("status_update");
        statusUpdateIntent.putExtra("previous_state", previousState);
        statusUpdateIntent.putExtra("current_state", currentState);
        statusUpdateIntent.putExtra("next_state", nextState);
        statusUpdateIntent.putExtra("session_id", romUrl);
        statusUpdateIntent.putExtra("booking_id", BookingPreferences.getInstance().getBookingId());
        statusUpdateIntent.putExtra("start_location", getStartLocation());
        statusUpdateIntent.putExtra("end_location", getEndLocation());
        statusUpdateIntent.putExtra("distance", getDistance());
        statusUpdateIntent.putExtra("wait_time", getWaitTime());
        statusUpdateIntent.putExtra("elaspsed_time", getElapsedTime());
        statusUpdateIntent.putExtra("location_coverage", getLocationCoverage());
        statusUpdateIntent.putExtra("start_time", startTime);
        statusUpdateIntent.putExtra("end_time", endTime);
        statusUpdateIntent.putExtra("show_foreground_notification", true);

        try {
            ContextCompat.startForegroundService(OlaApplication.getBaseAppContext(), statusUpdateIntent);
        } catch (Exception e) {
            CrashReporter.recordHandledException(e);
        }
    }

    public void setAuthState(int state) {
        synchronized (authStateLock) {
            preferences.edit().putInt(currentAuthStateKey, state).apply();
        }
    }

    public void setCorrectedDistance(float distance) {
        synchronized (distanceLock) {
            preferences.edit().putFloat("booking_corrected_state_distance", distance).apply();
        }
    }

    /**
     * The end time written here is the stored end that getElapsedTime compares with the clock.
     */
    public void saveEndLocation(OlaLocation currentLocation) {
        SharedPreferences.Editor editor = preferences.edit();
        String endLocationJson = locationToJson(currentLocation);
        editor.putString(endLocationKey, endLocationJson).putLong(endTimeKey, System.currentTimeMillis()).apply();
    }

    /**
     * Narrower than saveStateStart: it resets only the two distances and leaves coverage, both
     * wait times and the sub-state as they were.
     */
    public void saveStartLocation(OlaLocation currentLocation, int state, int previousState) {
        saveCurrentState(state);
        savePreviousState(previousState);
        setDistance(0);
        setCorrectedDistance(0);
        SharedPreferences.Editor editor = preferences.edit();

        String startLocationJson = locationToJson(currentLocation);
        editor.putString(startLocationKey, startLocationJson).putLong(stateTimeKey, System.currentTimeMillis()).apply();
    }

    public void setLocationCoverage(long coverage) {
        synchronized (coverageLock) {
            preferences.edit().putLong(locationCoverageKey, coverage).apply();
        }
    }

    public void setDebugWaitTime(long debugWaitTime) {
        synchronized (debugWaitTimeLock) {
            preferences.edit().putLong(debugWaitTimeKey, debugWaitTime).apply();
        }
    }

    public void setDistance(float distance) {
        synchronized (distanceLock) {
            preferences.edit().putFloat("booking_state_distance", distance).apply();
        }
    }

    public void setWaitTime(long waitTime) {
        synchronized (waitTimeLock) {
            preferences.edit().putLong(waitTimeKey, waitTime).apply();
        }
    }

    /**
     * Distance, over-speed and traffic tracking start only when the driver is not idle or offline.
     * The debug wait-time tracker is created only in state 5. The memory and battery start samples
     * are taken in every case.
     */
    public void startTracking() {
        if (CommonUtility.isNotIdleOrOffline()) {
            Logger2.logInfo(TAG, "***** start state : getCurrent : " + this.getCurrentState() + " getPreviousState : " + this.getPreviousState());
            this.waitTimeLocation = new WaitTimeLocation(this.context);
            if (5 == getCurrentState()) {
                this.debugWaitTimeLocation = new DebugLocationWaitTime(this.context);
            }

            // The booking's speed threshold and the driver's alert settings are read afresh for
            // this state's tracking.
            OverspeedAlertManager.getInstance().loadSettings();
            DistanceCalculator.getInstance().setOverSpeedChecker(OverspeedAlertManager.getInstance());
            DistanceCalculator.getInstance().start();
            TrafficAnalyzer.getInstance().startMonitoring(this.context);
        }

        recordMemoryInfo(true);
        startBatteryLevel = batteryLevel;
        startBatteryTemperature = batteryTemperature;
    }

    /**
     * Stops what startTracking started, under the same idle/offline condition, and always takes
     * the end samples that the next report sends.
     */
    public void endState() {
        if (CommonUtility.isNotIdleOrOffline()) {
            Logger2.logInfo(TAG, "***** end state : getCurrent : " + this.getCurrentState() + " getPreviousState : " + this.getPreviousState());
            DistanceCalculator.getInstance().clearOverSpeedChecker();
            DistanceCalculator.getInstance().stop();
            if (this.waitTimeLocation != null) {
                this.waitTimeLocation.stopWaitTime();
            }
            if (this.debugWaitTimeLocation != null) {
                this.debugWaitTimeLocation.stopWaitTime();
            }
        }

        recordMemoryInfo(false);
        endBatteryLevel = batteryLevel;
        endBatteryTemperature = batteryTemperature;
    }

    public int getAuthState() {
        synchronized (stateLock) {
            return preferences.getInt(currentAuthStateKey, -1);
        }
    }

    public float getCorrectedDistance() {
        synchronized (coverageLock) {
            return preferences.getFloat("booking_corrected_state_distance", 0.0f);
        }
    }

    /**
     * Returns 0 when no state was ever stored; the other state and counter getters likewise fall
     * back to 0 (-1 for the auth state).
     */
    public int getCurrentState() {
        synchronized (stateLock) {
            return preferences.getInt(currentStateKey, 0);
        }
    }

    public long getLocationCoverage() {
        synchronized (coverageLock) {
            return preferences.getLong(locationCoverageKey, 0L);
        }
    }

    public Long getDebugWaitTime() {
        synchronized (debugWaitTimeLock) {
            return preferences.getLong(debugWaitTimeKey, 0L);
        }
    }

    public float getDistance() {
        synchronized (coverageLock) {
            return preferences.getFloat("booking_state_distance", 0.0F);
        }
    }

    /**
     * Only event 9 is handled; the helper returns the level at index 0 and the temperature at
     * index 1, and it is called once for each value.
     */
    @Override
    public void onReceive(Intent intent, int event) {
        if (event == 9) {
            batteryLevel = CommonUtility.getBatteryLevelAndTemperature(context, intent)[0];
            batteryTemperature = CommonUtility.getBatteryLevelAndTemperature(context, intent)[1];
        }
    }

    /**
     * Uses the current time as the end unless the stored end time is later than now, then
     * subtracts the state's start time. For example, with a start of 1,000,000, a stored end of
     * 1,060,000 and a current time of 1,090,000, the result is 90,000 ms. With no start stored,
     * the start counts as 0.
     */
    public long getElapsedTime() {
        long endTime = preferences.getLong(endTimeKey, 0L);
        endTime = preferences.getLong(endTimeKey, 0L) < System.currentTimeMillis() ? System.currentTimeMillis() : endTime;
        return endTime - preferences.getLong(stateTimeKey, 0L);
    }

    /**
     * The request must be an EndpointDescriptor or the cast throws. When no handler exists for the
     * request id the result is dropped; otherwise the handler gets the result and runs on the
     * pool, not on this thread.
     */
    @Override
    public void onResult(boolean isSuccessful, OlaRequest2 olaRequest, BaseResponse ola3Response) {
        EndpointDescriptor request = (EndpointDescriptor) olaRequest;
        int apiCode = request.getRequestId();
        Logger2.logDebug(TAG, "SM: onComplete apiCode: " + apiCode + ", url: " + request.getUrl());
        BaseResponseHandler responseHandler = HandlerFactory.createHandler(apiCode, this);
        if (responseHandler != null) {
            responseHandler.setResponse(isSuccessful, ola3Response);
            this.executor.execute(responseHandler);
        }
    }

    public Long getWaitTime() {
        synchronized (waitTimeLock) {
            return preferences.getLong(waitTimeKey, 0L);
        }
    }

    public int getCurrentSubState() {
        synchronized (stateLock) {
            return preferences.getInt(currentSubStateKey, 0);
        }
    }

    /**
     * Writes only when the sub-state changes, so repeated calls with the same value cost no
     * preference write.
     */
    public void updateSubState(int subState) {
        if (subState != getCurrentSubState()) {
            saveCurrentSubState(subState);
        }
    }

    /**
     * Not taken under stateLock, unlike the current state.
     */
    private void savePreviousState(int state) {
        preferences.edit().putInt(previousStateKey, state).apply();
    }

    /**
     * State 7 counts as ended.
     */
    public static boolean isEndedState() {
        return getInstance().getCurrentState() == 7;
    }

    /**
     * Only logs; the second argument appears in the log as the difference.
     */
    public void onSpeedViolation(float distance, long timestamp) {
        Logger2.logInfo(TAG, "DC: speed check violation: "
                + getCurrentState() + " distance = " + distance + " difference = " + timestamp);
    }

    public void onDistanceCalculationStarted() {
        Logger2.logInfo(TAG, "DC: distance calculation started: " + getCurrentState());
    }

    /**
     * A null listener is ignored; a listener whose hashCode matches one already stored replaces
     * it.
     */
    public void addResponseListener(ResponseListener listener) {
        if (listener != null) {
            this.responseListeners.put(listener.hashCode(), listener);
        }
    }

    public void removeResponseListener(ResponseListener listener) {
        if (listener != null) {
            this.responseListeners.remove(listener.hashCode());
        }
    }

    /**
     * Runs on the main thread. Request id -2 is dropped. A non-negative id with a stored listener
     * reaches only that listener. Any other id, or an id with no match, goes to every listener;
     * for example, id 17 with no listener under 17 reaches all of them.
     */
    @Override
    public void onProgress(final int requestId, final int progress, final Object progressData) {
        mainHandler.post(new Runnable() {
            public void run() {
                if (requestId == -2) {
                    return;
                }
                if (requestId >= 0) {
                    ResponseListener listener = responseListeners.get(requestId);
                    if (listener != null) {
                        listener.onResponseProgress(progress, progressData);
                        return;
                    }
                }
                java.util.Iterator iterator = responseListeners.values().iterator();
                while (iterator.hasNext()) {
                    ResponseListener listener2 = (ResponseListener) iterator.next();
                    if (listener2 != null) {
                        listener2.onResponseProgress(progress, progressData);
                    }
                }
            }
        });
    }

    @Override
    public void onFailure(final int requestId, final int callType, final int errorCode, final Object errorObject) {
        mainHandler.post(new Runnable() {
            public void run() {
                if (requestId == -2) {
                    return;
                }
                if (requestId >= 0) {
                    ResponseListener listener = (ResponseListener) responseListeners.get(requestId);
                    if (listener != null) {
                        listener.onResponseFailure(callType, errorCode, errorObject);
                        return;
                    }
                }
                java.util.Iterator iterator = responseListeners.values().iterator();
                while (iterator.hasNext()) {
                    ResponseListener listener2 = (ResponseListener) iterator.next();
                    if (listener2 != null) {
                        listener2.onResponseFailure(callType, errorCode, errorObject);
                    }
                }
            }
        });
    }

    @Override
    public void onSuccess(final int requestId, final int callType, final Object response) {
        mainHandler.post(new Runnable() {
            public void run() {
                if (requestId == -2) {
                    return;
                }
                if (requestId >= 0) {
                    ResponseListener listener = (ResponseListener) responseListeners.get(requestId);
                    if (listener != null) {
                        listener.onResponseSuccess(callType, response);
                        return;
                    }
                }
                java.util.Iterator iterator = responseListeners.values().iterator();
                while (iterator.hasNext()) {
                    ResponseListener listener2 = (ResponseListener) iterator.next();
                    if (listener2 != null) {
                        listener2.onResponseSuccess(callType, response);
                    }
                }
            }
        });
    }

    /**
     * Returns 0 until enterState or saveStartLocation has stored a previous state.
     */
    public int getPreviousState() {
        return preferences.getInt(previousStateKey, 0);
    }

    /**
     * Returns every stored key and value, the same map as getStateData.
     */
    public Map<String, ?> getAllStateValues() {
        return preferences.getAll();
    }

    public String getEndLocation() {
        return preferences.getString(endLocationKey, null);
    }

    public String getStartLocation() {
        return preferences.getString(startLocationKey, null);
    }

    /**
     * Start time in milliseconds of the current state, or 0 if none was ever stored.
     */
    public Long getStateTime() {
        return preferences.getLong(stateTimeKey, 0L);
    }

    /**
     * Callbacks routed by onProgress, onFailure and onSuccess, always on the main thread.
     */
    public interface ResponseListener {
        void onResponseFailure(int callType, int errorCode, Object errorObject);

        void onResponseProgress(int progress, Object progressData);

        void onResponseSuccess(int callType, Object successObject);
    }

    /**
     * Every value stored in the state-machine preferences, by key; read by OlaDataProvider.
     */
    public Map<String, ?> getStateData() {
        return preferences.getAll();
    }
}
