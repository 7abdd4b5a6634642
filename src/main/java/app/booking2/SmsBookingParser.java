/*
 * Classifies and parses driver push messages that arrive either as a "msg" string extra on an
 * Intent or as raw SMS PDUs in its extras. Every predicate reads the payload through
 * getMessagePayload, returns false for an empty payload, and otherwise defers to one check on
 * MessageParser or JsonMessageParser. parseBookingDetails turns a booking message into a
 * BookingDetailResponse in one of two ways. JSON allotments are mapped with Gson, and text
 * messages are built by buildBookingResponseV2 or by the field-by-field buildBookingResponse. Both
 * routes then reject the booking on driver state, missing config, delivery delay or a failed
 * BookingValidator check. The class keeps no state of its own: it reads the shared
 * DriverStateMachine singleton and the application's config response, and the legacy builder
 * writes the initial drop location into BookingPreferences.
 */
package app.booking2;

import analytics3.CrashReporter;
import app.broadcast.BookingParser;
import app.broadcast.JsonMessageParser;
import app.broadcast.MessageParser;
import app.config2.DriverStateMachine;
import app.preferences.BookingPreferences;
import app.util.BookingValidator;
import app.util.CommonUtility;
import app.util.GeoHash;
import app.util.Logger2;
import app.verification.OtpHelper;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsMessage;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.lorvinor.oladriver.OlaApplication;
import com.lorvinor.oladriver.billing.Amount;
import com.lorvinor.oladriver.communication.request.TaxBreakUpV3;
import com.lorvinor.oladriver.communication.response.BookingDetailResponse;
import com.lorvinor.oladriver.communication.response.Customer;
import com.lorvinor.oladriver.communication.response.DemandFactor;
import com.lorvinor.oladriver.communication.response.DifferentialPriceInfo;
import com.lorvinor.oladriver.communication.response.Discount;
import com.lorvinor.oladriver.communication.response.Display;
import com.lorvinor.oladriver.communication.response.OlaConfigResponse;
import com.lorvinor.oladriver.communication.response.OlaLocation;
import com.lorvinor.oladriver.communication.response.OutstationBillingParams;
import com.lorvinor.oladriver.communication.response.OutstationBookingInfo;
import com.lorvinor.oladriver.communication.response.PricingInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * This is a util class and provide some helper method for parsing
 * message bodies coming via SMS or server.
 */

public final class SmsBookingParser {

    /**
     * Returns true only for a non-empty payload on which MessageParser.isGh() holds. Like every
     * predicate here, it re-reads the intent through getMessagePayload, so a msg extra takes
     * priority over SMS PDUs.
     */
    public static boolean isAllotmentMessage(Intent intent) {
        String message = getMessagePayload(intent);

        if (!TextUtils.isEmpty(message)) {
            MessageParser messageParser = new MessageParser(message);
            return messageParser.isGh();
        }

        return false;
    }

    /**
     * When the intent has neither a msg extra nor PDUs, getMessagePayload yields null, which
     * TextUtils.isEmpty treats as empty, so the result is false; otherwise MessageParser.isInbox()
     * decides.
     */
    public static boolean isSoftAllocationMessage(Intent intent) {
        String message = getMessagePayload(intent);

        if (!TextUtils.isEmpty(message)) {
            MessageParser messageParser = new MessageParser(message);
            return messageParser.isInbox();
        }

        return false;
    }

    /**
     * A fresh MessageParser is built for this one check (isDappKiosk), so nothing parsed here is
     * reused by parseBookingDetails or by the other predicates.
     */
    public static boolean isStartTripMessage(Intent intent) {
        String message = getMessagePayload(intent);

        if (!TextUtils.isEmpty(message)) {
            MessageParser messageParser = new MessageParser(message);
            return messageParser.isDappKiosk();
        }

        return false;

    }

    /**
     * The result comes solely from MessageParser.isWalletKyc() on the payload; the trailing return
     * false covers an empty or missing payload.
     */
    public static boolean isCancelMessage(Intent intent) {
        String message = getMessagePayload(intent);

        if (!TextUtils.isEmpty(message)) {
            MessageParser messageParser = new MessageParser(message);
            return messageParser.isWalletKyc();
        }

        return false;

    }

    /**
     * Passes the raw payload string to the static JsonMessageParser.isCustomerLiveLocation instead
     * of building a MessageParser instance.
     */
    public static boolean isPromoMessage(Intent intent) {
        String message = getMessagePayload(intent);

        if (!TextUtils.isEmpty(message)) {
            return JsonMessageParser.isCustomerLiveLocation(message);
        }

        return false;

    }

    /**
     * Delegates to the static JsonMessageParser.isMobileModeStatus for any non-empty payload.
     */
    public static boolean isRatingMessage(Intent intent) {
        String message = getMessagePayload(intent);

        if (!TextUtils.isEmpty(message)) {
            return JsonMessageParser.isMobileModeStatus(message);
        }
        return false;

    }

    /**
     * True when MessageParser.isCtNtfGen() holds for the non-empty payload.
     */
    public static boolean isDriverUpdateMessage(Intent intent) {
        String message = getMessagePayload(intent);

        if (!TextUtils.isEmpty(message)) {
            MessageParser messageParser = new MessageParser(message);
            return messageParser.isCtNtfGen();
        }

        return false;

    }

    /**
     * True when MessageParser.isOetsBk() holds for the non-empty payload.
     */
    public static boolean isRouteUpdateMessage(Intent intent) {
        String message = getMessagePayload(intent);

        if (!TextUtils.isEmpty(message)) {
            MessageParser messageParser = new MessageParser(message);
            return messageParser.isOetsBk();
        }

        return false;

    }

    /**
     * Delegates to the static JsonMessageParser.isPartnerCareUpdate on the raw payload string.
     */
    public static boolean isFareUpdateMessage(Intent intent) {
        String message = getMessagePayload(intent);

        if (!TextUtils.isEmpty(message)) {
            return JsonMessageParser.isPartnerCareUpdate(message);
        }

        return false;

    }

    /**
     * True when MessageParser.isPc() holds for the non-empty payload.
     */
    public static boolean isArrivalMessage(Intent intent) {
        String message = getMessagePayload(intent);

        if (!TextUtils.isEmpty(message)) {
            MessageParser messageParser = new MessageParser(message);
            return messageParser.isPc();
        }

        return false;
    }

    /**
     * True when MessageParser.isPr() holds for the non-empty payload.
     */
    public static boolean isDropMessage(Intent intent) {
        String message = getMessagePayload(intent);

        if (!TextUtils.isEmpty(message)) {
            MessageParser messageParser = new MessageParser(message);
            return messageParser.isPr();
        }

        return false;
    }

    /**
     * Delegates to the static JsonMessageParser.isRejectAlert on the raw payload string.
     */
    public static boolean isReminderMessage(Intent intent) {
        String message = getMessagePayload(intent);

        if (!TextUtils.isEmpty(message)) {
            return JsonMessageParser.isRejectAlert(message);
        }

        return false;

    }

    /**
     * Delegates to the static JsonMessageParser.isNotification on the raw payload string.
     */
    public static boolean isLocationMessage(Intent intent) {
        String message = getMessagePayload(intent);

        if (!TextUtils.isEmpty(message)) {
            return JsonMessageParser.isNotification(message);
        }

        return false;

    }

    /**
     * True when MessageParser.isSessionOrShift() holds for the non-empty payload.
     */
    public static boolean isPickupMessage(Intent intent) {
        String message = getMessagePayload(intent);

        if (!TextUtils.isEmpty(message)) {
            MessageParser messageParser = new MessageParser(message);
            return messageParser.isSessionOrShift();
        }

        return false;

    }

    /**
     * Accepts a payload when any one of five MessageParser checks holds: isCtBk, isRtBk, isOtBk,
     * isKpBookingHa or isBkBc. The payload is logged before the empty check, so a missing payload
     * is logged as the text null.
     */
    public static boolean isBookingRequestMessage(Intent intent) {
        String message = getMessagePayload(intent);
        Logger2.logVerbose("SmsUtil", "Payload: " + message);

        if (!TextUtils.isEmpty(message)) {
            // Each operand builds its own MessageParser over the same string. The || chain stops
            // at the first check that returns true, so later parsers are built only when the
            // earlier checks fail.
            return new MessageParser(message).isCtBk() || new MessageParser(message).isRtBk() ||
                    new MessageParser(message).isOtBk() || new MessageParser(message).isKpBookingHa() ||
                    new MessageParser(message).isBkBc();
        }
        return false;
    }

