package com.lorvinor.oladriver.communication.response;

import java.io.Serializable;

/**
 * Priority tags of a city zone: the tags for a trip entering it, leaving it, and for a round trip.
 */
public class CityTag implements Serializable {
    private String entryTag;
    private String exitTag;
    private String roundTripTag;

    public String getEntryTag() {
        return entryTag;
    }

    public String getExitTag() {
        return exitTag;
    }

    public String getRoundTripTag() {
        return roundTripTag;
    }
}
