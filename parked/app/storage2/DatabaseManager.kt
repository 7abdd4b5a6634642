package app.storage2

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import app.base.InstanceMeta
import app.base.SdkInstance
import app.storage.QueryParams
import app.storage.WhereClause

internal class DatabaseManager(
    private val context: Context,
    private val sdkInstance: SdkInstance
) {

    /**
     * Each SDK instance gets its own helper, and so its own database file.
     */
    private val databaseHelper =
        DatabaseHelper(context, getDatabaseName(sdkInstance.meta), sdkInstance)

    /**
     * Every delete, insert, query and update in this class goes through this executor.
     */
    private val databaseExecutor = DatabaseExecutor(databaseHelper)

    private fun getDatabaseName(instanceMeta: InstanceMeta): String {
        // The default instance keeps the plain name. Any other instance appends its id, e.g.
        // instance id "abc" gives "MOEInteractions_abc".
        return if (instanceMeta.isDefaultInstance()) {
            "MOEInteractions"
        } else {
            "MOEInteractions_" + instanceMeta.instanceId
        }
    }

    /**
     * Deletes the rows of the given table matching the where clause.
     */
    fun delete(tableName: String, whereClause: WhereClause?): Int =
        databaseExecutor.delete(tableName, whereClause)

    /**
     * Inserts the given values into the given table.
     */
    fun insert(tableName: String, contentValue: ContentValues): Long =
        databaseExecutor.insert(tableName, contentValue)

    /**
     * Queries the given table with the given query params.
     */
    fun query(tableName: String, queryParams: QueryParams): Cursor? =
        databaseExecutor.query(tableName, queryParams)

    /**
     * Updates the rows of the given table matching the where clause.
     */
    fun update(tableName: String, contentValue: ContentValues, whereClause: WhereClause?): Int =
        databaseExecutor.update(tableName, contentValue, whereClause)

}