    /**
     * Delegates to the static JsonMessageParser.isSoftLockPush on the raw payload string.
     */
    public static boolean isSurveyMessage(Intent intent) {
        String message = getMessagePayload(intent);

        if (!TextUtils.isEmpty(message)) {
            return JsonMessageParser.isSoftLockPush(message);
        }
        return false;

    }
    /**
     * True when MessageParser.isCtSu() holds for the non-empty payload.
     */
    public static boolean isTripEndMessage(Intent intent) {
        String message = getMessagePayload(intent);

        if (!TextUtils.isEmpty(message)) {
            MessageParser messageParser = new MessageParser(message);
            return messageParser.isCtSu();
        }

        return false;
    }

    /**
     * Delegates to the static JsonMessageParser.isQrPaymentStatus on the raw payload string.
     */
    public static boolean isReceiptMessage(Intent intent) {
        String message = getMessagePayload(intent);

        if (!TextUtils.isEmpty(message)) {
            return JsonMessageParser.isQrPaymentStatus(message);
        }

        return false;

    }

    /**
     * True when MessageParser.isWp() holds for the non-empty payload.
     */
    public static boolean isSupportMessage(Intent intent) {
        String message = getMessagePayload(intent);

        if (!TextUtils.isEmpty(message)) {
            return new MessageParser(message).isWp();
        }

        return false;

    }

    /**
     * Uses JsonMessageParser.isAckBasedUpdate, the same check as isCompletionMessage, so both
     * methods give the same answer for a given intent.
     */
    public static boolean isInvoiceMessage(Intent intent) {
        String message = getMessagePayload(intent);

        if (!TextUtils.isEmpty(message)) {
            return JsonMessageParser.isAckBasedUpdate(message);
        }

        return false;

    }

    /**
     * Calls isWorkOrder on a new JsonMessageParser instance rather than statically.
     * isMatchingMessage runs the identical check.
     */
    public static boolean isOtherMessage(Intent intent) {
        String message = getMessagePayload(intent);

        if (!TextUtils.isEmpty(message)) {
            return new JsonMessageParser().isWorkOrder(message);
        }

        return false;
    }

    /**
     * Gives the same result as isOtherMessage for every intent, since both evaluate isWorkOrder on
     * the same payload.
     */
    public static boolean isMatchingMessage(Intent intent) {
        String message = getMessagePayload(intent);

        if (!TextUtils.isEmpty(message)) {
            return new JsonMessageParser().isWorkOrder(message);
        }

        return false;
    }

