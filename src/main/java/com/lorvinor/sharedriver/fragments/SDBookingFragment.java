/*
 * Drives the driver's in-booking screen. It reads the current booking from BookingManager and
 * routes its status through checkBookingsStatus to one of five layouts: client-located,
 * start-trip, hotspot start-trip, stop-trip or map-in-background. The screen field holds a
 * BaseScreen strategy so that map centering and booking events behave per layout. The map is a
 * child NavigationMapFragment added to or removed from the activity's map container, and a sliding
 * trip footer is moved by value animators that block clicks while they run. Timers live in three
 * places: a CountDownTimer for the hard-cancel countdown, a CountDownHelper for hotspot and
 * start-trip waits, and UiTimerExecutor timers whose events reach the EventBus subscribers
 * registered in onStart and dropped in onStop.
 */
package com.lorvinor.sharedriver.fragments;

import com.lorvinor.sharedriver.R;
import com.lorvinor.sharedriver.controller.BookingController;
import com.lorvinor.sharedriver.locale.LocalizedStrings;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.m4b.maps.GoogleMap;
import com.google.android.m4b.maps.model.LatLng;
import com.lorvinor.sharedriver.Logger;
import com.lorvinor.sharedriver.SDApplication;
import com.lorvinor.sharedriver.activities.MainActivity;
import com.lorvinor.sharedriver.adapters.HotspotCustomerListAdapter;
import com.lorvinor.sharedriver.api.BookingService;
import com.lorvinor.sharedriver.bookingoverlay.OverlayManager;
import com.lorvinor.sharedriver.common.CountDownHelper;
import com.lorvinor.sharedriver.common.GeoDataStore;
import com.lorvinor.sharedriver.common.PreferencesManager;
import com.lorvinor.sharedriver.common.cancellation.CancellationRequestBuilder;
import com.lorvinor.sharedriver.custom.ShareDriverNavigation;
import com.lorvinor.sharedriver.custom.ShareDriverSwipeButton;
import com.lorvinor.sharedriver.custom.ShareDriverTextView;
import com.lorvinor.sharedriver.custom.ShareNotifierCard;
import com.lorvinor.sharedriver.dialog.BookingDialogs;
import com.lorvinor.sharedriver.dialog.BookingSubscriptions;
import com.lorvinor.sharedriver.dialog.CancelBookingDialog;
import com.lorvinor.sharedriver.events.CancelledBookingEvent;
import com.lorvinor.sharedriver.events.InfoChangedEvent;
import com.lorvinor.sharedriver.events.NewBookingEvent;
import com.lorvinor.sharedriver.callback.ActionCallback;
import com.lorvinor.sharedriver.listeners.CountdownListener;
import com.lorvinor.sharedriver.listeners.NavigateListener;
import com.lorvinor.sharedriver.listener.SwipeListener;
import com.lorvinor.sharedriver.location.LocationHelper;
import com.lorvinor.sharedriver.booking.BookingManager;
import com.lorvinor.sharedriver.map.NavigationMapFragment;
import com.lorvinor.sharedriver.service.LocationServiceController;
import com.lorvinor.sharedriver.controller.ValsaRioManager;
import com.lorvinor.sharedriver.timer.TimerCompleteEvent;
import com.lorvinor.sharedriver.timer.TimerEvent;
import com.lorvinor.sharedriver.timer.TimerType;
import com.lorvinor.sharedriver.timer.UiTimerExecutor;
import com.lorvinor.sharedriver.util.Analytics;
import com.lorvinor.sharedriver.util.AppUtils;
import com.lorvinor.sharedriver.vos.response.ConfigResponse;
import com.lorvinor.sharedriver.vos.response.SDBookingData;

