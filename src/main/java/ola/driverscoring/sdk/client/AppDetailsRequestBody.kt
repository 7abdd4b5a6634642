/*
 * Describes the calling app and device, including whether a gyroscope is present, for request
 * bodies.
 */
package ola.driverscoring.sdk.client

import androidx.annotation.Keep

@Keep
class AppDetailsRequestBody (
    val appPackage: String,
    val appVersionCode: String,
    val sdkLevelApi: String,
    val deviceId: String,
    val deviceType: String,
    val hasGyro: Boolean
)
