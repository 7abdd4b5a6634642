/*
 * Builds a position update in one constructor call by copying a Location's fix and reading the
 * current booking, driver state, city, categories and app version from shared singletons. The
 * result is a snapshot: later changes to those sources or to the Location do not reach it.
 */
package com.lorvinor.oladriver.communication.request;

import app.util.CommonUtility;

import android.content.Context;
import android.location.Location;
import android.text.TextUtils;

import app.preferences.BookingPreferences;
import app.preferences.AppPreferences;

import app.config2.DriverStateMachine;

/**
 * Class representing a {@link UpdatePositionRequest} object.
 */
public class UpdatePositionRequest extends BaseRequestMessagePostLogin {

    public String bookingId;
    public String provider;
    public String city;
    public String car_category;
    public String device_categories;
    public String deviceCategory;
    public int status;
    public int appVersion;

    public double accuracy;
    public double lat;
    public double lng;
    public double alt;

    public float speed;
    public float bearing;
    public float distance;

    public long fixTime;
    public long timestamp;
    public long waitTime;
    public long duration;



    /**
     * location must be non-null, because the constructor calls its methods directly.
     */
    public UpdatePositionRequest(Context context, Location location) {
        super(context);

        // Only BookingPreferences is null-checked. When it has no instance, bookingId stays null
        // and the rest of the request is still filled.
        if (BookingPreferences.getInstance() != null) {
            bookingId = BookingPreferences.getInstance().getBookingId();
        }
        status = DriverStateMachine.getInstance().getCurrentState();
        provider = location.getProvider();
        lat = location.getLatitude();
        lng = location.getLongitude();
        // fixTime is the Location's own time, while timestamp below is the wall clock when this
        // request is built.
        fixTime = location.getTime();
        accuracy = location.getAccuracy();
        alt = location.getAltitude();
        speed = location.getSpeed();
        bearing = location.getBearing();
        timestamp = System.currentTimeMillis();
        distance = DriverStateMachine.getInstance().getDistance();
        waitTime = DriverStateMachine.getInstance().getWaitTime();
        // Time spent in the current state. With a state time of 1,000 ms and a clock of 61,000 ms,
        // duration is 60,000. The clock is read again here, so this can run slightly past
        // timestamp.
        duration = System.currentTimeMillis() - DriverStateMachine.getInstance().getStateTime();

        city = AppPreferences.getInstance().getDriverCity();
        car_category = AppPreferences.getInstance().getBusinessCategory();

        String carCategory = AppPreferences.getInstance().getCarCurrentCategory();
        // TextUtils.isEmpty is true for null or "", so either case falls back to the business
        // category, the same value as car_category.
        device_categories = TextUtils.isEmpty(carCategory) ? AppPreferences.getInstance().getBusinessCategory() : carCategory;

        appVersion = CommonUtility.getAppVersionCode();
        if (CommonUtility.isTablet())
            deviceCategory = "ice";
        else
            deviceCategory = "default";

    }
}
