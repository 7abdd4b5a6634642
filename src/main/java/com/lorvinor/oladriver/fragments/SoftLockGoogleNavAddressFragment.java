/*
 * Shows the pickup address with either navigation details (ETA, distance, arrival) or a wait-time
 * readout, inside a bottom sheet that opens expanded and collapses ten seconds after expanding.
 * The peek height is the navigation details layout height. setupBottomSheet reads it after the
 * first layout, and observeDetailsLayout re-reads it when showWaitTime changes that layout's
 * content. A shared state callback restarts the collapse timer on expansion and cancels it
 * otherwise, and it tells the NavigationSheetListener the new height and whether the sheet
 * expanded or collapsed. The host drives the content through updateNavigationInfo, showWaitTime
 * and the visibility setters, which need the views bound between onCreateView and onDestroyView.
 */
package com.lorvinor.oladriver.fragments;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.util.Logger2;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.lorvinor.oladriver.OlaApplication;
import com.lorvinor.oladriver.R;
import com.lorvinor.oladriver.activity.BaseActivity;
import com.fenrofen.custom.view.OlaCustomSwipeButton;
import com.fenrofen.custom.view.UserLockBottomSheet;

import java.util.Timer;
import java.util.TimerTask;

public class SoftLockGoogleNavAddressFragment extends BaseFragment {

    private static String TAG = Logger2.buildTag("SoftLockGNAddressFragment");

    @BindView(R.id.address_top_layout)
    RelativeLayout addressTopLayout;
    @BindView(R.id.address_bar_parent)
    RelativeLayout addressParentLayout;
    @BindView(R.id.pickup_location)
    TextView pickupLocation;
    @BindView(R.id.pickup_message)
    TextView pickupMessage;
    @BindView(R.id.navigation_details_layout)
    View navigationDetailsLayout;
    @BindView(R.id.stop_trip_btn)
    OlaCustomSwipeButton mStopTripBtn;
    @BindView(R.id.navigation_eta)
    TextView mNavigationEtaTxt;
    @BindView(R.id.navigation_distance)
    TextView mNavigationDistanceTxt;
    @BindView(R.id.navigation_ata)
    TextView mNavigationAtaTxt;
    @BindView(R.id.nav_distance_ata_separator)
    View mNavDistanceAtaSeparator;
    @BindView(R.id.location_detail_client_located)
    TextView mClientLocateBtn;
    @BindView(R.id.btn_navigate)
    LinearLayout mNavigateButton;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    @BindView(R.id.wait_timer_title)
    TextView mWaitTimeTitle;
    @BindView(R.id.wait_timer_text)
    TextView mWaitTimeText;
    @BindView(R.id.pickup_icon)
    ImageView pickupIcon;
    @BindView(R.id.messageLayout)
    RelativeLayout messageLayout;
    @BindView(R.id.timeline2)
    LinearLayout timeline2;

    private BaseActivity activity;
    private Unbinder unbinder;
    /**
     * Collapsed height, taken from navigationDetailsLayout on first layout and replaced by
     * observeDetailsLayout.
     */
    private int peekHeight;
    private UserLockBottomSheet bottomSheet;
    /**
     * Set by startTimer and cleared only by cancelTimer; the fired task cancels the Timer object
     * but leaves this field set until the next cancelTimer.
     */
    private Timer timer;
    /**
     * Inflated root; the sheet behavior is read from it, and its full height is reported on
     * expansion.
     */
    private View sheetView;

    private NavigationSheetListener listener;

