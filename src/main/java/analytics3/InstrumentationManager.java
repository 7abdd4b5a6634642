/*
 * Collects app analytics: it times named interactions, adds device, driver and booking details to
 * their attributes, and hands finished events to EventLogger or queues them with
 * OfflineDataSyncManager. startInteraction records a start time per event group and can open a New
 * Relic interaction; endInteraction later adds elapsed times, sends the event and forgets the
 * group, so each group has at most one open interaction. Screen tracking is built on this pair:
 * every screen change closes the open "Screen" interaction with the previous, current and next
 * screen names, then opens a new one. The interaction map and screen fields are plain,
 * unsynchronised state on a lazily created singleton.
 */
package analytics3;

import app.util.CommonUtility;
import app.util.Logger2;

import android.os.Build;
import android.text.TextUtils;

import com.newrelic.agent.android.NewRelic;
import com.lorvinor.oladriver.OlaApplication;
import com.lorvinor.oladriver.communication.request.InstrumentationRequest;
import com.lorvinor.oladriver.communication.response.BookingDetailResponse;
import com.lorvinor.oladriver.model.DriverProfile;

import java.util.HashMap;
import java.util.Map;

import app.preferences.AppPreferences;
import app.preferences.BookingPreferences;

public class InstrumentationManager {

    private static final String TAG = Logger2.buildTag("InstrumentationManager");

    private static final Object LOCK = new Object();
    
    private static InstrumentationManager instance = null;
    
    /**
     * Open interactions keyed by event group; an entry exists from startInteraction until
     * endInteraction removes it.
     */
    private Map<String, Interaction> interactions;

    private EventLogger messageBuilder;
    /**
     * previousScreen and currentScreen hold lower-cased names from trackScreen; both stay null
     * until screens are tracked.
     */
    private String previousScreen;
    private String currentScreen;

    private InstrumentationManager() {
        messageBuilder = new EventLogger();
        interactions = new HashMap<>();
    }

    /**
     * Adds elapsed-time attributes measured from the interaction's start time; a null map is
     * replaced with a new one, so callers must use the returned map.
     */
    private Map<String, String> addInteractionAttributes(Interaction interaction, Map<String, String> attributes) {
        if (attributes == null) {
            attributes = new HashMap<>();
        }
        CommonUtility.putElapsedTimes(interaction.startTime, attributes);
        return attributes;
    }

    /**
     * Writes device, network, city, app version, model, SDK level, timestamp and car category into
     * the map, overwriting any caller keys with the same names. Driver identity fields are added
     * only when isDriverDet is true, and a null map is replaced with a new one.
     */
    private Map<String, String> addCommonAttributes(Map<String, String> attributes, boolean isDriverDet) {
        if (attributes == null) {
            attributes = new HashMap<>();
        }
        attributes.put("imei", CommonUtility.getDeviceId(OlaApplication.getBaseAppContext()));
        attributes.put("connection_type", CommonUtility.getNetworkGeneration(OlaApplication.getBaseAppContext()));
        attributes.put("telecom_provider", CommonUtility.getNetworkOperatorName2(OlaApplication.getBaseAppContext()));
        attributes.put("city", AppPreferences.getInstance().getDriverCity());
        attributes.put("app_version", CommonUtility.getAppVersionName(OlaApplication.getBaseAppContext()));
        attributes.put("device_model", CommonUtility.getDeviceModelName());
        attributes.put("os_version", String.valueOf(android.os.Build.VERSION.SDK_INT));
        // Wall-clock time with millisecond precision in the pattern shown.
        String formattedDateString = CommonUtility.formatTimestamp(System.currentTimeMillis(), "yyyy-MM-dd'T'HH:mm:ss.SSS");
        attributes.put("timestamp", formattedDateString);
        attributes.put("car_category", AppPreferences.getInstance().getBusinessCategory());
        if (isDriverDet) {
            // uuid is left out rather than sent empty when no encrypted id is stored.
            if(!AppPreferences.getInstance().getEncryptedDriverSugarId().isEmpty()) {
                attributes.put("uuid", AppPreferences.getInstance().getEncryptedDriverSugarId());
            }
            // A NullPointerException while reading the profile falls back to "NA", the same as a
            // missing profile or name.
            try {
                DriverProfile driverProfile = AppPreferences.getInstance().getDriverProfile();
                if (driverProfile != null && driverProfile.getName() != null) {
                    attributes.put("driver_name", driverProfile.getName());
                } else {
                    attributes.put("driver_name", "NA");
                }
            } catch (NullPointerException e) {
                e.printStackTrace();
                attributes.put("driver_name", "NA");
            }
            // The mobile number is left out, not set to "NA", when it is null.
            if (AppPreferences.getInstance().getDriverMobileNumber() != null) {
                attributes.put("driver_mobile_number", AppPreferences.getInstance().getDriverMobileNumber());
            }
        }

        return attributes;
    }

