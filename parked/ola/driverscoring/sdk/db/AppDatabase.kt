package ola.driverscoring.sdk.db

import androidx.room.RoomDatabase
import ola.driverscoring.sdk.db.dao.ModelDao
import ola.driverscoring.sdk.db.dao.RecordDao

/**
 * The Room database for this app
 */
abstract class AppDatabase : RoomDatabase() {

    /**
     * Room generates the implementations behind these DAO getters.
     */
    abstract fun recordDao(): RecordDao

    abstract fun modelDao(): ModelDao
}
