/*
 * Shows a soft-locked unicast booking offer that is rejected automatically when its time runs out,
 * inside a SoftAllocationActivity. On first view creation it reads the SoftLockMessage from
 * BookingPreferences, then fills in the category, pickup address, motivators and pickup map, and
 * starts a countdown from whatever time to live is left. Accept pauses the countdown and sends an
 * accept request, Pass sends a driver reject and goes idle, and expiry sends an auto reject.
 * Results come back through the DriverStateMachine listener, which is registered in onCreate and
 * removed in onDestroy. The activity is the fragment's host, its BookingCallback and the handler
 * for any event not dealt with here.
 */
package com.lorvinor.oladriver.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Vibrator;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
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
import com.lorvinor.oladriver.activity.SoftAllocationActivity;
import audio.tone.ToneManager;
import app.config2.DriverStateMachine;
import app.preferences.BookingPreferences;
import app.common.CategoryHelper;
import com.lorvinor.oladriver.communication.request.SoftLockUcAcceptRequest;
import com.lorvinor.oladriver.communication.request.SoftLockUcRejectRequest;
import com.lorvinor.oladriver.communication.response.SoftLockMessage;
import com.lorvinor.oladriver.communication.response.SoftLockUcAcceptResponse;
import com.lorvinor.oladriver.communication.response.SoftLockUcRejectResponse;
import app.network2.VolleyCommunicationService;
import analytics3.InstrumentationManager;
import com.lorvinor.oladriver.instrumentation.model.BookingOverviewInstrumentation;
import com.lorvinor.oladriver.listener.BookingCallback;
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

public class SoftLockUcArFragment extends Fragment implements DriverStateMachine.ResponseListener {
    private static final String LOG_TAG = Logger2.buildTag("SoftLock");

    @BindView(R.id.tv_category_name)
    StyledTextView mCategoryText;

    @BindView(R.id.layout_pickup)
    LinearLayout vPickupLayout;

    @BindView(R.id.pickup_location)
    StyledTextView mPickupAddressText;

    @BindView(R.id.layout_motivator)
    LinearLayout vMotivatorLayout;

    @BindView(R.id.accept_button)
    RelativeLayout mAccept;

    @BindView(R.id.skip_button)
    RelativeLayout mPass;

    @BindView(R.id.progress_timer)
    ProgressBar mProgressBarTimer;

    /**
     * Converts the message's seconds into milliseconds for the time to live, the received-at
     * timestamp and the seconds shown by the countdown.
     */
    private static int millisPerUnit = 1000;
    private static int tickInterval = 1;

    /**
     * Updated on each countdown tick and read by the Accept and Pass handlers to work out how long
     * the driver took.
     */
    private int secondsLeft;
    private BookingCallback callback;
    private SoftAllocationActivity activity;
    private View rootView;

    private AppCountdownTimer countdownTimer;
    private PickupMapFragment mapFragment;
    private SoftLockMessage lockMessage;
    private Vibrator vibrator;

    /**
     * Holds the time to live minus the seconds left at the moment of the tap, in the message's own
     * units; it stays 0 when the offer expires without a tap.
     */
    private long timeTakenMs;
    /**
     * Time to live less the delivery latency; it is set only when the latency is below the time to
     * live.
     */
    private long remainingMillis;

    private Unbinder unbinder;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws ClassCastException if the host is any other activity; the same activity also
        // serves as the BookingCallback.
        this.activity = (SoftAllocationActivity) activity;
        this.callback = this.activity;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with removeResponseListener in onDestroy, so responses reach this fragment for
        // its whole life, including while its view is torn down.
        DriverStateMachine.getInstance().addResponseListener(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Logger2.logDebug(LOG_TAG, "SL UCAR : onCreateView");
        // Inflates and binds only once per fragment instance, so the message binding, countdown
        // start and screen event run once; later calls hand back the cached view.
        if (this.rootView == null) {
            this.rootView = inflater.inflate(R.layout.booking_uc_ar_citytaxi, container, false);
            this.unbinder = ButterKnife.bind(this, this.rootView);
            // The shared layout's offer timer is not this screen's: its own is mProgressBarTimer.
            this.rootView.findViewById(R.id.progressBarTime).setVisibility(View.GONE);
            bindLockMessage();

            InstrumentationManager.getInstance().sendScreenEvent("Unicast Auto Reject Soft Lock Screen");
        } else {
            container.removeView(this.rootView);
        }
        return this.rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        startVibration();
    }

