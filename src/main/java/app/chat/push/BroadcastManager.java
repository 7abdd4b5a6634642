/*
 * Routes incoming broadcast intents to background handlers and in-app listeners, and turns GPS,
 * signal and SIM-subscription events into intents of its own. handleBroadcast maps the action
 * string to a numeric code and filters it through shouldProcess. It acknowledges SMS and FCM
 * payloads, then dispatches either the action code or, for messages, a code derived from the
 * message content. executeHandler runs a handler from HandlerFactory on an eight-thread pool and
 * gets the result back through onActionResult; when no handler exists, it notifies listeners at
 * once. Listeners register per code through subscribe and unsubscribe, which share two maps and
 * also start the sensor callbacks for codes 5, 10 and 11 and stop those for 5 and 11.
 */
package app.chat.push;

import app.util.CommonUtility;
import app.util.ByodConstants;
import app.util.Logger2;
import app.util.SdkVersionHelper;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.lorvinor.oladriver.OlaApplication;
import com.lorvinor.oladriver.appstate.broadcast.OlaBroadcastReceiver;
import com.lorvinor.oladriver.appstate.broadcast.handler.BaseBroadcastHandler;
import com.lorvinor.oladriver.communication.request.MsgRcvdAckRequest;

import messaging.MessageTypes;
import analytics3.CrashReporter;
import analytics3.InstrumentationManager;
import app.booking2.SmsBookingParser;
import app.config2.DriverStateMachine;
import app.preferences.AppPreferences;
import app.preferences.BookingPreferences;
import permission.PermissionManager;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Single process-wide instance obtained through getInstance; it implements ResultListener so every
 * handler it launches reports back to onActionResult.
 */
public class BroadcastManager implements ResultListener {

    private static final String TAG = Logger2.buildTag("BroadcastManager");
    /**
     * Keep-alive unit for the pool; with core and maximum size both 8, the one-second keep-alive
     * only affects threads beyond the core, so the eight workers stay alive.
     */
    private static final TimeUnit TIMEOUT_UNIT = TimeUnit.SECONDS;

    private int mKeyGenerator = 1;
    /**
     * Listeners keyed by their hashCode; kept in step with mListenerKeys, and both maps are
     * written only inside the synchronized subscribe and unsubscribe.
     */
    private ConcurrentHashMap<Integer, BroadcastListener> mListeners = new ConcurrentHashMap<>();
    /**
     * Same key to the set of action codes that listener wants; notifyListeners and isSubscribed
     * read this map to decide who gets a code.
     */
    private ConcurrentHashMap<Integer, Set<Integer>> mListenerKeys = new ConcurrentHashMap<>();

    /**
     * Unbounded queue, so execute never rejects a handler for lack of space; beyond eight running
     * handlers the rest wait in order.
     */
    private final BlockingQueue<Runnable> mWorkQueue = new LinkedBlockingQueue<>();
    private final ThreadPoolExecutor mExecutor = new ThreadPoolExecutor(8, 8, 1, TIMEOUT_UNIT, mWorkQueue);
    /**
     * Posts listener callbacks to the main thread, since handlers finish on pool threads.
     */
    private Handler mMainHandler = new Handler(Looper.getMainLooper());

    /**
     * Assigned while setting up code 5 and cleared in stopSensors; while it is non-null,
     * startSensors skips the code-5 setup.
     */
    private LocationManager mLocManager;
    /**
     * Non-null while the subscription listener is registered; it guards against adding the
     * listener twice and is cleared when the listener is removed.
     */
    private SubscriptionManager mSubscriptionManager;

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile BroadcastManager sInst;

    private BroadcastManager() {
    }


