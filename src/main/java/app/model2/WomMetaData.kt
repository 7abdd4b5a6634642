/*
 * Wraps the optional job config that travels with an order.
 */
package app.model2

data class WomMetaData(
    val config: RalviRenConfig?
)
