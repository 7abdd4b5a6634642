/* Stand-in for the marketing SDK that AnalyticsHelper fronts (the SDK is not served): the called members only. A user attribute: name, value and its type. */
package base;

import attribute.AttributeTypes;

public class UserAttribute {
    public final String name;
    public final Object value;
    public final AttributeTypes type;

    public UserAttribute(String name, Object value, AttributeTypes type) {
        this.name = name;
        this.value = value;
        this.type = type;
    }
}
