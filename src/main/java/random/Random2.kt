package random

import app.workorder.util.PlatformSupport
import java.io.Serializable

abstract class Random2 {

    /**
     * Returns an Int number whose [bitCount] least significant bits are random.
     *
     * The number of bits, [bitCount], can be in the range `0..32`. The remaining high bits of the number are guaranteed to be zeros.
     */
    abstract fun nextBits(bitCount: Int): Int

    /**
     * Returns a random Int number.
     *
     * All 32 bits of the returned number are produced with equal probability.
     */
    abstract fun nextInt(): Int

    open fun nextInt(from: Int, until: Int): Int {
        RandomUtils.checkRangeNotEmpty(from, until)

        val n = until - from

        // n overflows to a negative value when the range holds more than Int.MAX_VALUE values.
        // Int.MIN_VALUE is the one such n that is a power of two: from = Int.MIN_VALUE, until = 0
        // gives 2^31, and log2 gives 31 bits.
        if (n > 0 || n == Int.MIN_VALUE) {
            val rnd: Int
            if ((n and -n) == n) {  // n is a power of 2
                rnd = nextBits(RandomUtils.log2(n))
            } else {
                var bits: Int
                var value: Int
                do {
                    // bits is non-negative. Values in the final partial block of size n are
                    // rejected so every remainder is equally likely; the sum overflows to negative
                    // exactly for those.
                    bits = nextInt() ushr 1
                    value = bits % n
                } while (((n - 1) + (bits - value)) < 0)
                rnd = value
            }
            return from + rnd
        } else {
            // For a range wider than Int.MAX_VALUE, full ints are drawn until one lands in range;
            // each draw succeeds with probability above one half.
            var v: Int
            do {
                v = nextInt()
            } while (v < from || v >= until)
            return v
        }
    }

    /**
     * Delegates every call to the platform default, so Random2.Default works as a generator
     * directly.
     */
    companion object Default : Random2(), Serializable {
        private val platformDefault: Random2 = PlatformSupport.current.defaultRandom()

        override fun nextBits(bitCount: Int): Int = platformDefault.nextBits(bitCount)

        override fun nextInt(): Int = platformDefault.nextInt()

        override fun nextInt(from: Int, until: Int): Int = platformDefault.nextInt(from, until)

        /**
         * Replaces this object with a token that resolves back to [Default] on deserialization.
         */
        private fun writeReplace(): Any = SerializedRandom

        private object SerializedRandom : Serializable {
            private const val serialVersionUID = 0L

            /**
             * Deserializing yields the existing Default rather than a new instance.
             */
            private fun readResolve(): Any = Default
        }
    }

}
