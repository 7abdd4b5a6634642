/*
 * Lists the order states, each tied to its status text.
 */
package app.model2

enum class WorkOrderStatus(val status: String) {
    NEW("NEW"),
    STARTED("STARTED"),
    COMPLETED("COMPLETED"),
    CANCELLED("CANCELLED");

    companion object {
        /**
         * Matching ignores case, so "started" gives STARTED; any other text throws
         * IllegalArgumentException.
         */
        fun fromStatus(status: String) = when (status.uppercase()) {
            NEW.status -> NEW
            STARTED.status -> STARTED
            COMPLETED.status -> COMPLETED
            CANCELLED.status -> CANCELLED
            else -> throw IllegalArgumentException("Invalid status type $status")
        }
    }
}
