/*
 * Shows a soft-locked booking offer read from BookingPreferences: pickup address, motivator lines,
 * a pickup map, a vibration and a countdown bar. The driver can accept it, which pauses the
 * countdown and sends an accept request, or pass it, which sends a reject request of type "driver"
 * and goes to the idle screen. If the countdown runs out, an "auto rejected" request is sent.
 * Results come back through DriverStateMachine, where the fragment is registered from onCreate to
 * onDestroy. Types 98 and 99 are handled here, types 4 and 71 are dropped, and all others go to
 * the host activity.
 */
package com.lorvinor.oladriver.fragments;

import android.app.Activity;
import android.content.Context;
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
import android.widget.TextView;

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
import app.ui.DisplayUtils;
import app.util.CommonUtility;
import app.util.AppCountdownTimer;
import app.util.Logger2;
import app.util.MotivatorTextHelper;
import app.network3.VolleyRequest;
import com.fenrofen.custom.view.StyledTextView;

import java.util.HashMap;

public class SoftLockUcArBookingFragmentV2 extends Fragment implements DriverStateMachine.ResponseListener {

    public static final String TAG = Logger2.buildTag("CityTaxiUcArBookingFragmentV2");
    /**
     * Set in onAttach by a cast, so the host must be a SoftAllocationActivity or attaching throws
     * ClassCastException.
     */
    private SoftAllocationActivity activity;
    /**
     * The same object as activity, seen through its BookingCallback interface.
     */
    private BookingCallback bookingCallback;
    @BindView(R.id.address_background_layout)
    LinearLayout mAddressBackgroundLayout;
    @BindView(R.id.picking_layout)
    LinearLayout mPickupAddressLayout;
    @BindView(R.id.pick_address)
    TextView mPickupAddress;
    @BindView(R.id.motivator_1)
    StyledTextView mMotivatorLine1;
    @BindView(R.id.motivator_2)
    StyledTextView mMotivatorLine2;
    @BindView(R.id.motivator_3)
    StyledTextView mMotivatorLine3;
    @BindView(R.id.card_view)
    CardView mCardView;

    @BindView(R.id.pass)
    StyledTextView mPass;
    @BindView(R.id.booking_progress)
    ProgressBar mProgressBarTimer;
    private SoftLockMessage softLockMessage;
    /**
     * Set only when the offer has not yet expired, and used as the countdown length.
     */
    private long remainingMillis;
    private AppCountdownTimer timer;
    /**
     * Whole seconds left, refreshed on each tick and set to 0 on finish; it feeds
     * acceptPassElapsed.
     */
    private int remainingSeconds;
    /**
     * Seconds from the offer's time-to-live used up before a tap. For example, a TTL of 15 with 9
     * seconds left gives 6; with no tap it stays 0.
     */
    private long acceptPassElapsed;
    private Vibrator vibrator;

