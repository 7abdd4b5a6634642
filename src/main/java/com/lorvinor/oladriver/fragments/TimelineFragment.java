/*
 * Shows the current booking as a horizontal, snapping list of steps, rebuilt from the stored
 * booking details and the driver state machine's current state and sub-state. onStart and refresh
 * both call buildTimeline, which replaces timelineObjects, and then setupRecyclerView, which
 * builds a new adapter over that list and schedules a runnable that scrolls back to the first item
 * after one second and then every minute. A center click on item 1 opens or closes a sliding panel
 * that holds a stop-trip swipe button, phone numbers and a chat button, and animation listeners
 * finish the visibility changes when each slide ends. Unread-chat broadcasts are handled only
 * between onResume and onPause, and scroll positions are reported through timelineListener.
 */
package com.lorvinor.oladriver.fragments;

import app.booking.WaypointsUpdateManager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import chat.ChatCallback;
import chat.ChatManager;

import app.chat4.ChatPrefs;
import app.chat.push.BroadcastListener;
import app.chat.push.BroadcastManager;
import app.callback2.StatusListener;
import app.config2.DriverStateMachine;
import app.dialog.DialogBuilder;
import app.dialog.DialogManager;
import app.dialog.MediaDialogFragment;
import app.location3.DistanceCalculator;
import app.preferences.AppPreferences;
import app.preferences.BookingPreferences;
import app.util.BookingFlags;
import app.util.CommonUtility;
import app.util.ItemClickListener;

import com.lorvinor.oladriver.OlaApplication;
import com.lorvinor.oladriver.R;
import com.lorvinor.oladriver.activity.BookingActivity;
import com.lorvinor.oladriver.adapter.TimelineListAdapter;
import com.lorvinor.oladriver.bookingflow.BookingBaseActivity;
import com.lorvinor.oladriver.commproperties.utils.SnapRecyclerView;
import com.lorvinor.oladriver.communication.response.BookingDetailResponse;
import com.lorvinor.oladriver.communication.response.Customer;
import com.lorvinor.oladriver.communication.response.OlaWaypoint;
import com.lorvinor.oladriver.communication.response.TimelineObject;
import com.lorvinor.oladriver.instrumentation.model.BookingOverviewInstrumentation;
import com.fenrofen.custom.view.OlaCustomSwipeButton;

import com.fenrofen.custom.view.SwipeListener;

import java.util.ArrayList;
import java.util.Locale;

public class TimelineFragment extends BaseFragment implements BroadcastListener, ChatCallback {

    /**
     * Assigned in onAttach by casting the host context, so this fragment can only be attached to a
     * BookingActivity; any other host throws ClassCastException there.
     */
    BookingActivity bookingActivity;
    /**
     * Created on the first setupRecyclerView call and cleared of all callbacks on each later call
     * and in onDestroyView, so only one chain of the periodic reset runnable is pending at a time.
     */
    private Handler handler;
    private TimelineListAdapter timelineAdapter;
    /**
     * Non-null only when the host activity is also a BookingBaseActivity; while it is null the
     * stop-trip swipe does nothing at all.
     */
    private BookingBaseActivity bookingBaseActivity;
    /**
     * The key combines the class with this instance's hashCode, so two fragment instances get
     * different keys; onDestroyView unregisters it from WaypointsUpdateManager and then sets the
     * field to null.
     */
    WaypointsUpdateManager.ListenerKey busSubscriber = new WaypointsUpdateManager.ListenerKey(TimelineFragment.class, hashCode());
    /**
     * Receives the first visible item position when a drag scroll settles, and 0 each time the
     * periodic reset runs.
     */
    private StatusListener timelineListener;

    private View headerShadow;
    private Animation slideDownAnimation;
    private Animation slideUpAnimation;

    /**
     * setupRecyclerView builds the adapter from this list, and buildTimeline replaces the field
     * with a new list rather than clearing it, so every buildTimeline call is followed by
     * setupRecyclerView.
     */
    private ArrayList<TimelineObject> timelineObjects = new ArrayList<>();

    private RelativeLayout contactCustomerLayout;

    private CardView newMessageCountCard;

    private TextView contactCustomerText;

    private LinearLayout parentLayout;

    /**
     * The sliding panel; its visibility decides whether a center click opens or closes it, and a
     * drag on the list closes it while it is open.
     */
    private View cancelDialogLayout;

    private OlaCustomSwipeButton stopTripButtonDialog;

    private RelativeLayout stopTripLayoutDialog;

    private RelativeLayout phoneNoLayout;

    private TextView phoneNoText;

    /**
     * Full-area overlay that becomes visible only when the show animation ends; a tap on it closes
     * the panel.
     */
    private View motivatorOuterClick;

    private RelativeLayout fullWidthPhoneNoLayout;

    private TextView fullWidthPhoneNoText;

