/*
 * Persists the state of the current booking and trip in one private SharedPreferences file,
 * reached through a lazily created process-wide singleton. Most methods map one key to one value.
 * Structured values such as booking details, locations, lock messages, counter maps, toll maps and
 * the pending booking list are stored as Gson JSON and parsed again on each read; only the main
 * booking details are also kept in memory. clearBookingData ends a booking by resetting
 * instrumentation, telling the socket layer the booking is gone and removing the booking keys,
 * while clearPendingBookings separately drops queued and in-trip bookings. Writes use apply(), so
 * the in-memory preference map changes at once and the disk write happens in the background.
 */
package app.preferences;

import app.socket.SocketUpdater;
import app.util.Logger2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.lorvinor.oladriver.OlaApplication;
import com.lorvinor.oladriver.communication.response.BookingDetailResponse;
import com.lorvinor.oladriver.communication.response.OlaLocation;
import com.lorvinor.oladriver.communication.response.SoftLockMessage;
import com.lorvinor.oladriver.instrumentation.model.BookingOverviewInstrumentation;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Each method is a thin read or write over prefs. Callers rely on the key defaults, such as true
 * for allow_booking_get and "NA" for the stop-trip source, to tell a key that was never set from a
 * stored value.
 */
@Instrumented
public class BookingPreferences {
    /**
     * Guards the booking id, CRN, locked service type, timestamps and cached details, so that
     * reads of these never run in the middle of clearBookingData's locked removal.
     */
    final Object bookingLock = new Object();
    /**
     * This is a separate monitor for the OTP validation flag, so those reads and writes never wait
     * on bookingLock.
     */
    final Object otpLock = new Object();
    /**
     * This is the name of the private preferences file. Renaming it would leave every value
     * already saved on a device unreachable.
     */
    private final String prefsName = "BookingPreference";
    /**
     * Both the isKycOtpShown pair and the isKycOtpShownFlag pair use this key, so the two pairs
     * read and write the same stored flag.
     */
    private final String kycOtpShownKey = "kyc_otp_shown";
    private final String googleNavUsedKey = "is_google_nav_used";
    /**
     * The field is volatile so that a thread passing getInstance's unlocked null check also sees
     * the fully built instance with its prefs field set.
     */
    private static volatile BookingPreferences instance;
    private SharedPreferences prefs;
    /**
     * In-memory copy of the booking_details JSON. getBookingDetails fills it lazily,
     * saveBookingDetails replaces it and clearBookingData nulls it. A null value means the next
     * read parses prefs again.
     */
    private BookingDetailResponse cachedBookingDetails;

    private BookingPreferences() {
        // The application instance supplies the context, so the singleton keeps no activity alive,
        // and MODE_PRIVATE limits the file to this app.
        prefs = OlaApplication.getInstance().getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    }


    public static BookingPreferences getInstance() {
        // The unlocked check avoids synchronising once the instance exists. The second check
        // inside the lock stops two threads that both saw null from each building an instance.
        if (instance == null) {
            synchronized (BookingPreferences.class) {
                if (instance == null)
                    instance = new BookingPreferences();
            }
        }
        return instance;
    }

    public BookingDetailResponse getIntripBookingDetails() {
        String jsonString = prefs.getString("intrip_booking_details", null);
        // A missing key and an empty stored string are handled the same way: both return null, and
        // Gson is never asked to parse them.
        if (TextUtils.isEmpty(jsonString))
            return null;
        return GsonInstrumentation.fromJson(new Gson(), jsonString, BookingDetailResponse.class);
    }

    public void setIntripBookingDetails(BookingDetailResponse bookingDetailResponse) {
        // On an editor, putting a null string is the same as removing the key, so
        // getIntripBookingDetails then returns null.
        if(bookingDetailResponse==null){
            prefs.edit().putString("intrip_booking_details", null).apply();
        }
        else prefs.edit().putString("intrip_booking_details", GsonInstrumentation.toJson(new Gson(), bookingDetailResponse)).apply();
    }

