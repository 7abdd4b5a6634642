/*
 * Abstract Room database whose only member is a SelfCheckDao accessor.
 */
package com.lorvinor.oladriver.selfcheck.instrumentation

import androidx.room.RoomDatabase
import selfcheck2.SelfCheckDao

abstract class SelfCheckDatabase : RoomDatabase() {
    abstract val selfCheckDao: SelfCheckDao
}
