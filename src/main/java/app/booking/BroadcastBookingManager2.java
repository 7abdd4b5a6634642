/*
 * Keeps the broadcast bookings offered during an ongoing booking, shows them in one top-sheet
 * dialog, and turns the driver's choices into accept or ignore requests. onBookingReceived filters
 * each incoming booking and passes it to showSheet. showSheet builds the sheet, list and adapter
 * on first use and afterwards only appends bookings with new ids. The adapter calls back through
 * accept, onBidSelected and onBookingDecided, and an accept goes either to the bidding manager or
 * to a plain accept request. While the sheet is shown the class is a DriverStateMachine response
 * listener, and results arrive in onResponseSuccess and onResponseFailure; the static
 * acceptInProgress flag, acceptPosition and pendingBookingId tie a sent accept to its response.
 */
package app.booking;

import app.booking.ui.BroadcastBookingAdapter;
import app.config2.DriverStateMachine;
import app.dialog.DialogFragmentBase;
import app.dialog.DialogManager;
import app.dialog.MediaDialogFragment;
import app.network2.VolleyCommunicationService;
import app.network3.VolleyRequest;
import app.preferences.BookingPreferences;
import app.ui.ItemSpacingDecoration;
import app.util.BookingFlags;
import app.util.CommonUtility;
import app.util.ToastFactory;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvinor.oladriver.OlaApplication;
import com.lorvinor.oladriver.R;
import com.lorvinor.oladriver.activity.BaseActivity;
import com.lorvinor.oladriver.bottom_sheets.bidding.AutoFlexBiddingApiManager;
import com.lorvinor.oladriver.bottom_sheets.bidding.models.ConfirmBiddingAcceptResponseModel;
import com.lorvinor.oladriver.communication.request.BroadcastBookingAcceptRequest;
import com.lorvinor.oladriver.communication.request.BroadcastBookingIgnoreRequest;
import com.lorvinor.oladriver.communication.response.BookingDetailResponse;
import com.lorvinor.oladriver.communication.response.BroadcastBookingAcceptResponse;
import com.lorvinor.oladriver.communication.response.BroadcastBookingIgnoreResponse;
import com.lorvinor.oladriver.communication.response.BroadcastBookingInfo;
import com.lorvinor.oladriver.dashboard.BroadcastBookingNotifier;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Shows incoming broadcast auto bookings in a top sheet while a trip is running
 * and sends the accept / ignore requests for them.
 */
public class BroadcastBookingManager2 implements DriverStateMachine.ResponseListener, BroadcastBookingAdapter.BookingActionListener {
    /**
     * Tag that identifies this sheet to DialogManager; isSheetShowing and every dismissal look the
     * sheet up by this value.
     */
    private static final String KP_IN_TRIP_BC_DIALOG_TAG = "KPAUTO BC INTRIP BOOKING";
    private Activity activity;
    private View sheetView;
    /**
     * Live list backing the adapter; null until the first sheet is built, and replaced by a new
     * empty list whenever a sheet is built again. Every entry added through addBooking carries a
     * BroadcastBookingInfo, which handleAcceptSuccess relies on.
     */
    private ArrayList<BookingDetailResponse> bookings;
    private RecyclerView recyclerView;
    private RecyclerView.LayoutManager layoutManager;
    private BroadcastBookingAdapter adapter;
    /**
     * Obtained lazily by startVibration or stopVibration; acceptBooking cancels it without a null
     * check, relying on startVibration having run when the booking was added.
     */
    private Vibrator vibrator;
    /**
     * Adapter position of the last accept sent; it is logged with the accept event and passed on
     * when a failed accept removes its booking.
     */
    private int acceptPosition;
    private TextView headerText;
    private ImageView categoryIcon;
    private TextView categoryText;

