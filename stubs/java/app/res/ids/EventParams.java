/* Stand-in for the marketing SDK that AnalyticsHelper fronts (the SDK is not served): the called members only. Event properties, kept in insertion order. */
package app.res.ids;

import java.util.LinkedHashMap;
import java.util.Map;

public class EventParams {
    private final Map<String, Object> attributes = new LinkedHashMap<>();

    public EventParams addAttribute(String name, Object value) {
        attributes.put(name, value);
        return this;
    }

    public EventParams put(String name, Object value) {
        return addAttribute(name, value);
    }

    public Map<String, Object> getAttributes() {
        return attributes;
    }
}
