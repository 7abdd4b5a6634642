/*
 * Gives each thread its own java.util.Random, which is created on that thread's first read of
 * impl.
 */
package random

import java.util.Random

class ThreadLocalRandomImpl() : ImplRandom() {
    private val implStorage = object : ThreadLocal<Random>() {
        override fun initialValue(): Random = Random()
    }

    override val impl: Random
        get() = implStorage.get()
}
