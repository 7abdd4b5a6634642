/*
 * Keeps billing state and billing configuration for the app in one private Android
 * SharedPreferences file, reached through a lazily created process-wide singleton. Plain typed
 * getters and setters hold scalar values such as distances, timestamps, counters, thresholds and
 * flags. Structured values such as locations, rate cards, tolls, zones and geo data are stored as
 * Gson JSON strings and parsed again on every read, so each getter returns a new object. Two
 * static locks serialise two write paths: the geo hit data, and the write-once disable-billing
 * reason. clearBillingData wipes the tracked billing keys in one batched edit and leaves the
 * configuration lists and several timing values in place.
 */
package app.preferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import app.common.AppConstants;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.lorvinor.oladriver.OlaApplication;
import com.lorvinor.oladriver.billing.GeoData;
import com.lorvinor.oladriver.billing.HitPoint;
import com.lorvinor.oladriver.communication.request.CityZone;
import com.lorvinor.oladriver.communication.request.DistanceConfidenceGoogleApiResult;
import com.lorvinor.oladriver.communication.response.OlaLocation;
import com.lorvinor.oladriver.communication.response.CarCategoryOrder;
import com.lorvinor.oladriver.communication.response.CityConfig;
import com.lorvinor.oladriver.communication.response.CityRateCard;
import com.lorvinor.oladriver.communication.response.CityTag;
import com.lorvinor.oladriver.communication.response.CityToll;
import com.lorvinor.oladriver.communication.response.CountryConfig;
import com.lorvinor.oladriver.communication.response.DiscountConfig;
import com.lorvinor.oladriver.communication.response.FareCapping;
import com.lorvinor.oladriver.communication.response.OutstationRateCard;
import com.lorvinor.oladriver.communication.response.PassConfig;
import com.lorvinor.oladriver.communication.response.TollLimitsConfig;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

/**
 * Singleton wrapper; every method reads or writes the same SharedPreferences instance, so values
 * written through one accessor are seen by any other caller of getInstance in the same process.
 */
@Instrumented
public class BillingPreferences {
    /**
     * Name of the SharedPreferences file that holds every key below; renaming it would start from
     * an empty store and leave all saved values unread.
     */
    private static final String PREF_NAME = "billingPreference";
    /**
     * Each key string below is the name written to disk, so changing a value (including odd
     * spellings) orphans data already saved under the old name.
     */
    private static final String BILLING_DISTANCE = "billing_distance";
    private static final String CORRECTED_BILLING_DISTANCE = "corrected_billing_distance";
    /**
     * The key text is persisted as written, so it must stay exactly as is to keep reading existing
     * values.
     */
    private static final String BILLING_LOCATION_COVERAGE = "billing_loaction_coverage";
    /**
     * Holds the first reason passed to saveDisableBilling; later reasons are ignored until
     * clearBillingData removes this key.
     */
    private static final String DISABLE_BILLING = "disable_billing";
    private static final String TOTAL_LAT_LNG = "total_lat_lng";
    private static final String VALID_LAT_LNG = "valid_lat_lng";
    private static final String VALID_LAT_LNG_FOR_UPFRONT_DISTANCE_FALLBACK = "valid_lat_lng_for_upfront_distance_fallback";
    private static final String OUTSTATION_MAX_ALLOWED_FIX_TIME_DEV = "outstation_max_allowed_fixtime_dev";
    private static final String OUTSTATION_MAX_ALLOWED_ACCURACY = "outstation_max_allowed_accuracy";
    private static final String OUTSTATION_BILL_REQUEST_TIMEOUT = "outstation_bill_request_timeout";
    private static final String OUTSTATION_BILL_MAX_RETRY = "outstation_bill_max_retry";
    private static final String FIRST_VALID_PING = "first_valid_ping";
    private static final String LAST_VALID_PING = "last_valid_ping";
    private static final String COUPON_DISCOUNTABLE_BILL = "coupon_discountable_bill";
    private static final String VALID_SPEED_ADDED = "valid_speed_added";
    private static final String DRIVER_BILL_READING = "driver_bill_reading";
    private static final String DRIVER_BILL_READING_EDIT_COUNT = "driver_bill_reading_edit_count";
    private static final String GOOGLE_API_DISTANCE_DATA = "google_api_distance_data";
    private static final String DISTANCE_CONFIDENCE_GOOGLE_API_RESULTS = "distance_confidence_google_api_results";
    private static final String DISTANCE_CONFIDENCE_TOTAL_TIME_EXCEEDING_CUT_OFF = "distance_confidence_total_time_exceeding_cut_off";
    private static final String DISTANCE_CONFIDENCE_TOTAL_DISTANCE_EXCEEDING_CUT_OFF = "distance_confidence_total_distance_exceeding_cut_off";
    private static final String TOLL_CONFIDENCE_TOTAL_TIME_EXCEEDING_CUT_OFF = "toll_confidence_total_time_exceeding_cut_off";
    private static final String TOLL_CONFIDENCE_DIRECTION_API_TIME_INTERVAL_SUM = "toll_confidence_direction_api_time_interval_sum";
    private static final String TOLL_CONFIDENCE_DIRECTION_API_CALL_FAILED = "toll_confidence_direction_api_call_failed";
    private static final String DISTANCE_CONFIDENCE_OVERRIDE_TYPE = "distance_confidence_override_type";
    private static final String DISTANCE_CONFIDENCE_LOW = "distance_confidence_low";
    private static final String PICKUP_OR_DROP_TOLL_API_RUNNING = "pickup_or_drop_toll_api_running";
    /**
     * Public, unlike most keys, so other classes can refer to this stored name directly.
     */
    public static final String EXTRA_DROP_DISTANCE_VALUE = "extra_drop_distance_value";
    private static final String TOTAL_VALID_TOLL_PINGS = "total_valid_toll_pings";
    private static final String TOLL_MAX_DIFF_THRESHOLD = "toll_max_diff_threshold";
    private static final String UPFRONT_TOLL_ADDED = "upfront_toll_added";
    private static final String CALCULATED_START_AT = "calculated_start_at";
    private static final String CURRENT_RIDE_GPS_FRAUD = "current_ride_gps_fraud";
    private static final String HAVERSINE_STARTED = "haversine_started";
    private static final String HAVERSINE_START_TIME = "haversine_start_time";
    private static final String BILLING_START_AT = "billing_start_at";
    private static final String BILLING_STOP_AT = "billing_stop_at";
    private static final String BILLING_WAIT_TIME = "billing_wait_time";
    private static final String BILLING_PRE_WAIT = "billing_pre_wait";
    private static final String BILLING_ETIME = "billing_etime";
    private static final String RIDE_SCORE = "ride_score";
    private static final String DISTANCE_CONFIDENCE_SCORE = "distance_confidence_score";
    private static final String FRAUD_TYPE = "fraud_type";
    private static final String LAST_TOLL_LOCATION_TIME = "last_toll_location_time";
    private static final String LAST_TOLL_LOCATION = "last_toll_location";
    private static final String OUTSTATION_BILLING_VIA = "outstation_billing_via";
    /**
     * Public key; only a setter for it appears here.
     */
    public static final String BILLING_SCREEN_TYPE = "billing_screen_type";
    /**
     * Public key for the geo hit map JSON; writes to it go through hitLock.
     */
    public static final String GEO_HIT_LIST = "geo_hit_list";
    /**
     * Public key for the hit point info string, cleared together with GEO_HIT_LIST in
     * clearGeoData.
     */
    public static final String HITPOINT_INFO = "hitpoint_info";
    private static final String IS_DEVELOPER_MODE_BILLING_ENABLED = "is_developer_mode_billing_enabled";
    private static final String ALLOWED_PING_INTERVAL = "allowed_ping_interval";
    private static final String API_CALL_TIME = "api_call_time";
    private static final String NUMBER_OF_API_CALLS = "number_of_api_calls";
    private static final String LOCATION_ADDED = "location_added";
    private static final String API_DISTANCE_ADDED = "api_distance_added";
    private static final String SPEED_AND_TIMEDIFF_ADDED = "speed_and_timediff_added";
    private static final String BOOKING_START_MAX_DEVIATION = "booking_start_max_deviation";
    private static final String START_STOP_MAX_DEVIATION = "start_stop_max_deviation";
    private static final String CLIENT_LOCATED_BUFFER_TIME = "client_located_buffer_time";
    private static final String CLIENT_LOCATED_DEVIATION = "client_located_deviation";
    private static final String START_TRIP_BUFFER_TIME = "start_trip_buffer_time";
    private static final String DEFAULT_TRIP_TIME = "default_trip_time";
    private static final String MCD_LIMIT_CROSSED = "mcd_limit_crossed";
    private static final String STATE_TAX_LIMIT_CROSSED = "state_tax_limit_crossed";
    private static final String TOLL_LIMIT_CROSSED = "toll_limit_crossed";
    private static final String RIDE_TIME_FACTOR = "ride_time_factor";
    private static final String DISTANCE_REFERENCE_VALUE = "distance_reference_value";
    private static final String DISTANCE_CORRECTION_FACTOR = "distance_correction_factor";
    private static final String DISTANCE_CORRECTION_ENABLED = "distance_correction_enabled";
    private static final String GEO_DATA_LIST = "geo_data_list";
    private static final String OUTSTATION_GEO_DATA_LIST = "outstation_geo_data_list";
    private static final String OUTSTATION_RATE_CARDS = "new_offline_bill_outstation_rate_cards";
    private static final String OUTSTATION_TOLL_LIST = "outstation_toll_list";
    private static final String CAR_CATEGORY_ORDER = "car_category_order";
    private static final String OUTSTATION_TOLLS = "outstation_tolls";
    private static final String OFFLINE_BILL_CITY_CONFIGS = "offline_bill_city_configs";
    private static final String PRIORITY_TAGS = "new_priority_tags";
    private static final String PASS_CONFIG = "pass_config";
    private static final String RATE_CARDS = "new_offline_bill_rate_cards";
    private static final String CITY_TOLLS = "neww_city_tolls";
    private static final String DROP_LOC = "drop_loc";
    private static final String START_TRIP_LOC = "start_trip_loc";
    private static final String CITY_ZONES = "new_city_zones";
    private static final String FARE_CAPPING = "fare_capping";
    private static final String COUNTRY_CONFIG = "country_config";
    private static final String TOLL_LIMITS_CONFIG = "toll_limits_config";
    private static final String DISCOUNT_CONFIG = "discount_config";
    /**
     * Backing store shared by all accessors, set once in the constructor from the application
     * context.
     */
    private SharedPreferences prefs;
    /**
     * Guards writes of the geo hit map and the combined clear in clearGeoData, so that clear can't
     * interleave with a concurrent saveGeoHitList.
     */
    private final static Object hitLock = new Object();
    /**
     * Guards the check-then-write in saveDisableBilling, so two threads can't both see the key as
     * absent and the second overwrite the first reason.
     */
    private static final Object disableLock = new Object();
    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully built instance
     * to other threads.
     */
    private static volatile BillingPreferences instance;

