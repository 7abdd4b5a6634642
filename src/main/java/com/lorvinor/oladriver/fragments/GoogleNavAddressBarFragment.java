/*
 * Runs a bottom sheet of trip navigation details. onCreateView inflates and binds the views, and
 * the sheet behaviour is built after the first layout pass, starting expanded. Expanding starts a
 * ten-second auto-collapse timer, and collapsing or any other state cancels it. The host hears
 * about expand, collapse and peek-height changes through NavSheetListener. Public methods update
 * the ETA and distance, landmark, customer location, notification row and wait state, and a
 * delayed countdown shows a mm:ss wait timer. Most content changes call refreshPeekHeight so the
 * collapsed height follows the new layout, and onDestroyView stops the timers, pending posts and
 * sheet callbacks.
 */
package com.lorvinor.oladriver.fragments;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.lorvinor.oladriver.OlaApplication;
import com.lorvinor.oladriver.R;
import com.lorvinor.oladriver.activity.BaseActivity;
import com.lorvinor.oladriver.instrumentation.model.BookingOverviewInstrumentation;
import com.fenrofen.custom.view.OlaCustomSwipeButton;
import com.fenrofen.custom.view.UserLockBottomSheet;

import java.util.Timer;
import java.util.TimerTask;

import app.config2.DriverStateMachine;
import app.util.AppCountdownTimer;
import app.util.BookingFlags;
import app.util.CommonUtility;
import app.util.CustomerHandler;
import app.util.Logger2;
import audio.tone.MediaTone;
import audio.tone.ToneManager;

public class GoogleNavAddressBarFragment extends BaseFragment implements View.OnClickListener {

    private String tag = AddressBarFragment.class.getSimpleName();
    /**
     * Callbacks to the host about the sheet. onPeekHeightChanged gets the full sheetView height
     * when the sheet expands, and the value of getPeekHeight when it collapses or is refreshed.
     */
    public interface NavSheetListener {
        void onSheetExpanded();
        void onPeekHeightChanged(int peekHeight);
        void onSheetCollapsed();

    }
    /**
     * Optional host listener, set through setNavSheetListener and cleared by detachListeners.
     * Every call site checks it for null first.
     */
    private NavSheetListener navSheetListener;

    //View components
    public View addressBar;
    public View landmarkLayout;
    private TextView landmarkValue;
    public RelativeLayout addressBarParent;
    public View navigationDetailsLayout;
    public TextView customerLocation;
    public TextView clientLocatedText;
    public OlaCustomSwipeButton stopTripButton;
    public View navNotifView;

    public View btnNavigateLayout;
    public View addressCardLayout;
    public TextView navigationEta;
    public TextView navigationDistance;
    public TextView navigationAta;
    public View navDistanceAtaSeparator;

    public TextView waitTimerTitle;
    public TextView waitTimerText;
    public ProgressBar progressBar;
    public View navAddressDot;
    public TextView addressBarBadge;
    public View specialInstructionsCardLayout;

    public View sheetView;
    /**
     * Stays null until the first global layout in setupBottomSheet, so each method that uses it
     * checks for null and does nothing before that point.
     */
    private UserLockBottomSheet bottomSheet;
    private CustomerHandler instructionsHelper;

