/*
 * Static store for chat session state in one private SharedPreferences file: strings, ints and
 * booleans under the names in Keys, plus JSON text for chat data, the suggestions id map and the
 * template response, parsed with Gson through GsonInstrumentation. init() must run before any
 * other call, because only isAppInForeground() checks for a missing store. Setters use apply(), so
 * the in-memory value changes at once and the disk write happens in the background. Getters return
 * defaults for missing keys, and the JSON getters return null or an empty map on malformed text
 * instead of throwing.
 */
package app.chat4;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.reflect.TypeToken;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;
import chat.ChatData2;
import com.ixtatix.chat.suggestions.model.SuggestionsTemplateResponse;

import java.lang.reflect.Type;

@Instrumented
public class ChatPrefs {
  private static SharedPreferences prefs;

  public static void init(Context context) {
    // Repeated calls only reassign the static field; private mode keeps the file readable only by
    // this app.
    prefs = context.getSharedPreferences("sendbird", Context.MODE_PRIVATE);
  }

  /**
   * These strings are the stored identifiers, so renaming one leaves values saved under the old
   * name unreachable.
   */
  private static class Keys {
    static final String LOCAL_FAILED_MESSAGES_LIST = "local_failed_messages_list";
    static final String KEY_BOOKING_ID = "booking_id";
    static final String KEY_CHAT_DATA = "chat_data";
    static final String KEY_CHAT_SNACKBAR_SHOWN_AT = "chat_snackbar_shown_at";
    static final String KEY_CURRENT_MESSAGE = "current_message";
    static final String KEY_CAR_CATEGORY = "car_category";
    static final String KEY_CUSTOMER_NAME = "customer_name";
    static final String KEY_CUSTOMER_PHONE_NUMBER = "customer_phone_number";
    static final String KEY_ERROR_SNACKBAR_COUNT = "error_snackbar_count";
    static final String KEY_CURRENT_STATE = "current_state";
    static final String KEY_FALLBACK_CHAT_DATA_REQUEST_COMPLETE = "fallback_chat_data_request_complete";
    static final String KEY_INITIAL_CHAT_DATA_REQUEST_COMPLETE = "initial_chat_data_request_complete";
    static final String KEY_IS_APP_IN_FOREGROUND = "is_app_in_foregroundd";
    static final String KEY_MESSAGES_DELIVERED_COUNT = "messages_delivered_count";
    static final String KEY_MESSAGES_SENT_COUNT = "messages_sent_count";
    static final String KEY_PUSH_NOTIFICATION_RECEIVED_COUNT = "push_notification_received_count";
    static final String KEY_PUSH_NOTIFICATION_CLICK_COUNT = "push_notification_click_count";
    static final String KEY_UNREAD_MESSAGES = "unread_messages";
    static final String KEY_SUGGESTIONS_ID_MAP="suggestions_id_map";
    static final String KEY_SUGGESTION_TEMPLATE_RESPONSE = "suggestion_template_response";
    static final String KEY_FCM_ID = "fcm_id";
  }

  public static void setFallbackChatDataRequestComplete(boolean val) {
    prefs.edit().putBoolean(Keys.KEY_FALLBACK_CHAT_DATA_REQUEST_COMPLETE, val).apply();
  }

  /**
   * The Boolean is unboxed here, so passing null throws NullPointerException.
   */
  public static void setAppInForeground(Boolean val) {
    prefs.edit().putBoolean(Keys.KEY_IS_APP_IN_FOREGROUND, val).apply();
  }

  public static void setInitialChatDataRequestComplete(boolean val) {
    prefs.edit().putBoolean(Keys.KEY_INITIAL_CHAT_DATA_REQUEST_COMPLETE, val).apply();
  }

  public static void setBookingId(String bookingId) {
    prefs.edit().putString(Keys.KEY_BOOKING_ID, bookingId).apply();
  }

  public static void setCustomerPhoneNumber(String customerPhoneNumber) {
    prefs.edit().putString(Keys.KEY_CUSTOMER_PHONE_NUMBER, customerPhoneNumber).apply();
  }

  public static void setCustomerName(String customerName) {
    prefs.edit().putString(Keys.KEY_CUSTOMER_NAME, customerName).apply();
  }

  public static void setErrorSnackbarCount(int count) {
    prefs.edit().putInt(Keys.KEY_ERROR_SNACKBAR_COUNT, count).apply();
  }

  public static void setPushNotificationClickCount(int count) {
    prefs.edit().putInt(Keys.KEY_PUSH_NOTIFICATION_CLICK_COUNT, count).apply();
  }

