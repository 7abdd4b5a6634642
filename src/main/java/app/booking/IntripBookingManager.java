/*
 * Owns one instance of each kind of booking sheet or broadcast handler for an activity and routes
 * each incoming booking to one of them. Routing goes by service type, then by allotment or
 * sub-allotment type, and by screen type "B" for the newer sheets. While any handler is active,
 * only broadcast bookings still get through; other bookings are logged as not shown. The
 * constructor subscribes to broadcast tag 15 and replays any stored booking, and dismissAll
 * unsubscribes and closes whatever is open.
 */
package app.booking;

import app.chat.push.BroadcastListener;
import app.chat.push.BroadcastManager;
import app.dialog.DialogManager;
import app.preferences.BookingPreferences;
import app.util.CommonUtility;
import app.util.Logger2;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.lorvinor.oladriver.communication.response.BookingDetailResponse;

import java.util.ArrayList;

public class IntripBookingManager implements BroadcastListener {
    private OutstationIntripDialog outstationDialog;
    private CityTaxiIntripDialog arDialog;
    private RentalInTripDialog localDialog;
    private IntripBookingDialog intripDialog;
    private Activity activity;
    private BroadcastBookingManager bcDialog;
    private BroadcastBookingController bcV2Dialog;
    private BroadcastBookingManager2 kpautoDialog;
    private CityTaxiIntripBookingDialog arV2Dialog;
    private InTripBookingDialog ucDialog;


    /**
     * All handlers are created before the stored booking is replayed, because checkPendingBooking
     * routes through them.
     */
    public IntripBookingManager(Activity activity) {
        Logger2.logInfo("DebugIntrip", "InDialog");
        this.activity = activity;
        intripDialog = new IntripBookingDialog(activity);
        arDialog = new CityTaxiIntripDialog(activity);
        localDialog = new RentalInTripDialog(activity);
        outstationDialog = new OutstationIntripDialog(activity);
        bcDialog = new BroadcastBookingManager(activity);
        bcV2Dialog = new BroadcastBookingController(activity);
        kpautoDialog = new BroadcastBookingManager2(activity);
        arV2Dialog = new CityTaxiIntripBookingDialog(activity);
        ucDialog = new InTripBookingDialog(activity);
        // message tag for booking hide notifications
        BroadcastManager.getInstance()
                .subscribe(this, 15);
        checkPendingBooking();
    }

    /**
     * Forwards a hide request only when the intent carries a booking id.
     */
    private synchronized void handleHideIntent(Intent intent){
        String bookingId = intent.getStringExtra("hide_booking_id");
        if (bookingId != null) {
            dispatchEvent( "hide_requested", bookingId,
                    "hide_requested", 0);
        }
    }

    /**
     * Tells all three broadcast handlers to drop the booking; each receives the same event, source
     * and error code.
     */
    private synchronized void dispatchEvent(String eventName, String bookingId, String source, int errorCode) {
            kpautoDialog.removeBookingById(eventName, bookingId, source, errorCode);
            bcDialog.removeBookingById(eventName, bookingId, source, errorCode);
            bcV2Dialog.rejectBooking( eventName, bookingId, source, errorCode);
    }


    /**
     * With no active sheet, the route follows these examples. Service type "p2p" with
     * sub-allotment "ar" and screen type "b" (case ignored) goes to arV2Dialog, and any other or
     * missing screen type to arDialog. p2p with allotment "bc" likewise chooses between bcV2Dialog
     * and bcDialog, and any other p2p goes to intripDialog. "local" and "outstation" go to their
     * own sheets. "kpauto" goes to ucDialog for allotment "uc", otherwise to kpautoDialog. Other
     * service types are ignored.
     */
    public synchronized void routeBooking(BookingDetailResponse bookingDetails) {
        if (!hasActiveDialog()) {
            if (bookingDetails != null) {
                if ("p2p".equals(bookingDetails.getServiceType())) {
                    if ("ar".equals(bookingDetails.getSubAllotmentType())) {
                        if (bookingDetails.getConfig() != null && !TextUtils.isEmpty(bookingDetails.getConfig().getScreenType())) {
                            if ("B".equalsIgnoreCase(bookingDetails.getConfig().getScreenType())) {
                                arV2Dialog.showIfNeeded(bookingDetails);
                            } else {
                                arDialog.checkAndShowBooking(bookingDetails);
                            }
                        } else {
                            arDialog.checkAndShowBooking(bookingDetails);
                        }
                    } else if ("bc".equals(bookingDetails.getAllotmentType())){
                        if (bookingDetails.getConfig() != null && !TextUtils.isEmpty(bookingDetails.getConfig().getScreenType())) {
                            if ("B".equalsIgnoreCase(bookingDetails.getConfig().getScreenType())) {
                                bcV2Dialog.showBooking(bookingDetails);
                            } else {
                                bcDialog.showNewBooking(bookingDetails);
                            }
                        } else {
                            bcDialog.showNewBooking(bookingDetails);
                        }
                    } else {
                        intripDialog.showIfEligible(bookingDetails);
                    }
                } else if ("local".equals(bookingDetails.getServiceType())) {
                    localDialog.showBooking(bookingDetails);
                } else if ("outstation".equals(bookingDetails.getServiceType())) {
                    outstationDialog.showBooking(bookingDetails);
                } else if("kpauto".equals(bookingDetails.getServiceType())){
                    if("uc".equals(bookingDetails.getAllotmentType())){
                        ucDialog.showBookingDialog(bookingDetails);
                    }else {
                        kpautoDialog.onBookingReceived(bookingDetails);
                    }
                }

            }
        } else {
            // While a sheet is active, broadcast p2p and kpauto bookings are still handed on, so
            // they can arrive alongside the open sheet.
            if (CommonUtility.isBcP2pBooking(bookingDetails)) {
                if(bookingDetails.getConfig() != null && !TextUtils.isEmpty(bookingDetails.getConfig().getScreenType())) {
                    if ("B".equalsIgnoreCase(bookingDetails.getConfig().getScreenType())) {
                        bcV2Dialog.showBooking(bookingDetails);
                    } else {
                        bcDialog.showNewBooking(bookingDetails);
                    }
                } else {
                    bcDialog.showNewBooking(bookingDetails);
                }
            } else if (CommonUtility.isBcKpautoBooking(bookingDetails) ) {
                kpautoDialog.onBookingReceived(bookingDetails);
            }else {
                CommonUtility.logIntripBookingStatus(bookingDetails.getSource(),
                        bookingDetails, "not shown", "other intrip booking shown",
                        null);
            }
        }
    }

