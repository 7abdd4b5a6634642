package io.evdezo.variables;

/**
 * A static facade. Every getter reads VariablesManager.getInstance() at call time, so results
 * follow whatever the manager currently holds. A missing variable yields the default and never
 * throws here.
 */
public class EvdezoVariables {

    /**
     * returns the variable value if present else a false value
     * in a Boolean primitive data type
     *
     * @param key Key identifier of remote value
     * @return value of the variable identifed by <code>key</code>
     */
    public static boolean getBoolean(String key) {
        // Because false is the default, a variable that is absent cannot be told apart from one
        // set to false. Use the two-argument form when that difference matters.
        return getBoolean(key, false);
    }

    /**
     * returns the variable value if present else the default value
     * in a Boolean primitive data type
     *
     * @param key          Key identifier of remote value
     * @param defaultValue proxy value to be passed to the function when the variable
     *                     is not remotely available
     * @return value of the variable identifed by <code>key</code> or the value specified
     * in <code>defaultValue</code>
     */
    public static boolean getBoolean(String key, boolean defaultValue) {
        return VariablesManager
                .getInstance()
                .getBoolean(key, defaultValue);
    }

    /**
     * returns the variable value if present else a 0 value
     * in a Byte primitive data type
     *
     * @param key Key identifier of remote value
     * @return value of the variable identifed by <code>key</code>
     */
    public static byte getByte(String key) {
        // The cast is required: a bare 0 is an int and would not match the byte parameter, so the
        // call would fail to compile. Here an absent variable and a stored 0 look the same.
        return getByte(key, (byte) 0);
    }

    /**
     * returns the variable value if present else the default value
     * in a Byte primitive data type
     *
     * @param key          Key identifier of remote value
     * @param defaultValue proxy value to be passed to the function when the variable
     *                     is not remotely available
     * @return value of the variable identifed by <code>key</code> or the value specified
     * in <code>defaultValue</code>
     */
    public static byte getByte(String key, byte defaultValue) {
        return VariablesManager
                .getInstance()
                .getByte(key, defaultValue);
    }

    /**
     * returns the variable value if present else a 0.0 value
     * in a Double primitive data type
     *
     * @param key Key identifier of remote value
     * @return value of the variable identifed by <code>key</code>
     */
    public static double getDouble(String key) {
        // Returns 0.0 both when the variable is missing and when it holds 0.0.
        return getDouble(key, 0.0);
    }

    /**
     * returns the variable value if present else the default value
     * in a Double primitive data type
     *
     * @param key          Key identifier of remote value
     * @param defaultValue proxy value to be passed to the function when the variable
     *                     is not remotely available
     * @return value of the variable identifed by <code>key</code> or the value specified
     * in <code>defaultValue</code>
     */
    public static double getDouble(String key, double defaultValue) {
        return VariablesManager
                .getInstance()
                .getDouble(key, defaultValue);
    }

    /**
     * returns the variable value if present else a 0.0 value
     * in a Float primitive data type
     *
     * @param key Key identifier of remote value
     * @return value of the variable identifed by <code>key</code>
     */
    public static float getFloat(String key) {
        // The f suffix is required, because 0.0 alone is a double and would not match the float
        // parameter.
        return getFloat(key, 0.0f);
    }

    /**
     * returns the variable value if present else the default value
     * in a Float primitive data type
     *
     * @param key          Key identifier of remote value
     * @param defaultValue proxy value to be passed to the function when the variable
     *                     is not remotely available
     * @return value of the variable identifed by <code>key</code> or the value specified
     * in <code>defaultValue</code>
     */
    public static float getFloat(String key, float defaultValue) {
        return VariablesManager
                .getInstance()
                .getFloat(key, defaultValue);
    }

    /**
     * returns the variable value if present else a 0 value
     * in an Integer primitive data type
     *
     * @param key Key identifier of remote value
     * @return value of the variable identifed by <code>key</code>
     */
    public static int getInteger(String key) {
        // A stored 0 and a missing variable both return 0.
        return getInteger(key, 0);
    }

    /**
     * returns the variable value if present else the default value
     * in an Integer primitive data type
     *
     * @param key          Key identifier of remote value
     * @param defaultValue proxy value to be passed to the function when the variable
     *                     is not remotely available
     * @return value of the variable identifed by <code>key</code> or the value specified
     * in <code>defaultValue</code>
     */
    public static int getInteger(String key, int defaultValue) {
        return VariablesManager
                .getInstance()
                .getInteger(key, defaultValue);
    }

    /**
     * returns the variable value if present else a 0 value in a
     * Long primitive data type
     *
     * @param key Key identifier of remote value
     * @return value of the variable identifed by <code>key</code>
     */
    public static long getLong(String key) {
        // Returns 0L when absent, so a stored zero gives the same result.
        return getLong(key, 0L);
    }

    /**
     * returns the variable value if present else the default value in a
     * Long primitive data type
     *
     * @param key          Key identifier of remote value
     * @param defaultValue proxy value to be passed to the function when the variable
     *                     is not remotely available
     * @return value of the variable identifed by <code>key</code> or the default value
     * to be passed by the function
     */
    public static long getLong(String key, long defaultValue) {
        return VariablesManager
                .getInstance()
                .getLong(key, defaultValue);
    }

    /**
     * returns the variable value if present else a null value
     * in a String object
     *
     * @param key Key identifier of remote value
     * @return value of the variable identifed by <code>key</code>
     */
    public static String getString(String key) {
        // Unlike the numeric getters, the default here is null, so callers must check for null
        // before using the result.
        return getString(key, null);
    }

    /**
     * returns the variable value if present else the default value
     * in a String object
     *
     * @param key          Key identifier of remote value
     * @param defaultValue proxy value to be passed to the function when the variable
     *                     is not remotely available
     * @return value of the variable identifed by <code>key</code> or the default value
     * to be passed by the function
     */
    public static String getString(String key, String defaultValue) {
        // defaultValue may itself be null, in which case a missing variable returns null.
        return VariablesManager
                .getInstance()
                .getString(key, defaultValue);
    }

}
