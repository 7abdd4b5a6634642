/*
 * Shows a driver up to four incoming broadcast bookings at once and turns the driver's choice into
 * server requests. Bookings arrive from push codes routed by onReceive or from the fragment
 * arguments. They pass through addIncomingBooking and become rows of the adapter, whose callbacks
 * either accept through one of three request kinds or remove a row, sending a reject when the
 * driver rejected it. Accept replies come back through onResponseSuccess, onResponseFailure or
 * onBidConfirmed, which store the accepted booking and publish a dashboard state. The static
 * isAcceptInProgress flag blocks a second accept while one is pending, and pendingBookingId links
 * a reply to its row.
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
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvinor.oladriver.OlaApplication;
import com.lorvinor.oladriver.R;
import com.lorvinor.oladriver.activity.BaseActivity;
import com.lorvinor.oladriver.bottom_sheets.bidding.AutoFlexBiddingApiManager;
import com.lorvinor.oladriver.bottom_sheets.bidding.models.ConfirmBiddingAcceptResponseModel;
import com.lorvinor.oladriver.communication.request.BookingDetailRequest;
import com.lorvinor.oladriver.communication.request.BroadcastBookingAcceptRequest;
import com.lorvinor.oladriver.communication.request.BroadcastBookingIgnoreRequest;
import com.lorvinor.oladriver.communication.request.SoftLockUcAcceptRequest;
import com.lorvinor.oladriver.communication.request.SoftLockUcRejectRequest;
import com.lorvinor.oladriver.communication.response.BookingDetailResponse;
import com.lorvinor.oladriver.communication.response.BroadcastBookingAcceptResponse;
import com.lorvinor.oladriver.communication.response.BroadcastBookingIgnoreResponse;
import com.lorvinor.oladriver.communication.response.BroadcastBookingInfo;
import com.lorvinor.oladriver.communication.response.OlaLocation;
import com.lorvinor.oladriver.communication.response.SoftLockMessage;
import com.lorvinor.oladriver.communication.response.SoftLockUcAcceptResponse;
import com.lorvinor.oladriver.communication.response.SoftLockUcRejectResponse;
import com.lorvinor.oladriver.dashboard.BaseDashboardFragment;
import com.lorvinor.oladriver.dashboard.BroadcastBookingNotifier;
import com.lorvinor.oladriver.dashboard.DashboardStateBus;
import com.lorvinor.oladriver.instrumentation.model.BookingOverviewInstrumentation;

import app.booking.ui.BroadcastBookingAdapter;
import app.booking2.SmsBookingParser;
import app.callback2.ResponseListener;
import app.common.CategoryHelper;
import app.config2.DriverStateMachine;
import app.chat.push.BroadcastManager;
import app.network2.VolleyCommunicationService;
import app.network3.VolleyRequest;
import app.preferences.AppPreferences;
import app.preferences.Analytics;
import app.preferences.BookingPreferences;
import app.ui.ItemSpacingDecoration;
import app.util.BookingFlags;
import app.util.CommonUtility;
import app.util.GeoHash;
import app.util.Logger2;
import app.util.ToastFactory;
import analytics3.InstrumentationManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Receives three callback kinds: state-machine responses through ResponseListener, row actions
 * through BookingActionListener (accept, onBidSelected, onBookingDecided), and BroadcastManager
 * pushes through onReceive.
 */
public class BroadcastBookingFragment extends BaseDashboardFragment implements ResponseListener, BroadcastBookingAdapter.BookingActionListener {

    /**
     * Tag for the Logger2 calls here, except the customer-fetch logs, which use their own fixed
     * tag.
     */
    public static final String TAG = Logger2.buildTag(BroadcastBookingFragment.class.getSimpleName());

    /**
     * Request code that onResponseSuccess and onResponseFailure both handle; the success path is
     * the one that applies a fetched booking.
     */
    private final int FETCH_BOOKING = 4;

    /**
     * Static, so it is readable without an instance; both newInstance and onCreate set it to true.
     */
    public static boolean isFragmentActive = false;


    /**
     * Inflated once and kept, so a later onCreateView returns the same view instead of inflating
     * again.
     */
    private View rootView;

    /**
     * Set in onAttach by casting the host activity. It supplies the progress dialogs, the request
     * contexts and the finishing check used before requests.
     */
    private BaseActivity baseActivity;

    private TextView headerTextView;

    private ImageView categoryIconView;
    private TextView categoryTextView;



    private RecyclerView recyclerView;
    private RecyclerView.LayoutManager layoutManager;

    private BroadcastBookingAdapter bookingAdapter;

    /**
     * Rows of the list, created in initViews before the adapter is built. Every add or removal
     * here is followed by a notify call on the adapter so the rows redraw. Loops and counters skip
     * null entries.
     */
    private ArrayList<BookingDetailResponse> bookings;

    /**
     * The booking whose soft-lock or bid accept is in flight. It is set only on those two accept
     * paths and is read when the soft-lock success arrives.
     */
    private BookingDetailResponse selectedBooking;

    /**
     * Static guard against a second accept while one is pending. It is set just before a request
     * goes out and cleared by the success, failure and bid-confirmation handlers and by
     * onDestroyView.
     */
    public static boolean isAcceptInProgress = false;

    /**
     * Id of the booking whose accept was sent. The success handlers and the accept instrumentation
     * use it to find the matching row, and an accept failure that carries data clears it.
     */
    private String pendingBookingId;

    /**
     * Adapter position of the row last accepted; the success handlers pass it on to
     * trackAcceptInstrumentation.
     */
    private int bookingPosition;

    /**
     * Monitor that serializes trackAcceptInstrumentation, so two instrumentation passes over the
     * list do not interleave.
     */
    private final Object bookingLock = new Object();

    /**
     * Looked up lazily in vibrateAlert, so it stays null until the first booking is added;
     * onDestroy checks for that.
     */
    private Vibrator vibrator = null;



