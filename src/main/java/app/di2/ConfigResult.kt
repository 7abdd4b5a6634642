/*
 * Outcome of a config fetch: a stateless failure, or the details.
 */
package app.di2

sealed class ConfigResult {
    object Unsuccessful : ConfigResult()
    class Success(val configDetails: ConfigDetails) : ConfigResult()
}
