package com.lorvinor.oladriver.communication.response;

import com.lorvinor.oladriver.billing.Point;

import java.io.Serializable;

/**
 * Priority tags of a city zone: the tags for a trip entering it, leaving it, and for a round trip,
 * with the zone's id, name and crossing line. The index ties the tag to the GeoData region built
 * from it.
 */
public class CityTag implements Serializable {
    private String entryTag;
    private String exitTag;
    private String roundTripTag;
    private String id;
    private String name;
    private String index;
    private Point startPoint;
    private Point endPoint;
    private Point refPoint;

    public String getEntryTag() {
        return entryTag;
    }

    public String getExitTag() {
        return exitTag;
    }

    public String getRoundTripTag() {
        return roundTripTag;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getIndex() {
        return index;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public Point getStartPoint() {
        return startPoint;
    }

    public Point getEndPoint() {
        return endPoint;
    }

    public Point getRefPoint() {
        return refPoint;
    }
}
