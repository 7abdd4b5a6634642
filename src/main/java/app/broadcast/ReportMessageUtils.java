/*
 * Builds '#'-delimited report strings for status, "ofb" and position events, and passes position
 * reports to an SMS send path aimed at a phone number from the application's config. Each builder
 * adds fields in a fixed order to a list, and joinWithPrefix puts a "dv#<env>#<type>#" header
 * chosen by AppFlags.DEBUG in front of them. sendPositionUpdate passes its string to
 * sendFallbackSms, which goes on only when the config holds a non-blank fallback number.
 * sendSmsWithReceipt then registers a receiver for the "SMS_SENT" broadcast before calling
 * sendTextMessage. Input data comes from singleton preference stores and the application object;
 * the class holds no fields of its own.
 */
package app.broadcast;

import app.util.CommonUtility;
import app.util.GeoHash;
import app.util.Logger2;
import app.util.SdkVersionHelper;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.telephony.SmsManager;
import android.text.TextUtils;

import com.lorvinor.oladriver.OlaApplication;
import com.lorvinor.oladriver.communication.request.AppStatusRequest;
import com.lorvinor.oladriver.communication.request.UpdatePositionRequest;
import com.lorvinor.oladriver.communication.response.BookingDetailResponse;
import com.lorvinor.oladriver.communication.response.CarCategoryOrder;

import java.util.ArrayList;

import app.config.AppFlags;
import app.preferences.AppPreferences;
import app.preferences.BillingPreferences;
import app.preferences.BookingPreferences;

public class ReportMessageUtils {

    /**
     * Appends each piece plus '#' after the header, then drops the last character. With DEBUG off
     * and pieces ["a","b"] under "sts", the result is "dv#pr#sts#a#b". A null piece is appended as
     * the text "null".
     */
    private static String joinWithPrefix(ArrayList<String> messagePieces, String prefix) {
        StringBuilder sb = new StringBuilder();
        sb.append(getMessagePrefix(prefix));
        for (String messagePiece : messagePieces) {
            sb.append(messagePiece).append("#");
        }
        // Removes the '#' left after the last piece. If the list is empty, this removes the
        // header's own trailing '#' instead, so the header always ends the string cleanly.
        sb.deleteCharAt(sb.length() - 1);
        return sb.toString();
    }

    /**
     * Fields in order: device id, driver city, status, current epoch millis, reason, and service
     * type. The reader relies on position, so any reordering changes the format.
     */
    public static String buildOfbMessage(Context context, String responseStatus, String reason) {

        ArrayList<String> messagePieces = new ArrayList<>();

        messagePieces.add(CommonUtility.getDeviceId(context));
        messagePieces.add(AppPreferences.getInstance().getDriverCity());
        messagePieces.add(responseStatus);
        messagePieces.add(String.valueOf(System.currentTimeMillis()));
        messagePieces.add(reason);
        // When no booking details are stored, the literal "NA" keeps the field count at six.
        BookingDetailResponse bookingResponse = BookingPreferences.getInstance().getBookingDetails();
        if (bookingResponse != null) {
            messagePieces.add(bookingResponse.getServiceType());
        } else {
            messagePieces.add("NA");
        }

        return joinWithPrefix(messagePieces, "ofb");
    }

    /**
     * For example, "sts" gives "dv#qa#sts#" in debug builds and "dv#pr#sts#" otherwise. The header
     * always ends in '#', and joinWithPrefix depends on that.
     */
    public static String getMessagePrefix(String msgType) {
        return AppFlags.DEBUG
                ? "dv#qa#" + msgType + "#"
                : "dv#pr#" + msgType + "#";
    }

    /**
     * Puts a timestamp first, then ids and states, scheduled times and distance, and ends with
     * geohashes of the start and end points. getStart() and getEnd() must be non-null, because
     * each is dereferenced without a check.
     */
    public static String buildStatusMessage(Context context, AppStatusRequest appStatusRequest) {
        ArrayList<String> messagePieces = new ArrayList<>();
        messagePieces.add(String.valueOf(System.currentTimeMillis()));
        messagePieces.add(CommonUtility.getDeviceId(context));
        messagePieces.add(appStatusRequest.getBooking_id());
        messagePieces.add(String.valueOf(appStatusRequest.getPrevious()));
        messagePieces.add(String.valueOf(appStatusRequest.getCurrent()));
        messagePieces.add(String.valueOf(appStatusRequest.getNext()));
        messagePieces.add(String.valueOf(appStatusRequest.getStart().getScheduledTime()));
        messagePieces.add(String.valueOf(appStatusRequest.getEnd().getScheduledTime()));
        messagePieces.add(String.valueOf(appStatusRequest.getDistance()));
        messagePieces.add(GeoHash.getInstance().encode(appStatusRequest.getStart().getLatitude(), appStatusRequest.getStart().getLongitude()));
        messagePieces.add(GeoHash.getInstance().encode(appStatusRequest.getEnd().getLatitude(), appStatusRequest.getEnd().getLongitude()));
        return joinWithPrefix(messagePieces, "sts");
    }

    /**
     * Maps comma-separated category names to their ids, using the first matching CarCategoryOrder
     * for each name, and keeps the input order. For "mini,sedan" with orders [sedan→2, mini→1], it
     * returns "1,2". Names with no match are skipped, and a repeated name yields its id twice.
     */
    private static String buildCategoryIds(Context context, String deviceCategories) {
        String[] categories;
        StringBuilder sb = new StringBuilder();
        // With null input, or no stored category orders, the result is an empty string rather than
        // null.
        if (deviceCategories == null) return sb.toString();

        categories = deviceCategories.split(",");
        ArrayList<CarCategoryOrder> categoryOrders = BillingPreferences.getInstance().getCarCategoryOrder();
        if (categoryOrders == null) {
            return sb.toString();
        }
        for (String category : categories) {
            for (CarCategoryOrder categoryOrder : categoryOrders) {
                if (categoryOrder.getCategory().equals(category)) {
                    sb.append(categoryOrder.getId()).append(",");
                    break;
                }
            }
        }
        // Removes the trailing comma only when at least one id was appended.
        if (sb.length() != 0) {
            sb.deleteCharAt(sb.length() - 1);
        }
        return sb.toString();
    }

