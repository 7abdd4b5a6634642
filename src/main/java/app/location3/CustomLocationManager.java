/*
 * Keeps a driver device's position flowing to the server and decides whether the device counts as
 * stalled. handleStart takes command intents. On a start command or a null intent it creates a
 * LocationTracker once, loads intervals from config and schedules LocationUpdater on a Handler.
 * Each LocationUpdater run feeds the tracker's last fix through handleLocation, sends it over HTTP
 * and reposts itself. onResult records successful sends, clears non-GPS stalls, forwards server
 * messages and, in driver state 5, derives stop-trip times from server ping timestamps; on failure
 * it falls back to SMS. checkNetworkGps compares send and fix ages with the configured intervals,
 * and stall, addStallToQueue and unstall keep the stored flag, the in-memory flag, the broadcast
 * subscription and the queued notice in step.
 */
package app.location3;

import app.camera.callback.ResultListener;
import app.chat.push.BroadcastListener;
import app.chat.push.BroadcastManager;
import app.config2.DriverStateMachine;
import app.broadcast.ReportMessageUtils;
import app.external.ExternalAppLauncher;
import app.feeds.FeedsCommPropertyManager;
import app.gps.GpsDiagnostic;
import app.gps.GpsSignalEvent;
import app.iep.IepMonitor;
import app.iep.IepSignal;
import app.log.AuthManager;
import app.network2.VolleyCommunicationService;
import app.network3.OlaRequest2;
import app.network3.VolleyRequest;
import app.preferences.AppPreferences;
import app.preferences.BillingPreferences;
import app.preferences.BookingPreferences;
import app.util.ActivityRouter;
import app.util.AppSignatureHelper;
import app.util.ByodConstants;
import app.util.CommonUtility;
import app.util.Logger2;
import diagnostic.DiagnosticReporter;
import diagnostic.EventKey;
import permission.PermissionManager;
import selfcheck.SelfCheckHandler;
import pelterel.PelteRelManager;
import ui.BaseResponse;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.os.Handler;

import com.lorvinor.oladriver.OlaApplication;
import com.lorvinor.oladriver.R;
import com.lorvinor.oladriver.billing.HitPoint;
import com.lorvinor.oladriver.commproperties.CommPropertiesManager;
import com.lorvinor.oladriver.commproperties.CommPropertyBuilder;
import com.lorvinor.oladriver.commproperties.listeners.CommPropertyEventAdapter;
import com.lorvinor.oladriver.communication.request.UpdatePositionRequest;
import com.lorvinor.oladriver.communication.response.BookingDetailResponse;
import com.lorvinor.oladriver.communication.response.OlaConfigResponse;
import com.lorvinor.oladriver.communication.response.OlaConfigSubResonse;
import com.lorvinor.oladriver.communication.response.UpdatePositionResponse;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Process-wide singleton. As a ResultListener it receives UpdatePositionResponse results; as a
 * BroadcastListener it receives action ids 46 and 5, but only while subscribed during a stall.
 */
public class CustomLocationManager implements ResultListener, EventKey, BroadcastListener {
    private static final String TAG = "CustomLocationManager";

    /**
     * State id last seen by a "state_change" command, compared through
     * ActivityRouter.differsFromCurrent. The updater restarts only when the state actually
     * differs, so repeated intents for the same state are ignored. Static, so it outlives
     * destroy().
     */
    private static int lastKnownState;

    /**
     * Most recent fix accepted by handleLocation, which drops mock fixes unless preferences allow
     * them. It stays null until the first accepted fix. Both the HTTP and SMS updates send it, and
     * checkNetworkGps uses it for fix age and to decide whether a NETWORK stall is possible.
     */
    private Location lastLocation;

    // This value is taken from config. Default is 2 mins.
    private int httpUpdateIntervalMs = 2 * 60 * 1000;

    /**
     * Minimum gap between fallback SMS updates. The last SMS time is stored in seconds, so
     * shouldSendLocationSms multiplies it by 1000 before comparing with this value. No shown code
     * changes this value.
     */
    private int smsIntervalMs = 2 * 60 * 1000;
    /**
     * Minimum time since the last successful HTTP send before an SMS fallback is considered: 4
     * minutes, i.e. 240,000 ms.
     */
    private int positionCheckIntervalMs = 4 * 60 * 1000;
    /**
     * Age limit for both the NETWORK and GPS stall checks. Config gives it in seconds and
     * updateIntervalFromConfig multiplies by 1000, so 90 becomes 90,000 ms. Zero or negative
     * config values leave the current value in place.
     */
    private int networkGpsCheckIntervalMs = 60 * 1000;
    /**
     * Interval handed to the diagnostic IepSignal and GpsSignalEvent when diagnostics start. It is
     * loaded from diagnosticsConfig in seconds and converted to ms.
     */
    private int internetGpsIntervalMs = 5 * 60 * 1000;
    /**
     * 12 hours, i.e. 43,200,000 ms. If no successful send happens for longer than this,
     * checkNetworkGps raises NO_POSITION_UPDATES, which outranks every other stall reason.
     */
    private int posUpdateCheckIntervalMs = 12 * 60 * 60 * 1000;

    /**
     * Snapshot of the toll tracker's hit points, taken when the stop-haversine command arrives. It
     * is static, so it survives destroy(); getHitPoints reads it and clearHitPoints drops it.
     */
    private static HashMap<String, ArrayList<HitPoint>> hitPointsByTrip;

    // location tracker
    private LocationTracker locationProvider;

    /**
     * The single self-rescheduling runnable. Each run reposts whatever this field holds, so the
     * periodic chain lives through this field. stopUpdatingPosition nulls it so the next start
     * builds a fresh one.
     */
    private LocationUpdater updater;
    /**
     * Created lazily with the no-argument Handler constructor, which binds to the calling thread's
     * Looper. startUpdatingPosition must therefore first run on a thread that has one; every
     * updater run then executes on that thread.
     */
    private Handler handler;

