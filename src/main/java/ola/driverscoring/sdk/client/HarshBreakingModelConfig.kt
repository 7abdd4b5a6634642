/*
 * Tuning values for harsh-braking detection: window sizes, probability and acceleration
 * thresholds, smoothing betas for acceleration, gyroscope and gravity stability, and two cool-down
 * periods.
 */
package ola.driverscoring.sdk.client

import androidx.annotation.Keep

@Keep
class HarshBreakingModelConfig (
    val windowSize: Int,
    val afterWindowSize: Int,
    val probabilityThreshold: Float,
    val accelerationThreshold: Float,
    val accelerationSmoothBeta: Float,

    val stableGyroThreshold: Float,
    val stableGyroSmoothBeta: Float,

    val stableGravityThreshold: Float,
    val stableGravitySmoothBeta: Float,

    val harshBreakCoolDownPeriod: Long,
    val stableCoolDownPeriod: Long
)
