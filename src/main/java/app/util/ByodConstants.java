/*
 * Holds a single non-final public static framework name string.
 */
package app.util;

public class ByodConstants {

    public static String FRAMEWORK_NAME = "byod_framework";
}
