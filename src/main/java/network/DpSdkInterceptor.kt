/*
 * Serves each OkHttp call through the device-platform SDK instead of the network. The request is
 * turned into an OlaRequest and sent with the facade's blocking executeSync. The OlaResponse is
 * then rebuilt into an OkHttp Response tied to the original request. Since chain.proceed is never
 * called, this interceptor ends the chain, and only GET, PUT, POST and DELETE are accepted.
 */
package network

import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.instrumentation.okhttp3.OkHttp3Instrumentation
import com.ixtatix.sdk.deviceplatform.network.manager.NetworkFacade
import com.ixtatix.sdk.deviceplatform.network.rest.models.OlaHeaders
import com.ixtatix.sdk.deviceplatform.network.rest.models.OlaRequest
import com.ixtatix.sdk.deviceplatform.network.rest.models.OlaResponse
import com.ixtatix.sdk.deviceplatform.network.rest.models.OlaRetryPolicy
import com.ixtatix.sdk.deviceplatform.network.rest.util.NetworkConstants
import java.util.HashMap
import okhttp3.Headers
import okhttp3.Headers.Companion.toHeaders
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody
import okio.Buffer

@Instrumented
class DpSdkInterceptor(private val networkFacade: NetworkFacade) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val okHttpRequest = chain.request()
        val request = okHttpRequest.toOlaRequest()
        // Blocks the calling OkHttp thread until the SDK answers.
        val response = networkFacade.executeSync(request)
        return toOkHttpResponse(response, okHttpRequest)
    }

    private fun toOkHttpResponse(response: OlaResponse, request: Request): Response {
        var headers = Headers.Builder().build()
        // Without SDK headers the response keeps the empty Headers built above.
        response.olaHeaders?.let { headers = it.headers.toHeaders() }

        var body = ResponseBody.create(null, "")
        // A body is attached only when the SDK sent both a body and a Content-Type header;
        // otherwise the empty, untyped body stays.
        if (response.responseBody != null) {
            headers.get("Content-Type")?.apply {
                body = ResponseBody.create(this.toMediaTypeOrNull(), response.responseBody)
            }
        }

        // The protocol is fixed to HTTP/1.1, and a null SDK message falls back to a fixed text.
        return OkHttp3Instrumentation.body(Response.Builder(), body)
                .headers(headers)
                .code(response.responseCode)
                .message(response.message ?: "No message received from DP-sdk")
                .request(request)
                .protocol(Protocol.HTTP_1_1)
                .build()
    }

    private fun Request.toOlaRequest(): OlaRequest =
            OlaRequest.Builder()
                    .endpoint(url.toString().substring(NetworkModule.baseUrl.length))
                    .methodType(method.toMethodType())
                    .headers(OlaHeaders(HashMap<String, String>())
                            .run {
                                // Copies each request header name and value in order; an empty
                                // header list copies none.
                                for (i in 0..this@toOlaRequest.headers.size - 1) {
                                    addHeader(this@toOlaRequest.headers.name(i), this@toOlaRequest.headers.value(i))
                                }
                                return@run this
                            })
                    .payload(body?.run {
                        // The whole request body is written into a buffer and read out as bytes; a
                        // request without a body sends a null payload.
                        val byteArrayPayload = Buffer()
                        writeTo(byteArrayPayload)
                        byteArrayPayload.readByteArray()
                    })
                    .olaRetryPolicy(OlaRetryPolicy(30000, 0))
                    .build()

    // Method type codes understood by DP-sdk.
    private fun String.toMethodType(): Int =
            when (this) {
                "GET" -> 1
                "PUT" -> 6
                "POST" -> 5
                "DELETE" -> 7
                else -> throw UnsupportedOperationException("DP-sdk doesn't understand $this requests. See " +
                        "${NetworkConstants.OlaVolleyMethodTypes::class.java.simpleName} for the complete list of supported HTTP method types.")
            }
}
