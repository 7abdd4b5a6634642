package app.workorder.util

import random.Random2
import random.ThreadLocalRandomImpl

/**
 * The platform's source of randomness behind random.Random2.Default: a java.util.Random per thread.
 */
open class PlatformSupport {

    open fun defaultRandom(): Random2 = ThreadLocalRandomImpl()

    companion object {
        @JvmField
        val current: PlatformSupport = PlatformSupport()
    }
}
