/*
 * Builds an AckApi from whatever Retrofit instance the caller has configured.
 */
package app.ack

import retrofit2.Retrofit

class AckApiFactory constructor() {
    fun createAckApi(retrofit: Retrofit): AckApi {
        return retrofit.create(AckApi::class.java)
    }
}
