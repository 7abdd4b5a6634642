/*
 * Data class ApiRequest adding a request id, a report payload and a test-server flag.
 */
package sdk.request

data class ReportAddRequest(
    private val baseRequest: ApiRequest,
    val requestId: String,
    val reportAddPayload: ReportAddPayload,
    val shouldSendRequestToTestServer: Boolean,
) : ApiRequest(baseRequest)