    /**
     * Private so that getInstance is the only way to get an object; it uses the application-wide
     * context, not an activity, so the singleton holds no short-lived context.
     */
    private BillingPreferences() {
        Context context = OlaApplication.getBaseAppContext();
        // MODE_PRIVATE keeps the file readable only by this app.
        prefs = context.getSharedPreferences(PREF_NAME,
                Context.MODE_PRIVATE);
    }

    /**
     * Lazily creates the single instance with double-checked locking: the first null check skips
     * the lock on the common path, and the second check inside the lock stops two threads that
     * both saw null from building two instances.
     */
    public static BillingPreferences getInstance() {

        if (instance == null) {
            synchronized (BillingPreferences.class) {
                // Rechecked under the class lock because another thread may have created the
                // instance while this one waited.
                if (instance == null) {
                    instance = new BillingPreferences();
                }
            }
        }
        return instance;
    }

    /**
     * Returns the stored list of distance-confidence API results, or null when none is stored or
     * the stored text can't be parsed; the anonymous TypeToken subclass keeps the generic element
     * type so Gson builds DistanceConfidenceGoogleApiResult elements and not plain maps.
     */
    public ArrayList<DistanceConfidenceGoogleApiResult> getDistanceConfidenceGoogleApiResults() {
        try {
            // The default is an empty string, and Gson returns null for empty input, so an unset
            // key yields null here without reaching the catch block.
            String results = prefs.getString(DISTANCE_CONFIDENCE_GOOGLE_API_RESULTS, "");
            Type listType = new TypeToken<ArrayList<DistanceConfidenceGoogleApiResult>>() {
            }.getType();
            return new Gson().fromJson(results, listType);
        } catch (Exception e) {
            return null;
        }
    }

    public void setClientLocatedDeviation(long deviation) {
        prefs.edit().putLong(CLIENT_LOCATED_DEVIATION, deviation).apply();
    }

    /**
     * Default when unset is 60 * 60 * 1000 = 3,600,000, one hour if read as milliseconds.
     */
    public long getClientLocatedDeviation() {
        return prefs.getLong(CLIENT_LOCATED_DEVIATION, 60 * 60 * 1000);
    }

    public void setBillingScreenType(String screenType) {
        prefs.edit().putString(BILLING_SCREEN_TYPE, screenType).apply();
    }

    public void setStartTripBufferTime(long startTripBufferTime) {
        prefs.edit().putLong(START_TRIP_BUFFER_TIME, startTripBufferTime).apply();
    }

    /**
     * Default when unset is 4 * 60 * 1000 = 240,000, four minutes if read as milliseconds.
     */
    public long getStartTripBufferTime() {
        return prefs.getLong(START_TRIP_BUFFER_TIME, 4 * 60 * 1000);
    }

    public void setHaversineStartTime(long time) {
        prefs.edit().putLong(HAVERSINE_START_TIME, time).apply();
    }

    public long getHaversineStartTime() {
        return prefs.getLong(HAVERSINE_START_TIME, 0);
    }

    /**
     * Serialises the whole list to JSON and replaces the stored value; Gson writes a null list as
     * the text null.
     */
    public void saveGeoDataList(final ArrayList<GeoData> list) {
        prefs.edit().putString(GEO_DATA_LIST, new Gson().toJson(list)).apply();
    }

