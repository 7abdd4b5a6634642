/*
 * Collects alert properties in the order they are added; the list is created on the first add and
 * stays null until then.
 */
package app.location3;

import java.util.ArrayList;

public class PropertyList {
    private ArrayList<AlertProperties> properties;

    public void addProperty(AlertProperties alertProperties) {
        if (this.properties == null) {
            this.properties = new ArrayList<>();
        }
        this.properties.add(alertProperties);
    }
}
