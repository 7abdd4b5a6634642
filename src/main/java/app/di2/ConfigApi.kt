/*
 * Declares a suspending Retrofit GET that fetches configuration for a work order, with optional
 * version, truck and category filters.
 */
package app.di2

import com.lorvinor.partner.wom.core.config.api.ConfigResponse
import retrofit2.http.GET
import retrofit2.http.Query

interface ConfigApi {
    /**
     * Retrofit leaves any null query value out of the URL.
     */
    @GET("/dapi/v2/wom/config")
    suspend fun fetchConfig(
        @Query("workOrderId") id: String,
        @Query("workOrderVersion") version: Int?,
        @Query("truckId") truckId: String?,
        @Query("category") category: String?
    ): ConfigResponse
}
