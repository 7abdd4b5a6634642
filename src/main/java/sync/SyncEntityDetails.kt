/*
 * Holds an API identifier, its JSON request body and a request timestamp.
 */
package sync

data class SyncEntityDetails(
    val requestTimestamp: Long,
    val api: String,
    val requestJson: String
)
