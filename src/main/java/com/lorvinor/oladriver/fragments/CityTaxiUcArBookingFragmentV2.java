/*
 * Shows one offered booking to the driver, with its pickup and drop addresses, motivator lines, a
 * pickup map and a countdown bar, and lets the driver accept or pass before the time runs out. On
 * first view creation it reads the booking from BookingPreferences, fills the views, starts the
 * timer and adds a map fragment. When the timer finishes, the booking is auto-rejected through the
 * host BookingDisplayActivity. Accept sends a soft allotment accept request, and its result comes
 * back through onResponseSuccess or onResponseFailure under response code 61, because the fragment
 * registers itself as the activity's response listener. Pass sends a reject request and finishes
 * the activity at once, and a broadcast of type 80 acts like a tap on accept.
 */
package com.lorvinor.oladriver.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.cardview.widget.CardView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lorvinor.oladriver.OlaApplication;
import com.lorvinor.oladriver.R;
import com.lorvinor.oladriver.activity.BookingDisplayActivity;
import audio.tone.ToneManager;
import app.config2.DriverStateMachine;
import app.chat.push.BroadcastListener;
import app.chat.push.BroadcastManager;
import app.preferences.BookingPreferences;
import com.lorvinor.oladriver.communication.request.SoftAllotmentBookingAcceptRequest;
import com.lorvinor.oladriver.communication.request.SoftAllotmentBookingRejectRequest;
import com.lorvinor.oladriver.communication.response.BookingAcceptFailureData;
import com.lorvinor.oladriver.communication.response.BookingDetailResponse;
import com.lorvinor.oladriver.communication.response.OlaLocation;
import com.lorvinor.oladriver.communication.response.SoftAllotmentBookingDetailResponse;
import com.lorvinor.oladriver.communication.response.SoftAllotmentBookingRejectResponse;
import app.network2.VolleyCommunicationService;
import app.location3.DistanceCalculator;
import app.dialog.DialogManager;
import analytics3.InstrumentationManager;
import com.lorvinor.oladriver.instrumentation.model.BookingOverviewInstrumentation;
import app.callback2.ResponseListener;
import app.navigation.ui.PickupMapFragment;
import app.ui.DisplayUtils;
import app.util.CommonUtility;
import app.util.AppCountdownTimer;
import app.util.Logger2;
import app.util.MotivatorTextHelper;
import app.network3.VolleyRequest;
import com.fenrofen.custom.view.StyledTextView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Implements BroadcastListener so a broadcast can trigger accept, and ResponseListener so network
 * results that the activity routes here can be handled before any unhandled codes are handed back
 * to the activity.
 */
public class CityTaxiUcArBookingFragmentV2 extends Fragment implements BroadcastListener, ResponseListener {
    public static final String TAG = Logger2.buildTag("CityTaxiUcArBookingFragmentV2");
    /**
     * Snapshot of the stored booking taken in loadBookingDetail. When it is null, no view is
     * filled, no timer starts and no accept or pass time is recorded.
     */
    private BookingDetailResponse bookingDetail;
    private View rootView;
    /**
     * Created only in startTimer, and only when some time to live remains, so it stays null for a
     * missing or already expired booking.
     */
    private AppCountdownTimer timer;
    private Unbinder unbinder;
    /**
     * Countdown length in milliseconds: the full time to live for a polled booking, or what is
     * left of it since the booking was received.
     */
    private long remainingTime;
    /**
     * Whole seconds left at the last tick, truncated by integer division, and set to 0 when the
     * countdown finishes. Accept and pass read it to work out how long the driver took.
     */
    private int remainingSeconds;
    private BookingDisplayActivity activity;
    private Vibrator vibrator;
    /**
     * Seconds from the offer to the driver's choice, taken as time to live minus remainingSeconds.
     * For example, a 15 second offer tapped with 9 seconds left gives 6.
     */
    private long acceptPassElapsed;
    /**
     * Child map fragment placed into R.id.map_fragment. It is reused for location updates while it
     * stays added.
     */
    private PickupMapFragment mapFragment;