  public static void setChatSnackbarShownAt(String chatSnackbarShownAt) {
    prefs.edit().putString(Keys.KEY_CHAT_SNACKBAR_SHOWN_AT, chatSnackbarShownAt).apply();
  }

  public static void setCarCategory(String carCategory) {
    prefs.edit().putString(Keys.KEY_CAR_CATEGORY, carCategory).apply();
  }

  public static void setCurrentState(int state)
  {
    prefs.edit().putInt(Keys.KEY_CURRENT_STATE, state).apply();
  }

  public static void setChatData(String chatData)
  {
    prefs.edit().putString(Keys.KEY_CHAT_DATA,chatData).apply();
  }
  /**
   * The map is stored as one JSON object string, which getSuggestionsIdMap() parses back.
   */
  public static void setSuggestionsIdMap(LinkedTreeMap<String, Integer> map)
  {
    Gson gson = new Gson();
    String mapString=GsonInstrumentation.toJson(gson, map);
    prefs.edit().putString(Keys.KEY_SUGGESTIONS_ID_MAP,mapString).apply();
  }

  public static void setSuggestionTemplateResponse(String suggestionsTemplateResponse){
    prefs.edit().putString(Keys.KEY_SUGGESTION_TEMPLATE_RESPONSE, suggestionsTemplateResponse).apply();
  }

  public static void setUnreadMessages(String unreadMessageJSON)
  {
    prefs.edit().putString(Keys.KEY_UNREAD_MESSAGES,unreadMessageJSON).apply();
  }

  public static void setCurrentMessage(String message) {
    prefs.edit().putString(Keys.KEY_CURRENT_MESSAGE, message).apply();
  }

  public static void setFcmId(String fcmId){
    prefs.edit().putString(Keys.KEY_FCM_ID, fcmId).apply();
  }

  /**
   * Removes every key in this file, including booking, customer and chat data, not only the
   * counters that reset() clears.
   */
  public static void clearAll2() {
    Log.d("Pref_Chat_Data", "clearAll() called");
    prefs.edit().clear().apply();
  }

  public static void clearUnreadMessages() {
    prefs.edit().remove(Keys.KEY_UNREAD_MESSAGES).apply();
  }

  /**
   * Returns an empty string when chat data is missing or cannot be parsed; getChatChannelId()
   * computes the same value.
   */
  public static String getChannelId() {
    ChatData2 model = getChatData();
    return model != null ? model.getChannelId() : "";
  }

  public static ChatData2 getChatData()
  {
    Gson gson = new Gson();
    String json = prefs.getString(Keys.KEY_CHAT_DATA, null);
    // TextUtils.isEmpty treats both a missing key (null) and an empty string as absent, so no
    // parse is tried.
    if (!TextUtils.isEmpty(json)) {
      try {
        // Malformed JSON is swallowed and ends in the null return below.
        return GsonInstrumentation.fromJson(gson,json,ChatData2.class);
      } catch (JsonSyntaxException e) {
      }
    }
    return null;
  }

  public static String getChatChannelId() {
    ChatData2 model = getChatData();
    return model!= null ? model.getChannelId() : "";
  }

  public static LinkedTreeMap<String,Integer> getSuggestionsIdMap()
  {
    Gson gson = new Gson();
    // The empty-string default sends a key that was never written down the empty-map path.
    String mapString=prefs.getString(Keys.KEY_SUGGESTIONS_ID_MAP,"");
      Type type = new TypeToken<LinkedTreeMap<String, Integer>>(){}.getType();
      LinkedTreeMap<String,Integer> html=null;
    if(mapString!= null && mapString.equals(""))
    {
      html = new LinkedTreeMap<>();
      return html;
    }
    try
    {
      // Gson builds the map from the TypeToken's generic type; malformed JSON falls back to an
      // empty map, not null.
      html=(LinkedTreeMap<String,Integer>) GsonInstrumentation.fromJson(gson,mapString,type);
    } catch (JsonSyntaxException e) {
      html = new LinkedTreeMap<>();
    }
    return html;
  }

  public static SuggestionsTemplateResponse getSuggestionTemplateResponse(){
    String templateResponse = prefs.getString(Keys.KEY_SUGGESTION_TEMPLATE_RESPONSE, "");
    SuggestionsTemplateResponse suggestionsTemplateResponse = null;
    try
    {
      // Missing or empty text and malformed JSON both leave the result null.
      if (!TextUtils.isEmpty(templateResponse)) {
        suggestionsTemplateResponse = GsonInstrumentation.fromJson(new Gson(), templateResponse, SuggestionsTemplateResponse.class);
      }
    } catch (JsonSyntaxException e) {
    }
    return suggestionsTemplateResponse;
  }