    public void setAllowHaversineServiceDestroy(boolean allowHaversineServiceDestroy) {
        prefs.edit().putBoolean("allow_haversine_service_destroy", allowHaversineServiceDestroy).apply();
    }

    public void setBookingStopTripAtSource(String bookingStopTripAtSource) {
        prefs.edit().putString("booking_stop_trip_at_source", bookingStopTripAtSource).apply();
    }

    public String getBookingStopTripAtSource() {
        // "NA" is returned both before the first write and after clearBookingData removes the key.
        return prefs.getString("booking_stop_trip_at_source", "NA");
    }

    public void setBookingStartTripAt(long bookingStartTripAt) {
        prefs.edit().putLong("booking_start_trip_at", bookingStartTripAt).apply();
    }

    public long getBookingStartTripAt() {
        return prefs.getLong("booking_start_trip_at", 0);
    }

    public void setBookingStopAt(long bookingStopAt) {
        prefs.edit().putLong("booking_stop_at", bookingStopAt).apply();
    }

    public void setBookingClientLocatedAt(long bookingClientLocatedAt) {
        prefs.edit().putLong("booking_client_located_at", bookingClientLocatedAt).apply();
    }

    public void setDeviceBookingReceivedTime(long deviceBookingReceivedTime) {
        prefs.edit().putLong("device_booking_received_time", deviceBookingReceivedTime).apply();
    }

    public long getDeviceBookingReceivedTime() {
        return prefs.getLong("device_booking_received_time", 0L);
    }

    public void setBookingInstrumentData(String bookingInstrumentData) {
        prefs.edit().putString("booking_instrument_data", bookingInstrumentData).apply();
    }

    @SuppressLint("CommitPrefEdits")
    public void resetBookingInstrument() {
        // The analytics data, the overview instrumentation and the stored instrument string are
        // reset together under bookingLock, so no locked booking read falls between the three
        // steps.
        synchronized (bookingLock) {
            Analytics.getInstance().clearBookingInstrumentData();
            BookingOverviewInstrumentation.resetBookingData();
            prefs.edit().remove("booking_instrument_data").apply();
        }
    }

    public String getBookingInstrumentData() {
        // The empty-string default is also what callers see after resetBookingInstrument removes
        // the key.
        return prefs.getString("booking_instrument_data", "");
    }

    public void setBookingRestoreInstrumentData(String bookingInstrumentData) {
        // Neither resetBookingInstrument nor clearBookingData removes this key, so the restore
        // copy outlives a booking reset.
        prefs.edit().putString("booking_restore_instrument_data", bookingInstrumentData).apply();
    }

    public String getBookingRestoreInstrumentData() {
        return prefs.getString("booking_restore_instrument_data", "");
    }

    public boolean isPassApplied() {
        return prefs.getBoolean("pass_applied", false);
    }

    public void setPassApplied(boolean isPassApplied){
        prefs.edit().putBoolean("pass_applied", isPassApplied).apply();
    }


    private void clearSharedData() {
        // Sends null booking_id and service_type to the socket config, which reverses
        // updateBookingData. It changes only the socket side and touches no stored key.
        Logger2.logVerbose("ShareRemoteSer", "clear booking data");
        HashMap<String, String> data = new HashMap<>();
        data.put("booking_id", null);
        data.put("service_type", null);
        SocketUpdater.getInstance().updateSocketConfig(data);
    }

