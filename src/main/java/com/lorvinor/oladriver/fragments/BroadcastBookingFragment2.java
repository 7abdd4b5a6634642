/*
 * Shows incoming broadcast ("bc") booking offers as a list of up to four cards and handles
 * accepting or dismissing them. Each card has a timer entry that holds its time-to-live in
 * milliseconds. Bookings come from the fragment arguments and from subscribed broadcasts.
 * `bookings` and `timerItems` are parallel lists handed to the adapter, so every add and remove
 * touches both at the same index. An accept tap sends one request, guarded by the static
 * `accepting` flag, and its outcome returns through the DriverStateMachine listener callbacks for
 * state 71, while rejections, failed accepts and hide broadcasts all go through removeBookingById.
 */
package com.lorvinor.oladriver.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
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
import com.lorvinor.oladriver.dashboard.BaseDashboardFragment;
import com.lorvinor.oladriver.dashboard.BroadcastBookingNotifier;
import com.lorvinor.oladriver.dashboard.DashboardStateBus;
import com.lorvinor.oladriver.instrumentation.model.BookingOverviewInstrumentation;

import app.booking.ui.BroadcastBookingAdapter2;
import analytics3.InstrumentationManager;
import app.booking.BookingCategoryIcon;
import app.chat.push.BroadcastManager;
import app.callback2.ResponseListener;
import app.network2.VolleyCommunicationService;
import app.preferences.Analytics;
import app.preferences.BookingPreferences;
import app.network3.VolleyRequest;
import app.booking2.SmsBookingParser;
import app.config2.DriverStateMachine;
import app.util.CommonUtility;
import app.util.ToastFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Receives accept outcomes as a ResponseListener and accept or reject taps as the adapter's
 * BookingActionListener.
 */
@SuppressLint("NotifyDataSetChanged")
public class BroadcastBookingFragment2 extends BaseDashboardFragment implements ResponseListener, BroadcastBookingAdapter2.BookingActionListener {
    /**
     * Parallel to bookings: entry i holds the time-to-live values for booking i, in milliseconds.
     */
    private ArrayList<CityTaxiBroadcastTimerItem> timerItems;
    /**
     * Bookings in display order; the same list instance is passed to the adapter's constructor.
     */
    private ArrayList<BookingDetailResponse> bookings;
    private RecyclerView recyclerView;
    private RecyclerView.LayoutManager layoutManager;
    private BroadcastBookingAdapter2 adapter;
    private View rootView;
    private Vibrator vibrator;
    private BookingCategoryIcon detailsBinder;
    /**
     * Id of the booking whose accept request was sent, used to find it again in bookings when the
     * response arrives.
     */
    private String acceptingBookingId;
    /**
     * Adapter position of the tapped booking, reported to instrumentation on success and used as
     * the reject position after a failed accept.
     */
    private int acceptPosition;
    /**
     * Serialises instrumentation reporting in reportBookingStatus; it is separate from the
     * fragment monitor used by the synchronized intent handlers.
     */
    private final Object lock = new Object();

    /**
     * Set by both newInstance and onCreate, and never cleared in this class.
     */
    public static boolean created = false;
    /**
     * Static, so it blocks a second accept across instances; set when a request is sent and
     * cleared on any state-71 response or when the view is destroyed.
     */
    public static boolean accepting;

    /**
     * The bundle must carry the initial booking under "broadcast_booking_details", which setupView
     * reads.
     */
    public static BroadcastBookingFragment2 newInstance(final Bundle bundle) {
        final BroadcastBookingFragment2 bookingFragment = new BroadcastBookingFragment2();
        bookingFragment.setArguments(bundle);
        created = true;
        return bookingFragment;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        created = true;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // The inflated view is cached across view recreations, so the list and adapter survive and
        // setupView runs only on first inflation.
        if (this.rootView == null) {
            this.rootView = inflater.inflate(R.layout.citytaxi_broadcast_booking_layout, container, false);
            setupView(this.rootView);
            this.rootView.setOnClickListener(null);
        } else {
            // A View may have only one parent, so the cached view is detached from the container
            // before it is returned again.
            container.removeView(this.rootView);
        }
        InstrumentationManager.getInstance().sendScreenEvent("City Taxi Broadcast Booking Detail Screen V2");
        return this.rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without this listener, no accept outcome reaches onResponseSuccess or onResponseFailure,
        // and accepting would stay set.
        DriverStateMachine.getInstance().addResponseListener(this);
    }

