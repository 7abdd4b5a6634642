/*
 * Builds prefixed log tags no longer than 23 characters and gives the other classes log calls to
 * pass them to.
 */
package app.util;

import android.content.Context;

/**
 * Central logging entry point; the logging methods intentionally do nothing.
 */
public class Logger2 {

    private static String PREFIX = "OLA_D_";
    private static final int PREFIX_LENGTH = PREFIX.length();

    /**
     * Tags over 17 characters are cut to 16, giving 22 in total. For example, a 20-character tag
     * becomes OLA_D_ plus its first 16 characters, while NavigationManager, at 17, stays whole at
     * 23. A null tag throws.
     */
    public static String buildTag(String tag) {
        if (tag.length() > 23 - PREFIX_LENGTH) {
            return (PREFIX + tag.substring(0, 23 - PREFIX_LENGTH - 1));
        }
        return (PREFIX + tag);
    }

    public static void logToContext(Context context, String data) {
    }

    public static void logTrace(String tag, String message){
    }
    public static void logInfo(String tag, String message) {
    }

    public static void logDebug(String tag, String message) {
    }

    public static void logError(String tag, String message, Throwable error) {
    }

    public static void logVerbose(String tag, String message) {
    }

    public static String buildTagFor(Class clazz) {
        return buildTag(clazz.getSimpleName());
    }
}
