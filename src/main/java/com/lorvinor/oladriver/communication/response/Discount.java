/*
 * Holds a discount from a response: a type kept as text, a rate, a cap, a code, a zone list and an
 * optional custom rate card. getDiscountAmount chooses the calculation by type. Fixed and percent
 * discounts are computed directly. A custom discount rebuilds a bill from the custom rate card and
 * the booking responses, and discounts the amount by which the fare exceeds that bill. The rate
 * card can be set whole, or filled one field at a time through fillCustomRateCardData.
 * newDiscountModel decides which fare is used and whether the convenience fee is added back.
 */
package com.lorvinor.oladriver.communication.response;

import app.util.CommonUtility;

import java.io.Serializable;
import java.util.ArrayList;

import volleylog.AppLog;

/**
 * Discount modeled here can be fixed or percentage with max capping
 */
public class Discount implements Serializable {

    public final static String FIXED = "fixed";
    public final static String PERCENT = "percent";
    public final static String UNKNOWN = "driver_app_unknown";
    public final static String ERROR = "error";
    public final static String CUSTOM = "custom";

    /**
     * Defaults to no cap; getDiscountAmount also treats a zero or negative cap as no cap.
     */
    public  int discountCap = Integer.MAX_VALUE;
    public float discountRate;

    /**
     * Boxed so that an absent value stays null; the getter and both calculations treat null as
     * false.
     */
    private Boolean newDiscountModel;
    /**
     * Stored as text rather than as the enum, so getDiscountType maps it back case-insensitively
     * and yields UNKNOWN for any unmatched text.
     */
    private String discountType;
    private String discountCode;
    private ArrayList<Integer> offerBasedZones;
    private CityRateCard customRateCard;
    /**
     * Transient, so it is not serialized; fillCustomRateCardData recreates it on first use after
     * deserialization.
     */
    private transient CustomRateCard customRateCardData;

    public Boolean getNewDiscountModel() {
        return newDiscountModel == null ? Boolean.FALSE : newDiscountModel;
    }

    public void setNewDiscountModel(Boolean newDiscountModel) {
        this.newDiscountModel = newDiscountModel;
    }

    /**
     * The numeric codes do not follow declaration order, so lookups go through ofValue rather than
     * ordinal().
     */
    public enum TYPE {
        ERROR(3, Discount.ERROR),
        UNKNOWN(2, Discount.UNKNOWN),
        FIXED(0, Discount.FIXED),
        PERCENT(1, Discount.PERCENT),
        CUSTOM(4, Discount.CUSTOM);

        private int value;
        private String text;
        TYPE(int v, String s) {
            value = v;
            text = s;
        }

        /**
         * Matching ignores case, so "Percent" gives PERCENT; a null or unmatched string gives
         * UNKNOWN, because equalsIgnoreCase(null) is false.
         */
        public static TYPE ofValue(String s) {
            for(TYPE t: values())
                if(t.text.equalsIgnoreCase(s))
                    return t;
            return UNKNOWN;
        }

        /**
         * Looks up by numeric code, e.g. 4 gives CUSTOM and 7 gives UNKNOWN.
         */
        public static TYPE ofValue(int v) {
            for (TYPE t : values()) {
                if (t.value == v) {
                    return t;
                }
            }
            return UNKNOWN;
        }