    /**
     * Appends a booking and fills its display data from the list as it stood before the add.
     * Display position is the slot plus one, and the shown count is the number of non-null rows
     * already listed; both TTLs arrive in seconds and are stored in milliseconds. Example: with
     * two rows listed, slot 2 gives display position 3 and shown count 2, and a freeze TTL of 15
     * becomes 15000. A missing BroadcastBookingInfo is created first so the setters have a target.
     */
    @SuppressLint("NotifyDataSetChanged")
    private void addBookingToList(int newBookingPosition, BookingDetailResponse newBooking) {

        int responseSize = countValidBookings();

        if (newBooking.getBroadcastBookingInfo() == null) {
            newBooking.setBroadcastBookingInfo(new BroadcastBookingInfo());
        }

        newBooking.getBroadcastBookingInfo().setDisplayPosition(newBookingPosition + 1);
        newBooking.getBroadcastBookingInfo().setNumberOfBookingsShown(responseSize);
        newBooking.getBroadcastBookingInfo().setRemainingTime(newBooking.getFreezeTimeToLive() * 1000);

        newBooking.getBroadcastBookingInfo().setWaitingForCustomerRemainingTime(newBooking.getBidTimeToLive() * 1000);

        bookings.add(newBooking);

        // Full refresh rather than an insert notification, so every row rebinds and picks up the
        // new shown count.
        bookingAdapter.notifyDataSetChanged();

    }



    /**
     * Copies the selected booking's fields into a SoftLockMessage and stores it in
     * BookingPreferences; no network call is made here. selectedBooking must already be set, which
     * the soft-lock accept path does before its request goes out.
     */
    private void sendSoftLockToServer() {
        SoftLockMessage softLockMessage = new SoftLockMessage();
        softLockMessage.setServiceType(selectedBooking.getServiceType());
        SoftLockMessage.Parking parking = new SoftLockMessage.Parking();
        parking.setAddress(selectedBooking.getPickUpLoc().getAddress());
        softLockMessage.setParking(parking);
        softLockMessage.setTimeToLive(selectedBooking.getTimeToLive());
        softLockMessage.setTimestamp(selectedBooking.getTimestamp());
        softLockMessage.setService(selectedBooking.getService());
        softLockMessage.setGeoHash(selectedBooking.getGeoHash());
        softLockMessage.setSubAllotmentType(selectedBooking.getSubAllotmentType());
        softLockMessage.setZoneConfig(selectedBooking.getZoneConfig());
        softLockMessage.setAllotmentType(selectedBooking.getAllotmentType());
        softLockMessage.setConfig(selectedBooking.getConfig());
        softLockMessage.setSoftLockId(selectedBooking.getBookingId());
        softLockMessage.setAllotmentTimeStamp(selectedBooking.getAllotmentTimeStamp());
        softLockMessage.setMotivators(selectedBooking.getMotivators());
        softLockMessage.setPickupLocation(selectedBooking.getPickUpLoc());
        softLockMessage.setReceivedAt(selectedBooking.getReceivedAt());
        softLockMessage.setUnicast(selectedBooking.getIsUnicast());
        softLockMessage.setMotivatorType(selectedBooking.getMotivatorType());
        softLockMessage.setMotivatorValue(selectedBooking.getMotivatorValue());
        softLockMessage.setEta(selectedBooking.getEta());
        softLockMessage.setNewMotivators(selectedBooking.getNewMotivators());
        softLockMessage.setImageTag(selectedBooking.getImageTag());

        // When a geohash is present, a fresh location decoded from it replaces the pickup location
        // copied above, with index 0 as latitude and index 1 as longitude. If decoding returns
        // null, the replacement still happens but carries no coordinates set here.
        if(!TextUtils.isEmpty(softLockMessage.getGeoHash())) {
            String geoHash = softLockMessage.getGeoHash();
            OlaLocation location = new OlaLocation();
            if (geoHash != null) {
                double d[] = GeoHash.getInstance().decode(geoHash);
                if (d != null) {
                    location.setLatitude(d[0]);
                    location.setLongitude(d[1]);
                }
            }
            softLockMessage.setPickupLocation(location);
        }
        BookingPreferences.getInstance().setSoftLockMessage(softLockMessage);
    }

    /**
     * Vibrates for 7000 ms, the same length that addIncomingBooking passes to the notifier.
     */
    private void vibrateAlert() {
        if (vibrator == null) {
            vibrator = (Vibrator) baseActivity.getSystemService(Context.VIBRATOR_SERVICE);
        }
        vibrator.vibrate(7000L);
    }

