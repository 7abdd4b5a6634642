package navigation

import app.preferences.AppPreferences
import app.preferences.BookingPreferences
import app.util.Logger2 as AppLog
import app.util.BookingIdProvider
import app.util.SessionTokenManager
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.instrumentation.okhttp3.OkHttp3Instrumentation
import com.ixtatix.sdk.deviceplatform.network.rest.communication.http.volley.utils.VolleyUtil
import com.lorvinor.oladriver.R
import com.lorvinor.volley.OlaVolleyApplication
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody
import okhttp3.ResponseBody.Companion.toResponseBody
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import java.util.concurrent.TimeUnit

/**
 * Factory for creating Retrofit instances with session token interceptors.
 *
 * This factory centralizes the creation of Retrofit instances used for
 * map API and Dockyard API calls.
 */
@Instrumented
object SessionRetrofitFactory {

    /**
     * This is computed once, when the object is first initialized. Retrofit requires a base URL
     * that ends in "/".
     */
    private var supplyAuthUrl: String = VolleyUtil.getSupplyAuthUrl() + "/"

    /**
     * Creates a Retrofit instance for Map API calls with session token interceptors.
     *
     * @param sessionTokenHelper Helper for managing session tokens
     * @return Configured Retrofit instance
     */
    fun createMapsRetrofit(sessionTokenHelper: SessionTokenManager): Retrofit {
        // The maps calls go to the app's backend, the backend_base_url setting.
        return Retrofit.Builder()
            .baseUrl(OlaVolleyApplication.getInstance().getString(R.string.backend_base_url))
            .client(buildHttpClient(sessionTokenHelper))
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }

    /**
     * Creates a Retrofit instance for Dockyard API calls with session token interceptors.
     *
     * @param sessionTokenHelper Helper for managing session tokens
     * @return Configured Retrofit instance
     */
    fun createDockyardRetrofit(sessionTokenHelper: SessionTokenManager): Retrofit {
        AppLog.logInfo("Docyard","getInstanceForDockyard() called with: sessionTokenHelper = $sessionTokenHelper")
        return Retrofit.Builder()
            .baseUrl(supplyAuthUrl)
            .client(buildHttpClient(sessionTokenHelper))
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }

    /**
     * Builds an OkHttpClient with session token interceptor and timeout settings.
     *
     * @param sessionTokenHelper Helper for managing session tokens
     * @return Configured OkHttpClient
     */
    private fun buildHttpClient(sessionTokenHelper: SessionTokenManager): OkHttpClient {
        val httpClient = OkHttpClient().newBuilder()
        // If creating the interceptor throws, the exception is only logged. The client is then
        // built without the auth interceptor.
        try {
            val interceptor: Interceptor = createInterceptor(sessionTokenHelper)
            httpClient.addInterceptor(interceptor)
        } catch (e: Exception) {
            AppLog.logInfo("SessionToken","getJwtTokenHeaderInterceptorException :: " + e.message)
        }

        // Only a network interceptor sees the connection. The 503 response is still returned to
        // the caller after the socket is closed.
        httpClient.addNetworkInterceptor(Interceptor { chain ->
            val response = chain.proceed(chain.request())
            if (response.code == 503) {
                AppLog.logInfo("SessionToken", "closing as responseCode is 503")
                chain.connection()?.socket()?.close()
            }
            response
        })
        httpClient.connectTimeout(30, TimeUnit.SECONDS)
        httpClient.readTimeout(30, TimeUnit.SECONDS)
        httpClient.writeTimeout(30, TimeUnit.SECONDS)
        return httpClient.build()
    }