    /**
     * Non-null only while a sheet built by showSheet exists; the dismiss listener clears it so the
     * next booking builds a fresh sheet and list.
     */
    private DialogFragmentBase bookingSheet;
    // Set while an accept request is waiting for its response.
    public static boolean acceptInProgress;
    /**
     * Id of the booking whose accept is in flight; handleAcceptSuccess uses it to find the local
     * copy, and handleAcceptFailure clears it.
     */
    private String pendingBookingId;

    /**
     * The activity must be both a BaseActivity and an AppCompatActivity, since accepting, progress
     * handling and showing the sheet cast it to each.
     */
    public BroadcastBookingManager2(Activity activity) {
        this.activity = activity;
    }

    /**
     * Sends one accept at a time: a call while acceptInProgress is set does nothing. Tone and
     * vibration stop before the finishing and null checks, so even a call that sends nothing
     * silences the alert. The flag, position and pending id are set only when
     * CommonUtility.canSendRequest allows a request; otherwise a toast is shown and the flag stays
     * clear so the driver can try again.
     */
    private void acceptBooking(BookingDetailResponse bookingDetails, int position, boolean isAuto) {
        if (!acceptInProgress) {
            BaseActivity baseActivity = (BaseActivity) this.activity;
            baseActivity.stopTonePlayback();

            vibrator.cancel();
            Context context = OlaApplication.getContext();
            if (!this.activity.isFinishing()) {
                BroadcastBookingAcceptRequest baseRequestModel = new BroadcastBookingAcceptRequest(this.activity);
                if (bookingDetails != null) {
                    baseRequestModel.bookingId = bookingDetails.getBookingId();
                    baseRequestModel.serviceType = bookingDetails.getServiceType();
                    baseRequestModel.status = DriverStateMachine.getInstance().getCurrentState();
                    baseRequestModel.allotmentType = bookingDetails.getAllotmentType();
                    if (CommonUtility.canSendRequest(this.activity)) {
                        acceptInProgress = true;
                        acceptPosition = position;
                        pendingBookingId = bookingDetails.getBookingId();
                        final HashMap<String, String> headers = new HashMap<>();
                        headers.put("Content-Type", "application/json");
                        // Bookings with bidding enabled and at least one bid option confirm the
                        // selected bid through AutoFlexBiddingApiManager, with this class as its
                        // listener. All others send the plain accept request built above, tagged
                        // with this object's hash code as request id.
                        if (requiresBidding(bookingDetails)) {
                            ((BaseActivity) activity).showProgress(context.getString(R.string.progress_msg_bid_booking), false);
                            final AutoFlexBiddingApiManager autoFlexBiddingApiManager = new AutoFlexBiddingApiManager(activity, null,
                                    this, bookingDetails);
                            String selectedBidId = bookingDetails.getBroadcastBookingInfo().getSelectedBidId();
                            autoFlexBiddingApiManager.callConfirmBiddingAcceptCall(selectedBidId, isAuto);
                        } else {
                            ((BaseActivity) activity).showProgress(context.getString(R.string.accepting_booking), false);
                            new VolleyCommunicationService(new VolleyRequest.Builder()
                                    .setRequestModel(baseRequestModel)
                                    .setResponseModel(new BroadcastBookingAcceptResponse())
                                    .setHeaders(headers)
                                    .setRequestId(this.hashCode())
                                    .build());
                        }
                    } else {
                        // With an active session the failure is reported as a connection problem;
                        // without one, as an authentication error.
                        String msg;
                        if (CommonUtility.hasActiveSession()) {
                            msg = context.getString(R.string.error_internet_connection);
                        } else {
                            msg = context.getString(R.string.authentication_error);
                        }
                        ToastFactory.makeToast(OlaApplication.getBaseAppContext(), msg, Toast.LENGTH_SHORT, 180).show();
                    }
                }
            }
        }
    }

    /**
     * Matches booking ids case-insensitively and skips null entries and empty ids. bookings must
     * already exist (showSheet creates it) and bookingId must not be null, which addBookingIfNew
     * checks first.
     */
    private boolean containsBooking(String bookingId) {
        boolean exists = false;
        for (int i = 0; i < bookings.size(); i++) {
            BookingDetailResponse bookingDetails = bookings.get(i);
            if (bookingDetails != null &&
                    !TextUtils.isEmpty(bookingDetails.getBookingId()) &&
                    bookingId.equalsIgnoreCase(bookingDetails.getBookingId())) {
                exists = true;
                break;
            }
        }
        return exists;
    }

