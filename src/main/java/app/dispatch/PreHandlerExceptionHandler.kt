/*
 * A coroutine exception handler that, only on API 26 and 27, passes an exception to the thread
 * pre-handler. It finds that pre-handler once by reflection through findPreHandler and keeps it in
 * _preHandler.
 */
package app.dispatch

import android.os.Build
import android.os.Build.VERSION.SDK_INT
import kotlinx.coroutines.CoroutineExceptionHandler
import java.lang.reflect.Method
import java.lang.reflect.Modifier
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

class PreHandlerExceptionHandler() : AbstractCoroutineContextElement(CoroutineExceptionHandler),
    CoroutineExceptionHandler {
    @Volatile
    private var _preHandler: Any? = this

    /**
     * Returns `Thread.getUncaughtExceptionPreHandler()` looked up by reflection, or null when it is
     * missing or not public and static. The result is cached; `this` marks a lookup not yet done.
     */
    private fun findPreHandler(): Method? {
        val current = _preHandler
        if (current !== this) {
            return current as Method?
        }
        val result = try {
            val claxx = Thread::class.java.getDeclaredMethod("getUncaughtExceptionPreHandler")
            if (Modifier.isPublic(claxx.modifiers) && Modifier.isStatic(claxx.modifiers)) claxx
            else null
        } catch (t: Throwable) {
            null
        }
        // A failed lookup stores null, so it is not retried on later exceptions.
        _preHandler = result
        return result
    }

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        // Outside API 26 and 27 the exception is dropped here, with no lookup.
        if (SDK_INT !in Build.VERSION_CODES.O..Build.VERSION_CODES.O_MR1) return
        val preHandler = findPreHandler()
        // Passing null as the receiver suits a static method. A missing method, or a result that
        // is not an UncaughtExceptionHandler, makes this a no-op.
        val preHandlerInstance = preHandler?.invoke(null)
        (preHandlerInstance as? Thread.UncaughtExceptionHandler)
            ?.uncaughtException(Thread.currentThread(), exception)
    }
}
