/*
 * Room type converters that store a list of Metric objects as one JSON string column and read it
 * back. Null passes through unchanged in both directions, and each call creates a fresh Gson.
 */
package app.storage

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.newrelic.agent.android.instrumentation.GsonInstrumentation
import com.newrelic.agent.android.instrumentation.Instrumented
import com.lorvinor.oladriver.communication.response.OlaAppsConfigResponse
import java.lang.reflect.Type

@Instrumented
class MetricsJsonConverter {

    @TypeConverter
    fun serializeMetrics(countryLang: List<OlaAppsConfigResponse.OlaAppsConfigSubResponse.Metric>?): String? {
        if (countryLang == null) {
            return null
        } else {
            val gson = Gson()
            // Passing an explicit Type makes Gson serialize the list by its declared generic
            // element type.
            val type: Type = MetricListTypeForWrite().type
            return GsonInstrumentation.toJson(gson, countryLang,type)
        }

    }

    @TypeConverter
    fun deserializeMetrics(countryLangString: String?): List<OlaAppsConfigResponse.OlaAppsConfigSubResponse.Metric>? {
        if (countryLangString == null) {
            return null
        } else {
            val gson = Gson()
            val type: Type = MetricListTypeForRead().type
            // The token's element type is nullable, so a JSON null element becomes a null entry in
            // the returned list.
            return GsonInstrumentation.fromJson(gson, countryLangString, type)
        }

    }

}
