/*
 * Abstract Room database whose only member is a FeatureAppsStore accessor.
 */
package com.lorvinor.oladriver.room

import androidx.room.RoomDatabase
import app.feature.db.FeatureAppsStore

abstract class AppDatabase : RoomDatabase() {
    abstract val dao: FeatureAppsStore
}
