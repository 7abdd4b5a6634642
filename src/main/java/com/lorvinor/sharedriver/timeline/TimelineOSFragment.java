/*
 * Shows the driver's bookings as a horizontal timeline in a RecyclerView, fed by a TimelineAdapter
 * and a SelectionManager that receive the fragment's booking map when the view is built. Refresh
 * requests come from onResume and from InfoChangedEvent on the EventBus. They reach
 * refreshTimeline, which, only while BookingManager has a current booking, pushes a signal into a
 * debounced stream that reloads bookings, priorities and the current booking from BookingManager,
 * hands them to the adapter and then scrolls to the adapter's current index. Selecting a booking
 * arms a timer that later clears the selection, and the no-more-bookings button leads to a dialog
 * whose retry path ends duty through SessionApi. Every timer and stream is disposed in onDestroy,
 * and EventBus delivery runs only from onStart to onStop.
 */
package com.lorvinor.sharedriver.timeline;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lorvinor.sharedriver.Logger;
import com.lorvinor.sharedriver.R;
import com.lorvinor.sharedriver.SDApplication;
import com.lorvinor.sharedriver.activities.MainActivity;
import com.lorvinor.sharedriver.network.ApiError;
import com.lorvinor.sharedriver.network.ResponseListener;
import com.lorvinor.sharedriver.network.SessionApi;
import com.lorvinor.sharedriver.booking.BookingManager;
import com.lorvinor.sharedriver.common.DriverSession;
import com.lorvinor.sharedriver.common.PreferencesManager;
import com.lorvinor.sharedriver.custom.ShareDriverSwipeButton;
import com.lorvinor.sharedriver.databinding.SwipeController;
import com.lorvinor.sharedriver.databinding.TimelineLayoutBinding;
import com.lorvinor.sharedriver.dialog.BookingDetailsDialog;
import com.lorvinor.sharedriver.dialog.CustomDialog;
import com.lorvinor.sharedriver.dialog.DialogFactory;
import com.lorvinor.sharedriver.events.InfoChangedEvent;
import com.lorvinor.sharedriver.helpers.BookingUtils;
import com.lorvinor.sharedriver.listener.SwipeListener;
import com.lorvinor.sharedriver.locale.LocalizedStrings;
import com.lorvinor.sharedriver.tracking.HotspotTracker;
import com.lorvinor.sharedriver.util.Analytics;
import com.lorvinor.sharedriver.util.AppUtils;
import com.lorvinor.sharedriver.util.Timers;
import com.lorvinor.sharedriver.vos.response.BookingPriority;
import com.lorvinor.sharedriver.vos.response.ConfigResponse;
import com.lorvinor.sharedriver.vos.response.SDBookingData;
import com.lorvinor.volley.model.response.ApiResponse;
import com.lorvinor.sharedriver.dialog.BookingEvents;
import com.lorvinor.sharedriver.dialog.BookingSubscriptions;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the timeline presenter for its view pieces. The adapter and swipe controller call back
 * into it for selection, scrolling, booking details, calls and partner care.
 */
public class TimelineOSFragment extends Fragment implements MiveRoContract.Presenter {

    /**
     * Set in onAttach and used for tooltips, dialogs, partner care and stopping trips, so it is
     * null before attachment.
     */
    private MainActivity mainActivity;
    private TimelineAdapter timelineAdapter;
    public TimelineLayoutBinding binding;
    private SelectionManager selectionManager;
    private ShareDriverSwipeButton swipeButton;
    private FrameLayout overlayView;

    CustomDialog progressDialog;

    private Disposable refreshDisposable; //dispose on fragment:onDestroy
    private Disposable scrollDisposable; //dispose on fragment:onDestroy
    private Disposable pendingDisposable;
    /**
     * Holds the pending auto-deselect timer from scheduleTooltipDismiss. selectBookingByKrn
     * disposes it before toggling the selection, so at most one is live.
     */
    private Disposable tooltipDisposable;
    /**
     * updateTimeline replaces this reference with the map from BookingManager. The
     * SelectionManager and adapter keep the instance they were given in onCreateView, and the
     * adapter gets later maps through setData. selectBookingByKrn looks bookings up in whatever
     * map this field currently holds.
     */
    private HashMap<String, SDBookingData> bookingsByKrn = new HashMap<>();
    private ArrayList<BookingPriority> bookingPriorities = new ArrayList<>();
    /**
     * Captured when the refresh stream is first subscribed. Later onNext calls feed the same
     * debounced stream instead of creating a new one.
     */
    private ObservableEmitter<Boolean> refreshEmitter;

