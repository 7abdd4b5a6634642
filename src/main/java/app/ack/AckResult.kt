/*
 * Result of sending an ack: Success holds the response timestamp, and Failure carries nothing.
 */
package app.ack

sealed class AckResult {
    class Success(val timestamp: Long) : AckResult()
    object Failure : AckResult()
}