    /**
     * Sends one of three accept requests for a row. A sub-allotment type of "sa" sends a soft-lock
     * accept. A booking that passes isBiddingEligible gets a bid confirmation through
     * AutoFlexBiddingApiManager, and any other booking gets a plain broadcast accept. A pending
     * accept, a finishing activity or a null booking sends nothing.
     */
    private void acceptBooking(BookingDetailResponse selectedBooking, int position, boolean autoAccept) {

        // Returns before touching the progress dialog or the vibrator, so a repeated accept leaves
        // the first one's progress untouched.
        if (isAcceptInProgress) {
            return;
        }

        baseActivity.hideProgress();
        vibrator.cancel();

        Context context = OlaApplication.getContext();

        if (!baseActivity.isFinishing()) {
            // Built and filled whenever the booking is non-null, but sent only on the plain
            // broadcast path.
            BroadcastBookingAcceptRequest broadcastbookingRequest = new BroadcastBookingAcceptRequest(baseActivity);

            if (selectedBooking != null) {

                broadcastbookingRequest.bookingId = selectedBooking.getBookingId();
                broadcastbookingRequest.serviceType = selectedBooking.getServiceType();
                broadcastbookingRequest.status = DriverStateMachine.getInstance().getCurrentState();
                broadcastbookingRequest.allotmentType = selectedBooking.getAllotmentType();


                // The guard flag, position and pending id are set only after canSendRequest
                // passes, so a failed check leaves the row free to be accepted again.
                if (CommonUtility.canSendRequest(baseActivity)) {
                    isAcceptInProgress = true;
                    bookingPosition = position;
                    pendingBookingId = selectedBooking.getBookingId();

                    // The soft-lock test comes first, so an "sa" booking never takes the bidding
                    // path even when it has bid options.
                    if ("sa".equals(selectedBooking.getSubAllotmentType())) {
                        //Soft lock
                        baseActivity.showProgress(context.getString(R.string.accepting_booking), false);
                        this.selectedBooking = selectedBooking;
                        SoftLockUcAcceptRequest request = new SoftLockUcAcceptRequest(baseActivity);
                        request.softLockId = selectedBooking.getBookingId();
                        request.status = DriverStateMachine.getInstance().getCurrentState();
                        request.allotmentType = "bc";
                        HashMap<String,String> headers = new HashMap<>();
                        headers.put("Content-Type", "application/json");
                        // The request id is this fragment's hashCode, the same id used for every
                        // request built in this class.
                        VolleyRequest softLockAcceptRequest = new VolleyRequest.Builder()
                                .setRequestModel(request)
                                .setResponseModel(new SoftLockUcAcceptResponse())
                                .setHeaders(headers)
                                .setRequestId(hashCode())
                                .build();
                        new VolleyCommunicationService(softLockAcceptRequest);
                    }else
                    if (isBiddingEligible(selectedBooking)) {

                        baseActivity.showProgress(context.getString(R.string.progress_msg_bid_booking), false);
                        this.selectedBooking = selectedBooking;
                        // The fragment is passed to the manager as its callback target, along with
                        // the booking whose bid is being confirmed.
                        AutoFlexBiddingApiManager biddingRequestManager = new AutoFlexBiddingApiManager(this.getContext(), this, null, selectedBooking);

                        // Confirms the bid id stored on the row's BroadcastBookingInfo. autoAccept
                        // is always false from onBidSelected and is the booking's own flag from
                        // accept.
                        biddingRequestManager.callConfirmBiddingAcceptCall(selectedBooking.getBroadcastBookingInfo().getSelectedBidId(), autoAccept);
                    } else {
                        baseActivity.showProgress(context.getString(R.string.accepting_booking), false);
                        HashMap<String,String> headers = new HashMap<>();
                        headers.put("Content-Type", "application/json");
                        VolleyRequest acceptBookingRequest = new VolleyRequest.Builder()
                                .setRequestModel(broadcastbookingRequest)
                                .setResponseModel(new BroadcastBookingAcceptResponse())
                                .setHeaders(headers)
                                .setRequestId(hashCode())
                                .build();
                        new VolleyCommunicationService(acceptBookingRequest);
                    }

                } else {
                    String message;
                    // With no active session the toast reports an authentication error; otherwise
                    // it reports a connection error.
                    if (!CommonUtility.hasActiveSession()) {
                        message = context.getString(R.string.authentication_error);
                    } else {
                        message = context.getString(R.string.error_internet_connection);
                    }
                    ToastFactory.makeToast(OlaApplication.getBaseAppContext(), message,
                            Toast.LENGTH_SHORT, 180).show();
                }
            }
        }
    }

    /**
     * The three push entry points below only log and forward to synchronized handlers. Those
     * handlers share the instance monitor with addIncomingBooking, so pushes are processed one at
     * a time.
     */
    private void onBookingReceived(Intent intent) {
        Logger2.logDebug(TAG, "booking received");
        handleBookingIntent(intent);
    }

    private void onCustomerBookingFetchReceived(Intent intent) {
        Logger2.logDebug(TAG, "customer booking fetch received");
        fetchCustomerBooking(intent);
    }

    private void onHideBookingReceived(Intent intent) {
        Logger2.logDebug(TAG, "hide booking push received");
        handleHideBookingIntent(intent);
    }

    /**
     * Sends the soft-lock reject with reject type "driver". A null booking, or a
     * canSendRequest check that fails, sends nothing.
     */
    private void sendSoftLockReject(BookingDetailResponse response){

        SoftLockUcRejectRequest rejectRequest = new SoftLockUcRejectRequest(baseActivity);

        if (response != null) {

            rejectRequest.softLockId = response.getBookingId();
            rejectRequest.rejectType = "driver";
            rejectRequest.allotmentType = "bc";

            if (CommonUtility.canSendRequest(baseActivity)) {

                HashMap<String,String> headers = new HashMap<>();
                headers.put("Content-Type", "application/json");
                VolleyRequest rejectRequestObj = new VolleyRequest.Builder()
                        .setRequestModel(rejectRequest)
                        .setResponseModel(new SoftLockUcRejectResponse())
                        .setHeaders(headers)
                        .setRequestId(hashCode())
                        .build();
                new VolleyCommunicationService(rejectRequestObj);
            }
        }
    }

    /**
     * Returns the slot for the next booking, which equals the current row count, or -1 once four
     * rows exist. Example: three rows give 3, so the new row shows at display position 4, and a
     * fifth booking gets -1 and is dropped. Null entries count here, unlike in countValidBookings.
     */
    private int getAvailableSlotCount() {

        // At most four bookings are listed at once
        if (bookings.size() < 4) {
            return bookings.size();
        }
        return -1;
    }

    /**
     * Linear scan that compares ids case-insensitively and skips null rows and rows with empty
     * ids. bookingId must be non-null, which addIncomingBooking checks before calling.
     */
    private boolean containsBooking(String bookingId) {

        boolean exists = false;

        for (int i = 0; i < bookings.size(); i++) {
            BookingDetailResponse tempBooking = bookings.get(i);
            if (tempBooking != null && !TextUtils.isEmpty(tempBooking.getBookingId()) && bookingId.equalsIgnoreCase(tempBooking.getBookingId())) {
                exists = true;
                break;
            }
        }
        return exists;
    }

    /**
     * Logs instrumentation for the row, sends a reject only when type is "driver rejected", then
     * removes the row and notifies the adapter. Soft-lock rows ("sa") get a soft-lock reject and
     * other rows get an ignore request with reject type "driver". Types such as "hide_requested"
     * or "auto rejected" remove the row locally with no request. bookingRemovalCause is not read
     * here.
     */
    private void removeBookingAt(int position, String type, float pickUpEta, String bookingRemovalCause, int timeTakenToAccept) {
        if (bookings.get(position) != null) {
            trackAcceptInstrumentation(type, pickUpEta, timeTakenToAccept, bookings.get(position));
        }
        if("sa".equals(bookings.get(position).getSubAllotmentType()) &&
                "driver rejected".equalsIgnoreCase(type)){
            sendSoftLockReject(bookings.get(position));
        } else {
            if ("driver rejected".equalsIgnoreCase(type)) {
                rejectBroadcastBooking(bookings.get(position), "driver");
            }
        }

        // The row is removed only after the reject is sent, because the reject reads the booking
        // at this position.
        bookings.remove(position);
        bookingAdapter.notifyItemRemoved(position);
        // When the last row leaves while the fragment is attached and the driver state is 1,
        // vibration and the adapter countdown stop and state 2 is published on the dashboard bus.
        boolean hasBookings = bookings.size() > 0;
        if (isAdded() && !hasBookings && DriverStateMachine.getInstance().getCurrentState() == 1) {
            baseActivity.hideProgress();
            vibrator.cancel();
            bookingAdapter.cancelTimer();
            baseActivity.hideProgress();
            DashboardStateBus.getInstance().publishState(2);
        }
    }

