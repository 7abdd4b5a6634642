package com.lorvinor.oladriver.billing;

import java.io.Serializable;

/**
 * A toll or priority-tag line crossed during a trip: its start and end points, a reference point
 * on its entry side, and the index that groups hits on it. Category is "GeoData_Toll" or
 * "GeoData_Tag".
 */
public class GeoData implements Serializable {
    private String index;
    private String name;
    private String category;
    private Point startPoint;
    private Point endPoint;
    private Point refPoint;

    public String getIndex() {
        return index;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public Point getStartPoint() {
        return startPoint;
    }

    public void setStartPoint(Point startPoint) {
        this.startPoint = startPoint;
    }

    public Point getEndPoint() {
        return endPoint;
    }

    public void setEndPoint(Point endPoint) {
        this.endPoint = endPoint;
    }

    public Point getRefPoint() {
        return refPoint;
    }

    public void setRefPoint(Point refPoint) {
        this.refPoint = refPoint;
    }
}
