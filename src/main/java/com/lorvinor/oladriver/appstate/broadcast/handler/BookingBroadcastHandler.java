/*
 * Processes a booking-allotment broadcast. It builds a received-ack request from the intent,
 * parses the booking, and rejects it with a "failure" ack while a broadcast booking screen is
 * flagged or an external work order is active. Otherwise it stamps the booking's source and timing
 * and stores it according to the driver state. It may send an external-release broadcast, then
 * sends a "success" ack and resets chat data. Finally it routes to the broadcast screen, a booking
 * screen, the push flow or a restored activity. Most screen launchers read the booking back from
 * BookingPreferences, so they depend on the earlier save.
 */
package com.lorvinor.oladriver.appstate.broadcast.handler;

import app.util.ActivityRouter;
import app.util.AppNavigator;
import app.util.BookingFlags;
import app.util.CommonUtility;
import app.util.Logger2;
import app.util.NotificationHelper;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.newrelic.agent.android.instrumentation.Instrumented;
import com.lorvinor.oladriver.OlaApplication;
import com.lorvinor.oladriver.activity.BookingDisplayActivity;
import com.lorvinor.oladriver.bookingflow.BookingFlowRouter;
import com.lorvinor.oladriver.bottom_sheets.bidding.BidOption;
import com.lorvinor.oladriver.bottom_sheets.bidding.BiddingDataConvertor;
import com.lorvinor.oladriver.communication.request.MsgRcvdAckRequest_V2;
import com.lorvinor.oladriver.communication.response.BookingDetailResponse;
import com.lorvinor.oladriver.fragments.BroadcastBookingFragment;
import com.lorvinor.oladriver.fragments.BroadcastBookingFragment2;
import com.lorvinor.oladriver.fragments.CityTaxiBroadcastBookingFragment;

import app.booking2.SmsBookingParser;
import app.broadcast.JsonMessageParser;
import app.broadcast.MessageParser;
import chat.ChatManager;
import app.chat.push.BroadcastManager;
import app.chat4.ChatPrefs;
import app.config2.DriverStateMachine;
import app.external.ExternalAppLauncher;
import app.preferences.AppPreferences;
import app.preferences.BookingPreferences;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles a newly allotted booking: parses, acks, decides the launch path,
 * and dispatches the booking screen or the restored activity.
 */
@Instrumented
public class BookingBroadcastHandler extends MediumHandler {

    public BookingBroadcastHandler(int medium) {
        super(medium);
    }

