/* Stand-in for the marketing SDK that AnalyticsHelper fronts (the SDK is not served): the called members only. The type of a user attribute value. */
package attribute;

public enum AttributeTypes {
    STRING, NUMBER, BOOLEAN, OTHER;

    public static AttributeTypes typeOf(Object value) {
        if (value instanceof CharSequence) {
            return STRING;
        }
        if (value instanceof Number) {
            return NUMBER;
        }
        if (value instanceof Boolean) {
            return BOOLEAN;
        }
        return OTHER;
    }
}