    /**
     * Lets in only bookings whose allotment type is "bc", compared case-insensitively. Each is
     * stamped with the current time in epoch seconds and with the sender read from the intent,
     * then passed to addIncomingBooking. Any exception while casting or processing is caught, and
     * the push is dropped without a log entry.
     */
    private synchronized void handleBookingIntent(Intent intent) {
        if (intent.getSerializableExtra("broadcast_booking_details") != null) {
            try {
                BookingDetailResponse bookingResponse = (BookingDetailResponse) intent.getSerializableExtra("broadcast_booking_details");

                if (bookingResponse != null) {
                    Logger2.logDebug(TAG, String.format("booking received %s", bookingResponse.toString()));
                    if ("bc".equalsIgnoreCase(bookingResponse.getAllotmentType())) {
                        bookingResponse.setReceivedAt(Long.toString(System.currentTimeMillis() / 1000));
                        bookingResponse.setSender(SmsBookingParser.getSenderAddress(intent));
                        addIncomingBooking(bookingResponse);
                    }
                }
            } catch (Exception e) {

            }
        }
    }

    /**
     * Requests booking details for the pushed id only when the push timestamp is newer than the
     * last stored one. The timestamp is stored before the request goes out, so a repeat of the
     * same push is skipped. Example: with 500 stored, a push stamped 500 is ignored, and one
     * stamped 501 stores 501 and sends. A missing timestamp reads as 0 and passes only when the
     * stored value is negative.
     */
    private synchronized void fetchCustomerBooking(Intent intent) {
        BookingDetailRequest request = new BookingDetailRequest(OlaApplication.getBaseAppContext());
        Logger2.logInfo("CustomerBookingFetch","Fragment: push received : " + intent.getData());
        String bookingId = intent.getStringExtra("bookingId");
        Logger2.logInfo("CustomerBookingFetch","Fragment: booking Id: " + bookingId);
        request.bookingId = bookingId;
        if (!TextUtils.isEmpty(bookingId)
                && intent.getLongExtra("timestamp", 0) > AppPreferences.getInstance().getLastCustomerBookingFetch()) {
            if (CommonUtility.canSendRequest(OlaApplication.getBaseAppContext())) {
                AppPreferences.getInstance().setLastCustomerBookingFetch(intent.getLongExtra("timestamp", 0));

                VolleyRequest mCustomerBookingFetchRequest = new VolleyRequest.Builder()
                        .setRequestModel(request)
                        .setResponseModel(new BookingDetailResponse())
                        .setRequestId(hashCode())
                        .build();
                new VolleyCommunicationService(mCustomerBookingFetchRequest);
            }
        }
    }

    /**
     * Removes the pushed id with type "hide_requested", which logs instrumentation but sends no
     * reject. A missing id does nothing, and an id that is not listed is ignored by
     * removeBookingById.
     */
    private synchronized void handleHideBookingIntent(Intent intent) {
        String bookingId = intent.getStringExtra("hide_booking_id");
        if (bookingId != null) {
            removeBookingById("hide_requested", bookingId, "hide_requested", 0);
        }
    }

    /**
     * Sends an ignore request for the single booking id with the given reject type, the driver's
     * current state and the booking's service and allotment types. Nothing is sent when the
     * activity is finishing, the booking is null or canSendRequest fails.
     */
    private void rejectBroadcastBooking(BookingDetailResponse rejectedBooking, String rejectType) {

        if (!baseActivity.isFinishing()) {

            BroadcastBookingIgnoreRequest ignoreRequest = new BroadcastBookingIgnoreRequest(baseActivity);

            if (rejectedBooking != null) {

                ArrayList<String> ignoreBookingIds = new ArrayList<String>();

                ignoreBookingIds.add(rejectedBooking.getBookingId());

                ignoreRequest.bookingIds = ignoreBookingIds;

                ignoreRequest.rejectType = rejectType;

                ignoreRequest.serviceType = rejectedBooking.getServiceType();

                ignoreRequest.status = DriverStateMachine.getInstance().getCurrentState();

                ignoreRequest.allotmentType = rejectedBooking.getAllotmentType();

                if (CommonUtility.canSendRequest(baseActivity)) {
                    HashMap<String,String> headers = new HashMap<>();
                    headers.put("Content-Type", "application/json");
                    VolleyRequest mBroadcastBookingIgnoreRequest = new VolleyRequest.Builder()
                            .setRequestModel(ignoreRequest)
                            .setResponseModel(new BroadcastBookingIgnoreResponse())
                            .setHeaders(headers)
                            .setRequestId(hashCode())
                            .build();
                    new VolleyCommunicationService(mBroadcastBookingIgnoreRequest);
                }
            }
        }
    }

    /**
     * Creates the bookings list before the adapter so the adapter is constructed with a non-null
     * list. The header, category label and category icon found here are filled in onViewCreated.
     */
    private void initViews(View view) {

        bookings = new ArrayList<BookingDetailResponse>();

        recyclerView = view.findViewById(R.id.my_recycler_view);
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        
        // Spacing between list items
        ItemSpacingDecoration spacingDecoration = new ItemSpacingDecoration(16);
        recyclerView.addItemDecoration(spacingDecoration);

        bookingAdapter = new BroadcastBookingAdapter(bookings, this, baseActivity, "BroadcastBookingFragment");
        recyclerView.setAdapter(bookingAdapter);

        headerTextView = view.findViewById(R.id.textview_header);
        categoryTextView = view.findViewById(R.id.category_text);
        categoryIconView = view.findViewById(R.id.booking_detail_category_icon);

    }

