/*
 * Booking completion payload for the post-login flow, inheriting the session id and version code.
 * Besides the trip figures it carries the bill breakdown, rate card ids, demand factor, discount,
 * cashback and toll details. Its totalPayableNow and tollCharges are ints, while the other money
 * fields are doubles.
 */
package com.lorvinor.oladriver.communication.request;

import android.content.Context;

public class BookingCompleteRequest_v2 extends BaseRequestMessagePostLogin {

    /**
     * Both demand factor strings start as null, the same as Java's default, so an unset value
     * stays null.
     */
    public String demandFactorType = null;
    public float demandFactorValue;
    public String demandFactorReason = null;
    public int customRateCardId;
    public String customCodeId;
    public String bookingId;
    public int status;
    public long timestamp;
    public float distance;
    public long duration;
    public long waitTime;
    public long preWaitTime;
    public double totalBill;
    public double advance;
    /**
     * Unlike v1, where it is a double, totalPayableNow is an int here, so a fractional amount has
     * to be rounded or truncated by whoever sets it.
     */
    public int totalPayableNow;
    public double totalPayableLater;
    public double discount;
    public TaxBreakUp taxBreakUp;
    public double totalFare;
    public int rateCardId;
    public String priorityTagging;
    public double surcharge;
    public double cashBack;
    public int discountType;
    public String discountCode;
    public TollBreakUp tollBreakUp;
    public String eventType;
    public int tollCharges;

    public BookingCompleteRequest_v2(Context context) {
        super(context);

    }


    /**
     * The summary lists every field declared in this class but not the inherited attendance_id and
     * version_code, and toll and tax details appear through their own toString.
     */
    @Override
    public String toString() {
        return "CompleteRequest [bookingId=" + bookingId + ", status=" + status
                + ", timestamp=" + timestamp + ", " +
                "distance=" + distance + ", duration=" + duration + ", waitTime=" + waitTime
                + ", preWaitTime=" + preWaitTime + ", totalBill=" + totalBill +
                ", advance=" + advance + ", discount=" + discount + ", totalPayableNow=" + totalPayableNow + ", " +
                "totalPayableLater=" + totalPayableLater + ", surcharge=" + surcharge +
                ", TaxBreakUp=" + taxBreakUp + ", totalFare=" + totalFare + ", rateCardId=" + rateCardId + ", " +
                "priorityTagging=" + priorityTagging + ", demandFactorType=" + demandFactorType
                + ", demandFactorValue=" + demandFactorValue + ", demandFactorReason=" + demandFactorReason +
                ", cashBack=" + cashBack + ", discountType=" + discountType + ", discountCode=" + discountCode +
                ", customRateCardId=" + customRateCardId + ", customCodeId=" + customCodeId + ", tollBreakUp=" + tollBreakUp + ", eventType=" + eventType + ", tollCharges=" + tollCharges + "]";
    }
}
