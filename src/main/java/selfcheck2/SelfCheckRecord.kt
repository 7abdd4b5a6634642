/*
 * Room entity storing one self-check result per tag, so recordings under different tags keep
 * separate histories.
 */
package selfcheck2

import androidx.room.Entity
import androidx.room.TypeConverters
import app.selfcheck.SelfCheck

@Entity(tableName = "SelfCheckRecord", primaryKeys = ["selfCheck", "tag", "state"])
@TypeConverters(SelfCheckConverter::class)
data class SelfCheckRecord constructor(
    val selfCheck: SelfCheck,
    val status: Boolean,
    val timestamp: Long,
    val tag: String,
    val state: Int
)