    @Override
    public void onResume() {
        // The activity is notified before super.onResume runs.
        this.callback.onResumeEvent();
        this.activity.onFragmentResumed();
        super.onResume();
    }

    private void startVibration() {
        if (vibrator == null)
            vibrator = (Vibrator) this.activity.getSystemService(Context.VIBRATOR_SERVICE);
        // Vibrates for seven seconds; onDestroyView cancels it if the view goes away sooner.
        vibrator.vibrate(7 * 1000);
    }

    private void bindLockMessage() {
        lockMessage = BookingPreferences.getInstance().getSoftLockMessage();
        // With no stored message nothing is filled in, no countdown starts and no map is shown, so
        // the offer never expires on its own.
        if (lockMessage == null) return;
        showDetails();
        showMotivators();
        startCountdown();
        // The map is centred below half the usable screen height; an invalid pickup location
        // leaves the map container empty.
        if (BookingDisplayActivity.isLocationValid(lockMessage.getPickupLocation()))
            showPickupMap(lockMessage.getPickupLocation().getLatitude(),
                    lockMessage.getPickupLocation().getLongitude(),
                    getMapOffsetY(), true, R.drawable.pickup_map_marker);
    }

    private void showDetails() {
        showCarCategory();
        showPickupAddress();
    }

    private void showCarCategory() {
        if (lockMessage.getService() != null) {
            String carCategory = lockMessage.getService().getCarCategory();
            if (!TextUtils.isEmpty(carCategory)) {
                this.mCategoryText.setVisibility(View.VISIBLE);
                // The stored category string is first parsed to an id, and that id is turned into
                // a display name; an empty category leaves the label hidden.
                this.mCategoryText.setText(CategoryHelper.getCategoryName(getActivity(),
                        CategoryHelper.parseCategoryId(carCategory)));
            }
        }
    }

    private void showPickupAddress() {
        // Shown only when the config enables it and the parking address is non-empty and not the
        // literal text "null" in any letter case.
        if (lockMessage.getConfig() != null && lockMessage.getConfig().isPickUpLocationEnabled()
                && lockMessage.getParking() != null && !TextUtils.isEmpty(lockMessage.getParking().getAddress())
                && !"null".equalsIgnoreCase(lockMessage.getParking().getAddress())) {
            this.vPickupLayout.setVisibility(View.VISIBLE);
            this.mPickupAddressText.setText(lockMessage.getParking().getAddress());
        }
    }

