/*
 * Base for timestamped events with a random id and settable type, exportable as JSON.
 */
package ola.driverscoring.sdk.events

import androidx.annotation.Keep
import com.google.gson.GsonBuilder
import java.util.UUID

@Keep
abstract class Event(
    val timestamp: Long
) {
    val id: String = UUID.randomUUID().toString()

    var type : SensorEventType = SensorEventType.UNKNOWN

    fun getMetaData() : String{
        // Keeps null fields and NaN or infinite floats, which Gson by default drops or rejects.
        val gson = GsonBuilder().serializeSpecialFloatingPointValues().serializeNulls().create()
        return gson.toJson(this)
    }
}