    public void clearBookingData() {
        // The steps outside the lock run first. The initial drop location is removed, billing data
        // is cleared, instrumentation is reset in its own locked block, and the socket config is
        // told the booking is gone.
        setInitialDropLocation(null);
        BillingPreferences.getInstance().clearBillingData();
        resetBookingInstrument();
        clearSharedData();
        synchronized (bookingLock) {
            // All booking keys are removed in one editor and one apply, so readers and change
            // listeners see them go together. Keys not listed here survive a clear, for example
            // pending_booking_details, intrip_booking_details, timeStampKey,
            // last_handled_booking_timestamp, otp_validation, waypoint_type and geo_point_trail.
            prefs.edit()
                    .remove("booking_details")
                    .remove("booking_sms")
                    .remove("booking_id")
                    .remove("crn")
                    .remove("service_type")
                    .remove("booking_source")
                    .remove("allow_booking_get")
                    .remove("booking_cancellation_reason")
                    .remove("booking_payload")
                    .remove("direction_api_call")
                    .remove("direction_api_failure")
                    .remove("wifi_hotspot_state")
                    .remove("connected_clients_count")
                    .remove("soft_allocation_message")
                    .remove("reached_waypoint_overriden")
                    .remove("kyc_verification")
                    .remove("booking_start_trip_at")
                    .remove("booking_client_located_at")
                    .remove("booking_stop_at")
                    .remove("booking_stop_trip_at_source")
                    .remove("soft_lock_message")
                    .remove("finding_platform_api_call")
                    .remove("finding_platform_api_failure")
                    .remove("activity_recognition_waittime")
                    .remove("dapp_upfront_distance")

                    //address bar badge
                    .remove("address_bar_badge_text")
                    .remove("address_bar_badge_icon_url")
                    .remove("address_bar_badge_allowed_states")
                    .remove("cash_billing_screen_enabled")
                    .remove("address_bar_badge_shown")


                    .remove("drop_location_or_waypoint_updated")

                    //toll
                    .remove("toll_geo_hash_map")
                    .remove("return_item_geofence_count")
                    .remove("return_item_phone_click_count")
                    .remove("return_item_lyt_shown")
                    .apply();
            // Without this step, getBookingDetails would keep returning the old booking after its
            // JSON has been removed.
            cachedBookingDetails = null;
        }
    }

    public void clearPendingBookings() {
        // Works independently of clearBookingData. The pending list is removed, in-trip details
        // and source are removed by storing null, and the received time is stored as 0, which
        // equals its read default.
        prefs.edit()
                .remove("pending_booking_details")
                .apply();

        setIntripBookingDetails(null);
        setDeviceBookingReceivedTime(0);
        setIntripBookingSource(null);

    }

    public ArrayList<String> getPendingBookingDetails() {
        String jsonString = prefs.getString("pending_booking_details", null);
        // Only a missing key returns null. An existing list is parsed into a new ArrayList on
        // every call, so editing the result changes nothing stored until the list is written back.
        if (jsonString == null)
            return null;
        // The anonymous TypeToken subclass keeps the generic element type that erasure would
        // otherwise lose, so Gson builds an ArrayList of String. The other TypeTokens in this
        // class work the same way.
        Type type = new TypeToken<ArrayList<String>>() {
        }.getType();
        ArrayList<String> pendingBookings = GsonInstrumentation.fromJson(new Gson(), jsonString, type);
        return pendingBookings;
    }

    public void addPendingBookingDetail(String bookingDetail) {
        // This is a read-modify-write of the whole list: parse it, append the entry and
        // re-serialise it. Duplicates are kept in arrival order. For example, a stored ["a"] plus
        // "b" becomes ["a","b"].
        ArrayList<String> pendingBookings = getPendingBookingDetails();
        if (pendingBookings == null)
            pendingBookings = new ArrayList<>();
        pendingBookings.add(bookingDetail);
        prefs.edit().putString("pending_booking_details", GsonInstrumentation.toJson(new Gson(), pendingBookings)).apply();
    }

    public void markBookingCancelled(boolean isCancelled) {
        // getBookingDetails returns the cached instance itself, so the flag changes in memory
        // first. The save then brings prefs into line. Nothing happens when no booking is stored.
        BookingDetailResponse cachedDetails = getBookingDetails();
        if (cachedDetails != null) {
            cachedDetails.setBookingCancelled(isCancelled);
            saveBookingDetails(cachedDetails);
        }
    }

    public void saveBookingDetails(BookingDetailResponse response) {
        // response must not be null, because its getters are called first. The booking id and CRN
        // get their own keys, so getBookingId and getCrn need no JSON parse. The CRN key is
        // removed (null) when there is no display block. The cache is updated last.
        setBookingId(response.getBookingId());
        if (response.getDisplay() != null)
            setCrn(response.getDisplay().crn);
        else setCrn(null);

        prefs.edit().putString("booking_details", GsonInstrumentation.toJson(new Gson(), response)).apply();
        cachedBookingDetails = response;
    }