    /**
     * True while a stall notice for the current reason has been queued. Dismiss callbacks and
     * unstall clear it. stall() checks it together with the reason so the same notice is not
     * queued twice.
     */
    private boolean stalled = false;
    /**
     * Service type of the current booking, cached only while the driver state is 5 and cleared in
     * any other state.
     */
    private String serviceType;

    private static CustomLocationManager instance = null;


    /**
     * Double-checked creation that locks on the interned TAG string, so threads racing here build
     * only one manager. After destroy() clears the field, the next call builds a new manager with
     * default intervals.
     */
    public static CustomLocationManager getInstance() {
        if (instance == null) {
            synchronized (TAG) {
                if (instance == null) {
                    instance = new CustomLocationManager();
                }
            }
        }
        return instance;
    }

    /**
     * Does no setup; trackers, the handler and intervals are created lazily by handleStart and the
     * methods it calls.
     */
    private CustomLocationManager() {

    }

    /**
     * Runs on every start of the update task. With the feature flag on and state 1, it registers
     * the IEP monitor and GPS diagnostic under keys 1 and 2 and publishes their initial signals
     * with internetGpsIntervalMs. In any other state it unregisters this manager entirely, so
     * state changes toggle diagnostics on and off.
     */
    private void initializeAppDiagnostics() {
        if (!CommonUtility.isFeatureFlagEnabled()) {
            return;
        }
        if (DriverStateMachine.getInstance().getCurrentState() == 1) {
            Logger2.logVerbose("AppDiagnostic", "CLM initializeAppDiagnostics");
            DiagnosticReporter.getInstance().register(this, 1, new IepMonitor());
            DiagnosticReporter.getInstance().publish(this, 1, new IepSignal(1, internetGpsIntervalMs));

            DiagnosticReporter.getInstance().register(this, 2, new GpsDiagnostic());
            DiagnosticReporter.getInstance().publish(this, 2, new GpsSignalEvent(1, internetGpsIntervalMs));

        } else {
            DiagnosticReporter.getInstance().unregister(this);
        }
    }

    /**
     * True only for a mock-provider fix when preferences forbid mock locations. Callers in this
     * class pass non-null locations here.
     */
    private boolean isMockLocation(Location location) {
        return location.isFromMockProvider() && !AppPreferences.getInstance().isAllowMockLocation();
    }

    /**
     * One update cycle: optionally run the stall check, read the latest fix, send it if one
     * exists, then reschedule itself.
     */
    private class LocationUpdater implements Runnable {
        @Override
        public void run() {
            Logger2.logVerbose(TAG, "LocationUpdater");
            // In the tablet flow the stall check runs before this cycle's fix is read, so it
            // judges the lastLocation and send times left by earlier cycles.
            if (AppPreferences.getInstance().hasSessionId() && CommonUtility.isTabletFlowEnabled()) {
                checkNetworkGps();
            }
            // Without an active session nothing is read or sent, but the block below still
            // reschedules the next run.
            if (OlaApplication.isSessionActive()) {
                if (CommonUtility.isFeatureFlagEnabled() &&
                    DriverStateMachine.getInstance().getCurrentState() == 1) {
                    Logger2.logVerbose("AppDiagnostic", "CLM request");
                    // The GPS event carries lastLocation as it stood before this cycle's fix is
                    // applied.
                    DiagnosticReporter.getInstance().publish(CustomLocationManager.this, 1, new IepSignal(2));
                    DiagnosticReporter.getInstance().publish(CustomLocationManager.this, 2, new GpsSignalEvent(2, lastLocation));
                }
                // Both branches read the tracker's last known fix; the first branch also creates
                // the tracker when none exists yet.
                if (locationProvider == null) {
                    locationProvider = new LocationTracker(OlaApplication.getBaseAppContext());
                    Location location = locationProvider.getLastLocation(
                            OlaApplication.getBaseAppContext());
                    if (location != null) {
                        handleLocation(location);
                    }
                } else {
                    Location location = locationProvider.getLastLocation(OlaApplication.getBaseAppContext());
                    if (location != null) {
                        handleLocation(location);
                    }
                }
                // A fix left from an earlier cycle is sent again if the tracker returns nothing
                // new; its age is not checked here.
                if (lastLocation != null) {
                    Logger2.logVerbose(TAG, "LocationUpdater lastKnowLocation != null" + lastLocation);
                    Logger2.logVerbose(TAG, "Online :: Sending Position update");
                    UpdatePositionRequest request = new UpdatePositionRequest(OlaApplication.getBaseAppContext(), lastLocation);
                    // The fix time is stored before the request goes out. checkNetworkGps falls
                    // back to this value for fix age when lastLocation is null.
                    AppPreferences.getInstance().setLastPosUpdateTimestamp(lastLocation.getTime());
                    Logger2.logInfo(AuthManager.TAG, "Auth : Position update success");
                    Logger2.logVerbose(TAG, "LocationUpdater connected");
                    // Building the service dispatches the request, and the outcome arrives in
                    // onResult. The request holds this manager only through a WeakReference.
                    new VolleyCommunicationService(new VolleyRequest.Builder()
                            .setRequestModel(request)
                            .setResponseModel(new UpdatePositionResponse())
                            .setListener(new WeakReference<ResultListener>(CustomLocationManager.this))
                            .build());
                } else {
                    // No fix has ever been accepted, so no update is sent this cycle.
                    Logger2.logInfo(AuthManager.TAG, "Auth : Position update failure.");
                }
            }
            if (handler != null) {
                if (((OlaApplication) OlaApplication.getBaseAppContext()).configResponse != null &&
                        ((OlaApplication) OlaApplication.getBaseAppContext()).configResponse.config != null) {
                    // The interval is reloaded from config on every run, so config changes apply
                    // from the next cycle. For example, a config value of 30000 schedules the next
                    // run 30 s later.
                    httpUpdateIntervalMs = (int) ((OlaApplication) OlaApplication.getBaseAppContext())
                            .configResponse.config.getHttpUpdateIntervel(OlaApplication.getBaseAppContext());
                }
                Logger2.logVerbose(TAG, "handler UPDATE_INTERVAL_HTTP: " + httpUpdateIntervalMs);
                handler.postDelayed(updater, httpUpdateIntervalMs);
            }
        }
    }

