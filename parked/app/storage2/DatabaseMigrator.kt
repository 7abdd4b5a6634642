/*
 * DatabaseMigrator creates the SDK's SQLite tables and runs the step-by-step upgrades that reshape
 * older schemas, moving some values between the database and the instance's preference storage.
 * Every create method runs CREATE TABLE IF NOT EXISTS, so calling it on a database that already
 * has the table leaves the table and its rows unchanged. The upgrade methods wrap their writes in
 * a transaction that is marked successful only after every step succeeds; an exception is logged
 * at level 1 and swallowed, and the uncommitted writes roll back when the transaction ends. Order
 * matters inside an upgrade: a table is created before any step writes into it or before the table
 * it replaces is dropped.
 */
package app.storage2

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import app.base.AttributeDataType
import app.base.SdkInstance
import app.core.CoreInstanceProvider
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.instrumentation.SQLiteInstrumentation

/**
 * Helper class to support the database upgrades while migrating from all the older verions of db
 * to the latest version of db.
 */
@Instrumented
internal class DatabaseMigrator(
    private val context: Context,
    private val sdkInstance: SdkInstance
) {

    /**
     * Prefix added to every log message this class writes, so its entries can be told apart in the
     * shared logger.
     */
    private val tag = "Core_DatabaseUtilityHelper"

    /**
     * Stores the user attribute unique id in the preferences.
     */
    private fun storeUniqueId(userAttributeUniqueId: String) {
        // Writes to the key-value storage of the repository for this sdkInstance, not to SQLite,
        // so this write is outside any database transaction open at the time.
        CoreInstanceProvider.getRepositoryForInstance(context, sdkInstance).storage()
                .putString("user_attribute_unique_id", userAttributeUniqueId)
    }

    /**
     * Moves the user attribute unique id from the USERATTRIBUTES table to the preferences and
     * adds it to the attribute cache.
     */
    private fun portUserAttributeUniqueId(database: SQLiteDatabase) {
        // Declared outside the try so the finally block can close the cursor whether or not the
        // query threw.
        var cursor: Cursor? = null
        try {
            sdkInstance.logger.log {
                "$tag portUserAttributeUniqueId() : "
            }
            // The transaction starts before the query, and endTransaction in finally commits only
            // if setTransactionSuccessful was reached; otherwise the ATTRIBUTE_CACHE insert is
            // rolled back.
            database.beginTransaction()
            // The attribute name is passed as a bound argument rather than joined into the SQL
            // text; every matching row is returned, but only the first is read.
            cursor = SQLiteInstrumentation.rawQuery(
                database,
                "SELECT attribute_name, attribute_value FROM USERATTRIBUTES WHERE attribute_name = ?",
                arrayOf(
                        "USER_ATTRIBUTE_UNIQUE_ID"
                )
            )
            // moveToFirst returns false on an empty result, so when no unique id was ever stored
            // nothing is moved and the empty transaction still commits.
            if (cursor != null && cursor!!.moveToFirst()) {
                // Index 1 is attribute_value, because the SELECT lists attribute_name first and
                // attribute_value second.
                val userAttributeUniqueId = cursor!!.getString(1)
                // Null, empty and whitespace-only values are skipped, so neither the preference
                // nor the cache row is written for them.
                if (!userAttributeUniqueId.isNullOrBlank()) {
                    storeUniqueId(userAttributeUniqueId)

                    val contentValue = ContentValues()
                    contentValue.put("name", "USER_ATTRIBUTE_UNIQUE_ID")
                    contentValue.put("value", userAttributeUniqueId)
                    // A tracked time of 0 marks the cached value as never sent.
                    contentValue.put("last_tracked_time", 0)
                    // The data type is stored as the enum's toString text, so readers of this
                    // column must compare against that same text.
                    contentValue.put("datatype", AttributeDataType.STRING.toString())
                    SQLiteInstrumentation.insert(database, "ATTRIBUTE_CACHE", null, contentValue)
                }
            }
            // Reached only when the query and insert both succeeded; the preference write in
            // storeUniqueId has already happened and is not undone by a later rollback.
            database.setTransactionSuccessful()
        } catch (e: Exception) {
            // Logged and not rethrown, so the caller's upgrade sequence carries on after a failed
            // move.
            sdkInstance.logger.log(1, e) {
                "$tag portUserAttributeUniqueId() : "
            }
        } finally {
            if (cursor != null) {
                cursor!!.close()
            }
            // Runs after the cursor is closed, ending the transaction begun above in every path.
            database.endTransaction()
        }
    }

    fun createAttributeCacheTable(database: SQLiteDatabase) {
        sdkInstance.logger.log {
            "$tag createAttributeCacheTableIfRequired() : "
        }
        if (database is SQLiteDatabase) {
            // name has no unique constraint, so repeated inserts of the same attribute add extra
            // rows rather than replacing one; last_tracked_time defaults to 0 when omitted.
            SQLiteInstrumentation.execSQL(
                    database,
                "CREATE TABLE IF NOT EXISTS ATTRIBUTE_CACHE ( _id INTEGER PRIMARY KEY, name TEXT, value TEXT, last_tracked_time INTEGER DEFAULT 0, datatype TEXT  ) "
            )

        } else {
            database.execSQL(
                "CREATE TABLE IF NOT EXISTS ATTRIBUTE_CACHE ( _id INTEGER PRIMARY KEY, name TEXT, value TEXT, last_tracked_time INTEGER DEFAULT 0, datatype TEXT  ) "
            )

        }
    }

    /**
     * Pref MOE_LAST_IN_APP_SHOWN_TIME is stored in milliseconds, so convert it to seconds
     */
    fun convertLastInAppShownTime() {
        // The conversion is not idempotent: each call divides the stored value again, so it must
        // run only once for a value still in milliseconds.
        val preference = CoreInstanceProvider.getRepositoryForInstance(context, sdkInstance)
        val lastInAppShownTimeInMillis = preference.storage().getLong("MOE_LAST_IN_APP_SHOWN_TIME", 0L)
        // Integer division truncates, e.g. 1,699,999,999,999 ms becomes 1,699,999,999 s; an absent
        // preference reads as 0 and is written back as 0.
        val lastInAppShownTimeInSec = lastInAppShownTimeInMillis / 1000
        preference.storage().putLong("MOE_LAST_IN_APP_SHOWN_TIME", lastInAppShownTimeInSec)
    }

    /**
     * Major changes : Data of ATTRIBUTECACHE for user attribute is moving to its own data source - prefs
     */
    fun upgradeToVersion14(db: SQLiteDatabase) {
        sdkInstance.logger.log {
            "$tag upgradeToVersion14() : "
        }
        // Must precede the port below, which inserts into ATTRIBUTE_CACHE and would fail without
        // it.
        createAttributeCacheTable(db)

        // Move data for unique_id from attribute tabel to its own source - prefs
        portUserAttributeUniqueId(db)
    }

    /**
     * Create new db table
     * move old data to new place
     */
    fun upgradeToVersion18(db: SQLiteDatabase) {
        // Tracks whether beginTransaction ran, because endTransaction may only be called for a
        // transaction that was begun.
        var isTransactionStarted = false
        try {
            sdkInstance.logger.log {
                "$tag upgradeToVersion18() : "
            }

            // Runs outside the transaction, so the table exists even when the later insert fails.
            createKeyValueStoreTable(db)

            val storage = CoreInstanceProvider.getRepositoryForInstance(context, sdkInstance).storage()
            // Null when no remote configuration was ever saved, in which case only the table
            // creation takes effect.
            val remoteConfig = storage.getString("remote_configuration", null)

            // The preference entry is removed before the database write, so if the insert then
            // fails the value is kept in neither place.
            storage.remove("remote_configuration")

            if (remoteConfig != null) {
                // A transaction is opened only when there is a value to insert.
                db.beginTransaction()
                isTransactionStarted = true

                val contentValues = ContentValues()
                contentValues.put("key", "remote_configuration")
                contentValues.put("value", remoteConfig)
                // Stored under the key "remote_configuration"; the timestamp column is left null.
                SQLiteInstrumentation.insert(db, "KEY_VALUE_STORE", null, contentValues)

                db.setTransactionSuccessful()
            }

        } catch (exception: Exception) {
            sdkInstance.logger.log(1, exception) {
                "$tag upgradeToVersion18() : "
            }
        } finally {
            // only end the transaction begun above
            if (isTransactionStarted) {
                db.endTransaction()
            }
        }
    }


    /**
     * DROP TABLE IF EXISTS does not fail when CHATS is already gone, so the step can run on a
     * database that never had it.
     */
    fun upgradeToVersion5(db: SQLiteDatabase) {
        db.beginTransaction()
        try {
            SQLiteInstrumentation.execSQL(db, "DROP TABLE IF EXISTS CHATS")

            db.setTransactionSuccessful()

        } catch (e: Exception) {
            sdkInstance.logger.log(1, e) {
                "$tag upgradeToVersion5() "
            }
        } finally {
            db.endTransaction()
        }
    }

    fun upgradeToVersion7(db: SQLiteDatabase) {
        //make new datapoints table
        //remove old events table

        db.beginTransaction()
        // DATAPOINTS is created before EVENTS is dropped, in one transaction, so both happen or
        // neither does; rows from EVENTS are not copied across.
        try {
            createDataPointsTable(db)
            SQLiteInstrumentation.execSQL(db, "DROP TABLE IF EXISTS EVENTS")
            db.setTransactionSuccessful()
        } catch (e: Exception) {
            sdkInstance.logger.log(1, e) {
                "$tag upgradeToVersion7() "
            }
        } finally {
            db.endTransaction()
        }
    }

    /**
     *
     * @param db : [SQLiteDatabase]
     *
     * table to store batch data
     */
    fun createBatchDataTable(db: SQLiteDatabase) {
        if (db is SQLiteDatabase) {
            // Each row holds one batch payload as text, keyed by the auto-assigned _id.
            SQLiteInstrumentation.execSQL(db, "CREATE TABLE IF NOT EXISTS BATCH_DATA ( _id INTEGER PRIMARY KEY, batch_data TEXT );")
        } else {
            db.execSQL("CREATE TABLE IF NOT EXISTS BATCH_DATA ( _id INTEGER PRIMARY KEY, batch_data TEXT );")
        }
    }

    /**
     * Create a table containing the campaign list
     * @param db
     */
    fun createCampaignListTable(db: SQLiteDatabase) {
        if (db is SQLiteDatabase) {
            // Rows pair a campaign id with its ttl value.
            SQLiteInstrumentation.execSQL(db, "CREATE TABLE IF NOT EXISTS CAMPAIGNLIST ( _id INTEGER PRIMARY KEY, campaign_id TEXT, ttl INTEGER );")
        } else {
            db.execSQL("CREATE TABLE IF NOT EXISTS CAMPAIGNLIST ( _id INTEGER PRIMARY KEY, campaign_id TEXT, ttl INTEGER );")
        }
    }

    /**
     * DB to hold all the cards data with their visibility status and campaign payload.
     * @param database
     */
    fun createCardsTable(database: SQLiteDatabase) {
        if (database is SQLiteDatabase) {
            // is_deleted and priority default to 0 when an insert omits them.
            SQLiteInstrumentation.execSQL(
                    database,
                    "CREATE TABLE IF NOT EXISTS CARDS ( _id INTEGER PRIMARY KEY, card_id TEXT, category TEXT, campaign_state TEXT, visibility_status TEXT, last_updated_time INTEGER, campaign_payload TEXT, is_pinned INTEGER, deletion_time INTEGER, is_new_card INTEGER, is_deleted INTEGER DEFAULT 0, priority INTEGER DEFAULT 0  ) ")
        } else {
            database.execSQL("CREATE TABLE IF NOT EXISTS CARDS ( _id INTEGER PRIMARY KEY, card_id TEXT, category TEXT, campaign_state TEXT, visibility_status TEXT, last_updated_time INTEGER, campaign_payload TEXT, is_pinned INTEGER, deletion_time INTEGER, is_new_card INTEGER, is_deleted INTEGER DEFAULT 0, priority INTEGER DEFAULT 0  ) ")
        }
    }

    /**
     *
     * @param db
     *
     *          table to store all device datapoints
     */
    fun createDataPointsTable(db: SQLiteDatabase) {

        if (db is SQLiteDatabase) {
            // Each data point row keeps its time in gtime and its content as text in details.
            SQLiteInstrumentation.execSQL(
                db,
                "CREATE TABLE IF NOT EXISTS DATAPOINTS ( _id INTEGER PRIMARY KEY, gtime INTEGER, details TEXT  ); "
            )
        } else {
            db.execSQL(
                "CREATE TABLE IF NOT EXISTS DATAPOINTS ( _id INTEGER PRIMARY KEY, gtime INTEGER, details TEXT  ); "
            )
        }
    }

    /**
     *
     * @param db : [SQLiteDatabase]
     *
     *
     * Table to store user attribute info
     */
    fun createUserAttributesTable(db: SQLiteDatabase) {
        if (db is SQLiteDatabase) {
            // Rows are name/value pairs; portUserAttributeUniqueId reads the row named
            // USER_ATTRIBUTE_UNIQUE_ID from this table.
            SQLiteInstrumentation.execSQL(db, "CREATE TABLE IF NOT EXISTS USERATTRIBUTES ( _id INTEGER PRIMARY KEY, attribute_name TEXT, attribute_value TEXT ); ")
        } else {
            db.execSQL("CREATE TABLE IF NOT EXISTS USERATTRIBUTES ( _id INTEGER PRIMARY KEY, attribute_name TEXT, attribute_value TEXT ); ")
        }
    }

    fun createDeviceTriggersTable(db: SQLiteDatabase) {

        if (db is SQLiteDatabase) {
            // priority defaults to 3, while the counters, delays and flags default to 0;
            // expiry_time has no default and stays null unless set.
            SQLiteInstrumentation.execSQL(
                    db,
                    "CREATE TABLE IF NOT EXISTS DEVICE_TRIGGERS ( _id INTEGER PRIMARY KEY, campaign_id TEXT, event_name TEXT, payload TEXT, " +
                            "campaign_payload TEXT, campaign_type TEXT, max_count INTEGER DEFAULT 0, minimum_delay INTEGER DEFAULT 0, should_show_offline INTEGER DEFAULT 0, " +
                            "max_sync_delay_time INTEGER DEFAULT 0, expiry_time INTEGER, priority INTEGER DEFAULT 3, last_show_time INTEGER DEFAULT 0, " +
                            "show_count INTEGER DEFAULT 0, last_updated_time INTEGER DEFAULT 0, status TEXT, should_ignore_dnd INTEGER DEFAULT 0, " +
                            "delay_before_showing INTEGER DEFAULT 0  ) "
            )
        } else {
            db.execSQL(
                    "CREATE TABLE IF NOT EXISTS DEVICE_TRIGGERS ( _id INTEGER PRIMARY KEY, campaign_id TEXT, event_name TEXT, payload TEXT, " +
                            "campaign_payload TEXT, campaign_type TEXT, max_count INTEGER DEFAULT 0, minimum_delay INTEGER DEFAULT 0, should_show_offline INTEGER DEFAULT 0, " +
                            "max_sync_delay_time INTEGER DEFAULT 0, expiry_time INTEGER, priority INTEGER DEFAULT 3, last_show_time INTEGER DEFAULT 0, " +
                            "show_count INTEGER DEFAULT 0, last_updated_time INTEGER DEFAULT 0, status TEXT, should_ignore_dnd INTEGER DEFAULT 0, " +
                            "delay_before_showing INTEGER DEFAULT 0  ) "
            )
        }
    }

    /**
     * DB to store in-app stats payloads with their request id.
     * @param database
     */
    fun createInAppStatsTable(database: SQLiteDatabase) {
        if (database is SQLiteDatabase) {
            // Each stats payload is stored with its timestamp and request_id.
            SQLiteInstrumentation.execSQL(
                    database, "CREATE TABLE IF NOT EXISTS INAPP_STATS ( _id INTEGER PRIMARY KEY, timestamp INTEGER, payload TEXT, request_id TEXT  ) ")
        } else {
            database.execSQL("CREATE TABLE IF NOT EXISTS INAPP_STATS ( _id INTEGER PRIMARY KEY, timestamp INTEGER, payload TEXT, request_id TEXT  ) ")
        }
    }

    fun createInAppV3Table(db: SQLiteDatabase) {

        if (db is SQLiteDatabase) {
            // last_received_time defaults to 0; campaign_meta holds the campaign data as text.
            SQLiteInstrumentation.execSQL(
                    db,
                    "CREATE TABLE IF NOT EXISTS INAPP_V3 ( _id INTEGER PRIMARY KEY, campaign_id TEXT, type TEXT, status TEXT, state TEXT, priority INTEGER, last_updated_time INTEGER, " +
                            "template_type TEXT, deletion_time INTEGER, last_received_time INTEGER DEFAULT 0, campaign_meta TEXT  ) "
            )
        } else {
            db.execSQL(
                    "CREATE TABLE IF NOT EXISTS INAPP_V3 ( _id INTEGER PRIMARY KEY, campaign_id TEXT, type TEXT, status TEXT, state TEXT, priority INTEGER, last_updated_time INTEGER, " +
                            "template_type TEXT, deletion_time INTEGER, last_received_time INTEGER DEFAULT 0, campaign_meta TEXT  ) "
            )
        }
    }

    /**
     *
     * @param db
     *
     * table to store user messages
     */
    fun createMessagesTable(db: SQLiteDatabase) {

        if (db is SQLiteDatabase) {
            // msgclicked defaults to 0 for a newly inserted message.
            SQLiteInstrumentation.execSQL(
                    db,
                    "CREATE TABLE IF NOT EXISTS MESSAGES ( _id INTEGER PRIMARY KEY, msg TEXT, msgclicked INTEGER DEFAULT 0, msgttl INTEGER, gtime INTEGER, msg_tag TEXT, campaign_id TEXT )"
            )
        } else {
            db.execSQL(
                    "CREATE TABLE IF NOT EXISTS MESSAGES ( _id INTEGER PRIMARY KEY, msg TEXT, msgclicked INTEGER DEFAULT 0, msgttl INTEGER, gtime INTEGER, msg_tag TEXT, campaign_id TEXT )"
            )
        }
    }

    /**
     * To cache key value pair
     */
    fun createKeyValueStoreTable(db: SQLiteDatabase) {
        if (db is SQLiteDatabase) {
            // upgradeToVersion18 writes the remote configuration here; key has no unique
            // constraint, so a second insert with the same key adds another row.
            SQLiteInstrumentation.execSQL(
                    db, "CREATE TABLE IF NOT EXISTS KEY_VALUE_STORE ( _id INTEGER PRIMARY KEY, key TEXT, value TEXT, timestamp INTEGER  ) ")
        } else {
            db.execSQL("CREATE TABLE IF NOT EXISTS KEY_VALUE_STORE ( _id INTEGER PRIMARY KEY, key TEXT, value TEXT, timestamp INTEGER  ) ")
        }
    }

    /**
     * Table to store repostable push campaigns meta data
     */
    fun createPushRepostCampaignsTable(db: SQLiteDatabase) {
        if (db is SQLiteDatabase) {
            // Each campaign row carries its payload and an expiry_time.
            SQLiteInstrumentation.execSQL(
                db, "CREATE TABLE IF NOT EXISTS PUSH_REPOST_CAMPAIGNS ( _id INTEGER PRIMARY KEY, campaign_id TEXT, campaign_payload TEXT, expiry_time INTEGER );")
        } else {
            db.execSQL("CREATE TABLE IF NOT EXISTS PUSH_REPOST_CAMPAIGNS ( _id INTEGER PRIMARY KEY, campaign_id TEXT, campaign_payload TEXT, expiry_time INTEGER );")
        }
    }
}
