/*
 * Source-side priority-tag settings: the tag (from priority_tag), an override_destination flag,
 * and an enabled flag that is matched by its field name.
 */
package com.lorvinor.oladriver.communication.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Source {
    @SerializedName ("priority_tag")
    @Expose
    private String priorityTag;

    @SerializedName ("override_destination")
    @Expose
    private boolean overrideDestination;

    private boolean enabled;

    /**
     * Returns priorityTag even though the getter is named getLocationTag.
     */
    public String getLocationTag() {
        return priorityTag;
    }

    public boolean isOverrideDestination() {
        return overrideDestination;
    }

    public boolean isEnabled() {
        return enabled;
    }

}
