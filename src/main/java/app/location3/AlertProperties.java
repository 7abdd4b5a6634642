/*
 * A mutable holder for one alert's display settings: type, priority, title, threshold, theme, and
 * the internal and dismissable flags. Each setter only stores its value, so any field never set
 * keeps the Java default: null for strings, 0 for numbers and false for flags.
 */
package app.location3;

public class AlertProperties {
    private String type;

    private int priority;
    private String title;

    private float threshold;

    private String theme;
    private boolean internal;
    private boolean dismissable;

    public void setInternal(boolean internal) {
        this.internal = internal;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setThreshold(float threshold) {
        this.threshold = threshold;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setTheme(String theme) {
        this.theme = theme;
    }

    public void setDismissable(boolean dismissable) {
        this.dismissable = dismissable;
    }
}
