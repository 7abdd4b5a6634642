/*
 * Maps each task step to the string code that WorkTask carries, and parses codes back into steps.
 */
package app.task

enum class TaskType(val type: String) {
    ACCEPT("accept_order"),
    REACH_RESTAURANT("reach_restaurant"),
    PICKUP("pickup_order"),
    START_DELIVERY("reach_drop"),
    REACH_DELIVERY("deliver_order"),
    COMPLETE("complete_order");

    companion object {
        /**
         * Matching is by exact, case-sensitive code, not by constant name, so "reach_drop" gives
         * START_DELIVERY. Any other string throws IllegalArgumentException.
         */
        fun fromType(type: String): TaskType {
            return when (type) {
                "accept_order" -> ACCEPT
                "reach_restaurant" -> REACH_RESTAURANT
                "deliver_order" -> REACH_DELIVERY
                "reach_drop" -> START_DELIVERY
                "pickup_order" -> PICKUP
                "complete_order" -> COMPLETE
                else -> throw IllegalArgumentException("Invalid Task type $type")
            }
        }
    }
}
