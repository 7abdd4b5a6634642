/*
 * Holds one motivator's display data: its id, value text and unit text, plus two drawable resource
 * ids where 0 means no icon.
 */
package motivator;

public class MotivatorItem {
    private String id;
    private int icon;
    private String value;
    private int secondaryIcon;
    private String unit;

    public int getIcon() {
        return icon;
    }
    public int getSecondaryIcon() {
        return secondaryIcon;
    }


    public String getUnit() {
        return unit;
    }

    public String getValue() {
        return value;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setSecondaryIcon(int secondaryIcon) {
        this.secondaryIcon = secondaryIcon;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        // Used only by the debug logs here. The id has no getter, so this is the only place it
        // appears.
        return "MotivatorItem{"
                + "id='" + id + '\''
                + ", icon=" + icon
                + ", value='" + value + '\''
                + ", secondaryIcon=" + secondaryIcon
                + ", unit='" + unit + '\''
                + '}';
    }
}
