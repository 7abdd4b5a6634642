/*
 * ApiRequest built from a base request, adding a request id and a device payload.
 */
package sdk.request

class DeviceAddRequest(
    private val baseRequest: ApiRequest,
    val requestId: String,
    val payload: DeviceInfoPayload
): ApiRequest(baseRequest)