    /**
     * The first run is posted with no delay; each run then schedules the next one itself.
     */
    private void startUpdatingPosition() {
        Logger2.logVerbose(TAG, "startUpdatingPosition");
        if (updater == null) {
            updater = new LocationUpdater();
        }
        if (handler == null) {
            handler = new Handler();
        }
        handler.post(updater);
    }

    /**
     * Removes any pending runs of the updater and drops it. The handler is kept for reuse by the
     * next start.
     */
    private void stopUpdatingPosition() {
        Logger2.logVerbose(TAG, "stopUpdatingPosition");
        if (handler != null && updater != null) {
            handler.removeCallbacks(updater);
            updater = null;
        }
    }

    /**
     * Drops the same pair of action ids (46 and 5) that registerBroadcastListeners subscribes to.
     */
    private void unregisterBroadcastListeners() {
        Logger2.logVerbose(TAG, "unregisterBroadcastListeners");
        BroadcastManager.getInstance().unsubscribe(this, 46, 5);
    }

    /**
     * The HTTP interval is taken whenever config is present. The other three values are taken only
     * when positive and are converted from seconds, so pos_update_check_interval 3600 becomes
     * 3,600,000 ms. Without config, the defaults or previously loaded values stay unchanged.
     */
    private void updateIntervalFromConfig(Context context) {
        Logger2.logVerbose(TAG, "updateIntervalFromConfig");
        if (((OlaApplication) context.getApplicationContext()).configResponse != null &&
                ((OlaApplication) context.getApplicationContext()).configResponse.config != null) {
            httpUpdateIntervalMs = (int) ((OlaApplication) context
                    .getApplicationContext()).configResponse.config.getHttpUpdateIntervel(context);
            Logger2.logVerbose(TAG, "UPDATE_INTERVAL_HTTP: " + httpUpdateIntervalMs);
            if (((OlaApplication) context
                    .getApplicationContext()).configResponse.config.network_gps_check_interval > 0) {
                networkGpsCheckIntervalMs = ((OlaApplication) context
                        .getApplicationContext()).configResponse.config.network_gps_check_interval * 1000;
            }
            if (((OlaApplication) context
                    .getApplicationContext()).configResponse.config.diagnosticsConfig != null &&
                    ((OlaApplication) context
                            .getApplicationContext()).configResponse.config.diagnosticsConfig.internetGpsInterval > 0) {
                internetGpsIntervalMs = ((OlaApplication) context
                        .getApplicationContext()).configResponse.config.diagnosticsConfig.internetGpsInterval * 1000;
            }
            if (((OlaApplication) context
                    .getApplicationContext()).configResponse.config.pos_update_check_interval > 0) {
                posUpdateCheckIntervalMs = ((OlaApplication) context
                        .getApplicationContext()).configResponse.config.pos_update_check_interval * 1000;
            }
        }
    }

    // Marks the device as stalled and queues the notice when the reason is new or not shown yet.
    private void stall(String reason) {
        // The stored flag is set first, because addStallToQueue only builds a notice while that
        // flag is true.
        AppPreferences prefs = AppPreferences.getInstance();
        if (!prefs.isDeviceStalled()) {
            prefs.setDeviceStalled(true);
        }
        // A notice is queued when none is showing or the reason changed. For example, an active
        // GPS stall followed by NETWORK replaces the notice, while a repeat GPS stall does
        // nothing. The comparison ignores case, and a null stored reason never matches, so it also
        // queues.
        if ((!stalled) || (!reason.equalsIgnoreCase(prefs.getStallReason()))) {
            prefs.setStallReason(reason);
            // Subscribing here lets broadcasts 46 and 5 clear the stall through onReceive.
            registerBroadcastListeners();
            addStallToQueue();
        }
    }

    /**
     * Subscribes to action ids 46 and 5; onReceive handles both.
     */
    private void registerBroadcastListeners() {
        Logger2.logVerbose(TAG, "registerBroadcastListeners");
        BroadcastManager.getInstance().subscribe(this, 46, 5);
    }


    /**
     * Acts only when the stored flag is set. It clears both flags and removes stall notices from
     * both managers, then reruns checkNetworkGps. That call can stall again for another reason; if
     * every check passes, it unsubscribes and updates the status bar, since the flag is already
     * false.
     */
    private void unstall() {
        if (AppPreferences.getInstance().isDeviceStalled()) {
            Logger2.logVerbose(TAG, "actionUnstall");
            AppPreferences.getInstance().setDeviceStalled(false);
            stalled = false;
            CommPropertiesManager.getInstance().removeByPushFamily("stall");
            if (AppPreferences.getInstance().isFeedsEnabled()) {
                FeedsCommPropertyManager.getInstance().removeFeed("stall", true);
            }
            //post a status update
            checkNetworkGps();
        }
    }