    @Override
    protected void handleBroadcast(MessageParser parser) {
        // The lock is the class object, so handling is serialised across every instance, whatever
        // medium it was created for.
        synchronized (BookingBroadcastHandler.class) {
            // The ack is built before parsing, so it carries the booking id and driver state from
            // before this booking. Every path below sends it exactly once, changing only its
            // status.
            MsgRcvdAckRequest_V2 ack = buildAckRequest(data);

            Logger2.logVerbose("BookingHandler", "handleBroadcast");
            Logger2.logVerbose("BiddingManager", "handleBroadcast");

            BookingDetailResponse bookingDetails =
                    SmsBookingParser.parseBookingDetails(data, context);
            if (bookingDetails != null) {
                // Rejected while the first broadcast fragment is active, unless isBcKpautoBooking
                // accepts the booking or its car category is "auto_offline". A booking with no
                // service counts as not "auto_offline" and is rejected.
                if (BroadcastBookingFragment.isFragmentActive
                        && !CommonUtility.isBcKpautoBooking(bookingDetails)
                        && (bookingDetails.getService() == null
                        || !"auto_offline".equalsIgnoreCase(
                        bookingDetails.getService().getCarCategory()))) {
                    CommonUtility.logBookingValidationFail("NA",
                            "broadcast booking in progress", bookingDetails,
                            bookingDetails.getAllotmentType());
                    sendAck(ack, "failure");
                    return;
                }

                // A booking that isBcP2pBooking accepts may proceed even while one of these two
                // screens is up.
                if ((CityTaxiBroadcastBookingFragment.initialized
                        || BroadcastBookingFragment2.created)
                        && !CommonUtility.isBcP2pBooking(bookingDetails)) {

                    CommonUtility.logBookingValidationFail("NA",
                            "broadcast booking in progress", bookingDetails,
                            bookingDetails.getAllotmentType());
                    sendAck(ack, "failure");
                    return;
                }

                // Unlike the two guards above, this rejection also calls delegateFailure before
                // logging and acking.
                if (ExternalAppLauncher.isWorkOrderActive()) {
                    delegateFailure("External booking app is active");
                    CommonUtility.logBookingValidationFail(bookingDetails.getSource(),
                            "active external booking app", bookingDetails,
                            bookingDetails.getAllotmentType());
                    sendAck(ack, "failure");
                    return;
                }

                AppPreferences appPrefs = AppPreferences.getInstance();
                BookingPreferences bookingPrefs = BookingPreferences.getInstance();

                // The timestamp is stored before any state branch; handleNewBookingFromPush later
                // copies it into the last-handled booking timestamp.
                bookingPrefs.setTimeStamp(bookingDetails.getTimestamp());
                AppPreferences.getInstance().setCarOverspeeding(false);

                // In state 1 or 115, fillBookingSource runs for every allotment type, but only
                // non-"bc" bookings, or any booking in state 115, replace the stored booking. In
                // state 1 a "bc" booking travels only in the object handed to the broadcast screen.
                if (CommonUtility.isAnyOf(DriverStateMachine.getInstance().getCurrentState(),
                        new Integer[]{1, 115})) {
                    fillBookingSource(bookingDetails);
                    if (!"bc".equalsIgnoreCase(
                            bookingDetails.getAllotmentType())
                            || 115 == DriverStateMachine.getInstance().getCurrentState()) {
                        bookingPrefs.saveBookingDetails(bookingDetails);
                        bookingPrefs.setService_type(bookingDetails.getServiceType());
                        bookingPrefs.setBookingPayload(data.getStringExtra("msg"));

                        bookingPrefs.updateBookingData(bookingDetails);

                    }
                } else if (CommonUtility.isAnyOf(DriverStateMachine.getInstance().getCurrentState(),
                        new Integer[]{5, 6, 7, 8, 55})) {
                    // In states 5, 6, 7, 8 and 55, only non-"bc" bookings are kept, as the in-trip
                    // booking with the medium as source. The main stored booking is left as it
                    // was.
                    if (!"bc".equalsIgnoreCase(
                            bookingDetails.getAllotmentType())) {
                        bookingDetails.setSource(getMedium());
                        bookingPrefs.setIntripBookingDetails(bookingDetails);
                    }
                }

                // When another app is recorded as active and no work order runs, the intent's
                // extras (or an empty bundle) are rebroadcast with the external_release action.
                // The active app is set back to this one in either case.
                if (!"OlaDriverApp".equalsIgnoreCase(appPrefs.getActiveOlaAppStr())
                        && !ExternalAppLauncher.isWorkOrderActive()) {
                    Intent appReleaseIntent = new Intent();
                    appReleaseIntent.setAction("com.lorvinor.oladriver.external_release");
                    Bundle appReleaseData = data.getExtras();
                    if (appReleaseData == null) appReleaseData = new Bundle();
                    appReleaseIntent.putExtras(appReleaseData);
                    OlaApplication.getInstance().sendBroadcast(appReleaseIntent);
                }
                AppPreferences.getInstance().setActiveOlaAppStr("OlaDriverApp");

                // The success ack goes out before any screen is launched, so it does not wait on
                // the launch.
                sendAck(ack, "success");

                // This runs after the save above. In state 1 with a non-"bc" allotment, or in state
                // 115, it therefore reads the new booking rather than the previous one.
                endChatSession();

                // Only a "bc" booking in state 1 takes the broadcast-screen path. Every other case
                // goes to dispatchBooking, including a "bc" booking in state 5, which then reaches
                // startRestoredActivity with the parsed object.
                if ("bc".equalsIgnoreCase(bookingDetails.getAllotmentType())
                        && CommonUtility.isAnyOf(DriverStateMachine.getInstance().getCurrentState(),
                        new Integer[]{1})) {

                    String payload = data.getStringExtra("msg");
                    // Bid options are attached before the payload is set. Both branches prepare
                    // the booking in the same way.
                    if (BookingFlags.Companion.isBiddingEnabledFor(bookingDetails)) {
                        attachBidOptions(bookingDetails, payload);
                    }
                    bookingDetails.setPayload(payload);
                    startBroadcastBookingScreen(bookingDetails);

                } else {

                    String payload = data.getStringExtra("msg");
                    if (BookingFlags.Companion.isBiddingEnabledFor(bookingDetails)) {
                        attachBidOptions(bookingDetails, payload);
                    }
                    bookingDetails.setPayload(payload);
                    dispatchBooking(parser, bookingDetails);
                }
            } else {
                sendAck(ack, "failure");
            }
        }
    }

