/*
 * Carries the optional first-task flag passed into the core Settings.
 */
package app.task

data class WomSettings(
    val firstTask: Boolean?
)
