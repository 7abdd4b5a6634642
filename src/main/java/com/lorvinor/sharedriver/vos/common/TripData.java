/*
 * Mutable holder for a trip's state: its status, the timeout for the trip summary screen, counts
 * of complete and boarded bookings, and a duty mode string. Each value is read and replaced
 * through a plain getter and setter with no checks.
 */
package com.lorvinor.sharedriver.vos.common;

public class TripData {

    /**
     * A new instance starts as PENDING, with timeout -1, both counts at 0 and duty mode on_duty.
     */
    private TripState tripStatus = TripState.PENDING;
    private long tripSummaryScreenTimeout = -1;
    private int bookingCompleteCount = 0, bookingBoardedCount = 0;
    private String dutyMode = "on_duty";


    public int getBookingBoardedCount() {
        return bookingBoardedCount;
    }

    public int getBookingCompleteCount() {
        return bookingCompleteCount;
    }

    public String getDutyMode() {
        return dutyMode;
    }

    public TripState getTripStatus() {
        return tripStatus;
    }

    public long getTripSummaryScreenTimeout() {
        return tripSummaryScreenTimeout;
    }

    public void setBookingBoardedCount(int bookingBoardedCount) {
        this.bookingBoardedCount = bookingBoardedCount;
    }

    public void setBookingCompleteCount(int bookingCompleteCount) {
        this.bookingCompleteCount = bookingCompleteCount;
    }

    public void setDutyMode(String dutyMode) {
        this.dutyMode = dutyMode;
    }

    public void setTripStatus(TripState tripStatus) {
        this.tripStatus = tripStatus;
    }

    public void setTripSummaryScreenTimeout(long tripSummaryScreenTimeout) {
        this.tripSummaryScreenTimeout = tripSummaryScreenTimeout;
    }


    public enum TripState {

        PENDING,
        COMPLETED
    }
}
