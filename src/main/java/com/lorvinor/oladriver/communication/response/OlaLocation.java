/*
 * Holds one place for a ride: address text fields, a scheduled time and coordinates, plus a GPS
 * fix's accuracy and time when built from an Android Location. Each of the three constructors
 * fills a different subset of fields, and the setters fill the rest later. isValidLocation treats
 * exactly (0, 0) as no location. This matters for the five-argument constructor, which leaves any
 * coordinate within 0.001 of zero at its default of 0. The class is Serializable, so it can travel
 * as a whole object.
 */
package com.lorvinor.oladriver.communication.response;

import android.location.Location;
import android.text.format.DateFormat;

import java.io.Serializable;

/*
*POJO for String,long,double and boolean value
 */

public class OlaLocation implements Serializable {

    private String locality;
    private String address;
    private String address3;
    private String landmark;
    private String subLocality;
    private String displayAddress;
    /**
     * Read as seconds: getDisplayScheduledTime multiplies it by 1000 to get the milliseconds that
     * DateFormat expects.
     */
    private long scheduledTime;
    private double longitude;
    private double latitude;
    private boolean sanitized;
    /** For a GPS fix: its accuracy in metres and its time in milliseconds. */
    private float accuracy;
    private long fix_time;

    public OlaLocation() {
    }

    /** A GPS fix: its coordinates, accuracy and time. */
    public OlaLocation(Location location) {
        this();
        this.latitude = location.getLatitude();
        this.longitude = location.getLongitude();
        this.accuracy = location.getAccuracy();
        this.fix_time = location.getTime();
    }

    /**
     * Takes coordinates as given, so 0.0 here yields an invalid location under isValidLocation.
     */
    public OlaLocation(String locality, long scheduledTime, double latitude, double longitude) {
        this();
        this.scheduledTime = scheduledTime;
        this.locality = locality;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public OlaLocation(String locality, String address, long scheduledTime, double latitude, double longitude) {
        this();
        this.locality = locality;
        // Trims surrounding whitespace from the address and passes null through unchanged, so
        // getAddress can still return null.
        this.address = (address != null) ? address.trim() : address;
        this.landmark = (landmark != null) ? landmark.trim() : landmark;
        this.scheduledTime = scheduledTime;
        // Drops near-zero coordinates. For example, latitude 0.0005 leaves the field at 0.0, while
        // 12.97 is stored; if both are dropped, isValidLocation returns false.
        if (Math.abs(latitude) > 0.001)
            this.latitude = latitude;
        if (Math.abs(longitude) > 0.001)
            this.longitude = longitude;
    }


    public String getAddress() {
        return address;
    }

    public String getAddress3() {
        return address3;
    }

    public String getDisplayAddress() {
        return displayAddress;
    }

    public String getDisplayScheduledTime() {
        // Formats as a 12-hour clock with an am/pm marker, for example 9:05 followed by the
        // marker. format returns a CharSequence, which is why it is cast to String.
        return (String) DateFormat.format("h:mm aa", scheduledTime * 1000L);
    }

    public String getLandmark() {
        return landmark;
    }

    public double getLatitude() {
        return latitude;
    }

    public String getLocality() {
        return locality;
    }

    public double getLongitude() {
        return longitude;
    }

    public long getScheduledTime() {
        return scheduledTime;
    }

    public String getSubLocality() {
        return subLocality;
    }

    public boolean isSanitized() {
        return sanitized;
    }

    /**
     * True unless both coordinates are exactly zero, so a point with latitude 0 and longitude 77.6
     * still counts as valid.
     */
    public boolean isValidLocation() {
        if (latitude != 0 || longitude != 0)
            return true;
        return false;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAddress3(String address3) {
        this.address3 = address3;
    }

    public void setDisplayAddress(String displayAddress) {
        this.displayAddress = displayAddress;
    }


    public void setLandmark(String landmark) {
        this.landmark = landmark;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLocality(String locality) {
        this.locality = locality;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setSanitized(boolean sanitized) {
        this.sanitized = sanitized;
    }

    public void setScheduledTime(long scheduledTime) {
        this.scheduledTime = scheduledTime;
    }

    public void setSubLocality(String subLocality) {
        this.subLocality = subLocality;
    }

    @Override
    public String toString() {
        // Logs only locality, address, scheduled time, coordinates and the sanitized flag; the
        // other fields do not appear.
        return "OlaLocation [locality=" + locality + ", address=" + address + ", scheduledTime=" + scheduledTime + ", latitude=" + latitude + ", longitude=" + longitude + ", sanitized=" + sanitized + "]";
    }

    public float getAccuracy() {
        return accuracy;
    }

    public long getFix_time() {
        return fix_time;
    }

    /**
     * Writes fix_time, the same field that getFix_time returns and that the Location constructor
     * fills.
     */
    public void setTime(long time) {
        this.fix_time = time;
    }
}