    public BookingDetailResponse getBookingDetails() {
        synchronized (bookingLock) {
            // booking_details is parsed only on a cache miss. An absent or empty string returns
            // null and leaves the cache null, so the next call tries prefs again. Callers share
            // the returned object with the cache.
            if (cachedBookingDetails == null) {
                String jsonString = prefs.getString("booking_details", null);
                if (TextUtils.isEmpty(jsonString))
                    return null;
                cachedBookingDetails = GsonInstrumentation.fromJson(new Gson(), jsonString, BookingDetailResponse.class);
            }
            return cachedBookingDetails;
        }
    }

    public void setBookingId(String bookingId) {
        synchronized (bookingLock) {
            prefs.edit().putString("booking_id", bookingId).apply();
        }
    }




    public String getBookingId() {
        synchronized (bookingLock) {
            return prefs.getString("booking_id", null);
        }
    }

    public void setCrn(String crn) {
        synchronized (bookingLock) {
            prefs.edit().putString("crn", crn).apply();
        }
    }


    public void setDirectionApiCall(HashMap<String, Integer> adapterMap) {

        // Each of the four counter-map setters stores its map whole as JSON and replaces the
        // earlier value. The matching getter returns a newly parsed HashMap, or null if the key
        // was never set, and clearBookingData removes all four keys.
        prefs.edit().putString("direction_api_call", GsonInstrumentation.toJson(new Gson(), adapterMap)).apply();
    }

    public void setFindingPlatformApiCall(HashMap<String, Integer> adapterMap) {

        prefs.edit().putString("finding_platform_api_call", GsonInstrumentation.toJson(new Gson(), adapterMap)).apply();
    }

    public void setDirectionApiFailure(HashMap<String, Integer> adapterMap) {

        prefs.edit().putString("direction_api_failure", GsonInstrumentation.toJson(new Gson(), adapterMap)).apply();
    }

    public void setFindingPlatformApiFailure(HashMap<String, Integer> adapterMap) {

        prefs.edit().putString("finding_platform_api_failure", GsonInstrumentation.toJson(new Gson(), adapterMap)).apply();
    }

    public String getCrn() {
        synchronized (bookingLock) {
            return prefs.getString("crn", null);
        }
    }

    public HashMap<String, Integer> getDirectionApiCall() {
        String jsonString = prefs.getString("direction_api_call", null);
        if (jsonString==null)
            return null;
        Type type = new TypeToken<HashMap<String, Integer>>() {
        }.getType();
        HashMap<String, Integer> adapterMap = GsonInstrumentation.fromJson(new Gson(), jsonString, type);
        return adapterMap;
    }

    public HashMap<String, Integer> getFindingPlatformApiCall() {
        String jsonString = prefs.getString("finding_platform_api_call", null);
        if (jsonString==null)
            return null;
        Type type = new TypeToken<HashMap<String, Integer>>() {
        }.getType();
        HashMap<String, Integer> adapterMap = GsonInstrumentation.fromJson(new Gson(), jsonString, type);
        return adapterMap;
    }

    public void appendGeoPointTrail(String geoPointTrail) {

        // Builds a comma-terminated run of brace-wrapped entries rather than a JSON array.
        // Starting empty, appending "x" and then "y" stores "{x},{y},". A null argument erases the
        // trail instead of appending to it.
        if(geoPointTrail!=null) {
            String jsonString = getGeoPointTrail();
            if (jsonString == null)
                jsonString = "{" + geoPointTrail + "},";
            else jsonString = jsonString + "{" + geoPointTrail + "},";
            prefs.edit().putString("geo_point_trail", jsonString).apply();
        }else{
            prefs.edit().putString("geo_point_trail", null).apply();
        }
    }

    public String getGeoPointTrail() {

        return prefs.getString("geo_point_trail", null);

    }