    /**
     * Injects auth headers and retries once with a refreshed token on 401. The network
     * interceptor in buildHttpClient closes the connection's socket on 503.
     */
    private fun interceptWithRefresh(
        sessionTokenHelper: SessionTokenManager,
        chain: Interceptor.Chain
    ): Response {

        // The token is read from preferences on every request, so a token refreshed by another
        // request is picked up here.
        val currToken = AppPreferences.getInstance().sessionToken
        val request = addAuthHeaders(chain, currToken)

        return try {
            val response = chain.proceed(request)
            AppLog.logInfo("SessionToken", "1")

            when (response.code) {
                401 -> {
                    // The 401 response is closed before the chain proceeds again, which releases
                    // its connection.
                    response.close()
                    AppLog.logInfo("SessionToken", "2")

                    // This blocks the calling OkHttp thread until fetchNewToken returns. The retry
                    // then uses whatever token is in preferences at that point.
                    runBlocking {
                        withContext(Dispatchers.IO) {
                            AppLog.logInfo("SessionToken", "3")
                            sessionTokenHelper.fetchNewToken()
                        }
                    }

                    AppLog.logInfo("SessionToken", "5")
                    val newToken = AppPreferences.getInstance().sessionToken
                    AppLog.logInfo("SessionToken", "6 newToken received")
                    val newRequest = addAuthHeaders(chain, newToken)

                    AppLog.logInfo("SessionToken", "7")
                    // The request is retried only once. Its response is returned as-is, even if it
                    // is another 401.
                    return chain.proceed(newRequest)
                }
            }

            response

        } catch (e: Exception) {
            AppLog.logInfo("SessionToken", "closing as exception $e")
            // Any exception becomes a synthetic response with code 999 instead of failing the
            // call. Its body is "{" plus the exception's text plus "}".
            buildErrorResponse(request, 999, e.message ?: "", "{$e}")
        }
    }

    /**
     * Attaches required headers to every outgoing request.
     */
    private fun addAuthHeaders(chain: Interceptor.Chain, currToken: String): Request {
        var bookingId = BookingPreferences.getInstance().bookingId
        // The booking id comes from preferences first, then BookingIdProvider, then a fixed text
        // if the provider throws.
        if (bookingId == null) {
            try {
                AppLog.logInfo(
                    "SessionToken",
                    "bookingId from preference is null.. Fetching bookingId from UuidSession"
                )
                val manager = BookingIdProvider()
                bookingId = manager.getBookingId()
            } catch (e: Exception) {
                AppLog.logInfo(
                    "SessionToken",
                    "bookingId from preference is null.. Exception in fetching bookingId from UuidSession"
                )
                bookingId = "NoBookingIdAvailable"
            }
        }

        // Headers are built from chain.request() each time, so the 401 retry starts from the
        // original request.
        val originalRequest = chain.request()
        val builder = originalRequest.newBuilder()
        builder.addHeader("Authorization", "Bearer $currToken")
        builder.addHeader("transaction-id", bookingId!!)

        return OkHttp3Instrumentation.build(builder)
    }

    /**
     * Creates a synthetic error response for a request that failed with an exception.
     */
    private fun buildErrorResponse(
        request: Request,
        httpCode: Int,
        msg: String,
        body: String
    ): Response {
        val responseBuilder: Response.Builder = Response.Builder()
            .request(request)
            .code(httpCode)
            .message(msg)
            .protocol(Protocol.HTTP_2)

        val okHttpResponseBody: ResponseBody = body.toResponseBody(null)

        // responseBuilder is declared as Response.Builder, so this check is always false and
        // OkHttp3Instrumentation.body is always used.
        return (if (responseBuilder !is Response.Builder)
            responseBuilder.body(okHttpResponseBody)
        else OkHttp3Instrumentation.body(
            responseBuilder,
            okHttpResponseBody
        )).build()
    }

    /**
     * buildHttpClient catches anything thrown from here.
     */
    @Throws(Exception::class)
    fun createInterceptor(sessionTokenHelper: SessionTokenManager): Interceptor {
        return Interceptor { chain -> interceptWithRefresh(sessionTokenHelper, chain)}
    }

}