    /**
     * Non-null only while an auto-collapse is pending. cancelTimer and the task itself set it back
     * to null.
     */
    private Timer timer;
    BaseActivity activity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires the hosting activity to be a BaseActivity, otherwise attaching throws
        // ClassCastException.
        activity = (BaseActivity) context;
    }

    private void showLocationChangeTone(){
        // Queues the location-updated sound through ToneManager at priority 50 and leaves the
        // volume unadjusted. Both landmark and customer-location updates can trigger it.
        ToneManager.getInstance().addTone(
                new MediaTone.Builder()
                        .setResourceId(R.raw.location_updated)
                        .setTag("LOCATION_CHANGE_TONE")
                        .setLooping(false)                        // plays only once
                        .setPriority(50)
                        .setAdjustVolume(false)

        );
    }

    // Collapses the expanded sheet after 10 seconds
    private void startTimer() {
        // cancelTimer always leaves timer null, so the check below always builds a fresh Timer. A
        // stale task never survives a restart.
        cancelTimer();

        if (timer == null) {
            Logger2.logInfo(tag, "startTimer was null create newer one");
            timer = new Timer();
        }

        // The task keeps its own Timer so it can stop that Timer's thread. It clears the field
        // only if no newer timer has replaced it since.
        final Timer scheduledTimer = timer;
        scheduledTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                scheduledTimer.cancel();
                if (timer == scheduledTimer) {
                    timer = null;
                }
                // run executes on the Timer's background thread, so the sheet change is posted to
                // the UI thread. It is skipped when the activity is finishing or the fragment is
                // no longer added.
                if (activity != null && !activity.isFinishing() && isAdded()) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Collapses only if the sheet is still expanded after ten seconds. If
                            // the user has already collapsed or dragged it, nothing happens.
                            if (bottomSheet != null && bottomSheet.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                                bottomSheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
                                if (navSheetListener != null) {
                                    navSheetListener.onSheetCollapsed();
                                }
                            }
                        }
                    });
                }
            }
        }, 10_000);
    }

    private void cancelTimer() {
        Logger2.logInfo(tag, "Inside cancelTimer");
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    private BottomSheetBehavior.BottomSheetCallback bottomSheetCallback =
            new BottomSheetBehavior.BottomSheetCallback() {

                @Override
                public void onStateChanged(View view, int newState) {

                    // On expand, the full sheet height is reported as the peek height, and the
                    // swipe button is reset if it is showing.
                    if (newState == BottomSheetBehavior.STATE_EXPANDED) {
                        startTimer();
                        if (navSheetListener != null) {
                            navSheetListener.onPeekHeightChanged(sheetView.getHeight());
                            navSheetListener.onSheetExpanded();
                        }
                        if (stopTripButton != null && stopTripButton.getVisibility() == View.VISIBLE) {
                            stopTripButton.resetSwipe();
                        }
                    } else if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                        // On collapse, the pending auto-collapse is dropped and the computed peek
                        // height is reported.
                        cancelTimer();
                        if (navSheetListener != null) {
                            navSheetListener.onPeekHeightChanged(getPeekHeight());
                            navSheetListener.onSheetCollapsed();
                        }
                    } else {
                        // Any other state, such as dragging or settling, also cancels the
                        // auto-collapse, so the timer only runs while the sheet rests expanded.
                        cancelTimer();
                    }
                }

                @Override
                public void onSlide(View view, float slideOffset) {

                }

            };

    /**
     * Pads single digits with a leading zero, so 7 becomes "07" and 12 stays "12".
     */
    private String formatTime(long time) {
        return time < 10 ? "0" + time : String.valueOf(time);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        sheetView = inflater.inflate(R.layout.google_nav_fragment_address_bar, container, false);
        bindViews();
        return sheetView;
    }

    private void setupBottomSheet(final View sheetRoot) {
        // The sheet is built only after layout, when heights are measured and getPeekHeight
        // returns real values. The listener removes itself so the setup runs once.
        sheetRoot.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                sheetRoot.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                // The layout must declare UserLockBottomSheet as the sheet's behaviour, or this
                // cast fails.
                bottomSheet = (UserLockBottomSheet) BottomSheetBehavior.from(sheetView);
                bottomSheet.setPeekHeight(getPeekHeight());
                bottomSheet.setState(BottomSheetBehavior.STATE_EXPANDED);
                bottomSheet.setSkipCollapsed(true);
                // Tapping the address bar toggles the sheet only after this point, because onClick
                // ignores taps while bottomSheet is null.
                addressBar.setOnClickListener(GoogleNavAddressBarFragment.this);
                bottomSheet.addBottomSheetCallback(bottomSheetCallback);
            }
        });
    }

    public void setEtaVisibility(int visibility) {
        navigationEta.setVisibility(visibility);
        navigationDistance.setVisibility(visibility);
        navigationAta.setVisibility(visibility);
        navDistanceAtaSeparator.setVisibility(visibility);
    }

    public void setWaitTimerVisibility(int visibility) {
        waitTimerTitle.setVisibility(visibility);
        waitTimerText.setVisibility(visibility);
    }

    public void onCustomerLocationChanged() {
    }

    /**
     * Null or empty strings keep the previous text. greenText only ever sets the green colour and
     * never restores another one.
     */
    public void updateNavigationDetails(String eta, boolean greenText, String distance, String ata, boolean separatorVisibility) {

        if (!TextUtils.isEmpty(eta)) {
            navigationEta.setText(eta);

            if (greenText) {
                navigationEta.setTextColor(OlaApplication.getBaseAppContext().getResources().getColor(R.color.rGreen_medium));
            }
        }

        if (!TextUtils.isEmpty(distance)) {
            navigationDistance.setText(distance);
        }

        if (!TextUtils.isEmpty(ata)) {
            navigationAta.setText(ata);
        }

        // When separatorVisibility is true the separator is hidden. When false, its visibility is
        // left as it was.
        if (separatorVisibility) {
            navDistanceAtaSeparator.setVisibility(View.GONE);
        }

    }

    public void showLandmark(String text, boolean playTone, boolean highlightBackground) {

        // Empty or null text is ignored, leaving any earlier landmark on screen.
        if (TextUtils.isEmpty(text)) return;

        // Expands the sheet only from the collapsed state. A sheet that is dragging or settling is
        // left alone.
        if (bottomSheet != null &&
                bottomSheet.getState() == BottomSheetBehavior.STATE_COLLAPSED) {
            bottomSheet.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
        // 设置landmark地标
        landmarkValue.setText(text);
        landmarkLayout.setVisibility(View.VISIBLE);

        // The landmark row changes the layout height, so the peek height is recomputed after the
        // next layout pass.
        refreshPeekHeight();

        if (playTone) {
            showLocationChangeTone();
        }
        if (highlightBackground) {
            CommonUtility.animateBackgroundColor(landmarkLayout, R.color.rPrimaryBackgroundColor);
        }

    }

    /**
     * Acts only on an actual visibility change, so repeated calls add no extra layout listeners.
     */
    public void showNavNotif() {
        if(navNotifView.getVisibility() != View.VISIBLE) {
            navNotifView.setVisibility(View.VISIBLE);
            refreshPeekHeight();
        }
    }

    /**
     * Shows the wait title and text in place of the ETA row. A zero resource id or colour keeps
     * the current title, text or colour.
     */
    public void showWaitState(int titleResId, int descResId, int textColor, boolean hideDescription) {

        navigationDetailsLayout.setVisibility(View.VISIBLE);
        setEtaVisibility(View.GONE);
        setWaitTimerVisibility(View.VISIBLE);

        if (textColor != 0)
            waitTimerTitle.setTextColor(OlaApplication.getBaseAppContext().getResources().getColor(textColor));

        if (titleResId != 0)
            waitTimerTitle.setText(OlaApplication.getContext().getString(titleResId));

        if (descResId != 0) {
            waitTimerText.setText(OlaApplication.getContext().getString(descResId));
        }
        if (hideDescription) {
            waitTimerText.setVisibility(View.GONE);
        } else {
            waitTimerText.setVisibility(View.VISIBLE);
        }
        refreshPeekHeight();
    }

    private AppCountdownTimer countDownTimer;
    private Handler waitHandler;
    private long waitTimeMillis = 0l;
    private long tickInterval = 0l;
    private long remainingSeconds = 0l;

    /**
     * After sleepTime ms, a countdown of millis ms starts, ticking once per second, but only if
     * the driver state machine then reports state 4. Otherwise the post does nothing and no
     * countdown starts.
     */
    public void startWaitCountdown(long millis, long sleepTime) {
        waitTimeMillis = millis;
        tickInterval = 1000L;
        remainingSeconds = millis;

        final Runnable countTimer = new Runnable() {
            @Override
            public void run() {
                if(DriverStateMachine.getInstance().getCurrentState() == 4) {
                    Logger2.logInfo("TAG", "Start the countdown timer now !!");
                    waitTimerTitle.setVisibility(View.VISIBLE);
                    waitTimerText.setVisibility(View.VISIBLE);
                    navigationDetailsLayout.setVisibility(View.VISIBLE);
                    refreshPeekHeight();
                    // Built and started on the handler's thread. Each tick rewrites the wait
                    // views, and on finish it switches to the late-arrival message.
                    countDownTimer = new AppCountdownTimer(waitTimeMillis, tickInterval){

                        @Override
                        public void onTick(long millisUntilFinished) {
                            setEtaVisibility(View.GONE);
                            setWaitTimerVisibility(View.VISIBLE);
                            // Example: 65_400 ms left gives 65 s, which is 1 minute 5 seconds and
                            // shows "01:05". 59_999 ms gives 59 s, 0 minutes, and shows "00:59" in
                            // red.
                            remainingSeconds = millisUntilFinished / 1000;
                            int minutes = (int) (remainingSeconds / 60);
                            int seconds = (int) (remainingSeconds % 60);
                            // Under one minute left, the title turns red. Nothing in onTick sets
                            // it back.
                            if (minutes < 1) {
                                waitTimerTitle.setTextColor(OlaApplication.getBaseAppContext().getResources().getColor(R.color.comm_red));
                            }
                            String timeText = formatTime(minutes) + ":" + formatTime(seconds);
                            waitTimerText.setText(OlaApplication.getContext().getString(R.string.wait_for_customer));
                            waitTimerTitle.setText(timeText);
                        }

                        @Override
                        public void onFinish() {
                            remainingSeconds = 0;
                            // On finish the wait state shows fixed late-arrival strings in red,
                            // with the description visible.
                            showWaitState(R.string.arriving_late, R.string.wait_longer_or_cancel,
                                    R.color.red_F14444, false);
                        }
                    };
                    countDownTimer.start();
                }
            }
        };
        if (waitHandler == null) {
            // Created lazily on the thread that first calls this method, so that thread needs a
            // Looper, normally the main thread.
            waitHandler = new Handler();
        }
        waitHandler.postDelayed(countTimer, sleepTime);

    }

    /**
     * Cancels the running countdown but keeps the reference. Calling this before any countdown has
     * started is a no-op.
     */
    public void stopCountdown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * Removes the sheet callback so state changes no longer reach this fragment, then drops the
     * host listener.
     */
    public void detachListeners() {
        if (bottomSheet != null) {
            bottomSheet.removeBottomSheetCallback(bottomSheetCallback);
        }
        navSheetListener = null;
    }

    public void hideNavNotif() {
        if(navNotifView.getVisibility() == View.VISIBLE) {
            navNotifView.setVisibility(View.GONE);
            refreshPeekHeight();
        }
    }

    /**
     * Called from onCreateView, so sheetView is already inflated. requireActivity is safe because
     * onAttach has already run.
     */
    public void bindViews() {
        addressBarParent = (RelativeLayout)sheetView.findViewById(R.id.address_bar_parent);
        addressBar = sheetView.findViewById(R.id.address_bar);
        landmarkLayout = sheetView.findViewById(R.id.landmark_layout);
        landmarkValue = (TextView) sheetView.findViewById(R.id.landmark_value);
        navigationDetailsLayout = sheetView.findViewById(R.id.navigation_details_layout);
        customerLocation = (TextView) sheetView.findViewById(R.id.customer_location);
        clientLocatedText = (TextView) sheetView.findViewById(R.id.location_detail_client_located);
        stopTripButton = (OlaCustomSwipeButton)sheetView.findViewById(R.id.stop_trip_btn);
        navNotifView = sheetView.findViewById(R.id.nav_notif_view);
        btnNavigateLayout = sheetView.findViewById(R.id.btn_navigate_layout);
        addressCardLayout = sheetView.findViewById(R.id.address_card_layout);
        navigationEta = (TextView) sheetView.findViewById(R.id.navigation_eta);
        navigationDistance = (TextView) sheetView.findViewById(R.id.navigation_distance);
        navigationAta = (TextView) sheetView.findViewById(R.id.navigation_ata);
        navDistanceAtaSeparator = sheetView.findViewById(R.id.nav_distance_ata_separator);
        waitTimerTitle = (TextView) sheetView.findViewById(R.id.wait_timer_title);
        waitTimerText = (TextView) sheetView.findViewById(R.id.wait_timer_text);
        progressBar = (ProgressBar) sheetView.findViewById(R.id.progress_bar);
        navAddressDot = sheetView.findViewById(R.id.nav_address_dot);
        addressBarBadge = (TextView) sheetView.findViewById(R.id.address_bar_badge);
        specialInstructionsCardLayout = sheetView.findViewById(R.id.special_instructions_card_layout);

        // With the flag enabled, pickup instructions are bound in state 3 and drop instructions in
        // state 5. Any other state leaves the instructions card as inflated.
        if(BookingFlags.Companion.isEnabled()){
            instructionsHelper = new CustomerHandler(requireActivity());

            if (DriverStateMachine.getInstance().getCurrentState() == 3
            ) {
                instructionsHelper.bindPickupInstructions(specialInstructionsCardLayout);
            } else if (DriverStateMachine.getInstance().getCurrentState() == 5) {
                instructionsHelper.bindDropInstructions(specialInstructionsCardLayout);
            }
        }



        // The layout listener is registered on navigationDetailsLayout, which shares sheetView's
        // view tree observer.
        setupBottomSheet(navigationDetailsLayout);
    }

    public void setCustomerLocation(String customerLoc, boolean playTone,
                                    boolean notifyChange) {
        // Empty locations are ignored. notifyChange calls onCustomerLocationChanged, which is
        // currently empty.
        if(TextUtils.isEmpty(customerLoc)) return;
        // 设置customer位置信息
        customerLocation.setText(customerLoc);

        if (notifyChange) {
            onCustomerLocationChanged();
        }

        if (playTone) {
            showLocationChangeTone();
        }
    }

    @Override
    public void onClick(View v) {
        // Only the address bar toggles the sheet, and only between expanded and collapsed. Taps
        // during any other state are ignored.
        if (v.getId() == R.id.address_bar) {
            if (bottomSheet == null) {
                return;
            }
            if (bottomSheet.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                bottomSheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
            } else if(bottomSheet.getState() == BottomSheetBehavior.STATE_COLLAPSED){
                bottomSheet.setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume forces the sheet open and tells the host, which also restarts the
        // auto-collapse through the state callback.
        if (bottomSheet != null) {
            bottomSheet.setState(BottomSheetBehavior.STATE_EXPANDED);
            if (navSheetListener != null) {
                navSheetListener.onSheetExpanded();
            }
        }
    }

    /**
     * Opens the sheet from any state and notifies the host directly, on top of the callback fired
     * by the state change.
     */
    public void expandSheet() {
        if (bottomSheet != null) {
            bottomSheet.setState(BottomSheetBehavior.STATE_EXPANDED);
            if (navSheetListener != null) {
                navSheetListener.onSheetExpanded();
            }
        }
    }

    public void recordWaitTime(long millis) {
        // Passes the wait time to BookingOverviewInstrumentation, then asks it to set its booking
        // instrumentation data.
        BookingOverviewInstrumentation.createInstance().setWait_time_to_cancel(millis);
        BookingOverviewInstrumentation.createInstance().setBookingInstrumentData();
    }

    /**
     * Sheet height minus the address bar parent plus the details row. For example, 800 − 500 + 120
     * = 420 px. It returns real values only after layout.
     */
    private int getPeekHeight() {
        return sheetView.getHeight() - addressBarParent.getHeight() + navigationDetailsLayout.getHeight();
    }

    /**
     * The limit is 30·60·1000 = 1_800_000 ms. Because of abs, −2_000_000 also counts, while
     * exactly 1_800_000 does not.
     */
    public boolean isOverThirtyMinutes(long millis) {
        return Math.abs(millis) > 30 * 60 * 1000;
    }

    public void setNavSheetListener(NavSheetListener listener) {
        this.navSheetListener = listener;
    }

    /**
     * Waits for the next layout pass so the new content heights are measured before the peek is
     * recomputed. If the sheet does not exist yet, the pass does nothing, and setupBottomSheet
     * sets the first peek instead.
     */
    public void refreshPeekHeight() {
        navigationDetailsLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                navigationDetailsLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                if (bottomSheet != null) {
                    bottomSheet.setPeekHeight(getPeekHeight());
                    if (navSheetListener != null) {
                        navSheetListener.onPeekHeightChanged(getPeekHeight());
                    }
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the auto-collapse, drops any delayed countdown start, cancels a running countdown
        // and detaches callbacks, so no callback touches the destroyed views.
        cancelTimer();
        if (waitHandler != null) {
            waitHandler.removeCallbacksAndMessages(null);
        }
        stopCountdown();
        detachListeners();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

}