    public HashMap<String, Integer> getDirectionApiFailure() {
        String jsonString = prefs.getString("direction_api_failure", null);
         if (jsonString==null)
             return null;
        Type type = new TypeToken<HashMap<String, Integer>>() {
        }.getType();
        HashMap<String, Integer> adapterMap = GsonInstrumentation.fromJson(new Gson(), jsonString, type);
        return adapterMap;
    }

    public HashMap<String, Integer> getFindingPlatformApiFailure() {
        String jsonString = prefs.getString("finding_platform_api_failure", null);
        if (jsonString==null)
            return null;
        Type type = new TypeToken<HashMap<String, Integer>>() {
        }.getType();
        HashMap<String, Integer> adapterMap = GsonInstrumentation.fromJson(new Gson(), jsonString, type);
        return adapterMap;
    }

    public void setBookingPayload(String bookingPayLoad) {
        prefs.edit().putString("booking_payload", bookingPayLoad).apply();
    }

    public String getBookingPayload() {

        return prefs.getString("booking_payload", null);
    }

    public void setBookingCancellationReason(String reason){
        prefs.edit().putString("booking_cancellation_reason", reason).apply();
    }

    public String getBookingCancellationReason(){
        return prefs.getString("booking_cancellation_reason", null);
    }

    public void setTimeStamp(long timestamp) {

        synchronized (bookingLock) {
            // timeStampKey is not among the keys clearBookingData removes. getTimeStamp returns 0
            // until a value has been set.
            prefs.edit().putLong("timeStampKey", timestamp).apply();
        }
    }

    public long getTimeStamp() {

        synchronized (bookingLock) {
            return prefs.getLong("timeStampKey", 0);
        }
    }

    public HashMap<String, ArrayList<Integer>> getTollGeoHashMap() {
        String jsonString = prefs.getString("toll_geo_hash_map", null);
        if (jsonString == null) {
            return null;
        }
        // Each geohash string maps to a list of integers. The getter returns null if the key was
        // never set and a new parsed map otherwise.
        Type type = new TypeToken<HashMap<String, ArrayList<Integer>>>() {
        }.getType();
        HashMap<String, ArrayList<Integer>> adapterMap = GsonInstrumentation.fromJson(new Gson(), jsonString, type);
        return adapterMap;
    }

    public void setTollGeoHashMap(Map<String, ArrayList<Integer>> map) {
        prefs.edit().putString("toll_geo_hash_map", GsonInstrumentation.toJson(new Gson(), map)).apply();
    }


    public String getAddressBarBadgeText() {
        return prefs.getString("address_bar_badge_text", null);
    }

    public void setAddressBarBadgeText(String text) {
        prefs.edit().putString("address_bar_badge_text", text).apply();
    }

    public String getAddressBarBadgeIconUrl() {
        return prefs.getString("address_bar_badge_icon_url", null);
    }

    public void setAddressBarBadgeIconUrl(String url) {
        prefs.edit().putString("address_bar_badge_icon_url", url).apply();
    }

    public Set<Integer> getAddressBarBadgeAllowedStates() {
        String jsonString = prefs.getString("address_bar_badge_allowed_states", null);
        // The set is stored as a JSON array and read back as a HashSet, so duplicates collapse and
        // the original order is not kept.
        Type type = new TypeToken<HashSet<Integer>>(){}.getType();
        HashSet<Integer> allowedStates = GsonInstrumentation.fromJson(new Gson(),jsonString,type);
        return allowedStates;
    }

    public void setAddressBarBadgeAllowedStates(Set<Integer> allowedBadgeStates) {
        prefs.edit().putString("address_bar_badge_allowed_states", GsonInstrumentation.toJson(new Gson(),allowedBadgeStates)).apply();
    }

    public boolean isCashBillingScreenEnabled() {
        return prefs.getBoolean("cash_billing_screen_enabled", false);
    }


    public void setCashBillingScreenEnabled(boolean cashBillScreenEnabled) {
        prefs.edit().putBoolean("cash_billing_screen_enabled", cashBillScreenEnabled).apply();
    }

    public boolean isAddressBarBadgeShown() {
        return prefs.getBoolean("address_bar_badge_shown", false);
    }

    public void setAddressBarBadgeShown(boolean shown) {
        prefs.edit().putBoolean("address_bar_badge_shown", shown).apply();
    }

