/*
 * Persists the driver app's pending outbound requests and comm properties in one SQLite database
 * through a process-wide singleton, so they can be read back and resent or dropped later. The
 * constructor opens a single writable handle that every method shares. onCreate and onUpgrade
 * build and migrate the schema: they first delegate to the other store classes, then handle five
 * tables of their own. Status updates, customer ratings and billing info are written as Gson JSON
 * and guarded by this object's monitor; billing inserts run on a fresh thread. Comm property work
 * is queued on one single-thread executor, so those reads and writes run one at a time in
 * submission order. Offline sync rows hold raw JSON tagged with an API code and are read in
 * batches in insertion order.
 */
package app.database;

import app.util.Logger2;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.SQLiteInstrumentation;
import com.lorvinor.oladriver.commproperties.CommPropertiesManager;
import com.lorvinor.oladriver.commproperties.CommProperty;
import com.lorvinor.oladriver.commproperties.CommPropertyBuilder;
import com.lorvinor.oladriver.communication.request.AppStatusRequest;
import com.lorvinor.oladriver.communication.request.BookingCompleteRequest_v1;
import com.lorvinor.oladriver.communication.request.BookingCompleteRequest_v2;
import com.lorvinor.oladriver.communication.request.BookingCompleteRequest_v3;
import com.lorvinor.oladriver.communication.request.BookingCompleteRequest_v4;
import com.lorvinor.oladriver.communication.request.DriverRateCustomer;
import com.lorvinor.oladriver.communication.request.DriverRatingCustomerRequest;
import com.lorvinor.oladriver.communication.request.StatusUpdateRequest;
import com.lorvinor.oladriver.communication.request.SyncApi;

import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.json.JSONObject;

import app.preferences.AppPreferences;
import ui.ApiRequest;

/**
 * Obtained only through getInstance. The private constructor keeps one instance per process, and
 * all table access goes through the handle that constructor opens.
 */
@Instrumented
public class DriverDatabaseHelper extends SQLiteOpenHelper {

    /**
     * Read only when the singleton is built, so changing it after the first getInstance call has
     * no effect on the open database.
     */
    public static String DATABASE_NAME = "driver.db";

    /**
     * volatile so the unsynchronized first null check in getInstance sees a fully constructed
     * helper published by another thread.
     */
    private static volatile DriverDatabaseHelper instance = null;

    /**
     * Opened once in the constructor and not reopened or closed in this class; every query, insert
     * and delete here goes through this handle.
     */
    private SQLiteDatabase database = null;

    /**
     * Guards creation of the singleton. deleteCustomerRatingsWhere also takes it, nested inside
     * this object's monitor.
     */
    private static final Object LOCK = new Object();

    /**
     * Has a single worker thread, so comm property tasks queued through it never overlap and run
     * in the order they were submitted. Each comm property method recreates it if the field is
     * null.
     */
    private ExecutorService executor = Executors.newSingleThreadExecutor();

    private DriverDatabaseHelper(Context context) {
        // Opening the database here runs onCreate for a new file, or onUpgrade when the stored
        // version is below 21, before the constructor returns. Raising this version means the 21
        // checks in onUpgrade must move with it.
        super(context, DATABASE_NAME, null, 21);
        this.database = this.getWritableDatabase();
        this.database.setVersion(21);

    }

    /**
     * Double-checked locking: the outer check skips LOCK once the instance exists, and the inner
     * one stops two threads that both saw null from building two helpers. Only the first caller's
     * context is used; contexts passed on later calls are ignored.
     */
    public static DriverDatabaseHelper getInstance(Context context) {
        if (null == instance) {
            synchronized (LOCK) {
                if (null == instance) {
                    instance = new DriverDatabaseHelper(context);
                }
            }
        }
        return instance;
    }

    /**
     * Holds pending status updates, one JSON row per request, keyed by the request timestamp.
     * Because that column is the primary key, a second row with the same timestamp is rejected by
     * SQLite.
     */
    public static final String TABLE_STATUS_UPDATE = "status_update_table";

    public static final String STATUS_UPDATE_TIME_STAMP = "status_update_time_stamp";

    public static final String STATUS_UPDATE_REQUEST = "status_update_request";

    public static final String CREATE_STATUS_UPDATE_QUERY = "create table " + TABLE_STATUS_UPDATE + " ( " + STATUS_UPDATE_TIME_STAMP + " TEXT PRIMARY KEY," + STATUS_UPDATE_REQUEST + " TEXT );";

    /**
     * Holds billing info for completed bookings. The table has no key, so one row per booking id
     * is kept only by the existence check in saveBillingInfo.
     */
    public static final String TABLE_UPDATE_BILLING_INFO = "update_billing_info";

    public static final String UPDATE_BILLING_BOOKING_ID = "update_billing_booking_id";

    public static final String UPDATE_BILLING_INFO_REQUEST = "update_billing_info_request";

    public static final String CREATE_UPDATE_BILLING_INFO_QUERY = "create table " + TABLE_UPDATE_BILLING_INFO + " ( " + UPDATE_BILLING_BOOKING_ID + " TEXT," + UPDATE_BILLING_INFO_REQUEST + " TEXT );";

    /**
     * Holds pending customer ratings, keyed by rating timestamp in the same way as the status
     * update table.
     */
    public static final String TABLE_CUSTOMER_RATING = "customer_rating_table";

    public static final String DRIVER_RATING_CUSTOMER_TIMESTAMP = "driver_rating_customer_timestamp";

    public static final String DRIVER_RATING_CUSTOMER_REQUEST = "driver_rating_customer_request";

    public static final String CREATE_CUSTOMER_RATING_QUERY = "create table " + TABLE_CUSTOMER_RATING + " ( " + DRIVER_RATING_CUSTOMER_TIMESTAMP + " TEXT PRIMARY KEY," + DRIVER_RATING_CUSTOMER_REQUEST + " TEXT );";


    /**
     * Queues offline API calls for later sync. The autoincrement _id gives insertion order, which
     * reads use as their sort and deletes use to remove exact rows.
     */
    public static final String TABLE_OFFLINE_SYNC_DATA = "syncOfflineDataTable";

    public static final String OFFLINE_SYNC_DATA_ROW_ID = "_id";

    public static final String OFFLINE_SYNC_DATA_API_CODE = "ApiCode";