    /**
     * Kept in a field so that the same instance is handed to addBottomSheetCallback.
     */
    private BottomSheetBehavior.BottomSheetCallback bottomSheetCallback = new BottomSheetBehavior.BottomSheetCallback() {
        @Override
        public void onStateChanged(View bottomSheet, int newState) {
            if (newState == BottomSheetBehavior.STATE_EXPANDED) {
                startTimer();
                if (null != listener) {
                    // The full sheet height is reported before onExpanded, so the host sees the
                    // new height first.
                    listener.onHeightChanged(sheetView.getHeight());
                    listener.onExpanded();
                }
                // The null check covers the callback firing after ButterKnife has cleared the
                // bound views; only a visible stop-trip button is reset.
                if (null != mStopTripBtn && mStopTripBtn.getVisibility() == View.VISIBLE) {
                    mStopTripBtn.resetSwipe();
                }
            } else if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                cancelTimer();
                if (null != listener) {
                    // Example: with a 240 px details layout, the listener hears 240 here and then
                    // onCollapsed.
                    listener.onHeightChanged(peekHeight);
                    listener.onCollapsed();
                }

            } else {
                // Any state other than expanded or collapsed stops a pending timed collapse.
                cancelTimer();
            }
        }

        @Override
        public void onSlide(View bottomSheet, float slideOffset) {
        }
    };

    /**
     * onExpanded also comes from expandSheet and onResume. A timed collapse reaches onCollapsed
     * twice: once from the timer task and once from the state callback.
     */
    public interface NavigationSheetListener {
        void onHeightChanged(int height);
        void onExpanded();
        void onCollapsed();
    }

    private void cancelTimer() {
        Logger2.logInfo(TAG, "Inside cancelTimer");
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * The measured view supplies the peek height, while the behavior comes from sheetView. The
     * listener removes itself, so each call configures the sheet once, after the next layout.
     */
    private void setupBottomSheet(final View view) {
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // The behavior on sheetView must be a UserLockBottomSheet, or this cast throws
                // ClassCastException.
                bottomSheet = (UserLockBottomSheet) BottomSheetBehavior.from(sheetView);
                peekHeight = view.getHeight();
                bottomSheet.setPeekHeight(peekHeight);
                bottomSheet.setState(BottomSheetBehavior.STATE_EXPANDED);
                bottomSheet.setSkipCollapsed(true);
                // Added rather than set, so the callback joins any others already on the behavior.
                bottomSheet.addBottomSheetCallback(bottomSheetCallback);
            }
        });
    }

    private void startTimer() {
        Logger2.logInfo(TAG, "Inside startTimer");
        // cancelTimer always nulls the field, so each call schedules on a new Timer.
        cancelTimer();
        if (null == timer) {
            Logger2.logInfo(TAG, "startTimer was null create newer one");
            timer = new Timer();
        }
        // Captured so the task cancels the Timer it was scheduled on, whatever the field holds
        // when it fires.
        final Timer scheduled = timer;
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                scheduled.cancel();
                if (activity != null && !activity.isFinishing()) {
                    // A detached fragment skips the UI work; so does a missing or finishing
                    // activity.
                    if (!isAdded()) {
                        return;
                    }
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Only an expanded sheet is collapsed. The listener is told directly
                            // here, and the resulting state change also runs the callback's
                            // collapse path.
                            if (bottomSheet != null && bottomSheet.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                                bottomSheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
                                if (null != listener) {
                                    listener.onCollapsed();
                                }
                            }
                        }
                    });
                }
            }
        }, 10 * 1000);
    }

    /**
     * onExpanded fires at once, even when the sheet is still null before the first layout; the
     * height report and timer follow from the state callback.
     */
    public void expandSheet() {
        if (bottomSheet != null) {
            bottomSheet.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
        if (null != listener) {
            listener.onExpanded();
        }
    }

    @OnClick(R.id.address_bar)
    public void onAddressBarClicked() {
        // A tap before the first layout finds no sheet and does nothing.
        if (bottomSheet != null) {
            if (bottomSheet.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                bottomSheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
            } else if (bottomSheet.getState() == BottomSheetBehavior.STATE_COLLAPSED) {
                bottomSheet.setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a BaseActivity, or this cast throws.
        activity = (BaseActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        sheetView = inflater.inflate(R.layout.fragment_addr_soft_lock_google_nav, container, false);
        unbinder = ButterKnife.bind(this, sheetView);
        // Sheet setup is deferred to the first layout; that pass performs the first expansion.
        initBottomSheet();
        return sheetView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            // Unbinding clears the bound views, so the content setters must not run after this.
            unbinder.unbind();
        }
        cancelTimer();
        clearListener();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (bottomSheet != null) {
            // If the sheet is already expanded, no state change fires, and this call is the only
            // onExpanded and does not restart the timer.
            bottomSheet.setState(BottomSheetBehavior.STATE_EXPANDED);
            if (null != listener) {
                listener.onExpanded();
            }
        }
    }

    /**
     * Shows or hides the four navigation readouts together, including the separator that
     * updateNavigationInfo may have hidden.
     */
    public void setNavigationVisibility(final int visibility) {
        mNavigationEtaTxt.setVisibility(visibility);
        mNavigationDistanceTxt.setVisibility(visibility);
        mNavigationAtaTxt.setVisibility(visibility);
        mNavDistanceAtaSeparator.setVisibility(visibility);
    }

    public void setWaitTimeVisibility(final int visibility) {
        mWaitTimeTitle.setVisibility(visibility);
        mWaitTimeText.setVisibility(visibility);
    }

    /**
     * Null or empty strings keep the current text. highlight only ever sets the ETA color, so once
     * green it stays green across later calls. The separator is only hidden here;
     * setNavigationVisibility shows it again.
     */
    public void updateNavigationInfo(String eta, boolean highlight, String distance, String ata, boolean removeAtaDistanceSepartor) {
        if (!TextUtils.isEmpty(eta)) {
            mNavigationEtaTxt.setText(eta);
            if (highlight) {
                mNavigationEtaTxt.setTextColor(getResources().getColor(R.color.rGreen_medium));
            }
        }
        if (!TextUtils.isEmpty(distance)) {
            mNavigationDistanceTxt.setText(distance);
        }
        if (!TextUtils.isEmpty(ata)) {
            mNavigationAtaTxt.setText(ata);
        }
        if (removeAtaDistanceSepartor) {
            mNavDistanceAtaSeparator.setVisibility(View.GONE);
        }
    }

    /**
     * Switches the details area to wait-time mode, with navigation readouts hidden and both wait
     * views shown first. A zero titleRes, secondsRes or color keeps the current value. removeTitle
     * hides mWaitTimeText, the second line, while mWaitTimeTitle stays visible.
     */
    public void showWaitTime(int titleRes, int secondsRes, int color, boolean removeTitle) {
        navigationDetailsLayout.setVisibility(View.VISIBLE);
        setNavigationVisibility(View.GONE);
        setWaitTimeVisibility(View.VISIBLE);
        if (color != 0) {
            mWaitTimeTitle.setTextColor(color);
        }
        if (titleRes != 0) {
            mWaitTimeTitle.setText(OlaApplication.getContext().getString(titleRes));
        }
        if (secondsRes != 0) {
            mWaitTimeText.setText(OlaApplication.getContext().getString(secondsRes));
        }
        if (removeTitle) {
            mWaitTimeText.setVisibility(View.GONE);
        } else {
            mWaitTimeText.setVisibility(View.VISIBLE);
        }
        // The content change alters the details height, so the peek height is re-measured after
        // the next layout.
        observeDetailsLayout();
    }

    public void initBottomSheet() {
        // navigationDetailsLayout is the view whose height becomes the peek height.
        setupBottomSheet(navigationDetailsLayout);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Only one listener is held; a new one replaces the old.
     */
    public void setListener(NavigationSheetListener listener) {
        this.listener = listener;

    }

    /**
     * Example: switching from a 240 px navigation layout to a 200 px wait layout lowers the peek
     * to 200 and reports 200. Before the sheet exists, only the field is updated, and the listener
     * is not called.
     */
    public void observeDetailsLayout() {
        navigationDetailsLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                navigationDetailsLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                peekHeight = navigationDetailsLayout.getHeight();
                if (null != bottomSheet) {
                    bottomSheet.setPeekHeight(peekHeight);
                    if (null != listener) {
                        listener.onHeightChanged(peekHeight);
                    }
                }
            }
        });
    }

    /**
     * Also run from onDestroyView, so the host hears nothing after the view is gone.
     */
    public void clearListener() {
        listener = null;
    }

}
