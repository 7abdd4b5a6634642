/*
 * Turns work-order entity fields into column values and back for Room: enum fields become their
 * ordinal integer, and the route stop, task location and interval map become Gson JSON text. Each
 * direction has one @TypeConverter method, and the extra names only delegate to it, so a change
 * there reaches every name. Null passes through each JSON converter unchanged in both directions.
 */
package app.converter

import androidx.room.TypeConverter
import app.model2.WorkOrderStatus
import app.ralviren.RouteStopRecord
import app.task.TaskType
import app.task.WomTaskLocation
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * Room type converters of the work-order database: statuses and task types are stored as their
 * ordinals, route stops, task locations and sync intervals as JSON. The generated DAOs call each
 * direction under more than one name.
 */
class Converters {

    /**
     * Shared by all the JSON converters of one Converters instance.
     */
    private val gson = Gson()

    @TypeConverter
    fun fromWorkOrderStatus(status: WorkOrderStatus): Int = status.ordinal

    fun statusToInt(status: WorkOrderStatus): Int = fromWorkOrderStatus(status)

    /**
     * Reads an ordinal back as an index into the declaration order, so stored rows depend on that
     * order: moving a constant changes what old rows read back as, and a value outside 0 until the
     * constant count throws ArrayIndexOutOfBoundsException.
     */
    @TypeConverter
    fun toWorkOrderStatus(value: Int): WorkOrderStatus = WorkOrderStatus.values()[value]

    fun intToStatus(value: Int): WorkOrderStatus = toWorkOrderStatus(value)

    @TypeConverter
    fun fromTaskType(type: TaskType): Int = type.ordinal

    fun taskTypeToInt(type: TaskType): Int = fromTaskType(type)

    /**
     * Follows the same ordinal rule as toWorkOrderStatus: 0 reads back as the first declared
     * TaskType.
     */
    @TypeConverter
    fun toTaskType(value: Int): TaskType = TaskType.values()[value]

    fun intToTaskType(value: Int): TaskType = toTaskType(value)

    @TypeConverter
    fun fromRouteStop(routeStop: RouteStopRecord?): String? = routeStop?.let { gson.toJson(it) }

    fun routeStopToJson(routeStop: RouteStopRecord?): String? = fromRouteStop(routeStop)

    @TypeConverter
    fun toRouteStop(json: String?): RouteStopRecord? =
        json?.let { gson.fromJson(it, RouteStopRecord::class.java) }

    fun stringToRouteStop(json: String?): RouteStopRecord? = toRouteStop(json)

    fun jsonToRouteStop(json: String?): RouteStopRecord? = toRouteStop(json)

    @TypeConverter
    fun fromTaskLocation(location: WomTaskLocation?): String? = location?.let { gson.toJson(it) }

    fun locationToString(location: WomTaskLocation?): String? = fromTaskLocation(location)

    @TypeConverter
    fun toTaskLocation(json: String?): WomTaskLocation? =
        json?.let { gson.fromJson(it, WomTaskLocation::class.java) }

    fun stringToLocation(json: String?): WomTaskLocation? = toTaskLocation(json)

    @TypeConverter
    fun fromSyncIntervals(intervals: Map<String, Set<String>>?): String? =
        intervals?.let { gson.toJson(it) }

    @TypeConverter
    fun toSyncIntervals(json: String?): Map<String, Set<String>>? = json?.let {
        // The anonymous TypeToken subclass keeps the full Map<String, Set<String>> type at
        // runtime, so Gson builds a map of string sets rather than guessing the element types from
        // the JSON.
        gson.fromJson(it, object : TypeToken<Map<String, Set<String>>>() {}.type)
    }
}
