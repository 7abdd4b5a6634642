/*
 * Pairs batch JSON with query JSON; JSONObject fields compare by reference in equality.
 */
package sdk.request

import org.json.JSONObject

data class ReportAddPayload(
    val batchData: JSONObject,
    val queryParams: JSONObject,
)