    /**
     * Returns a validated booking or null. A JSON booking allotment takes the first branch and is
     * mapped with Gson; every other payload falls through to the text path built on MessageParser.
     * Both paths work out the delivery medium, reject offers in driver state 115, compare the
     * delivery delay with config.booking_timeout, and finish with BookingValidator. They use
     * isValidInTripBooking when the current state is in inTripEnums and isValidBookingOffer
     * otherwise.
     */
    public static BookingDetailResponse parseBookingDetails(Intent intent, Context context) {
        String pushMessage = getMessagePayload(intent);
        // isBookingAllotment picks the branch. A payload that is empty or not a JSON allotment
        // continues to the text path, where buildParser returns null for a blank body.
        if (!TextUtils.isEmpty(pushMessage) && JsonMessageParser.isBookingAllotment(pushMessage)) {
            JSONObject message = JsonMessageParser.getMessage(pushMessage);
            Logger2.logVerbose("SmsUtil", "JSON Booking before parsing :: " + message);
            Logger2.logVerbose("BiddingManager", "JSON Booking before parsing :: " + message);

            // getMessage can yield null; there is then nothing to map, and the method returns null
            // without logging a validation failure.
            if (message == null) return null;
            BookingDetailResponse responseBooking;
            try {
                // Gson maps the whole JSON object onto BookingDetailResponse. Any exception thrown
                // during mapping is caught below and turns into a null result.
                responseBooking = new Gson().fromJson(message.toString(), BookingDetailResponse.class);
                Logger2.logVerbose("SmsUtil", "JSON Booking parsing success :: " + responseBooking);
                Logger2.logVerbose("BiddingManager", "JSON Booking parsing success :: " + responseBooking);
            } catch (Exception e) {
                // The handled exception carries the raw payload as its message, so the recorded
                // report shows the exact text that failed to map.
                CrashReporter.recordHandledException(new Exception(pushMessage));
                Logger2.logVerbose("SmsUtil", "Invalid JSON booking");
                Logger2.logVerbose("BiddingManager", "Invalid JSON booking");
                return null;
            }

            // If Gson produced null, the validation block is skipped and the null is returned at
            // the end.
            if(responseBooking!=null) {
                // Only bookings that pass one of these four CommonUtility type checks are
                // accepted. Any other booking is logged with medium NA, because the medium has not
                // been worked out yet at this point.
                if (!(CommonUtility.isP2pUcArBooking(responseBooking)||CommonUtility.isBcP2pBooking(responseBooking)||CommonUtility.isBcKpautoBooking(responseBooking)||CommonUtility.isUcKpautoBooking(responseBooking))) {
                    CommonUtility.logBookingValidationFail("NA","not a json booking",responseBooking,responseBooking.getAllotmentType());
                    return null;
                }

                // Medium rule: no msg extra means the payload came from SMS PDUs, so the medium is
                // SMS. With a msg extra, the medium extra is used, and FCM is the fallback when it
                // is absent. Example: msg present and medium absent gives FCM.
                String medium = intent.getStringExtra("medium");
                if(intent.getStringExtra("msg")==null){
                medium="SMS";
            }else if(medium==null){
                medium="FCM";
            }
                // 115: soft allocation state
                int currentState = DriverStateMachine.getInstance().getCurrentState();
                // On the JSON path any booking arriving in state 115 is dropped outright; the text
                // path instead lets isCtBkSa messages through in that state.
                if (currentState == 115) {
                    CommonUtility.logBookingValidationFail(medium,"invalid state",responseBooking,responseBooking.getAllotmentType());
                    return null;
                }

                Logger2.logInfo("SmsUtil", String.format("booking received medium  %s", medium));
                Logger2.logVerbose("SmsUtil", "Server time " + responseBooking.getTimestamp() + " " + System.currentTimeMillis() / 1000);

                // booking delay = local time - Server Time, in seconds
                long server_time = responseBooking.getTimestamp();

                // Delay is local time minus the server timestamp, which is in seconds and
                // therefore scaled to milliseconds first. Example: a server timestamp of 1000 s
                // and a local clock of 1,012,500 ms give t0 = 12,500 ms and delay = 12.5 s.
                long t0 = System.currentTimeMillis() - (server_time * 1000);

                double delay = (double) t0 / 1000;

                // The config is a field on the application object, so
                // context.getApplicationContext() must be the application class named in the cast
                // or this line throws ClassCastException.
                OlaConfigResponse configResponse = ((OlaApplication) context.getApplicationContext()).configResponse;

                // Time-to-live is checked before the config. A zero or negative value rejects
                // every JSON booking, whereas the text path applies this check only to the ar
                // sub-allotment type.
                if(responseBooking.getTimeToLive()<=0){
                    CommonUtility.logBookingValidationFail(medium,"invalid time to live",responseBooking,responseBooking.getAllotmentType());
                    return null;
                }

                // Without a config there is no timeout to compare against, so the booking is
                // rejected. The failure goes to the in-trip log when the current state is in
                // inTripEnums and to the general validation-failure log otherwise.
                if (configResponse == null || configResponse.config == null) {
                    Logger2.logDebug("SmsUtil", "/booking/getno config object");
                    Integer[] inTripEnums = {5, 55, 6, 8, 7};
                    if(CommonUtility.isAnyOf(DriverStateMachine.getInstance().getCurrentState(), inTripEnums)){
                        CommonUtility.logIntripBookingStatus(medium,responseBooking,"config null","validation failed",null);
                    }else {
                        CommonUtility.logBookingValidationFail(medium,"config null",responseBooking,responseBooking.getAllotmentType());
                    }
                    return null;
                }

                Logger2.logVerbose("SmsUtil", "Booking timeout " + configResponse.config.booking_timeout);
                // Continuing the earlier example, a 12.5 s delay against a booking_timeout of 10
                // is rejected here, while a booking_timeout of 15 lets the booking reach the
                // validators.
                if (delay > configResponse.config.booking_timeout) { // if booking receipt time is greater than offer time out then invalid
                    Logger2.logDebug("SmsUtil", "/booking/get");
                    Integer[] inTripEnums = {5, 55, 6, 7, 8};
                    if(CommonUtility.isAnyOf(DriverStateMachine.getInstance().getCurrentState(), inTripEnums)){
                        CommonUtility.logIntripBookingStatus(medium,responseBooking,"booking timeout","validation failed",null);
                    }else {
                        CommonUtility.logBookingValidationFail(medium,"booking delay",responseBooking,responseBooking.getAllotmentType());
                    }
                    return null;
                }
                // The state is read again from DriverStateMachine rather than reusing
                // currentState, so the validator choice reflects the state at this moment.
                Integer[] inTripEnums = {5, 55, 6, 7, 8};
                // In-trip states get the in-trip validator and all other states get the offer
                // validator; a false result from either drops the booking.
                if(CommonUtility.isAnyOf(DriverStateMachine.getInstance().getCurrentState(), inTripEnums)){
                    if (!BookingValidator.isValidInTripBooking(context,responseBooking,medium)) {
                        Logger2.logDebug("SmsUtil", "/booking/getIntrip Booking is not valid");
                        return null;
                    }
                }else if (!BookingValidator.isValidBookingOffer(context,responseBooking,medium)) {
                    Logger2.logDebug("SmsUtil", "/booking/getBooking is not valid");
                    return null;
                }

            }
            return responseBooking;

        }

        // Text path: buildParser reads the payload from the intent a second time and returns null
        // for a blank body, which ends the method.
        MessageParser messageParser = buildParser(intent);
        if (messageParser == null) return null;

        // Only these four text booking kinds continue; every other text message is logged as not a
        // booking request and yields null.
        if (!messageParser.isCtBk() && !messageParser.isRtBk() && !messageParser.isOtBk()
        && !messageParser.isKpBookingHa()) {
            Logger2.logDebug("", "/booking/getis not booking request");
            return null;
        }
        Logger2.logDebug("", "/booking/getis booking request");

        // Same medium rule as the JSON path: SMS without a msg extra, otherwise the medium extra
        // or FCM.
        String medium = intent.getStringExtra("medium");
        if(intent.getStringExtra("msg")==null){
            medium="SMS";
        }else if(medium==null){
            medium="FCM";
        }
        Logger2.logInfo("SmsUtil", String.format("booking received medium  %s", medium));
        int currentState = DriverStateMachine.getInstance().getCurrentState();
        // In state 115 only messages for which isCtBkSa holds are parsed. The failure is logged
        // before any booking object exists, hence the null booking argument and the fixed soft
        // allocation mode label.
        if (currentState == 115
                && !messageParser.isCtBkSa()) {
            CommonUtility.logBookingValidationFail(medium,"unknown",null,"soft allocation mode");
            return null;
        }

        BookingDetailResponse responseBooking;
        // The V2 builder handles isKpBookingHa, isCtBk, isRtBkHa and isOtBkHa messages. The
        // remaining rt and ot bookings use the legacy field-by-field builder.
        if (messageParser.isKpBookingHa() || messageParser.isCtBk() || messageParser.isRtBkHa() || messageParser.isOtBkHa()) {
            responseBooking = buildBookingResponseV2(messageParser);
        } else {
            responseBooking = buildBookingResponse(messageParser);
        }

        Logger2.logVerbose("", "Server time " + responseBooking.getTimestamp() + " " + System.currentTimeMillis() / 1000);

        // booking delay = local time - Server Time, in seconds
        long server_time = responseBooking.getTimestamp();

        // Same delay formula as the JSON path. If the builder left the timestamp at 0, the delay
        // equals the whole current epoch time in seconds, far above a booking timeout of seconds
        // or minutes.
        long t0 = System.currentTimeMillis() - (server_time * 1000);
        double delay = (double) t0 / 1000;

        OlaConfigResponse configResponse = ((OlaApplication) context.getApplicationContext()).configResponse;
        // Non-broadcast bookings go through the TTL, config and booking_timeout checks here.
        // Broadcast (isBkBc) bookings are judged instead by the threshold test in the else-if and
        // never consult the config.
        if(!messageParser.isBkBc()) {
            // Time-to-live is enforced only when the sub-allotment type is ar; bookings of any
            // other sub-type with a zero TTL continue.
            if("ar".equals(responseBooking.getSubAllotmentType()) && responseBooking.getTimeToLive()<=0){// validate only for AR
                CommonUtility.logBookingValidationFail(medium,"invalid time to live",responseBooking,responseBooking.getAllotmentType());
                return null;
            }

            if (configResponse == null || configResponse.config == null) {
                Logger2.logDebug("", "/booking/getno config object");
                Integer[] inTripEnums = {5, 55, 6, 7, 8};
                if (CommonUtility.isAnyOf(DriverStateMachine.getInstance().getCurrentState(), inTripEnums)) {
                    CommonUtility.logIntripBookingStatus(medium, responseBooking, "config null", "validation failed", null);
                } else {
                    CommonUtility.logBookingValidationFail(medium, "config null", responseBooking, responseBooking.getAllotmentType());
                }
                return null;
            }
            Logger2.logVerbose("", "Booking timeout " + configResponse.config.booking_timeout);
            if (delay > configResponse.config.booking_timeout) {
                Logger2.logDebug("", "/booking/get");
                Integer[] inTripEnums = {5, 55, 6, 7, 8};
                if (CommonUtility.isAnyOf(DriverStateMachine.getInstance().getCurrentState(), inTripEnums)) {
                    CommonUtility.logIntripBookingStatus(medium, responseBooking, "booking timeout", "validation failed", null);
                } else {
                    CommonUtility.logBookingValidationFail(medium, "booking delay", responseBooking, responseBooking.getAllotmentType());
                }
                return null;
            }
        } else if ((responseBooking.getBroadcastBookingInfo() != null && responseBooking.getBroadcastBookingInfo().getThresholdTimeOut() > 0 && delay > responseBooking.getBroadcastBookingInfo().getThresholdTimeOut()) || !BookingValidator.isValidBookingOffer(context,responseBooking,medium)) {// if booking receipt time is greater than the threshold timeout then invalid
            Logger2.logDebug("", "/booking/get Delay exceeded the threshold timeout");
            CommonUtility.logBookingValidationFail(medium, "booking delay", responseBooking, responseBooking.getAllotmentType());
            return null;
        }
        // Broadcast bookings skip both validators here because the else-if above has already run
        // and passed isValidBookingOffer for them, regardless of whether the driver is in trip.
        Integer[] inTripEnums = {5, 55, 6, 7, 8};
        if (CommonUtility.isAnyOf(DriverStateMachine.getInstance().getCurrentState(), inTripEnums)) {
            if(!messageParser.isBkBc() && !BookingValidator.isValidInTripBooking(context,responseBooking,medium)) {
                Logger2.logDebug("", "/booking/getIntrip Booking is not valid");
                return null;
            }
        } else if (!messageParser.isBkBc() && !BookingValidator.isValidBookingOffer(context,responseBooking,medium)) {
            Logger2.logDebug("", "/booking/getBooking is not valid");
            return null;
        }
        return responseBooking;
    }
    /**
     * Spreads the split values of field 205 over the booking according to the allotment type
     * already stored on it. bc goes to fillBroadcast, ha to fillPlaceholder and uc to fillDdd,
     * each value with its position index. Nothing happens when the field is absent, the booking is
     * null, or the type is empty or unmatched.
     */
    private static void applyAllotmentFields(MessageParser messageParser, BookingParser bookingParser) {
        String[] allotmentValues = messageParser.getSplitValue(205);
        if (allotmentValues != null) {
            BookingDetailResponse bookingDetailResponse = bookingParser.getBooking();
            if (bookingDetailResponse != null && !TextUtils.isEmpty(bookingDetailResponse.getAllotmentType())) {
                switch (bookingDetailResponse.getAllotmentType()) {
                    case "bc":
                        for (int i = 0; i < allotmentValues.length; i++) {
                            // Each element is handled in its own try, so a malformed value is
                            // logged and skipped while later positions are still filled.
                            try {
                                bookingParser.fillBroadcast(allotmentValues[i], i);
                            } catch (Exception e) {
                                Logger2.logInfo("SmsUtil", e.getMessage());
                            }
                        }
                        break;
                    case "ha":
                        for (int i = 0; i < allotmentValues.length; i++) {
                            try {
                                bookingParser.fillPlaceholder(allotmentValues[i], i);
                            } catch (Exception e) {
                                Logger2.logInfo("SmsUtil", e.getMessage());
                            }
                        }
                        break;
                    case "uc":
                        for (int i = 0; i < allotmentValues.length; i++) {
                            try {
                                bookingParser.fillDdd(allotmentValues[i], i);
                            } catch (Exception e) {
                                Logger2.logInfo("SmsUtil", e.getMessage());
                            }
                        }
                    default:
                        break;
                }
            }

        }
    }

