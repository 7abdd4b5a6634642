/*
 * Writes log lines at debug, info, warning and error priority under the image loader's
 * ImageLoader.TAG. It formats the message with String.format only when arguments are given and
 * appends a stack trace when there is a Throwable. Debug output stays off until
 * setDebugEnabled(true).
 */
package app.image;

import android.util.Log;

import com.nostra13.universalimageloader.core.ImageLoader;

public final class Logger2 {
    /**
     * Nothing sets this flag, so it stays true and only debugEnabled changes output.
     */
    private static volatile boolean enabled = true;
    private static volatile boolean debugEnabled = false;

    private static void logMessage(int priority, Throwable exp, String format, Object... args) {
        if (!enabled) return;
        // With no arguments, the format string is logged verbatim, so a stray % in a plain message
        // cannot trigger a formatting exception.
        if (args.length > 0) format = String.format(format, args);

        if (exp != null) {
            // logException passes a null format, so the exception message becomes the first line
            // and the stack trace follows on the next line.
            if (format == null) format = exp.getMessage();
            format = String.format("%1$s\n%2$s", format, Log.getStackTraceString(exp));
        }

        Log.println(priority, ImageLoader.TAG, format);
    }

    public static void logDebug(String format, Object... args) {
        if (debugEnabled) logMessage(Log.DEBUG, null, format, args);
    }

    public static void logError(String format, Object... args) {
        logMessage(Log.ERROR, null, format, args);
    }

    public static void logException(Throwable throwable) {
        logMessage(Log.ERROR, throwable, null);
    }

    public static void logInfo(String format, Object... args) {
        logMessage(Log.INFO, null, format, args);
    }

    public static void logWarning(String format, Object... args) {
        logMessage(Log.WARN, null, format, args);
    }

    public static void setDebugEnabled(boolean enabled) {
        debugEnabled = enabled;
    }
}
