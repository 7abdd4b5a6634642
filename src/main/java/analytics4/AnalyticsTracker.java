/*
 * Defines an analytics sink that receives an event name with a string-keyed map of data. Callers
 * use trackEventToAnalytics, and the nested helper turns the enum name and loosely typed data into
 * that map before calling back into sendEvents on the same tracker. The extra static method serves
 * calls made without the data argument and passes null in its place.
 */
package analytics4;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public interface AnalyticsTracker {
    final class AnalyticsTrackerHelper {
        public AnalyticsTrackerHelper() {
        }

        /**
         * Builds the map in one of three ways and always sends under eventName.name(): a HashMap
         * is copied entry by entry, any other non-null value is stored under the event name
         * itself, and null sends an empty map.
         */
        public static <T extends Enum<T>> void trackEvent(AnalyticsTracker tracker, Enum<T> eventName, Object eventData) {
            Intrinsics.checkNotNullParameter(eventName, "eventName");
            HashMap<String, Object> eventsMap = new HashMap<>();
            // Only a HashMap takes this path; any other Map type falls into the next branch and is
            // stored whole as one value.
            if (eventData instanceof HashMap) {
                HashMap<?, ?> dataMap = (HashMap<?, ?>) eventData;
                HashMap<String, Object> convertedMap = new HashMap<>();
                Iterator<? extends Map.Entry<?, ?>> iterator = dataMap.entrySet().iterator();

                while(iterator.hasNext()) {
                    Map.Entry<?, ?> entry = iterator.next();
                    Object key = entry.getKey();
                    Object value = entry.getValue();
                    String keyName;
                    // Enum keys and values become their name() strings and other keys use
                    // toString(), so {ZOOM_LEVEL: 12} is sent as {"ZOOM_LEVEL": 12}. Two keys that
                    // give the same string keep only the one iterated later.
                    if (key instanceof Enum) {
                        keyName = ((Enum<?>) key).name();
                    } else {
                        keyName = key.toString();
                    }

                    if (value instanceof Enum) {
                        value = ((Enum<?>) value).name();
                    }

                    convertedMap.put(keyName, value);
                }

                tracker.sendEvents(eventName.name(), convertedMap);
            } else if (eventData != null) {
                eventsMap.put(eventName.name(), eventData);
                tracker.sendEvents(eventName.name(), eventsMap);
            } else {
                tracker.sendEvents(eventName.name(), eventsMap);
            }

        }

        // Default-argument bridge: bit 2 of mask means the event data was left out
        public static void trackEventToAnalytics$default(AnalyticsTracker tracker, Enum eventName, Object eventData, int mask, Object handler) {
            // A non-null handler means a super call, which this bridge rejects.
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: trackEventToAnalytics");
            }
            tracker.trackEventToAnalytics(eventName, (mask & 2) != 0 ? null : eventData);
        }
    }
    void sendEvents(String name, HashMap<String, Object> eventsMap);

    <T extends Enum<T>> void trackEventToAnalytics(Enum<T> eventName, Object eventData);

    
}
