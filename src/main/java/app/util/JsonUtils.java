package app.util;

import com.google.gson.Gson;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;

import java.lang.reflect.Type;

@Instrumented
public abstract class JsonUtils {

    /**
     * Convert a JSON string into a Java object of the given class.
     * Returns null if parsing fails.
     */
    public static <T> T fromJson(String json, Class<T> cls) {
        try {
            // A new Gson is built on every call. The call goes through New Relic's wrapper so the
            // parse is recorded.
            return GsonInstrumentation.fromJson(new Gson(), json, cls);
        } catch (Exception e) {
            Logger2.logDebug("GSON","GSON Exception while parsing ");
            return null;
        }
    }

    /**
     * Used for generic types that a Class cannot express, such as lists. Returns null if parsing
     * fails.
     */
    public static <T> T fromJsonType(String json, Type type) {
        try {
            return GsonInstrumentation.fromJson(new Gson(), json, type);
        } catch (Exception e) {
            Logger2.logDebug("GSON","GSON Exception while parsing");
            return null;
        }
    }

    /**
     * Convert a Java object into a JSON string
     * @param src An instance of a JSON serializable object
     */
    public static String toJson(Object src) {
        // Unlike the parsers, exceptions here are not caught.
        return GsonInstrumentation.toJson(new Gson(), src);
    }

}
