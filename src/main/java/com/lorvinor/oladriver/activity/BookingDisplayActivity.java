/*
 * Shows an incoming booking offer to the driver and moves it on to acceptance, rejection or the
 * home screen. onCreate reads the stored booking from BookingPreferences, or a broadcast booking
 * passed in the intent. It then sets currentState, may fetch fresh details on a background thread,
 * and picks a fragment through routeToBookingScreen and showBookingScreen from the booking's
 * service and allotment types. onResume starts the offer timer and tone and registers with
 * BookingUpdateManager; onDestroy undoes that and the broadcast subscription made in onStart.
 * Network results with ids 4, 71, 60 and 61 go to the ResponseListener a fragment has set.
 */
package com.lorvinor.oladriver.activity;

import app.util.AppNavigator;
import app.util.CommonUtility;
import app.util.FragmentNavigator;
import app.util.Logger2;
import app.util.ScreenSimTracker;

import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;

import app.deeplink.ParseRequest;
import app.deeplink.PlayStoreModule;

import app.booking.BookingUpdateManager;
import app.callback2.ResponseListener;
import app.chat.push.BroadcastManager;
import app.config2.DriverStateMachine;
import app.location3.DistanceCalculator;
import app.network2.VolleyCommunicationService;
import app.network3.VolleyRequest;
import app.preferences.AppPreferences;
import app.preferences.Analytics;
import app.preferences.BookingPreferences;
import audio.tone.MediaTone;
import audio.tone.ToneManager;
import audio.tone.TonePlayer;
import playstore.PlayStoreNavigator;

