/*
 * Shows incoming broadcast taxi bookings as horizontally scrolling cards over a pickup map, so the
 * driver can accept one while the others time out, get rejected or are hidden. The first booking
 * comes from the fragment arguments in setupViews. Later ones arrive as broadcast intents through
 * onReceive, are de-duplicated by booking id, and are appended to bookingList and timerItems, the
 * same list objects the adapter was given. An accept tap goes through acceptBooking, which sets
 * the static acceptInProgress flag and builds a network request; the response callbacks clear the
 * flag, and on success the merged booking is saved and dashboard state 3 is published. Rejections,
 * timeouts, hide intents and accept failures all go through dismissBooking and removeBooking,
 * which publish state 2 once no booking is left while the driver state is 1.
 */
package com.lorvinor.oladriver.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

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
import com.lorvinor.oladriver.utility.CustomHorizontalLayoutManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import app.booking.ui.CityTaxiBroadcastAdapter;

import app.preferences.BookingPreferences;

import app.config2.DriverStateMachine;

import app.util.CommonUtility;
import app.util.ToastFactory;
import app.ui.ItemSpacingDecoration;
import app.ui.DisplayUtils;
import app.preferences.Analytics;
import app.preferences.AppPreferences;
import app.chat.push.BroadcastManager;
import app.booking2.SmsBookingParser;
import analytics3.InstrumentationManager;
import app.callback2.ResponseListener;
import app.network3.VolleyRequest;
import app.network2.VolleyCommunicationService;
import app.navigation.ui.PickupMapFragment;
import app.navigation.ui.RouteMapFragment;

/**
 * Acts both as a ResponseListener, registered with DriverStateMachine from onCreate until
 * onDestroyView or a successful accept, and as the adapter's listener for accept, reject and
 * cancel actions on individual cards.
 */
