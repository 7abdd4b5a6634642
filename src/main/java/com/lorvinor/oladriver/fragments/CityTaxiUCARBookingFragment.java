/*
 * Shows one incoming city-taxi booking offer that the driver must accept or pass before a
 * countdown runs out, and reports the choice to the server. The offer is read from
 * BookingPreferences when the view is first built; it fills the address, category and motivator
 * views, centres a map on the pickup and starts the countdown. Accept, pass and a broadcast with
 * code 80 each lead to a network request, and the host BookingDisplayActivity routes the replies
 * back through the ResponseListener methods. The countdown, the two buttons and the progress
 * dialog share state: the timer pauses while an accept is pending and resumes when the accept
 * fails.
 */
package com.lorvinor.oladriver.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.cardview.widget.CardView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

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
import motivator.MotivatorHelper;
import app.ui.DisplayUtils;
import app.util.CommonUtility;
import app.util.AppCountdownTimer;
import app.util.Logger2;
import app.network3.VolleyRequest;
import com.fenrofen.custom.view.StyledTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Expects to be attached to a BookingDisplayActivity. It registers itself as that activity's
 * response listener and as a broadcast listener for code 80, and undoes the broadcast subscription
 * in onDestroyView.
 */
public class CityTaxiUCARBookingFragment extends Fragment implements BroadcastListener, ResponseListener {
    public static final String logTag = Logger2.buildTag("CityTaxiUCAR");
    private View rootView;
    private BookingDisplayActivity activity;
    private Unbinder unbinder;
    private BookingDetailResponse bookingDetail;
    private PickupMapFragment mapFragment;
    /**
     * Created only by startCountdown. It stays null when the offer has already expired or no
     * booking detail was found.
     */
    private AppCountdownTimer countDownTimer;
    /**
     * Milliseconds left on the offer when the timer is started: the full time-to-live for a new
     * booking, or what remains after the time already elapsed since it was received.
     */
    private long remainingTime;
    /**
     * Whole seconds left, refreshed on every tick and set to 0 on finish. It is used to work out
     * how long the driver took to respond.
     */
    private int remainingSeconds;
    /**
     * Seconds between the offer appearing and the driver tapping accept or pass, computed as
     * time-to-live minus remainingSeconds; for example 15 − 9 = 6.
     */
    private long acceptPassTime;
    @BindView(R.id.accept)
    RelativeLayout mAccept;
    @BindView(R.id.pass_booking)
    RelativeLayout mPass;
    @BindView(R.id.category_text)
    StyledTextView mCategoryText;
    @BindView(R.id.progressBarTime)
    ProgressBar mProgressBarTimer;
    @BindView(R.id.pickup_text_address)
    StyledTextView mPickupAddressText;
    @BindView(R.id.drop_text_address)
    StyledTextView mDropAddressText;
    @BindView(R.id.layout_booking_motivators)
    LinearLayout vMotivatorLayout;
    @BindView(R.id.drop_layout)
    LinearLayout vDropLayout;
    @BindView(R.id.pickup_layout)
    LinearLayout vPickupLayout;
    @BindView(R.id.citytaxi_map_auto_reject)
    View vMapView;
    @BindView(R.id.card_view)
    CardView vCardView;
    private Vibrator vibrator;
    private final int retryCount = 3;
    /**
     * Converts the server's second-based time-to-live and receive time into milliseconds.
     */
    private int unitMillis = 1000;
    private int countDownInterval = 1;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException if the host activity is of any other type, so this
        // fragment can only live inside BookingDisplayActivity.
        this.activity = (BookingDisplayActivity) activity;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is cached so that booking details are loaded, the timer started and
        // the map added only the first time. Later calls just rebind the views to the cached
        // layout.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.booking_uc_ar_citytaxi, container, false);
            unbinder = ButterKnife.bind(this, rootView);
            activity.setResponseListener(this);
            refreshBookingDetails();
            // The map is shown only when a stored booking has a pickup location that
            // BookingDisplayActivity accepts as valid.
            if (bookingDetail != null && BookingDisplayActivity.isLocationValid(bookingDetail.getPickUpLoc()))
                showMap(bookingDetail.getPickUpLoc().getLatitude(), bookingDetail.getPickUpLoc().getLongitude(), getMapPadding(), true, R.drawable.pickup_map_marker);
            InstrumentationManager.getInstance().sendScreenEvent("Unicast Auto Reject City Taxi Booking Detail Screen");
        } else {
            unbinder = ButterKnife.bind(this, rootView);
            // Takes the cached view out of the container so it can be returned again without
            // already having a parent.
            container.removeView(rootView);
        }
        // Runs on every view creation, balancing the unsubscribe in onDestroyView, so a code-80
        // broadcast is received only while a view exists.
        BroadcastManager.getInstance().subscribe(this, Integer.valueOf(80));
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        startVibration();
    }

    private void startVibration() {
        if (vibrator == null) {
            vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        }
        // Vibrates once for 7000 ms to alert the driver. onDestroyView cancels it if the fragment
        // goes away earlier.
        vibrator.vibrate(7000);
    }

    @Override
    public void onResume() {
        super.onResume();

    }
    private void refreshBookingDetails() {
        // With no stored booking, nothing is filled in and no timer starts, so the offer never
        // auto-rejects from this fragment.
        bookingDetail = BookingPreferences.getInstance().getBookingDetails();
        if (bookingDetail == null)
            return;
        populateViews();
        showMotivators();
        startCountdown();
    }

    private void populateViews() {
        // The detail is re-read from BookingPreferences so that, after handleBookingDetails replaces
        // it, the views use the new one.
        bookingDetail = BookingPreferences.getInstance().getBookingDetails();
        if (bookingDetail == null)
            return;
        // Each show method assumes bookingDetail is non-null, which the check above guarantees.
        showCategory();
        showPickUpLocation();
        showDropLocation();
    }

    private void showCategory() {
        // The category row stays in its layout default state unless a service with a non-empty car
        // category is present. Note that the text shown is the display name, not the category
        // checked.
        if (bookingDetail.getService() != null && !TextUtils.isEmpty(bookingDetail.getService().getCarCategory())) {
            mCategoryText.setVisibility(View.VISIBLE);
            mCategoryText.setText(bookingDetail.getService().getCategoryDisplayName());
        }
    }

    private void showPickUpLocation() {
        if (bookingDetail.getConfig() != null && bookingDetail.getConfig().isPickUpLocationEnabled() && bookingDetail.getPickUpLoc() != null) {
            StringBuilder pickUpAddress = new StringBuilder();
            // The raw pickup address is reformatted and written back to BookingPreferences, so the
            // stored booking holds the formatted form. A literal "null" string is treated as no
            // address.
            if (!TextUtils.isEmpty(bookingDetail.getPickUpLoc().getAddress()) && !bookingDetail.getPickUpLoc().getAddress().equalsIgnoreCase("null")) {
                String displayAddress = CommonUtility.formatAddress(activity, bookingDetail.getPickUpLoc().getAddress());
                bookingDetail.getPickUpLoc().setAddress(displayAddress);
                BookingPreferences.getInstance().saveBookingDetails(bookingDetail);
            }
            // The text is chosen in order of preference: the display address, then the configured
            // fields joined with ", ", then the raw address, then "-". For example, with fields
            // [locality, subLocality] where locality is "A" and subLocality is empty, the result
            // is "A".
            if (!TextUtils.isEmpty(bookingDetail.getPickUpLoc().getDisplayAddress())) {
                pickUpAddress.append(bookingDetail.getPickUpLoc().getDisplayAddress());
            }
            if (bookingDetail.getConfig().getShowPickUpLoc() != null && TextUtils.isEmpty(pickUpAddress.toString())) {
                ArrayList<String> pickUpLoctaionList = bookingDetail.getConfig().getShowPickUpLoc();
                if (pickUpLoctaionList != null) {
                    for (int index = 0; index < pickUpLoctaionList.size(); ++index) {
                        // Fields that resolve to empty, including unknown field names, are
                        // skipped, so no stray separators are added.
                        if (!TextUtils.isEmpty(resolveLocationField(pickUpLoctaionList.get(index), bookingDetail.getPickUpLoc()))) {
                            if (TextUtils.isEmpty(pickUpAddress.toString())) {
                                pickUpAddress.append(resolveLocationField(pickUpLoctaionList.get(index), bookingDetail.getPickUpLoc()));
                            } else {
                                pickUpAddress.append(", ");
                                pickUpAddress.append(resolveLocationField(pickUpLoctaionList.get(index), bookingDetail.getPickUpLoc()));
                            }
                        }
                    }
                }
            }
            if (TextUtils.isEmpty(pickUpAddress.toString())) {
                pickUpAddress.append(bookingDetail.getPickUpLoc().getAddress());
            }
            if (TextUtils.isEmpty(pickUpAddress.toString())) {
                pickUpAddress.append("-");
            }
            vPickupLayout.setVisibility(View.VISIBLE);
            mPickupAddressText.setText(pickUpAddress.toString());
        }
    }

    /**
     * Maps a config field name to the matching OlaLocation getter. Any other name yields "", which
     * callers treat as missing.
     */
    private String resolveLocationField(String var, OlaLocation loc) {
        String rtnVal = "";
        switch (var) {
            case "address":
                rtnVal = loc.getAddress();
                break;
            case "locality":
                rtnVal = loc.getLocality();
                break;
            case "subLocality":
                rtnVal = loc.getSubLocality();
                break;
            case "address3":
                rtnVal = loc.getAddress3();
                break;
            default:
        }
        return rtnVal;
    }

    /**
     * Follows the same order as the pickup address but leaves the stored drop address unchanged,
     * and uses "NA" instead of "-" when nothing is available.
     */
    private void showDropLocation() {
        if (bookingDetail.getConfig() != null && bookingDetail.getConfig().isDropLocationEnabled() && bookingDetail.getDropLoc() != null) {
            StringBuilder dropAddress = new StringBuilder();
            if (!TextUtils.isEmpty(bookingDetail.getDropLoc().getDisplayAddress())) {
                dropAddress.append(bookingDetail.getDropLoc().getDisplayAddress());
            }
            if (bookingDetail.getConfig().getShowDropLoc() != null && TextUtils.isEmpty(dropAddress.toString())) {
                ArrayList<String> dropLoctaionList = bookingDetail.getConfig().getShowDropLoc();
                if (dropLoctaionList != null) {
                    for (int index = 0; index < dropLoctaionList.size(); ++index) {
                        if (!TextUtils.isEmpty(resolveLocationField(dropLoctaionList.get(index), bookingDetail.getDropLoc()))) {
                            if (TextUtils.isEmpty(dropAddress.toString())) {
                                dropAddress.append(resolveLocationField(dropLoctaionList.get(index), bookingDetail.getDropLoc()));
                            } else {
                                dropAddress.append(", ");
                                dropAddress.append(resolveLocationField(dropLoctaionList.get(index), bookingDetail.getDropLoc()));
                            }
                        }
                    }
                }

            }

            if (TextUtils.isEmpty(dropAddress.toString())) {
                dropAddress.append(bookingDetail.getDropLoc().getAddress());
            }
            if (TextUtils.isEmpty(dropAddress.toString())) {
                dropAddress.append("NA");
            }
            vDropLayout.setVisibility(View.VISIBLE);
            mDropAddressText.setText(dropAddress.toString());
        }
    }

    public void showMotivators() {

        // All three are needed: the id-to-text map, the config, and the config's list of ids to
        // show. If any is missing the motivator row is left as it was.
        if (bookingDetail.getMotivators() == null || bookingDetail.getConfig() == null || bookingDetail.getConfig().getShowMotivators() == null) {
            Logger2.logDebug(logTag, "No motivators to show");
            return;
        }
        Map<String, String> motivators = bookingDetail.getMotivators();
        ArrayList<String> showMotivatorIdList = bookingDetail.getConfig().getShowMotivators();
        Logger2.logDebug(logTag, "motivators : "+motivators.toString());
        Logger2.logDebug(logTag, "show motivators : "+showMotivatorIdList.toString());
        int SHOW_MOTIVATORS_MAX = 4;
        int size =  showMotivatorIdList.size();
        // Caps the number of list positions examined at four, or at the list size when it is
        // shorter.
        if(size < SHOW_MOTIVATORS_MAX)  SHOW_MOTIVATORS_MAX = showMotivatorIdList.size();
        Logger2.logDebug(logTag,"Size = "+SHOW_MOTIVATORS_MAX);
        int cnt = 0;

        for (int index = 1; index < SHOW_MOTIVATORS_MAX; ++index) {
            String id = showMotivatorIdList.get(index);
            // An id is skipped when it is empty, absent from the motivator map, or mapped to empty
            // text. Skipped ids do not count toward cnt, so they add no divider.
            if (TextUtils.isEmpty(id) || !motivators.containsKey(id) || TextUtils.isEmpty(motivators.get(id)))
                continue;
            Logger2.logDebug(logTag, "motivator to show = "+id);
            View view = MotivatorHelper.createSecondaryMotivatorView(activity, id, bookingDetail);
            if (view == null)
                {
                    Logger2.logDebug(logTag, "view null");
                continue;
                    }
            View divider = MotivatorHelper.createDividerView(activity);
            vMotivatorLayout.setVisibility(View.VISIBLE);
            Logger2.logDebug(logTag, "index = "+showMotivatorIdList.indexOf(id));
            // A divider goes before every shown motivator except the first, so dividers only ever
            // sit between items.
            if (cnt > 0 && cnt < SHOW_MOTIVATORS_MAX)
            {
                Logger2.logDebug(logTag, "divider added");
                vMotivatorLayout.addView(divider);
            }
            cnt++;
            Logger2.logDebug(logTag, "item added");
            vMotivatorLayout.addView(view);
        }


    }


    private void startCountdown() {
        // The time-to-live is in seconds and converted to milliseconds; for example, 20 s gives
        // 20000 ms.
        long totalWaitTime = bookingDetail.getTimeToLive() * unitMillis;
        boolean canStartTimer = true;
        // For a booking shown again, the time since the receive timestamp is subtracted. With a
        // 20000 ms total and 5000 ms elapsed, the timer starts at 15000 ms. Once the elapsed time
        // reaches the total, the activity finishes as auto rejected and no timer is created.
        if (activity.isNewBooking()) {
            remainingTime = totalWaitTime;
        } else {
            long then = 0;
            try {
                then = Long.parseLong(bookingDetail.getReceivedAt()) * unitMillis;
            } catch (Exception ex) {
                // an unparsable receive time is counted from zero
            }
            long now = System.currentTimeMillis();
            long timeElapsed = now - then;
            if (timeElapsed >=  totalWaitTime) {
                canStartTimer = false;
                activity.finishWithStatus("auto rejected");
            } else {
                remainingTime = totalWaitTime - timeElapsed;
            }
        }
        if (canStartTimer) {
            // The bar runs from 0 to 10000 for fine-grained progress, and the 180-degree rotation
            // makes it fill from the opposite side.
            mProgressBarTimer.setProgress(0);
            mProgressBarTimer.setMax(10000);
            mProgressBarTimer.setRotation(180);
            countDownTimer = new AppCountdownTimer(remainingTime, countDownInterval) {
                @Override
                public void onTick(long millisUntilFinished) {
                    remainingSeconds = (int) (millisUntilFinished / unitMillis);
                    // Progress is measured against the full wait time, not remainingTime, so a
                    // resumed offer starts partly filled. With a 15000 ms total and 6000 ms left,
                    // the value is 9000 × 10000 / 15000 = 6000.
                    int val = (int) (((totalWaitTime - millisUntilFinished) * 10000) / totalWaitTime);
                    // Ticks can arrive after the fragment is detached, so the bar is touched only
                    // while the fragment is added.
                    if (CityTaxiUCARBookingFragment.this.isAdded()) {
                        mProgressBarTimer.setProgress(val);
                    }
                }

                @Override
                public void onFinish() {
                    remainingSeconds = 0;
                    // Expiry closes any pending accept-retry dialog, so no retry can be offered
                    // for an offer that has already been auto rejected.
                    DialogManager.getInstance().dismissByTag("BOOKING_ACCEPT_RETRY");
                    recordInstrumentation();
                    ToneManager.getInstance().removeTone();
                    // Skips finishing when the activity is already closing, for example after a
                    // pass.
                    if (!activity.isFinishing()) {
                        activity.finishWithStatus("auto rejected");
                    }
                }
            };
            countDownTimer.start();
        }
    }

    private void stopCountdown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    private void showMap(double lat, double lng, int mapPadding, boolean isPickUp, int resourceID) {
        // An existing, attached map is moved in place. Otherwise a new PickupMapFragment replaces
        // whatever is in the map container.
        if (mapFragment != null && mapFragment.isAdded() && isAdded()) {
            mapFragment.updateLocation(lat, lng, resourceID, isPickUp);
            mapFragment.setZoomOnPickup(isPickUp, mapPadding);
        } else {
            if (!isAdded() || getActivity().isFinishing())
                return;
            mapFragment = PickupMapFragment.newInstance(lat, lng, mapPadding, isPickUp, resourceID, 2, BookingPreferences.getInstance().getBookingDetails());
            // commitAllowingStateLoss lets the replace go through even after the activity has
            // saved its state, where a plain commit would throw.
            getFragmentManager().beginTransaction().replace(R.id.map_fragment_view, mapFragment).commitAllowingStateLoss();
            mapFragment.refreshMap();
        }
    }

    public int getMapPadding() {
        // Half of the screen height below the status bar; for example, (1920 − 60) / 2 = 930 px.
        return (int) ((DisplayUtils.getScreenHeight() - DisplayUtils.getStatusBarHeight()) / 2.0F);
    }

    @OnClick(R.id.accept)
    public void onAcceptClicked() {
        CommonUtility.logBookingDialogueShort("CITY_TAXI_UCAR_BOOKING_RECEIVED", "yes");
        // Both buttons are disabled at once so a second tap cannot send another accept or a pass.
        // The failure paths in sendAcceptRequest and onResponseFailure turn them back on.
        mAccept.setEnabled(false);
        mPass.setEnabled(false);
        if (bookingDetail != null) acceptPassTime = (bookingDetail.getTimeToLive()-remainingSeconds);

        ToneManager.getInstance().removeTone();
        BookingOverviewInstrumentation bookingOverviewInstrumentation = BookingOverviewInstrumentation.createInstance();
        bookingOverviewInstrumentation.setTimesAcceptClicked();
        bookingOverviewInstrumentation.setAcceptClickedTime(String.valueOf(System.currentTimeMillis()));
        BookingOverviewInstrumentation.createInstance().setBookingInstrumentData();
        sendAcceptRequest();
    }

    @OnClick(R.id.pass_booking)
    public void onPassClicked() {
        CommonUtility.logBookingDialogueShort("CITY_TAXI_UCAR_BOOKING_RECEIVED", "pass");
        mPass.setEnabled(false);
        mAccept.setEnabled(false);
        if (bookingDetail != null) acceptPassTime = (bookingDetail.getTimeToLive()-remainingSeconds);
        BookingOverviewInstrumentation bookingOverviewInstrumentation = BookingOverviewInstrumentation.createInstance();
        bookingOverviewInstrumentation.setTimesRejectClicked();
        bookingOverviewInstrumentation.setRejectClickedTime(String.valueOf(System.currentTimeMillis()));
        BookingOverviewInstrumentation.createInstance().setBookingInstrumentData();
        sendRejectRequest();
    }

    private void sendAcceptRequest() {
        Context context = OlaApplication.getAppContext();
        // When the activity is finishing this returns without re-enabling the buttons, since the
        // screen is going away.
        if (activity.isFinishing()) {
            return;
        }
        if (CommonUtility.canSendRequest(activity)) {
            SoftAllotmentBookingAcceptRequest softAllotmentBookingAcceptRequest = new SoftAllotmentBookingAcceptRequest(activity);
            BookingDetailResponse bookingDetail = BookingPreferences.getInstance().getBookingDetails();
            if (bookingDetail != null) {
                // The countdown is paused while the accept is in flight, so the offer cannot
                // auto-reject under a pending request. onResponseFailure resumes it for the retry
                // cases.
                countDownTimer.pause();
                activity.showProgress(context.getString(R.string.accepting_booking), false);
                softAllotmentBookingAcceptRequest.bookingId = bookingDetail.getBookingId();
                softAllotmentBookingAcceptRequest.serviceType = "p2p";
                softAllotmentBookingAcceptRequest.status = DriverStateMachine.getInstance().getCurrentState();
                if (bookingDetail.getAllotmentType() != null)
                    softAllotmentBookingAcceptRequest.allotmentType = bookingDetail.getAllotmentType();
                com.lorvinor.oladriver.communication.response.OlaLocation location = DistanceCalculator.getLastOlaLocation(getActivity());
                if (location != null) {
                    softAllotmentBookingAcceptRequest.latitude = location.getLatitude();
                    softAllotmentBookingAcceptRequest.longitude = location.getLongitude();
                    softAllotmentBookingAcceptRequest.accuracy = (double) location.getAccuracy();
                }
                softAllotmentBookingAcceptRequest.unicast_type = "auto_reject";
                // The request id is the activity's hash code; the same id is used for the reject
                // request.
                int taskID = activity != null ? activity.hashCode() : -1;
                HashMap<String, String> extraHeaders = new HashMap<>();
                extraHeaders.put("Content-Type", "application/json");
                new VolleyCommunicationService(new VolleyRequest.Builder().setRequestModel(softAllotmentBookingAcceptRequest)
                        .setResponseModel(new SoftAllotmentBookingDetailResponse()).setHeaders(extraHeaders).setRequestId(taskID).build());
            } else {
                mAccept.setEnabled(true);
                mPass.setEnabled(true);
            }
        } else {
            // The message depends on whether a session is active: with one, the request was
            // blocked by connectivity; without one, by authentication.
            String errorMsg;
            if (CommonUtility.hasActiveSession())
                errorMsg = context.getString(R.string.error_internet_connection);
            else {
                errorMsg = context.getString(R.string.authentication_error);
            }
            activity.showToast(errorMsg);
            mAccept.setEnabled(true);
            mPass.setEnabled(true);
        }

    }

    private void sendRejectRequest() {
        SoftAllotmentBookingRejectRequest softAllotmentBookingRejectRequest = new SoftAllotmentBookingRejectRequest(activity);
        BookingDetailResponse bookingDetail = BookingPreferences.getInstance().getBookingDetails();
        // The progress dialog is shown and the activity finished whatever happens. When no booking
        // is stored or canSendRequest refuses, the pass is recorded only locally.
        activity.showProgress(OlaApplication.getAppContext().getString(R.string.passing_booking), false);
        if (bookingDetail != null) {
            softAllotmentBookingRejectRequest.bookingId = bookingDetail.getBookingId();
            softAllotmentBookingRejectRequest.rejectType = "driver";
            // Unlike the accept, whose service type is fixed to "p2p", the reject copies the
            // booking's own service type.
            softAllotmentBookingRejectRequest.serviceType = bookingDetail.getServiceType();
            if (bookingDetail.getAllotmentType() != null)
                softAllotmentBookingRejectRequest.allotmentType = bookingDetail.getAllotmentType();
            softAllotmentBookingRejectRequest.unicastType = "auto_reject";
            if (CommonUtility.canSendRequest(getActivity())) {
                HashMap<String, String> extraHeaders = new HashMap<>();
                extraHeaders.put("Content-Type", "application/json");
                int taskID = activity != null ? activity.hashCode() : -1;
                new VolleyCommunicationService(new VolleyRequest.Builder().setRequestModel(softAllotmentBookingRejectRequest)
                        .setResponseModel(new SoftAllotmentBookingRejectResponse()).setHeaders(extraHeaders).setRequestId(taskID).build());
            }
        }
        ToneManager.getInstance().removeTone();
        recordInstrumentation();
        activity.finishWithStatus("driver rejected");
    }


    @Override
    public void onResponseSuccess(int eventCode, Object data) {
        // Events 4 and 71 are ignored here. Event 60 is swallowed, event 61 is handled in this
        // fragment, and every other event is passed on to the activity.
        if (eventCode == 4 || eventCode == 71) {
            return;
        }
        switch (eventCode) {
            case 60:
                break;
            case 61:
                activity.hideProgress();
                // Stores the merged booking detail before startBookingFlow, so the next screen
                // reads the updated record from BookingPreferences.
                handleBookingDetails(2, data);
                recordInstrumentation();
                activity.startBookingFlow();
                break;
            default:
                activity.onResponseSuccess(eventCode, data);
                break;
        }
    }

    @Override
    public void onResponseFailure(int eventCode, int errorCode, Object data) {
        if (eventCode == 4 || eventCode == 71) {
            return;
        }
        switch (eventCode) {
            case 60:
                break;
            case 61:
                activity.hideProgress();
                recordInstrumentation();
                BookingAcceptFailureData bookingAcceptFailureData = (BookingAcceptFailureData) data;
                if (bookingAcceptFailureData != null) {
                    // When the failure data says not to retry, the activity shows the failure
                    // reason. Otherwise it offers a retry and the countdown continues from where
                    // it was paused.
                    if (!bookingAcceptFailureData.getShouldRetry()) {
                        activity.showAcceptFailureByReason(null, "booking_get_soft_allottment", bookingAcceptFailureData);
                    } else {
                        activity.showBookingAcceptRetry(bookingAcceptFailureData);
                        countDownTimer.resume();
                    }
                } else {

                    // With no failure data, error code 2 ends with the cancel-by-reason screen;
                    // any other code just resumes the countdown so the driver can try again.
                    if (errorCode == 2) {
                        activity.showCancelByReason(null, "booking_get_soft_allottment");
                    } else {
                        countDownTimer.resume();
                    }
                }
                // Runs for every event-61 failure, letting the driver accept again or pass.
                mAccept.setEnabled(true);
                mPass.setEnabled(true);
                break;
            default:
                activity.onResponseFailure(eventCode, errorCode, data);
                break;
        }
    }

    @Override
    public void onResponseProgress(int eventCode, Object data) {
        // Progress events are not used here and are always forwarded to the activity.
        activity.onResponseProgress(eventCode, data);
    }

    void handleBookingDetails(int reqId, Object data) {
        Logger2.logError(logTag, "SM: booking details failed", null);
        // Only request id 2 is handled; any other id only logs.
        if (reqId == 2) {
            BookingPreferences bookingManager = BookingPreferences.getInstance();
            BookingDetailResponse oldResponse = bookingManager.getBookingDetails();
            BookingDetailResponse newBookingDetailResponse = (BookingDetailResponse) data;

            // The accept response may lack the auth key. In that case it is carried over from the
            // stored booking. With no stored booking at all, the missing key is logged as
            // booking detail without data.
            if (newBookingDetailResponse.getAuthKey() == null) {
                if (oldResponse == null) {
                    CommonUtility.logBookingDetailNoData();
                } else {
                    newBookingDetailResponse.setAuthKey(oldResponse.getAuthKey());
                }
            }
            // Keeps the fields the reply does not carry, such as motivators, source, sender and
            // receive time, by copying them from the stored booking. Without a stored booking,
            // four of them are set to the marker text "history details null" instead.
            if (oldResponse != null) {
                newBookingDetailResponse.setMotivators(oldResponse.getMotivators());
                newBookingDetailResponse.setShowMotivators(oldResponse.getMotivatorsToShow());
                newBookingDetailResponse.setAllotmentType(oldResponse.getAllotmentType());
                newBookingDetailResponse.setSource(oldResponse.getSource());
                newBookingDetailResponse.setReceivedAt(oldResponse.getReceivedAt());
                newBookingDetailResponse.setSender(oldResponse.getSender());
                newBookingDetailResponse.setSubAllotmentType(oldResponse.getSubAllotmentType());
            } else {
                newBookingDetailResponse.setAllotmentType("history details null");
                newBookingDetailResponse.setSource("history details null");
                newBookingDetailResponse.setReceivedAt("history details null");
                newBookingDetailResponse.setSender("history details null");
            }
            // The allotment timestamp keeps its first value: it is copied from the stored booking,
            // or taken from the new detail's timestamp when there is none.
            if (oldResponse == null) {
                newBookingDetailResponse.setAllotmentTimeStamp(newBookingDetailResponse.getTimestamp());
            } else {
                newBookingDetailResponse.setAllotmentTimeStamp(oldResponse.getAllotmentTimeStamp());
            }
            bookingManager.saveBookingDetails(newBookingDetailResponse);
            // Saves the merged detail, replacing the stored booking, and turns off the
            // allow-booking-get flag in BookingPreferences.
            BookingPreferences.getInstance().setAllowBookingGet(false);
            // The allotment type checked here is the one copied from the stored booking, so a "uc"
            // booking keeps its current views.
            if (newBookingDetailResponse != null && !"uc".equals(newBookingDetailResponse.getAllotmentType())) {
                populateViews();
            }
        }
    }

    private void recordInstrumentation() {
        if (bookingDetail != null) {
            BookingOverviewInstrumentation bookingOverviewInstrumentation = BookingOverviewInstrumentation.createInstance();
            // Records how long the driver took to respond, clamped at 0 when the computed value is
            // negative. Nothing is recorded when no booking detail was loaded.
            bookingOverviewInstrumentation.setTimeTakenToAcceptPass(acceptPassTime < 0? 0 : acceptPassTime);
            BookingOverviewInstrumentation.createInstance().setBookingInstrumentData();
        }
    }

    @Override
    public void onDestroy() {
        // Ensures an accept or pass progress dialog left open by this fragment is closed when it
        // is destroyed.
        activity.hideProgress();
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The view teardown also stops the vibration and the broadcast subscription started in
        // onCreateView and onActivityCreated.
        unbinder.unbind();
        if(vibrator != null)vibrator.cancel();
        BroadcastManager.getInstance().unsubscribe(this, 80);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cancelling the countdown here, rather than in onDestroyView, lets the offer keep timing
        // while only the view is gone; after detach it can no longer auto-reject the booking.
        stopCountdown();
    }

    @Override
    public void onReceive(Intent intent, int code) {
        if (code == 80) {
            // A code-80 broadcast is treated exactly like tapping accept, but only while the
            // activity is live and the fragment is added.
            if (activity.isFinishing() || !isAdded())
                return;
            onAcceptClicked();
        }
    }

}