    public boolean isAllowBookingGet() {
        // The default is true, so booking fetches are allowed until false is stored.
        // clearBookingData's removal of the key restores that default.
        return prefs.getBoolean("allow_booking_get", true);
    }

    public void setAllowBookingGet(boolean allowBookingGet) {
        prefs.edit().putBoolean("allow_booking_get", allowBookingGet).apply();
    }


    public void registerPrefsListener(SharedPreferences.OnSharedPreferenceChangeListener listener) {
        // SharedPreferences holds registered listeners only weakly, so callers must keep their own
        // reference. The listener fires for a change to any key in this file.
        prefs.registerOnSharedPreferenceChangeListener(listener);
    }

    public void unregisterPrefsListener(SharedPreferences.OnSharedPreferenceChangeListener listener) {
        prefs.unregisterOnSharedPreferenceChangeListener(listener);
    }

    public boolean isDropLocationOrWaypointUpdated() {
        return prefs.getBoolean("drop_location_or_waypoint_updated", false);
    }

    public void setDropLocationOrWaypointUpdated(boolean flag) {
        prefs.edit().putBoolean("drop_location_or_waypoint_updated", flag).apply();
    }

    public int getActionCount() {
        return prefs.getInt("action_count", 0);
    }

    public void setActionCount(int count) {
        prefs.edit().putInt("action_count", count).apply();
    }

    public int getReachedWaypointOverriden() {
        return prefs.getInt("reached_waypoint_overriden", 0);
    }

    public void incrementReachedWaypointOverriden() {
        // Stores the current count plus one, so the first call from the default 0 stores 1.
        // clearBookingData's removal resets the count to 0.
        prefs.edit().putInt("reached_waypoint_overriden", getReachedWaypointOverriden()+1).apply();
    }

    public boolean isKycVerification() {
        return prefs.getBoolean("kyc_verification", false);
    }

    public void setKycVerification(boolean kycVerification) {
        prefs.edit().putBoolean("kyc_verification", kycVerification).apply();
    }

    public void setActivityRecognitionWaittime(long activityRecognitionWaittime) {
        prefs.edit().putLong("activity_recognition_waittime", activityRecognitionWaittime).apply();
    }

    public long getActivityRecognitionWaittime() {
        return prefs.getLong("activity_recognition_waittime", 0L);
    }

    public void setInitialDropLocation(OlaLocation olaLocation) {
        // Storing null removes the key, so getInitialDropLocation then returns null.
        // clearBookingData relies on this to drop the location.
        if (olaLocation == null) {
            prefs.edit().putString("initial_drop_location", null).apply();
        }else {
            prefs.edit().putString("initial_drop_location", GsonInstrumentation.toJson(new Gson(), olaLocation)).apply();
        }
    }

    public OlaLocation getInitialDropLocation() {
        String jsonString = prefs.getString("initial_drop_location", null);
        if (jsonString == null)
            return null;
        Type type = new TypeToken<OlaLocation>() {
        }.getType();
        OlaLocation olaLocation = GsonInstrumentation.fromJson(new Gson(), jsonString, type);
        return olaLocation;
    }
    public boolean isKycOtpShown() {
        return prefs.getBoolean(kycOtpShownKey, false);
    }

    public void setKycOtpShown(boolean otpShown) {
        prefs.edit().putBoolean(kycOtpShownKey, otpShown).apply();
    }

    public void setService_type(String service_type) {
        synchronized (bookingLock) {
            // This is the same service_type key used by setServiceType and getServiceType. These
            // two accessors take bookingLock, which orders them against the locked removal in
            // clearBookingData.
            prefs.edit().putString("service_type", service_type)
                    .apply();
        }
    }

