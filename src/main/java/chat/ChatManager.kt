/*
 * Fetches and caches the chat connection data for the current booking, retries fetching and
 * connecting on a main-thread Handler, and turns incoming chat messages into notifications with up
 * to two suggested-reply buttons. Callers reach the one ChatManager through getInstance, and
 * ChatHandler reads that same instance's three retry counters. ChatPrefs holds the cached chat
 * data and the completion flags that the retry loops check. A typical order:
 * requestChatDataIfNeeded starts the primary loop, storeChatData or storeChatResponse cancels its
 * pending retry, startChatTimeout switches to the fallback loop, triggerConnect runs connection
 * attempts, and endChatSession clears everything.
 */
package chat

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.view.View
import android.widget.RemoteViews

import androidx.core.app.NotificationCompat

import app.chat.push.BroadcastManager
import app.chat4.ChatPrefs
import app.chat4.ChatConnection
import app.chat4.SuggestionProvider
import app.chat4.UnreadMessagesHelper
import app.config2.DriverStateMachine
import app.network2.VolleyCommunicationService
import app.network3.VolleyRequest
import app.preferences.AppPreferences
import app.preferences.BookingPreferences
import app.util.Logger2

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.newrelic.agent.android.instrumentation.GsonInstrumentation
import com.newrelic.agent.android.instrumentation.Instrumented
import com.ixtatix.chat.mock.MockData
import com.lorvinor.oladriver.OlaApplication
import com.lorvinor.oladriver.R
import com.lorvinor.oladriver.chat.ChatDataRequest
import com.lorvinor.oladriver.chat.ChatDataResponse
import com.lorvinor.oladriver.communication.request.GetChatTemplateRequest
import com.lorvinor.oladriver.dashboard.DeepLinkActivity

@Instrumented
class ChatManager {
    /**
     * Number of requests the primary loop has made, capped at 5 by ChatHandler.
     * requestChatDataIfNeeded only starts the loop while this is 0, so it works as a "loop already
     * ran" marker until resetCounters clears it.
     */
    var dataRequestCount = 0
    /**
     * Number of requests the fallback loop has made, capped at 3.
     */
    var fallbackRequestCount = 0
    /**
     * Number of connection attempts, capped at 5 across every chain started by triggerConnect.
     */
    var connectCount = 0
    /**
     * Rebuilt for each notification in showNotification and only used there.
     */
    private lateinit var smallRemoteViews: RemoteViews
    private lateinit var bigRemoteViews: RemoteViews

