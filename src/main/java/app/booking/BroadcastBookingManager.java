/*
 * Shows broadcast bookings offered to a driver during a trip in a full-screen top-sheet dialog: a
 * horizontal RecyclerView of bookings, each with a countdown timer item. showNewBooking filters an
 * incoming booking and passes it to showBroadcastSheet, which builds the lists, adapter and dialog
 * on first use and afterwards only appends through showBooking. The adapter reports accept, reject
 * and cancel actions back through BookingActionListener, and it shares the bookings and timerItems
 * lists, so every change here is followed by an adapter notification. While the sheet is shown,
 * the manager listens to DriverStateMachine and treats callbacks with request id 71 as accept
 * results. Removing the last booking while the sheet is the current dialog stops the timer,
 * vibration and tone, and dismisses the sheet.
 */
package app.booking;

import app.config2.DriverStateMachine;
import app.booking.ui.CityTaxiBroadcastAdapter;
import app.dialog.DialogFragmentBase;
import app.dialog.DialogManager;
import app.dialog.MediaDialogFragment;
import app.navigation.ui.PickupMapFragment;
import app.navigation.ui.RouteMapFragment;
import app.network2.VolleyCommunicationService;
import app.network3.VolleyRequest;
import app.preferences.AppPreferences;
import app.preferences.BookingPreferences;
import app.ui.DisplayUtils;
import app.ui.ItemSpacingDecoration;
import app.util.CommonUtility;
import app.util.ToastFactory;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvinor.oladriver.OlaApplication;
import com.lorvinor.oladriver.R;
import com.lorvinor.oladriver.activity.BaseActivity;
import com.lorvinor.oladriver.communication.request.BroadcastBookingAcceptRequest;
import com.lorvinor.oladriver.communication.request.BroadcastBookingIgnoreRequest;
import com.lorvinor.oladriver.communication.response.BookingDetailResponse;
import com.lorvinor.oladriver.communication.response.BroadcastBookingAcceptResponse;
import com.lorvinor.oladriver.communication.response.BroadcastBookingIgnoreResponse;
import com.lorvinor.oladriver.communication.response.BroadcastBookingInfo;
import com.lorvinor.oladriver.communication.response.CityTaxiBroadcastTimerItem;
import com.lorvinor.oladriver.dashboard.BroadcastBookingNotifier;
import com.lorvinor.oladriver.utility.CustomHorizontalLayoutManager;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The adapter calls back into this class through BookingActionListener. DriverStateMachine reaches
 * it through ResponseListener, but only between the sheet's show and dismiss callbacks.
 */