    /**
     * Logs the event, then sends an ignore request only for "driver rejected" (reject type
     * "driver") or "timeout" (reject type "auto"). Any other type, such as the "auto rejected"
     * used after a failed accept, only drops the row. The request is built from the entry before
     * it is removed. When the last row goes while the sheet is on screen, the adapter timer,
     * vibration and tone are stopped and the sheet is dismissed.
     */
    private void removeBooking(int removePosition, String type, float pickUpEta, String reason, int displayPosition) {
        if (bookings.get(removePosition) != null) {
            logBookingEvent(type, bookings.get(removePosition));
        }
        if ("driver rejected".equalsIgnoreCase(type)) {
            sendIgnoreRequest(bookings.get(removePosition), "driver");
        } else if ("timeout".equalsIgnoreCase(type)) {
            sendIgnoreRequest(bookings.get(removePosition), "auto");
        }
        bookings.remove(removePosition);
        adapter.notifyItemRemoved(removePosition);
        if (isSheetShowing() && bookings.size() <= 0) {
            if (adapter != null) {
                adapter.cancelTimer();
            }
            if (vibrator != null) {
                vibrator.cancel();
            }
            if (activity instanceof BaseActivity) {
                ((BaseActivity) activity)
                        .stopTonePlayback();
            }
            DialogManager.getInstance().dismissByTag(KP_IN_TRIP_BC_DIALOG_TAG);
        }
    }

    /**
     * Builds an ignore request for a single booking id, with allotment type "bc" and the current
     * driver state. Nothing is sent if the activity is finishing, the booking is null or
     * canSendRequest refuses, and no retry follows.
     */
    private void sendIgnoreRequest(BookingDetailResponse request, String type) {
        if (!activity.isFinishing()) {
            BroadcastBookingIgnoreRequest baseRequestModel = new BroadcastBookingIgnoreRequest(this.activity);
            if (request != null) {
                ArrayList<String> ignoredRequests = new ArrayList<>();
                ignoredRequests.add(request.getBookingId());
                baseRequestModel.bookingIds = ignoredRequests;
                baseRequestModel.rejectType = type;
                baseRequestModel.serviceType = request.getServiceType();
                baseRequestModel.status = DriverStateMachine.getInstance().getCurrentState();
                baseRequestModel.allotmentType = "bc";
                if (CommonUtility.canSendRequest(activity)) {
                    final HashMap<String, String> headers = new HashMap<>();
                    headers.put("Content-Type", "application/json");
                    new VolleyCommunicationService(new VolleyRequest.Builder()
                            .setRequestModel(baseRequestModel)
                            .setResponseModel(new BroadcastBookingIgnoreResponse())
                            .setHeaders(headers)
                            .setRequestId(this.hashCode())
                            .build());
                }
            }
        }
    }