    /**
     * For "driver_accept", records the ETA, the current epoch seconds and timeTakenToAccept
     * clamped at 0, so -3 is recorded as 0. Every other listed row is logged as "hide_requested",
     * and motivators are copied from the row matching pendingBookingId. Any other type logs one
     * overview event for the given booking. Only the accept paths pass a null booking, and the
     * "driver_accept" branch does not read it.
     */
    private void trackAcceptInstrumentation(String type, float pickupEta, int timeTakenToAccept, BookingDetailResponse booking) {
        synchronized (bookingLock) {
            if ("driver_accept".equalsIgnoreCase(type)) {
                BookingOverviewInstrumentation bookingOverviewInstrumentation = BookingOverviewInstrumentation.createInstance();
                bookingOverviewInstrumentation.setStatus(type);
                bookingOverviewInstrumentation.setPickup_eta(pickupEta + "");
                bookingOverviewInstrumentation.setAccepted_at("" + System.currentTimeMillis() / 1000);
                bookingOverviewInstrumentation.setTimeTakenToAcceptPass(timeTakenToAccept < 0 ? 0 : timeTakenToAccept);
                if (bookings != null) {
                    for (int i = 0; i < bookings.size(); i++) {
                        // A row whose id differs from pendingBookingId counts as hidden by the
                        // accept. The matching row instead supplies the motivator field, joined
                        // from its motivator map, and motivator_show when it has motivators to
                        // show.
                        if (bookings.get(i) != null && !bookings.get(i).getBookingId().equals(pendingBookingId)) {
                            CommonUtility.logBookingOverview("hide_requested", timeTakenToAccept, bookings.get(i));
                        } else if (bookings.get(i) != null && bookings.get(i).getMotivators() != null) {
                            Map<String, String> values = bookings.get(i).getMotivators();
                            bookingOverviewInstrumentation.setMotivator(CommonUtility.joinMapEntries(values));
                            if (bookings.get(i).getMotivatorsToShow() != null) {
                                bookingOverviewInstrumentation.setMotivator_show(CommonUtility.formatKeyValuePairs(values, bookings.get(i).getMotivatorsToShow()));
                            }
                        }
                    }
                }
                BookingOverviewInstrumentation.createInstance().setBookingInstrumentData();
            } else {
                CommonUtility.logBookingOverview(type, timeTakenToAccept, booking);
            }
        }
    }

    /**
     * Stores the bundle as arguments; onViewCreated reads the first booking from its
     * "broadcast_booking_details" entry, and without that entry the list starts empty. The static
     * active flag is raised here before the fragment is attached.
     */
    public static BroadcastBookingFragment newInstance(Bundle args) {
        BroadcastBookingFragment fragment = new BroadcastBookingFragment();
        fragment.setArguments(args);
        isFragmentActive = true;
        return fragment;
    }

    /**
     * Counts non-null rows; a null list counts as 0.
     */
    private int countValidBookings() {

        int bookingsValidSize = 0;

        if (bookings != null) {
            for (int i = 0; i < bookings.size(); i++) {
                if (bookings.get(i) != null) {
                    bookingsValidSize++;
                }
            }
        }

        return bookingsValidSize;

    }

    /**
     * Reached for error code 2 on the accept request codes. A plain or soft-lock accept failure
     * that carries both a reason and a booking id shows the reason, removes that row as "auto
     * rejected" (which sends no reject) and clears pendingBookingId. Soft-lock failures also clear
     * selectedBooking. Any other error object, or one missing its reason or data, leaves the list
     * unchanged.
     */
    private void handleAcceptFailure(Object error) {

        Logger2.logDebug(TAG, "SM: Booking Accept Failed");

        if (error instanceof BroadcastBookingAcceptResponse) {
            BroadcastBookingAcceptResponse response = (BroadcastBookingAcceptResponse) error;
            if (response != null) {
                response.getBookingInfo();
                if (response.getReason() != null && response.getData() != null) {
                    ToastFactory.makeToast(OlaApplication.getBaseAppContext(), response.getReason(),
                            Toast.LENGTH_SHORT, 180).show();
                    removeBookingById("auto rejected", response.getData(), "server_failure", 0);
                    pendingBookingId = null;
                }
            }
        } else if (error instanceof SoftLockUcAcceptResponse) {
            SoftLockUcAcceptResponse softLockUcAcceptResponse = (SoftLockUcAcceptResponse) error;
            if (softLockUcAcceptResponse != null && softLockUcAcceptResponse.getReason() != null &&
                    softLockUcAcceptResponse.getData() != null) {
                ToastFactory.makeToast(OlaApplication.getBaseAppContext(),
                        softLockUcAcceptResponse.getReason(),
                        Toast.LENGTH_SHORT, 180).show();
                removeBookingById("auto rejected", softLockUcAcceptResponse.getData(), "server_failure", 0);
                pendingBookingId = null;
                selectedBooking = null;
            }
        }
    }