public class BroadcastBookingManager implements DriverStateMachine.ResponseListener,
        CityTaxiBroadcastAdapter.BookingActionListener {

    /**
     * Static, so one pending accept blocks accepts from every instance. It is set when an accept
     * request is sent and cleared by either response callback for request id 71.
     */
    public static boolean acceptInProgress = false;
    private View bookingView;
    private RecyclerView recyclerView;
    private PickupMapFragment mapFragment;
    private RouteMapFragment legacyMapFragment;
    private DialogFragmentBase bookingSheet;
    private CustomHorizontalLayoutManager layoutManager;
    /**
     * Stays null until the first sheet is built. Each new sheet replaces it with a new list, which
     * is the same instance the adapter reads.
     */
    private ArrayList<BookingDetailResponse> bookings;
    /**
     * This list is handed to the adapter at the same time as bookings and is also pushed again
     * through updateTimerItems after each change.
     */
    private ArrayList<CityTaxiBroadcastTimerItem> timerItems;

    private Vibrator vibrator = null;
    private Activity activity;
    private CityTaxiBroadcastAdapter adapter;
    /**
     * Recorded when an accept is sent, so the response handlers can find the booking again and log
     * its position.
     */
    private int pendingPosition;
    private String pendingBookingId;

    /**
     * When a drag or fling settles, scrolling is switched off on the custom layout manager.
     * Nothing in this class switches it back on.
     */
    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (newState == RecyclerView.SCROLL_STATE_IDLE && layoutManager != null) {
                layoutManager.setScrollEnabled(false);
            }
        }
    };

    /**
     * Only stores the activity. Other methods cast it to BaseActivity and AppCompatActivity, so it
     * must be both.
     */
    public BroadcastBookingManager(Activity activity) {
        this.activity = activity;
    }

    /**
     * Acts only when the response carries booking info and the status matches "SUCCESS" in any
     * letter case. It copies delivery details and display metadata from the listed booking whose
     * id equals pendingBookingId, with case counted. Then it logs the accept and dismisses the
     * sheet.
     */
    private void handleAcceptSuccess(Object response) {
        BroadcastBookingAcceptResponse acceptResponse = (BroadcastBookingAcceptResponse) response;
        if (acceptResponse != null) {
            BookingDetailResponse newBooking = acceptResponse.getBookingInfo();
            if (newBooking != null && "SUCCESS".equalsIgnoreCase(acceptResponse.getStatus())) {
                if (bookings != null) {
                    for (BookingDetailResponse currentBooking : bookings) {
                        if (currentBooking != null && !TextUtils.isEmpty(currentBooking.getBookingId()) && currentBooking.getBookingId().equals(pendingBookingId)) {
                            newBooking.setAllotmentType("bc");
                            newBooking.setSource(currentBooking.getSource());
                            newBooking.setReceivedAt(currentBooking.getReceivedAt());
                            newBooking.setSender(currentBooking.getSender());
                            newBooking.setBroadcastBookingInfo(new BroadcastBookingInfo());
                            // Listed bookings always have broadcast info because addBooking sets
                            // it, so this chained call depends on the booking having come through
                            // addBooking.
                            newBooking.getBroadcastBookingInfo().setDisplayPosition(currentBooking.getBroadcastBookingInfo().getDisplayPosition());
                            newBooking.getBroadcastBookingInfo().setNumberOfBookingsShown(currentBooking.getBroadcastBookingInfo().getNumberOfBookingsShown());
                            newBooking.setAllotmentTimeStamp(currentBooking.getAllotmentTimeStamp());
                            break;
                        }
                    }
                }

                logBookingEvent("driver accept", newBooking);
                DialogManager.getInstance().dismissByTag("CITYTAXI BC INTRIP BOOKING");
            }
        }
    }

    /**
     * The count is taken before the add, so it excludes the new booking. Example: with two
     * bookings already listed, a booking added at position 2 gets display position 3 and 2
     * bookings shown.
     */
    private void addBooking(int position, final BookingDetailResponse bookingDetailResponse) {
        int num = countBookings();
        if (bookingDetailResponse.getBroadcastBookingInfo() == null) {
            bookingDetailResponse.setBroadcastBookingInfo(new BroadcastBookingInfo());
        }
        bookingDetailResponse.getBroadcastBookingInfo().setDisplayPosition(position + 1);
        bookingDetailResponse.getBroadcastBookingInfo().setNumberOfBookingsShown(num);
        bookings.add(bookingDetailResponse);
        // Adds the matching countdown entry, then re-pushes the timer list and redraws the whole
        // adapter rather than a single row.
        addTimerItem(bookingDetailResponse.getBookingId(), bookingDetailResponse.getTimeToLive());
        adapter.updateTimerItems(timerItems);
        adapter.notifyDataSetChanged();
    }

    /**
     * A null id is dropped. Ids already listed are ignored, with letter case ignored, so a
     * repeated delivery neither adds a row nor vibrates and notifies again. The notifier gets the
     * same 7000 ms duration as the vibration.
     */
    private synchronized void showBooking(final BookingDetailResponse bookingDetailResponse) {
        if (bookingDetailResponse.getBookingId() == null) return;
        if (!containsBooking(bookingDetailResponse.getBookingId())) {
            addBooking(bookings.size(), bookingDetailResponse);
            vibrate();
            BroadcastBookingNotifier.notifyBroadcastBooking(7000L, (BaseActivity) activity);
        }
    }

    /**
     * Looks up the system vibrator once and caches it. acceptBooking cancels through this cached
     * field, which is set by the time any booking is listed.
     */
    private void vibrate() {
        if (vibrator == null) {
            vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        }
        vibrator.vibrate(7000L);
    }

    /**
     * Does nothing while any accept is pending. It silences tone and vibration first, then sends
     * only when the activity is alive and canSendRequest allows it. Otherwise it shows a toast: a
     * connection error if a session is active, else an authentication error.
     */
    private void acceptBooking(BookingDetailResponse bookingDetailResponse, int position) {
        if (!acceptInProgress) {
            ((BaseActivity) activity).stopTonePlayback();
            vibrator.cancel();
            Context context = OlaApplication.getContext();
            if (!activity.isFinishing()) {
                BroadcastBookingAcceptRequest acceptRequest = new BroadcastBookingAcceptRequest(activity);
                if (bookingDetailResponse != null) {
                    acceptRequest.bookingId = bookingDetailResponse.getBookingId();
                    acceptRequest.serviceType = bookingDetailResponse.getServiceType();
                    acceptRequest.status = DriverStateMachine.getInstance().getCurrentState();
                    acceptRequest.allotmentType = bookingDetailResponse.getAllotmentType();
                    if (CommonUtility.canSendRequest(activity)) {
                        acceptInProgress = true;
                        // Position and id are stored before sending because the success and
                        // failure handlers read them later.
                        pendingPosition = position;
                        pendingBookingId = bookingDetailResponse.getBookingId();
                        ((BaseActivity) activity).showProgress(context.getString(R.string.accepting_booking), false);
                        HashMap<String, String> headers = new HashMap<>();
                        headers.put("Content-Type", "application/json");
                        new VolleyCommunicationService(new VolleyRequest.Builder()
                                .setRequestModel(acceptRequest)
                                .setResponseModel(new BroadcastBookingAcceptResponse())
                                .setHeaders(headers)
                                .setRequestId(hashCode()).build());
                    } else {
                        String errorMessage = CommonUtility.hasActiveSession() ? context
                                .getString(R.string.error_internet_connection) : context
                                .getString(R.string.authentication_error);
                        ToastFactory.makeToast(OlaApplication.getBaseAppContext(), errorMessage,
                                Toast.LENGTH_SHORT, 180).show();
                    }
                }
            }
        }
    }

    /**
     * Adds the map into the sheet's map_container with the tag "MapFragment". Committing with
     * state loss allowed lets this run even after the activity state has been saved. The pickup
     * marker is requested straight after the commit.
     */
    private void showMapFragment(double latitude, double longitude, int peekHeight,
                                 boolean shouldAnimate, int pinResId, BookingDetailResponse bookingDetailResponse) {
        mapFragment = PickupMapFragment.newInstance(latitude, longitude, peekHeight,
                shouldAnimate, pinResId, 2, bookingDetailResponse);
        bookingSheet.getChildFragmentManager().beginTransaction().add
                (R.id.map_container, mapFragment, "MapFragment").commitAllowingStateLoss();
        mapFragment.showPickupMarker();
    }

    /**
     * Alternative to showMapFragment, chosen in onShow by a driver preference flag. It uses the
     * same container and tag, so the dismiss listener removes either kind of map.
     */
    private void showLegacyMap(double latitude, double longitude, int peekHeight,
                               boolean shouldAnimate, int pinResId, BookingDetailResponse bookingDetailResponse) {
        legacyMapFragment = new RouteMapFragment();
        legacyMapFragment = legacyMapFragment.init(latitude, longitude, peekHeight,
                shouldAnimate, pinResId, 2, bookingDetailResponse);
        bookingSheet.getChildFragmentManager().beginTransaction().add
                (R.id.map_container, legacyMapFragment, "MapFragment").commitAllowingStateLoss();
        legacyMapFragment.showPickupMarker();
    }

    /**
     * The ttl is the same booking value that isBookingValid treats as seconds. The list is created
     * here if it is missing, but showBroadcastSheet normally creates it first.
     */
    private void addTimerItem(String bookingId, int timeToLive) {
        if (timerItems == null) {
            timerItems = new ArrayList<>();
        }
        CityTaxiBroadcastTimerItem timerItem = new CityTaxiBroadcastTimerItem();
        timerItem.bookingId = bookingId;
        timerItem.ttl = timeToLive;
        timerItems.add(timerItem);
    }

    /**
     * Compares ids with letter case ignored and skips null entries and empty ids. bookingId itself
     * must not be null, which showBooking checks before calling.
     */
    private boolean containsBooking(String bookingId) {
        boolean isDuplicate = false;
        for (int i = 0; i < bookings.size(); i++) {
            BookingDetailResponse response = bookings.get(i);
            if (response != null && !TextUtils.isEmpty(response.getBookingId())) {
                if (bookingId.equalsIgnoreCase(response.getBookingId())) {
                    isDuplicate = true;
                    break;
                }
            }
        }
        return isDuplicate;
    }

    /**
     * msgId is logged as the action. Only "driver rejected" and "timeout" also send an ignore
     * request to the server, with the type "driver" or "auto". Any other message, such as "auto
     * rejected", only removes the row on this device.
     */
    private void removeBooking(int index, final String msgId, float distance, String reason, int server_fare) {
        if (bookings.get(index) != null) {
            logBookingEvent(msgId, bookings.get(index));
        }
        if ("driver rejected".equalsIgnoreCase(msgId)) {
            rejectBooking(bookings.get(index), "driver");
        } else if ("timeout".equalsIgnoreCase(msgId)) {
            rejectBooking(bookings.get(index), "auto");
        }
        bookings.remove(index);
        adapter.notifyItemRemoved(index);
        // Rebinding the whole remaining range updates the positions that later rows show after the
        // shift.
        adapter.notifyItemRangeChanged(0, bookings.size());
        // The map follows whichever booking is now first in the list.
        updateMapPin();

        // Cleanup runs only when the sheet is the dialog currently showing and the list has just
        // become empty.
        if (isBroadcastActive()) {
            if (bookings.size() <= 0) {
                if (adapter != null) {
                    adapter.stopTimer();
                }
                if (vibrator != null) {
                    vibrator.cancel();
                }
                if (activity instanceof BaseActivity) {
                    ((BaseActivity) activity).stopTonePlayback();
                }
                DialogManager.getInstance().dismissByTag("CITYTAXI BC INTRIP BOOKING");
            }
        }
    }

    /**
     * Sends one booking id per request, with the allotment type always "bc". If canSendRequest
     * refuses, the rejection is dropped without a message.
     */
    private void rejectBooking(BookingDetailResponse bookingDetailResponse, String rejectionMode) {
        if (!activity.isFinishing()) {
            BroadcastBookingIgnoreRequest ignoreRequest = new BroadcastBookingIgnoreRequest(activity);
            if (bookingDetailResponse != null) {
                ArrayList<String> bookingIdList = new ArrayList<>();
                bookingIdList.add(bookingDetailResponse.getBookingId());
                ignoreRequest.bookingIds = bookingIdList;
                ignoreRequest.rejectType = rejectionMode;
                ignoreRequest.serviceType = bookingDetailResponse.getServiceType();
                ignoreRequest.status = DriverStateMachine.getInstance().getCurrentState();
                ignoreRequest.allotmentType = "bc";
                if (CommonUtility.canSendRequest(activity)) {
                    HashMap<String, String> headers = new HashMap<>();
                    headers.put("Content-Type", "application/json");
                    new VolleyCommunicationService(new VolleyRequest.Builder()
                            .setRequestModel(ignoreRequest)
                            .setResponseModel(new BroadcastBookingIgnoreResponse())
                            .setHeaders(headers)
                            .setRequestId(hashCode()).build());
                }
            }
        }
    }

    /**
     * The first call, while bookingSheet is null, builds the lists, layout manager and spacing,
     * and shows the dialog. The adapter is created only after show returns, so it receives the
     * sheet reference. Later calls skip all of this and only append, so the view passed in is used
     * only on the first call.
     */
    private void showBroadcastSheet(View view, final BookingDetailResponse bookingDetailResponse) {
        if (bookingSheet == null) {

            bookings = new ArrayList<>();
            timerItems = new ArrayList<>();

            recyclerView = view.findViewById(R.id.my_recycler_view);
            layoutManager =
                    new CustomHorizontalLayoutManager(activity, RecyclerView.HORIZONTAL, false);

            recyclerView.setLayoutManager(layoutManager);
            ItemSpacingDecoration itemDecoration = new ItemSpacingDecoration(16);
            recyclerView.addItemDecoration(itemDecoration);

            bookingSheet = DialogManager.getInstance().show(MediaDialogFragment.newBuilder(activity, ((AppCompatActivity) (activity))
                    .getSupportFragmentManager())
                    .setCustomView(view)
                    .setStyle("TOPSHEET")
                    .setTag("CITYTAXI BC INTRIP BOOKING")
                    .setSubtitle("fyi")
                    .setPriority(15)
                    .setCancelable(false)
                    .setFullScreen(true).setOnShowListener(new DialogInterface.OnShowListener() {
                        @Override
                        public void onShow(DialogInterface dialog) {
                            // Listens for responses and adds a map only if the fragment is
                            // attached. The map centres on the booking that opened the sheet. If
                            // the fragment is not attached, only the adapter timer is stopped.
                            if (bookingSheet != null && bookingSheet.isAdded()) {
                                DriverStateMachine.getInstance().addResponseListener(BroadcastBookingManager.this);
                                if (AppPreferences.getInstance().isDriverFlagH()) {
                                    showLegacyMap(bookingDetailResponse.getPickUpLoc().getLatitude(), bookingDetailResponse
                                                    .getPickUpLoc().getLongitude(), getPeekHeight(), true,
                                            R.drawable.pickup_map_marker, bookingDetailResponse);
                                } else {
                                    showMapFragment(bookingDetailResponse.getPickUpLoc().getLatitude(), bookingDetailResponse
                                                    .getPickUpLoc().getLongitude(), getPeekHeight(), true,
                                            R.drawable.pickup_map_marker, bookingDetailResponse);
                                }
                            } else {
                                if (adapter != null) {
                                    adapter.stopTimer();
                                }
                            }
                        }
                    })
                    .setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            // Stops listening first, so accept responses that arrive after
                            // dismissal are not handled here. It then removes the map fragment.
                            DriverStateMachine.getInstance().removeResponseListener(BroadcastBookingManager.this);
                            if (bookingSheet != null && bookingSheet.isAdded()) {
                                FragmentManager fragmentManager = bookingSheet
                                        .getChildFragmentManager();
                                Fragment mapFragment = fragmentManager.findFragmentById
                                        (R.id.map_container);
                                if (mapFragment != null) {
                                    FragmentTransaction fragmentTransaction = fragmentManager
                                            .beginTransaction();
                                    fragmentTransaction.remove
                                            (mapFragment);
                                    fragmentTransaction.commitAllowingStateLoss();
                                }
                                // Cleared only when the fragment is still added. Clearing it makes
                                // the next showNewBooking build a fresh sheet with new lists.
                                bookingSheet = null;
                            }
                        }
                    }));

            adapter = new CityTaxiBroadcastAdapter(timerItems, bookings, this, activity, bookingSheet, "CityTaxiIntripBCBookingMgr");
            recyclerView.setAdapter(adapter);
            recyclerView.addOnScrollListener(scrollListener);
            showBooking(bookingDetailResponse);

        } else {
            showBooking(bookingDetailResponse);
        }
    }

    /**
     * Method checks whether the passed booking is valid or not
     */
    private boolean isBookingValid(BookingDetailResponse bookingDetail) {
        // Both values are treated as seconds and converted to milliseconds. Example: allotment
        // 1000 and ttl 30 give an end time of 1,030,000 ms, so the booking is valid only while the
        // clock is below that.
        long timeToLive = bookingDetail.getTimeToLive() * 1000L;
        long allotmentTimeStamp = bookingDetail.getAllotmentTimeStamp() * 1000L;
        long endTime = allotmentTimeStamp + timeToLive;
        return endTime > System.currentTimeMillis();
    }

    private void logBookingEvent(String bookingAction, BookingDetailResponse bookingDetailResponse) {
        String action = "shown";
        // The action is always "shown". The last slot holds pendingPosition for an accept, else the
        // booking's own display position when it has one, with a negative value replaced by 0.
        int position = pendingPosition;
        if (!"driver accept".equalsIgnoreCase(bookingAction) && bookingDetailResponse.getBroadcastBookingInfo() != null) {
            position = bookingDetailResponse.getBroadcastBookingInfo().getDisplayPosition();
        }
        // For an accept, the source comes from the response booking, which handleAcceptSuccess
        // filled from the listed booking.
        CommonUtility.logIntripBookingStatus(bookingDetailResponse.getSource(),
                bookingDetailResponse, action, bookingAction,
                new String[]{"", "", null, null, position >= 0 ? String.valueOf(position) : String.valueOf(0)});
    }

    /**
     * Moves the pin to the first listed booking. It affects only the PickupMapFragment path, so
     * the legacy map is not updated.
     */
    private void updateMapPin() {
        if (mapFragment != null && bookings != null && bookings.size() != 0) {
            if (bookings.get(0).getPickUpLoc() != null) {
                double latitude = bookings.get(0).getPickUpLoc().getLatitude();
                double longitude = bookings.get(0).getPickUpLoc().getLongitude();
                mapFragment.setBooking(latitude, longitude, bookings.get(0));
            }
        }
    }

    /**
     * Counts non-null entries and returns 0 when the list does not exist yet.
     */
    private int countBookings() {
        int numberOfBookings = 0;
        if (bookings != null) {
            for (int i = 0; i < bookings.size(); i++) {
                if (bookings.get(i) != null) {
                    numberOfBookings++;
                }
            }
            return numberOfBookings;
        }
        return numberOfBookings;
    }

    /**
     * Acts only when the response has both a reason and data. The reason is shown as a toast, and
     * data is used as the booking id to remove. Because "auto rejected" is not one of the messages
     * removeBooking reports to the server, no ignore request is sent.
     */
    private void handleAcceptFailure(Object response) {
        BroadcastBookingAcceptResponse acceptResponse = (BroadcastBookingAcceptResponse) response;
        if (acceptResponse != null && acceptResponse.getReason() != null && acceptResponse.getData() != null) {
            ToastFactory.makeToast(OlaApplication.getBaseAppContext(), acceptResponse.getReason(),
                    Toast.LENGTH_SHORT, 180).show();
            String bookingRejectionMode = "server_failure";
            String bookingRejected = "auto rejected";
            // pendingPosition goes into the final parameter, the one onBookingRejected fills with
            // a fare.
            removeBookingById(bookingRejected, acceptResponse.getData(), bookingRejectionMode, pendingPosition);
            pendingBookingId = null;
        }
    }

    /**
     * Removes only the timer entry whose id matches exactly, with case counted. The booking itself
     * stays in bookings. An unknown id changes nothing.
     */
    @Override
    public void onBookingCancelled(String bookingId) {

        if (timerItems != null && timerItems.size() != 0) {
            int rowIndex = -1;
            for (int i = 0; i < timerItems.size(); i++) {
                if (timerItems.get(i).bookingId.equals(bookingId)) {
                    rowIndex = i;
                    break;
                }
            }

            if (rowIndex != -1) {
                timerItems.remove(rowIndex);
                adapter.updateTimerItems(timerItems);
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Shows the booking only if its id is non-empty, the activity is alive, and a stored current
     * booking id exists and differs from it. The booking must also be unexpired and have a
     * service. A fresh view is inflated on every call, but an existing sheet ignores it.
     */
    public void showNewBooking(final BookingDetailResponse bookingDetailResponse) {
        String bookingId = BookingPreferences.getInstance().getBookingId();
        if (bookingDetailResponse != null && !TextUtils.isEmpty(bookingDetailResponse.getBookingId()) && !activity.isFinishing() &&
                !TextUtils.isEmpty(bookingId) && !bookingId.equals(bookingDetailResponse.getBookingId()) &&
                isBookingValid(bookingDetailResponse) && bookingDetailResponse.getService() != null) {
            bookingView = activity.getLayoutInflater().inflate(R.layout.citytaxi_broadcast_booking_layout, null);
            showBroadcastSheet(bookingView, bookingDetailResponse);
            bookingView.setOnClickListener(null);
        }
    }

    @Override
    public void onResponseFailure(int requestId, int responseCode, Object response) {
        // Callbacks with request id 71 are the only ones handled. Both paths hide progress and
        // clear the static flag first, so another accept can be tried. Response code 2 gets the
        // detailed failure path, and every other code shows an authentication error.
        if (requestId == 71) {
            hideProgress();
            acceptInProgress = false;
            if (responseCode == 2) {
                handleAcceptFailure(response);
            } else {
                ToastFactory.makeToast(OlaApplication.getBaseAppContext(), OlaApplication.getContext().getString(R.string.authentication_error),
                        Toast.LENGTH_SHORT, 180).show();
            }
        }
    }

    /**
     * Progress updates are ignored.
     */
    @Override
    public void onResponseProgress(int requestId, Object response) {

    }

    @Override
    public void onResponseSuccess(int requestId, Object response) {
        // On request id 71, progress is hidden and the flag cleared before the response is
        // checked, so they are reset even when the response is not a success.
        if (requestId == 71) {
            hideProgress();
            acceptInProgress = false;
            handleAcceptSuccess(response);
        }
    }

    @Override
    public void onBookingRejected(String bookingRejected, String bookingId, String rejectionMode, int server_fare) {
        removeBookingById(bookingRejected, bookingId, rejectionMode, server_fare);
    }

    /**
     * Matches ids with letter case ignored, and a null id matches nothing. The pickup ETA is read
     * as the distance before the row is removed. This does nothing before the first sheet exists.
     */
    public void removeBookingById(String bookingRejected, String bookingId, String bookingRejectionMode, int server_fare) {
        if (bookings != null) {
            int bookingIndex = -1;
            float distance = 0;
            for (int i = 0; i < bookings.size(); i++) {
                BookingDetailResponse bookingDetailResponse = bookings.get(i);
                if (bookingDetailResponse != null && bookingId != null && bookingId.equalsIgnoreCase(bookingDetailResponse.getBookingId())) {
                    bookingIndex = i;
                    BookingDetailResponse detailResponse = bookings.get(i);
                    if (detailResponse != null && detailResponse.getBroadcastBookingInfo() != null) {
                        distance = detailResponse.getBroadcastBookingInfo().getPickUpEta();
                    }
                    break;
                }
            }

            if (bookingIndex != -1) {
                removeBooking(bookingIndex, bookingRejected, distance, bookingRejectionMode, server_fare);
            }
        }
    }

    /**
     * True only while the dialog manager is showing and its current tag is this sheet's tag. It is
     * false when another dialog is current.
     */
    public boolean isBroadcastActive() {
        DialogManager dialogManager = DialogManager.getInstance();
        return dialogManager.isShowing() && "CITYTAXI BC INTRIP BOOKING".equals(dialogManager.getCurrentTag());
    }

    private void hideProgress() {
        ((BaseActivity) activity).hideProgress();
    }

    /**
     * Forwards to acceptBooking, which enforces the single-pending-accept rule.
     */
    @Override
    public void onBookingAccepted(BookingDetailResponse bookingDetailResponse, int position, int numBookings) {
        acceptBooking(bookingDetailResponse, position);
    }

    /**
     * Returns the live list shared with the adapter, or null before the first sheet.
     */
    public ArrayList<BookingDetailResponse> getBookings() {
        return bookings;
    }


    /**
     * Half of the status bar height minus the window frame height, truncated toward zero. Example:
     * 60 and 20 give 20. The result is negative when the frame is the taller of the two.
     */
    public int getPeekHeight() {
        float statusBarHeight = DisplayUtils.getStatusBarHeight();
        float windowFrameHeight = DisplayUtils.getWindowFrameHeight();
        float peekHeight = (statusBarHeight - windowFrameHeight) / 2.0F;
        return (int) (peekHeight);
    }

}
