/*
 * Groups device info JSON, SDK metadata and query-parameter JSON for DeviceAddRequest.
 */
package sdk.request

import meta.SdkMeta
import org.json.JSONObject

class DeviceInfoPayload(
    val deviceInfo: JSONObject,
    val sdkMeta: SdkMeta,
    val queryParams: JSONObject,
)
