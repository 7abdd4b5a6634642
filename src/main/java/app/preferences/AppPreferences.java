/*
 * Keeps the app's persisted settings and cached server data in one private SharedPreferences file,
 * reached through the lazily created singleton from getInstance. Two writers commit synchronously
 * and every other write uses apply, so the in-memory value changes at once and the disk write
 * follows in the background. Structured values such as the driver profile, configuration, zone
 * data and feed lists are stored as Gson JSON strings and parsed again on each read. Separate lock
 * objects serialize the methods that share a group of keys, and a few map and live-location flags
 * are delegated to the MapsPrefs and LiveLocationPrefs singletons instead of this file.
 */
package app.preferences;

import app.common.AppConstants;
import app.feeds.FeedsRepository;
import app.update.InAppUpdate;
import app.util.Logger2;
import app.util.CommonUtility;
import app.util.BookingFlags;
import app.util.DutySessionUtils;
import country.CountryList;
import feeds.work.FeedsWorkRequestManager;
import kiosk.KioskController;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.SparseArray;

import com.google.common.reflect.TypeToken;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.lorvinor.oladriver.OlaApplication;
import com.lorvinor.oladriver.commproperties.CommPropertiesManager;
import com.lorvinor.oladriver.commproperties.CommPropertyBuilder;
import com.lorvinor.oladriver.communication.notification.model.NotificationUrlsModel;
import com.lorvinor.oladriver.communication.request.ApiHash;
import com.lorvinor.oladriver.communication.response.OlaLocation;
import com.lorvinor.oladriver.communication.response.BookingDetailResponse;
import com.lorvinor.oladriver.communication.response.CancelReasonResponse;
import com.lorvinor.oladriver.communication.response.CompleteBookingResponse_v4;
import com.lorvinor.oladriver.communication.response.CountryInfoResponse;
import com.lorvinor.oladriver.communication.response.FeedsConfigResponse;
import com.lorvinor.oladriver.communication.response.FifoZoneResponse;
import com.lorvinor.oladriver.communication.response.GetConfigurationResponse;
import com.lorvinor.oladriver.communication.response.MoEngageConfigModel;
import com.lorvinor.oladriver.communication.response.OfflineModeResponse;
import com.lorvinor.oladriver.communication.response.OlaConfigResponse;
import com.lorvinor.oladriver.dashboard.EarningItem;
import com.lorvinor.oladriver.model.DriverProfile;
import com.lorvinor.oladriver.model.Notification;
import com.lorvinor.oladriver.utility.service.RemoteService;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * This class provides the interface to read and write all values stored as shared preference
 */
@Instrumented
public class AppPreferences {

    /**
     * Published through double-checked locking in getInstance. Being volatile, it lets a thread
     * that sees it non-null without taking the class lock also see a fully constructed object.
     */
    private static volatile AppPreferences instance;
    /**
     * Static key names shared by the matching getters and setters. Changing one renames the stored
     * setting, so a value already saved under the old name would no longer be found.
     */
    private static String nightModeKey = "night_mode";
    private static String billingHiddenKey = "is_billing_hidden";
    private static String billingHiddenTextKey = "billing_hidden_text";
    private static String localizationEnabledKey = "is_localization_enabled";
    private static String customerNameKey = "customer_name";
    private static String goToTooltipShownKey = "go_to_tooltip_shown";
    private static String advertisementIdKey = "advertisement_id";
    private static String findingPlatformEnabledKey = "finding_platform_enabled";
    /**
     * Per-instance key names, all set in the constructor. Some settings are reached both through
     * one of these fields and through the same string written out literally. For example, the bike
     * food destination geofence flag is written with a literal and read through
     * bikeFoodDestGeofenceEnabledKey. A key change must therefore be made in both places.
     */
    private final String womValidationTimestampKey;
    private final String lastCompletedWorkOrderKey;
    private final String newUiHomeScreenKey;
    private final String coachmarkShownCountKey;
    private final String bookingCancellableKey;
    private final String qrPaymentAllowedKey;
    private final String ondcPickupDownloadLinkKey;
    private final String ondcDropDownloadLinkKey;
    private final String qrPollingFrequencyKey;
    private final String bikeFoodDestGeofenceEnabledKey;
    private final String qrCodeFlowKey;
    private final String upiPaymentSuccessKey;
    private final String sessionTokenKey;
    private final String bikeFoodGeofenceEnabledKey;
    private final String bikeFoodStopTripGeofenceEnabledKey;
    /**
     * getFallbackThresholdForUpfrontDistance reads through this field, while its setter writes the
     * same string spelled out.
     */
    private final String fallbackThresholdKey;
    /**
     * Holds the same spelling that the getter and setter use as a literal. The key must keep that
     * exact spelling, or previously stored fetch times are no longer read.
     */
    private final String lastCustomerBookingFetchKey;
    private final String skipOperatorOtpKey;
    /**
     * The store every method reads and writes. It is not final because refresh replaces it with a
     * newly opened handle.
     */
    private SharedPreferences preferences;
    /**
     * Each lock object guards one group of keys, and only the methods that synchronize on it are
     * serialized. Reads or writes made elsewhere, including through the raw store from
     * getPreferences, do not take it.
     */
    private final Object imeiLock;
    private final Object sessionLock;

    private final Object notificationLock;
    private final Object mockLocationLock;
    private final Object deviceAuthLock;
    private final Object configLock;
    /**
     * Held by saveFifoZone, updateFifoZone, clearZoneData and setFifoShownAt, so the several
     * writes of one zone change never interleave with another's. The zone getters read without it.
     */
    private Object zoneLock;
    /**
     * Guards the deleted-request-id list in its save, remove and get methods. clearFeedsData
     * removes that key without taking it.
     */
    private final Object feedsLock;

    /**
     * A zero expiry is not written, so the previously stored value stays in force. If nothing was
     * ever stored, the default of 3600 used by getFifoEntryExpiryTimeMillis applies.
     */
    private void setFifoEntryExpiryTime(long fifoEntryExpiry) {
        if (fifoEntryExpiry != 0) {
            preferences.edit().putLong("fifo_entry_expiry_time", fifoEntryExpiry).apply();
        }
    }

    /**
     * Written unconditionally, unlike the two expiry setters, so a zero timestamp is stored as
     * given.
     */
    private void setFifoEntryTimestamp(long timestamp) {
        preferences.edit().putLong("fifo_entry_timestamp", timestamp).apply();
    }

    /**
     * Follows the same zero rule as setFifoEntryExpiryTime. With nothing ever stored,
     * getFifoExpiryTimeMillis reads 1800 and returns 1,800,000.
     */
    private void setFifoExpiryTime(long expiry) {
        if (expiry != 0) {
            preferences.edit().putLong("fifo_expiry_time", expiry).apply();
        }
    }

    /**
     * Drops the stored API, configuration and chat hashes. Afterwards getApiHash returns null, and
     * getConfigurationHash, getChatHash and getChatTemporaryHash return their empty-string
     * defaults. Each removal is a separate apply.
     */
    private void clearApiHashes() {
        if (preferences != null) {
            preferences.edit().remove("api_hash").apply();
            preferences.edit().remove("configuration_hash").apply();
            preferences.edit().remove("chat_hash").apply();
            preferences.edit().remove("chat_temporary_hash").apply();
        }
    }

    private void setFifoUpdateTimestamp(long timestamp) {
        preferences.edit().putLong("fifo_update_timestamp", timestamp).apply();
    }

    /**
     * Stores the zone info as JSON. A null info is written as a null string, which
     * SharedPreferences treats as removing the key, so getZoneInfo then returns null.
     */
    private void saveZoneInfo(FifoZoneResponse.ZoneInfo info) {
        if (info != null) {
            Gson gson = new Gson();
            String serializedInfo = GsonInstrumentation.toJson(gson, info);
            preferences.edit().putString("zone_info", serializedInfo).apply();
        } else {
            preferences.edit().putString("zone_info", null).apply();
        }
    }

