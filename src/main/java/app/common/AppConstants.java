/*
 * Holds shared static values: language codes and two intervals in milliseconds, six minutes and
 * ninety minutes.
 */
package app.common;

public class AppConstants {

    // Constants for language support.
    public static String hindiCode = "hi";
    public static String defaultLanguage = "en";

    public static long shortIntervalMs = 360000L;
    public static long longIntervalMs = 5400000L;
}