    /**
     * Bound by ButterKnife in onCreateView; every method that reads its layout manager needs this
     * binding and a prior setupRecyclerView call.
     */
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.timelineRecyclerView)
    SnapRecyclerView mRecyclerView;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        bookingActivity = (BookingActivity)context;
    }

    /**
     * Returns the stored booking's order id when it is non-null and non-empty, and a string
     * resource otherwise; it supplies the second part of the bike MP titles in buildTimeline.
     */
    private String getOrderIdOrDefault() {
        BookingDetailResponse bookingDetailResponse = BookingPreferences.getInstance().getBookingDetails();
        if (bookingDetailResponse != null &&
                bookingDetailResponse.getOrderId() != null &&
                !bookingDetailResponse.getOrderId().isEmpty()) {
            return bookingDetailResponse.getOrderId();
        } else {
            return getString(R.string.food_mp_food);
        }
    }

    private void hideMessageCountCard() {
        if (newMessageCountCard != null) {
            newMessageCountCard.setVisibility(View.GONE);
        }
    }

    /**
     * Several panel views are searched from the root of the whole window hierarchy rather than
     * from rootView, so they are found even when they sit outside this fragment's layout. The
     * contact click, the outside-tap dismiss and the stop-trip swipe are all wired here, so views
     * must be looked up before these listeners are set.
     */
    private void initViews(View rootView) {
        parentLayout = (LinearLayout) rootView.findViewById(R.id.timelineFragmentParentView);
        headerShadow = rootView.findViewById(R.id.header_shadow);
        cancelDialogLayout = rootView.findViewById(R.id.cancel_dialog_layout);
        motivatorOuterClick = rootView.findViewById(R.id.motivator_outer_click);
        stopTripLayoutDialog = (RelativeLayout) cancelDialogLayout.getRootView().findViewById(R.id.stop_trip_layout_dialog);
        stopTripButtonDialog = (OlaCustomSwipeButton) cancelDialogLayout.getRootView().findViewById(R.id.stop_trip_btn_dialog);
        fullWidthPhoneNoLayout = (RelativeLayout) cancelDialogLayout.getRootView().findViewById(R.id.full_width_phone_no_layout);
        fullWidthPhoneNoText = (TextView) cancelDialogLayout.getRootView().findViewById((R.id.full_width_phone_no));
        phoneNoLayout = (RelativeLayout) cancelDialogLayout.getRootView().findViewById(R.id.phone_no_layout);
        phoneNoText = (TextView) cancelDialogLayout.getRootView().findViewById((R.id.phone_no));
        contactCustomerLayout = rootView.findViewById(R.id.contact_customer_button);
        contactCustomerText = contactCustomerLayout.findViewById(R.id.contact_customer_text);
        newMessageCountCard = contactCustomerLayout.findViewById(R.id.new_message_count);
        setupContactClick();
        // A BookingActivity that is not a BookingBaseActivity leaves bookingBaseActivity null,
        // which turns off the swipe handler below.
        if (bookingActivity instanceof BookingBaseActivity){
            bookingBaseActivity = (BookingBaseActivity) bookingActivity;
        }
        // A tap outside the open panel closes it and turns the arrow of the item after the first
        // visible one back down.
        motivatorOuterClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rotateNextItemArrow();
                hideMotivator();
            }
        });

        // The swipe finishes the booking at once unless stop-trip confirmation is turned on and
        // either the time check or the distance check fires; in that case a dialog asks first and
        // only its positive button finishes the booking.
        stopTripButtonDialog.setOnSwipeListener(new SwipeListener() {
            @Override
            public void onSwipe() {
                if (bookingBaseActivity != null) {
                    boolean showAlert = AppPreferences.getInstance().isStopTripConfirmationRequired();
                    boolean showDialog = false;
                    if (showAlert) {
                        BookingDetailResponse bookingDetailResponse = BookingPreferences.getInstance().getBookingDetails();
                        DialogBuilder dialog = MediaDialogFragment.newBuilder(getContext(), getFragmentManager())
                                .setTitle(getString(R.string.stop_trip_check_title_msg))
                                .setPriority(5)
                                .setCancelable(false)
                                .setNegativeButton(getString(R.string.soft_allocation_cancel_confirm_negetive), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        CommonUtility.logBookingDialogueShort("BOOKING_STOP_TRIP_CONFIRMATION", "no");
                                    }
                                })
                                .setPositiveButton(getString(R.string.soft_allocation_cancel_confirm_positive), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        CommonUtility.logBookingDialogueShort("BOOKING_STOP_TRIP_CONFIRMATION", "yes");
                                        bookingBaseActivity.finishBooking();
                                    }
                                })
                                .setTag("BOOKING_STOP_TRIP_CONFIRMATION");
                        // start_trip_at is parsed as seconds and scaled to milliseconds;
                        // Long.parseLong throws NumberFormatException on null or non-numeric text.
                        // Example: a confirmation time of 60 gives a limit of 60,000 ms, so a trip
                        // started 45 s ago (timeDiff 45,000) gets the time message.
                        long startTripTime = 1000 * Long.parseLong(BookingOverviewInstrumentation.createInstance().getStart_trip_at());
                        long timeDiff = System.currentTimeMillis() - startTripTime;
                        Location currentLoc = DistanceCalculator.getLastBroadcastLocation(getContext());
                        // Ask for confirmation when the trip is too short or the driver is still far from the drop
                        if (timeDiff < AppPreferences.getInstance().getIntPreference("stop_trip_confirmation_time_key") * 1000) {
                            dialog.setMessage(getString(R.string.stop_trip_time_check_msg));
                            showDialog = true;
                        } else if (bookingDetailResponse != null &&
                                bookingDetailResponse.getDropLoc() != null &&
                                bookingDetailResponse.getDropLoc().isValidLocation()){
                            // The drop coordinates are copied into an android Location so that
                            // distanceTo can measure against the last broadcast position.
                            Location dropLocation = new Location("custom");
                            dropLocation.setLatitude(bookingDetailResponse.getDropLoc().getLatitude());
                            dropLocation.setLongitude(bookingDetailResponse.getDropLoc().getLongitude());
                            // With no broadcast location the distance stays 0, so the distance
                            // check cannot fire and the booking finishes without a dialog.
                            float distance = 0;
                            if (currentLoc != null) {
                                distance = dropLocation.distanceTo(currentLoc);
                            }
                            // distanceTo returns metres and the preference is compared with it
                            // directly; a setting of 500 asks for confirmation when the driver is
                            // more than 500 m from the drop.
                            if (distance > AppPreferences.getInstance().getIntPreference("stop_trip_confirmation_distance_key")) {
                                dialog.setMessage(getString(R.string.stop_trip_distance_check_msg));
                                showDialog = true;
                            }
                        }
                        // The dialog is shown only while the activity is not finishing and the
                        // fragment is attached, and the swipe is reset first so the driver can
                        // swipe again after choosing No. If the dialog cannot be shown, showDialog
                        // is still true, so the booking is not finished here either.
                        if (showDialog && !bookingActivity.isFinishing() && isAdded()) {
                            stopTripButtonDialog.resetSwipe();
                            DialogManager.getInstance().show(dialog);
                        }
                    }
                    // Reached when confirmation is turned off or neither check fired, including
                    // when the drop location is missing or invalid.
                    if (!showDialog) {
                        bookingBaseActivity.finishBooking();
                    }
                }
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater layoutInflater, @Nullable ViewGroup parent, @Nullable Bundle savedInstanceState) {
        View rootView = layoutInflater.inflate(R.layout.fragment_timeline, parent, false);
        ButterKnife.bind(this, rootView);
        initViews(rootView);
        // The animations are loaded once per view; their listeners are attached each time a slide
        // starts and detached in onDestroyView.
        slideDownAnimation = AnimationUtils.loadAnimation(bookingActivity, R.anim.slide_down_timeline);
        slideUpAnimation = AnimationUtils.loadAnimation(bookingActivity, R.anim.slide_up_timeline);
        return rootView;
    }

    @Override
    public void onDestroyView(){
        WaypointsUpdateManager.getInstance().unregister(busSubscriber);
        // Removing every pending callback stops the periodic reset from scrolling a recycler view
        // whose view has been destroyed.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        // Clearing the listeners stops a late animation end from changing views of a destroyed
        // view hierarchy.
        if (slideUpAnimation != null) {
            slideUpAnimation.setAnimationListener(null);
        }
        if (slideDownAnimation != null) {
            slideDownAnimation.setAnimationListener(null);
        }
        busSubscriber = null;
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the subscribe call in onResume, so unread-count broadcasts are handled only
        // while the fragment is resumed.
        BroadcastManager.getInstance().unsubscribeAll(this);
    }

    private void saveScrollPosition() {
        // Reading the first visible position needs the LinearLayoutManager that setupRecyclerView
        // installs; the cast fails with any other manager.
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
        int position = linearLayoutManager.findFirstVisibleItemPosition();
        if (timelineListener != null) {
            timelineListener.onStatusChanged(position);
        }
    }

    /**
     * Closes the panel and hides the unread badge before chat opens. A chat timeout is started
     * only when no chat data is stored and the fallback chat-data request has not finished.
     */
    private void openChat(View view) {
        rotateNextItemArrow();
        hideMotivator();
        hideMessageCountCard();
        BroadcastManager.getInstance().forwardToOlaReceiver(new Intent("com.lorvinor.oladriver.LAUNCH_CHAT"));
        if (ChatPrefs.getChatData() == null && !ChatPrefs.isFallbackChatDataRequestComplete()) {
            ChatManager.getInstance().startChatTimeout();
        }
        if (bookingActivity != null) {
            bookingActivity.openChat();
        }
    }

    /**
     * The phone number is shown for every booking except bike package and bike MP bookings.
     */
    private boolean isPhoneVisibleForState() {
        return !BookingFlags.Companion.isBikePackage() && !BookingFlags.Companion.isBikeMp();
    }

    /**
     * Falls back to the literal "Customer" when the customer object is null; a customer whose name
     * is null still passes that null through.
     */
    private void applyCustomerName(TimelineObject timelineObject, Customer customer) {
        if (customer == null) {
            timelineObject.setCustomerName("Customer");
        } else {
            timelineObject.setCustomerName(customer.getName());
        }
    }

    /**
     * Reads through the application context, so it works even while the fragment is detached, when
     * Fragment.getString would throw.
     */
    private String getAppString(int resId) {
        return OlaApplication.getBaseAppContext().getString(resId);
    }

    private void setupContactClick() {

        contactCustomerLayout.setOnClickListener(this::openChat);

    }

    /**
     * Rotation is absolute, so calling this again on an arrow already at 180 degrees does not turn
     * it further.
     */
    private void rotateArrowUp(View view) {
        if (view != null) {
            ImageView rotationView = view.findViewById(R.id.timeline_arrow);
            if (rotationView != null) {
                rotationView.animate().rotation(180f).start();
            }
        }
    }

    /**
     * Animating to 360 rather than 0 makes the arrow keep turning in the same direction when it
     * closes; a null view or a missing arrow is ignored.
     */
    private void rotateArrowDown(View view) {
        if (view != null) {
            ImageView rotationView = view.findViewById(R.id.timeline_arrow);
            if (rotationView != null) {
                rotationView.animate().rotation(360f).start();
            }
        }
    }

    /**
     * Targets the item after the first visible one, which is position 1 when the list is at rest
     * at the start, the same position that timelineItemListener reacts to.
     * findViewHolderForAdapterPosition returns null for an item that is not laid out, and then
     * nothing rotates.
     */
    private void rotateNextItemArrow() {
        int position  = ((LinearLayoutManager) mRecyclerView.getLayoutManager()).findFirstVisibleItemPosition();
        if (mRecyclerView.findViewHolderForAdapterPosition(position + 1) != null) {
            rotateArrowDown(mRecyclerView.findViewHolderForAdapterPosition(position + 1).itemView);
        }
    }

    /**
     * Only a customer with a non-empty display number makes the full-width phone row visible and
     * tappable; otherwise the row keeps whatever visibility it already had.
     */
    private void showPhoneNumber(BookingDetailResponse bookingDetailResponse){
        final Customer customer = bookingDetailResponse.getCustomer();
        if (customer != null && !TextUtils.isEmpty(customer.getDisplayPhoneNo())) {
            fullWidthPhoneNoLayout.setVisibility(View.VISIBLE);
            final String displayPhoneNo = customer.getDisplayPhoneNo();
            fullWidthPhoneNoText.setText(displayPhoneNo);
            fullWidthPhoneNoText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        CommonUtility.callPhoneNumber(displayPhoneNo, bookingActivity, false);
                    }
                }
            );
        }
    }

    /**
     * Only a center click on position 1 does anything. It toggles the panel and then chooses its
     * contents: in driver state 5, unless position 1 is also the last real entry, the stop-trip
     * views are shown and the small phone row is hidden. In every other case the stop-trip views
     * and the full-width phone row are hidden.
     */
    private final ItemClickListener timelineItemListener = new ItemClickListener() {
        @Override
        public void onItemClick(View view, int position, String clickLocation) {
            if (clickLocation.equals("center") && position == 1) {
                // Opening the panel also refreshes the contact button visibility and asks
                // ChatManager to check whether chat is enabled, with this fragment as the
                // callback.
                if (cancelDialogLayout.getVisibility() == View.VISIBLE) {
                    rotateArrowDown(view);
                    hideMotivator();
                } else {
                    rotateArrowUp(view);
                    showMotivator();
                    updateContactVisibility();
                    ChatManager.getInstance().checkChatEnabled(TimelineFragment.this);
                }
                // timelineObjects.size() - 2 is the index of the last real entry, before the
                // trailing blank. Example: in the fallback path the list is blank, step, blank, so
                // size 3 gives 1, which equals the clicked position and hides the stop-trip views.
                // With a header, one pending stop, the drop and the blank, size 4 gives 2, so the
                // views show.
                if (DriverStateMachine.getInstance().getCurrentState() == 5 && position != timelineObjects.size() - 2) {
                    stopTripButtonDialog.setVisibility(View.VISIBLE);
                    stopTripLayoutDialog.setVisibility(View.VISIBLE);
                    phoneNoLayout.setVisibility(View.GONE);
                    phoneNoText.setVisibility(View.GONE);
                    BookingDetailResponse bookingDetailResponse = BookingPreferences.getInstance().getBookingDetails();
                    if (bookingDetailResponse != null && isPhoneVisibleForState()){
                        showPhoneNumber(bookingDetailResponse);
                    } else {
                        bookingActivity.runOnUiThread(this::hideFullWidthPhone);
                    }
                } else {
                    bookingActivity.runOnUiThread(this::hideStopTripViews);
                }
            }
        }

        private void hideFullWidthPhone() {
            fullWidthPhoneNoLayout.setVisibility(View.GONE);
        }

        private void hideStopTripViews() {
            stopTripButtonDialog.setVisibility(View.GONE);
            stopTripLayoutDialog.setVisibility(View.GONE);
            fullWidthPhoneNoLayout.setVisibility(View.GONE);
        }
    };

    /**
     * The first drag closes an open panel, and the position is reported once scrolling comes to
     * rest; isScrolling makes each drag act once.
     */
    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (!isScrolling && newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                isScrolling = true;
                if (cancelDialogLayout.getVisibility() == View.VISIBLE) {
                    rotateNextItemArrow();
                    hideMotivator();
                }
            }
            if (isScrolling && newState == RecyclerView.SCROLL_STATE_IDLE) {
                isScrolling = false;
                saveScrollPosition();
            }
        }
    };

    /**
     * Set only when a drag starts, so a programmatic smoothScrollToPosition, which settles without
     * dragging, never triggers saveScrollPosition.
     */
    private boolean isScrolling;

    /**
     * The panel is made visible before the slide-down starts; the outside-tap overlay stays hidden
     * until motivatorShowListener sees the animation end.
     */
    private void showMotivator() {
        headerShadow.setVisibility(View.GONE);
        motivatorOuterClick.setVisibility(View.GONE);
        cancelDialogLayout.setVisibility(View.VISIBLE);
        cancelDialogLayout.startAnimation(slideDownAnimation);
        slideDownAnimation.setAnimationListener(motivatorShowListener);

    }

    /**
     * The panel stays visible while it slides up and is set GONE only in motivatorHideListener
     * when the animation ends, which also brings the header shadow back.
     */
    private void hideMotivator() {
        headerShadow.setVisibility(View.GONE);
        motivatorOuterClick.setVisibility(View.GONE);
        cancelDialogLayout.startAnimation(slideUpAnimation);
        slideUpAnimation.setAnimationListener(motivatorHideListener);
    }

    /**
     * On start the panel is handed to the host's showMotivatorScreen; on end the outside-tap
     * overlay is shown so a tap outside can close the panel. Both steps are skipped while the
     * activity is finishing or once the views are null.
     */
    private final Animation.AnimationListener motivatorShowListener =  new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {
            if (bookingActivity != null && !bookingActivity.isFinishing() && cancelDialogLayout != null){
                bookingActivity.showMotivatorScreen(cancelDialogLayout);
            }
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            if (bookingActivity != null && !bookingActivity.isFinishing() && motivatorOuterClick != null) {
                motivatorOuterClick.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    };

    /**
     * Completes the hide only after the slide-up ends: the panel and overlay are set GONE and the
     * header shadow is shown again, unless the activity is finishing.
     */
    private final Animation.AnimationListener motivatorHideListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {
            if (bookingActivity != null && !bookingActivity.isFinishing() && cancelDialogLayout != null && headerShadow != null
                    && motivatorOuterClick != null){
                cancelDialogLayout.setVisibility(View.GONE);
                motivatorOuterClick.setVisibility(View.GONE);
                headerShadow.setVisibility(View.VISIBLE);
            }

        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    };

    /**
     * Acts only when chat is enabled and the driver state is 3 or 4; otherwise the badge is left
     * unchanged. A count of 3 shows "3 new", and 0 or less hides the card.
     */
    private void updateUnreadCount(int unreadCount) {
        BookingDetailResponse bookingDetailResponse = BookingPreferences.getInstance().getBookingDetails();
        if (bookingDetailResponse != null && bookingDetailResponse.getChatEnabled()
                && (DriverStateMachine.getInstance().getCurrentState() == 3
                || DriverStateMachine.getInstance().getCurrentState() == 4)) {
            if (newMessageCountCard != null) {
                if (unreadCount > 0) {
                    TextView newMessageCount = newMessageCountCard.findViewById(R.id.message_count);
                    newMessageCountCard.setVisibility(View.VISIBLE);
                    newMessageCount.setText(unreadCount + " new");
                } else {
                    newMessageCountCard.setVisibility(View.GONE);
                }
            }
        }
    }

    public void setupRecyclerView(boolean isRefreshing) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        bookingActivity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Each item is half the screen width, for example 540 px on a 1080 px wide display, so two
        // items fit across the screen.
        int timeLineItemWidth = (displayMetrics.widthPixels / 2);

        timelineAdapter = new TimelineListAdapter(mContext, timelineObjects, timelineItemListener, timeLineItemWidth);
        LinearLayoutManager layoutManager = new LinearLayoutManager(bookingActivity, LinearLayoutManager.HORIZONTAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(timelineAdapter);
        // Removing the listener before adding it keeps repeated calls from stacking scroll
        // listeners on the same view.
        mRecyclerView.removeOnScrollListener(scrollListener);
        mRecyclerView.addOnScrollListener(scrollListener);
        // Clearing the old handler here stops earlier reset chains before a new one is posted, so
        // refreshes do not multiply them.
        if (handler == null) {
            handler = new Handler();
        } else {
            handler.removeCallbacksAndMessages(null);
        }
        // Scrolls back to the first item, then repeats every minute
        final Runnable r = new Runnable() {
            @Override
            public void run() {
                rotateNextItemArrow();
                hideMotivator();
                mRecyclerView.smoothScrollToPosition(0);
                if (timelineListener != null) {
                    timelineListener.onStatusChanged(0);
                }
                // The runnable posts itself again, so once started it runs every 60,000 ms until
                // the handler's callbacks are removed.
                handler.postDelayed(this, 60 * 1000);
            }
        };
        // The first reset runs 1000 ms after setup; each reset also closes the panel and reports
        // position 0 to timelineListener.
        handler.postDelayed(r, 1000);
    }

    /**
     * Builds one of two layouts. With more than one waypoint the list is a customer-name header,
     * then a state step (pickup for states 2, 3 and 105, wait for state 4), then a wait step for
     * sub-state 54, then one entry per pending waypoint, and finally a blank entry. Otherwise the
     * list is blank, one state step, blank.
     */
    public void buildTimeline() {
        BookingDetailResponse bookingDetailResponse = BookingPreferences.getInstance().getBookingDetails();
        // Set from a resource for the "outstation" and "local" service types, otherwise from the
        // service's category display name; it stays empty when no booking is stored.
        String categoryName = "";
        Context context = OlaApplication.getContext();
        if (bookingDetailResponse != null){
            if("outstation".equals(bookingDetailResponse.getServiceType())) {
                categoryName = OlaApplication.getContext().getString(R.string.text_outstation);
            } else if("local".equals(bookingDetailResponse.getServiceType())){
                categoryName = OlaApplication.getContext().getString(R.string.text_rental);
            } else if (bookingDetailResponse.getService() != null && bookingDetailResponse.getService().getCarCategory() != null) {
                categoryName = bookingDetailResponse.getService().getCategoryDisplayName();
            }
        }
        if (bookingDetailResponse != null && bookingDetailResponse.getWaypoints() != null
                && bookingDetailResponse.getWaypoints().getWaypoints() != null && bookingDetailResponse.getWaypoints().getWaypoints().size() > 1) {
            ArrayList<OlaWaypoint> waypoints = bookingDetailResponse.getWaypoints().getWaypoints();
            timelineObjects = new ArrayList<>();

            if (bookingDetailResponse.getCustomer() != null) {
                // This first entry carries only the customer name with white colors, so it acts as
                // a header rather than a step.
                timelineObjects.add(new TimelineObject("", bookingDetailResponse.getCustomer().getName(), R.color.white, R.color.white, R.color.white));
            } else {
                timelineObjects.add(new TimelineObject("", "Customer", R.color.white, R.color.white, R.color.white));
            }

            if ((DriverStateMachine.getInstance().getCurrentState() == 3 || DriverStateMachine.getInstance().getCurrentState()
                    == 105 || DriverStateMachine.getInstance().getCurrentState() == 2)) {
                TimelineObject timelineObject = new TimelineObject();
                timelineObject.setTitle(categoryName + " - " + context.getString(R.string.pickup));
                timelineObject.setTitleColor(bookingActivity.getResources().getColor(R.color.rGreen_medium));
                timelineObject.setTitleIcon(R.drawable.green_car);
                timelineObject.setTitleBackgroundColor(bookingActivity.getResources().getColor(R.color.dark_mint_green_15));
                if (bookingDetailResponse.getCustomer() != null) {
                    timelineObject.setCustomerName(bookingDetailResponse.getCustomer().getName());
                } else {
                    timelineObject.setCustomerName("Customer");
                }

                timelineObjects.add(timelineObject);
            } else if (DriverStateMachine.getInstance().getCurrentState() == 4) {
                TimelineObject timelineObject = new TimelineObject();
                timelineObject.setTitle(context.getString(R.string.wait_for));
                timelineObject.setTitleColor(bookingActivity.getResources().getColor(R.color.rTextColorSecondary));
                timelineObject.setTitleIcon(R.drawable.grey_car);
                timelineObject.setTitleBackgroundColor(bookingActivity.getResources().getColor(R.color.rPrimaryBackgroundColor));
                if (bookingDetailResponse.getCustomer() != null) {
                    timelineObject.setCustomerName(bookingDetailResponse.getCustomer().getName());
                } else {
                    timelineObject.setCustomerName("Customer");
                }
                timelineObjects.add(timelineObject);
            }
            // waitPointNo ends at the index of the first pending waypoint that is not the last
            // one. Statuses [done, done, pending, pending] give 2; with no such waypoint the loop
            // runs out at size - 1, so [done, pending] gives 1.
            if (DriverStateMachine.getInstance().getCurrentSubState() == 54) {
                TimelineObject timelineObject = new TimelineObject();
                int waitPointNo = -1;
                for (OlaWaypoint waypoint : waypoints) {
                    waitPointNo++;
                    // The check against the last waypoint compares references, not contents.
                    if (waypoint.getStatus() != null && "pending".equals(waypoint.getStatus()) && waypoint != waypoints.get(waypoints.size() - 1)) {
                        break;
                    }
                }
                timelineObject.setTitle(Html.fromHtml(String.format(Locale.US, context.getString(R.string.wait_at),
                        waitPointNo + "")).toString());
                timelineObject.setTitleColor(bookingActivity.getResources().getColor(R.color.rOrange_medium));
                timelineObject.setTitleBackgroundColor(bookingActivity.getResources().getColor(R.color.squash_two_15));
                timelineObject.setTitleIcon(R.drawable.orange_car);
                if (bookingDetailResponse.getCustomer() != null) {
                    timelineObject.setCustomerName(bookingDetailResponse.getCustomer().getName());
                } else {
                    timelineObject.setCustomerName("Customer");
                }
                timelineObjects.add(timelineObject);
            }
            // stopCount is the 1-based position in the whole waypoint list, counting completed
            // waypoints too. Example: [done, pending, pending-last] yields "stop 2" and then the
            // drop.
            int stopCount = 0;
            for (OlaWaypoint waypoint : waypoints) {
                stopCount++;
                if (waypoint.getStatus() != null && "pending".equals(waypoint.getStatus())) {
                    TimelineObject timelineObject = new TimelineObject();
                    if (waypoint == waypoints.get(waypoints.size() - 1)) {
                        timelineObject.setTitle(context.getString(R.string.drop));
                        timelineObject.setTitleColor(bookingActivity.getResources().getColor(R.color.rTextColorSecondary));
                        // A size of 1 means only the header is in the list, because no state or
                        // wait step was added, so this first pending waypoint becomes the
                        // highlighted current step with the category prefix and a colored icon.
                        if (timelineObjects.size() == 1) {
                            timelineObject.setTitle(categoryName + " - " + context.getString(R.string.drop));
                            timelineObject.setTitleColor(bookingActivity.getResources().getColor(R.color.rRed));
                            timelineObject.setTitleBackgroundColor(bookingActivity.getResources().getColor(R.color.tomato_15));
                            timelineObject.setTitleIcon(R.drawable.red_car);
                        }
                        if (bookingDetailResponse.getCustomer() != null) {
                            timelineObject.setCustomerName(bookingDetailResponse.getCustomer().getName());
                        } else {
                            timelineObject.setCustomerName("Customer");
                        }
                    } else {
                        timelineObject.setTitle(
                                Html.fromHtml(String.format(Locale.US,
                                        context.getString(R.string.stop_number), String.valueOf(stopCount)))
                                        .toString());
                        timelineObject.setTitleColor(bookingActivity.getResources().getColor(R.color.rTextColorSecondary));
                        if (timelineObjects.size() == 1) {
                            timelineObject.setTitleColor(bookingActivity.getResources().getColor(R.color.rOrange_medium));
                            timelineObject.setTitle(categoryName + " - " + Html.fromHtml(String.format(Locale.US,
                                    context.getString(R.string.stop_number), String.valueOf(stopCount)))
                                    .toString());
                            timelineObject.setTitleBackgroundColor(bookingActivity.getResources().getColor(R.color.squash_two_15));
                            timelineObject.setTitleIcon(R.drawable.orange_car);
                        }
                        if (bookingDetailResponse.getCustomer() != null) {
                            timelineObject.setCustomerName(bookingDetailResponse.getCustomer().getName());
                        } else {
                            timelineObject.setCustomerName("Customer");
                        }
                    }
                    timelineObjects.add(timelineObject);
                }
            }
            // Appended after the last step; the size - 2 check in timelineItemListener depends on
            // this blank being the final entry.
            TimelineObject emptyTimelineObjectToSpaceLastItem = new TimelineObject("", "", R.color.white, R.color.white, R.color.white);
            timelineObjects.add(emptyTimelineObjectToSpaceLastItem);
        } else {
            // Used when no booking is stored or it has fewer than two waypoints; the leading blank
            // keeps the single step at position 1, where clicks are handled.
            timelineObjects = new ArrayList<>();
            TimelineObject emptyTimelineObject = new TimelineObject("", "", R.color.white, R.color.white, R.color.white);
            timelineObjects.add(emptyTimelineObject);
            TimelineObject timelineObject = new TimelineObject();
            applyCustomerName(timelineObject, bookingDetailResponse != null ? bookingDetailResponse.getCustomer() : null);
            int currentDriverState = DriverStateMachine.getInstance().getCurrentState();
            String packageType = "";
            if (bookingDetailResponse != null && bookingDetailResponse.getLeadSource() != null && !TextUtils.isEmpty(bookingDetailResponse.getLeadSource())) {
                packageType = bookingDetailResponse.getLeadSource();
            }
            // A state not listed in any case leaves the title, colors and icon unset, and the
            // entry is still added with only the customer name.
            switch (currentDriverState) {
                case 2:
                case 3:
                case 105:
                case 115: {
                    // Bike package and bike MP titles use joinWithDotSeparator and set no icon;
                    // bike MP uses the lead source, or the drop label when the lead source is
                    // empty, followed by the order id.
                    if(BookingFlags.Companion.isBikePackage()) {
                        categoryName = CommonUtility.joinWithDotSeparator(getAppString(R.string.pickup), getAppString(R.string.packages_package));
                        applyCustomerName(timelineObject, bookingDetailResponse.getCustomer());
                    }else if(BookingFlags.Companion.isBikeMp()){
                        if (TextUtils.isEmpty(packageType)) {
                            categoryName = CommonUtility.joinWithDotSeparator(getAppString(R.string.drop),getOrderIdOrDefault());
                        } else {
                            categoryName = CommonUtility.joinWithDotSeparator(packageType,getOrderIdOrDefault());
                        }
                        applyCustomerName(timelineObject, bookingDetailResponse.getCustomer());
                    }
                    else if (BookingFlags.Companion.isBillingUiChanged()) {
                        timelineObject.setTitleIcon(R.drawable.green_car);
                    } else {
                        timelineObject.setTitleIcon(R.drawable.green_car);
                        categoryName += " - " + context.getString(R.string.pickup);
                    }
                    timelineObject.setTitle(categoryName);
                    timelineObject.setTitleColor(bookingActivity.getResources().getColor(R.color.rGreen_medium));
                    timelineObject.setTitleBackgroundColor(bookingActivity.getResources().getColor(R.color.dark_mint_green_15));
                }
                break;
                // While waiting, the default title is the wait label alone, replacing the category
                // name.
                case 4:{
                    if(BookingFlags.Companion.isBikePackage()) {
                        categoryName = CommonUtility.joinWithDotSeparator(getAppString(R.string.pickup), getAppString(R.string.packages_package));
                        applyCustomerName(timelineObject, bookingDetailResponse.getCustomer());
                    }else if(BookingFlags.Companion.isBikeMp()) {
                        if (TextUtils.isEmpty(packageType)) {
                            categoryName = CommonUtility.joinWithDotSeparator(getAppString(R.string.drop),getOrderIdOrDefault());
                        } else {
                            categoryName = CommonUtility.joinWithDotSeparator(packageType,getOrderIdOrDefault());
                        }
                        applyCustomerName(timelineObject, bookingDetailResponse.getCustomer());
                    }else {
                        timelineObject.setTitleIcon(R.drawable.grey_car);
                        categoryName = context.getString(R.string.wait_for);
                    }
                    timelineObject.setTitle(categoryName);
                    timelineObject.setTitleColor(bookingActivity.getResources().getColor(R.color.rTextColorSecondary));
                    timelineObject.setTitleBackgroundColor(bookingActivity.getResources().getColor(R.color.rPrimaryBackgroundColor));
                }
                break;
                case 5: {
                    if(BookingFlags.Companion.isBikePackage()) {
                        categoryName = CommonUtility.joinWithDotSeparator(getAppString(R.string.drop), getAppString(R.string.packages_package));
                        // In state 5 the bike package and bike MP entries take the receiver's name
                        // instead of the customer's.
                        applyCustomerName(timelineObject, bookingDetailResponse.getReceiver());
                    }else if(BookingFlags.Companion.isBikeMp()){
                        if (TextUtils.isEmpty(packageType)) {
                            categoryName = CommonUtility.joinWithDotSeparator(getAppString(R.string.drop),getOrderIdOrDefault());
                        } else {
                            categoryName = CommonUtility.joinWithDotSeparator(packageType,getOrderIdOrDefault());
                        }
                        applyCustomerName(timelineObject, bookingDetailResponse.getReceiver());
                    }else if (BookingFlags.Companion.isBillingUiChanged()) {
                        timelineObject.setTitleIcon(R.drawable.red_car);
                    } else {
                        timelineObject.setTitleIcon(R.drawable.red_car);
                        categoryName += " - " + context.getString(R.string.drop);
                    }
                    timelineObject.setTitle(categoryName);
                    timelineObject.setTitleColor(bookingActivity.getResources().getColor(R.color.rRed));
                    timelineObject.setTitleBackgroundColor(bookingActivity.getResources().getColor(R.color.tomato_15));
                }
                break;
                // States 7 and 8 get the return title with no icon, whatever the bike or billing
                // flags are.
                case 7:
                case 8: {
                    timelineObject.setTitle(context.getString(R.string.return_text));
                    timelineObject.setTitleColor(bookingActivity.getResources().getColor(R.color.comm_orange));
                    timelineObject.setTitleBackgroundColor(bookingActivity.getResources().getColor(R.color.rPrimaryBackgroundColor));
                }
                break;
            }
            timelineObjects.add(timelineObject);
            TimelineObject emptyTimelineObjectToSpaceLastItem = new TimelineObject("", "", R.color.white, R.color.white, R.color.white);
            timelineObjects.add(emptyTimelineObjectToSpaceLastItem);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registers only for type 77, which onReceive turns into the unread badge count; the
        // pairing call in onPause removes it.
        BroadcastManager.getInstance().subscribe(this, 77);
    }

    /**
     * Ignored while the fragment is not attached, because both steps need the host activity and
     * the view.
     */
    public void refresh() {
        if (isAdded()) {
            buildTimeline();
            setupRecyclerView(true);
        }
    }

    public void setTimelineListener(StatusListener timelineListener) {
        this.timelineListener = timelineListener;
    }

    @Override
    public void onReceive(Intent intent, int broadcastType) {
        switch (broadcastType) {
            case 78:
                hideMessageCountCard();
                break;
            case 77:
                // The unread count arrives as a string extra and is parsed here; Integer.parseInt
                // throws NumberFormatException on a missing or non-numeric value.
                updateUnreadCount(Integer.parseInt(intent.getStringExtra("unread_message_count")));
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        buildTimeline();
        setupRecyclerView(false);
    }

    /**
     * The contact button shows only when chat is enabled and the driver state is 3 or 4, the same
     * rule updateUnreadCount applies to the badge.
     */
    private void updateContactVisibility() {
        BookingDetailResponse bookingDetailResponse = BookingPreferences.getInstance().getBookingDetails();
        if (bookingDetailResponse != null && bookingDetailResponse.getChatEnabled() && (DriverStateMachine.getInstance().getCurrentState() == 3
                || DriverStateMachine.getInstance().getCurrentState() == 4)) {
            contactCustomerLayout.setVisibility(View.VISIBLE);
        } else {
            contactCustomerLayout.setVisibility(View.GONE);
        }
    }
}
