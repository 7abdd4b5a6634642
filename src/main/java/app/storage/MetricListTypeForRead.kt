/*
 * Gson TypeToken that captures the nullable list of nullable Metric elements, used when reading
 * JSON.
 */
package app.storage

import com.google.gson.reflect.TypeToken
import com.lorvinor.oladriver.communication.response.OlaAppsConfigResponse

class MetricListTypeForRead : TypeToken<List<OlaAppsConfigResponse.OlaAppsConfigSubResponse.Metric?>?>()
