/*
 * Describes a zone by id, label and token, together with display info and a push expiry kept as a
 * long that defaults to 0.
 */
package com.lorvinor.oladriver.communication.response;

public class FifoZoneResponse {

    private String zoneId;
    private String label;
    private String token;
    private ZoneInfo info;
    private long pushExpiry;

    public ZoneInfo getInfo() {
        return info;
    }

    public String getLabel() {
        return label;
    }

    public long getPushExpiry() {
        return pushExpiry;
    }

    public String getToken() {
        return token;
    }

    public String getZoneId() {
        return zoneId;
    }

    /**
     * A non-static inner class holding a title, an icon URL and an array of message lines;
     * getInfoMessage returns the array itself, not a copy.
     */
    public class ZoneInfo{
        private String infoMessage[];
        private String infoTitle;
        private String infoIconUrl;

        public String getInfoIconUrl() {
            return infoIconUrl;
        }

        public String[] getInfoMessage() {
            return infoMessage;
        }

        public String getInfoTitle() {
            return infoTitle;
        }
    }
}