    /**
     * Turns the stored reason into a notice. There are four known reasons; an unknown one returns
     * early, leaving the stalled flag and status bar untouched. When the stored flag is false, it
     * instead removes stall notices and unsubscribes, and both paths end with a status bar update.
     */
    private void addStallToQueue() {
        Logger2.logVerbose(TAG, "addNetworkGpsIntimationToQueue");
        AppPreferences prefs = AppPreferences.getInstance();
        Context context = OlaApplication.getContext();
        if (prefs.isDeviceStalled()) {
            final String stallReason = prefs.getStallReason();

            CommPropertyBuilder builder = CommPropertyBuilder.create();
            switch (stallReason) {
                case "GPS":
                    Logger2.logVerbose(TAG, "Add to Queue :: STALL_REASON_GPS");
                    builder
                            .title(context.getString(R.string.no_location_title))
                            .titleDrawable(R.drawable.ic_no_location)
                            .theme("important")
                            .body(context.getString(R.string.no_location_body))
                            .type("contextual")
                            .internalProperty()
                            .leftIconResId(R.drawable.ic_gps_off)
                            .priority(1070)
                            .pushFamily("stall")
                            .state(String.valueOf(1))
                            .propertyId("stallNoGps")
                            .eventListener(new CommPropertyEventAdapter() {
                                @Override
                                public void onContextualDismiss(CommPropertyBuilder builder) {
                                    Logger2.logVerbose(TAG, " STALL_REASON_GPS dismiss");
                                    // Clearing the flag on dismiss lets the next stall() with the
                                    // same reason queue the notice again.
                                    stalled = false;
                                }
                            });
                    break;
                case "NETWORK":
                    Logger2.logVerbose(TAG, "Add to Queue :: STALL_REASON_NETWORK");
                    builder
                            .title(context.getString(R.string.no_internet_title))
                            .titleDrawable(R.drawable.connecting_to_ola)
                            .theme("important")
                            .body(context.getString(R.string.no_internet_body))
                            .type("contextual")
                            .internalProperty()
                            .leftIconResId(R.drawable.ic_internet_connecting)
                            .priority(1070)
                            .pushFamily("stall")
                            .state(String.valueOf(1))
                            .propertyId("stallNoNetwork")
                            .eventListener(new CommPropertyEventAdapter() {
                                @Override
                                public void onContextualDismiss(CommPropertyBuilder builder) {
                                    Logger2.logVerbose(TAG, " STALL_REASON_NETWORK dismiss");
                                    stalled = false;
                                }
                            });

                    break;
                case "NO_POSITION_UPDATES":
                    Logger2.logVerbose(TAG, "Add to Queue :: STALLED_NO_POS_UPDATES");
                    // Unlike the other reasons this is a blocker dialog with priority 70. Its type
                    // is not "contextual", so it always goes through CommPropertiesManager and
                    // never to feeds.
                    builder
                            .title(context.getString(R.string.no_pos_update_title))
                            .theme("alert")
                            .body(context.getString(R.string.no_pos_update_body))
                            .type("blocker")
                            .internalProperty()
                            .leftIconResId(R.drawable.ic_no_internet_big)
                            .priority(70)
                            .iconResId(R.drawable.ic_no_internet_blocker)
                            .pushFamily("stall")
                            .state(String.valueOf(1))
                            .propertyId("stallNoPositionUpdates")
                            .eventListener(new CommPropertyEventAdapter() {
                                @Override
                                public void onDialogDismiss(CommPropertyBuilder builder, DialogInterface dialog) {
                                    Logger2.logVerbose(TAG, " STALLED_NO_POS_UPDATES dismiss");
                                    stalled = false;
                                }
                            });
                    break;
                case "NOT_AUTHENTICATED":
                    Logger2.logVerbose(TAG, "Add to Queue :: STALLED_NO_AUTH");
                    builder
                            .title(context.getString(R.string.authenticating_header))
                            .titleDrawable(R.drawable.ic_no_internet)
                            .body(context.getString(R.string.authenticating_device))
                            .type("contextual")
                            .internalProperty()
                            .leftIconResId(R.drawable.ic_internet_connecting)
                            .theme("important")
                            .priority(1070)
                            .pushFamily("stall")
                            .state(String.valueOf(1))
                            .eventListener(new CommPropertyEventAdapter() {
                                @Override
                                public void onContextualDismiss(CommPropertyBuilder builder) {
                                    Logger2.logVerbose(TAG, " STALLED_NO_AUTH dismiss");
                                    stalled = false;
                                    // The dismiss is also recorded as a "stalled" unauthenticated
                                    // state in preferences.
                                    AppPreferences.getInstance().addUnauthenticatedState("stalled");
                                }

                                @Override
                                public void onContextualShow(CommPropertyBuilder builder) {
                                    // The start time is set only while the stored value is 0, so
                                    // repeated shows keep the first timestamp.
                                    if (AppPreferences.getInstance().getUnauthenticatedStartTime() == 0)
                                        AppPreferences.getInstance().setUnauthenticatedStartTime(System.currentTimeMillis());
                                }
                            })
                            .propertyId("stallNoAuth");
                    break;
                default:
                    return;
            }

            // Contextual notices go to feeds when feeds are enabled. Blockers, or any notice when
            // feeds are off, replace whatever entry the "stall" push family already holds.
            if (AppPreferences.getInstance().isFeedsEnabled() && builder.getType().equals("contextual")) {
                FeedsCommPropertyManager.getInstance().addContextualBuilder(builder);
            } else {
                CommPropertiesManager.getInstance().replaceByPushFamily(builder, "stall");
            }

            // Marks a notice as queued, so stall() skips repeats of the same reason until a
            // dismiss or unstall.
            stalled = true;
        } else {
            // The device is not stalled, so leftover stall notices and the broadcast subscription
            // are removed.
            unregisterBroadcastListeners();
            CommPropertiesManager.getInstance().removeByPushFamily("stall");
            if (AppPreferences.getInstance().isFeedsEnabled()) {
                FeedsCommPropertyManager.getInstance().removeFeed("stall", true);
            }
        }


        // Send a broadcast to the status bar to set it's layout
        Logger2.logVerbose(TAG, "Updating status bar");
        // Sent on every path that reaches here, so the status bar layout follows the current stall
        // state.
        Intent intent = new Intent("com.lorvinor.oladriver.UPDATE_STATUS_BAR");
        BroadcastManager.getInstance().forwardToOlaReceiver(intent);
    }

