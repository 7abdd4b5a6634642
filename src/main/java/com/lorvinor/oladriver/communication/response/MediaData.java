/*
 * Holds six string-to-string maps from the media reply, each behind a getter that swaps a missing
 * map for an empty one.
 */
package com.lorvinor.oladriver.communication.response;

import java.io.Serializable;
import java.util.Collections;
import java.util.Map;

/**
 * Holds the mapping for media response data
 *
 */
public class MediaData implements Serializable
{
    //service category
    private Map<String, String> category;

    //destination city
    private Map<String, String> destination_city;

    /**
     * service type
     */
    private Map<String, String> service_type;

    /**
     * trip type
     */
    private Map<String, String> trip_type;

    /**
     * trip duration
     */
    private Map<String, String> duration;

    /**
     * night_allowance
     */
    private Map<String, String> night_allowance;

    /**
     * Collections.EMPTY_MAP is raw and immutable, so callers may read it but any put throws
     * UnsupportedOperationException; a loaded map is returned as is.
     */
    public Map<String, String> getCategory() {
        return category == null ? Collections.EMPTY_MAP : category;
    }

    /**
     * getDestination reads the destination_city field, so the JSON key stays destination_city
     * despite the shorter getter name.
     */
    public Map<String, String> getDestination() {
        return destination_city == null ? Collections.EMPTY_MAP : destination_city;
    }

    public Map<String, String> getDuration() {
        return duration == null ? Collections.EMPTY_MAP : duration;
    }

    public Map<String, String> getNightAllowance() {
        return night_allowance == null ? Collections.EMPTY_MAP : night_allowance;
    }

    public Map<String, String> getServiceType() {
        return service_type == null ? Collections.EMPTY_MAP : service_type;
    }


    /**
     * Like the other getters, this never returns null for trip types.
     */
    public Map<String, String> getTripType() {
        return trip_type == null ? Collections.EMPTY_MAP : trip_type;
    }

}