    /**
     * Returns null only when the key is absent; otherwise the JSON array is parsed into a GeoData
     * array and copied into a new ArrayList.
     */
    public ArrayList<GeoData> getGeoDataList() {
        String json = prefs.getString(GEO_DATA_LIST, null);
        if (json == null) {
            return null;
        }
        // Parsing to an array class carries the element type at runtime, so no TypeToken is needed
        // here, unlike the map getters.
        GeoData[] array = new Gson().fromJson(json, GeoData[].class);
        // Arrays.asList gives a fixed-size view; wrapping it in a new ArrayList gives callers a
        // list they can add to and remove from.
        return new ArrayList<>(Arrays.asList(array));
    }

    /**
     * Writes the whole hit map under hitLock; a null map clears the key and any other map replaces
     * the stored JSON completely.
     */
    public void saveGeoHitList(HashMap<String, ArrayList<HitPoint>> map) {
        synchronized (hitLock) {
            if (map == null) {
                // Putting a null string in SharedPreferences removes the key, so getGeoHitList
                // then returns null.
                prefs.edit().putString(GEO_HIT_LIST, null).apply();
            } else {
                prefs.edit().putString(GEO_HIT_LIST, new Gson().toJson(map)).apply();
            }
        }
    }

    /**
     * Returns the stored hit map, or null when the key is absent or was cleared by
     * saveGeoHitList(null) or clearGeoData.
     */
    public HashMap<String, ArrayList<HitPoint>> getGeoHitList() {
        String json = prefs.getString(GEO_HIT_LIST, null);
        if (json == null) {
            return null;
        }
        // The TypeToken keeps both generic levels, so the values come back as ArrayList of
        // HitPoint and not as lists of generic maps.
        Type type = new TypeToken<HashMap<String, ArrayList<HitPoint>>>() {
        }.getType();
        return new Gson().fromJson(json, type);
    }

    /**
     * Same JSON pattern as saveGeoDataList but under its own key, so outstation geo data and
     * regular geo data never overwrite each other.
     */
    public void saveOutstationGeoDataList(final ArrayList<GeoData> list) {
        prefs.edit().putString(OUTSTATION_GEO_DATA_LIST, new Gson().toJson(list)).apply();
    }

    public ArrayList<GeoData> getOutstationGeoDataList() {
        String json = prefs.getString(OUTSTATION_GEO_DATA_LIST, null);
        if (json == null) {
            return null;
        }
        GeoData[] array = new Gson().fromJson(json, GeoData[].class);
        return new ArrayList<>(Arrays.asList(array));
    }

    /**
     * Stores the outstation rate cards as one JSON array, replacing any earlier list.
     */
    public void saveOutstationRateCards(final ArrayList<OutstationRateCard> list) {
        prefs.edit().putString(OUTSTATION_RATE_CARDS, new Gson().toJson(list)).apply();
    }

    /**
     * Returns null when the key is absent or the stored JSON is the text null; a malformed value
     * is not caught here and its Gson exception reaches the caller.
     */
    public ArrayList<OutstationRateCard> getOutstationRateCards() {
        String json = prefs.getString(OUTSTATION_RATE_CARDS, null);
        if (json == null) {
            return null;
        }
        OutstationRateCard[] array = new Gson().fromJson(json, OutstationRateCard[].class);
        // A stored null list is saved as the text null, which parses to a null array; this check
        // returns null for it.
        if (array == null) {
            return null;
        }
        return new ArrayList<>(Arrays.asList(array));
    }

    public void saveOutstationTollList(final ArrayList<CityToll> list) {
        prefs.edit().putString(OUTSTATION_TOLL_LIST, new Gson().toJson(list)).apply();
    }

