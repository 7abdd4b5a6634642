/*
 * Holds one activity at a route stop: its id, type, value and description, each of which may be
 * null.
 */
package app.ralviren

data class RouteStopActivityRecord(
    val id: Long?,
    val type: String?,
    val value: String?,
    val description: String?
) {
    override fun toString(): String =
        "WomRouteStopActivity(id=$id, type=$type, value=$value, description=$description)"
}