    /**
     * Double-checked creation: the first, unlocked check skips the lock once the instance exists,
     * and the second check inside the lock stops two threads from both constructing it.
     */
    public static InstrumentationManager getInstance() {
        if (instance == null) {
            synchronized (LOCK) {
                if (instance == null) {
                    instance = new InstrumentationManager();
                }
            }
        }
        return instance;
    }

    /**
     * Closes the open "Screen" interaction. screenName is the screen about to be shown;
     * currentScreen still holds the outgoing one because tagScreen runs after this.
     */
    private void trackScreenChange(String screenName) {
        Map<String, String> attributes = new HashMap<>();
        attributes.put("previous_screen", previousScreen);
        attributes.put("next_screen", screenName);
        attributes.put("current_screen", currentScreen);
        BookingDetailResponse bdResponse = BookingPreferences.getInstance().getBookingDetails();
        if(bdResponse != null) {
            attributes.put("booking_id",bdResponse.getBookingId());
        } else {
            attributes.put("booking_id","undefined");
        }
        // If no Screen interaction is open, endInteraction does nothing and these attributes are
        // dropped.
        endInteraction("Screen", attributes);
        // Only previousScreen moves here; currentScreen is updated by the tagScreen call that
        // follows.
        previousScreen = currentScreen;
    }

    private void tagScreen(String screenName) {
        // Flags 6 include bit 2 (6 & 2 == 2), so each screen also opens a New Relic interaction;
        // version 3 is stored and later passed to sendEvent. This is ignored if a Screen
        // interaction is still open.
        startInteraction(3, "Screen", 6);
        currentScreen = screenName;
        Logger2.logInfo(TAG, "Tagging screen name: " + screenName);

        AppPreferences.getInstance().setScreenName(screenName);
    }

    /**
     * Adds the common attributes, then, for msgType 2 only, the booking's crn, booking_id and
     * service_type. With no stored booking, or no display block for crn, the value "undefined" is
     * used.
     */
    protected Map<String, String> buildAttributes(int msgType, Map<String, String> attributes, boolean isDriverDet){
        attributes = addCommonAttributes(attributes, isDriverDet);
        if (msgType == 2) {
            BookingDetailResponse bookingResponse = BookingPreferences.getInstance().getBookingDetails();
            if(bookingResponse!=null) {
                if(bookingResponse.getDisplay()!= null) {

                    attributes.put("crn", bookingResponse.getDisplay().crn);
                }else{
                    attributes.put("crn", "undefined");
                }
                attributes.put("booking_id", bookingResponse.getBookingId());
                attributes.put("service_type", bookingResponse.getServiceType());
            } else {
                attributes.put("crn", "undefined");
                attributes.put("booking_id", "undefined");
                attributes.put("service_type", "undefined");
            }
        }
        return attributes;
    }

