/*
 * Reads JSON text messages: each static helper parses the whole string afresh with org.json, then
 * either pulls out the nested "message" object or the "timestamp" number, or compares the
 * top-level "messageType" string against one fixed name. Every isX check except isJson goes
 * through the private getMessageType, which turns empty input, unparsable text or a missing key
 * into an empty string, so those checks simply return false in such cases. Parse failures are
 * printed and swallowed rather than thrown, and no state is kept between calls.
 */
package app.broadcast;

import app.util.Logger2;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonMessageParser {

	/**
	 * Returns the object stored under the top-level "message" key. It returns null when the input
	 * is empty, is not a JSON object, lacks that key, or holds a non-object value there; in that
	 * last case getJSONObject throws and the catch leaves the null in place.
	 */
	public static JSONObject getMessage(String message) {
		JSONObject jsonObject = null;
		if (!TextUtils.isEmpty(message)) {
			try {
				JSONObject json = new JSONObject(message);
				if(json.has("message"))
					jsonObject = json.getJSONObject("message");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return jsonObject;
	}
	
	/**
	 * Returns 0 for empty input, for unparsable text, or when "timestamp" is missing or cannot be
	 * read as a long, so callers cannot tell a real zero from a failure.
	 */
	public static long getTimestamp(String message) {
		long timestamp = 0;
		if (!TextUtils.isEmpty(message)) {
			try {
				JSONObject json = new JSONObject(message);
				timestamp = json.getLong("timestamp");
			} catch (JSONException e) {
				e.printStackTrace();

			}
		}
		return timestamp;
	}

	/**
	 * Compared ignoring case, so "ACK_BASED_UPDATE" also matches; several checks below use
	 * case-sensitive equals instead, and for those the exact spelling matters.
	 */
	public static boolean isAckBasedUpdate(String message) {
		String messageTypeString = getMessageType(message);
		return "ack_based_update".equalsIgnoreCase(messageTypeString);
	}

	public static boolean isUpdateFeedCard(String message) {
		String messageTypeString = getMessageType(message);
		return "updateFeedCard".equalsIgnoreCase(messageTypeString);
	}

	public static boolean isUpdateFeeds(String message) {
		String messageTypeString = getMessageType(message);
		return "updateFeeds".equalsIgnoreCase(messageTypeString);
	}
	public static boolean isAddressBarBadge(String message) {
		Logger2.logInfo("AddressBarBadge" , "JsonMessageParser isAddressBarBadge");
		String messageTypeString = getMessageType(message);
		// Case-sensitive: a type sent as "AddressBarBadge" or "addressbarbadge" does not match.
		return "addressBarBadge".equals(messageTypeString);
	}

	public static boolean isFifoEntry(String message) {
		Logger2.logInfo("FIFOZone" , "JsonMessageParser isFifoEntry");
		String messageTypeString = getMessageType(message);
		return "fifoEntry".equals(messageTypeString);
	}

	public static boolean isAppRating(String message) {
		Logger2.logInfo("AppRating" , "JsonMessageParser isAppRating");
		String messageTypeString = getMessageType(message);
		return "appRating".equals(messageTypeString);
	}

	public static boolean isBookingAllotment(String message) {
		Logger2.logInfo("BookingAllotment" , "JsonMessageParser isBookingAllotment");
		String messageTypeString = getMessageType(message);
		return "bookingAllotment".equals(messageTypeString);
	}

	public static boolean isCommProperty(String message) {
		String messageTypeString = getMessageType(message);
		// The emptiness test short-circuits the empty string that getMessageType returns on any
		// parse failure, before equals runs.
		return !TextUtils.isEmpty(messageTypeString) && messageTypeString.equals("commProperty");
	}

	public static boolean isChatInitialize(String message){
		Logger2.logInfo("messageType", "JsonMessageParser driverDetail");
		String messageTypeString = getMessageType(message);
		return "chatInitialize".equals(messageTypeString);
	}
	public static boolean isDriverDetail(String message) {
		Logger2.logInfo("messageType", "JsonMessageParser driverDetail");
		String messageTypeString = getMessageType(message);
		return "driverDetail".equals(messageTypeString);
	}

	public static boolean isFifoExit(String message) {
		Logger2.logInfo("FIFOZone" , "JsonMessageParser isFifoExit");
		String messageTypeString = getMessageType(message);
		return "fifoExit".equals(messageTypeString);
	}

	/**
	 * Unlike its neighbours this check is an instance method, so callers need a JsonMessageParser
	 * object. It accepts two type names, "workOrder" and "workOrderUpdate", and both are matched
	 * case-sensitively.
	 */
	public boolean isWorkOrder(String message) {
		String messageTypeString = getMessageType(message);
		return !TextUtils.isEmpty(messageTypeString) && (messageTypeString.equals("workOrder") || messageTypeString.equals("workOrderUpdate"));
	}

	public static boolean isCustomerBookingFetch(String message) {
		Logger2.logInfo("CustomerBookingFetch" , "JsonMessageParser CustomerBookingFetch");
		String messageTypeString = getMessageType(message);
		return "customerBookingFetch".equals(messageTypeString);
	}

	public static boolean isFifoUpdate(String message) {
		Logger2.logInfo("FIFOZone" , "JsonMessageParser isFifoUpdate");
		String messageTypeString = getMessageType(message);
		return "fifoUpdate".equals(messageTypeString);
	}

	/**
	 * Returns the top-level "messageType" string, or "" for empty input, text that is not a JSON
	 * object, or a missing key (getString throws and the catch keeps the default). Because ""
	 * equals none of the names, any failure reads as "not this type".
	 */
	private static String getMessageType(String message) {
		String messageTypeString = "";
		if (!TextUtils.isEmpty(message)) {
			try {
				JSONObject json = new JSONObject(message);
				messageTypeString = json.getString("messageType");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return messageTypeString;
	}

	public static boolean isCustomerLiveLocation(String message) {
		String messageTypeString = getMessageType(message);
		return "customerLiveLocation".equalsIgnoreCase(messageTypeString);
	}

	public static boolean isMobileModeStatus(String message){
		Logger2.logInfo("MobileMode" , "JsonMessageParser isMobileModeStatus");
		String messageTypeString = getMessageType(message);
		return "mobileMode".equals(messageTypeString);
	}

	public static boolean isPartnerCareUpdate(String message){
		Logger2.logInfo("PartnerCare" , "JsonMessageParser isPartnerCareUpdate");
		String messageTypeString = getMessageType(message);
		// Matches the upper-case name "DEVICE_CONFIGURATION" exactly, not a camel-case form like
		// most other checks.
		return "DEVICE_CONFIGURATION".equals(messageTypeString);
	}

	public static boolean isRejectAlert(String message) {
		String messageTypeString = getMessageType(message);
		return "rejectAlert".equalsIgnoreCase(messageTypeString);
	}

	public static boolean isNotification(String message) {
		String messageTypeString = getMessageType(message);
		return "notification".equalsIgnoreCase(messageTypeString);
	}

	public static boolean isSoftLockPush(String message) {
		Logger2.logInfo("SoftLockPush", "JsonMessageParser isSoftLockPush");
		String messageTypeString = getMessageType(message);
		return "softLock".equals(messageTypeString);
	}

	public static boolean isQrPaymentStatus(String message) {
		Logger2.logInfo("QrCode", "JsonMessageParser UPI Payment");
		String messageTypeString = getMessageType(message);
		return "qrPaymentStatus".equals(messageTypeString);
	}

	/**
	 * True when the text parses as a JSON object.
	 */
	public static boolean isJson(String message) {
		// Empty text is rejected before parsing; otherwise the result depends only on whether the
		// JSONObject constructor throws, so a JSON array string such as "[1]" gives false.
		if (TextUtils.isEmpty(message)) {
			return false;
		}
		try {
			new JSONObject(message);
			return true;
		} catch (JSONException e) {
			return false;
		}
	}
}
