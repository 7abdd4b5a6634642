/*
 * Mutable holder for a label, a count and a string-to-string extras map. Only the map can be read
 * back, and source starts as an empty string with no setter.
 */
package app.device;

import java.util.Map;

public class ExtraData {

    private String label;
    private int count;
    private String source = "";
    private Map<String, String> extras;

    public Map<String, String> getExtras() {
        return extras;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setExtras(Map<String, String> extras) {
        this.extras = extras;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