        public String getText() {
            return text;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * The constants are the indexes that fill switches on; RATE_PER_TRIP_MINUTE and RATE_PER_MIN
     * both set the same per-minute rate.
     */
    interface CustomRateCard {

        int BASE_FARE = 0, RATE_PER_POST_WAIT_TIME = 1, MIN_FARE = 2, INCLUSIVE_PRE_WAIT_TIME = 3,
                 INCLUSIVE_KM = 4, RATE_PER_TRIP_MINUTE = 5,
                 INCLUSIVE_TIP_MINUTES = 6, RATE_PER_KM = 7, RATE_PER_MIN = 8, INCLUSIVE_POST_WAIT_TIME = 9,
                 APPLY_PEAK = 10, APPLY_LEAN = 11, THRESHOLD_1 = 12, THRESHOLD_2 = 13, RATE_AFTER_THRESHOLD_1 = 14,
                 RATE_AFTER_THRESHOLD_2 = 15, RIDE_DISTANCE_CONDITION = 16;

        /**
         * Fill data in custom rate card
         *
         * @param index index of data
         * @param value its value
         */
        void fill(String value, int index);
    }

    /**
     * Default constructor with 0 fixed discount
     */
    public Discount() {
        // A zero fixed discount, with no code and no cap.
        this(null, Discount.TYPE.FIXED, 0, Integer.MAX_VALUE);
    }

    /**
     * Create discount of the given type with its rate and cap
     *
     * @param discountRate discount
     */
    public Discount(String code, TYPE type, float discountRate, int cap) {
        // Only FIXED and PERCENT rates are range-checked; a null type passes these checks but then
        // fails at getText with a NullPointerException.
        if (type == TYPE.FIXED && discountRate < 0)
            throw new IllegalArgumentException("Fixed discount can't be negative. value=" + discountRate);

        if (type == TYPE.PERCENT && (discountRate < 0 || discountRate > 100))
            throw new IllegalArgumentException("Percent discount should be between [0-100]. value=" + discountRate);

        this.discountType = type.getText();
        this.discountRate = discountRate;
        this.discountCode = code;
        this.discountCap = cap;
    }

    public CityRateCard getCustomRateCard() {
        return customRateCard;
    }

    public String getDiscountCode() {
        return this.discountCode;
    }

    public TYPE getDiscountType() {
        return TYPE.ofValue(discountType);
    }

    public ArrayList<Integer> getOfferBasedZones() {
        return offerBasedZones;
    }

    /**
     * Return discount amount after adding capping logic
     *
     * @param amount Amount on which discount is to be given
     * @return discount amount
     */
    public double getDiscountAmount(double amount, double amountWithoutDiscount, CompleteBookingResponse_v4 completeBookingResponse, BookingDetailResponse bookingDetailResponse, CityConfig cityInfoConfig) {
        // Fixed and percent results never exceed amount, while a custom result is bounded only by
        // the cap.
        int maxDiscount;
        switch (TYPE.ofValue(discountType)) {
            case FIXED:
                // For example, a rate of 50 on an amount of 30 gives 30.
                return Math.min(amount, discountRate); // fixed

            case PERCENT:
                // apply capping if there is any
                AppLog.log("maxDiscount = " + discountCap);
                // For example, an amount of 400 at 10% is 40, which a cap of 30 reduces to 30;
                // with a cap of 0 the result stays 40.
                maxDiscount = discountCap > 0 ? discountCap : Integer.MAX_VALUE;
                return Math.min(amount, Math.min(amount * discountRate / 100, maxDiscount)); //percent discount

            case CUSTOM:
                int cap = Integer.MAX_VALUE;
                cap = discountCap > 0 ? discountCap : cap;
                // The new model discounts the amount passed in; otherwise the discount is computed
                // from amountWithoutDiscount.
                if (newDiscountModel != null && newDiscountModel)
                    return Math.min(cap, calculateCustomDiscount(amount, completeBookingResponse, bookingDetailResponse, cityInfoConfig));
                else
                    return Math.min(cap, calculateCustomDiscount(amountWithoutDiscount, completeBookingResponse, bookingDetailResponse, cityInfoConfig));
            // ERROR and UNKNOWN give no discount.
            default:
                return 0;
        }
    }

    private double calculateCustomDiscount(double fare, CompleteBookingResponse_v4 completeBookingResponse, BookingDetailResponse bookingDetailResponse, CityConfig cityInfoConfig) {
        double baseBill, convenienceBill;
        double customBase;

        // Any missing input makes the custom discount 0, not an error.
        if (customRateCard == null || completeBookingResponse == null || bookingDetailResponse == null || bookingDetailResponse.getPricingInfo() == null) {
            return 0;
        }
        // applies only without a distance condition or when the ride is within it
        if (!(customRateCard.getRideDistanceCondition() == 0 || customRateCard.getRideDistanceCondition() > 0 && completeBookingResponse.getDistance() <= customRateCard.getRideDistanceCondition())) {
            return 0;
        }

        baseBill = doCustomRateCardBaseBill(completeBookingResponse, bookingDetailResponse);

        // if applyPeak or applyLean is set, apply the demand factor to the base bill and use the convenience fee,
        // otherwise use the original convenience fee
        if (customRateCard.isApplyPeak() || customRateCard.isApplyLean()) {
            // Peak or lean pricing scales the rebuilt bill by the demand factor and pairs it with
            // the current convenience fee. Otherwise the original convenience fee is used.
            baseBill = CommonUtility.applyDemandFactor(baseBill, bookingDetailResponse.getPricingInfo(), completeBookingResponse, cityInfoConfig);
            convenienceBill = bookingDetailResponse.getPricingInfo().getConvenienceFee();
        } else {
            convenienceBill = bookingDetailResponse.getPricingInfo().getOriginalConvenienceFee();
        }

        customBase = baseBill + convenienceBill;
        // Floored at 0. Under the new model, a fare of 200 against a custom base of 150 gives 50,
        // and a fare of 120 gives 0. The old model first adds the convenience fee to the fare.
        double discount = newDiscountModel != null && newDiscountModel ?
            Math.max(fare - customBase, 0) :
                Math.max(fare + bookingDetailResponse.getPricingInfo().getConvenienceFee() - customBase, 0);
        return discount;
    }

    private double doCustomRateCardBaseBill(CompleteBookingResponse_v4 completeBookingResponse, BookingDetailResponse bookingDetailResponse) {
        double baseBill = 0;
        double actualWaitingTime, tripDuration, actualTripDistance;
        double amountForDuration = 0.0, amountForDistance = 0.0, amountForPostWait = 0.0;

        // Inclusive allowances are subtracted first. Each remainder is rounded to two decimals,
        // and a non-positive remainder means nothing is charged for that part.
        actualWaitingTime = completeBookingResponse.getActualWaitTime() - customRateCard.getInclusivePostWaitTime();
        actualWaitingTime = CommonUtility.roundDouble(2, actualWaitingTime);
        tripDuration = completeBookingResponse.getDuration() - customRateCard.getInclusiveTripMinutes();
        tripDuration = CommonUtility.roundDouble(2, tripDuration);
        actualTripDistance = completeBookingResponse.getDistance() - customRateCard.getInclusiveKm();
        actualTripDistance = CommonUtility.roundDouble(2, actualTripDistance);


        // The base fare is always charged. For example, with a base fare of 50, 10 per km, 2
        // inclusive km and a 7.5 km trip, 5.5 km are charged at 55, for a total of 105.
        baseBill += customRateCard.getBaseFare();
        if (tripDuration > 0 && customRateCard.getRatePerTripMinute() > 0) {
            amountForDuration = customRateCard.getRatePerTripMinute()*tripDuration;
            amountForDuration = CommonUtility.roundDouble(2, amountForDuration);
            baseBill += amountForDuration;
        }

        if (actualWaitingTime > 0 && customRateCard.getRatePerPostWaitTime() > 0) {
            amountForPostWait = customRateCard.getRatePerPostWaitTime()*actualWaitingTime;
            amountForPostWait = CommonUtility.roundDouble(2,amountForPostWait);
            baseBill += amountForPostWait;
        }

        if (actualTripDistance > 0 && customRateCard.getRatePerKm() > 0) {
            amountForDistance = customRateCard.getRatePerKm()*actualTripDistance;
            amountForDistance = CommonUtility.roundDouble(2, amountForDistance);
            baseBill += amountForDistance;
        }

        // Night charges are derived from the base fare and the three component amounts above; a
        // component that was not charged passes as 0.
        if (bookingDetailResponse.getPricingInfo().isNightChargesApplicable()) {
            double distanceNight;

            distanceNight = CommonUtility.roundDouble(2, CommonUtility.calculateNightCharges(customRateCard.getBaseFare(),
                    amountForDistance, amountForDuration, amountForPostWait));

            baseBill = baseBill + distanceNight;

        }

        baseBill = CommonUtility.roundDouble(2, baseBill);

        return baseBill;


    }

    /**
     * Creates the card and the parser on first call and sets one field per call. A value that
     * fails to parse, or an index with no case, leaves the card unchanged.
     */
    public void fillCustomRateCardData(String data, int whichData) {
        if(customRateCard == null)
            customRateCard = new CityRateCard();
        if(customRateCardData == null)
            customRateCardData = new CustomRateCard() {
                @Override
                public void fill(String value, int index) {
                    // Any exception from parsing or from a setter is swallowed here, so callers
                    // never see a failure.
                    try {
                        switch (index) {
                            case BASE_FARE:
                                customRateCard.setBaseFare(Float.parseFloat(value));
                                break;
                            case MIN_FARE:
                                customRateCard.setMinFare(Float.parseFloat(value));
                                break;
                            case RATE_PER_POST_WAIT_TIME:
                                customRateCard.setRatePerPostWaitTime(Float.parseFloat(value));
                                break;
                            case INCLUSIVE_PRE_WAIT_TIME:
                                customRateCard.setInclusivePreWaitTime(Float.parseFloat(value));
                                break;
                            case INCLUSIVE_KM:
                                customRateCard.setInclusiveKm(Float.parseFloat(value));
                                break;
                            case INCLUSIVE_POST_WAIT_TIME:
                                customRateCard.setInclusivePostWaitTime(Float.parseFloat(value));
                                break;
                            case INCLUSIVE_TIP_MINUTES:
                                customRateCard.setInclusiveTripMinutes(Float.parseFloat(value));
                                break;
                            case RATE_PER_TRIP_MINUTE:
                            case RATE_PER_MIN:
                                customRateCard.setRatePerTripMinute(Float.parseFloat(value));
                                break;
                            case RATE_PER_KM:
                                customRateCard.setRatePerKm(Float.parseFloat(value));
                                break;

                            case APPLY_PEAK:
                                // Only an integer equal to 1 enables the flag; "0" or "2" disables
                                // it, and "true" fails to parse and is ignored.
                                customRateCard.setApplyPeak(Integer.parseInt(value) == 1);
                                break;
                            case APPLY_LEAN:
                                customRateCard.setApplyLean(Integer.parseInt(value) == 1);
                                break;

                            case THRESHOLD_1:
                                customRateCard.setThreshold1(Double.parseDouble(value));
                                break;
                            case THRESHOLD_2:
                                customRateCard.setThreshold2(Double.parseDouble(value));
                                break;
                            case RATE_AFTER_THRESHOLD_1:
                                customRateCard.setRateAfterThreshold1(Double.parseDouble(value));
                                break;
                            case RATE_AFTER_THRESHOLD_2:
                                customRateCard.setRateAfterThreshold2(Double.parseDouble(value));
                                break;
                            case RIDE_DISTANCE_CONDITION:
                                customRateCard.setRideDistanceCondition(Double.parseDouble(value));
                                break;
                        }
                    } catch (Exception e) {
                        // unparsable values are ignored
                    }
                }
            };
        customRateCardData.fill(data, whichData);
    }

    /**
     * Replaces the card. Later fill calls write to this new object, because the parser reads the
     * field at each call.
     */
    public void setCustumRateCard(CityRateCard rateCard) {
        this.customRateCard = rateCard;
    }

    public void setDiscountCode(String code) {
        this.discountCode = code;
    }

    /**
     * Stores the enum's text; a null type throws a NullPointerException.
     */
    public void setDiscountType(TYPE type) {
        this.discountType = type.getText();
    }

    public void setOfferBasedZones(ArrayList<Integer> zones) {
        this.offerBasedZones = zones;
    }
}