    /**
     * The views below are bound by ButterKnife in onCreateView and released in onDestroyView. They
     * are null before binding and after release.
     */
    @BindView(R.id.address_background_layout)
    LinearLayout mAddressBackgroundLayout;
    @BindView(R.id.pickup_address)
    TextView mPickupAddress;
    @BindView(R.id.drop_address)
    StyledTextView mDropAddress;
    @BindView(R.id.drop_address_layout)
    LinearLayout mDropAddressLayout;
    @BindView(R.id.pickup_address_layout)
    LinearLayout mPickupAddressLayout;
    /**
     * The whole card acts as the accept button through onAcceptClicked.
     */
    @BindView(R.id.card)
    CardView mCardView;
    @BindView(R.id.pass)
    StyledTextView mPass;
    @BindView(R.id.progress_bar)
    ProgressBar mProgressBarTimer;
    @BindView(R.id.motivator_line1)
    StyledTextView mMotivatorLine1;
    @BindView(R.id.motivator_line2)
    StyledTextView mMotivatorLine2;
    @BindView(R.id.motivator_line3)
    StyledTextView mMotivatorLine3;
    @BindView(R.id.map_view)
    View mMapView;

    /**
     * The host must be a BookingDisplayActivity; any other host fails this cast. Almost every
     * later step calls into the activity kept here.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = (BookingDisplayActivity) activity;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is cached across view recreation. Loading the booking, starting the
        // timer and placing the map run only on first inflation. Later calls reuse the same view
        // and bind it again.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.booking_p2p_v2, container, false);
            unbinder = ButterKnife.bind(this, rootView);
            // Registering before the booking is loaded means responses to requests made from this
            // screen reach onResponseSuccess and onResponseFailure here.
            activity.setResponseListener(this);
            // Has to run after binding, because it writes to the bound views and starts the
            // countdown. It may finish the activity at once if the booking has already expired.
            loadBookingDetail();

            // The map is shown only when a booking is stored and its pickup location passes the
            // activity's validity check. It is centred with half the usable screen height as
            // offset.
            if (bookingDetail != null && BookingDisplayActivity.isLocationValid(bookingDetail.getPickUpLoc()))
                showPickupMap(bookingDetail.getPickUpLoc().getLatitude(), bookingDetail.getPickUpLoc().getLongitude(),
                        getCenterOffset(), true, R.drawable.pickup_map_marker);

            InstrumentationManager.getInstance().sendScreenEvent("Unicast Auto Reject City Taxi Booking Detail Screen V2");
        } else {
            // The cached view can still be attached to its old parent, and Android refuses to add
            // a view that already has a parent, so it is detached before being returned again.
            container.removeView(rootView);
            unbinder = ButterKnife.bind(this, rootView);
        }
        // Subscribed on every view creation and paired with the unsubscribe in onDestroyView, so
        // type 80 broadcasts act only while the view exists.
        BroadcastManager.getInstance().subscribe(this, 80);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Vibration starts each time the host activity is created, and it is cancelled in
        // onDestroyView.
        startVibration();
    }

    /**
     * Builds a new map fragment when there is none or when either fragment is no longer added.
     * Otherwise it only moves the existing map and resets its zoom. Building is skipped while this
     * fragment is detached or its activity is finishing, since a transaction on a gone host cannot
     * be run.
     */
    private void showPickupMap(double lat, double lng, int offSet, boolean isPickup, int drawable) {
        if (mapFragment == null || !mapFragment.isAdded() || !isAdded()) {
            if (!isAdded() || getActivity() == null || getActivity().isFinishing()) {
                return;
            }
            mapFragment = PickupMapFragment.newInstance(lat, lng,
                    offSet, isPickup, drawable, 3, BookingPreferences.getInstance().getBookingDetails());
            // commitAllowingStateLoss lets the replace go through even after the activity has
            // saved its state, where a plain commit would throw.
            getFragmentManager().beginTransaction()
                    .replace(R.id.map_fragment, mapFragment).commitAllowingStateLoss();
            mapFragment.refreshMap();

        } else {
            mapFragment.updateLocation(lat, lng, drawable, isPickup);
            mapFragment.setZoomOnPickup(isPickup, offSet);
        }
    }

    /**
     * Half the screen height left after the status bar. For example, a 1920 pixel screen with a 60
     * pixel status bar gives (1920 - 60) / 2 = 930.
     */
    public int getCenterOffset() {
        return (int) ((DisplayUtils.getScreenHeight() - DisplayUtils.getStatusBarHeight()) / 2.0F);
    }

