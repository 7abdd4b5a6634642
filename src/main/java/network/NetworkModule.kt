/*
 * Builds a Moshi-backed Retrofit whose OkHttpClient hands every call to the device-platform SDK.
 * The factories chain: the facade feeds createDpSdkInterceptor, that and the logging interceptor
 * feed createOkHttpClient, and the client plus createRetrofitBuilder's builder feed
 * createRetrofit.
 */
package network

import android.util.Log
import com.ixtatix.sdk.deviceplatform.network.manager.NetworkFacade
import com.lorvinor.oladriver.R
import com.lorvinor.volley.OlaVolleyApplication
import com.squareup.moshi.Moshi
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

class NetworkModule {

    companion object {
        /**
         * Host of the work-order calls: the backend_base_url setting. DpSdkInterceptor strips it
         * again, and the device-platform SDK sends the rest to its own host.
         */
        val baseUrl: String
            get() = OlaVolleyApplication.getInstance().getString(R.string.backend_base_url)
    }

    /**
     * BODY level logs the headers and full bodies of each request and response through Log.d.
     */
    fun createLoggingInterceptor(): HttpLoggingInterceptor =
            HttpLoggingInterceptor({ Log.d("NetworkModule", it) })
                    .apply { level = HttpLoggingInterceptor.Level.BODY }

    /**
     * Interceptors run in the order added: logging sees the request before the JSON header is set,
     * and DpSdkInterceptor must come last because it answers without calling proceed.
     */
    fun createOkHttpClient(loggingInterceptor: HttpLoggingInterceptor, dpSdkCallInterceptor: DpSdkInterceptor): OkHttpClient =
            OkHttpClient().newBuilder()
                    .addInterceptor(loggingInterceptor)
                    .addInterceptor(JsonContentTypeInterceptor)
                    .addInterceptor(dpSdkCallInterceptor)
                    .build()

    fun createRetrofit(builder: Retrofit.Builder, okHttpClient: OkHttpClient): Retrofit =
            builder.client(okHttpClient)
                    .baseUrl(baseUrl)
                    .build()

    /**
     * validateEagerly makes Retrofit check each service interface's methods when create is called,
     * not on first use.
     */
    fun createRetrofitBuilder(moshi: Moshi): Retrofit.Builder =
            Retrofit.Builder()
                    .addConverterFactory(MoshiConverterFactory.create(moshi))
                    .validateEagerly(true)

    fun createDpSdkInterceptor(facade: NetworkFacade): DpSdkInterceptor = DpSdkInterceptor(facade)

    fun provideNetworkFacade(): NetworkFacade = NetworkFacade.getInstance()
}