    public void showMotivators() {
        View view;
        if (lockMessage.getMotivators() != null && lockMessage.getConfig() != null && lockMessage.getConfig().getShowMotivators() != null) {
            Map<String, String> motivators = lockMessage.getMotivators();
            ArrayList<String> showMotivators = lockMessage.getConfig().getShowMotivators();

            Logger2.logDebug(LOG_TAG, "motivators : " + motivators.toString());
            Logger2.logDebug(LOG_TAG, "show motivators : " + showMotivators.toString());
            // Caps the list at four entries, but the loop starts at index 1, so at most entries 1
            // to 3 are considered; with six entries size is 4 and indices 1, 2 and 3 are tried,
            // and with one entry nothing is tried.
            int size = showMotivators.size() < 4 ? showMotivators.size() : 4;
            Logger2.logDebug(LOG_TAG, "Size = " + size);

            int y = 0;
            for (int i = 1; i < size; i++) {
                String motivator_to_show = showMotivators.get(i);
                // An entry is skipped unless it is non-empty and maps to a non-empty value in the
                // motivators map.
                if (!TextUtils.isEmpty(motivator_to_show) && motivators.containsKey(motivator_to_show) && !TextUtils.isEmpty(motivators.get(motivator_to_show))) {
                    Logger2.logDebug(LOG_TAG, "motivator to show = " + motivator_to_show);
                    if ((view = MotivatorHelper.createSecondaryMotivatorViewFromMap(this.activity, motivator_to_show, motivators)) == null)
                        Logger2.logDebug(LOG_TAG, "view null");
                    else {
                        View dividerView = MotivatorHelper.createDividerView(this.activity);
                        vMotivatorLayout.setVisibility(View.VISIBLE);
                        Logger2.logDebug(LOG_TAG, "index = " + showMotivators.indexOf(motivator_to_show));
                        // y counts views already added, so a divider goes before every motivator
                        // view except the first.
                        if (y > 0 && y < size) {
                            Logger2.logDebug(LOG_TAG, "divider added");
                            vMotivatorLayout.addView(dividerView);
                        }
                        y++;
                        Logger2.logDebug(LOG_TAG, "item added");
                        vMotivatorLayout.addView(view);
                    }
                }
            }
        } else {
            Logger2.logDebug(LOG_TAG, "No motivators to show");
        }
    }

    private void startCountdown() {
        long ttlMillis = millisPerUnit * lockMessage.getTimeToLive();
        long receivedAtMillis;
        try {
            // receivedAt is in seconds; for example "1700000000" becomes 1700000000000 ms.
            receivedAtMillis = millisPerUnit * Long.parseLong(lockMessage.getReceivedAt());
        } catch (Exception e) {
            Logger2.logDebug(LOG_TAG, "receivedAt : exception ignored" + e.getMessage());
            // On a parse failure the latency becomes the whole current epoch time, which sends the
            // driver to the idle screen unless the time to live is larger still.
            receivedAtMillis = 0L;
        }
        long currentTimeMillis = System.currentTimeMillis();
        long eventLatencyMillis = currentTimeMillis - receivedAtMillis;
        boolean isLatencyAccepatble = eventLatencyMillis < ttlMillis;

        if (!isLatencyAccepatble) {
            // The offer arrived too late to act on, so no countdown is started.
            activity.openIdleScreen("unlocked", "time_diff", "false");
        } else {
            // For example a time to live of 15 s with 3 s of latency leaves 12000 ms.
            remainingMillis = ttlMillis - eventLatencyMillis;
        }

        if (isLatencyAccepatble) {
            // progress runs from 0 to 10000 over the whole time to live
            mProgressBarTimer.setProgress(0);
            mProgressBarTimer.setMax(10000);
            // Rotating by 180 degrees makes the bar fill from the opposite side.
            mProgressBarTimer.setRotation(180f);
            countdownTimer = new AppCountdownTimer(remainingMillis, tickInterval) {
                @Override
                public void onTick(long millisUntilFinished) {
                    secondsLeft = (int) (millisUntilFinished / millisPerUnit);
                    // Measured against the full time to live, so the first tick of the example
                    // above gives 10000 × (15000 − 12000) / 15000 = 2000, with the latency already
                    // counted as elapsed.
                    int progress = (int) (10000 * (ttlMillis - millisUntilFinished) / ttlMillis);
                    // secondsLeft is updated before this check, so the Accept and Pass timing
                    // stays current even when the fragment is not added.
                    if (!isAdded()) return;
                    mProgressBarTimer.setProgress(progress);
                }

                @Override
                public void onFinish() {
                    secondsLeft = 0;
                    recordInstrumentation();
                    ToneManager.getInstance().removeTone();
                    // Tone removal and instrumentation always happen; the reject request is
                    // skipped if the activity is finishing or canSendRequest fails.
                    if (activity.isFinishing()) return;
                    SoftLockUcRejectRequest request_obj = new SoftLockUcRejectRequest(activity);
                    request_obj.softLockId = lockMessage.getSoftLockId();
                    // The request id is this fragment's hash code, the same id used by the accept
                    // and pass requests.
                    request_obj.rejectType = "auto rejected";
                    if (!CommonUtility.canSendRequest(OlaApplication.getInstance()))
                        return;
                    HashMap<String, String> mapstr = new HashMap<>();
                    mapstr.put("Content-Type", "application/json");
                    new VolleyCommunicationService(new VolleyRequest.Builder().setRequestModel(request_obj)
                            .setResponseModel(new SoftLockUcRejectResponse()).setHeaders(mapstr).setRequestId(hashCode()).build());
                }
            };
            countdownTimer.start();
        }
    }

