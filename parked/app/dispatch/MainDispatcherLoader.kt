package app.dispatch

import android.os.Build.VERSION.SDK_INT
import android.os.Handler
import android.os.Looper
import android.view.Choreographer

@Volatile
private var choreographer: Choreographer? = null

/**
 * Dispatcher backed by the main looper, or null when it cannot be created.
 */
internal val mainDispatcher: MainDispatcherBase? = try {
    // Any failure yields null instead of failing initialization.
    MainDispatcher(createMainHandler(Looper.getMainLooper(), true))
} catch (t: Throwable) {
    null
}

/**
 * Creates a handler for the given looper. When [async] is set, its messages are asynchronous
 * on API 16 and later where the platform allows it; otherwise a plain handler is returned.
 */
@Suppress("DEPRECATION")
internal fun createMainHandler(looper: Looper, async: Boolean): Handler {
    if (async && SDK_INT >= 16) {
        if (SDK_INT >= 28) {
            val create = Handler::class.java.getDeclaredMethod(
                "createAsync",
                Looper::class.java
            )
            // A static method, so the receiver is null. Reflection failures here propagate.
            return create(null, looper) as Handler
        } else try {
            // Below 28 the constructor taking an async flag is used; only its absence falls back.
            return Handler::class.java.getDeclaredConstructor(
                Looper::class.java,
                Handler.Callback::class.java,
                Boolean::class.javaPrimitiveType
            ).newInstance(looper, null, true)
        } catch (ignored: NoSuchMethodException) {
            // Fallback to a synchronous main handler
        }
    }
    return Handler(looper)
}