    public TimelineRecyclerView timelineRecycler;
    public SwipeController swipeController;
    public FrameLayout timelineContainer;
    private TextView titleView;
    private CustomDialog errorDialog;
    /** The timeline's background, highlighted by the booking screen. */
    public View backgroundView;


    //This happens before onCreateView
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast makes this fragment usable only inside a MainActivity; any other host throws
        // ClassCastException here.
        mainActivity = (MainActivity) activity;
    }

    @Override
    public void onPause() {
        // hotspotTracker is created with the fragment, so it is never null here.
        hotspotTracker.stop();
        super.onPause();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating with a null parent means the root's layout parameters from the XML are not
        // applied; the fragment container sizes the view instead.
        LayoutInflater li = (LayoutInflater) SDApplication.getInstance().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = li.inflate(R.layout.sd_timeline, null);
        binding = TimelineLayoutBinding.bind(view);
        // Both helpers get the same map instance, and the adapter also gets the priorities list,
        // so they start from one shared data set.
        selectionManager = new SelectionManager(this, bookingsByKrn);
        timelineAdapter = new TimelineAdapter(this, bookingsByKrn, bookingPriorities);
        binding.setSelectionManager(selectionManager);
        swipeController = binding.swipeController;
        binding.swipeController.setSelectionManager(selectionManager);
        timelineRecycler = binding.timelineRecycler;
        swipeButton = binding.swipeButton;
        overlayView = binding.overlayView;
        timelineContainer = binding.timelineContainer;
        titleView = binding.titleView;
        // The driver tells the server no more bookings are taken on this trip (off duty after it).
        view.findViewById(R.id.no_more_bookings).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showNoMoreBookingsDialog();
            }
        });
        backgroundView = view;
        timelineRecycler.setAdapter(timelineAdapter);
        timelineRecycler.setLayoutManager(new LinearLayoutManager(SDApplication.getInstance(), LinearLayoutManager.HORIZONTAL, false));
        timelineRecycler.setItemAnimator(new DefaultItemAnimator());
        swipeButton.setOnSwipeListener(new SwipeListener() {
            @Override
            public void onSwipeEvent() {
                stopTrip();
            }
        });

        // A tap on a timeline item moves the adapter's selected position. It also drops any
        // booking selection, together with its tooltip, so only one kind of highlight shows at a
        // time.
        timelineRecycler.setRecyclerViewInterface(new RecyclerViewListener() {
            @Override
            public void onItemSelected(int position) {
                if (timelineAdapter == null) return;
                timelineAdapter.selectPosition(position);
                if (selectionManager.hasSelection()) {
                    //A booking is selected, clear it out
                    selectionManager.select(null);
                    mainActivity.removeTooltip();
                }
            }
        });

        overlayView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (selectionManager.hasSelection()) {
                    //A booking is selected, clear it out
                    selectionManager.select(null);
                    mainActivity.removeTooltip();
                }
            }
        });
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // onCreate runs before onCreateView builds the recycler, so the saved offset is parked
            // in a static field on TimelineRecyclerView for the view to pick up later.
            TimelineRecyclerView.pendingScrollOffset = savedInstanceState.getFloat("timeline_current_position_value");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The recycler is null if the view was never created, in which case no offset is saved.
        if (timelineRecycler != null)
            outState.putFloat("timeline_current_position_value", timelineRecycler.scrolledDistance);
        super.onSaveInstanceState(outState);
    }

    /**
     * Asks the activity to recheck the timeline first, then only schedules a data update when a
     * current booking exists. Without one, the adapter keeps its old data.
     */
    public void refreshTimeline() {
        if (mainActivity != null && !mainActivity.isFinishing())
            mainActivity.checkForTimeline();

        if (hasCurrentBooking()) {
            Logger.debug("Timeline, refreshTimeline, before timeline update, FOUND current booking in hashmap");
            scheduleTimelineUpdate();
        } else {
            Logger.debug("Timeline, refreshTimeline, before timeline update, NOT FOUND current not in hashmap");
        }
    }

    /**
     * Returns false only while the user's finger is dragging; settling and idle both count as not
     * dragging.
     */
    private Boolean isNotDragging() {
        if (timelineRecycler.getScrollState() == RecyclerView.SCROLL_STATE_DRAGGING) return false;
        return true;
    }

    /**
     * Builds the refresh stream once and reuses it. debounce collapses bursts: signals at 0, 50
     * and 120 ms produce a single update about 200 ms after the last one, near 320 ms. RxJava's
     * debounce emits on its computation scheduler, so observeOn moves the update back to the main
     * thread before views are touched.
     */
    private void scheduleTimelineUpdate() {
        if (refreshDisposable == null || refreshDisposable.isDisposed() || refreshEmitter == null) {
            refreshDisposable = Observable.create(new ObservableOnSubscribe<Boolean>() {
                @Override
                public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                    refreshEmitter = emitter;
                    refreshEmitter.onNext(true);
                }
            }).debounce(200, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean aBoolean) throws Exception {
                            // If the user is dragging or the current booking has vanished, the
                            // call below sees the stream still live and just emits again. The
                            // update is therefore retried about every 200 ms until both conditions
                            // hold.
                            if (isNotDragging() && hasCurrentBooking()) {
                                updateTimeline(BookingManager.getInstance().getBookings(), BookingManager.getInstance().getBookingPriorities(), BookingManager.getInstance().getCurrentBooking());
                            } else {
                                scheduleTimelineUpdate();
                            }
                        }
                    });
        } else if (refreshDisposable != null && !refreshDisposable.isDisposed() && refreshEmitter != null) {
            refreshEmitter.onNext(true);
        }
    }

    /**
     * Booking count seen by the last shouldAnimateScroll call that updated it; 0 means no previous
     * update.
     */
    private int lastIndex = 0;

    /**
     * Returns true only when the booking count has dropped since the last recorded size and the
     * adapter holds more than 2n-1 items for n bookings. Example: lastIndex 3, currentSize 2, 5
     * items, and 5 > 3 gives true and stores 2. With 3 items it returns false at the early exit
     * without storing, so the next call still compares against 3. The first call, with lastIndex
     * 0, only records the size.
     */
    private boolean shouldAnimateScroll(int currentSize) {
        if (lastIndex > 0) {
            if (currentSize < lastIndex) {
                int count = timelineRecycler.getAdapter().getTimelineItemCount();
                if (count == 0 || count <= (((currentSize * 2) - 1))) return false;
                lastIndex = currentSize;
                return true;
            }
        }
        lastIndex = currentSize;
        return false;
    }

    /**
     * When the count has shrunk, the recycler first scrolls to position 2n-1 (3 for two bookings).
     * The new data is applied only once that scroll finishes; otherwise the data is applied and
     * centred at once.
     */
    private void updateTimeline(final HashMap<String, SDBookingData> bookingsByKrn, final ArrayList<BookingPriority> priorities, final SDBookingData currentBooking) {
        Logger.info("Timeline, Updating timeline data");
        this.bookingsByKrn = bookingsByKrn;
        this.bookingPriorities = priorities;
        if (shouldAnimateScroll(bookingsByKrn.size())) {
            timelineRecycler.scrollToPosition(bookingsByKrn.size() * 2 - 1, new TimelineRecyclerView.ScrollFinishedListener() {
                @Override
                public void onScrollFinished() {
                    timelineAdapter.setData(bookingsByKrn, priorities, currentBooking);
                    scrollToCurrentIndex();
                }
            });
        } else {
            timelineAdapter.setData(bookingsByKrn, priorities, currentBooking);
            scrollToCurrentIndex();
        }
    }

    /**
     * Requires the current booking, its response, and that its krn still resolves in
     * BookingManager's map. A booking removed from the map therefore blocks timeline updates.
     */
    private boolean hasCurrentBooking() {
        final SDBookingData currentBooking = BookingManager.getInstance().getCurrentBooking();
        return currentBooking != null && currentBooking.getBookingResponse() != null && BookingManager.getInstance().getBooking(currentBooking.getKrn()) != null;
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshTimeline();
    }

    /**
     * Works as a toggle. If anything is selected, it clears the selection whatever krn was passed;
     * only with no selection does it select the booking for this krn.
     */
    @Override
    public void selectBookingByKrn(String krn) {
        final SDBookingData data = bookingsByKrn.get(krn);
        if (tooltipDisposable != null && !tooltipDisposable.isDisposed()) {
            tooltipDisposable.dispose();
            mainActivity.removeTooltip();
        }
        if (selectionManager.hasSelection()) {
            selectionManager.select(null);
        } else {
            selectBooking(data);
        }
    }

    private void selectBooking(SDBookingData data) {
        selectionManager.select(data);
        scheduleTooltipDismiss(data);
        // The tooltip appears only while the preference flag is unset and the selection manager
        // allows partner care; this method does not set the flag.
        if (!PreferencesManager.getBool("PARTNER_CARE_TOOLTIP_SHOWN", false) && selectionManager.canShowPartnerCare()) {
            mainActivity.showTooltip(titleView);
        }
    }

    private void scheduleTooltipDismiss(final SDBookingData data) {
        // The callback re-enters selectBookingByKrn, which disposes this same timer and, because a
        // selection exists, clears it. An unchanged selection therefore drops itself after the
        // delay.
        tooltipDisposable = Timers.after(15000).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                if (selectionManager.hasSelection()) {
                    selectBookingByKrn(data.getKrn());
                }
            }
        });
    }

    @Override
    public void scrollToPosition(int index) {
        timelineRecycler.scrollToPosition(index, null);
    }

    @Override
    public void showNoMoreBookingsDialog() {
        // Falls back to 2 when there is no config or roster.
        int noMoreBookingBookingCount = 2;
        ConfigResponse config = PreferencesManager.getConfig();
        if (config != null && config.getRoster() != null) {
            noMoreBookingBookingCount = config.getRoster().getMinOffDutyBookingCount();
        }

        String message = "";
        // Example with a threshold of 2: with 0 boarded, the invalid message gets "2" remaining of
        // "2"; with 1 boarded it gets "1"; with 2 or more, the plain confirmation message is used.
        if (DriverSession.getInstance().getBookingBoardedCount() >= noMoreBookingBookingCount) {
            message = getString(R.string.sd_popup_no_more_booking_msg);
        } else {
            message = LocalizedStrings.format(R.string.sd_popup_no_more_booking_msg_invalid,
                    SDApplication.getInstance(),
                    String.valueOf(noMoreBookingBookingCount - DriverSession.getInstance().getBookingBoardedCount()),
                    String.valueOf(noMoreBookingBookingCount));
        }

        // The dialog stays in errorDialog so either listener can dismiss it; the failure path
        // reuses the same field.
        errorDialog = DialogFactory.showDialog(getContext(),
                LocalizedStrings.get(R.string.sd_no_more_booking, getContext()),
                message,
                retryListener,
                noMoreBookingsListener);

    }

    private View.OnClickListener noMoreBookingsListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (errorDialog != null) {
                errorDialog.dismiss();
            }
        }
    };

    /**
     * Dismisses the dialog and starts the end-duty call. It is also wired as the retry button
     * after a failure, so each retry repeats the whole request.
     */
    private View.OnClickListener retryListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (errorDialog != null) {
                errorDialog.dismiss();
            }
            showProgressAndEndDuty();
        }
    };

    private void showProgressAndEndDuty() {
        // The progress dialog is shown before the request. Both callbacks dismiss it, so it stays
        // up until the server answers.
        progressDialog = BookingSubscriptions.createDialog(mainActivity);
        progressDialog.setMessage(R.string.sd_dialog_please_wait).show(BookingEvents.BookingEventType.PROGRESS_DIALOG);
        SessionApi.getInstance().endDuty(endDutyCallback);
    }

    private ResponseListener endDutyCallback = new ResponseListener() {

        @Override
        public void onSuccess2(ApiResponse response) {
            progressDialog.dismiss();
            AppUtils.showToast(R.string.sd_success);
            PreferencesManager.setBool("last_customer", true);
            DriverSession.getInstance().updateState("off_duty");
            SDBookingData booking = BookingManager.getInstance().getCurrentBooking();
            if (booking != null && booking.getBookingResponse() != null) {
                Analytics.newEvent().
                        put("booking_number", BookingManager.getInstance().getBookingCount() + "")
                        .put("booking_state", booking.getBookingResponse().getStatus())
                        .put("share_count", BookingUtils.getShareCount(BookingManager.getInstance().getBookings()) + "")
                        .send("Last_customer", booking.getKrn());
            }
            EventBus.getDefault().post(new InfoChangedEvent(InfoChangedEvent.EventSourceType.NO_MORE_BOOKINGS));
        }

        @Override
        public void onFailure2(ApiError ae) {
            // Shows retry and back buttons wired to the same listeners, so retry loops back
            // through showProgressAndEndDuty.
            progressDialog.dismiss();
            errorDialog = DialogFactory.showDialogWithButtons(getContext(), getString(R.string.sd_dialog_title_error),
                    getString(R.string.sd_something_went_wrong),
                    R.string.sd_retry,
                    R.string.sd_back,
                    retryListener,
                    noMoreBookingsListener);
        }
    };

    /**
     * The swipe only stops a trip for the adapter's selected booking whose status is "payment" in
     * any letter case; the button then completes. In every other case the button is flagged to
     * reset instead of staying swiped.
     */
    public void stopTrip() {

        String selectedKRN = timelineAdapter.getSelectedKrn();
        final SDBookingData currentBooking = BookingManager.getInstance().getBooking(selectedKRN);
        if (selectedKRN != null && currentBooking != null && currentBooking.getStatus().equalsIgnoreCase("payment")) {
            mainActivity.stopTripCall(currentBooking, true);
            Logger.debug("Timeline:stopTripCall called. Success, Payment State");
            swipeButton.completeSwipe();
        } else {
            Logger.debug("Timeline:stopTripCall called. Failed, Not Payment State");
            swipeButton.setIsSwipeResetRequired(true);
        }
    }

    /**
     * Runs on the main thread and is delivered only between onStart and onStop, because
     * registration is tied to those callbacks.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBookingChanged(InfoChangedEvent event) {
        refreshTimeline();
    }

    @Override
    public void showBookingDetails(String krn) {
        SDBookingData bookingData = BookingManager.getInstance().getBooking(krn);
        if (bookingData != null && mainActivity != null && !mainActivity.isFinishing()) {
            new BookingDetailsDialog(mainActivity).show(bookingData.getKrn());
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    public void callCustomer(String customerPhoneNumber) {
        AppUtils.callNumber(customerPhoneNumber, mainActivity);
    }

    /**
     * Goes through the selection toggle first. If a booking was already selected, this clears it
     * rather than selecting krn, and the activity still receives the booking's status.
     */
    @Override
    public void onPartnerCareRequested(String krn) {
        selectBookingByKrn(krn);
        if (mainActivity != null && BookingManager.getInstance().getBooking(krn) != null) {
            mainActivity.handlePartnerCare(BookingManager.getInstance().getBooking(krn).getStatus());
        }
    }

    /**
     * Disposes any queued retry so at most one is pending. While the recycler is not idle, it
     * retries every 100 ms until it is, then scrolls to the adapter's current index.
     */
    private void scrollToCurrentIndex() {
        if (scrollDisposable != null && !scrollDisposable.isDisposed()) {
            scrollDisposable.dispose(); //cancel the previous one if they are queued
        }
        if (timelineRecycler.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
            timelineRecycler.scrollToPosition(timelineRecycler.getAdapter().getCurrentIndex(), null);
            Logger.debug("Timeline, scrollToCurrentIndex - state idle, currentIndex: " + timelineRecycler.getAdapter().getCurrentIndex());
        } else {
            //Post message to retry after 100ms
            Logger.debug("Timeline, scrollToCurrentIndex - state not idle");
            scrollDisposable = Timers.after(100).subscribe(new Consumer<Boolean>() {
                @Override
                public void accept(Boolean aBoolean) throws Exception {
                    scrollToCurrentIndex();
                }
            });
        }
    }

    /**
     * Disposes every stream and timer and nulls the references. A later scheduleTimelineUpdate
     * would then build a new refresh stream rather than emit into a disposed one.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (refreshDisposable != null) {
            refreshDisposable.dispose();
        }
        if (scrollDisposable != null) {
            scrollDisposable.dispose();
        }
        if (pendingDisposable != null) {
            pendingDisposable.dispose();
        }
        if (tooltipDisposable != null) {
            tooltipDisposable.dispose();
        }
        tooltipDisposable = null;
        pendingDisposable = null;
        scrollDisposable = null;
        refreshDisposable = null;
    }

    /**
     * Created with the fragment, so onPause can stop it without a null check.
     */
    public HotspotTracker hotspotTracker = new HotspotTracker();

}