    /**
     * Applies the reply for request codes 71 and 118 only when booking info is present and the
     * status is "SUCCESS", compared case-insensitively. It detaches from the state machine and
     * enriches the server's booking with local fields from the listed row. It then saves the
     * booking, reports the pickup to Analytics, logs the accept, stops the adapter timer and
     * publishes state 3.
     */
    private void handleAcceptSuccess(Object bookingAcceptResponse) {

        Logger2.logDebug(TAG, "SM: Booking Accept Successful");
        BookingPreferences preferences = BookingPreferences.getInstance();

        BroadcastBookingAcceptResponse response = (BroadcastBookingAcceptResponse) bookingAcceptResponse;

        if (response != null) {
            BookingDetailResponse bookingInfo = response.getBookingInfo();
            if (bookingInfo != null && "SUCCESS".equalsIgnoreCase(response.getStatus())) {

                DriverStateMachine.getInstance().removeResponseListener(this);

                if (bookings != null) {
                    for (BookingDetailResponse temp : bookings) {
                        // Only the first row matching pendingBookingId is copied from. If none
                        // matches, the server booking is saved without motivators, source, sender,
                        // payload or display data.
                        if (temp != null && !TextUtils.isEmpty(temp.getBookingId()) && temp.getBookingId().equals(pendingBookingId)) {
                            bookingInfo.setMotivators(temp.getMotivators());
                            bookingInfo.setShowMotivators(temp.getConfig().getShowMotivators());
                            bookingInfo.setAllotmentType("bc");
                            bookingInfo.setSource(temp.getSource());
                            bookingInfo.setReceivedAt(temp.getReceivedAt());
                            BookingPreferences.getInstance().setBookingPayload(temp.getPayload());
                            bookingInfo.setSender(temp.getSender());
                            // A new BroadcastBookingInfo replaces whatever the server sent,
                            // carrying only the display position, shown count and motivator order
                            // from the row.
                            bookingInfo.setBroadcastBookingInfo(new BroadcastBookingInfo());
                            bookingInfo.getBroadcastBookingInfo().setDisplayPosition(temp.getBroadcastBookingInfo().getDisplayPosition());
                            bookingInfo.getBroadcastBookingInfo().setNumberOfBookingsShown(temp.getBroadcastBookingInfo().getNumberOfBookingsShown());
                            bookingInfo.getBroadcastBookingInfo().setShowMotivatorOrder(temp.getBroadcastBookingInfo().getShowMotivatorOrder());
                            bookingInfo.setAllotmentTimeStamp(temp.getAllotmentTimeStamp());
                            break;
                        }
                    }
                }

                //******Instrumentation *******//
                if (bookingInfo.getPricingInfo() == null) {
                    BookingOverviewInstrumentation.createInstance().setIsPricingInfoNull("yes");
                }
                //******Instrumentation *******//

                preferences.saveBookingDetails(bookingInfo);
                // Both the save and the update take the enriched object, so the stored booking
                // includes the fields copied from the row.
                preferences.updateBookingData(bookingInfo);

                if (bookingInfo.getPickUpLoc() != null) {
                    // Pickup coordinates go to Analytics under the keys "lat" and "long".
                    HashMap<String, Double> driverLocMap = new HashMap<>();
                    driverLocMap.put("lat", bookingInfo.getPickUpLoc().getLatitude());
                    driverLocMap.put("long", bookingInfo.getPickUpLoc().getLongitude());
                    Analytics.getInstance().setPickupLocation(driverLocMap);
                }

                float pickUpEta = 0.0f;
                if (bookingInfo.getBroadcastBookingInfo() != null) {
                    pickUpEta = bookingInfo.getBroadcastBookingInfo().getPickUpEta();
                }
                BookingPreferences.getInstance().setServiceType(bookingInfo.getServiceType());
                BookingPreferences.getInstance().setInitialDropLocation(bookingInfo.getDropLoc());
                // The booking argument is null here; the "driver_accept" branch finds rows through
                // pendingBookingId instead.
                trackAcceptInstrumentation("driver_accept", pickUpEta, bookingPosition, null);
                // refreshAdapter only cancels the adapter timer, and the rows stay in the list.
                refreshAdapter();
                DashboardStateBus.getInstance().publishState(3);
            }
        }
    }

    /**
     * Reached from the success callback for FETCH_BOOKING. Only a BookingDetailResponse with a
     * non-empty id and status "scheduled" is applied; anything else is ignored.
     */
    private void handleGetBookingSuccess(Object bookingGetResponse) {
        Logger2.logDebug(TAG, "SM: Booking Get Successful");
        BookingPreferences preferences = BookingPreferences.getInstance();
        if (bookingGetResponse instanceof BookingDetailResponse) {
            BookingDetailResponse response = (BookingDetailResponse) bookingGetResponse;

            // Unlike handleAcceptSuccess, this status check is case-sensitive, so a status of
            // "Scheduled" is ignored.
            if (response != null && !TextUtils.isEmpty(response.getBookingId()) && response.getStatus() != null && response.getStatus().equals("scheduled")) {

                DriverStateMachine.getInstance().removeResponseListener(this);

                if (bookings != null) {
                    for (BookingDetailResponse temp : bookings) {
                        if (temp != null && !TextUtils.isEmpty(temp.getBookingId()) && temp.getBookingId().equals(pendingBookingId)) {
                            response.setMotivators(temp.getMotivators());
                            response.setShowMotivators(temp.getConfig().getShowMotivators());
                            response.setAllotmentType("bc");
                            response.setSource(temp.getSource());
                            response.setReceivedAt(temp.getReceivedAt());
                            BookingPreferences.getInstance().setBookingPayload(temp.getPayload());
                            response.setSender(temp.getSender());
                            response.setBroadcastBookingInfo(new BroadcastBookingInfo());
                            response.getBroadcastBookingInfo().setDisplayPosition(temp.getBroadcastBookingInfo().getDisplayPosition());
                            response.getBroadcastBookingInfo().setNumberOfBookingsShown(temp.getBroadcastBookingInfo().getNumberOfBookingsShown());
                            response.getBroadcastBookingInfo().setShowMotivatorOrder(temp.getBroadcastBookingInfo().getShowMotivatorOrder());
                            response.setAllotmentTimeStamp(temp.getAllotmentTimeStamp());
                            break;
                        }
                    }
                }

                //******Instrumentation *******//
                if (response.getPricingInfo() == null) {
                    BookingOverviewInstrumentation.createInstance().setIsPricingInfoNull("yes");
                }
                //******Instrumentation *******//

                preferences.saveBookingDetails(response);
                preferences.updateBookingData(response);

                if (response.getPickUpLoc() != null) {
                    HashMap<String, Double> driverLocMap = new HashMap<>();
                    driverLocMap.put("lat", response.getPickUpLoc().getLatitude());
                    driverLocMap.put("long", response.getPickUpLoc().getLongitude());
                    Analytics.getInstance().setPickupLocation(driverLocMap);
                }

                float pickUpEta = 0.0f;
                if (response.getBroadcastBookingInfo() != null) {
                    pickUpEta = response.getBroadcastBookingInfo().getPickUpEta();
                }
                BookingPreferences.getInstance().setServiceType(response.getServiceType());
                BookingPreferences.getInstance().setInitialDropLocation(response.getDropLoc());
                trackAcceptInstrumentation("driver_accept", pickUpEta, bookingPosition, null);
                refreshAdapter();

                // This toast is the only step this path adds to the enrichment, storage,
                // instrumentation and state-3 publish it shares with handleAcceptSuccess.
                ToastFactory.makeToast(OlaApplication.getBaseAppContext(), "Customer Accepted Bid",
                        Toast.LENGTH_SHORT, 180).show();

                DashboardStateBus.getInstance().publishState(3);
            }
        }
    }

