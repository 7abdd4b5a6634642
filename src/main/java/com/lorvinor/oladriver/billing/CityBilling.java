package com.lorvinor.oladriver.billing;

import android.content.Context;
import android.location.Location;
import android.text.TextUtils;

import com.lorvinor.oladriver.communication.request.BookingCompleteRequest_v4;
import com.lorvinor.oladriver.communication.request.CancellationInfo_V1;
import com.lorvinor.oladriver.communication.request.CityZone;
import com.lorvinor.oladriver.communication.request.CommissionFeeParams;
import com.lorvinor.oladriver.communication.request.TaxBreakUpV3;
import com.lorvinor.oladriver.communication.request.TollBreakUp;
import com.lorvinor.oladriver.communication.response.AdditionalBillInfo;
import com.lorvinor.oladriver.communication.response.BillingParam;
import com.lorvinor.oladriver.communication.response.BookingDetailResponse;
import com.lorvinor.oladriver.communication.response.CityConfig;
import com.lorvinor.oladriver.communication.response.CityRateCard;
import com.lorvinor.oladriver.communication.response.CityTag;
import com.lorvinor.oladriver.communication.response.CityToll;
import com.lorvinor.oladriver.communication.response.CompleteBookingResponse_v4;
import com.lorvinor.oladriver.communication.response.CountryConfig;
import com.lorvinor.oladriver.communication.response.CustomerOutStanding_v1;
import com.lorvinor.oladriver.communication.response.DifferentialInfo;
import com.lorvinor.oladriver.communication.response.DifferentialPriceInfo;
import com.lorvinor.oladriver.communication.response.Discount;
import com.lorvinor.oladriver.communication.response.InvoiceDetailsInfo;
import com.lorvinor.oladriver.communication.response.OlaLocation;
import com.lorvinor.oladriver.communication.response.OutstationBillingParams;
import com.lorvinor.oladriver.communication.response.OutstationRateCard;
import com.lorvinor.oladriver.communication.response.OutstationRateUpdateInfo;
import com.lorvinor.oladriver.communication.response.PricingInfo;
import com.lorvinor.oladriver.communication.response.PricingRateCards;
import app.preferences.BillingPreferences;
import app.preferences.BookingPreferences;
import app.preferences.AppPreferences;
import com.lorvinor.oladriver.instrumentation.model.BookingOverviewInstrumentation;
import com.lorvinor.oladriver.location.tracking.PingSettings;
import app.location3.CustomLocationManager;
import app.util.TimeUtils;
import app.util.CommonUtility;
import app.util.Logger2;
import analytics3.InstrumentationManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CityBilling {

    /**
     * Log tag for the outstation path, kept apart from TAG so outstation trace lines can be
     * filtered on their own.
     */
    private static final String OUTSTATION_TAG = "OutstationBilling";
    public static final String TAG = "CityBilling";
    /**
     * Billing preference singleton: the source of toll hits, geo data, city configs, toll limits
     * and country rounding config, and the place where the limit-crossed and upfront-toll flags
     * are stored.
     */
    private BillingPreferences billingPref;
    /**
     * Chooses between the V2 and the older rate-card lookup in updateRateCard; it stays false when
     * the booking details or the pricing info are missing at construction.
     */
    private boolean newBillingModel;
    private BookingPreferences bookingPref;
    /**
     * Pricing snapshot taken at construction. The rate-card setters and
     * updateOutstationRatecardInfo change this same object in place and save it back, so every
     * later billing step reads the updated rates.
     */
    private PricingInfo pricingInfo;
    /**
     * City compliance and threshold settings. When this stays null, applyTollTagging turns capping
     * off, and the upfront-distance fallbacks in doBaseBilling and shouldDoCalculatedTollBilling
     * are skipped.
     */
    private CityConfig cityConfig;
    /**
     * Offer attached to the booking; when null, calculateDiscount returns 0 and the drop-based
     * offer check in checkUpfrontpricing passes.
     */
    private Discount discount;
    /**
     * Response being filled. It is assigned only at the start of doBilling or doOutstationBilling,
     * so helpers and the public rate-card setters must not run before one of those calls.
     */
    private CompleteBookingResponse_v4 billingResponse;
    /**
     * Set by applyTollTagging from PriorityTaggingCalculator and then used for the rate-card
     * lookup, the compliance exclusion list and the pass discount calculation.
     */
    private String priorityTag;
    private Context context;
    /**
     * Fields for the CompletedBookingInfo event; prepareFinalBill adds the cancellation fee here
     * and logBookingCompleteEvent adds the rest before sending.
     */
    private Map<String, String> mapBookingComplete;
    /**
     * Fields for the BookingCompleteExtraInfo event, filled by the capping, upfront and logging
     * helpers and sent by logExtraBookingCompleteInfo.
     */
    private Map<String, String> mapBookingCompleteExtraInfo;
    /**
     * Supplies the developer-mode check and the trip-time threshold check used by doBaseBilling.
     */
    private final BillingErrorCheckerHelper billingErrorCheckerHelper;
    /**
     * Remaining total toll allowed for this bill when all-India capping is on; getTollBreakUpData
     * subtracts each priced toll from it.
     */
    private double totalLimit;
    /**
     * Remaining state-tax allowance, drained per toll and clamped to the combined state and MCD
     * allowance in getTollBreakUpData.
     */
    private double stateLimit;
    /**
     * Remaining combined allowance for state tax plus MCD; state tax and MCD both draw from it.
     */
    private double mcdStateLimit;
    /**
     * Turns on the total-toll cap in getTollBreakUpData; when false, every toll is charged at its
     * full listed amounts.
     */
    private boolean panIndiaTollLimitEnabled;
    /**
     * Turns on the separate state-tax and MCD caps, which are checked only while total-toll
     * capping is also on.
     */
    private boolean mcdStateTaxLimitEnabled;

    /**
     * Reads all shared state from the preference singletons once. Booking details or pricing info
     * may be absent; the fields then keep their defaults, and most billing methods later
     * dereference pricingInfo, so they need pricing to be present.
     */
    public CityBilling(Context context) {
        this.context = context;
        bookingPref = BookingPreferences.getInstance();
        billingPref = BillingPreferences.getInstance();
        mapBookingComplete = new HashMap<>();
        mapBookingCompleteExtraInfo = new HashMap<>();
        // The three limit-crossed flags are persisted; clearing them here means the values logged
        // by logExtraBookingCompleteInfo reflect only the tolls priced for this bill.
        billingPref.setStateTaxLimitCrossed(false);
        billingPref.setMcdLimitCrossed(false);
        billingPref.setTollLimitCrossed(false);

        // Without a toll limits config both capping flags stay false, so tolls are charged
        // uncapped.
        if(billingPref.getTollLimitsConfig() != null) {
            panIndiaTollLimitEnabled = billingPref.getTollLimitsConfig().getPanIndiaTollCappingEnabled();
            mcdStateTaxLimitEnabled = billingPref.getTollLimitsConfig().getMcdStateTaxCheckEnabled();

            // If capping is enabled but the limits object is absent, totalLimit stays 0, and
            // getTollBreakUpData then zeroes every toll it prices.
            if(billingPref.getTollLimitsConfig().getTollLimits() != null) {
                totalLimit = billingPref.getTollLimitsConfig().getTollLimits().getTotalToll();
                stateLimit = billingPref.getTollLimitsConfig().getTollLimits().getStateTax();
                mcdStateLimit = billingPref.getTollLimitsConfig().getTollLimits().getMcdStateTax();
            }
        }

        if (bookingPref.getBookingDetails() != null) {
            pricingInfo = bookingPref.getBookingDetails().getPricingInfo();
            discount = bookingPref.getBookingDetails().getDiscount();

            // Prefers the config embedded in the pricing info. Otherwise setCityConfigFromCache
            // looks for a cached config whose id matches the pricing info's config id.
            if (pricingInfo != null && pricingInfo.getCityConfig() != null) {
                cityConfig = pricingInfo.getCityConfig();
            } else {
                setCityConfigFromCache();
            }

            if (pricingInfo != null) {
                newBillingModel = pricingInfo.isNewBillingModel();
            }
        }
        // The helper gets the app and billing preference singletons alongside the context.
        this.billingErrorCheckerHelper = new BillingErrorCheckerHelper(context, AppPreferences.getInstance(), billingPref);
    }

    /**
     * Adds the booking fees listed in the pricing info and records them on the response. Fixed
     * fees add their value; percentage fees apply to the lower of the two amounts passed in.
     * Returns the unrounded total, while the response stores a two-decimal total and a per-name
     * breakup. If two fees share a name, the breakup keeps only the later entry, but both count
     * toward the total.
     */
    private double addExtraBookingFees(double baseBill, double basicFareWithCap) {
        // A null pricing info or fee list gives zero fees, yet the response is still given a zero
        // total and an empty breakup.
        ArrayList<CommissionFeeParams> applicableBookingFees = pricingInfo == null ? null : pricingInfo.getApplicableBookingFees();
        Map<String, Double> bookingFeeBreakup = new HashMap<>();

        double totalBookingFee = 0.0;

        if (applicableBookingFees != null) {
            for (int i = 0; i < applicableBookingFees.size(); i++) {
                CommissionFeeParams c = applicableBookingFees.get(i);
                if (c != null) {
                    // Fee types other than fixed and percentage are skipped; both type strings are
                    // compared without regard to case.
                    if ("fixed".equalsIgnoreCase(c.getFeeType())) {
                        totalBookingFee += c.getValue();
                        bookingFeeBreakup.put(c.getName(), c.getValue());
                    } else if ("percentage".equalsIgnoreCase(c.getFeeType())) {
                        // Example: a 10 percent fee with baseBill 120 and basicFareWithCap 100
                        // charges 10 percent of 100, which is 10.
                        totalBookingFee += c.getValue() * Math.min(baseBill, basicFareWithCap) / 100;
                        bookingFeeBreakup.put(c.getName(), CommonUtility.roundDouble(2, c.getValue() * Math.min(baseBill, basicFareWithCap) / 100));
                    }
                }
            }
        }

        // Written on every call, so in the aggregator path, where this runs from
        // doAggregatorBilling, the response ends up with the fee total of the last call.
        billingResponse.setTotalBookingFee(CommonUtility.roundDouble(2, totalBookingFee));
        billingResponse.setBookingFeeBreakup(bookingFeeBreakup);

        // Callers add this to the commission part (aggregator) or to the fare before discount
        // (normal invoice).
        return totalBookingFee;
    }

    /**
     * Caps the surcharged base bill at a government-compliant amount built from the city config
     * and returns the lower value. It is reached only when applyTollTagging reported compliance,
     * which requires a non-null cityConfig. The compliant amount is the compliance base fare, or a
     * per-km blended rate, plus time at the capped per-minute rates, raised by the night
     * percentage inside the night window.
     */
    private double applyCapping(double chargedBaseBill) {
        BookingDetailResponse response = BookingPreferences.getInstance().getBookingDetails();
        // Without booking details the pickup time needed for the night check is unknown, so the
        // bill is returned unchanged.
        if (response == null)
            return chargedBaseBill;
        // Compliance inputs from the city config: base fare, free km within the base fare, blended
        // per-km rate, night percentage, and per-minute caps for trip and wait time.
        double complianceBaseFare = cityConfig.getBaseFareComplianceLimit();
        double complianceBaseFareLimit = cityConfig.getBaseFareFreeKmComplianceLimit();
        double complianceBlendedFare = cityConfig.getBlendedRateComplianceLimit();
        double nightTimeCharge = cityConfig.getNightTimeFare();
        double cappedRatePerTripMinute = cityConfig.getCappedRatePerTripMinute();
        double cappedRatePerWaitMinute = cityConfig.getCappedRatePerWaitMinute();
        boolean isBlendedRateOverBaseKm = cityConfig.isBlendedRateOverBaseKm();
        double governmentCompliantAmount = 0.0;
        double cappedBaseBill = 0.0;

        // A base-km limit of zero or less makes the distance comparison meaningless, so capping is
        // logged as not applied and the bill passes through.
        if (complianceBaseFareLimit <= 0) {
            setBillingGovtParameters(false, "invalid_base_km_limit", 0.0, 0.0, false);
            return chargedBaseBill;
        }

        // Time allowance: duration times the capped trip rate plus post-wait time times the capped
        // wait rate. Example: 20 min at 1 and 4 min at 0.5 give 22.
        double ridePostWaitDuration = roundOffTo2Decimal(billingResponse.getActualWaitTime());
        double requiredRideTimeLimit = (roundOffTo2Decimal(billingResponse.getDuration()) * cappedRatePerTripMinute) + (ridePostWaitDuration * cappedRatePerWaitMinute);

        // Night window bounds come as strings and are passed to TimeUtils.isTimeInWindow with the
        // pickup's scheduled time.
        String nightStartTime = cityConfig.getNightAllowanceStartTime();
        String nightEndTime = cityConfig.getNightAllowanceEndTime();

        // In the night window with a night percentage of zero or more, the amount is multiplied by
        // 1 plus that percentage over 100. Example: 82 at 25 percent becomes 102.5. A 0 percent
        // night charge still marks the night branch as applied.
        boolean isNightChargeApplied = false;
        //if nighttime charge applicable
        if (TimeUtils.isTimeInWindow(response.getPickUpLoc().getScheduledTime(), nightStartTime, nightEndTime) && nightTimeCharge >= 0) {
            //check if total distance is within base fare distance limit
            if (billingResponse.distance <= complianceBaseFareLimit && complianceBaseFare > 0) {
                //add base fare and nighttime charge to ride total time
                governmentCompliantAmount = (complianceBaseFare + requiredRideTimeLimit) * (1 + (nightTimeCharge / 100));
                // Within the free-km limit and with a positive compliance base fare, the compliant
                // amount is base fare plus time allowance, raised by the night factor.
                cappedBaseBill = Math.min(chargedBaseBill,governmentCompliantAmount);
            } else {
                //check if blended rate applicable to entire distance
                if (complianceBlendedFare > 0) {
                    //add base fare, per km charge and night charge to ride total time
                    governmentCompliantAmount = ((isBlendedRateOverBaseKm ?
                            (complianceBaseFare + ((billingResponse.distance - complianceBaseFareLimit) * complianceBlendedFare))
                            : (billingResponse.distance * complianceBlendedFare)) + requiredRideTimeLimit) * (1 + (nightTimeCharge / 100));
                    // Beyond the free km, the blended rate covers either only the km past the
                    // limit on top of the base fare, or the whole distance, depending on
                    // isBlendedRateOverBaseKm.
                    cappedBaseBill = Math.min(chargedBaseBill,governmentCompliantAmount);
                } else {
                    //do not apply capping
                    governmentCompliantAmount = 0.0;
                    // A zero compliant amount and zero capped bill signal that no cap applies; the
                    // zero check further down then returns the charged bill.
                    cappedBaseBill = 0.0;
                }
            }
            isNightChargeApplied = true;
        } else {
            // Daytime version of the same choice. Example: base-km limit 2, blended 12, distance
            // 5, time allowance 22, not over base km: 5 x 12 + 22 = 82, so a charged 100 is capped
            // to 82. Over base km with base fare 25: 25 + 3 x 12 + 22 = 83.
            if (billingResponse.distance <= complianceBaseFareLimit && complianceBaseFare > 0) {
                //add base fare to ride total time
                governmentCompliantAmount = complianceBaseFare + requiredRideTimeLimit;
                cappedBaseBill = Math.min(chargedBaseBill,governmentCompliantAmount);
            } else {
                if (complianceBlendedFare > 0) {
                    //check if blended rate applicable to entire distance
                    governmentCompliantAmount = isBlendedRateOverBaseKm ?
                            complianceBaseFare + ((billingResponse.distance - complianceBaseFareLimit) * complianceBlendedFare) + requiredRideTimeLimit
                            : billingResponse.distance * complianceBlendedFare + requiredRideTimeLimit;
                    cappedBaseBill = Math.min(chargedBaseBill,governmentCompliantAmount);
                } else {
                    //do not apply capping
                    cappedBaseBill = 0;
                    // Without a blended rate the ride is not capped outside the base-km case.
                    governmentCompliantAmount = 0;
                }
            }
            isNightChargeApplied = false;
        }

        // The compliance fare is recorded even when it is 0; prepareFinalBill later reads it for
        // the compliance-based display and for the discount on the ride fee.
        billingResponse.getAdditionalInfo().getBillingParam().setCompliance_fare(roundOffTo2Decimal(governmentCompliantAmount));
        // When the charged bill is already below the compliant amount, the gap is recorded as a
        // tariff discount.
        if (chargedBaseBill < governmentCompliantAmount) {
            billingResponse.getAdditionalInfo().getBillingParam().setTariff_discount(roundOffTo2Decimal(governmentCompliantAmount - chargedBaseBill));
        }

        // Logs capping as applied with the capped and charged bills; this also runs when no cap
        // was computed, in which case the capped bill is logged as 0.
        setBillingGovtParameters(true, "applied", roundOffTo2Decimal(cappedBaseBill), chargedBaseBill, isNightChargeApplied);

        // A zero capped bill means no cap, so the charged bill is returned as is.
        if (cappedBaseBill != 0) {
            // Difference between the charged and capped bills, stored as an absolute value; with
            // the numbers above, 100 - 82 = 18.
            double tariffAdjustment = chargedBaseBill - cappedBaseBill;
            billingResponse.getAdditionalInfo().getBillingParam().setTariffAdjustment(roundOffTo2Decimal(Math.abs(tariffAdjustment)));
            // Equal bills mean the cap changed nothing, so the log keys are overwritten as not
            // applied with min_calculated_fare.
            if (Math.abs(tariffAdjustment) <= 0.0) {
                setBillingGovtParameters(false, "min_calculated_fare", 0.0, 0.0, false);
            }
            // Returns the capped bill rounded to two decimals.
            return roundOffTo2Decimal(cappedBaseBill);
        } else
            return chargedBaseBill;
    }

    /**
     * Multiplies the bill by the pricing night multiplier when night charges apply, the multiplier
     * is positive and the named component is in the night-charge component list; otherwise returns
     * the bill unchanged.
     */
    private double applyNightChargeMultiplier(String nightFare, double calculatedBaseBill) {
        if (pricingInfo.isNightChargesApplicable() && pricingInfo.getNightChargesMultiplier() > 0f && pricingInfo.getNightChargeComponents().contains(nightFare)) {
            calculatedBaseBill *= pricingInfo.getNightChargesMultiplier();
        }
        return calculatedBaseBill;
    }

    /**
     * Settles tolls, swaps the rate card for the priority tag and decides whether capping applies;
     * the return value is that decision. Rentals skip the rate-card swap so that they keep their
     * package card. The priority tag is fetched first because updateRateCard and the exclusion
     * check both read it.
     */
    private boolean applyTollTagging(boolean isRental) {
        priorityTag = PriorityTaggingCalculator.getPriorityTag();
        boolean isSpotFixingApplied = false;
        boolean isApplyGoverment = true;

        // Tolls are computed from geofence hits unless shouldDoCalculatedTollBilling finds too few
        // pings on a short ride. In that case the upfront toll from pricing is charged with no
        // breakup. The saved flag is logged later as upfront_toll_added.
        if (shouldDoCalculatedTollBilling()) {
            BillingPreferences.getInstance().saveUpfrontTollAdded(false);
            doTollBilling();
        } else {
            if (pricingInfo != null) {
                BillingPreferences.getInstance().saveUpfrontTollAdded(true);
                billingResponse.setToll_charges(pricingInfo.getTotalTollPrice());
                billingResponse.setTollBreakUp(null);
            }
        }

        // Clearing the in-memory hit store must come after doTollBilling has read it; a later toll
        // calculation in the same process would find it empty.
        CustomLocationManager.clearHitPoints();

        // Booking details are read again here because updateRateCard saves them back with the new
        // pricing.
        BookingDetailResponse response = bookingPref.getBookingDetails();
        if (!isRental)
            updateRateCard(response);

        // Capping needs the pricing flag and a city config, and it is skipped when the priority
        // tag is on the config's excluded list. isSpotFixingApplied is always false here and is
        // passed as the night-charge flag.
        if (pricingInfo != null && pricingInfo.isApplyCompliance()) {
            if (cityConfig == null) {
                //system error
                isApplyGoverment = false;
                // The missing-config reason is logged only when pricing names a config id; with no
                // id nothing is logged.
                if (pricingInfo.getCityConfigId() > 0)
                    setBillingGovtParameters(false, "city_config_not_present", 0.0, 0.0, isSpotFixingApplied);
            } else {
                ArrayList<String> excludedTagsList = cityConfig.getExcludedPriorityTaggings();
                // When either the excluded list or the tag is null, capping stays on.
                if (excludedTagsList != null && priorityTag != null) {
                    isApplyGoverment = !excludedTagsList.contains(priorityTag);
                    if (!isApplyGoverment) {
                        setBillingGovtParameters(false, "excluded_priority_tagging", 0.0, 0.0, isSpotFixingApplied);
                        isApplyGoverment = false;
                    }
                }
            }
        } else {
            // Capping is off whenever pricing is missing or its apply-compliance flag is false.
            setBillingGovtParameters(false, "apply_compliance_false", 0.0, 0.0, isSpotFixingApplied);
            isApplyGoverment = false;
        }

        // Gives the response an empty breakup when none was set, for example after the
        // upfront-toll branch set it to null.
        if (billingResponse.getTollBreakUp() == null) {
            billingResponse.setTollBreakUp(new TollBreakUp());
        }

        return isApplyGoverment;
    }

    /**
     * Commission tax rate in percent: the larger of the declared total and the sum of the per-tax
     * percents, so a breakup that only lists its parts still yields a rate. Example: total 0 with
     * parts 9 and 9 gives 18. Returns 0 without booking details or a commission breakup.
     */
    private double calculateCommisionTaxPer() {
        double taxPer = 0;

        BookingDetailResponse bookingResponse = BookingPreferences.getInstance().getBookingDetails();
        if (bookingResponse != null && bookingResponse.getCommissionTaxBreakUp() != null) {
            double sumOfIndividualTaxes = 0;
            TaxBreakUpV3 taxBreakUpV3 = bookingResponse.getCommissionTaxBreakUp();

            if (taxBreakUpV3.getTaxList() != null) {
                ArrayList<TaxBreakUpV3.Tax> taxArrayList = taxBreakUpV3.getTaxList();
                for (TaxBreakUpV3.Tax tax : taxArrayList) {
                    if (tax != null) {
                        sumOfIndividualTaxes += tax.getPer();
                    }
                }
            }
            // Callers divide this by 100 and round to two decimals to get a multiplier rate.
            taxPer = Math.max(taxBreakUpV3.getTotalTax(), sumOfIndividualTaxes);
        }
        return taxPer;
    }

    /**
     * Discount for the given gross bill, or 0. It is 0 when there is no offer, when the offer is
     * limited to zones the drop is outside, or when the discount code does not parse as an
     * integer. Otherwise the Discount object computes the amount from the gross bill, the basic
     * total fare, the response, the booking and the city config.
     */
    private double calculateDiscount(double gross_bill) {
        double discountAmount = 0;
        if (discount == null) {
            return discountAmount;
        } else {
            // Zone-based offers apply only when CommonUtility confirms that the drop is inside one
            // of the listed zones.
            List<Integer> applicableZones = discount.getOfferBasedZones();
            if (applicableZones != null && applicableZones.size() > 0) {
                if (!CommonUtility.applyOfferZoneIfDropInside(applicableZones, this.billingResponse)) {
                    return 0;
                }
            }
            // basicTotalFare must already be set on the response; prepareFinalBill sets it before
            // any discount is computed.
            discountAmount = this.discount.getDiscountAmount(gross_bill, this.billingResponse.getBasicTotalFare(), this.billingResponse, bookingPref.getBookingDetails(), cityConfig);
            Logger2.logInfo("BILL", "Discount amount = " + this.billingResponse.discount);
            Logger2.logVerbose("BILL", " discount " + this.billingResponse.discount);
            // The cap is copied onto the response so that logBookingCompleteEvent can report it.
            this.billingResponse.discountCap = this.discount.discountCap;
            Logger2.logVerbose("BILL", " discount.getDiscountCode() " + this.discount.getDiscountCode());
            if (!CommonUtility.isBlankOrNullString(this.discount.getDiscountCode())) {
                try {
                    // The code becomes the response's custom code id; a code that is not numeric
                    // discards the computed amount and the method returns 0.
                    this.billingResponse.customCodeId = Integer.parseInt(this.discount.getDiscountCode());
                    Logger2.logVerbose("BILL", " mBillingResponse.customCodeId " + this.billingResponse.customCodeId);
                } catch (NumberFormatException e) {
                    return 0;
                }
            }
        }
        return discountAmount;
    }

    /**
     * Outstation fare: base fare plus odometer km beyond the inclusive distance, day and night
     * allowances, and extra-time fare. applyTollTagging runs first, so a rate card installed for
     * the priority tag is the one whose per-km rate and allowances are read below. Example: 350 km
     * with 250 inclusive at 12 per km adds 1200; 2 days at 300 adds 600; 1 night at 250 adds 250;
     * a base of 2000 gives 4050 before time fare.
     */
    private double calculateDistanceAndTimeFare(double baseFare, double inclusiveDistance,BookingCompleteRequest_v4 request) {
        // The base fare is recorded before the extras are added, so the response shows the plain
        // base part.
        billingResponse.setBaseFare(baseFare);
        boolean isRental = false;
        // Always treated as non-rental here, so the rate card is updated for the priority tag.
        applyTollTagging(isRental);
        AppPreferences appPreferences = AppPreferences.getInstance();
        // Odometer readings are stored integers, so the billed distance is a whole number.
        int sTripMileage = appPreferences.getStartOdometerReading();
        int eTripMileage = appPreferences.getStopOdometerReading();


        double distanceTravelled = eTripMileage - sTripMileage;
        // Km beyond the inclusive distance; zero or negative means no distance fare and leaves the
        // response's distance fields untouched.
        double chargedDistance = distanceTravelled - inclusiveDistance;
        if (chargedDistance > 0) {
            double chargedDistanceBill = chargedDistance * pricingInfo.ratePerExtraKm;
            baseFare += chargedDistanceBill;
            billingResponse.setDistanceFare(CommonUtility.roundDouble(2,chargedDistanceBill));
            billingResponse.setChargedDistance(CommonUtility.roundDouble(2,chargedDistance));
        }
        Logger2.logInfo(OUTSTATION_TAG, "totalDistance:" + distanceTravelled + " chargedDistance:" + chargedDistance + " inclusiveDistance:" + inclusiveDistance+" ratePerKM:"+pricingInfo.ratePerExtraKm);
        Logger2.logInfo(OUTSTATION_TAG, "baseFare:" + billingResponse.getBaseFare() + " chargedBaseBill:" + baseFare );

        // Total days and nights are copied onto the response by isValidTripTime; if trip-time
        // validation failed, whatever values the response already carried are used.
        double totalDayAllowance = billingResponse.getTotalDays() * pricingInfo.getDayAllowance();
        billingResponse.setDayAllowanceCharge(totalDayAllowance);
        baseFare += totalDayAllowance;
        Logger2.logInfo(OUTSTATION_TAG, "baseFare:" + billingResponse.getBaseFare() + " chargedBaseBill:" + baseFare + " Day allowance:" + totalDayAllowance);

        // Night allowance is stored as the response's night charge, the same field city rides use
        // for night charges.
        double totalNightAllowance = billingResponse.getTotalNights() * pricingInfo.getNightAllowance();
        baseFare += totalNightAllowance;
        billingResponse.setNightCharge(totalNightAllowance);
        Logger2.logInfo(OUTSTATION_TAG, "baseFare:" + billingResponse.getBaseFare() + " chargedBaseBill:" + baseFare + " Night allowance:" + totalNightAllowance);

        //Calculating Ride time charge
        calculateRideTimeFare(request);
        // calculateRideTimeFare writes ride time fare only when its charge is positive, so
        // otherwise this adds whatever value the response already held.
        baseFare += billingResponse.getRideTimeFare();
        //Setting charged text
        billingResponse.setChargedText("base_fare");
        Logger2.logInfo(OUTSTATION_TAG, "chargedBaseFare: " + baseFare);

        return baseFare;
    }

    /**
     * Distance fare for km beyond the inclusive distance. With differential pricing of finance
     * type flat_rate or variable_rate it bills slab by slab and records each slab in the response;
     * otherwise it returns rate per extra km times the excess. Callers invoke it only when the
     * excess is positive.
     */
    private double calculateDistanceBill(double distance, double inclusiveDistance) {
        double totalCharge = 0;

        // Only the differential branches attach this object to the response; a freshly created one
        // is lost in the plain branch.
        AdditionalBillInfo additionalBillInfo = billingResponse.getAdditionalInfo();

        DifferentialPriceInfo differentialPricingInfo = pricingInfo.differentialPricingInfo;

        if (additionalBillInfo == null) {
            additionalBillInfo = new AdditionalBillInfo();
        }

        // Slab pricing needs differential info and one of the two known finance types; any other
        // type falls through to the plain per-km charge.
        if (differentialPricingInfo != null && !TextUtils.isEmpty(pricingInfo.financeType) && ("flat_rate".equals(pricingInfo.financeType)
                || "variable_rate".equals(pricingInfo.financeType))) {

            DifferentialInfo differentialInfo = new DifferentialInfo();
            ArrayList<DifferentialInfo.SlabBreakup> slabBreakupList = new ArrayList<>();

            List<DifferentialPriceInfo.ThresholdInfo> thresholdArray = differentialPricingInfo.getThresholdInfo();
            // Without thresholds the whole excess forms one slab, with id 1, at the plain per-km
            // rate.
            if (thresholdArray == null || thresholdArray.isEmpty()) {
                DifferentialInfo.SlabBreakup slabBreakup = new DifferentialInfo.SlabBreakup();
                slabBreakup.setId(1);
                slabBreakup.setDelta(roundOffTo2Decimal(distance - inclusiveDistance));
                slabBreakup.setCharge(roundOffTo2Decimal(pricingInfo.ratePerExtraKm * (distance - inclusiveDistance)));

                slabBreakupList.add(slabBreakup);

                differentialInfo.setFinanceType(pricingInfo.financeType);
                differentialInfo.setThresholdType(pricingInfo.thresholdType);
                differentialInfo.setSlabBreakup(slabBreakupList);

                additionalBillInfo.setDifferentialInfo(differentialInfo);

                billingResponse.setAdditionalInfo(additionalBillInfo);

                // Same amount as the plain branch, but with a breakup recorded.
                return pricingInfo.ratePerExtraKm * (distance - inclusiveDistance);
            }

            // Thresholds are sorted with their own comparator before the walk; the list from the
            // pricing info is reordered in place.
            Collections.sort(thresholdArray, new DifferentialPriceInfo.DifferentialComparator());

            double charge;
            int pos;
            // lastValue is the end of the previous slab. inclusiveDistance is reused as the
            // running distance already billed, so after the loop it shows how much is left.
            double lastValue = inclusiveDistance;
            // The walk stops at the first non-positive threshold, at the end of the list, or when
            // nothing lies beyond the inclusive distance.
            for (pos = 0; pos < thresholdArray.size() && thresholdArray.get(pos).getThresholdValue() > 0 && (distance - inclusiveDistance) > 0; ++pos) {
                // When the ride passes this threshold, the slab from the previous boundary up to
                // the threshold is billed whole; otherwise the slab ends at the ride distance and
                // the loop breaks.
                if (distance > thresholdArray.get(pos).getThresholdValue()) {

                    // Slab width: threshold minus the previous boundary, which for the first slab
                    // is the inclusive distance.
                    double delta = thresholdArray.get(pos).getThresholdValue() - lastValue;
                    // The first slab uses the plain per-km rate. Later slabs use the previous
                    // threshold's rate: variable_rate multiplies it by the width, while flat_rate
                    // adds it as a lump sum on top of the per-km charge.
                    if (pos != 0) {
                        if ("variable_rate".equals(pricingInfo.financeType)) {
                            charge = thresholdArray.get(pos - 1).getThresholdRate() * delta;
                        } else {
                            // Example, flat_rate, inclusive 4, rate 12, thresholds 10 at 8 and 20
                            // at 6, distance 25: slab 1 is 6 x 12 = 72, slab 2 is 8 + 10 x 12 =
                            // 128, the tail is 6 + 5 x 12 = 66, total 266.
                            charge = thresholdArray.get(pos - 1).getThresholdRate() + (pricingInfo.ratePerExtraKm * delta);
                        }
                    } else {
                        // Example, variable_rate, same inputs: slab 1 is 6 x 12 = 72, slab 2 is 8
                        // x 10 = 80, the tail is 6 x 5 = 30, total 182, recorded as slabs 1 to 3.
                        charge = pricingInfo.ratePerExtraKm * delta;
                    }

                    totalCharge += charge;
                    // Moving the billed distance and the boundary forward lets the next iteration
                    // start where this slab ended.
                    inclusiveDistance += delta;
                    lastValue = thresholdArray.get(pos).getThresholdValue();

                    DifferentialInfo.SlabBreakup slabBreakup = new DifferentialInfo.SlabBreakup();
                    slabBreakup.setId(pos + 1);
                    slabBreakup.setDelta(roundOffTo2Decimal(delta));
                    slabBreakup.setCharge(roundOffTo2Decimal(charge));

                    slabBreakupList.add(slabBreakup);
                } else {

                    // The ride ends inside this slab, so only the part up to the ride distance is
                    // billed.
                    double delta = distance - lastValue;
                    if (pos != 0) {
                        if ("variable_rate".equals(pricingInfo.financeType)) {
                            charge = thresholdArray.get(pos - 1).getThresholdRate() * delta;
                        } else {
                            charge = thresholdArray.get(pos - 1).getThresholdRate() + (pricingInfo.ratePerExtraKm * delta);
                        }

                    } else {
                        charge = pricingInfo.ratePerExtraKm * delta;
                    }
                    inclusiveDistance += delta;
                    totalCharge += charge;

                    DifferentialInfo.SlabBreakup slabBreakup = new DifferentialInfo.SlabBreakup();
                    slabBreakup.setId(pos + 1);
                    slabBreakup.setDelta(roundOffTo2Decimal(delta));
                    slabBreakup.setCharge(roundOffTo2Decimal(charge));

                    slabBreakupList.add(slabBreakup);
                    // The ride is fully billed, so the tail block below finds nothing left.
                    break;
                }
            }

            // Distance beyond the last positive threshold walked is billed at the rate of the last
            // threshold reached, or at the plain rate if none was reached.
            if (inclusiveDistance < distance) {
                DifferentialInfo.SlabBreakup slabBreakup = new DifferentialInfo.SlabBreakup();
                double delta = distance - inclusiveDistance;

                // pos is the index where the loop stopped, so pos - 1 is the last threshold
                // passed.
                if (pos != 0) {
                    if ("variable_rate".equals(pricingInfo.financeType)) {
                        charge = thresholdArray.get(pos - 1).getThresholdRate() * delta;
                    } else {
                        charge = thresholdArray.get(pos - 1).getThresholdRate() + (pricingInfo.ratePerExtraKm * delta);
                    }
                } else {
                    charge = pricingInfo.ratePerExtraKm * delta;
                }

                totalCharge += charge;

                slabBreakup.setId(pos + 1);
                slabBreakup.setDelta(roundOffTo2Decimal(delta));
                slabBreakup.setCharge(roundOffTo2Decimal(charge));

                slabBreakupList.add(slabBreakup);
            }

            differentialInfo.setFinanceType(pricingInfo.financeType);
            differentialInfo.setThresholdType(pricingInfo.thresholdType);
            differentialInfo.setSlabBreakup(slabBreakupList);

            additionalBillInfo.setDifferentialInfo(differentialInfo);

            billingResponse.setAdditionalInfo(additionalBillInfo);

            return totalCharge;
        } else {
            // Plain pricing: rate per extra km times the excess.
            return pricingInfo.ratePerExtraKm * (distance - inclusiveDistance);
        }
    }

    /**
     * Ride (driver) tax rate in percent, built like calculateCommisionTaxPer but from the ride tax
     * breakup; prepareFinalBill uses it when the commission rate rounds to zero.
     */
    private double calculateDriverTaxPer() {
        double taxPer = 0;

        BookingDetailResponse bookingResponse = BookingPreferences.getInstance().getBookingDetails();
        if (bookingResponse != null && bookingResponse.getTaxBreakUp() != null) {
            double sumOfIndividualTaxes = 0;
            TaxBreakUpV3 taxBreakUpV3 = bookingResponse.getTaxBreakUp();

            if (taxBreakUpV3.getTaxList() != null) {
                ArrayList<TaxBreakUpV3.Tax> taxArrayList = taxBreakUpV3.getTaxList();
                for (TaxBreakUpV3.Tax tax : taxArrayList) {
                    if (tax != null) {
                        sumOfIndividualTaxes += tax.getPer();
                    }
                }
            }

            // The larger of the declared total and the sum of the parts, so either way of filling
            // the breakup yields a rate.
            taxPer = Math.max(taxBreakUpV3.getTotalTax(), sumOfIndividualTaxes);
        }
        return taxPer;
    }

    /**
     * Extra-time charge for outstation rides. Older cards charge every minute beyond days x
     * inclusive hours at the per-minute price. V2 cards take the inclusive time from
     * getV2InclusiveTripMinutes, skip a buffer, and bill the rest in whole hours rounded up.
     * Example V2: 700 min ride, 480 inclusive, buffer 30: 190 min is 3.17 h, billed as 4 hours at
     * the extra-hour rate.
     */
    private void calculateRideTimeFare(BookingCompleteRequest_v4 request) {
        // Ride time in minutes between the request's start and stop times.
        double rideTime = TimeUtils.minutesBetween(request.getStartAt(),request.getStopAt());
        double inclusiveHours;
        // V2 is detected through the outstation billing params; without them the older per-minute
        // rules apply.
        if(pricingInfo.getOutstationBillingParams() != null && pricingInfo.getOutstationBillingParams().isRateCardVersion2())
        {
          // The V2 inclusive time is also shown on the response in hours, rounded to two decimals.
          inclusiveHours = getV2InclusiveTripMinutes();
          billingResponse.setInclusiveHr(roundOffTo2Decimal(inclusiveHours/60));
        }
        else
          inclusiveHours = billingResponse.getTotalDays() * pricingInfo.inclusiveHours*60.0F;

        // Minutes beyond the inclusive time; nothing is charged or recorded unless this is
        // positive.
        double chargedHours = rideTime - inclusiveHours;
        double charge = 0;
        if (chargedHours > 0) {
            // Excess minutes as hours with two decimals. For older cards this is the figure
            // recorded as additional hours.
            double chargedHoursWithMin = CommonUtility.roundDouble(2, chargedHours / 60.0);
             int hours = 0;
            // On V2 cards an excess within the buffer leaves the charge at 0, so nothing is
            // written.
            if(pricingInfo.getOutstationBillingParams() != null && pricingInfo.getOutstationBillingParams().isRateCardVersion2() && chargedHours > pricingInfo.getOutstationBillingParams().getBufferTime())
            {
                chargedHoursWithMin = CommonUtility.roundDouble(2, (chargedHours-pricingInfo.getOutstationBillingParams().getBufferTime()) / 60.0);
                hours = (int) chargedHoursWithMin;
                // Rounds up any fraction: 3.17 becomes 4, while an exact 3.00 stays 3.
                hours = chargedHoursWithMin - hours > 0? hours+1:hours;
                charge = pricingInfo.getOutstationBillingParams().getRatePerExtraHour()*hours;
            }

            // The per-minute price applies only when there are no V2 params, replacing any V2
            // figure.
            if(pricingInfo.getOutstationBillingParams() == null || !pricingInfo.getOutstationBillingParams().isRateCardVersion2())
               charge = chargedHours*pricingInfo.getPricePerExtraMin();
            // A zero charge leaves the response's ride time fare as it was.
            if (charge > 0) {
                billingResponse.setRideTimeFare(charge);
                AdditionalBillInfo additionalInfo = billingResponse.getAdditionalInfo();
                // Creates the additional info and billing param when missing, so the extra-time
                // fields can be stored.
                if(additionalInfo == null)
                {
                    additionalInfo = new AdditionalBillInfo();
                    additionalInfo.setBillingParam(new BillingParam());
                    billingResponse.setAdditionalInfo(additionalInfo);
                }
                else if(additionalInfo.getBillingParam() == null)
                {
                    additionalInfo.setBillingParam(new BillingParam());
                    billingResponse.setAdditionalInfo(additionalInfo);
                }
                BillingParam billingParam = billingResponse.getAdditionalInfo().getBillingParam();
                // Whole extra hours and their charge are reported separately only for V2 cards.
                if(pricingInfo.getOutstationBillingParams() != null && pricingInfo.getOutstationBillingParams().isRateCardVersion2())
                {
                    billingResponse.setExtra_hours(hours);
                    billingResponse.setExtra_hour_charged(charge);
                }
                // Additional hours and time charge are recorded for both card versions.
                billingParam.setAdditional_hrs(chargedHoursWithMin);
                billingParam.setAdditional_time_charge(charge);
                Logger2.logInfo(OUTSTATION_TAG, "Trip minutes:" + rideTime + " Extra trip hours:" + chargedHoursWithMin + " PricePerExtraMin:" + pricingInfo.getPricePerExtraMin()+" RideTimeFare: "+billingResponse.getRideTimeFare());
            }
        }
    }

    /**
     * Trip-time fare for minutes beyond the inclusive trip time. It follows the same slab walk as
     * calculateDistanceBill over minutes, with the per-trip-minute rate as the first-slab and
     * plain rate. Example, variable_rate, inclusive 10, rate 2, one threshold 30 at 1.5, time 40:
     * slab 1 is 20 x 2 = 40, the tail is 10 x 1.5 = 15, total 55.
     */
    private double calculateTimeBill(double time, double inclusiveTime) {
        double totalCharge = 0;

        AdditionalBillInfo additionalBillInfo = billingResponse.getAdditionalInfo();

        DifferentialPriceInfo differentialPricingInfo = pricingInfo.differentialPricingInfo;

        if (additionalBillInfo == null) {
            additionalBillInfo = new AdditionalBillInfo();
        }

        // The same finance-type gate as for distance; doBaseBilling calls this only when the
        // threshold type is time_based.
        if (differentialPricingInfo != null && !TextUtils.isEmpty(pricingInfo.financeType) && ("flat_rate".equals(pricingInfo.financeType)
                || "variable_rate".equals(pricingInfo.financeType))) {

            DifferentialInfo differentialInfo = new DifferentialInfo();
            ArrayList<DifferentialInfo.SlabBreakup> slabBreakupList = new ArrayList<>();

            List<DifferentialPriceInfo.ThresholdInfo> thresholdArray = differentialPricingInfo.getThresholdInfo();
            // Without thresholds the whole excess forms one slab at the per-minute rate.
            if (thresholdArray == null || thresholdArray.isEmpty()) {

                DifferentialInfo.SlabBreakup slabBreakup = new DifferentialInfo.SlabBreakup();
                slabBreakup.setId(1);
                slabBreakup.setDelta(roundOffTo2Decimal(time - inclusiveTime));
                slabBreakup.setCharge(roundOffTo2Decimal(pricingInfo.ratePerTripMinute * (time - inclusiveTime)));

                slabBreakupList.add(slabBreakup);

                differentialInfo.setFinanceType(pricingInfo.financeType);
                differentialInfo.setThresholdType(pricingInfo.thresholdType);
                differentialInfo.setSlabBreakup(slabBreakupList);

                additionalBillInfo.setDifferentialInfo(differentialInfo);

                billingResponse.setAdditionalInfo(additionalBillInfo);

                return pricingInfo.ratePerTripMinute * (time - inclusiveTime);
            }

            // The pricing info's threshold list is sorted in place before the walk.
            Collections.sort(thresholdArray, new DifferentialPriceInfo.DifferentialComparator());

            double charge;
            int pos;
            // lastValue and inclusiveTime track the boundary and the minutes already billed, as in
            // the distance version.
            double lastValue = inclusiveTime;
            // Stops at the first non-positive threshold, at the end of the list, or when no
            // minutes lie beyond the inclusive time.
            for (pos = 0; pos < thresholdArray.size() && thresholdArray.get(pos).getThresholdValue() > 0 && (time - inclusiveTime) > 0; ++pos) {
                if (time > thresholdArray.get(pos).getThresholdValue()) {

                    // Slab from the previous boundary to this threshold, billed in full because
                    // the ride runs past it.
                    double delta = thresholdArray.get(pos).getThresholdValue() - lastValue;
                    // First slab at the per-minute rate; later slabs at the previous threshold's
                    // rate, multiplied for variable_rate or added as a lump sum for flat_rate.
                    if (pos != 0) {
                        if ("variable_rate".equals(pricingInfo.financeType)) {
                            charge = thresholdArray.get(pos - 1).getThresholdRate() * delta;
                        } else {
                            charge = thresholdArray.get(pos - 1).getThresholdRate() + (pricingInfo.ratePerTripMinute * delta);
                        }
                    } else {
                        charge = pricingInfo.ratePerTripMinute * delta;
                    }

                    totalCharge += charge;
                    inclusiveTime += delta;
                    lastValue = thresholdArray.get(pos).getThresholdValue();

                    DifferentialInfo.SlabBreakup slabBreakup = new DifferentialInfo.SlabBreakup();
                    slabBreakup.setId(pos + 1);
                    slabBreakup.setDelta(roundOffTo2Decimal(delta));
                    slabBreakup.setCharge(roundOffTo2Decimal(charge));

                    slabBreakupList.add(slabBreakup);
                } else {

                    // The ride ends inside this slab; bill up to the ride time and stop.
                    double delta = time - lastValue;
                    if (pos != 0) {
                        if ("variable_rate".equals(pricingInfo.financeType)) {
                            charge = thresholdArray.get(pos - 1).getThresholdRate() * delta;
                        } else {
                            charge = thresholdArray.get(pos - 1).getThresholdRate() + (pricingInfo.ratePerTripMinute * delta);
                        }

                    } else {
                        charge = pricingInfo.ratePerTripMinute * delta;
                    }
                    inclusiveTime += delta;
                    totalCharge += charge;

                    DifferentialInfo.SlabBreakup slabBreakup = new DifferentialInfo.SlabBreakup();
                    slabBreakup.setId(pos + 1);
                    slabBreakup.setDelta(roundOffTo2Decimal(delta));
                    slabBreakup.setCharge(roundOffTo2Decimal(charge));

                    slabBreakupList.add(slabBreakup);
                    break;
                }
            }

            // Minutes past the last threshold are billed at the last threshold's rate; unlike the
            // distance version, this block always reads index pos - 1.
            if (inclusiveTime < time) {
                DifferentialInfo.SlabBreakup slabBreakup = new DifferentialInfo.SlabBreakup();
                double delta = time - inclusiveTime;

                // variable_rate multiplies the rate by the leftover minutes; flat_rate adds it to
                // the per-minute charge.
                if ("variable_rate".equals(pricingInfo.financeType)) {
                    charge = thresholdArray.get(pos - 1).getThresholdRate() * delta;
                } else {
                    charge = thresholdArray.get(pos - 1).getThresholdRate() + (pricingInfo.ratePerTripMinute * delta);
                }

                totalCharge += charge;

                slabBreakup.setId(pos + 1);
                slabBreakup.setDelta(roundOffTo2Decimal(delta));
                slabBreakup.setCharge(roundOffTo2Decimal(charge));

                slabBreakupList.add(slabBreakup);
            }

            differentialInfo.setFinanceType(pricingInfo.financeType);
            differentialInfo.setThresholdType(pricingInfo.thresholdType);
            differentialInfo.setSlabBreakup(slabBreakupList);

            additionalBillInfo.setDifferentialInfo(differentialInfo);

            billingResponse.setAdditionalInfo(additionalBillInfo);

            return totalCharge;
        } else {
            // Plain pricing: per-trip-minute rate times the excess minutes.
            return pricingInfo.ratePerTripMinute * (time - inclusiveTime);
        }
    }

    /**
     * Sums the charges for one toll index and appends each priced toll to the shared breakup.
     * Valid hits come from CommonUtility and are then merged by modifyTollList. Each city toll
     * with this index is paired with every hit whose direction equals the toll's orientation; each
     * pair is priced by time of day and then passed through the limit caps. Returns 0 without a
     * toll list.
     */
    private double calculateToll(ArrayList<HitPoint> entryInfo, ArrayList<HitPoint> exitInfo, String tollIndex, TollBreakUp tollBreakUp, ArrayList<CityToll> cityTollList) {
        if (cityTollList == null)
            return 0;

        // Direction merging must happen after validation: on roundtrip tolls, opposite-direction
        // hit pairs become single roundtrip hits.
        ArrayList<HitPoint> hitPoints = modifyTollList(CommonUtility.getValidTollHitPoints(entryInfo, exitInfo, tollIndex, cityTollList), tollIndex, cityTollList);
        double entryAmount = 0, exitAmount = 0, roundTripAmount = 0;
        TollBreakUp.TollData tollBreakUpData;

        // An empty or null hit list adds nothing and leaves the breakup unchanged.
        if (hitPoints != null && hitPoints.size() > 0) {
            for (CityToll toll : cityTollList) {
                if (tollIndex.equals(toll.getIndex())) {
                    // Every pair of toll and hit with the same orientation adds a charge, so two
                    // tolls with the same index and orientation would each charge a hit.
                    for (HitPoint hitPoint : hitPoints) {
                        if (hitPoint.getDirection().equals("entry") && toll.getOrientation().equals(hitPoint.getDirection())) {
                            // Time-based pricing runs before getTollBreakUpData, so the limits are
                            // applied to the time-adjusted amounts and drain the running
                            // allowances in hit order.
                            CityToll cityToll = TollCalculator.applyTimebasedTollPrice(toll, hitPoint);
                            tollBreakUpData = getTollBreakUpData(cityToll);
                            tollBreakUpData.setTime(hitPoint.getTime());
                            tollBreakUp.getTolls().add(tollBreakUpData);
                            entryAmount += tollBreakUpData.getTotalTax();
                        } else if (hitPoint.getDirection().equals("exit") && toll.getOrientation().equals(hitPoint.getDirection())) {
                            CityToll cityToll = TollCalculator.applyTimebasedTollPrice(toll, hitPoint);
                            tollBreakUpData = getTollBreakUpData(cityToll);
                            tollBreakUpData.setTime(hitPoint.getTime());
                            tollBreakUp.getTolls().add(tollBreakUpData);
                            exitAmount += tollBreakUpData.getTotalTax();
                        } else if (hitPoint.getDirection().equals("roundtrip") && toll.getOrientation().equals(hitPoint.getDirection())) {
                            CityToll cityToll = TollCalculator.applyTimebasedTollPrice(toll, hitPoint);
                            tollBreakUpData = getTollBreakUpData(cityToll);
                            tollBreakUpData.setTime(hitPoint.getTime());
                            tollBreakUp.getTolls().add(tollBreakUpData);
                            roundTripAmount += tollBreakUpData.getTotalTax();
                        }
                    }
                }
            }
        }
        Logger2.logDebug(TAG, "entryAmount:" + entryAmount + " exitAmount:" + exitAmount + " roundTripAmount:" + roundTripAmount);

        // Total for this index across the entry, exit and roundtrip directions.
        return roundTripAmount + entryAmount + exitAmount;
    }

    /**
     * Decides whether the upfront fare replaces the computed bill and returns the fare to charge.
     * The upfront fare is used when the fraud flag is set. It is also used when the drop is within
     * the allowed radius, upfront is enabled, the bill lies between the flat lower and upper
     * limits, the toll equals the upfront toll, both limits are non-negative, any drop-based offer
     * was applied and the pass state did not change. Example: limits 180 to 220 and a bill of 205
     * are charged at the upfront fare.
     */
    private double checkUpfrontpricing(double totalMinFareCharges, boolean is_uuber_fraud) {
        // The estimate id is copied onto the response whatever the outcome.
        billingResponse.setRideEstimateId(pricingInfo.getRideEstimateId());
        Logger2.logInfo("CityBilling", "response setRideEstimateId  >>>>>>>>>>>>>>>" + pricingInfo.getRideEstimateId());
        // Called first: when the drop is too far it records destination_change as the reason, and
        // that reason takes precedence in the else branch below.
        boolean isInsideRadius = isInsideUpfrontRadius(pricingInfo.getValidDistanceRadius());
        double totalBill = totalMinFareCharges;

        // The fraud flag overrides all the other checks and charges the upfront fare.
        if (is_uuber_fraud) {
            billingResponse.setIsUpfrontHonoured(true);
            totalBill = pricingInfo.getUpfrontFare();
            Logger2.logInfo("CityBilling", "upfront applicable due to fraud");
        } else if (isInsideRadius && pricingInfo.isUpfrontApplicable()
                && totalMinFareCharges <= pricingInfo.getFlatUpperLimit() && totalMinFareCharges >= pricingInfo.getFlatLowerLimit()
                && pricingInfo.getTotalTollPrice() == billingResponse.getToll_charges()
                && pricingInfo.getFlatLowerLimit() >= 0 && pricingInfo.getFlatUpperLimit() >= 0 && isDropBasedOfferUpfrontValid() && isPassAppliedRetained()) {
            // The toll comparison is exact equality of doubles, so any change in the computed toll
            // blocks the upfront fare.
            billingResponse.setIsUpfrontHonoured(true);
            totalBill = pricingInfo.getUpfrontFare();
            Logger2.logInfo("CityBilling", "upfront applicable");
        } else {
            // The reason is chosen in a fixed order: a reason already set, missing parameters,
            // changed pass state, toll change, bill outside the limits, failed offer check. It
            // stays empty when none match, for example when upfront is not enabled.
            Logger2.logInfo("CityBilling", "upfront not applicable");
            billingResponse.setIsUpfrontHonoured(false);
            String upfrontNotHonouredReason = "";

            // A reason set earlier, such as destination_change from isInsideUpfrontRadius, is kept
            // rather than replaced.
            if (!TextUtils.isEmpty(billingResponse.getUpfrontNotHonouredReason())) {
                upfrontNotHonouredReason = billingResponse.getUpfrontNotHonouredReason();
            } else if (pricingInfo.getValidDistanceRadius() < 0 || pricingInfo.getFlatLowerLimit() < 0 || pricingInfo.getFlatUpperLimit() < 0){
                upfrontNotHonouredReason = "missing_parameters";
            } else if (!isPassAppliedRetained()) {
                upfrontNotHonouredReason = "ola_pass_applied_or_removed";
            }
            else if (pricingInfo.getTotalTollPrice() != billingResponse.getToll_charges())
                upfrontNotHonouredReason = "toll_deviation";
            else if (totalMinFareCharges > pricingInfo.getFlatUpperLimit() || totalMinFareCharges < pricingInfo.getFlatLowerLimit())
                upfrontNotHonouredReason = "bill_deviation";
            else if (!isDropBasedOfferUpfrontValid())
                upfrontNotHonouredReason = "verify_offer_failed";

            Logger2.logInfo("CityBilling", "upfront not applicable reason >>>>> " + upfrontNotHonouredReason);
            billingResponse.setUpfrontNotHonouredHeason(upfrontNotHonouredReason);
        }
        // Upfront inputs and outcome are recorded for the extra-info event whether or not the
        // upfront fare was used.
        mapBookingCompleteExtraInfo.put("upfront_info_fare", String.valueOf(pricingInfo.getUpfrontFare()));
        mapBookingCompleteExtraInfo.put("upfront_info_valid_radius", String.valueOf(pricingInfo.getValidDistanceRadius()));
        mapBookingCompleteExtraInfo.put("upfront_info_applicable", String.valueOf(pricingInfo.isUpfrontApplicable()));
        mapBookingCompleteExtraInfo.put("upfront_info_estimate_id", String.valueOf(pricingInfo.getRideEstimateId()));
        mapBookingCompleteExtraInfo.put("upfront_info_upper_limit", String.valueOf(pricingInfo.getFlatUpperLimit()));
        mapBookingCompleteExtraInfo.put("upfront_info_lower_limit", String.valueOf(pricingInfo.getFlatLowerLimit()));
        mapBookingCompleteExtraInfo.put("upfront_info_basic_total_fare", String.valueOf(pricingInfo.getBasicTotalFare()));
        mapBookingCompleteExtraInfo.put("upfront_info_honoured", String.valueOf(billingResponse.isUpfrontHonoured()));
        mapBookingCompleteExtraInfo.put("upfront_info_failure_reason", billingResponse.getUpfrontNotHonouredReason());
        mapBookingCompleteExtraInfo.put("upfront_info_distance", String.valueOf(pricingInfo.getUpfrontDistance()));
        mapBookingCompleteExtraInfo.put("upfront_info_trip_time", String.valueOf(pricingInfo.getUpfrontTripTime()));

        // Ride score and GPS fraud details from billing preferences go into the same event.
        BillingPreferences billingPrefs = BillingPreferences.getInstance();
        mapBookingCompleteExtraInfo.put("ride_score", String.valueOf(billingPrefs.getRideScore()));
        mapBookingCompleteExtraInfo.put("current_ride_gps_fraud", String.valueOf(billingPrefs.isCurrentRideGpsFraud()));
        mapBookingCompleteExtraInfo.put("fraud_type", String.valueOf(billingPrefs.getFraudType()));

        return totalBill;
    }

    /**
     * Splits an amount into a driver (package) part and a commission part, then builds both
     * invoices. It serves the ride itself when outstanding and cancellationInfo are null, and an
     * earlier outstanding due when both are given. Tax-inclusive amounts first have both taxes
     * taken out. For the ride, booking fees go to commission, and toll and hub pickup fee are
     * added before the invoices are built. Returns 0 without booking details.
     */
    private double doAggregatorBilling(double baseAmount, CustomerOutStanding_v1.Outstanding outstanding, CancellationInfo_V1 cancellationInfo, double baseFare, double presetDiscount) {
        BookingPreferences bookingPrefs = BookingPreferences.getInstance();
        // Returns 0 when the booking preference singleton or its booking details are missing.
        if (bookingPrefs == null) {
            return 0;
        }
        BookingDetailResponse bookingDetail = bookingPrefs.getBookingDetails();
        if (bookingDetail == null) {
            return 0;
        }
        double commission = 0;

        // For an outstanding due, the commission percent comes from that due and is copied into
        // its cancellation info; for the ride it comes from pricing. A percent of 0 or above 100
        // is ignored, leaving commission at 0.
        if (outstanding != null && cancellationInfo != null) {
            if (outstanding.getCommissionPercentage() != 0 && outstanding.getCommissionPercentage() <= 100) {
                commission = outstanding.getCommissionPercentage();
                cancellationInfo.setCommissionPercentage(commission);
            }
        } else if (bookingDetail.getPricingInfo() != null && bookingDetail.getPricingInfo().commissionPercentage != 0 && bookingDetail.getPricingInfo().commissionPercentage <= 100) {
            commission = bookingDetail.getPricingInfo().commissionPercentage;
        }

        // commissionBaseFare collects commission, fees and possibly the hub fee; totalBaseFare
        // collects the driver part, toll and possibly the hub fee.
        double commissionBaseFare = 0, totalBaseFare = 0;
        // Package and commission tax breakups from the booking supply the percents used to take
        // tax out of inclusive amounts.
        TaxBreakUpV3 packageTax = bookingPref.getBookingDetails().getTaxBreakUp();
        TaxBreakUpV3 commissionTax = bookingPref.getBookingDetails().getCommissionTaxBreakUp();
        // The ride uses the package breakup's inclusive flag; an outstanding due uses its own
        // flag.
        if (((cancellationInfo == null || outstanding == null) && packageTax.isServiceTaxInclusive()) || (cancellationInfo != null && outstanding != null && outstanding.isTaxInclusive())) {

            double packageTaxPercent;
            double commissionTaxPercent;

            // The package percent falls back to the sum of listed taxes when the declared total is
            // 0.
            if (packageTax != null) {
                ArrayList<TaxBreakUpV3.Tax> taxArrayList = packageTax.getTaxList();
                // With a declared total of 0 and a tax list present, the listed percents are
                // summed.
                if (packageTax.getTotalPercent() == 0 && taxArrayList != null) {
                    packageTaxPercent = 0;
                    for (TaxBreakUpV3.Tax tax : taxArrayList) {
                        packageTaxPercent += tax.getPer();
                    }
                } else {
                    packageTaxPercent = packageTax.getTotalPercent();
                }
            } else {
                packageTaxPercent = 0;
            }

            // The commission percent is the declared total unless that total is 0 and a list
            // exists, in which case the list is summed.
            if (commissionTax == null || commissionTax.getTotalPercent() != 0 || commissionTax.getTaxList() == null) {
                commissionTaxPercent = commissionTax == null ? 0 : commissionTax.getTotalPercent();
            } else {
                commissionTaxPercent = 0;
                ArrayList<TaxBreakUpV3.Tax> taxArrayList = commissionTax.getTaxList();
                for (TaxBreakUpV3.Tax tax : taxArrayList) {
                    commissionTaxPercent += tax.getPer();
                }
            }

            // Solves for the pre-tax amount so that the commission share with commission tax plus
            // the driver share with package tax equals the amount. Example: 236, 20 percent
            // commission, 18 percent commission tax, 5 percent package tax: the divisor is 0.2 x
            // 1.18 + 0.8 x 1.05 = 1.076, giving 219.33.
            double base_bill = roundOffTo2Decimal(baseAmount / ((commission / 100) * (1 + (commissionTaxPercent / 100)) + ((100 - commission) / 100 * (1 + (packageTaxPercent / 100)))));
            // Continuing the example: commission is 43.87 and the driver part is 219.33 - 43.87 =
            // 175.46.
            commissionBaseFare = roundOffTo2Decimal(commission * base_bill / 100);
            totalBaseFare = roundOffTo2Decimal(base_bill - commissionBaseFare);

        } else {
            // Exclusive amounts split directly: 200 at 20 percent gives commission 40 and driver
            // part 160.
            commissionBaseFare = roundOffTo2Decimal(commission * baseAmount / 100);
            totalBaseFare = roundOffTo2Decimal(baseAmount - commissionBaseFare);
        }

        // Booking fees are added only for the ride, not for outstanding dues or kpauto bookings.
        // Percentage fees use the lower of the raw base fare and the amount.
        if (bookingPref.getBookingDetails() != null && !"kpauto".equalsIgnoreCase(bookingPref.getBookingDetails().getServiceType())
                && (outstanding == null || cancellationInfo == null)) {
            commissionBaseFare += addExtraBookingFees(baseFare, baseAmount);
        }

        // The hub pickup fee is tracked so that calculateDiscount can exclude it from the
        // discountable amount.
        double hubPickupFee = 0;
        // Toll and hub fee belong only to the current ride, never to an outstanding due.
        if (cancellationInfo == null || outstanding == null) {
            // The toll goes to the driver part untaxed; doAggregatorServiceTaxBilling still taxes
            // the whole driver part including it.
            totalBaseFare = roundOffTo2Decimal(totalBaseFare + billingResponse.getToll_charges());
            // The hub fee is added to the driver part for recipient driver, to commission for the
            // other recognised recipient, and to neither for any other value.
            String hubPickupFeeRecipient = pricingInfo.getHubPickupFeeRecipient();
            Double hubPickupFeeCalculated = pricingInfo.getHubPickupFee();
            if (!TextUtils.isEmpty(hubPickupFeeRecipient) && hubPickupFeeCalculated != null) {
                switch (hubPickupFeeRecipient) {
                    case "driver":
                        hubPickupFee = hubPickupFeeCalculated;
                        totalBaseFare = roundOffTo2Decimal(totalBaseFare + hubPickupFeeCalculated);
                        break;
                    case "ola":
                        hubPickupFee = hubPickupFeeCalculated;
                        commissionBaseFare = roundOffTo2Decimal(commissionBaseFare + hubPickupFeeCalculated);
                        break;
                }
            }
        }

        // The new discount model gets the pass-based discount amount; the old model computes its
        // own discount.
        if (discount != null && discount.getNewDiscountModel() != null && discount.getNewDiscountModel()) {
            return populateAggregatorBillNew(totalBaseFare, commissionBaseFare, outstanding, cancellationInfo, hubPickupFee, presetDiscount);
        } else {
            return populateAggregatorBillOld(totalBaseFare, commissionBaseFare, outstanding, cancellationInfo, hubPickupFee);
        }
    }

    /**
     * Applies each tax in the breakup to the amount and writes each tax amount back into the
     * breakup object it is given, which comes from the booking details. Each call therefore
     * overwrites the amounts left by the previous one. Returns the total tax. The breakup is
     * attached to the ride or commission slot of the response, or of the cancellation info for an
     * outstanding due.
     */
    private double doAggregatorServiceTaxBilling(double baseAmount, CustomerOutStanding_v1.Outstanding outstanding, CancellationInfo_V1 cancellationInfo, TaxBreakUpV3 taxBreakUp, String invoiceType) {
        int inex_cnt = 0, total_size = 0;
        double total_tax = 0;

        // Counts taxes with a 0 percent rate; if all of them are 0, the declared total percent is
        // used below instead.
        if (taxBreakUp != null && taxBreakUp.getTaxList() != null) {
            ArrayList<TaxBreakUpV3.Tax> taxArrayList = taxBreakUp.getTaxList();
            total_size = taxArrayList.size();
            for (TaxBreakUpV3.Tax tax : taxArrayList) {
                if (tax.getPer() == 0.0)
                    inex_cnt++;
                double amount = 0;
                // Example: two taxes of 2.5 percent on 175.46 give 4.39 each, 8.78 in total.
                if (tax.getPer() > 0.0)
                    amount = CommonUtility.roundDouble(2, (tax.getPer() * baseAmount) / 100);
                tax.setAmt(amount);
                total_tax += amount;
            }
        }
        // Also true for an empty list, so a breakup with no listed taxes is charged at its total
        // percent.
        if (taxBreakUp != null && inex_cnt == total_size) {
            double total_pr = taxBreakUp.getTotalPercent();
            total_tax = CommonUtility.roundDouble(2, (total_pr * baseAmount) / 100);
            taxBreakUp.setTotalTax(total_tax);
        }

        // invoiceType selects the slot; any value other than ride_invoice goes to the commission
        // slot.
        if (cancellationInfo == null) {
            if (invoiceType.equals("ride_invoice")) {
                billingResponse.setRideTaxBreakup(taxBreakUp);
            } else {
                billingResponse.setCommissionTaxBreakup(taxBreakUp);
            }
        } else {
            // For an outstanding due, the breakup takes the due's tax-inclusive flag before it is
            // attached to the cancellation info.
            taxBreakUp.setServiceTaxInclusive(outstanding.isTaxInclusive());
            if (invoiceType.equals("ride_invoice")) {
                cancellationInfo.setRideTaxBreakup(taxBreakUp);
            } else {
                cancellationInfo.setCommissionTaxBreakup(taxBreakUp);
            }
        }
        return total_tax;
    }

    /**
     * City base fare: base fare plus trip-time, wait-time and distance charges beyond their
     * inclusive amounts, plus night charges. The distance may be replaced by the upfront distance
     * on fraud, in developer mode, on a zero-distance ride, or when too few location pings
     * arrived. Returns -1 when pricing is missing on the override path. Example: base 50, 7 km
     * with 2 inclusive at 10, 20 min at 1, 5 min wait with 3 inclusive at 2: 50 + 20 + 4 + 50 =
     * 124.
     */
    private double doBaseBilling(boolean isSuspiciousTransaction) {
        // Developer mode on during the trip forces the upfront distance.
        boolean isInTripDeveloperModeOn = billingErrorCheckerHelper.isInTripDeveloperModeOn();
        double totalDistanceTravelled, chargedDistance, charge, totalTripTime, totalWaitTime;
        double chargedTripTime, chargedWaitTime, chargedBaseBill;
        // Charged trip time uses the full duration. The ping estimate below uses the duration
        // minus pre-wait time, so the two figures differ by the pre-wait.
        double rideDuration = billingResponse.getDuration();
        chargedTripTime = rideDuration - pricingInfo.inclusiveTripTime;
        chargedTripTime = roundOffTo2Decimal(chargedTripTime);
        rideDuration = roundOffTo2Decimal(billingResponse.getDuration() - billingResponse.getPreWaitTime());
        // pings expected for the ride duration, at 12 per minute
        int minRequiredAmountOfPings = (int) (12.0 * rideDuration);
        // At least the configured minimum number of pings is expected, even for very short rides.
        minRequiredAmountOfPings = Math.max(billingPref.getMinRequiredPings(), minRequiredAmountOfPings);

        // True when any of the fallback inputs (upfront time, upfront distance, ride-time
        // threshold) is missing. The helper of the same name permits the zero-distance fallback
        // only when this is false.
        boolean isZeroDistanceTravelled = pricingInfo != null && cityConfig != null
                && (pricingInfo.getUpfrontTripTime() <= 0
                || pricingInfo.getUpfrontDistance() <= 0
                || cityConfig.getRideTimeThresholdPercentage() <= 0);

        // Low-ping fallback: too few valid pings and a ride longer than the threshold share of the
        // upfront time. Example: a 20 min ride expects 240 pings; at 50 percent 120 are needed; 90
        // arrived, and 20 min exceeds 60 percent of a 25 min estimate, so the fallback applies.
        boolean isUpfrontDistanceUsed = false;
        if (pricingInfo != null && cityConfig != null && billingPref != null
                && pricingInfo.getUpfrontTripTime() > 0 && pricingInfo.getUpfrontDistance() > 0
                && cityConfig.getLatlngThresholdPercentage() > 0
                && cityConfig.getRideTimeThresholdPercentage() > 0) {
            double actualPingsReceived = billingPref.getValidLatLngForUpfrontDistanceFallback();
            if (actualPingsReceived < cityConfig.getLatlngThresholdPercentage() / 100d * minRequiredAmountOfPings
                    && rideDuration > cityConfig.getRideTimeThresholdPercentage() / 100d * pricingInfo.getUpfrontTripTime()) {
                isUpfrontDistanceUsed = true;
            }
        }

        // The override path bills exactly the upfront distance and records why, checking developer
        // mode first, then fraud, then zero distance.
        if (isSuspiciousTransaction || isInTripDeveloperModeOn || isZeroDistanceTravelled(isZeroDistanceTravelled, rideDuration)) {
            // -1 tells doBilling to abandon billing.
            if (pricingInfo == null) {
                Logger2.logInfo("DAPPEvent:BILL", "PricingInfo is NULL");
                return -1;
            }
            totalDistanceTravelled = pricingInfo.getUpfrontDistance();
            chargedDistance = totalDistanceTravelled - pricingInfo.inclusiveDistance;
            chargedDistance = roundOffTo2Decimal(chargedDistance);
            billingResponse.setDistance(pricingInfo.getUpfrontDistance());
            // The flag is persisted so that other billing steps can see that the upfront distance
            // was used.
            BillingPreferences billingPrefs = BillingPreferences.getInstance();
            billingPrefs.setUpfrontDistanceUsed(true);
            if (isInTripDeveloperModeOn) {
                billingResponse.setOverrideType("developer_mode");
                Logger2.logInfo("DAPPEvent:BILL", "isInTripDeveloperModeOn -- Upfront distance used for billing -- " + chargedDistance);
            } else
            if (isSuspiciousTransaction) {
                billingResponse.setOverrideType("fraud");
                Logger2.logInfo("DAPPEvent:BILL", "isSuspiciousTransaction -- Upfront distance used for billing -- " + chargedDistance);
            } else {
                billingResponse.setOverrideType("zero_distance");
                Logger2.logInfo("DAPPEvent:BILL", "ZeroDistanceTravelled -- Upfront distance used for billing -- " + chargedDistance);
            }
        } else if (isUpfrontDistanceUsed) {
            // The low-ping fallback never lowers the distance: it bills the larger of upfront and
            // measured.
            totalDistanceTravelled = Math.max(pricingInfo.getUpfrontDistance(), billingResponse.getDistance());
            chargedDistance = totalDistanceTravelled - pricingInfo.inclusiveDistance;
            chargedDistance = roundOffTo2Decimal(chargedDistance);
            // The invalid_lat_lng override type is set only when the upfront distance actually
            // won.
            if (totalDistanceTravelled == pricingInfo.getUpfrontDistance()) {
                billingResponse.setOverrideType("invalid_lat_lng");
                BillingPreferences.getInstance().setUpfrontDistanceUsed(true);
            }
            // The billed distance is written back, so calculateDistanceBill and capping use it.
            billingResponse.setDistance(totalDistanceTravelled);
        } else {
            // Normal case: the measured distance is billed.
            totalDistanceTravelled = billingResponse.getDistance();
            chargedDistance = totalDistanceTravelled - pricingInfo.inclusiveDistance;
            chargedDistance = roundOffTo2Decimal(chargedDistance);
        }

        // The bill starts from the pricing base fare, which is also recorded separately.
        chargedBaseBill = pricingInfo.baseFare.getValue();
        billingResponse.setBaseFare(pricingInfo.baseFare.getValue());

        // Trip time is charged only when it exceeds the inclusive time and the per-minute rate is
        // positive.
        if (chargedTripTime > 0
                && pricingInfo.ratePerTripMinute > 0) {

            // Slab time pricing applies only when the threshold type is time_based.
            if (pricingInfo.differentialPricingInfo != null && !TextUtils.isEmpty(pricingInfo.thresholdType) && "time_based".equals(pricingInfo.thresholdType)) {
                totalTripTime = calculateTimeBill(billingResponse.getDuration(), pricingInfo.inclusiveTripTime);
            } else {
                // Plain trip-time charge: excess minutes times the per-minute rate.
                totalTripTime = pricingInfo.ratePerTripMinute * chargedTripTime;
            }
            totalTripTime = roundOffTo2Decimal(totalTripTime);
            chargedBaseBill += totalTripTime;
            billingResponse.setRideTimeFare(totalTripTime);
            billingResponse.setChargedTripTime(chargedTripTime);
        }

        // Wait time beyond the inclusive wait is charged at the extra-wait rate, rounded to two
        // decimals.
        chargedWaitTime = billingResponse.getActualWaitTime() - pricingInfo.inclusiveWaitTime;
        chargedWaitTime = roundOffTo2Decimal(chargedWaitTime);

        if (chargedWaitTime > 0
                && pricingInfo.ratePerExtraWaitMinute > 0) {
            totalWaitTime = pricingInfo.ratePerExtraWaitMinute * chargedWaitTime;
            totalWaitTime = roundOffTo2Decimal(totalWaitTime);
            chargedBaseBill += totalWaitTime;
            billingResponse.setWaitTimeFare(totalWaitTime);
            billingResponse.setChargedWaitTime(chargedWaitTime);
        }

        // Distance is charged only when km exceed the inclusive distance and the per-km rate is
        // positive.
        if (chargedDistance > 0
                && pricingInfo.ratePerExtraKm > 0) {
            if (pricingInfo.differentialPricingInfo != null && !TextUtils.isEmpty(pricingInfo.thresholdType) && "distance_based".equals(pricingInfo.thresholdType)) {
                // The slab calculation receives the billed distance, which may be the upfront one.
                charge = calculateDistanceBill(billingResponse.getDistance(), pricingInfo.inclusiveDistance);
            } else {
                charge = pricingInfo.ratePerExtraKm * chargedDistance;
            }
            charge = roundOffTo2Decimal(charge);
            chargedBaseBill += charge;

            billingResponse.setChargedDistance(chargedDistance);
            billingResponse.setDistanceFare(charge);
        }

        // Night charges are computed from the four recorded components only when pricing marks
        // them applicable; otherwise 0 is recorded.
        double nightCharge = (pricingInfo.isNightChargesApplicable() ? CommonUtility.calculateNightCharges(billingResponse.getBaseFare(),
                billingResponse.getDistanceFare(), billingResponse.getRideTimeFare(), billingResponse.getWaitTimeFare()) : 0);

        nightCharge = roundOffTo2Decimal(nightCharge);
        billingResponse.setNightCharge(nightCharge);
        chargedBaseBill += nightCharge;

        // Two-decimal base bill before minimum fare, surcharge and capping.
        return roundOffTo2Decimal(chargedBaseBill);
    }

    /**
     * Prices each earlier outstanding due on the booking and splits it between advance and cash.
     * chargedBaseBill acts as an advance budget: prepareFinalBill passes the advance left over
     * after the add-ons and this ride. Each due draws on the remaining budget first. Example:
     * budget 100 and dues 60 and 70: the first is covered in full, the second takes 40 from
     * advance and 30 as cash. Returns the total of the dues.
     */
    private double doOutStandingCalculation(double chargedBaseBill) {
        BookingPreferences bookingPrefs = BookingPreferences.getInstance();
        BookingDetailResponse response = (bookingPrefs == null) ? null : bookingPrefs.getBookingDetails();
        double total_bill = 0.0;
        double cash_in_driver = 0;
        ArrayList<CancellationInfo_V1> cancellationList = null;

        // Without a non-empty outstanding list, the response's cancellation info is set to null
        // and 0 is returned.
        if (response != null && response.getCustomerOutStanding() != null &&
                response.getCustomerOutStanding().getOutstandingList() != null &&
                !response.getCustomerOutStanding().getOutstandingList().isEmpty()) {

            cancellationList = new ArrayList<>();

            for (CustomerOutStanding_v1.Outstanding details : response.getCustomerOutStanding().getOutstandingList()) {
                if (details != null) {
                    CancellationInfo_V1 cancellationInfo = new CancellationInfo_V1();
                    cancellationInfo.setBookingId(details.getBookingId());
                    cancellationInfo.setCustomerToPayMore(0);
                    cancellationInfo.setInvoiceModel(details.getInvoiceModel());
                    double outstandingAmount;
                    // Dues whose invoice model is not aggregator get plain tax calculation;
                    // aggregator dues are split like a ride, with no base fare and no pass
                    // discount.
                    if (!"aggregator".equals(details.getInvoiceModel())) {
                        outstandingAmount = doOutStandingServiceTaxCalculation(details, cancellationInfo);
                    } else {
                        outstandingAmount = doAggregatorBilling(details.getAmount(), details, cancellationInfo, 0, -1);
                    }
                    // Each due's full amount counts toward the returned total, however it is
                    // split.
                    total_bill += outstandingAmount;
                    // Once the budget is used up, later dues are all cash.
                    if (cash_in_driver < chargedBaseBill) {
                        if (outstandingAmount <= chargedBaseBill - cash_in_driver) {
                            // The running draw adds the amount truncated to a whole number, while
                            // the advance recorded on the due keeps the exact amount.
                            cash_in_driver += (int) outstandingAmount;
                            cancellationInfo.setCashToDriver(0);
                            cancellationInfo.setAdvance(outstandingAmount);
                        } else {
                            // A due larger than the budget left takes the rest as advance and the
                            // remainder as cash, which exhausts the budget.
                            double amt = chargedBaseBill - cash_in_driver;
                            cancellationInfo.setAdvance(amt);
                            cancellationInfo.setCashToDriver((outstandingAmount - amt));
                            cash_in_driver = chargedBaseBill;
                        }
                    } else {
                        double amt = 0;
                        cancellationInfo.setAdvance(amt);
                        cancellationInfo.setCashToDriver(outstandingAmount);
                    }

                    cancellationList.add(cancellationInfo);
                }
            }
        }
        // The list is written even when empty or null, replacing any earlier value.
        billingResponse.setCancellationInfo(cancellationList);

        return total_bill;
    }

    /**
     * Tax for one non-aggregator outstanding due using the booking's ride tax breakup. Inclusive
     * dues return the amount itself, with the base charge being the amount minus tax. Exclusive
     * dues return amount plus tax. Example: 105 inclusive at 5 percent is tax 5 and base 100; 100
     * exclusive at 5 percent totals 105.
     */
    private double doOutStandingServiceTaxCalculation(CustomerOutStanding_v1.Outstanding details, CancellationInfo_V1 cancellationInfo) {
        double totalAmount = 0.0;
        int inex_cnt = 0, total_size = 0;
        // The same booking breakup object is written for every due, so it ends up holding the last
        // due's amounts.
        TaxBreakUpV3 taxBreakUp = bookingPref.getBookingDetails() == null ? null : bookingPref.getBookingDetails().getTaxBreakUp();

        if (taxBreakUp != null && taxBreakUp.getTaxList() != null) {
            ArrayList<TaxBreakUpV3.Tax> taxArrayList = taxBreakUp.getTaxList();

            total_size = taxArrayList.size();

            for (TaxBreakUpV3.Tax tax : taxArrayList) {
                if (tax.getPer() == 0.0)
                    inex_cnt++;

                double amount = 0;
                // The inclusive flag of the due, not the booking, chooses the formula.
                if (details.isTaxInclusive()) {
                    if (tax.getPer() > 0.0) {
                        // Extracts the tax contained in an inclusive amount: amount minus amount x
                        // 100 / (100 + rate).
                        amount = CommonUtility.roundDouble(2, (details.getAmount() - ((details.getAmount() / ((100 + tax.getPer()))) * 100)));
                    }
                } else {
                    // Exclusive tax: amount times rate over 100.
                    amount = CommonUtility.roundDouble(2, (details.getAmount() * tax.getPer()) / 100);
                }
                tax.setAmt(amount);
                totalAmount += amount;
            }
        }
        // When every listed rate is 0, or the list is empty, the total percent is used with the
        // same inclusive or exclusive formula.
        if (taxBreakUp != null && inex_cnt == total_size) {
            double total_pr = taxBreakUp.getTotalPercent();

            if (details.isTaxInclusive())
                totalAmount = CommonUtility.roundDouble(2, (details.getAmount() - ((details.getAmount() / ((100 + total_pr))) * 100)));
            else
                totalAmount = CommonUtility.roundDouble(2, (details.getAmount() * total_pr) / 100);
            taxBreakUp.setTotalTax(totalAmount);
        }
        taxBreakUp.setServiceTaxInclusive(details.isTaxInclusive());
        double base_fare;
        // For inclusive dues the tax is already inside the amount, so it is dropped from the
        // total.
        if (details.isTaxInclusive()) {
            base_fare = details.getAmount() - totalAmount;
            totalAmount = 0;
        } else {
            base_fare = details.getAmount();
        }
        totalAmount += details.getAmount();

        cancellationInfo.setBaseCharge(base_fare);
        cancellationInfo.setCancellationCharge(details.getAmount());
        // The total charge is stored truncated to a whole number; the method returns the exact
        // total.
        cancellationInfo.setTotalCharge((int) totalAmount);
        cancellationInfo.setTaxBreakup(taxBreakUp);

        return totalAmount;
    }

    /**
     * Outstation base fare before extras. V2 cards use base fare and inclusive km once and show
     * the inclusive km. Older cards multiply both by the number of days. Example: 2 days, base
     * 1500, 250 km inclusive per day gives 3000 and 500 km. Then delegates to
     * calculateDistanceAndTimeFare.
     */
    private double doOutstationBaseBilling(BookingCompleteRequest_v4 request) {
        double baseFare;
        int inclusiveDistance;
        int totalDays = billingResponse.getTotalDays();
        // Inclusive km is cast to an int, dropping any fraction.
        if(pricingInfo.getOutstationBillingParams() != null && pricingInfo.getOutstationBillingParams().isRateCardVersion2())
        {
            baseFare = pricingInfo.baseFare.getValue();
            inclusiveDistance = (int)pricingInfo.inclusiveDistance;
            billingResponse.setInclusiveKm(inclusiveDistance);
        }
        else {
            baseFare = (totalDays * pricingInfo.baseFare.getValue());
            inclusiveDistance = (int) (totalDays * pricingInfo.inclusiveDistance);
        }
        Logger2.logInfo(OUTSTATION_TAG, "baseFare: " + baseFare);
        // Days must already be on the response from isValidTripTime; otherwise the figure the
        // response already carried is used.
        return calculateDistanceAndTimeFare(baseFare, inclusiveDistance,request);
    }

    /**
     * Rental base fare: package base fare plus hours beyond the inclusive hours, extra wait and
     * extra km. Example: a 200 min ride with 2 inclusive hours at 150 per hour charges 1.33 h,
     * which is 199.5, recorded as 79.8 charged minutes. No night charge or slab pricing applies
     * here.
     */
    private double doRentalBaseBilling() {
        double chargedBaseBill;
        double wait_time = billingResponse.getActualWaitTime() - pricingInfo.inclusiveWaitTime;
        wait_time = roundOffTo2Decimal(wait_time);
        double distance = billingResponse.getDistance() - pricingInfo.inclusiveDistance;
        distance = roundOffTo2Decimal(distance);
        // Duration is in minutes and is converted to hours before the inclusive hours are
        // subtracted.
        double inclusive_hours = (billingResponse.getDuration() / 60) - pricingInfo.inclusiveHours;
        inclusive_hours = roundOffTo2Decimal(inclusive_hours);
        chargedBaseBill = pricingInfo.baseFare.getValue();

        // Extra hours are charged only when positive and when the hourly rate is positive.
        if (inclusive_hours > 0 && pricingInfo.ratePerTripHours > 0) {
            double rideTimeFare = pricingInfo.ratePerTripHours * inclusive_hours;
            rideTimeFare = roundOffTo2Decimal(rideTimeFare);
            chargedBaseBill += rideTimeFare;
            billingResponse.setRideTimeFare(rideTimeFare);
            billingResponse.setChargedTripTime(inclusive_hours * 60);
        }
        if (wait_time > 0 && pricingInfo.ratePerExtraWaitMinute > 0) {
            double waitTimeFare = pricingInfo.ratePerExtraWaitMinute * wait_time;
            waitTimeFare = roundOffTo2Decimal(waitTimeFare);
            chargedBaseBill += waitTimeFare;
            billingResponse.setWaitTimeFare(waitTimeFare);
            billingResponse.setChargedWaitTime(wait_time);
        }
        if (distance > 0 && pricingInfo.ratePerExtraKm > 0) {
            double distanceFare = pricingInfo.ratePerExtraKm * distance;
            distanceFare = roundOffTo2Decimal(distanceFare);
            chargedBaseBill += distanceFare;
            billingResponse.setChargedDistance(distance);
            billingResponse.setDistanceFare(distanceFare);
        }

        // The package description is shown with the plain base fare.
        chargedBaseBill = roundOffTo2Decimal(chargedBaseBill);
        billingResponse.setBaseFare(pricingInfo.baseFare.getValue());
        billingResponse.setPackageDescription(pricingInfo.description);

        return chargedBaseBill;
    }

    /**
     * Tax on the amount using the booking's ride tax breakup, writing each tax amount into that
     * breakup. Returns 0 for inclusive breakups because the tax is already inside the amount.
     * Example exclusive: 200 at 5 percent gives 10. Only calls with isRidePackage attach the
     * breakup to the response, so a later call replaces the amounts of an earlier one.
     */
    private double doServiceTaxBilling(double chargedBaseBill, boolean isRidePackage) {
        double total_tax = 0;
        // Booking details must be present; prepareFinalBill is the only caller.
        TaxBreakUpV3 serviceTax = bookingPref.getBookingDetails().getTaxBreakUp();
        int inex_cnt = 0, total_size = 0;

        if (serviceTax != null && serviceTax.getTaxList() != null) {
            ArrayList<TaxBreakUpV3.Tax> taxArrayList = serviceTax.getTaxList();
            total_size = taxArrayList.size();

            for (TaxBreakUpV3.Tax tax : taxArrayList) {

                if (tax.getPer() == 0.0)
                    inex_cnt++;

                double amount = 0;
                // Inclusive taxes are extracted from the amount; exclusive taxes are added on top.
                if (serviceTax.isServiceTaxInclusive()) {
                    if (tax.getPer() > 0.0) {
                        amount = CommonUtility.roundDouble(2, (chargedBaseBill - ((chargedBaseBill / ((100 + tax.getPer()))) * 100)));
                    }
                } else {
                    amount = CommonUtility.roundDouble(2, (tax.getPer() * chargedBaseBill) / 100);
                }
                tax.setAmt(amount);
                total_tax += amount;
            }
        }
        // With all listed rates 0, or no list, the total percent gives the tax and is written back
        // as the total.
        if (serviceTax != null && inex_cnt == total_size) {
            double total_pr = serviceTax.getTotalPercent();

            if (serviceTax.isServiceTaxInclusive()) {
                total_tax = CommonUtility.roundDouble(2, (chargedBaseBill - ((chargedBaseBill / ((100 + total_pr))) * 100)));
            } else {
                total_tax = CommonUtility.roundDouble(2, (total_pr * chargedBaseBill) / 100);
            }
            serviceTax.setTotalTax(total_tax);
        }
        // The compliance-display path first calls this for the convenience-fee tax without
        // attaching it, then for the ride with attachment.
        if (isRidePackage)
            billingResponse.setTaxBreakUp(serviceTax);

        // Inclusive tax is reported in the breakup but adds nothing to the bill.
        if (serviceTax != null && serviceTax.isServiceTaxInclusive())
            return 0;

        return total_tax;
    }

    /**
     * Computes tolls from recorded geofence hits and writes the total and breakup to the response.
     * Three hit sources are logged and the one with the most toll ids is used. Each id with
     * matching geo data and a toll category is validated against inclusion and exclusion rules and
     * priced. Bikes, e-ricks and kpauto bookings are not charged.
     */
    private void doTollBilling() {
        BillingPreferences bookingPrefs = BillingPreferences.getInstance();
        // Persisted hit map kept by billing preferences.
        HashMap<String, ArrayList<HitPoint>> map_hits = bookingPrefs.getGeoHitList();
        // Hits rebuilt from the serialized hit string.
        HashMap<String, ArrayList<HitPoint>> string_hits = populateHitMap(bookingPrefs.getHitpointInfo());
        // Hits held in memory by the location manager; applyTollTagging clears them after this
        // runs.
        HashMap<String, ArrayList<HitPoint>> hit_store = CustomLocationManager.getHitPoints();
        // All three sources are saved to the toll hit log before a source is chosen; only the
        // first call passes true.
        CommonUtility.saveTollHitLog(map_hits, context, "DriverApp", true);
        CommonUtility.saveTollHitLog(string_hits, context, "DriverApp", false);
        CommonUtility.saveTollHitLog(hit_store, context, "DriverApp", false);

        // Sends a debug event comparing the toll and tag ids found in each source.
        logBillTollEvent(map_hits, string_hits, hit_store);
        HashMap<String, ArrayList<HitPoint>> hitList = map_hits;
        boolean isValid = false;
        // Source choice by number of keys: the persisted map first, replaced by the string source
        // when that has more ids, then by the in-memory store when it has more than the one
        // chosen. Ties keep the earlier source.
        if (hitList == null || (string_hits != null && string_hits.size() > hitList.size()))
            hitList = string_hits;
        if (hitList == null || (hit_store != null && hit_store.size() > hitList.size()))
            hitList = hit_store;

        // Geo data decides which hit ids are known geofences and gives their category.
        ArrayList<GeoData> geoDataList = bookingPrefs.getGeoDataList();
        // Without hits or geo data the response's toll fields are left untouched.
        if (hitList != null && geoDataList != null) {
            ArrayList<String> hitListIds = new ArrayList<>(hitList.keySet());

            ArrayList<CityToll> cityTollList = bookingPrefs.getCityTolls();
            String hitListId;
            ArrayList<HitPoint> hitInfoList;
            TollBreakUp tollBreakUp = new TollBreakUp();

            ArrayList<HitPoint> tollEntryInfo, tollExitInfo;
            double tollCharges = 0, totalTollCharges = 0;

            Logger2.logDebug(TAG, "tollList:" + cityTollList);

            Logger2.logDebug(TAG, "hitList:" + hitList);
            Logger2.logDebug(TAG, "hit ids:" + hitListIds);

            // Empty ids are skipped; every other id is looked up in the geo data by index.
            for (String id : hitListIds) {
                if (TextUtils.isEmpty(id)) {
                    continue;
                }

                GeoData hitTollInfo = null;
                for (GeoData geoData : geoDataList) {
                    if (geoData.getIndex().equals(id)) {
                        hitTollInfo = geoData;
                        break;
                    }
                }

                // Ids with no matching geo data are ignored.
                if (hitTollInfo != null) {
                    tollEntryInfo = null;
                    tollExitInfo = null;

                    hitListId = id;
                    // isValid is reset for each matched id and cleared below for non-toll
                    // categories and excluded vehicles or services.
                    isValid = true;

                    hitInfoList = hitList.get(hitListId);

                    if (hitInfoList != null) {

                        // Hits are split by direction; hits with other directions, such as
                        // roundtrip, are dropped at this point.
                        for (HitPoint h : hitInfoList) {
                            if (h != null && "entry".equals(h.getDirection())) {
                                if (tollEntryInfo == null)
                                    tollEntryInfo = new ArrayList<>();
                                tollEntryInfo.add(h);
                            } else if (h != null && "exit".equals(h.getDirection())) {
                                if (tollExitInfo == null)
                                    tollExitInfo = new ArrayList<>();
                                tollExitInfo.add(h);
                            }
                        }

                        String currentVehicleId = AppPreferences.getInstance().getCarCurrentCategory();
                        // Only GeoData_Toll geofences are charged, and the vehicle category is
                        // compared without regard to case.
                        if (!"GeoData_Toll".equals(hitTollInfo.getCategory()) || "bike".equalsIgnoreCase(currentVehicleId) || "erick".equalsIgnoreCase(currentVehicleId)) {
                            isValid = false;
                        } else if (bookingPref == null || bookingPref.getBookingDetails() == null || "kpauto".equalsIgnoreCase(bookingPref.getBookingDetails().getServiceType())) {
                            isValid = false;
                        }

                        if (isValid) {
                            // Entry and exit lists are validated separately, each against the
                            // rules for its own orientation and for this id.
                            ArrayList<HitPoint> temp = validateInclusionExclusion(tollEntryInfo, "entry", hitListId, cityTollList, hitList);
                            Logger2.logDebug(TAG, "entry after validate:" + temp);
                            tollEntryInfo = temp;

                            ArrayList<HitPoint> temp1 = validateInclusionExclusion(tollExitInfo, "exit", hitListId, cityTollList, hitList);
                            Logger2.logDebug(TAG, "exit after validate:" + temp1);
                            tollExitInfo = temp1;

                            // calculateToll appends to the shared breakup, so all ids end up in
                            // one breakup.
                            tollCharges = calculateToll(tollEntryInfo, tollExitInfo, hitListId, tollBreakUp, cityTollList);
                            totalTollCharges += tollCharges;
                        }
                    }
                }
            }

            // The total is written even when 0; the breakup is marked applicable only when
            // positive.
            totalTollCharges = roundOffTo2Decimal(totalTollCharges);
            billingResponse.setToll_charges(totalTollCharges);
            if (totalTollCharges > 0) {
                tollBreakUp.setTollApplicable(true);
                tollBreakUp.setTollAmount(totalTollCharges);
            }
            billingResponse.setTollBreakUp(tollBreakUp);

        }
    }

    /**
     * Sums the response fields named by the pricing's taxable component codes. Each code adds the
     * field its case reads; unknown codes add nothing, and a repeated code adds its field again.
     * Returns 0 for a missing or empty list.
     */
    private double evaluateTaxableFare(){
        double taxableFare = 0.0;

        ArrayList<String> taxableCharges = pricingInfo.getServiceTaxComponents();
        if (taxableCharges != null && taxableCharges.size() > 0) {
            for (int i = 0; i < taxableCharges.size(); i++) {
                // The code F adds the hub pickup fee from pricing only when that fee is set.
                switch (taxableCharges.get(i)) {
                    case "A":
                        taxableFare += billingResponse.getBaseFare();
                        break;

                    case "B":
                        taxableFare += billingResponse.getDistanceFare();
                        break;

                    case "D":
                        taxableFare += billingResponse.getWaitTimeFare();
                        break;

                    case "C":
                        taxableFare += billingResponse.getRideTimeFare();
                        break;

                    case "G":
                        taxableFare += billingResponse.getSurcharge();
                        break;

                    case "E":
                        taxableFare += billingResponse.getConvenienceCharge();
                        break;

                    case "F":
                        if(pricingInfo.getHubPickupFee() != null){
                            taxableFare += pricingInfo.getHubPickupFee();
                        }
                        break;
                }
            }

        }

        return taxableFare;
    }

    /**
     * Returns the inclusive and exclusive toll id lists of the city toll matching this index and
     * orientation, in that order. It is empty when none match, and grows past two entries when
     * several match, in which case callers read only the first pair. Returns null without a toll
     * list.
     */
    private ArrayList<ArrayList<Integer>> getIncExSet(String tollOrientation, String id, ArrayList<CityToll> cityTollList) {
        if (cityTollList == null)
            return null;

        // Index 0 holds the inclusive ids and index 1 the exclusive ids.
        ArrayList<ArrayList<Integer>> ret_val = new ArrayList<>(2);
        for (CityToll cityToll : cityTollList) {
            if (id.equals(cityToll.getIndex()) && cityToll.getOrientation().equals(tollOrientation)) {
                ret_val.add(cityToll.getInclusiveIds());
                ret_val.add(cityToll.getExclusiveIds());
            }
        }

        Logger2.logDebug(TAG, "getIncExSet: direction: " + tollOrientation + " id: " + id + " values:" + ret_val);

        return ret_val;
    }

    /**
     * Toll with ride tax added, used to take the toll out of discountable and displayed amounts.
     * Example: toll 100 with 5 percent tax gives 105. When the declared total percent is 0, the
     * listed percents are summed.
     */
    private double getTaxedTollAmount() {
        double tollAmount = 0;

        TaxBreakUpV3 taxBreakUp = bookingPref.getBookingDetails().getTaxBreakUp();
        double totalPercent = 0;

        if (taxBreakUp != null) {
            ArrayList<TaxBreakUpV3.Tax> taxArrayList = taxBreakUp.getTaxList();

            // The total percent is used unless it is 0 with a list present.
            if (taxBreakUp.getTotalPercent() == 0 && taxArrayList != null) {
                for (TaxBreakUpV3.Tax tax : taxArrayList) {
                    totalPercent += tax.getPer();
                }
            } else {
                totalPercent = taxBreakUp.getTotalPercent();
            }
        }

        // Booking details must exist; callers reach this only while building the final bill.
        tollAmount = roundOffTo2Decimal(billingResponse.getToll_charges() * ((totalPercent / 100) + 1));

        return tollAmount;
    }

    /**
     * Builds the breakup entry for one priced toll and applies the running limits. With all-India
     * capping it first caps state tax and MCD against their allowances, then trims any excess over
     * the total allowance from toll charges, then state tax, then MCD. The limit fields are
     * drained by every call, so tolls priced earlier in the bill use up the allowance first.
     */
    private TollBreakUp.TollData getTollBreakUpData(CityToll cityToll) {
        TollBreakUp.TollData tollData = new TollBreakUp.TollData();
        tollData.setSource(cityToll.getSource());
        tollData.setDestination(cityToll.getDestination());
        tollData.setTollName(cityToll.getName());

        double totalToll = 0;
        BillingPreferences billingPrefs = BillingPreferences.getInstance();

        // Without all-India capping, the full MCD, state tax and toll charges are charged.
        if (panIndiaTollLimitEnabled) {
            // An exhausted or zero total allowance makes this toll free and flags the limit as
            // crossed.
            if (totalLimit <= 0) {
                tollData.getBreakUp().setMcd(0);
                tollData.getBreakUp().setStateTax(0);
                tollData.getBreakUp().setTollCharges(0);
                billingPref.setTollLimitCrossed(true);
            } else {

                // The starting total is the toll's full amount, reduced below as caps cut
                // individual parts.
                totalToll = cityToll.getMcd() + cityToll.getStateTax() + cityToll.getTollCharges();
                // Example: allowances total 500, state 100, combined 150; toll with state tax 120,
                // MCD 50, charges 400, total 570. State tax is capped to 100 (total 550, combined
                // left 50), MCD 50 fits (combined left 0), and the total over 500 trims charges to
                // 350, so 500 is charged.
                if (mcdStateTaxLimitEnabled) {
                    // State tax above its allowance is cut to the allowance; the allowance is then
                    // used up, and the combined allowance shrinks by what was charged.
                    if (cityToll.getStateTax() > stateLimit) {
                        tollData.getBreakUp().setStateTax(stateLimit);
                        double finalStateTax = cityToll.getStateTax() - stateLimit;
                        totalToll = totalToll - finalStateTax;
                        stateLimit = 0;
                        // The combined allowance never goes below zero.
                        mcdStateLimit = Math.max(0, mcdStateLimit - tollData.getBreakUp().getStateTax());
                        billingPrefs.setStateTaxLimitCrossed(true);
                    } else {
                        tollData.getBreakUp().setStateTax(cityToll.getStateTax());
                        // State tax within its allowance draws on both the state and the combined
                        // allowance.
                        stateLimit = stateLimit - cityToll.getStateTax();
                        mcdStateLimit = Math.max(0, mcdStateLimit - cityToll.getStateTax());
                    }

                    // MCD above the combined allowance is cut to it, and both allowances are used
                    // up.
                    if (cityToll.getMcd() > mcdStateLimit) {
                        tollData.getBreakUp().setMcd(mcdStateLimit);
                        double finalMcdTax = cityToll.getMcd() - mcdStateLimit;
                        totalToll = totalToll - finalMcdTax;
                        mcdStateLimit = 0;
                        // Once the combined allowance is gone, no state tax remains allowed
                        // either.
                        stateLimit = 0;
                        billingPrefs.setMcdLimitCrossed(true);
                    } else {
                        tollData.getBreakUp().setMcd(cityToll.getMcd());
                        mcdStateLimit = mcdStateLimit - cityToll.getMcd();
                        // The state allowance may never exceed what is left of the combined
                        // allowance.
                        stateLimit = Math.min(stateLimit, mcdStateLimit);
                    }
                    // Toll charges are never capped at this stage; only the total cap trims them.
                    tollData.getBreakUp().setTollCharges(cityToll.getTollCharges());
                } else {
                    // With the separate caps off, state tax and MCD are copied as listed and only
                    // the total cap applies.
                    tollData.getBreakUp().setStateTax(cityToll.getStateTax());
                    tollData.getBreakUp().setMcd(cityToll.getMcd());
                    tollData.getBreakUp().setTollCharges(cityToll.getTollCharges());
                }

                // Excess over the total allowance is removed in order: toll charges, then state
                // tax, then MCD, each floored at 0; the charged total becomes exactly the
                // remaining allowance.
                if (totalToll > totalLimit) {
                    billingPrefs.setTollLimitCrossed(true);
                    double finalTax = totalToll - totalLimit;
                    // Each part reduces the remaining excess by its old value, so the next part
                    // only covers what is still over.
                    if (tollData.getBreakUp().getTollCharges() > 0) {
                        double toll = tollData.getBreakUp().getTollCharges();
                        tollData.getBreakUp().setTollCharges(Math.max(0, tollData.getBreakUp().getTollCharges() - finalTax));
                        finalTax = Math.max(0, finalTax - toll);
                    }
                    if (finalTax > 0 && tollData.getBreakUp().getStateTax() > 0) {
                        double tax = tollData.getBreakUp().getStateTax();
                        tollData.getBreakUp().setStateTax(Math.max(0, tollData.getBreakUp().getStateTax() - finalTax));
                        finalTax = Math.max(0, finalTax - tax);
                    }
                    if (finalTax > 0 && tollData.getBreakUp().getMcd() > 0) {
                        tollData.getBreakUp().setMcd(Math.max(0, tollData.getBreakUp().getMcd() - finalTax));
                    }
                    // The whole remaining allowance is consumed, so every later toll in this bill
                    // is free.
                    totalToll = totalLimit;
                    totalLimit = 0;
                } else {
                    // Within the allowance, the toll simply draws it down.
                    totalLimit = totalLimit - totalToll;
                }
            }
        } else {
            // Uncapped case: the total is the sum of the three listed parts.
            tollData.getBreakUp().setMcd(cityToll.getMcd());
            tollData.getBreakUp().setStateTax(cityToll.getStateTax());
            tollData.getBreakUp().setTollCharges(cityToll.getTollCharges());
            totalToll = tollData.getBreakUp().getMcd() + tollData.getBreakUp().getStateTax() + tollData.getBreakUp().getTollCharges();
        }

        // The stored total is what calculateToll adds to the bill.
        tollData.setTotalTax(totalToll);
        return tollData;
    }

    /**
     * Expected pings for a duration in minutes: seconds divided by the ping interval, truncated.
     * Example: 20 min at a 5 s interval gives 240. Only used for logging.
     */
    private int getTotalExpectedPings(double duration) {
        return ((int)(duration * 60))/ PingSettings.pingIntervalSeconds;
    }

    /**
     * Inclusive minutes for V2 outstation cards. One-way trips use the inclusive hours; round
     * trips use the ride estimate hours when positive, otherwise the minimum trip time. Example:
     * estimate 0 and minimum 8 h give 480. Requires outstation billing params to be present.
     */
    private double getV2InclusiveTripMinutes()
    {
        return billingResponse.isOneWay()?pricingInfo.inclusiveHours*60.0F:
                pricingInfo.getOutstationBillingParams().getRideEstimateHrs()>0?pricingInfo.getOutstationBillingParams().getRideEstimateHrs()*60:pricingInfo.getOutstationBillingParams().getMinTripTime() * 60;
    }

    /**
     * True when the straight-line distance from trip start to trip stop is within the one-way
     * switch km. A -1 distance from the utility, logged as a zero coordinate, counts as false.
     */
    private boolean isBookingCompletedInOriginCity(BookingCompleteRequest_v4 request)
    {
        // Both locations on the request are dereferenced, so they must be present; the validation
        // order in validateOutstationBillingData checks them first.
        float distanceInKM = (float) CommonUtility.distanceBetweenCoordinates(request.getStopTripLocation().getLatitude(), request.getStopTripLocation().getLongitude(), request.getStartTripLocation().getLatitude(), request.getStartTripLocation().getLongitude());
        Logger2.logInfo(OUTSTATION_TAG,"Start trip -> Stop trip distance: "+distanceInKM);
        if (distanceInKM == -1) {
            Logger2.logInfo(OUTSTATION_TAG,"stop trip or start trip location lat lng is zero");
        } else if(distanceInKM <= pricingInfo.getOnewaySwitchKms()) {
            Logger2.logInfo(OUTSTATION_TAG,"within switch km buffer");
            return true;
        }
        else  Logger2.logInfo(OUTSTATION_TAG,"not satisfied switch km buffer");
        return false;
    }

    /**
     * Checks that the trip stopped near its expected end: the booked drop for one-way trips, the
     * pickup for round trips. Returns null when within the stop-trip threshold. Otherwise returns
     * "invalid drop location" for a -1 distance or "above distance limit". V2 one-way trips that
     * ended in the origin city pass without the distance check.
     */
    private String isDestinationWithinBuffer(BookingCompleteRequest_v4 request) {
        BookingDetailResponse bookingDetailResponse = bookingPref.getBookingDetails();
        double dropLocLat = 0;
        double dropLocLng = 0;
        // The one-way flag is read from the request.
        if(request.isOneWay())
        {
            // A V2 one-way trip that returns to the origin is not judged against the drop.
            if (pricingInfo.getOutstationBillingParams() != null && pricingInfo.getOutstationBillingParams().isRateCardVersion2() && isBookingCompletedInOriginCity(request))
              return null;
          // A missing drop location falls back to 0,0.
          dropLocLat = bookingPref.getBookingDetails() == null || bookingPref.getBookingDetails().getDropLoc() == null ? 0 : bookingPref.getBookingDetails().getDropLoc().getLatitude();
          dropLocLng = bookingPref.getBookingDetails() == null || bookingPref.getBookingDetails().getDropLoc() == null ? 0 : bookingPref.getBookingDetails().getDropLoc().getLongitude();
        }
        else if (bookingDetailResponse != null && bookingDetailResponse.getPickUpLoc() != null) {
            dropLocLat = bookingDetailResponse.getPickUpLoc().getLatitude();
            dropLocLng = bookingDetailResponse.getPickUpLoc().getLongitude();
        }
        // A round trip with no pickup location also compares against 0,0.
        float distanceInKM = (float) CommonUtility.distanceBetweenCoordinates(request.getStopTripLocation().getLatitude(), request.getStopTripLocation().getLongitude(), dropLocLat, dropLocLng);
        // The utility returns -1 in its zero-coordinate case; that maps to the invalid-drop
        // message.
        if (distanceInKM == -1) {
            Logger2.logInfo(OUTSTATION_TAG,"invalid drop location");
            return "invalid drop location";
        } else if(distanceInKM <= pricingInfo.getStopTripDistanceThreshold()) {
            Logger2.logInfo(OUTSTATION_TAG,"drop lat lng satisfies distance criteria");
            return null;
        } else  Logger2.logInfo(OUTSTATION_TAG,"drop lat lng is not satisfieying distance criteria");
        return "above distance limit";
    }

    /**
     * True unless the offer is limited to zones and the drop-based offer was not applied, so
     * offers without zones never block the upfront fare.
     */
    private boolean isDropBasedOfferUpfrontValid()
    {
        return discount == null || discount.getOfferBasedZones() == null || discount.getOfferBasedZones().size() <= 0 || billingResponse.isDropBasedOfferApplied();
    }

    /**
     * Compares the actual drop from billing preferences with the drop used for the estimate and
     * returns true when it is within the given radius in metres, using Location.distanceTo.
     * Without estimate coordinates, the booked drop is used instead. A negative radius, a missing
     * actual drop or unparseable coordinates give false.
     */
    private boolean isInsideUpfrontRadius(double maxAllowedDistanceFromDrop) {

        Location currentDropLocation = new Location("currentDrop");
        Location calculatedDropLocation = new Location("usedDrop");
        Location myPosition = new Location("expected drop");
        // The booked drop is the fallback target when pricing has no estimate coordinates.
        OlaLocation customerPosition = bookingPref.getBookingDetails() == null ? null : bookingPref.getBookingDetails().getDropLoc();
        OlaLocation currentLocation = billingPref.getDropLoc();

        // Estimate coordinates are stored as strings and must both be non-empty to be used.
        if (pricingInfo != null && pricingInfo.getLocationDetails() != null && !TextUtils.isEmpty(pricingInfo.getLocationDetails().getUsedDropLongitude())
                && !TextUtils.isEmpty(pricingInfo.getLocationDetails().getUsedDropLatitude()) && currentLocation != null && maxAllowedDistanceFromDrop >= 0) {
            try {
                calculatedDropLocation.setLatitude(Double.parseDouble(pricingInfo.getLocationDetails().getUsedDropLatitude()));
                calculatedDropLocation.setLongitude(Double.parseDouble(pricingInfo.getLocationDetails().getUsedDropLongitude()));
                currentDropLocation.setLatitude(currentLocation.getLatitude());
                currentDropLocation.setLongitude(currentLocation.getLongitude());

                // Within the radius counts as inside, including exactly at the radius.
                if (maxAllowedDistanceFromDrop >= calculatedDropLocation.distanceTo(currentDropLocation)){
                    return true;
                }
                else{
                    // Outside the radius records destination_change, which checkUpfrontpricing
                    // then keeps as its reason.
                    billingResponse.setUpfrontNotHonouredHeason("destination_change");
                }

            } catch (NumberFormatException e) {
                Logger2.logInfo(TAG, e.getMessage());
            }
        } else if (pricingInfo != null && (pricingInfo.getLocationDetails() == null || TextUtils.isEmpty(pricingInfo.getLocationDetails().getUsedDropLongitude())
                || TextUtils.isEmpty(pricingInfo.getLocationDetails().getUsedDropLatitude())) && customerPosition != null
                && maxAllowedDistanceFromDrop >= 0 && currentLocation != null) {
            // Fallback comparison against the booked drop, with the same radius rule.
            myPosition.setLatitude(customerPosition.getLatitude());
            myPosition.setLongitude(customerPosition.getLongitude());
            currentDropLocation.setLatitude(currentLocation.getLatitude());
            currentDropLocation.setLongitude(currentLocation.getLongitude());

            if (maxAllowedDistanceFromDrop >= myPosition.distanceTo(currentDropLocation)){
                return true;
            }
            else{
                billingResponse.setUpfrontNotHonouredHeason("destination_change");
            }
        }

        // Every other case, including a parse failure, is outside.
        return false;
    }

    /**
     * Reports whether the pass state at booking matches the state at completion. Returns true when
     * either side is unknown and false only when both are known and differ.
     */
    private boolean isPassAppliedRetained() {
        if (bookingPref.getBookingDetails() == null) {
            return true;
        }
        if (bookingPref.getBookingDetails().getPassInfo() == null) {
            return true;
        }
        if (billingResponse.getCompletedPassInfo() == null) {
            return true;
        }
        // The applied flags are compared with !=, which matches primitive booleans by value but
        // boxed values by reference.
        if (bookingPref.getBookingDetails().getPassInfo().getPassApplied() != billingResponse.getCompletedPassInfo().getIs_pass_applied()) {
            return false;
        }
        return true;
    }

    /**
     * Decides whether an outstation rate card must be switched and does it. A short single-day
     * trip within the switch km only records the minimum-fare note. V2 cards are kept. One-way
     * trips over a day, or back in the origin city, switch to the two-way card. Half-day round
     * trips (12 inclusive hours) over a day switch too. Returns an error text or null.
     */
    private String isRateCardInfoPresent(BookingCompleteRequest_v4 request) {
        String errorMsg = null;
        // Every switch uses the two-way card id from pricing.
        int twoWayRateCardId = pricingInfo.getOutstationTwoWayRateCardId();
        // Odometer distance within the switch km on a one-day trip takes the short-trip path; no
        // rate card is checked.
        if(request.getOdometerDistance() <= pricingInfo.getOnewaySwitchKms() && request.getTotalDays() == 1) {
            AdditionalBillInfo additionalBillInfo = billingResponse.getAdditionalInfo();
            if (additionalBillInfo == null)
                additionalBillInfo = new AdditionalBillInfo();
            // doOutstationBilling recognises the short trip by comparing this exact reason text,
            // so the two must stay identical.
            additionalBillInfo.setMeta_data_info(new OutstationRateUpdateInfo());
            additionalBillInfo.getMeta_data_info().setRate_card_change_reason("You have been charged a minimum fare for incomplete ride");
            billingResponse.setAdditionalInfo(additionalBillInfo);
            Logger2.logInfo(OUTSTATION_TAG, "You have been charged a minimum fare for incomplete ride");
        }
        else if(pricingInfo.getOutstationBillingParams() != null && pricingInfo.getOutstationBillingParams().isRateCardVersion2())
            Logger2.logInfo(OUTSTATION_TAG, "V2 rate card applied: " + pricingInfo.rateCardId);
        else if(request.isOneWay())
        {
            // One-way trips check the over-a-day case before the origin-city case.
            if(request.getTotalDays() > 1)
                errorMsg = updateOutstationRatecardInfo(twoWayRateCardId,"exceed_24hours","Trip duration exceeded 24 hours");
            else if(isBookingCompletedInOriginCity(request))
                errorMsg =  updateOutstationRatecardInfo(twoWayRateCardId,"completed_in_origin_city","Trip completed in origin city");
            else
                Logger2.logInfo(OUTSTATION_TAG, "one way rate card applied: " + pricingInfo.rateCardId);
        }
        else if(pricingInfo.inclusiveHours == 12 && request.getTotalDays() > 1)
            errorMsg = updateOutstationRatecardInfo(twoWayRateCardId,"half_day_exceed_24hours","Half day trip exceeded 24 hours");
        else
            Logger2.logInfo(OUTSTATION_TAG, "round trip rate card applied: " + pricingInfo.rateCardId);
        // null means billing can continue with the card now in pricing.
        return errorMsg;
    }

    /**
     * Checks the distance inputs in order and returns the first failure text, or null. The checks
     * cover a booked drop, valid start and stop locations, speed, and a positive odometer
     * distance.
     */
    private String isValidDistance(BookingCompleteRequest_v4 request) {
        BookingDetailResponse bookingDetailResponse = bookingPref.getBookingDetails();
        double dropLocLat = 0;
        double dropLocLng = 0;
        if (bookingDetailResponse != null && bookingDetailResponse.getDropLoc() != null) {
            dropLocLat = bookingDetailResponse.getDropLoc().getLatitude();
            dropLocLng = bookingDetailResponse.getDropLoc().getLongitude();
        }
        // A drop of exactly 0,0 counts as absent.
        if (dropLocLat == 0 && dropLocLng == 0) {
            Logger2.logInfo(OUTSTATION_TAG, "drop location not present");
            return "drop location not present";
        } else if (request.getStartTripLocation() == null || !request.getStartTripLocation().isValidLocation()) {
            Logger2.logInfo(OUTSTATION_TAG, "invalid start location");
            return "invalid start location";
        } else if (request.getStopTripLocation() == null || !request.getStopTripLocation().isValidLocation()) {
            Logger2.logInfo(OUTSTATION_TAG, "invalid stop location");
            return "invalid stop location";
        } else if (!isValidSpeed(request)) {
            Logger2.logInfo(OUTSTATION_TAG, "speed check violate");
            return "speed check violate";
        } else if (request.getOdometerDistance() <= 0) {
            Logger2.logInfo(OUTSTATION_TAG, "invalid trip distance");
            return "invalid trip distance";
        } else {
            Logger2.logInfo(OUTSTATION_TAG, "valid distance");
            return null;
        }
    }

    /**
     * Rejects trips whose odometer distance per hour between start and stop exceeds 250. Zero
     * distance over zero hours gives NaN, which is not above 250 and so passes.
     */
    private boolean isValidSpeed(BookingCompleteRequest_v4 request)
    {
        // isValidTripTime has already required stop to come after start, so the hours here are
        // positive.
        double tripHours = TimeUtils.hoursBetween(request.getStartAt(), request.getStopAt());
        double travelledDistance = request.getOdometerDistance();
        double speed = travelledDistance/tripHours;
        return speed > 250 ? false : true;
    }

    /**
     * Requires positive start and stop times with stop after start. On success,
     * OutstationTimeCalculator fills the request's days and nights, which are copied to the
     * response for the allowance and fare steps.
     */
    private String isValidTripTime(BookingCompleteRequest_v4 request) {
        String errorMsg;
        if (request.getStartAt() <= 0 || request.getStopAt() <= 0 || request.getStopAt() <= request.getStartAt()) {
            Logger2.logInfo(OUTSTATION_TAG, "invalid trip time");
            errorMsg = "invalid trip time";
        } else {
            Logger2.logInfo(OUTSTATION_TAG, "valid trip time");
            // Must run before any fare step that reads total days or nights.
            OutstationTimeCalculator.doTimeCalculation(context, request);
            billingResponse.setTotalDays(request.getTotalDays());
            billingResponse.setTotalNights(request.getTotalNights());
            errorMsg = null;
        }
        return errorMsg;
    }

    /**
     * Permits the zero-distance override only when pricing and config exist, the measured distance
     * is exactly 0, the fallback inputs were complete and the ride time exceeds the configured
     * threshold.
     */
    private boolean isZeroDistanceTravelled(boolean isZeroDistanceTravelled, double rideDuration) {
        return pricingInfo != null && cityConfig != null
                && billingResponse.getDistance() == 0 && !isZeroDistanceTravelled
                && billingErrorCheckerHelper.isTotalTripTimeGreaterThanConfig(pricingInfo, cityConfig, rideDuration);
    }

    /**
     * Sends a debug event with the toll ids and priority-tag ids found in each of the three hit
     * sources. A null result from the lookup helpers is logged as NA.
     */
    private void logBillTollEvent(HashMap<String, ArrayList<HitPoint>> hitMap, HashMap<String, ArrayList<HitPoint>> hitStaringMap, HashMap<String, ArrayList<HitPoint>> hitStoreMap) {
        ArrayList<CityToll> tollBillingArray = BillingPreferences.getInstance().getCityTolls();

        // Each source is checked against the cached city tolls and, below, the cached priority
        // tags.
        ArrayList<Integer> tollInfoHitMap = CommonUtility.getHitTollIds(tollBillingArray, hitMap);
        ArrayList<Integer> tollInfoHitString = CommonUtility.getHitTollIds(tollBillingArray, hitStaringMap);
        ArrayList<Integer> tollInfoStore = CommonUtility.getHitTollIds(tollBillingArray, hitStoreMap);

        Map<String, String> eventMap = new HashMap<>();
        if (tollInfoHitMap != null) {
            eventMap.put("toll_hit_info_map", tollInfoHitMap.toString());
        } else {
            eventMap.put("toll_hit_info_map", "NA");
        }

        if (tollInfoHitString != null) {
            eventMap.put("toll_hit_info_string", tollInfoHitString.toString());
        } else {
            eventMap.put("toll_hit_info_string", "NA");
        }

        if (tollInfoStore != null) {
            eventMap.put("toll_hit_info", tollInfoStore.toString());
        } else {
            eventMap.put("toll_hit_info", "NA");
        }

        ArrayList<CityTag> tagList = BillingPreferences.getInstance().getPriorityTags();
        ArrayList<String> taggingTollHitMap = CommonUtility.getHitTagIds(tagList, hitMap);

        if (taggingTollHitMap != null) {
            eventMap.put("tagging_hit_info_map", taggingTollHitMap.toString());
        } else {
            eventMap.put("tagging_hit_info_map", "NA");
        }

        ArrayList<String> taggingTollHitString = CommonUtility.getHitTagIds(tagList, hitStaringMap);

        if (taggingTollHitString != null) {
            eventMap.put("tagging_hit_info_string", taggingTollHitString.toString());
        } else {
            eventMap.put("tagging_hit_info_string", "NA");
        }

        ArrayList<String> taggingTollInfo = CommonUtility.getHitTagIds(tagList, hitStoreMap);
        if (taggingTollInfo != null) {
            eventMap.put("tagging_hit_info", taggingTollInfo.toString());
        } else {
            eventMap.put("tagging_hit_info", "NA");
        }

        InstrumentationManager analyticsTracker = InstrumentationManager.getInstance();
        // The event is sent with level 2, as are the other events in this class.
        analyticsTracker.sendEvent(2, "DebugBillingTollInfo", eventMap);
    }

    /**
     * Adds hub fees, override type, device distance, city zones, offer zone details, outstation
     * rate-card details and limit flags to the extra-info map and sends it. The map already holds
     * the capping and upfront keys set during billing.
     */
    private void logExtraBookingCompleteInfo(CompleteBookingResponse_v4 bookingCompleteResponse) {
        String hub_id, hub_pick_up_charge, hub_pick_up_charge_recepient, hub_drop_charge, hub_drop_charge_recipient, offer_zone_info, offer_zone_applied, offer_type;

        StringBuilder zone_ids = new StringBuilder();
        StringBuilder offer_zone_ids = new StringBuilder();

        // Hub fields default to NA when pricing is missing.
        hub_id = hub_pick_up_charge = hub_pick_up_charge_recepient = hub_drop_charge = hub_drop_charge_recipient = "NA";

        if (pricingInfo != null) {
            hub_id = pricingInfo.getHubId();
            hub_pick_up_charge = String.valueOf(pricingInfo.getHubPickupFee());
            hub_pick_up_charge_recepient = pricingInfo.getHubPickupFeeRecipient();
            hub_drop_charge = String.valueOf(pricingInfo.getHubDropFee());
            hub_drop_charge_recipient = pricingInfo.getHubDropFeeRecipient();
        }

        mapBookingCompleteExtraInfo.put("hub_id", hub_id);
        mapBookingCompleteExtraInfo.put("hub_pick_up_charge", hub_pick_up_charge);
        mapBookingCompleteExtraInfo.put("hub_pick_up_charge_recipient", hub_pick_up_charge_recepient);
        mapBookingCompleteExtraInfo.put("hub_drop_charge", hub_drop_charge);
        mapBookingCompleteExtraInfo.put("hub_drop_charge_recipient", hub_drop_charge_recipient);
        mapBookingCompleteExtraInfo.put("override_type", bookingCompleteResponse.getOverrideType());

        // The device distance is stored in metres and reported in km with two decimals.
        mapBookingCompleteExtraInfo.put("device_calculated_distance", String.valueOf(CommonUtility.roundFloat(2, BillingPreferences.getInstance().getBillingDistance() / 1000.0F)));

        // City zone ids are joined with commas and no trailing comma; no zones give an empty
        // string.
        ArrayList<CityZone> cityZoneArrayList = BillingPreferences.getInstance().getCityZones();
        if (cityZoneArrayList != null && !cityZoneArrayList.isEmpty()) {
            for (CityZone zone : cityZoneArrayList) {
                if(zone_ids.length() == 0){
                    zone_ids.append(zone.id);
                }
                else {
                    zone_ids.append(",");
                    zone_ids.append(zone.id);
                }
            }
        }

        // Offer type is NA without an offer, normal without zones, and drop based with zones. In
        // that last case the applied zone or a not-in-zone text is reported.
        if(discount == null){
            offer_type = offer_zone_info = offer_zone_applied = "NA";
        }
        else if(discount.getOfferBasedZones() == null || discount.getOfferBasedZones().size() <= 0){
            offer_type = "normal";
            offer_zone_info = offer_zone_applied = "NA";
        }
        else{
            offer_type = "drop based";
            for(Integer zone_id: discount.getOfferBasedZones()){
                if(offer_zone_ids.length() == 0){
                    offer_zone_ids.append(zone_id);
                }
                else{
                    offer_zone_ids.append(",");
                    offer_zone_ids.append(zone_id);
                }
            }
            offer_zone_info = offer_zone_ids.toString();
            // The applied zone is reported only when the drop-based offer was applied.
            if(bookingCompleteResponse.isDropBasedOfferApplied()){
                offer_zone_applied = String.valueOf(bookingCompleteResponse.getOfferZoneApplied());
            }
            else{
                offer_zone_applied = "drop not in offer zone";
            }
        }


        mapBookingCompleteExtraInfo.put("offer_type", offer_type);
        mapBookingCompleteExtraInfo.put("offer_zone_info", offer_zone_info);
        mapBookingCompleteExtraInfo.put("zone_info", zone_ids.toString());
        mapBookingCompleteExtraInfo.put("offer_zone_applied", offer_zone_applied);

        BookingPreferences bookingPrefs = BookingPreferences.getInstance();
        String rate_card_change_reason = "NA";
        BookingDetailResponse bookingDetailResponse = bookingPrefs.getBookingDetails();
        // Outstation details are reported only for outstation bookings with pricing; the change
        // reason defaults to NA when no meta info is present.
        if (bookingDetailResponse != null && !TextUtils.isEmpty(bookingDetailResponse.getServiceType()) && "outstation".equalsIgnoreCase(bookingDetailResponse.getServiceType()) && bookingDetailResponse.getPricingInfo() != null) {
            if (bookingCompleteResponse.getAdditionalInfo() != null && bookingCompleteResponse.getAdditionalInfo().getMeta_data_info() != null) {
                rate_card_change_reason = bookingCompleteResponse.getAdditionalInfo().getMeta_data_info().getRate_card_change_reason();
            }
            mapBookingCompleteExtraInfo.put("is_oneway", String.valueOf(bookingCompleteResponse.isOneWay()));
            mapBookingCompleteExtraInfo.put("ratecard_switch_reason",rate_card_change_reason);
            mapBookingCompleteExtraInfo.put("odometer_distance", String.valueOf(bookingCompleteResponse.getOdometerDistance()));
        } else {
            mapBookingCompleteExtraInfo.put("is_oneway", "NA");
            mapBookingCompleteExtraInfo.put("ratecard_switch_reason", "NA");
            mapBookingCompleteExtraInfo.put("odometer_distance", "NA");
        }
        // These flags were cleared by the constructor and set during toll pricing for this bill.
        mapBookingCompleteExtraInfo.put("state_tax_limit_crossed", String.valueOf(BillingPreferences.getInstance().isStateTaxLimitCrossed()));
        mapBookingCompleteExtraInfo.put("mcd_limit_crossed", String.valueOf(BillingPreferences.getInstance().isMcdLimitCrossed()));
        mapBookingCompleteExtraInfo.put("toll_limit_crossed", String.valueOf(BillingPreferences.getInstance().isTollLimitCrossed()));

        InstrumentationManager analyticsTracker = InstrumentationManager.getInstance();
        // Sent last, after every key has been added.
        analyticsTracker.sendEvent(2, "BookingCompleteExtraInfo", mapBookingCompleteExtraInfo);
    }

    /**
     * For tolls with a roundtrip orientation under this index, merges each pair of consecutive
     * hits with opposite directions into one hit relabelled roundtrip. Other tolls get an
     * unchanged copy. Example: entry, exit, entry becomes roundtrip, entry. Hit objects are
     * relabelled in place.
     */
    private ArrayList<HitPoint> modifyTollList(ArrayList<HitPoint> hitInfoList, String id, ArrayList<CityToll> cityTollList) {
        // One roundtrip toll under the id is enough to merge all hits for it.
        boolean isRoundtrip = false;
        for (CityToll cityToll : cityTollList) {
            if (id.equals(cityToll.getIndex()) && cityToll.getOrientation().equals("roundtrip")) {
                isRoundtrip = true;
                break;
            }
        }

        // A null or empty list is returned as is.
        if (hitInfoList != null && hitInfoList.size() > 0) {
            ArrayList<HitPoint> newHitInfoList = new ArrayList<>();
            HitPoint oldTollInfo = null;
            for (HitPoint hitInfo : hitInfoList) {
                if (!isRoundtrip) {
                    newHitInfoList.add(hitInfo);
                } else {
                    // A direction change removes the previous hit and relabels the current one, so
                    // the pair is charged once as a roundtrip.
                    if (oldTollInfo != null && !oldTollInfo.getDirection().equals(hitInfo.getDirection())) {
                        newHitInfoList.remove(oldTollInfo);
                        hitInfo.setDirection("roundtrip");
                        newHitInfoList.add(hitInfo);
                        HitPoint f_hp = null;
                        // The new previous hit becomes the last non-roundtrip hit still in the
                        // list, or null. A merged hit is therefore never paired again.
                        for (HitPoint hp : newHitInfoList) {
                            if (!hp.getDirection().equals("roundtrip")) {
                                f_hp = hp;
                            }
                        }
                        hitInfo = f_hp;
                    } else {
                        newHitInfoList.add(hitInfo);
                    }
                    oldTollInfo = hitInfo;
                }
            }
            Logger2.logDebug(TAG, "modifyTollList:" + newHitInfoList.toString());
            // The merged copy replaces the input list.
            hitInfoList = newHitInfoList;
        }
        return hitInfoList;
    }

    /**
     * New discount model invoices: tax on the driver part, then a discount that first reduces the
     * commission including its tax and then the ride. Example: commission 40, commission tax 18
     * percent, discount 30: 30 / 1.18 = 25.42 comes off commission and nothing off the ride; a
     * discount of 100 takes all 40 off commission and 100 - 47.2 = 52.8 off the ride. For an
     * outstanding due the totals go to the cancellation info; otherwise to the response.
     */
    private double populateAggregatorBillNew(double totalBaseFare, double commissionBaseFare, CustomerOutStanding_v1.Outstanding outstandingDetails, CancellationInfo_V1 cancellationInfo, double totalHubPickupFee, double discountBasedOnPass) {

        // Ride billing keeps building on the response's additional info; an outstanding due gets
        // its own.
        AdditionalBillInfo additionalBillInfo = (outstandingDetails == null || cancellationInfo == null)? billingResponse.additionalInfo:null;
        additionalBillInfo = additionalBillInfo == null ? new AdditionalBillInfo() : additionalBillInfo;
        InvoiceDetailsInfo rideInvoiceDetailsInfo = new InvoiceDetailsInfo();

        // Ride tax is computed on the driver part, which includes toll and any driver hub fee.
        double baseTax = doAggregatorServiceTaxBilling(totalBaseFare, outstandingDetails, cancellationInfo, bookingPref.getBookingDetails().getTaxBreakUp(), "ride_invoice");
        baseTax = CommonUtility.roundDouble(2, baseTax);
        // The ride invoice's base is the pre-tax driver part.
        rideInvoiceDetailsInfo.setBaseBill(CommonUtility.roundDouble(2, totalBaseFare));

        totalBaseFare += baseTax;
        totalBaseFare = CommonUtility.roundDouble(2, totalBaseFare);
        double finalDiscount = 0;
        // Only the ride gets a discount. A pass discount other than -1 is used directly; -1 means
        // none was computed, so calculateDiscount runs on the total minus taxed toll and hub fee.
        if(cancellationInfo == null  || outstandingDetails == null){
            double tollTax = getTaxedTollAmount();
            finalDiscount = discountBasedOnPass == -1 ? calculateDiscount(totalBaseFare + commissionBaseFare - tollTax - totalHubPickupFee): discountBasedOnPass;
            finalDiscount = roundOffTo2Decimal(finalDiscount);
        }

        // Commission tax as a two-decimal rate, such as 0.18; finer percentages lose precision.
        // The variable is reused below for the tax amount.
        double commissionTax = calculateCommisionTaxPer();
        commissionTax = roundOffTo2Decimal(commissionTax / 100);
        double discountOnCommissionFee = 0;
        double discountOnRideFee = 0;
        if(finalDiscount > 0){
            billingResponse.isDiscountApplied = true;
            // Commission discount: the discount net of commission tax, capped at the commission.
            discountOnCommissionFee = Math.min(commissionBaseFare, (finalDiscount / (1 + commissionTax)));
            discountOnCommissionFee = roundOffTo2Decimal(discountOnCommissionFee);
            // Ride discount: what remains after the commission and its tax are fully covered,
            // floored at 0.
            discountOnRideFee = finalDiscount - ((1 + commissionTax) * commissionBaseFare);
            discountOnRideFee = Math.max(discountOnRideFee, 0);
        }
        // Commission left after discount, never below 0; commission tax is charged on this figure.
        billingResponse.setDiscountedConvenienceFee(roundOffTo2Decimal(Math.max((commissionBaseFare - discountOnCommissionFee),0)));

        rideInvoiceDetailsInfo.setDiscount(CommonUtility.roundDouble(2, discountOnRideFee));
        rideInvoiceDetailsInfo.setSubtotalBill(totalBaseFare);
        rideInvoiceDetailsInfo.setTotalTax(baseTax);
        // The ride total is the subtotal with tax minus the ride discount, never below 0.
        rideInvoiceDetailsInfo.setTotalBill(roundOffTo2Decimal(Math.max((totalBaseFare - discountOnRideFee), 0)));

        additionalBillInfo.setRideInvoice(rideInvoiceDetailsInfo);

        /*commission*/
        TaxBreakUpV3 commissionTaxBreakUpV3 = bookingPref.getBookingDetails().getCommissionTaxBreakUp();

        InvoiceDetailsInfo commissionInvoiceDetailsInfo = new InvoiceDetailsInfo();

        commissionInvoiceDetailsInfo.setDiscount(CommonUtility.roundDouble(2, discountOnCommissionFee));
        // Commission tax is computed after the discount, on the discounted commission.
        commissionTax = doAggregatorServiceTaxBilling(billingResponse.getDiscountedConvenienceFee(), outstandingDetails, cancellationInfo, commissionTaxBreakUpV3, "commission_invoice");
        commissionTax = CommonUtility.roundDouble(2, commissionTax);
        commissionInvoiceDetailsInfo.setSubtotalBill(CommonUtility.roundDouble(2, billingResponse.getDiscountedConvenienceFee()));
        commissionInvoiceDetailsInfo.setTotalTax(commissionTax);

        commissionInvoiceDetailsInfo.setBaseBill(CommonUtility.roundDouble(2, commissionBaseFare));
        // The commission invoice total is the discounted commission plus its tax.
        commissionInvoiceDetailsInfo.setTotalBill(roundOffTo2Decimal(billingResponse.getDiscountedConvenienceFee() + commissionTax));

        additionalBillInfo.setCommission_invoice(commissionInvoiceDetailsInfo);

        // The response's discount is the sum of the two invoice discounts, set only when a
        // discount exists.
        if (finalDiscount > 0) {
            billingResponse.setDiscount(roundOffTo2Decimal(commissionInvoiceDetailsInfo.getDiscount() + rideInvoiceDetailsInfo.getDiscount()));
        }

        // For an outstanding due, the return value follows the inclusive or exclusive rule: the
        // amount alone when tax-inclusive, otherwise amount plus both taxes, with the total charge
        // truncated to an int.
        if (cancellationInfo != null && outstandingDetails != null) {
            double totalTax = baseTax + commissionTax;
            TaxBreakUpV3 taxBreakUp = new TaxBreakUpV3();
            taxBreakUp.setTotalTax(0);
            if (outstandingDetails != null) {
                taxBreakUp.setServiceTaxInclusive(outstandingDetails.isTaxInclusive());
            }

            cancellationInfo.setTaxBreakup(taxBreakUp);

            double baseCharge;
            // Inclusive dues already contain both taxes, so the base charge is the amount minus
            // them.
            if (outstandingDetails.isTaxInclusive()) {
                baseCharge = outstandingDetails.getAmount() - totalTax;
                totalTax = 0;
            } else {
                baseCharge = outstandingDetails.getAmount();
            }

            cancellationInfo.setBaseCharge(baseCharge);
            cancellationInfo.setCancellationCharge(outstandingDetails.getAmount());
            totalTax += outstandingDetails.getAmount();
            // The total charge is stored truncated to a whole number.
            cancellationInfo.setTotalCharge((int) totalTax);

            cancellationInfo.setAdditionalInfo(additionalBillInfo);

            return totalTax;
        } else {
            // For the ride, the returned value is the total of ride and commission tax.
            billingResponse.setAdditionalInfo(additionalBillInfo);

            return baseTax + commissionTax;
        }
    }

    /**
     * Old discount model invoices: the discount comes off the commission first, without regard to
     * commission tax, and only the remainder comes off the driver part. Example: commission 40 and
     * discount 30 leave commission 10; a discount of 70 leaves commission 0 and takes 30 off the
     * package. The outstanding-due handling matches the new model.
     */
    private double populateAggregatorBillOld(double totalBaseFare, double commissionBaseFare, CustomerOutStanding_v1.Outstanding outstandingDetails, CancellationInfo_V1 cancellationInfo, double totalHubPickupFee) {

        AdditionalBillInfo additionalBillInfo = (outstandingDetails == null || cancellationInfo == null) ? billingResponse.additionalInfo : null;

        additionalBillInfo = additionalBillInfo == null ? new AdditionalBillInfo() : additionalBillInfo;

        InvoiceDetailsInfo rideInvoiceDetailsInfo = new InvoiceDetailsInfo();

        // Ride tax on the driver part, as in the new model.
        double baseTax = doAggregatorServiceTaxBilling(totalBaseFare, outstandingDetails, cancellationInfo, bookingPref.getBookingDetails().getTaxBreakUp(), "ride_invoice");
        baseTax = CommonUtility.roundDouble(2, baseTax);
        rideInvoiceDetailsInfo.setBaseBill(CommonUtility.roundDouble(2, totalBaseFare));

        totalBaseFare += baseTax;
        totalBaseFare = CommonUtility.roundDouble(2, totalBaseFare);
        double finalDiscount = 0;
        double discountOnCommissionFee = 0;
        double discountOnPackage = 0;
        double finalCommissionFee = commissionBaseFare;
        // Only the ride gets a discount, always from calculateDiscount on the total minus taxed
        // toll and hub fee.
        if (cancellationInfo == null || outstandingDetails == null) {
            double tollTax = getTaxedTollAmount();
            // There is no pass-based discount in this model.
            finalDiscount = calculateDiscount(totalBaseFare + commissionBaseFare - tollTax - totalHubPickupFee);
            finalDiscount = roundOffTo2Decimal(finalDiscount);
            if(finalDiscount > 0){
                billingResponse.isDiscountApplied = true;
                discountOnCommissionFee = commissionBaseFare;
                // A discount above the commission wipes it out and moves the excess to the
                // package.
                if(finalDiscount > commissionBaseFare) {
                    discountOnPackage = finalDiscount - commissionBaseFare;
                    discountOnPackage = roundOffTo2Decimal(discountOnPackage);
                    discountOnCommissionFee = commissionBaseFare;
                    finalCommissionFee = 0;
                }
                else{
                    // A discount within the commission only reduces the commission.
                    discountOnCommissionFee = finalDiscount;

                    finalCommissionFee = commissionBaseFare - discountOnCommissionFee;
                    finalCommissionFee = roundOffTo2Decimal(finalCommissionFee);
                }
            }
        }

        rideInvoiceDetailsInfo.setDiscount(CommonUtility.roundDouble(2, discountOnPackage));
        rideInvoiceDetailsInfo.setSubtotalBill(totalBaseFare);
        rideInvoiceDetailsInfo.setTotalTax(baseTax);
        rideInvoiceDetailsInfo.setTotalBill(roundOffTo2Decimal(Math.max((totalBaseFare - discountOnPackage), 0)));

        additionalBillInfo.setRideInvoice(rideInvoiceDetailsInfo);

        /*commission*/
        TaxBreakUpV3 commissionTaxBreakUpV3 = bookingPref.getBookingDetails().getCommissionTaxBreakUp();

        InvoiceDetailsInfo commissionInvoiceDetailsInfo = new InvoiceDetailsInfo();

        commissionInvoiceDetailsInfo.setDiscount(CommonUtility.roundDouble(2, discountOnCommissionFee));

        // Commission tax is charged on the commission left after the discount.
        double commissionTax = doAggregatorServiceTaxBilling(finalCommissionFee, outstandingDetails, cancellationInfo, commissionTaxBreakUpV3, "commission_invoice");
        commissionTax = CommonUtility.roundDouble(2, commissionTax);
        commissionInvoiceDetailsInfo.setSubtotalBill(CommonUtility.roundDouble(2, finalCommissionFee));
        commissionInvoiceDetailsInfo.setTotalTax(commissionTax);

        double commissionTotal = finalCommissionFee + commissionTax;
        // The base bill shows the original commission: what is left plus what was discounted.
        commissionInvoiceDetailsInfo.setBaseBill(CommonUtility.roundDouble(2, finalCommissionFee + discountOnCommissionFee));
        commissionInvoiceDetailsInfo.setTotalBill(roundOffTo2Decimal(commissionTotal));

        additionalBillInfo.setCommission_invoice(commissionInvoiceDetailsInfo);

        if(finalDiscount > 0){
            billingResponse.setDiscount(roundOffTo2Decimal(commissionInvoiceDetailsInfo.getDiscount() + rideInvoiceDetailsInfo.getDiscount()));
        }


        // An outstanding due is settled the same way as in the new model.
        if(cancellationInfo!=null && outstandingDetails!=null){
            double totalTax = baseTax + commissionTax;
            TaxBreakUpV3 taxBreakUp = new TaxBreakUpV3();
            taxBreakUp.setTotalTax(0);
            if(outstandingDetails != null){
                taxBreakUp.setServiceTaxInclusive(outstandingDetails.isTaxInclusive());
            }

            cancellationInfo.setTaxBreakup(taxBreakUp);

            double baseCharge;
            if(outstandingDetails.isTaxInclusive()){
                baseCharge = outstandingDetails.getAmount() - totalTax;
                totalTax = 0;
            }
            else{
                baseCharge = outstandingDetails.getAmount();
            }

            cancellationInfo.setBaseCharge(baseCharge);
            cancellationInfo.setCancellationCharge(outstandingDetails.getAmount());
            totalTax += outstandingDetails.getAmount();
            // The total charge is stored truncated to a whole number.
            cancellationInfo.setTotalCharge((int)totalTax);



            cancellationInfo.setAdditionalInfo(additionalBillInfo);

            return totalTax;
        }
        else {
            billingResponse.setAdditionalInfo(additionalBillInfo);
            return baseTax + commissionTax;
        }
    }

    /**
     * Rebuilds the hit map from the serialized hit string. Each entry needs exactly five fields:
     * index, direction, time, distance and category; entries with any other count are skipped.
     * Hits are grouped by index in string order. A non-numeric time or distance throws
     * NumberFormatException. Returns null for an empty string or when no entry is valid.
     */
    private HashMap<String, ArrayList<HitPoint>> populateHitMap(String hitPointStr) {
        if (TextUtils.isEmpty(hitPointStr))
            return null;
        HashMap<String, ArrayList<HitPoint>> hitPointHashMap = null;
        String[] hitArray, hitInfoListArray;
        ArrayList<HitPoint> hitList = null;
        HitPoint hitInfo;
        GeoData geoData;

        // entries are separated by '#', fields of an entry by '$'
        hitInfoListArray = hitPointStr.split("#");
        for (String s : hitInfoListArray) {
            if (!TextUtils.isEmpty(s)) {
                hitArray = s.split("\\$");
                // Malformed entries are skipped quietly rather than failing the parse.
                if (hitArray.length == 5) {
                    hitInfo = new HitPoint();
                    hitInfo.setDirection(hitArray[1]);
                    // Time is parsed as a long and distance as a float.
                    hitInfo.setTime(Long.parseLong(hitArray[2]));
                    hitInfo.setDistance(Float.parseFloat(hitArray[3]));

                    geoData = new GeoData();
                    geoData.setIndex(hitArray[0]);
                    geoData.setCategory(hitArray[4]);
                    hitInfo.setPoint(geoData);

                    // The map is created only once a valid entry appears, so no valid entries
                    // means null.
                    if (hitPointHashMap == null) {
                        hitPointHashMap = new HashMap<>();
                    }
                    // Hits for an index already seen are appended to its list.
                    hitList = hitPointHashMap.get(hitArray[0]);
                    if (hitList == null) {
                        hitList = new ArrayList<>();
                    }
                    hitList.add(hitInfo);
                    hitPointHashMap.put(hitArray[0], hitList);
                }
            }
        }
        return hitPointHashMap;
    }

    /**
     * Turns the base fare into customer totals. The steps run in order: surcharge, capping, basic
     * total, convenience fee, pass discount, invoice-model billing, rounding, add-ons, upfront
     * choice, advance allocation, outstanding dues, adjusted totals and hub fee details. The
     * invoice model is aggregator or normal and selects how fees, discounts and taxes apply.
     * Rounding uses the country config, and the advance is spent on add-ons, then this bill, then
     * earlier dues.
     */
    private void prepareFinalBill(double baseFare, boolean isGovtComplianceApplicable, boolean is_uuber_fraud) {

        // Fare after surcharge and capping, before convenience fee.
        double basicTotalFareWithCap = 0;

        // Applying surcharge slab on basic fare
        double surchargedBaseBill = roundOffTo2Decimal(CommonUtility.applyDemandFactor(baseFare, pricingInfo, billingResponse, cityConfig));
        // The surcharge is stored as the difference from the base fare.
        billingResponse.setSurcharge(roundOffTo2Decimal(surchargedBaseBill - baseFare));
        // Additional info and billing param are created when missing, because capping, the
        // compliance display and the hub fee details all write into the billing param.
        AdditionalBillInfo billInfo = billingResponse.getAdditionalInfo();
        if(billInfo == null) {
            billInfo = new AdditionalBillInfo();
        }

        if(billInfo.getBillingParam() == null) {
            billInfo.setBillingParam(new BillingParam());
        }

        if(pricingInfo != null) {
            // Applicable booking fees are recorded in the billing param for display.
            billInfo.getBillingParam().setApplicableBookingFees(pricingInfo.getApplicableBookingFees());
        }

        billingResponse.setAdditionalInfo(billInfo);
        // The convenience fee comes from pricing; it is added after capping, so it is never
        // capped.
        billingResponse.setConvenienceCharge(pricingInfo.getConvenienceFee());
        // Capping runs on the surcharged fare only when applyTollTagging allowed it; outstation
        // billing always passes false.
        if (isGovtComplianceApplicable) {
            basicTotalFareWithCap = applyCapping(surchargedBaseBill);
        } else {
            basicTotalFareWithCap = surchargedBaseBill;
        }

        // The compliance flag is recorded for all service types except outstation.
        if(bookingPref.getBookingDetails() != null && !"outstation".equals(bookingPref.getBookingDetails().getServiceType())) {
            billingResponse.getAdditionalInfo().getBillingParam().setGovtComplianceApplicable(isGovtComplianceApplicable);
        }
        // Basic total fare is the capped fare before convenience fee and discounts;
        // calculateDiscount reads it.
        billingResponse.setBasicTotalFare(roundOffTo2Decimal(basicTotalFareWithCap));
        basicTotalFareWithCap = basicTotalFareWithCap + billingResponse.getConvenienceCharge();

        // -1 marks that no pass-based discount was computed, telling both invoice paths to compute
        // their own; a computed 0 means no discount.
        double discountBasedOnPass = -1;
        if(discount != null && discount.getNewDiscountModel() != null && discount.getNewDiscountModel()){
            PassAndDiscountCalculator passAndDiscountCalculator = new PassAndDiscountCalculator();
            discountBasedOnPass = passAndDiscountCalculator.doCalculation(bookingPref.getBookingDetails(), billingResponse, cityConfig, baseFare, surchargedBaseBill, priorityTag);
        }

        double commissionTax;
        double discountedFare, subTotal, totalBill, rounding_off;
        // Aggregator invoices are built by doAggregatorBilling; the response's own tax breakup is
        // replaced by an empty one carrying only the inclusive flag.
        if ("aggregator".equals(pricingInfo.invoice_model)) {
            billingResponse.setInvoiceModel("aggregator");

            // Both invoices are written into the response's additional info.
            doAggregatorBilling(basicTotalFareWithCap, null, null, baseFare, discountBasedOnPass);
            TaxBreakUpV3 taxBreakUpV31 = new TaxBreakUpV3();
            taxBreakUpV31.setTotalTax(0);
            taxBreakUpV31.setServiceTaxInclusive(bookingPref != null && bookingPref.getBookingDetails() != null
                    && bookingPref.getBookingDetails().getTaxBreakUp() != null
                    && bookingPref.getBookingDetails().getTaxBreakUp().isServiceTaxInclusive());
            billingResponse.setTaxBreakUp(taxBreakUpV31);
            AdditionalBillInfo additionalBillInfo = billingResponse.getAdditionalInfo();

            // Without additional info every total stays 0.
            if (additionalBillInfo != null) {
                // Discounted fare: the ride invoice total plus commission before its tax.
                discountedFare = additionalBillInfo.getRideInvoice().getTotalBill() + additionalBillInfo.getCommission_invoice().getSubtotalBill();
                discountedFare = roundOffTo2Decimal(discountedFare);
                // Taxed toll is removed from the subtotal and added back when measuring rounding,
                // so rounding is judged against the full total.
                double tollTax = getTaxedTollAmount();

                // Subtotal: both invoice totals minus taxed toll.
                subTotal = additionalBillInfo.getRideInvoice().getTotalBill() + additionalBillInfo.getCommission_invoice().getTotalBill() - tollTax;

                CountryConfig countryConfig = BillingPreferences.getInstance().getCountryConfig();
                // Rounding type from the country config. "round_down" truncates to whole units,
                // "none" keeps paise, and anything else (or no config) uses CommonUtility.roundOffFare.
                // rounding_off is the amount dropped; for example, 237.80 rounded down gives a
                // bill of 237 and rounding_off 0.80.
                if(countryConfig != null && "round_down".equals(countryConfig.getRoundingType())) {
                    totalBill = (int)(additionalBillInfo.getRideInvoice().getTotalBill() + additionalBillInfo.getCommission_invoice().getTotalBill());
                    rounding_off = ((subTotal + tollTax) - totalBill);
                }
                else if(countryConfig != null && "none".equals(countryConfig.getRoundingType())) {
                    totalBill = additionalBillInfo.getRideInvoice().getTotalBill() + additionalBillInfo.getCommission_invoice().getTotalBill();
                    rounding_off = 0;
                }
               else {
                    totalBill = CommonUtility.roundOffFare(additionalBillInfo.getRideInvoice().getTotalBill() + additionalBillInfo.getCommission_invoice().getTotalBill());
                    rounding_off = ((subTotal + tollTax) - totalBill);
                }
            }
            else {
                // All totals are 0 when no invoices were built.
                rounding_off = discountedFare = subTotal = totalBill = 0;
            }
        } else {
            // Normal invoices add booking fees on top of the capped fare with convenience fee;
            // kpauto bookings skip them.
            if(bookingPref.getBookingDetails() != null && !"kpauto".equalsIgnoreCase(bookingPref.getBookingDetails().getServiceType())) {
                basicTotalFareWithCap += addExtraBookingFees(baseFare, basicTotalFareWithCap);
            }

            // Without a pass-based discount, calculateDiscount runs on the fare including fees.
            if (discountBasedOnPass == -1){
                discountBasedOnPass = roundOffTo2Decimal(calculateDiscount(basicTotalFareWithCap));
            }

            billingResponse.setInvoiceModel("normal");

            double serviceTax;
            // Compliance-based display: only the part of the convenience fee above the compliance
            // fare is taxed. Example: fare 250, compliance 200, fee 30: the chargeable fee is 30;
            // with rate 0.05 and discount 21, 20 is taken off, 10 is taxed, and the recorded
            // discount is 21 - 1 = 20.
            if(cityConfig!= null && cityConfig.isComplianceBasedDisplay()){
                // Excess of the fare over the compliance fare, floored at 0.
                double discountAmount = basicTotalFareWithCap - billingResponse.getAdditionalInfo().getBillingParam().getCompliance_fare();
                discountAmount = roundOffTo2Decimal(discountAmount);
                if(discountAmount <= 0){
                    discountAmount = 0;
                }
                // The taxable convenience fee never exceeds either the excess or the fee itself.
                double chargeableConvenienceFee = Math.min(discountAmount, billingResponse.getConvenienceCharge());
                // Apply service tax on convenience fee here
                double convenienceFeeTax = doServiceTaxBilling(chargeableConvenienceFee, false);
                // Commission tax rate as a two-decimal fraction, falling back to the ride tax rate
                // when it rounds to 0.
                commissionTax = roundOffTo2Decimal(calculateCommisionTaxPer() / 100);
                if (commissionTax <= 0.0) {
                    commissionTax = roundOffTo2Decimal(calculateDriverTaxPer() / 100);
                }
                // Discount removed from the chargeable fee: the discount net of tax, capped at
                // that fee.
                double discount_on_convenience = Math.min(discountBasedOnPass / (1 + commissionTax), chargeableConvenienceFee);
                double finalRideFare = 0;
                // With no tax rate the taxable fare stays 0, so no service tax is charged.
                if(commissionTax > 0.0){
                    finalRideFare = chargeableConvenienceFee - discount_on_convenience;
                }
                // Ride service tax on what remains of the chargeable fee, with the breakup
                // attached to the response.
                serviceTax = doServiceTaxBilling(finalRideFare, true);
                // The recorded discount drops the tax share of what came off the fee.
                billingResponse.setDiscount(roundOffTo2Decimal(discountBasedOnPass - (discount_on_convenience * commissionTax)));
                // Convenience fee with tax, reported without discount.
                double convenienceFeeWithTaxWithoutDiscount = roundOffTo2Decimal(billingResponse.getConvenienceCharge() + convenienceFeeTax);
                billingResponse.setConvenienceFeeWithTax(convenienceFeeWithTaxWithoutDiscount);
                // The taxable amount with and without tax is stored on the breakup and read below
                // for the customer ride fare.
                if (billingResponse.getTaxBreakUp() != null) {
                    billingResponse.getTaxBreakUp().setTaxableAmount(roundOffTo2Decimal(finalRideFare));
                    billingResponse.getTaxBreakUp().setTaxableAmountWithTax(roundOffTo2Decimal(finalRideFare + serviceTax));
                }
            }
            else {
                // Standard display: the discount net of tax comes off the whole fare. Example:
                // fare 200, rate 0.05, discount 21: 20 comes off, 180 is taxed, and the recorded
                // discount is 20.
                commissionTax = roundOffTo2Decimal(calculateCommisionTaxPer() / 100);
                if(commissionTax <= 0.0) {
                    commissionTax = roundOffTo2Decimal(calculateDriverTaxPer() / 100);
                }
                // The discount net of tax, capped at the fare.
                double discount_on_ride = Math.min(discountBasedOnPass / (1+commissionTax), basicTotalFareWithCap);
                // With no tax rate nothing is taxed.
                serviceTax = doServiceTaxBilling(commissionTax > 0.0 ? basicTotalFareWithCap - discount_on_ride : 0.0, true);
                // The recorded discount excludes the tax share of the amount taken off.
                billingResponse.setDiscount(roundOffTo2Decimal(discountBasedOnPass - (discount_on_ride * commissionTax)));
            }

            // Discounted fare is never negative; the hub pickup fee is added after the discount,
            // so it is not discounted.
            discountedFare = roundOffTo2Decimal(Math.max(basicTotalFareWithCap - billingResponse.getDiscount(), 0));

            if(pricingInfo.getHubPickupFee() != null) {
                discountedFare += pricingInfo.getHubPickupFee();
            }

            // Subtotal adds service tax, which is 0 when tax is inclusive.
            subTotal = discountedFare + serviceTax;

            // Customer ride fare excludes the taxable part with tax. Outside the compliance
            // display, this reads whatever those breakup fields already hold.
            double total_customer_fare = Math.max(subTotal - billingResponse.getTaxBreakUp().getTaxableAmountWithTax(), 0);
            // Ride-fee discount is the compliance fare minus the customer ride fare, floored at 0.
            double discountOnRideFee = Math.max(billingResponse.getAdditionalInfo().getBillingParam().getCompliance_fare() - total_customer_fare, 0);
            // Convenience-fee discount is the fee minus its taxable part, floored at 0.
            double discountOnConvenienceFee = billingResponse.getTaxBreakUp().getTaxableAmount();
            discountOnConvenienceFee = Math.max(billingResponse.getConvenienceCharge() - discountOnConvenienceFee, 0);
            billingResponse.setTotal_customer_ride_fare(roundOffTo2Decimal(total_customer_fare));
            billingResponse.setDiscount_on_ride_fee(roundOffTo2Decimal(discountOnRideFee));
            billingResponse.setDiscount_on_convenience_fee(roundOffTo2Decimal(discountOnConvenienceFee));
            // Same three rounding types as the aggregator branch, applied to subtotal plus toll.
            CountryConfig countryConfig = BillingPreferences.getInstance().getCountryConfig();
            if(countryConfig != null && "round_down".equals(countryConfig.getRoundingType())) {
                totalBill = (int) (billingResponse.getToll_charges() + subTotal);
                rounding_off = ((billingResponse.getToll_charges() + subTotal) - totalBill);
            } else if (countryConfig != null && "none".equals(countryConfig.getRoundingType())) {
                totalBill = subTotal + billingResponse.getToll_charges();
                rounding_off = 0;
            } else {
                totalBill = CommonUtility.roundOffFare(billingResponse.getToll_charges() + subTotal);
                rounding_off = ((billingResponse.getToll_charges() + subTotal) - totalBill);
            }
        }
        billingResponse.setDiscountedFare(discountedFare);
        billingResponse.setSubTotalBill(roundOffTo2Decimal(subTotal));

        // Add-ons are added to a separate total; the total bill itself excludes them.
        double totalBillWithAddOns = pricingInfo.getTotalAddOnPayable() + totalBill;
        billingResponse.setTotalBillWithAddOns(totalBillWithAddOns);
        billingResponse.setAddOnAmountToDebit(pricingInfo.getTotalAddOnPayable());

        // The upfront check compares the rounded total, toll included, against its limits.
        double upfrontFare = checkUpfrontpricing(totalBill, is_uuber_fraud);

        billingResponse.setTotal_bill(roundOffTo2Decimal(totalBill));
        billingResponse.setUpfrontTotal_bill(roundOffTo2Decimal(upfrontFare));

        // A missing advance counts as 0.
        double advance = pricingInfo.advance == null ? 0 : pricingInfo.advance.getValue();
        double adjustedAdvance = 0;

        // Advance first covers add-ons: add-ons of 50 and an advance of 200 leave 150, with 50
        // recorded as adjusted advance.
        if (pricingInfo.getTotalAddOnPayable() > 0 && advance > 0) {
            if (pricingInfo.getTotalAddOnPayable() <= advance) {
                adjustedAdvance = pricingInfo.getTotalAddOnPayable();
                advance -= pricingInfo.getTotalAddOnPayable();
            } else {
                adjustedAdvance = advance;
                advance = 0;
            }
        }

        // Payable now is the bill minus the advance left after add-ons, never below 0.
        double totalPayableNow = Math.max(0, totalBill - advance);
        double upfrontPayableNow = Math.max(0, upfrontFare - advance);

        // Rounding amount from the chosen rounding type.
        billingResponse.setRoundOffValue(roundOffTo2Decimal(rounding_off));
        // Payable now follows the upfront fare when it was honoured.
        if (billingResponse.isUpfrontHonoured()) {
            billingResponse.setTotalPayableNow(roundOffTo2Decimal(upfrontPayableNow));
        } else {
            billingResponse.setTotalPayableNow(roundOffTo2Decimal(totalPayableNow));
        }

        // The upfront payable is stored either way, for comparison.
        billingResponse.setUpfrontTotalPayableNow(roundOffTo2Decimal(upfrontPayableNow));

        // The upfront basic fare is the estimate's basic total fare from the booking, or 0.
        double basic_total_fare = bookingPref.getBookingDetails() != null && bookingPref.getBookingDetails().getPricingInfo() != null ? bookingPref.getBookingDetails().getPricingInfo().getBasicTotalFare() : 0;

        billingResponse.setUpfrontBasicTotalFare(roundOffTo2Decimal(basic_total_fare));

        // The advance next covers the chosen bill: with 150 left and a bill of 120, 120 is used
        // and 30 remains.
        if (billingResponse.isUpfrontHonoured()) {
            if (upfrontFare <= 0) {
                billingResponse.advance = 0;
            } else {
                if (upfrontFare <= advance) {
                    billingResponse.advance = upfrontFare;
                    advance -= upfrontFare;
                } else {
                    billingResponse.advance = advance;
                    advance = 0;
                }
            }
        } else {
            // A zero or negative bill uses no advance.
            if (billingResponse.getTotal_bill() <= 0) {
                billingResponse.advance = 0;
            } else {

                if (billingResponse.getTotal_bill() <= advance) {
                    billingResponse.advance = billingResponse.getTotal_bill();
                    advance -= billingResponse.getTotal_bill();
                } else {
                    billingResponse.advance = advance;
                    advance = 0;
                }
            }
        }

        // What is left of the advance becomes the budget for earlier dues; the return value is
        // their total.
        double total_bill = doOutStandingCalculation(advance);
        mapBookingComplete.put("cancellation_fee", String.valueOf(total_bill));

        Logger2.logInfo(TAG, "cancellation Fee  >>>>>>>>" + total_bill);
        Logger2.logInfo(TAG, "total bill >>>>>>>>" + totalBill);
        Logger2.logInfo(TAG, "total bill after upfront  >>>>>>>>" + totalBill);

        // Adjusted totals add the dues and add-ons to the chosen fare. The adjusted advance is
        // add-on advance plus bill advance plus the part of the dues covered. Cash to driver is
        // the difference between the two.
        if (total_bill <= 0) {
            if (billingResponse.isUpfrontHonoured())
                billingResponse.setAdjustedTotalBill(roundOffTo2Decimal(upfrontFare + pricingInfo.getTotalAddOnPayable()));
            else
                billingResponse.setAdjustedTotalBill(roundOffTo2Decimal(totalBill + pricingInfo.getTotalAddOnPayable()));
            billingResponse.setUpfrontAdjustedTotalBill(roundOffTo2Decimal(upfrontFare + pricingInfo.getTotalAddOnPayable()));
            // Without dues, the adjusted advance is only what covered add-ons and the bill.
            billingResponse.setAdjustedAdvance(roundOffTo2Decimal(adjustedAdvance + billingResponse.advance));
            billingResponse.setUpfrontAdjustedCashToDriver(roundOffTo2Decimal(billingResponse.getUpfrontAdjustedTotalBill() - billingResponse.getAdjustedAdvance()));
            billingResponse.setAdjustedCashToDriver(roundOffTo2Decimal(billingResponse.getAdjustedTotalBill() - billingResponse.getAdjustedAdvance()));
        } else {
            // Dues within the remaining advance are counted in the advance in full.
            if (total_bill <= advance) {
                if (billingResponse.isUpfrontHonoured())
                    billingResponse.setAdjustedTotalBill(roundOffTo2Decimal(upfrontFare + total_bill + pricingInfo.getTotalAddOnPayable()));
                else
                    billingResponse.setAdjustedTotalBill(roundOffTo2Decimal(totalBill + total_bill + pricingInfo.getTotalAddOnPayable()));
                billingResponse.setUpfrontAdjustedTotalBill(roundOffTo2Decimal(upfrontFare + total_bill + pricingInfo.getTotalAddOnPayable()));
                // Example: bill 120, add-ons 50, advance 200, dues 20: the adjusted total is 190
                // and the advance 190, so no cash is due.
                billingResponse.setAdjustedAdvance(roundOffTo2Decimal(adjustedAdvance + billingResponse.advance + total_bill));
                billingResponse.setUpfrontAdjustedCashToDriver(roundOffTo2Decimal(billingResponse.getUpfrontAdjustedTotalBill() - billingResponse.getAdjustedAdvance()));
                billingResponse.setAdjustedCashToDriver(roundOffTo2Decimal(billingResponse.getAdjustedTotalBill() - billingResponse.getAdjustedAdvance()));
            } else {
                // Dues beyond the remaining advance count only the advance left. Example with dues
                // 40: the adjusted total is 210 and the advance 200, so 10 is cash.
                if (billingResponse.isUpfrontHonoured())
                    billingResponse.setAdjustedTotalBill(roundOffTo2Decimal(upfrontFare + total_bill + pricingInfo.getTotalAddOnPayable()));
                else
                    billingResponse.setAdjustedTotalBill(roundOffTo2Decimal(totalBill + total_bill + pricingInfo.getTotalAddOnPayable()));
                billingResponse.setUpfrontAdjustedTotalBill(roundOffTo2Decimal(upfrontFare + total_bill + pricingInfo.getTotalAddOnPayable()));
                // The remaining advance, not the dues, is added here because it is all that could
                // be covered.
                billingResponse.setAdjustedAdvance(roundOffTo2Decimal(adjustedAdvance + billingResponse.advance + advance));
                billingResponse.setUpfrontAdjustedCashToDriver(roundOffTo2Decimal(billingResponse.getUpfrontAdjustedTotalBill() - billingResponse.getAdjustedAdvance()));
                billingResponse.setAdjustedCashToDriver(roundOffTo2Decimal(billingResponse.getAdjustedTotalBill() - billingResponse.getAdjustedAdvance()));
            }
        }

        // Hub fee details are copied to the billing param for display.
        BillingParam billingParam = billingResponse.getAdditionalInfo().getBillingParam();
        billingParam.setHubPickupFee(pricingInfo.getHubPickupFee());
        billingParam.setHubPickupFeeRecipient(pricingInfo.getHubPickupFeeRecipient());
        billingParam.setHubDropFee(pricingInfo.getHubDropFee());
        billingParam.setHubDropFeeRecipient(pricingInfo.getHubDropFeeRecipient());
    }

    /**
     * Two-decimal rounding used throughout, delegated to CommonUtility.
     */
    private double roundOffTo2Decimal(double value) {
        return CommonUtility.roundDouble(2, value);
    }

    /**
     * Records the capping outcome in the extra-info map. Applied outcomes log the capped bill, the
     * absolute difference from the charged bill and the night and peak flags. Other outcomes log
     * NA. A later call overwrites the keys.
     */
    private void setBillingGovtParameters(boolean isCappingApplied, String msg,
                                          double chargedBaseBill, double totalBill,
                                          boolean isNightChargeApplied) {
        // Reads the config id from pricing, so pricing must be present.
        mapBookingCompleteExtraInfo.put("gov_cap_info_city_config_id", String.valueOf(pricingInfo.getCityConfigId()));
        mapBookingCompleteExtraInfo.put("gov_cap_msg", msg);
        // The applied branch reads cityConfig; it is called that way only from applyCapping.
        if (isCappingApplied) {
            mapBookingCompleteExtraInfo.put("gov_cap_info_capped_bill", String.valueOf(chargedBaseBill));
            // Tariff adjustment is logged as an absolute value, whichever bill is larger.
            mapBookingCompleteExtraInfo.put("gov_cap_info_tariff_adjustment", String.valueOf(roundOffTo2Decimal(Math.abs(totalBill - chargedBaseBill))));
            mapBookingCompleteExtraInfo.put("gov_cap_applied", "applied");
            if (isNightChargeApplied) {
                mapBookingCompleteExtraInfo.put("gov_cap_info_night_charge_applied", "applied");
            } else {
                mapBookingCompleteExtraInfo.put("gov_cap_info_night_charge_applied", "not_applied");
            }
            // The peak flag comes straight from the config.
            if (cityConfig.isBaseFarePeakpricingFlag()) {
                mapBookingCompleteExtraInfo.put("gov_cap_info_peak_pricing_applied", "applied");
            } else {
                mapBookingCompleteExtraInfo.put("gov_cap_info_peak_pricing_applied", "not_applied");
            }
        } else {
            mapBookingCompleteExtraInfo.put("gov_cap_info_capped_bill", "NA");
            mapBookingCompleteExtraInfo.put("gov_cap_info_tariff_adjustment", "NA");
            mapBookingCompleteExtraInfo.put("gov_cap_applied", "not_applied");
            mapBookingCompleteExtraInfo.put("gov_cap_info_night_charge_applied", "NA");
            mapBookingCompleteExtraInfo.put("gov_cap_info_peak_pricing_applied", "NA");
        }
    }

    /**
     * Looks up the cached city config whose id equals the pricing config id, taking the first
     * match. A missing pricing, a non-positive id or no match leaves cityConfig null.
     */
    private void setCityConfigFromCache() {
        if (pricingInfo == null)
            return;

        int configId = pricingInfo.getCityConfigId();
        // Ids of 0 or less are treated as no config.
        if (configId > 0) {
            ArrayList<CityConfig> configList = BillingPreferences.getInstance().getCityConfigs();
            if (configList != null) {
                for (CityConfig config : configList) {
                    if (config != null && config.getId() == configId) {
                        cityConfig = config;
                        break;
                    }
                }
            }
        }
    }

    /**
     * True when tolls should be computed from hits. False, meaning the upfront toll is used, only
     * when fewer valid toll pings arrived than the lat-lng threshold share of expected pings and
     * the ride was shorter than the ride-time threshold share of the upfront time.
     */
    private boolean shouldDoCalculatedTollBilling() {
        // Duration in minutes is converted to seconds to estimate pings.
        double duration = billingResponse.getDuration() * 60;
        // Example: a 10 min ride at a 5 s interval expects 120 pings.
        int estimatedPings = (int) (duration / PingSettings.pingIntervalSeconds);
        double rideTime = roundOffTo2Decimal(billingResponse.getDuration());

        // Missing upfront data or config means hits are always used.
        if (pricingInfo != null && cityConfig != null && billingPref != null
                && pricingInfo.getUpfrontTripTime() > 0 && pricingInfo.getUpfrontDistance() > 0
                && cityConfig.getLatlngThresholdPercentage() > 0) {
            // Continuing the example: a 50 percent threshold needs 60 pings. With 40 received and
            // a 10 min ride under 80 percent of a 20 min estimate, the upfront toll is used.
            int actualPingsReceived = billingPref.getTotalValidTollPings();
            // The ping threshold is truncated to an int before comparing.
            if (actualPingsReceived < (int) (cityConfig.getLatlngThresholdPercentage() / 100d * estimatedPings)
                    && rideTime < cityConfig.getRideTimeThresholdPercentage() / 100d * pricingInfo.getUpfrontTripTime()) {
                return false;
            }
        }

        // Every other case computes tolls from hits.
        return true;
    }

    /**
     * Switches pricing to a cached outstation card with the given id, recording why. Returns null
     * on success, or an error text when the cache is empty or has no such card. On success it
     * overwrites fare, allowance and threshold fields on the shared pricing, replaces the
     * outstation params, marks the booking one-way per the card and persists the booking.
     */
    private String updateOutstationRatecardInfo(int twoWayRateCardId, String changeType, String errorMsg)
    {
        // Cards come from the billing preference cache; no network lookup happens here.
        ArrayList<OutstationRateCard> outstationRateCardList = BillingPreferences.getInstance().getOutstationRateCards();
        if(outstationRateCardList == null) {
            Logger2.logInfo(OUTSTATION_TAG,"empty rate card cache");
            return "empty rate card cache";
        }
        OutstationRateCard outstationRateCard = null;
        for(OutstationRateCard card: outstationRateCardList)
        {
            // The first card with a matching id is used.
            if(twoWayRateCardId == card.getId()) {
                outstationRateCard = card;
                break;
            }
        }
        if(outstationRateCard == null) {
            Logger2.logInfo(OUTSTATION_TAG,"no rate card found");
            return "no rate card found";
        }
        // Pricing is overwritten in place, so the fare steps that follow read the new card.
        pricingInfo.inclusiveDistance = outstationRateCard.getInclusiveKm();
        pricingInfo.baseFare = new Amount(outstationRateCard.getBaseFare());
        pricingInfo.ratePerExtraKm = outstationRateCard.getPricePerExtraKm();
        pricingInfo.rateCardId = outstationRateCard.getId();
        pricingInfo.inclusiveHours = outstationRateCard.getInclusiveHr();
        pricingInfo.setDayAllowance(outstationRateCard.getDayAllowance());
        pricingInfo.setDayAllowanceBuffer(outstationRateCard.getDayAllowanceBuffer());
        pricingInfo.setNightAllowance(outstationRateCard.getNightAllowance());
        pricingInfo.setNightAllowanceBuffer(outstationRateCard.getNightAllowanceBuffer());
        pricingInfo.setNightAllowanceStartTime(outstationRateCard.getNightAllowanceStartTime());
        pricingInfo.setNightAllowanceEndTime(outstationRateCard.getNightAllowanceEndTime());
        pricingInfo.setOnewaySwitchKms(outstationRateCard.getOnewaySwitchKms());
        pricingInfo.setShortTripFixedAmount(outstationRateCard.getShortTripFixedAmount());
        pricingInfo.setStopTripDistanceThreshold(outstationRateCard.getStopTripDistanceThreshold());
        pricingInfo.setPricePerExtraMin(outstationRateCard.getPricePerExtraMin());
        // Outstation params are replaced wholesale; any V2 setting is taken from the card's
        // version, and other params are reset.
        pricingInfo.setOutstationBillingParams(new OutstationBillingParams());
        pricingInfo.getOutstationBillingParams().setRatePerExtraHour(outstationRateCard.getRatePerExtraHour());
        pricingInfo.getOutstationBillingParams().setThresholdHours(outstationRateCard.getThresholdHours());
        pricingInfo.getOutstationBillingParams().setPreInclusiveKmsPerHr(outstationRateCard.getPreInclusiveKmsPerHr());
        pricingInfo.getOutstationBillingParams().setPostInclusiveKmsPerHr(outstationRateCard.getPostInclusiveKmsPerHr());
        pricingInfo.getOutstationBillingParams().setBufferTime(outstationRateCard.getBufferTime());
        pricingInfo.getOutstationBillingParams().setRateCardVersion(outstationRateCard.getRateCardVersion());
        pricingInfo.getOutstationBillingParams().setMinTripTime(outstationRateCard.getMinimumTripTime());

        // Booking details must be present to save the switch.
        BookingDetailResponse detailResponse = bookingPref.getBookingDetails();
        // The one-way flag from the card is stored on the booking.
        detailResponse.getOutstationBookingResponse().setOneWay(outstationRateCard.isOneway());
        detailResponse.setPricingInfo(pricingInfo);
        bookingPref.saveBookingDetails(detailResponse);

        // The rate card id and change reason with key are recorded for the response and the
        // extra-info event.
        billingResponse.setRateCardId(twoWayRateCardId);
        AdditionalBillInfo additionalBillInfo = billingResponse.getAdditionalInfo();
        if(additionalBillInfo == null)
            additionalBillInfo = new AdditionalBillInfo();
        additionalBillInfo.setMeta_data_info(new OutstationRateUpdateInfo());
        additionalBillInfo.getMeta_data_info().setRate_card_change_reason(errorMsg);
        additionalBillInfo.getMeta_data_info().setRate_card_change_reason_key(changeType);
        billingResponse.setAdditionalInfo(additionalBillInfo);
        Logger2.logInfo(OUTSTATION_TAG, errorMsg);
        // null signals success to validateOutstationBillingData.
        return null;
    }

    /**
     * Looks up a rate card for the priority tag using the V2 or old lookup and applies it when
     * found; no card leaves pricing unchanged.
     */
    private void updateRateCard(BookingDetailResponse bookingDetailResponse) {
        if (newBillingModel) {
            PricingRateCards cards = RateCardUpdator.changeRateCardV2(priorityTag, bookingDetailResponse, false);
            if (cards != null) {
                setNewUpdatedRateCard(cards, bookingDetailResponse, priorityTag);
            }
        } else {
            // The old lookup returns a city rate card applied by setOldUpdatedRateCard.
            CityRateCard cityRateCard = RateCardUpdator.changeRateCard(priorityTag, bookingDetailResponse, false);
            if (cityRateCard != null) {
                setOldUpdatedRateCard(cityRateCard, bookingDetailResponse, priorityTag);
            }
        }
    }

    /**
     * Applies a toll's inclusion and exclusion rules to its hits. The toll is dropped (null) when
     * not every inclusive id was hit, or when any exclusive id was hit. Hit ids are all toll ids
     * hit anywhere in the map, not just this one. Returns the list unchanged when any input is
     * null or no rule pair exists.
     */
    private ArrayList<HitPoint> validateInclusionExclusion(ArrayList<HitPoint> hitPointList, String tollOrientation, String id, ArrayList<CityToll> cityTollList, HashMap<String, ArrayList<HitPoint>> hitPointHashMap) {
        if (cityTollList == null || hitPointHashMap == null || hitPointList == null)
            return hitPointList;
        // Rules come from the city toll with this index and orientation.
        ArrayList<ArrayList<Integer>> incExSet = getIncExSet(tollOrientation, id, cityTollList);
        if (incExSet != null && !incExSet.isEmpty()) {
            // Ids of every toll hit during the ride.
            ArrayList<Integer> hitListIds = CommonUtility.getHitTollIds(cityTollList, hitPointHashMap);

            // Every inclusive id must have been hit for this toll to be charged.
            ArrayList<Integer> inclusiveSet = incExSet.get(0);
            if (inclusiveSet != null && !inclusiveSet.isEmpty() && hitListIds != null && !hitListIds.isEmpty()) {
                Logger2.logDebug(TAG, "inclusionSet:" + inclusiveSet.toString());
                // A missing inclusive id drops the toll.
                if (!hitListIds.containsAll(inclusiveSet)) {
                    hitPointList = null;
                    return hitPointList;
                }
            }

            // Any exclusive id hit drops the toll.
            ArrayList<Integer> exclusiveSet = incExSet.get(1);
            if (exclusiveSet != null && !exclusiveSet.isEmpty() && hitListIds != null && !hitListIds.isEmpty()) {
                Logger2.logDebug(TAG, "exclusionSet:" + exclusiveSet.toString());
                boolean exclusionFail = false;
                for (Integer exSetId : exclusiveSet) {
                    for (Integer hitListId : hitListIds) {
                        if (exSetId.equals(hitListId)) {
                            exclusionFail = true;
                            break;
                        }
                    }
                    if (exclusionFail) {
                        hitPointList = null;
                        return hitPointList;
                    }
                }
            }

            // Reaching this point means no exclusive id was hit, so count stays 0. The list is
            // then only sorted with the comparator, and an empty list becomes null.
            int size = hitPointList.size();
            if (exclusiveSet != null && !exclusiveSet.isEmpty() && hitListIds != null && !hitListIds.isEmpty()) {
                int count = 0;
                for (Integer exSetId : exclusiveSet) {
                    for (Integer hitListId : hitListIds) {
                        if (exSetId.equals(hitListId)) {
                            count++;
                        }
                    }
                }

                // Keeps size minus matches, never below 0.
                int new_size = size > count ? size - count : 0;
                Collections.sort(hitPointList, new HitPoint.HitPointComparator());
                if (new_size > 0) {
                    // Trims the list after sorting, keeping the first entries.
                    hitPointList.subList(new_size, hitPointList.size()).clear();
                } else {
                    hitPointList = null;
                    return hitPointList;
                }
            }
        }
        return hitPointList;
    }

    /**
     * Validates an outstation bill in order: trip time, then distance, then the end location and
     * rate-card switching, then the V2 round-trip base km. It returns the first error text, or
     * null. The base km check runs last and overwrites any earlier error from that block.
     */
    private String validateOutstationBillingData(BookingCompleteRequest_v4 request)
    {
        // Trip time also fills days and nights, so it must run first.
        String errorMsg = isValidTripTime(request);
        if(TextUtils.isEmpty(errorMsg))
        {
            // Distance checks run only when the trip time is valid.
            errorMsg = isValidDistance(request);
            if(TextUtils.isEmpty(errorMsg)) {
                OutstationBillingParams outstationBillingParams = pricingInfo.getOutstationBillingParams();
                // One-way trips on older cards skip the end-location check when they end in the
                // origin city; otherwise the end must be within the buffer before the rate card is
                // checked.
                if (request.isOneWay() && (outstationBillingParams == null || !outstationBillingParams.isRateCardVersion2())) {
                    boolean isCompletedInOriginCity = isBookingCompletedInOriginCity(request);
                    if (!isCompletedInOriginCity)
                        errorMsg = isDestinationWithinBuffer(request);
                    // The rate-card check runs after an origin-city return or a passed buffer
                    // check.
                    if (isCompletedInOriginCity || TextUtils.isEmpty(errorMsg))
                        errorMsg = isRateCardInfoPresent(request);
                } else {
                    // Round trips and V2 one-way trips always check the end location first.
                    errorMsg = isDestinationWithinBuffer(request);
                    if (TextUtils.isEmpty(errorMsg))
                        errorMsg = isRateCardInfoPresent(request);
                }
                // V2 round trips need positive base km, since base km define their inclusive
                // distance.
                if(!request.isOneWay() && outstationBillingParams != null && outstationBillingParams.isRateCardVersion2()
                        && pricingInfo.getOutstationBillingParams().getBaseKms() <= 0)
                    errorMsg = "Invalid Base Kms";
            }
        }
        return errorMsg;
    }

    /**
     * Entry point for city and rental rides. Returns false only when doBaseBilling finds no
     * pricing; otherwise the bill is built and true returned. The base fare and minimum fare are
     * computed before applyTollTagging swaps the rate card, so they use the card in effect before
     * the priority-tag update, while later steps use the updated pricing.
     */
    public boolean doBilling(CompleteBookingResponse_v4 bookingResponse, boolean isSuspectTransaction, boolean is_uuber_fraud) {
        double baseFare;
        boolean isCompliantTransactionRequired = false;
        // Must be assigned before any helper runs, because they all write into this response.
        billingResponse = bookingResponse;

        // The compliance display flag is copied from the config when present.
        if(cityConfig != null) {
            billingResponse.setComplianceBasedDisplay(cityConfig.isComplianceBasedDisplay());
        }

        // Rentals are bookings with service type local, compared without regard to case.
        boolean isRental = bookingPref != null && bookingPref.getBookingDetails() != null && "local".equalsIgnoreCase(bookingPref.getBookingDetails().serviceType);
        if(isRental) {
            baseFare = doRentalBaseBilling();
        } else {
            baseFare = doBaseBilling(isSuspectTransaction);
        }

        // -1 is doBaseBilling's no-pricing signal.
        if (baseFare == -1) {
            return false;
        }

        // Minimum fare applies when the computed fare is strictly below it.
        boolean isMinFareApplicable = isMinFareApplicable(baseFare);

        // The minimum fare replaces the base fare and the recorded base fare is zeroed. Example:
        // minimum 80 and computed 65 bill 80 with charged text minimum_fare.
        if (isMinFareApplicable) {
            baseFare = roundOffTo2Decimal(pricingInfo.minFare.getValue());
            billingResponse.setMinFare(baseFare);
            billingResponse.setBaseFare(0);
            billingResponse.setChargedText("minimum_fare");
        } else {
            billingResponse.setChargedText("base_fare");
        }

        // Tolls, rate card and capping are settled before the final bill, which reads all three.
        isCompliantTransactionRequired = applyTollTagging(isRental);
        // Final bill with capping as decided and the fraud flag passed on.
        prepareFinalBill(baseFare, isCompliantTransactionRequired, is_uuber_fraud);
        return true;
    }

    /**
     * Entry point for outstation rides; returns the validation error, or null. Validation errors
     * do not stop billing: the standard outstation fare is billed anyway and the error is stored
     * on the request as the offline failure reason. Capping and the fraud flag are always off
     * here.
     */
    public String doOutstationBilling(BookingCompleteRequest_v4 request, CompleteBookingResponse_v4 response) {
        billingResponse = response;
        double baseFare;
        // Validation may switch the rate card and fill days and nights before any fare is
        // computed.
        String errorCode = validateOutstationBillingData(request);
        if(TextUtils.isEmpty(errorCode)) {
            // The short-trip note from isRateCardInfoPresent selects a fixed short-trip fare.
            if(billingResponse.getAdditionalInfo() != null
                    && billingResponse.getAdditionalInfo().getMeta_data_info() != null
                   && !TextUtils.isEmpty(billingResponse.getAdditionalInfo().getMeta_data_info().getRate_card_change_reason())
                    && "You have been charged a minimum fare for incomplete ride".equals(billingResponse.getAdditionalInfo().getMeta_data_info().getRate_card_change_reason())) {
             // The short-trip amount is converted through float, so it carries float precision.
             billingResponse.setBaseFare(pricingInfo.getShortTripFixedAmount().floatValue());
             // Toll tagging is called directly here because calculateDistanceAndTimeFare, which
             // normally calls it, is skipped.
             applyTollTagging(false);
             baseFare = (double)pricingInfo.getShortTripFixedAmount().floatValue();
             // V2 cards report the inclusive km and hours even for a short trip: one-way from the
             // card, round trip from base km and estimated hours.
             if(pricingInfo.getOutstationBillingParams() != null && pricingInfo.getOutstationBillingParams().isRateCardVersion2())
             {
               if(billingResponse.isOneWay())
               {
                   billingResponse.setInclusiveKm((int)pricingInfo.inclusiveDistance);
                   billingResponse.setInclusiveHr(roundOffTo2Decimal(getV2InclusiveTripMinutes()/60));
               }
               else
               {
                   billingResponse.setInclusiveKm(pricingInfo.getOutstationBillingParams().getBaseKms());
                   billingResponse.setInclusiveHr(pricingInfo.getOutstationBillingParams().getRideEstimateHrs());
               }
             }
           }
           else if(pricingInfo.getOutstationBillingParams() != null && pricingInfo.getOutstationBillingParams().isRateCardVersion2() && !request.isOneWay())
           {
               // V2 round trips use base km as the inclusive distance and price them at the per-km
               // rate. Example: 300 base km at 11 gives 3300 before extras.
               double inclDistance = pricingInfo.getOutstationBillingParams().getBaseKms();
               double baseFareTemp = inclDistance*pricingInfo.ratePerExtraKm;
               billingResponse.setInclusiveKm(inclDistance);
               // Extras are then charged beyond the base km.
               baseFare = calculateDistanceAndTimeFare(baseFareTemp,inclDistance,request);
           }
           else
               baseFare = doOutstationBaseBilling(request);
        } else {
            // Failed validation still bills with the standard outstation rules.
            baseFare = doOutstationBaseBilling(request);
        }
        // Outstation billing never applies capping or the fraud override.
        prepareFinalBill(baseFare, false, false);
        // Additional info and billing param are created on the request when missing, to hold the
        // failure reason.
        if(request.getAdditionalInfo() == null)
            request.setAdditionalInfo(new AdditionalBillInfo());
        if(request.getAdditionalInfo().getBillingParam() == null)
            request.getAdditionalInfo().setBillingParam(new BillingParam());
        // A null error is stored too, clearing any earlier reason.
        request.getAdditionalInfo().getBillingParam().setOffline_bill_failure_reason(errorCode);
        return errorCode;
    }

    /**
     * Public so callers can test a fare against the minimum. Requires pricing; a missing or
     * non-positive minimum never applies.
     */
    public boolean isMinFareApplicable (double totalCustomerCharges) {
        // Check for minimum-fare limit here
        return pricingInfo.minFare != null && pricingInfo.minFare.getValue() > 0  && totalCustomerCharges < pricingInfo.minFare.getValue();
    }

    /**
     * Fills the completed-booking map with billing details, pings and retry counts and sends it,
     * then sends the extra-info event. Completion channel codes 0 to 3 map to names; any other
     * code is logged as NA. Call after billing so that the response and the extra-info map are
     * filled.
     */
    public void logBookingCompleteEvent(int tripCompleteVia, CompleteBookingResponse_v4 mBillingResponse, int retry_count, int retry_limit, int retry_count_manual) {
        String tripCompleteViaStr = "NA";

        BookingOverviewInstrumentation bookingOverviewInstrumentation = BookingOverviewInstrumentation.createInstance();

        String pickUpLocation = bookingOverviewInstrumentation == null ? "NA" : bookingOverviewInstrumentation.getCustomer_picked_location();

        // Channel names for codes 0 to 3: http, sms, offline and pref.
        if(tripCompleteVia == 0)
            tripCompleteViaStr = "via_http";
        else if(tripCompleteVia == 1)
            tripCompleteViaStr = "via_sms";
        else if(tripCompleteVia == 2)
            tripCompleteViaStr = "via_offline";
        else if(tripCompleteVia == 3)
            tripCompleteViaStr = "via_pref";

        // Toll and tag ids are joined with a trailing comma after each id.
        StringBuilder tollIds = new StringBuilder();
        StringBuilder tagCityIds = new StringBuilder();

        ArrayList<CityToll> tollList = BillingPreferences.getInstance().getCityTolls();
        if (tollList != null && !tollList.isEmpty()) {
            for (CityToll cityToll : tollList) {
                tollIds.append(cityToll.getId());
                tollIds.append(",");
            }
        }
        ArrayList<CityTag> arrayList = BillingPreferences.getInstance().getPriorityTags();
        if (arrayList != null && !arrayList.isEmpty()) {
            for (CityTag tagInfo : arrayList) {
                tagCityIds.append(tagInfo.getId());
                tagCityIds.append(",");
            }
        }

        // Demand factor fields default to NA and 0 when pricing has none.
        String demandFactorReason = "NA", demandFactorType = "NA";
        float factor_value = 0f;

        if (pricingInfo != null && pricingInfo.demand_factor != null) {
            demandFactorReason = pricingInfo.demand_factor.reason;
            demandFactorType = pricingInfo.demand_factor.type;
            factor_value = pricingInfo.demand_factor.value;
        }


        mapBookingComplete.put("billing_via", tripCompleteViaStr);
        mapBookingComplete.put("distance", String.valueOf(mBillingResponse.distance));
        // Corrected distance is stored in metres and reported in km with two decimals.
        float correctedDistance = CommonUtility.roundFloat(2,BillingPreferences.getInstance().getCorrectedBillingDistance()/1000.0F);
        mapBookingComplete.put("corrected_distance", String.valueOf(correctedDistance));
        boolean isDistanceCorrected = BillingPreferences.getInstance().isDistanceCorrectionEnabled();
        mapBookingComplete.put("distance_correction_enabled", String.valueOf(isDistanceCorrected));
        float distanceCorrectionFactor = BillingPreferences.getInstance().getDistanceCorrectionFactor();
        mapBookingComplete.put("distance_correction_factor", String.valueOf(distanceCorrectionFactor));
        float distanceCorrectionThreshold = BillingPreferences.getInstance().getDistanceReferenceValue();
        mapBookingComplete.put("distance_reference_value", String.valueOf(distanceCorrectionThreshold));
        mapBookingComplete.put("demand_factor_reason", demandFactorReason);
        mapBookingComplete.put("demand_factor_type", demandFactorType);
        mapBookingComplete.put("demand_factor_value", String.valueOf(factor_value));
        mapBookingComplete.put("pre_wait_time", String.valueOf(mBillingResponse.preWaitTime));
        mapBookingComplete.put("wait_time", String.valueOf(mBillingResponse.actualWaitTime));
        mapBookingComplete.put("duration", String.valueOf(mBillingResponse.duration));
        mapBookingComplete.put("discount_applied", String.valueOf(mBillingResponse.isDiscountApplied));
        mapBookingComplete.put("discount_code", String.valueOf(mBillingResponse.customCodeId));
        mapBookingComplete.put("drop_location", "[" + mBillingResponse.dropLocLat + "," + mBillingResponse.dropLocLong + "]");
        mapBookingComplete.put("start_location", pickUpLocation);
        mapBookingComplete.put("trip_start_at", String.valueOf(mBillingResponse.startAt));
        mapBookingComplete.put("calculated_start_at", String.valueOf(BillingPreferences.getInstance().getCalculatedStartAt()));
        mapBookingComplete.put("trip_stop_at", String.valueOf(mBillingResponse.stopAt));
        mapBookingComplete.put("total_bill", String.valueOf(mBillingResponse.total_bill));
        mapBookingComplete.put("advance", String.valueOf(mBillingResponse.advance));
        mapBookingComplete.put("discount", String.valueOf(mBillingResponse.discount));
        mapBookingComplete.put("discount_cap", String.valueOf(mBillingResponse.discountCap));
        mapBookingComplete.put("total_payable", String.valueOf(mBillingResponse.totalPayableNow));
        mapBookingComplete.put("surcharge", String.valueOf(mBillingResponse.surcharge));
        mapBookingComplete.put("tax_break_up", mBillingResponse.getTaxBreakUp() != null ? mBillingResponse.getTaxBreakUp().toString() : "NA");
        mapBookingComplete.put("toll_break_up", mBillingResponse.getTollBreakUp() != null ? mBillingResponse.getTollBreakUp().toString() : "NA");
        mapBookingComplete.put("toll_charge", String.valueOf(mBillingResponse.getToll_charges()));
        mapBookingComplete.put("tagging", String.valueOf(mBillingResponse.priorityTagging));
        mapBookingComplete.put("rate_card_id",String.valueOf(mBillingResponse.rateCardId));
        mapBookingComplete.put("invoice_model", String.valueOf(mBillingResponse.invoice_model));
        mapBookingComplete.put("toll_id", tollIds.toString());
        mapBookingComplete.put("tag_ids", tagCityIds.toString());
        mapBookingComplete.put("timezone_id", CommonUtility.getTimeZoneId());
        mapBookingComplete.put("timezone_name", CommonUtility.getTimeZoneName());
        mapBookingComplete.put("driver_bill_reading", String.valueOf(BillingPreferences.getInstance().getDriverBillReading()));
        mapBookingComplete.put("driver_bill_edit_count", String.valueOf(BillingPreferences.getInstance().getDriverBillReadingEditCount()));
        mapBookingComplete.put("auto_retry_count", String.valueOf(retry_count));
        mapBookingComplete.put("max_auto_retry_count", String.valueOf(retry_limit));
        mapBookingComplete.put("manual_retry_count", String.valueOf(retry_count_manual));
        mapBookingComplete.put("toll_valid_pings", String.valueOf(BillingPreferences.getInstance().getTotalValidTollPings()));
        // Expected pings are derived from the response duration for comparison with the valid
        // pings above.
        mapBookingComplete.put("toll_total_pings", String.valueOf(getTotalExpectedPings(mBillingResponse.getDuration())));
        mapBookingComplete.put("upfront_toll_added", String.valueOf(BillingPreferences.getInstance().isUpfrontTollAdded()));

        /*Adding ride package tax break up and commission tax break up to the completed booking event*/
        if(bookingPref!=null && bookingPref.getBookingDetails()!=null) {
            if(bookingPref.getBookingDetails().getTaxBreakUp() != null) {
                TaxBreakUpV3 taxBreakUpV3 = bookingPref.getBookingDetails().getTaxBreakUp();
                mapBookingComplete.put("ride_tax_breakup", taxBreakUpV3.toString());
            } else {
                mapBookingComplete.put("ride_tax_breakup", "NA");
            }
            if(bookingPref.getBookingDetails().getCommissionTaxBreakUp() != null) {
                TaxBreakUpV3 taxBreakUpV3 = bookingPref.getBookingDetails().getCommissionTaxBreakUp();
                mapBookingComplete.put("commissions_tax_breakup", taxBreakUpV3.toString());
            } else {
                mapBookingComplete.put("commissions_tax_breakup", "NA");
            }
        } else {
            mapBookingComplete.put("commissions_tax_breakup", "NA");
            mapBookingComplete.put("ride_tax_breakup", "NA");
        }

        InstrumentationManager analyticsTracker = InstrumentationManager.getInstance();
        // Sent before the extra-info event, which logExtraBookingCompleteInfo sends next.
        analyticsTracker.sendEvent(2, "CompletedBookingInfo", mapBookingComplete);

        logExtraBookingCompleteInfo(mBillingResponse);
    }

    /**
     * Sends the pass and discount event: completed pass info, discount model, pass settings,
     * configs, fares with tax and savings, each logged as NA when missing. Pass settings and
     * discount model are added only when booking details exist.
     */
    public void logOlaPassInfoEvent(CompleteBookingResponse_v4 mBillingResponse) {
        Map<String, String> eventMap = new HashMap<>();

        // Pass outcome fields come from the completed pass info on the response.
        if (mBillingResponse != null && mBillingResponse.getCompletedPassInfo() != null) {
            eventMap.put("pass_applied", String.valueOf(mBillingResponse.getCompletedPassInfo().getIs_pass_applied()));
            eventMap.put("reason", String.valueOf(mBillingResponse.getCompletedPassInfo().getReason()));
            eventMap.put("normal_fare", String.valueOf(mBillingResponse.getCompletedPassInfo().getNormal_fare()));
            eventMap.put("normal_rate_card_id", String.valueOf(mBillingResponse.getCompletedPassInfo().getNormal_rate_card_id()));
            eventMap.put("pass_fare", String.valueOf(mBillingResponse.getCompletedPassInfo().getPass_fare()));
            eventMap.put("pass_rate_card_id", String.valueOf(mBillingResponse.getCompletedPassInfo().getPass_rate_card_id()));
        } else {
            eventMap.put("pass_applied", "NA");
            eventMap.put("reason", "NA");
            eventMap.put("normal_fare", "NA");
            eventMap.put("normal_rate_card_id", "NA");
            eventMap.put("pass_fare", "NA");
            eventMap.put("pass_rate_card_id", "NA");
        }

        if(bookingPref != null && bookingPref.getBookingDetails() != null) {
            if (bookingPref.getBookingDetails().getDiscount() != null) {
                eventMap.put("new_discount_model", String.valueOf(bookingPref.getBookingDetails().getDiscount().getNewDiscountModel()));
            } else {
                eventMap.put("new_discount_model", "NA");
            }

            if (bookingPref.getBookingDetails().getPassInfo() != null) {
                eventMap.put("pass_capping", String.valueOf(bookingPref.getBookingDetails().getPassInfo().getPassDiscountCapping()));
                eventMap.put("marginal_km", String.valueOf(bookingPref.getBookingDetails().getPassInfo().getMarginalRideLength()));
                eventMap.put("apply_beyond_ride_length", String.valueOf(bookingPref.getBookingDetails().getPassInfo().getApplyBeyondRideLength()));
            } else {
                eventMap.put("pass_capping", "NA");
                eventMap.put("marginal_km", "NA");
                eventMap.put("apply_beyond_ride_length", "NA");
            }
        }

        // Pass and discount configs are logged through their toString output.
        if (billingPref != null && billingPref.getPassConfig() != null) {
            eventMap.put("pass_config", billingPref.getPassConfig().toString());
        }
        else {
            eventMap.put("pass_config", "NA");
        }

        if (billingPref != null && billingPref.getDiscountConfig() != null) {
            eventMap.put("discount_config", billingPref.getDiscountConfig().toString());
        }
        else {
            eventMap.put("discount_config", "NA");
        }

        if(mBillingResponse != null) {
            eventMap.put("ride_fare_with_tax", String.valueOf(mBillingResponse.getRideFareWithTax()));
            eventMap.put("convenience_fee_with_tax", String.valueOf(mBillingResponse.getConvenienceFeeWithTax()));
            eventMap.put("full_fare", String.valueOf(mBillingResponse.getFullFare()));
        } else {
            eventMap.put("ride_fare_with_tax", "NA");
            eventMap.put("convenience_fee_with_tax", "NA");
            eventMap.put("full_fare", "NA");
        }

        if(mBillingResponse != null && mBillingResponse.getDiscountSavings() != null){
            eventMap.put("pass_savings", String.valueOf(mBillingResponse.getDiscountSavings().getPassSavings()));
            eventMap.put("coupon_savings", String.valueOf(mBillingResponse.getDiscountSavings().getCouponSavings()));
        }
        else{
            eventMap.put("pass_savings", "NA");
            eventMap.put("coupon_savings", "NA");
        }

        if(billingPref != null){
            eventMap.put("coupon_discountable_bill", String.valueOf(billingPref.getCouponDiscountableBill()));
        }
        else{
            eventMap.put("coupon_discountable_bill", "NA");
        }


        InstrumentationManager analyticsTracker = InstrumentationManager.getInstance();
        // Sent with the same level as the other billing events.
        analyticsTracker.sendEvent(2, "OlaPassInfo", eventMap);
    }


    /**
     * Applies a V2 rate card to the shared pricing and the response. It copies inclusive amounts,
     * rates, minimum fare, finance and threshold types and converted differential info, then sets
     * the booking's tax-inclusive flag, creating a tax breakup if needed. The booking is saved,
     * and the rate card id and tag are recorded on the response, so billingResponse must already
     * be set.
     */
    public void setNewUpdatedRateCard(PricingRateCards driverBaseRate, BookingDetailResponse bookingDetailResponse, String priority_tagging) {

        // Pricing fields are overwritten in place, so later billing steps use the new card.
        pricingInfo.inclusiveDistance = driverBaseRate.getInclusive_km();
        pricingInfo.inclusiveTripTime = driverBaseRate.getInclusive_trip_minutes();
        pricingInfo.inclusiveWaitTime = driverBaseRate.getInclusive_post_wait_time_minutes();
        pricingInfo.baseFare = new Amount(driverBaseRate.getBase_fare());
        pricingInfo.ratePerExtraKm = driverBaseRate.getRate_per_km();
        pricingInfo.ratePerExtraWaitMinute = driverBaseRate.getRate_per_post_wait_time();
        pricingInfo.ratePerTripMinute = driverBaseRate.getRate_per_trip_unit_time();
        pricingInfo.rateCardId = driverBaseRate.getId();
        // The tag is stored on pricing and, below, on the response.
        pricingInfo.priorityTagging = priority_tagging;
        pricingInfo.minFare = new Amount(driverBaseRate.getMin_fare());
        pricingInfo.financeType = driverBaseRate.getFinance_type();
        pricingInfo.thresholdType = driverBaseRate.getThreshold_type();
        // Differential info is converted by CommonUtility into the form the slab calculations
        // read.
        pricingInfo.differentialPricingInfo = CommonUtility.convertDifferentialPriceInfo(driverBaseRate.getDifferential_pricing_info());

        billingResponse.setPriorityTagging(priority_tagging);
        TaxBreakUpV3 taxBreakUpV3 = bookingDetailResponse.getTaxBreakUp();

        // A missing booking tax breakup is created so that the card's inclusive flag can be
        // stored.
        if (taxBreakUpV3 == null) {
            taxBreakUpV3 = new TaxBreakUpV3();
            bookingDetailResponse.setTaxBreakUp(taxBreakUpV3);
        }
        // The card decides whether ride tax is inclusive for every later tax calculation.
        taxBreakUpV3.setServiceTaxInclusive(driverBaseRate.is_service_tax_inclusive());

        bookingDetailResponse.setPricingInfo(pricingInfo);
        // The booking is saved with the updated pricing.
        bookingPref.saveBookingDetails(bookingDetailResponse);
        billingResponse.setRateCardId(pricingInfo.rateCardId);
    }

    /**
     * Applies an older city rate card in the same way as the V2 setter. It also sets the hourly
     * rate and inclusive hours, and takes the differential info as is. billingResponse must be set
     * first.
     */
    public void setOldUpdatedRateCard(CityRateCard driverBaseRate, BookingDetailResponse bookingDetailResponse, String tag) {

        pricingInfo.inclusiveDistance = driverBaseRate.getInclusiveKm();
        pricingInfo.inclusiveTripTime = driverBaseRate.getInclusiveTripMinutes();
        pricingInfo.inclusiveWaitTime = driverBaseRate.getInclusivePostWaitTime();
        pricingInfo.baseFare = new Amount(driverBaseRate.getBaseFare());
        pricingInfo.ratePerExtraKm = driverBaseRate.getRatePerKm();
        pricingInfo.ratePerExtraWaitMinute = driverBaseRate.getRatePerPostWaitTime();
        pricingInfo.ratePerTripMinute = driverBaseRate.getRatePerTripMinute();
        pricingInfo.rateCardId = driverBaseRate.getId();
        pricingInfo.priorityTagging = tag;
        pricingInfo.minFare = new Amount(driverBaseRate.getMinFare());
        // Hourly fields are set here only; rentals skip the rate-card update, so their package
        // values stay.
        pricingInfo.ratePerTripHours = driverBaseRate.getRatePerTripHours();
        pricingInfo.inclusiveHours = driverBaseRate.getInclusiveHours();
        pricingInfo.financeType = driverBaseRate.financeType;
        pricingInfo.thresholdType = driverBaseRate.thresholdType;
        // Differential info is used directly without conversion.
        pricingInfo.differentialPricingInfo = driverBaseRate.differentialPricingInfo;

        billingResponse.setPriorityTagging(tag);
        TaxBreakUpV3 taxBreakUpV3 = bookingDetailResponse.getTaxBreakUp();

        if (taxBreakUpV3 == null) {
            taxBreakUpV3 = new TaxBreakUpV3();
            bookingDetailResponse.setTaxBreakUp(taxBreakUpV3);
        }
        // The card's inclusive flag governs later ride tax calculations.
        taxBreakUpV3.setServiceTaxInclusive(driverBaseRate.isServiceTaxInclusive());

        bookingDetailResponse.setPricingInfo(pricingInfo);
        // Saved so the booking details reflect the new card.
        bookingPref.saveBookingDetails(bookingDetailResponse);
        billingResponse.setRateCardId(pricingInfo.rateCardId);
    }
}
