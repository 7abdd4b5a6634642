package com.lorvinor.oladriver.billing;

import java.io.Serializable;
import java.util.Comparator;

/**
 * One crossing of a toll or tag line: "entry" or "exit", when it happened, the trip distance at
 * that moment and the line crossed.
 */
public class HitPoint implements Serializable {
    private String direction;
    private long time;
    private float distance;
    private GeoData point;

    public String getDirection() {
        return direction;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public float getDistance() {
        return distance;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }

    public GeoData getPoint() {
        return point;
    }

    public void setPoint(GeoData point) {
        this.point = point;
    }

    /**
     * Orders hits by time, earliest first.
     */
    public static class HitPointComparator implements Comparator<HitPoint> {
        @Override
        public int compare(HitPoint first, HitPoint second) {
            return Long.compare(first.getTime(), second.getTime());
        }
    }
}