    /**
     * Clears the guard before the null check, so a missing selectedBooking still allows a new
     * accept. While the selected booking is still listed, the method detaches from the state
     * machine, stores the soft-lock message, stops the timer, logs the accept and publishes state
     * 4. If the row was removed in the meantime, nothing else happens.
     */
    private void handleSoftLockAcceptSuccess() {
        isAcceptInProgress = false;
        Logger2.logDebug(TAG, "Softlock Broadcast booking accept success");

        if(selectedBooking == null) {
            return;
        }

        if (bookings != null) {
            for (BookingDetailResponse temp : bookings) {
                // There is no break, but addIncomingBooking keeps ids unique ignoring case, so
                // this block runs at most once.
                if (temp != null && !TextUtils.isEmpty(temp.getBookingId() ) && temp.getBookingId().equals(selectedBooking.getBookingId())) {
                    DriverStateMachine.getInstance().removeResponseListener(this);
                    sendSoftLockToServer();
                    bookingAdapter.cancelTimer();
                    float pickUpEta = 0.0f;
                    if (selectedBooking.getBroadcastBookingInfo() != null) {
                        pickUpEta = selectedBooking.getBroadcastBookingInfo().getPickUpEta();
                    }
                    trackAcceptInstrumentation("driver_accept", pickUpEta, bookingPosition, null);
                    DashboardStateBus.getInstance().publishState(4);
                }
            }
        }
    }

    /**
     * Null-safe; onDestroy calls it after super.onDestroy.
     */
    private void releaseAdapter() {
        if (bookingAdapter != null) {
            bookingAdapter.release();
        }
    }

    private void refreshAdapter() {
        if (bookingAdapter != null) {
            bookingAdapter.cancelTimer();
        }
    }

    /**
     * Drops bookings that have no id or are already listed, and adds the rest at the next slot
     * while fewer than four rows exist. A toast announces the arrival only when two or three rows
     * are already listed, that is, for a slot above 1. Each added booking starts a 7000 ms
     * vibration and a notifier call of the same length. Because the method is synchronized, the
     * duplicate check and the add happen as one step.
     */
    public synchronized void addIncomingBooking(BookingDetailResponse bookingResponse) {

        if (bookingResponse.getBookingId() == null) {
            return;
        }

        if (!containsBooking(bookingResponse.getBookingId())) {

            int position = getAvailableSlotCount();

            if (position > 1) {
                ToastFactory.makeToast(OlaApplication.getBaseAppContext(),
                        OlaApplication.getContext().getString(R.string.new_booking_received_text), Toast.LENGTH_SHORT, 180)
                        .show();
            }

            if (position != -1) {
                addBookingToList(position, bookingResponse);
                vibrateAlert();
                BroadcastBookingNotifier.notifyBroadcastBooking(7000L, baseActivity);
            }
        }
    }

    /**
     * Row accept callback. idleTime is unused, and the booking's own auto-accept flag is forwarded
     * to the bid path.
     */
    @Override
    public void accept(BookingDetailResponse bookingResponse, int position, int idleTime) {
        Logger2.logVerbose(TAG, "onAcceptCallback");
        acceptBooking(bookingResponse, position, bookingResponse.isAutoAccept());
    }

    /**
     * Same as accept, but always with autoAccept false.
     */
    @Override
    public void onBidSelected(BookingDetailResponse bookingResponse, int position, int idleTime) {
        Logger2.logVerbose(TAG, "onBidCallback");
        acceptBooking(bookingResponse, position, false);
    }

    /**
     * Finds the first row whose id matches case-insensitively, reads its pickup ETA and removes it
     * through removeBookingAt. The ETA stays 0 when the row has no BroadcastBookingInfo. A null id
     * or no match leaves the list unchanged.
     */
    public void removeBookingById(String type, String bookingId, String bookingRemovalCause, int timeTakenToAccept) {

        int position = -1;
        float pickUpEta = 0.0f;

        if (bookings != null) {
            for (int i = 0; i < bookings.size(); i++) {
                BookingDetailResponse temp = bookings.get(i);
                if (temp != null && bookingId != null && bookingId.equalsIgnoreCase(temp.getBookingId())) {
                    position = i;
                    BookingDetailResponse tempBooking = bookings.get(i);
                    if (tempBooking != null && tempBooking.getBroadcastBookingInfo() != null) {
                        pickUpEta = tempBooking.getBroadcastBookingInfo().getPickUpEta();
                    }
                    break;
                }
            }
        }

        if (position != -1) {
            removeBookingAt(position, type, pickUpEta, bookingRemovalCause, timeTakenToAccept);
        }
    }

    /**
     * Subscribes to the three push codes that onReceive routes; onDestroyView unsubscribes the
     * same three.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        BroadcastManager.getInstance().subscribe(this, 69, 34, 97);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException unless the host activity is a BaseActivity.
        this.baseActivity = (BaseActivity) activity;
    }

    @Override
    public void onBackPressed() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isFragmentActive = true;

        DriverStateMachine.getInstance().addResponseListener(this);

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * On a later call, the kept view is detached from the container before it is returned, since a
     * view can have only one parent. The screen event is sent on every call.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        if (rootView == null) {
            rootView = inflater.inflate(R.layout.broadcast_booking_layout, container, false);
            initViews(rootView);
            //Prevent click event propagation to underlying views
            rootView.setOnClickListener(null);
        } else {
            container.removeView(rootView);
            DriverStateMachine.getInstance().addResponseListener(this);
        }
        InstrumentationManager.getInstance().sendScreenEvent("Broadcast Booking Detail Screen");
        return rootView;
    }

    /**
     * Vibration is cancelled before super.onDestroy, and the adapter is released after it.
     */
    @Override
    public void onDestroy() {
        if (vibrator != null) {
            vibrator.cancel();
        }
        super.onDestroy();
        releaseAdapter();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Resets the static flag and drops both subscriptions when the view goes away. The
        // response listener is added in onCreate and again when onCreateView reuses the view.
        isAcceptInProgress = false;
        DriverStateMachine.getInstance().removeResponseListener(this);
        BroadcastManager.getInstance().unsubscribe(this, 69, 34, 97);
    }

