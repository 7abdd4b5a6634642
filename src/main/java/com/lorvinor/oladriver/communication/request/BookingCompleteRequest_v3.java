/*
 * Holds the values sent when a booking is completed: trip metrics (distance, duration and wait
 * times), the fare split into bill, advance, discount, surcharge, taxes and tolls, and the pricing
 * inputs (rate cards, demand factor, discount rules), plus an event type. Callers fill the public
 * fields after construction. toString builds a bracketed key=value dump for logging.
 */
package com.lorvinor.oladriver.communication.request;

import android.content.Context;

public class BookingCompleteRequest_v3 extends BaseRequestMessagePostLogin {
    public String bookingId;
    public int status;
    public long timestamp;
    public float distance;
    public long duration;
    public long waitTime;
    public long preWaitTime;
    public double totalBill;
    public double advance;
    public double discount;
    public int totalPayableNow;
    public double totalPayableLater;
    public double surcharge;
    public TaxBreakUpV3 taxBreakUp;
    public double totalFare;
    public int rateCardId;
    public String priorityTagging;
    public String demandFactorType;
    public float demandFactorValue;
    public String demandFactorReason = null;
    public double cashBack;
    public String discountType;
    public String discountCode;
    public float discountRate;
    public int discountCap;
    public boolean isDiscountApplied;
    public int customRateCardId;
    public String customCodeId;
    public TollBreakUp tollBreakUp;
    public String eventType;
    public int tollCharges;

    /**
     * Only hands the Context to BaseRequestMessagePostLogin, so every field stays at its Java
     * default (0, false or null) until the caller sets it.
     */
    public BookingCompleteRequest_v3(Context context) {
        super(context);
    }

    /**
     * The dump lists most fields in a fixed order but leaves out discountRate, discountCap and
     * isDiscountApplied, so those values never appear in these log lines.
     */
    @Override
    public String toString() {
        return "CompleteRequest [bookingId=" + bookingId + ", status=" + status + ", timestamp=" + timestamp
                + ", distance=" + distance + ", duration=" + duration + ", waitTime=" + waitTime + ", preWaitTime="
                + preWaitTime + ", totalBill=" + totalBill + ", advance=" + advance + ", discount=" + discount
                + ", totalPayableNow=" + totalPayableNow + ", totalPayableLater=" + totalPayableLater + ", surcharge="
                + surcharge + ", TaxBreakUp=" + taxBreakUp + ", totalFare=" + totalFare + ", rateCardId=" + rateCardId
                + ", priorityTagging=" + priorityTagging + ", demandFactorType=" + demandFactorType
                + ", demandFactorValue=" + demandFactorValue + ", demandFactorReason=" + demandFactorReason
                + ", cashBack=" + cashBack
                + ", discountType=" + discountType
                + ", discountCode=" + discountCode
                + ", customRateCardId=" + customRateCardId
                + ", customCodeId=" + customCodeId
                + ", tollBreakUp=" + tollBreakUp
                + ", eventType=" + eventType
                + ", tollCharges=" + tollCharges
                + "]";
    }

}