    /**
     * Like the other list getters, but any parse error is caught, logged and turned into null, so
     * callers only need to handle null.
     */
    public ArrayList<CityToll> getOutstationTollList() {
        String json = prefs.getString(OUTSTATION_TOLL_LIST, null);
        if (json == null) {
            return null;
        }
        try {
            CityToll[] array = new Gson().fromJson(json, CityToll[].class);
            if (array == null) {
                return null;
            }
            return new ArrayList<>(Arrays.asList(array));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Stores the category order as a JSON array, replacing any earlier list.
     */
    public void saveCarCategoryOrder(final ArrayList<CarCategoryOrder> list) {
        prefs.edit().putString(CAR_CATEGORY_ORDER, new Gson().toJson(list)).apply();
    }

    public ArrayList<CarCategoryOrder> getCarCategoryOrder() {
        String json = prefs.getString(CAR_CATEGORY_ORDER, null);
        if (json == null) {
            return null;
        }
        CarCategoryOrder[] array = new Gson().fromJson(json, CarCategoryOrder[].class);
        return new ArrayList<>(Arrays.asList(array));
    }

    /**
     * Gson writes the Integer map keys as JSON object member names, which are strings; the
     * TypeToken in getOutstationTolls turns them back into Integers.
     */
    public void saveOutstationTolls(HashMap<Integer, GeoData> tolls) {
        prefs.edit().putString(OUTSTATION_TOLLS, new Gson().toJson(tolls)).apply();
    }

    public HashMap<Integer, GeoData> getOutstationTolls() {
        String json = prefs.getString(OUTSTATION_TOLLS, null);
        if (json == null) {
            return null;
        }
        // Without this TypeToken the keys would come back as strings and the values as generic
        // maps instead of GeoData.
        Type type = new TypeToken<HashMap<Integer, GeoData>>() {
        }.getType();
        return new Gson().fromJson(json, type);
    }

    /**
     * Stores the string as given; a null argument removes the key, which is how clearGeoData
     * clears it.
     */
    public void saveHitpointInfo(String ride_info) {
        prefs.edit().putString(HITPOINT_INFO, ride_info).apply();
    }

    /**
     * Never returns null: an absent key yields the default empty string, and the explicit check
     * covers a stored null, so callers can use the result without a null check.
     */
    public String getHitpointInfo() {
        String info = prefs.getString(HITPOINT_INFO, "");
        if (info == null)
            return "";
        return info;
    }

    /**
     * Clears the geo hit map and the hit point info together under hitLock, so a reader outside
     * the lock can't see a cleared map while a concurrent saveGeoHitList writes a new one in
     * between.
     */
    public void clearGeoData() {
        synchronized (hitLock) {
            // saveGeoHitList takes hitLock again; Java monitors are reentrant, so this nested lock
            // on the same object does not deadlock.
            saveGeoHitList(null);
            saveHitpointInfo(null);
        }
    }

    public void saveDistanceCorrectionEnabled(boolean isEnabled) {
        prefs.edit().putBoolean(DISTANCE_CORRECTION_ENABLED, isEnabled).apply();
    }

    public boolean isDistanceCorrectionEnabled() {
        // Defaults to false, so distance correction stays off until a value is saved.
        return prefs.getBoolean(DISTANCE_CORRECTION_ENABLED, false);
    }

    public void saveDistanceCorrectionFactor(float distanceCorrectionFactor) {
        prefs.edit().putFloat(DISTANCE_CORRECTION_FACTOR, distanceCorrectionFactor).apply();
    }

    public float getDistanceCorrectionFactor() {
        // Defaults to 1, not 0, when no factor has been saved.
        return prefs.getFloat(DISTANCE_CORRECTION_FACTOR, 1);
    }

    public void saveDistanceReferenceValue(float distanceReferenceValue) {
        prefs.edit().putFloat(DISTANCE_REFERENCE_VALUE, distanceReferenceValue).apply();
    }

    public float getDistanceReferenceValue() {
        return prefs.getFloat(DISTANCE_REFERENCE_VALUE, 0);
    }

    public void saveRideTimeFactor(float rideTimeFactor) {
        prefs.edit().putFloat(RIDE_TIME_FACTOR, rideTimeFactor).apply();
    }

    public float getRideTimeFactor() {
        return prefs.getFloat(RIDE_TIME_FACTOR, 0);
    }

    public void setTollLimitCrossed(boolean isTollLimitCrossed) {
        prefs.edit().putBoolean(TOLL_LIMIT_CROSSED, isTollLimitCrossed).apply();
    }

    public boolean isTollLimitCrossed() {
        return prefs.getBoolean(TOLL_LIMIT_CROSSED, false);
    }

    public void setMcdLimitCrossed(boolean isMcdLimitCrossed) {
        prefs.edit().putBoolean(MCD_LIMIT_CROSSED, isMcdLimitCrossed).apply();
    }

    public boolean isMcdLimitCrossed() {
        return prefs.getBoolean(MCD_LIMIT_CROSSED, false);
    }

    public void setStateTaxLimitCrossed(boolean isStateTaxLimitCrossed) {
        prefs.edit().putBoolean(STATE_TAX_LIMIT_CROSSED, isStateTaxLimitCrossed).apply();
    }

    public boolean isStateTaxLimitCrossed() {
        return prefs.getBoolean(STATE_TAX_LIMIT_CROSSED, false);
    }

    public void setDefaultTripTime(long defaultTripTime) {
        prefs.edit().putLong(DEFAULT_TRIP_TIME, defaultTripTime).apply();
    }

    public long getDefaultTripTime() {
        // Default comes from AppConstants.shortIntervalMs when no trip time has been saved.
        return prefs.getLong(DEFAULT_TRIP_TIME, AppConstants.shortIntervalMs);
    }

    public void setClientLocatedBufferTime(long time) {
        prefs.edit().putLong(CLIENT_LOCATED_BUFFER_TIME, time).apply();
    }

    public long getClientLocatedBufferTime() {
        // Default is 2 * 60 * 1000 = 120,000, two minutes if read as milliseconds.
        return prefs.getLong(CLIENT_LOCATED_BUFFER_TIME, 2 * 60 * 1000);
    }

    public void setBookingStartMaxDeviation(long bookingStartMaxDeviation) {
        prefs.edit().putLong(BOOKING_START_MAX_DEVIATION, bookingStartMaxDeviation).apply();
    }

    public long getBookingStartMaxDeviation() {
        // Default is 70 * 60 * 1000 = 4,200,000, seventy minutes if read as milliseconds.
        return prefs.getLong(BOOKING_START_MAX_DEVIATION, 70 * 60 * 1000);
    }

    public void setStartStopMaxDeviation(long startStopMaxDeviation) {
        prefs.edit().putLong(START_STOP_MAX_DEVIATION, startStopMaxDeviation).apply();
    }

    public long getStartStopMaxDeviation() {
        // Default is 180 * 60 * 1000 = 10,800,000, three hours if read as milliseconds.
        return prefs.getLong(START_STOP_MAX_DEVIATION, 180 * 60 * 1000);
    }

    /**
     * Returns the text saved by saveSpeedAndTimediffAdded, or an empty string when nothing was
     * saved.
     */
    public String getSpeedAndTimediffAdded() {
        return prefs.getString(SPEED_AND_TIMEDIFF_ADDED, "");
    }

    public String getLocationAdded() {
        return prefs.getString(LOCATION_ADDED, "");
    }

    public String getApiDistanceAdded() {
        return prefs.getString(API_DISTANCE_ADDED, "");
    }

    public void setAllowedPingInterval(long allowedPingInterval) {
        prefs.edit().putLong(ALLOWED_PING_INTERVAL, allowedPingInterval).apply();
    }

    public long getAllowedPingInterval() {
        // Default comes from AppConstants.longIntervalMs when no interval has been saved.
        return prefs.getLong(ALLOWED_PING_INTERVAL, AppConstants.longIntervalMs);
    }

    /**
     * Counter kept by incrementApiCallCount and resetApiCallCount; 0 when never set.
     */
    public int getApiCallCount() {
        return prefs.getInt(NUMBER_OF_API_CALLS, 0);
    }

    public void setCorrectedBillingDistance(float correctedDistance) {
        prefs.edit().putFloat(CORRECTED_BILLING_DISTANCE, correctedDistance).apply();
    }

    /**
     * Separate from BILLING_DISTANCE, and unlike it this value is not removed by clearBillingData.
     */
    public float getCorrectedBillingDistance() {
        return prefs.getFloat(CORRECTED_BILLING_DISTANCE, 0);
    }

    public String getApiCallTime() {
        return prefs.getString(API_CALL_TIME, "");
    }

    public void setIsDeveloperModeBillingEnabled(boolean isDeveloperModeBillingEnabled) {
        prefs.edit().putBoolean(IS_DEVELOPER_MODE_BILLING_ENABLED, isDeveloperModeBillingEnabled).apply();
    }

    public boolean isDeveloperModeBillingEnabled() {
        return prefs.getBoolean(IS_DEVELOPER_MODE_BILLING_ENABLED, false);
    }

    public void setOutstationBillingVia(String billingVia) {
        prefs.edit().putString(OUTSTATION_BILLING_VIA, billingVia).apply();
    }

    public String getOutstationBillingVia() {
        return prefs.getString(OUTSTATION_BILLING_VIA, "");
    }

    public void setLastTollLocationTime(long lastTollLocationTime) {
        prefs.edit().putLong(LAST_TOLL_LOCATION_TIME, lastTollLocationTime).apply();
    }

    public long getLastTollLocationTime() {
        return prefs.getLong(LAST_TOLL_LOCATION_TIME, 0);
    }

    /**
     * A null location removes the key so that getLastTollLocation returns null; otherwise the
     * location is stored as JSON.
     */
    public void saveLastTollLocation(OlaLocation lastTollLocation) {
        if (lastTollLocation == null) {
            prefs.edit().putString(LAST_TOLL_LOCATION, null).apply();
        } else {
            prefs.edit().putString(LAST_TOLL_LOCATION, new Gson().toJson(lastTollLocation)).apply();
        }
    }

    /**
     * Parses a new OlaLocation on each call, so changing the returned object does not change what
     * is stored until saveLastTollLocation is called again.
     */
    public OlaLocation getLastTollLocation() {
        String json = prefs.getString(LAST_TOLL_LOCATION, null);
        if (json == null) {
            return null;
        }
        Type type = new TypeToken<OlaLocation>() {
        }.getType();
        return new Gson().fromJson(json, type);
    }

    public void setFraudType(String fraudType) {
        prefs.edit().putString(FRAUD_TYPE, fraudType).apply();
    }

    public String getFraudType() {
        return prefs.getString(FRAUD_TYPE, "");
    }

    /**
     * Stored as an int; clearBillingData removes it, after which getRideScore returns 0.
     */
    public void saveRideScore(int rideScore) {
        prefs.edit().putInt(RIDE_SCORE, rideScore).apply();
    }

    public int getRideScore() {
        return prefs.getInt(RIDE_SCORE, 0);
    }

    /**
     * Stored as a string despite the parameter name; an empty string is returned when nothing was
     * saved.
     */
    public void saveDistanceConfidenceScore(String rideScore) {
        prefs.edit().putString(DISTANCE_CONFIDENCE_SCORE, rideScore).apply();
    }

    public String getDistanceConfidenceScore() {
        return prefs.getString(DISTANCE_CONFIDENCE_SCORE, "");
    }

    public void setCalculatedStartAt(long calculatedStartAt) {
        prefs.edit().putLong(CALCULATED_START_AT, calculatedStartAt).apply();
    }

    public long getCalculatedStartAt() {
        return prefs.getLong(CALCULATED_START_AT, 0);
    }

    public void setCurrentRideGpsFraud(boolean gpsFraud) {
        prefs.edit().putBoolean(CURRENT_RIDE_GPS_FRAUD, gpsFraud).apply();
    }

    public boolean isCurrentRideGpsFraud() {
        return prefs.getBoolean(CURRENT_RIDE_GPS_FRAUD, false);
    }

    public void setHaversineStarted(boolean haversineStarted) {
        prefs.edit().putBoolean(HAVERSINE_STARTED, haversineStarted).apply();
    }

    public boolean isHaversineStarted() {
        return prefs.getBoolean(HAVERSINE_STARTED, false);
    }

    public void saveUpfrontTollAdded(boolean isAdded) {
        prefs.edit().putBoolean(UPFRONT_TOLL_ADDED, isAdded).apply();
    }

    public boolean isUpfrontTollAdded() {
        return prefs.getBoolean(UPFRONT_TOLL_ADDED, false);
    }

    /**
     * Overwrites the count; there is no increment helper for it, so callers pass the full new
     * total.
     */
    public void saveTotalValidTollPings(int count) {
        prefs.edit().putInt(TOTAL_VALID_TOLL_PINGS, count).apply();
    }

    public int getTotalValidTollPings() {
        return prefs.getInt(TOTAL_VALID_TOLL_PINGS, 0);
    }

    public void saveTollMaxDiffThreshold(int diff) {
        prefs.edit().putInt(TOLL_MAX_DIFF_THRESHOLD, diff).apply();
    }

    public int getTollMaxDiffThreshold() {
        return prefs.getInt(TOLL_MAX_DIFF_THRESHOLD, 0);
    }

    public void saveExtraDropDistanceValue(float extraDistanceValue) {
        prefs.edit().putFloat(EXTRA_DROP_DISTANCE_VALUE, extraDistanceValue).apply();
    }

    public float getExtraDropDistanceValue() {
        return prefs.getFloat(EXTRA_DROP_DISTANCE_VALUE, 0);
    }

    public void setTollConfidenceDirectionApiCallFailed(boolean isTollConfidenceDirectionApiCallFailed) {
        prefs.edit().putBoolean(TOLL_CONFIDENCE_DIRECTION_API_CALL_FAILED, isTollConfidenceDirectionApiCallFailed).apply();
    }

    public boolean isTollConfidenceDirectionApiCallFailed() {
        return prefs.getBoolean(TOLL_CONFIDENCE_DIRECTION_API_CALL_FAILED, false);
    }

    public void saveDistanceConfidenceLow(boolean isDistanceConfidenceLow) {
        prefs.edit().putBoolean(DISTANCE_CONFIDENCE_LOW, isDistanceConfidenceLow).apply();
    }

    public boolean isDistanceConfidenceLow() {
        return prefs.getBoolean(DISTANCE_CONFIDENCE_LOW, false);
    }

    public void saveDistanceConfidenceOverrideType(boolean isDistanceConfidenceOverrideType) {
        prefs.edit().putBoolean(DISTANCE_CONFIDENCE_OVERRIDE_TYPE, isDistanceConfidenceOverrideType).apply();
    }

    public boolean isDistanceConfidenceOverrideType() {
        return prefs.getBoolean(DISTANCE_CONFIDENCE_OVERRIDE_TYPE, false);
    }

    public void saveTollConfidenceDirectionApiTimeIntervalSum(long tollConfidenceDirectionApiTimeIntervalSum) {
        prefs.edit().putLong(TOLL_CONFIDENCE_DIRECTION_API_TIME_INTERVAL_SUM, tollConfidenceDirectionApiTimeIntervalSum).apply();
    }

    public long getTollConfidenceDirectionApiTimeIntervalSum() {
        return prefs.getLong(TOLL_CONFIDENCE_DIRECTION_API_TIME_INTERVAL_SUM, 0);
    }

    public void saveTollConfidenceTotalTimeExceedingCutOff(long isTollConfidenceTotalTimeExceedingCutOff) {
        prefs.edit().putLong(TOLL_CONFIDENCE_TOTAL_TIME_EXCEEDING_CUT_OFF, isTollConfidenceTotalTimeExceedingCutOff).apply();
    }

    public long getTollConfidenceTotalTimeExceedingCutOff() {
        return prefs.getLong(TOLL_CONFIDENCE_TOTAL_TIME_EXCEEDING_CUT_OFF, 0);
    }

    public void saveDistanceConfidenceTotalTimeExceedingCutOff(long isDistanceConfidenceTotalTimeExceedingCutOff) {
        prefs.edit().putLong(DISTANCE_CONFIDENCE_TOTAL_TIME_EXCEEDING_CUT_OFF, isDistanceConfidenceTotalTimeExceedingCutOff).apply();
    }

    public long getDistanceConfidenceTotalTimeExceedingCutOff() {
        return prefs.getLong(DISTANCE_CONFIDENCE_TOTAL_TIME_EXCEEDING_CUT_OFF, 0);
    }

    public void saveDistanceConfidenceTotalDistanceExceedingCutOff(float isDistanceConfidenceTotalDistanceExceedingCutOff) {
        prefs.edit().putFloat(DISTANCE_CONFIDENCE_TOTAL_DISTANCE_EXCEEDING_CUT_OFF, isDistanceConfidenceTotalDistanceExceedingCutOff).apply();
    }

    public float getDistanceConfidenceTotalDistanceExceedingCutOff() {
        return prefs.getFloat(DISTANCE_CONFIDENCE_TOTAL_DISTANCE_EXCEEDING_CUT_OFF, 0);
    }

    public void saveGoogleApiDistanceData(String distanceData) {
        prefs.edit().putString(GOOGLE_API_DISTANCE_DATA, distanceData).apply();
    }

    public String getGoogleApiDistanceData() {
        return prefs.getString(GOOGLE_API_DISTANCE_DATA, "");
    }

    public void saveDriverBillReading(float billReading) {
        prefs.edit().putFloat(DRIVER_BILL_READING, billReading).apply();
    }

    public float getDriverBillReading() {
        return prefs.getFloat(DRIVER_BILL_READING, 0);
    }

    public void saveDriverBillReadingEditCount(int count) {
        prefs.edit().putInt(DRIVER_BILL_READING_EDIT_COUNT, count).apply();
    }

    public int getDriverBillReadingEditCount() {
        return prefs.getInt(DRIVER_BILL_READING_EDIT_COUNT, 0);
    }

    /**
     * TextUtils.isEmpty is true for both null and a zero-length builder, so either stores an empty
     * string and a null builder never reaches toString.
     */
    public void saveValidSpeedAdded(StringBuilder sb) {
        if (!TextUtils.isEmpty(sb)) {
            prefs.edit().putString(VALID_SPEED_ADDED, sb.toString()).apply();
        } else {
            prefs.edit().putString(VALID_SPEED_ADDED, "").apply();
        }
    }

    public String getValidSpeedAdded() {
        return prefs.getString(VALID_SPEED_ADDED, "");
    }

    /**
     * The literal equals the PICKUP_OR_DROP_TOLL_API_RUNNING constant, so clearBillingData does
     * remove this flag.
     */
    public boolean isPickupOrDropTollApiRunning() {
        return prefs.getBoolean("pickup_or_drop_toll_api_running", false);
    }

    /**
     * Writes to the same stored name as the PICKUP_OR_DROP_TOLL_API_RUNNING constant.
     */
    public void setPickupOrDropTollApiRunning(boolean pickupOrDropTollApiRunning) {
        prefs.edit().putBoolean("pickup_or_drop_toll_api_running", pickupOrDropTollApiRunning).apply();
    }

    /**
     * Saved here and removed by clearBillingData; no getter for this key appears in the class.
     */
    public void saveBillingLocationCoverage(long coverage) {
        prefs.edit().putLong(BILLING_LOCATION_COVERAGE, coverage).apply();
    }

    /**
     * Adds the delta to the stored count, starting from 0 when unset; for example, stored 5 and
     * diff 3 gives 8, and a negative diff lowers the count.
     */
    public void addValidLatLngForUpfrontDistanceFallback(int valid_lat_lng_for_upfront_distance_fallback_diff) {
        prefs.edit().putInt(VALID_LAT_LNG_FOR_UPFRONT_DISTANCE_FALLBACK, getValidLatLngForUpfrontDistanceFallback() + valid_lat_lng_for_upfront_distance_fallback_diff).apply();
    }

    /**
     * Read-add-write on the valid count; for example, stored 12 and diff 1 stores 13. The read and
     * the write are separate calls with no lock around them.
     */
    public void addValidLatLng(int valid_lat_lng_diff) {
        prefs.edit().putInt(VALID_LAT_LNG, getValidLatLng() + valid_lat_lng_diff).apply();
    }

    /**
     * Same pattern for the total count; comparing getValidLatLng with getTotalLatLng gives the
     * share of valid points, such as 13 of 20.
     */
    public void addTotalLatLng(int total_lat_lng_diff) {
        prefs.edit().putInt(TOTAL_LAT_LNG, getTotalLatLng() + total_lat_lng_diff).apply();
    }

    /**
     * Records only the first reason: once DISABLE_BILLING exists, later calls do nothing until
     * clearBillingData removes the key.
     */
    public void saveDisableBilling(String reason) {
        synchronized (disableLock) {
            // apply() updates the in-memory store before returning, so a second call inside the
            // lock already sees the key through contains even before the disk write finishes.
            if (!prefs.contains(DISABLE_BILLING))
                prefs.edit().putString(DISABLE_BILLING, reason).apply();
        }
    }

    /**
     * Null removes the stored first ping and any other location replaces it; it does not check
     * whether a first ping was already saved.
     */
    public void saveFirstValidPing(OlaLocation location) {
        if (location == null) {
            prefs.edit().putString(FIRST_VALID_PING, null).apply();
        } else {
            prefs.edit().putString(FIRST_VALID_PING, new Gson().toJson(location)).apply();
        }
    }

    public OlaLocation getFirstValidPing() {
        String json = prefs.getString(FIRST_VALID_PING, null);
        if (json == null) {
            return null;
        }
        Type type = new TypeToken<OlaLocation>() {
        }.getType();
        return new Gson().fromJson(json, type);
    }

    /**
     * Null removes the stored last ping; otherwise the location overwrites it as JSON.
     */
    public void saveLastValidPing(OlaLocation location) {
        if (location == null) {
            prefs.edit().putString(LAST_VALID_PING, null).apply();
        } else {
            prefs.edit().putString(LAST_VALID_PING, new Gson().toJson(location)).apply();
        }
    }

    public OlaLocation getLastValidPing() {
        String json = prefs.getString(LAST_VALID_PING, null);
        if (json == null) {
            return null;
        }
        Type type = new TypeToken<OlaLocation>() {
        }.getType();
        return new Gson().fromJson(json, type);
    }

    /**
     * Same empty-or-null rule as saveValidSpeedAdded: a null or empty builder stores an empty
     * string.
     */
    public void saveSpeedAndTimediffAdded(StringBuilder sb) {
        if (!TextUtils.isEmpty(sb)) {
            prefs.edit().putString(SPEED_AND_TIMEDIFF_ADDED, sb.toString()).apply();
        } else {
            prefs.edit().putString(SPEED_AND_TIMEDIFF_ADDED, "").apply();
        }
    }

    /**
     * Stores the builder's text, or an empty string for a null or empty builder.
     */
    public void saveLocationAdded(StringBuilder sb) {
        if (!TextUtils.isEmpty(sb)) {
            prefs.edit().putString(LOCATION_ADDED, sb.toString()).apply();
        } else {
            prefs.edit().putString(LOCATION_ADDED, "").apply();
        }
    }

    /**
     * Stores the builder's text, or an empty string for a null or empty builder; getApiCallTime
     * reads it back with an empty default.
     */
    public void saveApiCallTime(StringBuilder sb) {
        if (!TextUtils.isEmpty(sb)) {
            prefs.edit().putString(API_CALL_TIME, sb.toString()).apply();
        } else {
            prefs.edit().putString(API_CALL_TIME, "").apply();
        }
    }

    /**
     * Stores the builder's text, or an empty string for a null or empty builder.
     */
    public void saveApiDistanceAdded(StringBuilder sb) {
        if (!TextUtils.isEmpty(sb)) {
            prefs.edit().putString(API_DISTANCE_ADDED, sb.toString()).apply();
        } else {
            prefs.edit().putString(API_DISTANCE_ADDED, "").apply();
        }
    }


    /**
     * Sets the counter to 0; clearBillingData does not touch this key, so the count persists until
     * this is called.
     */
    public void resetApiCallCount() {
        prefs.edit().putInt(NUMBER_OF_API_CALLS, 0).apply();
    }

    /**
     * Reads, adds one and writes back; from an unset key the first call stores 1.
     */
    public void incrementApiCallCount() {
        int apiCallCount = getApiCallCount();
        apiCallCount++;
        prefs.edit().putInt(NUMBER_OF_API_CALLS, apiCallCount).apply();
    }

    /**
     * Null means billing has not been disabled since the last clear; any stored string is the
     * first reason given to saveDisableBilling.
     */
    public String getDisableBilling() {
        return prefs.getString(DISABLE_BILLING, null);
    }

    public void saveBillingDistance(float distance) {
        prefs.edit().putFloat(BILLING_DISTANCE, distance).apply();
    }

    public float getBillingDistance() {
        return prefs.getFloat(BILLING_DISTANCE, 0);
    }

    public void saveOutstationMaxAllowedFixTimeDev(int outstationMaxAllowedFixTimeDev) {
        prefs.edit().putInt(OUTSTATION_MAX_ALLOWED_FIX_TIME_DEV, outstationMaxAllowedFixTimeDev).apply();
    }

    public void saveOutstationMaxAllowedAccuracy(int outstationMaxAllowedAccuracy) {
        prefs.edit().putInt(OUTSTATION_MAX_ALLOWED_ACCURACY, outstationMaxAllowedAccuracy).apply();
    }

    public void saveOutstationBillRequestTimeout(int outstationBillRequestTimeout) {
        prefs.edit().putInt(OUTSTATION_BILL_REQUEST_TIMEOUT, outstationBillRequestTimeout).apply();
    }

    public int getOutstationBillRequestTimeout() {
        // Default is 30000 when no timeout has been saved.
        return prefs.getInt(OUTSTATION_BILL_REQUEST_TIMEOUT, 30000);
    }

    public void saveOutstationBillMaxRetry(int outstationBillMaxRetry) {
        prefs.edit().putInt(OUTSTATION_BILL_MAX_RETRY, outstationBillMaxRetry).apply();
    }

    /**
     * Removed by clearBillingData, after which the getter returns 0.
     */
    public void saveCouponDiscountableBill(float discountableBill) {
        prefs.edit().putFloat(COUPON_DISCOUNTABLE_BILL, discountableBill).apply();
    }

    public float getCouponDiscountableBill() {
        return prefs.getFloat(COUPON_DISCOUNTABLE_BILL, 0);
    }

    public long getBillingEtime() {
        return prefs.getLong(BILLING_ETIME, 0);
    }

    public long getBillingPreWait() {
        return prefs.getLong(BILLING_PRE_WAIT, 0);
    }

    public long getBillingWaitTime() {
        return prefs.getLong(BILLING_WAIT_TIME, 0);
    }

    /**
     * These billing time getters all default to 0; start, stop and elapsed time are not removed by
     * clearBillingData, while wait and pre-wait time are.
     */
    public long getBillingStartAt() {
        return prefs.getLong(BILLING_START_AT, 0);
    }

    public long getBillingStopAt() {
        return prefs.getLong(BILLING_STOP_AT, 0);
    }

    public void saveBillingPreWait(long preWait) {
        prefs.edit().putLong(BILLING_PRE_WAIT, preWait).apply();
    }

    public void saveBillingEtime(long etime) {
        prefs.edit().putLong(BILLING_ETIME, etime).apply();
    }

    public void saveBillingWaitTime(long waitTime) {
        prefs.edit().putLong(BILLING_WAIT_TIME, waitTime).apply();
    }

    public void saveBillingStartAt(long startAt) {
        prefs.edit().putLong(BILLING_START_AT, startAt).apply();
    }

    public void saveBillingStopAt(long stopAt) {
        prefs.edit().putLong(BILLING_STOP_AT, stopAt).apply();
    }

    public int getTotalLatLng() {
        return prefs.getInt(TOTAL_LAT_LNG, 0);
    }

    public int getValidLatLng() {
        return prefs.getInt(VALID_LAT_LNG, 0);
    }

    public int getValidLatLngForUpfrontDistanceFallback() {
        return prefs.getInt(VALID_LAT_LNG_FOR_UPFRONT_DISTANCE_FALLBACK, 0);
    }

    /**
     * Stores the whole config as one JSON object, replacing any earlier one.
     */
    public void savePassConfig(PassConfig passConfig) {
        prefs.edit().putString(PASS_CONFIG, new Gson().toJson(passConfig)).apply();
    }

    /**
     * Returns null when absent; otherwise a new PassConfig parsed from JSON on each call.
     */
    public PassConfig getPassConfig() {
        String json = prefs.getString(PASS_CONFIG, null);
        if (json == null) {
            return null;
        }
        Type type = new TypeToken<PassConfig>() {
        }.getType();
        return new Gson().fromJson(json, type);
    }

    public void saveCityConfigs(ArrayList<CityConfig> list) {
        prefs.edit().putString(OFFLINE_BILL_CITY_CONFIGS, new Gson().toJson(list)).apply();
    }

    /**
     * Returns null for an absent key or a stored null list; otherwise a new resizable list built
     * from the parsed array.
     */
    public ArrayList<CityConfig> getCityConfigs() {
        String json = prefs.getString(OFFLINE_BILL_CITY_CONFIGS, null);
        if (json == null) {
            return null;
        }
        CityConfig[] array = new Gson().fromJson(json, CityConfig[].class);
        if (array == null) {
            return null;
        }
        return new ArrayList<>(Arrays.asList(array));
    }

    public void savePriorityTags(ArrayList<CityTag> list) {
        prefs.edit().putString(PRIORITY_TAGS, new Gson().toJson(list)).apply();
    }

    /**
     * Appends one result by reading the whole stored list, adding to it and writing it all back;
     * for example, a stored list of 2 results becomes 3, and an absent or unparseable value
     * becomes a new list holding just this result.
     */
    public void addDistanceConfidenceGoogleApiResult(DistanceConfidenceGoogleApiResult distanceConfidenceGoogleApiResult) {
        ArrayList<DistanceConfidenceGoogleApiResult> distanceConfidenceGoogleApiResults = getDistanceConfidenceGoogleApiResults();
        // Covers both an unset key and a parse failure, since the getter returns null in both
        // cases.
        if (distanceConfidenceGoogleApiResults == null)
            distanceConfidenceGoogleApiResults = new ArrayList<>();
        distanceConfidenceGoogleApiResults.add(distanceConfidenceGoogleApiResult);
        prefs.edit().putString(DISTANCE_CONFIDENCE_GOOGLE_API_RESULTS, new Gson().toJson(distanceConfidenceGoogleApiResults)).apply();
    }

    /**
     * Returns null when absent or stored as null; otherwise a resizable copy of the parsed array.
     */
    public ArrayList<CityTag> getPriorityTags() {
        String json = prefs.getString(PRIORITY_TAGS, null);
        if (json == null) {
            return null;
        }
        CityTag[] array = new Gson().fromJson(json, CityTag[].class);
        if (array == null) {
            return null;
        }
        return new ArrayList<>(Arrays.asList(array));
    }

    public void saveRateCards(ArrayList<CityRateCard> list) {
        prefs.edit().putString(RATE_CARDS, new Gson().toJson(list)).apply();
    }

    /**
     * Returns null when absent or stored as null; a malformed value is not caught and its
     * exception reaches the caller.
     */
    public ArrayList<CityRateCard> getRateCards() {
        String json = prefs.getString(RATE_CARDS, null);
        if (json == null) {
            return null;
        }
        CityRateCard[] array = new Gson().fromJson(json, CityRateCard[].class);
        if (array == null) {
            return null;
        }
        return new ArrayList<>(Arrays.asList(array));
    }

    public void saveCityTolls(ArrayList<CityToll> list) {
        prefs.edit().putString(CITY_TOLLS, new Gson().toJson(list)).apply();
    }

    /**
     * Catches parse failures like getOutstationTollList and returns null for them, so a broken
     * city toll list reads as absent.
     */
    public ArrayList<CityToll> getCityTolls() {
        String json = prefs.getString(CITY_TOLLS, null);
        if (json == null) {
            return null;
        }
        try {
            CityToll[] array = new Gson().fromJson(json, CityToll[].class);
            if (array == null) {
                return null;
            }
            return new ArrayList<>(Arrays.asList(array));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * A null location removes the key; otherwise it is stored as JSON. clearBillingData also
     * removes it.
     */
    public void saveDropLoc(OlaLocation olaLocation) {
        if (olaLocation == null) {
            prefs.edit().putString(DROP_LOC, null).apply();
        } else {
            prefs.edit().putString(DROP_LOC, new Gson().toJson(olaLocation)).apply();
        }
    }

    public OlaLocation getDropLoc() {
        String json = prefs.getString(DROP_LOC, null);
        if (json == null) {
            return null;
        }
        Type type = new TypeToken<OlaLocation>() {
        }.getType();
        return new Gson().fromJson(json, type);
    }

    /**
     * A null location removes the key; otherwise it is stored as JSON. clearBillingData also
     * removes it.
     */
    public void saveStartTripLoc(OlaLocation olaLocation) {
        if (olaLocation == null) {
            prefs.edit().putString(START_TRIP_LOC, null).apply();
        } else {
            prefs.edit().putString(START_TRIP_LOC, new Gson().toJson(olaLocation)).apply();
        }
    }

    public OlaLocation getStartTripLoc() {
        String json = prefs.getString(START_TRIP_LOC, null);
        if (json == null) {
            return null;
        }
        Type type = new TypeToken<OlaLocation>() {
        }.getType();
        return new Gson().fromJson(json, type);
    }

    public void saveCityZones(ArrayList<CityZone> list) {
        prefs.edit().putString(CITY_ZONES, new Gson().toJson(list)).apply();
    }

    /**
     * Returns null when absent or stored as null; otherwise a resizable copy of the parsed zones.
     */
    public ArrayList<CityZone> getCityZones() {
        String json = prefs.getString(CITY_ZONES, null);
        if (json == null) {
            return null;
        }
        CityZone[] array = new Gson().fromJson(json, CityZone[].class);
        if (array == null) {
            return null;
        }
        return new ArrayList<>(Arrays.asList(array));
    }

    public void saveFareCapping(FareCapping fareCapping) {
        prefs.edit().putString(FARE_CAPPING, new Gson().toJson(fareCapping)).apply();
    }

    public FareCapping getFareCapping() {
        String json = prefs.getString(FARE_CAPPING, null);
        if (json == null) {
            return null;
        }
        // FareCapping is not generic, so passing its class is enough and gives the same result as
        // a TypeToken.
        return new Gson().fromJson(json, FareCapping.class);
    }

    public void saveCountryConfig(CountryConfig countryConfig) {
        prefs.edit().putString(COUNTRY_CONFIG, new Gson().toJson(countryConfig)).apply();
    }

    /**
     * Returns null when absent, otherwise a new object parsed from the stored JSON.
     */
    public CountryConfig getCountryConfig() {
        String json = prefs.getString(COUNTRY_CONFIG, null);
        if (json == null) {
            return null;
        }
        Type type = new TypeToken<CountryConfig>() {
        }.getType();
        return new Gson().fromJson(json, type);
    }

    public void saveTollLimitsConfig(TollLimitsConfig tollLimitsConfig) {
        prefs.edit().putString(TOLL_LIMITS_CONFIG, new Gson().toJson(tollLimitsConfig)).apply();
    }

    public TollLimitsConfig getTollLimitsConfig() {
        String json = prefs.getString(TOLL_LIMITS_CONFIG, null);
        if (json == null) {
            return null;
        }
        Type type = new TypeToken<TollLimitsConfig>() {
        }.getType();
        return new Gson().fromJson(json, type);
    }

    public void saveDiscountConfig(DiscountConfig discountConfig) {
        prefs.edit().putString(DISCOUNT_CONFIG, new Gson().toJson(discountConfig)).apply();
    }

    /**
     * Returns null when absent, otherwise a new DiscountConfig parsed on each call.
     */
    public DiscountConfig getDiscountConfig() {
        String json = prefs.getString(DISCOUNT_CONFIG, null);
        if (json == null) {
            return null;
        }
        Type type = new TypeToken<DiscountConfig>() {
        }.getType();
        return new Gson().fromJson(json, type);
    }

    /**
     * Removes the tracked billing keys in one edit. Configuration such as rate cards, city
     * configs, zones, tags, pass and discount config survives, as do the billing start, stop and
     * elapsed times, the corrected distance, the API call counter and the two literal-key values
     * at the end of the class.
     */
    public void clearBillingData() {
        // Runs first, under hitLock, so the geo hit map and hit point info are cleared with the
        // same locking used by saveGeoHitList.
        clearGeoData();
        // All removals are chained on one editor and applied once, so the in-memory store drops
        // them together; clearing DISABLE_BILLING here lets saveDisableBilling record a new
        // reason.
        prefs.edit().remove(BILLING_DISTANCE).remove(BILLING_LOCATION_COVERAGE)
                .remove(BILLING_WAIT_TIME).remove(BILLING_PRE_WAIT)
                .remove(START_TRIP_LOC).remove(DROP_LOC).remove(DISABLE_BILLING).remove(TOTAL_LAT_LNG)
                .remove(VALID_LAT_LNG).remove(FIRST_VALID_PING).remove(LAST_VALID_PING)
                .remove(COUPON_DISCOUNTABLE_BILL).remove(DRIVER_BILL_READING).remove(GOOGLE_API_DISTANCE_DATA)
                .remove(DISTANCE_CONFIDENCE_GOOGLE_API_RESULTS).remove(DISTANCE_CONFIDENCE_TOTAL_TIME_EXCEEDING_CUT_OFF)
                .remove(DISTANCE_CONFIDENCE_TOTAL_DISTANCE_EXCEEDING_CUT_OFF).remove(TOLL_CONFIDENCE_TOTAL_TIME_EXCEEDING_CUT_OFF)
                .remove(TOLL_CONFIDENCE_DIRECTION_API_TIME_INTERVAL_SUM).remove(TOLL_CONFIDENCE_DIRECTION_API_CALL_FAILED)
                .remove(DISTANCE_CONFIDENCE_OVERRIDE_TYPE).remove(DISTANCE_CONFIDENCE_LOW)
                .remove(PICKUP_OR_DROP_TOLL_API_RUNNING).remove(EXTRA_DROP_DISTANCE_VALUE).remove(TOTAL_VALID_TOLL_PINGS)
                .remove(UPFRONT_TOLL_ADDED).remove(CURRENT_RIDE_GPS_FRAUD).remove(RIDE_SCORE)
                .remove(DISTANCE_CONFIDENCE_SCORE).remove(OUTSTATION_BILLING_VIA).remove(FRAUD_TYPE)
                .remove(OUTSTATION_TOLL_LIST).remove(OUTSTATION_GEO_DATA_LIST).remove(OUTSTATION_TOLLS)
                .remove(VALID_LAT_LNG_FOR_UPFRONT_DISTANCE_FALLBACK)
                .apply();
    }

    /**
     * Uses a literal key with no constant; it is not in clearBillingData, so the value survives a
     * clear. Defaults to 0.
     */
    public void setMinRequiredPings(int minRequiredPings) {
        prefs.edit().putInt("min_required_pings", minRequiredPings).apply();
    }

    public int getMinRequiredPings() {
        return prefs.getInt("min_required_pings", 0);
    }

    /**
     * Literal key, also kept by clearBillingData; the getter defaults to false.
     */
    public void setUpfrontDistanceUsed(boolean upfrontDistanceUsed) {
        prefs.edit().putBoolean("upfront_distance_used", upfrontDistanceUsed).apply();
    }

    public boolean isUpfrontDistanceUsed() {
        return prefs.getBoolean("upfront_distance_used", false);
    }
}