    public static final String OFFLINE_SYNC_DATA_API_REQUEST = "ApiRequestJson";

    /**
     * Uses IF NOT EXISTS, so running it against a database that already has the table does
     * nothing.
     */
    public static final String CREATE_OFFLINE_SYNC_DATA_TABLE_QUERY = "create table if not exists " + TABLE_OFFLINE_SYNC_DATA + " ( "
            + OFFLINE_SYNC_DATA_ROW_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
            + OFFLINE_SYNC_DATA_API_CODE + " int,"
            + OFFLINE_SYNC_DATA_API_REQUEST + " TEXT );";

    /**
     * Stores comm properties as JSON. The timestamp column is not unique in the schema, so
     * saveCommProperty deletes any row with the same timestamp before it inserts.
     */
    public static final String TABLE_COMM_PROPERTY = "CommPropertyTable";
    public static final String COMM_PROPERTY_TIMESTAMP = "comm_proeprty_timestamp";
    public static final String COMM_PROPERTY = "comm_proeprty";
    public static final String COMM_PROPERTY_ROW_ID = "_id";
    public static final String CREATE_COMM_PROPERTY_TABLE_QUERY = "create table if not exists " + TABLE_COMM_PROPERTY + " ( "
            + COMM_PROPERTY_ROW_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
            + COMM_PROPERTY_TIMESTAMP + " TEXT,"
            + COMM_PROPERTY + " TEXT );";

    /**
     * Runs only for a new database file. The store classes create their own tables first, outside
     * the transaction; the five tables declared here are then created together in one transaction.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {


        AppUpdateStore.createTable(db);
        DeviceStateTable.createTable(db);
        RecentActivityStore.createTable(db);
        MusicDataTable.createTable(db);
        MediaDataTable.createTable(db);
        RateCardStore.createTable(db);
        CityTagStore.createTable(db);


        db.beginTransaction();

        SQLiteInstrumentation.execSQL(db, CREATE_STATUS_UPDATE_QUERY);
        SQLiteInstrumentation.execSQL(db, CREATE_UPDATE_BILLING_INFO_QUERY);
        SQLiteInstrumentation.execSQL(db, CREATE_CUSTOMER_RATING_QUERY);
        SQLiteInstrumentation.execSQL(db, CREATE_OFFLINE_SYNC_DATA_TABLE_QUERY);
        /**
         * common property table to save all comm properties
         */
        SQLiteInstrumentation.execSQL(db, CREATE_COMM_PROPERTY_TABLE_QUERY);

