/*
 * Provides one shared Room database for ChatMessage rows and hands out its DAO; the first
 * getDatabase call builds it, and later calls return the same instance. The callback logs each
 * time the database is opened.
 */
package com.lorvinor.chatsdk.database

import android.content.Context
import android.util.Log
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase
import app.chat3.ChatMessage
import app.chat3.ChatMessageDao
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Database(entities = [ChatMessage::class], version = 4)
abstract class ChatDatabase: RoomDatabase() {
    abstract fun getChatDao(): ChatMessageDao

    private class ChatDatabaseCallback(private val scope: CoroutineScope) : Callback() {

        override fun onCreate(db: SupportSQLiteDatabase) {
            super.onCreate(db)
            INSTANCE?.let { database ->
                scope.launch {
                }
            }
        }
        override fun onOpen(db: SupportSQLiteDatabase) {
            super.onOpen(db)
            // do something every time database is open
            Log.v("log_tag", "database open")
        }
    }

    companion object {
        /**
         * Volatile makes an instance written by one thread visible to threads reading it outside
         * the lock.
         */
        @Volatile
        private var INSTANCE: ChatDatabase? = null

        fun getDatabase (context: Context, scope: CoroutineScope): ChatDatabase {
            // The unlocked read skips locking once built, and the second check inside synchronized
            // stops two first callers from each building a database.
            return INSTANCE ?: synchronized(this) {
                INSTANCE ?: Room.databaseBuilder(
                    context.applicationContext,
                    ChatDatabase::class.java,
                    "chat_database"
                )
                .fallbackToDestructiveMigration()
                .addCallback(ChatDatabaseCallback(scope))
                .build()
                .also { INSTANCE = it }
            }
        }
    }
}