    /**
     * Picks the launch by state: in state 1 it opens a screen for the stored booking, in state 115
     * it runs the push flow, and otherwise it restores the state's activity. finishWithSuccess
     * runs afterwards in all three cases, even when no stored booking exists and nothing is
     * launched.
     */
    protected void dispatchBooking(MessageParser parser, BookingDetailResponse bookingDetailResponse) {
        if (1 == DriverStateMachine.getInstance().getCurrentState()) {
            startBookingScreen();
        } else if (115 == DriverStateMachine.getInstance().getCurrentState()) {
            handleNewBookingFromPush();

        } else {
            startRestoredActivity(parser, bookingDetailResponse);
        }
        finishWithSuccess();
    }

    /**
     * The activity class comes from the current state. The original intent's extras are added
     * after the explicit ones, so a key it also holds, such as "msg" or "source", replaces the
     * value set here.
     */
    protected void startRestoredActivity(MessageParser parser, BookingDetailResponse bookingDetailResponse) {
        int currentState = DriverStateMachine.getInstance().getCurrentState();
        Class startActivityClass = new ActivityRouter().resolveActivity(currentState, context);
        Intent nextBookingScreenIntent = new Intent(context, startActivityClass);
        nextBookingScreenIntent.putExtra("source", "booking handler restore");
        nextBookingScreenIntent.putExtra("launch_source", "booking handler restore");
        nextBookingScreenIntent.putExtra("msg", parser.getRaw());
        nextBookingScreenIntent.putExtra("broadcast_booking_details", bookingDetailResponse);

        Bundle extras = data.getExtras();
        if (extras == null) extras = new Bundle();

        nextBookingScreenIntent.putExtras(extras);
        nextBookingScreenIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(nextBookingScreenIntent);
    }

    /**
     * Parses the bid options from the raw payload, then looks up the booking's suggested bid id
     * among them to get the suggested amount.
     */
    private void attachBidOptions(BookingDetailResponse bookingDetails, String payload) {
        BiddingDataConvertor biddingDataConvertor = new BiddingDataConvertor();
        List<BidOption> bidOptions = biddingDataConvertor.getBidOptionsDataFromPayload(payload);
        String suggestedBidAmount =
                biddingDataConvertor.getBidAmountFromBidId(bookingDetails.getSuggestedBidId(), bidOptions);
        bookingDetails.setBidOptions(bidOptions);
        bookingDetails.setSuggestedBidAmount(suggestedBidAmount);
    }

