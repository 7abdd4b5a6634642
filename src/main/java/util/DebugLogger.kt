package util

import android.util.Log

/**
 * A utility class for controlled debug logging.
 */
object DebugLogger {
    private var enabled = false
    fun setEnabled(isEnabled: Boolean) {
        enabled = isEnabled
    }

    /**
     * Logs the message at error level, if logging is enabled.
     *
     * @param tag     The tag for the log message
     * @param message The message to log
     */
    fun log(tag: String, message: String) {
        // Logging is off by default. Nothing is written until setEnabled(true), and then every
        // message goes out at error level.
        if (enabled) {
            Log.e(tag, message)
        }
    }
}
