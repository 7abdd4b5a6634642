/*
 * Computes pass savings and coupon savings for a completed booking and writes them back onto the
 * CompleteBookingResponse_v4. doCalculation stores the booking, ride, city config, bills and
 * tagging in fields. doPassCalculation then decides whether a pass applies, builds a
 * pass-discountable bill and its capped savings, and passes both to doDiscountCalculation. That
 * method builds a coupon-discountable bill, limits it to what the pass left, and adds coupon
 * savings to pass savings. Both bills split commission from the basic fare, add taxes when they
 * are not inclusive, and include tolls, hub and booking fees as config allows, or switch to a
 * compliance-fare formula.
 */
package com.lorvinor.oladriver.billing;

import app.preferences.AppPreferences;
import app.preferences.BillingPreferences;
import app.preferences.BookingPreferences;
import app.util.CommonUtility;
import app.util.Logger2;

import com.lorvinor.oladriver.communication.request.CommissionFeeParams;
import com.lorvinor.oladriver.communication.request.DiscountSavings;
import com.lorvinor.oladriver.communication.request.TaxBreakUpV3;
import com.lorvinor.oladriver.communication.response.BookingDetailResponse;
import com.lorvinor.oladriver.communication.response.CityConfig;
import com.lorvinor.oladriver.communication.response.CompleteBookingResponse_v4;
import com.lorvinor.oladriver.communication.response.CompletedPassInfo;
import com.lorvinor.oladriver.communication.response.Discount;
import com.lorvinor.oladriver.communication.response.DiscountConfig;
import com.lorvinor.oladriver.communication.response.OlaConfigResponse;
import com.lorvinor.oladriver.communication.response.OlaConfigSubResonse;
import com.lorvinor.oladriver.communication.response.PassConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Holds per-call state in fields, so one instance works on one booking at a time; every private
 * helper reads these fields instead of taking parameters.
 */
public class PassAndDiscountCalculator {
    public static final String TAG = "PassAndDiscountCalculator";
    /**
     * Set only by setData; doPassCalculation and doDiscountCalculation dereference it directly, so
     * calling either before doCalculation fails with a null reference.
     */
    private BookingDetailResponse bookingDetails;
    private CompleteBookingResponse_v4 completeBookingResponse;
    private CityConfig cityConfig;
    /**
     * Upper bound, together with the ride's basic total fare, for percentage booking fees in
     * addExtraBookingFees.
     */
    private double baseBill;
    /**
     * Compared against the city's excluded priority tags and passed on to the flat-fare
     * calculator.
     */
    private String tagging;
    /**
     * Starting point for the compliance-based bill, later lowered to the compliance fare when one
     * is present.
     */
    private double surchargedBill;

    /**
     * Sums the booking fees listed in pricing info; an absent pricing info or fee list gives 0,
     * and null entries are skipped.
     */
    private double addExtraBookingFees() {
        ArrayList<CommissionFeeParams> commissionFeeParamsArraList = null;
        if (bookingDetails.getPricingInfo() != null) {
            commissionFeeParamsArraList = bookingDetails.getPricingInfo().getApplicableBookingFees();
        }
        double fees = 0;
        if (commissionFeeParamsArraList != null) {
            for (int i = 0; i < commissionFeeParamsArraList.size(); i++) {
                CommissionFeeParams commissionFeeParams = commissionFeeParamsArraList.get(i);
                if (commissionFeeParams != null) {
                    // Fee types not named fixed or percentage, compared case-insensitively, add
                    // nothing.
                    if ("fixed".equalsIgnoreCase(commissionFeeParams.getFeeType())) {
                        fees = fees + commissionFeeParams.getValue();
                    } else if ("percentage".equalsIgnoreCase(commissionFeeParams.getFeeType())) {
                        // Percentage fees apply to the smaller of baseBill and the basic total
                        // fare; e.g. value 2 with baseBill 300 and basic fare 250 adds 5.
                        fees = fees + commissionFeeParams.getValue() * Math.min(this.baseBill, completeBookingResponse.getBasicTotalFare()) / 100;
                    }
                }
            }
        }
        return CommonUtility.roundDouble(2, fees);
    }