    /**
     * Works on the stored booking, not on the parsed one, so whether it sees the new booking
     * depends on the save above. Chat steps run only for a chat-enabled "ha" booking. Stored chat
     * text is replayed only when its channel id equals the booking id. ChatPrefs.reset() runs at
     * the end in every case.
     */
    private void endChatSession() {
        BookingDetailResponse bookingDetails = BookingPreferences.getInstance().getBookingDetails();
        if (bookingDetails != null && bookingDetails.getChatEnabled()
                && "ha".equals(bookingDetails.getAllotmentType())) {
            if (ChatPrefs.getChatData() != null
                    && ChatPrefs.getChatData().getChannelId().equals(bookingDetails.getBookingId())) {
                ChatManager.getInstance().onChatMessageReceived(
                        ChatPrefs.getChatData().getText(), true);
            }
            ChatPrefs.setBookingId(bookingDetails.getBookingId());

            if (bookingDetails.getService() != null) {
                ChatPrefs.setCarCategory(bookingDetails.getService().getCarCategory());
            }
            ChatManager.getInstance().requestChatDataIfNeeded();
        }
        ChatPrefs.reset();
    }

    private void finishWithSuccess() {
        NotificationHelper.cancelNotification(context, 1);
        delegateSuccess();
    }

    /**
     * A JSON payload is rewrapped as an object with messageType "bookingAllotment" and its
     * message, with type "json". Any other payload, including null, is passed as-is with type
     * "string". If a put throws, the partly filled object is still used. A missing stored booking
     * id is sent as an empty string.
     */
    private MsgRcvdAckRequest_V2 buildAckRequest(Intent intent) {
        String msg = SmsBookingParser.getMessagePayload(intent);
        String type;
        if (msg != null && JsonMessageParser.isJson(msg)) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("messageType", "bookingAllotment");
                jsonObject.put("message", JsonMessageParser.getMessage(msg));
            } catch (JSONException ignored) {
            }
            msg = jsonObject.toString();
            type = "json";
        } else {
            type = "string";
        }
        String bookingId = BookingPreferences.getInstance().getBookingId() == null
                ? ""
                : BookingPreferences.getInstance().getBookingId();
        String state = String.valueOf(DriverStateMachine.getInstance().getCurrentState());
        String medium = intent.getStringExtra("medium");
        return new MsgRcvdAckRequest_V2(
                OlaApplication.getInstance(),
                msg,
                type,
                intent.getStringExtra("rId"),
                bookingId,
                state,
                medium);
    }

    /**
     * Returns without launching anything when no booking is stored. Service types "outstation" and
     * "local" get the screen without the booking_details and new_booking extras; all others get
     * the details screen with them.
     */
    private void startBookingScreen() {
        BookingDetailResponse bookingDetails = BookingPreferences.getInstance().getBookingDetails();
        Logger2.logInfo("BOOKING", "bookingSms " + bookingDetails);
        if (bookingDetails == null)
            return;
        if ("outstation".equals(bookingDetails.getServiceType())
                || "local".equals(bookingDetails.getServiceType())) {
            startOutstationBookingScreen();
        } else {
            startBookingDetailsScreen();
        }
    }

    /**
     * The OTP-validation flag is a one-shot guard. Once set, later calls return at once until
     * something else clears it, so the steps below run at most once per setting. A booking without
     * a customer clears the stored customer name. The router is then notified with null arguments.
     */
    private void handleNewBookingFromPush() {
        BookingDetailResponse bookingDetails = BookingPreferences.getInstance().getBookingDetails();
        Logger2.logInfo("BOOKING", "bookingSms " + bookingDetails);
        if (bookingDetails == null
                || BookingPreferences.getInstance().isOtpValidation())
            return;

        BookingPreferences.getInstance().setOtpValidation(true);

        if (bookingDetails.getCustomer() != null) {
            AppPreferences.getInstance().setCustomerName(bookingDetails.getCustomer().getName());
        } else {
            AppPreferences.getInstance().setCustomerName(null);
        }

        BookingPreferences.getInstance().setSoftLockMessage(null);

        CommonUtility.logSoftAllocationOverview(context,
                "booking received", "booking via push", "NA");
        BookingPreferences.getInstance().clearPendingBookings();
        long timeStamp = BookingPreferences.getInstance().getTimeStamp();
        BookingPreferences.getInstance().setLastHandledBookingTimestamp(timeStamp);
        AppPreferences.getInstance().setBookingReceivedTime(System.currentTimeMillis());
        BookingFlowRouter.onBookingStateChanged(context, null, null, null);
    }

    /**
     * Adds the booking id (empty when none is stored) and the medium as source. The received time
     * is recorded before the activity starts; the pending timestamp and device-reserved flag are
     * cleared after it starts.
     */
    private void launchBookingActivity(Intent intent) {
        BookingDetailResponse bookingDetails = BookingPreferences.getInstance().getBookingDetails();
        String bookingId = bookingDetails != null ? bookingDetails.getBookingId() : "";

        intent.putExtra("booking.intent", true);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppPreferences.getInstance().setBookingReceivedTime(System.currentTimeMillis());
        intent.putExtra("booking.id", bookingId);
        intent.putExtra("booking.source", getMedium());

        context.startActivity(intent);

        CommonUtility.clearPendingTimestamp();
        AppPreferences.getInstance().setIsDeviceReserved(false);
    }

    private void sendAck(MsgRcvdAckRequest_V2 ackRequest, String messageStatus) {
        ackRequest.status = messageStatus;
        CommonUtility.sendMessageReceivedAckV2(ackRequest);
    }

    /**
     * When the stored booking has the same non-empty id, its non-empty source and receivedAt are
     * kept. Otherwise the medium and the current epoch seconds are used. Example: a repeat of a
     * booking first received by SMS keeps that source even if this copy came by another medium. A
     * new id gets the medium, and 1234567 ms becomes "1234". The sender is always overwritten from
     * the intent.
     */
    private void fillBookingSource(final BookingDetailResponse res) {
        BookingDetailResponse previousBookingDetails = BookingPreferences.getInstance().getBookingDetails();
        String previousBookingSource = getMedium();
        String previousBookingReceivedAt = Long.toString(System.currentTimeMillis() / 1000);

        if (previousBookingDetails != null
                && !TextUtils.isEmpty(previousBookingDetails.getBookingId())
                && previousBookingDetails.getBookingId().equals(res.getBookingId())) {
            if (!TextUtils.isEmpty(previousBookingDetails.getSource())) {
                previousBookingSource = previousBookingDetails.getSource();
            }
            if (!TextUtils.isEmpty(previousBookingDetails.getReceivedAt())) {
                previousBookingReceivedAt = previousBookingDetails.getReceivedAt();
            }
        }

        res.setSource(previousBookingSource);
        res.setReceivedAt(previousBookingReceivedAt);
        res.setSender(SmsBookingParser.getSenderAddress(data));

    }

    private void startBookingDetailsScreen() {
        Intent nextBookingScreenIntent = new Intent(context, BookingDisplayActivity.class);
        nextBookingScreenIntent.putExtra("booking_details", false);
        nextBookingScreenIntent.putExtra("new_booking", true);
        Logger2.logInfo("BookingHandler", "startBookingDetailsScreen");
        launchBookingActivity(nextBookingScreenIntent);
    }

    /**
     * The dashboard opens only when the tablet flow is off. The intent is handed to
     * BroadcastManager directly instead of being sent as a system broadcast. Unlike
     * dispatchBooking, this path does not call delegateSuccess.
     */
    private void startBroadcastBookingScreen(BookingDetailResponse bookingDetails) {
        if(!CommonUtility.isTabletFlowEnabled()) {
            AppNavigator.startDashboard(context, bookingDetails);
        }
        Intent intent = new Intent();
        intent.setAction("com.lorvinor.oladriver.BROADCAST_BOOKING");
        intent.putExtra("broadcast_booking_details", bookingDetails);
        BroadcastManager.getInstance().handleBroadcast(context, intent);
        Logger2.logInfo("BookingHandler", "startBroadcastedBookingDetailsScreen");
        NotificationHelper.cancelNotification(context, 1);
    }

    private void startOutstationBookingScreen() {
        Intent nextBookingScreenIntent = new Intent(context, BookingDisplayActivity.class);
        Logger2.logInfo("BookingHandler", "startOutstationBookingDetailsScreen");
        launchBookingActivity(nextBookingScreenIntent);
    }

}