    private void cancelCountdown() {
        // Called from onDetach so that onFinish cannot send an auto reject after the fragment has
        // left its activity.
        if (countdownTimer != null)
            countdownTimer.cancel();
    }

    private void showPickupMap(double latitude, double longitude, int mapViewTopMargin, boolean focusActualLatLng, int pointerImage) {
        // An existing attached map is moved to the new point in place; otherwise a new
        // PickupMapFragment replaces whatever sits in the map container.
        if (mapFragment != null && mapFragment.isAdded() && isAdded()) {
            mapFragment.updateLocation(latitude, longitude, pointerImage, focusActualLatLng);
            mapFragment.setZoomOnPickup(focusActualLatLng, mapViewTopMargin);
        } else {
            if (isAdded() && !getActivity().isFinishing()) {
                mapFragment = PickupMapFragment.newInstance(latitude, longitude, mapViewTopMargin, focusActualLatLng, pointerImage, 2, null);
                // commitAllowingStateLoss lets the commit go through even after the activity has
                // saved its state, where a plain commit would throw.
                getFragmentManager().beginTransaction().replace(R.id.map_fragment_view, mapFragment).commitAllowingStateLoss();
                mapFragment.refreshMap();
            }
        }
    }

    public int getMapOffsetY() {
        // For example a 1920 px screen with a 60 px status bar gives (1920 − 60) / 2 = 930.
        return (int) ((DisplayUtils.getScreenHeight() - DisplayUtils.getStatusBarHeight()) / 2.0F);
    }

    @OnClick(R.id.accept_button)
    public void onAcceptClicked() {
        CommonUtility.logBookingDialogueShort("SOFT_LOCK_UC_AR", "yes");
        // Both buttons are disabled first so a second tap cannot send a second request;
        // acceptBooking or a failure response turns them back on.
        mAccept.setEnabled(false);
        mPass.setEnabled(false);
        if (lockMessage != null)
            timeTakenMs = lockMessage.getTimeToLive() - secondsLeft;
        ToneManager.getInstance().removeTone();
        acceptBooking();
    }

    @OnClick(R.id.skip_button)
    public void onPassClicked() {
        CommonUtility.logBookingDialogueShort("SOFT_LOCK_UC_AR", "pass");
        mPass.setEnabled(false);
        mAccept.setEnabled(false);
        if (lockMessage != null)
            timeTakenMs = lockMessage.getTimeToLive() - secondsLeft;
        passBooking();
    }

    private void acceptBooking() {
        Context context = OlaApplication.getAppContext();
        if (this.activity.isFinishing()) return;
        String errorMsg;
        if (CommonUtility.canSendRequest(this.activity)) {
            SoftLockUcAcceptRequest requestObj = new SoftLockUcAcceptRequest(this.activity);
            if (lockMessage != null) {
                // Pausing keeps onFinish from auto-rejecting while the accept request is in
                // flight; a failure response other than reason 2 resumes it.
                countdownTimer.pause();
                this.activity.showProgress(context.getString(R.string.accepting_booking), false);
                requestObj.softLockId = lockMessage.getSoftLockId();
                // Sends along the driver's current state-machine state with the accept.
                requestObj.status = DriverStateMachine.getInstance().getCurrentState();
                HashMap<String, String> mapstr = new HashMap<>();
                mapstr.put("Content-Type", "application/json");
                new VolleyCommunicationService(new VolleyRequest.Builder().setRequestModel(requestObj)
                        .setResponseModel(new SoftLockUcAcceptResponse()).setHeaders(mapstr).setRequestId(hashCode()).build());
            } else {
                mAccept.setEnabled(true);
                mPass.setEnabled(true);
            }
        } else {
            // The toast blames the connection when a session exists and blames authentication
            // otherwise.
            if (CommonUtility.hasActiveSession())
                errorMsg = context.getString(R.string.error_internet_connection);
            else
                errorMsg = context.getString(R.string.authentication_error);
            this.activity.showToast(errorMsg);
            mAccept.setEnabled(true);
            mPass.setEnabled(true);
        }
    }

