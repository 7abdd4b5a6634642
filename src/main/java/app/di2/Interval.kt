/*
 * Holds the config and task update intervals, both defaulting to 120.
 */
package app.di2

data class Interval(
    val configInterval: Int = 120,
    val taskUpdateInterval: Int = 120
)