    /**
     * Reads the booking once and, when one exists, fills the pickup, drop and motivator views and
     * then starts the countdown.
     */
    private void loadBookingDetail() {
        bookingDetail = BookingPreferences.getInstance().getBookingDetails();
        if (bookingDetail == null) {
            return;
        }

        showPickupAddress();
        showDropAddress();
        showMotivators(bookingDetail);
        startTimer();
    }

    /**
     * Runs only when the config exists, pickup display is enabled and a pickup location is
     * present. The text is chosen in this order: display address, then the configured fields
     * joined by ", ", then the raw address, then "-".
     */
    private void showPickupAddress() {
        if ((bookingDetail.getConfig() != null) && bookingDetail.getConfig().isPickUpLocationEnabled() &&
                bookingDetail.getPickUpLoc() != null) {
            final StringBuilder address = new StringBuilder();
            // The literal text "null" counts as no address. The formatted address is written back
            // and stored in BookingPreferences, so later readers of the booking get the formatted
            // form.
            if (!TextUtils.isEmpty(bookingDetail.getPickUpLoc().getAddress()) && !bookingDetail.getPickUpLoc().getAddress().equalsIgnoreCase("null")) {
                String addressPlace = CommonUtility.formatAddress(activity, bookingDetail.getPickUpLoc().getAddress());
                bookingDetail.getPickUpLoc().setAddress(addressPlace);
                BookingPreferences.getInstance().saveBookingDetails(bookingDetail);
            }
            if (!TextUtils.isEmpty(bookingDetail.getPickUpLoc().getDisplayAddress())) {
                address.append(bookingDetail.getPickUpLoc().getDisplayAddress());
            }
            if (bookingDetail.getConfig().getShowPickUpLoc() != null && TextUtils.isEmpty(address.toString())) {
                // Empty values are skipped, so the separator appears only between non-empty parts.
                // For example, fields locality "A" and subLocality "B" give "A, B", and with only
                // subLocality set the result is just "B".
                ArrayList<String> getShowDropLoc = bookingDetail.getConfig().getShowPickUpLoc();
                if (getShowDropLoc != null) {
                    final int totalLoc = getShowDropLoc.size();
                    for (int i = 0; i < totalLoc; i++) {
                        if (!TextUtils.isEmpty(getLocationValue(getShowDropLoc.get(i), bookingDetail.getPickUpLoc()))) {
                            if (TextUtils.isEmpty(address.toString())) {
                                address.append(getLocationValue(getShowDropLoc.get(i), bookingDetail.getPickUpLoc()));
                            } else {
                                address.append(", ");
                                address.append(getLocationValue(getShowDropLoc.get(i), bookingDetail.getPickUpLoc()));
                            }
                        }
                    }
                }
            }
            if (TextUtils.isEmpty(address.toString())) {
                address.append(bookingDetail.getPickUpLoc().getAddress());
            }
            if (TextUtils.isEmpty(address.toString())) {
                address.append("-");
            }
            mAddressBackgroundLayout.setVisibility(View.VISIBLE);
            mPickupAddressLayout.setVisibility(View.VISIBLE);
            // Long pickup text is cut with an ellipsis at the end rather than wrapping past the
            // layout.
            mPickupAddress.setEllipsize(TextUtils.TruncateAt.END);
            mPickupAddress.setText(address.toString());
        }
    }

    /**
     * Builds the drop text by the same order as the pickup text, except that "NA" is the last
     * fallback. It runs only when drop display is enabled in the config and a drop location
     * exists.
     */
    private void showDropAddress() {
        if (bookingDetail.getConfig() != null && bookingDetail.getConfig().isDropLocationEnabled() &&
                bookingDetail.getDropLoc() != null) {
            final StringBuilder address = new StringBuilder();

            if (!TextUtils.isEmpty(bookingDetail.getDropLoc().getDisplayAddress())) {
                address.append(bookingDetail.getDropLoc().getDisplayAddress());
            }
            if (bookingDetail.getConfig().getShowDropLoc() != null && TextUtils.isEmpty(address.toString())) {
                ArrayList<String> getShowDropLoc = bookingDetail.getConfig().getShowDropLoc();
                if (getShowDropLoc != null) {
                    final int totalLoc = getShowDropLoc.size();
                    for (int i = 0; i < totalLoc; i++) {
                        if (!TextUtils.isEmpty(getLocationValue(getShowDropLoc.get(i), bookingDetail.getDropLoc()))) {
                            if (TextUtils.isEmpty(address.toString())) {
                                address.append(getLocationValue(getShowDropLoc.get(i), bookingDetail.getDropLoc()));
                            } else {
                                address.append(", ");
                                address.append(getLocationValue(getShowDropLoc.get(i), bookingDetail.getDropLoc()));
                            }
                        }
                    }
                }
            }
            if (TextUtils.isEmpty(address.toString())) {
                address.append(bookingDetail.getDropLoc().getAddress());
            }
            if (TextUtils.isEmpty(address.toString())) {
                address.append("NA");
            }
            mAddressBackgroundLayout.setVisibility(View.VISIBLE);
            // When a drop address is shown, the pickup is limited to one line so both addresses
            // fit the shared background layout.
            mPickupAddress.setMaxLines(1);
            mDropAddressLayout.setVisibility(View.VISIBLE);
            mDropAddress.setText(address.toString());
        }
    }

