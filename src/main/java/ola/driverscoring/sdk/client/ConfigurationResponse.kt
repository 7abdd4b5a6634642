/*
 * Configuration payload bundling data-collector settings, harsh-braking model settings, and
 * version numbers.
 */
package ola.driverscoring.sdk.client

import androidx.annotation.Keep

@Keep
class ConfigurationResponse(
    val dataCollector: DataCollectorConfig,
    val harshBreakingModel: HarshBreakingModelConfig,
    val version: String,
    val availableModelVersionCode: Int
)