    /**
     * Counts non-null entries; addBooking calls it before appending, so two existing bookings give
     * 2.
     */
    private int countValidBookings() {
        int count = 0;
        if (bookings != null) {
            for (int i = 0; i < bookings.size(); i++) {
                if (bookings.get(i) != null) {
                    count++;
                }
            }
        }
        return count;
    }

    private void setupView(final View root) {
        this.bookings = new ArrayList();
        this.timerItems = new ArrayList();
        this.detailsBinder = new BookingCategoryIcon();
        // The initial booking may be absent; bindDetails still runs, with null.
        final BookingDetailResponse data = (BookingDetailResponse) getArguments().getSerializable("broadcast_booking_details");
        if (data != null) {
            // Fills the lists before the adapter exists, so the adapter is built with the first
            // booking already present and no notify call is needed.
            addInitialBooking(data);
        }
        bindDetails(root, data);

        this.recyclerView = (RecyclerView) root.findViewById(R.id.my_recycler_view);
        this.layoutManager = new LinearLayoutManager(getContext());
        this.recyclerView.setLayoutManager(this.layoutManager);
        this.adapter = new BroadcastBookingAdapter2(this.timerItems, this.bookings, this, baseActivity, null, "CityTaxiBroadcastBookingFragmentV2");
        this.recyclerView.setAdapter(this.adapter);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Subscribes to the two action ids that onReceive routes, 69 to add and 34 to hide; undone
        // in onDestroyView.
        BroadcastManager.getInstance().subscribe(this, 69, 34);
    }

    @Override
    public void onAttach(final Activity activity) {
        super.onAttach(activity);
        // Keeps the host for tone, vibration, progress and request building; the cast requires the
        // host to be a BaseActivity.
        this.baseActivity = (BaseActivity) activity;
    }

    @Override
    public void onBackPressed() {
        // Silences tone and vibration before publishing state 2 and handing the back press to the
        // superclass.
        this.baseActivity.stopTonePlayback();
        if (this.vibrator != null) {
            this.vibrator.cancel();
        }
        DashboardStateBus.getInstance().publishState(2);
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        if (this.vibrator != null) {
            this.vibrator.cancel();
        }
        if (this.adapter != null) {
            // Adapter cleanup runs here rather than in onDestroyView because the cached rootView
            // and adapter live as long as the fragment.
            this.adapter.release();
        }
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the static flag so an accept still pending when the view goes away cannot block
        // later accepts.
        accepting = false;
        // Pairs with the registration in onViewCreated. It is also removed earlier, on a successful
        // accept.
        DriverStateMachine.getInstance().removeResponseListener(this);
        BroadcastManager.getInstance().unsubscribe(this, 69, 34);
    }

    @Override
    public void onReceive(Intent intent, int actionId) {
        // Action ids other than 34 and 69 are ignored.
        switch (actionId) {
            case 34:
                dispatchHide(intent);
                return;
            case 69:
                dispatchBroadcast(intent);
                return;
            default:
                return;
        }
    }

    private void dispatchBroadcast(Intent intent) {
        handleBroadcastIntent(intent);
    }

    private void dispatchHide(Intent intent) {
        handleHideIntent(intent);
    }

