/*
 * Model metadata: a hash, a download URL and a version number.
 */
package ola.driverscoring.sdk.client

import androidx.annotation.Keep
import java.net.URL

@Keep
class ModelInfoResponseBody(
    val hash: String,
    val url: URL,
    val version: Int
)
