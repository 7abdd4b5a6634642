/*
 * Request asking about a named model, sent with app details.
 */
package ola.driverscoring.sdk.client

import androidx.annotation.Keep

@Keep
class ModelInfoRequestBody(
    val appDetails: AppDetailsRequestBody,
    val modelName: String
)