    // Maps a configured location field key to the matching value of the location
    private String getLocationValue(String key, OlaLocation olaLocation) {
        String value = "";
        switch (key) {
            case "address":
                value = olaLocation.getAddress();
                break;
            case "locality":
                value = olaLocation.getLocality();
                break;
            case "subLocality":
                value = olaLocation.getSubLocality();
                break;
            case "address3":
                value = olaLocation.getAddress3();
                break;
            default:
                break;
        }
        return value;
    }

    /**
     * Each of the three lines is filled and shown only when its helper returns non-empty text.
     * Lines with empty text are left as they are.
     */
    private void showMotivators(BookingDetailResponse bookingDetailResponse) {
        String motivator;
        motivator = MotivatorTextHelper.getPrimaryText(bookingDetailResponse.getNewMotivators());
        if (!TextUtils.isEmpty(motivator)) {
            mMotivatorLine1.setText(motivator);
            mMotivatorLine1.setVisibility(View.VISIBLE);
        }
        motivator = MotivatorTextHelper.joinSecondaryTexts(bookingDetailResponse.getNewMotivators());
        if (!TextUtils.isEmpty(motivator)) {
            mMotivatorLine2.setText(motivator);
            mMotivatorLine2.setVisibility(View.VISIBLE);
        }
        motivator = MotivatorTextHelper.joinTertiaryTexts(bookingDetailResponse.getNewMotivators());
        if (!TextUtils.isEmpty(motivator)) {
            mMotivatorLine3.setText(motivator);
            mMotivatorLine3.setVisibility(View.VISIBLE);
        }

    }

    private void startTimer() {
        // The time to live is in seconds and converted to milliseconds, the unit used by the
        // countdown and the progress maths.
        final long timeToLive = bookingDetail.getTimeToLive() * 1000;

        boolean isPolledBooking = activity.isNewBooking();
        long timeElapsed = 0;
        boolean shouldStartTimer = true;
        // Polled bookings get the full time to live, others only what is left since they were received
        if (isPolledBooking) {
            remainingTime = timeToLive;
        } else {
            // receivedAt is parsed as seconds. If parsing fails, timeStamp stays 0, so the elapsed
            // time becomes the whole current epoch time, which exceeds any time to live and
            // auto-rejects.
            long timeStamp = 0;
            try {
                timeStamp = Long.parseLong(bookingDetail.getReceivedAt()) * 1000;
            } catch (Exception exception) {
                Logger2.logError(TAG, exception.getMessage(), exception);
            }
            long currentTime = System.currentTimeMillis();
            timeElapsed = currentTime - timeStamp;
            // Example: a 20 second time to live received 8 seconds ago leaves 12000 ms. Received
            // 25 seconds ago, it auto-rejects here and no timer or progress setup happens.
            if (timeElapsed >= timeToLive) {
                activity.finishWithStatus("auto rejected");
                shouldStartTimer = false;
            } else {
                remainingTime = timeToLive - timeElapsed;
            }
        }
        if (shouldStartTimer) {
            mProgressBarTimer.setProgress(0);
            // A maximum of 10000 gives the bar steps of one hundredth of a percent. The 180 degree
            // rotation makes it fill from the opposite side.
            mProgressBarTimer.setMax(10000);
            mProgressBarTimer.setRotation(180);

            timer = new AppCountdownTimer(remainingTime, 1) {
                @Override
                public void onTick(long timeRemaining) {

                    remainingSeconds = (int) (timeRemaining / 1000);
                    int progress;
                    // Progress is measured against the full time to live, so a booking received
                    // earlier starts partly filled. For example, 20000 ms total and 12000 ms left
                    // gives (8000 * 10000) / 20000 = 4000, which is 40 percent.
                    progress = (int) (((timeToLive - timeRemaining) * 10000) / timeToLive);
                    // Ticks can still arrive while the fragment is detaching, before onDetach
                    // cancels the timer, so the bar is touched only while the fragment is added
                    // and the view is bound.
                    if (isAdded() && mProgressBarTimer != null) {
                        mProgressBarTimer.setProgress(progress);
                    }
                }

                @Override
                public void onFinish() {
                    remainingSeconds = 0;
                    DialogManager.getInstance().dismissByTag("BOOKING_ACCEPT_RETRY");
                    recordAcceptPassTime();
                    ToneManager.getInstance().removeTone();
                    if (!activity.isFinishing()) {
                        activity.finishWithStatus("auto rejected");
                    }
                }
            };
            timer.start();

        }
    }