    /**
     * Returns a percentage, not a fraction, so every caller divides by 100 before multiplying.
     */
    private double calculateCommisionTaxPer() {
        TaxBreakUpV3 commisionTaxBreakup = bookingDetails.getCommissionTaxBreakUp();
        if (commisionTaxBreakup != null) {
            ArrayList<TaxBreakUpV3.Tax> taxList = commisionTaxBreakup.getTaxList();
            double sum = 0;
            if (taxList != null) {
                for (TaxBreakUpV3.Tax entry : taxList) {
                    if (entry != null)
                        sum += entry.getPer();
                }
            }
            // Takes the larger of the reported total and the summed per-entry rates; e.g. entries
            // 9 and 9 with total 0 give 18. A missing breakup gives 0, meaning no commission tax.
            return Math.max(commisionTaxBreakup.getTotalTax(), sum);
        }
        return 0;
    }

    /**
     * Returns the coupon saving for the given bill, or 0 when there is no discount or the drop
     * falls outside the offer's zones.
     */
    private double calculateDiscount(double discountableBill) {
        Discount discount = bookingDetails.getDiscount();
        double offerSaving = 0;
        if (discount == null) {
            return 0;
        }
        List applicablezones = discount.getOfferBasedZones();
        boolean zoneApplied = false;
        // An empty or missing zone list means the offer is not zone-restricted, so it applies
        // everywhere.
        if (applicablezones != null && applicablezones.size() > 0) {
            zoneApplied = CommonUtility.applyOfferZoneIfDropInside(applicablezones, completeBookingResponse);
        } else {
            zoneApplied = true;
        }
        if (!zoneApplied) {
            return 0;
        }
        offerSaving = discount.getDiscountAmount(discountableBill, completeBookingResponse.getBasicTotalFare(),
            completeBookingResponse,bookingDetails, cityConfig);
        // Caps the saving at the bill, so the coupon can never take the bill below zero.
        return Math.min(discountableBill, offerSaving);
    }

    /**
     * Same rule as the commission tax rate but over the driver tax breakup; callers also divide
     * this by 100.
     */
    private double calculateDriverTaxPer() {
        TaxBreakUpV3 driverTaxBreakup = bookingDetails.getTaxBreakUp();
        if (driverTaxBreakup != null) {
            ArrayList<TaxBreakUpV3.Tax> taxList = driverTaxBreakup.getTaxList();
            double sum = 0;
            if (taxList != null) {
                for (TaxBreakUpV3.Tax entry : taxList) {
                    if (entry != null)
                        sum += entry.getPer();
                }
            }
            return Math.max(driverTaxBreakup.getTotalTax(), sum);
        }
        return 0;
    }