    /**
     * There are three gates: at least 4 minutes since the last successful send, at least 2 minutes
     * since the last SMS, and a daily count below config's sms_per_day. For example, a send 5 min
     * ago, an SMS 3 min ago, sms_per_day 3 and count 2 give true. Without config the result is
     * false.
     */
    private boolean shouldSendLocationSms() {
        Logger2.logVerbose(TAG, "locationSmsToSend");
        AppPreferences pref = AppPreferences.getInstance();

        long currTime = System.currentTimeMillis();
        long timeElapse = currTime - pref.getLastLocSentTime();

        boolean validTimeInterval = timeElapse >= positionCheckIntervalMs;
        if (validTimeInterval) {
            // The stored SMS time is in seconds; multiplying by 1000 puts it on the
            // currentTimeMillis scale.
            long smsElapse = currTime - pref.getLastLocSmsTime() * 1000L;
            validTimeInterval = smsElapse >= smsIntervalMs;
            if (!validTimeInterval) {
                return false;
            }
        } else {
            return false;
        }

        OlaConfigResponse response = ((OlaApplication) OlaApplication.getBaseAppContext()).configResponse;
        validTimeInterval = false;
        if (response != null && response.config != null) {
            OlaConfigSubResonse config = response.config;
            if (config != null) {
                int sms_per_day = config.sms_per_day;
                int smsCount = pref.getSmsCount();
                // The first check on a new day resets the stored count, as a side effect of this
                // query.
                if (!CommonUtility.isSameDay(pref.getLastLocSmsTime() * 1000L)) {
                    pref.setSmsCount(0);
                    smsCount = 0;
                }

                if (smsCount < sms_per_day) {
                    validTimeInterval = true;
                }
            }
        }

        return validTimeInterval;
    }

    /**
     * Sends the same position request as the HTTP path, but over SMS. The sent time, SMS time and
     * count are updated only when ReportMessageUtils reports success.
     */
    private void sendLocationSms() {
        if (lastLocation != null) {
            UpdatePositionRequest request = new UpdatePositionRequest(OlaApplication.getBaseAppContext(), lastLocation);
            AppPreferences pref = AppPreferences.getInstance();
            boolean smsToSend = shouldSendLocationSms();
            if (smsToSend) {
                boolean sendSmsStatus = ReportMessageUtils.sendPositionUpdate(OlaApplication.getBaseAppContext(), request);
                if (sendSmsStatus) {
                    Logger2.logVerbose(TAG, "LocationUpdater sms pos update");
                    pref.updateLastPosSentTime();
                    pref.updateLastLocSmsTime();
                    pref.incrementSmsCount();
                }
            }
        }
    }

    /**
     * Check if network gps is ON or not
     */
    public void checkNetworkGps() {
        Logger2.logVerbose(TAG, "checkNetworkGps");
        long currTime = System.currentTimeMillis();
        // Time of the last successful HTTP response, recorded in onResult.
        long responseTime = AppPreferences.getInstance().getLastLocSentTime();
        long fixTime = -1l;
        // Without a live fix, the stored timestamp is used. handleStart sets that timestamp to the
        // current time when the tracker has no fix at start, which gives the GPS check a fresh
        // baseline.
        if (null != lastLocation) {
            fixTime = lastLocation.getTime();
        } else {
            fixTime = AppPreferences.getInstance().getLastPosUpdateTimestamp();
        }

        // Check if data connection is burnt.
        long responseDifference = currTime - responseTime;
        Logger2.logVerbose(TAG, "currTime : +" + currTime + " | responseTime : " + responseTime + " | difference : " + responseDifference);
        // With a 60,000 ms limit and an active session: a response 30 s ago and a fix 90 s ago
        // give GPS. A response 2 min ago with a known fix gives NETWORK, even if the fix itself is
        // fresh.
        long gpsFixDifference = currTime - fixTime;
        Logger2.logVerbose(TAG, "currTime : +" + currTime + " | fixTime : " + fixTime + " | difference : " + gpsFixDifference);

        // The checks below run in order and the first match wins, so a long send gap hides an
        // auth, network or GPS problem.
        AppPreferences prefs = AppPreferences.getInstance();

        // 1. Check for position updates time
        if (responseDifference > posUpdateCheckIntervalMs) {
            stall("NO_POSITION_UPDATES");
            Logger2.logVerbose(TAG, "STALLED_NO_POS_UPDATES");
            // 2. Check for authentication
        } else if (!CommonUtility.hasActiveSession()) {
            stall("NOT_AUTHENTICATED");
            Logger2.logVerbose(TAG, "STALLED_NO_AUTH");
            // 3. Check for Network
        } else if ((lastLocation != null) && (responseDifference > networkGpsCheckIntervalMs)) {
            // This check needs a fix, so a device that never got one can only reach the GPS check
            // below.
            stall("NETWORK");
            Logger2.logVerbose(TAG, "STALLED_NETWORK");

            // 4. Check for GPS
        } else if (gpsFixDifference > networkGpsCheckIntervalMs) {
            stall("GPS");
            Logger2.logVerbose(TAG, "STALLED_GPS");
            // 5. All checks pass, unstall
        } else {
            // All checks pass. If the device was flagged, clearing the flag before addStallToQueue
            // makes that call remove the notices and refresh the status bar.
            unregisterBroadcastListeners();
            if (prefs.isDeviceStalled()) {
                prefs.setDeviceStalled(false);
                stalled = false;

                addStallToQueue();
                Logger2.logVerbose(TAG, "UNSTALLED");
            } else {
                // Send a broadcast to the status bar to set it's layout
                Logger2.logVerbose(TAG, "Updating status bar");
                Intent intent = new Intent("com.lorvinor.oladriver.UPDATE_STATUS_BAR");
                BroadcastManager.getInstance().forwardToOlaReceiver(intent);
            }
        }
    }