  public static String getSenderEntityType() {
    ChatData2 model = getChatData();
    // Gives "" only when chat data is missing or unreadable; otherwise the entity type comes from
    // the sender object.
    return model != null ? model.getSender().getEntityType() : "";
  }

  public static Boolean isAppInForeground() {
    // The one getter that handles init() not having run, answering false in that case.
    return prefs == null ? false : prefs.getBoolean(Keys.KEY_IS_APP_IN_FOREGROUND, false);
  }

  @SuppressWarnings("WeakerAccess")
  public static Boolean isInitialChatDataRequestComplete() {
    return prefs.getBoolean(Keys.KEY_INITIAL_CHAT_DATA_REQUEST_COMPLETE, false);
  }

  public static String getBookingId() {
    return prefs.getString(Keys.KEY_BOOKING_ID, "");
  }

  public static String getCarCategory() {
    return prefs.getString(Keys.KEY_CAR_CATEGORY, "");
  }

  public static String getCurrentMessage() {
    return prefs.getString(Keys.KEY_CURRENT_MESSAGE, null);
  }

  public static String getCustomerName() {
    // Returns "Customer" when no name has been saved.
    return prefs.getString(Keys.KEY_CUSTOMER_NAME, "Customer");
  }

  public static String getCustomerPhoneNumber() {
    return prefs.getString(Keys.KEY_CUSTOMER_PHONE_NUMBER, "");
  }

  public static int getErrorSnackbarCount() {
    return prefs.getInt(Keys.KEY_ERROR_SNACKBAR_COUNT, 0);
  }

  public static Boolean isFallbackChatDataRequestComplete() {
    return prefs.getBoolean(Keys.KEY_FALLBACK_CHAT_DATA_REQUEST_COMPLETE, false);
  }

  public static long getLastRead(String channelId) {
    // The key is built per channel by prefixing "last_read", so channel "abc" reads key
    // "last_readabc", defaulting to 0.
    return prefs.getLong("last_read" + channelId, 0);
  }

  public static String getLocalFailedMessagesList() {
    return prefs.getString(Keys.LOCAL_FAILED_MESSAGES_LIST, "");
  }

  public static int getMessagesDeliveredCount() {
    return prefs.getInt(Keys.KEY_MESSAGES_DELIVERED_COUNT, 0);
  }

  public static int getMessagesSentCount() {
    return prefs.getInt(Keys.KEY_MESSAGES_SENT_COUNT, 0);
  }

  public static int getPushNotificationClickCount() {
    return prefs.getInt(Keys.KEY_PUSH_NOTIFICATION_CLICK_COUNT, 0);
  }

  public static int getPushNotificationReceivedCount() {
    return prefs.getInt(Keys.KEY_PUSH_NOTIFICATION_RECEIVED_COUNT, 0);
  }

  public static String getChatSnackbarShownAt() {
    return prefs.getString(Keys.KEY_CHAT_SNACKBAR_SHOWN_AT, "");
  }

  public static int getCurrentState() {
    // The default is 3 when no state has been stored.
    return prefs.getInt(Keys.KEY_CURRENT_STATE, 3);
  }

  public static String getUnreadMessages()
  {
    // Returns null, not an empty string, when unset; collectUnreadMessages uses that null to start
    // a new list.
    return prefs.getString(Keys.KEY_UNREAD_MESSAGES,null);
  }


  /**
   * Clears the counters of one chat session: error snackbar, push notifications, sent and
   * delivered messages, and when the chat snackbar was shown.
   */
  public static void reset() {
    // All six removals go through one editor and are applied together; booking, customer and chat
    // data stay in place.
    prefs.edit()
        .remove(Keys.KEY_ERROR_SNACKBAR_COUNT)
        .remove(Keys.KEY_PUSH_NOTIFICATION_CLICK_COUNT)
        .remove(Keys.KEY_PUSH_NOTIFICATION_RECEIVED_COUNT)
        .remove(Keys.KEY_MESSAGES_SENT_COUNT)
        .remove(Keys.KEY_MESSAGES_DELIVERED_COUNT)
        .remove(Keys.KEY_CHAT_SNACKBAR_SHOWN_AT)
        .apply();
  }
}
