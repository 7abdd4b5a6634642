package random

import java.util.Random
import java.util.concurrent.ThreadLocalRandom

/**
 * A [Random2] backed by the platform's [ThreadLocalRandom].
 */
class PlatformThreadLocalRandom : ImplRandom() {

    override val impl: Random
        get() = ThreadLocalRandom.current()
}
