/*
 * Builds the distance part of an outstation booking completion request. The straight-line distance
 * from the stored pickup to the request's drop point counts as untravelled distance when it
 * exceeds the pricing's stop-trip threshold. In that case it is added to the odometer distance to
 * give the total.
 */
package com.lorvinor.oladriver.billing;

import app.util.CommonUtility;

import android.content.Context;
import android.location.Location;

import com.lorvinor.oladriver.communication.request.BookingCompleteRequest_v4;
import com.lorvinor.oladriver.communication.request.OutstationDistanceInfo;
import com.lorvinor.oladriver.communication.response.BookingDetailResponse;
import com.lorvinor.oladriver.communication.response.OlaLocation;

import app.preferences.BookingPreferences;

/**
 * Provides utilities to calculate the Distance required for Outstation billing
 */
public class OutstationDistanceCalculator {

    /**
     * Calculates the total distance and untravelled distance and also sets the same in OutstationDistanceInfo
     * object which is added to the booking complete request
     */
    public static void calculateDistance(Context context, BookingCompleteRequest_v4 mBookingCompleteRequest) {

        BookingDetailResponse mBookingDetailResponse = BookingPreferences.getInstance().getBookingDetails();
        // The distance stays 0 when there is no stored booking, the pickup is not valid, or the
        // drop coordinates are missing, so nothing is added.
        double distance = 0.0;

        if (mBookingDetailResponse != null) {
            OlaLocation pickupLoc = mBookingDetailResponse.getPickUpLoc();
            if (isValidLocation(pickupLoc)) {
                // Zero or negative drop coordinates are treated as missing.
                if (mBookingCompleteRequest.getDropLocLat() > 0 && mBookingCompleteRequest.getDropLocLong() > 0) {
                    Location pickup = new Location("pickup");
                    pickup.setLatitude(mBookingDetailResponse.getPickUpLoc().getLatitude());
                    pickup.setLongitude(mBookingDetailResponse.getPickUpLoc().getLongitude());
                    Location drop = new Location("drop");
                    drop.setLatitude(mBookingCompleteRequest.getDropLocLat());
                    drop.setLongitude(mBookingCompleteRequest.getDropLocLong());
                    // Location.distanceTo returns metres, so dividing by 1000 gives kilometres
                    // before CommonUtility.roundDouble(2, …) is applied.
                    distance = CommonUtility.roundDouble(2, pickup.distanceTo(drop) / 1000.0f);
                }
            }
        }

        float stopTripThreshold = 0.0f;

        if (mBookingDetailResponse != null && mBookingDetailResponse.getPricingInfo() != null) {
            stopTripThreshold = mBookingDetailResponse.getPricingInfo().getStopTripDistanceThreshold();
        }

        OutstationDistanceInfo mOutstationDistanceInfo = new OutstationDistanceInfo();
        double totalDistance = mBookingCompleteRequest.getOdometerDistance();
        // The odometer field stores the value cast to int, while the total keeps the double value.
        mOutstationDistanceInfo.setOdometerDistance((int)totalDistance);
        // Example: odometer 120, straight-line distance 3.46 and threshold 2 give an untravelled
        // distance of 3.46 and a total of 123.46. A distance equal to the threshold adds nothing.
        if (distance > stopTripThreshold) {
            mOutstationDistanceInfo.setUntravelledDistance(distance);
            totalDistance = CommonUtility.roundDouble(2, totalDistance + distance);
        }
        mOutstationDistanceInfo.setTotalDistance(totalDistance);
        mBookingCompleteRequest.setDistanceInfo(mOutstationDistanceInfo);
    }

    /**
     * validates the location
     *
     * @param location Location to be validated
     * @return true if the location is valid
     */
    private static boolean isValidLocation(OlaLocation location) {
        return location != null && location.isValidLocation();
    }
}
