package random

object RandomUtils {
    /**
     * [from, until) is empty when until <= from, so this throws IllegalArgumentException.
     */
    fun checkRangeNotEmpty(from: Int, until: Int) {
        if (until <= from) {
            throw IllegalArgumentException(rangeErrorMessage(from, until))
        }
    }

    /**
     * Floor of the base-2 log for positive values, e.g. log2(8) = 3 and log2(9) = 3.
     */
    fun log2(value: Int): Int = Int.SIZE_BITS - 1 - value.countLeadingZeroBits()

    // Moves the top bitCount bits of value down to the low end; yields 0 when bitCount is 0.
    fun takeUpperBits(value: Int, bitCount: Int): Int = (value ushr (32 - bitCount)) and (-bitCount shr 31)

    fun rangeErrorMessage(from: Any, until: Any): String = "Random range is empty: [$from, $until)."
}