    private View rootView;
    private Unbinder unbinder;
    private PickupMapFragment mapFragment;
    @BindView(R.id.map)
    View mMapView;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = (SoftAllocationActivity) activity;
        bookingCallback = this.activity;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DriverStateMachine.getInstance().addResponseListener(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Logger2.logDebug(TAG, "SL UCAR : onCreateView");
        // The inflated view is kept across view recreation. setupViews and the screen event run
        // only on the first inflation, so the timer and map are not started twice.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.booking_p2p_v2, container, false);
            unbinder = ButterKnife.bind(this, rootView);
            setupViews();

            InstrumentationManager.getInstance().sendScreenEvent("Unicast Auto Reject Soft Lock Screen");

        } else {
            // The kept view is taken out of the container before it is returned, and its bindings
            // are then renewed on the next line.
            container.removeView(rootView);
            unbinder = ButterKnife.bind(this, rootView);
        }
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs each time the host activity is created, so a recreated host vibrates again.
        startVibration();
    }

    @Override
    public void onResume() {
        bookingCallback.onResumeEvent();
        activity.onFragmentResumed();
        super.onResume();
    }

    /**
     * Compared with the error code of a failed type 98 response, to decide between the fail dialog
     * and resuming the countdown.
     */
    private static final int UNLOCKED_ON_TIMEOUT = 2;

    private void startVibration() {
        if (vibrator == null) {
            vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        }
        // Vibrates for 7000 ms; onDestroyView cancels it early if the view goes away first.
        vibrator.vibrate(7000L);
    }

    private void setupViews() {
        softLockMessage = BookingPreferences.getInstance().getSoftLockMessage();
        // With no stored message, the views keep their layout defaults and no timer is created.
        if (softLockMessage == null) return;
        showPickupAddress();
        showMotivators();
        startTimer();
        if (BookingDisplayActivity.isLocationValid(softLockMessage.getPickupLocation())) {
            showPickupMap(softLockMessage.getPickupLocation().getLatitude(), softLockMessage.getPickupLocation().getLongitude(), getCenterOffset(), true, R.drawable.pickup_map_marker);
        }
    }

    private void showPickupAddress() {
        if (softLockMessage.getConfig() != null && softLockMessage.getConfig().isPickUpLocationEnabled()) {
            // The address is shown only when the config enables it and the parking address is
            // non-empty and is not the literal text "null", compared without regard to case.
            if (softLockMessage.getParking() != null && !TextUtils.isEmpty(softLockMessage.getParking().getAddress()) && !"null".equalsIgnoreCase(softLockMessage.getParking().getAddress())) {
                mAddressBackgroundLayout.setVisibility(View.VISIBLE);
                mPickupAddressLayout.setVisibility(View.VISIBLE);
                mPickupAddress.setEllipsize(TextUtils.TruncateAt.END);
                mPickupAddress.setText(softLockMessage.getParking().getAddress());
            }
        }
    }

    private void showMotivators() {
        // Each of the three motivator lines is filled and made visible only when its text is
        // non-empty; otherwise it keeps the visibility set by the layout.
        String hook = MotivatorTextHelper.getPrimaryText(softLockMessage.getNewMotivators());
        if (!TextUtils.isEmpty(hook)) {
            mMotivatorLine1.setText(hook);
            mMotivatorLine1.setVisibility(View.VISIBLE);
        }

        String additionalInfo = MotivatorTextHelper.joinSecondaryTexts(softLockMessage.getNewMotivators());
        if (!TextUtils.isEmpty(additionalInfo)) {
            mMotivatorLine2.setText(additionalInfo);
            mMotivatorLine2.setVisibility(View.VISIBLE);
        }

        String secondaryAma = MotivatorTextHelper.joinTertiaryTexts(softLockMessage.getNewMotivators());
        if (!TextUtils.isEmpty(secondaryAma)) {
            mMotivatorLine3.setText(secondaryAma);
            mMotivatorLine3.setVisibility(View.VISIBLE);
        }

    }

    private void startTimer() {
        // The TTL is taken in seconds and turned into milliseconds, so 15 becomes 15000.
        final long totalTime = softLockMessage.getTimeToLive() * 1000;
        long receivedAt = 0;
        try {
            // receivedAt is parsed as a seconds string. If parsing fails it stays 0, so timeDiff
            // becomes the whole current epoch time, and the offer counts as expired unless
            // totalTime is larger.
            receivedAt = Long.parseLong(softLockMessage.getReceivedAt()) * 1000;
        } catch (Exception e) {
            Logger2.logDebug(TAG, "receivedAt : exception ignored" + e.getMessage());
        }
        long timeDiff = System.currentTimeMillis() - receivedAt;
        boolean isLocked = true;
        // For example, a 15000 ms TTL received 4000 ms ago leaves remainingMillis at 11000. A gap
        // of 15000 or more sends the driver straight to the idle screen with no timer.
        if (timeDiff >= totalTime) {
            isLocked = false;
            activity.openIdleScreen("unlocked", "time_diff", "false");
        } else remainingMillis = totalTime - timeDiff;
        if (isLocked) {
            // The bar runs from 0 to 10000 for finer steps than percent, and is rotated 180
            // degrees so it fills from the opposite end.
            mProgressBarTimer.setProgress(0);
            mProgressBarTimer.setMax(10000);
            mProgressBarTimer.setRotation(180);
            timer = new AppCountdownTimer(remainingMillis, 1) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Progress is measured against the full TTL, not the shortened countdown, so
                    // the bar starts part-filled. With totalTime 15000 and 11000 ms left, it gives
                    // (4000*10000)/15000 = 2666.
                    int progress = (int) (((totalTime - millisUntilFinished) * 10000) / totalTime);
                    // Integer division truncates, so 10999 ms counts as 10 seconds.
                    remainingSeconds = (int) (millisUntilFinished / 1000);
                    // The bar is only touched while the fragment is added.
                    if (isAdded()) mProgressBarTimer.setProgress(progress);
                }

                @Override
                public void onFinish() {
                    remainingSeconds = 0;
                    // Records acceptPassElapsed as it stands, which is 0 if the driver never
                    // tapped.
                    recordAcceptPassTime();
                    ToneManager.getInstance().removeTone();
                    // When the host is already finishing, no auto reject request is sent.
                    if (activity.isFinishing()) return;
                    // Time is up: the booking is rejected automatically
                    SoftLockUcRejectRequest softLockUcRejectRequest = new SoftLockUcRejectRequest(activity);
                    softLockUcRejectRequest.softLockId = softLockMessage.getSoftLockId();
                    softLockUcRejectRequest.rejectType = "auto rejected";
                    // The request goes out only when canSendRequest allows it. Otherwise nothing
                    // is sent and this method opens no screen.
                    if (CommonUtility.canSendRequest(OlaApplication.getAppContext())) {
                        final HashMap<String, String> headers = new HashMap<>();
                        headers.put("Content-Type", "application/json");
                        new VolleyCommunicationService(new VolleyRequest.Builder()
                                .setRequestModel(softLockUcRejectRequest)
                                .setResponseModel(new SoftLockUcRejectResponse())
                                .setHeaders(headers)
                                .setRequestId(hashCode())
                                .build());
                    }
                }
            };
            timer.start();
        }
    }

    @OnClick(R.id.card_view)
    public void onAcceptClicked() {
        CommonUtility.logBookingDialogueShort("SOFT_LOCK_UC_AR", "yes");
        // Both buttons are disabled so a second tap cannot send another request. The failure paths
        // below enable them again.
        mCardView.setEnabled(false);
        mPass.setEnabled(false);
        if (softLockMessage != null)
            acceptPassElapsed = softLockMessage.getTimeToLive() - remainingSeconds;
        ToneManager.getInstance().removeTone();
        acceptBooking();
    }

    @OnClick(R.id.pass)
    public void onPassClicked() {
        CommonUtility.logBookingDialogueShort("SOFT_LOCK_UC_AR", "pass");
        mPass.setEnabled(false);
        mCardView.setEnabled(false);
        if (softLockMessage != null)
            acceptPassElapsed = softLockMessage.getTimeToLive() - remainingSeconds;
        passBooking();
    }

    private void acceptBooking() {
        // Strings come from the application context, so this keeps working when the fragment's own
        // context is gone.
        Context context = OlaApplication.getContext();
        if (activity.isFinishing()) return;
        if (CommonUtility.canSendRequest(activity)) {
            final SoftLockUcAcceptRequest softLockUcAcceptRequest = new SoftLockUcAcceptRequest(activity);
            if (softLockMessage != null) {
                // The countdown is paused while the accept request is pending, so it cannot
                // auto-reject in the meantime. A failed response either resumes it or shows the
                // fail dialog.
                timer.pause();
                activity.showProgress(context.getString(R.string.accepting_booking), false);
                softLockUcAcceptRequest.softLockId = softLockMessage.getSoftLockId();
                softLockUcAcceptRequest.status = DriverStateMachine.getInstance().getCurrentState();
                final HashMap<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/json");
                new VolleyCommunicationService(new VolleyRequest.Builder()
                        .setRequestModel(softLockUcAcceptRequest)
                        .setResponseModel(new SoftLockUcAcceptResponse())
                        .setHeaders(headers)
                        .setRequestId(hashCode())
                        .build());
            } else {
                // With no message there is nothing to accept, so the buttons are enabled again for
                // another try.
                mCardView.setEnabled(true);
                mPass.setEnabled(true);
            }
        } else {
            String error;
            // The toast tells a missing connection apart from a missing session, using
            // hasActiveSession.
            if (CommonUtility.hasActiveSession()) {
                error = context.getString(R.string.error_internet_connection);
            } else {
                error = context.getString(R.string.authentication_error);
            }
            activity.showToast(error);
            mCardView.setEnabled(true);
            mPass.setEnabled(true);
        }
    }

    private void passBooking() {
        SoftLockUcRejectRequest rejectRequest = new SoftLockUcRejectRequest(activity);
        // The progress indicator is shown before any checks, even when no request can be sent.
        activity.showProgress(OlaApplication.getContext().getString(R.string.passing_booking), false);
        if (softLockMessage != null) {
            rejectRequest.softLockId = softLockMessage.getSoftLockId();
            rejectRequest.rejectType = "driver";
            if (CommonUtility.canSendRequest(getActivity())) {
                final HashMap<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/json");
                new VolleyCommunicationService(new VolleyRequest.Builder()
                        .setRequestModel(rejectRequest)
                        .setResponseModel(new SoftLockUcRejectResponse())
                        .setHeaders(headers)
                        .setRequestId(hashCode())
                        .build());
            }
        }
        // These steps run whether or not the reject request was sent, so the driver always leaves
        // the offer for the idle screen.
        ToneManager.getInstance().removeTone();
        recordAcceptPassTime();
        activity.openIdleScreen("unlocked", "driver rejected", "false");
    }

    /**
     * BROADCAST LISTENER METHODS
     */

    @Override
    public void onResponseSuccess(int type, Object message) {
        // Responses arrive for every listener registered with DriverStateMachine, so this screen
        // picks out the types it handles and passes the rest to the host.
        switch (type) {
            // these types are ignored by this screen
            case 4:
            case 71:
                break;
            case 98:
                // A successful type 98 clears the progress indicator, records timing and calls
                // onConfirm with no payload.
                activity.hideProgress();
                recordAcceptPassTime();
                bookingCallback.onConfirm(null);
                break;
            case 99:
                // Type 99 leads to the idle screen whether it succeeded or failed.
                activity.openIdleScreen("unlocked", "auto rejected", "false");
                break;
            default:
                activity.onResponseSuccess(type, message);
        }
    }

    @Override
    public void onResponseFailure(int type, int error, Object message) {
        switch (type) {
            // these types are ignored by this screen
            case 4:
            case 71:
                break;
            case 98:
                activity.hideProgress();
                recordAcceptPassTime();
                // When the error equals UNLOCKED_ON_TIMEOUT, the fail dialog is shown and the
                // paused countdown stays paused. Any other error resumes it. Both buttons are
                // enabled again in either case.
                if (error == UNLOCKED_ON_TIMEOUT)
                    activity.showAcceptFailDialog();
                else timer.resume();
                mCardView.setEnabled(true);
                mPass.setEnabled(true);
                break;
            case 99:
                activity.openIdleScreen("unlocked", "auto rejected", "false");
                break;
            default:
                activity.onResponseFailure(type, error, message);
        }
    }

    @Override
    public void onResponseProgress(int type, Object message) {
        // Progress events of every type, including 98 and 99, are passed to the host unchanged.
        activity.onResponseProgress(type, message);
    }

    private void showPickupMap(double latitude, double longitude, int offset, boolean showPolygonButton, int drawable) {
        // An existing, attached map fragment is reused and only moved to the new point. Otherwise
        // a new one replaces whatever is in the map_fragment container.
        if (mapFragment != null && mapFragment.isAdded() && isAdded()) {
            mapFragment.updateLocation(latitude, longitude, drawable, showPolygonButton);
            mapFragment.setZoomOnPickup(showPolygonButton, offset);
        } else if (isAdded() && !getActivity().isFinishing()) {
            mapFragment = PickupMapFragment.newInstance(latitude, longitude, offset, showPolygonButton, drawable, 3, null);
            // commitAllowingStateLoss lets the replacement go through even after the host has
            // saved its state.
            getFragmentManager().beginTransaction().replace(R.id.map_fragment, mapFragment).commitAllowingStateLoss();
            mapFragment.refreshMap();
        }
    }

    public int getCenterOffset() {
        // Half of the width minus the height, truncated toward zero. For example, a 1080 by 1920
        // screen gives -420, which is handed to the map as its centre offset.
        return (int) ((DisplayUtils.getScreenWidth() - DisplayUtils.getScreenHeight()) / 2.0f);
    }

    private void recordAcceptPassTime() {
        if (softLockMessage != null) {
            BookingOverviewInstrumentation instrumentation = BookingOverviewInstrumentation.createInstance();
            // A negative elapsed time is stored as 0.
            instrumentation.setTimeTakenToAcceptPass(acceptPassElapsed < 0 ? 0 : acceptPassElapsed);
            BookingOverviewInstrumentation.createInstance().setBookingInstrumentData();
        }
    }

    private void cancelTimer() {
        // No timer exists when the message was missing or the offer had already expired.
        if (timer != null) timer.cancel();
    }

    /*
      Fragment life cycle methods
     */

    @Override
    public void onDestroy() {
        // The listener is removed here and not in onDestroyView, so responses are still handled
        // while only the view is torn down.
        activity.hideProgress();
        DriverStateMachine.getInstance().removeResponseListener(this);
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the view bindings made in onCreateView and stops any vibration still running.
        unbinder.unbind();
        if (vibrator != null) vibrator.cancel();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cancelling on detach stops onFinish from sending an auto reject after the fragment has
        // left its host.
        cancelTimer();
    }
}
