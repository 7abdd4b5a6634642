/*
 * Builds one Room database, feeds_database, on first request and reuses it; reading instance
 * before getDatabase has run throws.
 */
package com.lorvinor.oladriver.feeds.repository.room

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import app.feed.store.CardStore
import app.feed.store.InfoStore

abstract class FeedsDatabase : RoomDatabase() {
    abstract fun cardDao(): CardStore
    abstract fun cacheDao(): InfoStore

    companion object {
        @Volatile
        lateinit var instance: FeedsDatabase

        /**
         * The lock keeps concurrent first calls from building two databases; later calls ignore
         * the context they pass.
         */
        @Synchronized
        fun getDatabase(context: Context): FeedsDatabase {
            if (!::instance.isInitialized) {
                val dbInstance: FeedsDatabase = Room.databaseBuilder(
                    context,
                    FeedsDatabase::class.java,
                            "feeds_database")
                        .fallbackToDestructiveMigration()
                        .build()
                instance = dbInstance
            }
            return instance
        }
    }
}
