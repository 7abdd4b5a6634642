/*
 * Builds a Room database stored in the file dapp-database from the application context. Each
 * holder instance builds its own database.
 */
package app.storage

import androidx.room.Room
import com.lorvinor.oladriver.OlaApplication
import com.lorvinor.oladriver.room.AppDatabase

class AppDatabaseHolder {
    /**
     * When the schema version changes and no migration is given, tables are dropped and rebuilt,
     * so all stored rows are lost.
     */
    val database = Room.databaseBuilder(
        OlaApplication.getBaseAppContext(),
        AppDatabase::class.java,
        "dapp-database"
    )
        .fallbackToDestructiveMigration()
        .build()
}