    /**
     * Passes each split value of field 2, with its index, to fillAllotment. buildBookingResponseV2
     * calls this first, before timestamps, flags and the type-dependent steps.
     */
    private static void applyBookingIds(MessageParser messageParser, BookingParser bookingParser) {
        String[] bookingIds = messageParser.getSplitValue(2);
        if (bookingIds != null) {
            for (int i = 0; i < bookingIds.length; i++) {
                // A failure at one index is logged and the loop continues with the next value.
                try {
                    bookingParser.fillAllotment(bookingIds[i], i);
                } catch (Exception e) {
                    Logger2.logInfo("SmsUtil", e.getMessage());
                }
            }
        }
    }

    /**
     * Dispatches field 204 on the booking's service type, which buildBookingResponseV2 sets before
     * creating the BookingParser. local uses fillPricing, p2p and kpauto share fillSimplePricing,
     * and outstation uses fillOutstationPricing; any other type leaves the booking untouched.
     */
    private static void applyServiceTypeFields(MessageParser messageParser, BookingParser bookingParser) {
        String[] serviceTypeFields = messageParser.getSplitValue(204);
        if (serviceTypeFields != null) {
            BookingDetailResponse bookingDetailResponse = bookingParser.getBooking();
            if (bookingDetailResponse != null && !TextUtils.isEmpty(bookingDetailResponse.getServiceType())) {
                switch (bookingDetailResponse.getServiceType()) {
                    case "local":
                        for (int i = 0; i < serviceTypeFields.length; i++) {
                            try {
                                bookingParser.fillPricing(serviceTypeFields[i], i);
                            } catch (Exception e) {
                                Logger2.logInfo("SmsUtil", e.getMessage());
                            }
                        }
                        break;
                    case "p2p":
                    case "kpauto":
                        for (int i = 0; i < serviceTypeFields.length; i++) {
                            try {
                                bookingParser.fillSimplePricing(serviceTypeFields[i], i);
                            } catch (Exception e) {
                                Logger2.logInfo("SmsUtil", e.getMessage());
                            }
                        }
                        break;
                    case "outstation":
                        for (int i = 0; i < serviceTypeFields.length; i++) {
                            try {
                                bookingParser.fillOutstationPricing(serviceTypeFields[i], i);
                            } catch (Exception e) {
                                Logger2.logInfo("SmsUtil", e.getMessage());
                            }
                        }
                    default:
                        break;
                }
            }
        }
    }