import com.lorvinor.oladriver.OlaApplication;
import com.lorvinor.oladriver.R;
import com.lorvinor.oladriver.communication.request.BookingDetailRequest;
import com.lorvinor.oladriver.communication.request.SoftAllotmentBookingRejectRequest;
import com.lorvinor.oladriver.communication.response.BookingAcceptFailureData;
import com.lorvinor.oladriver.communication.response.BookingDetailResponse;
import com.lorvinor.oladriver.communication.response.OlaLocation;
import com.lorvinor.oladriver.communication.response.SoftAllotmentBookingRejectResponse;
import com.lorvinor.oladriver.fragments.BroadcastBookingFragment;
import com.lorvinor.oladriver.fragments.CityTaxiBroadcastBookingFragment;
import com.lorvinor.oladriver.fragments.BroadcastBookingFragment2;
import com.lorvinor.oladriver.instrumentation.model.BookingOverviewInstrumentation;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class BookingDisplayActivity extends BookingActivity {

    public static final String TAG = Logger2.buildTag("BookingDisplayActivity");
    /**
     * Single listener set through setResponseListener; a later call replaces it. Only results with
     * ids 4, 71, 60 and 61 reach it, and it is nulled in onDestroy so results that arrive late are
     * dropped.
     */
    ResponseListener responseListener;
    /**
     * Booking taken from the intent extra "broadcast_booking_details". When non-null it takes
     * priority over the stored booking in both showBookingScreen and onResume.
     */
    private BookingDetailResponse broadcastBooking;
    /**
     * Stays false unless the launching intent carries a "new_booking" extra.
     */
    private boolean newBooking;
    /**
     * Key built from the class and this instance's hashCode, so each activity instance registers
     * in onResume and unregisters in onDestroy under its own key.
     */
    BookingUpdateManager.RegistrationKey busSubscriber = new BookingUpdateManager.RegistrationKey(BookingDisplayActivity.class, hashCode());
    /**
     * Cached stored booking. Every findMotivatorValue call overwrites it, and onResume fills it
     * only when it is still null.
     */
    BookingDetailResponse bookingResponse;

    /**
     * Returns a motivator value only when the stored booking has a non-empty config, the key is
     * enabled there (non-zero) and the motivator map holds a non-empty value for it; otherwise
     * null. It also refreshes the bookingResponse field as a side effect.
     */
    private String findMotivatorValue(String key) {
        bookingResponse = BookingPreferences.getInstance().getBookingDetails();
        if (bookingResponse == null) {
            return null;
        } else {
            Map<String, String> motivatorMap = bookingResponse.getMapMotivators();
            Map<String, Integer> motivatorConfig = bookingResponse.getMotivatorConfig();

            if ((motivatorMap != null && motivatorConfig != null) && !motivatorConfig.isEmpty()) {
                if (!TextUtils.isEmpty(key) && motivatorConfig.containsKey(key)) {
                    // Example: config {pickupEta=1} and map {pickupEta="4"} give "4"; config
                    // {pickupEta=0}, or a map value of "", gives null.
                    if (motivatorConfig.get(key) != 0 && motivatorMap.containsKey(key) && !TextUtils.isEmpty(motivatorMap.get(key))) {
                        return motivatorMap.get(key);
                    }
                }
            }
        }

        return null;
    }

    /**
     * True only for service type "p2p" with allotment "uc" and sub-allotment "ar"; all comparisons
     * are case-sensitive and a null booking gives false.
     */
    private boolean isP2pUnicastAllotment(BookingDetailResponse bookingResponse) {
        return bookingResponse != null &&
                "p2p".equals(bookingResponse.getServiceType()) &&
                ("uc".equals(bookingResponse.getAllotmentType())
                        && "ar".equals(bookingResponse.getSubAllotmentType()));
    }

    /**
     * Same test as isP2pUnicastAllotment but for service type "kpauto".
     */
    private boolean isKpautoUnicastAllotment(BookingDetailResponse bookingResponse) {
        return bookingResponse != null &&
                "kpauto".equals(bookingResponse.getServiceType()) &&
                ("uc".equals(bookingResponse.getAllotmentType())
                        && "ar".equals(bookingResponse.getSubAllotmentType()));
    }

    /**
     * Outstation is matched exactly, while isLocalHardAllotment ignores case for "local"; both
     * require allotment type "ha" and return false for null.
     */
    private boolean isOutstationHardAllotment(BookingDetailResponse bookingResponse) {
        return bookingResponse != null &&
                "outstation".equals(bookingResponse.getServiceType()) &&
                "ha".equals(bookingResponse.getAllotmentType());
    }

    private boolean isLocalHardAllotment(BookingDetailResponse bookingResponse) {
        return bookingResponse != null &&
                "local".equalsIgnoreCase(bookingResponse.getServiceType()) &&
                "ha".equals(bookingResponse.getAllotmentType());
    }

    /**
     * Chooses and shows the fragment for the current offer. A broadcast booking always wins and is
     * passed on in its own bundle, so the bundle argument is ignored in that case. Otherwise
     * pickup instrumentation is recorded first and the stored booking decides the fragment id;
     * with no stored booking the activity finishes without showing anything.
     */
    private void showBookingScreen(Bundle bundle, boolean addToBack) {
        if (broadcastBooking != null) {
            Bundle broadcastBundle = new Bundle();
            broadcastBundle.putSerializable("broadcast_booking_details", broadcastBooking);
            FragmentNavigator.showFragment(this, R.id.container, 9, broadcastBundle, addToBack);
        } else {
            recordPickupInstrumentation();
            BookingDetailResponse bookingResponse = BookingPreferences.getInstance().getBookingDetails();
            // Type 1 is the fallback for any booking that matches none of the tests below.
            int type = 1;
            if (bookingResponse == null) {
                finish();
                return;
            } else if (isOutstationHardAllotment(bookingResponse)) {
                type = 5;
            } else if (isLocalHardAllotment(bookingResponse)) {
                type = 4;
            } else if ("outstation".equals(bookingResponse.getServiceType())) {
                type = 3;
            } else if ("local".equalsIgnoreCase(bookingResponse.getServiceType())) {
                type = 2;
            } else if (isP2pUnicastAllotment(bookingResponse)) {
                type = 6;
            } else if (isKpautoUnicastAllotment(bookingResponse)) {
                type = 7;
            }

            switch (type) {

                case 1:
                    FragmentNavigator.showFragment(this, R.id.container, 7, bundle, addToBack);
                    break;

                case 2:
                    FragmentNavigator.showFragment(this, R.id.container, 15, bundle, addToBack);
                    break;

                case 3:
                    FragmentNavigator.showFragment(this, R.id.container, 8, bundle, addToBack);
                    break;
                case 4:
                    FragmentNavigator.showFragment(this, R.id.container, 13, bundle, addToBack);
                    break;

                case 5:
                    FragmentNavigator.showFragment(this, R.id.container, 14, bundle, addToBack);
                    break;

                case 6:
                    // For p2p unicast, screen type "B" (any case) selects fragment 24; a missing
                    // config, an empty screen type or any other value selects 18.
                    if (bookingResponse.getConfig() != null && !TextUtils.isEmpty(bookingResponse.getConfig().getScreenType())) {
                        if ("B".equalsIgnoreCase(bookingResponse.getConfig().getScreenType())) {
                            FragmentNavigator.showFragment(this, R.id.container, 24, bundle, addToBack);
                        } else {
                            FragmentNavigator.showFragment(this, R.id.container, 18, bundle, addToBack);
                        }
                    } else {
                        FragmentNavigator.showFragment(this, R.id.container, 18, bundle, addToBack);
                    }
                    break;

                case 7:
                    // For kpauto unicast the fragment depends on whether the fare can be changed:
                    // 28 if so, 27 if not.
                    if (bookingResponse.isFareChangeable()) {
                        FragmentNavigator.showFragment(this, R.id.container, 28, bundle, addToBack);
                    } else {
                        FragmentNavigator.showFragment(this, R.id.container, 27, bundle, addToBack);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // When checkStateJump(2) reports a jump, the activity relaunches and returns before
        // super.onCreate, so none of the setup below runs.
        if (checkStateJump(2)) {
            relaunchForState(savedInstanceState);
            return;
        } else {
            // currentState starts at 1. It keeps that value for broadcast bookings and when
            // nothing is stored, and is decided before super.onCreate is called.
            currentState = 1;
        }
        broadcastBooking = (BookingDetailResponse) getIntent().getSerializableExtra("broadcast_booking_details");
        BookingDetailResponse bookingDetailResponse = BookingPreferences.getInstance().getBookingDetails();
        // Only a stored, non-broadcast booking is marked as handled by copying its timestamp into
        // the last-handled timestamp.
        if (broadcastBooking == null && bookingDetailResponse != null) {
            long timeStamp = BookingPreferences.getInstance().getTimeStamp();
            BookingPreferences.getInstance().setLastHandledBookingTimestamp(timeStamp);
            // Hard allotments go to state 2. Any other outstation or local booking, or any "uc"
            // allotment, goes to 105, and everything else goes to 2.
            if (isOutstationHardAllotment(bookingDetailResponse) ||
                    isLocalHardAllotment(bookingDetailResponse)) {
                currentState = 2;
            } else if ("outstation".equals(bookingDetailResponse.getServiceType()) ||
                    "local".equalsIgnoreCase(bookingDetailResponse.getServiceType()) ||
                    "uc".equals(bookingDetailResponse.getAllotmentType())) {
                currentState = 105;
            } else {
                currentState = 2;
            }
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_booking_display);
        sourceTag = "booking display activity";
        // newBooking is read only when the extra is present; otherwise it keeps its default of
        // false.
        if (getIntent() != null && (getIntent().getExtras() != null
                && getIntent().getExtras().containsKey("new_booking"))) {
            newBooking = getIntent().getExtras().getBoolean("new_booking", false);
        }

        // Fresh details are fetched only outside companion mode, for non-broadcast bookings, and
        // when the intent does not set "booking_details" to true.
        if (!AppPreferences.getInstance().isCompanionMobileModeLogin() &&
                broadcastBooking == null &&
                !getIntent().getBooleanExtra("booking_details", false)) {
            new Thread(new Runnable() {
                @Override
                public void run() {

                    // By operator precedence this matches p2p bookings whose allotment is not
                    // "uc", or any local or outstation hard allotment. The two helper calls return
                    // false for null on their own, so a missing booking fetches nothing.
                    if (bookingDetailResponse != null && ("p2p".equals(bookingDetailResponse.getServiceType()) &&
                            !"uc".equals(bookingDetailResponse.getAllotmentType())) ||
                            isLocalHardAllotment(bookingDetailResponse) ||
                            isOutstationHardAllotment(bookingDetailResponse)) {
                        requestBookingDetail();
                    }
                }
            }).start();
        }

        // Tablets keep the screen on for the whole time this window is shown.
        if (CommonUtility.isTablet()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

        // The customer name is cleared when there is no booking or no customer, so a previous
        // booking's name is not left behind.
        if (bookingDetailResponse != null && bookingDetailResponse.getCustomer() != null) {
            AppPreferences.getInstance().setCustomerName(bookingDetailResponse.getCustomer().getName());
        } else {
            AppPreferences.getInstance().setCustomerName(null);
        }

        ScreenSimTracker.trackScreenChange(getApplicationContext(), getClass().getSimpleName());
        Analytics.getInstance().setBookingAccepted(false);
        // The pickup location goes to analytics under the keys "lat" and "long" only for
        // non-broadcast bookings that have a pickup location.
        if (broadcastBooking == null && bookingDetailResponse != null && bookingDetailResponse.getPickUpLoc() != null) {
            HashMap<String, Double> map = new HashMap<>();
            map.put("lat", bookingDetailResponse.getPickUpLoc().getLatitude());
            map.put("long", bookingDetailResponse.getPickUpLoc().getLongitude());

            Analytics.getInstance().setPickupLocation(map);
        }
        AppPreferences.getInstance().setLogoutApiRetry(false);
        // The fragment is shown before the window flags are added and before pending bookings are
        // cleared.
        routeToBookingScreen();
        // These flags let the offer appear over the lock screen and wake the display.
        final Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        window.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        BookingPreferences.getInstance().clearPendingBookings();
    }

    @Override
    protected void onDestroy() {
        // Clearing every pending callback and message on the inherited handler stops queued work
        // from running after the activity is gone.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        // Uses the same busSubscriber key that onResume registered, and also drops the broadcast
        // subscription made in onStart.
        BookingUpdateManager.getInstance().unregister(busSubscriber);
        BroadcastManager.getInstance().unsubscribeAll(this);
        responseListener = null;
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only intents flagged with "booking.intent" are checked. If their booking id and source
        // both equal the stored booking's, and none of the four is empty, a validation failure is
        // logged because this screen is already showing that booking.
        if (intent != null && intent.getBooleanExtra("booking.intent", false)) {
            String bid = intent.getStringExtra("booking.id");
            String bSource = intent.getStringExtra("booking.source");
            BookingDetailResponse mResponse = BookingPreferences.getInstance().getBookingDetails();
            String mBid = "";
            String mBSource = "";
            if (mResponse != null) {
                mBid = mResponse.getBookingId();
                mBSource = mResponse.getSource();
            }
            if (!TextUtils.isEmpty(mBid) && !TextUtils.isEmpty(mBSource) && !TextUtils.isEmpty(bid)
                    && !TextUtils.isEmpty(bSource) && mBid.equals(bid) && mBSource.equals(bSource)) {
                CommonUtility.logBookingValidationFail(mResponse.getSource(), "booking display activity already present", mResponse, mResponse.getAllotmentType());
            }
        }
        // The booking extras are always removed after the check, so a later read of this intent
        // does not see them again.
        intent.removeExtra("booking.intent");
        intent.removeExtra("booking.id");
        intent.removeExtra("booking.source");
    }

    @Override
    public void onReceive(Intent intent, int event) {
        // Event 60 rebuilds the screen through refreshPaymentData; 43 and 32 go to the base class;
        // any other event is ignored here rather than passed up.
        switch (event) {
            case 60:
                refreshPaymentData();
                return;
            case 43:
                super.onReceive(intent, event);
                return;
            case 32:
                super.onReceive(intent, event);
                return;
            default:
                break;
        }
    }

    @Override
    public void onResponseFailure(int id, int code, Object response) {

        // Ids 4, 71, 60 and 61 are forwarded only to the fragment's listener and are silently
        // dropped when none is set. All other ids, including the hashCode-based ids used by this
        // class's own requests unless they happen to match, go to the base class.
        switch (id) {
            case 4:
                if (responseListener != null) {
                    responseListener.onResponseFailure(id, code, response);
                }
                break;
            case 71:
                if (responseListener != null) {
                    responseListener.onResponseFailure(id, code, response);
                }
                break;
            case 60:
                if (responseListener != null) {
                    responseListener.onResponseFailure(id, code, response);
                }
                break;
            case 61:
                if (responseListener != null) {
                    responseListener.onResponseFailure(id, code, response);
                }
                break;
            default:
                super.onResponseFailure(id, code, response);
                break;
        }
    }

    @Override
    public void onResponseSuccess(int id, Object response) {
        // Success results are routed by the same id rules as onResponseFailure.
        switch (id) {
            case 4:
                if (responseListener != null) {
                    responseListener.onResponseSuccess(id, response);
                }
                break;
            case 71:
                if (responseListener != null) {
                    responseListener.onResponseSuccess(id, response);
                }
                break;
            case 60:
                if (responseListener != null) {
                    responseListener.onResponseSuccess(id, response);
                }
                break;
            case 61:
                if (responseListener != null) {
                    responseListener.onResponseSuccess(id, response);
                }
                break;
            default:
                super.onResponseSuccess(id, response);
                break;
        }
    }

    @Override
    protected void onResume() {
        // A broadcast offer stops any playing tone and starts no timer; every other path below
        // starts a looping tone.
        if (broadcastBooking != null) {
            showBroadcastBooking();
            stopTonePlayback();
        } else {
            // Loads the stored booking only if findMotivatorValue or an earlier resume has not
            // already set the field.
            if (bookingResponse == null) {
                bookingResponse = BookingPreferences.getInstance().getBookingDetails();
            }
            if (bookingResponse != null) {
                String serviceType = bookingResponse.getServiceType();
                // Time to live is in seconds and the timer takes milliseconds, e.g. 15 becomes
                // 15000.
                startTimer(bookingResponse.getTimeToLive() * 1000L);
                // Rental ("local", exact case) bookings queue the rental tone through ToneManager.
                // Outstation bookings play no tone at all.
                if ("local".equals(serviceType)) {
                    ToneManager.getInstance().addTone(new MediaTone.Builder()
                            .setResourceId(R.raw.rental_booking)
                            .setTag("BOOKING_TONE")
                            .setLooping(true)
                            .setAdjustVolume(true)
                            .setRequestFocus(true)
                            .setVolume(CommonUtility.getDefaultSearchRadius()));

                } else if ("outstation".equals(serviceType)) {
                    Logger2.logInfo(TAG, "do nothing");
                } else {
                    // All other service types play the pulse tone through TonePlayer under the
                    // name "pulsate_mono.wav".
                    MediaTone.Builder builder = new MediaTone.Builder()
                            .setResourceId(CommonUtility.getPulseRawResId())
                            .setLooping(true)
                            .setAdjustVolume(true)
                            .setRequestFocus(true)
                            .setTag("BOOKING_TONE")
                            .setVolume(CommonUtility.getDefaultSearchRadius());
                    TonePlayer.getInstance().play(builder, "pulsate_mono.wav");
                }

            } else {
                // With no stored booking the pulse tone still plays, but no timer is started.
                MediaTone.Builder builder = new MediaTone.Builder()
                        .setResourceId(CommonUtility.getPulseRawResId())
                        .setLooping(true)
                        .setAdjustVolume(true)
                        .setRequestFocus(true)
                        .setTag("BOOKING_TONE")
                        .setVolume(CommonUtility.getDefaultSearchRadius());
                TonePlayer.getInstance().play(builder, "pulsate_mono.wav");
            }
        }
        super.onResume();
        // Registration comes after super.onResume and is undone in onDestroy, not in onPause.
        BookingUpdateManager.getInstance().register(busSubscriber, this);
    }

    @Override
    protected void onStart() {

        super.onStart();
        // Subscribes only to event 60 of the events handled in onReceive.
        BroadcastManager.getInstance().subscribe(this, 60);
    }


    private void routeToBookingScreen() {
        // Sub-state 21 is the one startBookingFlow sets in companion mode; in that case the offer
        // tone is removed and fragment 20 is shown instead of the offer screen.
        if (DriverStateMachine.getInstance().getCurrentSubState() == 21) {
            ToneManager.getInstance().removeTone();
            FragmentNavigator.showFragment(this, R.id.container, 20, null, true);
        } else {
            showBookingScreen(null, true);
        }
    }

    /**
     * Fills BookingOverviewInstrumentation with the booking's motivator keys, the motivators to
     * show, and the pickup ETA and distance, then stores the data. It does nothing when no booking
     * is stored.
     */
    private void recordPickupInstrumentation() {
        BookingDetailResponse bookingResponse = BookingPreferences.getInstance().getBookingDetails();
        StringBuilder motivator = new StringBuilder();
        int i = 0;
        if (bookingResponse != null) {
            if (bookingResponse.getMotivators() != null) {
                Map<String, String> motivatorsMap = bookingResponse.getMotivators();
                i = 0;
                // Keys are joined with " ," in the map's iteration order; keys a and b give "a
                // ,b".
                for (String key : motivatorsMap.keySet()) {
                    if (i == 0) {
                        motivator.append(key);
                    } else {
                        motivator.append(" ,");
                        motivator.append(key);
                    }
                    i++;
                }

            }

            String mMotivatorToShow = null;
            // The motivators to show are recorded by their toString form only when non-empty;
            // otherwise null is recorded.
            if (bookingResponse.getMotivatorsToShow() != null && !bookingResponse.getMotivatorsToShow().isEmpty()) {
                mMotivatorToShow = bookingResponse.getMotivatorsToShow().toString();
            }

            BookingOverviewInstrumentation instrumentation = BookingOverviewInstrumentation.createInstance();
            instrumentation.setMotivator(motivator.toString());
            instrumentation.setMotivator_show(mMotivatorToShow);
            // For "uc" allotments the ETA and distance are taken from motivator values, and each
            // one is set only if findMotivatorValue returns it.
            if ("uc".equals(bookingResponse.getAllotmentType())) {
                //eta and distance of pickup come from the motivators in case of UC
                String eta = findMotivatorValue("pickupEta");
                if (eta != null)
                    instrumentation.setPickup_eta(eta);
                String distance = findMotivatorValue("pickupDistance");
                if (distance != null) {
                    instrumentation.setPickupDistance(distance);
                }
            } else if (bookingResponse.getPickUpLoc() != null) {
                // Scheduled time is in seconds. Multiplying by 1000, subtracting now in
                // milliseconds and dividing by 1000 gives the seconds left until pickup, e.g. a
                // scheduled time 300 s ahead gives 300; a past time gives a negative number.
                long eta = (bookingResponse.getPickUpLoc().getScheduledTime() * 1000L - System.currentTimeMillis()) / 1000L;
                if (eta != -1) {
                    instrumentation.setPickup_eta(String.valueOf(eta));

                }
                Location location = new Location("custom");
                double locationLatitude = bookingResponse.getPickUpLoc().getLatitude();
                double locationLongitude = bookingResponse.getPickUpLoc().getLongitude();
                location.setLatitude(locationLatitude);
                location.setLongitude(locationLongitude);
                // The distance runs from the last broadcast location to the pickup point.
                String distance = formatPickupDistance(location);
                if (distance != null)
                    instrumentation.setPickupDistance(distance);
            }

            BookingOverviewInstrumentation.createInstance().setBookingInstrumentData();
        }
    }

    private void recordAcceptedTime() {
        // Accepted time is stored in whole seconds, e.g. 12345678 ms becomes "12345".
        BookingOverviewInstrumentation.createInstance()
                .setAccepted_at(Long.toString(System.currentTimeMillis() / 1000L));
        BookingOverviewInstrumentation.createInstance().setBookingInstrumentData();
    }

    /**
     * distanceTo returns metres, so dividing by 1000 gives kilometres, e.g. 2345 m gives 2.345
     * before applyDisplayScale. The scaled value is printed with one decimal using Locale.US, so
     * the separator is always a dot, followed by the km unit label. Returns "" when no last
     * broadcast location exists.
     */
    public String formatPickupDistance(Location broadCastLocation) {
        Location lastKnownLocation = DistanceCalculator.getLastBroadcastLocation(this);
        if (lastKnownLocation != null) {
            float deadKm = lastKnownLocation.distanceTo(broadCastLocation) / 1000.0f;
            return String.format(Locale.US, "%.1f",
                    CommonUtility.applyDisplayScale(deadKm))
                    + CommonUtility.getKmUnitLabel();
        }
        return "";
    }

    /**
     * Builds "ETA min" and "distance km" from motivator values, with a bullet between them only
     * when both are present. Example: ETA "4" and distance "1.2" give "4" + min + " " + " " +
     * bullet + " " + "1.2" + km label.
     */
    public String getPickupSummary() {
        StringBuilder summary = new StringBuilder();
        if (findMotivatorValue("pickupEta") != null) {
            summary.append(findMotivatorValue("pickupEta")
                    + OlaApplication.getInstance().getString(R.string.min) + " ");
        }
        if (findMotivatorValue("pickupDistance") != null) {
            String distance = findMotivatorValue("pickupDistance");
            summary.append(summary.length() > 0 ? " " + OlaApplication.getInstance().getString(R.string.crn_bullet) + " " : "");
            summary.append(distance + CommonUtility.getKmUnitLabel());
        }
        return summary.toString();
    }

    /**
     * Queues the same looping pulse tone that onResume plays, but through ToneManager rather than
     * TonePlayer.
     */
    public void playBookingTone() {
        ToneManager.getInstance().addTone(new MediaTone.Builder()
                .setResourceId(CommonUtility.getPulseRawResId())
                .setLooping(true)
                .setAdjustVolume(true)
                .setRequestFocus(true)
                .setTag("BOOKING_TONE")
                .setVolume(CommonUtility.getDefaultSearchRadius()));
    }

    /**
     * Accepts the current offer. It needs a stored booking; without one it logs the fact and
     * leaves through finishWithStatus.
     */
    public void startBookingFlow() {
        BookingDetailResponse bookingDetailResponse = BookingPreferences.getInstance().getBookingDetails();
        if (bookingDetailResponse != null) {
            // Resets the same three static fragment flags that finishWithStatus resets.
            BroadcastBookingFragment.isFragmentActive = false;
            CityTaxiBroadcastBookingFragment.initialized = false;
            BroadcastBookingFragment2.created = false;
            recordAcceptedTime();
            Location lastBroadcastLocation = DistanceCalculator.getLastBroadcastLocation(this);
            // The accept location is recorded only when both latitude and longitude are positive;
            // otherwise null is recorded.
            if (lastBroadcastLocation != null && lastBroadcastLocation.getLatitude() > 0
                    && lastBroadcastLocation.getLongitude() > 0) {
                HashMap<String, Double> map = new HashMap<>();
                map.put("lat", lastBroadcastLocation.getLatitude());
                map.put("long", lastBroadcastLocation.getLongitude());
                Analytics.getInstance().setAcceptLocation(map);
            } else {
                Analytics.getInstance().setAcceptLocation(null);
            }
            setCurrentState(currentState);
            // Companion mode stays in this activity: it records the state event, sets sub-state 21
            // and shows fragment 20, the same screen routeToBookingScreen shows for that
            // sub-state.
            if (AppPreferences.getInstance().isCompanionMobileModeLogin()) {
                recordAppStateEvent(1, DriverStateMachine.getInstance().getCurrentState(), 3);

                DriverStateMachine.getInstance().updateSubState(21);
                setCurrentState(currentState);
                FragmentNavigator.showFragment(this, R.id.container, 20, null, true);

            } else {

                // Otherwise the booking flow is launched with the caller tag and this activity
                // finishes.
                com.lorvinor.oladriver.bookingflow.BookingFlowLauncher.launch(this, null, null, "BookingDisplayActivity.Class");
                this.finish();
            }
        } else {
            //booking details null
            CommonUtility.logBookingDetailNull();
            finishWithStatus("booking detail null");
        }
    }

    /**
     * Sends a booking detail request for the stored booking, using its id and auth key. Nothing is
     * sent if the activity is finishing, no booking is stored or canSendRequest refuses. It runs
     * on the background thread started in onCreate.
     */
    public void requestBookingDetail() {
        if (isFinishing())
            return;

        BookingDetailRequest request = new BookingDetailRequest(this);

        BookingDetailResponse bookingDetailResponse = BookingPreferences.getInstance().getBookingDetails();
        if (bookingDetailResponse != null) {
            request.bookingId = bookingDetailResponse.getBookingId();
            request.key = bookingDetailResponse.getAuthKey();
            if (CommonUtility.canSendRequest(BookingDisplayActivity.this)) {
                // The request id is this activity's hashCode, and the response is parsed into a
                // new BookingDetailResponse.
                VolleyRequest volleyRequest = new VolleyRequest.Builder().setRequestModel(request)
                        .setResponseModel(new BookingDetailResponse())
                        .setRequestId(hashCode())
                        .build();
                new VolleyCommunicationService(volleyRequest);
            }
        }
    }

    @Override
    public void showCancelByReason(String reason, String message) {
        super.showCancelByReason(reason, message);
    }

    @Override
    public void showAcceptFailureByReason(String type, String message, BookingAcceptFailureData data) {
        super.showAcceptFailureByReason(type, message, data);
    }

    /**
     * Sends a reject request for the stored booking when one exists and canSendRequest allows it,
     * then always leaves through finishWithStatus, even when nothing was sent. type must not be
     * null, since equals is called on it.
     */
    public void rejectBooking(String type, String reason) {
        SoftAllotmentBookingRejectRequest bookingRejectRequest = new SoftAllotmentBookingRejectRequest(this);
        BookingDetailResponse bookingDetailResponse = BookingPreferences.getInstance().getBookingDetails();
        if (bookingDetailResponse != null) {
            bookingRejectRequest.bookingId = bookingDetailResponse.getBookingId();
            bookingRejectRequest.rejectType = type;
            // The reason argument is stored in the request's serviceType field, and unicastType is
            // always "auto_reject".
            bookingRejectRequest.serviceType = reason;
            // Allotment type is copied only when present, so the request's default is kept
            // otherwise.
            if (bookingDetailResponse.getAllotmentType() != null) {
                bookingRejectRequest.allotmentType = bookingDetailResponse.getAllotmentType();
            }
            bookingRejectRequest.unicastType = "auto_reject";
            if (CommonUtility.canSendRequest(this)) {
                HashMap<String, String> headerParams = new HashMap<String, String>();
                headerParams.put("Content-Type", "application/json");
                new VolleyCommunicationService(
                        new VolleyRequest.Builder().setRequestModel(bookingRejectRequest).setResponseModel(new
                                SoftAllotmentBookingRejectResponse()).setHeaders(headerParams).setRequestId(hashCode()).build());
            }
        }
        // Only a type of exactly "auto" records "auto rejected"; any other type records "driver
        // rejected".
        if (type.equals("auto")) {
            finishWithStatus("auto rejected");

        } else {
            finishWithStatus("driver rejected");
        }
    }

    /**
     * Resets the static fragment flags, records the status and logs the instrumentation event. It
     * then restarts the app on the home or dashboard screen with "booking display activity " +
     * status as both source extras, and finishes this activity.
     */
    public void finishWithStatus(String status) {
        BroadcastBookingFragment.isFragmentActive = false;
        CityTaxiBroadcastBookingFragment.initialized = false;
        BroadcastBookingFragment2.created = false;
        BookingOverviewInstrumentation.createInstance().setStatus(status);
        BookingOverviewInstrumentation.createInstance().setBookingInstrumentData();
        BookingOverviewInstrumentation.createInstance().logEvent();
        Intent intent = new Intent(this, AppNavigator.getHomeOrDashboardClass());
        intent.putExtra("source", "booking display activity "+status);
        intent.putExtra("launch_source", "booking display activity "+status);
        AppNavigator.startAppWithReset(this, intent, true, false);
        this.finish();

    }

    /**
     * Null gives false; otherwise the location's own isValidLocation decides.
     */
    public static boolean isLocationValid(OlaLocation olaLocation) {
        if (olaLocation == null) {
            return false;
        }

        return olaLocation.isValidLocation();
    }

    @Override
    public boolean onInbox(PlayStoreModule module, ParseRequest request) {
        // Opens the store page for the module's package with its extras; the ParseRequest is not
        // used.
        return PlayStoreNavigator.open(this, module.packageName, module.getExtras());
    }

    public boolean isNewBooking() {
        return newBooking;
    }

    @Override
    public void showBookingAcceptRetry(BookingAcceptFailureData bookingAcceptFailureData) {
        super.showBookingAcceptRetry(bookingAcceptFailureData);
    }

    @Override
    public void onResponseProgress(int id, Object response) {
        super.onResponseProgress(id, response);
    }

    /**
     * Fragments call this to receive results for ids 4, 71, 60 and 61 from onResponseSuccess and
     * onResponseFailure.
     */
    public void setResponseListener(ResponseListener responseListener) {
        this.responseListener = responseListener;
    }

    /** The theme changed (broadcast 60): the screen is built again in the new theme. */
    private void refreshPaymentData() {
        recreate();
    }

    /** Shows the broadcast booking's screen unless it is already the one in the container. */
    private void showBroadcastBooking() {
        if (!(getSupportFragmentManager().findFragmentById(R.id.container)
                instanceof com.lorvinor.oladriver.fragments.BroadcastBookingFragment)) {
            showBookingScreen(null, false);
        }
    }
}