    /**
     * On first use this wires the recycler view, shows the non-cancelable top sheet through
     * DialogManager and creates the adapter over a new empty list. Later calls reuse the existing
     * sheet and ignore the passed view. Either way the booking goes through addBookingIfNew, so a
     * repeated id is not shown twice.
     */
    private void showSheet(View view, BookingDetailResponse bookingDetailResponse) {
        if (bookingSheet == null) {
            bookings = new ArrayList<>();
            recyclerView = (RecyclerView) view.findViewById(R.id.my_recycler_view);

            layoutManager = new LinearLayoutManager(this.activity);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.addItemDecoration(new ItemSpacingDecoration(16));

            bookingSheet = DialogManager.getInstance().show(
                    MediaDialogFragment.newBuilder(this.activity, ((AppCompatActivity)this.activity).getSupportFragmentManager())
                            .setCustomView(view)
                            .setStyle("TOPSHEET")
                            .setTag(KP_IN_TRIP_BC_DIALOG_TAG)
                            .setSubtitle("fyi")
                            .setPriority(15)
                            .setCancelable(false)
                            .setFullScreen(true)
                            .setOnShowListener(new DialogInterface.OnShowListener() {
                                @Override
                                public void onShow(DialogInterface dialog) {
                                    // The listener is registered only if the fragment is actually
                                    // attached; otherwise the adapter countdown is stopped, so no
                                    // timer runs for a sheet that is not there.
                                    if (bookingSheet != null && bookingSheet.isAdded()) {
                                        DriverStateMachine.getInstance().addResponseListener(BroadcastBookingManager2.this);
                                    } else {
                                        if (adapter != null) {
                                            adapter.cancelTimer();
                                        }
                                    }
                                }
                            })
                            .setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    // Unregistering stops this class receiving DriverStateMachine
                                    // responses once the sheet is gone. Clearing bookingSheet
                                    // makes the next showSheet call build a new sheet and list.
                                    DriverStateMachine.getInstance().removeResponseListener(BroadcastBookingManager2.this);
                                    if (bookingSheet != null) {
                                        bookingSheet = null;
                                    }
                                }
                            }));
            adapter = new BroadcastBookingAdapter(bookings, this, activity, "KpAutoIntripBcBookingMgr");
            recyclerView.setAdapter(adapter);
            headerText = (TextView) view.findViewById(R.id.textview_header);

            categoryText = (TextView) view.findViewById(R.id.category_text);
            categoryIcon = (ImageView) view.findViewById(R.id.booking_detail_category_icon);
            // Icon, category text and header are set once per sheet, because this branch runs only
            // when the sheet is built.
            categoryIcon.setImageResource(R.drawable.auto);
            Context context = OlaApplication.getContext();
            categoryText.setText(context.getString(R.string.auto));

            if (headerText != null) {
                headerText.setText(context.getString(R.string.incoming_bookings));
            }
            addBookingIfNew(bookingDetailResponse);

        } else {
            addBookingIfNew(bookingDetailResponse);
        }
    }

    /**
     * The allotment timestamp and time to live are each scaled by 1000 before the comparison with
     * the millisecond clock. Example: an allotment of 1000 and a TTL of 30 give 1,030,000, and the
     * booking stays valid only while currentTimeMillis is below that.
     */
    private boolean isStillValid(BookingDetailResponse bookingInfo) {
        boolean valid;
        long currentTime = System.currentTimeMillis();
        long allotedTime = (bookingInfo.getAllotmentTimeStamp() * 1000L) + (bookingInfo.getTimeToLive() * 1000L);
        valid = allotedTime > currentTime;
        return valid;
    }

    private void logBookingEvent(String type, BookingDetailResponse bookingDetails) {
        int realPosition;
        // Accept events use the accepted position; other events use the logged booking's own
        // display position when it has one. A negative value is logged as 0.
        int position = acceptPosition;
        if (!"driver accept".equalsIgnoreCase(type) && bookingDetails.getBroadcastBookingInfo() != null) {
            position = bookingDetails.getBroadcastBookingInfo().getDisplayPosition();
        }
        if (position >= 0) {
            realPosition = position;
        } else {
            realPosition = 0;
        }
        // The position goes in the fifth slot of the extra-values array; the first two slots are
        // empty strings and the next two are null.
        CommonUtility.logIntripBookingStatus(bookingDetails.getSource(), bookingDetails
                , "shown", type, new String[]{"", "", null, null, String.valueOf(realPosition)});
    }

    /**
     * Counts only non-null entries, and returns 0 while the list has not been created.
     */
    private int countValidBookings() {
        int bookingsShown = 0;
        if (bookings != null) {
            for (int i = 0; i < bookings.size(); i++) {
                if (bookings.get(i) != null) {
                    bookingsShown += 1;
                }
            }
        }
        return bookingsShown;
    }

    /**
     * A BroadcastBookingAcceptResponse comes from the plain accept; any other object is cast to
     * the bidding confirm model. In both cases the booking named by getData is removed with reason
     * "auto rejected", which sends no ignore request, and pendingBookingId is cleared. When the
     * reason or data is missing, nothing is shown or removed and pendingBookingId stays set.
     */
    private void handleAcceptFailure(Object response) {
        if (response instanceof BroadcastBookingAcceptResponse) {
            BroadcastBookingAcceptResponse errorResponse = (BroadcastBookingAcceptResponse) response;
            if (errorResponse != null && errorResponse.getReason() != null && errorResponse.getData() != null) {
                ToastFactory.makeToast(OlaApplication.getBaseAppContext(), errorResponse.getReason(), Toast.LENGTH_SHORT,
                        180).show();
                removeBookingById("auto rejected"
                        , errorResponse.getData(), "server_failure", acceptPosition);
                pendingBookingId = null;
            }
        } else {
            ConfirmBiddingAcceptResponseModel errorResponse = (ConfirmBiddingAcceptResponseModel) response;
            if (errorResponse != null && errorResponse.getReason() != null && errorResponse.getData() != null) {
                ToastFactory.makeToast(OlaApplication.getBaseAppContext(), errorResponse.getReason(), Toast.LENGTH_SHORT,
                        180).show();
                removeBookingById("auto rejected"
                        , errorResponse.getData(), "server_failure", acceptPosition);
                pendingBookingId = null;
            }
        }
    }

    /**
     * Only a non-null booking with status "SUCCESS" counts. The local entry is found by a
     * case-sensitive match with pendingBookingId, and its source, receipt time, sender, display
     * position, shown count and allotment timestamp are copied onto the server's booking. The
     * booking is then logged as "driver accept" with acceptPosition and the sheet is dismissed; if
     * no entry matches, it is logged with only the server's fields.
     */
    private void handleAcceptSuccess(Object response) {
        BroadcastBookingAcceptResponse bookingAcceptResponse = (BroadcastBookingAcceptResponse) response;
        if (bookingAcceptResponse != null) {
            BookingDetailResponse bookingInfo = bookingAcceptResponse.getBookingInfo();
            if (bookingInfo != null) {
                if ("SUCCESS".equalsIgnoreCase(bookingAcceptResponse.getStatus())) {
                    if (bookings != null) {
                        for (BookingDetailResponse bookingDetails : bookings) {
                            if (bookingDetails != null && !TextUtils.isEmpty(bookingDetails.getBookingId()) &&
                                    bookingDetails.getBookingId().equals(pendingBookingId)) {

                                bookingInfo.setAllotmentType("bc");
                                bookingInfo.setSource(bookingDetails.getSource());
                                bookingInfo.setReceivedAt(bookingDetails.getReceivedAt());
                                bookingInfo.setSender(bookingDetails.getSender());
                                bookingInfo.setBroadcastBookingInfo(new BroadcastBookingInfo());
                                bookingInfo.getBroadcastBookingInfo().setDisplayPosition(bookingDetails.getBroadcastBookingInfo().getDisplayPosition());
                                bookingInfo.getBroadcastBookingInfo().setNumberOfBookingsShown(bookingDetails.getBroadcastBookingInfo().getNumberOfBookingsShown());
                                bookingInfo.setAllotmentTimeStamp(bookingDetails.getAllotmentTimeStamp());
                                break;
                            }
                        }
                    }
                    logBookingEvent("driver accept", bookingInfo);

                    DialogManager.getInstance().dismissByTag(KP_IN_TRIP_BC_DIALOG_TAG);

                }
            }
        }
    }

    /**
     * Appends at the end and stamps the entry: display position is the index plus one, shown count
     * is the number of non-null entries before this one is added, and remaining time is
     * freezeTimeToLive times 1000. Example: with two entries listed, index 2 gives display
     * position 3 and shown count 2, and a freeze TTL of 15 gives 15000. The whole list is then
     * refreshed rather than a single inserted row.
     */
    @SuppressLint("NotifyDataSetChanged")
    private void addBooking(int index, BookingDetailResponse bookingDetails) {
        int realPosition = index + 1;
        int displayPosition = countValidBookings();
        if (bookingDetails.getBroadcastBookingInfo() == null) {
            bookingDetails.setBroadcastBookingInfo(new BroadcastBookingInfo());
        }
        bookingDetails.getBroadcastBookingInfo().setDisplayPosition(realPosition);
        bookingDetails.getBroadcastBookingInfo().setNumberOfBookingsShown(displayPosition);
        bookingDetails.getBroadcastBookingInfo().setRemainingTime(bookingDetails.getFreezeTimeToLive() * 1000);
        bookings.add(bookingDetails);
        adapter.notifyDataSetChanged();
    }

    /**
     * Synchronized on this manager, so two calls cannot both pass the contains check for the same
     * id. A null id is dropped. A new id is appended and starts both a 7000 ms vibration and
     * BroadcastBookingNotifier with the same duration, while a duplicate raises no alert.
     */
    private synchronized void addBookingIfNew(BookingDetailResponse bookingDetailResponse) {
        if (bookingDetailResponse.getBookingId() == null) {
            return;
        }
        if (!containsBooking(bookingDetailResponse.getBookingId())) {
            addBooking(bookings.size(), bookingDetailResponse);
            startVibration();
            BroadcastBookingNotifier.notifyBroadcastBooking(7000L, (BaseActivity) activity);
        }
    }

    /**
     * Fetches the Vibrator from the activity on first use and keeps it for later cancels.
     */
    private void startVibration() {
        if (vibrator == null) {
            vibrator = (Vibrator) activity.getSystemService(
                    Context.VIBRATOR_SERVICE);
        }
        vibrator.vibrate(7000L);
    }


    /**
     * Takes a booking only when it has an id, the activity is alive, a current booking id is
     * stored in BookingPreferences and differs from the incoming id, the time to live has not run
     * out and a service is set. Anything else is dropped silently. A layout is inflated for every
     * booking that passes, but showSheet uses it only when it builds a new sheet.
     */
    @SuppressLint("InflateParams")
    public void onBookingReceived(BookingDetailResponse bookingDetailResponse) {

        String currentBookingId = BookingPreferences.getInstance().getBookingId();
        if (bookingDetailResponse != null && !TextUtils.isEmpty(bookingDetailResponse.getBookingId()) &&
                !activity.isFinishing() && !TextUtils.isEmpty(currentBookingId) &&
                !currentBookingId.equals(bookingDetailResponse.getBookingId()) &&
                isStillValid(bookingDetailResponse) && bookingDetailResponse.getService() != null) {
            LayoutInflater layoutInflater = activity.getLayoutInflater();
            sheetView = layoutInflater.inflate(R.layout.broadcast_booking_layout, null);
            showSheet(sheetView, bookingDetailResponse);
            sheetView.setOnClickListener(null);
        }
    }

    /**
     * Finds the first entry whose id matches case-insensitively and passes its index, and its
     * pickup ETA (0 when it has no broadcast info), to removeBooking. A null or unknown id, or a
     * list not yet created, changes nothing.
     */
    public void removeBookingById(String reason, String id, String failureType, int position) {
        if (bookings != null) {
            float pickupEta = 0;
            int removeIndex = -1;
            for (int i = 0; i < bookings.size(); i++) {
                BookingDetailResponse bookingDetails = bookings.get(i);
                if (bookingDetails != null && id != null && id.equalsIgnoreCase(bookingDetails.getBookingId())) {
                    removeIndex = i;
                    BookingDetailResponse bookingResponse = bookings.get(i);
                    if (bookingResponse != null && bookingResponse.getBroadcastBookingInfo() != null) {
                        BroadcastBookingInfo broadcastBookingInfo = bookingResponse.getBroadcastBookingInfo();
                        pickupEta = broadcastBookingInfo.getPickUpEta();
                    }
                    break;
                }
            }
            if (removeIndex != -1) {
                removeBooking(removeIndex, reason, pickupEta, failureType, position);
            }
        }
    }

    /**
     * True only when DialogManager is showing a dialog and its current tag is this sheet's tag.
     */
    public boolean isSheetShowing() {
        DialogManager dialogManager = DialogManager.getInstance();
        return dialogManager.isShowing() && KP_IN_TRIP_BC_DIALOG_TAG.equals(dialogManager.getCurrentTag());
    }

    private boolean hasBidOptions(BookingDetailResponse bookingDetailResponse) {
        return bookingDetailResponse.getBidOptions() != null && bookingDetailResponse.getBidOptions().size() > 0;
    }

    /**
     * Bidding applies only when BookingFlags enables it for the booking and hasBidOptions finds a
     * non-empty list.
     */
    private boolean requiresBidding(BookingDetailResponse bookingDetailResponse) {
        return BookingFlags.Companion.isBiddingEnabledFor(bookingDetailResponse) && hasBidOptions(bookingDetailResponse);
    }

    @Override
    public void onResponseSuccess(int requestId, Object response) {
        // Request id 71 finishes an accept through handleAcceptSuccess, 118 only closes the sheet,
        // and other ids are ignored. Both handled ids hide progress and clear acceptInProgress
        // first, so a new accept can be sent.
        switch (requestId) {
            case 71:
                hideProgress();
                acceptInProgress = false;
                handleAcceptSuccess(response);
                break;
            case 118:
                hideProgress();
                acceptInProgress = false;
                DialogManager.getInstance().dismissByTag(KP_IN_TRIP_BC_DIALOG_TAG);
                break;
        }
    }

    @Override
    public void onResponseProgress(int requestId, Object request) {
    }

    @Override
    public void onResponseFailure(int requestId, int errorType, Object errorResponse) {
        // Both ids hide progress and clear the in-progress flag. Error type 2 goes to
        // handleAcceptFailure for the server reason and removal; any other error type shows the
        // authentication error toast and leaves the booking listed.
        switch (requestId) {
            case 71:
            case 118:
                hideProgress();
                acceptInProgress = false;
                if (errorType == 2) {
                    handleAcceptFailure(errorResponse);
                }  else {
                    String msg = OlaApplication.getContext().getString(R.string.authentication_error);
                    ToastFactory.makeToast(OlaApplication.getBaseAppContext(), msg, Toast.LENGTH_SHORT, 180).show();
                }
                break;
        }
    }

    /**
     * Obtains the vibrator if none has been fetched yet, so a caller can cancel vibration even
     * before any booking arrived.
     */
    public void stopVibration() {
        if (vibrator == null) {
            vibrator = (Vibrator) activity.getSystemService(
                    Context.VIBRATOR_SERVICE);
        }
        if (vibrator != null) {
            vibrator.cancel();
        }
    }

    private void hideProgress() {
        ((BaseActivity) activity)
                .hideProgress();
    }

    /**
     * Passes the booking's own auto-accept flag through as isAuto.
     */
    @Override
    public void accept(BookingDetailResponse response, int index, int type) {
        acceptBooking(response, index, response.isAutoAccept());
    }

    /**
     * A chosen bid is always sent as a manual accept, with isAuto false.
     */
    @Override
    public void onBidSelected(BookingDetailResponse response, int index, int type) {
        acceptBooking(response, index, false);
    }

    /**
     * Returns the live list rather than a copy; it is null before the first sheet is built.
     */
    public ArrayList<BookingDetailResponse> getBookings() {
        return bookings;
    }

    /**
     * Forwards the adapter's decision to removeBookingById, where the decision type decides
     * whether an ignore request is sent.
     */
    @Override
    public void onBookingDecided(BookingDetailResponse detailResponse, String decisionType, String id, String failureType, int index) {
        removeBookingById(decisionType, id,
                failureType, index);
    }
}