    /**
     * A mock fix in states 4 or 5 disables billing. A forbidden mock fix is not stored, yet it is
     * still broadcast and passed to the distance and toll trackers unchanged.
     */
    @SuppressLint({"ObsoleteSdkInt", "NewApi"})
    private void handleLocation(Location location) {
        Logger2.logVerbose(TAG, "onLocationChanged" + (location != null ? location : "null"));
        if (location != null && location.isFromMockProvider() &&
                CommonUtility.isAnyOf(DriverStateMachine.getInstance().getCurrentState(), new Integer[]{4, 5})) {
            BillingPreferences.getInstance().saveDisableBilling("mock_provider");
        }
        if (!isMockLocation(location)) {
            lastLocation = location;
        }
        Intent intent = new Intent("action.location.update");
        intent.addCategory("category.location.update");
        intent.putExtra("location.update", location);
        // The service type is cached in state 5 and cleared otherwise, so each new state-5 period
        // reads the current booking again.
        if (5 == DriverStateMachine.getInstance().getCurrentState()) {
            fetchServiceType();
        } else if (serviceType != null) {
            serviceType = null;
        }
        DistanceCalculator.getInstance().onLocationUpdate(location);
        // The broadcast is sticky, so a receiver that registers later still gets the latest
        // location.
        OlaApplication.getBaseAppContext().sendStickyBroadcast(intent);

        // The toll tracker is fed in state 5, or while a work order is active with haversine
        // started. Outstation bookings whose pricing has toll tracking off are skipped.
        if (5 == DriverStateMachine.getInstance().getCurrentState() ||
                (ExternalAppLauncher.isWorkOrderActive() && BillingPreferences.getInstance().isHaversineStarted())) {
            if ((null != BookingPreferences.getInstance().getBookingDetails())
                    && "outstation".equals(BookingPreferences.getInstance().getBookingDetails().getServiceType())
                    && BookingPreferences.getInstance().getBookingDetails().getPricingInfo() != null
                    && !BookingPreferences.getInstance().getBookingDetails().getPricingInfo().isOsTollsEnabled()) {
                // Outstation trips without toll tracking do not feed the haversine tracker
                return;
            }
            TollHaversineTracker.getInstance().start();
            TollHaversineTracker.getInstance().onLocationUpdate(location);
        }
    }

    /**
     * Reads the booking only while nothing is cached. A missing booking leaves the field null, so
     * the next state-5 fix tries again.
     */
    private void fetchServiceType() {
        if (serviceType == null) {
            BookingDetailResponse currentDetails = BookingPreferences.getInstance().getBookingDetails();
            serviceType = (currentDetails == null) ? null : currentDetails.getServiceType();
        }
    }

    /**
     * Requires fine location permission; without it nothing changes. Stopping before starting
     * drops any pending cycle, so the first run happens immediately. An interval of zero or less
     * only stops updates.
     */
    private void startLocationUpdateTask() {
        Logger2.logVerbose(TAG, "startLocationUpdateTask");
        if (PermissionManager.getInstance()
                .checkPermission(OlaApplication.getBaseAppContext(), Manifest.permission.ACCESS_FINE_LOCATION)) {
            initializeAppDiagnostics();
            if (httpUpdateIntervalMs > 0) {
                stopUpdatingPosition();
                startUpdatingPosition();
            } else {
                stopUpdatingPosition();
            }
        }
    }

    /**
     * Stop the location updates of LocationTracker and the periodic position updates.
     */
    public void stopLocationService() {
        Logger2.logVerbose(TAG, "start COMMANDS_STOP");
        if (locationProvider != null) {
            locationProvider.stopLocationUpdates();
        }
        // The tracker stays assigned after this, so a later location.start or null intent skips
        // the tracker-creation block in handleStart.
        stopUpdatingPosition();

        SelfCheckHandler.INSTANCE.stop();
        PelteRelManager.INSTANCE.collectSignals();
    }

    /**
     * Relinquish any resources like registered EventListeners. Sets null to the static instance
     * held.
     */
    public void destroy() {
        Logger2.logVerbose(TAG, "destroy");
        Logger2.logInfo(ByodConstants.FRAMEWORK_NAME, "Location Manager : destroy");
        DiagnosticReporter.getInstance().unregister(this);
        unregisterBroadcastListeners();
        // Clearing the static field makes the next getInstance build a new manager with default
        // intervals; pending updater posts are not removed here.
        instance = null;
    }


    /**
     * Arrives only while subscribed during a stall. Action 46 with an active session clears any
     * stall except GPS. Action 5 clears a GPS stall when its gpsStatus extra is 10 or 2; a missing
     * extra reads as 0 and does nothing.
     */
    @Override
    public void onReceive(Intent intent, int actionId) {
        Logger2.logVerbose(TAG, "onReceive" + actionId);
        switch (actionId) {
            case 46:
                if (CommonUtility.hasActiveSession()) {
                    if ((!AppPreferences.getInstance().getStallReason().equals("GPS"))) {
                        unstall();
                    }
                }
                break;
            case 5:
                int gpsState = intent.getIntExtra("gpsStatus", 0);
                if ((((10 == gpsState)
                                || (2 == gpsState))
                                && (AppPreferences.getInstance().getStallReason()
                                .equals("GPS")))) {
                    unstall();
                }
                break;
        }
    }

