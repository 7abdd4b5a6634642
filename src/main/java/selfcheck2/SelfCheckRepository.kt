/*
 * Stores self-check results in a Room database named "SelfCheck", which is opened once, when this
 * object is first used. Tagged runs are saved as log records, and later read back or removed by
 * their tag. A separate table holds the latest results, saved as telemetry models. Callers never
 * touch the DAO directly.
 */
package selfcheck2

import androidx.room.Room
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

import com.lorvinor.oladriver.OlaApplication
import com.lorvinor.oladriver.selfcheck.instrumentation.SelfCheckDatabase

import selfcheck.SelfCheckResult
import selfcheck.toLogModel
import selfcheck.toTelemetryModel

object SelfCheckRepository {

    // Drops all stored ROOT self-check rows when upgrading from version 1.
    private class Migration1To2 : Migration(1, 2) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL("DELETE FROM LastSelfCheck WHERE selfCheck=\"ROOT\"")
            database.execSQL("DELETE FROM SelfCheckRecord WHERE selfCheck=\"ROOT\"")
        }
    }

    private val MIGRATION_1_2 = Migration1To2()

    /**
     * Without this migration, Room cannot open a version-1 database at version 2 and fails at
     * runtime.
     */
    private val database: SelfCheckDatabase = Room.databaseBuilder(
        OlaApplication.getBaseAppContext(),
        SelfCheckDatabase::class.java,
        "SelfCheck"
    ).addMigrations(MIGRATION_1_2).build()

    private val selfCheckDao = database.selfCheckDao

    /**
     * Reading before deleting lets the caller get back exactly the rows it removed. The two calls
     * do not run in one transaction.
     */
    suspend fun delete(tag: String): List<SelfCheckResult> {
        val result = getResults(tag)
        selfCheckDao.deleteByTag(tag)
        return result
    }

    suspend fun getResults(tag: String): List<SelfCheckResult> {
        // A null from the DAO gives an empty list instead of an error.
        return selfCheckDao.getRecordsByTag(tag)?.map { it.toSelfCheckResult() } ?: emptyList()
    }

    suspend fun getLastSelfCheckResult(): List<SelfCheckResult> {
        return selfCheckDao.getLastSelfChecks().map { it.toSelfCheckResult() }
    }

    suspend fun saveResults(selfCheckResults: List<SelfCheckResult>, tag: String) {
        // Each record carries the tag, so getResults and delete can find it later.
        val result = selfCheckResults.map { it.toLogModel(tag) }
        selfCheckDao.insertRecords(result)
    }

    suspend fun saveLastSelfCheckResults(selfCheckResults: List<SelfCheckResult>) {
        val result = selfCheckResults.map { it.toTelemetryModel() }
        selfCheckDao.insertLastSelfChecks(result)
    }
}
