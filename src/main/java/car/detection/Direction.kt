/*
 * A closed set of singleton directions a car can be seen from, plus Unknown for anything
 * unclassified. Each value's toString gives an upper-case label, which log messages print.
 */
package car.detection

sealed class Direction {
    object Front : Direction() {
        override fun toString() : String{
            return "FRONT"
        }
    }
    object Left : Direction() {
        override fun toString() : String{
            return "LEFT"
        }
    }
    object Right : Direction() {
        override fun toString() : String{
            return "RIGHT"
        }
    }
    object Back : Direction() {
        override fun toString() : String{
            return "BACK"
        }
    }

    object Unknown : Direction() {
        override fun toString() : String{
            return "UNKNOWN"
        }
    }
}
