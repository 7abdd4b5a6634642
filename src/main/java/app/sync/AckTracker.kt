/*
 * Holds a validation acknowledgement type and its creation time in milliseconds.
 */
package app.sync

open class AckTracker(val api: ValidationAckType, classType: Class<*>) {
    var timestamp: Long = System.currentTimeMillis()

    enum class ValidationAckType(val type: String) {
        ACK("validationAck")
    }
}
