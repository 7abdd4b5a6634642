package random

import java.util.Random

/**
 * An abstract [Random2] implementation that uses an instance of [java.util.Random] or [ThreadLocalRandom] as the underlying source of randomness.
 *
 * @property impl [ThreadLocalRandom] or [java.util.Random] instance used to generate random values.
 */
abstract class ImplRandom() : Random2() {

    abstract val impl: Random

    /**
     * Takes the top bitCount bits of one nextInt; bitCount 0 yields 0.
     */
    override fun nextBits(bitCount: Int): Int = RandomUtils.takeUpperBits(impl.nextInt(), bitCount)

    override fun nextInt(): Int = impl.nextInt()
}
