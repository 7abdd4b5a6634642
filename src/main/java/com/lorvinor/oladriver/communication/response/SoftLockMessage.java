/*
 * Serializable holder for a soft-lock message. It groups service details, parking, zone and
 * display config, pickup location, allotment data, motivators, image tag and ETA, each with a
 * getter and setter. Because it is Serializable, Java serialization of an instance throws
 * NotSerializableException if any non-null field's type is not Serializable; Parking and
 * SoftLockZoneConfig meet that rule, so any new field type must keep it. toString builds a
 * one-line dump of most fields and prints nested objects through their own toString.
 */
package com.lorvinor.oladriver.communication.response;

import java.io.Serializable;
import java.util.Map;

public class SoftLockMessage implements Serializable {
    private String serviceType;

    private Parking parking;

    /**
     * An int that reads 0 until set; its unit is not fixed by this class.
     */
    private int timeToLive;

    /**
     * This class keeps two separate long times, this one and allotmentTimeStamp, and nothing here
     * relates or orders them.
     */
    private long timestamp;

    /**
     * Reuses the nested Service type of BookingDetailResponse instead of a type of its own.
     */
    private BookingDetailResponse.Service service;

    private String geoHash;

    private String subAllotmentType;

    private SoftLockZoneConfig zoneConfig;

    private String allotmentType;

    private BookingDisplayConfig config;

    private String softLockId;

    private long allotmentTimeStamp;

    private OlaLocation pickupLocation;

    /**
     * Kept as a String, unlike the long timestamp, so its format is whatever the setter was given.
     */
    private String receivedAt;

    /**
     * The getter is isUnicast() and the setter is setUnicast(...), so bean-style tools see a
     * property named unicast, while field-based parsing uses the name isUnicast.
     */
    private boolean isUnicast;

    /**
     * Three motivator forms sit side by side: this string map, the motivatorType and
     * motivatorValue pair, and newMotivators. The class does not reconcile them, so callers must
     * pick which one to read.
     */
    private Map<String,String> motivators;

    private int motivatorType;

    private String motivatorValue;

    private long eta;

    /**
     * toString leaves out imageTag and newMotivators, so printed messages never show them.
     */
    private AcceptanceScreenImage imageTag;

    private AcceptanceScreenMotivator newMotivators;

    public AcceptanceScreenMotivator getNewMotivators() {
        return newMotivators;
    }

    public void setNewMotivators(AcceptanceScreenMotivator newMotivators) {
        this.newMotivators = newMotivators;
    }

    public AcceptanceScreenImage getImageTag() {
        return imageTag;
    }

    public void setImageTag(AcceptanceScreenImage imageTag) {
        this.imageTag = imageTag;
    }

    public long getAllotmentTimeStamp() {
        return allotmentTimeStamp;
    }

    public String getAllotmentType() {
        return allotmentType;
    }

    public BookingDisplayConfig getConfig() {
        return config;
    }

    public long getEta() {
        return eta;
    }

    public String getGeoHash() {
        return geoHash;
    }

    public int getMotivatorType() {
        return motivatorType;
    }

    public String getMotivatorValue() {
        return motivatorValue;
    }

    public Map<String, String> getMotivators() {
        return motivators;
    }

    public Parking getParking() {
        return parking;
    }

    public OlaLocation getPickupLocation() {
        return pickupLocation;
    }

    public String getReceivedAt() {
        return receivedAt;
    }

    public BookingDetailResponse.Service getService() {
        return service;
    }

    public String getServiceType() {
        return serviceType;
    }

    public String getSoftLockId() {
        return softLockId;
    }

    public String getSubAllotmentType() {
        return subAllotmentType;
    }

    public int getTimeToLive() {
        return timeToLive;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public SoftLockZoneConfig getZoneConfig() {
        return zoneConfig;
    }

    public boolean isUnicast() {
        return isUnicast;
    }

    public void setAllotmentTimeStamp(long allotmentTimeStamp) {
        this.allotmentTimeStamp = allotmentTimeStamp;
    }

    public void setAllotmentType(String allotmentType) {
        this.allotmentType = allotmentType;
    }

    public void setConfig(BookingDisplayConfig config) {
        this.config = config;
    }

    public void setEta(long eta) {
        this.eta = eta;
    }

    public void setGeoHash(String geoHash) {
        this.geoHash = geoHash;
    }

    public void setMotivatorType(int motivatorType) {
        this.motivatorType = motivatorType;
    }

    public void setMotivatorValue(String motivatorValue) {
        this.motivatorValue = motivatorValue;
    }

    public void setMotivators(Map<String, String> motivators) {
        this.motivators = motivators;
    }

    public void setParking(Parking parking) {
        this.parking = parking;
    }

    public void setPickupLocation(OlaLocation pickupLocation) {
        this.pickupLocation = pickupLocation;
    }

    public void setReceivedAt(String receivedAt) {
        this.receivedAt = receivedAt;
    }

    public void setService(BookingDetailResponse.Service service) {
        this.service = service;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    public void setSoftLockId(String softLockId) {
        this.softLockId = softLockId;
    }

    public void setSubAllotmentType(String subAllotmentType) {
        this.subAllotmentType = subAllotmentType;
    }

    public void setTimeToLive(int timeToLive) {
        this.timeToLive = timeToLive;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setUnicast(boolean unicast) {
        isUnicast = unicast;
    }

    public void setZoneConfig(SoftLockZoneConfig zoneConfig) {
        this.zoneConfig = zoneConfig;
    }

    /**
     * Nested holder for just a parking address. It implements Serializable so that the enclosing
     * message can still be serialized while parking is set.
     */
    public static class Parking implements Serializable{
        private String address;

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        @Override
        public String toString() {
            // Appears inside SoftLockMessage.toString as "Parking [address = ...]"; when parking
            // is unset, the outer string shows null instead.
            return "Parking [address = "+address+"]";
        }
    }

    @Override
    public String toString() {
        // String concatenation turns null fields into the text null and calls toString on nested
        // objects such as service, zoneConfig and config, so this output depends on those classes'
        // own toString.
        return "SoftLockMessage [serviceType = " + serviceType + ", parking = " + parking + ", timeToLive = " + timeToLive + ", timestamp = " + timestamp
               + ", service = " + service + ", geoHash = " + geoHash + ", subAllotmentType = " + subAllotmentType + ", zoneConfig = " + zoneConfig
               + ", allotmentType = " + allotmentType + ", config = "+config+", softLockId = "+softLockId+", allotmentTimeStamp = "+allotmentTimeStamp
               + ", pickupLocation = "+pickupLocation+", receivedAt = "+receivedAt+ ", isUnicast = " + isUnicast + ", motivators = " +motivators
               + ", motivatorType = "+motivatorType +", motivatorValue = " + motivatorValue + ", eta = "+eta+"]";
    }
}