        // Marking success before endTransaction is what commits the block; ending without it would
        // roll back all five creates.
        db.setTransactionSuccessful();
        db.endTransaction();
    }


    /**
     * Called when the stored version is below 21. Each store class migrates its own tables first,
     * and the switch below then runs the steps for this class's tables.
     */
    @Override
    public void onUpgrade(final SQLiteDatabase db, final int oldVersion, final int newVersion) {

        AppUpdateStore.upgradeTable(db, oldVersion, newVersion);
        DeviceStateTable.onUpgrade(db, oldVersion, newVersion);
        RecentActivityStore.onUpgrade(db, oldVersion, newVersion);
        MusicDataTable.upgradeTable(db, oldVersion, newVersion);
        MediaDataTable.onUpgrade(db, oldVersion, newVersion);
        RateCardStore.migrate(db, oldVersion, newVersion);
        CityTagStore.migrate(db, oldVersion, newVersion);
        // The switch enters at the first step the old schema lacks and falls through every later
        // case until the break in case 16. Example: oldVersion 13 gives upgradeTo 14, which drops
        // localizationTable and syncDataTable, clears CommPropertyTable and stops.
        int upgradeTo = oldVersion + 1;
        // oldVersion 20 gives upgradeTo 21, which skips the switch and runs only the
        // overspeed_data drop below.
        if (upgradeTo != 21) {
            switch (upgradeTo) {
                case 1:
                case 2:
                    // Each group that opens its own transaction commits before control falls into
                    // the next case.
                    db.beginTransaction();
                    SQLiteInstrumentation.execSQL(db, "create table IF NOT EXISTS sms_table ( msg_id REAL,content TEXT(250) );");
                    db.setTransactionSuccessful();
                    db.endTransaction();
                case 3:
                case 4:
                case 5:
                case 6:
                case 7:
                case 8:
                case 9:
                case 10:
                case 11:
                    db.beginTransaction();
                    SQLiteInstrumentation.execSQL(db, "create table if not exists localizationTable ( LanguageId int, LanguageName TEXT, LanguageCode TEXT, LangaugeLocale TEXT );");
                    // IF NOT EXISTS keeps this statement from failing when customer_rating_table
                    // is already present.
                    SQLiteInstrumentation.execSQL(db, "create table if not exists customer_rating_table ( driver_rating_customer_timestamp TEXT PRIMARY KEY,driver_rating_customer_request TEXT );");
                    SQLiteInstrumentation.execSQL(db, "create table if not exists syncDataTable ( ApiCode int PRIMARY KEY,SyncTimestamp REAL, Pending TEXT );");
                    SQLiteInstrumentation.execSQL(db,"DROP TABLE IF EXISTS sms_table");
                    SQLiteInstrumentation.execSQL(db,"DROP TABLE IF EXISTS RatingTable");
                    db.setTransactionSuccessful();
                    db.endTransaction();

                case 12:
                    if (!(db instanceof SQLiteDatabase)) {
                        db.execSQL("create table if not exists CommPropertyTable ( _id INTEGER PRIMARY KEY AUTOINCREMENT,comm_proeprty_timestamp TEXT,comm_proeprty TEXT );");
                        db.execSQL("DROP TABLE IF EXISTS msg_table");
                        db.execSQL("DROP TABLE IF EXISTS msg_category_table");
                    } else {
                        SQLiteInstrumentation.execSQL(db, "create table if not exists CommPropertyTable ( _id INTEGER PRIMARY KEY AUTOINCREMENT,comm_proeprty_timestamp TEXT,comm_proeprty TEXT );");
                        SQLiteInstrumentation.execSQL(db,"DROP TABLE IF EXISTS msg_table");
                        SQLiteInstrumentation.execSQL(db, "DROP TABLE IF EXISTS msg_category_table");
                    }
                case 13:
                    if (!(db instanceof SQLiteDatabase)) {
                        db.execSQL("create table if not exists syncOfflineDataTable ( _id INTEGER PRIMARY KEY AUTOINCREMENT,ApiCode int,ApiRequestJson TEXT );");
                    } else {
                        SQLiteInstrumentation.execSQL(db, "create table if not exists syncOfflineDataTable ( _id INTEGER PRIMARY KEY AUTOINCREMENT,ApiCode int,ApiRequestJson TEXT );");
                    }
                case 14:
                    if (!(db instanceof SQLiteDatabase)) {
                        db.execSQL("DROP TABLE IF EXISTS localizationTable");
                    } else {
                        SQLiteInstrumentation.execSQL(db, "DROP TABLE IF EXISTS localizationTable");
                    }
                case 15:
                    if (!(db instanceof SQLiteDatabase)) {
                        db.execSQL("DROP TABLE IF EXISTS syncDataTable");
                    } else {
                        SQLiteInstrumentation.execSQL(db, "DROP TABLE IF EXISTS syncDataTable");
                    }
                // Case 16 clears every stored comm property but keeps the table. Its break ends
                // the fall-through, so the overspeed_data drop below still runs.
                case 16:
                    Logger2.logVerbose(CommProperty.TAG, "db update delete");
                    if (!(db instanceof SQLiteDatabase)) {
                        db.execSQL("delete from " + TABLE_COMM_PROPERTY);
                    } else {
                        SQLiteInstrumentation.execSQL(db, "delete from " + TABLE_COMM_PROPERTY);
                    }
                    break;
                // Case 17 runs no step of its own but still reaches the overspeed_data drop.
                case 17:
                    break;
                // upgradeTo 18 to 20, that is oldVersion 17 to 19, returns here at once. Those
                // versions get only the store class migrations above and skip the overspeed_data
                // drop.
                default:
                    return;
            }
        }

        // Reached after the switch breaks or when it is skipped, which covers oldVersion 0 through
        // 16 and oldVersion 20.
        if (!(db instanceof SQLiteDatabase)) {
            db.execSQL("DROP TABLE IF EXISTS overspeed_data");
        } else {
            SQLiteInstrumentation.execSQL(db, "DROP TABLE IF EXISTS overspeed_data");
        }
    }


    /**
     * Saves the booking complete billing details into DB for further reference
     */
    public void saveBillingInfo(final BookingCompleteRequest_v4 request, final String bookingId) {
        /*
         *  Save the billing details into DB so that the update can be retried later;
         *  the row is only inserted if none exists for the booking id.
         *  DB access happens on a background thread.
         */

        new Thread() {
            @Override
            public void run() {
                // Locks the same monitor the synchronized methods use, so the check and insert
                // below cannot interleave with deleteBillingInfo or getUpdateBillingRequests. The
                // caller returns before the row exists, so a read made right after the call may
                // not see it.
                synchronized (DriverDatabaseHelper.this) {
                int rowsCount = 0;
                Cursor cursor = null;
                try {
                    {
                        SQLiteDatabase mDb = DriverDatabaseHelper.this.database;
                        String where = UPDATE_BILLING_BOOKING_ID + " = ?";
                        String[] whereArgs = new String[]{String.valueOf(bookingId)};
                        cursor = !(mDb instanceof SQLiteDatabase) ? mDb.query(TABLE_UPDATE_BILLING_INFO, null, where, whereArgs, null, null, null)
                                : SQLiteInstrumentation.query(mDb, TABLE_UPDATE_BILLING_INFO, null, where, whereArgs, null, null, null);
                        rowsCount = cursor.getCount();
                    }
                } catch (Exception e) {
                    // If the lookup throws, rowsCount stays 0 and the insert below still runs.
                    Logger2.logInfo("Database", e.getMessage());
                } finally {
                    if (null != cursor) {
                        cursor.close();
                    }
                }

                if (0 == rowsCount) {
                    Gson gson = new Gson();
                    ContentValues values = new ContentValues();
                    values.put(UPDATE_BILLING_BOOKING_ID, bookingId);
                    // The whole v4 request is stored as JSON; getUpdateBillingRequests later picks
                    // the class to parse it into from its version_code field.
                    String appStatusRequest = GsonInstrumentation.toJson(gson, request);
                    values.put(UPDATE_BILLING_INFO_REQUEST, appStatusRequest);
                    SQLiteDatabase mDb = DriverDatabaseHelper.this.database;
                    if (!(mDb instanceof SQLiteDatabase)) {
                        mDb.insert(TABLE_UPDATE_BILLING_INFO, null, values);
                    } else {
                        SQLiteInstrumentation.insert(mDb, TABLE_UPDATE_BILLING_INFO, null, values);
                    }
                }
                }

            }
        }.start();


    }

    /**
     * Removes every row for the booking id, duplicates included. getUpdateBillingRequests also
     * calls it while holding the monitor inside its transaction; the monitor is reentrant, so that
     * nested call does not block.
     */
    public synchronized void deleteBillingInfo(String bookingId) {
        SQLiteDatabase mDb = this.database;
        String where = UPDATE_BILLING_BOOKING_ID + "=?";
        String[] whereArgs = new String[]{String.valueOf(bookingId)};
        if (!(mDb instanceof SQLiteDatabase)) {
            mDb.delete(TABLE_UPDATE_BILLING_INFO, where, whereArgs);
        } else {
            SQLiteInstrumentation.delete(mDb, TABLE_UPDATE_BILLING_INFO, where, whereArgs);
        }
    }


    /**
     * Collects booking ids from every billing row, skipping null or empty ids and keeping
     * duplicates. On a query error the exception is printed and the ids gathered so far are
     * returned.
     */
    public synchronized List<String> getUpdateBillingBookingIds() {
        List<String> billingBookingIdList = new ArrayList<String>();
        Cursor cursor = null;
        try {
            {
                SQLiteDatabase mDb = this.database;
                String[] colums = new String[]{UPDATE_BILLING_BOOKING_ID};
                String table = TABLE_UPDATE_BILLING_INFO;
                cursor = !(mDb instanceof SQLiteDatabase) ? mDb.query(table, colums, null, null, null, null, null, null) : SQLiteInstrumentation.query(mDb, table, colums, null, null, null, null, null, null);

                if (null != cursor && cursor.getCount() > 0) {
                    while (cursor.moveToNext()) {
                        String billingBookingId = cursor.getString(cursor.getColumnIndex(DriverDatabaseHelper.UPDATE_BILLING_BOOKING_ID));
                        if (!TextUtils.isEmpty(billingBookingId)) {
                            billingBookingIdList.add(billingBookingId);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }

        return billingBookingIdList;
    }


    /**
     * Reads every stored billing row and rebuilds the request class matching the version_code that
     * wrote it. Rows that parse as neither v2 nor v1 are left out of the result and deleted
     * afterwards.
     */
    public synchronized ArrayList<ApiRequest> getUpdateBillingRequests() {
        ArrayList<ApiRequest> billingInfoRequests = new ArrayList<>();
        ArrayList<String> outDatedRequests = new ArrayList<>();
        Gson gson = new Gson();
        {
            SQLiteDatabase mDb = this.database;
            Cursor cursor = null;
            String table = TABLE_UPDATE_BILLING_INFO;
            cursor = !(mDb instanceof SQLiteDatabase) ? mDb.query(table, null, null, null, null, null, null)
                    : SQLiteInstrumentation.query(mDb, table, null, null, null, null, null, null);
            if (null != cursor) {
                while (cursor.moveToNext()) {
                    String requestIndex = cursor.getString(cursor.getColumnIndex(DriverDatabaseHelper.UPDATE_BILLING_INFO_REQUEST));
                    int versionCode = 0;
                    // When version_code is missing or not an integer, the parse throws and the
                    // exception is printed. versionCode then stays 0, which sends the row to the
                    // v2/v1 branch.
                    try {
                        JSONObject requestObj = new JSONObject(requestIndex);
                        String version_code = requestObj.optString("version_code");
                        if (null != version_code) {
                            versionCode = Integer.parseInt(version_code);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Example: a version_code of 7620 or higher parses as v4, 7527 to 7619 as v3,
                    // and anything lower as v2. A failed v4 or v3 parse only drops the row from
                    // the result; just the v2 path has a fallback that can mark a row outdated.
                    if (versionCode >= 7620) {
                        try {
                            BookingCompleteRequest_v4 bc3_Request = GsonInstrumentation.fromJson(gson, requestIndex, BookingCompleteRequest_v4.class);
                            if (null != bc3_Request) {
                                billingInfoRequests.add(bc3_Request);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (versionCode >= 7527) {
                        try {
                            BookingCompleteRequest_v3 bc3_Request = GsonInstrumentation.fromJson(gson, requestIndex, BookingCompleteRequest_v3.class);
                            if (null != bc3_Request) {
                                billingInfoRequests.add(bc3_Request);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        try {
                            BookingCompleteRequest_v2 bc2_Request = GsonInstrumentation.fromJson(gson, requestIndex, BookingCompleteRequest_v2.class);
                            if (null != bc2_Request) {
                                billingInfoRequests.add(bc2_Request);
                            }
                        } catch (Exception e) {
                            try {
                                BookingCompleteRequest_v1 bc1_Request = GsonInstrumentation.fromJson(gson, requestIndex, BookingCompleteRequest_v1.class);
                                if (null != bc1_Request) {
                                    billingInfoRequests.add(bc1_Request);
                                }
                            } catch (Exception ex) {
                                // The cursor still points at the failing row, so its booking id is
                                // recorded here for deletion after the scan.
                                String outdatedRequestId = cursor.getString(cursor.getColumnIndex(DriverDatabaseHelper.UPDATE_BILLING_BOOKING_ID));
                                outDatedRequests.add(outdatedRequestId);
                            }
                        }
                    }
                }
                cursor.close();
            }
        }
        // The deletes run after the cursor is closed and are grouped in one transaction so they
        // commit together.
        this.database.beginTransaction();
        for (String requestId : outDatedRequests) {
            deleteBillingInfo(requestId);
        }
        this.database.setTransactionSuccessful();
        this.database.endTransaction();
        return billingInfoRequests;
    }


    /**
     * Rows are keyed by the status payload's request timestamp, which is the primary key. A second
     * update with the same timestamp therefore makes insert return -1 instead of adding a row.
     * Only the inner status object is serialized, not the wrapper.
     */
    public synchronized void insertStatusUpdate(StatusUpdateRequest statusUpdateRequest) {
        Gson gson = new Gson();
        ContentValues values = new ContentValues();
        values.put(STATUS_UPDATE_TIME_STAMP, statusUpdateRequest.status.getRequest_timestamp());
        String appStatusRequest = GsonInstrumentation.toJson(gson, statusUpdateRequest.status);
        values.put(STATUS_UPDATE_REQUEST, appStatusRequest);
        SQLiteDatabase mDb = this.database;
        if (!(mDb instanceof SQLiteDatabase)) {
            mDb.insert(TABLE_STATUS_UPDATE, null, values);
        } else {
            SQLiteInstrumentation.insert(mDb, TABLE_STATUS_UPDATE, null, values);
        }


    }

    /**
     * Returns at most 25 stored status payloads, ordered by the timestamp column; rows beyond 25
     * stay for a later call. A parse or query error ends the read early and returns the items
     * already collected.
     */
    public synchronized ArrayList<AppStatusRequest> getStatusUpdates() {
        ArrayList<AppStatusRequest> statusUpdateRequests = new ArrayList<>();
        {
            SQLiteDatabase mDb = this.database;
            Cursor cursor = null;
            try {
                String table = TABLE_STATUS_UPDATE;
                cursor = !(mDb instanceof SQLiteDatabase) ? mDb.query(table, null, null, null, null, null, STATUS_UPDATE_TIME_STAMP, "25")
                        : SQLiteInstrumentation.query(mDb, table, null, null, null, null, null, STATUS_UPDATE_TIME_STAMP, "25");

                Gson gson = new Gson();
                if (null != cursor && cursor.getCount() > 0) {
                    while (cursor.moveToNext()) {
                        int requestIndex = cursor.getColumnIndex(DriverDatabaseHelper.STATUS_UPDATE_REQUEST);
                        String statusUpdate = cursor.getString(requestIndex);
                        AppStatusRequest updateRequest = GsonInstrumentation.fromJson(gson, statusUpdate, AppStatusRequest.class);
                        if (null != updateRequest) {
                            statusUpdateRequests.add(updateRequest);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (null != cursor) {
                    cursor.close();
                }
            }
        }

        return statusUpdateRequests;
    }


    /**
     * Joins the requests' timestamps into one OR clause and deletes those rows in a single
     * statement. Null or empty input deletes nothing.
     */
    public synchronized void deleteStatusUpdates(ArrayList<AppStatusRequest> requests) {
        if (null != requests && 0 < requests.size()) {
            String where = "";
            for (AppStatusRequest statusUpdateRequest : requests) {
                {
                    if (!TextUtils.isEmpty(where)) {
                        where += " OR ";
                    }
                    where += STATUS_UPDATE_TIME_STAMP + " = " + statusUpdateRequest.getRequest_timestamp();
                }
            }
            if (null != where) {
                deleteStatusUpdatesWhere(where);
            }
        }
    }


    /**
     * Deletes status rows matching a raw SQL clause with no bound arguments. A null clause deletes
     * every row in the table.
     */
    public synchronized void deleteStatusUpdatesWhere(String where) {
        SQLiteDatabase mDb = this.database;
        int rows = !(mDb instanceof SQLiteDatabase) ? mDb.delete(TABLE_STATUS_UPDATE, where, null)
                : SQLiteInstrumentation.delete(mDb, TABLE_STATUS_UPDATE, where, null);

        Logger2.logDebug("DataBase", "StatusUpdate " + "No.of Rows Deleted:: " + rows);

    }

    /**
     * Takes no monitor itself; the lock is acquired inside deleteStatusUpdatesWhere.
     */
    public void deleteStatusUpdateByTimestamp(long timestamp) {
        String where = STATUS_UPDATE_TIME_STAMP + " = " + timestamp;
        deleteStatusUpdatesWhere(where);
    }


    /**
     * Follows the same pattern as insertStatusUpdate: rows are keyed by the rating timestamp, only
     * the inner rateCustomer object is stored, and a repeated timestamp is rejected by the primary
     * key. The success log is written whatever insert returned.
     */
    public synchronized void insertCustomerRating(DriverRatingCustomerRequest request) {
        Gson gson = new Gson();
        ContentValues values = new ContentValues();
        values.put(DRIVER_RATING_CUSTOMER_TIMESTAMP, request.rateCustomer.getRating_timestamp());
        String appStatusRequest = GsonInstrumentation.toJson(gson, request.rateCustomer);
        values.put(DRIVER_RATING_CUSTOMER_REQUEST, appStatusRequest);
        SQLiteDatabase mDb = this.database;
        if (!(mDb instanceof SQLiteDatabase)) {
            mDb.insert(TABLE_CUSTOMER_RATING, null, values);
        } else {
            SQLiteInstrumentation.insert(mDb, TABLE_CUSTOMER_RATING, null, values);
        }
        Logger2.logInfo("Database", "Data inserted Sucessfully.");

    }

    /**
     * Returns up to 25 rating payloads ordered by timestamp. A row that fails to parse stops the
     * loop, and the ratings read so far are returned.
     */
    public synchronized ArrayList<DriverRateCustomer> getCustomerRatings() {

        ArrayList<DriverRateCustomer> customerRateRequestsCache = new ArrayList<>();
        SQLiteDatabase mDb = this.database;
        Cursor cursor = null;
        try {
            String table = TABLE_CUSTOMER_RATING;
            cursor = !(mDb instanceof SQLiteDatabase) ? mDb.query(table, null, null, null, null, null, DRIVER_RATING_CUSTOMER_TIMESTAMP, "25")
                    : SQLiteInstrumentation.query(mDb, table, null, null, null, null, null, DRIVER_RATING_CUSTOMER_TIMESTAMP, "25");

            Gson gson = new Gson();
            if (null != cursor && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    int requestIndex = cursor.getColumnIndex(DriverDatabaseHelper.DRIVER_RATING_CUSTOMER_REQUEST);
                    String customerRequestCache = cursor.getString(requestIndex);
                    DriverRateCustomer rateRequest = GsonInstrumentation.fromJson(gson, customerRequestCache, DriverRateCustomer.class);
                    if (null != rateRequest) {
                        customerRateRequestsCache.add(rateRequest);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }


        return customerRateRequestsCache;
    }


    public synchronized void deleteCustomerRatingsByTimestamps(ArrayList<Long> timeStamps) {
        if (null != timeStamps && timeStamps.size() > 0) {
            String where = "";
            for (Long timeStamp : timeStamps) {
                if (!TextUtils.isEmpty(where)) {
                    where += " OR ";
                }
                where += DRIVER_RATING_CUSTOMER_TIMESTAMP + " = " + timeStamp;
                if (null != where) {
                    deleteCustomerRatingsWhere(where);
                }
            }
        }

    }

    /**
     * Holds both this object's monitor and LOCK while deleting. The count of rows removed is
     * logged under a StatusUpdate label.
     */
    public synchronized void deleteCustomerRatingsWhere(String where) {
        synchronized (LOCK) {
            SQLiteDatabase mDb = this.database;
            long rows = !(mDb instanceof SQLiteDatabase) ? mDb.delete(TABLE_CUSTOMER_RATING, where, null)
                    : SQLiteInstrumentation.delete(mDb, TABLE_CUSTOMER_RATING, where, null);
            Logger2.logDebug("DataBase", "StatusUpdate " + "No.of Rows Deleted:: " + rows);
        }

    }

    /**
     * Queues a delete of every comm property row whose timestamp equals the builder's createdAt,
     * compared as text. The call returns before the row is gone, and a null builder only logs.
     */
    public void deleteCommProperty(final CommPropertyBuilder commPropertyBuilder) {
        Logger2.logVerbose(CommPropertiesManager.TAG, "DB: deleteCommProperty");
        Logger2.logVerbose(CommPropertiesManager.TAG, "DB: insertCommProperty");
        if (null == executor) {
            executor = Executors.newSingleThreadExecutor();
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if (null != commPropertyBuilder) {
                    int deleted = 0;
                    SQLiteDatabase mdb = DriverDatabaseHelper.this.database;
                    if (!(mdb instanceof SQLiteDatabase)) {
                        deleted = mdb.delete(TABLE_COMM_PROPERTY, COMM_PROPERTY_TIMESTAMP + "=?", new String[]{"" + commPropertyBuilder.getCreatedAt()});
                    } else {
                        deleted = SQLiteInstrumentation.delete(mdb, TABLE_COMM_PROPERTY, COMM_PROPERTY_TIMESTAMP + "=?", new String[]{"" + commPropertyBuilder.getCreatedAt()});
                    }
                    Logger2.logVerbose(CommPropertiesManager.TAG, "DB: deleteCommProperty done: " + deleted + " time: " + commPropertyBuilder.getCreatedAt());
                } else {
                    Logger2.logVerbose(CommPropertiesManager.TAG, "DB: deleteCommProperty: null");
                }
            }
        });
    }

    /**
     * Works like deleteCommProperty but matches an already formatted timestamp string; null or
     * empty strings are ignored. loadCommProperties uses it to remove rows it cannot parse.
     */
    public void deleteCommPropertyByTimestamp(final String timestamp) {
        Logger2.logVerbose(CommPropertiesManager.TAG, "DB: deleteCommProperty");
        Logger2.logVerbose(CommPropertiesManager.TAG, "DB: insertCommProperty");
        if (null == executor) {
            executor = Executors.newSingleThreadExecutor();
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(timestamp)) {
                    int deleted = 0;
                    SQLiteDatabase mdb = DriverDatabaseHelper.this.database;
                    if (!(mdb instanceof SQLiteDatabase)) {
                        deleted = mdb.delete(TABLE_COMM_PROPERTY, COMM_PROPERTY_TIMESTAMP + "=?", new String[]{timestamp});
                    } else {
                        deleted = SQLiteInstrumentation.delete(mdb, TABLE_COMM_PROPERTY, COMM_PROPERTY_TIMESTAMP + "=?", new String[]{timestamp});
                    }
                    Logger2.logVerbose(CommPropertiesManager.TAG, "DB: deleteCommProperty done: " + deleted);
                }
            }
        });
    }

    /**
     * Replaces by timestamp: rows with the builder's createdAt are deleted and a fresh row is
     * inserted. Saving the same builder twice therefore leaves one row, now with a newer _id and
     * so placed later in the _id order that loads use.
     */
    public void saveCommProperty(final CommPropertyBuilder commPropertyBuilder) {
        Logger2.logVerbose(CommPropertiesManager.TAG, "DB: insertCommProperty");
        if (null == executor) {
            executor = Executors.newSingleThreadExecutor();
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if (null != commPropertyBuilder) {
                    long count = DatabaseUtils.queryNumEntries(DriverDatabaseHelper.this.database, TABLE_COMM_PROPERTY, COMM_PROPERTY_TIMESTAMP + "=?", new String[]{"" + commPropertyBuilder.getCreatedAt()});
                    if (count > 0) {
                        Logger2.logVerbose(CommPropertiesManager.TAG, "DB: insertCommProperty already there count " + count);
                        SQLiteDatabase database = DriverDatabaseHelper.this.database;
                        if (!(database instanceof SQLiteDatabase)) {
                            database.delete(TABLE_COMM_PROPERTY, COMM_PROPERTY_TIMESTAMP + "=?", new String[]{"" + commPropertyBuilder.getCreatedAt()});
                        } else {
                            SQLiteInstrumentation.delete(database, TABLE_COMM_PROPERTY, COMM_PROPERTY_TIMESTAMP + "=?", new String[]{"" + commPropertyBuilder.getCreatedAt()});
                        }
                        Logger2.logVerbose(CommPropertiesManager.TAG, "DB: insertCommProperty deleted");
                    }
                    ContentValues values = new ContentValues();
                    values.put(COMM_PROPERTY_TIMESTAMP, commPropertyBuilder.getCreatedAt());
                    // Static and transient fields are left out of the JSON. The readers use the
                    // same settings, so a transient field is never persisted.
                    Gson gson = new GsonBuilder().excludeFieldsWithModifiers(Modifier.STATIC, Modifier.TRANSIENT).create();
                    String commProperty = GsonInstrumentation.toJson(gson, commPropertyBuilder, CommPropertyBuilder.class);
                    values.put(COMM_PROPERTY, commProperty);
                    SQLiteDatabase mdb = DriverDatabaseHelper.this.database;
                    if (!(mdb instanceof SQLiteDatabase)) {
                        mdb.insert(TABLE_COMM_PROPERTY, null, values);
                    } else {
                        SQLiteInstrumentation.insert(mdb, TABLE_COMM_PROPERTY, null, values);
                    }
                    Logger2.logVerbose(CommPropertiesManager.TAG, "DB: insertCommProperty done time: " + commPropertyBuilder.getCreatedAt());
                }
            }
        });
    }

    /**
     * Moves a stored property to a new timestamp: rows matching oldTimestamp get the new JSON and
     * the builder's createdAt. If no row has oldTimestamp, nothing is written.
     */
    public void updateCommPropertyWithTimestamp(final CommPropertyBuilder commPropertyBuilder, final long oldTimestamp) {
        Logger2.logVerbose(CommPropertiesManager.TAG, "DB: updateCommProperty with time");
        Logger2.logVerbose(CommPropertiesManager.TAG, "DB: insertCommProperty with time");
        if (null == executor) {
            executor = Executors.newSingleThreadExecutor();
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if (null != commPropertyBuilder) {
                    ContentValues values = new ContentValues();
                    Gson gson = new GsonBuilder().excludeFieldsWithModifiers(Modifier.STATIC, Modifier.TRANSIENT).create();
                    String commProperty = GsonInstrumentation.toJson(gson, commPropertyBuilder, CommPropertyBuilder.class);
                    values.put(COMM_PROPERTY, commProperty);
                    values.put(COMM_PROPERTY_TIMESTAMP, "" + commPropertyBuilder.getCreatedAt());
                    int updated = 0;
                    SQLiteDatabase mdb = DriverDatabaseHelper.this.database;
                    if (!(mdb instanceof SQLiteDatabase)) {
                        updated = mdb.update(TABLE_COMM_PROPERTY, values, COMM_PROPERTY_TIMESTAMP + "=?", new String[]{"" + oldTimestamp});
                    } else {
                        updated = SQLiteInstrumentation.update(mdb, TABLE_COMM_PROPERTY, values, COMM_PROPERTY_TIMESTAMP + "=?", new String[]{"" + oldTimestamp});
                    }
                    Logger2.logVerbose(CommPropertiesManager.TAG, "DB: updateCommProperty done: " + updated);
                }
            }
        });
    }

    /**
     * Rewrites only the JSON of rows whose timestamp equals the builder's current createdAt.
     * Unlike saveCommProperty it never inserts, so a property not yet saved stays absent and
     * updated is 0.
     */
    public void updateCommProperty(final CommPropertyBuilder commPropertyBuilder) {
        Logger2.logVerbose(CommPropertiesManager.TAG, "DB: updateCommProperty");
        Logger2.logVerbose(CommPropertiesManager.TAG, "DB: insertCommProperty");
        if (null == executor) {
            executor = Executors.newSingleThreadExecutor();
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if (null != commPropertyBuilder) {
                    ContentValues values = new ContentValues();
                    Gson gson = new GsonBuilder().excludeFieldsWithModifiers(Modifier.STATIC, Modifier.TRANSIENT).create();
                    String commProperty = GsonInstrumentation.toJson(gson, commPropertyBuilder, CommPropertyBuilder.class);
                    values.put(COMM_PROPERTY, commProperty);
                    int updated = 0;
                    SQLiteDatabase mdb = DriverDatabaseHelper.this.database;
                    if (!(mdb instanceof SQLiteDatabase)) {
                        updated = mdb.update(TABLE_COMM_PROPERTY, values, COMM_PROPERTY_TIMESTAMP + "=?", new String[]{"" + commPropertyBuilder.getCreatedAt()});
                    } else {
                        updated = SQLiteInstrumentation.update(mdb, TABLE_COMM_PROPERTY, values, COMM_PROPERTY_TIMESTAMP + "=?", new String[]{"" + commPropertyBuilder.getCreatedAt()});
                    }
                    Logger2.logVerbose(CommPropertiesManager.TAG, "DB: updateCommProperty done: " + updated);
                }
            }
        });
    }

    /**
     * Reads every stored property in _id order on the executor and hands each one to
     * CommPropertiesManager.replaceByPushFamily. The caller gets no result and returns at once.
     */
    public void loadCommProperties() {
        Logger2.logVerbose(CommPropertiesManager.TAG, "DB: getCommProperties");
        if (null == executor) {
            executor = Executors.newSingleThreadExecutor();
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                Cursor cursor = null;
                SQLiteDatabase mDb = DriverDatabaseHelper.this.database;
                if (!(mDb instanceof SQLiteDatabase)) {
                    cursor = mDb.query(TABLE_COMM_PROPERTY, null, null, null, null, null, COMM_PROPERTY_ROW_ID + " ASC");
                } else {
                    cursor = SQLiteInstrumentation.query(mDb, TABLE_COMM_PROPERTY, null, null, null, null, null, COMM_PROPERTY_ROW_ID + " ASC");
                }
                // The count check keeps moveToFirst and the do-while from reading an empty cursor;
                // each row is then visited once.
                if (null != cursor && cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    do {
                        int indexCommProperty = cursor.getColumnIndex(COMM_PROPERTY);
                        String jsonCommProperty = cursor.getString(indexCommProperty);

                        int indexCommPropertyTimeStamp = cursor.getColumnIndex(COMM_PROPERTY_TIMESTAMP);
                        String time = cursor.getString(indexCommPropertyTimeStamp);

                        Gson gson = new GsonBuilder().excludeFieldsWithModifiers(Modifier.STATIC, Modifier.TRANSIENT).create();
                        try {
                            CommPropertyBuilder builder = GsonInstrumentation.fromJson(gson, jsonCommProperty, CommPropertyBuilder.class);
                            Logger2.logVerbose(CommPropertiesManager.TAG, "DB: getCommProperties adding");
                            CommPropertiesManager.getInstance().replaceByPushFamily(builder, null);
                        } catch (Exception ex) {
                            // A row whose JSON fails to parse, or whose replaceByPushFamily call
                            // throws, is queued for deletion by its timestamp. Because the
                            // executor has one thread, that delete runs only after this load
                            // finishes.
                            deleteCommPropertyByTimestamp(time);
                        }
                    } while (cursor.moveToNext());
                }

                if (null != cursor) {
                    cursor.close();
                }
                Logger2.logVerbose(CommPropertiesManager.TAG, "DB: getCommProperties done");
            }
        });
    }

    /**
     * Blocks the caller until the loader runs on the executor, so the result reflects every comm
     * property write queued before it. Calling this from a task on the same executor would make
     * the single worker wait on itself forever. Returns null instead of throwing if the load fails
     * or the wait is interrupted.
     */
    public List<CommPropertyBuilder> getCommProperties() {
        if (null == executor) {
            executor = Executors.newSingleThreadExecutor();
        }
        Future<List<CommPropertyBuilder>> listFuture = executor.submit(new CommPropertiesLoader());
        try {
            return listFuture.get();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Unlike loadCommProperties, this loader skips unparsable rows without deleting them and
     * returns its results to the caller instead of passing them to replaceByPushFamily.
     */
    @Instrumented
    private class CommPropertiesLoader implements Callable<List<CommPropertyBuilder>> {

        @Override
        public List<CommPropertyBuilder> call() throws Exception {
            List<CommPropertyBuilder> mListCommProperties = new ArrayList<>();
            Cursor cursor = null;
            SQLiteDatabase mDb = DriverDatabaseHelper.this.database;
            if (!(mDb instanceof SQLiteDatabase)) {
                cursor = mDb.query(TABLE_COMM_PROPERTY, null, null, null, null, null, COMM_PROPERTY_ROW_ID + " ASC");
            } else {
                cursor = SQLiteInstrumentation.query(mDb, TABLE_COMM_PROPERTY, null, null, null, null, null, COMM_PROPERTY_ROW_ID + " ASC");
            }
            if (null != cursor && cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {
                    int indexCommProperty = cursor.getColumnIndex(COMM_PROPERTY);
                    String jsonCommProperty = cursor.getString(indexCommProperty);

                    int indexCommPropertyTimeStamp = cursor.getColumnIndex(COMM_PROPERTY_TIMESTAMP);
                    cursor.getString(indexCommPropertyTimeStamp);

                    Gson gson = new GsonBuilder().excludeFieldsWithModifiers(Modifier.STATIC, Modifier.TRANSIENT).create();
                    try {
                        CommPropertyBuilder builder = GsonInstrumentation.fromJson(gson, jsonCommProperty, CommPropertyBuilder.class);
                        mListCommProperties.add(builder);
                    } catch (Exception ex) {
                        // entries that cannot be parsed are skipped
                    }
                } while (cursor.moveToNext());
            }
            if (null != cursor) {
                cursor.close();
            }

            Logger2.logVerbose(CommPropertiesManager.TAG, "DB: getCommProperties done");

            // The full parsed list goes through filterContextualCommProp, and callers receive that
            // method's result rather than the raw list.
            return CommPropertiesManager.getInstance().filterContextualCommProp(mListCommProperties);
        }
    }

    /**
     * Queues removal of every comm property row; the table itself stays.
     */
    public void deleteAllCommProperties() {
        Logger2.logVerbose(CommPropertiesManager.TAG, "DB: deleteCommProperty Db");
        Logger2.logVerbose(CommPropertiesManager.TAG, "DB: insertCommProperty");
        if (null == executor) {
            executor = Executors.newSingleThreadExecutor();
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                SQLiteDatabase mdb = DriverDatabaseHelper.this.database;
                if (!(mdb instanceof SQLiteDatabase)) {
                    mdb.delete(TABLE_COMM_PROPERTY, null, null);
                } else {
                    SQLiteInstrumentation.delete(mdb, TABLE_COMM_PROPERTY, null, null);
                }
                Logger2.logVerbose(CommPropertiesManager.TAG, "DB: deleteCommProperty DB done");
            }
        });
    }

    /**
     * Returns the new row id from insert, or -1 if SQLite rejected the row. Runs on the caller's
     * thread without taking this object's monitor.
     */
    public long insertSyncApi(SyncApi syncApi) {

        ContentValues values = new ContentValues();
        values.put(OFFLINE_SYNC_DATA_API_CODE, syncApi.getApiCode());
        values.put(OFFLINE_SYNC_DATA_API_REQUEST, syncApi.getApiRequestJson());

        SQLiteDatabase mDb = database;
        if (!(mDb instanceof SQLiteDatabase)) {
            return mDb.insert(TABLE_OFFLINE_SYNC_DATA, null, values);
        }
        return SQLiteInstrumentation.insert(mDb, TABLE_OFFLINE_SYNC_DATA, null, values);
    }

    /**
     * Example: ids [3, 5, 9] give the clause "_id IN (3, 5, 9)". Returns the number of rows
     * removed, or 0 for null or empty input.
     */
    public int deleteSyncApis(ArrayList<Integer> rowIds) {
        int rowAffected = 0;
        if (null != rowIds && 0 < rowIds.size()) {
            String rowIdString = TextUtils.join(", ", rowIds);
            String where = OFFLINE_SYNC_DATA_ROW_ID + " IN " + "(" + rowIdString + ")";
            SQLiteDatabase mDb = database;
            rowAffected = !(mDb instanceof SQLiteDatabase) ? mDb.delete(TABLE_OFFLINE_SYNC_DATA, where, null)
                    : SQLiteInstrumentation.delete(mDb, TABLE_OFFLINE_SYNC_DATA, where, null);
        }
        return rowAffected;
    }

    /**
     * Deletes every queued call for the API code, in any batch, and returns the count removed.
     */
    public int deleteSyncApisByCode(int apiCode) {
        SQLiteDatabase mDb = database;
        return !(mDb instanceof SQLiteDatabase) ? mDb.delete(TABLE_OFFLINE_SYNC_DATA, OFFLINE_SYNC_DATA_API_CODE + " =? ", new String[]{"" + apiCode})
                : SQLiteInstrumentation.delete(mDb, TABLE_OFFLINE_SYNC_DATA, OFFLINE_SYNC_DATA_API_CODE + " =? ", new String[]{"" + apiCode});
    }


    /**
     * Returns the oldest queued calls for one API code, at most the batch count from
     * AppPreferences, in _id order. Their ids can be given to deleteSyncApis to remove exactly
     * that batch.
     */
    public ArrayList<SyncApi> getOfflineSyncApis(int apiCode) {

        ArrayList<SyncApi> syncApis = new ArrayList<>();
        Cursor cursor = null;
        SQLiteDatabase mDb = this.database;
        int limit = AppPreferences.getInstance().getInstrumentationBatchCount();
        if (!(mDb instanceof SQLiteDatabase)) {
            // Example: with a batch count of 50 and 120 queued rows, the 50 lowest ids come back;
            // a batch count of 0 yields an empty list.
            cursor = mDb.query(TABLE_OFFLINE_SYNC_DATA, null, OFFLINE_SYNC_DATA_API_CODE + "=?", new String[]{"" + apiCode}, null, null, OFFLINE_SYNC_DATA_ROW_ID + " ASC", ("" + limit));
        } else {
            cursor = SQLiteInstrumentation.query(mDb, TABLE_OFFLINE_SYNC_DATA, null, OFFLINE_SYNC_DATA_API_CODE + "=?", new String[]{"" + apiCode}, null, null, OFFLINE_SYNC_DATA_ROW_ID + " ASC", ("" + limit));
        }
        if (null != cursor && cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                SyncApi api = new SyncApi();
                api.setId(cursor.getInt(cursor.getColumnIndex(OFFLINE_SYNC_DATA_ROW_ID)));
                api.setApiCode(cursor.getInt(cursor.getColumnIndex(OFFLINE_SYNC_DATA_API_CODE)));
                api.setApiRequestJson(cursor.getString(cursor.getColumnIndex(OFFLINE_SYNC_DATA_API_REQUEST)));
                syncApis.add(api);
            } while (cursor.moveToNext());
        }
        if (null != cursor) {
            cursor.close();
        }

        Logger2.logDebug("OfflineApiSync", " getOfflineSyncApis count:" + syncApis.size());
        return syncApis;
    }

    /**
     * Counts queued calls for the API code with a COUNT query, without loading any rows.
     */
    public long countSyncApis(int apiCode) {
        long count = DatabaseUtils.queryNumEntries(database, TABLE_OFFLINE_SYNC_DATA, OFFLINE_SYNC_DATA_API_CODE + "=?", new String[]{"" + apiCode});
        return count;
    }


    /**
     * Exposes the shared handle. Work done through it takes neither this object's monitor nor the
     * comm property executor.
     */
    public SQLiteDatabase getDatabase() {
        return this.database;
    }

}