    /**
     * Returns null when a pass applies; any non-null string, including an empty one, is the reason
     * it does not, and doPassCalculation stores it.
     */
    private String checkPassApplicable() {
        // check if pass info is null
        if (bookingDetails.getPassInfo() == null) {
            // No pass info means no pass; the empty string still counts as not applicable because
            // only null means applicable.
            return "";
        }

        // check excluded priority tagging
        if (cityConfig != null && cityConfig.getOlaPassExcludedPriorityTagging() != null &&
            !cityConfig.getOlaPassExcludedPriorityTagging().isEmpty()) {
            for (String excludedTag :
                cityConfig.getOlaPassExcludedPriorityTagging()) {
                // A ride whose tagging matches any excluded tag loses the pass with a reason
                // naming the driver's city and the tagging.
                if (excludedTag != null && excludedTag.equals(tagging)) {
                    String city = AppPreferences.getInstance().getDriverCity();
                    String passReason = "Pass does not apply on " + city + " " + tagging + " rides";
                    OlaConfigResponse olaConfigResponse = AppPreferences.getInstance().getOlaConfig();
                    if (olaConfigResponse != null) {
                        OlaConfigSubResonse olaConfig = olaConfigResponse.config;
                        if (olaConfig != null) {
                            HashMap<String, String> passReasons = olaConfig.passReason;
                            if (passReasons != null) {
                                if (passReasons != null) {
                                    // The configured template under key "4" replaces the built-in
                                    // text; its first "$" becomes the city and the next one the
                                    // tagging.
                                    String passNotApplicable = passReasons.get("4");
                                    if (passNotApplicable != null){
                                        passReason = passNotApplicable.replaceFirst("\\$", city).replaceFirst("\\$", tagging);
                                    }
                                }
                            }
                        }
                    }
                    return passReason;
                }
            }
        }

        // check pass availability
        if (!"yes".equalsIgnoreCase(bookingDetails.getPassInfo().getIsPassAvailable())) {
            // Any availability value other than yes, ignoring case, blocks the pass; the server's
            // reason is used, or an empty string if it sent none.
            return bookingDetails.getPassInfo().getReason() == null ? "" : bookingDetails.getPassInfo().getReason();
        }

        // Reached only when pass info exists, no excluded tag matched and the pass is available.
        return null;
    }

    /**
     * Set data required for discount calculation
     *
     * @param bookingDetails         - booking details response
     * @param completeBookingResponse- ride details
     */
    private void setData(BookingDetailResponse bookingDetails, CompleteBookingResponse_v4 completeBookingResponse,
                         CityConfig cityConfig, double baseBill, double surchargedBill, String tagging) {
        this.bookingDetails = bookingDetails;
        this.completeBookingResponse = completeBookingResponse;
        this.cityConfig = cityConfig;
        this.baseBill = baseBill;
        this.surchargedBill = surchargedBill;
        this.tagging = tagging;
    }

    /**
     * Entry point. It needs bookingDetails, its pricing info and completeBookingResponse to be
     * non-null, and returns the combined pass and coupon savings.
     */
    public double doCalculation(BookingDetailResponse bookingDetails, CompleteBookingResponse_v4 completeBookingResponse,
                                CityConfig cityConfig, double baseBill, double surchargedBill, String tagging) {
        // cityConfig and tagging may be null; every use of cityConfig checks for null first.
        if (bookingDetails != null && bookingDetails.getPricingInfo() != null && completeBookingResponse != null) {
            setData(bookingDetails, completeBookingResponse, cityConfig, baseBill, surchargedBill, tagging);
            double finalpassPrice = doPassCalculation();
            // getDiscountSavings is non-null here because the pass branch sets a new
            // DiscountSavings and doDiscountCalculation creates one when it is missing.
            completeBookingResponse.getDiscountSavings().setTotalSavings(CommonUtility.roundDouble(2, finalpassPrice));
            return finalpassPrice;
        } else {
            // -1 signals missing input; no fields are set and the response is left untouched.
            return -1;
        }
    }

