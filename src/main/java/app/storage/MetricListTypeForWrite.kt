/*
 * Gson TypeToken that captures the nullable list of nullable Metric elements, used when writing
 * JSON.
 */
package app.storage

import com.google.gson.reflect.TypeToken
import com.lorvinor.oladriver.communication.response.OlaAppsConfigResponse

class MetricListTypeForWrite :
    TypeToken<List<OlaAppsConfigResponse.OlaAppsConfigSubResponse.Metric?>?>()
