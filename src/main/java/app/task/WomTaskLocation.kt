/*
 * The empty companion gives the fromOlaLocation extension something to attach to.
 */
package app.task

data class WomTaskLocation(
    val time: Long,
    val latitude: Double,
    val longitude: Double,
    val fixTime: Long,
    val accuracy: Float
) {
    companion object { }
}