    /**
     * A new handler from HandlerFactory gets this manager as result listener and the intent as
     * data, then runs on the pool; its outcome reaches listeners only through onActionResult.
     * Codes with no handler, including 0 for unrecognised input, skip the pool and go straight to
     * notifyListeners.
     */
    private void executeHandler(Intent intent, int actionCode) {
        BaseBroadcastHandler handler = HandlerFactory.createHandler(actionCode);
        if (handler != null) {
            // Set before execute so the callback is in place by the time a pool thread runs the
            // handler.
            handler.setBroadcastHandlerListener(this);
            handler.setData(intent);
            mExecutor.execute(handler);
        } else {
            notifyListeners(intent, actionCode);
        }
    }

    /**
     * Check if sms intent comes from the service's sender
     *
     * @param intent broadcast intent
     *
     * @return true if the <code>sms</code> sender matches the service's sender
     */
    private boolean isServiceSmsIntent(Intent intent) {
        String address = SmsBookingParser.getSenderAddress(intent);
        // Both sides are lowercased, so this is a case-insensitive substring test on the sender
        // address; a null or empty address yields false before toLowerCase is reached.
        return !TextUtils.isEmpty(address) && address.toLowerCase().contains("OLACAB".toLowerCase());
    }

    /**
     * Returns as soon as the runnable is queued; delivery happens later on the main thread, so the
     * lock covers only the post, not the callbacks.
     */
    private synchronized void notifyListeners(final Intent intent, final int actionCode) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Iterating a ConcurrentHashMap view tolerates subscribe or unsubscribe during
                // delivery without ConcurrentModificationException; each matching listener is
                // called once, in no fixed order.
                for (int key : mListenerKeys.keySet()) {
                    // Null-checked because an unsubscribe on another thread can remove the entry
                    // between reading the key and reading its set or listener.
                    Set<Integer> actions = mListenerKeys.get(key);
                    if (actions != null && actions.contains(actionCode)) {
                        BroadcastListener listener = mListeners.get(key);
                        if (listener != null) {
                            listener.onReceive(intent, actionCode);
                        }
                    }
                }
            }
        });
    }

    /**
     * The unsynchronized first test avoids locking once the instance exists; the second test,
     * under the lock, stops two threads that both saw null from creating two managers.
     */
    public static BroadcastManager getInstance() {
        if (sInst == null) {
            synchronized (BroadcastManager.class) {
                if (sInst == null) {
                    sInst = new BroadcastManager();
                }
            }
        }
        return sInst;
    }

    /**
     * Registered with TelephonyManager for code 10; each signal change becomes a
     * SIGNAL_STRENGTH_CHANGED intent, which actionToCode maps back to 10.
     */
    private static class SignalStrengthListener extends PhoneStateListener {

        private static SignalStrengthListener sInst;

        static SignalStrengthListener getInstance() {
            if (sInst == null) {
                synchronized (SignalStrengthListener.class) {
                    if (sInst == null) {
                        sInst = new SignalStrengthListener();
                    }
                }
            }
            return sInst;
        }

        @Override
        public void onSignalStrengthsChanged(SignalStrength signalStrength) {
            // The raw getGsmSignalStrength value goes into the extra as is; no conversion happens
            // here.
            int dbm = signalStrength.getGsmSignalStrength();
            Intent intent = new Intent("com.lorvinor.oladriver.SIGNAL_STRENGTH_CHANGED");
            intent.putExtra("signal_strength", dbm);
            // The intent goes straight to a fresh OlaBroadcastReceiver in this process rather than
            // through the system broadcast mechanism.
            new OlaBroadcastReceiver().onReceive(OlaApplication.getBaseAppContext(), intent);
        }
    }

    /**
     * Registered with LocationManager for code 5; only provider status and enable/disable events
     * are reported, as GPS_STATUS intents that actionToCode maps back to 5.
     */
    private static class GpsStatusListener implements LocationListener {

        private static GpsStatusListener sInst;

        private Intent getGpsStatusIntent(int status) {
            Intent intent = new Intent("com.lorvinor.oladriver.GPS_STATUS");
            intent.putExtra("gpsStatus", status);
            return intent;
        }

        private void notifyStatus(int gpsStatus) {
            Logger2.logInfo("GPS", "Status : " + gpsStatus);
            Intent intent = getGpsStatusIntent(gpsStatus);
            new OlaBroadcastReceiver().onReceive(OlaApplication.getBaseAppContext(), intent);
        }

        static GpsStatusListener getInstance() {
            if (sInst == null) {
                synchronized (GpsStatusListener.class) {
                    if (sInst == null) {
                        sInst = new GpsStatusListener();
                    }
                }
            }
            return sInst;
        }

        @Override public void onLocationChanged(Location location) {
            //do nothing
        }

        /**
         * Passes the provider's own status value through unchanged.
         */
        @Override public void onStatusChanged(String provider, int status, Bundle extras) {
            notifyStatus(status);
        }

        @Override
        public void onProviderDisabled(String provider) {
            // Disabling and enabling send fixed values of their own, 15 and 10, on the same
            // gpsStatus extra that onStatusChanged uses.
            int status = 15;
            notifyStatus(status);
        }

        @Override
        public void onProviderEnabled(String provider) {
            int status = 10;
            notifyStatus(status);
        }
    }

    /**
     * Lint's NewApi check is suppressed because the parent type exists only from API 22;
     * startSensors and stopSensors touch this class only after the LOLLIPOP_MR1 version check.
     */
    @SuppressLint("NewApi")
    private static class SubscriptionListener extends SubscriptionManager.OnSubscriptionsChangedListener {

        static SubscriptionListener sInst;

        static SubscriptionListener getInstance() {
            if (sInst == null) {
                synchronized (SubscriptionListener.class) {
                    if (sInst == null) {
                        sInst = new SubscriptionListener();
                    }
                }
            }
            return sInst;
        }

        @Override
        public void onSubscriptionsChanged() {
            // Carries no extras; receivers only get code 11 from actionToCode.
            Intent intent = new Intent("com.lorvinor.oladriver.SUBSCRIPTION_CHANGE");
            new OlaBroadcastReceiver().onReceive(OlaApplication.getBaseAppContext(), intent);
        }
    }

    /**
     * Called by handlers on pool threads. A true status forwards the handler's intent to listeners
     * on the main thread, while false only logs the action, the driver state and the
     * failure_reason extra.
     */
    @Override
    public void onActionResult(int actionCode, boolean status, Intent intent) {
        if (status) {
            notifyListeners(intent, actionCode);
        } else {
            Logger2.logDebug(TAG, "Invalid action : " + intent.getAction());
            Logger2.logDebug(TAG, "State : " + DriverStateMachine.getInstance().getCurrentState());
            Logger2.logDebug(TAG, "Reason : " + intent.getStringExtra("failure_reason"));
        }
    }

    /**
     * Entry point for every broadcast. The action must be non-null, because the string switch in
     * actionToCode throws NullPointerException on null.
     */
    public void handleBroadcast(Context context, Intent intent) {
        Logger2.logInfo(TAG, "Payload :: " + intent.getStringExtra("msg"));
        int actionCode = actionToCode(intent.getAction());
        // Filtering comes before acknowledging, so SMS from other senders and blocked messages are
        // neither acknowledged nor handled.
        if (!shouldProcess(intent, actionCode)) {
            return;
        }
        Logger2.logInfo(TAG, "switch" + intent.getAction());
        switch (actionCode) {
            // SMS_RECEIVED: acknowledge first, then dispatch by message content rather than by
            // action code.
            case 13:
                sendSmsAck(intent);
                handleGcmOrSms(intent);
                break;
            // FCM actions: sendFcmAck only acknowledges when the medium extra is FCM, but the
            // payload is dispatched by content either way.
            case 14:
                Logger2.logInfo(TAG, "Action received : A_FCM_MESSAGE_RECEIVED" + intent.getAction());
                sendFcmAck(intent);
                handleGcmOrSms(intent);
                break;
            default:
                executeHandler(intent, actionCode);
                break;
        }
    }

    /**
     * Handlers and listeners see the code resolveActionCode derives from the content, such as 16
     * for a drop message, and never 13 or 14; an unrecognised message becomes 0.
     */
    private void handleGcmOrSms(Intent intent) {
        Logger2.logInfo(ByodConstants.FRAMEWORK_NAME,
                "Broadcast Manager : GCM (or) SMS Received..." + (intent != null ? intent : "null"));
        int type = resolveActionCode(intent);
        executeHandler(intent, type);
    }

    /**
     * Start receiving location, signal or subscription updates with OlaBroadcastReceiver
     *
     * @param actionCodes list of actionCode to subscribe for
     */
    private void startSensors(HashSet<Integer> actionCodes) {
        // Runs only when no LocationManager is held yet, so a second subscriber to code 5
        // registers nothing new.
        if (actionCodes.contains(5) && mLocManager == null) {
            mLocManager = (LocationManager) OlaApplication.getBaseAppContext().getSystemService(Context
                    .LOCATION_SERVICE);

            try {
                if (PermissionManager.getInstance().checkPermission(OlaApplication.getBaseAppContext(),
                        Manifest.permission.ACCESS_FINE_LOCATION)) {
                    // Requests GPS updates at most once an hour (minTime 3600000 ms, minDistance
                    // 0); the listener ignores fixes, so only status and enable/disable events
                    // have any effect.
                    mLocManager.requestLocationUpdates(LocationManager.GPS_PROVIDER,
                            3600000, 0, GpsStatusListener.getInstance());
                }
            } catch (Exception e) {
                // Registration failures are recorded and swallowed, so subscribe still completes
                // and its other codes are still processed.
                CrashReporter.recordHandledException(e);
            }
        }
        // No guard here: each subscribe that includes code 10 calls listen again with the same
        // singleton listener.
        if (actionCodes.contains(10)) {
            TelephonyManager manager = (TelephonyManager) OlaApplication.getBaseAppContext().getSystemService(Context
                    .TELEPHONY_SERVICE);
            manager.listen(SignalStrengthListener.getInstance(), PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
        }
        // Subscription callbacks need API 22 (LOLLIPOP_MR1); on older devices code 11 subscribers
        // are stored but no listener is registered.
        if (actionCodes.contains(11) && SdkVersionHelper.Companion.gte(Build
                .VERSION_CODES.LOLLIPOP_MR1)) {
            // Requires READ_PHONE_STATE; without it nothing is registered and the field stays
            // null, so a later subscribe tries again.
            if (mSubscriptionManager == null && PermissionManager.getInstance().checkPermission
                    (OlaApplication.getBaseAppContext(),Manifest.permission.READ_PHONE_STATE)) {
                mSubscriptionManager = (SubscriptionManager) OlaApplication.getBaseAppContext().getSystemService
                        (Context.TELEPHONY_SUBSCRIPTION_SERVICE);
                mSubscriptionManager.addOnSubscriptionsChangedListener(SubscriptionListener.getInstance());
            }
        }
    }

    /**
     * Stop receiving location or subscription updates with OlaBroadcastReceiver
     *
     * @param actionCodes list of actionCode to unsubscribe
     */
    @SuppressLint("MissingPermission")
    private void stopSensors(HashSet<Integer> actionCodes) {
        // GPS updates stop only when no remaining listener holds code 5; unsubscribe removes the
        // caller's codes first, so isSubscribed sees only the other listeners.
        if (actionCodes.contains(5) && !isSubscribed(5)) {
            if (mLocManager != null) {
                mLocManager.removeUpdates(GpsStatusListener.getInstance());
                mLocManager = null;
            }
        }
        // The subscription listener is removed whenever code 11 is in the set, without consulting
        // isSubscribed.
        if (actionCodes.contains(11) && SdkVersionHelper.Companion.gte(Build
                .VERSION_CODES.LOLLIPOP_MR1)) {
            if (mSubscriptionManager != null) {
                mSubscriptionManager.removeOnSubscriptionsChangedListener(SubscriptionListener
                        .getInstance());
                mSubscriptionManager = null;
            }
        }
    }

    /**
     * Linear scan over every listener's action set; returns true as soon as one set contains the
     * code.
     */
    private boolean isSubscribed(int actionCode) {
        for (Set<Integer> actions : mListenerKeys.values()) {
            if (actions.contains(actionCode)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Tests the parser predicates in a fixed order and returns the code of the first match, so a
     * message accepted by several predicates gets the earliest one. For example, a message that is
     * both a drop and a wallet message yields 16. Booking request and booking JSON messages both
     * give 15, and 0 means no predicate matched.
     */
    private int resolveActionCode(Intent intent) {
        int type = 0;

        if (SmsBookingParser.isDropMessage(intent)) {
            type = 16;
        } else if (SmsBookingParser.isWalletMessage(intent)) {
            type = 17;
        } else if (SmsBookingParser.isBookingUpdateMessage(intent)) {
            type = 18;
        } else if (SmsBookingParser.isInvoiceMessage(intent)) {
            type = 67;
        } else if (SmsBookingParser.isSupportMessage(intent)) {
            type = 86;
        } else if (SmsBookingParser.isPickupMessage(intent)) {
            type = 19;
        } else if (SmsBookingParser.isAcceptMessage(intent)) {
            type = 20;
        } else if (SmsBookingParser.isCompletionMessage(intent)) {
            type = 23;
        } else if (SmsBookingParser.isBookingRequestMessage(intent)) {
            type = 15;
        } else if (SmsBookingParser.isRouteUpdateMessage(intent)) {
            type = 29;
        } else if (SmsBookingParser.isP2pMessage(intent)) {
            type = 31;
        } else if (SmsBookingParser.isDriverUpdateMessage(intent)) {
            type = 32;
        } else if (SmsBookingParser.isAlertMessage(intent)) {
            type = 33;
        } else if (SmsBookingParser.isSoftAllocationMessage(intent)) {
            type = 42;
        } else if (SmsBookingParser.isAllotmentMessage(intent)) {
            type = 44;
        } else if (SmsBookingParser.isLocalMessage(intent)) {
            type = 52;
        } else if (SmsBookingParser.isKpAutoMessage(intent)) {
            type = 50;
        } else if (SmsBookingParser.isDispatchMessage(intent)) {
            type = 45;
        } else if (SmsBookingParser.isCashMessage(intent)) {
            type = 34;
        } else if (SmsBookingParser.isStartTripMessage(intent)) {
            type = 55;
        } else if (SmsBookingParser.isSurveyMessage(intent)) {
            type = 56;
        } else if (SmsBookingParser.isTripEndMessage(intent)) {
            type = 57;
        } else if (SmsBookingParser.isBillingMessage(intent)) {
            type = 63;
        } else if (SmsBookingParser.isVehicleMessage(intent)) {
            type = 64;
        } else if (SmsBookingParser.isGeoMessage(intent)) {
            type = 65;
        } else if (SmsBookingParser.isArrivalMessage(intent)) {
            type = 66;
        } else if (SmsBookingParser.isBookingJsonMessage(intent)) {
            type = 15;
        } else if (SmsBookingParser.isFareUpdateMessage(intent)) {
            type = 70;
        } else if (SmsBookingParser.isRatingMessage(intent)) {
            type = 71;
        } else if (SmsBookingParser.isCancelMessage(intent)) {
            type = 72;
        } else if (SmsBookingParser.isRefundMessage(intent)) {
            type = 74;
        } else if (SmsBookingParser.isLocationMessage(intent)) {
            type = 81;
        } else if (SmsBookingParser.isOfferMessage(intent)) {
            type = 87;
        } else if (SmsBookingParser.isExtraMessage(intent)) {
            type = 88;
        } else if (SmsBookingParser.isOutstationMessage(intent)) {
            type = 89;
        } else if (SmsBookingParser.isOtherMessage(intent)) {
            type = 91;
        } else if (SmsBookingParser.isRejectMessage(intent)) {
            type = 92;
        } else if (SmsBookingParser.isCouponMessage(intent)) {
            type = 93;
        } else if (SmsBookingParser.isReminderMessage(intent)) {
            type = 94;
        } else if (SmsBookingParser.isPromoMessage(intent)) {
            type = 95;
        } else if (SmsBookingParser.isReceiptMessage(intent)) {
            type = 96;
        } else if (SmsBookingParser.isInfoMessage(intent)) {
            type = 97;
        }

        return type;
    }

    /**
     * Decides whether a broadcast is handled at all. For SMS and FCM it swaps in the
     * content-derived code, but only locally for the visibility check; handleGcmOrSms resolves
     * that code again.
     */
    private boolean shouldProcess(Intent intent, int type) {
        boolean result = true;

        switch (type) {
            case 13:
                // SMS from any other sender is rejected here and never reaches the visibility
                // rules.
                result = isServiceSmsIntent(intent);
                if (!result) break;
                // booking requests over sms are dropped unless enabled
                if (!AppPreferences.getInstance().isSmsBookingEnabled() && 15 == resolveActionCode(intent)) {
                    result = false;
                    break;
                }
                //no break
            case 14:
                // Reached for FCM, and by fall-through for accepted SMS.
                type = resolveActionCode(intent);
                break;
            default:
                //do nothing
        }

        // Only broadcasts that passed the checks above are tested against the driver state; for
        // example, an FCM drop message is checked as code 16, not 14.
        if (result) {
            result = AppVisibilityRules.isAppAllowed(
                    DriverStateMachine.getInstance().getCurrentState(), type);
        }

        return result;
    }

    /**
     * Sends the full payload verbatim as an analytics event, tagged with its source, sms or fcm.
     */
    private void logPushMessage(String source, String payload) {
        Map<String, String> metrics = new HashMap<>();
        metrics.put("source", source);
        metrics.put("payload", payload);
        InstrumentationManager.getInstance().sendEvent(3, "PushMessage",
                metrics);
    }

    /**
     * Called for every action mapped to 14, but acts only when the medium extra equals FCM; other
     * media skip the ack, the inbox ack and the analytics event.
     */
    private void sendFcmAck(Intent intent) {
        Logger2.logInfo(ByodConstants.FRAMEWORK_NAME,
                "Broadcast Manager : Send GCM ack... : " + (intent != null ? intent : "null"));

        String payload = intent.getStringExtra("msg");
        String medium = intent.getStringExtra("medium");

        if ("FCM".equals(medium)) {
            // The ack text is payload#bookingId#state, with an empty booking id when none is
            // stored; for example, payload abc, no booking and state 4 give abc##4.
            String ackMessage = payload + "#" + (BookingPreferences.getInstance().getBookingId() == null ? "" :
                    BookingPreferences.getInstance().getBookingId()) + "#" +
                    String.valueOf(DriverStateMachine.getInstance().getCurrentState());

            MsgRcvdAckRequest ackRequest = new MsgRcvdAckRequest(OlaApplication.getBaseAppContext(), ackMessage, intent
                    .getStringExtra("rId"));
            ackRequest.medium = medium;
            CommonUtility.sendMessageReceivedAck(ackRequest);

            // The extra inbox ack is sent only when MessageTypes classifies the payload as type 1.
            if (MessageTypes.typeOf(payload) == 1) {
                CommonUtility.sendInboxGcmAck(intent.getStringExtra("rId"));
            }
            logPushMessage("fcm", payload);
        }
    }

    private void sendSmsAck(Intent intent) {
        Logger2.logInfo(ByodConstants.FRAMEWORK_NAME,
                "Broadcast Manager : Send SMS ack... : " + (intent != null ? intent : "null"));

        // Every SMS that reaches here is acknowledged, unlike FCM; the medium keeps its default
        // tag unless CommonUtility.isSpecialSourceTag accepts the body.
        String payload = SmsBookingParser.getMessageBody(intent);
        String medium = "NON_OLA";
        if (CommonUtility.isSpecialSourceTag(payload)) {
            medium = "OLA";
        }
        CommonUtility.sendMessageReceivedAck(new MsgRcvdAckRequest(OlaApplication.getBaseAppContext(), payload,
                medium, SmsBookingParser.getSenderAddress(intent)));

        logPushMessage("sms", payload);
    }

    /**
     * Start listening to broadcasts specified in the actions list
     *
     * @param listener callback for receiving broadcasts
     * @param actions  list of action codes to be subscribed to
     */
    public synchronized void subscribe(BroadcastListener listener, Integer... actions) {
        // Duplicate codes in the arguments collapse in the set.
        HashSet<Integer> actionsSet = new HashSet<>(Arrays.asList(actions));
        if (listener != null) {
            // Listeners are identified by hashCode, so repeated subscribes from one object merge
            // their codes into a single entry rather than adding a second callback.
            int key = listener.hashCode();
            if (mListeners.containsKey(key)) {
                Set<Integer> actionKeys = mListenerKeys.get(key);
                // Adds to the stored set in place; the put writes back the same object.
                actionKeys.addAll(actionsSet);
                mListenerKeys.put(key, actionKeys);
            } else {
                mListeners.put(key, listener);
                mListenerKeys.put(key, actionsSet);
            }
            // Sensor setup follows every subscribe, and startSensors decides per code whether
            // anything new is registered.
            startSensors(actionsSet);
            Logger2.logDebug(TAG, listener.getClass().getSimpleName() + " : subscribe for : " + actionsSet);
        }
    }

    /**
     * Stop listening to all broadcasts which {@link BroadcastListener} has subscribed
     *
     * @param listener previously set callback
     */
    public synchronized void unsubscribeAll(BroadcastListener listener) {
        // Code 0 makes unsubscribe drop the listener's whole entry, whatever codes it held.
        unsubscribe(listener, 0);
    }

    /**
     * Stop listening to broadcasts specified in the actions list
     *
     * @param listener previously set callback
     * @param actions  list of action codes to unsubscribe
     */
    public synchronized void unsubscribe(BroadcastListener listener, Integer... actions) {
        HashSet<Integer> actionsSet = new HashSet<>(Arrays.asList(actions));
        if (listener != null) {
            Logger2.logDebug(TAG, listener.getClass().getSimpleName() + " : unsubscribe for : " + actionsSet);
            boolean cleanup = false;
            int key = listener.hashCode();
            Set<Integer> actionKeys = mListenerKeys.get(key);
            if (actionKeys != null) {
                // Removes only the named codes; codes the listener never held are ignored.
                actionKeys.removeAll(actionsSet);
                mListenerKeys.put(key, actionKeys);
                cleanup = actionKeys.isEmpty();
            }
            // The entry goes when its last code is removed or 0 was passed, and its remaining
            // codes are added to actionsSet so stopSensors considers them too. Example: with
            // {5,10} held, unsubscribe(l, 5) keeps {10} and may stop GPS, while unsubscribeAll(l)
            // removes the entry and passes {0,5,10}.
            if (cleanup || actionsSet.contains(0)) {
                if (actionKeys != null) {
                    actionsSet.addAll(actionKeys);
                }
                mListeners.remove(key);
                mListenerKeys.remove(key);
            }
            // Runs after the maps are updated, so isSubscribed inside stopSensors no longer counts
            // the codes just removed.
            stopSensors(actionsSet);
        }
    }

    /**
     * Converts action string to our action code
     *
     * @param action string action
     * @return action code
     */
    private int actionToCode(String action) {
        // Unknown actions give 0, which has no handler. Several actions share a code: both
        // shutdown actions give 2, both FCM actions give 14, and download complete and status-bar
        // update both give 43.
        switch (action) {
            case "android.intent.action.BOOT_COMPLETED":
                return 1;
            case "android.intent.action.ACTION_SHUTDOWN":
            case "android.intent.action.QUICKBOOT_POWEROFF":
                return 2;
            case "android.intent.action.AIRPLANE_MODE":
                return 3;
            case "android.net.conn.CONNECTIVITY_CHANGE":
                return 4;
            // This action and the SIGNAL_STRENGTH_CHANGED and SUBSCRIPTION_CHANGE actions are the
            // ones raised by the nested sensor listeners; they map to 5, 10 and 11, the codes
            // startSensors checks for.
            case "com.lorvinor.oladriver.GPS_STATUS":
                return 5;
            case "android.intent.action.ACTION_POWER_CONNECTED":
                return 6;
            case "android.intent.action.ACTION_POWER_DISCONNECTED":
                return 7;
            case "android.intent.action.BATTERY_CHANGED":
                return 9;
            case "android.intent.action.BATTERY_LOW":
                return 61;
            case "com.lorvinor.oladriver.SIGNAL_STRENGTH_CHANGED":
                return 10;
            case "com.lorvinor.oladriver.SUBSCRIPTION_CHANGE":
                return 11;
            case "android.intent.action.PACKAGE_ADDED":
                return 12;
            case "com.lorvinor.oladriver.AUTHENTICATION_CHANGED":
                return 46;
            case "com.lorvinor.oladriver.UN_AUTHENTICATED":
                return 47;
            case "com.lorvinor.oladriver.BOOKING_SYNC_COMPLETE":
                return 51;
            case "restore_haversine":
                return 48;
            case "android.intent.action.DOWNLOAD_COMPLETE":
            case "com.lorvinor.oladriver.UPDATE_STATUS_BAR":
                return 43;
            case "com.lorvinor.oladriver.APP_STALLED":
                return 35;
            case "com.lorvinor.oladriver.APP_ACTIVITY_UPDATE":
                return 38;
            case "com.lorvinor.oladriver.MENU_CHANGED":
                return 36;
            case "com.lorvinor.oladriver.THEME_CHANGE":
                return 60;
            case "com.lorvinor.oladriver.COM_PROP_BLOCKER":
                return 59;
            case "com.lorvinor.oladriver.DATA_CHANGE":
                return 58;
            case "com.lorvinor.oladriver.DUTY_CHANGE":
                return 53;
            case "com.lorvinor.oladriver.DumpJacocoReport":
                return 54;
            case "com.lorvinor.oladriver.BROADCAST_BOOKING":
                return 69;
            case "action.ACTION_FCM_RECEIVED":
            case "com.lorvinor.oladriver.bumblebee.msgreceived":
                return 14;
            case "com.lorvinor.oladriver.FEEDS_CARD_UPDATE_PUSH":
                return 90;
            case "com.lorvinor.oladriver.NEW_MESSAGE_RECEIVED":
                return 77;
            case "com.lorvinor.oladriver.CHAT_NOTIFICATION_CLICKED_FIRST":
                return 75;
            case "com.lorvinor.oladriver.CHAT_NOTIFICATION_CLICKED_SECOND":
                return 76;
            case "com.lorvinor.oladriver.LAUNCH_CHAT":
                return 78;
            case "com.lorvinor.oladriver.SHOW_CHAT_ERROR_TOOLTIP":
                return 79;
            case "com.lorvinor.oladriver.RETRY_BOOKING_ACCEPT":
                return 80;
            case "com.lorvinor.oladriver.PROMOTIONAL_PUSH_NOTIFICATION_DISMISSED":
                return 82;
            // SMS_RECEIVED (13) and the FCM actions (14) get special handling in handleBroadcast
            // and shouldProcess; all other codes go to their handler as they are.
            case "android.provider.Telephony.SMS_RECEIVED":
                return 13;
            case "com.google.android.gms.auth.api.phone.SMS_RETRIEVED":
                return 73;
            default:
                return 0;
        }
    }

    /**
     * Hands a non-null intent to a new OlaBroadcastReceiver in this process; a null intent is
     * ignored.
     */
    public void forwardToOlaReceiver(Intent intent) {
        if (intent != null)
            new OlaBroadcastReceiver().onReceive(OlaApplication.getBaseAppContext(), intent);
    }
}
