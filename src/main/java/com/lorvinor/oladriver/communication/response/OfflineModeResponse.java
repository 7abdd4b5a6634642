/*
 * Models an offline mode response read from JSON: a status, an error reason, an error dialog,
 * error data, a home location, survey settings and media compliance requirements. The nested types
 * are read-only holders whose values arrive through deserialization. Media compliance data nests
 * extras, and the extras nest a resolution, so a reader walks `mediaComplianceData`, then
 * `getExtras()`, then `getResolution()`, checking each step for null.
 */
package com.lorvinor.oladriver.communication.response;

import com.google.gson.annotations.SerializedName;

import ui.BaseResponse;

public class OfflineModeResponse extends BaseResponse{

    public String status;
    public String errorReason;
    public ErrorDialog errorDialog;
    @SerializedName("error_data") public ErrorDataInfo errorDataInfo;
    public GoHomeLocation homeLocation;
    public boolean showSurveyQuestion;
    public String surveySchemaName;
    @SerializedName("media_compliance_data") public MediaComplianceData mediaComplianceData;

    /**
     * These initializers apply when the object is built through its no-argument constructor, so a
     * response without these keys keeps 45 and 2.
     */
    public int goToSessionTime = 45;
    public int goToBookingCount = 2;

    /**
     * Static nested class, so it can be created without an enclosing response. The constructor
     * sets only latitude and longitude, and nothing here sets the address fields, so in an
     * instance built that way they stay null.
     */
    public static class GoHomeLocation {
        private String addressLabel;
        private String city;
        private String country;
        private double latitude;
        private double longitude;
        private String state;
        private String stateCode;
        private String streetAddress;
        private String subArea;

        public GoHomeLocation(double latitude, double longitude) {
            this.latitude = latitude;
            this.longitude = longitude;
        }

        public String getAddressLabel() {
            return addressLabel;
        }

        public String getCity() {
            return city;
        }

        public String getCountry() {
            return country;
        }

        public double getLatitude() {
            return latitude;
        }

        public double getLongitude() {
            return longitude;
        }

        public String getState() {
            return state;
        }

        public String getStateCode() {
            return stateCode;
        }

        public String getStreetAddress() {
            return streetAddress;
        }

        public String getSubArea() {
            return subArea;
        }
    }

    /**
     * A non-static inner class, so creating one in code needs an enclosing `OfflineModeResponse`
     * instance. It has getters only.
     */
    public class ErrorDialog {
        private long coolingHourEndTimestamp;
        private String message;
        private String title;

        public long getCoolingHourEndTimestamp() {
            return coolingHourEndTimestamp;
        }

        public String getMessage() {
            return message;
        }

        public String getTitle() {
            return title;
        }
    }

    public class MediaComplianceData {

        private String auditCategory;
        private String mediaType;
        private String driverId;
        private String transactionId;
        private int noOfMedia;
        private MediaComplianceExtras extras;

        public String getAuditCategory() {
            return auditCategory;
        }

        public String getMediaType() {
            return mediaType;
        }

        public String getDriverId() {
            return driverId;
        }

        public String getTransactionId(){
            return transactionId;
        }
        public int getNoOfMedia(){
            return noOfMedia;
        }
        public MediaComplianceExtras getExtras() {
            return extras;
        }
    }

    public class MediaComplianceExtras {

        private int fps;
        private long maxFileSize;
        private int maxTimeDuration;
        private long minFileSize;
        private MediaResolution resolution;

        public int getFps(){
            return fps;
        }
        public long getMaxFileSize(){
            return maxFileSize;
        }
        public int getMaxTimeDuration(){
            return maxTimeDuration;
        }
        public long getMinFileSize(){
            return minFileSize;
        }
        public MediaResolution getResolution(){
            return resolution;
        }
    }

    public class MediaResolution {

        /**
         * Both bounds are ints that default to 0 when absent from the JSON.
         */
        private int maxHeight, maxWidth;

        public int getMaxHeight() {
            return maxHeight;
        }

        public int getMaxWidth() {
            return maxWidth;
        }
    }

    /**
     * Returns the same fixed text for every instance, so log output shows none of the field
     * values.
     */
    @Override
    public String toString() {
        return "flag: ";
    }
}