import java.util.ArrayList;
import java.util.Date;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SDBookingFragment extends BaseFragment implements View.OnClickListener, OverlayManager.OverlayInterface {
    /**
     * Duration in milliseconds of each footer slide in animateInFooterBottom and
     * animateOutFooterBottom.
     */
    public static final long CLIENT_LOCATE_ANIMATION_DURATION = 200;
    /**
     * Extra wait after pickup, in milliseconds (180000 ms is three minutes), that
     * setHardCancelMsgTimer adds before the hard-cancel countdown may start.
     */
    protected static final int DEFAULT_PICKUP_WAIT_TIME = 180000;
    /**
     * Floor in seconds for a resumed hard-cancel countdown; setLatestHardCancelTimerTime never
     * lets the remaining time drop below this.
     */
    private static final int DEFAULT_REMAINING_HARD_CANCEL_SECONDS = 60;
    private static final String TAG = "SDBF: ";
    /**
     * Duration in milliseconds of each background-color fade in showHighlightAnimation.
     */
    private final int HIGHLIGHT_ANIMATION_TIME = 5000;
    /**
     * Set true only by the map-in-background layout and set back to false by the other layouts and
     * by resetMap; this class only writes it.
     */
    public boolean isMapHeightObserverEnabled;
    View parentView;
    View headerShadow;
    private ShareNotifierCard cardNotifierBottom;
    private ShareNotifierCard cardNotifierTop;
    private ShareDriverNavigation btnNavigate, btnStartTripNavigate;
    /**
     * Created in onCreateView. It carries the delayed navigation request and the hard-cancel
     * message runnable, and stopTimers clears every task pending on it.
     */
    private Handler handler;
    private ShareDriverSwipeButton btnStartTrip, btnStopTrip;
    private FrameLayout containerStartTrip;
    private ImageButton btnMyLocation;
    private ImageButton btnViewRoute;
    private RelativeLayout hotspotViewRL;
    private TextView txtWaitForCustomer, txtTimerValue, txtTimerText;
    private View timer, buttonLayout, tripFooter, footerShadow;
    private ViewGroup tripFooterBottom;
    /**
     * The live hard-cancel countdown, or null when none runs. startHardCancelTimer cancels any
     * previous one before replacing it, and hardCancelCallBackListener reads it to tell whether
     * one is already running.
     */
    private CountDownTimer hardCancelcountDownTimer;
    private TextView txtAdditionalPassenger, txtPassenger1, txtPassenger2;
    private CardView cardPassengerChoose;
    private View mapView;
    private boolean mIsOnRoute;
    /**
     * The single footer slide animator; each new slide cancels the one held here first, so two
     * slides never move tripFooter at the same time.
     */
    private ValueAnimator mFooterAnimation;
    private MapClickListener mapClickListener;
    private Button btnLocate;
    private ImageView mExpressImgExpand;
    /**
     * The current layout strategy. Every show*Screen method except the hotspot one replaces it,
     * and onDestroyView nulls it so that late events and resumes do nothing.
     */
    private BaseScreen screen;
    private TextView mExpressStripTitle, mExpressStripInfo;
    private LinearLayout mExpressStripLayout;
    private HotspotCustomerListAdapter hotspotCustomerListAdapter;
    private ListView hotspotCustomerList;
    private ViewGroup mainLayout;


    private View leftShadow, rightShadow;
    private ProgressDialog mProgDialog;
    /**
     * Set by playAnimation() and consumed by checkBookingsStatus, which runs
     * showHighlightAnimation once; that method clears the flag again.
     */
    private boolean playAnimation;
    /**
     * Re-centers the route once the footer has settled. With the footer slid out only the navigate
     * button covers the map, so its height is the padding; otherwise the whole footer height is
     * used. Posted by centerMapDefault and, one second after a reset, by resetMap.
     */
    Runnable centerMapRunnable = new Runnable() {
        @Override
        public void run() {
            int padding;
            if (isFooterBottomAnimatedOut()) {
                padding = btnNavigate.getHeight();
            } else {
                padding = tripFooter.getHeight();
            }
            Logger.d("centerMapDefault() called with padding = " + padding);
            centerMapAfterFooterAnimation(0, padding);
        }
    };
    private NavigationMapFragment navigationMapFragment;

    /**
     * Registered with the activity while waiting for bookings and called with a booking status in
     * args[0]. An "accepted" status with more than one booking starts a fresh hard-cancel
     * countdown unless one is already running. Any other status with exactly one booking left
     * stops a running countdown and returns to the waiting state. With no current booking it does
     * nothing.
     */
    ActionCallback hardCancelCallBackListener = new ActionCallback() {
        @Override
        public void action(String... args) {
            SDBookingData booking = BookingManager.getInstance().getCurrentBooking();

            if (booking == null) {
                return;
            }

            if (args[0].equalsIgnoreCase("accepted")) {
                if (BookingManager.getInstance().getBookingCount() > 1) {
                    // Restarts only when no countdown exists or the booking's recorded timer is
                    // not HARD_CANCEL, so a repeated accept does not reset a countdown that is
                    // already in progress.
                    if (hardCancelcountDownTimer == null ||
                            booking.currentTimerRunning != SDBookingData.CurrentTimer.HARD_CANCEL) {
                        resetHardCancelTimers();
                        startHardCancelTimer();
                    }
                }
            } else if (BookingManager.getInstance().getBookingCount() == 1) {
                if (hardCancelcountDownTimer != null &&
                        booking.currentTimerRunning == SDBookingData.CurrentTimer.HARD_CANCEL) {
                    hardCancelcountDownTimer.cancel();
                    hardCancelcountDownTimer = null;

                    // The timer state is cleared, the booking is set to WAIT_FOR_BOOKING and the
                    // stored countdown is zeroed; once the pickup wait has passed, a later
                    // setHardCancelMsgTimer then shows the waiting screen instead of restarting
                    // the countdown.
                    resetStuffsRelatedToHardCancel(booking);
                    booking.currentTimerRunning = SDBookingData.CurrentTimer.WAIT_FOR_BOOKING;
                    resetTimers(booking);
                    showWaitingScreen();

                    Logger.i("cancelling hard cancel timer");
                }
            }
        }
    };
    private CountDownHelper sdCountDownTimer = null; // Hotspot countdown timer


    /**
     * Schedules the named TimerType waits. The two onTimerExecutionComplete subscribers switch on
     * the same TimerType values this executor is started with, and each show*Screen method calls
     * cancelAll before arming its own timers.
     */
    private UiTimerExecutor mUiTimerExecutor = new UiTimerExecutor();

    private int startTripButtonPressedCount;

    public SDBookingFragment() {
        isMapHeightObserverEnabled = false;
        startTripButtonPressedCount = 0;
        playAnimation = false;
    }


    /**
     * Starts at 500 and is replaced in setFrequencies by the roster's minimum client-located
     * distance when the config carries a roster.
     */
    private long MIN_DISTANCE = 500L;

    /**
     * Reuses the existing map fragment when both it and this fragment are attached, only moving
     * its destination marker; otherwise it builds a new one in the activity's map container.
     * Without a live activity nothing is added. commitAllowingStateLoss lets the swap go through
     * even after the activity state was saved. A new map gets a fresh MapClickListener, which
     * starts with clicks disabled until a footer animation ends and enables them.
     */
    private void addNavigationMapFragment(LatLng latLng, int padding, boolean isthispositiongivenfrommain, int resid) {
        if (navigationMapFragment != null && navigationMapFragment.isAdded() && isAdded()) {
            Logger.i("mapfragment instance exists....");
            navigationMapFragment.updateDestination(latLng, resid, isthispositiongivenfrommain);
            screen.centerMap();
            return;
        }

        if (mainActivity == null || !isAlive()) {
            return;
        }
        Logger.i("OSBF .. Creating new instance of MapFragment...");
        navigationMapFragment = new NavigationMapFragment(latLng, mainActivity, padding, isthispositiongivenfrommain, resid);
        FragmentTransaction fragmentTransaction = mainActivity.getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.map_container, navigationMapFragment);
        fragmentTransaction.commitAllowingStateLoss();
        // The my-location and route buttons need a map, so they are shown here and hidden again in
        // removeNavigationMapFragment.
        btnMyLocation.setVisibility(View.VISIBLE);
        btnViewRoute.setVisibility(View.VISIBLE);
        screen.centerMap();
        mapClickListener = new MapClickListener();
        navigationMapFragment.setMapClickListener(mapClickListener);
    }

    /**
     * Expands the express strip by revealing its info text and hiding the expand icon. It returns
     * early when the strip is already expanded or is not clickable, which is the case while a
     * footer slide runs.
     */
    private void animateExpressStripIn() {
        if (mExpressStripInfo.getVisibility() == View.VISIBLE || !mExpressStripLayout.isClickable()) {
            return;
        }

        mExpressStripInfo.setVisibility(View.VISIBLE);
        mExpressImgExpand.setVisibility(View.GONE);

    }

    /**
     * Collapses the express strip, mirroring animateExpressStripIn with the same guard against
     * running mid-slide. The WAIT_EXPRESS_STRIP_OUT timer calls it to collapse the strip
     * automatically.
     */
    private void animateExpressStripOut() {
        if (mExpressStripInfo.getVisibility() != View.VISIBLE || !mExpressStripLayout.isClickable()) {
            return;
        }

        mExpressStripInfo.setVisibility(View.GONE);
        mExpressImgExpand.setVisibility(View.VISIBLE);
    }

    /**
     * Returns the bookings whose payment button is not yet CHECKED, in BookingManager order; an
     * empty list means every hotspot customer has been handled. onPay is what moves a booking to
     * CHECKED.
     */
    public ArrayList<SDBookingData> getTotalUncheckedBookings() {
        ArrayList<SDBookingData> bookFiltered = new ArrayList<>();

        ArrayList<SDBookingData> books = BookingManager.getInstance().getAllBookings();
        for (int index = 0; index < books.size(); index++) {
            if (books.get(index).paymentState != SDBookingData.ListViewButtonState.CHECKED) {
                bookFiltered.add(books.get(index));
            }
        }

        return bookFiltered;
    }

    /**
     * Slides tripFooter back up until its bottom edge meets the fragment's bottom. The distance is
     * how far the footer sticks out below the view: with footer Y 1500, height 400 and view bottom
     * 1800, it moves up 100 pixels. Clicks are off during the 200 ms slide. At the end they are
     * re-enabled, the map is re-centered with the full footer height as padding, and the
     * client-located button gets its click handler.
     */
    private void animateInFooterBottom() {
        if (!isFooterBottomAnimatedOut()) {
            return;
        }

        final float distanceToAnimate =
                tripFooter.getY() + tripFooter.getHeight() - this.getView().getBottom();

        // Cancelling a running slide first keeps two animators from fighting over tripFooter's Y.
        if (this.mFooterAnimation != null && (this.mFooterAnimation.isStarted() || this.mFooterAnimation.isRunning())) {
            this.mFooterAnimation.cancel();
        }

        this.mFooterAnimation = ValueAnimator.ofFloat(0, distanceToAnimate);
        this.mFooterAnimation.setDuration(CLIENT_LOCATE_ANIMATION_DURATION);

        // startY is captured once, so each frame places the footer at the start position minus the
        // animated offset instead of adding up offsets.
        final float startY = tripFooter.getY();
        final boolean isLandscape = SDApplication.getContext().getResources().getBoolean(R.bool.is_landscape);
        this.mFooterAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float fractionValue = (float) (animation.getAnimatedValue());
                tripFooter.setY(startY - fractionValue);
                // In portrait the separate shadow view is kept just above the footer; landscape
                // hides it in onLandScapeMode.
                if (!isLandscape) {
                    footerShadow.setY(tripFooter.getY() - footerShadow.getHeight());
                }
            }
        });

        this.mFooterAnimation.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                Logger.d("Revamp: animateInFooterBottom.animationEnd");
                super.onAnimationEnd(animation);
                enableClicksAfterInAnimation();
                centerMapAfterFooterAnimation(0, tripFooter.getHeight());
                // The button was made unclickable before the slide. Binding it here and disabling
                // it on the first tap stops one tap from reporting the client as located twice.
                btnLocate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        btnLocate.setClickable(false);
                        clientLocatedCall();
                    }
                });
            }

            @Override
            public void onAnimationStart(Animator animation) {
                Logger.d("Revamp: animateInFooterBottom.animationStart");
                super.onAnimationStart(animation);
                disableClicksBeforeInAnimation();
            }
        });

        this.mFooterAnimation.start();
    }

    /**
     * Slides tripFooter down by the height of its bottom part plus that part's top and bottom
     * margins, leaving only the upper part visible. For example, a 300-pixel bottom part with
     * 16-pixel margins moves the footer down 332 pixels. After the slide, the client-located
     * button stays unclickable while footer and map taps are enabled again, and the map is
     * re-centered with the navigate button's height as padding.
     */
    private void animateOutFooterBottom() {
        if (isFooterBottomAnimatedOut()) {
            return;
        }

        // These margins are layout-param values in pixels, the same unit getHeight returns, so
        // they can be added to it directly.
        final float marginsInDp =
                ((ViewGroup.MarginLayoutParams) tripFooterBottom.getLayoutParams()).topMargin +
                        ((ViewGroup.MarginLayoutParams) tripFooterBottom.getLayoutParams()).bottomMargin;

        final float distanceToAnimate =
                tripFooterBottom.getHeight() + marginsInDp;

        if (this.mFooterAnimation != null && (this.mFooterAnimation.isStarted() || this.mFooterAnimation.isRunning())) {
            this.mFooterAnimation.cancel();
        }

        this.mFooterAnimation = ValueAnimator.ofFloat(0, distanceToAnimate);
        this.mFooterAnimation.setDuration(CLIENT_LOCATE_ANIMATION_DURATION);

        final float startY = tripFooter.getY();
        final boolean isLandscape = SDApplication.getContext().getResources().getBoolean(R.bool.is_landscape);
        this.mFooterAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float fractionValue = (float) (animation.getAnimatedValue());
                tripFooter.setY(startY + fractionValue);
                if (!isLandscape) {
                    footerShadow.setY(tripFooter.getY() - footerShadow.getHeight());
                }
            }
        });

        this.mFooterAnimation.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                Logger.d("Revamp: animateOutFooterBottom.animationEnd");
                super.onAnimationEnd(animation);
                enableClicksAfterOutAnimation();

                centerMapAfterFooterAnimation(0, btnNavigate.getHeight());
            }

            @Override
            public void onAnimationStart(Animator animation) {
                Logger.d("Revamp: animateOutFooterBottom.animationStart");
                super.onAnimationStart(animation);
                disableClicksBeforeOutAnimation();
            }
        });

        this.mFooterAnimation.start();
    }

    /**
     * Offers a choice dialog when both supported navigation packages are installed, and starts the
     * only installed one otherwise; with neither installed the tap does nothing. Manual navigation
     * passes false for isAutoNavigation.
     */
    private void checkAppsAndStartNavigation() {
        boolean wazenav = AppUtils.isAppInstalled("com.waze", mainActivity);
        boolean mapnav = AppUtils.isAppInstalled("com.google.android.apps.maps", mainActivity);

        if (wazenav && mapnav) {
            showNavigationAppDialog(new StartNavigtionListener() {
                @Override
                public void startNavigationApp(String navigationApp) {
                    startNavigation(false, navigationApp);
                }
            });
        } else if (wazenav) {
            startNavigation(false, "com.waze");
        } else if (mapnav) {
            startNavigation(false, "com.google.android.apps.maps");
        }
    }

    /**
     * Handles the client-located tap, and only for a current booking still in "accepted". The
     * hotspot flow switches to the hotspot start-trip screen. Otherwise the server is told the
     * client was located, the local status becomes "driver_reached", the address is refreshed and
     * the start-trip screen is shown.
     */
    private void clientLocatedCall() {
        SDBookingData mDefaultBooking = BookingManager.getInstance().getCurrentBooking();
        if (mDefaultBooking == null || !mDefaultBooking.getStatus().equalsIgnoreCase("accepted")) {
            return;
        }

        if (SDApplication.isHotspotFlowEnabled()) {
            hsClientLocatedCall();
        } else {
            BookingService.getInstance().markClientLocated(mDefaultBooking.getBookingResponse().getKrn());

            BookingManager.getInstance().updateBookingStatus(mDefaultBooking.getKrn(), "driver_reached");

            // The booking is read again so that updateNameAndAddress sees the status just set and
            // fills the start-trip navigation address instead of the pickup button.
            updateNameAndAddress(BookingManager.getInstance().getCurrentBooking().getBookingResponse());

            showStartTripScreen();
        }
    }

    /**
     * Blocks the located button, footer taps, the express strip and map taps while a slide runs.
     * Clearing the express strip's clickable flag also stops it from expanding or collapsing in
     * the meantime.
     */
    private void disableClicksBeforeInAnimation() {
        btnLocate.setClickable(false);
        tripFooter.setClickable(false);
        mExpressStripLayout.setClickable(false);

        if (mapClickListener != null) {
            mapClickListener.setClickEnabled(false);
        }
    }

    /**
     * The same lock as disableClicksBeforeInAnimation, applied to the outgoing slide.
     */
    private void disableClicksBeforeOutAnimation() {
        btnLocate.setClickable(false);
        tripFooter.setClickable(false);
        mExpressStripLayout.setClickable(false);
        if (mapClickListener != null) {
            mapClickListener.setClickEnabled(false);
        }
    }

    /**
     * Does nothing when no dialog was created or it is hidden. onPause and stopTimers call it so
     * that the spinner does not outlive the screen.
     */
    private void dismissNavigationProgressDialog() {
        if (mProgDialog != null && mProgDialog.isShowing()) {
            mProgDialog.dismiss();
        }
    }

    /**
     * Shows a non-cancellable spinner and, two seconds later, sends the navigation request for the
     * booking if the fragment is still alive. The dialog is created once and reused. If it is
     * already showing, the call returns before a second request is scheduled. Each time the dialog
     * is shown, the stored map_launch_count goes up by one.
     */
    private void displayNavigationProgressDialog(final String bookingId, final boolean isAutoNavigation,
                                                 final String navigationApp) {
        Logger.d("inside displayNavigationProgressDialog");
        if (mProgDialog == null) {
            mProgDialog = new ProgressDialog(getActivity());
            mProgDialog.setIndeterminate(true);
            mProgDialog.setCancelable(false);
            mProgDialog.setCanceledOnTouchOutside(false);
            mProgDialog.setMessage("Starting Navigation...");
            mProgDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        }

        if (mProgDialog.isShowing()) {
            Logger.d("Already showing displayNavigationProgressDialog return");
            return;
        }

        Logger.d("show() displayNavigationProgressDialog");
        mProgDialog.show();

        // The request is posted on handler, so stopTimers' removeCallbacksAndMessages drops it if
        // the screen goes away within the two seconds.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isAlive()) {
                    ValsaRioManager.getInstance().sendNavigationRequest(bookingId,
                            isAutoNavigation, navigationApp);
                    Logger.d("displayNavigationProgressDialog Handler ");
                }
            }
        }, 2000);

        int mapLaunchCount = PreferencesManager.getInt("map_launch_count", 0);
        Logger.d("mapCount " + String.valueOf(mapLaunchCount));
        mapLaunchCount++;
        PreferencesManager.setInt("map_launch_count", mapLaunchCount);
    }

    private void enableClicksAfterInAnimation() {
        btnLocate.setClickable(true);
        tripFooter.setClickable(true);
        mExpressStripLayout.setClickable(true);

        if (mapClickListener != null) {
            mapClickListener.setClickEnabled(true);
        }
    }

    private void enableClicksAfterOutAnimation() {
        btnLocate.setClickable(false);
        tripFooter.setClickable(true);
        mExpressStripLayout.setClickable(true);

        if (mapClickListener != null) {
            mapClickListener.setClickEnabled(true);
        }
    }

    /**
     * Get the distance between the last retrieved device location and provided location.
     *
     * @param location a valid Location object
     * @return -1.0f if unable to get distance, value in meters otherwise.
     */
    private float getDistance(Location location) {
        Location deviceLocation = LocationHelper.getLastLocation(mainActivity);
        // Without a device fix the -1 sentinel is returned, and isDriverWithinDistance treats that
        // as out of range.
        if (deviceLocation != null) {
            return deviceLocation.distanceTo(location);
        }

        // returning a dummy value to signify an error
        return -1.0F;
    }

    private int getMapViewHeight() {
        mapView.measure(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        return mapView.getHeight();
    }

    /**
     * Marks the hotspot clients as located for the whole app and switches to the hotspot
     * start-trip screen. checkBookingsStatus reads that flag to choose the hotspot start-trip
     * screen on later refreshes.
     */
    private void hsClientLocatedCall() {
        if (SDApplication.isHotspotFlowEnabled()) {
            SDApplication.setHotspotClientsLocated(true);
            showStartTripHotspotScreen();
        }
    }


    /**
     * Binds every view and listener once per inflated layout. It must run before any show*Screen
     * method, because those methods use the fields set here. mapView comes from the activity
     * rather than this layout, because the map container belongs to the activity.
     */
    private void initializeScreen(View view) {
        parentView = view;
        headerShadow = view.findViewById(R.id.header_shadow);
        btnLocate = (Button) view.findViewById(R.id.btn_client_located);
        btnStartTrip = (ShareDriverSwipeButton) view.findViewById(R.id.btn_start_trip);
        btnStopTrip = (ShareDriverSwipeButton) view.findViewById(R.id.btn_stop_trip);

        // hook up navigation control
        btnNavigate = (ShareDriverNavigation) view.findViewById(R.id.btn_navigate);
        btnNavigate.setOnNavigateListener(new NavigateListener() {
            @Override
            public void onNavigate() {
                checkAppsAndStartNavigation();
            }
        });
        btnStartTripNavigate = (ShareDriverNavigation) view.findViewById(R.id.btn_navigate_start_trip);
        btnStartTripNavigate.setOnNavigateListener(new NavigateListener() {
            @Override
            public void onNavigate() {
                checkAppsAndStartNavigation();
            }
        });


        // hook up buttons
        btnMyLocation = (ImageButton) view.findViewById(R.id.btn_my_location);
        btnMyLocation.setOnClickListener(this);
        btnViewRoute = (ImageButton) view.findViewById(R.id.btn_view_route);
        btnViewRoute.setOnClickListener(this);
        txtWaitForCustomer = (TextView) view.findViewById(R.id.txt_wait_for_customer);
        txtTimerValue = (TextView) view.findViewById(R.id.timer_value);
        txtTimerText = (TextView) view.findViewById(R.id.timer_text);
        hotspotCustomerList = (ListView) view.findViewById(R.id.hotspot_subview_list);
        containerStartTrip = (FrameLayout) view.findViewById(R.id.container_start_trip_layout);
        hotspotViewRL = (RelativeLayout) view.findViewById(R.id.hotspot_view);
        timer = view.findViewById(R.id.timer);
        txtAdditionalPassenger = (TextView) view.findViewById(R.id.txt_additional_passenger);
        mapView = mainActivity.findViewById(R.id.map_container);

        buttonLayout = view.findViewById(R.id.layout_btn);
        cardNotifierBottom = (ShareNotifierCard) view.findViewById(R.id.card_notifier_bottom);
        cardNotifierTop = (ShareNotifierCard) view.findViewById(R.id.card_notifier_top);


        this.tripFooterBottom = (ViewGroup) view.findViewById(R.id.trip_footer_bottom);

        this.tripFooter = view.findViewById(R.id.trip_footer);
        // Tapping the footer toggles its bottom part, but only on the client-located and stop-trip
        // layouts, where the located or stop button is visible.
        this.tripFooter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (btnLocate.getVisibility() == View.VISIBLE || btnStopTrip.getVisibility() == View.VISIBLE) {
                    if (isFooterBottomAnimatedOut()) {
                        animateInFooterBottom();
                    } else {
                        animateOutFooterBottom();
                    }
                }
            }
        });

        this.footerShadow = view.findViewById(R.id.footer_shadow);

        this.cardPassengerChoose = (CardView) view.findViewById(R.id.card_passenger_choose);
        this.txtPassenger1 = (TextView) view.findViewById(R.id.txt_passenger_option_1);
        this.txtPassenger2 = (TextView) view.findViewById(R.id.txt_passenger_option_2);

        mExpressStripLayout = (LinearLayout) view.findViewById(R.id.booking_frag_express_strip_layout);
        mExpressStripLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleExpressStrip();
            }
        });
        mExpressStripTitle = (TextView) view.findViewById(R.id.booking_frag_express_title_text);
        mExpressStripInfo = (TextView) view.findViewById(R.id.booking_frag_express_info_text);
        mExpressImgExpand = (ImageView) view.findViewById(R.id.booking_frag_express_img_expand);

    }


    /**
     * Returns true only when a device fix exists and the pickup point is at most distance meters
     * from it. The pickup coordinates are parsed from the booking's strings, so the pickup info
     * must carry both lat and lng.
     */
    private boolean isDriverWithinDistance(String bookingId, int distance) {
        SDBookingData bookingData = BookingManager.getInstance().getBooking(bookingId);

        Location location = new Location("custom");
        location.setLatitude(Double.parseDouble(bookingData.getBookingResponse().getPick_up_info().lat));
        location.setLongitude(Double.parseDouble(bookingData.getBookingResponse().getPick_up_info().lng));

        float distanceInMeters = getDistance(location);
        if (distanceInMeters != -1.0F) {
            if (distanceInMeters <= distance) {
                return true;
            }
        }
        return false;
    }

    /**
     * Counts the swipe attempt, then refuses the hotspot trip start while any booking is unchecked
     * and lists those bookings in a dialog. With none unchecked it returns true.
     */
    private boolean isEveryoneBoarded() {
        ArrayList<SDBookingData> filteredList = getTotalUncheckedBookings();
        startTripButtonPressedCount++;

        if (filteredList.size() != 0) {
            BookingDialogs.showUncheckedBookingsDialog(mainActivity, filteredList);
            return false;
        }

        return true;
    }

    /**
     * Marks the booking's payment button CHECKED, persists, and refreshes the hotspot list; an
     * unknown booking id is ignored. Both the OTP path and the invoice-fetch path end here.
     */
    private void onPay(String bookingId) {
        SDBookingData bookingData = BookingManager.getInstance().getBooking(bookingId);

        if (bookingData == null)
            return;

        bookingData.paymentState = SDBookingData.ListViewButtonState.CHECKED;
        BookingManager.getInstance().persist(true);
        hotspotCustomerListAdapter.refresh();
    }

    /**
     * Remove existing map fragment
     */
    private void removeNavigationMapFragment() {
        // The buttons are hidden whenever the view is alive, even when there is no map to remove.
        if (isAlive()) {
            btnMyLocation.setVisibility(View.GONE);
            btnViewRoute.setVisibility(View.GONE);
        }
        // No transaction is committed against a finishing activity or, on API 17 and later, a
        // destroyed one. The field is cleared only after a committed removal, so that
        // addNavigationMapFragment builds a new map next time.
        if (navigationMapFragment != null && navigationMapFragment.isAdded()) {
            if (mainActivity != null && !mainActivity.isFinishing()) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    if (mainActivity.isDestroyed()) {
                        return;
                    }
                }

                if (navigationMapFragment != null && mainActivity != null) {
                    FragmentTransaction fragmentTransaction = mainActivity.getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.remove(navigationMapFragment);
                    fragmentTransaction.commitAllowingStateLoss();
                    navigationMapFragment = null;
                }
            }
        }
    }

    /**
     * Re-applies the layout for the current booking's status and, one second later, re-centers the
     * map through centerMapRunnable so the footer has time to settle. It runs when the
     * first-booking overlay is dismissed and needs a current booking.
     */
    private void resetMap() {
        isMapHeightObserverEnabled = false;
        Logger.i("resetMap() called... ");
        checkBookingsStatus(BookingManager.getInstance().getCurrentBooking().getBookingResponse().getStatus());

        tripFooter.postDelayed(centerMapRunnable, 1000);
    }

    /**
     * Clears the running-timer marker and the pause timestamp, so that
     * setLatestHardCancelTimerTime will not subtract stale elapsed time.
     */
    private void resetStuffsRelatedToHardCancel(SDBookingData booking) {
        booking.currentTimerRunning = SDBookingData.CurrentTimer.NONE;
        booking.tempHardCancelTimeStamp = 0;
    }

    /**
     * Zeroes the stored hard-cancel countdown seconds and saves the booking through
     * BookingManager.
     */
    private void resetTimers(SDBookingData booking) {
        booking.setBooking_cancel_countdown_time(0);
        BookingManager.getInstance().saveBooking(booking);
    }

    /**
     * Applies orientation styling through the current screen; StartTripScreen uses the portrait
     * style even in landscape.
     */
    private void screenInitialized() {
        if (SDApplication.getContext().getResources().getBoolean(R.bool.is_landscape)) {
            screen.initLandScape();
        } else {
            screen.initPortrait();
        }
    }

    /**
     * Reads the config once per view creation; without a config or roster, MIN_DISTANCE keeps its
     * default of 500.
     */
    private void setFrequencies() {

        ConfigResponse config = SDApplication.getInstance().getConfig();

        if (config != null) {
            if (config.getRoster() != null) {
                this.MIN_DISTANCE = config.getRoster().getMin_client_located_distance();
            }
        }
    }

    // Hard cancel message timer.
    private void setHardCancelMsgTimer(final SDBookingData booking) {

        // Shows the waiting text and hides the countdown, then decides when the hard-cancel
        // countdown may begin for this booking.
        txtWaitForCustomer.setText(SDApplication.getContext().getResources().getString(R.string.sd_waiting_for_customer));

        txtWaitForCustomer.setVisibility(View.VISIBLE);
        timer.setVisibility(View.GONE);


        long currentTime = System.currentTimeMillis();

        // A driverPickupWaitTime of -1 means no deadline has been set yet. It is set once, to
        // pickup time plus three minutes, or to now plus three minutes when pickup has passed or
        // cannot be parsed, and persisted so that restarts keep the same deadline.
        if (booking.driverPickupWaitTime == -1) {

            long pickupTime = currentTime;


            Date pd = AppUtils.parseDate(booking.getBookingResponse().getPickup_time());

            if (pd != null) {
                pickupTime = pd.getTime();
            }

            long waitTillTime = 0;


            // Pickup time still ahead: wait until pickup time plus the default wait time
            if (currentTime < pickupTime) {
                // The two currentTime terms cancel, so this is pickupTime plus the default wait.
                // For example, a pickup 10 minutes ahead gives a deadline 13 minutes from now.
                waitTillTime = pickupTime - currentTime + currentTime + DEFAULT_PICKUP_WAIT_TIME;
            } else {
                // Pickup time already passed: wait only the default wait time
                waitTillTime = currentTime + DEFAULT_PICKUP_WAIT_TIME;
            }

            booking.driverPickupWaitTime = waitTillTime;
            BookingManager.getInstance().saveBooking(booking);
            BookingManager.getInstance().persist(true);

        }

        // Before the deadline, the booking is marked HARD_CANCEL_MSG and a handler task starts the
        // hard-cancel countdown when the deadline arrives, clearing the marker and pause timestamp
        // first. After the deadline, the countdown starts at once, unless the booking was already
        // put back to WAIT_FOR_BOOKING; in that case the waiting screen stays.
        if (currentTime < BookingManager.getInstance().getCurrentBooking().driverPickupWaitTime) {
            long delayTime = BookingManager.getInstance().getCurrentBooking().driverPickupWaitTime - currentTime;
            Logger.d("starting hard cancel msg timer with timeout: " + delayTime);
            booking.currentTimerRunning = SDBookingData.CurrentTimer.HARD_CANCEL_MSG;
            BookingManager.getInstance().saveBooking(booking);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // runOnUiThread keeps the countdown start on the main thread, and the current
                    // booking is read again because it may have changed during the wait.
                    mainActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            SDBookingData currentBooking = BookingManager.getInstance().getCurrentBooking();
                            if (currentBooking != null) {
                                resetStuffsRelatedToHardCancel(currentBooking);
                                BookingManager.getInstance().saveBooking(currentBooking);
                                startHardCancelTimer();
                            }
                        }
                    });
                }
            }, delayTime);
        } else {
            if (booking.currentTimerRunning != SDBookingData.CurrentTimer.WAIT_FOR_BOOKING) {
                startHardCancelTimer();
            } else {
                showWaitingScreen();
            }
        }
    }


    /**
     * Keeps the start-trip button hidden and shows the countdown while the wait runs;
     * setHostpotStartTripEnabled reverses this.
     */
    private void setHostpotStartTripDisabled() {
        timer.setVisibility(View.VISIBLE);
        btnStartTrip.setVisibility(View.GONE);
    }

    private void setHostpotStartTripEnabled() {
        timer.setVisibility(View.GONE);
        btnStartTrip.setVisibility(View.VISIBLE);
    }

    /**
     * Recomputes the seconds left on a hard-cancel countdown that onPause interrupted after
     * storing tempHardCancelTimeStamp. Elapsed whole seconds are subtracted and the result is
     * floored at 60. For example, 300 seconds stored and 100 seconds away leaves 200, while 280
     * seconds away would leave 20, which is raised to 60. Nothing changes without a timestamp or
     * when the recorded timer is not HARD_CANCEL.
     */
    private void setLatestHardCancelTimerTime() {
        SDBookingData currentBooking = BookingManager.getInstance().getCurrentBooking();
        if (currentBooking != null &&
                currentBooking.tempHardCancelTimeStamp != 0 &&
                currentBooking.currentTimerRunning == SDBookingData.CurrentTimer.HARD_CANCEL) {
            long consumedSeconds = (System.currentTimeMillis() - currentBooking.tempHardCancelTimeStamp) / 1000;
            Logger.i("TimerLog: consumedSeconds=" + consumedSeconds);
            int remainingSeconds = (int) (currentBooking.getBooking_cancel_countdown_time() - consumedSeconds);
            Logger.i("TimerLog: remainingSeconds=" + remainingSeconds);
            if (remainingSeconds > DEFAULT_REMAINING_HARD_CANCEL_SECONDS) {
                currentBooking.setBooking_cancel_countdown_time(remainingSeconds);
            } else {
                currentBooking.setBooking_cancel_countdown_time(DEFAULT_REMAINING_HARD_CANCEL_SECONDS);
            }
        }
    }

    private void setOnRoute(boolean isOnRoute) {
        mIsOnRoute = isOnRoute;
    }

    /**
     * Express-branded bookings get the express start-trip text in the wait label, and other
     * bookings get the plain waiting-for-customer text. It needs a current booking.
     */
    private void setStartTripWaitText() {
        if (BookingManager.getInstance().getCurrentBooking().getBookingResponse().isExpressBrandingEnabled()) {
            txtWaitForCustomer.setText(getString(R.string.sd_express_start_trip_info));
        } else {
            txtWaitForCustomer.setText(getString(R.string.sd_waiting_for_customer));
        }
    }

    /**
     * Builds the layout for a booking in "accepted": a footer with the client-located and navigate
     * buttons, the pickup map, and a pickup countdown notice. All timers are cancelled, and the
     * footer and express-strip auto-hide timers are started, before the footer may be slid back
     * in. The map is added before screenInitialized. It needs a current booking.
     */
    private void showClientLocateScreen() {
        screen = new ClientLocatedScreen();
        Logger.d("Revamp: showClientLocateScreen()");
        Logger.i(TAG + " mainActivity = " + MainActivity.getSDActivity());
        this.tripFooter = parentView.findViewById(R.id.trip_footer);
        this.tripFooter.setVisibility(View.VISIBLE);

        // trigger animation to hide footer
        mUiTimerExecutor.cancelAll();
        mUiTimerExecutor.start(TimerType.WAIT_ANIMATE_OUT_TRIP_FOOTER);
        mUiTimerExecutor.start(TimerType.WAIT_EXPRESS_STRIP_OUT);


        // If the footer is slid out, sliding it in also binds the button when the slide ends;
        // otherwise the button is bound right away.
        if (isFooterBottomAnimatedOut()) {
            animateInFooterBottom();
        } else {
            btnLocate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    btnLocate.setClickable(false);
                    clientLocatedCall();
                }
            });
        }

        isMapHeightObserverEnabled = false;
        btnStartTrip.setVisibility(View.GONE);
        btnStopTrip.setVisibility(View.GONE);
        btnLocate.setVisibility(View.VISIBLE);
        mainActivity.removeFeedbackFragment();

        buttonLayout.setVisibility(View.VISIBLE);
        containerStartTrip.setVisibility(View.GONE);
        btnNavigate.setVisibility(View.VISIBLE);
        btnNavigate.setNavigationTitleColor(SDApplication.getContext().getResources().getColor(R.color.rgreen_medium));
        cardNotifierBottom.setVisibility(View.GONE);

        cardNotifierTop.setVisibility(View.GONE);
        SDBookingData booking = BookingManager.getInstance().getCurrentBooking();
        Logger.i("+++++++++++ Booking '" + booking.getBookingResponse().getKrn() + "' moved to client located screen +++++++");

        // The map is added only when pickup latitude and longitude are both present, so a booking
        // without coordinates shows the footer with no map.
        if (booking.getBookingResponse().getPick_up_info() != null &&
                !TextUtils.isEmpty(booking.getBookingResponse().getPick_up_info().lat) &&
                !TextUtils.isEmpty(booking.getBookingResponse().getPick_up_info().lng)) {
            double lat, lon;
            lat = Double.parseDouble(booking.getBookingResponse().getPick_up_info().lat);
            lon = Double.parseDouble(booking.getBookingResponse().getPick_up_info().lng);
            addNavigationMapFragment(new LatLng(lat, lon), 0, false, R.drawable.sd_ic_pickup);
        }

        // Minutes until pickup, with 0 raised to 1 so that the pickup notice timer never starts
        // with a zero delay. WAIT_CUSTOMER_PICKUP then drives cardNotifierTop in
        // onTimerExecutionComplete.
        long nextScheduledMinutes = AppUtils.getTimeUntil(booking.getBookingResponse().getPickup_time());

        if (nextScheduledMinutes == 0) {
            nextScheduledMinutes = 1;
        }

        mUiTimerExecutor.startDelayed(TimerType.WAIT_CUSTOMER_PICKUP, nextScheduledMinutes);

        ConfigResponse config = SDApplication.getInstance().getConfig();

        // Auto navigation is armed only when both the config and this booking allow it: one timer
        // shows the notice and the other launches navigation, and both re-check
        // shouldStartNavigation when they fire. startNavigation clears the booking's flag, so it
        // is not armed again for this stage.
        if (null != config) {
            if (config.isAutoNavigationEnabled() && booking.isClientLocateAutoNavigate()) {
                mUiTimerExecutor.start(TimerType.WAIT_AUTO_NAVIGATION_NOTIFICATION);
                mUiTimerExecutor.start(TimerType.WAIT_AUTO_NAVIGATION_ON);
            }
        }

        hotspotViewRL.setVisibility(View.GONE);

        if (SDApplication.isHotspotFlowEnabled()) {
            btnLocate.setText(R.string.sd_clients_located);
        } else {
            btnLocate.setText(LocalizedStrings.get(R.string.sd_client_located, getContext()));
        }

        timer.setVisibility(View.GONE);

        resetMapButtons();
        updateExpressStrip(true);
        screenInitialized();
    }

    /**
     * Shows only the map, centered on the pickup point with the extra bottom padding from
     * getPadding, and hides the footer and buttons. It is used while the first-booking overlay
     * covers the screen and when the fragment opens with map_in_background. All UI timers are
     * cancelled because no footer is visible.
     */
    private void showMapInBackground() {
        screen = new MapInBackGroundScreen();
        mUiTimerExecutor.cancelAll();

        cardNotifierBottom.setVisibility(View.GONE);
        cardNotifierTop.setVisibility(View.GONE);

        isMapHeightObserverEnabled = true;
        buttonLayout.setVisibility(View.GONE);
        this.tripFooter.setVisibility(View.GONE);

        SDBookingData booking = BookingManager.getInstance().getCurrentBooking();
        if (booking != null && booking.getBookingResponse().getPick_up_info() != null &&
                !TextUtils.isEmpty(booking.getBookingResponse().getPick_up_info().lat) &&
                !TextUtils.isEmpty(booking.getBookingResponse().getPick_up_info().lng)) {
            double lat, lon;
            lat = Double.parseDouble(booking.getBookingResponse().getPick_up_info().lat);
            lon = Double.parseDouble(booking.getBookingResponse().getPick_up_info().lng);
            addNavigationMapFragment(new LatLng(lat, lon), getPadding(), true, R.drawable.sd_ic_pickup);
        }
        screenInitialized();
    }

    /**
     * Builds the hotspot start-trip layout, where a customer list replaces the map, a countdown
     * holds back the start-trip button, and one swipe starts every boarded trip. It marks all
     * still-accepted bookings as client located on the server. When reopened from the OTP screen
     * with a validated booking, it goes on to the invoice fetch for that booking. Unlike the other
     * layouts, it does not replace screen.
     */
    private void showStartTripHotspotScreen() {
        Logger.d("Revamp: showStartTripHotspotScreen()");

        mUiTimerExecutor.cancelAll();

        if (isFooterBottomAnimatedOut()) {
            animateInFooterBottom();
        }

        mUiTimerExecutor.start(TimerType.WAIT_DISPLAY_CUSTOMER_ARRIVE);

        hotspotCustomerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                SDBookingData bookingData = (SDBookingData) hotspotCustomerListAdapter.getItem(position);

                BookingDialogs.showBookingDetailsDialog(mainActivity, bookingData);


            }
        });

        // setHotSpotTime keeps the start button hidden until pickup time plus the booking's buffer
        // wait has passed.
        setHotSpotTime();
        btnStartTrip.setIsSwipeResetRequired(true);
        btnLocate.setVisibility(View.GONE);
        btnNavigate.setVisibility(View.GONE);
        mainActivity.removeFeedbackFragment();
        btnStopTrip.setVisibility(View.GONE);
        cardNotifierBottom.setVisibility(View.GONE);
        cardNotifierTop.setVisibility(View.GONE);
        if (btnStartTrip != null) {
            btnStartTrip.setOnSwipeListener(new SwipeListener() {
                @Override
                public void onSwipeEvent() {
                    Logger.d("Received, onSwipeEvent:SwipeStartTripHotspotCall() called.");
                    if (isEveryoneBoarded()) {
                        startTripHSCall();
                    }
                }
            });
        }

        removeNavigationMapFragment();

        hotspotViewRL.setVisibility(View.VISIBLE);

        // The adapter is built once and kept. Its pay action goes through the OTP check when the
        // booking enables either auth-check feature and straight to the invoice fetch otherwise;
        // its cancel action opens the cancel dialog.
        if (hotspotCustomerListAdapter == null) {
            hotspotCustomerListAdapter = new HotspotCustomerListAdapter(mainActivity,
                    new HotspotCustomerListAdapter.HotspotCustomerPayCancelListener() {
                        @Override
                        public void onCancelClick(String bookId) {
                            SDBookingData bookingData =
                                    BookingManager.getInstance().getBooking(bookId);
                            new CancelBookingDialog(mainActivity).show(bookingData.getKrn());
                        }

                        @Override
                        public void onPayClick(final String bookId) {
                            SDBookingData bData = BookingManager.getInstance().getBooking(bookId);
                            if (bData != null &&
                                    (bData.getBookingResponse().isFeatureEnabled(SDBookingData.BookingFeature.OSN_AUTH_CHECK) ||
                                            bData.getBookingResponse().isFeatureEnabled(SDBookingData.BookingFeature.OTP_AUTH_CHECK))) {
                                startWithOtpHotspotFlow(bookId);
                            } else {
                                startLatestInvoiceFetch(bookId);
                            }
                        }
                    }, hotspotCustomerList);

            if (hotspotCustomerList != null) hotspotCustomerList.setAdapter(hotspotCustomerListAdapter);
        }

        mainActivity.bookingController.setHotspotAdapter(hotspotCustomerListAdapter);
        updateHSBookingsToClientLocated();
        hotspotCustomerListAdapter.refresh();

        // Coming back from the OTP screen resumes the pay step for the validated booking.
        Bundle bundle = getArguments();
        if (bundle != null && bundle.getBoolean("action_from_otp_screen")) {
            String bookingId = bundle.getString("booking_id");
            SDBookingData bData = BookingManager.getInstance().getBooking(bookingId);
            if (bData != null && bData.isOtpValidated()) {
                startLatestInvoiceFetch(bookingId);
            }
        }

        // now resetting map related buttons according to new layout
        resetMapButtons();
    }

    /**
     * Builds the layout for a booking in "driver_reached" or "boarded": a swipe-to-start button
     * with an optional passenger-count choice, no map, and either a hotspot-v2 wait or the
     * hard-cancel timers. It needs a current booking.
     */
    private void showStartTripScreen() {
        screen = new StartTripScreen();
        Logger.d("Revamp: showStartTripScreen()");
        mUiTimerExecutor.cancelAll();

        if (isFooterBottomAnimatedOut()) {
            animateInFooterBottom();
        }

        // Checks again after one second and slides the footer in if it is still out, provided the
        // fragment is alive and the start button is showing.
        Observable.just(Boolean.TRUE).delay(1000L, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                if(isAlive() && isFooterBottomAnimatedOut() && btnStartTrip.getVisibility() == View.VISIBLE) {
                    animateInFooterBottom();
                }
            }
        });

        btnLocate.setVisibility(View.GONE);

        btnNavigate.setVisibility(View.GONE);
        mainActivity.removeFeedbackFragment();
        btnStartTrip.setVisibility(View.VISIBLE);
        btnStopTrip.setVisibility(View.GONE);
        cardNotifierBottom.setVisibility(View.GONE);
        cardNotifierTop.setVisibility(View.GONE);
        if (btnStartTrip != null) {
            // A swipe starts the trip directly unless the booking enables either auth-check
            // feature, in which case it goes through the OTP flow.
            btnStartTrip.setOnSwipeListener(new SwipeListener() {
                @Override
                public void onSwipeEvent() {
                    SDBookingData booking = BookingManager.getInstance().getCurrentBooking();
                    if (booking == null) {
                        return;
                    }
                    Logger.d("Received, onSwipeEvent:SwipeStartTrip() called. BookingId - " + booking.getKrn());
                    if (!booking.getBookingResponse().isFeatureEnabled(SDBookingData.BookingFeature.OSN_AUTH_CHECK) &&
                            !booking.getBookingResponse().isFeatureEnabled(SDBookingData.BookingFeature.OTP_AUTH_CHECK)) {
                        startTripCall(booking.getBookingResponse().getKrn());
                    } else {
                        startTripWithOtpFlow(booking.getBookingResponse().getKrn());
                    }
                }
            });
        }

        removeNavigationMapFragment();
        containerStartTrip.setVisibility(View.VISIBLE);

        hotspotViewRL.setVisibility(View.GONE);


        final SDBookingData currentBooking = BookingManager.getInstance().getCurrentBooking();

        // A customer-arrived flag queues the "customers notified" notice through
        // WAIT_DISPLAY_CUSTOMER_ARRIVE.
        if (currentBooking.isCustomerArrived()) {
            mUiTimerExecutor.start(TimerType.WAIT_DISPLAY_CUSTOMER_ARRIVE);
        }
        // One seat shows a fixed note. Two seats show a picker whose selection comes from the
        // booking's stored customer seat count, where any value other than 1 selects 2. Other seat
        // counts leave both views as they were.
        int seatCount = currentBooking.getBookingResponse().getSeat_count();
        if (seatCount == 1) {
            txtAdditionalPassenger.setText(SDApplication.getContext().getResources().getString(R.string.sd_only_one_customer));
            txtAdditionalPassenger.setVisibility(View.VISIBLE);
            cardPassengerChoose.setVisibility(View.GONE);
        } else if (seatCount == 2) {
            txtAdditionalPassenger.setVisibility(View.GONE);
            cardPassengerChoose.setVisibility(View.VISIBLE);
            txtPassenger1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggleCustomerSeat(1, currentBooking);
                }
            });
            txtPassenger2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggleCustomerSeat(2, currentBooking);
                }
            });

            if (currentBooking.getCustomerSeatCount() == 1) {
                toggleCustomerSeat(1, currentBooking);
            } else {
                toggleCustomerSeat(2, currentBooking);
            }
        }

        // While HotSpotV2 reports that more hotspot bookings are awaited, the label reads that it
        // is searching and its wait countdown runs; otherwise any hotspot countdown is stopped and
        // the hard-cancel timers start.
        if (HotSpotV2(currentBooking.getKrn(), currentBooking.getStatus())) {
            txtWaitForCustomer.setText("SEARCHING FOR MORE BOOKINGS");
        } else {
            if (sdCountDownTimer != null) {
                sdCountDownTimer.stop();
                sdCountDownTimer = null;
            }
            startTripTimers();
        }


        updateExpressStrip(true);
        setStartTripWaitText();
        screenInitialized();
    }

    /**
     * Builds the layout for a booking in "payment": the stop-trip swipe, the navigate button in
     * red, a map to the drop point, and auto navigation if allowed. It first resets GeoDataStore
     * and marks the trip started in BookingManager if it is not already.
     */
    private void showStopTripScreen() {
        screen = new StopTripScreen();

        GeoDataStore.getInstance().reset();
        Logger.d("Revamp: showStopTripScreen()");
        if (!BookingManager.getInstance().isTripStarted()) {
            BookingManager.getInstance().markTripStarted();
        }

        if (isFooterBottomAnimatedOut()) {
            animateInFooterBottom();
        }

        // cancel all old timers
        mUiTimerExecutor.cancelAll();
        mUiTimerExecutor.start(TimerType.WAIT_ANIMATE_OUT_TRIP_FOOTER);
        mUiTimerExecutor.start(TimerType.WAIT_EXPRESS_STRIP_OUT);
        mUiTimerExecutor.start(TimerType.WAIT_ANIMATE_OUT_TRIP_FOOTER);
        mUiTimerExecutor.start(TimerType.WAIT_EXPRESS_STRIP_OUT);

        isMapHeightObserverEnabled = false;
        final SDBookingData bookingData = BookingManager.getInstance().getCurrentBooking();
        btnNavigate.setVisibility(View.VISIBLE);
        btnNavigate.setNavigationTitleColor(SDApplication.getContext().getResources().getColor(R.color.sd_rred_medium));
        mainActivity.removeFeedbackFragment();
        containerStartTrip.setVisibility(View.GONE);
        btnLocate.setVisibility(View.GONE);
        btnStartTrip.setVisibility(View.GONE);
        btnStopTrip.setVisibility(View.VISIBLE);
        // The swipe is ignored while the activity is finishing; otherwise stopTripCall decides
        // whether the swipe completes.
        btnStopTrip.setOnSwipeListener(new SwipeListener() {
            @Override
            public void onSwipeEvent() {
                Logger.d("Received, onSwipeEvent:SwipeStopTripCall() called. BookingId - " +
                        bookingData.getBookingResponse().getKrn());
                if (mainActivity != null && !mainActivity.isFinishing()) {
                    stopTripCall();
                }
            }
        });
        cardNotifierBottom.setVisibility(View.GONE);
        cardNotifierTop.setVisibility(View.GONE);

        if (bookingData.getBookingResponse().getDrop_info() != null &&
                !TextUtils.isEmpty(bookingData.getBookingResponse().getDrop_info().lat) &&
                !TextUtils.isEmpty(bookingData.getBookingResponse().getDrop_info().lng)) {
            double lat, lon;
            lat = Double.parseDouble(bookingData.getBookingResponse().getDrop_info().lat);
            lon = Double.parseDouble(bookingData.getBookingResponse().getDrop_info().lng);
            addNavigationMapFragment(new LatLng(lat, lon), 0, false, R.drawable.sd_ic_drop);
        }

        ConfigResponse config = SDApplication.getInstance().getConfig();
        if (null != config) {
            if (config.isAutoNavigationEnabled() && bookingData.isStopTripAutoNavigate()) {
                mUiTimerExecutor.start(TimerType.WAIT_AUTO_NAVIGATION_NOTIFICATION);
                mUiTimerExecutor.start(TimerType.WAIT_AUTO_NAVIGATION_ON);
            }
        }

        hotspotViewRL.setVisibility(View.GONE);

        timer.setVisibility(View.GONE);
        // reset map buttons
        resetMapButtons();
        updateExpressStrip(true);
        screenInitialized();
    }

    /**
     * Starts the visible hard-cancel countdown for the current booking from its stored seconds,
     * after correcting them for time spent paused. Each tick shows m:ss, turns red below two
     * minutes and writes the remaining seconds back to the booking. When it ends with several
     * bookings, a cancellation dialog offers a restart; with one booking it returns to the waiting
     * state.
     */
    private void startHardCancelTimer() {

        if (!isAlive()) {
            return;
        }

        SDBookingData booking = BookingManager.getInstance().getCurrentBooking();

        this.timer.setVisibility(View.VISIBLE);
        txtWaitForCustomer.setVisibility(View.GONE);

        if (hardCancelcountDownTimer != null) {
            hardCancelcountDownTimer.cancel();
        }
        // calculating the latest hard cancel timer time-left
        setLatestHardCancelTimerTime();
        int booking_cancel_countdown_time = booking.getBooking_cancel_countdown_time();
        // The booking is marked HARD_CANCEL and saved before the countdown starts, so that onPause
        // and the callback listener both see a countdown running.
        booking.currentTimerRunning = SDBookingData.CurrentTimer.HARD_CANCEL;
        BookingManager.getInstance().saveBooking(booking);

        txtTimerText.setText(SDApplication.getContext().getResources().getString(R.string.sd_harc_cancel_msg));
        // The stored seconds become milliseconds, with one tick per second.
        hardCancelcountDownTimer = new CountDownTimer(booking_cancel_countdown_time * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // For example, 125 seconds left shows "2:05" in the normal color, while 119 shows
                // "1:59" in red. At 0 the text is left unchanged.
                int seconds = (int) (millisUntilFinished / 1000);

                if (seconds > 0) {
                    int min = seconds / 60;
                    int sec = seconds % 60;
                    if (sec < 10) {
                        txtTimerValue.setText(min + ":0" + sec);
                    } else {
                        txtTimerValue.setText(min + ":" + sec);
                    }
                    if (min < 2) {
                        txtTimerValue.setTextColor(SDApplication.getContext().getResources().getColor(R.color.sd_rred_medium));
                    }
                }

                SDBookingData booking = BookingManager.getInstance().getCurrentBooking();
                if (booking != null) {
                    // The booking object is updated but not saved here; onPause saves it together
                    // with the pause timestamp so that the count can resume.
                    booking.setBooking_cancel_countdown_time(seconds);
                }
            }

            @Override
            public void onFinish() {

                // The countdown can outlive the view, so UI work stops once the fragment is
                // detached or the activity is finishing.
                if (!isAdded() || getActivity().isFinishing()) {
                    return;
                }

                timer.setVisibility(View.GONE);

                final SDBookingData booking = BookingManager.getInstance().getCurrentBooking();
                if (booking != null) {
                    // With several bookings the end goes through a cancellation dialog; a single
                    // booking simply returns to waiting with its countdown zeroed.
                    if (BookingManager.getInstance().getBookingCount() > 1) {
                        final CancellationRequestBuilder builder = new CancellationRequestBuilder(mainActivity);
                        builder.setCancellable(true);
                        builder.setMessage("booking_hard_cancelled", booking.getBookingResponse().getKrn());
                        builder.onConfirm(new ActionCallback() {
                            @Override
                            public void action(String... args) {
                                // Confirming registers the waiting listener again, resets the
                                // countdown to the configured first-booking timeout and starts it
                                // again.
                                if (BookingManager.getInstance().getCurrentBooking() != null) {
                                    mainActivity.registerHardCancelWaitingListener(hardCancelCallBackListener);
                                    resetHardCancelTimers();
                                    startHardCancelTimer();
                                }
                            }
                        });

                        builder.onCancel(new ActionCallback() {
                            @Override
                            public void action(String... args) {
                                // Dismissing only records a system_cancellation analytics event
                                // carrying the booking count.
                                Analytics.AnalyticsEvent trackEvent = Analytics.newEvent();
                                trackEvent.put("booking_number", "" + BookingManager.getInstance().getBookingCount());
                                trackEvent.send("system_cancellation", (args[0]));
                            }
                        });

                        builder.show();
                    } else {
                        resetStuffsRelatedToHardCancel(booking);
                        booking.currentTimerRunning = SDBookingData.CurrentTimer.WAIT_FOR_BOOKING;
                        resetTimers(booking);
                        showWaitingScreen();
                    }
                }
            }
        };
        hardCancelcountDownTimer.start();
    }

    /**
     * HotSpot timer triggered when client is marked as client Located.
     */
    private void startHotSpotTimer(long millis) {

        setHostpotStartTripDisabled();

        // A countdown that is already running is left alone, so calling again with a new duration
        // does not restart it. When it ends, the reference is cleared first so a later call can
        // start a new one, and then the start-trip button is shown.
        if (sdCountDownTimer == null) {
            sdCountDownTimer = new CountDownHelper(millis, 1000, new CountdownListener() {

                @Override
                public void onTick(String millisUntilFinished, long left) {
                    txtTimerValue.setText("" + millisUntilFinished);
                }

                @Override
                public void onFinish() {
                    sdCountDownTimer = null;
                    if (!isAdded() || getActivity().isFinishing()) {
                        return;
                    }
                    setHostpotStartTripEnabled();
                }
            });

            sdCountDownTimer.startCountdown();
        }
    }

    /**
     * Fetches the latest invoice before marking the booking paid, with retries capped by config.
     * Without a config, with the call disabled, or with a non-zero cap already reached, it pays at
     * once. On success it persists, refreshes the list and pays. On failure it raises the
     * booking's retry count and tries again while below the cap, and pays otherwise. For example,
     * a cap of 3 with 1 retry so far allows two more attempts, and a cap of 0 allows a single
     * attempt.
     */
    private void startLatestInvoiceFetch(final String bookingId) {
        Logger.i("]]]] Starting Latest invoice fetch api call...");
        ConfigResponse config = SDApplication.getInstance().getConfig();
        if (config == null || !config.getInvoiceConfig().isLatestInvoiceCallEnabled()) {
            onPay(bookingId);
            return;
        }

        if (config.getInvoiceConfig().getLatestInvoiceCallRetries() != 0
                && config.getInvoiceConfig().getLatestInvoiceCallRetries() <=
                BookingManager.getInstance().getBooking(bookingId).getBookingResponse().getLatest_invoice_retries()) {
            onPay(bookingId);
            return;
        }

        BookingService.getInstance().fetchLatestInvoice(BookingManager.getInstance().getBooking(bookingId),
                new ActionCallback() {
                    @Override
                    public void action(String... args) {
                        BookingManager.getInstance().persist(true);
                        if (hotspotCustomerListAdapter != null) {
                            hotspotCustomerListAdapter.refresh();
                        }
                        onPay(bookingId);
                    }
                }, new ActionCallback() {
                    @Override
                    public void action(String... args) {
                        ConfigResponse config = SDApplication.getInstance().getConfig();
                        if (config != null && config.getInvoiceConfig().getLatestInvoiceCallRetries() >
                                BookingManager.getInstance().getBooking(bookingId).getBookingResponse().getLatest_invoice_retries()) {
                            BookingManager.getInstance().getBooking(bookingId).getBookingResponse().updateLatestInvoiceRetries();
                            BookingManager.getInstance().persist(true);
                            startLatestInvoiceFetch(bookingId);
                        } else {
                            onPay(bookingId);
                        }
                    }
                }, config.getInvoiceConfig().getLatestInvoiceTimeout());
    }


    /**
     * Launches navigation for the current booking with the given package. Pending auto-navigation
     * timers are cancelled first so a manual launch is not followed by an automatic one. It stops
     * without internet, without a booking, or when usage access is needed and denied, in which
     * case the settings screen opens. The stage's auto-navigate flag is cleared, the booking is
     * persisted and NavigationCount goes up by one.
     */
    private void startNavigation(boolean isAutoNavigation, String navApp) {
        mUiTimerExecutor.cancel(TimerType.WAIT_AUTO_NAVIGATION_NOTIFICATION);
        mUiTimerExecutor.cancel(TimerType.WAIT_AUTO_NAVIGATION_ON);

        if (!AppUtils.isInternetAvailable()) {
            Toast.makeText(SDApplication.getContext(), "No Internet Access !!", Toast.LENGTH_LONG).show();
            return;
        }

        SDBookingData booking = BookingManager.getInstance().getCurrentBooking();

        if (booking == null) {
            return;
        }

        if (AppUtils.isUsageAccessRequired() && AppUtils.canResolveIntent(mainActivity, new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS)) &&
                AppUtils.isUsageAccessDenied(context)) {
            mainActivity.startSettingsActivity();
            return;
        }

        displayNavigationProgressDialog(booking.getBookingResponse().getKrn(), isAutoNavigation, navApp);
        // The visible button identifies the stage: the located button means the pickup leg and the
        // stop button means the drop leg.
        if (btnLocate.getVisibility() == View.VISIBLE) {
            booking.setClientLocateAutoNavigate(false);
        } else if (btnStopTrip.getVisibility() == View.VISIBLE) {
            booking.setStopTripAutoNavigate(false);
        }
        BookingManager.getInstance().saveBooking(booking);
        BookingManager.getInstance().persist(false);
        int navigationCount = PreferencesManager.getInt("NavigationCount", 0);
        navigationCount++;
        PreferencesManager.setInt("NavigationCount", navigationCount);
    }

    /**
     * Works like startHotSpotTimer, but when the wait ends it also starts the hard-cancel timers
     * through startTripTimers; HotSpotV2 reaches it through setWaitTime.
     */
    private void startStartTripTimer(long millis) {

        setHostpotStartTripDisabled();

        if (sdCountDownTimer == null) {

            sdCountDownTimer = new CountDownHelper(millis, 1000, new CountdownListener() {

                @Override
                public void onTick(String millisUntilFinished, long left) {
                    txtTimerValue.setText("" + millisUntilFinished);
                }

                @Override
                public void onFinish() {
                    sdCountDownTimer = null;

                    if (!isAdded() || getActivity().isFinishing()) {
                        return;
                    }

                    setHostpotStartTripEnabled();
                    startTripTimers();
                }
            });

            sdCountDownTimer.startCountdown();
        }
    }

    /**
     * Starts the trip for the given booking id only when its status is "driver_reached". The
     * activity then switches to the billing screen, the server call is made, and the local status
     * becomes "invoice". The hard-cancel waiting listener is cleared first in every case.
     */
    private void startTripCall(String bData) {
        mainActivity.registerHardCancelWaitingListener(null);
        SDBookingData bookingData = BookingManager.getInstance().getBooking(bData);

        if (bookingData != null && bookingData.getStatus().equalsIgnoreCase("driver_reached")) {

            ((MainActivity) context).updateFragment(BookingController.SCREEN_BILLING, null);

            BookingService.getInstance().startTrip(bData);
            BookingManager.getInstance().updateBookingStatus(bookingData.getKrn(), "invoice");
        }
    }

    /**
     * Starts all hotspot trips at once: each "driver_reached" booking gets a start-trip call, each
     * "invoice" booking gets a complete-invoice call, and every booking loses its hotspot flag.
     * Afterwards the activity is set to the idle screen id and the booking screen is refreshed.
     */
    private void startTripHSCall() {
        startTripButtonPressedCount = 0;
        ArrayList<SDBookingData> list = BookingManager.getInstance().getAllBookings();

        // The begin and finish calls on the booking controller surround the batch of server calls,
        // the persist and the adapter cleanup.
        mainActivity.bookingController.beginHotspotTripStart();

        for (int x = 0; x < list.size(); x++) {
            // Each booking's status is read separately, so one swipe can start some trips and
            // complete invoices for others.
            if (list.get(x).getBookingResponse().getStatus().equalsIgnoreCase("driver_reached")) {
                BookingService.getInstance().startTrip(list.get(x).getBookingResponse().getKrn());
            }
            if (list.get(x).getBookingResponse().getStatus().equalsIgnoreCase("invoice")) {
                BookingService.getInstance().completeInvoice(list.get(x).getBookingResponse().getKrn());
            }
            list.get(x).getBookingResponse().updateHotSpot(false);
        }
        BookingManager.getInstance().persist(true);
        hotspotCustomerListAdapter.cleanUp();
        mainActivity.bookingController.finishHotspotTripStart();
        BookingManager.getInstance().saveBooking(null);

        mainActivity.currentFragmentID = BookingController.SCREEN_IDLE;


        mainActivity.bookingController.refreshBookingScreen();

    }

    /**
     * Ends any hotspot or start-trip countdown, shows the start-trip button and hands over to
     * setHardCancelMsgTimer for the current booking.
     */
    private void startTripTimers() {
        if (sdCountDownTimer != null) {
            sdCountDownTimer.stop();
            sdCountDownTimer = null;
        }
        timer.setVisibility(View.GONE);
        btnStartTrip.setVisibility(View.VISIBLE);
        SDBookingData bData = BookingManager.getInstance().getCurrentBooking();
        setHardCancelMsgTimer(bData);
    }

    /**
     * Skips OTP when the booking enables the distance check and the driver is within the
     * configured OTP distance of pickup; otherwise it asks for OTP unless OTP was already
     * validated. Every branch except the OTP screen ends in the invoice fetch.
     */
    private void startWithOtpHotspotFlow(String bookingId) {
        Logger.i("]]]] Starting OTP HS Flow...");
        ConfigResponse configResponse = SDApplication.getInstance().getConfig();
        SDBookingData bData = BookingManager.getInstance().getBooking(bookingId);
        if (bData.getBookingResponse().isFeatureEnabled(SDBookingData.BookingFeature.OTP_DISTANCE_CHECK) &&
                isDriverWithinDistance(bData.getBookingResponse().getKrn(), configResponse.getOtpDistance())) {
            Logger.i("]]]] OTP Distance check is OK.. skipping OTP....:))");
            startLatestInvoiceFetch(bookingId);
        } else {
            if (!bData.isOtpValidated()) {
                startOTP(bData.getRetry_attempts(), bData.getBookingResponse().getKrn());
            } else {
                startLatestInvoiceFetch(bData.getBookingResponse().getKrn());
            }
        }
    }

    /**
     * The non-hotspot version: a passing distance check starts the trip directly, and otherwise
     * the OTP or OTP-failure screen opens according to the retry count.
     */
    private void startTripWithOtpFlow(final String bookingId) {
        ConfigResponse configResponse = SDApplication.getInstance().getConfig();
        SDBookingData bData = BookingManager.getInstance().getCurrentBooking();
        Logger.i("]]]]  OTP Normal Flow");
        if (bData.getBookingResponse().isFeatureEnabled(SDBookingData.BookingFeature.OTP_DISTANCE_CHECK) &&
                isDriverWithinDistance(bData.getBookingResponse().getKrn(), configResponse.getOtpDistance())) {
            Logger.i("]]]]  DISTANCE OK...skipping OTP");
            startTripCall(bookingId);
        } else {
            startOTP(bData.getRetry_attempts(), bData.getBookingResponse().getKrn());
        }
    }

    /**
     * Clears the stored route and location preferences, including the per-booking one. It then
     * pauses map updates and clears the route, or stops the location service when no map exists.
     * Only a booking in "payment" completes through the activity's stopTripCall; otherwise the
     * swipe button is flagged to reset.
     */
    private void stopTripCall() {
        final SDBookingData bookingData = BookingManager.getInstance().getCurrentBooking();
        PreferencesManager.setString("original_via_point_list", "");
        PreferencesManager.setString("start_location", "");
        PreferencesManager.setString("lkl", "");
        if (bookingData != null) {
            PreferencesManager.clearPref("lkl" + bookingData.getKrn());
        }
        if(navigationMapFragment != null) {
            navigationMapFragment.pauseMapUpdates();
            navigationMapFragment.clearRoute();
        }else{
            LocationServiceController.stop();
        }

        if (bookingData != null && BookingManager.getInstance().getCurrentBooking().getStatus().equalsIgnoreCase("payment")) {
            Logger.d("Revamp:stopTripCall called. Success, Payment State");
            btnStopTrip.resetSwipeAnimation();
            mainActivity.stopTripCall(BookingManager.getInstance().getCurrentBooking(), false);
        } else {
            Logger.d("Revamp:stopTripCall called. Failed, Not Payment State");
            btnStopTrip.setIsSwipeResetRequired(true);
        }
    }

    /**
     * Tapping the strip switches between the expanded and collapsed states.
     */
    private void toggleExpressStrip() {
        if (mExpressStripInfo.getVisibility() == View.VISIBLE) {
            animateExpressStripOut();
        } else {
            animateExpressStripIn();
        }
    }

    /**
     * Sets the booking's countdown seconds to the config's first-booking hard-cancel timeout and
     * needs a config with hard-cancel settings. It does not save; resetHardCancelTimers does.
     */
    private void updateHardCancelTimersValue(SDBookingData booking) {
        int waitTime = 0;
        final ConfigResponse config = SDApplication.getInstance().getConfig();


        // Getting correct values of hard cancel
        waitTime = config.getHard_cancel().getFirst_booking_count_down_timeout();

        booking.setBooking_cancel_countdown_time(waitTime);

        Logger.i("Resetting hard cancel timers to=" + booking.getBooking_cancel_countdown_time());
    }

    /**
     * Hotspot's version 2 flag implementation is done here.
     *
     * @return true while start trip has to wait for more hotspot bookings
     */
    public boolean HotSpotV2(String booking_ID, String status) {
        // A "cancelled" status first drops that booking, stopping the hotspot countdown if it was
        // the current one. Then, if the trip rules enable hotspot v2 and the current booking is on
        // its list, start trip waits while fewer than enable_st_bk_cnt bookings exist and the
        // stored start_trip_enabled flag is unset, and the wait countdown starts. For example, a
        // limit of 3 with 2 bookings returns true; at 3 the flag is stored, and later calls return
        // false while it stays set.
        SDBookingData bookingData = BookingManager.getInstance().getCurrentBooking();
        if (!status.equalsIgnoreCase("accepted") && status.equalsIgnoreCase("cancelled")) {
            if (bookingData != null) {
                if (bookingData.getKrn().equalsIgnoreCase(booking_ID))
                    cleanUPTimers();
            }
            //remove bookingId from system
            BookingManager.getInstance().removeBooking(booking_ID);
        }

        SDBookingData.BookingResponse.TripInfo tripInfo = BookingManager.getInstance().getTripInfo();
        SDBookingData.BookingResponse.HotSpotV2 hotSpotV2Info = tripInfo.getHotSpotV2();

        if (SDBookingData.BookingResponse.checkFeature(tripInfo.getTripRules(),
                SDBookingData.TripFeature.TRIP_HOTSPOT_V2_ENABLED) && isBookingInHotSpotV2(hotSpotV2Info, bookingData.getKrn())) {
            int maxBooking = hotSpotV2Info.enable_st_bk_cnt;
            boolean flag = PreferencesManager.getBool("start_trip_enabled", false);
            if (BookingManager.getInstance().getBookingCount() < maxBooking && !flag) {
                Logger.d("HotSpotV2 enabled");
                setWaitTime();
                return true;
            } else if (!flag)
                PreferencesManager.setBool("start_trip_enabled", true);
        }

        Logger.d("HotSpotV2 disabled");
        return false;

    }

    /**
     * animDuration is only logged. The map fragment is re-centered on its route with padding equal
     * to the covered bottom height, and nothing happens before the map is attached.
     */
    public void centerMapAfterFooterAnimation(int animDuration, int padding) {
        Logger.d("centerMapAfterFooterAnimation() " + animDuration + ", padding=" + padding);
        if (navigationMapFragment != null && navigationMapFragment.isAdded()) {
            navigationMapFragment.centerOnRoute(false, padding);
        }
    }

    /**
     * Posting to tripFooter defers centering until after the pending layout pass, so the footer
     * heights read in centerMapRunnable are current.
     */
    public void centerMapDefault() {
        tripFooter.post(centerMapRunnable);
    }

    /**
     * Centers the route so that its middle sits on AppUtils' circle center rather than the middle
     * of the map; the padding is twice the gap between the two. For example, a 1000-pixel map with
     * the circle center at 400 gives padding 200. It gives up when the map has not been laid out
     * yet and reports a height of 0.
     */
    public void centerMapForMapInBackGroundScreen() {
        Logger.i("postCenterMap() ");
        int halfHeight = 0;
        int screenHeight = mapView.getHeight();
        if (screenHeight == 0) {
            Logger.i("Failed to get Map Height, got height = " + screenHeight);
            return;
        }
        Logger.i("Map View Height= " + screenHeight);
        halfHeight = screenHeight / 2;

        int centerOfCircle = AppUtils.getCenterOfCircle();
        int paddingRequired = (int) ((halfHeight - centerOfCircle) * 2.0f);
        Logger.i("Padding to set= " + paddingRequired);


        if (navigationMapFragment != null) {
            navigationMapFragment.centerOnRoute(true, paddingRequired);
        }
    }

    /**
     * Routes the current booking's status to a layout. In the hotspot flow the located flag alone
     * decides. Otherwise "accepted", "driver_reached" or "boarded", and "payment" each pick a
     * screen, and any other status only updates the address. A pending highlight plays only on the
     * non-hotspot path, and a current booking is needed.
     */
    public void checkBookingsStatus(String status) {

        if (isAdded()) {
            Logger.i("Fragment added.....");
        }
        updateNameAndAddress(BookingManager.getInstance().getCurrentBooking().getBookingResponse());
        Logger.i("checkBookingsStatus:called with status=" + status);
        if (SDApplication.isHotspotFlowEnabled()) {
            if (!SDApplication.isHotspotClientsLocated()) {
                showClientLocateScreen();
            } else {
                showStartTripHotspotScreen();
            }
            return;
        } else {
            if (status.equalsIgnoreCase("accepted")) {
                showClientLocateScreen();
            }
            if (status.equalsIgnoreCase("driver_reached") ||
                    status.equalsIgnoreCase("boarded")) {
                showStartTripScreen();
            }
            if (status.equalsIgnoreCase("payment")) {
                showStopTripScreen();
            }
        }
        if (playAnimation)
            showHighlightAnimation();
    }

    /**
     * Stops and clears the hotspot or start-trip countdown; HotSpotV2 calls it when the current
     * booking is cancelled.
     */
    public void cleanUPTimers() {
        if (sdCountDownTimer != null) {
            sdCountDownTimer.stop();
            sdCountDownTimer = null;
        }
    }

    /**
     * Computes the bottom padding that lifts the route center to the circle center, using screen
     * height minus header height as the map height. For example, a 1920 screen with a 160 header
     * gives a 1760 map centered at 880, and a circle center of 700 gives padding 360.
     */
    public int getPadding() {
        float mapHeight = AppUtils.getScreenHeight() - AppUtils.getHeaderHeight();

        int centerOfCircle = AppUtils.getCenterOfCircle();
        Logger.i("getPadding() centerOfcircle= " + centerOfCircle);
        Logger.i("getPadding() Map Height= " + mapHeight);

        int centerOfMap = (int) (mapHeight / 2f);

        int paddingRequired = (int) ((centerOfMap - centerOfCircle) * 2.0f);

        Logger.i("Map padding to make it center= " + paddingRequired);
        return paddingRequired;
    }

    /**
     * Check if the booking id is one of the hotspot v2 bookings
     */
    public boolean isBookingInHotSpotV2(SDBookingData.BookingResponse.HotSpotV2 hotSpotV2Info, String bookingId) {

        // Searches the v2 booking id list without regard to case; null or empty info means no
        // match.
        if ((hotSpotV2Info != null) &&
                (hotSpotV2Info.bookings != null) && (hotSpotV2Info.bookings.length > 0)) {
            for (int x = 0; x < hotSpotV2Info.bookings.length; x++) {
                if (bookingId.equalsIgnoreCase(hotSpotV2Info.bookings[x])) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * The footer counts as slid out when its bottom edge lies below the fragment's bottom edge;
     * without a view or a footer this reports false.
     */
    public boolean isFooterBottomAnimatedOut() {
        return (this.tripFooter != null && this.getView() != null &&
                this.tripFooter.getY() + this.tripFooter.getHeight() > this.getView().getBottom());
    }

    /**
     * Asks the activity to show the booking screen with map_in_background set, which onCreateView
     * handles by calling showMapInBackground.
     */
    public void loadMapFragment() {
        Logger.i("OSBF loadMapFragment().. called");
        Bundle bundle = new Bundle();
        bundle.putBoolean("map_in_background", true);
        mainActivity.updateFragment(BookingController.SCREEN_BOOKING, bundle);
    }

    /**
     * Pushes the my-location button down to 48 dp when the top notice card appears;
     * resetMapButtons brings it back to 6 dp.
     */
    public void moveMapButtons() {
        RelativeLayout.LayoutParams layParam = (RelativeLayout.LayoutParams) btnMyLocation.getLayoutParams();
        layParam.setMargins(layParam.leftMargin, (int) AppUtils.dpToPx(context, 48), layParam.rightMargin, layParam.bottomMargin);
        btnMyLocation.setLayoutParams(layParam);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mainActivity = (MainActivity) activity;
    }

    /**
     * screen is null between onDestroyView and the next layout, and events are ignored then.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBookingCancelled(CancelledBookingEvent event) {
        if (screen != null) {
            screen.cancelledBooking(event.bookingId);
        }
    }

    /**
     * Acts only when no bookings are left, by hiding the header shadow.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBookingChanged(InfoChangedEvent event) {

        if (!isAlive()) {
            return;
        }

        int bookingsCount = BookingManager.getInstance().getBookingCount();


        switch (bookingsCount) {
            case 0:
                if (headerShadow != null) headerShadow.setVisibility(View.GONE);
                break;

            default:
                break;
        }
    }

    /**
     * Passes the new booking to the current layout; of the layouts shown, only StartTripScreen
     * reacts to it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBookingReceived(NewBookingEvent event) {
        SDApplication.isHotspotFlowEnabled();

        if (screen != null) {
            screen.newBooking(event.bookingId);
        }
    }

    /**
     * The map buttons act on the map fragment only if one exists, calling moveToMyLocation or
     * showRoute on it.
     */
    @Override
    public void onClick(View view) {
        if (!isAdded() || getActivity().isFinishing()) {
            return;
        }
        int id = view.getId();

        if (id == R.id.btn_my_location) {
            if (navigationMapFragment != null) {
                navigationMapFragment.moveToMyLocation();
            }
        } else if (id == R.id.btn_view_route) {
            if (navigationMapFragment != null) {
                navigationMapFragment.showRoute();
            }
        }
    }

    /**
     * context and handler must exist before initializeScreen and the layout methods run, and
     * setFrequencies runs first. A restored or post-OTP open routes by status, and
     * map_in_background opens the map-only layout; otherwise no layout is shown until a later
     * call.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.sd_booking_main_frag, container, false);
        context = getActivity();
        handler = new Handler();
        // load the configured frequencies
        setFrequencies();
        initializeScreen(rootView);
        Bundle bundle = getArguments();
        if (bundle != null) {
            if (bundle.getBoolean("action_from_restore")
                    || bundle.getBoolean("action_from_otp_screen")) {
                checkBookingsStatus(BookingManager.getInstance().getCurrentBooking().getBookingResponse().getStatus());
            } else if (bundle.getBoolean("map_in_background")) {
                showMapInBackground();
            }
        }

        // screen is set only when a layout was chosen above.
        if (screen != null)
            if (SDApplication.getContext().getResources().getBoolean(R.bool.is_landscape)) {
                screen.initLandScape();
            } else {
                screen.initPortrait();
            }
        return rootView;
    }

    /**
     * Drops the layout strategy, stops all timers and the hotspot countdown, and removes the map
     * fragment, so callbacks that fire later find no screen.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        screen = null;
        stopTimers();
        if (sdCountDownTimer != null) {
            sdCountDownTimer.cancel();
            sdCountDownTimer = null;
        }
        removeNavigationMapFragment();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    public void onLandScapeMode() {
        Logger.d("onLandScapeMode() called");
        tripFooter.setBackgroundResource(R.drawable.sd_left_right_shadow);
        footerShadow.setVisibility(View.GONE);
    }

    /**
     * Stamps the pause time on a booking whose hard-cancel countdown or pre-countdown wait is
     * running, so that setLatestHardCancelTimerTime can subtract the time away on return.
     */
    @Override
    public void onPause() {
        super.onPause();

        dismissNavigationProgressDialog();

        final SDBookingData booking = BookingManager.getInstance().getCurrentBooking();

        if (booking != null) {
            switch (booking.currentTimerRunning) {
                case HARD_CANCEL:
                case HARD_CANCEL_MSG:
                    booking.tempHardCancelTimeStamp = System.currentTimeMillis();
                    BookingManager.getInstance().saveBooking(booking);
                    break;
            }
        }
    }

    public void onPortraitMode() {
        Logger.d("onPortraitMode() called");
        tripFooter.setBackground(null);
        tripFooter.setBackgroundColor(SDApplication.getContext().getResources().getColor(R.color.sd_white));
        footerShadow.setVisibility(View.VISIBLE);
    }

    /**
     * Re-centers the map for the current layout and registers for overlay callbacks, which onStart
     * also does.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (screen != null) {
            screen.centerMap();
            screen.onResume();
        }

        OverlayManager.getOverlayManager().registerOnDismissListener(this);
    }

    /**
     * Registers with EventBus only if not already registered; onStop unregisters, so events arrive
     * only while the fragment is started.
     */
    @Override
    public void onStart() {
        super.onStart();
        Logger.d("onStart() OSBF");
        ((MainActivity) context).setFragmentIdStatus(BookingController.SCREEN_BOOKING, "partially_full");
        OverlayManager.getOverlayManager().registerOnDismissListener(this);

        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Resets any half-swiped buttons and hides the bottom notice with an animation.
     */
    @Override
    public void onStop() {
        super.onStop();
        resetSwipeButtons();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (cardNotifierBottom.getVisibility() == View.VISIBLE) {
            cardNotifierBottom.setVisibilityAnimated(View.GONE, true);
        }
    }

    /**
     * Handles the pickup-reminder timer while the client-located button is visible, and cancels it
     * otherwise. The whole minutes left pick the style: more than 1 shows the minutes in a small
     * right-aligned card, exactly 1 shows the hurry message, and less than 1 shows time-up in red
     * and stops the timer. For example, 150 seconds gives 2, 90 gives 1 and 30 gives 0.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTimerExecutionComplete(TimerCompleteEvent timerEvent) {

        if (timerEvent == null) {
            return;
        }

        TimerType executedWor = timerEvent.getTimerType();

        if (!isAdded() || getActivity().isFinishing()) {
            return;
        }

        switch (executedWor) {
            case WAIT_CUSTOMER_PICKUP:
                // The reminder only applies to the client-located layout, so after a layout change
                // it cancels itself the next time it fires.
                if (btnLocate.getVisibility() != View.VISIBLE) {
                    mUiTimerExecutor.cancel(TimerType.WAIT_CUSTOMER_PICKUP);
                    return;
                }
                long pickuptime = timerEvent.getRemainingSeconds();
                RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) cardNotifierTop.getLayoutParams();

                long min = pickuptime / 60;

                if (min > 1) {
                    param.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
                    param.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    cardNotifierTop.setCardBackgroundColor(SDApplication.getContext().getResources().getColor(R.color.sdBackgroundPrimary));
                    cardNotifierTop.setText(min + " " + SDApplication.getContext().getResources().getString(R.string.sd_reach_time));
                    cardNotifierTop.setTextColor(SDApplication.getContext().getResources().getColor((R.color.sdForegroundPrimary)));
                } else if (min > 0) {
                    if (SDApplication.getContext().getResources().getBoolean(R.bool.is_landscape)) {
                        param.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
                        param.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    } else {
                        param.width = RelativeLayout.LayoutParams.MATCH_PARENT;
                        param.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    }
                    cardNotifierTop.setCardBackgroundColor(SDApplication.getContext().getResources().getColor(R.color.sd_yellow_dark));
                    cardNotifierTop.setText(SDApplication.getContext().getResources().getString(R.string.sd_reach_pickup_hurry));
                    cardNotifierTop.setTextColor(SDApplication.getContext().getResources().getColor(R.color.sd_rtext_color));
                } else {
                    if (SDApplication.getContext().getResources().getBoolean(R.bool.is_landscape)) {
                        param.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
                        param.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    } else {
                        param.width = RelativeLayout.LayoutParams.MATCH_PARENT;
                        param.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    }
                    cardNotifierTop.setCardBackgroundColor(SDApplication.getContext().getResources().getColor(R.color.sd_rred_medium));
                    cardNotifierTop.setText(SDApplication.getContext().getResources().getString(R.string.sd_reach_pickup_timeup));
                    cardNotifierTop.setTextColor(Color.WHITE);
                    mUiTimerExecutor.cancel(executedWor);
                }

                cardNotifierTop.setLayoutParams(param);
                // moveMapButtons runs only when the card is first revealed, not on every tick.
                if (cardNotifierTop.getVisibility() == View.GONE) {
                    cardNotifierTop.setVisibilityAnimated(View.VISIBLE, true);
                    moveMapButtons();
                }
                break;

            default:
                break;
        }
    }

    /**
     * Dismissing the high-priority booking overlay routes the layout again with the highlight
     * armed; dismissing the first-booking overlay restores the normal layout and re-centers the
     * map.
     */
    @Override
    public void ondismiss(OverlayManager.Type overlayType, String refLink) {
        MainActivity.getSDActivity();
        switch (overlayType) {
            case HIGH_PRIORITY_NEW_BOOKING:
                playAnimation();
                checkBookingsStatus(BookingManager.getInstance().getCurrentBooking().getBookingResponse().getStatus());
                break;
            case FIRST_BOOKING_OVERLAY:
                resetMap();
                break;

            default:
                break;
        }
    }

    /**
     * Toggles the footer on map taps, but only while the footer animations have enabled clicks and
     * the client-located button is showing.
     */
    private class MapClickListener implements GoogleMap.OnMapClickListener {

        private boolean clickEnabled;

        @Override
        public void onMapClick(LatLng latlng) {
            if (clickEnabled && btnLocate.getVisibility() == View.VISIBLE) {
                if (isFooterBottomAnimatedOut()) {
                    animateInFooterBottom();
                } else {
                    animateOutFooterBottom();
                }
            }
        }

        public void setClickEnabled(boolean enableClick) {
            this.clickEnabled = enableClick;
        }
    }

    public void playAnimation() {
        this.playAnimation = true;
    }

    /**
     * Clears the paused state, reloads the countdown from config for the current booking and saves
     * it; a current booking is needed.
     */
    public void resetHardCancelTimers() {
        SDBookingData booking = BookingManager.getInstance().getCurrentBooking();
        resetStuffsRelatedToHardCancel(booking);
        updateHardCancelTimersValue(booking);
        BookingManager.getInstance().saveBooking(booking);
    }

    /**
     * Restores the my-location button's top margin to 6 dp after moveMapButtons pushed it down.
     */
    public void resetMapButtons() {
        RelativeLayout.LayoutParams layParam = (RelativeLayout.LayoutParams) btnMyLocation.getLayoutParams();
        layParam.setMargins(layParam.leftMargin, (int) AppUtils.dpToPx(context, 6), layParam.rightMargin, layParam.bottomMargin);
        btnMyLocation.setLayoutParams(layParam);
    }

    public void resetSwipeButtons() {
        btnStartTrip.resetSwipeAnimation();
        btnStopTrip.resetSwipeAnimation();
    }

    /**
     * Holds the hotspot start-trip button until pickup time plus the booking's buffer wait. For
     * example, a pickup one minute ago with a 120-second buffer waits 60000 ms, and once that
     * point has passed the wait is 0. An unparsable pickup time counts as now.
     */
    public void setHotSpotTime() {

        SDBookingData booking = BookingManager.getInstance().getCurrentBooking();

        if (booking == null) {
            return;
        }

        long currentTime = System.currentTimeMillis();

        Date pd = AppUtils.parseDate(booking.getBookingResponse().getPickup_time());

        long bufferWaitTime = booking.getBookingResponse().getBuffer_wait_time() * 1000L;

        long pickupTime = pd != null ? pd.getTime() : System.currentTimeMillis();

        long waitTillTime = 0;
        if (currentTime < pickupTime + bufferWaitTime) {
            waitTillTime = pickupTime - currentTime + bufferWaitTime;
        }

        startHotSpotTimer(waitTillTime);


        resetMapButtons();
    }

    /**
     * Does the same computation as setHotSpotTime without the buffer, so the wait ends at pickup
     * time. It feeds startStartTripTimer, which moves on to the hard-cancel timers afterwards.
     */
    public void setWaitTime() {

        SDBookingData booking = BookingManager.getInstance().getCurrentBooking();

        if (booking == null) {
            return;
        }

        long currentTime = System.currentTimeMillis();

        Date pd = AppUtils.parseDate(booking.getBookingResponse().getPickup_time());

        long bufferWaitTime = 0;

        long pickupTime = pd != null ? pd.getTime() : System.currentTimeMillis();

        long waitTillTime = 0;
        if (currentTime < pickupTime + bufferWaitTime) {
            waitTillTime = pickupTime - currentTime + bufferWaitTime;
        }

        startStartTripTimer(waitTillTime);

        resetMapButtons();

    }

    /**
     * Auto navigation goes ahead only when all of these hold: the booking is in "accepted" or
     * "payment"; exactly one of the two navigation packages is installed; the located or stop
     * button is showing; no stop swipe is in progress; there is no booking subscription; and no
     * high-priority booking overlay is running. With both or neither package installed it returns
     * false, because there is no single app to open.
     */
    public boolean shouldStartNavigation() {
        SDBookingData booking = BookingManager.getInstance().getCurrentBooking();

        if (booking == null) {
            return false;
        }

        if (!booking.getStatus().equalsIgnoreCase("accepted") &&
                !booking.getStatus().equalsIgnoreCase("payment")) {
            return false;
        }

        boolean isWazeInstalled = AppUtils.isAppInstalled("com.waze", mainActivity);
        boolean isGoogleMapsInstalled = AppUtils.isAppInstalled("com.google.android.apps.maps", mainActivity);

        if (isWazeInstalled == isGoogleMapsInstalled) {
            return false;
        }

        if ((btnLocate.getVisibility() == View.VISIBLE) ||
                (btnStopTrip.getVisibility() == View.VISIBLE)) {
            if (!btnStopTrip.isSwiping()) {
                if (!BookingSubscriptions.hasSubscription(mainActivity) &&
                        OverlayManager.getOverlayManager().getRunningOverlayType() != OverlayManager.Type.HIGH_PRIORITY_NEW_BOOKING) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * After two seconds, if the activity, its timeline fragment and this fragment are all alive,
     * fades the timeline background, both navigate-button areas and the footer bottom from
     * highlight yellow to their normal colors over five seconds. The flag is cleared right away,
     * so the highlight plays once per request.
     */
    public void showHighlightAnimation() {
        Observable.just("").delay(2000L, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                if (mainActivity != null && mainActivity.mTimelineOSFragment != null && mainActivity.mTimelineOSFragment.backgroundView != null && !mainActivity.isFinishing()
                        && mainActivity.mTimelineOSFragment.isAdded() && isAlive()) {
                    ObjectAnimator.ofObject(mainActivity.mTimelineOSFragment.backgroundView, "backgroundColor",
                            new ArgbEvaluator(), getResources().getColor(R.color.sdYellowHighlighttimeline),
                            getResources().getColor(R.color.sdBackgroundPrimaryTransparent)).setDuration(HIGHLIGHT_ANIMATION_TIME).start();
                    ObjectAnimator.ofObject((View) btnNavigate.findViewById(R.id.main_layout_navigate), "backgroundColor",
                            new ArgbEvaluator(), getResources().getColor(R.color.sdYellowHighlight),
                            getResources().getColor(R.color.sdBackgroundPrimary)).setDuration(HIGHLIGHT_ANIMATION_TIME).start();
                    ObjectAnimator.ofObject((View) btnNavigate.findViewById(R.id.layout_start_navigation), "backgroundColor",
                            new ArgbEvaluator(), getResources().getColor(R.color.sdYellowHighlight),
                            getResources().getColor(R.color.sdBackgroundPrimary)).setDuration(HIGHLIGHT_ANIMATION_TIME).start();
                    ObjectAnimator.ofObject(tripFooterBottom, "backgroundColor",
                            new ArgbEvaluator(), getResources().getColor(R.color.sdYellowHighlight),
                            getResources().getColor(R.color.sdBackgroundPrimary)).setDuration(HIGHLIGHT_ANIMATION_TIME).start();
                }
            }
        });
        playAnimation = false;
    }

    /**
     * Offers the installed navigation packages, using each app's own icon and name when available.
     * A tap dismisses the dialog and passes that package name to listener.
     */
    public void showNavigationAppDialog(final StartNavigtionListener listener) {
        final Dialog dialog = new Dialog(getActivity());
        dialog.setCancelable(true);
        LayoutInflater inflater = (LayoutInflater) mainActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.sd_navigation_app_dialog, null, false);

        RelativeLayout googleMap = (RelativeLayout) view.findViewById(R.id.googleMap);
        RelativeLayout waze = (RelativeLayout) view.findViewById(R.id.waze);


        googleMap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                listener.startNavigationApp("com.google.android.apps.maps");
            }
        });

        waze.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                listener.startNavigationApp("com.waze");
            }
        });

        if (!AppUtils.isAppInstalled("com.waze", mainActivity)) {
            waze.setVisibility(View.GONE);
        } else {
            Drawable wazeIcon = AppUtils.getAppIcon("com.waze", mainActivity);
            if (wazeIcon != null) {
                ((ImageView) view.findViewById(R.id.imgWaze)).setImageDrawable(wazeIcon);
            }

            String appName = AppUtils.getAppName(mainActivity, "com.waze");
            if (!TextUtils.isEmpty(appName)) {
                ((ShareDriverTextView) view.findViewById(R.id.txtwaze)).setText(appName);
            }
        }


        if (!AppUtils.isAppInstalled("com.google.android.apps.maps", mainActivity)) {
            googleMap.setVisibility(View.GONE);
        } else {
            Drawable googlemapIcon = AppUtils.getAppIcon("com.google.android.apps.maps", mainActivity);
            if (googlemapIcon != null) {
                ((ImageView) view.findViewById(R.id.imgGoogleMap)).setImageDrawable(googlemapIcon);
            }

            String appName = AppUtils.getAppName(mainActivity, "com.google.android.apps.maps");
            if (!TextUtils.isEmpty(appName)) {
                ((ShareDriverTextView) view.findViewById(R.id.txtgooglemap)).setText(appName);
            }
        }

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        dialog.show();
    }

    /**
     * Shows the waiting text without a countdown and registers hardCancelCallBackListener, so that
     * the next booking acceptance can start the hard-cancel countdown.
     */
    public void showWaitingScreen() {
        txtWaitForCustomer.setText(getString(R.string.sd_waiting_for_customer));
        txtWaitForCustomer.setVisibility(View.VISIBLE);
        timer.setVisibility(View.GONE);

        mainActivity.registerHardCancelWaitingListener(hardCancelCallBackListener);
        setStartTripWaitText();
    }

    /**
     * Opens fragment 23, which the log names the OTP screen, while retries stay below the config
     * limit, and fragment 24, logged as the OTP failure screen, otherwise; both receive
     * booking_id.
     */
    public void startOTP(int retries, String bookingId) {
        Bundle bundle = new Bundle();
        ConfigResponse configResponse = SDApplication.getInstance().getConfig();
        bundle.putString("booking_id", bookingId);
        if (retries < configResponse.getOtp_retry_limit()) {
            Logger.i("]]]] Starting OTP screen");
            mainActivity.updateFragment(23, bundle);
        } else {
            Logger.i("]]]] Starting OTP Failure screen");
            mainActivity.updateFragment(24, bundle);
        }
    }

    /**
     * Once every hotspot booking is checked, ends the countdown early and runs its finish path so
     * that the start-trip button appears; while any booking is unchecked it does nothing.
     */
    public void stopStartTripTimer() {
        ArrayList<SDBookingData> bookings = getTotalUncheckedBookings();
        if (bookings.size() != 0)
            return;

        if (sdCountDownTimer != null) {
            sdCountDownTimer.stop();
            sdCountDownTimer.onFinish();
        }
    }

    /**
     * Cancels the hard-cancel countdown, every pending handler task, the navigation spinner and
     * all UI timers; the hotspot countdown is stopped separately.
     */
    public void stopTimers() {
        // hard cancel timer
        if (hardCancelcountDownTimer != null) {
            hardCancelcountDownTimer.cancel();
            hardCancelcountDownTimer = null;
        }
        // remove all callbacks
        if (handler != null) handler.removeCallbacksAndMessages(null);

        // dismiss dialogs
        dismissNavigationProgressDialog();
        // cancel all ui timer tasks
        mUiTimerExecutor.cancelAll();
    }

    /**
     * Stores the chosen passenger count on the booking and highlights that option in blue with
     * white text, with the other option in the reverse colors.
     */
    public void toggleCustomerSeat(int seatNumber, SDBookingData booking) {
        booking.setCustomerSeatCount(seatNumber);
        BookingManager.getInstance().saveBooking(booking);
        if (seatNumber == 1) {
            txtPassenger1.setBackgroundColor(SDApplication.getContext().getResources().getColor(R.color.rblue_medium));
            txtPassenger2.setBackgroundColor(SDApplication.getContext().getResources().getColor(R.color.sd_white));

            txtPassenger1.setTextColor(SDApplication.getContext().getResources().getColor(R.color.sd_white));
            txtPassenger2.setTextColor(SDApplication.getContext().getResources().getColor(R.color.rblue_medium));
        } else {
            txtPassenger1.setBackgroundColor(SDApplication.getContext().getResources().getColor(R.color.sd_white));
            txtPassenger2.setBackgroundColor(SDApplication.getContext().getResources().getColor(R.color.rblue_medium));

            txtPassenger1.setTextColor(SDApplication.getContext().getResources().getColor(R.color.rblue_medium));
            txtPassenger2.setTextColor(SDApplication.getContext().getResources().getColor(R.color.sd_white));
        }
    }

    /**
     * Works only for express-branded current bookings: the strip shows for "accepted" and
     * "payment" and is hidden otherwise. The title, info and color change only when the on-route
     * state differs from the last one. mIsOnRoute starts false, so the first call with true sets
     * the on-route texts.
     */
    public void updateExpressStrip(boolean isOnRoute) {
        if (!isAlive()) {
            return;
        }

        SDBookingData booking = BookingManager.getInstance().getCurrentBooking();

        if (booking == null || !booking.getBookingResponse().isExpressBrandingEnabled()) {
            return;
        }

        if ("accepted".equalsIgnoreCase(booking.getStatus()) ||
                "payment".equalsIgnoreCase(booking.getStatus())) {
            mExpressStripLayout.setVisibility(View.VISIBLE);
        } else {
            mExpressStripLayout.setVisibility(View.GONE);
        }

        // nothing changes, do nothing
        if (mIsOnRoute == isOnRoute) {
            return;
        }

        setOnRoute(isOnRoute);

        if (isOnRoute) {
            mExpressStripTitle.setText(getResources().getString(R.string.sd_express_onrounte_title));
            mExpressStripInfo.setText(getResources().getString(R.string.sd_express_onrounte_info));
            mExpressStripLayout.setBackgroundColor(getResources().getColor(R.color.sd_express_strip_inroute));

        } else {
            mExpressStripTitle.setText(getResources().getString(R.string.sd_express_deviation_title));
            mExpressStripInfo.setText(getResources().getString(R.string.sd_express_deviation_info));
            mExpressStripLayout.setBackgroundColor(getResources().getColor(R.color.sd_rred_medium));
        }
    }

    /**
     * Tells the server that every booking still in "accepted" is client located, and persists if
     * there were any; local statuses are not changed here.
     */
    public void updateHSBookingsToClientLocated() {
        boolean needToPersistBooking = false;
        for (Map.Entry<String, SDBookingData> entry : BookingManager.getInstance().getBookings().entrySet()) {
            String Key = entry.getKey();
            if (entry.getValue().getBookingResponse().getStatus().equalsIgnoreCase("accepted")) {
                BookingService.getInstance().markClientLocated(Key);
                needToPersistBooking = true;
            }
        }

        if (needToPersistBooking) {
            BookingManager.getInstance().persist(true);
        }
    }

    /**
     * Sets the navigate button to the drop address in "payment" and to the pickup address in
     * "accepted", and sets the start-trip navigate button to the pickup address in "boarded" or
     * "driver_reached". It does nothing when the fragment is detached.
     */
    public void updateNameAndAddress(SDBookingData.BookingResponse booking) {
        if (!isAdded()) {
            return;
        }

        if (booking.getStatus().equalsIgnoreCase("payment")) {
            if (booking.getDrop_info() != null) {
                btnNavigate.setAddress(booking.getDrop_info().address);
            }
        } else if (booking.getPick_up_info() != null) {
            if ("accepted".equalsIgnoreCase(booking.getStatus())) {
                btnNavigate.setAddress(booking.getPick_up_info().address);
            } else if ("boarded".equalsIgnoreCase(booking.getStatus()) ||
                    "driver_reached".equalsIgnoreCase(booking.getStatus())) {
                btnStartTripNavigate.setAddress(booking.getPick_up_info().address);
            }
        }
    }

    public interface StartNavigtionListener {
        void startNavigationApp(String navApp);
    }

    /**
     * When the first-booking overlay starts, this screen switches to the map-only layout;
     * ondismiss restores the normal one.
     */
    @Override
    public void onStart(OverlayManager.Type overlayType, String refLink) {
        switch (overlayType) {
            case FIRST_BOOKING_OVERLAY:
                showMapInBackground();
                break;
        }
    }

    /**
     * Each fired timer is cancelled first so it does not repeat, and is then handled if the
     * fragment is still attached. The customer-arrived notice shows and is hidden by its own
     * follow-up timer. Auto navigation shows a notice and then launches the single installed app.
     * The footer and express strip collapse automatically.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTimerExecutionComplete(TimerEvent timerEvent) {

        if (timerEvent == null) {
            return;
        }

        TimerType executedWor = timerEvent.getTimerType();
        mUiTimerExecutor.cancel(executedWor);

        if (!isAdded() || getActivity().isFinishing()) {
            return;
        }

        switch (executedWor) {
            case WAIT_DISPLAY_CUSTOMER_ARRIVE:
                if (btnStartTrip.getVisibility() == View.VISIBLE) {
                    // The arrived flag is cleared and persisted so that the notice is not queued
                    // again the next time the start-trip layout opens.
                    SDBookingData b = BookingManager.getInstance().getCurrentBooking();
                    b.setCustomerArrived(false);
                    BookingManager.getInstance().saveBooking(b);
                    BookingManager.getInstance().persist(false);
                    cardNotifierBottom.setText(SDApplication.getContext().getResources().getString(R.string.sd_customers_notified));
                    cardNotifierBottom.setTextColor(getResources().getColor(R.color.sd_white));
                    cardNotifierBottom.setVisibilityAnimated(View.VISIBLE, true);
                    mUiTimerExecutor.start(TimerType.WAIT_HIDE_CUSTOMER_ARRIVE);
                }
                break;
            case WAIT_HIDE_CUSTOMER_ARRIVE:
                if (btnStartTrip.getVisibility() == View.VISIBLE) {
                    cardNotifierBottom.setVisibilityAnimated(View.GONE, true);
                }
                break;
            case WAIT_AUTO_NAVIGATION_NOTIFICATION:
                if (shouldStartNavigation()) {
                    cardNotifierBottom.setText(SDApplication.getContext().getResources().getString(R.string.sd_auto_navigation_text));
                    cardNotifierBottom.setTextColor(getResources().getColor(R.color.sd_white));
                    cardNotifierBottom.setVisibilityAnimated(View.VISIBLE, true);
                } else {
                    //remove timer
                    mUiTimerExecutor.cancel(TimerType.WAIT_AUTO_NAVIGATION_ON);
                }

                break;
            case WAIT_AUTO_NAVIGATION_ON:
                if (shouldStartNavigation()) {
                    boolean isGoogleMapsInstalled = AppUtils.isAppInstalled("com.google.android.apps.maps", mainActivity);
                    // shouldStartNavigation has just confirmed that exactly one package is
                    // installed, so this picks that one.
                    startNavigation(true, !isGoogleMapsInstalled ? "com.waze" : "com.google.android.apps.maps");
                }
                //now stop notification
                cardNotifierBottom.setVisibilityAnimated(View.GONE, true);
                break;
            case WAIT_ANIMATE_OUT_TRIP_FOOTER:
                // The automatic collapse applies only to the client-located and stop-trip layouts.
                if (btnLocate.getVisibility() == View.VISIBLE || btnStopTrip.getVisibility() == View.VISIBLE) {
                    if (!isFooterBottomAnimatedOut()) {
                        animateOutFooterBottom();
                    }
                }
                break;
            case WAIT_EXPRESS_STRIP_OUT:
                animateExpressStripOut();
                break;
            default:
                break;
        }
    }

    /**
     * A per-layout behavior hook for map centering, reactions to new or cancelled bookings,
     * resume, and orientation styling. By default these do nothing or apply the fragment's
     * portrait and landscape styles.
     */
    private abstract class BaseScreen {
        public boolean is_landScape = false;

        public void onResume() {

        }

        public abstract void init();

        public abstract void onFinish();

        public void initLandScape() {
            onLandScapeMode();
        }

        public void initPortrait() {
            onPortraitMode();
        }

        public void newBooking(String bookingID) {

        }

        public void cancelledBooking(String bookingID) {

        }

        public void centerMap() {

        }
    }

    /**
     * Centers the map on the drop leg with footer-based padding.
     */
    public class StopTripScreen extends BaseScreen {
        public StopTripScreen() {
        }

        @Override
        public void centerMap() {
            Logger.d("centerMap() StopTripScreen");
            centerMapDefault();
        }

        @Override
        public void init() {

        }

        @Override
        public void onFinish() {

        }
    }

    /**
     * Centers the map on the pickup leg with footer-based padding; onResume stays empty.
     */
    public class ClientLocatedScreen extends BaseScreen {
        public ClientLocatedScreen() {
        }

        @Override
        public void centerMap() {
            Logger.d("centerMap() ClinetLocatedScreen");
            centerMapDefault();
        }

        @Override
        public void init() {

        }

        @Override
        public void onFinish() {

        }

        @Override
        public void onResume() {

        }
    }

    /**
     * Centers after the map view's next layout, so that its height is known for the circle-based
     * padding.
     */
    public class MapInBackGroundScreen extends BaseScreen {
        public MapInBackGroundScreen() {
        }

        @Override
        public void centerMap() {
            Logger.d("centerMap() MapInBackGroundScreen");
            mapView.post(new Runnable() {
                @Override
                public void run() {
                    centerMapForMapInBackGroundScreen();
                }
            });
        }

        @Override
        public void init() {

        }

        @Override
        public void onFinish() {

        }
    }

    /**
     * Checks hotspot v2 again on each new or cancelled booking and starts the hard-cancel timers
     * once it is no longer waiting. Landscape keeps the portrait styling.
     */
    private class StartTripScreen extends BaseScreen {

        private StartTripScreen() {

        }

        @Override
        public void cancelledBooking(String bookingID) {
            if (!HotSpotV2(bookingID, "cancelled")) {
                startTripTimers();
            }
        }

        @Override
        public void initLandScape() {
            Logger.d("initLandScape() starttripScreen called");
            onPortraitMode();
        }

        @Override
        public void newBooking(String bookingID) {
            if (!HotSpotV2(bookingID, "accepted")) {
                startTripTimers();
            }
        }

        @Override
        public void init() {

        }

        @Override
        public void onFinish() {

        }
    }
}