    /**
     * Does nothing when no timer was ever started, which happens when the booking was missing or
     * already expired.
     */
    private void cancelTimer() {
        if (timer == null) {
            return;
        }
        timer.cancel();
    }

    @OnClick(R.id.card)
    public void onAcceptClicked() {

        CommonUtility.logBookingDialogueShort("CITY_TAXI_UCAR_BOOKING_RECEIVED", "yes");

        mCardView.setEnabled(false);
        mPass.setEnabled(false);
        if (bookingDetail != null) {
            acceptPassElapsed = bookingDetail.getTimeToLive() - remainingSeconds;
        }
        ToneManager.getInstance().removeTone();
        BookingOverviewInstrumentation overviewInstrumentation = BookingOverviewInstrumentation.createInstance();
        overviewInstrumentation.setTimesAcceptClicked();
        overviewInstrumentation.setAcceptClickedTime(String.valueOf(System.currentTimeMillis()));
        BookingOverviewInstrumentation.createInstance().setBookingInstrumentData();
        acceptBooking();
    }

    @OnClick(R.id.pass)
    public void onPassClicked() {
        CommonUtility.logBookingDialogueShort("CITY_TAXI_UCAR_BOOKING_RECEIVED", "pass");

        mPass.setEnabled(false);
        mCardView.setEnabled(false);
        if (bookingDetail != null) {
            acceptPassElapsed = bookingDetail.getTimeToLive() - remainingSeconds;
        }
        BookingOverviewInstrumentation overviewInstrumentation = BookingOverviewInstrumentation.createInstance();
        overviewInstrumentation.setTimesRejectClicked();
        overviewInstrumentation.setRejectClickedTime(String.valueOf(System.currentTimeMillis()));
        BookingOverviewInstrumentation.createInstance().setBookingInstrumentData();
        passBooking();
    }

    /**
     * Re-reads the booking from preferences instead of using the field, so it sends the currently
     * stored booking. The timer is paused while the request is in flight, and onResponseFailure
     * resumes it on its retry paths.
     */
    private void acceptBooking() {
        final Context context = OlaApplication.getAppContext();
        // A finishing activity gets no request, and the buttons stay disabled.
        if (activity.isFinishing()) {
            return;
        }
        if (CommonUtility.canSendRequest(activity)) {
            SoftAllotmentBookingAcceptRequest acceptRequest = new SoftAllotmentBookingAcceptRequest(activity);
            final BookingDetailResponse bookingDetail = BookingPreferences.getInstance().getBookingDetails();

            if (bookingDetail != null) {
                timer.pause();
                activity.showProgress(context.getString(R.string.accepting_booking), false);

                acceptRequest.bookingId = bookingDetail.getBookingId();
                acceptRequest.serviceType = "p2p";
                acceptRequest.status = DriverStateMachine.getInstance().getCurrentState();
                if (bookingDetail.getAllotmentType() != null) {
                    acceptRequest.allotmentType = bookingDetail.getAllotmentType();
                }

                com.lorvinor.oladriver.communication.response.OlaLocation acceptLoc = DistanceCalculator.getLastOlaLocation(getActivity());
                if (acceptLoc != null) {
                    acceptRequest.latitude = acceptLoc.getLatitude();
                    acceptRequest.longitude = acceptLoc.getLongitude();
                    acceptRequest.accuracy = (double) acceptLoc.getAccuracy();
                }
                // Both accept and reject requests mark this booking with the unicast type
                // "auto_reject".
                acceptRequest.unicast_type = "auto_reject";

                // The activity's hash code is used as the request id.
                int tagId = activity!=null ? activity.hashCode() : -1;

                HashMap<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/json");

                // The RequestService is built and not kept. Results are handled in
                // onResponseSuccess and onResponseFailure.
                new VolleyCommunicationService(new VolleyRequest.Builder()
                        .setRequestModel(acceptRequest)
                        .setResponseModel(new SoftAllotmentBookingDetailResponse())
                        .setHeaders(headers)
                        .setRequestId(tagId)
                        .build());
            } else {
                // With no stored booking, no request is sent and the buttons are enabled again so
                // the driver can still act.
                mCardView.setEnabled(true);
                mPass.setEnabled(true);
            }
        } else {
            // An active session means the failure is about connectivity, so the internet error is
            // shown. Otherwise the authentication error is shown.
            String message = context.getString(CommonUtility.hasActiveSession()
                    ? R.string.error_internet_connection : R.string.authentication_error);
            activity.showToast(message);
            mCardView.setEnabled(true);
            mPass.setEnabled(true);
        }
    }

