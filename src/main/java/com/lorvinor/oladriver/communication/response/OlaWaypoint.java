/*
 * Holds one stop of a booking in a Serializable bean that is read and written only through plain
 * getters and setters. equals and hashCode both use the same four fields. Address and timestamp
 * take no part in either, so two instances that differ only there count as one entry in a set or a
 * map key.
 */
package com.lorvinor.oladriver.communication.response;

import java.io.Serializable;
import java.util.Objects;

/**
 * One stop of a booking with waypoints: its serial number, status ("pending" or "reached"),
 * position, address and the time it was reached. Two waypoints are equal when serial, status and
 * position are.
 */
public class OlaWaypoint implements Serializable {
    private int serialId;
    private String status;
    private double lat;
    private double lng;
    private String address;
    private long timestamp;

    public int getSerialId() {
        return serialId;
    }

    public void setSerialId(int serialId) {
        this.serialId = serialId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof OlaWaypoint)) return false;
        OlaWaypoint that = (OlaWaypoint) o;
        // Double.compare is used instead of == so that NaN matches NaN and 0.0 does not match
        // -0.0; that agrees with the Double hash codes Objects.hash produces from the boxed
        // values.
        return serialId == that.serialId && Double.compare(lat, that.lat) == 0
                && Double.compare(lng, that.lng) == 0 && Objects.equals(status, that.status);
    }

    @Override
    public int hashCode() {
        // This hashes exactly the fields equals compares, so changing the address or timestamp of
        // a waypoint held in a HashSet leaves it findable, but changing its status or position
        // does not.
        return Objects.hash(serialId, status, lat, lng);
    }
}
