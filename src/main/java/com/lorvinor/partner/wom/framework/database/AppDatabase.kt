/*
 * Room database that exposes the work order DAOs, the config repository, the sync entity details
 * DAO and the job store, with Room generating each getter.
 */
package com.lorvinor.partner.wom.framework.database

import androidx.room.RoomDatabase
import app.mirorex.ConfigRepository
import jobqueue.JobStore
import sync.SyncEntityDetailsDao
import app.dao2.WomDao
import app.dao.WorkOrderDao

abstract class AppDatabase : RoomDatabase() {

    abstract fun getWomDao(): WomDao

    abstract fun getWorkOrderDao(): WorkOrderDao

    abstract fun getConfigRepository(): ConfigRepository

    abstract fun getSyncEntityDetailsDao(): SyncEntityDetailsDao

    abstract fun getJobStore(): JobStore
}