    /**
     * The activity finishes as "driver rejected" whether or not a request was sent. A missing
     * booking or a failed canSendRequest check only skips the network call.
     */
    private void passBooking() {
        SoftAllotmentBookingRejectRequest rejectRequest = new SoftAllotmentBookingRejectRequest(activity);
        BookingDetailResponse bookingDetail = BookingPreferences.getInstance().getBookingDetails();
        activity.showProgress(OlaApplication.getAppContext().getString(R.string.passing_booking), false);
        if (bookingDetail != null) {
            rejectRequest.bookingId = bookingDetail.getBookingId();
            rejectRequest.rejectType = "driver";
            // The reject request carries the booking's own service type, while accept always sends
            // "p2p".
            rejectRequest.serviceType = bookingDetail.getServiceType();
            if (bookingDetail.getAllotmentType() != null) {
                rejectRequest.allotmentType = bookingDetail.getAllotmentType();
            }

            rejectRequest.unicastType = "auto_reject";

            if (CommonUtility.canSendRequest(getActivity())) {
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/json");
                int tagId = activity!=null ? activity.hashCode() : -1;
                new VolleyCommunicationService(new VolleyRequest.Builder()
                        .setRequestModel(rejectRequest)
                        .setResponseModel(new SoftAllotmentBookingRejectResponse())
                        .setHeaders(headers)
                        .setRequestId(tagId)
                        .build());
            }
        }
        ToneManager.getInstance().removeTone();
        recordAcceptPassTime();
        activity.finishWithStatus("driver rejected");
    }

    @Override
    public void onResponseSuccess(final int responseCode, final Object event) {
        switch (responseCode) {
            case 4:
            case 71:
            case 60:
                break;
            case 61:
                activity.hideProgress();
                // The merge runs before startBookingFlow, so the stored booking already holds the
                // merged detail.
                mergeHistoryDetails(2, event);
                // The decision time is recorded before the activity moves on to the booking flow.
                recordAcceptPassTime();
                activity.startBookingFlow();
                break;
            default:
                activity.onResponseSuccess(responseCode, event);
        }
    }

    @Override
    public void onResponseFailure(final int responseCode, int errorCode, Object errorObj) {
        switch (responseCode) {
            case 61:
                activity.hideProgress();
                recordAcceptPassTime();
                BookingAcceptFailureData acceptFailureData = (BookingAcceptFailureData) errorObj;
                if (acceptFailureData != null) {
                    // With failure data and no retry allowed, the reason is shown and the timer
                    // stays paused. With retry allowed, the retry dialog is shown and the
                    // countdown resumes.
                    if (!acceptFailureData.getShouldRetry()) {
                        activity.showAcceptFailureByReason(null, "booking_get_soft_allottment", acceptFailureData);
                    } else {
                        activity.showBookingAcceptRetry(acceptFailureData);
                        timer.resume();
                    }
                } else if (errorCode == 2) {
                    activity.showCancelByReason(null, "booking_get_soft_allottment");
                } else {
                    timer.resume();
                }
                // Both buttons are enabled again on every code 61 failure path.
                mCardView.setEnabled(true);
                mPass.setEnabled(true);
            case 4:
            case 71:
            case 60:
                break;
            default:
                activity.onResponseFailure(responseCode, errorCode, errorObj);
        }
    }