    private synchronized void handleBroadcastIntent(Intent intent) {
        // Bookings whose allotment type is not "bc" (case-insensitive) are dropped; any exception,
        // such as a wrong extra type, is printed and swallowed so the receiver keeps working.
        if (intent.getSerializableExtra("broadcast_booking_details") != null) {
            try {
                BookingDetailResponse bookingDetailResponse = (BookingDetailResponse) intent.getSerializableExtra("broadcast_booking_details");
                if (bookingDetailResponse != null && "bc".equalsIgnoreCase(bookingDetailResponse.getAllotmentType())) {
                    // Stored as epoch seconds by integer division, e.g. 12345678 ms becomes
                    // "12345".
                    bookingDetailResponse.setReceivedAt(Long.toString(System.currentTimeMillis() / 1000));
                    bookingDetailResponse.setSender(SmsBookingParser.getSenderAddress(intent));
                    onNewBooking(bookingDetailResponse);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    private synchronized void handleHideIntent(Intent intent) {
        String bookingId = intent.getStringExtra("hide_booking_id");
        if (bookingId != null) {
            // "hide_requested" matches neither reject message that removeBooking maps to a server
            // call, so the booking is only logged and removed, with position 0 reported.
            removeBookingById("hide_requested", bookingId, "hide_requested", 0);
        }
    }

    @Override
    public void onResponseFailure(int stateId, int requestId, Object response) {
        // Only state 71 is handled; progress is hidden and accepting cleared before branching so
        // the driver can tap again.
        if (stateId == 71) {
            baseActivity.hideProgress();
            accepting = false;
            // Request id 2 is treated as an accept failure; any other id shows a generic
            // authentication error.
            if (requestId == 2) {
                handleAcceptFailure(response);
            } else {
                ToastFactory.makeToast(OlaApplication.getInstance(), OlaApplication.getAppContext().getString(R.string.authentication_error), 0, 180).show();
            }
        }
    }

    private void handleAcceptFailure(Object response) {
        BroadcastBookingAcceptResponse acceptFailureRes = (BroadcastBookingAcceptResponse) response;
        // Nothing happens unless the response, its reason and its data are all present; data is
        // used as the id of the booking to drop.
        if (!(acceptFailureRes == null || acceptFailureRes.getReason() == null)) {
            if (acceptFailureRes.getData() != null) {
                ToastFactory.makeToast(OlaApplication.getInstance(), acceptFailureRes.getReason(), 0, 180).show();
                // Removed as "auto rejected", which sends no ignore request; acceptPosition is
                // reported as the reject position.
                removeBookingById("auto rejected", acceptFailureRes.getData(), "server_failure", this.acceptPosition);
                this.acceptingBookingId = null;
            }
        }
    }

    @Override
    public void onResponseProgress(int stateId, Object progress) {
    }

    @Override
    public void onResponseSuccess(int stateId, Object response) {
        // Progress and the flag are cleared whatever the status, so a non-SUCCESS reply leaves the
        // list untouched and allows another tap.
        if (stateId == 71) {
            baseActivity.hideProgress();
            accepting = false;
            handleAcceptSuccess(response);
        }
    }

    private void handleAcceptSuccess(Object response) {
        BookingPreferences bookingData = BookingPreferences.getInstance();
        BroadcastBookingAcceptResponse bookingAcceptResponse = (BroadcastBookingAcceptResponse) response;
        if (bookingAcceptResponse != null) {
            BookingDetailResponse acceptedBooking = bookingAcceptResponse.getBookingInfo();
            if (acceptedBooking != null) {
                // Only a SUCCESS status with booking info goes on; any other reply has no further
                // effect.
                if ("SUCCESS".equalsIgnoreCase(bookingAcceptResponse.getStatus())) {
                    DriverStateMachine.getInstance().removeResponseListener(this);
                    // Copy the locally known details of the accepted booking onto the server's booking info
                    if (this.bookings != null) {
                        Iterator it = this.bookings.iterator();
                        while (it.hasNext()) {
                            BookingDetailResponse bookingDetails = (BookingDetailResponse) it.next();
                            // Matched by exact id against acceptingBookingId, and the loop stops
                            // at the first match; with no match, the server's booking is saved
                            // without these local fields.
                            if (bookingDetails != null && !TextUtils.isEmpty(bookingDetails.getBookingId()) && bookingDetails.getBookingId().equals(this.acceptingBookingId)) {
                                acceptedBooking.setMotivators(bookingDetails.getMotivators());
                                acceptedBooking.setShowMotivators(bookingDetails.getConfig().getShowMotivators());
                                acceptedBooking.setAllotmentType("bc");
                                acceptedBooking.setSource(bookingDetails.getSource());
                                acceptedBooking.setReceivedAt(bookingDetails.getReceivedAt());
                                BookingPreferences.getInstance().setBookingPayload(bookingDetails.getPayload());
                                acceptedBooking.setSender(bookingDetails.getSender());
                                // A fresh BroadcastBookingInfo carries the display position and
                                // shown count of the tapped card over to the accepted booking.
                                acceptedBooking.setBroadcastBookingInfo(new BroadcastBookingInfo());
                                acceptedBooking.getBroadcastBookingInfo().setDisplayPosition(bookingDetails.getBroadcastBookingInfo().getDisplayPosition());
                                acceptedBooking.getBroadcastBookingInfo().setNumberOfBookingsShown(bookingDetails.getBroadcastBookingInfo().getNumberOfBookingsShown());
                                acceptedBooking.setAllotmentTimeStamp(bookingDetails.getAllotmentTimeStamp());
                                acceptedBooking.setAuthKey(bookingDetails.getAuthKey());
                                break;
                            }
                        }
                    }
                    if (acceptedBooking.getPricingInfo() == null) {
                        BookingOverviewInstrumentation.createInstance().setIsPricingInfoNull("yes");
                    }
                    // Persisted to preferences before analytics, service type and drop location
                    // are set and state 3 is published.
                    bookingData.saveBookingDetails(acceptedBooking);
                    bookingData.updateBookingData(acceptedBooking);
                    if (acceptedBooking.getPickUpLoc() != null) {
                        // Pickup is passed as a map with keys "lat" and "long".
                        HashMap<String, Double> pickupLocData = new HashMap<>();
                        pickupLocData.put("lat", acceptedBooking.getPickUpLoc().getLatitude());
                        pickupLocData.put("long", acceptedBooking.getPickUpLoc().getLongitude());
                        Analytics.getInstance().setPickupLocation(pickupLocData);
                    }
                    BookingPreferences.getInstance().setServiceType(acceptedBooking.getServiceType());
                    BookingPreferences.getInstance().setInitialDropLocation(acceptedBooking.getDropLoc());
                    // Reported while bookings still holds every listed booking, since the list is
                    // not cleared here; reportBookingStatus logs the others as hidden.
                    reportBookingStatus("driver_accept", this.acceptPosition, null);
                    this.adapter.stopTimer();
                    DashboardStateBus.getInstance().publishState(3);
                    return;
                }
            }
        }
    }

    private void bindDetails(View root, BookingDetailResponse bookingDetailResponse) {
        this.detailsBinder.bindCategoryIcon(root, bookingDetailResponse);
    }

    /**
     * Adapter callback for an accept tap. The progress argument is not read.
     */
    @Override
    public void onBookingAccepted(final BookingDetailResponse data, int progress, int position) {
        // Forwards only data and position to acceptBooking.
        acceptBooking(data, position);
    }

    private void acceptBooking(BookingDetailResponse data, int position) {
        // A second tap while an accept is pending does nothing because of the static flag.
        if (!accepting) {
            this.baseActivity.stopTonePlayback();
            this.vibrator.cancel();
            Context context = OlaApplication.getAppContext();
            if (!this.baseActivity.isFinishing()) {
                BroadcastBookingAcceptRequest request = new BroadcastBookingAcceptRequest(this.baseActivity);
                // With null data, tone and vibration stop but no request is sent and accepting
                // stays false.
                if (data != null) {
                    request.bookingId = data.getBookingId();
                    request.serviceType = data.getServiceType();
                    request.status = DriverStateMachine.getInstance().getCurrentState();
                    request.allotmentType = data.getAllotmentType();
                    // When no request can be sent, accepting stays false and a toast shows a
                    // connection error if a session is active, else an authentication error.
                    if (CommonUtility.canSendRequest(this.baseActivity)) {
                        accepting = true;
                        this.acceptPosition = position;
                        this.acceptingBookingId = data.getBookingId();
                        this.baseActivity.showProgress(context.getString(R.string.accepting_booking), false);
                        HashMap<String, String> headers = new HashMap<>();
                        headers.put("Content-Type", "application/json");
                        // The request id is this fragment's hashCode(), and the response model
                        // type is BroadcastBookingAcceptResponse.
                        VolleyRequest volleyRequest = new VolleyRequest.Builder().setRequestModel(request).setResponseModel(new BroadcastBookingAcceptResponse()).setHeaders(headers).setRequestId(hashCode()).build();
                        new VolleyCommunicationService(volleyRequest);
                        return;
                    }
                    ToastFactory.makeToast(OlaApplication.getInstance(), CommonUtility.hasActiveSession() ? context.getString(R.string.error_internet_connection) : context.getString(R.string.authentication_error), 0, 180).show();
                }
            }
        }
    }

    @Override
    public void onBookingRejected(String rejectMsg, String bookingId, String clientBookingId, int position) {
        // Adapter rejections pass their message straight through, so "driver rejected" and
        // "timeout" decide which ignore request removeBooking sends.
        removeBookingById(rejectMsg, bookingId, clientBookingId, position);
    }

    private void addInitialBooking(BookingDetailResponse initialBooking) {
        // Only used for the argument booking; it is skipped entirely when getService() is null,
        // and otherwise always gets position 1 of 1.
        if (initialBooking.getService() != null) {
            if (initialBooking.getBroadcastBookingInfo() == null) {
                initialBooking.setBroadcastBookingInfo(new BroadcastBookingInfo());
            }
            initialBooking.getBroadcastBookingInfo().setDisplayPosition(1);
            initialBooking.getBroadcastBookingInfo().setNumberOfBookingsShown(1);
            this.bookings.add(initialBooking);
            addTimerItem(initialBooking.getBookingId(), initialBooking.getTimeToLive(), initialBooking.getFreezeTimeToLive());
            vibrateAlert();
            // The first booking starts the same seven-second alert as later ones.
            BroadcastBookingNotifier.notifyBroadcastBooking(7000L, baseActivity);
        }
    }

    /**
     * i is the zero-based slot from findFreeSlot and is shown as i + 1; with two bookings present,
     * i is 2, the display position 3 and numberOfBookingsShown 2.
     */
    private void addBooking(int i, BookingDetailResponse item) {
        int numberOfBookingsShown = countValidBookings();
        if (item.getBroadcastBookingInfo() == null) {
            item.setBroadcastBookingInfo(new BroadcastBookingInfo());
        }
        item.getBroadcastBookingInfo().setDisplayPosition(i + 1);
        item.getBroadcastBookingInfo().setNumberOfBookingsShown(numberOfBookingsShown);
        this.bookings.add(item);
        addTimerItem(item.getBookingId(), item.getTimeToLive(), item.getFreezeTimeToLive());
        // The timer list is handed to the adapter again before a full refresh.
        this.adapter.updateItems(this.timerItems);
        this.adapter.notifyDataSetChanged();
    }

    /**
     * Skips null ids and ids already listed (case-insensitive). The toast appears only when slot
     * index is above 1, that is with two or more bookings already listed, and with four listed the
     * booking is dropped without notice.
     */
    private synchronized void onNewBooking(BookingDetailResponse item) {
        if (item.getBookingId() != null) {
            if (!containsBooking(item.getBookingId())) {
                int itemPosition = findFreeSlot();
                if (itemPosition > 1) {
                    ToastFactory.makeToast(OlaApplication.getInstance(), OlaApplication.getAppContext().getString(R.string.new_booking_received_text), 0, 180).show();
                }
                if (itemPosition != -1) {
                    addBooking(itemPosition, item);
                    vibrateAlert();
                    BroadcastBookingNotifier.notifyBroadcastBooking(7000L, baseActivity);
                }
            }
        }
    }

    /**
     * Fetches the vibrator lazily on the first alert; the same instance is cancelled on accept,
     * back press, final removal and destroy.
     */
    private void vibrateAlert() {
        if (this.vibrator == null) {
            this.vibrator = (Vibrator) this.baseActivity.getSystemService(Context.VIBRATOR_SERVICE);
        }
        this.vibrator.vibrate(7000L);
    }

    // At most four bookings are shown; returns the next position or -1 when full
    private int findFreeSlot() {
        if (this.bookings.size() < 4) {
            return this.bookings.size();
        }
        return -1;
    }

    /**
     * Case-insensitive; null entries and empty ids never match.
     */
    private boolean containsBooking(String bookingId) {
        boolean found = false;
        for (int i = 0; i < this.bookings.size(); i++) {
            BookingDetailResponse bookingDetail = this.bookings.get(i);
            if (bookingDetail != null && !TextUtils.isEmpty(bookingDetail.getBookingId()) && bookingId.equalsIgnoreCase(bookingDetail.getBookingId())) {
                found = true;
                break;
            }
        }
        return found;
    }

    private void addTimerItem(String bookingId, int timeToLive, int freezeTimeToLive) {
        if (this.timerItems == null) {
            this.timerItems = new ArrayList();
        }
        CityTaxiBroadcastTimerItem timerItem = new CityTaxiBroadcastTimerItem();
        timerItem.bookingId = bookingId;
        // Seconds to milliseconds: a time-to-live of 30 becomes 30000.
        timerItem.ttl = timeToLive * 1000;
        timerItem.freezeTtl = freezeTimeToLive * 1000;
        this.timerItems.add(timerItem);
    }

    /**
     * position must be a valid index, which removeBookingById supplies; the booking is reported
     * before removal because the report needs it.
     */
    private void removeBooking(int position, String rejectMsg, String clientBookingId, int rejectPosition) {
        if (this.bookings.get(position) != null) {
            reportBookingStatus(rejectMsg, rejectPosition, this.bookings.get(position));
        }
        // Only "driver rejected" and "timeout" notify the server, as reject types "driver" and
        // "auto"; other messages only log and remove.
        if ("driver rejected".equalsIgnoreCase(rejectMsg)) {
            sendIgnoreRequest(this.bookings.get(position), "driver");
        } else if ("timeout".equalsIgnoreCase(rejectMsg)) {
            sendIgnoreRequest(this.bookings.get(position), "auto");
        }
        this.bookings.remove(position);
        // Removing the same index from both lists keeps them parallel.
        this.timerItems.remove(position);
        this.adapter.notifyItemRemoved(position);
        // When the last booking goes, the fragment is added and the driver state is 1, alerts and
        // the adapter timer stop and state 2 is published; otherwise the fragment stays, even with
        // an empty list.
        if (isAdded() && this.bookings.size() <= 0 && DriverStateMachine.getInstance().getCurrentState() == 1) {
            this.baseActivity.stopTonePlayback();
            this.vibrator.cancel();
            this.adapter.stopTimer();
            DashboardStateBus.getInstance().publishState(2);
        }
    }

    /**
     * Sends a single booking id and is skipped when the activity is finishing, the booking is null
     * or no request can be sent, without telling the driver.
     */
    private void sendIgnoreRequest(BookingDetailResponse bookingDetailResponse, String rejectType) {
        if (!this.baseActivity.isFinishing()) {
            BroadcastBookingIgnoreRequest request = new BroadcastBookingIgnoreRequest(this.baseActivity);
            if (bookingDetailResponse != null) {
                ArrayList<String> ignoreBookingIds = new ArrayList();
                ignoreBookingIds.add(bookingDetailResponse.getBookingId());
                request.bookingIds = ignoreBookingIds;
                request.rejectType = rejectType;
                request.serviceType = bookingDetailResponse.getServiceType();
                request.status = DriverStateMachine.getInstance().getCurrentState();
                request.allotmentType = "bc";
                if (CommonUtility.canSendRequest(this.baseActivity)) {
                    HashMap<String, String> headers = new HashMap<>();
                    headers.put("Content-Type", "application/json");
                    new VolleyCommunicationService(new VolleyRequest.Builder().setRequestModel(request).setResponseModel(new BroadcastBookingIgnoreResponse()).setHeaders(headers).setRequestId(hashCode()).build());
                }
            }
        }
    }

    /**
     * For "driver_accept", one instrumentation record gets the accept time in epoch seconds, the
     * position clamped to 0 when negative, and the accepted booking's motivators; any other
     * message logs only the given booking.
     */
    private void reportBookingStatus(String rejectMsg, int rejectPosition, BookingDetailResponse bookingDetailResponse) {
        synchronized (this.lock) {
            if ("driver_accept".equalsIgnoreCase(rejectMsg)) {
                BookingOverviewInstrumentation instance = BookingOverviewInstrumentation.createInstance();
                instance.setStatus(rejectMsg);
                instance.setAccepted_at("" + System.currentTimeMillis() / 1000);
                instance.setTimeTakenToAcceptPass(rejectPosition < 0 ? 0 : rejectPosition);
                if (this.bookings != null) {
                    for (int i = 0; i < this.bookings.size(); i++) {
                        // Null entries enter this branch but are skipped by the inner null check.
                        if (this.bookings.get(i) == null || this.bookings.get(i).getBookingId().equals(this.acceptingBookingId)) {
                            if (!(this.bookings.get(i) == null || this.bookings.get(i).getMotivators() == null)) {
                                Map<String, String> motivatorObjectsList = this.bookings.get(i).getMotivators();
                                instance.setMotivator(CommonUtility.joinMapEntries(motivatorObjectsList));
                                if (this.bookings.get(i).getMotivatorsToShow() != null) {
                                    instance.setMotivator_show(CommonUtility.formatKeyValuePairs(motivatorObjectsList, this.bookings.get(i).getMotivatorsToShow()));
                                }
                            }
                        } else if (this.bookings.get(i) != null) {
                            // Every other shown booking is logged as hidden once one is accepted
                            CommonUtility.logBookingOverview("hide_requested", rejectPosition, this.bookings.get(i));
                        }
                    }
                }
                // Called once after the loop, when every field of the record is set.
                BookingOverviewInstrumentation.createInstance().setBookingInstrumentData();
                return;
            }
            CommonUtility.logBookingOverview(rejectMsg, rejectPosition, bookingDetailResponse);
        }
    }

    /**
     * Removes the first booking whose id matches case-insensitively; a null id or no match changes
     * nothing. Hide broadcasts, adapter rejections and failed accepts all remove bookings this
     * way.
     */
    public void removeBookingById(String rejectMsg, String bookingId, String clientBookingId, int rejectPosition) {
        int i = 0;
        int pos = -1;
        while (i < this.bookings.size()) {
            BookingDetailResponse bookingDetail = this.bookings.get(i);
            if (bookingDetail == null || bookingId == null || !bookingId.equalsIgnoreCase(bookingDetail.getBookingId())) {
                i++;
            } else {
                pos = i;
                break;
            }
        }
        if (pos != -1) {
            removeBooking(pos, rejectMsg, clientBookingId, rejectPosition);
        }
    }
}
