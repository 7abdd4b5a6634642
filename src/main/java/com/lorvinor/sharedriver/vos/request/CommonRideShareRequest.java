/*
 * Base body for ride-share calls, holding timestamp, location, user and booking ids, source and
 * nav info. The timestamp constructor sets source to driver and, when the device has a last known
 * location, builds a lat/lng model from it. The no-argument constructor leaves every field null
 * for setters to fill. Subclasses choose between the two through their own constructors.
 */
package com.lorvinor.sharedriver.vos.request;

import android.location.Location;

import com.lorvinor.sharedriver.SDApplication;
import com.lorvinor.sharedriver.location.LocationHelper;
import com.lorvinor.volley.request.body.BaseRequestBody;

public class CommonRideShareRequest extends BaseRequestBody {

    private String timestamp;

    private OSLocationModel location;

    private String user_id;

    private String booking_id;

    private String source;

    private NavApiInfo nav_info;

    public OSLocationModel getLocation() {
        return location;
    }

    public NavApiInfo getNavApiInfo() {
        return nav_info;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setBooking_id(String booking_id) {
        this.booking_id = booking_id;
    }

    public void setLocation(OSLocationModel location) {
        this.location = location;
    }

    public void setNavApiInfo(NavApiInfo nav_info) {
        this.nav_info = nav_info;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    @Override
    public String toString() {
        return "CommonRideShareRequest{" +
                "timestamp='" + timestamp + '\'' +
                ", location=" + location +
                ", user_id='" + user_id + '\'' +
                ", booking_id='" + booking_id + '\'' +
                ", source='" + source + '\'' +
                ", nav_info=" + nav_info +
                '}';
    }

    public CommonRideShareRequest(String timestamp) {
        super();
        this.timestamp = timestamp;
        this.source = "driver";
        // getLastKnownLocation can return null, for example when there is no fix yet. In that case
        // location stays null and toString prints location=null.
        Location location = LocationHelper.getLastKnownLocation(SDApplication.getContext());
        if (location != null) {
            setLocation(new OSLocationModel(location.getLatitude(), location.getLongitude()));
        }
        // user_id is set to null here, and this constructor never sets booking_id.
        this.user_id = null;
    }

    public CommonRideShareRequest() {
        super();
    }
}