    // Retries chat data requests (1), chat connection (2) and fallback chat data requests (3)
    object ChatHandler : Handler(Looper.getMainLooper()) {
        /**
         * Any message code other than 1, 2 or 3 is ignored.
         */
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                1 -> requestChatDataRetry()
                2 -> connectRetry()
                3 -> fallbackRetry()
            }
        }

        /**
         * Each run either sends one request and schedules the next run, or stops. Trace with no
         * data ever arriving: requests go out at 0, 10, 20, 30 and 40 seconds (count 1 to 5), and
         * the run at 50 seconds sets the initial-complete flag. If data is cached while the count
         * is below 5, the loop ends quietly without setting the flag.
         */
        private fun requestChatDataRetry() {
            if (ChatPrefs.getChatData() == null &&
                getInstance().dataRequestCount < 5
            ) {
                getInstance().dataRequestCount++
                getInstance().requestChatData()
                Logger2.logInfo(
                    "ChatInitializer",
                    "Sending Chat Data Request, count= " +
                        getInstance().dataRequestCount,
                )
                // storeChatData, storeChatResponse and startChatTimeout cancel this pending retry
                // with removeMessages(1).
                sendEmptyMessageDelayed(1, 10000L)
                return
            }
            if (getInstance().dataRequestCount >= 5) {
                Logger2.logInfo("ChatInitializer", "Chat data not available")
                ChatPrefs.setInitialChatDataRequestComplete(true)
            }
        }

        /**
         * Tries to connect every 2 seconds while chat is unavailable, up to 5 attempts. If no chat
         * data is cached, it neither counts nor reschedules, so the chain ends and a later
         * triggerConnect must start it again.
         */
        private fun connectRetry() {
            if (getInstance().connectCount < 5 &&
                !ChatConnection.instance.isChatAvailable
            ) {
                val chatData = ChatPrefs.getChatData()
                if (chatData != null) {
                    getInstance().connectCount++
                    ChatConnection.instance.connect(chatData, OlaApplication.getBaseAppContext())
                    sendEmptyMessageDelayed(2, 2000L)
                }
            } else if (getInstance().connectCount >= 5) {
                Logger2.logInfo("ChatInitializer", "Could not connect to ola chat")
            }
        }

        /**
         * Same pattern as the primary loop, but with 3 attempts 10 seconds apart. It only gives up
         * if the data is still missing. Giving up sets the fallback-complete flag and broadcasts
         * the chat error tooltip intent.
         */
        private fun fallbackRetry() {
            if (ChatPrefs.getChatData() == null &&
                getInstance().fallbackRequestCount < 3
            ) {
                getInstance().fallbackRequestCount++
                getInstance().requestChatData()
                Logger2.logInfo(
                    "ChatInitializer",
                    "Sending fallback chat data request, count= " +
                        getInstance().fallbackRequestCount,
                )
                sendEmptyMessageDelayed(3, 10000L)
                return
            }
            if (ChatPrefs.getChatData() == null && getInstance().fallbackRequestCount >= 3) {
                Logger2.logInfo("ChatInitializer", "Chat data not available")
                ChatPrefs.setFallbackChatDataRequestComplete(true)
                BroadcastManager.getInstance()
                    .forwardToOlaReceiver(Intent("com.lorvinor.oladriver.SHOW_CHAT_ERROR_TOOLTIP"))
            }
        }
    }

    companion object {
        /**
         * Kotlin's default lazy is synchronized, so threads calling getInstance at the same time
         * still share one instance.
         */
        private val lazyInstance = lazy { ChatManager() }

        @JvmStatic
        fun getInstance(): ChatManager = lazyInstance.value
    }

    /**
     * If no suggestion template is saved, saves MockData's template as JSON. Then copies the
     * template into ChatPrefs. Customer phone and name are copied only when present, so null
     * fields keep the values ChatPrefs already holds.
     */
    private fun updateCustomerDetails() {
        try {
            if (TextUtils.isEmpty(AppPreferences.getInstance().suggestionTemplateResponse)) {
                val suggestionsTemplateResponse = MockData().createSuggestionsTemplate()
                val gson2 = Gson()
                AppPreferences.getInstance().setSuggestionTemplateResponse(
                    GsonInstrumentation.toJson(
                        gson2,
                        suggestionsTemplateResponse,
                    ),
                )
            }
        } catch (e: JsonSyntaxException) {
        }
        ChatPrefs.setSuggestionTemplateResponse(AppPreferences.getInstance().suggestionTemplateResponse)
        with(BookingPreferences.getInstance().bookingDetails) {
            if (this?.customer?.displayPhoneNo != null) {
                ChatPrefs.setCustomerPhoneNumber(this.customer?.displayPhoneNo)
            }
            if (this?.customer?.name != null) {
                ChatPrefs.setCustomerName(this.customer?.name)
            }
        }
    }

    /**
     * Cancels the pending primary retry even when response is null. It writes only when nothing is
     * cached yet, so the first stored data wins. A serialization failure is logged, not thrown.
     */
    fun storeChatData(response: ChatData2?) {
        ChatHandler.removeMessages(1)
        try {
            if (ChatPrefs.getChatData() == null && response != null) {
                val gson = Gson()
                val json = GsonInstrumentation.toJson(gson, response)
                ChatPrefs.setChatData(json)
                Logger2.logInfo("ChatInitializer", "ChatData= $json")
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Logger2.logInfo("ChatInitializer", "Not able to store chat data")
        }
    }

    /**
     * Unlike storeChatData, this overwrites any cached chat data. The fallback loop is not
     * cancelled here, but it stops by itself once data is cached.
     */
    fun storeChatResponse(response: ChatDataResponse) {
        ChatHandler.removeMessages(1)
        try {
            val gson = Gson()
            val json = GsonInstrumentation.toJson(gson, response.chatData)
            ChatPrefs.setChatData(json)
            Logger2.logInfo("ChatInitializer", "ChatData= $json")
        } catch (e: Exception) {
            e.printStackTrace()
            Logger2.logInfo("ChatInitializer", "Not able to store chat data")
        }
    }

    /**
     * Starts the primary loop at once only if every check passes: no cached data, the initial
     * request not yet given up, no earlier loop, a booking id present, and a driver state in the
     * listed set.
     */
    fun requestChatDataIfNeeded() {
        updateCustomerDetails()
        val bookingId = ChatPrefs.getBookingId()
        if (ChatPrefs.getChatData() == null &&
            !ChatPrefs.isInitialChatDataRequestComplete() &&
            getInstance().dataRequestCount == 0 &&
            !bookingId.isNullOrEmpty() &&
            DriverStateMachine.getInstance().currentState in arrayOf(1, 105, 2, 3, 4)
        ) {
            ChatHandler.sendEmptyMessage(1)
        }
    }

    fun onChatMessageReceived(
        message: String,
        newMessageUnreadCountPresent: Boolean = false,
    ) {
        // The time-based id is the key used to look up suggestions for this message.
        val messageId = System.currentTimeMillis().toString()

        // Empty messages are dropped without a notification.
        if (!TextUtils.isEmpty(message)) {
            val appContext = OlaApplication.getBaseAppContext()
            // The unread list the notification shows collects this message.
            ChatPrefs.setCurrentMessage(message)
            showNotification(appContext, message, messageId, newMessageUnreadCountPresent)
        }
    }

    private fun showNotification(
        context: Context,
        message: String,
        messageId: String,
        newMessageUnreadCountPresent: Boolean,
    ) {
        // Notifies when the app is in the background, when the caller flags an unread count, or
        // when isAllotmentEligible holds. Otherwise the message produces no notification.
        if (!OlaApplication.isAppInForeground || newMessageUnreadCountPresent || isAllotmentEligible()) {
            val notificationManager =
                context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Creating a channel whose id already exists is allowed by Android, so this can
                // run for every message.
                notificationManager.createNotificationChannel(
                    NotificationChannel(
                        "chat_channel",
                        "CHANNEL_NAME",
                        NotificationManager.IMPORTANCE_HIGH,
                    ),
                )
            }

            // The id is the current time in seconds as an Int; for example, 1,234,567,890,123 ms
            // gives 1,234,567,890. Two messages within the same second get the same id, so the
            // second notification replaces the first.
            val randomID =
                ((System.currentTimeMillis() / 1000).toInt() % Integer.MAX_VALUE).toInt()
            val suggestions = SuggestionProvider.instance.getSuggestions(messageId) ?: emptyList()
            val intent =
                Intent(context, DeepLinkActivity::class.java)
            // isLaunchChatIntent and isChatIntent recognise this action and this type extra when
            // DeepLinkActivity receives the intent.
            intent.action = "com.lorvinor.oladriver.LAUNCH_CHAT"
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            intent.putExtra("notification_id", randomID.toString())
            intent.putExtra("type", "chat")
            val pendingIntent =
                PendingIntent.getActivity(
                    context,
                    0,
                    intent,
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE else PendingIntent.FLAG_UPDATE_CURRENT,
                )

            val unreadMessage = UnreadMessagesHelper.collectUnreadMessages()
            // With no unread messages the method returns before notifying, so the connection is
            // not paused either.
            if (unreadMessage.isNullOrEmpty()) {
                return
            }

            // The collapsed content text shows the newest unread message, while the custom views
            // show the message that was just received.
            val latestMessage = unreadMessage[unreadMessage.size - 1]
            bigRemoteViews =
                RemoteViews(context.packageName, R.layout.notification_add_driver_layout_headsup)
            smallRemoteViews =
                RemoteViews(context.packageName, R.layout.notification_add_driver_layout_small)
            bigRemoteViews.setTextViewText(R.id.fromcustomer, "From ${ChatPrefs.getCustomerName()}")
            bigRemoteViews.setTextViewText(R.id.notiftext, message)
            smallRemoteViews.setTextViewText(R.id.fromcustomer, "From ${ChatPrefs.getCustomerName()}")
            smallRemoteViews.setTextViewText(R.id.notiftext, message)
            val alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
            val builder: NotificationCompat.Builder =
                NotificationCompat.Builder(
                    context,
                    "chat_channel",
                )
                    .setSmallIcon(R.drawable.ola_logo_notification_bw)
                    .setContentTitle("From ${ChatPrefs.getCustomerName()}")
                    .setContentText(latestMessage)
                    .setAutoCancel(true)
                    .setSound(alarmSound)
                    .setPriority(NotificationCompat.PRIORITY_MAX)
                    .setDefaults(NotificationCompat.DEFAULT_ALL)
                    .setContentIntent(pendingIntent)
                    .setStyle(NotificationCompat.DecoratedCustomViewStyle())
                    .setCustomBigContentView(bigRemoteViews)
                    .setCustomContentView(smallRemoteViews)
                    .setContent(bigRemoteViews)
                    .setCustomHeadsUpContentView(bigRemoteViews)
            // With no suggestion buttons, the big layout swaps the normal text view for
            // notiftextBig, presumably to give the message more room.
            if (suggestions.isEmpty()) {
                bigRemoteViews.setViewVisibility(R.id.notiftext, View.GONE)
                bigRemoteViews.setViewVisibility(R.id.notiftextBig, View.VISIBLE)
                bigRemoteViews.setTextViewText(R.id.notiftextBig, message)
            }
            // At most two suggestions become buttons, and any extra ones are ignored. The two
            // broadcasts use different actions, so they stay distinct PendingIntents despite
            // sharing the notification id as request code.
            if (suggestions.size >= 1) {
                val receiverIntent1 =
                    Intent("com.lorvinor.oladriver.CHAT_NOTIFICATION_CLICKED_FIRST")
                receiverIntent1.putExtra("notification_id", randomID.toString())
                receiverIntent1.putExtra("type", "chat")
                receiverIntent1.putExtra("user_message", suggestions[0].message)
                receiverIntent1.putExtra("user_message_id", suggestions[0].messageId)
                // FLAG_ONE_SHOT lets each reply button fire once. After that, the PendingIntent
                // can no longer be sent.
                val action1PendingIntent =
                    PendingIntent.getBroadcast(
                        context, randomID,
                        receiverIntent1,
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE else PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_UPDATE_CURRENT,
                    )
                bigRemoteViews.setTextViewText(R.id.suggestion1, suggestions[0].message)
                bigRemoteViews.setViewVisibility(R.id.suggestion1, View.VISIBLE)
                bigRemoteViews.setOnClickPendingIntent(R.id.suggestion1, action1PendingIntent)
            }
            if (suggestions.size >= 2) {
                val receiverIntent2 =
                    Intent("com.lorvinor.oladriver.CHAT_NOTIFICATION_CLICKED_SECOND")
                receiverIntent2.putExtra("notification_id", randomID.toString())
                receiverIntent2.putExtra("type", "chat")
                receiverIntent2.putExtra("user_message", suggestions[1].message)
                receiverIntent2.putExtra("user_message_id", suggestions[1].messageId)
                bigRemoteViews.setTextViewText(R.id.suggestion2, suggestions[1].message)
                bigRemoteViews.setViewVisibility(R.id.suggestion2, View.VISIBLE)
                val action2PendingIntent =
                    PendingIntent.getBroadcast(
                        context, randomID,
                        receiverIntent2,
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE else PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_UPDATE_CURRENT,
                    )
                bigRemoteViews.setOnClickPendingIntent(R.id.suggestion2, action2PendingIntent)
            }
            // Pausing the connection only happens after a notification has actually been posted.
            notificationManager.notify(randomID, builder.build())
            ChatConnection.instance.onPause()
        }
    }

    /**
     * cancelAll removes every notification this app has posted, not only chat ones.
     */
    private fun cancelNotifications() {
        val manager = OlaApplication.getBaseAppContext()
            .getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        manager.cancelAll()
    }

    /**
     * Disconnects only when the booking had chat enabled. Counters, notifications and every
     * pending ChatHandler message are always cleared, so no retry loop outlives the session. An
     * exception ends the method silently and skips the remaining steps.
     */
    fun endChatSession() {
        try {
            val bookingInfo = BookingPreferences.getInstance().bookingDetails
            if (bookingInfo != null && bookingInfo.chatEnabled) {
                trackChatSession()
                ChatConnection.instance.disconnect()
            }
            resetCounters()
            cancelNotifications()
            ChatHandler.removeCallbacksAndMessages(null)
        } catch (e: Exception) {
        }
    }

    fun checkChatEnabled(listener: ChatCallback) {
        BookingPreferences.getInstance().bookingDetails?.chatEnabled
    }

    /**
     * Matches the "type" extra without regard to case. A missing extra gives false.
     */
    fun isChatIntent(intent: Intent): Boolean {
        return "chat".equals(
            intent.getStringExtra("type"),
            ignoreCase = true,
        )
    }

    /**
     * True for a tap on either suggestion button broadcast built in showNotification.
     */
    fun isSuggestionClickIntent(intent: Intent): Boolean {
        return "com.lorvinor.oladriver.CHAT_NOTIFICATION_CLICKED_FIRST".equals(
            intent.action,
            ignoreCase = true,
        ) ||
            "com.lorvinor.oladriver.CHAT_NOTIFICATION_CLICKED_SECOND".equals(intent.action, ignoreCase = true)
    }

    /**
     * The new token is always saved. The connection is torn down only if chat is currently
     * available.
     */
    fun updateToken(token: String) {
        ChatPrefs.setFcmId(token)
        if (ChatConnection.instance.isChatAvailable) {
            ChatConnection.instance.onDestroy()
        }
    }

    /**
     * getInstance returns this same singleton, so these writes reset the counters the handler
     * reads.
     */
    fun resetCounters() {
        getInstance().dataRequestCount = 0
        getInstance().fallbackRequestCount = 0
        getInstance().connectCount = 0
    }

    /**
     * Both retry loops call this. It sends one request keyed by the booking id stored in ChatPrefs
     * and does not check any counter itself. The response is modelled as ChatDataResponse, which
     * storeChatResponse accepts.
     */
    fun requestChatData() {
        val chatDataRequest =
            ChatDataRequest()
        val bookingId = ChatPrefs.getBookingId()
        chatDataRequest.bookingId = bookingId
        VolleyCommunicationService(
            VolleyRequest.Builder()
                .setRequestModel(chatDataRequest)
                .setResponseModel(ChatDataResponse())
                .build(),
        )
    }

    fun requestSuggestionsTemplate() {
        // Nothing is requested when no session is active.
        if (OlaApplication.isSessionActive()) {
            val getChatTemplateRequest =
                GetChatTemplateRequest(OlaApplication.getBaseAppContext())
            VolleyCommunicationService(
                VolleyRequest.Builder()
                    .setRequestModel(getChatTemplateRequest)
                    .setResponseModel(com.lorvinor.oladriver.communication.response.SuggestionsTemplateResponse())
                    .build(),
            )
        }
    }

    /**
     * Marking the initial request complete stops requestChatDataIfNeeded from restarting the
     * primary loop. The fallback loop then starts at once. Its counter is cleared only by
     * resetCounters.
     */
    fun startChatTimeout() {
        ChatHandler.removeMessages(1)
        ChatPrefs.setInitialChatDataRequestComplete(true)
        ChatHandler.sendEmptyMessage(3)
    }

    fun isLaunchChatIntent(intent: Intent): Boolean {
        return "com.lorvinor.oladriver.LAUNCH_CHAT".equals(intent.action, ignoreCase = true)
    }

    fun reconnect() {
        ChatConnection.instance.onStop()
    }

    fun triggerConnect() {
        // Repeated calls start parallel chains, but they share connectCount, so at most 5 attempts
        // happen in total until resetCounters runs.
        ChatHandler.sendEmptyMessage(2)
    }

    fun sendChatMessage(
        message: String,
        header: String,
        messageId: String,
        sentFromNotification: Boolean,
    ) {
        ChatConnection.instance.sendUserMessage(
            message,
            header,
            messageId,
            OlaApplication.getBaseAppContext(),
            sentFromNotification,
        )
    }

    fun clearStoredChat() {
        ChatPrefs.clearUnreadMessages()
    }

    fun disconnect() {
        ChatConnection.instance.onPause()
    }

    /**
     * True only for a booking whose allotment type is "ha" while the driver state is 1 or 2. This
     * lets showNotification notify even when the app is in the foreground.
     */
    private fun isAllotmentEligible(): Boolean {
        val bookingDetails = BookingPreferences.getInstance().bookingDetails
        return (bookingDetails != null) && (bookingDetails.allotmentType == "ha") &&
            (DriverStateMachine.getInstance().currentState == 2 || DriverStateMachine.getInstance().currentState == 1)
    }
}
