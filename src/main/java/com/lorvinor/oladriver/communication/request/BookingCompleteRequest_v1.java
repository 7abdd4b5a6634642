/*
 * Booking completion payload with trip timings, distance and a full bill breakdown including
 * taxes. It extends ApiRequest directly, so unlike the v2 request it carries no attendance_id or
 * version_code.
 */
package com.lorvinor.oladriver.communication.request;

import ui.ApiRequest;

public class BookingCompleteRequest_v1 extends ApiRequest {

    /**
     * lazy defaults to false and is set only by callers.
     */
    public boolean lazy = false;

    public String bookingId;

    public int status;

    public long timestamp;

    public long gpsTime;

    public long serverTime;

    public float distance;

    public long duration;

    public long waitTime;

    public long preWaitTime;

    public double totalBill;

    public double advance;

    public double discount;

    public double totalPayableNow;

    public double totalPayableLater;

    public double surcharge;

    public TaxBreakUp taxBreakUp;

    /**
     * lazy and gpsTime are not included, so log output built from this string will not show them.
     */
    @Override
    public String toString() {
        return "BookingCompleteRequest_v1 [bookingId=" + bookingId + ", status=" + status + ", timestamp=" + timestamp + ", serverTime=" + serverTime + ", distance=" + distance + ", duration=" + duration + ", waitTime=" + waitTime + ", preWaitTime=" + preWaitTime + ", totalBill=" + totalBill + ", advance=" + advance + ", discount=" + discount + ", totalPayableNow=" + totalPayableNow + ", totalPayableLater=" + totalPayableLater + ", surcharge=" + surcharge + ", TaxBreakUp=" + taxBreakUp + "]";
    }
}
