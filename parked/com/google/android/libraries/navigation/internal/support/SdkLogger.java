/*
 * Funnels log calls and throwables into a single static ExceptionReporter set through setHandler;
 * while no handler is set, reports are dropped. Most entry points end in reportThrowable, which
 * passes at most ten non-fatal reports per class load to the handler. reportError instead goes
 * straight to reportCrash, with no cap. Messages with format arguments are wrapped in
 * LogMessageException, whose text is formatted only when getMessage is called.
 */
package com.google.android.libraries.navigation.internal.support;

import com.google.android.libraries.navigation.internal.logging.Logger2;
import com.google.android.libraries.navigation.internal.md.ExceptionReporter;

import java.util.concurrent.TimeUnit;

public final class SdkLogger {

    private static ExceptionReporter handler;
    private static final Logger2 logger = Logger2.forClass("com/google/android/libraries/navigation/internal/ob/o");
    private static final long startNanos = System.nanoTime();
    private static final double nanosPerMilli = TimeUnit.MILLISECONDS.toNanos(1);
    private static boolean enabled = false;
    /**
     * Incremented by every reportThrowable call, including calls past the cap.
     */
    private static volatile int errorCount = 0;

    public static void setHandler(ExceptionReporter exceptionReporter) {
        handler = exceptionReporter;
    }

    public static <T extends Throwable> void sneakyThrow(T throwable) throws T {
        reportThrowable(throwable);
    }

    public static void logMessage(String str, Object... args) {
        // The exception holds the format and args unformatted, and it is handed to the reporter
        // through rethrowWithMessage.
        LogMessageException logMessageException = new LogMessageException(str, args);
        rethrowWithMessage(logMessageException, str, args);
    }

    /**
     * Lets formatMessage build its fallback text even when an argument is null or its toString
     * throws; in the throwing case the argument is shown by its class name.
     */
    private static String safeToString(Object obj) {
        if (obj == null) {
            return "null";
        }
        try {
            return String.valueOf(obj);
        } catch (Exception e) {
            return obj.getClass().getName();
        }
    }

    @Deprecated
    public static void logDeprecated(String str, Object... args) {
        logMessage(str, args);
    }

    public static void logThrowable(Throwable th) {
        th.getMessage();
        reportThrowable(th);
    }

    public static void logMessageWithThrowable(String str, Throwable th) {
        reportThrowable(th);
    }

    /**
     * When String.format rejects the format or its arguments, this returns readable fallback text
     * instead of throwing. For format '%d' with arg 'x' the result is 'Error formatting log
     * message: %d: [x, ]: ' followed by the exception's string. Every argument, the last included,
     * is followed by ', '.
     */
    static String formatMessage(String str, Object... args) {
        try {
            return String.format(str, args);
        } catch (Exception e) {
            StringBuilder sb = new StringBuilder("Error formatting log message: ");
            sb.append(str);
            sb.append(": [");
            if (args != null) {
                int length = args.length;
                for (int i = 0; i < length; i++) {
                    Object obj = args[i];
                    sb.append(safeToString(obj));
                    sb.append(", ");
                }
            }
            sb.append("]: ");
            sb.append(safeToString(e));
            return sb.toString();
        }
    }

    /**
     * Only the throwable reaches the handler, reported as a crash; the message string is not
     * passed on, and this path does not count toward the cap.
     */
    public static void reportError(String str, Throwable th) {
        ExceptionReporter exceptionReporter = handler;
        if (exceptionReporter != null) {
            exceptionReporter.reportCrash(th);
        }
    }

    static void reportThrowable(Throwable th) {
        // Only the first ten throwables are passed on to the handler.
        int count = errorCount + 1;
        errorCount = count;
        // With ten already counted, the eleventh call makes count 11 and returns before reaching
        // the handler.
        if (count > 10) {
            return;
        }
        // Copied to a local so that a concurrent setHandler between the null check and the call
        // cannot cause a null dereference.
        ExceptionReporter exceptionReporter = handler;
        if (exceptionReporter != null) {
            exceptionReporter.reportNonFatal(th);
        }
    }

    public static <T extends Throwable> void rethrowWithMessage(T throwable, String str, Object... args) throws T {
        reportThrowable(throwable);
    }

    public static void reportMessageWithThrowable(String str, Throwable th) {
        reportThrowable(th);
    }

    /**
     * Throwable whose message formatMessage rebuilds on every getMessage call, so a bad format
     * shows up as fallback text rather than failing at construction.
     */
    public static final class LogMessageException extends RuntimeException {
        private final Object[] args;
        private final String format;

        public LogMessageException(String str, Object... args) {
            this.format = str;
            this.args = args;
        }

        @Override // java.lang.Throwable
        public final String getMessage() {
            return SdkLogger.formatMessage(this.format, this.args);
        }
    }
}
