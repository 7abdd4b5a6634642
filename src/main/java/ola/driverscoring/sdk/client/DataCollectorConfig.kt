/*
 * Data-collection settings: timing durations, sensor queue size, an acceleration threshold, and
 * enabled metric names.
 */
package ola.driverscoring.sdk.client

import androidx.annotation.Keep

@Keep
class DataCollectorConfig (
    val coolDownDuration: Long,
    val recordDuration: Long,
    val sensorQueueCapacity: Int,
    val linearAccelerationThreshold: Int,
    val enabledMetrics: Set<String>
)
