/*
 * Asks the given Retrofit instance to build a ConfigApi implementation.
 */
package app.wom.config2

import app.di2.ConfigApi
import retrofit2.Retrofit

class ConfigApiProvider {
    fun createConfigApi(retrofit: Retrofit): ConfigApi {
        return retrofit.create(ConfigApi::class.java)
    }
}
