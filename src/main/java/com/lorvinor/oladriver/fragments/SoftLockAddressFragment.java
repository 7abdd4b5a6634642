/*
 * Shows a pickup address panel as a bottom sheet that opens expanded and folds back to its peek
 * height ten seconds after each expansion. onCreateView inflates and binds the views, and
 * setupBottomSheet then waits for the first layout pass to read the address bar height and
 * configure the sheet behavior. Reaching the expanded state arms a one-shot timer, and every other
 * state cancels it. On expand or collapse, the optional HeightListener hears the full or peek
 * height. Taps toggle between the two states, onResume re-expands the sheet, and onDestroyView
 * unbinds the views, stops the timer and drops the listener.
 */
package com.lorvinor.oladriver.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.preferences.AppPreferences;
import app.util.Logger2;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.lorvinor.oladriver.R;
import com.lorvinor.oladriver.activity.BaseActivity;
import com.lorvinor.oladriver.ui.widget.OlaWaterMarkerView;
import com.fenrofen.custom.view.UserLockBottomSheet;

import java.util.Timer;
import java.util.TimerTask;

public class SoftLockAddressFragment extends BaseFragment {

    private static String TAG = Logger2.buildTag("SoftLockAddressFragment");

    @BindView(R.id.address_top_layout)
    RelativeLayout addressTopLayout;
    @BindView(R.id.address_parent_layout)
    RelativeLayout addressParentLayout;
    @BindView(R.id.pickup_location)
    TextView pickupLocation;
    @BindView(R.id.pickup_message)
    TextView pickupMessage;

    private BaseActivity activity;
    private Unbinder unbinder;
    /**
     * Height of the address parent layout, captured on first layout; it is both the collapsed
     * height and the value reported to the listener on collapse.
     */
    private int peekHeight;
    /**
     * Assigned only inside the first global layout callback, so it stays null until the view has
     * been measured.
     */
    private UserLockBottomSheet bottomSheet;
    /**
     * Read and swapped under the fragment's monitor by startTimer, cancelTimer and the timer task;
     * null means no collapse is pending.
     */
    private Timer timer;
    private View rootView;
    private OlaWaterMarkerView watermarkView;

    public interface HeightListener {
        void onHeightChanged(int height);
    }

    private HeightListener listener;

    /**
     * Calling this with no timer pending does nothing.
     */
    private synchronized void cancelTimer() {
        Logger2.logInfo(TAG, "Inside cancelTimer");
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    private void setupBottomSheet() {
        watermarkView = rootView.findViewById(R.id.olamap_watermark);

        // Watermark visibility follows a flag read from AppPreferences each time the view is
        // created.
        if (AppPreferences.getInstance().isDriverFlagH()) {
            watermarkView.setVisibility(View.VISIBLE);
        } else {
            watermarkView.setVisibility(View.GONE);
        }

        // Heights are zero before layout, so the sheet is configured on the first global layout
        // pass; the listener removes itself so this runs once per inflated view.
        addressTopLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            @SuppressLint("NewApi")
            public void onGlobalLayout() {
                addressTopLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // The behavior attached to the root view must be a UserLockBottomSheet, or this
                // cast throws ClassCastException.
                bottomSheet = (UserLockBottomSheet) BottomSheetBehavior.from(rootView);
                peekHeight = addressParentLayout.getHeight();
                bottomSheet.setPeekHeight(peekHeight);
                bottomSheet.setState(BottomSheetBehavior.STATE_EXPANDED);
                bottomSheet.setSkipCollapsed(true);
                bottomSheet.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
                    @Override
                    public void onStateChanged(View bottomSheet, int newState) {
                        // Each expansion restarts the countdown; with a 600 px root and a 180 px
                        // peek, the listener hears 600 here and 180 on collapse.
                        if (newState == BottomSheetBehavior.STATE_EXPANDED) {
                            startTimer();
                            if (null != listener) {
                                listener.onHeightChanged(rootView.getHeight());
                            }
                        } else if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                            cancelTimer();
                            if (null != listener) {
                                listener.onHeightChanged(peekHeight);
                            }
                        } else {
                            // Dragging, settling and other states cancel, so a pending collapse
                            // cannot fire while the sheet is moving.
                            cancelTimer();
                        }
                    }

                    @Override
                    public void onSlide(View bottomSheet, float slideOffset) {
                    }
                });
            }
        });
    }

    private synchronized void startTimer() {
        Logger2.logInfo(TAG, "Inside startTimer");
        // cancelTimer always leaves the field null, so a fresh Timer is created on every call.
        cancelTimer();
        if (null == timer) {
            Logger2.logInfo(TAG, "startTimer was null create newer one");
            timer = new Timer();
        }
        // Lets the task tell whether its timer is still the current one; a task whose timer was
        // replaced or cancelled returns without collapsing.
        final Timer current = timer;
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // The task claims the timer by nulling the field under the same lock, so only the
                // task of the latest timer goes on.
                synchronized (SoftLockAddressFragment.this) {
                    if (timer != current) {
                        return;
                    }
                    timer = null;
                }
                // Cancelling after this one-shot run ends the timer's background thread.
                current.cancel();
                if (activity != null && !activity.isFinishing()) {
                    if (!isAdded()) {
                        return;
                    }
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Rechecked on the UI thread: a null timer means no new expansion
                            // restarted the countdown. Collapsing then goes through
                            // onStateChanged, which reports the peek height.
                            if (timer == null && bottomSheet != null && bottomSheet.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                                bottomSheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
                            }
                        }
                    });
                }
            }
        }, 10 * 1000);
    }

    /**
     * Bound to both the address bar and the drawer; states other than expanded or collapsed leave
     * the sheet untouched.
     */
    @OnClick({R.id.address_top_layout, R.id.drawer})
    public void onAddressClicked() {
        if (bottomSheet.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            bottomSheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
        } else if (bottomSheet.getState() == BottomSheetBehavior.STATE_COLLAPSED) {
            bottomSheet.setState(BottomSheetBehavior.STATE_EXPANDED);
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
        // Not attached here; the returned view is added to the container by the fragment manager.
        rootView = inflater.inflate(R.layout.fragment_addr_soft_lock, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        setupBottomSheet();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
        // Stopping the timer keeps a pending task from collapsing a sheet whose views are gone.
        cancelTimer();
        clearListener();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Null before the first layout, when setup does the expanding. Later resumes re-expand,
        // which restarts the timer through the callback.
        if (bottomSheet != null) {
            bottomSheet.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    }

    /**
     * Only one listener is held; a new one replaces the old.
     */
    public void setListener(HeightListener listener) {
        this.listener = listener;
    }

    public void clearListener() {
        listener = null;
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
