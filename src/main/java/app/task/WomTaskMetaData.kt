/*
 * Starts at zero distance with no locations, so it can be filled in step by step.
 */
package app.task

data class WomTaskMetaData(
    var distance: Double = 0.0,
    var startLoc: WomTaskLocation? = null,
    var endLoc: WomTaskLocation? = null
)