    /**
     * Returns false for null input. Otherwise it returns whatever sendFallbackSms reports, which
     * means the SMS was handed off, not that it was delivered.
     */
    public static boolean sendPositionUpdate(Context context, UpdatePositionRequest locUpdate) {
        if (locUpdate == null) {
            return false;
        }
        ArrayList<String> messagePieces = new ArrayList<>();
        messagePieces.add(String.valueOf(locUpdate.waitTime));
        messagePieces.add(String.valueOf(locUpdate.status));
        messagePieces.add(String.valueOf(locUpdate.speed));
        messagePieces.add(locUpdate.provider);
        // Longitude comes here and latitude near the end; the positions are the format, so keep
        // this order.
        messagePieces.add(String.valueOf(locUpdate.lng));
        messagePieces.add(String.valueOf(locUpdate.fixTime));
        messagePieces.add(String.valueOf(locUpdate.timestamp));
        messagePieces.add(CommonUtility.getDeviceId(context));
        messagePieces.add(String.valueOf(locUpdate.duration));
        messagePieces.add(String.valueOf(locUpdate.distance));
        messagePieces.add(String.valueOf(locUpdate.alt));
        messagePieces.add(String.valueOf(locUpdate.bearing));
        messagePieces.add(String.valueOf(locUpdate.accuracy));
        messagePieces.add(String.valueOf(locUpdate.lat));
        // Embedded commas are harmless here because fields are split on '#'.
        messagePieces.add(buildCategoryIds(context, locUpdate.device_categories).toString());
        return sendFallbackSms(joinWithPrefix(messagePieces, "pos"), context, "position update");
    }

    /**
     * Always uses request code 0 and the action "SMS_SENT", so every call shares one
     * PendingIntent. One broadcast therefore reaches every receiver that is still registered.
     */
    private static void sendSmsWithReceipt(Context context, String number, String message, String type) {
        if (context == null) {
            logSmsResult(false, type, "app context null");
            return;
        }
        // FLAG_IMMUTABLE exists only from API 23, so older versions get flag 0.
        int flag = SdkVersionHelper.Companion.lt(Build.VERSION_CODES.M) ? 0 : PendingIntent.FLAG_IMMUTABLE;

        PendingIntent sentPI = PendingIntent.getBroadcast(context, 0, new Intent("SMS_SENT"), flag);

        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context ctx, Intent intent) {
                // Result codes not listed here fall through without logging, but the receiver
                // still unregisters.
                switch (getResultCode()) {
                    case Activity.RESULT_OK:
                        logSmsResult(true, type, "sms sent");
                        break;
                    case SmsManager.RESULT_ERROR_GENERIC_FAILURE:
                        logSmsResult(false, type, "generic failure");
                        break;
                    case SmsManager.RESULT_ERROR_NO_SERVICE:
                        logSmsResult(false, type, "no service");
                        break;
                    case SmsManager.RESULT_ERROR_NULL_PDU:
                        logSmsResult(false, type, "null pdu");
                        break;
                    case SmsManager.RESULT_ERROR_RADIO_OFF:
                        logSmsResult(false, type, "radio off");
                        break;
                }
                // Each receiver removes itself after its first broadcast. If it is already gone,
                // the exception is only logged.
                try {
                    ctx.unregisterReceiver(this);
                } catch (Exception e) {
                    Logger2.logInfo("SmsUtility", e.getMessage());
                }
            }
        };
        // Registered before sending, so an immediate "SMS_SENT" broadcast is not missed.
        context.registerReceiver(receiver, new IntentFilter("SMS_SENT"));
        try {
            sendTextMessage(message, number, sentPI);
        } catch (Exception e) {
            Logger2.logInfo("SmsUtility", e.getMessage());
            // If sending throws, the receiver is removed here so it doesn't stay registered.
            // IllegalArgumentException covers the case where it is already unregistered.
            try {
                context.unregisterReceiver(receiver);
            } catch (IllegalArgumentException ignored) {
            }
        }
    }

    private static void logSmsResult(boolean success, String type, String reason) {
    }

    /**
     * Returns true only when a non-blank fallback number exists and sending was attempted. Empty
     * text, a missing config or a blank number return false.
     */
    public static boolean sendFallbackSms(String message, Context context, String type) {
        if (TextUtils.isEmpty(message)) {
            logSmsResult(false, type, "empty message");
            return false;
        }
        // Requires a non-null context whose application context is an OlaApplication; otherwise
        // the cast throws.
        OlaApplication olaApplication = (OlaApplication) context.getApplicationContext();
        if (olaApplication.configResponse != null && olaApplication.configResponse.config != null) {
            if (CommonUtility.isBlankOrNullString(olaApplication.configResponse.config.sms_fallback_phone)) {
                logSmsResult(false, type, "sms fallback disabled");
                return false;
            } else {
                sendSmsWithReceipt(context, olaApplication.configResponse.config.sms_fallback_phone, message, type);
                return true;
            }
        } else {
            logSmsResult(false, type, "null config");
            return false;
        }
    }

    private static void sendTextMessage(String text, String number, PendingIntent sentPI) {
    }
}
