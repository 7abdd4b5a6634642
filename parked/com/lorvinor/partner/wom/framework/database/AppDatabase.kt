package com.lorvinor.partner.wom.framework.database

import androidx.room.RoomDatabase
import app.mirorex.ConfigRepository
import jobqueue.JobStore
import sync.SyncDao
import app.dao2.WomDao
import app.dao.WorkOrderDao

/**
 * Each accessor hands out one DAO or store; all of them share this one database.
 */
abstract class AppDatabase : RoomDatabase() {

    abstract fun womDao(): WomDao

    abstract fun workOrderDao(): WorkOrderDao

    abstract fun configRepository(): ConfigRepository

    abstract fun syncDao(): SyncDao

    abstract fun jobStore(): JobStore
}
