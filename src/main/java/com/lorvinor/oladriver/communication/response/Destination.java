/*
 * Reads a destination's enabled flag and a priority tag, which Gson maps from the JSON key
 * priority_tag and getLocationTag returns.
 */
package com.lorvinor.oladriver.communication.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Destination {

    private boolean enabled;   //true or false

    @SerializedName("priority_tag")
    @Expose
    private String priorityTag;

    public String getLocationTag() {
        return priorityTag;
    }

    public boolean isEnabled() {
        return enabled;
    }

}
