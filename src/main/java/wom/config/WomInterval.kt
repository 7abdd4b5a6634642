/*
 * Holds two interval settings, each defaulting to 120 when omitted.
 */
package wom.config

data class WomInterval(
    val configInterval: Int = 120,
    val taskUpdateInterval: Int = 120
)