    @Override
    public void onResult(boolean success, OlaRequest2 request, BaseResponse data) {
        Logger2.logVerbose(TAG, "onComplete");
        if (success && data instanceof UpdatePositionResponse) {

            // Refreshing this time resets the response age that the NO_POSITION_UPDATES and
            // NETWORK checks measure.
            AppPreferences.getInstance().updateLastLocSentTime();
            if (CommonUtility.isFeatureFlagEnabled() &&
                DriverStateMachine.getInstance().getCurrentState() == 1) {
                Logger2.logVerbose("AppDiagnostic", "CLM onComplete");
                DiagnosticReporter.getInstance().publish(this, 1, new IepSignal(3));
            }

            Logger2.logVerbose(TAG, "Pos update time: " + System.currentTimeMillis());
            // GPS stalls are left in place here; only broadcast 5 or a passing checkNetworkGps
            // clears them.
            if (!AppPreferences.getInstance().getStallReason().equals("GPS"))
                unstall();
            UpdatePositionResponse locRes = (UpdatePositionResponse) data;
            AppPreferences.getInstance().updateLastPosSentTime();
            // A non-blank server message is rebroadcast as a push-style intent limited to this
            // app's package by setPackage.
            if (locRes.data != null && !CommonUtility.isBlankOrNullString(locRes.data.msg)) {
                Logger2.logDebug("BookingNR", "Update position message received : " + locRes.data.msg);
                Intent intent = new Intent("action.ACTION_FCM_RECEIVED");
                intent.putExtra("msg", locRes.data.msg);
                intent.putExtra("medium", "LOCATION_UPDATE");
                intent.setPackage(OlaApplication.getBaseAppContext().getPackageName());
                OlaApplication.getBaseAppContext().sendBroadcast(intent);
            }

            // In state 5 the server timestamp of each update acts as a billing ping.
            if (DriverStateMachine.getInstance().getCurrentState() == 5) {
                Logger2.logDebug("Billing", "Setting Server stop trip time to : " + locRes.timestamp);
                AppPreferences pref = AppPreferences.getInstance();
                BookingPreferences bookingPref = BookingPreferences.getInstance();
                BookingDetailResponse bookingInfo = (bookingPref == null) ? null : bookingPref.getBookingDetails();
                long bookingTime = bookingPref.getTimeStamp();
                if (bookingInfo != null) {
                    long allotmentTimeStamp = bookingInfo.getAllotmentTimeStamp();
                    // A nonzero allotment time that differs from the stored booking time replaces
                    // it, for the buffer comparison below.
                    if (allotmentTimeStamp != 0 && allotmentTimeStamp != bookingTime) {
                        bookingTime = allotmentTimeStamp;
                    }
                }
                pref.setServerStopTripTime(locRes.timestamp);
                boolean isInsanePing = pref.isInsanePing();
                // Gap checks apply only to bookings that are neither local nor outstation, and
                // stop once a gap has been flagged. After that this block is skipped, so the
                // previous ping time no longer changes.
                if ((bookingInfo != null) && !("local".equalsIgnoreCase(bookingInfo.serviceType)
                        || "outstation".equalsIgnoreCase(bookingInfo.serviceType))
                        && !isInsanePing) {
                    long previousPingTime = pref.getPreviousPingTime();
                    long allowedPingInterval = BillingPreferences.getInstance().getAllowedPingInterval();
                    // An example: a previous ping of 1,000,000, a timestamp of 1,400,000 and an
                    // allowed interval of 300,000 give a gap of 400,000, which is flagged. If the
                    // previous ping equals the state time, the server start-trip time or booking
                    // plus buffer, the stop time becomes the default trip time plus the previous
                    // ping. Otherwise it is the previous ping itself.
                    if (previousPingTime != 0 &&
                        locRes.timestamp > previousPingTime &&
                        (locRes.timestamp - previousPingTime) > allowedPingInterval) {
                        pref.setInsanePing(true);
                        long deviceStateTime = DriverStateMachine.getInstance().getStateTime();
                        long deviceStartTripTime = pref.getServerStartTripTime();
                        long timeBuffer = BillingPreferences.getInstance().getStartTripBufferTime();
                        if (deviceStateTime == previousPingTime
                                || deviceStartTripTime == previousPingTime
                                || bookingTime + timeBuffer == previousPingTime) {
                            Logger2.logDebug("Billing", "Setting Stop Trip time as default");
                            AppPreferences.getInstance().setDeviceStopTripTime(
                                    BillingPreferences.getInstance().getDefaultTripTime() + previousPingTime);
                        } else {
                            Logger2.logDebug("Billing", "Setting Stop Trip time as last sane Ping");
                            AppPreferences.getInstance().setDeviceStopTripTime(previousPingTime);
                        }
                    }
                    Logger2.logDebug("Billing", "Setting Ping time from position update : " + locRes.timestamp);
                    // The previous ping moves forward only by steps of at least 60,000 ms. The
                    // first ping (previous 0) is stored whenever its timestamp is at least 60,000.
                    if (locRes.timestamp > previousPingTime && (locRes.timestamp - previousPingTime) >= 60000) {
                        AppPreferences.getInstance().setPreviousPingTime(locRes.timestamp);
                    }
                }
            }
        }else {
            Logger2.logVerbose(TAG, "Position update failed");
            // Any failed or non-position result falls back to an SMS update, subject to the
            // interval and daily-quota gates.
            sendLocationSms();
        }
    }