    /**
     * The second parameter is the pass savings, despite its name. Both arguments are -1 when no
     * pass applies. It sets ride fare with tax, full fare and coupon savings on the response, and
     * saves the coupon-discountable bill.
     */
    public double doDiscountCalculation(double passDiscountableFare, double finalpassPrice) {
        DiscountConfig discountConfig = BillingPreferences.getInstance().getDiscountConfig();
        double discountableBill = 0;
        // Rates are turned into fractions here, so 18 percent becomes 0.18.
        double commisionTaxPer = calculateCommisionTaxPer() / 100;
        double driverTaxPer = calculateDriverTaxPer() / 100;
        double commissionDriverTaxTotal;
        double driverTaxCommissionTotal;
        // Example: basic fare 200 at 20 percent commission gives commission 40 and post-commission
        // fare 160.
        double driverCommisionFare = CommonUtility.roundDouble(2, (completeBookingResponse.getBasicTotalFare() * bookingDetails.getPricingInfo().commissionPercentage / 100));
        double postComissionFare = CommonUtility.roundDouble(2, (completeBookingResponse.getBasicTotalFare() - driverCommisionFare));

        // Taxed totals regardless of whether tax is inclusive; with 5 percent driver tax and 18
        // percent commission tax the example gives 168 and 47.2.
        commissionDriverTaxTotal = postComissionFare * (1 + driverTaxPer);
        driverTaxCommissionTotal = driverCommisionFare * (1 + commisionTaxPer);

        // This running total becomes fareWithTax, the taxed ride fare before the compliance or
        // component branches below replace discountableBill.
        discountableBill = commissionDriverTaxTotal + driverTaxCommissionTotal;

      double hubPickupFee=0;
      if (bookingDetails.getPricingInfo() != null && bookingDetails.getPricingInfo().getHubPickupFee() != null){
        hubPickupFee = bookingDetails.getPricingInfo().getHubPickupFee();
      }

        double hubPickupFeeByDriver = 0;
        if (discountConfig != null && discountConfig.getHubFee() &&
            bookingDetails.getPricingInfo() != null
                && bookingDetails.getPricingInfo().getHubPickupFee() != null &&
                "driver".equals(bookingDetails.getPricingInfo().getHubPickupFeeRecipient())) {
            hubPickupFeeByDriver = bookingDetails.getPricingInfo().getHubPickupFee();
        }
        double hubPickupFeeByOla = 0;
        if (discountConfig != null && discountConfig.getHubFee() &&
            bookingDetails.getPricingInfo() != null &&
                (bookingDetails.getPricingInfo().getHubPickupFee() != null &&
                        "ola".equals(bookingDetails.getPricingInfo().getHubPickupFeeRecipient()))) {
            hubPickupFeeByOla = bookingDetails.getPricingInfo().getHubPickupFee();
        }

        // Only the tax on the hub fee is added to the taxed fare, at the commission rate when the
        // recipient is ola and at the driver rate otherwise; the fee itself is added later to full
        // fare.
        discountableBill = discountableBill + ("ola".equals(bookingDetails.getPricingInfo().getHubPickupFeeRecipient()) ? hubPickupFee * commisionTaxPer : hubPickupFee * driverTaxPer);

        // adding parking charges.
        double parkingCharges = 0;
        if (discountConfig != null && discountConfig.getTollParking()) {
            parkingCharges = completeBookingResponse.getToll_charges();
        }

        discountableBill = discountableBill + (completeBookingResponse.getToll_charges() * driverTaxPer);

        double bookingFees = 0;
        if (discountConfig != null && discountConfig.getBookingFee()) {
            bookingFees = addExtraBookingFees();
        }
        // The tax on booking fees is always added to the taxed fare, but the fees themselves count
        // toward the discountable bill only when the config enables them.
        double driverExtraBookingTax = addExtraBookingFees() * commisionTaxPer;
        discountableBill += driverExtraBookingTax;
        // fare including taxes, used for ride fare and full fare
        double fareWithTax = discountableBill;

        // Assumes both tax breakups are non-null. When driver tax is exclusive, it is added on the
        // post-commission fare plus the included tolls and driver hub fee; e.g. 160 at 5 percent
        // becomes 168.
        if (!bookingDetails.getTaxBreakUp().isServiceTaxInclusive()){
            postComissionFare += CommonUtility.roundDouble(2, (postComissionFare + parkingCharges + hubPickupFeeByDriver) * driverTaxPer);
        }
        // adding commision to base fare if service tax are exclusive
        if (!bookingDetails.getCommissionTaxBreakUp().isServiceTaxInclusive()) {
            driverCommisionFare += CommonUtility.roundDouble(2, (driverCommisionFare + hubPickupFeeByOla + bookingFees) * commisionTaxPer);
        }

        // Compliance-based display replaces the component sum with a bill based on the surcharged
        // bill and the compliance fare.
        if (cityConfig != null && cityConfig.isComplianceBasedDisplay()) {
            double baseFare = this.surchargedBill;
            double baseRideFare = 0;
            double convenienceFee = bookingDetails.getPricingInfo().getConvenienceFee();

            double driverTax = calculateDriverTaxPer() / 100;
            double commisionTax = calculateCommisionTaxPer() / 100;

            double compliance_fare = 0;
            if (completeBookingResponse.getAdditionalInfo() != null && completeBookingResponse.getAdditionalInfo().getBillingParam() != null) {
                compliance_fare = completeBookingResponse.getAdditionalInfo().getBillingParam().getCompliance_fare();
                // If no billing parameter exists, compliance_fare stays 0 and the surcharged bill
                // is used unchanged.
                baseFare = Math.min(baseFare, compliance_fare);
            }

            // Without auto GST, only the part above the compliance fare is taxed. Example: base
            // 250, convenience 20, compliance 250 gives driver tax on 20.
            if (!bookingDetails.getPricingInfo().isAutoGstLogic()) {
                double additionalTax = CommonUtility.roundDouble(2, driverTax * Math.max((baseFare + convenienceFee - compliance_fare), 0));
                completeBookingResponse.setRideFareWithTax(CommonUtility.roundDouble(2, baseFare + additionalTax));
                if (discountConfig != null && discountConfig.getConvenienceFee()) {
                    discountableBill = CommonUtility.roundDouble(2, baseFare + convenienceFee + additionalTax);
                } else {
                    discountableBill = CommonUtility.roundDouble(2, baseFare);
                }
            } else {
                // With auto GST, the amount up to the compliance fare is the ride fare taxed at
                // the driver rate, and the excess is taxed at the commission rate. Example: base
                // 250, convenience 20, compliance 250 gives 250 and 20.
                double finalBaseFare = Math.max((baseFare + convenienceFee - compliance_fare), 0);
                finalBaseFare = CommonUtility.roundDouble(2, finalBaseFare);
                baseRideFare = CommonUtility.roundDouble(2, Math.min(baseFare + convenienceFee, compliance_fare));

                double taxOnBaseFare = CommonUtility.roundDouble(2, commisionTax * finalBaseFare);
                double taxOnRideFare = CommonUtility.roundDouble(2, driverTax * baseRideFare);
                completeBookingResponse.setRideFareWithTax(CommonUtility.roundDouble(2, baseRideFare + taxOnRideFare));
                discountableBill = baseRideFare + finalBaseFare + taxOnRideFare + taxOnBaseFare;
            }

            double bill = discountableBill;
            // The bill is capped at what the pass left. Example: pass bill 215.2 minus savings 50
            // caps it at 165.2. With no pass, -1 minus -1 is 0, so no cap applies.
            if (passDiscountableFare - finalpassPrice > 0) {
                bill = Math.min(discountableBill, (passDiscountableFare - finalpassPrice));
            }
            discountableBill = bill;
        } else {
            // Outside compliance display, the displayed ride fare is the taxed fare built above.
            completeBookingResponse.setRideFareWithTax(CommonUtility.roundDouble(2, fareWithTax));
            // Sums the same components as the pass bill, but tolls, hub fees and booking fees are
            // gated by discount config instead of pass config.
            discountableBill = postComissionFare + parkingCharges + hubPickupFeeByDriver +
                    driverCommisionFare + hubPickupFeeByOla + bookingFees;
            double sourceBill = discountableBill;
            if (passDiscountableFare - finalpassPrice > 0) {
                sourceBill = Math.min(discountableBill, (passDiscountableFare - finalpassPrice));
            }
            discountableBill = sourceBill;
        }
        discountableBill = CommonUtility.roundDouble(2, discountableBill);
        // Stored as a float in billing preferences; the double value is still the one passed to
        // the coupon calculation below.
        BillingPreferences.getInstance().saveCouponDiscountableBill((float)discountableBill);
        double fullFare = fareWithTax;
        // Full fare adds the hub fee, booking fees, tolls and convenience fee, whose taxes are
        // already in fareWithTax. Example: 216.7 plus toll 30 plus convenience 10 gives 256.7.
        fullFare = fullFare + (bookingDetails.getPricingInfo().getHubPickupFee() == null ? 0 : bookingDetails.getPricingInfo().getHubPickupFee()) +
            addExtraBookingFees() + completeBookingResponse.getToll_charges() + bookingDetails.getPricingInfo().getConvenienceFee();
        fullFare = CommonUtility.roundDouble(2, fullFare);
        completeBookingResponse.setFullFare(fullFare);


        // The coupon works on the bill after any pass cap, so pass and coupon savings together
        // stay within that bill.
        double couponSavings = calculateDiscount(discountableBill);
        couponSavings = CommonUtility.roundDouble(2, couponSavings);

        // Needed when no pass applied, since only the pass branch creates a DiscountSavings.
        if (completeBookingResponse.getDiscountSavings() == null) {
            completeBookingResponse.setDiscountSavings(new DiscountSavings());
        }
        completeBookingResponse.getDiscountSavings().setCouponSavings(couponSavings);
        // -1 marks no pass. Pass savings are never negative because doPassCalculation floors them
        // at 0, so they are added whenever a pass applied.
        if (finalpassPrice != -1) {
            couponSavings = couponSavings + finalpassPrice;
        }

        return couponSavings;
    }

