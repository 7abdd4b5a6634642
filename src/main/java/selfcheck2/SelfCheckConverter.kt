/*
 * Lets Room store a SelfCheck column as the name of its type, and rebuild the check object from
 * that name when reading.
 */
package selfcheck2

import androidx.room.TypeConverter
import app.selfcheck.SelfCheck
import app.selfcheck.SelfCheckType

internal class SelfCheckConverter {
    @TypeConverter
    fun toName(data: SelfCheck): String {
        return data.type.name
    }

    @TypeConverter
    fun fromName(value: String): SelfCheck {
        // Kotlin's enum valueOf throws IllegalArgumentException if the stored name is not a
        // current SelfCheckType constant.
        return SelfCheckType.valueOf(value).getSelfCheckObject()
    }

    companion object
}