    /**
     * Parses the whole stored configuration response and returns only its data part. Every
     * exception is swallowed, so several cases all end in null: nothing stored, an empty string,
     * malformed JSON, or a parse that yields no response object (the field access then throws).
     */
    private GetConfigurationResponse.ConfigurationData loadConfigurationData() {
        GetConfigurationResponse.ConfigurationData result = null;
        try {
            String json = preferences.getString("configuration", null);
            if (TextUtils.isEmpty(json)) {
                return null;
            }
            GetConfigurationResponse configurationResponse = GsonInstrumentation.fromJson(new Gson(), json, GetConfigurationResponse.class);
            result = configurationResponse.data;
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * Opens the app's private preference file with mode 0 (MODE_PRIVATE) through the application
     * context, so the store is not tied to any Activity. All key and lock fields are set here
     * before getInstance publishes the object.
     */
    private AppPreferences() {
        this.preferences = OlaApplication.getBaseAppContext().getSharedPreferences("olaSharedPreference", 0);
        this.womValidationTimestampKey = "last_wom_validation_timestamp";
        this.lastCompletedWorkOrderKey = "last_completed_work_order";
        this.newUiHomeScreenKey = "new_ui_home_screen";
        this.coachmarkShownCountKey = "coachmark_shown_count";
        this.bookingCancellableKey = "is_booking_cancellable";
        this.qrPaymentAllowedKey = "is_qr_payment_allowed";
        this.ondcPickupDownloadLinkKey = "ondc_pickup_download_link";
        this.ondcDropDownloadLinkKey = "ondc_drop_download_link";
        this.qrPollingFrequencyKey = "qr_polling_frequency";
        this.bikeFoodDestGeofenceEnabledKey = "is_bike_food_dest_geofence_enabled";
        this.qrCodeFlowKey = "qr_code_flow";
        this.upiPaymentSuccessKey = "is_upi_payment_success";
        this.sessionTokenKey = "session_token";
        this.bikeFoodGeofenceEnabledKey = "bike_food_geofence_enabled";
        this.bikeFoodStopTripGeofenceEnabledKey = "bike_food_stop_trip_geofence_enabled";
        this.fallbackThresholdKey = "fallback_threshold_for_upfront_distance";
        this.lastCustomerBookingFetchKey = "last_custoemr_booking_fetch";
        this.skipOperatorOtpKey = "skip_operator_otp";
        imeiLock = new Object();
        sessionLock = new Object();
        notificationLock = new Object();
        mockLocationLock = new Object();
        deviceAuthLock = new Object();
        configLock = new Object();
        zoneLock = new Object();
        feedsLock = new Object();
    }

    /**
     * The unsynchronized first check avoids locking on every later call. The second check inside
     * the lock stops two threads that both saw null from each building an instance.
     */
    public static AppPreferences getInstance() {
        if (instance == null) {
            synchronized (AppPreferences.class) {
                if (instance == null) {
                    instance = new AppPreferences();
                }
            }
        }
        return instance;
    }

    /**
     * Reads under deviceAuthLock, the lock setCurrentDeviceAuthState writes under. Returns null
     * when no state has been stored.
     */
    public String getDeviceAuthState() {
        synchronized (deviceAuthLock) {
            return this.preferences.getString("current_device_auth_state", null);
        }
    }

    /**
     * A null or empty argument removes the key, because a null string is stored as a removal.
     * getInvalidFirstLocations then returns null rather than an empty string.
     */
    public void setInvalidFirstLocations(String invalidFirstLocations) {
        if (!TextUtils.isEmpty(invalidFirstLocations)) {
            this.preferences.edit().putString("invalid_first_locations", invalidFirstLocations).apply();
        } else {
            this.preferences.edit().putString("invalid_first_locations", null).apply();
        }
    }

    /**
     * The argument is stored unchanged under offline_bill_enabled and read back by
     * isOfflineBillEnabled, which returns true when nothing is stored.
     */
    public void setOfflineBillEnabled(boolean onlineBillEnabled) {
        this.preferences.edit().putBoolean("offline_bill_enabled", onlineBillEnabled).apply();
    }

    /**
     * Resets session-related settings at logout. The duty mode is decided first: a go-home flag of
     * "enabled" in any letter case gives go_home, a stored on_duty is kept, and anything else
     * becomes off_duty. The choice goes through setCurrentDutyMode, so only a real change notifies
     * RemoteService and updates feeds and comm properties.
     */
    public void clearUserSession() {
        // Every removal below is a separate apply, so another thread reading between two of them
        // can see a partly reset session.
        this.preferences.edit().remove("GcmId").apply();
        this.preferences.edit().remove("flag_driver_consent").apply();
        // Example: flag "ENABLED" with mode on_duty gives go_home. The default flag "disabled"
        // with mode go_home falls through to off_duty.
        if ("enabled".equalsIgnoreCase(getGoHomeFlag())) {
            setCurrentDutyMode("go_home");
        } else if ("on_duty".equals(getInstance().getCurrentDutyMode())) {
            setCurrentDutyMode("on_duty");
        } else {
            setCurrentDutyMode("off_duty");
        }
        // A null hash removes media_hash, so getMediaHash returns null afterwards.
        setMediaHash(null);
        this.preferences.edit().remove("daily_summery_status_count_pending").apply();
        this.preferences.edit().remove("daily_summery_message").apply();
        this.preferences.edit().remove("earnings_incentive").apply();
        this.preferences.edit().remove("account_webview_enabled").apply();
        this.preferences.edit().remove("referral_webview_enabled").apply();
        this.preferences.edit().remove("comm_property_status").apply();
        // Both active-app values are put back to the same string their getters return as the
        // default.
        setActiveOlaAppStr("OlaDriverApp");
        setActiveDutyApp("OlaDriverApp");
        this.preferences.edit().remove("logout_retry_count").apply();
        this.preferences.edit().remove("logout_curr_count").apply();
        this.preferences.edit().remove("logout_retry_interval").apply();
        this.preferences.edit().remove("from_requested_duty_mode").apply();
        this.preferences.edit().remove("is_device_stalled_db").apply();
        // Clearing the download flag and the hashes comes last. After clearApiHashes, the hash
        // getters report nothing stored.
        setInAppDownloadCompleted(false);
        clearApiHashes();
    }

    public void setCheckPlayServiceAvailability(boolean checkPlayServiceAvailability) {
        this.preferences.edit().putBoolean("check_play_service_availability", checkPlayServiceAvailability).apply();
    }

    /**
     * Records a new FIFO zone entry under zoneLock: entry time, entry expiry (kept as before when
     * the response's expiry is 0), zone info, zone id, and last the flag that isZoneShowFifoEntry
     * reports. A null info clears any stored info, whereas updateFifoZone keeps it. A null
     * response throws after only the entry timestamp has been written.
     */
    public void saveFifoZone(long currentTimestamp, FifoZoneResponse fifoZoneResponse) {
        synchronized (zoneLock) {
            setFifoEntryTimestamp(currentTimestamp);
            setFifoEntryExpiryTime(fifoZoneResponse.getPushExpiry());
            FifoZoneResponse.ZoneInfo info = fifoZoneResponse.getInfo();
            saveZoneInfo(info);
            setZoneId(fifoZoneResponse.getZoneId());
            setZoneShowFifoEntry(true);
        }
    }

    public void setBillingHidden(boolean isBillingHidden) {
        this.preferences.edit().putBoolean(billingHiddenKey, isBillingHidden).apply();
    }

    /**
     * Checks contains first, so an absent key costs no edit. Any key can be removed this way,
     * including keys owned by the typed methods of this class.
     */
    public void removeKey(String key) {
        if (this.preferences.contains(key)) {
            this.preferences.edit().remove(key).apply();
        }
    }

    public void setClickToCall(boolean enable) {
        this.preferences.edit().putBoolean("click_to_call", enable).apply();
    }

    /**
     * Returns null when no billing response has been saved. Otherwise the JSON from
     * saveBillingResponse is parsed again, and malformed JSON throws to the caller because nothing
     * is caught here.
     */
    public CompleteBookingResponse_v4 getBillingResponse() {
        String json = this.preferences.getString("billing_response", null);
        if (json == null) {
            return null;
        }
        return GsonInstrumentation.fromJson(new Gson(), json, CompleteBookingResponse_v4.class);
    }

    /**
     * Loads the stored id list, removes every occurrence of each given id and writes the list
     * back, all under feedsLock so a concurrent save or get cannot interleave. Example: stored
     * ["a","b","a"] minus ["a"] leaves ["b"].
     */
    public void removeFeedsDeletedRequestIds(List<String> feedsRequestId) {
        synchronized (feedsLock) {
            try {
                String alreadySelectedItems = this.preferences.getString("feeds_deleted_request_ids", "");
                Type type = new TypeToken<List<String>>() {
                }.getType();
                // Any exception from parsing or from removeAll is swallowed before anything is
                // written, so the stored list stays as it was.
                List<String> alreadySelectedItemsList = (List<String>) GsonInstrumentation.fromJson(new Gson(), alreadySelectedItems, type);
                alreadySelectedItemsList.removeAll(feedsRequestId);
                this.preferences.edit().putString("feeds_deleted_request_ids", GsonInstrumentation.toJson(new Gson(), alreadySelectedItemsList)).apply();
            } catch (Exception e) {
            }
        }

    }

    public void setClickToCallNumber(String callNumber) {
        this.preferences.edit().putString("click_to_call_number", callNumber).apply();
    }

    /**
     * isCacheCleared reads true whenever nothing is stored, so writing false here is what makes it
     * report false.
     */
    public void resetCacheCleared() {
        this.preferences.edit().putBoolean("isCacheCleared", false).apply();
    }

    /**
     * Returns null until saveDriverProfile stores a profile, and again after clearDriverProfile.
     * Parse errors are not caught.
     */
    public DriverProfile getDriverProfile() {
        Gson gson = new Gson();
        String serializedObject = this.preferences.getString("driver_profile", null);
        if (serializedObject == null) {
            return null;
        }
        return GsonInstrumentation.fromJson(gson, serializedObject, DriverProfile.class);
    }

    /**
     * The changed billing UI (BookingFlags) skips the confirmation whatever is stored. Otherwise
     * confirmation is required by default.
     */
    public boolean isClientLocatedConfirmationRequired() {
        if (BookingFlags.Companion.isBillingUiChanged()) {
            return false;
        }
        return this.preferences.getBoolean("client_located_confirmation", true);
    }

    /**
     * Refreshes the current zone under zoneLock. Label, token and id are always written, and so is
     * the update timestamp. The expiry is written unless it is 0. Zone info is written only when
     * the response carries one, so a response without info leaves the earlier info in place.
     */
    public void updateFifoZone(long currentTimestamp, FifoZoneResponse fifoZoneResponse) {
        synchronized (zoneLock) {
            setZoneLabel(fifoZoneResponse.getLabel());
            setZoneToken(fifoZoneResponse.getToken());
            setZoneId(fifoZoneResponse.getZoneId());
            setFifoUpdateTimestamp(currentTimestamp);
            setFifoExpiryTime(fifoZoneResponse.getPushExpiry());
            if (fifoZoneResponse.getInfo() != null) {
                saveZoneInfo(fifoZoneResponse.getInfo());
            }
        }
    }

    /**
     * Both steps run inside sessionLock, so getSessionId, setSessionId and hasSessionId cannot
     * interleave with them.
     */
    public void resetSessionId() {
        synchronized (sessionLock) {
            this.preferences.edit().remove("session_id").apply();
            OlaApplication.setSessionActive(false);
        }
    }

    /**
     * Puts the crash counter back to 0 and the crash trail back to an empty string, the same
     * values their getters return when nothing is stored. The next recordCrash therefore starts a
     * fresh trail.
     */
    public void resetCrashState() {
        this.preferences.edit().putInt("did_ola_app_crashed", 0).apply();
        this.preferences.edit().putString("did_ola_app_crashed_crash", "").apply();
    }

    /**
     * Writes the same key that fallbackThresholdKey holds. Any stored value below 0.1, including 0
     * or a negative number, is raised to 0.1 when read back.
     */
    public void setFallbackThresholdForUpfrontDistance(float fallbackThreshold) {
        this.preferences.edit().putFloat("fallback_threshold_for_upfront_distance", fallbackThreshold).apply();
    }

    public void setCommunicationLanguage(String communicationLanguage) {
        this.preferences.edit().putString("communication_language", communicationLanguage).apply();
    }

    /**
     * Replaces the whole stored list under feedsLock rather than merging with what is already
     * there. A serialization failure is swallowed and leaves the old list.
     */
    public void saveFeedsDeletedRequestIds(List<String> feedsRequestId) {
        synchronized (feedsLock) {
            try {
                this.preferences.edit().putString("feeds_deleted_request_ids", GsonInstrumentation.toJson(new Gson(), feedsRequestId)).apply();
            } catch (Exception e) {
            }
        }
    }

    public void setQrCodeGenerated(boolean isQrCodeGenerated) {
        this.preferences.edit().putBoolean("is_qr_code_generated", isQrCodeGenerated).apply();
    }

    /**
     * The time the FIFO token was last shown from (its update time, which checkFifoZone measures
     * the expiry from); 0 keeps it hidden until the next update.
     */
    public void setFifoShownAt(long timestamp) {
        synchronized (zoneLock) {
            setFifoUpdateTimestamp(timestamp);
        }
    }

    /**
     * Removes the zone keys under zoneLock. Afterwards getZoneId, getZoneLabel, getZoneToken and
     * getZoneInfo return null and isZoneShowFifoEntry is false. The expiries fall back to 1800 and
     * 3600, which read as 1,800,000 and 3,600,000 ms.
     */
    public void clearZoneData(long entryTimestamp) {
        synchronized (zoneLock) {
            this.preferences.edit().remove("zone_info").apply();
            this.preferences.edit().remove("zone_id").apply();
            this.preferences.edit().remove("zone_token").apply();
            this.preferences.edit().remove("zone_label").apply();
            this.preferences.edit().remove("fifo_expiry_time").apply();
            this.preferences.edit().remove("fifo_entry_expiry_time").apply();
            this.preferences.edit().remove("zone_show_fifo_entry").apply();
            // Zero leaves both timestamps untouched. Any other value becomes both the entry and
            // the update timestamp: clearZoneData(5000) makes getFifoEntryTimestamp and
            // getFifoUpdateTimestamp both return 5000.
            if (entryTimestamp != 0) {
                setFifoEntryTimestamp(entryTimestamp);
                setFifoUpdateTimestamp(entryTimestamp);
            }
        }
    }

    public void setSmsBookingEnabled(boolean enable) {
        this.preferences.edit().putBoolean("is_sms_booking_enabled", enable).apply();
    }

    public void setOutstationSoundEnabled(boolean enableSound) {
        this.preferences.edit().putBoolean("outstation_sound_enabled", enableSound).apply();
    }

    public void setCompanionBookingStartTime(long companionBookingStartTime) {
        this.preferences.edit().putLong("companion_booking_start_time", companionBookingStartTime).apply();
    }

    public void setKerbsideShown(boolean isKerbsideShown) {
        this.preferences.edit().putBoolean("is_kerbside_shown", isKerbsideShown).apply();
    }

    public void setUnauthenticatedStartTime(long unauthenticatedStartTime) {
        this.preferences.edit().putLong("unauthenticated_start_time", unauthenticatedStartTime).apply();
    }

    public void setAbTestingPending(boolean isAbTestingPending) {
        this.preferences.edit().putBoolean("is_ab_testing_pending", isAbTestingPending).apply();
    }

    public void setLanguageChoice(String languageCode) {
        this.preferences.edit().putString("KEY_LANGUAGE_CHOICE", languageCode).apply();
    }

    /**
     * Returns null when nothing is stored or after clearLastSavedLocation. Otherwise the JSON from
     * saveLastLocation is parsed through a Gson TypeToken, and parse errors go to the caller.
     */
    public OlaLocation getLastSavedLocation() {
        String json = this.preferences.getString("last_saved_location", null);
        if (json == null) {
            return null;
        }
        Type type = new com.google.gson.reflect.TypeToken<OlaLocation>() {
        }.getType();
        return GsonInstrumentation.fromJson(new Gson(), json, type);
    }

    /**
     * Serialized under configLock, so a write never interleaves with the config getter's read
     * under the same lock.
     */
    public void saveConfig(OlaConfigResponse response) {
        synchronized (configLock) {
            Gson gson = new Gson();
            this.preferences.edit().putString("config", GsonInstrumentation.toJson(gson, response)).apply();
        }
    }

    /**
     * A null model is ignored and the earlier data kept. getUrlWhiteListingData treats an empty
     * stored string as absent as well.
     */
    public void saveUrlWhiteListingData(NotificationUrlsModel notificationUrlsModel) {
        if (notificationUrlsModel != null) {
            Gson gson = new Gson();
            this.preferences.edit().putString("url_white_listing_data", GsonInstrumentation.toJson(gson, notificationUrlsModel)).apply();
        }
    }

    /**
     * Stores the country code and then the dialing code looked up for it. The two keys go in
     * separate edits, so a reader in between can see the new country with the old dialing code.
     */
    public void setCountryCode(String countryCode) {
        this.preferences.edit().putString("country_code", countryCode).apply();
        setDialingCode(CountryList.Lookup.dialingCode(countryCode));
    }

    /**
     * Stores wall-clock milliseconds, whereas updateLastLocSmsTime stores seconds.
     * getLastLocSentTime falls back to the current time when nothing is stored.
     */
    public void updateLastLocSentTime() {
        this.preferences.edit().putLong("last_loc_sent_time", System.currentTimeMillis()).apply();
    }

    /**
     * Divides by 1000, so the stored value is in whole seconds: 123,456 ms is stored as 123.
     */
    public void updateLastLocSmsTime() {
        this.preferences.edit().putLong("last_loc_sms_time", System.currentTimeMillis() / 1000).apply();
    }

    /**
     * Always returns an object. A new empty FeedsConfigResponse is returned in each of these
     * cases: nothing stored, an empty string, the text "null" (what Gson's toJson writes when
     * saveFeedsConfig gets null), or text that fails to parse.
     */
    public FeedsConfigResponse getFeedsConfig() {
        String response = this.preferences.getString("feeds_config_data", "");
        if (!TextUtils.isEmpty(response) && !response.equals("null")) {
            try {
                return GsonInstrumentation.fromJson(new Gson(), response, FeedsConfigResponse.class);
            } catch (Exception e) {
                return new FeedsConfigResponse();
            }
        }
        return new FeedsConfigResponse();
    }

    /**
     * A null hash is ignored and the earlier one kept. clearApiHashes is what removes it.
     */
    public void saveApiHash(ApiHash apiHash) {
        if (apiHash != null) {
            this.preferences.edit().putString("api_hash", GsonInstrumentation.toJson(new Gson(), apiHash)).apply();
        }
    }

    /**
     * Runs under feedsLock. Nothing stored (the default is an empty string) or any parse failure
     * gives a new empty list. A stored list comes back as parsed.
     */
    public List<String> getFeedsDeletedRequestIds() {
        synchronized (feedsLock) {
            try {
                String selectedItems = this.preferences.getString("feeds_deleted_request_ids", "");
                if (!selectedItems.isEmpty()) {
                    Type type = new TypeToken<List<String>>() {
                    }.getType();
                    return GsonInstrumentation.fromJson(new Gson(), selectedItems, type);
                }
                return new ArrayList<>();
            } catch (Exception e) {
                return new ArrayList<>();
            }
        }

    }

    public void setAppDiagnosticEnabled(boolean isEnabled) {
        this.preferences.edit().putBoolean("app_diagnostic_enabled", isEnabled).apply();
    }

    /**
     * Acts only when the mode actually changes or the new mode is null, so repeating the current
     * mode has no side effects. Example: stored on_duty and newMode on_duty does nothing. newMode
     * off_duty writes it, sends off_duty's state code to RemoteService, and deletes all feed work
     * requests unless feeds are enabled off duty.
     */
    public void setCurrentDutyMode(String newMode) {
        if (newMode == null || !newMode.equals(getCurrentDutyMode())) {
            // A null mode removes the key, so getCurrentDutyMode then reads its default, off_duty.
            this.preferences.edit().putString("current_duty_mode", newMode).apply();
            RemoteService.sendDutyChange(OlaApplication.getBaseAppContext(), CommonUtility.getStateCodeForStatus(newMode));
            // Every mode other than off_duty, and off_duty while isFeedsEnabledInOffDuty is true,
            // reinitialises feeds instead of deleting requests. A null mode takes the reinitialise
            // branch too.
            if ("off_duty".equals(newMode) && !isFeedsEnabledInOffDuty()) {
                new FeedsWorkRequestManager().deleteAllRequests();
            } else {
                FeedsRepository.initialiseFeeds();
            }
            // Comm properties are replaced for the builder's push family only when
            // DutySessionUtils supplies a builder.
            CommPropertyBuilder builder = DutySessionUtils.getCommPropertyBuilder();
            if (builder != null) {
                CommPropertiesManager.getInstance().replaceByPushFamily(builder, builder.getPushFamily());
            }
        }
    }

    /**
     * A null list writes nothing and keeps the old set. An empty list stores an empty set, which
     * getFotaWhiteListedPackages then returns as an empty list instead of the kiosk default.
     * Duplicates collapse because the values go into a HashSet.
     */
    public void setFotaWhiteListedPackages(List<String> packages) {
        Set<String> list = new HashSet<>();
        if (packages != null) {
            if (!packages.isEmpty()) {
                list.addAll(packages);
            }
            this.preferences.edit().putStringSet("fota_white_listed_package", list).apply();
        }
    }

    public void updateLastPosSentTime() {
        this.preferences.edit().putLong("last_pos_sent_time", System.currentTimeMillis()).apply();
    }

    public void setWebHeatMap(boolean isWebHeatMap) {
        this.preferences.edit().putBoolean("web_heat_map", isWebHeatMap).apply();
    }

    /**
     * Returns null when parsing throws, so callers must handle a null list. The list is stored by
     * saveFeedsSubscriptionEvents and removed by clearFeedsData.
     */
    public List<String> getFeedsSubscriptionEvents() {
        String selectedItems = this.preferences.getString("feeds_subscription_events", null);
        try {
            Type type = new TypeToken<List<String>>() {
            }.getType();
            return GsonInstrumentation.fromJson(new Gson(), selectedItems, type);
        } catch (Exception e) {
            return null;
        }
    }

    public void setCustWalkinEnabled(boolean walkin) {
        this.preferences.edit().putBoolean("cust_walkin_enabled", walkin).apply();
    }

    public void setRedesignIntroShown(boolean isRedesignIntroShown) {
        this.preferences.edit().putBoolean("is_redesign_intro_shown", isRedesignIntroShown).apply();
    }

    public void setWebHeatMapUrl(String webHeatMapUrl) {
        this.preferences.edit().putString("web_heat_map_url", webHeatMapUrl).apply();
    }

    /**
     * A null location removes the key, exactly as clearLastSavedLocation does, so
     * getLastSavedLocation returns null afterwards. saveDriverProfile behaves differently and
     * ignores null.
     */
    public void saveLastLocation(OlaLocation ola_location) {
        if (ola_location == null) {
            this.preferences.edit().putString("last_saved_location", null).apply();
            return;
        }
        this.preferences.edit().putString("last_saved_location", GsonInstrumentation.toJson(new Gson(), ola_location)).apply();
    }

    /**
     * Set to true by saveFifoZone and removed by clearZoneData. isZoneShowFifoEntry reads false
     * when the key is absent.
     */
    public void setZoneShowFifoEntry(boolean showFifoEntry) {
        this.preferences.edit().putBoolean("zone_show_fifo_entry", showFifoEntry).apply();
    }

    /**
     * Returns null after clearZoneData or after a saveFifoZone with no info. Parse errors are not
     * caught.
     */
    public FifoZoneResponse.ZoneInfo getZoneInfo() {
        Gson gson = new Gson();
        String zoneInfoJson = this.preferences.getString("zone_info", null);
        if (zoneInfoJson == null) {
            return null;
        }
        return GsonInstrumentation.fromJson(gson, zoneInfoJson, FifoZoneResponse.ZoneInfo.class);
    }

    /**
     * Runs under sessionLock like getSessionId and resetSessionId. It does not change the
     * application's session-active flag; within this class only resetSessionId does that.
     */
    public void setSessionId(String sessionId) {
        synchronized (sessionLock) {
            this.preferences.edit().putString("session_id", sessionId).apply();
        }
    }

    /**
     * A null map is ignored, keeping the last saved earnings. getDailyEarnings reads them back as
     * a map of EarningItem.
     */
    public void saveDailyEarnings(Map<String, EarningItem> earningSummeryResponse) {
        if (earningSummeryResponse != null) {
            Gson gson = new Gson();
            this.preferences.edit().putString("daily_earnings", GsonInstrumentation.toJson(gson, earningSummeryResponse)).apply();
        }
    }

    public void setCurrentDeviceAuthDialogShownTime(long time) {
        this.preferences.edit().putLong("current_device_auth_dialog_shown_time", time).apply();
    }

    /**
     * There is no null check, so a null response is stored as Gson's text "null" rather than
     * removing the key.
     */
    public void saveBillingResponse(CompleteBookingResponse_v4 bookingResponse) {
        this.preferences.edit().putString("billing_response", GsonInstrumentation.toJson(new Gson(), bookingResponse)).apply();
    }

    /**
     * Reads the whole cached array, adds or replaces the entry for key, and writes the array back
     * as JSON. Without a cache to read, a new SparseArray is started. append replaces the value
     * when the key already exists, so caching screen 3 twice keeps only the second response.
     */
    public void cacheApiResponse(int key, String apiResponse) {
        SparseArray<String> responses = getApiResponses();
        if (responses == null) {
            responses = new SparseArray<>(1);
        }
        responses.append(key, apiResponse);
        this.preferences.edit().putString("api_responses", GsonInstrumentation.toJson(new Gson(), responses)).apply();
    }

    /**
     * Falls back to KioskController's list only when the key has never been stored or has been
     * removed. The stored set is copied into a new list in the set's iteration order, not the
     * order given to the setter.
     */
    public List<String> getFotaWhiteListedPackages() {
        Set<String> list = this.preferences.getStringSet("fota_white_listed_package", null);
        if (list == null) {
            return KioskController.getWhiteListedApps();
        }
        List<String> packages = new ArrayList<>();
        packages.addAll(list);
        return packages;
    }

    public void setCurrentDeviceAuthState(String state) {
        synchronized (this.deviceAuthLock) {
            this.preferences.edit().putString("current_device_auth_state", state).apply();
        }
    }

    /**
     * Uses the key spelled cacellation_reasons, which getCancelReasons also reads. Both must keep
     * that spelling.
     */
    public void saveCancelReasons(CancelReasonResponse cancellationReasons) {
        this.preferences.edit().putString("cacellation_reasons", GsonInstrumentation.toJson(new Gson(), cancellationReasons)).apply();
    }

    /**
     * Appends the state to a history separated by a comma and a space, but skips it when it equals
     * the last recorded state, ignoring case and surrounding spaces. Example: stored "A, B" plus
     * "b" stays "A, B"; plus "C" becomes "A, B, C"; plus "A" becomes "A, B, A", since only the
     * last entry is compared. With nothing stored, the state is written alone.
     */
    public void addUnauthenticatedState(String currentState) {
        String unauthenticatedState = getUnauthenticatedStates();
        if (!TextUtils.isEmpty(unauthenticatedState)) {
            String[] updateStateList = unauthenticatedState.split(",");
            if (updateStateList != null && updateStateList.length > 0 && updateStateList[updateStateList.length - 1].trim().equalsIgnoreCase(currentState)) {
                return;
            }
            currentState = unauthenticatedState + ", " + currentState;
        }
        this.preferences.edit().putString("unauthenticated_states", currentState).apply();
    }

    /**
     * Parses the stored config under configLock. Only JsonSyntaxException is caught, and in that
     * case the empty OlaConfigResponse created first is returned. In every other case the parse
     * result is returned as is.
     */
    public OlaConfigResponse getOlaConfig() {
        OlaConfigResponse olaConfigResponse;
        synchronized (configLock) {
            olaConfigResponse = new OlaConfigResponse();
            Gson gson = new Gson();
            String config = this.preferences.getString("config", null);
            try {
                olaConfigResponse = GsonInstrumentation.fromJson(gson, config, OlaConfigResponse.class);
            } catch (JsonSyntaxException e) {
            }
        }
        return olaConfigResponse;
    }

    /**
     * Returns null when nothing is stored. Parse errors go to the caller.
     */
    public CancelReasonResponse getCancelReasons() {
        String cancellationReasons = this.preferences.getString("cacellation_reasons", null);
        if (cancellationReasons == null) {
            return null;
        }
        return GsonInstrumentation.fromJson(new Gson(), cancellationReasons, CancelReasonResponse.class);
    }

    public void setCurrentDeviceAuthUpdateTime(long time) {
        this.preferences.edit().putLong("current_device_auth_update_time", time).apply();
    }

    /**
     * There is no null check, so saving null stores Gson's text "null".
     */
    public void saveCountryInfo(CountryInfoResponse countryInfoResponse) {
        this.preferences.edit().putString("country_info", GsonInstrumentation.toJson(new Gson(), countryInfoResponse)).apply();
    }

    /**
     * Reads the nested config object through loadConfigurationData, so both nothing stored and an
     * unparseable configuration give null. It does not fall back to the built-in JSON of
     * getDefaultConfiguration.
     */
    public MoEngageConfigModel getMoEngageConfig() {
        GetConfigurationResponse.ConfigurationData configurationData = loadConfigurationData();
        if (configurationData == null) {
            return null;
        }
        return configurationData.moEngageConfig;
    }

    public void setIsDeviceReserved(boolean isReserved) {
        this.preferences.edit().putBoolean("is_device_reserved", isReserved).apply();
    }

    public void setLoadDutyState(String loadDutyState) {
        this.preferences.edit().putString("load_duty_state", loadDutyState).apply();
    }

    /**
     * Reads under the same lock as incrementMockLocationCount and resetMockLocationCount, so a
     * read never lands between an increment's read and its write.
     */
    public int getMockLocationCount() {
        synchronized (mockLocationLock) {
            return this.preferences.getInt("mock_location_count", 0);
        }
    }

    public void setPrimeAwarenessUrl(String url) {
        this.preferences.edit().putString("prime_awareness_url", url).apply();
    }

    public void setDeviceStalled(boolean stalled) {
        this.preferences.edit().putBoolean("is_device_stalled", stalled).apply();
    }

    public void setGoHomeEnabled(boolean enabled) {
        this.preferences.edit().putBoolean("go_home_enabled", enabled).apply();
    }

    public void setLocalizationEnabled(boolean isLocalizationEnabled) {
        this.preferences.edit().putBoolean(localizationEnabledKey, isLocalizationEnabled).apply();
    }

    /**
     * Removes the subscription events, the deleted request ids and the last feeds timestamp in a
     * single edit, so all three disappear together.
     */
    public void clearFeedsData() {
        this.preferences.edit().remove("feeds_subscription_events").remove("feeds_deleted_request_ids").remove("last_feeds_data_timestamp").apply();
    }

    /**
     * A null location removes the key. Otherwise the location is stored as JSON, the form
     * getGoHomeLocation tries first.
     */
    public void saveGoHomeLocation(OfflineModeResponse.GoHomeLocation goHome) {
        if (goHome != null) {
            Gson gson = new Gson();
            this.preferences.edit().putString("go_home_location", GsonInstrumentation.toJson(gson, goHome)).apply();
            return;
        }
        this.preferences.edit().putString("go_home_location", null).apply();
    }

    public void setLoginPartnerCareShown(boolean isLoginPartnerCareShown) {
        this.preferences.edit().putBoolean("is_login_partner_care_shown", isLoginPartnerCareShown).apply();
    }

    public void clearLastSavedLocation() {
        this.preferences.edit().putString("last_saved_location", null).apply();
    }

    public void resetMockLocationCount() {
        synchronized (mockLocationLock) {
            this.preferences.edit().putInt("mock_location_count", 0).apply();
        }
    }

    /**
     * Returns null when nothing is stored. Text that Gson rejects is tried again as two
     * comma-separated numbers: "12.5,77.25" builds a location from 12.5 and 77.25 in that order.
     * Text in any other shape gives null.
     */
    public OfflineModeResponse.GoHomeLocation getGoHomeLocation() {
        Gson gson = new Gson();
        String goHome = this.preferences.getString("go_home_location", null);
        if (goHome == null) {
            return null;
        }
        try {
            return GsonInstrumentation.fromJson(gson, goHome, OfflineModeResponse.GoHomeLocation.class);
        } catch (JsonSyntaxException e) {
            // Older versions stored the location as "lat,lng"
            String[] latLng = goHome.split(",");
            if (latLng.length == 2) {
                // This parse is not guarded, so a part that is not a number throws
                // NumberFormatException out of the method.
                return new OfflineModeResponse.GoHomeLocation(Double.parseDouble(latLng[0]), Double.parseDouble(latLng[1]));
            }
            return null;
        }
    }

    /**
     * Runs under notificationLock, the lock shared with setPendingNotification and
     * getNotification.
     */
    public void clearNotification() {
        synchronized (notificationLock) {
            this.preferences.edit().remove("pref_key_notification").apply();
        }
    }

    /**
     * With nothing stored, the built-in JSON gives p2p, local, outstation and kpauto each 30000. A
     * map saved through saveTollConfidenceTimeCutOff replaces this default completely, so a
     * category left out of that map is missing from the result rather than taking the default.
     */
    public Map<String, Long> getTollConfidenceTimeCutOff() {
        String timeCutOffs = this.preferences.getString("toll_confidence_time_cut_off", "{\"p2p\":30000,\"local\":30000,\"outstation\":30000,\"kpauto\":30000}");
        Type tollConfidenceTimeCutOff = new TypeToken<Map<String, Long>>() {
        }.getType();
        return GsonInstrumentation.fromJson(new Gson(), timeCutOffs, tollConfidenceTimeCutOff);
    }

    /**
     * One edit removes both forms of the start reading (int and string) and the stop reading.
     * Afterwards getStartOdometerReading and getStopOdometerReading read 0 and
     * getStringStartOdometerReading reads an empty string.
     */
    public void clearOdometerReadings() {
        this.preferences.edit().remove("start_odometer_reading").remove("string_start_odometer_reading").remove("stop_odometer_reading").apply();
    }

    public CountryInfoResponse getCountryInfo() {
        String countryInfo = this.preferences.getString("country_info", null);
        if (countryInfo == null) {
            return null;
        }
        return GsonInstrumentation.fromJson(new Gson(), countryInfo, CountryInfoResponse.class);
    }

    /**
     * Runs under notificationLock. Returns null when nothing is pending; otherwise the JSON
     * written by setPendingNotification is parsed through a Guava TypeToken.
     */
    public Notification getNotification() {
        synchronized (this.notificationLock) {
            Gson gson = new Gson();
            String notificationStr = this.preferences.getString("pref_key_notification", null);
            if (notificationStr == null) {
                return null;
            }
            return (Notification) GsonInstrumentation.fromJson(gson, notificationStr, new TypeToken<Notification>() {
            }.getType());
        }
    }

    /**
     * Counts the crash and, when the throwable has a message, appends "||", the message and the
     * current millis to the stored trail. Example: an empty trail and message "boom" at 1234 ms
     * give "||boom1234"; a later crash appends another "||..." part. The counter goes up even for
     * a null throwable.
     */
    public void recordCrash(Throwable throwable) {
        int count = getDidOlaAppCrashed();
        this.preferences.edit().putInt("did_ola_app_crashed", count + 1).apply();
        if (throwable != null) {
            String errorbreadcrumb;
            String crashStack;
            if (throwable.getMessage() == null) {
                errorbreadcrumb = "";
            } else {
                errorbreadcrumb = throwable.getMessage() + System.currentTimeMillis();
            }
            // errorbreadcrumb is empty only when the message was null. An empty message still gets
            // the timestamp appended, so it is recorded.
            if (!TextUtils.isEmpty(errorbreadcrumb)) {
                String crashHolder = getDidOlaAppCrashedCrash() + "||" + errorbreadcrumb;
                crashStack = crashHolder;
                Logger2.logVerbose("crash", "trace:" + crashHolder);
                this.preferences.edit().putString("did_ola_app_crashed_crash", crashStack).apply();
            }
        }
    }

    /**
     * Writes the marker "invalid_time" to both keys, so getShownTime and getInDozeMode return that
     * marker instead of their defaults until new values are set.
     */
    public void resetDozeAndShownTime() {
        this.preferences.edit().putString("shown_time", "invalid_time").apply();
        this.preferences.edit().putString("is_in_doze_mode", "invalid_time").apply();
    }

    public void setBillingHiddenText(String billingHiddenText) {
        this.preferences.edit().putString(billingHiddenTextKey, billingHiddenText).apply();
    }

    public void clearUnauthenticatedStates() {
        this.preferences.edit().remove("unauthenticated_states").apply();
    }

    /**
     * Reads under imeiLock, the lock setImei writes under. Returns null when no IMEI has been
     * stored.
     */
    public String getImei() {
        String string;
        synchronized (imeiLock) {
            string = this.preferences.getString("imei", null);
        }
        return string;
    }

    public void setBookingPartnerCareShown(boolean isBookingPartnerCareShown) {
        this.preferences.edit().putBoolean("is_booking_partner_care_shown", isBookingPartnerCareShown).apply();
    }

    public void setDistanceCorrectionEnabled(boolean enable) {
        this.preferences.edit().putBoolean("is_distance_correction_enabled", enable).apply();
    }

    public void setImei(String imei) {
        synchronized (imeiLock) {
            this.preferences.edit().putString("imei", imei).apply();
        }
    }

    /**
     * Builds a diagnostic map from a copy of every stored preference, so adding entries never
     * touches the map that getAll returned. The driver's name and the booking's crn are added only
     * when present, under driver_name and crn. They overwrite any stored preference with the same
     * name.
     */
    public Map<String, Object> getDiagnosticInfo() {
        Map<String, Object> info = new HashMap<>(this.preferences.getAll());
        DriverProfile profile = getDriverProfile();
        if (profile != null) {
            info.put("driver_name", profile.getName());
        }
        BookingDetailResponse bookingDetailResponse = BookingPreferences.getInstance().getBookingDetails();
        // Any link from the booking details down to the crn may be null, and any null link skips
        // the crn.
        if (!(bookingDetailResponse == null || bookingDetailResponse.getDisplay() == null || bookingDetailResponse.getDisplay().crn == null)) {
            info.put("crn", bookingDetailResponse.getDisplay().crn);
        }
        return info;
    }

    /**
     * A stored list is returned as parsed. When parsing throws, a list holding only
     * SPLASH_SCREEN's name is returned.
     */
    public List<String> getInAppUpdateEnableScreens() {
        String selectedItems = this.preferences.getString("in_app_update_enable_screens", null);
        try {
            Type type = new TypeToken<List<String>>() {
            }.getType();
            return GsonInstrumentation.fromJson(new Gson(), selectedItems, type);
        } catch (Exception e) {
            List<String> screens = new ArrayList<>();
            screens.add(InAppUpdate.Screen.SPLASH_SCREEN.name());
            return screens;
        }
    }

    public void setDistanceCorrectionFactor(float distanceCorrectionFactor) {
        this.preferences.edit().putFloat("distance_correction_factor", distanceCorrectionFactor).apply();
    }

    public void setDistanceReferenceValue(float distanceReferenceValue) {
        this.preferences.edit().putFloat("distance_reference_value", distanceReferenceValue).apply();
    }

    public void setNetworkProvider(String networkProvider) {
        this.preferences.edit().putString("NetworkProvider", networkProvider).apply();
    }

    /**
     * Returns null for an absent or empty stored string. Otherwise the JSON from
     * saveUrlWhiteListingData is parsed, and parse errors go to the caller.
     */
    public NotificationUrlsModel getUrlWhiteListingData() {
        Gson gson = new Gson();
        String urlWhiteListing = this.preferences.getString("url_white_listing_data", null);
        if (TextUtils.isEmpty(urlWhiteListing)) {
            return null;
        }
        return GsonInstrumentation.fromJson(gson, urlWhiteListing, NotificationUrlsModel.class);
    }

    public void setSmsCount(int smsCount) {
        this.preferences.edit().putInt("sms_count", smsCount).apply();
    }

    /**
     * Returns null when nothing is stored, which includes after clearApiHashes.
     */
    public ApiHash getApiHash() {
        String apiHash = this.preferences.getString("api_hash", null);
        if (apiHash == null) {
            return null;
        }
        return GsonInstrumentation.fromJson(new Gson(), apiHash, ApiHash.class);
    }

    /**
     * A null profile is ignored, so the last saved profile survives. clearDriverProfile is the way
     * to remove it.
     */
    public void saveDriverProfile(DriverProfile driverProfile) {
        if (driverProfile != null) {
            Gson gson = new Gson();
            this.preferences.edit().putString("driver_profile", GsonInstrumentation.toJson(gson, driverProfile)).apply();
        }
    }

    /**
     * isNewMobileMode reads true until false is stored, and no method in this class stores true
     * for this key.
     */
    public void setNewMobileModeDisabled() {
        this.preferences.edit().putBoolean("new_mobile_mode", false).apply();
    }

    /**
     * Returns null when no cache array can be read. Otherwise SparseArray.get returns null for a
     * screen that has no entry.
     */
    public String getCachedApiResponse(int screen) {
        SparseArray<String> responses = getApiResponses();
        if (responses == null) {
            return null;
        }
        return responses.get(screen);
    }

    /**
     * Runs under notificationLock. A null notification is stored as Gson's text "null".
     */
    public void setPendingNotification(Notification notification) {
        synchronized (notificationLock) {
            Gson gson = new Gson();
            this.preferences.edit().putString("pref_key_notification", GsonInstrumentation.toJson(gson, notification)).apply();
        }
    }

    public void setStallReason(String stallReason) {
        this.preferences.edit().putString("stall_reason", stallReason).apply();
    }

    /**
     * Parses the whole cache on every call, with an empty string as the default when nothing is
     * cached. cacheApiResponse and getCachedApiResponse both check for a null result.
     */
    public SparseArray<String> getApiResponses() {
        String cacheResponse = this.preferences.getString("api_responses", "");
        Type type = new TypeToken<SparseArray<String>>() {
        }.getType();
        return GsonInstrumentation.fromJson(new Gson(), cacheResponse, type);
    }

    public void setDutyModeChangeSource(String source) {
        this.preferences.edit().putString("duty_mode_change_source", source).apply();
    }

    /**
     * Reads and writes under mockLocationLock, so two increments running at once cannot both read
     * the same count and lose one. Two concurrent calls starting from 4 always end at 6.
     */
    public void incrementMockLocationCount() {
        synchronized (this.mockLocationLock) {
            int count = this.preferences.getInt("mock_location_count", 0);
            this.preferences.edit().putInt("mock_location_count", count + 1).apply();
        }
    }

    /**
     * apply updates the in-memory value before returning, so the deferred init scheduled next
     * already sees the new category.
     */
    public void setBusinessCategory(String businessCategory) {
        this.preferences.edit().putString("business_category", businessCategory).apply();
        ((OlaApplication) OlaApplication.getBaseAppContext()).scheduleDeferredInit();
    }

    public void setGoHomeFlag(String goHomeFlag) {
        this.preferences.edit().putString("go_home_flag", goHomeFlag).apply();
    }

    /**
     * Runs under sessionLock. Returns null when no session id is stored, which is the condition
     * hasSessionId tests.
     */
    public String getSessionId() {
        synchronized (this.sessionLock) {
            return this.preferences.getString("session_id", null);
        }
    }

    /**
     * With nothing stored, the default gives p2p, local and kpauto 100 and outstation 200. A map
     * saved through saveDistanceConfidenceDistanceCutOff replaces this default entirely.
     */
    public Map<String, Float> getDistanceConfidenceDistanceCutOff() {
        String distanceCutOffs = this.preferences.getString("distance_confidence_distance_cut_off", "{\"p2p\":100,\"local\":100,\"outstation\":200,\"kpauto\":100}");
        Type distanceConfidenceDistanceCutOff = new TypeToken<Map<String, Float>>() {
        }.getType();
        return GsonInstrumentation.fromJson(new Gson(), distanceCutOffs, distanceConfidenceDistanceCutOff);
    }

    /**
     * Returns null when nothing is stored. The JSON from saveDailyEarnings is parsed with a
     * TypeToken, so values come back as EarningItem objects rather than generic maps.
     */
    public Map<String, EarningItem> getDailyEarnings() {
        Map<String, EarningItem> summeryResponse = null;
        Gson gson = new Gson();
        String serializedMap = this.preferences.getString("daily_earnings", null);
        if (serializedMap == null) {
            return null;
        }
        summeryResponse = (Map) GsonInstrumentation.fromJson(gson, serializedMap, new TypeToken<Map<String, EarningItem>>() {
        }.getType());
        return summeryResponse;
    }

    /**
     * A read followed by a write, with no lock. resetSaOtpAttempts puts the count back to 0.
     */
    public void incrementSaOtpAttempts() {
        int saOtpAttempts = this.preferences.getInt("sa_otp_attempts", 0);
        this.preferences.edit().putInt("sa_otp_attempts", saOtpAttempts + 1).apply();
    }

    public void setIntermediateLogin(boolean isIntermideateLogin) {
        this.preferences.edit().putBoolean("intermediate_login", isIntermideateLogin).apply();
    }

    public void setLaunchOtpScreen(boolean isLaunchOtpScreen) {
        this.preferences.edit().putBoolean("launch_otp_screen", isLaunchOtpScreen).apply();
    }

    /**
     * With nothing stored, each of the four categories gets 10000. A map saved through
     * saveDistanceConfidenceTimeCutOff replaces this default entirely.
     */
    public Map<String, Long> getDistanceConfidenceTimeCutOff() {
        String distanceCutOffs = this.preferences.getString("distance_confidence_time_cut_off", "{\"p2p\":10000,\"local\":10000,\"outstation\":10000,\"kpauto\":10000}");
        Type distanceConfidenceTimeCutOff = new TypeToken<Map<String, Long>>() {
        }.getType();
        return GsonInstrumentation.fromJson(new Gson(), distanceCutOffs, distanceConfidenceTimeCutOff);
    }

    /**
     * Built on getSmsCount and setSmsCount, so a count that was never stored starts from 0 and
     * becomes 1.
     */
    public void incrementSmsCount() {
        setSmsCount(getSmsCount() + 1);
    }

    /**
     * Same rule as isClientLocatedConfirmationRequired: the changed billing UI wins, and the stored
     * value defaults to true.
     */
    public boolean isStopTripConfirmationRequired() {
        if (BookingFlags.Companion.isBillingUiChanged()) {
            return false;
        }
        return this.preferences.getBoolean("stop_trip_confirmation", true);
    }

    /**
     * getStatusUpdateRetryCount reads 3 until this stores another value.
     */
    public void setStatusUpdateRetryCount(int statusUpdateRetryCount) {
        this.preferences.edit().putInt("status_update_retry_count", statusUpdateRetryCount).apply();
    }

    /**
     * These private zone setters are called only from the locked zone methods above, which keeps
     * their writes inside zoneLock.
     */
    private void setZoneId(String zoneId) {
        this.preferences.edit().putString("zone_id", zoneId).apply();
    }

    private void setZoneLabel(String zoneLabel) {
        this.preferences.edit().putString("zone_label", zoneLabel).apply();
    }

    private void setZoneToken(String zoneToken) {
        this.preferences.edit().putString("zone_token", zoneToken).apply();
    }

    /**
     * Despite its name, this returns the MapsPrefs singleton. The map, navigation and routing
     * flags delegated here live in that store, not in this file's preferences.
     */
    private MapsPrefs getDriverFlags() {
        return MapsPrefs.INSTANCE;
    }

    /**
     * Called only from setCountryCode, so the dialing code always follows the country code.
     * getDialingCode reads +91 until then.
     */
    private void setDialingCode(String dialingCode) {
        this.preferences.edit().putString("dialing_code", dialingCode).apply();
    }

    /**
     * Returns the LiveLocationPrefs singleton, which holds the navigation, live-location, A/B
     * testing and comm-failure flags delegated below.
     */
    private LiveLocationPrefs getBookingFlags() {
        return LiveLocationPrefs.INSTANCE;
    }

    /**
     * Returns null until setDistanceConversionUnit stores a unit. The matching factor from
     * getDistanceConversion reads 0 while unset.
     */
    public String getDistanceConversionUnit() {
        return this.preferences.getString("distance_conversion_unit", null);
    }

    public boolean isCarOverspeeding() {
        return this.preferences.getBoolean("is_car_overspeeding", false);
    }

    public boolean isSim2() {
        return this.preferences.getBoolean("sim_2", false);
    }

    /**
     * Defaults to true, so diagnostics stay on unless setAppDiagnosticEnabled stores false.
     */
    public boolean isAppDiagnosticEnabled() {
        return this.preferences.getBoolean("app_diagnostic_enabled", true);
    }

    public boolean isVerifyKycEnabled() {
        return this.preferences.getBoolean("verify_kyc_enabled", false);
    }

    /**
     * Removed by clearApiHashes at logout, after which getChatHash reads an empty string.
     */
    public void setChatHash(String md5) {
        this.preferences.edit().putString("chat_hash", md5).apply();
    }

    public void setEncryptedDriverMobileNumber(String value) {
        this.preferences.edit().putString("encrypted_driver_mobile_number", value).apply();
    }

    public void setOfflineAgreedBill(int offlineAgreedBill) {
        this.preferences.edit().putInt("offline_agreed_bill", offlineAgreedBill).apply();
    }

    public void setStopOdometerReading(int stopOdometerReading) {
        this.preferences.edit().putInt("stop_odometer_reading", stopOdometerReading).apply();
    }

    public long getCurrentDeviceAuthUpdateTime() {
        return this.preferences.getLong("current_device_auth_update_time", 0);
    }

    /**
     * Returns 1.2 until setDistanceCorrectionFactor stores another value.
     * isDistanceCorrectionEnabled is a separate flag and reads false when unset.
     */
    public float getDistanceCorrectionFactor() {
        return this.preferences.getFloat("distance_correction_factor", 1.2f);
    }

    public boolean isDailySummaryPending() {
        return this.preferences.getBoolean("is_dailysummary_pending", false);
    }

    public String getScreenName() {
        return this.preferences.getString("screen_name", null);
    }

    public boolean isPrimeAwarenessStatus() {
        return this.preferences.getBoolean("prime_awareness_status", false);
    }

    public boolean isWebHeatMap() {
        return this.preferences.getBoolean("web_heat_map", false);
    }

    public void setChatTemporaryHash(String md5) {
        this.preferences.edit().putString("chat_temporary_hash", md5).apply();
    }

    /**
     * Writes the literal key, while isBikeFoodDestGeofenceEnabled reads the same string through
     * bikeFoodDestGeofenceEnabledKey.
     */
    public void setBikeFoodDestGeofenceEnabled(boolean isBikeFoodDestGeofenceEnabled) {
        this.preferences.edit().putBoolean("is_bike_food_dest_geofence_enabled", isBikeFoodDestGeofenceEnabled).apply();
    }

    public void setStopTripConfirmation(boolean val) {
        this.preferences.edit().putBoolean("stop_trip_confirmation", val).apply();
    }

    public String getPrimeAwarenessUrl() {
        return this.preferences.getString("prime_awareness_url", null);
    }

    public float getDistanceReferenceValue() {
        return this.preferences.getFloat("distance_reference_value", 100f);
    }

    /**
     * Returns a string, not a boolean: "false" when unset, "invalid_time" after
     * resetDozeAndShownTime, and otherwise whatever setIsInDozeMode stored.
     */
    public String getInDozeMode() {
        return this.preferences.getString("is_in_doze_mode", "false");
    }

    public int getSelfieMotionArDetectionInterval() {
        return this.preferences.getInt("selfie_motion_ar_detection_interval", 0);
    }

    public boolean isBikeFoodGeofenceEnabled() {
        return this.preferences.getBoolean("bike_food_geofence_enabled", false);
    }

    public void setOfflineBillingSmsFlag(boolean offlineBillingSMS) {
        this.preferences.edit().putBoolean("offline_billing_sms_flag", offlineBillingSMS).apply();
    }

    public void setSuggestionTemplateResponse(String suggestionTemplateResponse) {
        this.preferences.edit().putString("suggestion_template_response", suggestionTemplateResponse).apply();
    }

    public int getBikeFoodGeofenceCustomerConfig() {
        return this.preferences.getInt("bike_food_geofence_customer_config", 0);
    }

    public float getDistanceToApplyMinSpeed() {
        return this.preferences.getFloat("distance_to_apply_min_spped", 0f);
    }

    public boolean isSmsBookingEnabled() {
        return this.preferences.getBoolean("is_sms_booking_enabled", false);
    }

    public int getSelfieMotionLoadingInterval() {
        return this.preferences.getInt("selfie_motion_loading_interval", 30);
    }

    public boolean isBillingScreenAudioDisabled() {
        return this.preferences.getBoolean("disbale_billing_screen_audio", false);
    }

    public void setBillingErrorState(boolean isBillingErrorState) {
        this.preferences.edit().putBoolean("is_billing_error_state", isBillingErrorState).apply();
    }

    public void setOfflineValsaRioEnabled(String value) {
        this.preferences.edit().putString("offline_bookng_sync_enabled", value).apply();
    }

    public void setSummaryLastUpdated(String val) {
        this.preferences.edit().putString("summary_last_updated", val).apply();
    }

    public String getDriverMobileNumber() {
        return this.preferences.getString("driver_mobile_number", "9999999999");
    }

    /**
     * Falls back to AppConstants.defaultLanguage when no choice is stored.
     */
    public String getLanguageChoice() {
        return this.preferences.getString("KEY_LANGUAGE_CHOICE", AppConstants.defaultLanguage);
    }

    public int getSelfieMotionLocationAccuracy() {
        return this.preferences.getInt("selfie_motion_location_accuracy", 50);
    }

    public boolean isBookingPartnerCareShown() {
        return this.preferences.getBoolean("is_booking_partner_care_shown", false);
    }

    /**
     * Stored in the MapsPrefs singleton through getDriverFlags, as are setMapEnabled and
     * setNavigationEnabled.
     */
    public void setAutoStartNavigationEnabled(boolean isAutoStartNavigationEnabled) {
        getDriverFlags().setAutoStartNavigationEnabled(isAutoStartNavigationEnabled);
    }

    public void setSuspicionObservable(boolean isSuspicionObservable) {
        this.preferences.edit().putBoolean("suspicion_observable", isSuspicionObservable).apply();
    }

    public int getBillingStateMode() {
        return this.preferences.getInt("billing_state_mode", 0);
    }

    /**
     * The key is spelled last_custoemr_booking_fetch, matching lastCustomerBookingFetchKey and the
     * setter. Reads 0 until setLastCustomerBookingFetch runs.
     */
    public long getLastCustomerBookingFetch() {
        return this.preferences.getLong("last_custoemr_booking_fetch", 0);
    }

    public int getSelfieMotionLocationFastestInterval() {
        return this.preferences.getInt("selfie_motion_location_fastest_interval", 2000);
    }

    public void setClientLocatedTimestamp(long timestamp) {
        this.preferences.edit().putLong("client_located_timestamp", timestamp).apply();
    }

    public void setCarOverspeeding(boolean isCarOverspeeding) {
        this.preferences.edit().putBoolean("is_car_overspeeding", isCarOverspeeding).apply();
    }

    public void setMapEnabled(boolean isMapEnabled) {
        getDriverFlags().setMapEnabled(isMapEnabled);
    }

    public void setToRequestedDutyMode(String value) {
        this.preferences.edit().putString("to_requested_duty_mode", value).apply();
    }

    public String getBillingType() {
        return this.preferences.getString("billing_type", null);
    }

    public String getDriverSos() {
        return this.preferences.getString("driver_sos", null);
    }

    public long getLastFeedsDataTimestamp() {
        return this.preferences.getLong("last_feeds_data_timestamp", 0);
    }

    public int getSelfieMotionLocationInterval() {
        return this.preferences.getInt("selfie_motion_location_interval", 3000);
    }

    public boolean isCompanionMobileModeLogin() {
        return this.preferences.getBoolean("companion_mobile_mode_login", false);
    }

    public void setClientLocatedConfirmation(boolean clientLocatedConfirmation) {
        this.preferences.edit().putBoolean("client_located_confirmation", clientLocatedConfirmation).apply();
    }

    public void setDailySummaryPending(boolean isDailySummaryPending) {
        this.preferences.edit().putBoolean("is_dailysummary_pending", isDailySummaryPending).apply();
    }

    public void setNavigationEnabled(boolean isNavigationEnabled) {
        getDriverFlags().setNavigationEnabled(isNavigationEnabled);
    }

    /**
     * Replaces the whole stored map, after which getTollConfidenceTimeCutOff no longer uses its
     * built-in default for any category.
     */
    public void saveTollConfidenceTimeCutOff(Map<String, Long> map) {
        this.preferences.edit().putString("toll_confidence_time_cut_off", GsonInstrumentation.toJson(new Gson(), map)).apply();
    }

    public long getBookingReceivedTime() {
        return this.preferences.getLong("booking_received_time", 0L);
    }

    public String getDriverSummaryId() {
        return this.preferences.getString("driver_summary_id", null);
    }

    public long getLastLocationTimestamp() {
        return this.preferences.getLong("last_location_timestamp", 0L);
    }

    public float getSelfieMotionLocationSpeed() {
        return this.preferences.getFloat("selfie_motion_location_speed", 1.5F);
    }

    public boolean isDailySummaryEnabled() {
        return this.preferences.getBoolean("daily_summary_enabled", false);
    }

    public void setClientLocatedTime(long clientLocatedTime) {
        this.preferences.edit().putLong("client_located_time", clientLocatedTime).apply();
    }

    public void setIsInDozeMode(String value) {
        this.preferences.edit().putString("is_in_doze_mode", value).apply();
    }

    /**
     * Writes the literal key, while getOndcDropDownloadLink reads the same string through
     * ondcDropDownloadLinkKey and returns an empty string when unset.
     */
    public void setOndcDropDownloadLink(String ondcDownloadLink) {
        this.preferences.edit().putString("ondc_drop_download_link", ondcDownloadLink).apply();
    }

    public void setTooltipCategory(int value) {
        this.preferences.edit().putInt("tooltip_category", value).apply();
    }

    public String getBookingRestoreBookingId() {
        return this.preferences.getString("booking_restore_booking_id", "");
    }

    public String getDutyModeChangeSource() {
        return this.preferences.getString("duty_mode_change_source", "");
    }

    public long getLastKioskBreakerTime() {
        return this.preferences.getLong("last_kiosk_breaker_time", 0L);
    }

    public String getSelfieTxnId() {
        return this.preferences.getString("selfie_txn_id", "");
    }

    public boolean isDeliveryUnsuccessful() {
        return this.preferences.getBoolean("delivery_unsuccessful", false);
    }

    public void resetSaOtpAttempts() {
        this.preferences.edit().putInt("sa_otp_attempts", 0).apply();
    }

    public void setCoachmarkShownCount(int coachmarkShownCount) {
        this.preferences.edit().putInt(coachmarkShownCountKey, coachmarkShownCount).apply();
    }

    /**
     * Serialization exceptions are swallowed, leaving the previous config. A null response is
     * stored as "null", which getFeedsConfig treats as absent.
     */
    public void saveFeedsConfig(FeedsConfigResponse response) {
        try {
            this.preferences.edit().putString("feeds_config_data", GsonInstrumentation.toJson(new Gson(), response)).apply();
        } catch (Exception e) {
        }
    }

    public void setNavigationFlag(boolean isNavigation) {
        getBookingFlags().setNavigationFlag(isNavigation);
    }

    /**
     * Writes the literal key, while getOndcPickupDownloadLink reads the same string through
     * ondcPickupDownloadLinkKey.
     */
    public void setOndcPickupDownloadLink(String ondcDownloadLink) {
        this.preferences.edit().putString("ondc_pickup_download_link", ondcDownloadLink).apply();
    }

    public void setTooltipEarnings(int value) {
        this.preferences.edit().putInt("tooltip_earnings", value).apply();
    }

    public boolean isBookingRestoreEnabled() {
        return this.preferences.getBoolean("booking_restore_enabled", false);
    }

    /**
     * Returns "disabled" when unset. clearUserSession compares this value with "enabled", ignoring
     * case, to choose go_home.
     */
    public String getGoHomeFlag() {
        return this.preferences.getString("go_home_flag", "disabled");
    }

    /**
     * Defaults to the time of the call, so with nothing stored the value always reads as now.
     * getLastPosUpdateTimestamp and getPrevLocationTime use the same default.
     */
    public long getLastLocSentTime() {
        return this.preferences.getLong("last_loc_sent_time", System.currentTimeMillis());
    }

    public long getServerClientLocatedTime() {
        return this.preferences.getLong("server_client_located_time", 0L);
    }

    public boolean isDeviceReserved() {
        return this.preferences.getBoolean("is_device_reserved", false);
    }

    /**
     * Stores false rather than removing the key. setUpiPaymentSuccess stores true, and both use
     * upiPaymentSuccessKey.
     */
    public void clearUpiPaymentSuccess() {
        this.preferences.edit().putBoolean(upiPaymentSuccessKey, false).apply();
    }

    public void setOtpVerificationToneEnabled(boolean enabled) {
        this.preferences.edit().putBoolean("otp_verification_tone_enabled", enabled).apply();
    }

    public void setTooltipIncentives(int value) {
        this.preferences.edit().putInt("tooltip_incentives", value).apply();
    }

    public long getBookingRestoreStartTripAt() {
        return this.preferences.getLong("booking_restore_start_trip_at", 0L);
    }

    public long getLastDutyUpdateTime() {
        return this.preferences.getLong("last_duty_update_time", 0);
    }

    public long getLastLocSmsTime() {
        return this.preferences.getLong("last_loc_sms_time", 0L);
    }

    public long getServerStartTripTime() {
        return this.preferences.getLong("server_start_trip_time", 0L);
    }

    public boolean isDeviceStalled() {
        return this.preferences.getBoolean("is_device_stalled", false);
    }

    public void setCompanionBookingShowTime(int companionBookingShowTime) {
        this.preferences.edit().putInt("companion_booking_show_time", companionBookingShowTime).apply();
    }

    public void setFeedsEnabled(boolean isFeedsEnabled) {
        this.preferences.edit().putBoolean("feeds_enabled", isFeedsEnabled).apply();
    }

    public void setTopsheetDismissInterval(int value) {
        this.preferences.edit().putInt("topsheet_dismiss_interval", value).apply();
    }

    public int getNumberOfBookingWithSpeedBreach() {
        return this.preferences.getInt("number_of_booking_with_speed_breach", 0);
    }

    public String getLoadDutyState() {
        return this.preferences.getString("load_duty_state", "na");
    }

    public long getLastPosUpdateTimestamp() {
        return this.preferences.getLong("last_pos_update_timestamp", System.currentTimeMillis());
    }

    public long getServerStopTripTime() {
        return this.preferences.getLong("server_stop_trip_time", 0L);
    }

    public boolean isDistanceCorrectionEnabled() {
        return this.preferences.getBoolean("is_distance_correction_enabled", false);
    }

    /**
     * commit writes to disk before returning, unlike apply elsewhere, so the token is persisted by
     * the time the call ends; the lint suppression covers that synchronous commit. getSessionToken
     * reads "default_token" when no token is stored.
     */
    @SuppressLint("ApplySharedPref")
    public void saveSessionToken(String sessionToken) {
        this.preferences.edit().putString(sessionTokenKey, sessionToken).commit();
    }

    /**
     * Read by setCurrentDutyMode: when true, switching to off_duty reinitialises feeds instead of
     * deleting all feed requests.
     */
    public void setFeedsEnabledInOffDuty(boolean feedsEnabledInOffDuty) {
        this.preferences.edit().putBoolean("feeds_enabled_in_off_duty", feedsEnabledInOffDuty).apply();
    }

    public void setOverspeedAlertingEnabled(boolean enabled) {
        this.preferences.edit().putBoolean("overspeed_alerting_enabled", enabled).apply();
    }

    public boolean isBookingWebviewEnabled() {
        return this.preferences.getBoolean("booking_webview_enabled", false);
    }

    public String getEncryptedDriverSugarId() {
        return this.preferences.getString("encrypted_driver_sugar_id", "");
    }

    /**
     * Boxed from a primitive read, so the returned Long is never null.
     */
    public Long getLastRatingTimestamp() {
        return this.preferences.getLong("last_rating_timestamp", 0L);
    }

    public String getSessionToken() {
        return this.preferences.getString(sessionTokenKey, "default_token");
    }

    /**
     * A forced-on flag from CommonUtility overrides the stored value, so setFeedsEnabled(false) has no
     * effect while it is set.
     */
    public boolean isFeedsEnabled() {
        return CommonUtility.isFeedsForceEnabled() || this.preferences.getBoolean("feeds_enabled", false);
    }

    public void setCompanionMobileModeLogin(boolean flag) {
        this.preferences.edit().putBoolean("companion_mobile_mode_login", flag).apply();
    }

    public void saveFeedsSubscriptionEvents(List<String> events) {
        this.preferences.edit().putString("feeds_subscription_events", GsonInstrumentation.toJson(new Gson(), events)).apply();
    }

    public void setOverspeedToneEnabled(boolean enabled) {
        this.preferences.edit().putBoolean("overspeed_tone_enabled", enabled).apply();
    }

    public void setUnicastDropLocationFlag(boolean value) {
        this.preferences.edit().putBoolean("unicast_drop_location_flag", value).apply();
    }

    public String getBookingWebviewId() {
        return this.preferences.getString("booking_webview_id", null);
    }

    public String getEncryptedDriverMobileNumber() {
        return this.preferences.getString("encrypted_driver_mobile_number", "");
    }

    /**
     * Hands out the raw store. Writes made through it skip every lock and typed method in this
     * class.
     */
    public SharedPreferences getPreferences() {
        return this.preferences;
    }

    public boolean isFeedsEnabledInOffDuty() {
        return this.preferences.getBoolean("feeds_enabled_in_off_duty", false);
    }

    public void setActiveDutyApp(String activeDutyApp) {
        this.preferences.edit().putString("active_duty_app", activeDutyApp).apply();
    }

    public void setLastCustomerBookingFetch(long lastCustomerBookingFetch) {
        this.preferences.edit().putLong("last_custoemr_booking_fetch", lastCustomerBookingFetch).apply();
    }

    public void setPreWaitTimeChanged(boolean value) {
        this.preferences.edit().putBoolean("pre_wait_time_changed", value).apply();
    }

    public void setUpiPaymentSuccess() {
        this.preferences.edit().putBoolean(upiPaymentSuccessKey, true).apply();
    }

    public long getCancelButtonClickedTime() {
        return this.preferences.getLong("cancel_button_clicked_time", 0L);
    }

    /**
     * Stored in seconds and returned in milliseconds. Nothing stored gives 3600 × 1000 =
     * 3,600,000; a stored 600 gives 600,000.
     */
    public long getFifoEntryExpiryTimeMillis() {
        return this.preferences.getLong("fifo_entry_expiry_time", 3600L) * 1000L;
    }

    public long getPrevLocationTime() {
        return this.preferences.getLong("prev_location_time", System.currentTimeMillis());
    }

    public String getShownTime() {
        return this.preferences.getString("shown_time", "000000000");
    }

    public boolean isFraudAirplaneMode() {
        return this.preferences.getBoolean("fraud_airplane_mode", false);
    }

    public void setActiveOlaAppStr(String activeOlaAppStr) {
        this.preferences.edit().putString("active_ola_app_str", activeOlaAppStr).apply();
    }

    /**
     * Holds the raw configuration JSON read by loadConfigurationData and getDefaultConfiguration.
     * It is not validated here, so malformed text only surfaces as a null from
     * loadConfigurationData.
     */
    public void setConfigurationJson(String configJson) {
        this.preferences.edit().putString("configuration", configJson).apply();
    }

    public void setLastFeedsDataTimestamp(long lastFeedsDataTimestamp) {
        this.preferences.edit().putLong("last_feeds_data_timestamp", lastFeedsDataTimestamp).apply();
    }

    /**
     * A null Long throws NullPointerException when unboxed for putLong. setLastRatingTimestamp has
     * the same rule.
     */
    public void setPreviousBookingAllotmentTimestamp(Long timestamp) {
        this.preferences.edit().putLong("previous_booking_allotment_timestamp", timestamp).apply();
    }

    public String getBusinessCategory() {
        return this.preferences.getString("business_category", "NA");
    }

    public long getFifoEntryTimestamp() {
        return this.preferences.getLong("fifo_entry_timestamp", 0L);
    }

    public String getLastTripState() {
        return this.preferences.getString("last_trip_state", "");
    }

    /**
     * The PelteRel getters and setters use the signal_detection keys. The frequency reads 20 until
     * set.
     */
    public boolean isPelteRelEnabled() {
        return this.preferences.getBoolean("signal_detection_enabled", false);
    }

    public boolean isFraudDeveloperOption() {
        return this.preferences.getBoolean("fraud_developer_option", false);
    }

    public void setActualAndUpfrontRideDistanceDifferenceThreshold(float value) {
        this.preferences.edit().putFloat("actualAndUpfrontRideDistanceDifferenceThreshold", value).apply();
    }

    /**
     * Cleared by clearApiHashes, after which getConfigurationHash reads an empty string.
     */
    public void setConfigurationHash(String value) {
        this.preferences.edit().putString("configuration_hash", value).apply();
    }

    public void setLastLocationTimestamp(long lastLocationTimestamp) {
        this.preferences.edit().putLong("last_location_timestamp", lastLocationTimestamp).apply();
    }

    public void setPreviousBookingId(String value) {
        this.preferences.edit().putString("previous_booking_id", value).apply();
    }

    public void setVerifyKycEnabled(boolean flag) {
        this.preferences.edit().putBoolean("verify_kyc_enabled", flag).apply();
    }

    public String getCarCurrentCategory() {
        return this.preferences.getString("car_current_category", null);
    }

    /**
     * Uses the same seconds-to-milliseconds conversion: the default 1800 gives 1,800,000 ms, and a
     * stored 90 gives 90,000.
     */
    public long getFifoExpiryTimeMillis() {
        return this.preferences.getLong("fifo_expiry_time", 1800L) * 1000L;
    }

    public String getLastTripStatus() {
        return this.preferences.getString("last_trip_status", "");
    }

    public int getPelteRelFrequency() {
        return this.preferences.getInt("signal_detection_frequency", 20);
    }

    public boolean isFreeDeviceCheck() {
        return this.preferences.getBoolean("free_device_check", false);
    }

    public void setAdvertisementId(String value) {
        this.preferences.edit().putString(advertisementIdKey, value).apply();
    }

    /**
     * Generic int access by key name. getIntPreference reads 0 for an absent key. A key that
     * already holds a value of another type makes getInt throw ClassCastException.
     */
    public void setIntPreference(String name, int val) {
        this.preferences.edit().putInt(name, val).apply();
    }

    public void setLastKioskBreakerTime(long kioskBreakerTime) {
        this.preferences.edit().putLong("last_kiosk_breaker_time", kioskBreakerTime).apply();
    }

    public void setPreviousPingTime(long previousPingTime) {
        this.preferences.edit().putLong("previous_ping_time", previousPingTime).apply();
    }

    public void setVideoFilePathExternal(String value) {
        this.preferences.edit().putString("VIDEO_FILE_PATH_EXTERNAL", value).apply();
    }

    public String getLicenseNumber() {
        return this.preferences.getString("license_number", null);
    }

    public long getFifoUpdateTimestamp() {
        return this.preferences.getLong("fifo_update_timestamp", 0L);
    }

    public long getLastUpdatedTimestamp() {
        return this.preferences.getLong("last_updated_timestamp", 0L);
    }

    public boolean isSimFraud() {
        return this.preferences.getBoolean("sim_fraud", false);
    }

    public boolean isGoHomeEnabled() {
        return this.preferences.getBoolean("go_home_enabled", false);
    }

    public void setAirplaneModeEnabledBeforeBill(boolean isAirpaneModeEnabledBeforeBill) {
        this.preferences.edit().putBoolean("airplane_mode_enabled_before_bill", isAirpaneModeEnabledBeforeBill).apply();
    }

    /**
     * A null Boolean throws NullPointerException when unboxed for putBoolean.
     */
    public void setFindingPlatformEnabled(Boolean value) {
        this.preferences.edit().putBoolean(findingPlatformEnabledKey, value).apply();
    }

    public void setQrCodeFlow(String qrCodeFlow) {
        this.preferences.edit().putString(qrCodeFlowKey, qrCodeFlow).apply();
    }

    public void setVideoFilePathInternal(String value) {
        this.preferences.edit().putString("VIDEO_FILE_PATH_INTERNAL", value).apply();
    }

    public String getCategorySwitch() {
        return this.preferences.getString("category_switch", "disabled");
    }

    /**
     * The stored value is floored at 0.1: 0.05 reads as 0.1, 0.3 stays 0.3, and nothing stored
     * gives 0.1.
     */
    public float getFallbackThresholdForUpfrontDistance() {
        return Math.max(this.preferences.getFloat(fallbackThresholdKey, 0.1f), 0.1f);
    }

    public long getLastWomValidationTimestamp() {
        return this.preferences.getLong(womValidationTimestampKey, 0L);
    }

    public boolean isSkipOperatorOtp() {
        return getPreferences().getBoolean(skipOperatorOtpKey, false);
    }

    public boolean isGoToTooltipShown() {
        return this.preferences.getBoolean(goToTooltipShownKey, false);
    }

    public void setAllowMockLocation(boolean isAllowMockLocation) {
        this.preferences.edit().putBoolean("allow_mock_location", isAllowMockLocation).apply();
    }

    public void setCountryCodeDetected(String countryCodeDetected) {
        this.preferences.edit().putString("country_code_detected", countryCodeDetected).apply();
    }

    public void setFlagToggled(String value) {
        this.preferences.edit().putString("flag_toogled", value).apply();
    }

    public void setQrPaymentAllowed(boolean isQrPaymentAllowed) {
        this.preferences.edit().putBoolean(qrPaymentAllowedKey, isQrPaymentAllowed).apply();
    }

    public void setVideoType(String value) {
        this.preferences.edit().putString("VIDEO_TYPE", value).apply();
    }

    public String getChatHash() {
        return this.preferences.getString("chat_hash", "");
    }

    public boolean isLiveLocMessageReceivedValue() {
        return getBookingFlags().isLiveLocMessageReceived();
    }

    public int getSmsCount() {
        return this.preferences.getInt("sms_count", 0);
    }

    public boolean isGoogleNavEnabled() {
        return this.preferences.getBoolean("is_google_nav_enabled", false);
    }

    public void setCountrySpecificPcNumber(String val) {
        this.preferences.edit().putString("country_specific_pc_number", val).apply();
    }

    public void setForegroundAppUpdateInterval(int value) {
        this.preferences.edit().putInt("foreground_app_update_interval", value).apply();
    }

    public void setLastPosUpdateTimestamp(long timestamp) {
        this.preferences.edit().putLong("last_pos_update_timestamp", timestamp).apply();
    }

    public void setQrPollingFrequency(int qrPollingFrequencyValue) {
        this.preferences.edit().putInt(qrPollingFrequencyKey, qrPollingFrequencyValue).apply();
    }

    public void setListGridMode(int value) {
        this.preferences.edit().putInt("list_grid_mode", value).apply();
    }

    public String getChatTemporaryHash() {
        return this.preferences.getString("chat_temporary_hash", "");
    }

    public boolean isLocalizationEnabledFlag() {
        return this.preferences.getBoolean(localizationEnabledKey, true);
    }

    public String getStallReason() {
        return this.preferences.getString("stall_reason", "");
    }

    public boolean isGoogleNavigationMute() {
        return this.preferences.getBoolean("is_google_navigation_mute", false);
    }

    public void setReachedDestination(boolean isDestinationReached) {
        this.preferences.edit().putBoolean("reached_destination", isDestinationReached).apply();
    }

    public long getClientLocatedTimestamp() {
        return this.preferences.getLong("client_located_timestamp", 0L);
    }

    public int getStartOdometerReading() {
        return this.preferences.getInt("start_odometer_reading", 0);
    }

    public boolean isHideMapInBookingReceived() {
        return this.preferences.getBoolean("hide_map_in_booking_received", false);
    }

    public void setLastAppSummaryUpdateTime(long timestamp) {
        this.preferences.edit().putLong("last_app_summary_update_time", timestamp).apply();
    }

    public void setFraudAirplaneMode(boolean isAirplaneMode) {
        this.preferences.edit().putBoolean("fraud_airplane_mode", isAirplaneMode).apply();
    }

    public void setLastRatingTimestamp(Long timestamp) {
        this.preferences.edit().putLong("last_rating_timestamp", timestamp).apply();
    }

    public long getClientLocatedTime() {
        return this.preferences.getLong("client_located_time", 0L);
    }

    public String getZoneId() {
        return this.preferences.getString("zone_id", null);
    }

    public int getMaxVolumeThreshold() {
        return this.preferences.getInt("max_volume_threshold", 0);
    }

    public String getStringStartOdometerReading() {
        return this.preferences.getString("string_start_odometer_reading", "");
    }

    public boolean isInAppDownloadCompleted() {
        return this.preferences.getBoolean("in_app_download_completed", false);
    }

    public void setAppVersion(int appVersion) {
        this.preferences.edit().putInt("app_version", appVersion).apply();
    }

    public void setCustomerName(String customerName) {
        this.preferences.edit().putString(customerNameKey, customerName).apply();
    }

    public void setFraudDetectionCheckCloneApps(boolean value) {
        this.preferences.edit().putBoolean("fraud_detection_check_cloneapps", value).apply();
    }

    public void setRideActualToUpfrontDistanceRatioThreshold(float distanceRatio) {
        this.preferences.edit().putFloat("rideActualToUpfrontDistanceRatioThreshold", distanceRatio).apply();
    }

    public int getCoachmarkShownCount() {
        return this.preferences.getInt(coachmarkShownCountKey, 0);
    }

    public boolean isMediaConfigApiInProgress() {
        return this.preferences.getBoolean("media_config_api_in_progresss", false);
    }

    public int getStartTripReminderDistance() {
        return this.preferences.getInt("start_trip_reminder_distance", 500);
    }

    public boolean isInsanePing() {
        return this.preferences.getBoolean("is_insane_ping", false);
    }

    public void setOtpCustomerType(int value) {
        this.preferences.edit().putInt("otp_customer_type", value).apply();
    }

    public void setFraudCountThresholdWithoutSignalsCheck(float fraundCountThresholdWithoutSignalsCheck) {
        this.preferences.edit().putFloat("fraudCountThresholdWithoutSignalsCheck", fraundCountThresholdWithoutSignalsCheck).apply();
    }

    public void setPrevLocationTime(long locationTime) {
        this.preferences.edit().putLong("prev_location_time", locationTime).apply();
    }

    public boolean shouldApplyFraudCheck() {
        return this.preferences.getBoolean("shouldApplyFraudCheck", false);
    }

    public String getCommunicationLanguage() {
        return this.preferences.getString("communication_language", null);
    }

    public String getZoneLabel() {
        return this.preferences.getString("zone_label", null);
    }

    public String getMediaHash() {
        return this.preferences.getString("media_hash", null);
    }

    public boolean isStartTripReminderEnabled() {
        return this.preferences.getBoolean("start_trip_reminder_enabled", false);
    }

    public boolean isKerbsideShown() {
        return this.preferences.getBoolean("is_kerbside_shown", false);
    }

    public void setPrimeAwarenessEnq(long primeAwarenessEnq) {
        this.preferences.edit().putLong("prime_awareness_enq", primeAwarenessEnq).apply();
    }

    public void setDailySummaryEnabled(boolean val) {
        this.preferences.edit().putBoolean("daily_summary_enabled", val).apply();
    }

    public void setFraudDeveloperOption(boolean flag) {
        this.preferences.edit().putBoolean("fraud_developer_option", flag).apply();
    }

    public void setLastUpdatedTimestamp(long timestamp) {
        this.preferences.edit().putLong("last_updated_timestamp", timestamp).apply();
    }

    public void setRideTimeChanged(boolean isChanged) {
        this.preferences.edit().putBoolean("ride_time_changed", isChanged).apply();
    }

    public boolean isZoneShowFifoEntry() {
        return this.preferences.getBoolean("zone_show_fifo_entry", false);
    }

    public int getCompanionBookingShowTime() {
        return this.preferences.getInt("companion_booking_show_time", 120);
    }

    public String getZoneToken() {
        return this.preferences.getString("zone_token", null);
    }

    public int getKeyTollDistance() {
        return this.preferences.getInt("key_toll_distance", 500);
    }

    public int getStatusUpdateRetryCount() {
        return this.preferences.getInt("status_update_retry_count", 3);
    }

    /**
     * Unboxes the Boolean from isFraudDetectionCheckMockApps. That Boolean is boxed from
     * getBoolean's primitive result, so unboxing cannot fail.
     */
    public boolean isFraudCheckMockAppsValue() {
        return isFraudDetectionCheckMockApps();
    }

    /**
     * Committed synchronously like saveSessionToken. getDefaultNavigationApp reads an empty string
     * until a value is set.
     */
    @SuppressLint("ApplySharedPref")
    public void setDefaultNavigationApp(String navigationApp) {
        this.preferences.edit().putString("default_navigation_app", navigationApp).commit();
    }

    public void setFraudDetectionCheckMockApps(boolean value) {
        this.preferences.edit().putBoolean("fraud_detection_check_mockapps", value).apply();
    }

    public void setLastWomValidationTimestamp(long timestamp) {
        this.preferences.edit().putLong(womValidationTimestampKey, timestamp).apply();
    }

    public void setSim1(boolean isSim1) {
        this.preferences.edit().putBoolean("sim_1", isSim1).apply();
    }

    public long getCompanionBookingStartTime() {
        return this.preferences.getLong("companion_booking_start_time", 0L);
    }

    public int getKeyTollTime() {
        return this.preferences.getInt("key_toll_time", 300000);
    }

    public int getStopOdometerReading() {
        return this.preferences.getInt("stop_odometer_reading", 0);
    }

    public boolean isLiveLocationEnabled() {
        return getBookingFlags().isLiveLocationEnabled();
    }

    public void setDeliveryUnsuccessful(boolean unsuccessful) {
        this.preferences.edit().putBoolean("delivery_unsuccessful", unsuccessful).apply();
    }

    public void setFraudState(String newState) {
        this.preferences.edit().putString("fraud_state", newState).apply();
    }

    public void setLiveLocationAbTesting(boolean isAbTesting) {
        getBookingFlags().setAbTesting(isAbTesting);
    }

    public void setSim2(boolean isSim2) {
        this.preferences.edit().putBoolean("sim_2", isSim2).apply();
    }

    /**
     * Boxed from a primitive read, so the value is never null despite the Boolean return type.
     * isFraudDetectionCheckMockApps works the same way.
     */
    public Boolean isFraudDetectionCheckCloneApps() {
        return this.preferences.getBoolean("fraud_detection_check_cloneapps", false);
    }

    public int getMinVolumeThreshold() {
        return this.preferences.getInt("min_volume_threshold", 0);
    }

    /**
     * Takes sessionLock through getSessionId.
     */
    public boolean hasSessionId() {
        return getSessionId() != null;
    }

    public void setDriverCity(String driverCity) {
        this.preferences.edit().putString("driver_city", driverCity).apply();
    }

    public void setFraudTime(String fraudTime) {
        this.preferences.edit().putString("fraud_time", fraudTime).apply();
    }

    public void setLoadCommFailure(boolean isLoadCommFailure) {
        getBookingFlags().setLoadCommFailure(isLoadCommFailure);
    }

    public void setScreenName(String screenName) {
        this.preferences.edit().putString("screen_name", screenName).apply();
    }

    /**
     * Removes the profile key, so getDriverProfile returns null and getDiagnosticInfo leaves out
     * driver_name.
     */
    public void clearDriverProfile() {
        this.preferences.edit().remove("driver_profile").apply();
    }

    /**
     * Returns the stored configuration JSON when there is one, and otherwise a built-in response
     * with customer-rating feedback texts, id lists per key, four store-feedback options and
     * status fields. loadConfigurationData returns null when nothing is stored, but this method
     * always yields parseable text in that case.
     */
    public String getDefaultConfiguration() {
        return this.preferences.getString("configuration", "{\n" +
                "  \"data\": {\n" +
                "    \"customerRatings\": {\n" +
                "      \"feedbacks\": {\n" +
                "        \"1\": {\n" +
                "          \"id\": \"1\",\n" +
                "          \"text\": \"Bad Behaviour\"\n" +
                "        },\n" +
                "        \"2\": {\n" +
                "          \"id\": \"2\",\n" +
                "          \"text\": \"Late for ride\"\n" +
                "        },\n" +
                "        \"3\": {\n" +
                "          \"id\": \"3\",\n" +
                "          \"text\": \"Gave wrong pickup location\"\n" +
                "        },\n" +
                "        \"4\": {\n" +
                "          \"id\": \"4\",\n" +
                "          \"text\": \"Made stops during trip\"\n" +
                "        },\n" +
                "        \"5\": {\n" +
                "          \"id\": \"5\",\n" +
                "          \"text\": \"Customer not wearing mask\"\n" +
                "        },\n" +
                "        \"6\": {\n" +
                "          \"id\": \"6\",\n" +
                "          \"text\": \"Customer coughing/sick\"\n" +
                "        },\n" +
                "        \"7\": {\n" +
                "          \"id\": \"7\",\n" +
                "          \"text\": \"More than 2 passengers\"\n" +
                "        },\n" +
                "        \"8\": {\n" +
                "          \"id\": \"8\",\n" +
                "          \"text\": \"Customer wearing mask\"\n" +
                "        },\n" +
                "        \"9\": {\n" +
                "          \"id\": \"9\",\n" +
                "          \"text\": \"Well behaved customer\"\n" +
                "        }\n" +
                "      },\n" +
                "      \"mapping\": {\n" +
                "        \"1\": [\n" +
                "          \"5\",\n" +
                "          \"6\",\n" +
                "          \"7\",\n" +
                "          \"1\",\n" +
                "          \"2\",\n" +
                "          \"3\",\n" +
                "          \"4\"\n" +
                "        ],\n" +
                "        \"2\": [\n" +
                "          \"5\",\n" +
                "          \"6\",\n" +
                "          \"7\",\n" +
                "          \"1\",\n" +
                "          \"2\",\n" +
                "          \"3\",\n" +
                "          \"4\"\n" +
                "        ],\n" +
                "        \"3\": [\n" +
                "          \"5\",\n" +
                "          \"6\",\n" +
                "          \"7\",\n" +
                "          \"1\",\n" +
                "          \"2\",\n" +
                "          \"3\",\n" +
                "          \"4\"\n" +
                "        ],\n" +
                "        \"4\": [\n" +
                "          \"5\",\n" +
                "          \"6\",\n" +
                "          \"7\",\n" +
                "          \"8\",\n" +
                "          \"9\",\n" +
                "          \"1\",\n" +
                "          \"2\",\n" +
                "          \"3\",\n" +
                "          \"4\"\n" +
                "        ],\n" +
                "        \"5\": [\n" +
                "          \"8\",\n" +
                "          \"9\"\n" +
                "        ]\n" +
                "      },\n" +
                "      \"version\": \"1\"\n" +
                "    },\n" +
                "    \"playStoreFeedbackOptions\": [\n" +
                "      {\n" +
                "        \"id\": \"app_crash_issue\",\n" +
                "        \"msg\": \"App hangs or crashes frequently\"\n" +
                "      },\n" +
                "      {\n" +
                "        \"id\": \"screen_open_issue\",\n" +
                "        \"msg\": \"There is a delay or errors while opening different screens\"\n" +
                "      },\n" +
                "      {\n" +
                "        \"id\": \"ride_issue\",\n" +
                "        \"msg\": \"There are issues in accepting or completing a booking\"\n" +
                "      },\n" +
                "      {\n" +
                "        \"id\": \"payment_issue\",\n" +
                "        \"msg\": \"Payments are not getting credited or updated on time\"\n" +
                "      }\n" +
                "    ]\n" +
                "  },\n" +
                "  \"hash\": \"475af6dd35711e8fb017391da2d26e33\",\n" +
                "  \"status\": \"SUCCESS\",\n" +
                "  \"http_code\": 200,\n" +
                "  \"listenerHashCode\": -1,\n" +
                "  \"message\": \"\",\n" +
                "  \"notModified\": false\n" +
                "}");
    }

    public float getFraudCountThresholdWithoutSignalsCheck() {
        return this.preferences.getFloat("fraudCountThresholdWithoutSignalsCheck", 2f);
    }

    public String getFcmId() {
        return this.preferences.getString("Fcm_id", "");
    }

    public boolean isLoginPartnerCareShown() {
        return this.preferences.getBoolean("is_login_partner_care_shown", false);
    }

    public void setPrimeAwarenessStatus(boolean primeAwarnessStatus) {
        this.preferences.edit().putBoolean("prime_awareness_status", primeAwarnessStatus).apply();
    }

    public void setFreeDeviceCheck(boolean isFreeDeviceStatus) {
        this.preferences.edit().putBoolean("free_device_check", isFreeDeviceStatus).apply();
    }

    public void setSelfieMotionArDetectionInterval(int interval) {
        this.preferences.edit().putInt("selfie_motion_ar_detection_interval", interval).apply();
    }

    public void setFcmId(String id) {
        this.preferences.edit().putString("Fcm_id", id).apply();
    }

    /**
     * Removes the key, so getEncryptedDriverMobileNumber falls back to an empty string.
     */
    public void clearEncryptedDriverMobileNumber() {
        this.preferences.edit().remove("encrypted_driver_mobile_number").apply();
    }

    public Boolean isFraudDetectionCheckMockApps() {
        return this.preferences.getBoolean("fraud_detection_check_mockapps", false);
    }

    /**
     * Returns the raw string stored by setSuggestionTemplateResponse, unparsed, or an empty string
     * when unset.
     */
    public String getSuggestionTemplateResponse() {
        return this.preferences.getString("suggestion_template_response", "");
    }

    public boolean isLogoutApiRetry() {
        return this.preferences.getBoolean("logout_api_retry", false);
    }

    public void setSelfieMotionLoadingInterval(int interval) {
        this.preferences.edit().putInt("selfie_motion_loading_interval", interval).apply();
    }

    public void setGoHomeStatus(String val) {
        this.preferences.edit().putString("go_home_status", val).apply();
    }

    /**
     * Empty when unset or after clearApiHashes.
     */
    public String getConfigurationHash() {
        return this.preferences.getString("configuration_hash", "");
    }

    public String getFraudState() {
        return this.preferences.getString("fraud_state", null);
    }

    public String getMockLocationDialogType() {
        return this.preferences.getString("mock_location_dialog_type", "none");
    }

    public String getSummaryLastUpdated() {
        return this.preferences.getString("summary_last_updated", "");
    }

    public boolean isMobileMode() {
        return this.preferences.getBoolean("mobile_mode", false);
    }

    public void setBikeFoodCancelScreenEnabled(boolean isBikeFoodCancelScreenEnabled) {
        this.preferences.edit().putBoolean("bike_food_cancel_screen_enabled", isBikeFoodCancelScreenEnabled).apply();
    }

    public void setDeviceStopTripTime(long deviceStopTripTime) {
        this.preferences.edit().putLong("device_stop_trip_time", deviceStopTripTime).apply();
    }

    public void setSelfieMotionLocationAccuracy(int accuracy) {
        this.preferences.edit().putInt("selfie_motion_location_accuracy", accuracy).apply();
    }

    public void setLastTripState(String currentStatus) {
        this.preferences.edit().putString("last_trip_state", currentStatus).apply();
    }

    public int getIntPreference(String name) {
        return this.preferences.getInt(name, 0);
    }

    public String getFraudTime() {
        return this.preferences.getString("fraud_time", null);
    }

    public String getMotivatorsToShow() {
        return this.preferences.getString("motivators_to_show", null);
    }

    public boolean isSuspicionObservable() {
        return this.preferences.getBoolean("suspicion_observable", false);
    }

    public boolean isNewUiHomeScreen() {
        return this.preferences.getBoolean(newUiHomeScreenKey, false);
    }

    public void setBikeFoodCancelCharge(int bikeFoodCancelCharge) {
        this.preferences.edit().putInt("bike_food_cancel_charge", bikeFoodCancelCharge).apply();
    }

    public void setDiagnosticRetryCount(int retryCount) {
        this.preferences.edit().putInt("diagnostic_retry_count", retryCount).apply();
    }

    public void setGoToTooltipShown(boolean isGoToTooltipShown) {
        this.preferences.edit().putBoolean(goToTooltipShownKey, isGoToTooltipShown).apply();
    }

    public void setLogoutApiRetry(boolean isLogoutApiRetry) {
        this.preferences.edit().putBoolean("logout_api_retry", isLogoutApiRetry).apply();
    }

    public void setSelfieMotionLocationFastestInterval(int interval) {
        this.preferences.edit().putInt("selfie_motion_location_fastest_interval", interval).apply();
    }

    public void setLastTripStatus(String currentStatus) {
        this.preferences.edit().putString("last_trip_status", currentStatus).apply();
    }

    /**
     * Returns IN until setCountryCode stores another code. getDialingCode's +91 default applies in
     * the same unset state.
     */
    public String getCountryCode() {
        return this.preferences.getString("country_code", "IN");
    }

    public String getNetworkProvider() {
        return this.preferences.getString("NetworkProvider", null);
    }

    public String getToRequestedDutyMode() {
        return this.preferences.getString("to_requested_duty_mode", "on_duty");
    }

    public boolean isNewMobileMode() {
        return this.preferences.getBoolean("new_mobile_mode", true);
    }

    public void setBikeFoodGeofenceCustomerConfig(int bikeFoodGeofenceCustomerConfig) {
        this.preferences.edit().putInt("bike_food_geofence_customer_config", bikeFoodGeofenceCustomerConfig).apply();
    }

    public void setDiagnosticTimer(long diagnosticTimer) {
        this.preferences.edit().putLong("diagnostic_timer", diagnosticTimer).apply();
    }

    public void setGoogleAddedDistanceThreshold(float googleAddedDistanceThreshold) {
        this.preferences.edit().putFloat("google_added_distance_threshold", googleAddedDistanceThreshold).apply();
    }

    public void setMaxVolumeThreshold(int maxValInDBm) {
        this.preferences.edit().putInt("max_volume_threshold", maxValInDBm).apply();
    }

    public void setSelfieMotionLocationInterval(int interval) {
        this.preferences.edit().putInt("selfie_motion_location_interval", interval).apply();
    }

    public void setNextSelfieTxnId(String txnId) {
        this.preferences.edit().putString("next_selfie_txn_id", txnId).apply();
    }

    public String getCountryCodeDetected() {
        return this.preferences.getString("country_code_detected", null);
    }

    public String getGoHomeStatus() {
        return this.preferences.getString("go_home_status", "");
    }

    /**
     * The current and next selfie transaction ids use separate keys, and nothing in this class
     * copies the next id into the current one.
     */
    public String getNextSelfieTxnId() {
        return this.preferences.getString("next_selfie_txn_id", "");
    }

    /**
     * Whether the app starts the device-platform SDK (tracker) at launch; on unless turned off, as
     * REST, auth and the MQTT socket all go through it.
     */
    public boolean isTrackerEnabled() {
        return this.preferences.getBoolean("tracker_enabled", true);
    }

    public boolean isNightMode() {
        return this.preferences.getBoolean(nightModeKey, true);
    }

    public void setBikeFoodGeofenceEnabled(boolean isBikeFoodGeofenceEnabled) {
        this.preferences.edit().putBoolean("bike_food_geofence_enabled", isBikeFoodGeofenceEnabled).apply();
    }

    public void setGoogleAddedDistanceToActualRideDistanceRatioThreshold(float ratio) {
        this.preferences.edit().putFloat("googleAddedDistanceToActualRideDistanceRatioThreshold", ratio).apply();
    }

    public void setMediaConfigApiInProgress(boolean mediaConfigApiInProgress) {
        this.preferences.edit().putBoolean("media_config_api_in_progresss", mediaConfigApiInProgress).apply();
    }

    public void setSelfieMotionLocationSpeed(float speed) {
        this.preferences.edit().putFloat("selfie_motion_location_speed", speed).apply();
    }

    public void setQmsTxnId(String qmsTxnId) {
        this.preferences.edit().putString("qms_txn_id", qmsTxnId).apply();
    }

    public float getGoogleAddedDistanceThreshold() {
        return this.preferences.getFloat("google_added_distance_threshold", 4);
    }

    public int getTooltipCategory() {
        return this.preferences.getInt("tooltip_category", 0);
    }

    public boolean isNotificationEnabled() {
        return this.preferences.getBoolean("is_notification_enabled", true);
    }

    public void setBikeFoodStopTripGeofenceEnabled(boolean isBikeFoodStopTripGeofenceEnabled) {
        this.preferences.edit().putBoolean("bike_food_stop_trip_geofence_enabled", isBikeFoodStopTripGeofenceEnabled).apply();
    }

    public void setGoogleNavEnabled(boolean isGoogleNavEnabled) {
        this.preferences.edit().putBoolean("is_google_nav_enabled", isGoogleNavEnabled).apply();
    }

    public void setMediaHash(String md5) {
        this.preferences.edit().putString("media_hash", md5).apply();
    }

    public void setServerClientLocatedTime(long serverClientLocatedTime) {
        this.preferences.edit().putLong("server_client_located_time", serverClientLocatedTime).apply();
    }

    public void setSelfieTxnId(String txnId) {
        this.preferences.edit().putString("selfie_txn_id", txnId).apply();
    }

    public String getCountrySpecificPcNumber() {
        return this.preferences.getString("country_specific_pc_number", null);
    }

    public float getGoogleAddedDistanceToActualRideDistanceRatioThreshold() {
        return this.preferences.getFloat("googleAddedDistanceToActualRideDistanceRatioThreshold", 0.3f);
    }

    public long getNotificationTimestamp() {
        return this.preferences.getLong("pref_key_notification_timestamp", 0);
    }

    public int getTooltipEarnings() {
        return this.preferences.getInt("tooltip_earnings", 0);
    }

    public boolean isLaunchOtpScreen() {
        return this.preferences.getBoolean("launch_otp_screen", false);
    }

    public void saveDistanceConfidenceDistanceCutOff(Map<String, Float> map) {
        this.preferences.edit().putString("distance_confidence_distance_cut_off", GsonInstrumentation.toJson(new Gson(), map)).apply();
    }

    public void setGoogleNavigationMute(boolean isGoogleNavigationMute) {
        this.preferences.edit().putBoolean("is_google_navigation_mute", isGoogleNavigationMute).apply();
    }

    public void setKeyTollDistance(int distance) {
        this.preferences.edit().putInt("key_toll_distance", distance).apply();
    }

    public void setServerStartTripTime(long serverStartTripTime) {
        this.preferences.edit().putLong("server_start_trip_time", serverStartTripTime).apply();
    }

    /**
     * Returns off_duty when unset, including after setCurrentDutyMode(null) removes the key.
     * setCurrentDutyMode compares against this value to decide whether to act.
     */
    public String getCurrentDutyMode() {
        return this.preferences.getString("current_duty_mode", "off_duty");
    }

    public float getGpsFraudCountThresholdForDriver() {
        return this.preferences.getFloat("gpsFraudCountThresholdForDriver", 0f);
    }

    public int getOtpMaxLimit() {
        return this.preferences.getInt("otp_max_limit", 10);
    }

    public int getTooltipIncentives() {
        return this.preferences.getInt("tooltip_incentives", 0);
    }

    /**
     * Reads true when unset. setOfflineBillEnabled writes this key whatever its parameter is
     * named.
     */
    public boolean isOfflineBillEnabled() {
        return this.preferences.getBoolean("offline_bill_enabled", true);
    }

    public void setBillingStateMode(int billingStateMode) {
        this.preferences.edit().putInt("billing_state_mode", billingStateMode).apply();
    }

    public void saveDistanceConfidenceTimeCutOff(Map<String, Long> map) {
        this.preferences.edit().putString("distance_confidence_time_cut_off", GsonInstrumentation.toJson(new Gson(), map)).apply();
    }

    public void setGpsFraudCountThresholdForDriver(float fraudCountThresholdForDriver) {
        this.preferences.edit().putFloat("gpsFraudCountThresholdForDriver", fraudCountThresholdForDriver).apply();
    }

    public void setKeyTollTime(int keyTollTime) {
        this.preferences.edit().putInt("key_toll_time", keyTollTime).apply();
    }

    public void setServerStopTripTime(long serverStopTripTime) {
        this.preferences.edit().putLong("server_stop_trip_time", serverStopTripTime).apply();
    }

    public void setDisableBillingScreenAudio(boolean disableBillingScreenAudio) {
        this.preferences.edit().putBoolean("disbale_billing_screen_audio", disableBillingScreenAudio).apply();
    }

    public boolean isCustWalkinEnabled() {
        return this.preferences.getBoolean("cust_walkin_enabled", false);
    }

    public float getGpsOffCountDuringRideThreshold() {
        return this.preferences.getFloat("gpsOffCountDuringRideThreshold", 0f);
    }

    public int getOtpTried() {
        return this.preferences.getInt("otp_tried", 0);
    }

    public int getTopsheetDismissInterval() {
        return this.preferences.getInt("topsheet_dismiss_interval", 5);
    }

    public boolean isOfflineBillingSmsFlag() {
        return this.preferences.getBoolean("offline_billing_sms_flag", false);
    }

    public void setBillingType(String billingType) {
        this.preferences.edit().putString("billing_type", billingType).apply();
    }

    public void setDistanceConversion(float val) {
        this.preferences.edit().putFloat("distance_conversion", val).apply();
    }

    public void setGpsOffCountDuringRideThreshold(float fraudCountThresholdForDriver) {
        this.preferences.edit().putFloat("gpsOffCountDuringRideThreshold", fraudCountThresholdForDriver).apply();
    }

    public void setMinVolumeThreshold(int minValInDBm) {
        this.preferences.edit().putInt("min_volume_threshold", minValInDBm).apply();
    }

    public void setShouldApplyFraudCheck(boolean shouldApplyFraudCheck) {
        this.preferences.edit().putBoolean("shouldApplyFraudCheck", shouldApplyFraudCheck).apply();
    }

    public String getActiveDutyApp() {
        return this.preferences.getString("active_duty_app", "OlaDriverApp");
    }

    public int getOfflineAgreedBill() {
        return this.preferences.getInt("offline_agreed_bill", 0);
    }

    public long getUnauthenticatedStartTime() {
        return this.preferences.getLong("unauthenticated_start_time", 0);
    }

    /**
     * Reads MapsPrefs' map flag, the same one that setMapEnabled writes.
     */
    public boolean isOlaMapsEnabled() {
        return getDriverFlags().isMapEnabled();
    }

    public void setBookingCancellable(boolean isBookingCancellable) {
        this.preferences.edit().putBoolean(bookingCancellableKey, isBookingCancellable).apply();
    }

    public void setDistanceConversionUnit(String unit) {
        this.preferences.edit().putString("distance_conversion_unit", unit).apply();
    }

    public void setHideMapInBookingReceived(boolean isMapHidden) {
        this.preferences.edit().putBoolean("hide_map_in_booking_received", isMapHidden).apply();
    }

    public void setMobileMode(boolean isMobileMode) {
        this.preferences.edit().putBoolean("mobile_mode", isMobileMode).apply();
    }

    public void setShownTime(String time) {
        this.preferences.edit().putString("shown_time", time).apply();
    }

    public String getActiveOlaAppStr() {
        return this.preferences.getString("active_ola_app_str", "OlaDriverApp");
    }

    public String getCustomerName() {
        return this.preferences.getString(customerNameKey, null);
    }

    public String getImeiSpecificPcNumber() {
        return this.preferences.getString("imei_specific_pc_number", null);
    }

    /**
     * Returns "disable" when unset. The value lives under offline_bookng_sync_enabled, written by
     * setOfflineValsaRioEnabled.
     */
    public String getOfflineValsaRioEnabled() {
        return this.preferences.getString("offline_bookng_sync_enabled", "disable");
    }

    public String getUnauthenticatedStates() {
        return this.preferences.getString("unauthenticated_states", "");
    }

    public boolean isOlaMapsNavigationEnabled() {
        return getDriverFlags().isNavigationEnabled();
    }

    public void setMockLocationDialogType(String dialogType) {
        this.preferences.edit().putString("mock_location_dialog_type", dialogType).apply();
    }

    public void setPelteRelEnabled(boolean isPelteRel) {
        this.preferences.edit().putBoolean("signal_detection_enabled", isPelteRel).apply();
    }

    public float getActualAndUpfrontRideDistanceDifferenceThreshold() {
        return this.preferences.getFloat("actualAndUpfrontRideDistanceDifferenceThreshold", 4f);
    }

    public String getOndcDropDownloadLink() {
        return this.preferences.getString(ondcDropDownloadLinkKey, "");
    }

    public boolean isUnicastDropLocationFlag() {
        return this.preferences.getBoolean("unicast_drop_location_flag", false);
    }

    /**
     * Reads MapsPrefs' toggle flag, which is separate from the navigation flag that
     * isOlaMapsNavigationEnabled reads.
     */
    public boolean isOlaMapsRoutingEnabled() {
        return getDriverFlags().isToggleEnabled();
    }

    public void setBookingReceivedTime(long bookingReceivedTime) {
        this.preferences.edit().putLong("booking_received_time", bookingReceivedTime).apply();
    }

    public void setImeiSpecificPcNumber(String value) {
        this.preferences.edit().putString("imei_specific_pc_number", value).apply();
    }

    public void setMotivatorsToShow(String motivators) {
        this.preferences.edit().putString("motivators_to_show", motivators).apply();
    }

    public void setPelteRelFrequency(Integer pelteRelFrequency) {
        this.preferences.edit().putInt("signal_detection_frequency", pelteRelFrequency).apply();
    }

    public String getAdvertisementId() {
        return this.preferences.getString(advertisementIdKey, "");
    }

    public String getDefaultNavigationApp() {
        return this.preferences.getString("default_navigation_app", "");
    }

    public int getInAppUpdateMinDays() {
        return this.preferences.getInt("in_app_update_min_days", 5);
    }

    public String getOndcPickupDownloadLink() {
        return this.preferences.getString(ondcPickupDownloadLinkKey, "");
    }

    public boolean isUpiPaymentSuccess() {
        return this.preferences.getBoolean(upiPaymentSuccessKey, false);
    }

    public boolean isOtpVerificationToneEnabled() {
        return this.preferences.getBoolean("otp_verification_tone_enabled", false);
    }

    public void setBookingRestoreBookingId(String val) {
        this.preferences.edit().putString("booking_restore_booking_id", val).apply();
    }

    /**
     * clearUserSession stores false here at logout.
     */
    public void setInAppDownloadCompleted(boolean value) {
        this.preferences.edit().putBoolean("in_app_download_completed", value).apply();
    }

    public void setSimFraud(boolean isSimFraud) {
        this.preferences.edit().putBoolean("sim_fraud", isSimFraud).apply();
    }

    public boolean isAirplaneModeEnabledBeforeBill() {
        return this.preferences.getBoolean("airplane_mode_enabled_before_bill", false);
    }

    public String getDriverCity() {
        return this.preferences.getString("driver_city", "NA");
    }

    public int getInAppUpdateType() {
        return this.preferences.getInt("in_app_update_type", 0);
    }

    public int getOtpAttemptsCount() {
        return this.preferences.getInt("otp_attempts_count", 0);
    }

    public boolean isOutstationSoundEnabled() {
        return this.preferences.getBoolean("outstation_sound_enabled", false);
    }

    public void setBookingRestoreEnabled(boolean bookingRestoreEnabled) {
        this.preferences.edit().putBoolean("booking_restore_enabled", bookingRestoreEnabled).apply();
    }

    public void setDistanceToApplyMinSpeed(float distanceToApplyMinSpeed) {
        this.preferences.edit().putFloat("distance_to_apply_min_spped", distanceToApplyMinSpeed).apply();
    }

    public void saveInAppUpdateEnableScreens(List<String> screens) {
        this.preferences.edit().putString("in_app_update_enable_screens", GsonInstrumentation.toJson(new Gson(), screens)).apply();
    }

    public void setNewUiHomeScreen(boolean isNewUiHomeScreen) {
        this.preferences.edit().putBoolean(newUiHomeScreenKey, isNewUiHomeScreen).apply();
    }

    /**
     * Goes through getPreferences(), which returns the same store that the other setters write to.
     */
    public void setSkipOperatorOtp(boolean SkipOperatorOtp) {
        getPreferences().edit().putBoolean(skipOperatorOtpKey, SkipOperatorOtp).apply();
    }

    public boolean isAllowMockLocation() {
        return this.preferences.getBoolean("allow_mock_location", false);
    }

    public long getDeviceStopTripTime() {
        return this.preferences.getLong("device_stop_trip_time", 0L);
    }

    public int getInboxBadgeCount() {
        return this.preferences.getInt("inbox_badge_count", 0);
    }

    /**
     * Boxed from a primitive read, so the result is never null.
     */
    public Long getPreviousBookingAllotmentTimestamp() {
        return this.preferences.getLong("previous_booking_allotment_timestamp", 0L);
    }

    public String getVideoFilePathExternal() {
        return this.preferences.getString("VIDEO_FILE_PATH_EXTERNAL", "");
    }

    public boolean isOverspeedAlertingEnabled() {
        return this.preferences.getBoolean("overspeed_alerting_enabled", false);
    }

    public void setBookingRestoreStartTripAt(long val) {
        this.preferences.edit().putLong("booking_restore_start_trip_at", val).apply();
    }

    public void setDriverMobileNumber(String val) {
        this.preferences.edit().putString("driver_mobile_number", val).apply();
    }

    public void setInAppUpdateMinDays(int in_app_update_min_days) {
        this.preferences.edit().putInt("in_app_update_min_days", in_app_update_min_days).apply();
    }

    public void setNewRelicsHandledExceptionEnabled(boolean enabled) {
        this.preferences.edit().putBoolean("new_relics_handled_exception_enabled", enabled).apply();
    }

    public int getDiagnosticRetryCount() {
        return this.preferences.getInt("diagnostic_retry_count", 3);
    }

    public String getPreviousBookingId() {
        return this.preferences.getString("previous_booking_id", "");
    }

    public String getVideoFilePathInternal() {
        return this.preferences.getString("VIDEO_FILE_PATH_INTERNAL", "");
    }

    public boolean isOverspeedToneEnabled() {
        return this.preferences.getBoolean("overspeed_tone_enabled", false);
    }

    public void setNumberOfBookingWithSpeedBreach(int numberOfBookings) {
        this.preferences.edit().putInt("number_of_booking_with_speed_breach", numberOfBookings).apply();
    }

    public void setInAppUpdateType(int in_app_update_type) {
        this.preferences.edit().putInt("in_app_update_type", in_app_update_type).apply();
    }

    public void setStallEnabled(boolean isStallEnabled) {
        this.preferences.edit().putBoolean("is_stall_enabled", isStallEnabled).apply();
    }

    public long getDiagnosticTimer() {
        return this.preferences.getLong("diagnostic_timer", 120);
    }

    public int getInstrumentationBatchCount() {
        return this.preferences.getInt("instrumentation_batch_count", 10);
    }

    public long getPreviousPingTime() {
        return this.preferences.getLong("previous_ping_time", 0L);
    }

    public String getVideoType() {
        return this.preferences.getString("VIDEO_TYPE", "");
    }

    public boolean isPreWaitTimeChanged() {
        return this.preferences.getBoolean("pre_wait_time_changed", false);
    }

    public void setBookingWebviewEnabled(boolean value) {
        this.preferences.edit().putBoolean("booking_webview_enabled", value).apply();
    }

    public void setDriverSos(String val) {
        this.preferences.edit().putString("driver_sos", val).apply();
    }

    public void setInboxBadgeCount(int count) {
        this.preferences.edit().putInt("inbox_badge_count", count).apply();
    }

    public String getDialingCode() {
        return this.preferences.getString("dialing_code", "+91");
    }

    public int getIntripOutstationAudioToneCount() {
        return this.preferences.getInt("intrip_outstation_audio_tone_count", 2);
    }

    public String getQrCodeFlow() {
        return this.preferences.getString(qrCodeFlowKey, "");
    }

    public int getListGridMode() {
        return this.preferences.getInt("list_grid_mode", 2);
    }

    public boolean isQrCodeGenerated() {
        return this.preferences.getBoolean("is_qr_code_generated", false);
    }

    public void setBookingWebviewId(String val) {
        this.preferences.edit().putString("booking_webview_id", val).apply();
    }

    public void setDriverSummaryId(String id) {
        this.preferences.edit().putString("driver_summary_id", id).apply();
    }

    public void setIncentiveTooltipEnabled(boolean val) {
        this.preferences.edit().putBoolean("incentive_tooltip_enabled", val).apply();
    }

    public void setNotificationEnabled(boolean isNotificationEnabled) {
        this.preferences.edit().putBoolean("is_notification_enabled", isNotificationEnabled).apply();
    }

    public void setStartOdometerReading(int startOdometerReading) {
        this.preferences.edit().putInt("start_odometer_reading", startOdometerReading).apply();
    }

    public long getLastAppSummaryUpdateTime() {
        return this.preferences.getLong("last_app_summary_update_time", 0L);
    }

    /**
     * The counter that recordCrash increments and resetCrashState zeroes.
     */
    public int getDidOlaAppCrashed() {
        return this.preferences.getInt("did_ola_app_crashed", 0);
    }

    public int getIntripOutstationBookingTtl() {
        return this.preferences.getInt("intrip_outstation_booking_ttl", 15);
    }

    public int getQrPollingFrequency() {
        return this.preferences.getInt(qrPollingFrequencyKey, 0);
    }

    public String getWebHeatMapUrl() {
        return this.preferences.getString("web_heat_map_url", "");
    }

    public boolean isQrPaymentAllowed() {
        return this.preferences.getBoolean(qrPaymentAllowedKey, false);
    }

    public void setCancelButtonClickedTime(long cancelButtonClickedTime) {
        this.preferences.edit().putLong("cancel_button_clicked_time", cancelButtonClickedTime).apply();
    }

    public void setInsanePing(boolean isInsanePing) {
        this.preferences.edit().putBoolean("is_insane_ping", isInsanePing).apply();
    }

    public void setNotificationTimestamp(long notificationTimestamp) {
        this.preferences.edit().putLong("pref_key_notification_timestamp", notificationTimestamp).apply();
    }

    public void setStringStartOdometerReading(String startReadigWithUniQueIndex) {
        this.preferences.edit().putString("string_start_odometer_reading", startReadigWithUniQueIndex).apply();
    }

    public int getAppVersion() {
        return this.preferences.getInt("app_version", 0);
    }

    /**
     * The "||"-joined trail that recordCrash builds. Empty when unset or after resetCrashState.
     */
    public String getDidOlaAppCrashedCrash() {
        return this.preferences.getString("did_ola_app_crashed_crash", "");
    }

    public String getInvalidFirstLocations() {
        return this.preferences.getString("invalid_first_locations", null);
    }

    public float getRideActualToUpfrontDistanceRatioThreshold() {
        return this.preferences.getFloat("rideActualToUpfrontDistanceRatioThreshold", 1.2f);
    }

    public boolean isRedesignIntroShown() {
        return this.preferences.getBoolean("is_redesign_intro_shown", false);
    }

    public void setInstrumentationBatchCount(int instrumentationBatchCount) {
        this.preferences.edit().putInt("instrumentation_batch_count", instrumentationBatchCount).apply();
    }

    public void setOtpAttemptsCount(int otpAttemptsCount) {
        this.preferences.edit().putInt("otp_attempts_count", otpAttemptsCount).apply();
    }

    public void setStartTripReminderDistance(int distance) {
        this.preferences.edit().putInt("start_trip_reminder_distance", distance).apply();
    }

    public boolean isBikeFoodDestGeofenceEnabled() {
        return this.preferences.getBoolean(bikeFoodDestGeofenceEnabledKey, false);
    }

    public boolean isRideTimeChanged() {
        return this.preferences.getBoolean("ride_time_changed", false);
    }

    public void setBusinessCategoryId(String businessCategoryId) {
        this.preferences.edit().putString("business_category_id", businessCategoryId).apply();
    }

    public void setLastDutyUpdateTime(long lastDutyUpdateTime) {
        this.preferences.edit().putLong("last_duty_update_time", lastDutyUpdateTime).apply();
    }

    public void setStartTripReminderEnabled(boolean startTripReminderEnabled) {
        this.preferences.edit().putBoolean("start_trip_reminder_enabled", startTripReminderEnabled).apply();
    }

    public long getPrimeAwarenessEnq() {
        return this.preferences.getLong("prime_awareness_enq", 0L);
    }

    public boolean isBillingErrorState() {
        return this.preferences.getBoolean("is_billing_error_state", false);
    }

    public int getSaOtpAttempts() {
        return this.preferences.getInt("sa_otp_attempts", 0);
    }

    public boolean isStallEnabled() {
        return this.preferences.getBoolean("is_stall_enabled", false);
    }

    public void setLicenseNumber(String val) {
        this.preferences.edit().putString("license_number", val).apply();
    }

    public void setEtaIntrip(long etaIntrip) {
        this.preferences.edit().putLong("eta_intrip", etaIntrip).apply();
    }

    public void setIntripOutstationAudioToneCount(int intripOutstationAudioToneCount) {
        this.preferences.edit().putInt("intrip_outstation_audio_tone_count", intripOutstationAudioToneCount).apply();
    }

    public void setOtpMaxLimit(int otpMaxLimit) {
        this.preferences.edit().putInt("otp_max_limit", otpMaxLimit).apply();
    }

    public void setStartTripType(String startTripType) {
        this.preferences.edit().putString("start_trip_type", startTripType).apply();
    }

    public long getCurrentDeviceAuthDialogShownTime() {
        return this.preferences.getLong("current_device_auth_dialog_shown_time", 0L);
    }

    public float getDistanceConversion() {
        return this.preferences.getFloat("distance_conversion", 0f);
    }

    /**
     * Reads true when nothing is stored. resetCacheCleared stores false, and no method in this
     * class stores true.
     */
    public boolean isCacheCleared() {
        return this.preferences.getBoolean("isCacheCleared", true);
    }

    public boolean isSim1() {
        return this.preferences.getBoolean("sim_1", false);
    }

    public boolean isAbTestingPending() {
        return this.preferences.getBoolean("is_ab_testing_pending", false);
    }

    public void setCategorySwitch(String categorySwitch) {
        this.preferences.edit().putString("category_switch", categorySwitch).apply();
    }

    public void setEncryptedDriverSugarId(String value) {
        this.preferences.edit().putString("encrypted_driver_sugar_id", value).apply();
    }

    public void setIntripOutstationBookingTtl(int intripOutstationBookingTtl) {
        this.preferences.edit().putInt("intrip_outstation_booking_ttl", intripOutstationBookingTtl).apply();
    }

    public void setOtpTried(int otpTried) {
        this.preferences.edit().putInt("otp_tried", otpTried).apply();
    }

    /**
     * Set while a logout asked for by the driver waits for the server's answer.
     */
    public void setLogoutInProgress(boolean inProgress) {
        this.preferences.edit().putBoolean("logout_in_progress", inProgress).apply();
    }

    public boolean isLogoutInProgress() {
        return this.preferences.getBoolean("logout_in_progress", false);
    }

    /**
     * When the daily summary was last fetched (millis); 0 before the first fetch.
     */
    public void setDailySummaryDate(long millis) {
        this.preferences.edit().putLong("daily_summary_date", millis).apply();
    }

    public long getDailySummaryDate() {
        return this.preferences.getLong("daily_summary_date", 0L);
    }

    /** The booking screens use the navigation layout (map navigation or rental) when set by config. */
    public boolean isNavigationUiEnabled() {
        return this.preferences.getBoolean("navigation_ui_enabled", false);
    }

    public void setNavigationUiEnabled(boolean enabled) {
        this.preferences.edit().putBoolean("navigation_ui_enabled", enabled).apply();
    }

    /** The booking screens use the dispatch layout when set by config. */
    public boolean isDispatchUiEnabled() {
        return this.preferences.getBoolean("dispatch_ui_enabled", false);
    }

    public void setDispatchUiEnabled(boolean enabled) {
        this.preferences.edit().putBoolean("dispatch_ui_enabled", enabled).apply();
    }

    /** After the trip the driver passes a post-trip state (7) before billing, when set by config. */
    public boolean isPostTripStateEnabled() {
        return this.preferences.getBoolean("post_trip_state_enabled", false);
    }

    public void setPostTripStateEnabled(boolean enabled) {
        this.preferences.edit().putBoolean("post_trip_state_enabled", enabled).apply();
    }

    /** Every trip start asks for the customer's OTP, whatever the booking says. */
    public boolean isOtpAlwaysRequired() {
        return this.preferences.getBoolean("otp_always_required", false);
    }

    public void setOtpAlwaysRequired(boolean required) {
        this.preferences.edit().putBoolean("otp_always_required", required).apply();
    }

    /** The current trip start needs the customer's OTP. */
    public void setOtpRequired(boolean required) {
        this.preferences.edit().putBoolean("otp_required", required).apply();
    }

    public boolean isOtpRequired() {
        return this.preferences.getBoolean("otp_required", false);
    }

    /** The kind of start-trip OTP the current booking asks for. */
    public void setStartTripOtpType(int type) {
        this.preferences.edit().putInt("start_trip_otp_type", type).apply();
    }

    public int getStartTripOtpType() {
        return this.preferences.getInt("start_trip_otp_type", 0);
    }

    /** The driver acknowledged a tooltip ("Got it"). */
    public void markTooltipShown() {
        this.preferences.edit().putBoolean("tooltip_shown", true).apply();
    }

    /** The navigation UI is on: screens use the live maps rather than the older ones. */
    public boolean isDriverFlagH() {
        return isNavigationUiEnabled();
    }

    /** The in-app map is switched on. */
    public boolean isDriverFlagP() {
        return getDriverFlags().isMapEnabled();
    }

    /** Navigation on the in-app map is switched on. */
    public boolean isDriverFlagG() {
        return getDriverFlags().isNavigationEnabled();
    }

    /** Whether the launch intent of the dashboard has been handled since it was created. */
    public void setLaunchHandled(boolean handled) {
        this.preferences.edit().putBoolean("launch_handled", handled).apply();
    }

    /** The comm property strip of the dashboard is kept hidden. */
    public boolean isCommPropertyHidden() {
        return this.preferences.getBoolean("comm_property_hidden", false);
    }

    /** Reads the stored preferences again, so values written by another process are seen. */
    public void refresh() {
        // Swaps the preferences field for a handle on the same file opened with
        // MODE_MULTI_PROCESS, whereas the constructor opens it with mode 0. Every method
        // afterwards uses the new handle.
        this.preferences = OlaApplication.getBaseAppContext().getSharedPreferences("olaSharedPreference", android.content.Context.MODE_MULTI_PROCESS);
    }

    public void setDriverId(String driverId) {
        this.preferences.edit().putString("driver_id", driverId).apply();
    }

    /**
     * Returns an empty string when unset, whereas getLicenseNumber and several other string
     * getters here return null.
     */
    public String getDriverId() {
        return this.preferences.getString("driver_id", "");
    }
}