    /**
     * Always attaches a new CompletedPassInfo to the response before deciding anything, so its
     * pass flag and reason are set on every call. Returns the result of doDiscountCalculation.
     */
    public double doPassCalculation() {
        CompletedPassInfo completedPassInfo = new CompletedPassInfo();
        if (bookingDetails.getPassInfo() != null) {
            completedPassInfo.setNormal_fare(bookingDetails.getPassInfo().getNormalFare());
            completedPassInfo.setPass_fare(bookingDetails.getPassInfo().getPassFare());
            completedPassInfo.setPass_rate_card_id(bookingDetails.getPassInfo().getPassRateCardId());
            completedPassInfo.setReason(bookingDetails.getPassInfo().getReason());
            // The normal rate card comes from the ride, while the other fields are copied from the
            // booking's pass info.
            completedPassInfo.setNormal_rate_card_id(completeBookingResponse.rateCardId);
        }
        completeBookingResponse.setCompletedPassInfo(completedPassInfo);
        double flatFare;
        // Null means the pass applies; any other value is stored as the reason, and the flat fare
        // becomes -1 so the no-pass branch runs.
        String noPassApplicableReason = checkPassApplicable();
        double totalPassDiscountableBill = 0;
        double finalpassPrice = 0;
        if (noPassApplicableReason == null) {
            flatFare = OlaPassFareCalculator.calculatePassFlatFare(completeBookingResponse, bookingDetails, tagging, cityConfig);
        } else {
            completeBookingResponse.getCompletedPassInfo().setReason(noPassApplicableReason);
            flatFare = -1;
        }
        // A flat fare of -1, whether from the applicability check or the calculator, is treated as
        // no pass.
        if (flatFare != -1) {
            CompletedPassInfo info = completeBookingResponse.getCompletedPassInfo();
            info.setIs_pass_applied(true);

            PassConfig passConfig = BillingPreferences.getInstance().getPassConfig();
            DiscountSavings discountSavings = new DiscountSavings();
            completeBookingResponse.setDiscountSavings(discountSavings);
            double parkingCharges = 0;
            double hubPickupFeeByDriver = 0;
            double hubPickupFeeByOla = 0;
            double driverExtraBookingFees = 0;
            // Same split as in doDiscountCalculation, but optional tolls, hub fees and booking
            // fees are gated by the pass config instead of the discount config.
            double driverCommisionFare = CommonUtility.roundDouble(2, (completeBookingResponse.getBasicTotalFare() * bookingDetails.getPricingInfo().commissionPercentage / 100));
            double postComissionFare = CommonUtility.roundDouble(2, (completeBookingResponse.getBasicTotalFare() - driverCommisionFare));

            if (passConfig != null && passConfig.getTollParking()) {
                parkingCharges = completeBookingResponse.getToll_charges();
            }

            if (passConfig != null && passConfig.getHubFee() &&
                bookingDetails.getPricingInfo() != null
                    && bookingDetails.getPricingInfo().getHubPickupFee() != null &&
                    "driver".equals(bookingDetails.getPricingInfo().getHubPickupFeeRecipient())) {
                hubPickupFeeByDriver = bookingDetails.getPricingInfo().getHubPickupFee();
            }

            // Example: post-commission 160 with no tolls at 5 percent exclusive driver tax becomes
            // 168.
            if (!bookingDetails.getTaxBreakUp().isServiceTaxInclusive()) {
                postComissionFare = postComissionFare + CommonUtility.roundDouble(2, (postComissionFare + parkingCharges + hubPickupFeeByDriver) * (calculateDriverTaxPer() / 100));
            }

            if (passConfig != null && passConfig.getHubFee() &&
                bookingDetails.getPricingInfo() != null &&
                    (bookingDetails.getPricingInfo().getHubPickupFee() != null &&
                            "ola".equals(bookingDetails.getPricingInfo().getHubPickupFeeRecipient()))) {
                hubPickupFeeByOla =  bookingDetails.getPricingInfo().getHubPickupFee();
            }

            if (passConfig != null && passConfig.getBookingFee()) {
                driverExtraBookingFees = addExtraBookingFees();
            }

            // Example: commission 40 at 18 percent exclusive commission tax becomes 47.2, so the
            // component total is 215.2.
            if (!bookingDetails.getCommissionTaxBreakUp().isServiceTaxInclusive()) {
                driverCommisionFare = driverCommisionFare + CommonUtility.roundDouble(2, (driverCommisionFare + hubPickupFeeByOla + driverExtraBookingFees) * (calculateCommisionTaxPer() / 100));
            }

            // compliance based pass display
            if (cityConfig != null && cityConfig.isComplianceBasedDisplay()) {
                // Mirrors the compliance branch of doDiscountCalculation, but the non-auto-GST
                // path here does not set ride fare with tax.
                double baseFare = this.surchargedBill;
                double baseRideFare = 0;
                double convenienceFee = bookingDetails.getPricingInfo().getConvenienceFee();
                double driverTax = calculateDriverTaxPer() / 100;
                double commisionTax = calculateCommisionTaxPer() / 100;
                double compliance_fare = 0;
                if (completeBookingResponse.getAdditionalInfo() != null && completeBookingResponse.getAdditionalInfo().getBillingParam() != null) {
                    compliance_fare = completeBookingResponse.getAdditionalInfo().getBillingParam().getCompliance_fare();
                    baseFare = Math.min(baseFare, compliance_fare);
                }
                // The convenience fee and its extra tax count only when the pass config includes
                // it.
                if (!bookingDetails.getPricingInfo().isAutoGstLogic()) {
                    double additionalTax = CommonUtility.roundDouble(2, driverTax * Math.max((baseFare + convenienceFee - compliance_fare), 0));
                    if (passConfig != null && passConfig.getConvenienceFee()) {
                        totalPassDiscountableBill = CommonUtility.roundDouble(2, baseFare + convenienceFee + additionalTax);
                    } else {
                        totalPassDiscountableBill = CommonUtility.roundDouble(2, baseFare);
                    }
                } else {
                    // Splits the bill at the compliance fare, taxing the part up to it at the
                    // driver rate and the excess at the commission rate.
                    double finalBaseFare = Math.max((baseFare + convenienceFee - compliance_fare), 0);
                    finalBaseFare = CommonUtility.roundDouble(2, finalBaseFare);
                    baseRideFare = CommonUtility.roundDouble(2, Math.min(baseFare + convenienceFee, compliance_fare));

                    double taxOnBaseFare = CommonUtility.roundDouble(2, commisionTax * finalBaseFare);
                    double taxOnRideFare = CommonUtility.roundDouble(2, driverTax * baseRideFare);
                    completeBookingResponse.setRideFareWithTax(CommonUtility.roundDouble(2, baseRideFare + taxOnRideFare));
                    totalPassDiscountableBill = baseRideFare + finalBaseFare + taxOnRideFare + taxOnBaseFare;
                }
            } else {
                // The component sum is the normal fare the pass is measured against.
                totalPassDiscountableBill = CommonUtility.roundDouble(2, postComissionFare + parkingCharges + hubPickupFeeByDriver +
                        driverCommisionFare + hubPickupFeeByOla + driverExtraBookingFees);
            }

            // Savings are the normal fare minus the flat fare. Example: 215.2 minus 150 gives
            // 65.2.
            double passSavings = totalPassDiscountableBill - flatFare;
            // A positive cap limits savings; with a cap of 50 the example saves 50. Savings are
            // floored at 0 either way, so a flat fare above the bill saves nothing.
            if (bookingDetails.getPassInfo().getPassDiscountCapping() > 0) {
                passSavings = Math.max(Math.min(passSavings, bookingDetails.getPassInfo().getPassDiscountCapping()), 0);
            } else {
                passSavings = Math.max(passSavings, 0);
            }

            // The cap reason is written only while the booking preference says no pass is applied
            // yet, and only when uncapped savings exceed the cap.
            if (!BookingPreferences.getInstance().isPassApplied()) {
                if ((totalPassDiscountableBill - flatFare) > 0 && bookingDetails.getPassInfo().getPassDiscountCapping() > 0 &&
                    (totalPassDiscountableBill - flatFare) > bookingDetails.getPassInfo().getPassDiscountCapping()) {
                    String passReason = "Max pass savings of ₹" + bookingDetails.getPassInfo().getPassDiscountCapping() + " applied";
                    OlaConfigResponse olaConfigResponse = AppPreferences.getInstance().getOlaConfig();
                    if (olaConfigResponse != null) {
                        OlaConfigSubResonse olaConfig = olaConfigResponse.config;
                        if (olaConfig != null) {
                            HashMap<String, String> passReasons = olaConfig.passReason;
                            if (passReasons != null) {
                                // Template key "1" replaces the built-in cap message; its first
                                // "$" becomes the cap amount.
                                String passNotApplicable = passReasons.get("1");
                                if (passNotApplicable != null){
                                    passReason = passNotApplicable.replaceFirst("\\$", String.valueOf(bookingDetails.getPassInfo().getPassDiscountCapping()));
                                }
                            }
                        }
                    }
                    info.setReason(passReason);
                }
            }

            Logger2.logVerbose(TAG, "totalPassDiscountableBill:" + totalPassDiscountableBill);
            Logger2.logVerbose(TAG, "flatFare:" + flatFare);
            Logger2.logVerbose(TAG, "passSavings:" + passSavings);
            passSavings = CommonUtility.roundDouble(2, passSavings);
            // Overwrites the copied server fares with the computed flat fare and normal fare.
            completeBookingResponse.getCompletedPassInfo().setPass_fare(flatFare);
            completeBookingResponse.getCompletedPassInfo().setNormal_fare(totalPassDiscountableBill);
            completeBookingResponse.getDiscountSavings().setPassSavings(passSavings);
            completeBookingResponse.setCompletedPassInfo(info);

            // The coupon step receives the normal fare and the pass savings, so it can cap the
            // coupon bill at the fare left after the pass.
            finalpassPrice = doDiscountCalculation(totalPassDiscountableBill, passSavings);
        } else {
            CompletedPassInfo info = completeBookingResponse.getCompletedPassInfo();
            info.setIs_pass_applied(false);
            completeBookingResponse.setCompletedPassInfo(info);
            // Both -1 tell doDiscountCalculation that no pass cap applies and that nothing is
            // added to the coupon savings.
            finalpassPrice = doDiscountCalculation(-1, -1);
        }
        return finalpassPrice;
    }

}
