/*
 * Forces Content-Type to application/json on every request, replacing any earlier value, and
 * passes the rebuilt request on; in NetworkModule it runs before DpSdkInterceptor, which copies
 * that header into the SDK request.
 */
package network

import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.instrumentation.okhttp3.OkHttp3Instrumentation
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

@Instrumented
internal object JsonContentTypeInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response =
            chain.request().newBuilder().header("Content-Type", "application/json").run {
                return@run if (this !is Request.Builder) build() else OkHttp3Instrumentation.build(this)
            }
            .run {
                chain.proceed(this)
            }
}