    /**
     * Events with an empty group are dropped silently. Otherwise a null attribute map becomes an
     * empty one and the request is queued with OfflineDataSyncManager rather than sent directly.
     */
    public void publishInstrumentation(String eventType, int version, String eventGroup, Map<String, String> attributes) {
        if (!TextUtils.isEmpty(eventGroup)) {
            if (attributes == null) {
                attributes = new HashMap<>();
            }
            InstrumentationRequest request = new InstrumentationRequest(eventType, version, eventGroup, attributes, OlaApplication.getBaseAppContext());
            OfflineDataSyncManager.getInstance().addInstrumentation(request);

            Logger2.logVerbose(OfflineDataSyncManager.LOG_TAG, "Source: " + eventType);
            Logger2.logVerbose(OfflineDataSyncManager.LOG_TAG, "Version: " + version);
            Logger2.logVerbose(OfflineDataSyncManager.LOG_TAG, "Event Name: " + eventGroup);
            Logger2.logVerbose(OfflineDataSyncManager.LOG_TAG, "Event Attributes: " + attributes);

            Logger2.logVerbose(TAG, "publish DP Instrumentation Source: "+ eventType + " Version: "+ version + " Event: "+ eventGroup +" Attributes: "+attributes);
        }
    }

    /**
     * Unlike publishInstrumentation, attributes are passed on as given, null included.
     */
    protected void publishEvent(String eventName, Map<String, String> attributes) {
        if (!TextUtils.isEmpty(eventName)) {
            InstrumentationRequest request = new InstrumentationRequest(eventName, attributes);
            OfflineDataSyncManager.getInstance().addInstrumentation(request);
        }
    }

    /**
     * Names are lower-cased first, so "Home" and "home" count as the same screen. The first screen
     * only opens an interaction; a different screen closes the old one, then opens the new one;
     * the same screen is just logged. screenName must not be null.
     */
    protected void trackScreen(String screenName) {
        screenName = screenName.toLowerCase();
        if (TextUtils.isEmpty(currentScreen)) {
            tagScreen(screenName);
        } else if (!screenName.equals(currentScreen)) {
            trackScreenChange(screenName);
            tagScreen(screenName);
        } else {
            Logger2.logInfo(TAG, screenName + " is already visible.");
        }
    }

    /**
     * Starting a group that is already open is ignored, so the original start time, version and
     * flags are kept.
     */
    public void startInteraction(int version, String eventGroup, int interactionType) {
        if (!TextUtils.isEmpty(eventGroup) && !interactions.containsKey(eventGroup)) {
            String interactionName = beginNewRelicInteraction(eventGroup, interactionType);
            interactions.put(eventGroup, new Interaction(interactionName, version, System.currentTimeMillis(), interactionType));
        }
    }

    /**
     * Returns true only when an open interaction for the group was found and sent; the group is
     * removed even if its stored value was null.
     */
    public boolean endInteraction(String eventGroup, Map<String, String> attributes) {
        boolean result = false;
        if (!TextUtils.isEmpty(eventGroup) && interactions.containsKey(eventGroup)) {
            Interaction interaction = interactions.get(eventGroup);
            if (interaction != null){
                attributes = addInteractionAttributes(interaction, attributes);
                result = true;
                interaction.getFlags();
                sendEvent(interaction.getVersion(), eventGroup, attributes);
            }
            interactions.remove(eventGroup);
        }
        return result;
    }

    // Flag bit 2 starts a New Relic interaction
    private String beginNewRelicInteraction(String interactionName, int flags) {
        // For example, flags 6 start a New Relic interaction and return its name, while flags 4
        // return null and open nothing.
        if ((flags & 2) == 2) {
            return NewRelic.startInteraction(interactionName);
        }
        return null;
    }

    public void sendEvent(int version, String eventGroup, Map<String, String> attributes) {
        messageBuilder.startLogEvent(version, eventGroup, attributes);
    }

    public void sendScreenEvent(String screenName) {
        messageBuilder.startTagEvent(screenName);
    }

    /**
     * Start record for one open interaction; startTime is in wall-clock milliseconds and is the
     * base for the elapsed-time attributes.
     */
    class Interaction {

        private String interactionName;
        private int version;
        private long startTime;
        private int flags;

        public Interaction(String interactionName, int version, long startTime, int flags) {
            this.interactionName = interactionName;
            this.version = version;
            this.startTime = startTime;
            this.flags = flags;
        }

        public int getVersion() {
            return version;
        }

        public int getFlags() {
            return flags;
        }
    }
}