    /**
     * Routes the subscribed push codes: 69 to a new booking, 34 to a hide request and 97 to a
     * customer booking fetch. Other codes are ignored.
     */
    @Override
    public void onReceive(Intent intent, int requestCode) {
        switch (requestCode) {
            case 69:
                onBookingReceived(intent);
                break;
            case 34:
                onHideBookingReceived(intent);
                break;
            case 97:
                onCustomerBookingFetchReceived(intent);
                break;
            default:
                break;
        }
    }


    @Override
    public void onResponseProgress(int i, Object o) {
    }

    /**
     * Accept codes 71 and 118 clear the guard before handleAcceptSuccess. Code 98 goes to the
     * soft-lock handler, which clears the guard itself. Code 99 only hides the progress dialog.
     */
    @Override
    public void onResponseSuccess(int requestCode, Object response) {

        switch (requestCode) {
            // FETCH_BOOKING results are applied here; onResponseFailure only logs.
            case FETCH_BOOKING:
                handleGetBookingSuccess(response);
                break;
            case 71:
            case 118:
                baseActivity.hideProgress();
                isAcceptInProgress = false;
                handleAcceptSuccess(response);
                break;
            case 98:
                baseActivity.hideProgress();
                handleSoftLockAcceptSuccess();
                break;
            case 99:
                baseActivity.hideProgress();
                break;
            default:
                break;
        }

    }

    /**
     * For the accept codes, progress and the guard are cleared first. Error code 2 passes the
     * error object to handleAcceptFailure, and any other error code shows the authentication error
     * toast. Request codes not listed here are ignored.
     */
    @Override
    public void onResponseFailure(int requestCode, int errorCode, Object error) {


        switch (requestCode) {
            case 71:
            case 98:
            case 118:
                baseActivity.hideProgress();
                isAcceptInProgress = false;
                if (errorCode == 2) {
                    handleAcceptFailure(error);
                } else {
                    ToastFactory.makeToast(OlaApplication.getBaseAppContext(),
                            OlaApplication.getContext().getString(R.string.authentication_error),
                            Toast.LENGTH_SHORT, 180).show();
                }
                break;
            case FETCH_BOOKING:
                Logger2.logInfo("CustomerBookingFetch","Get booking details failed");
                break;
        }
    }

    /**
     * Fills the header and category from the argument booking and adds it as the first row.
     * Nothing is shown when the arguments hold no booking or the booking has no service. An empty
     * car category falls back to the auto icon and label.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        BookingDetailResponse broadCastBookingResponse = (BookingDetailResponse) getArguments().getSerializable("broadcast_booking_details");

        if (broadCastBookingResponse != null) {

            Context context = OlaApplication.getContext();

            if (broadCastBookingResponse.getService() != null) {
                String carCategory = broadCastBookingResponse.getService().getCarCategory();

                if (!TextUtils.isEmpty(carCategory)) {
                    categoryIconView.setImageResource(CommonUtility.getCategoryDrawableRes(carCategory, "light"));
                    categoryTextView.setText(CategoryHelper.getCategoryName(baseActivity, CategoryHelper.parseCategoryId(carCategory)));
                } else {
                    categoryIconView.setImageResource(R.drawable.auto);
                    categoryTextView.setText(context.getString(R.string.auto));
                }

                if (headerTextView != null) {
                    headerTextView.setText(context.getString(R.string.incoming_bookings));
                }

                addIncomingBooking(broadCastBookingResponse);
            }
        }
    }

    /**
     * Adapter callback for a decided row. The booking object passed in is unused, because removal
     * goes by id.
     */
    @Override
    public void onBookingDecided(BookingDetailResponse bookingResponse, String type, String bookingId, String bookingRemovalCause, int timeTakenToAccept) {
        Logger2.logVerbose(TAG, "onIgnoreCallback");
        removeBookingById(type, bookingId, bookingRemovalCause, timeTakenToAccept);
    }

    /**
     * Marks the booking as waiting for customer confirmation and sets its wait from the
     * counter-bid TTL, converted from seconds to milliseconds, so 30 gives 30000. The selected bid
     * amount is added to the motivators under "biddingPrice", that key is added to the shown
     * motivators, and then all rows redraw. A null response only clears the progress dialog and
     * the guard.
     */
    @SuppressLint("NotifyDataSetChanged")
    public void onBidConfirmed(Object bidResponseModel) {
        Logger2.logVerbose(TAG, "onBidConfirmationSuccessCallback");
        baseActivity.hideProgress();
        isAcceptInProgress = false;
        if (bidResponseModel != null) {
            ConfirmBiddingAcceptResponseModel response = (ConfirmBiddingAcceptResponseModel)
                    bidResponseModel;
            BookingDetailResponse bookingDetailModel = response.getBookingInfo();
            bookingDetailModel.getBroadcastBookingInfo().setIsWaitingForCustomerConfirmation(true);

            int mBidTimeToLive = response.getCounterBidTtl().intValue() * 1000;
            bookingDetailModel.setBidTimeToLive(mBidTimeToLive);
            bookingDetailModel.getBroadcastBookingInfo().setWaitingForCustomerRemainingTime(mBidTimeToLive);
            bookingDetailModel.getMotivators().put("biddingPrice",
                    bookingDetailModel.getBroadcastBookingInfo().getSelectedBidAmount());
            bookingDetailModel.getConfig().getShowMotivators().add("biddingPrice");
            bookingAdapter.notifyDataSetChanged();

        }
    }

    /**
     * True only for a non-null, non-empty option list.
     */
    private boolean hasBidOptions(final BookingDetailResponse respModel) {
        return respModel.getBidOptions() != null
                && respModel.getBidOptions().size() > 0;
    }

    /**
     * Needs both the bidding flag for the booking and at least one bid option; acceptBooking
     * checks it only after the soft-lock test.
     */
    private boolean isBiddingEligible(final BookingDetailResponse selectedBooking) {
        return BookingFlags.Companion.isBiddingEnabledFor(selectedBooking) && hasBidOptions(selectedBooking);
    }

}
