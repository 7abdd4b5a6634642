/*
 * Works out the day count and the night count that an outstation booking completion request is
 * billed on. doTimeCalculation runs calculateDays and then calculateTotalNight. Both read the
 * start and stop times from the request, treated as seconds, and read buffers and night-window
 * times from the stored pricing. Each writes its result back onto the same request.
 */
package com.lorvinor.oladriver.billing;

import app.util.TimeUtils;
import app.util.Logger2;

import android.content.Context;
import android.text.TextUtils;

import com.lorvinor.oladriver.communication.request.BookingCompleteRequest_v4;
import com.lorvinor.oladriver.communication.response.BookingDetailResponse;

import java.util.concurrent.TimeUnit;

import app.preferences.BookingPreferences;

/**
 * Provide utilities to calculate the time required for Outstation billing
 */
public class OutstationTimeCalculator {

    private static final String OUTSTATION_TAG = "OutstationBilling";

    /**
     * Calculates the number of total days and sets the same in BookingCompleteRequest_v4 object
     */
    private static void calculateDays(Context context, BookingCompleteRequest_v4 mBookingCompleteRequest) {

        if (mBookingCompleteRequest != null) {

            long startTime = mBookingCompleteRequest.getStartAt();
            long stopTime = mBookingCompleteRequest.getStopAt();

            BookingDetailResponse bookingDetailResponse = BookingPreferences.getInstance().getBookingDetails();
            int dayAllowanceBuffer = 0;

            if (bookingDetailResponse != null && bookingDetailResponse.getPricingInfo() != null) {
                dayAllowanceBuffer = Math.round(bookingDetailResponse.getPricingInfo().getDayAllowanceBuffer());
                // The day buffer, in minutes, is taken off the stop time only when the trip is
                // longer than the buffer. Example: a buffer of 60 moves the stop back by 3600
                // seconds.
                if (TimeUtils.minutesBetween(startTime, stopTime) > dayAllowanceBuffer) {
                    stopTime = stopTime - (dayAllowanceBuffer * 60);
                }
            }

            // The day count is rounded up. Example: a span of 2.04 days gives 3 days, so any part
            // of a day counts as a whole day.
            int totalDays = (int)Math.ceil(TimeUtils.daysBetween(startTime, stopTime));
            mBookingCompleteRequest.setTotalDays(totalDays);
            Logger2.logInfo(OUTSTATION_TAG, "Start time:" + startTime + " Stop time:" + stopTime + " Total days:" + totalDays);
        }
    }

    /**
     * Calculates the number of total nights and sets the same in BookingCompleteRequest_v4 object
     */
    private static void calculateTotalNight(Context context, BookingCompleteRequest_v4 mBookingCompleteRequest) {

        if (mBookingCompleteRequest != null) {
            long startTime = mBookingCompleteRequest.getStartAt();
            long stopTime = mBookingCompleteRequest.getStopAt();
            BookingDetailResponse bookingDetailResponse = BookingPreferences.getInstance().getBookingDetails();
            int nightAllowanceBuffer = 0;
            int startHour = 0;
            int startMinute = 0;
            int endHour = 0;
            int endMinute = 0;

            if (bookingDetailResponse != null && bookingDetailResponse.getPricingInfo() != null) {
                nightAllowanceBuffer = Math.round(bookingDetailResponse.getPricingInfo().getNightAllowanceBuffer());
            }

            if (bookingDetailResponse != null && bookingDetailResponse.getPricingInfo() != null) {
                String nightAllowanceStartTime = bookingDetailResponse.getPricingInfo().getNightAllowanceStartTime();
                String nightAllowanceEndTime = bookingDetailResponse.getPricingInfo().getNightAllowanceEndTime();
                if (!TextUtils.isEmpty(nightAllowanceStartTime) && !TextUtils.isEmpty(nightAllowanceEndTime)) {
                    String startArray[] = nightAllowanceStartTime.split(":");
                    String endArray[] = nightAllowanceEndTime.split(":");
                    if (startArray.length >= 2 && endArray.length >= 2) {
                        // A non-numeric part of the configured time throws NumberFormatException
                        // out of this method.
                        startHour = Integer.parseInt(startArray[0]);
                        // The night buffer is added to the night start time and carried into
                        // hours. Example: 22:50 with a buffer of 30 becomes 23:20, and 23:50
                        // becomes 24:20, which the offset below rolls into the next day.
                        startMinute = Integer.parseInt(startArray[1]) + nightAllowanceBuffer;
                        startHour = startHour + (startMinute / 60);
                        startMinute = startMinute % 60;
                        endHour = Integer.parseInt(endArray[0]);
                        endMinute = Integer.parseInt(endArray[1]);
                    }
                }
            }

            long totalTime = 0;
            // One anchor is the night end time on the start date, and the other is the buffered
            // night start time on the stop date. With no configured times, both anchors are
            // midnight.
            long negStartTime = TimeUtils.startOfDay(startTime) + (60 * 60 * endHour) + (60 * endMinute);
            long negEndTime = TimeUtils.startOfDay(stopTime) + (60 * 60 * startHour) + (60 * startMinute);

            // The first anchor is moved back until it falls strictly before the trip start, and
            // the second is moved forward until it falls strictly after the trip stop.
            if (negStartTime >= startTime) {
                negStartTime = negStartTime - TimeUnit.DAYS.toSeconds(1);
            }

            if (negEndTime <= stopTime) {
                negEndTime = negEndTime + TimeUnit.DAYS.toSeconds(1);
            }
            // Example: night 22:00 to 06:00, buffer 30, trip from day1 10:00 to day2 20:00. The
            // anchors are day1 06:00 and day2 22:30, which is about 1.69 days, and the cast to
            // long keeps 1 night.
            totalTime = (long)TimeUtils.daysBetween(negStartTime, negEndTime);

            mBookingCompleteRequest.setTotalNights((int)totalTime);
        }
    }


    /**
     * Calculates total number of days and nights and sets the same in BookingCompleteRequest_v4 object
     */
    public static void doTimeCalculation(Context context, BookingCompleteRequest_v4 mBookingCompleteRequestV4) {
        calculateDays(context, mBookingCompleteRequestV4);
        calculateTotalNight(context, mBookingCompleteRequestV4);
    }
}
