/*
 * Wraps a single PriorityTagConfig read from the priority_tag_config key.
 */
package com.lorvinor.oladriver.communication.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * <p>
 *     Hold the priority tag config information.
 * </p>
 */

public class LocationDetail {
    @SerializedName("priority_tag_config")
    @Expose
    private PriorityTagConfig priorityTagConfig;

    public PriorityTagConfig getPriorityTagConfig() {
        return priorityTagConfig;
    }
}