    private void passBooking() {
        SoftLockUcRejectRequest requestObj = new SoftLockUcRejectRequest(this.activity);
        // Unlike accept, the progress dialog, tone removal, instrumentation and move to the idle
        // screen all happen whether or not the reject request could be sent.
        this.activity.showProgress(OlaApplication.getAppContext().getString(R.string.passing_booking), false);
        if (lockMessage != null) {
            requestObj.softLockId = lockMessage.getSoftLockId();
            requestObj.rejectType = "driver";

            if (CommonUtility.canSendRequest(this.getActivity())) {
                HashMap<String, String> mapstr = new HashMap<>();
                mapstr.put("Content-Type", "application/json");
                new VolleyCommunicationService(new VolleyRequest.Builder().setRequestModel(requestObj)
                        .setResponseModel(new SoftLockUcRejectResponse()).setHeaders(mapstr).setRequestId(hashCode()).build());
            }
        }
        ToneManager.getInstance().removeTone();
        recordInstrumentation();
        this.activity.openIdleScreen("unlocked", "driver rejected", "false");
    }

    @Override
    public void onResponseSuccess(int event, Object data) {
        switch (event) {
            case 98:
                // Hides the progress shown by acceptBooking before the booking is confirmed
                // through the callback.
                this.activity.hideProgress();
                recordInstrumentation();
                this.callback.onConfirm(null);
                break;
            case 99:
                this.activity.openIdleScreen("unlocked", "auto rejected", "false");
                break;
            // Events 4 and 71 are swallowed here and not passed to the activity's
            // onResponseSuccess.
            case 4:
            case 71:
                break;
            default:
                this.activity.onResponseSuccess(event, data);
                break;
        }
    }

    @Override
    public void onResponseFailure(int event, int reason, Object data) {
        switch (event) {
            case 98:
                this.activity.hideProgress();
                recordInstrumentation();
                // Reason 2 shows the activity's accept-failure dialog, and any other reason
                // resumes the paused countdown; in both cases the buttons are enabled again.
                if (reason == 2) {
                    this.activity.showAcceptFailDialog();
                } else
                    countdownTimer.resume();
                mAccept.setEnabled(true);
                mPass.setEnabled(true);
                break;
            case 99:
                this.activity.openIdleScreen("unlocked", "auto rejected", "false");
                break;
            case 4:
            case 71:
                break;
            default:
                this.activity.onResponseFailure(event, reason, data);
                break;
        }
    }

    @Override
    public void onResponseProgress(int event, Object data) {
        // Progress events are passed on to the activity unfiltered.
        activity.onResponseProgress(event, data);
    }

    private void recordInstrumentation() {
        if (lockMessage != null) {
            // Negative values are clamped to 0; for example −2 is recorded as 0.
            BookingOverviewInstrumentation.createInstance().setTimeTakenToAcceptPass(timeTakenMs < 0 ? 0 : timeTakenMs);
            BookingOverviewInstrumentation.createInstance().setBookingInstrumentData();
        }
    }

    @Override
    public void onDestroy() {
        if (this.unbinder != null)
            this.unbinder.unbind();
        // Clears any progress dialog left showing by acceptBooking or passBooking if the fragment
        // dies before a response arrives.
        this.activity.hideProgress();
        DriverStateMachine.getInstance().removeResponseListener(this);
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (vibrator != null)
            vibrator.cancel();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        cancelCountdown();
    }
}
