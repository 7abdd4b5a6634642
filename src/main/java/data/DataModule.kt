/*
 * Builds the work-order Room database and hands out its DAOs. Each call of provideAppDatabase
 * makes a new database object over the same file, so callers keep one and pass it to every DAO
 * provider.
 */
package data

import android.app.Application
import androidx.room.Room
import app.dao.WorkOrderDao
import app.dao2.WomDao
import app.mirorex.ConfigRepository
import com.lorvinor.partner.wom.framework.database.AppDatabase
import jobqueue.JobStore
import sync.SyncEntityDetailsDao

/**
 * The work-order database and its DAOs.
 */
class DataModule {

    fun provideAppDatabase(application: Application): AppDatabase =
        Room.databaseBuilder(application, AppDatabase::class.java, DATABASE_NAME).build()

    /**
     * Method names differ from returned types: provideWorkOrderDao gives WomDao, provideTaskDao
     * gives WorkOrderDao.
     */
    fun provideWorkOrderDao(database: AppDatabase): WomDao = database.getWomDao()

    fun provideTaskDao(database: AppDatabase): WorkOrderDao = database.getWorkOrderDao()

    fun provideJobDao(database: AppDatabase): JobStore = database.getJobStore()

    fun provideSettingsDao(database: AppDatabase): ConfigRepository = database.getConfigRepository()

    fun providePendingAckDao(database: AppDatabase): SyncEntityDetailsDao = database.getSyncEntityDetailsDao()

    companion object {
        // Room keeps the data under this file name, so renaming it starts an empty database.
        private const val DATABASE_NAME = "work_order.db"
    }
}