    /**
     * Only acts with an active session, and otherwise stops the service. location.start and a null
     * intent (or one with no action) both initialize tracking only when no tracker exists yet, so
     * repeated starts are ignored.
     */
    public void handleStart(Intent intent, int flags, int startId) {
        Logger2.logVerbose(TAG, "start" + (intent != null ? intent : "null"));
        // Self check starts before any command is handled.
        if (OlaApplication.isSessionActive()) {
            // Start self check before handling the command.
            SelfCheckHandler.INSTANCE.start();

            if (intent != null && intent.getAction() != null) {
                if (intent.getAction().equalsIgnoreCase("location.start")) {
                    Logger2.logVerbose(TAG, "start COMMANDS_START");


                    PelteRelManager.INSTANCE.startDetection();

                    if (locationProvider == null) {
                        Logger2.logVerbose(TAG, "start COMMANDS_START mLocation == null");
                        if (PermissionManager.getInstance()
                                .checkPermission(OlaApplication.getBaseAppContext(), Manifest.permission.ACCESS_FINE_LOCATION)) {

                            // The tracker is created only with fine location permission and only
                            // once; later location.start intents skip this block.
                            locationProvider = new LocationTracker(OlaApplication.getBaseAppContext());
                            Location temp = locationProvider.getLastLocation(OlaApplication.getBaseAppContext());
                            if (temp == null) {
                                Logger2.logVerbose(TAG, "start COMMANDS_START mLocation == null temp == null");
                                // No fix yet, so the current time is stored as the fallback fix
                                // time. This keeps checkNetworkGps from raising a GPS stall
                                // immediately.
                                AppPreferences.getInstance().setLastPosUpdateTimestamp(System.currentTimeMillis());
                            }
                            if (temp != null) {
                                Logger2.logVerbose(TAG, "start COMMANDS_START mLocation == null temp != null");
                                handleLocation(temp);
                            }

                            updateIntervalFromConfig(OlaApplication.getBaseAppContext());
                            startLocationUpdateTask();
                        }
                    }
                } else if (intent.getAction().equalsIgnoreCase("google_location")) {
                    Logger2.logVerbose(TAG, "start ACTION_GOOGLE_LOCATION_CATEGORY");
                    // A fix delivered from outside the tracker follows the same handleLocation
                    // path, and is also given to AppSignatureHelper.
                    Location location = (Location) intent.getParcelableExtra("location_extras");
                    if (location != null) {
                        Logger2.logVerbose(TAG, "start ACTION_GOOGLE_LOCATION_CATEGORY location != null" + location);
                        Logger2.logVerbose(TAG, "start ACTION_GOOGLE_LOCATION_CATEGORY location != null: fix time:" + CommonUtility.formatTimestamp(location.getTime(), "yyyy-MM-dd'T'HH:mm:ss.SSS"));
                        handleLocation(location);
                        AppSignatureHelper.processGoogleLocation(OlaApplication.getBaseAppContext(), location);
                    } else {
                        Logger2.logVerbose(TAG, "start ACTION_GOOGLE_LOCATION_CATEGORY location == null");
                    }
                } else if (intent.getAction().equalsIgnoreCase("state_change")) {
                    Logger2.logVerbose(TAG, "start ACTION_STATE_CHANGE");
                    // The state is recorded only after the restart, so a failed differsFromCurrent
                    // check leaves the updater running on its current schedule.
                    if (ActivityRouter.differsFromCurrent(OlaApplication.getBaseAppContext(), lastKnownState)) {
                        updateIntervalFromConfig(OlaApplication.getBaseAppContext());
                        startLocationUpdateTask();
                        lastKnownState = ActivityRouter.getNotificationId(OlaApplication.getBaseAppContext());
                    }
                } else if (intent.getAction().equalsIgnoreCase("config_time_changed")) {
                    Logger2.logVerbose(TAG, "start ACTION_CONFIG_TIMER_CHANGE");
                    // A config timer change reloads the intervals and restarts the cycle, so the
                    // new HTTP interval applies at once.
                    updateIntervalFromConfig(OlaApplication.getBaseAppContext());
                    startLocationUpdateTask();
                } else if (intent.getAction().equalsIgnoreCase("olacabs.oladriver.starthaversine")) {
                    Logger2.logVerbose(TAG, "start ACTION_START_HAVERSINE");
                    // The flag set here is one of the conditions that lets handleLocation feed the
                    // toll tracker outside state 5.
                    BillingPreferences.getInstance().setHaversineStarted(true);
                    TollHaversineTracker.getInstance().start();
                } else if (intent.getAction().equalsIgnoreCase("start_signal_detection")) {
                    PelteRelManager.INSTANCE.startDetection();
                } else if (intent.getAction().equalsIgnoreCase("olacabs.oladriver.stopthaversine")) {
                    Logger2.logDebug(TAG, "start ACTION_STOP_HAVERSINE");
                    TollHaversineTracker haversineTracker = TollHaversineTracker.getInstance();
                    // The hit points are captured before stop and reset, then kept in the static
                    // field for getHitPoints.
                    hitPointsByTrip = haversineTracker.getHitPointsByIndex();
                    haversineTracker.stop();
                    haversineTracker.reset();
                    BillingPreferences.getInstance().setHaversineStarted(false);
                }
            } else {
                // Unlike location.start, this path creates the tracker without a permission check;
                // startLocationUpdateTask still checks permission before scheduling updates.
                Logger2.logVerbose(TAG, "start intent = null");
                PelteRelManager.INSTANCE.startDetection();
                if (locationProvider == null) {
                    locationProvider = new LocationTracker(OlaApplication.getBaseAppContext());
                    Location temp = locationProvider.getLastLocation(OlaApplication.getBaseAppContext());
                    if (temp != null) {
                        handleLocation(temp);
                    }

                    updateIntervalFromConfig(OlaApplication.getBaseAppContext());
                    startLocationUpdateTask();
                }
            }
        } else {
            // Without a session, every command stops tracking and the update cycle.
            stopLocationService();
        }
    }


    /**
     * Returns the shared map itself, not a copy. It is null before any stop-haversine command and
     * after clearHitPoints.
     */
    public static HashMap<String, ArrayList<HitPoint>> getHitPoints() {
        return hitPointsByTrip;
    }

    public static void clearHitPoints() {
        CustomLocationManager.hitPointsByTrip = null;
    }
}