    /**
     * Replays a booking saved in preferences. A received time of 0 is replaced with now, so the
     * countdown gets the full time to live, e.g. 30 s for a value of 30.
     */
    public void checkPendingBooking() {
        BookingDetailResponse bookingDetails = BookingPreferences
                .getInstance().getIntripBookingDetails();
        if (bookingDetails != null) {
            if (BookingPreferences.getInstance().getDeviceBookingReceivedTime() == 0L) {
                BookingPreferences.getInstance().setDeviceBookingReceivedTime(System.currentTimeMillis());
            }

            routeBooking(bookingDetails);
        }
    }

    /**
     * Returns a new list that concatenates the bookings of the three broadcast handlers in a fixed
     * order, skipping any that return null; it is empty if none have bookings.
     */
    public ArrayList<BookingDetailResponse> getBookings() {
        ArrayList<BookingDetailResponse> responses = new ArrayList<>();
        appendNonNull(responses, bcDialog.getBookings());
        appendNonNull(responses, bcV2Dialog.getBookings());
        appendNonNull(responses, kpautoDialog.getBookings());
        return responses;
    }

    /**
     * True if any of the nine handlers reports a sheet showing or in progress; routeBooking uses
     * this to block non-broadcast bookings.
     */
    public boolean hasActiveDialog() {
        return intripDialog.isShowing2()
                || localDialog.isDialogShowing()
                || outstationDialog.isDialogShowing()
                || arDialog.isDialogShowing()
                || bcDialog.isBroadcastActive()
                || bcV2Dialog.isSheetActive()
                || kpautoDialog.isSheetShowing()
                || arV2Dialog.isBookingInProgress()
                || ucDialog.isInTripBookingEnabled();
    }

     /**
      * Unsubscribes first so no hide broadcast arrives mid-teardown. Some sheets are dismissed
      * through their own dialog, others by tag through DialogManager.
      */
     public void dismissAll() {
        BroadcastManager.getInstance()
                .unsubscribe(this, 15);

        if (intripDialog != null && intripDialog.isShowing2()) {
            intripDialog.getDialog().dismiss();
        }

        if (arDialog != null && arDialog.isDialogShowing()) {
            DialogManager.getInstance().dismissByTag("CITYTAXI_AR_INTRIP_BOOKING");
        }

        if (localDialog != null && localDialog.isDialogShowing()) {
            localDialog.getDialog().dismiss();
        }

        if (outstationDialog != null && outstationDialog.isDialogShowing()) {
            outstationDialog.getDialog().dismiss();
        }

        if (bcDialog != null && bcDialog.isBroadcastActive()) {
            DialogManager.getInstance().dismissByTag("CITYTAXI BC INTRIP BOOKING");
        }

        if (bcV2Dialog != null && bcV2Dialog.isSheetActive()) {
            DialogManager.getInstance().dismissByTag("CITYTAXI BC INTRIP BOOKING V2");
        }

        if (kpautoDialog != null && kpautoDialog.isSheetShowing()) {
            DialogManager.getInstance().dismissByTag("KPAUTO BC INTRIP BOOKING");
        }

        if (arV2Dialog != null && arV2Dialog.isBookingInProgress()) {
            DialogManager.getInstance().dismissByTag("CITYTAXI_AR_INTRIP_BOOKING_V2");
        }

        if (ucDialog != null && ucDialog.isInTripBookingEnabled()) {
            DialogManager.getInstance().dismissByTag("KPAUTO AR UC INTRIP BOOKING");
        }
    }


    private void appendNonNull(ArrayList<BookingDetailResponse> target, ArrayList<BookingDetailResponse> source) {
        if (source != null) {
            target.addAll(source);
        }
    }

    /**
     * Left empty; hide requests reach the manager through onIntent instead.
     */
    @Override
    public void onReceive(Intent intent, int messageTag) {
    }



    public void onIntent(Intent dialogIntent) {
        handleHideIntent(dialogIntent);
    }

    /**
     * Only stops the kpauto handler's vibration.
     */
    public void refresh() {
        kpautoDialog.stopVibration();
    }
}