    /**
     * Builds a booking from the legacy positional text format by reading numbered fields one at a
     * time. Most fields sit in their own try, so a missing or unparsable value leaves only that
     * property at its default instead of aborting the booking. The service type is chosen first
     * because later blocks branch on it: p2p tax, hub fees, outstation night allowance, and the
     * local-only and local/outstation flags.
     */
    private static BookingDetailResponse buildBookingResponse(MessageParser messageParser) {
        BookingDetailResponse responseBooking = new BookingDetailResponse();

        responseBooking.setBookingId(messageParser.getValue(5));
        responseBooking.setAuthKey(messageParser.getValue(6));

        PricingInfo pricingInfo = new PricingInfo();

        // Only rt messages read a stop-trip OTP. Field 130 goes through OtpHelper.verifyOtp and is
        // stored only when the result is non-empty, and an exception is logged without preventing
        // the local service type from being set.
        if (messageParser.isRtBk()) {
            try {
                String bill2placeholderOtp = OtpHelper.verifyOtp(messageParser.getValueOrDefault(130, null), OlaApplication.getBaseAppContext());
                Logger2.logInfo("Rental", "Stop trip Otp received");
                if (!TextUtils.isEmpty(bill2placeholderOtp)) {
                    responseBooking.setStopTripOTP(bill2placeholderOtp);
                }
            } catch (Exception e) {
                Logger2.logInfo("SmsUtil", e.getMessage());
            }
            responseBooking.setServiceType("local");
        } else if (messageParser.isOtBk()) {
            responseBooking.setServiceType("outstation");
        } else if (messageParser.isKpBookingHa()) {
            responseBooking.setServiceType("kpauto");
        } else {
            responseBooking.setServiceType("p2p");
        }

        /**
         *  Upfront values
         */
        try {
            // The upfront values share one try. The defaults of getFloat, getDouble and getInt
            // cover missing fields, but an exception in any call skips the rest of this block. -1
            // is the value stored when an upfront number is absent.
            pricingInfo.setUpfrontFare(messageParser.getFloat(188, -1.0f));
            pricingInfo.setValidDistanceRadius(messageParser.getFloat(189, -1.0f));
            pricingInfo.setUpfrontApplicable(messageParser.getInt(190, 0) == 1);
            pricingInfo.setRideEstimateId(messageParser.getValueOrDefault(191, null));
            pricingInfo.setFlatUpperLimit(messageParser.getFloat(192, -1.0f));
            pricingInfo.setFlatLowerLimit(messageParser.getFloat(193, -1.0f));
            pricingInfo.setTotalTollPrice(messageParser.getFloat(194, -1.0f));
            pricingInfo.setBasicTotalFare(messageParser.getFloat(195, -1.0f));
            pricingInfo.setUpfrontDistance(messageParser.getDouble(221, -1.0F));
            pricingInfo.setUpfrontTripTime(messageParser.getDouble(222, -1.0F));
        } catch (Exception e) {
            Logger2.logInfo("SmsUtil", e.getMessage());
        }

        /**
         * included distance
         */
        try {
            // Float.parseFloat throws for null or non-numeric text, so a missing field 39 leaves
            // inclusiveDistance at its default; the following blocks use the same pattern for
            // their fields.
            pricingInfo.inclusiveDistance = Float.parseFloat(messageParser.getValue(39));
        } catch (Exception e) {
            Logger2.logInfo("SmsUtil", e.getMessage());
        }

        /**
         * included wait time
         */
        try {
            pricingInfo.inclusiveWaitTime = Float.parseFloat(messageParser.getValue(40));
        } catch (Exception e) {
            Logger2.logInfo("SmsUtil", e.getMessage());
        }

        /**
         * fare per extra km
         */
        try {
            pricingInfo.ratePerExtraKm = Float.parseFloat(messageParser.getValue(217));
        } catch (Exception e) {
            Logger2.logInfo("SmsUtil", e.getMessage());
        }

        /**
         * rate per extra wait time
         */
        try {
            pricingInfo.ratePerExtraWaitMinute = Float.parseFloat(messageParser.getValue(41));
        } catch (Exception e) {
            Logger2.logInfo("SmsUtil", e.getMessage());
        }

        /**
         * Rental trip hours
         */
        try {
            pricingInfo.ratePerTripHours = Float.parseFloat(messageParser.getValue(116));
        } catch (Exception e) {
            Logger2.logInfo("SmsUtil", e.getMessage());
        }

        try {
            pricingInfo.inclusiveHours = Float.parseFloat(messageParser.getValue(115));
        } catch (Exception e) {
            Logger2.logInfo("SmsUtil", e.getMessage());
        }

        /**
         * Rental booking description
         */
        try {
            pricingInfo.description = messageParser.getValue(114);
        } catch (Exception e) {
            Logger2.logInfo("SmsUtil", e.getMessage());
        }
        /**
         * Rental Advance payable
         */
        try {
            // The advance is wrapped in an Amount only when field 9 parses as a float; otherwise
            // it stays unset.
            pricingInfo.advance = new Amount(Float.parseFloat(messageParser.getValue(9)));
        } catch (Exception e) {
            Logger2.logInfo("SmsUtil", e.getMessage());
        }
        /**
         * included Trip time
         */
        try {
            pricingInfo.inclusiveTripTime = Float.parseFloat(messageParser.getValue(65));
        } catch (Exception e) {
            Logger2.logInfo("SmsUtil", e.getMessage());
        }

        /**
         * Rate per trip time
         */
        try {
            pricingInfo.ratePerTripMinute = Float.parseFloat(messageParser.getValue(66));
        } catch (Exception e) {
            Logger2.logInfo("SmsUtil", e.getMessage());
        }

        try {
            // The finance type maps 1 to flat_rate, 2 to variable_rate and anything else to an
            // empty string, and the threshold type maps 1 and 2 the same way. If either integer
            // fails to parse, no differential pricing info is attached at all.
            int financeType = Integer.parseInt(messageParser.getValue(162));
            pricingInfo.financeType = financeType == 1 ? "flat_rate" : financeType == 2 ? "variable_rate" : "";

            int thresholdType = Integer.parseInt(messageParser.getValue(163));
            pricingInfo.thresholdType = thresholdType == 1 ? "time_based" : thresholdType == 2 ? "distance_based" : "";

            ArrayList<DifferentialPriceInfo.ThresholdInfo> thresholdInfoArrayList = new ArrayList<>();
            double thresholdValue1 = messageParser.getDouble(160, -1);
            double thresholdRate1 = messageParser.getDouble(165, -1);
            // A threshold tier needs both a value and a rate. Since -1 is the default, a field
            // that actually holds -1 is treated the same as a missing one.
            if (thresholdValue1 != -1 && thresholdRate1 != -1) {
                DifferentialPriceInfo.ThresholdInfo thresholdInfo1 = new DifferentialPriceInfo.ThresholdInfo();
                thresholdInfo1.setId(1);
                thresholdInfo1.setThresholdValue(thresholdValue1);
                thresholdInfo1.setThresholdRate(thresholdRate1);
                thresholdInfoArrayList.add(thresholdInfo1);
            }

            double thresholdValue2 = messageParser.getDouble(161, -1);
            double thresholdRate2 = messageParser.getDouble(166, -1);
            // The second tier is added only when the first exists, which keeps the ids in the
            // order 1 then 2. Example: values 5 and 10 with rates 12 and 9 give two tiers, while a
            // missing field 160 causes field 161 to be ignored.
            if (!thresholdInfoArrayList.isEmpty() && thresholdValue2 != -1 && thresholdRate2 != -1) {
                DifferentialPriceInfo.ThresholdInfo thresholdInfo2 = new DifferentialPriceInfo.ThresholdInfo();
                thresholdInfo2.setId(2);
                thresholdInfo2.setThresholdValue(thresholdValue2);
                thresholdInfo2.setThresholdRate(thresholdRate2);
                thresholdInfoArrayList.add(thresholdInfo2);
            }

            DifferentialPriceInfo differentialPriceInfo = new DifferentialPriceInfo();
            differentialPriceInfo.setThresholdInfo(thresholdInfoArrayList);
            pricingInfo.differentialPricingInfo = differentialPriceInfo;
        } catch (Exception e) {
            Logger2.logInfo("SmsUtil", e.getMessage());
        }

        try {
            // Invoice model 2 becomes aggregator and any other number becomes normal. Field 168 is
            // parsed before the tax breakup is stored, so if it fails neither the breakup nor the
            // commission percentage is set, though invoice_model already is.
            int invoiceModel = Integer.parseInt(messageParser.getValue(167));
            pricingInfo.invoice_model = invoiceModel == 2 ? "aggregator" : "normal";

            // A missing field 85 defaults to 1, which makes the commission tax breakup inclusive.
            int serviceTaxTag = messageParser.getInt(85, 1);
            boolean serviceTaxInclusive = serviceTaxTag == 1;
            double commissionPercentage = Double.parseDouble(messageParser.getValue(168));
            double taxRate = messageParser.getDouble(169, 0.0);
            TaxBreakUpV3 taxBreakUp = new TaxBreakUpV3();
            taxBreakUp.setTotalPercent(taxRate);
            taxBreakUp.setServiceTaxInclusive(serviceTaxInclusive);

            responseBooking.setCommissionTaxBreakUp(taxBreakUp);
            pricingInfo.commissionPercentage = commissionPercentage;
        } catch (Exception e) {
            Logger2.logInfo("SmsUtil", e.getMessage());
        }

        /**
         * base fare
         */
        try {
            pricingInfo.baseFare = new Amount(Float.parseFloat(messageParser.getValue(8)));
        } catch (Exception e) {
            Logger2.logInfo("SmsUtil", e.getMessage());
        }

        /**
         * min fare
         */
        try {
            pricingInfo.minFare = new Amount(Float.parseFloat(messageParser.getValue(86)));
        } catch (Exception e) {
            Logger2.logInfo("SmsUtil", e.getMessage());
        }

        // start trip otp type
        try {
            int otpType = messageParser.getInt(128, 0);
            int otpDistance = messageParser.getInt(129, 1);

            // Negative OTP types fall back to 0 and negative OTP distances fall back to 1, the
            // same values used when the fields are missing.
            if (otpType >= 0) {
                responseBooking.setStartTripOTPType(otpType);
            } else {
                responseBooking.setStartTripOTPType(0);
            }
            if (otpDistance >= 0) {
                responseBooking.setStartTripOTPDistance(otpDistance);
            } else {
                responseBooking.setStartTripOTPDistance(1);
            }

            String otp = messageParser.getValueOrDefault(178, "");
            int otpFlag = messageParser.getInt(179, 0);

            // A non-empty OTP gets a checksum appended by CommonUtility.appendChecksum; an empty
            // OTP is stored unchanged.
            if (!TextUtils.isEmpty(otp)) {
                responseBooking.setOtp(CommonUtility.appendChecksum(otp, OlaApplication.getBaseAppContext()));
            } else {
                responseBooking.setOtp(otp);
            }
            responseBooking.setOtpFlag(otpFlag);
        } catch (Exception e) {
            Logger2.logInfo("SmsUtil", e.getMessage());
        }

        /**
         * Demand factor
         */
        try {
            // The demand factor is attached only when field 78 parses as a float; a missing type
            // in field 77 alone does not prevent it.
            DemandFactor demandFactor = new DemandFactor();
            demandFactor.type = messageParser.getValue(77);
            demandFactor.value = Float.parseFloat(messageParser.getValue(78));
            pricingInfo.demand_factor = demandFactor;
        } catch (Exception e) {
            Logger2.logInfo("SmsUtil", e.getMessage());
        }

        OlaLocation pickupLocation = new OlaLocation();
        try {
            pickupLocation.setScheduledTime(Long.parseLong(messageParser.getValue(15)));
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            pickupLocation.setLocality(messageParser.getValueOrDefault(18, null));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A field 64 value of 1 marks the pickup as sanitized; any other value, or absence, gives
        // false.
        int isSanitized = messageParser.getInt(64, 0);
        pickupLocation.setSanitized(isSanitized == 1);

        String pickupGeoHash = messageParser.getValueOrDefault(96, null);
        if (pickupGeoHash != null) {
            // The decoded geohash is read as latitude at index 0 and longitude at index 1. A null
            // decode result leaves the pickup coordinates unset.
            double[] latLong = GeoHash.getInstance().decode(pickupGeoHash);
            if (latLong != null) {
                pickupLocation.setLatitude(latLong[0]);
                pickupLocation.setLongitude(latLong[1]);
            }
        }

        try {
            String address = messageParser.getValueOrDefault(19, null); //landmark
            pickupLocation.setAddress(address);
        } catch (Exception e) {
            Logger2.logInfo("SmsUtil", e.getMessage());
        }
        responseBooking.setPickUpLoc(pickupLocation);

        OlaLocation dropLocation = new OlaLocation();
        try {
            String dropGeoHash = messageParser.getValueOrDefault(97, null);
            if (dropGeoHash != null) {
                double[] latLong = GeoHash.getInstance().decode(dropGeoHash);
                if (latLong != null) {
                    dropLocation.setLatitude(latLong[0]);
                    dropLocation.setLongitude(latLong[1]);
                }
            }
        } catch (Exception e) {
            Logger2.logInfo("SmsUtil", e.getMessage());
        }
        try {
            String address = messageParser.getValueOrDefault(104, null);
            dropLocation.setAddress(address);
        } catch (Exception e) {
            Logger2.logInfo("SmsUtil", e.getMessage());
        }
        responseBooking.setDropLoc(dropLocation);
        // The drop location is written to BookingPreferences during parsing, so it is stored even
        // when parseBookingDetails later rejects this booking.
        BookingPreferences.getInstance().setInitialDropLocation(dropLocation);

        Customer customer = new Customer();

        try {
            customer.setName(messageParser.getValue(14));
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The customer is attached in finally, so the booking always carries a Customer object
            // even when reading the name throws.
            responseBooking.setCustomer(customer);
        }

        try {
            // Field 4 supplies both the timestamp that parseBookingDetails uses for the delay and
            // the allotment timestamp. If it fails to parse, both stay unset.
            long allotmentTimestamp = Long.parseLong(messageParser.getValue(4));
            responseBooking.setTimestamp(allotmentTimestamp);
            responseBooking.setAllotmentTimeStamp(allotmentTimestamp);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // A Display is created when absent so that the CRN can be set on a freshly built
            // booking.
            if (responseBooking.getDisplay() == null) {
                responseBooking.setDisplay(new Display());
            }
            String CRN = "" + messageParser.getValue(69);
            responseBooking.getDisplay().crn = CRN;
        } catch (Exception e) {
            e.printStackTrace();
        }

        Discount discount = null;
        try {
            // The discount is built only when all four fields parse. One bad value leaves it null,
            // and the offer-based zones further down are then not attached.
            int displayApplied = Integer.parseInt(messageParser.getValue(93));
            float discountValue = Float.parseFloat(messageParser.getValue(92));
            int discountType = Integer.parseInt(messageParser.getValue(91));
            String offerCoupon = messageParser.getValue(90);
            discount = new Discount(offerCoupon, Discount.TYPE.ofValue(discountType), discountValue, displayApplied);
        } catch (Exception e) {
            Logger2.logInfo("SmsUtil", e.getMessage());
        }

        try {
            responseBooking.setDiscount(discount);
        } catch (Exception e) {
            Logger2.logInfo("SmsUtil", e.getMessage());
        }

        // for p2p tax attributes are set
        if ("p2p".equals(responseBooking.getServiceType())) {
            // p2p bookings take their tax rate from field 79, while the commission breakup above
            // uses field 169; field 85 decides inclusiveness for both.
            int serviceTaxTag = messageParser.getInt(85, 1);
            boolean serviceTaxInvisible = serviceTaxTag == 1;
            double taxRate = messageParser.getDouble(79, 0.0);
            TaxBreakUpV3 taxBreakUp = new TaxBreakUpV3();
            taxBreakUp.setTotalPercent(taxRate);
            taxBreakUp.setServiceTaxInclusive(serviceTaxInvisible);
            responseBooking.setTaxBreakUp(taxBreakUp);
            pricingInfo.rateCardId = (messageParser.getInt(80, 0));
            pricingInfo.priorityTagging = (messageParser.getValueOrDefault(81, "NA"));
            pricingInfo.setCityConfigId(messageParser.getInt(176, 0));
            pricingInfo.setApplyCompliance(messageParser.getInt(177, 0) == 1);
        }

        try {
            responseBooking.setPricingInfo(pricingInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }

        BookingDetailResponse.Service bookingService = new BookingDetailResponse.Service();
        String carCategory = messageParser.getValueOrDefault(82, null);
        bookingService.setCarCategory(carCategory);
        responseBooking.setService(bookingService);

        try {
            // A missing driver surcharge defaults to 1.0.
            responseBooking.setDriverSurcharge(messageParser.getFloat(84, 1.0f));
        } catch (Exception e) {
            Logger2.logInfo("SmsUtil", e.getMessage());
        }

        try {
            responseBooking.setBillingGroup(messageParser.getValueOrDefault(174, ""));
        } catch (Exception e) {
            Logger2.logInfo("SmsUtil", e.getMessage());
        }
        OutstationBookingInfo info = new OutstationBookingInfo();

        try {
            info.setTripDuration(messageParser.getFloat(170, 0));
            info.setTotalDistance(messageParser.getFloat(171, 0));
            info.setOneWay(messageParser.getInt(175, 0) == 1);
        } catch (Exception e) {
            Logger2.logInfo("SmsUtil", e.getMessage());
        }
        responseBooking.setOutstationBookingResponse(info);

        OutstationBillingParams billingParams = new OutstationBillingParams();

        try {
            billingParams.setRideEstimateHrs(messageParser.getDouble(234, 0.0));
        } catch (Exception e) {
            Logger2.logInfo("SmsUtil", e.getMessage());
        }

        pricingInfo.setOutstationBillingParams(billingParams);

        // Field 197 values are positional: index 0 is expectedIncome, 1 bookingsCount, 2
        // driverSurcharge, 3 homeDistance, 4 dropLocation and 5 operatorBill. Example: two values
        // 250 and 3 give expectedIncome=250 and bookingsCount=3; values past the sixth are
        // ignored.
        Map<String, String> extraPayoutMap = new HashMap<>();
        try {
            String[] values = messageParser.getSplitValue(197);
            if (values != null) {
                int count = values.length;
                if (count > 0) {
                    extraPayoutMap.put("expectedIncome", values[0]);
                }
                if (count > 1) {
                    extraPayoutMap.put("bookingsCount", values[1]);
                }
                if (count > 2) {
                    extraPayoutMap.put("driverSurcharge", values[2]);
                }
                if (count > 3) {
                    extraPayoutMap.put("homeDistance", values[3]);
                }
                if (count > 4) {
                    extraPayoutMap.put("dropLocation", values[4]);
                }
                if (count > 5) {
                    extraPayoutMap.put("operatorBill", values[5]);
                }
            }
        } catch (Exception e) {
            Logger2.logInfo("SmsUtil", e.getMessage());
        }
        responseBooking.setMotivators(extraPayoutMap);

        ArrayList<String> extraPayoutList = new ArrayList<>();
        try {
            // Field 196 lists which motivator keys to show, as indices into the same six names.
            // Repeats are dropped and unknown indices ignored, while a non-numeric entry throws
            // and ends the loop, keeping the names added so far. Example: 2, 0 and 2 yield
            // driverSurcharge then expectedIncome.
            String[] values = messageParser.getSplitValue(196);
            if (values != null) {
                for (String value : values) {
                    int payoutIndex = Integer.parseInt(value);
                    switch (payoutIndex) {
                        case 0:
                            if (!extraPayoutList.contains("expectedIncome")) {
                                extraPayoutList.add("expectedIncome");
                            }
                            break;
                        case 1:
                            if (!extraPayoutList.contains("bookingsCount")) {
                                extraPayoutList.add("bookingsCount");
                            }
                            break;
                        case 2:
                            if (!extraPayoutList.contains("driverSurcharge")) {
                                extraPayoutList.add("driverSurcharge");
                            }
                            break;
                        case 3:
                            if (!extraPayoutList.contains("homeDistance")) {
                                extraPayoutList.add("homeDistance");
                            }
                            break;
                        case 4:
                            if (!extraPayoutList.contains("dropLocation")) {
                                extraPayoutList.add("dropLocation");
                            }
                            break;
                        case 5:
                            if (!extraPayoutList.contains("operatorBill")) {
                                extraPayoutList.add("operatorBill");
                            }
                            break;
                        default:
                            break;
                    }
                }
            }
        } catch (Exception e) {
            Logger2.logInfo("SmsUtil", e.getMessage());
        }
        responseBooking.setShowMotivators(extraPayoutList);

        try {
            // Both values default to 0 when missing. A zero TTL matters on the text path only for
            // the ar sub-allotment check in parseBookingDetails.
            responseBooking.setTimeToEnable(messageParser.getInt(173, 0));

            responseBooking.setTimeToLive(messageParser.getInt(172, 0));

            //allotment node
            String connectType = messageParser.getValueOrDefault(2, "");

            // The allotment type comes from field 2 when it is present. When field 2 is empty,
            // messages whose field 0 is ot (in any case) become uc and all others become ha.
            if ("ot".equalsIgnoreCase(messageParser.getValueOrDefault(0, ""))) {
                if (TextUtils.isEmpty(connectType)) {
                    responseBooking.setAllotmentType("uc");
                } else {
                    responseBooking.setAllotmentType(messageParser.getValueOrDefault(2, "undefined"));
                }
            } else {
                if (TextUtils.isEmpty(connectType)) {
                    responseBooking.setAllotmentType("ha");
                } else {
                    responseBooking.setAllotmentType(messageParser.getValueOrDefault(2, "undefined"));
                }
            }

            responseBooking.setAllotmentPriority(messageParser.getInt(216, 0));

        } catch (Exception e) {
            Logger2.logInfo("SmsUtil", e.getMessage());
        }

        try {

            // Hub fees apply to every service type except outstation, and only positive fees are
            // stored. The recipients and the hub id are copied even when they are null.
            if (!"outstation".equals(responseBooking.getServiceType())) {
                double pickupFee = messageParser.getDouble(198, 0.0);
                double dropFee = messageParser.getDouble(200, 0.0);
                if (pickupFee > 0) {
                    responseBooking.getPricingInfo().setHubPickupFee(pickupFee);
                }
                if (dropFee > 0) {
                    responseBooking.getPricingInfo().setHubDropFee(dropFee);
                }

                responseBooking.getPricingInfo().setHubPickupFeeRecipient(messageParser.getValueOrDefault(199, null));
                responseBooking.getPricingInfo().setHubDropFeeRecipient(messageParser.getValueOrDefault(201, null));
                responseBooking.getPricingInfo().setHubId(messageParser.getValueOrDefault(202, null));
            }

        } catch (Exception e) {
            Logger2.logInfo("SmsUtil", e.getMessage());
        }

        try {
            if ("outstation".equals(responseBooking.getServiceType())) {
                // The night allowance is read only for outstation bookings and defaults to 0.
                float nightAllowance = messageParser.getFloat(235, 0.0f);
                responseBooking.getPricingInfo().setNightAllowance(nightAllowance);
            }
        } catch (Exception e) {
            Logger2.logInfo("SmsUtil", e.getMessage());
        }

        try {
            pricingInfo.setNightChargesApplicable(messageParser.getInt(210, 0) == 1);
            pricingInfo.setNightChargesMultiplier(messageParser.getFloat(211, 0.0f));
            // The comma-separated component lists go through CommonUtility.splitSafely before
            // being turned into ArrayLists.
            pricingInfo.setNightChargeComponents(CommonUtility.toArrayList(CommonUtility.splitSafely(messageParser.getValueOrDefault(212, null), ",")));
            pricingInfo.setConvenienceFee(messageParser.getDouble(213, 0.0));
            pricingInfo.setComponentBasedTax(messageParser.getInt(214, 0) == 1);
            pricingInfo.setServiceTaxComponents(CommonUtility.toArrayList(CommonUtility.splitSafely(messageParser.getValueOrDefault(215, null), ",")));

        } catch (Exception e) {
            Logger2.logInfo("SmsUtil", e.getMessage());
        }

        ArrayList<Integer> offerBasedZones= new ArrayList<>();
        try {
            // Zone ids are parsed one by one; a non-numeric id stops parsing and keeps the ids
            // read before it.
            String[] values= messageParser.getSplitValue(225);
            if (values != null) {
                for (String value : values) {
                    offerBasedZones.add(Integer.parseInt(value));
                }
            }
        } catch (Exception e){
            Logger2.logInfo("SmsUtil", e.getMessage());
        }
        // Zones are attached only when a discount was built above.
        if(responseBooking.getDiscount()!=null){
            responseBooking.getDiscount().setOfferBasedZones(offerBasedZones);
        }

        try{
            if ("local".equals(responseBooking.getServiceType())){
                // The toc flag is read only for local bookings, and the in-trip flag below only
                // for local and outstation bookings.
                boolean tocFlag= messageParser.getInt(229,0)==1;
                responseBooking.setTocFlag(tocFlag);
            }
        } catch (Exception e){
            Logger2.logInfo("SmsUtil", e.getMessage());
        }

        try{
            if ("local".equals(responseBooking.getServiceType()) ||
                    "outstation".equals(responseBooking.getServiceType())){
                boolean isInTripBooking= messageParser.getInt(232,0)==1;
                responseBooking.setInTripBooking(isInTripBooking);
            }
        } catch (Exception e){
            Logger2.logInfo("SmsUtil", e.getMessage());
        }

        try{
            responseBooking.setCurrencySymbol(messageParser.getValueOrDefault(231, null));
        } catch (Exception e){
            Logger2.logInfo("SmsUtil", e.getMessage());
        }

        try {
            responseBooking.getPricingInfo().setTotalAddOnPayable(messageParser.getDouble(236, 0));
        } catch (Exception e){
            Logger2.logInfo("SmsUtil", e.getMessage());
        }

        return responseBooking;
    }

    /**
     * Builds a booking from the grouped text format through BookingParser. The service type is set
     * first because applyServiceTypeFields and applyPaymentFields switch on it. The steps then run
     * in a fixed order (booking ids, timestamps, flags, service-type fields, allotment fields,
     * payment fields), and the result is whatever bookingParser.getBooking() holds afterwards.
     */
    private static BookingDetailResponse buildBookingResponseV2(MessageParser messageParser) {
        BookingDetailResponse bookingDetailResponse = new BookingDetailResponse();
        // Here kpauto is keyed on isKpBooking, where the legacy builder uses isKpBookingHa. rt
        // maps to local, ot to outstation, and anything else to p2p.
        if (messageParser.isKpBooking()) {
            bookingDetailResponse.setServiceType("kpauto");
        } else if (messageParser.isRtBk()) {
            bookingDetailResponse.setServiceType("local");
        } else if (messageParser.isOtBk()) {
            bookingDetailResponse.setServiceType("outstation");
        } else {
            bookingDetailResponse.setServiceType("p2p");
        }

        BookingParser bookingParser = new BookingParser(bookingDetailResponse);

        applyBookingIds(messageParser, bookingParser);

        // Field 4 defaults to 0 when missing, which parseBookingDetails turns into a very large
        // delay.
        bookingDetailResponse.setAllotmentTimeStamp(messageParser.getLong(4,0L));
        bookingDetailResponse.setTimestamp(messageParser.getLong(4,0L));

        applyFlagFields(messageParser, bookingParser);

        applyServiceTypeFields(messageParser, bookingParser);

        applyAllotmentFields(messageParser, bookingParser);

        applyPaymentFields(messageParser, bookingParser);

        // set chat enabled
        bookingDetailResponse.setChatEnabled(messageParser.getInt(244, 0) == 1);

        return bookingParser.getBooking();
    }

    /**
     * Rebuilds a multipart SMS by concatenating each PDU's display body in array order. Example:
     * parts AB and CD give ABCD. It returns null when the intent has no extras, no pdus entry or
     * an empty array, and logs the sender and the running body for every part.
     */
    private static String readSmsPdus(Intent intent) {
        StringBuilder messageBody = null;
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            Object[] pdus = (Object[]) bundle.get("pdus");
            if (pdus == null) {
                return null;
            }
            for (Object pdu : pdus) {
                SmsMessage sms = SmsMessage.createFromPdu((byte[]) pdu);
                String senderNum = sms.getDisplayOriginatingAddress();
                // The first part seeds the builder, which makes messageBody double as the flag
                // that at least one PDU was read.
                if (messageBody == null)
                    messageBody = new StringBuilder(sms.getDisplayMessageBody());
                else
                    messageBody.append(sms.getDisplayMessageBody());
                Logger2.logVerbose("SmsUtil", "senderNum: " + senderNum + "; message: " + messageBody);
            }
        }

        if (messageBody != null)
            return messageBody.toString();

        return null;
    }

    /**
     * Feeds each split value of field 203, with its index, to fillBooking. It runs after the ids
     * and timestamps and before the type-dependent steps in buildBookingResponseV2.
     */
    private static void applyFlagFields(MessageParser messageParser, BookingParser bookingParser) {
        String[] flagsValues = messageParser.getSplitValue(203);
        if (flagsValues != null) {
            for (int i = 0; i < flagsValues.length; i++) {
                try {
                    bookingParser.fillBooking(flagsValues[i], i);
                } catch (Exception e) {
                    Logger2.logInfo("SmsUtil", e.getMessage());
                }
            }
        }
    }

    /**
     * Reads the body the same way as getMessagePayload, with the msg extra first and the
     * concatenated PDUs otherwise, but returns null instead of a parser when the body is null or
     * blank.
     */
    public static MessageParser buildParser(Intent intent) {
        String messageBody = intent.getStringExtra("msg");

        if (messageBody == null) {
            messageBody = readSmsPdus(intent);
        }

        if (CommonUtility.isBlankOrNullString(messageBody)) return null;

        MessageParser messageParser = new MessageParser(messageBody);
        return messageParser;
    }

    /**
     * Dispatches field 206 on the service type: local to fillDescription, p2p to
     * fillDriverSurcharge and outstation to fillOutstation. kpauto and other types have no case
     * here, so their payment values are not applied.
     */
    private static void applyPaymentFields(MessageParser messageParser, BookingParser bookingParser) {
        String[] paymentValues = messageParser.getSplitValue(206);
        if (paymentValues != null) {
            BookingDetailResponse bookingDetailResponse = bookingParser.getBooking();
            if (bookingDetailResponse != null && !TextUtils.isEmpty(bookingDetailResponse.getServiceType())) {
                switch (bookingDetailResponse.getServiceType()) {
                    case "local":
                        for (int i = 0; i < paymentValues.length; i++) {
                            try {
                                bookingParser.fillDescription(paymentValues[i], i);
                            } catch (Exception e) {
                                Logger2.logInfo("SmsUtil", e.getMessage());
                            }
                        }
                        break;
                    case "p2p":
                        for (int i = 0; i < paymentValues.length; i++) {
                            try {
                                bookingParser.fillDriverSurcharge(paymentValues[i], i);
                            } catch (Exception e) {
                                Logger2.logInfo("SmsUtil", e.getMessage());
                            }
                        }
                        break;
                    case "outstation":
                        for (int i = 0; i < paymentValues.length; i++) {
                            try {
                                bookingParser.fillOutstation(paymentValues[i], i);
                            } catch (Exception e) {
                                Logger2.logInfo("SmsUtil", e.getMessage());
                            }
                        }
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Shared payload source for every predicate and for parseBookingDetails. A non-null msg extra
     * wins; otherwise the SMS PDUs are concatenated, and null is returned when neither exists.
     * Each call re-reads the intent, so several checks on one intent decode the PDUs several
     * times.
     */
    public static String getMessagePayload(Intent intent) {
        String message = intent.getStringExtra("msg");
        if (message == null) {
            message = readSmsPdus(intent);
        } else {
            Logger2.logVerbose("SmsUtil", "Pasrsing GCM SMS booking");
        }
        return message;
    }

    /**
     * Reads only the first PDU's originating address, and returns null when there are no extras or
     * no pdus entry.
     */
    public static String getSenderAddress(Intent intent) {
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            Object[] pdus = (Object[]) bundle.get("pdus");
            if (pdus != null) {
                SmsMessage sms = SmsMessage.createFromPdu((byte[]) pdus[0]);
                String senderNum = sms.getDisplayOriginatingAddress();
                return senderNum;
            }
        }
        return null;
    }

    /**
     * Returns only the first PDU's body, so for a multipart SMS the result is shorter than the
     * text readSmsPdus assembles.
     */
    public static String getMessageBody(Intent intent) {
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            Object[] pdus = (Object[]) bundle.get("pdus");
            if (pdus != null) {
                SmsMessage sms = SmsMessage.createFromPdu((byte[]) pdus[0]);
                if (sms != null) {
                    return sms.getDisplayMessageBody();
                }
            }
        }
        return null;
    }

    /**
     * Delegates to the static JsonMessageParser.isAddressBarBadge on the raw payload string.
     */
    public static boolean isOfferMessage(Intent intent) {
        String message = getMessagePayload(intent);

        if (!TextUtils.isEmpty(message)) {
            return JsonMessageParser.isAddressBarBadge(message);
        }
        return false;

    }

    /**
     * Delegates to the static JsonMessageParser.isAppRating on the raw payload string.
     */
    public static boolean isRefundMessage(Intent intent) {
        String message = getMessagePayload(intent);

        if (!TextUtils.isEmpty(message)) {
            return JsonMessageParser.isAppRating(message);
        }
        return false;

    }

    /**
     * Uses the same test parseBookingDetails applies to choose its JSON path, so true here means
     * that method will map the payload with Gson.
     */
    public static boolean isBookingJsonMessage(Intent intent) {
        String message = getMessagePayload(intent);

        if (!TextUtils.isEmpty(message)) {
            return JsonMessageParser.isBookingAllotment(message);
        }

        return false;

    }

    /**
     * True when MessageParser.isHide() holds for the non-empty payload.
     */
    public static boolean isCashMessage(Intent intent) {
        String message = getMessagePayload(intent);

        if (!TextUtils.isEmpty(message)) {
            return new MessageParser(message).isHide();
        }

        return false;
    }

    /**
     * One parser serves both checks; the result is true when either isCancel or isForceCancel
     * holds.
     */
    public static boolean isWalletMessage(Intent intent) {
        String message = getMessagePayload(intent);

        if (!TextUtils.isEmpty(message)) {
            MessageParser messageParser = new MessageParser(message);
            return messageParser.isCancel() || messageParser.isForceCancel();
        }

        return false;
    }

    /**
     * Delegates to the static JsonMessageParser.isChatInitialize on the raw payload string.
     */
    public static boolean isCouponMessage(Intent intent) {
        String message = getMessagePayload(intent);

        if (!TextUtils.isEmpty(message)) {
            return JsonMessageParser.isChatInitialize(message);
        }

        return false;
    }

    /**
     * Delegates to the static JsonMessageParser.isCommProperty on the raw payload string.
     */
    public static boolean isAlertMessage(Intent intent) {
        String message = getMessagePayload(intent);

        if (!TextUtils.isEmpty(message)) {
            return JsonMessageParser.isCommProperty(message);
        }
        return false;

    }

    /**
     * Same isAckBasedUpdate check as isInvoiceMessage, so the two always agree for the same
     * intent.
     */
    public static boolean isCompletionMessage(Intent intent) {
        String message = getMessagePayload(intent);

        if (!TextUtils.isEmpty(message)) {
            return JsonMessageParser.isAckBasedUpdate(message);
        }

        return false;

    }

    /**
     * Delegates to the static JsonMessageParser.isCustomerBookingFetch on the raw payload string.
     */
    public static boolean isInfoMessage(Intent intent) {
        String message = getMessagePayload(intent);

        if (!TextUtils.isEmpty(message)) {
            return JsonMessageParser.isCustomerBookingFetch(message);
        }

        return false;

    }

    /**
     * True when MessageParser.isDriverReq() holds for the non-empty payload.
     */
    public static boolean isAcceptMessage(Intent intent) {
        String message = getMessagePayload(intent);

        if (!TextUtils.isEmpty(message)) {
            return new MessageParser(message).isDriverReq();
        }

        return false;

    }

    /**
     * Delegates to the static JsonMessageParser.isDriverDetail on the raw payload string.
     */
    public static boolean isRejectMessage(Intent intent) {
        String message = getMessagePayload(intent);

        if (!TextUtils.isEmpty(message)) {
            return JsonMessageParser.isDriverDetail(message);
        }

        return false;

    }

    /**
     * True when MessageParser.isDappSummaryUpdate() holds for the non-empty payload.
     */
    public static boolean isKpAutoMessage(Intent intent) {
        String message = getMessagePayload(intent);

        if (!TextUtils.isEmpty(message)) {
            return new MessageParser(message).isDappSummaryUpdate();
        }

        return false;

    }

    /**
     * True when MessageParser.isDappDutyUpdate() holds for the non-empty payload.
     */
    public static boolean isLocalMessage(Intent intent) {
        String message = getMessagePayload(intent);

        if (!TextUtils.isEmpty(message)) {
            return new MessageParser(message).isDappDutyUpdate();
        }
        return false;

    }

    /**
     * True when MessageParser.isApp() holds for the non-empty payload.
     */
    public static boolean isP2pMessage(Intent intent) {
        String message = getMessagePayload(intent);

        if (!TextUtils.isEmpty(message)) {
            return new MessageParser(message).isApp();
        }

        return false;
    }

    /**
     * Delegates to the static JsonMessageParser.isUpdateFeedCard on the raw payload string.
     */
    public static boolean isExtraMessage(Intent intent) {
        String message = getMessagePayload(intent);

        if (!TextUtils.isEmpty(message)) {
            return JsonMessageParser.isUpdateFeedCard(message);
        }

        return false;
    }

    /**
     * Delegates to the static JsonMessageParser.isUpdateFeeds on the raw payload string.
     */
    public static boolean isOutstationMessage(Intent intent) {
        String message = getMessagePayload(intent);

        if (!TextUtils.isEmpty(message)) {
            return JsonMessageParser.isUpdateFeeds(message);
        }

        return false;
    }

    /**
     * Delegates to the static JsonMessageParser.isFifoEntry on the raw payload string.
     */
    public static boolean isBillingMessage(Intent intent) {
        String message = getMessagePayload(intent);

        if (!TextUtils.isEmpty(message)) {
            return JsonMessageParser.isFifoEntry(message);
        }

        return false;
    }

    /**
     * Delegates to the static JsonMessageParser.isFifoExit on the raw payload string.
     */
    public static boolean isGeoMessage(Intent intent) {
        String message = getMessagePayload(intent);

        if (!TextUtils.isEmpty(message)) {
            return JsonMessageParser.isFifoExit(message);
        }

        return false;
    }

    /**
     * Delegates to the static JsonMessageParser.isFifoUpdate on the raw payload string.
     */
    public static boolean isVehicleMessage(Intent intent) {
        String message = getMessagePayload(intent);

        if (!TextUtils.isEmpty(message)) {
            return JsonMessageParser.isFifoUpdate(message);
        }

        return false;
    }

    /**
     * True when MessageParser.isCtGeoinfo() holds for the non-empty payload.
     */
    public static boolean isDispatchMessage(Intent intent) {
        String message = getMessagePayload(intent);

        if (!TextUtils.isEmpty(message)) {
            MessageParser messageParser = new MessageParser(message);
            return messageParser.isCtGeoinfo();
        }

        return false;

    }



    /**
     * True when MessageParser.isUb() holds for the non-empty payload; like the other predicates,
     * it returns false when the intent carries no msg extra and no PDUs.
     */
    public static boolean isBookingUpdateMessage(Intent intent) {
        String message = getMessagePayload(intent);

        if (!TextUtils.isEmpty(message)) {
            return new MessageParser(message).isUb();
        }

        return false;
    }
}
