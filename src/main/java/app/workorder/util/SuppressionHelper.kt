/*
 * Finds Throwable's addSuppressed and getSuppressed methods by reflection once, the first time the
 * private holder object is used. addSuppressed calls the found method and does nothing when it is
 * absent. createStrategy returns a new ThreadLocalRandomImpl on each call.
 */
package app.workorder.util

import random.Random2
import random.ThreadLocalRandomImpl
import java.lang.reflect.Method

/**
 * Looks up Throwable's suppression methods reflectively and calls them when present.
 */
internal open class SuppressionHelper {
    private object SuppressionMethods {
        val addSuppressedMethod: Method?
        val getSuppressedMethod: Method?

        init {
            val methods = Throwable::class.java.methods

            addSuppressedMethod = methods.firstOrNull {
                // single() runs only for methods named addSuppressed, because && short-circuits.
                it.name == "addSuppressed" && it.parameterTypes.single() == Throwable::class.java }

            getSuppressedMethod = methods.firstOrNull {
                it.name == "getSuppressed" }
        }
    }

    fun addSuppressed(cause: Throwable, exception: Throwable) {
        SuppressionMethods.addSuppressedMethod?.invoke(cause, exception)
    }

    fun createStrategy(): Random2 = ThreadLocalRandomImpl()

}
