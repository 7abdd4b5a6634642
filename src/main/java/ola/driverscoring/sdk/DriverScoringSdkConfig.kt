/*
 * Immutable SDK settings that can only be created through Builder; the environment must be chosen
 * explicitly, while debug mode defaults to false.
 */
package ola.driverscoring.sdk

import androidx.annotation.Keep

@Keep
class DriverScoringSdkConfig private constructor(
    internal val env: Env,
    internal val debugMode: Boolean
) {

    override fun toString(): String {
        return "DriverScoringConfig(env=$env, debugMode=$debugMode)"
    }

    @Keep
    enum class Env {
        PROD, STG
    }

    @Keep
    class Builder {
        private var _env: Env? = null
        private var _debugMode: Boolean = false
        fun setEnv(env: Env) = apply { this._env = env }
        fun setDebugMode(debugMode: Boolean) = apply { this._debugMode = debugMode }
        /**
         * Throws IllegalStateException if setEnv was never called.
         */
        fun build(): DriverScoringSdkConfig {
            return DriverScoringSdkConfig(
                env = _env ?: throw IllegalStateException("env is null"),
                debugMode = _debugMode
            )
        }
    }
}