    @Override
    public void onResponseProgress(final int responseCode, final Object warnObject) {
        // Progress updates are not handled here, and all of them go straight to the activity.
        activity.onResponseProgress(responseCode, warnObject);
    }

    /**
     * Only type 2 does anything. The received detail becomes the stored booking, but it keeps
     * motivators, allotment, source, receivedAt, sender, sub-allotment and allotment time from the
     * previously stored booking. With no stored booking, placeholder strings fill those fields
     * instead.
     */
    void mergeHistoryDetails(int type, Object details) {
        Logger2.logDebug(TAG, "SM: booking details failed");
        if (type == 2) {
            final BookingPreferences bookingManager = BookingPreferences.getInstance();
            BookingDetailResponse bookingDetailResponse = bookingManager.getBookingDetails();
            BookingDetailResponse bookingDetailResponseEvent = (BookingDetailResponse) details;
            // A missing auth key is taken from the stored booking. With no stored booking,
            // the missing detail is logged and the merge still continues.
            if (bookingDetailResponseEvent.getAuthKey() == null) {
                if (bookingDetailResponse == null) {
                    CommonUtility.logBookingDetailNoData();
                } else {
                    bookingDetailResponseEvent.setAuthKey(bookingDetailResponse.getAuthKey());
                }
            }
            if (bookingDetailResponse != null) {
                bookingDetailResponseEvent.setMotivators(bookingDetailResponse.getMotivators());
                bookingDetailResponseEvent.setShowMotivators(bookingDetailResponse.getMotivatorsToShow());
                bookingDetailResponseEvent.setAllotmentType(bookingDetailResponse.getAllotmentType());
                bookingDetailResponseEvent.setSource(bookingDetailResponse.getSource());
                bookingDetailResponseEvent.setReceivedAt(bookingDetailResponse.getReceivedAt());
                bookingDetailResponseEvent.setSender(bookingDetailResponse.getSender());

                bookingDetailResponseEvent.setSubAllotmentType(bookingDetailResponse.getSubAllotmentType());

            } else {
                bookingDetailResponseEvent.setAllotmentType("history details null");
                bookingDetailResponseEvent.setSource("history details null");
                bookingDetailResponseEvent.setReceivedAt("history details null");
                bookingDetailResponseEvent.setSender("history details null");
            }

            // Without a stored booking, the allotment time falls back to the response's own
            // timestamp.
            bookingDetailResponseEvent.setAllotmentTimeStamp(bookingDetailResponse == null ? bookingDetailResponseEvent.getTimestamp() : bookingDetailResponse.getAllotmentTimeStamp());
            bookingManager.saveBookingDetails(bookingDetailResponseEvent);
            // Saves the merged booking and then turns off the allow-booking-get flag in
            // preferences.
            BookingPreferences.getInstance().setAllowBookingGet(false);
        }
    }

    /**
     * A negative elapsed time is recorded as 0. On timeout, acceptPassElapsed was never set by a
     * tap, so it records its default of 0.
     */
    private void recordAcceptPassTime() {
        if (bookingDetail != null) {
            BookingOverviewInstrumentation overviewInstrumentation = BookingOverviewInstrumentation.createInstance();
            overviewInstrumentation.setTimeTakenToAcceptPass(acceptPassElapsed < 0 ? 0 : acceptPassElapsed);
            BookingOverviewInstrumentation.createInstance().setBookingInstrumentData();
        }
    }

    private void startVibration() {
        if (vibrator == null) {
            vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        }
        // A single 7000 ms vibration. onDestroyView cancels it if the view is torn down earlier.
        vibrator.vibrate(7000);
    }

    @Override
    public void onDestroy() {
        // Hides any accepting or passing progress dialog so it does not outlive the fragment.
        activity.hideProgress();
        super.onDestroy();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        if (vibrator != null) {
            vibrator.cancel();
        }
        BroadcastManager.getInstance().unsubscribe(this, 80);
    }

    @Override
    public void onDetach() {
        // The countdown is cancelled only on detach, so it keeps running while the view is
        // destroyed and rebuilt.
        super.onDetach();
        cancelTimer();
    }

    @Override
    public void onReceive(Intent data, int requestType) {
        if (requestType == 80 && !activity.isFinishing() && isAdded())
            onAcceptClicked();
    }
}