    public String getService_type() {
        synchronized (bookingLock) {
            return prefs.getString("service_type", null);
        }
    }
    public void updateBookingData(BookingDetailResponse mResponse) {
        // Pushes this booking's id and service type into the socket config without storing them.
        // mResponse must not be null, because it is read before anything else.
        Logger2.logVerbose("ShareRemoteSer", "update booking data " + mResponse.getServiceType());
        HashMap<String, String> data = new HashMap<>();
        data.put("booking_id", mResponse.getBookingId());
        data.put("service_type", mResponse.getServiceType());
        SocketUpdater.getInstance().updateSocketConfig(data);
    }
    public void setIntripBookingSource(String bookingSource) {
        prefs.edit().putString("intrip_booking_source", bookingSource).apply();
    }

    public void setReturnItemGeofenceCount(int size) {
        prefs.edit().putInt("return_item_geofence_count",size).apply();
    }

    public int getReturnItemGeofenceCount() {
        return prefs.getInt("return_item_geofence_count",0);
    }

    public void setReturnItemPhoneClickCount(int size) {
        prefs.edit().putInt("return_item_phone_click_count",size).apply();
    }

    public int getReturnItemPhoneClickCount() {
        return prefs.getInt("return_item_phone_click_count",0);
    }
    public void setReturnItemLytShown(boolean shown) {
        prefs.edit().putBoolean("return_item_lyt_shown",shown).apply();
    }

    public boolean isReturnItemLytShown() {
        return prefs.getBoolean("return_item_lyt_shown",false);
    }

    public boolean isOtpValidation() {
        synchronized (otpLock) {
            // The flag survives clearBookingData, which does not remove otp_validation.
            return prefs.getBoolean("otp_validation", false);
        }
    }

    public void setOtpValidation(boolean otpValidation) {
        synchronized (otpLock) {
            prefs.edit().putBoolean("otp_validation", otpValidation).apply();
        }
    }

    public void setWaypointType(String waypointType) {
        prefs.edit().putString("waypoint_type", waypointType).apply();
    }

    public String getWaypointType() {
        // Returns "no change" until a value is set. clearBookingData does not remove this key.
        return prefs.getString("waypoint_type", "no change");
    }

    public String getDappUpfrontDistance() {
        // The default is the string "0". clearBookingData removes the key, which restores that
        // default.
        return prefs.getString("dapp_upfront_distance", "0");
    }

    public void setDappUpfrontDistance(String upfrontDistance) {
        prefs.edit().putString("dapp_upfront_distance", upfrontDistance).apply();
    }

    public void setSoftLockMessage(SoftLockMessage softLockMesage) {
        if (softLockMesage == null) {
            // Storing null removes the key, so getSoftLockMessage then returns null.
            prefs.edit().putString("soft_lock_message", null).apply();
        } else {
            prefs.edit().putString("soft_lock_message", GsonInstrumentation.toJson(new Gson(), softLockMesage)).apply();
        }
    }

    public SoftLockMessage getSoftLockMessage() {
        String jsonString = prefs.getString("soft_lock_message", null);
        if (jsonString == null)
            return null;
        return GsonInstrumentation.fromJson(new Gson(), jsonString, SoftLockMessage.class);
    }

    public boolean isKycOtpShownFlag() {
        // Reads the same kyc_otp_shown key as isKycOtpShown, so both methods always return the
        // same value.
        return prefs.getBoolean(kycOtpShownKey, false);
    }

    public void setKycOtpShownFlag(boolean otpShown) {
        prefs.edit().putBoolean(kycOtpShownKey, otpShown).apply();
    }

    public long getLastHandledBookingTimestamp() {
        synchronized (bookingLock) {
            // Returns 0 until a timestamp has been stored. The value outlives clearBookingData,
            // which does not remove this key.
            return prefs.getLong("last_handled_booking_timestamp", 0);
        }
    }

    public void setLastHandledBookingTimestamp(long timestamp) {
        synchronized (bookingLock) {
            prefs.edit().putLong("last_handled_booking_timestamp", timestamp).apply();
        }
    }

    /** The service type of the booking being accepted, kept before its details arrive. */
    public void setServiceType(String serviceType) {
        // Shares the service_type key with setService_type, so each setter overwrites the other's
        // value and clearBookingData removes it for both.
        prefs.edit().putString("service_type", serviceType).apply();
    }

    public String getServiceType() {
        return prefs.getString("service_type", null);
    }
}