public class CityTaxiBroadcastBookingFragment
        extends BaseDashboardFragment
        implements ResponseListener, CityTaxiBroadcastAdapter.BookingActionListener {

    /**
     * Set to true by both newInstance and onCreate and not cleared anywhere in this class; being
     * static, its value outlives any single fragment instance.
     */
    public static boolean initialized;
    /**
     * Static guard that allows only one accept request at a time. It is set in acceptBooking just
     * before the request is built, and cleared by the request 71 success and failure callbacks and
     * by onDestroyView. Because it is static, every instance shares it.
     */
    public static boolean acceptInProgress;
    private View rootView;
    private RecyclerView recyclerView;
    private CustomHorizontalLayoutManager layoutManager;
    /**
     * Serializes recordInstrumentation so two log passes over bookingList cannot interleave.
     */
    private final Object lock = new Object();
    private PickupMapFragment mapFragment;
    private RouteMapFragment routeMapFragment;
    /**
     * Holds the bookings in display order; a card's position here is the index used for removal
     * and adapter notifications, and entries may be null, which every loop below skips.
     */
    private ArrayList<BookingDetailResponse> bookingList;
    /**
     * Given to the adapter by reference in setupViews, so items added here are seen by the
     * adapter. onBookingCancelled removes entries from this list only and leaves bookingList
     * untouched.
     */
    private ArrayList<CityTaxiBroadcastTimerItem> timerItems;
    private CityTaxiBroadcastAdapter adapter;
    /**
     * Both values are captured when an accept is sent so the asynchronous response can be matched
     * back to its card; acceptIndex is later passed as the pass time argument for instrumentation
     * and for dismissal on failure.
     */
    private String acceptingBookingId;
    private int acceptIndex;
    /**
     * Turns scrolling off on the custom layout manager each time a scroll comes to rest. Scrolling
     * then stays off until setScrollEnabled(true) is called again.
     */
    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (newState == RecyclerView.SCROLL_STATE_IDLE) { // Is the recycler view still?
                if (layoutManager != null) {
                    layoutManager.setScrollEnabled(false);
                }
            }
        }
    };
    /**
     * Fetched lazily by startVibration, so it stays null until the first booking is shown; the
     * lifecycle methods check for null before cancelling.
     */
    private Vibrator vibrator = null;

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        // Subscribes to services 69 and 34, which onReceive routes to the new-booking and hide
        // handlers; the matching unsubscribe is in onDestroyView.
        BroadcastManager.getInstance().subscribe(this, 69, 34);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Casting here requires the host to be a BaseActivity; any other host throws
        // ClassCastException on attach.
        baseActivity = (BaseActivity) activity;
    }

    @Override
    public void onBackPressed() {
        // Clears the progress dialog and the vibration first, then publishes dashboard state 2
        // before the default back handling runs.
        baseActivity.hideProgress();
        if (vibrator != null)
            vibrator.cancel();
        DashboardStateBus.getInstance().publishState(2);
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        initialized = true;
        DriverStateMachine.getInstance().addResponseListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle) {
        // The inflated view is cached, so setupViews and the initial booking load run only once
        // per fragment instance. A reused view is removed from the passed container before it is
        // returned, so it is not added to that container twice.
        if (rootView == null) {
            rootView = layoutinflater.inflate(R.layout.citytaxi_broadcast_booking_layout, viewgroup, false);
            setupViews(rootView);
            // Setting any click listener, even null, makes the root view clickable, so it consumes
            // taps instead of letting them reach views underneath.
            rootView.setOnClickListener(null);
        } else {
            viewgroup.removeView(rootView);
        }
        InstrumentationManager.getInstance().sendScreenEvent("City Taxi Broadcast Booking Detail Screen");
        return rootView;
    }

    @Override
    public void onDestroy() {
        if (vibrator != null)
            vibrator.cancel();
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the static accept flag and drops both registrations, so a response that arrives
        // after the view is gone is not handled here.
        acceptInProgress = false;
        DriverStateMachine.getInstance().removeResponseListener(this);
        BroadcastManager.getInstance().unsubscribe(this, 69, 34);
    }

    @Override
    public void onReceive(Intent intent, int service) {
        // Service codes other than 69 and 34 are ignored.
        switch (service) {
            case 69: {
                handleBroadcastIntent(intent);
                break;
            }
            case 34: {
                handleHideIntent(intent);
                break;
            }
        }
    }

    @Override
    public void onResponseFailure(int requestId, int responseCode, Object object) {
        // Only request id 71 is handled. Response code 2 goes to handleAcceptFailure, which may
        // dismiss the card; any other code shows the authentication error toast and leaves the
        // booking in place so the driver can retry.
        if (requestId == 71) {
            baseActivity.hideProgress();
            acceptInProgress = false;
            if (responseCode == 2) {
                handleAcceptFailure(object);
            } else {
                ToastFactory.makeToast(OlaApplication.getBaseAppContext(), OlaApplication.getContext().getString(R.string.authentication_error), Toast.LENGTH_SHORT, 180).show();
            }
        }
    }

    @Override
    public void onResponseProgress(int i, Object obj) {
    }

    @Override
    public void onResponseSuccess(int requestId, Object object) {
        // The flag is cleared before the result is inspected, so an unsuccessful status still lets
        // the driver tap accept again.
        if (requestId == 71) {
            baseActivity.hideProgress();
            acceptInProgress = false;
            handleAcceptSuccess(object);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
    }

    /**
     * Does nothing while another accept is pending, while the activity is finishing, or when the
     * booking is null. The request carries the booking id, service type, allotment type and
     * current driver state.
     */
    private void acceptBooking(BookingDetailResponse booking, final int index) {
        if (!acceptInProgress) {
            baseActivity.hideProgress();
            // Vibration stops as soon as the driver taps accept, before connectivity is checked.
            vibrator.cancel();
            Context context = OlaApplication.getContext();
            if (!baseActivity.isFinishing()) {
                BroadcastBookingAcceptRequest request = new BroadcastBookingAcceptRequest(baseActivity);
                if (booking != null) {
                    request.bookingId = booking.getBookingId();
                    request.serviceType = booking.getServiceType();
                    request.status = DriverStateMachine.getInstance().getCurrentState();
                    request.allotmentType = booking.getAllotmentType();
                    // Pending state is recorded only after canSendRequest passes. When it fails,
                    // acceptInProgress stays false, so after the toast the driver can tap again.
                    if (CommonUtility.canSendRequest(baseActivity)) {
                        acceptInProgress = true;
                        acceptIndex = index;
                        acceptingBookingId = booking.getBookingId();
                        baseActivity.showProgress(context.getString(R.string.accepting_booking), false);
                        HashMap<String, String> headerMap = new HashMap<>();
                        headerMap.put("Content-Type", "application/json");
                        new VolleyCommunicationService(new VolleyRequest.Builder().
                                setRequestModel(request).
                                setResponseModel(new BroadcastBookingAcceptResponse()).
                                setHeaders(headerMap).
                                setRequestId(hashCode()).
                                build());
                    } else {
                        String message = context.getString(R.string.error_internet_connection);
                        // A missing session takes priority over the connectivity message, so the
                        // driver sees the authentication error instead.
                        if (!CommonUtility.hasActiveSession()) {
                            message = context.getString(R.string.authentication_error);
                        }
                        ToastFactory.makeToast(OlaApplication.getBaseAppContext(), message, Toast.LENGTH_SHORT, 180).show();
                    }
                }
            }
        }
    }

    /**
     * Adds the pickup map into map_container under the tag MapFragment. commitAllowingStateLoss
     * avoids an exception if the activity state has already been saved.
     */
    private void showMapFragment(double lat, double lon, int offset, boolean isAccepted, int markerId, BookingDetailResponse response) {
        mapFragment = PickupMapFragment.newInstance(lat, lon, offset, isAccepted, markerId, 1, response);
        getChildFragmentManager().beginTransaction()
                .add(R.id.map_container, mapFragment, "MapFragment")
                .commitAllowingStateLoss();
        mapFragment.showPickupMarker();
    }

    /**
     * Route-map variant of showMapFragment. setupViews creates only one of the two, chosen by the
     * driver flag, and updateMapLocation later moves only mapFragment.
     */
    private void showRouteMapFragment(double lat, double lon, int offset, boolean isAccepted, int markerId, BookingDetailResponse response) {
        routeMapFragment = new RouteMapFragment();
        routeMapFragment = routeMapFragment.configure(lat, lon,
                offset, isAccepted, markerId, 1, response);
        getChildFragmentManager().beginTransaction()
                .add(R.id.map_container, routeMapFragment, "MapFragment")
                .commitAllowingStateLoss();
        routeMapFragment.showRouteMarker();
    }

    /**
     * Builds fresh lists, loads the booking passed under the broadcast_booking_details argument,
     * and wires the RecyclerView. The RecyclerView setup runs even when that booking is absent or
     * has no service.
     */
    private void setupViews(View view) {
        bookingList = new ArrayList<>();
        timerItems = new ArrayList<>();
        BookingDetailResponse booking = (BookingDetailResponse) this.getArguments().
                getSerializable("broadcast_booking_details");
        if (booking != null && booking.getService() != null) {
            // A booking without broadcast info gets an empty one, so position and count can be
            // set; the first card is always position 1 of 1 shown.
            if (booking.getBroadcastBookingInfo() == null) {
                booking.setBroadcastBookingInfo(new BroadcastBookingInfo());
            }
            booking.getBroadcastBookingInfo().setDisplayPosition(1);
            booking.getBroadcastBookingInfo().setNumberOfBookingsShown(1);
            bookingList.add(booking);
            addTimerItem(booking.getBookingId(), booking.getTimeToLive());
            // Each new booking starts a 7000 ms vibration and a notification with the same
            // duration.
            startVibration();
            BroadcastBookingNotifier.notifyBroadcastBooking(7000L, baseActivity);
            if (AppPreferences.getInstance().isDriverFlagH()) {
                showRouteMapFragment(booking.getPickUpLoc().getLatitude(), booking.getPickUpLoc().getLongitude(),
                        getMapOffset(), true, R.drawable.pickup_map_marker, booking);
            } else {
                showMapFragment(booking.getPickUpLoc().getLatitude(), booking.getPickUpLoc().getLongitude(),
                        getMapOffset(), true, R.drawable.pickup_map_marker, booking);
            }
        }
        recyclerView = (RecyclerView) view.findViewById(R.id.my_recycler_view);
        layoutManager = new CustomHorizontalLayoutManager(getContext(), 0, false);
        recyclerView.setLayoutManager(layoutManager);
        ItemSpacingDecoration itemDecoration = new ItemSpacingDecoration(16);
        recyclerView.addItemDecoration(itemDecoration);
        // The adapter receives the same list objects held in the fields, so later additions and
        // removals here show up once the adapter is notified.
        adapter = new CityTaxiBroadcastAdapter(timerItems, bookingList, this, baseActivity, null, "CityTaxiBroadcastBookingFragment");
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(scrollListener);
    }

    /**
     * Half the usable screen height below the status bar. For example, with a 1920 screen and a 60
     * status bar, (1920 - 60) / 2.0 = 930; an odd total such as 1861 gives 930.5, which truncates
     * to 930.
     */
    public int getMapOffset() {
        return (int) ((DisplayUtils.getScreenHeight() - DisplayUtils.getStatusBarHeight()) / 2.0F);
    }

    /**
     * For a driver_accept status, builds a booking overview record and walks bookingList. Every
     * other booking is logged as hide_requested, and the accepted booking supplies the motivator
     * fields. Any other status logs only the given response.
     */
    private void recordInstrumentation(String status, int passTime, BookingDetailResponse response) {
        synchronized (lock) {
            if ("driver_accept".equalsIgnoreCase(status)) {
                BookingOverviewInstrumentation instance =  BookingOverviewInstrumentation.createInstance();
                instance.setStatus(status);
                // Accept time is stored as whole epoch seconds in a string; 1700000000123 ms
                // becomes "1700000000".
                instance.setAccepted_at(System.currentTimeMillis() / 1000 + "");
                // A negative pass time is clamped to 0, so -3 is recorded as 0.
                instance.setTimeTakenToAcceptPass(passTime < 0 ? 0 : passTime);
                for (int i = 0; bookingList != null && i < bookingList.size(); i++) {
                    // The else branch is also reached for null entries, which is why the motivator
                    // check repeats the null test.
                    if (bookingList.get(i) != null && !bookingList.get(i).getBookingId().equals(acceptingBookingId)) {
                        CommonUtility.logBookingOverview("hide_requested", passTime, bookingList.get(i));
                    } else if (bookingList.get(i) != null && bookingList.get(i).getMotivators() != null) {
                        Map<String, String> motivators = bookingList.get(i).getMotivators();
                        instance.setMotivator(CommonUtility.joinMapEntries(motivators));
                        if (bookingList.get(i).getMotivatorsToShow() != null) {
                            instance.setMotivator_show(CommonUtility.formatKeyValuePairs(motivators,
                                    bookingList.get(i).getMotivatorsToShow()));
                        }
                    }
                }
                BookingOverviewInstrumentation.createInstance().setBookingInstrumentData();
            } else {
                CommonUtility.logBookingOverview(status, passTime, response);
            }
        }
    }

    /**
     * After a removal, recentres the pickup map on whichever booking is now first. It returns
     * early when the list is null or empty, or when that booking has no pickup location.
     */
    private void updateMapLocation() {
        if (bookingList == null) return;
        if (bookingList.size() == 0) return;
        if (bookingList.get(0).getPickUpLoc() == null) return;
        double lat = bookingList.get(0).getPickUpLoc().getLatitude();
        double lon = bookingList.get(0).getPickUpLoc().getLongitude();
        if (mapFragment != null) {
            mapFragment.setBooking(lat, lon, bookingList.get(0));
        }
    }

    /**
     * Sets the static initialized flag at creation time, before onCreate runs.
     */
    public static CityTaxiBroadcastBookingFragment newInstance(Bundle bundle) {
        CityTaxiBroadcastBookingFragment fragment = new CityTaxiBroadcastBookingFragment();
        fragment.setArguments(bundle);
        initialized = true;
        return fragment;
    }

    /**
     * Counts non-null entries; [a, null, b] gives 2.
     */
    private int countValidBookings() {
        int pos = 0;
        if (bookingList != null) {
            for (int i = 0; i < bookingList.size(); i++) {
                if (bookingList.get(i) != null) {
                    pos += 1;
                }
            }
        }
        return pos;
    }

    /**
     * Acts only when the response carries a reason and data. The reason is shown as a toast, and
     * the data value is used as the id of the booking to remove. The reason "auto rejected"
     * matches neither branch in removeBooking, so no ignore request is sent, and
     * acceptingBookingId is cleared only on this path.
     */
    private void handleAcceptFailure(Object object) {
        BroadcastBookingAcceptResponse response = (BroadcastBookingAcceptResponse) object;
        if (response != null && response.getReason() != null && response.getData() != null) {
            ToastFactory.makeToast(OlaApplication.getBaseAppContext(), response.getReason(), Toast.LENGTH_SHORT, 180).show();
            dismissBooking("auto rejected", response.getData(), "server_failure", acceptIndex);
            acceptingBookingId = null;
        }
    }

    /**
     * Proceeds only when the response holds booking info and its status equals SUCCESS, ignoring
     * case. It stops listening to the state machine first, then copies the fields kept locally for
     * the accepted card onto the server's booking before persisting it.
     */
    private void handleAcceptSuccess(Object object) {
        BookingPreferences bookingPreferences = BookingPreferences.getInstance();
        BroadcastBookingAcceptResponse response = (BroadcastBookingAcceptResponse) object;
        if (response != null) {
            BookingDetailResponse bookingDetailResponse = response.getBookingInfo();
            if (bookingDetailResponse != null && "SUCCESS".equalsIgnoreCase(response.getStatus())) {
                DriverStateMachine.getInstance().removeResponseListener(this);
                if (bookingList != null) {
                    for (BookingDetailResponse booking : bookingList) {
                        if (booking != null && !TextUtils.isEmpty(booking.getBookingId())) {
                            if (booking.getBookingId().equals(acceptingBookingId)) {
                                bookingDetailResponse.setMotivators(booking.getMotivators());
                                // Assumes the matching local booking has a config and broadcast
                                // info; the display position and shown count carry over from the
                                // card the driver accepted.
                                bookingDetailResponse.setShowMotivators(booking.getConfig().getShowMotivators());
                                bookingDetailResponse.setAllotmentType("bc");
                                bookingDetailResponse.setSource(booking.getSource());
                                bookingDetailResponse.setReceivedAt(booking.getReceivedAt());
                                BookingPreferences.getInstance().setBookingPayload(booking.getPayload());
                                bookingDetailResponse.setSender(booking.getSender());
                                bookingDetailResponse.setBroadcastBookingInfo(new BroadcastBookingInfo());
                                bookingDetailResponse.getBroadcastBookingInfo().setDisplayPosition(booking.getBroadcastBookingInfo().getDisplayPosition());
                                bookingDetailResponse.getBroadcastBookingInfo().setNumberOfBookingsShown(booking.getBroadcastBookingInfo().getNumberOfBookingsShown());
                                bookingDetailResponse.setAllotmentTimeStamp(booking.getAllotmentTimeStamp());
                                bookingDetailResponse.setAuthKey(booking.getAuthKey());
                                break;
                            }
                        }
                    }
                }
                // Records a marker when the accepted booking has no pricing info.
                if (bookingDetailResponse.getPricingInfo() == null) {
                    BookingOverviewInstrumentation.createInstance().setIsPricingInfoNull("yes");
                }
                bookingPreferences.saveBookingDetails(bookingDetailResponse);
                bookingPreferences.updateBookingData(bookingDetailResponse);
                if (bookingDetailResponse.getPickUpLoc() != null) {
                    HashMap<String, Double> locationMap = new HashMap<>();
                    locationMap.put("lat", bookingDetailResponse.getPickUpLoc().getLatitude());
                    locationMap.put("long", bookingDetailResponse.getPickUpLoc().getLongitude());
                    Analytics.getInstance().setPickupLocation(locationMap);
                }
                BookingPreferences.getInstance().setServiceType(bookingDetailResponse.getServiceType());
                BookingPreferences.getInstance().setInitialDropLocation(bookingDetailResponse.getDropLoc());
                // The completion order matters: instrumentation reads bookingList before the timer
                // stops, and state 3 is published last.
                recordInstrumentation("driver_accept", acceptIndex, null);
                adapter.stopTimer();
                DashboardStateBus.getInstance().publishState(3);
            }
        }
    }

    /**
     * Recreates the list if it is null; a list created here is not the one the adapter holds until
     * updateTimerItems passes it on, as addBookingToList does.
     */
    private void addTimerItem(String bookingId, int timeToLive) {
        if (timerItems == null) {
            timerItems = new ArrayList<>();
        }
        CityTaxiBroadcastTimerItem item = new CityTaxiBroadcastTimerItem();
        item.bookingId = bookingId;
        item.ttl = timeToLive;
        timerItems.add(item);
    }

    /**
     * The shown count is taken before the append. With two entries already present, pos is 2, so
     * the new card gets display position 3 and a shown count of 2.
     */
    private void addBookingToList(int pos, BookingDetailResponse response) {
        int count = countValidBookings();
        if (response.getBroadcastBookingInfo() == null) {
            response.setBroadcastBookingInfo(new BroadcastBookingInfo());
        }
        response.getBroadcastBookingInfo().setDisplayPosition(pos + 1);
        response.getBroadcastBookingInfo().setNumberOfBookingsShown(count);
        bookingList.add(response);
        addTimerItem(response.getBookingId(), response.getTimeToLive());
        adapter.updateTimerItems(timerItems);
        adapter.notifyDataSetChanged();
    }

    /**
     * Matches ids case-insensitively and skips null or empty entries; the caller must pass a
     * non-null id.
     */
    private boolean containsBooking(String bookingId) {
        boolean find = false;
        for (int i = 0; i < bookingList.size(); i++) {
            BookingDetailResponse response = bookingList.get(i);
            if (response != null && !TextUtils.isEmpty(response.getBookingId())) {
                String id = response.getBookingId();
                if (bookingId.equalsIgnoreCase(id)) {
                    find = true;
                    break;
                }
            }
        }
        return find;
    }

    /**
     * A repeated broadcast for a booking already listed is dropped, so it neither adds a card nor
     * vibrates again.
     */
    private synchronized void onNewBooking(BookingDetailResponse response) {
        if (response.getBookingId() != null) {
            if (!containsBooking(response.getBookingId())) {
                int pos = bookingList.size();
                addBookingToList(pos, response);
                startVibration();
                BroadcastBookingNotifier.notifyBroadcastBooking(7000L, baseActivity);
            }
        }
    }

    /**
     * Each call restarts a 7000 ms vibration, the same duration passed to the notifier.
     */
    private void startVibration() {
        if (vibrator == null) {
            vibrator = (Vibrator) baseActivity.getSystemService(Context.VIBRATOR_SERVICE);
        }
        vibrator.vibrate(7000L);
    }

    /**
     * Removes only the first timer entry with this id and refreshes the adapter; the booking
     * itself stays in bookingList.
     */
    @Override
    public void onBookingCancelled(String bookingId) {
        if (timerItems == null || timerItems.size() == 0) return;
        int removeIndex = -1;
        int i = -1;
        for (CityTaxiBroadcastTimerItem item : timerItems) {
            i += 1;
            if (item.bookingId.equals(bookingId)) {
                removeIndex = i;
                break;
            }
        }
        if (removeIndex != -1) {
            timerItems.remove(removeIndex);
            adapter.updateTimerItems(timerItems);
            adapter.notifyDataSetChanged();
        }
    }

    private void handleBroadcastIntent(Intent intent) {
        handleBroadcastBooking(intent);
    }

    /**
     * Only bookings with allotment type bc, ignoring case, are accepted. Each is stamped with the
     * receive time in epoch seconds and the intent's sender. Any exception, such as a failed cast
     * of the extra, drops the intent silently.
     */
    private synchronized void handleBroadcastBooking(Intent intent) {

        if (intent.getSerializableExtra("broadcast_booking_details") != null) {
            try {
                BookingDetailResponse response =
                        (BookingDetailResponse) intent.getSerializableExtra("broadcast_booking_details");
                if (response != null && "bc".equalsIgnoreCase(response.getAllotmentType())) {
                    response.setReceivedAt(Long.toString(System.currentTimeMillis() / 1000));
                    response.setSender(SmsBookingParser.getSenderAddress(intent));
                    this.onNewBooking(response);
                }
            } catch (Exception ignored) {
            }
        }
    }

    // Hide broadcast booking starts
    private void handleHideIntent(Intent intent) {
        handleHideBooking(intent);
    }

    /**
     * Hide requests use reason hide_requested and pass time 0, so removeBooking logs them but
     * sends no ignore request.
     */
    private synchronized void handleHideBooking(Intent intent) {
        String bookingId = intent.getStringExtra("hide_booking_id");
        if (bookingId != null) {
            dismissBooking("hide_requested", bookingId, "hide_requested", 0);
        }
    }

    /**
     * Finds the first booking whose id matches, ignoring case. A null id or an unknown id leaves
     * the list unchanged.
     */
    public void dismissBooking(String reason, String bookingId, String status, int passTime) {
        int removeIndex = -1;
        for (int i = 0; i < bookingList.size(); i++) {
            BookingDetailResponse booking = bookingList.get(i);
            if (booking != null && bookingId != null && bookingId.equalsIgnoreCase(booking.getBookingId())) {
                removeIndex = i;
                break;
            }
        }
        if (removeIndex != -1) {
            removeBooking(removeIndex, reason, status, passTime);
        }
    }

    /**
     * Instrumentation runs before the entry is removed because it reads that entry. The reason
     * driver rejected sends an ignore request of type driver, timeout sends one of type auto, and
     * other reasons send none.
     */
    private void removeBooking(int removeIndex, String reason, String status, int passTime) {

        if (bookingList.get(removeIndex) != null) {
            recordInstrumentation(reason, passTime, bookingList.get(removeIndex));
        }

        if ("driver rejected".equalsIgnoreCase(reason)) {
            sendIgnoreRequest(bookingList.get(removeIndex), "driver");
        } else if ("timeout".equalsIgnoreCase(reason)) {
            sendIgnoreRequest(bookingList.get(removeIndex), "auto");
        }

        bookingList.remove(removeIndex);
        // Signals the removal, then rebinds every remaining position so each card reflects its new
        // index.
        adapter.notifyItemRemoved(removeIndex);
        adapter.notifyItemRangeChanged(0, bookingList.size());
        updateMapLocation();
        // Only while attached: once no booking remains and the driver state is 1, progress,
        // vibration and the timer are stopped and dashboard state 2 is published.
        if (isAdded()) {
            if (bookingList.size() <= 0 && (DriverStateMachine.getInstance().getCurrentState() == 1)) {
                baseActivity.hideProgress();
                vibrator.cancel();
                adapter.stopTimer();
                DashboardStateBus.getInstance().publishState(2);
            }
        }
    }

    /**
     * Builds an ignore request for a single booking id with allotment type bc. Unlike
     * acceptBooking, it does nothing and shows no message when canSendRequest fails or the
     * activity is finishing.
     */
    private void sendIgnoreRequest(BookingDetailResponse booking, String rejectType) {

        if (!baseActivity.isFinishing()) {

            BroadcastBookingIgnoreRequest request = new BroadcastBookingIgnoreRequest(baseActivity);
            if (booking != null) {
                ArrayList<String> bookingIds = new ArrayList<>();
                bookingIds.add(booking.getBookingId());
                request.bookingIds = bookingIds;
                request.rejectType = rejectType;
                request.serviceType = booking.getServiceType();
                request.status = DriverStateMachine.getInstance().getCurrentState();
                request.allotmentType = "bc";
                if (CommonUtility.canSendRequest(baseActivity)) {
                    HashMap<String, String> headerMap = new HashMap<>();
                    headerMap.put("Content-Type", "application/json");
                    new VolleyCommunicationService(new VolleyRequest.Builder().
                            setRequestModel(request).
                            setResponseModel(new BroadcastBookingIgnoreResponse()).
                            setHeaders(headerMap).
                            setRequestId(hashCode()).
                            build());
                }
            }
        }
    }

    @Override
    public void onBookingAccepted(BookingDetailResponse response, int pos, int startingSlot) {
        // Adapter accept action; the card position becomes acceptIndex.
        acceptBooking(response, pos);
    }

    @Override
    public void onBookingRejected(String reason, String bookingId, String status, int passTime) {
        // Adapter reject or timeout action; the reason decides which ignore request, if any,
        // removeBooking sends.
        dismissBooking(reason, bookingId, status, passTime);
    }
}
