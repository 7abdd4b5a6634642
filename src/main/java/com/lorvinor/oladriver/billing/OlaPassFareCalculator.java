/*
 * Computes what a pass holder is charged at the end of a ride, and returns -1 when the pass cannot
 * be applied. calculatePassFlatFare picks one of two paths: the V2 path uses PricingRateCards from
 * RateCardStore, and the older path uses the CityRateCard list from BillingPreferences. Both paths
 * find a rate card from the pass id, from a category-based replacement card or from a
 * billing-group search. They then charge either the card's base fare alone or base fare plus
 * metered distance, time, wait, demand, night and tax amounts. Failures and reason texts are
 * written into the response's CompletedPassInfo, and a static flag holds the billing-model choice
 * across calls.
 */
package com.lorvinor.oladriver.billing;

import app.util.CommonUtility;

import android.text.TextUtils;

import com.lorvinor.oladriver.communication.request.TaxBreakUpV3;
import com.lorvinor.oladriver.communication.response.BookingDetailResponse;
import com.lorvinor.oladriver.communication.response.CityConfig;
import com.lorvinor.oladriver.communication.response.CityRateCard;
import com.lorvinor.oladriver.communication.response.CompleteBookingResponse_v4;
import com.lorvinor.oladriver.communication.response.CompletedPassInfo;
import com.lorvinor.oladriver.communication.response.DifferentialPriceInfo;
import com.lorvinor.oladriver.communication.response.OlaConfigResponse;
import com.lorvinor.oladriver.communication.response.PricingRateCards;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.preferences.BillingPreferences;
import app.preferences.BookingPreferences;
import app.preferences.AppPreferences;

import app.database.RateCardStore;

/**
 * Stateless apart from newBillingModel; every method is static and reads its rate cards, config
 * and flags from the app's preference and store singletons.
 */
public class OlaPassFareCalculator {

    /**
     * Shared by all calls. calculatePassFlatFare sets it to true when a booking's pricing info
     * reports the new billing model, and nothing in this class assigns it again, so once it is
     * true every later call takes the V2 path.
     */
    private static boolean newBillingModel = false;

    /**
     * Returns the charge for distance beyond the card's inclusive km. With inclusive 4, ratePerKm
     * 10, thresholds 10 (rate 12) and 20 (rate 15) and a distance of 25, variable_rate gives 10*6
     * + 12*10 + 15*5 = 255. flat_rate gives 60 + (10*10 + 12) + (5*10 + 15) = 237.
     */
    private static double calculateDistanceBill(double distance, CityRateCard cityRateCard) {
        // Tiered pricing is used only when differential info is present and financeType is exactly
        // flat_rate or variable_rate; any other finance type, including an empty one, falls back
        // to a single linear rate.
        if (!(cityRateCard.differentialPricingInfo != null && !TextUtils.isEmpty(cityRateCard.financeType) &&
                (("flat_rate".equals(cityRateCard.financeType) ||
                        "variable_rate".equals(cityRateCard.financeType))))) {
            // Linear charge; it is negative when distance is below inclusiveKm, because nothing
            // clamps it here.
            return ((distance - cityRateCard.getInclusiveKm()) * cityRateCard.getRatePerKm());
        } else {
            List<DifferentialPriceInfo.ThresholdInfo> list = cityRateCard.differentialPricingInfo.getThresholdInfo();
            // Both counters start at the inclusive km, so the first tier runs from inclusiveKm to
            // the first threshold and the included km are never billed.
            double distance_travelled = cityRateCard.getInclusiveKm();
            int index = 0;
            double fare = 0;
            double thresholdAmount = cityRateCard.getInclusiveKm();
            if (list != null && !list.isEmpty()) {

                // Sorts the card's own threshold list in place using DifferentialComparator; the
                // walk below relies on that order to visit the tiers one after another.
                Collections.sort(list, new DifferentialPriceInfo.DifferentialComparator());

                // Stops when the thresholds run out, when a threshold value is not positive, or
                // when the distance is fully covered; a distance at or below inclusiveKm skips the
                // loop and the remainder step, and yields 0.
                while (index < list.size() && list.get(index).getThresholdValue() > 0 && (distance - distance_travelled) > 0) {
                    // The ride passes this threshold, so the whole segment from the previous
                    // boundary up to this threshold is billed.
                    if (distance > list.get(index).getThresholdValue()) {
                        // A threshold's rate applies to the segment after it. Under variable_rate
                        // it replaces ratePerKm, and under flat_rate it is added once as a lump
                        // sum on top of ratePerKm times the segment length.
                        if (index != 0) {
                            if (!"variable_rate".equals(cityRateCard.financeType))
                                fare += (cityRateCard.getRatePerKm() * (list.get(index).getThresholdValue() - thresholdAmount)) + list.get(index - 1).getThresholdRate();
                            else
                                fare += (list.get(index - 1).getThresholdRate() * (list.get(index).getThresholdValue() - thresholdAmount));
                        } else {
                            // The first segment, from inclusiveKm up to the first threshold,
                            // always uses the card's plain ratePerKm.
                            fare += (cityRateCard.getRatePerKm() * (list.get(index).getThresholdValue() - thresholdAmount));

                        }
                        // Moves the billed boundary to this threshold so the next segment starts
                        // where this one ended.
                        distance_travelled += (list.get(index).getThresholdValue() - thresholdAmount);
                        thresholdAmount = list.get(index).getThresholdValue();
                        index++;
                    } else {
                        // The ride ends inside this segment, so only the part up to the actual
                        // distance is billed.
                        if (index != 0) {
                            if (!"variable_rate".equals(cityRateCard.financeType))
                                fare += (cityRateCard.getRatePerKm() * (distance - thresholdAmount)) + list.get(index - 1).getThresholdRate();
                            else
                                fare += (list.get(index - 1).getThresholdRate() * (distance - thresholdAmount));
                        } else {
                            fare += (cityRateCard.getRatePerKm() * (distance - thresholdAmount));

                        }
                        // After this addition distance_travelled equals distance, which keeps the
                        // remainder step below from billing again.
                        distance_travelled += (distance - thresholdAmount);
                        break;
                    }
                }
                // Bills whatever lies beyond the last positive threshold reached, using the rate
                // attached to that last threshold, in the same variable or flat manner as the
                // segments.
                if (distance_travelled < distance) {
                    if ("variable_rate".equals(cityRateCard.financeType)) {
                        fare += ((distance - distance_travelled) * list.get(index - 1).getThresholdRate());
                    } else
                        fare += (((distance - distance_travelled) * cityRateCard.getRatePerKm()) + list.get(index - 1).getThresholdRate());
                }
            } else{
                // An empty or missing threshold list falls back to the linear charge and is not
                // clamped at zero.
                double ratePerKm = (distance - cityRateCard.getInclusiveKm()) * cityRateCard.getRatePerKm();
                fare += ratePerKm;
            }
            // The tiered result is never below zero when the thresholds are positive and ascending
            // from inclusiveKm.
            return fare;
        }
    }

    /**
     * The tiered walk of calculateDistanceBill applied to minutes, using inclusiveTripMinutes and
     * ratePerTripMinute. With 10 inclusive minutes, rate 2, one threshold at 30 (rate 3) and a
     * 40-minute ride, variable_rate gives 2*20 + 3*10 = 70.
     */
    private static double calculateTimeBill(double travelledTimeInMinutes, CityRateCard cityRateCard) {
        // Uses the same gate as the distance version: tiers apply only for flat_rate or
        // variable_rate cards that carry differential info.
        if (!(cityRateCard.differentialPricingInfo != null && !TextUtils.isEmpty(cityRateCard.financeType) &&
                (("flat_rate".equals(cityRateCard.financeType) ||
                        "variable_rate".equals(cityRateCard.financeType))))) {
            return ((travelledTimeInMinutes - cityRateCard.getInclusiveTripMinutes()) * cityRateCard.getRatePerTripMinute());
        } else {
            List<DifferentialPriceInfo.ThresholdInfo> list = cityRateCard.differentialPricingInfo.getThresholdInfo();
            // Starts at the inclusive minutes, so those minutes are free on the tiered path.
            double time_travelled = cityRateCard.getInclusiveTripMinutes();
            int index = 0;
            double fare = 0;
            double thresholdAmount = cityRateCard.getInclusiveTripMinutes();
            if (list != null && !list.isEmpty()) {

                // Sorts the card's list in place, the same as the distance version.
                Collections.sort(list, new DifferentialPriceInfo.DifferentialComparator());

                // Exits on list end, a non-positive threshold, or when the whole travelled time is
                // covered.
                while (index < list.size() && list.get(index).getThresholdValue() > 0 && (travelledTimeInMinutes - time_travelled) > 0) {
                    if (travelledTimeInMinutes > list.get(index).getThresholdValue()) {
                        if (index != 0) {
                            if (!"variable_rate".equals(cityRateCard.financeType))
                                fare += (cityRateCard.getRatePerTripMinute() * (list.get(index).getThresholdValue() - thresholdAmount)) + list.get(index - 1).getThresholdRate();
                            else
                                fare += (list.get(index - 1).getThresholdRate() * (list.get(index).getThresholdValue() - thresholdAmount));
                        } else {
                            fare += (cityRateCard.getRatePerTripMinute() * (list.get(index).getThresholdValue() - thresholdAmount));

                        }
                        // Advances the covered minutes and the lower bound of the next tier
                        // together; the two stay equal throughout the walk.
                        time_travelled += (list.get(index).getThresholdValue() - thresholdAmount);
                        thresholdAmount = list.get(index).getThresholdValue();
                        index++;
                    } else {
                        if (index != 0) {
                            if (!"variable_rate".equals(cityRateCard.financeType))
                                fare += (cityRateCard.getRatePerTripMinute() * (travelledTimeInMinutes - thresholdAmount)) + list.get(index - 1).getThresholdRate();
                            else
                                fare += (list.get(index - 1).getThresholdRate() * (travelledTimeInMinutes - thresholdAmount));
                        } else {
                            fare += (cityRateCard.getRatePerTripMinute() * (travelledTimeInMinutes - thresholdAmount));

                        }
                        // Marks the ride as fully covered before the break, so the trailing
                        // remainder is not charged.
                        time_travelled += (travelledTimeInMinutes - thresholdAmount);
                        break;
                    }
                }
                // Charges the minutes beyond the last positive threshold at that threshold's rate,
                // either in place of the minute rate or added as a lump sum.
                if (time_travelled < travelledTimeInMinutes) {
                    if ("variable_rate".equals(cityRateCard.financeType)) {
                        fare += ((travelledTimeInMinutes - time_travelled) * list.get(index - 1).getThresholdRate());
                    } else
                        fare += (((travelledTimeInMinutes - time_travelled) * cityRateCard.getRatePerTripMinute()) + list.get(index - 1).getThresholdRate());
                }
            } else
                fare += ((travelledTimeInMinutes - cityRateCard.getInclusiveTripMinutes()) * cityRateCard.getRatePerTripMinute());
            // The fallback above can be negative when the ride is shorter than the inclusive
            // minutes.
            return fare;
        }
    }

    /**
     * The V2 counterpart of calculateDistanceBill. It reads PricingRateCards getters and first
     * converts the card's raw differential pricing value into a DifferentialPriceInfo through
     * CommonUtility.
     */
    private static double calculateV2DistanceBill(double distance, PricingRateCards cityRateCard) {
        DifferentialPriceInfo differentialPriceInfo = CommonUtility.convertDifferentialPriceInfo(cityRateCard.getDifferential_pricing_info());
        // A null conversion result, or a finance type other than flat_rate or variable_rate,
        // selects the linear charge.
        if (!(differentialPriceInfo != null && !TextUtils.isEmpty(cityRateCard.getFinance_type()) &&
                (("flat_rate".equals(cityRateCard.getFinance_type()) ||
                        "variable_rate".equals(cityRateCard.getFinance_type()))))) {
            // Linear charge above the inclusive km; it is negative for rides shorter than the
            // inclusive km.
            return ((distance - cityRateCard.getInclusive_km()) * cityRateCard.getRate_per_km());
        } else {
            List<DifferentialPriceInfo.ThresholdInfo> list = differentialPriceInfo.getThresholdInfo();
            double distance_travelled = cityRateCard.getInclusive_km();
            int index = 0;
            double fare = 0;
            double thresholdAmount = cityRateCard.getInclusive_km();
            if (list != null && !list.isEmpty()) {

                // Sorts the converted threshold list in place before walking it.
                Collections.sort(list, new DifferentialPriceInfo.DifferentialComparator());

                // Walks the tiers exactly as calculateDistanceBill does; see that method for a
                // worked example.
                while (index < list.size() && list.get(index).getThresholdValue() > 0 && (distance - distance_travelled) > 0) {
                    if (distance > list.get(index).getThresholdValue()) {
                        if (index != 0) {
                            if (!"variable_rate".equals(cityRateCard.getFinance_type()))
                                fare += (cityRateCard.getRate_per_km() * (list.get(index).getThresholdValue() - thresholdAmount)) + list.get(index - 1).getThresholdRate();
                            else
                                fare += (list.get(index - 1).getThresholdRate() * (list.get(index).getThresholdValue() - thresholdAmount));
                        } else {
                            fare += (cityRateCard.getRate_per_km() * (list.get(index).getThresholdValue() - thresholdAmount));

                        }
                        distance_travelled += (list.get(index).getThresholdValue() - thresholdAmount);
                        thresholdAmount = list.get(index).getThresholdValue();
                        index++;
                    } else {
                        if (index != 0) {
                            if (!"variable_rate".equals(cityRateCard.getFinance_type()))
                                fare += (cityRateCard.getRate_per_km() * (distance - thresholdAmount)) + list.get(index - 1).getThresholdRate();
                            else
                                fare += (list.get(index - 1).getThresholdRate() * (distance - thresholdAmount));
                        } else {
                            fare += (cityRateCard.getRate_per_km() * (distance - thresholdAmount));

                        }
                        distance_travelled += (distance - thresholdAmount);
                        break;
                    }
                }

                // The tail beyond the last reached threshold uses that threshold's rate; under
                // flat_rate its rate is also added once as a lump sum.
                if (distance_travelled < distance) {
                    if ("variable_rate".equals(cityRateCard.getFinance_type())) {
                        fare += ((distance - distance_travelled) * list.get(index - 1).getThresholdRate());
                    } else
                        fare += (((distance - distance_travelled) * cityRateCard.getRate_per_km()) + list.get(index - 1).getThresholdRate());
                }
            } else
                fare += ((distance - cityRateCard.getInclusive_km()) * cityRateCard.getRate_per_km());
            // Callers round this value to two decimals afterwards.
            return fare;
        }
    }

    /**
     * The V2 counterpart of calculateTimeBill, using inclusive_trip_minutes and
     * rate_per_trip_unit_time from a PricingRateCards card.
     */
    private static double calculateV2TimeBill(double travelledTimeInMinutes, PricingRateCards cityRateCard) {
        DifferentialPriceInfo differentialPriceInfo = CommonUtility.convertDifferentialPriceInfo(cityRateCard.getDifferential_pricing_info());
        if (!(differentialPriceInfo != null && !TextUtils.isEmpty(cityRateCard.getFinance_type()) &&
                (("flat_rate".equals(cityRateCard.getFinance_type()) ||
                        "variable_rate".equals(cityRateCard.getFinance_type()))))) {
            // A card without tiered pricing is charged linearly for the minutes over the inclusive
            // allowance.
            return ((travelledTimeInMinutes - cityRateCard.getInclusive_trip_minutes()) * cityRateCard.getRate_per_trip_unit_time());
        } else {
            List<DifferentialPriceInfo.ThresholdInfo> list = differentialPriceInfo.getThresholdInfo();
            double time_travelled = cityRateCard.getInclusive_trip_minutes();
            int index = 0;
            double fare = 0;
            double thresholdAmount = cityRateCard.getInclusive_trip_minutes();
            if (list != null && !list.isEmpty()) {

                // Sorts the converted threshold list in place.
                Collections.sort(list, new DifferentialPriceInfo.DifferentialComparator());

                // Tier walk identical to calculateTimeBill.
                while (index < list.size() && list.get(index).getThresholdValue() > 0 && (travelledTimeInMinutes - time_travelled) > 0) {
                    if (travelledTimeInMinutes > list.get(index).getThresholdValue()) {
                        if (index != 0) {
                            if (!"variable_rate".equals(cityRateCard.getFinance_type()))
                                fare += (cityRateCard.getRate_per_trip_unit_time() * (list.get(index).getThresholdValue() - thresholdAmount)) + list.get(index - 1).getThresholdRate();
                            else
                                fare += (list.get(index - 1).getThresholdRate() * (list.get(index).getThresholdValue() - thresholdAmount));
                        } else {
                            fare += (cityRateCard.getRate_per_trip_unit_time() * (list.get(index).getThresholdValue() - thresholdAmount));

                        }
                        time_travelled += (list.get(index).getThresholdValue() - thresholdAmount);
                        thresholdAmount = list.get(index).getThresholdValue();
                        index++;
                    } else {
                        if (index != 0) {
                            if (!"variable_rate".equals(cityRateCard.getFinance_type()))
                                fare += (cityRateCard.getRate_per_trip_unit_time() * (travelledTimeInMinutes - thresholdAmount)) + list.get(index - 1).getThresholdRate();
                            else
                                fare += (list.get(index - 1).getThresholdRate() * (travelledTimeInMinutes - thresholdAmount));
                        } else {
                            fare += (cityRateCard.getRate_per_trip_unit_time() * (travelledTimeInMinutes - thresholdAmount));

                        }
                        time_travelled += (travelledTimeInMinutes - thresholdAmount);
                        break;
                    }
                }
                // Charges any minutes past the last positive threshold.
                if (time_travelled < travelledTimeInMinutes) {
                    if ("variable_rate".equals(cityRateCard.getFinance_type())) {
                        fare += ((travelledTimeInMinutes - time_travelled) * list.get(index - 1).getThresholdRate());
                    } else
                        fare += (((travelledTimeInMinutes - time_travelled) * cityRateCard.getRate_per_trip_unit_time()) + list.get(index - 1).getThresholdRate());
                }
            } else
                fare += ((travelledTimeInMinutes - cityRateCard.getInclusive_trip_minutes()) * cityRateCard.getRate_per_trip_unit_time());
            // On the tiered path the result is 0 when the ride time does not exceed the inclusive
            // minutes.
            return fare;
        }
    }

    /**
     * Returns the pass fare for a completed ride, or -1 when the pass does not apply. Which path
     * runs depends on newBillingModel after this booking's pricing info has been checked.
     */
    public static double calculatePassFlatFare(CompleteBookingResponse_v4 response_v4, BookingDetailResponse bookingDetailResponse, String categoryBasedOnSrcDestinationCity, CityConfig cityConfig) {


        // Only sets the flag and never clears it, so a booking without the new model still takes
        // the V2 path if an earlier booking already set it.
        if(bookingDetailResponse.getPricingInfo() != null && bookingDetailResponse.getPricingInfo().isNewBillingModel()){
            newBillingModel = true;
        }
        if(newBillingModel){
            return calculateNewBillingModelFare(response_v4, bookingDetailResponse, categoryBasedOnSrcDestinationCity, cityConfig);
        } else{
            return calculateOldBillingModelFare(response_v4, bookingDetailResponse, categoryBasedOnSrcDestinationCity, cityConfig);
        }
    }

    /**
     * Pass fare calculation using the V2 pricing rate cards.
     */
    private static double calculateNewBillingModelFare(CompleteBookingResponse_v4 response_v4, BookingDetailResponse bookingDetailResponse, String categoryBasedOnSrcDestinationCity, CityConfig cityConfig) {
        // Config is read up front so that reason templates can be applied later; a null config
        // means the built-in English reason text is used.
        OlaConfigResponse mOlaConfigResponse = AppPreferences.getInstance().getOlaConfig();
        RateCardStore instance = RateCardStore.getInstance();
        // Without V2 rate cards no card can be found, so the pass is marked as not applied with an
        // empty reason, and -1 signals that to the caller.
        if (instance.isEmpty()) {
            CompletedPassInfo completedPassInfo = response_v4.getCompletedPassInfo();
            completedPassInfo.setIs_pass_applied(false);
            completedPassInfo.setReason("");
            response_v4.setCompletedPassInfo(completedPassInfo);
            return -1L;
        }

        // First candidate is the card whose id matches the pass; this is null if the store does
        // not hold it.
        PricingRateCards licenceRateCard = instance.findById(bookingDetailResponse.getPassInfo().getPassRateCardId());

        // Asks RateCardUpdator for a replacement card based on the source and destination
        // category; the result may be null.
        PricingRateCards changedRateCard = RateCardUpdator.changeRateCardV2(categoryBasedOnSrcDestinationCity, bookingDetailResponse, true);

        // A replacement card whose billing group is missing or differs, ignoring case, from the
        // booking's group stops the pass even when the id lookup succeeded.
        if(categoryBasedOnSrcDestinationCity != null && changedRateCard != null && (changedRateCard.getBilling_group() == null || !changedRateCard.getBilling_group().equalsIgnoreCase(bookingDetailResponse.getBillingGroup()))){

            CompletedPassInfo completedPassInfo = response_v4.getCompletedPassInfo();
            completedPassInfo.setIs_pass_applied(false);
            completedPassInfo.setReason("");
            response_v4.setCompletedPassInfo(completedPassInfo);
            return -1L;
        }

        // A replacement card in the booking's billing group overrides the id-based card, and its
        // id is recorded on the completed pass info so it reflects the card actually used.
        if((changedRateCard != null) && (changedRateCard.getBilling_group().equalsIgnoreCase(bookingDetailResponse.getBillingGroup()))){
            response_v4.getCompletedPassInfo().setPass_rate_card_id(changedRateCard.getId());
            licenceRateCard = changedRateCard;
        }
        // Searches by billing group only when nothing was found and the pass carries no rate card
        // id, that is, when the id is 0.
        if(licenceRateCard == null && bookingDetailResponse.getPassInfo().getPassRateCardId() == 0){
            changedRateCard = findRateCardV2WithBillingGroup(bookingDetailResponse);
            if(changedRateCard != null){
                response_v4.getCompletedPassInfo().setPass_rate_card_id(changedRateCard.getId());
                licenceRateCard = changedRateCard;
            }
        }
        // Every lookup has failed, so the pass is not applied.
        if (licenceRateCard == null) {
            CompletedPassInfo completedPassInfo = response_v4.getCompletedPassInfo();
            completedPassInfo.setIs_pass_applied(false);
            completedPassInfo.setReason("");
            response_v4.setCompletedPassInfo(completedPassInfo);
            return -1L;
        }
        // Extra km allowed past the inclusive km before the pass stops covering the ride as a flat
        // fare.
        double marginalRideLength = bookingDetailResponse.getPassInfo().getMarginalRideLength();

        boolean applyBeyond = false;
        // A null Boolean counts as false, so the ride-length rule below applies.
        Boolean applyBeyondRideLength = bookingDetailResponse.getPassInfo().getApplyBeyondRideLength();
        if(applyBeyondRideLength != null && applyBeyondRideLength.booleanValue()){
            applyBeyond = true;
        }

		/*
		 * Rides shorter than the pass inclusive km plus the marginal ride length are charged the pass base fare.
		 */
        if(applyBeyond){
            // With inclusive 10 km and marginal 2 km, an 11.9 km ride pays only the base fare,
            // while a 12 km ride goes to the metered branch.
            if (response_v4.getDistance() < licenceRateCard.getInclusive_km() + marginalRideLength) {

                return licenceRateCard.getBase_fare();
            } else {

                // Records in BookingPreferences that the pass was applied with extra charges,
                // before the fare is computed.
                BookingPreferences.getInstance().setPassApplied(true);
                String reason = "Pass fare applied till "+licenceRateCard.getInclusive_km()+" km";

                // Template "2" from config replaces the default reason; only its first '$' is
                // replaced, by the inclusive km rounded to two decimals.
                if(mOlaConfigResponse != null && mOlaConfigResponse.config != null && mOlaConfigResponse.config != null && mOlaConfigResponse.config.passReason != null){
                    String reasonStr = mOlaConfigResponse.config.passReason.get("2");
                    if(reasonStr != null){
                        reason = reasonStr.replaceFirst("\\$",String.valueOf(CommonUtility.roundFloat(2,licenceRateCard.getInclusive_km())));
                    }
                }
                CompletedPassInfo completedPassInfo = response_v4.getCompletedPassInfo();
                completedPassInfo.setReason(reason);
                response_v4.setCompletedPassInfo(completedPassInfo);
                // Both helpers return percentages, so dividing by 100 turns a value such as 5 into
                // 0.05.
                double commissionTaxPercentageCalc = calculateCommisionTaxPer(bookingDetailResponse) / 100;
                double driverTaxPercentageCalc = calculateDriverTaxPer(bookingDetailResponse) / 100;
                double base_fare = CommonUtility.roundFloat(2, licenceRateCard.getBase_fare());
                double travel_km = 0;
                // Km beyond the inclusive allowance, rounded to two decimals and clamped at 0.
                travel_km += Math.max(0, CommonUtility.roundDouble(2, (response_v4.getDistance() - licenceRateCard.getInclusive_km())));

                double baseDistanceFare = 0;

                // Tiered billing needs differential info and a threshold type, and only
                // distance_based uses it for distance. The tiered method takes the full distance
                // because it subtracts the inclusive km itself.
                if(licenceRateCard.getDifferential_pricing_info() != null && !TextUtils.isEmpty(licenceRateCard.getThreshold_type())){
                    if("distance_based".equals(licenceRateCard.getThreshold_type())){
                        baseDistanceFare = calculateV2DistanceBill(response_v4.getDistance(), licenceRateCard);
                    } else{
                        baseDistanceFare = travel_km * licenceRateCard.getRate_per_km();
                    }
                } else{
                    baseDistanceFare = travel_km * licenceRateCard.getRate_per_km();
                }

                baseDistanceFare = CommonUtility.roundDouble(2, baseDistanceFare);
                double travel_time_min = 0;

                // Minutes beyond the inclusive trip minutes, clamped at 0 and rounded to two
                // decimals.
                travel_time_min += Math.max(0, CommonUtility.roundDouble(2, (response_v4.getDuration() - licenceRateCard.getInclusive_trip_minutes())));
                double baseTripFare = 0;
                // Only a time_based threshold type switches the time charge to tiered billing; any
                // other type uses the linear rate on travel_time_min.
                if(licenceRateCard.getDifferential_pricing_info() != null && !TextUtils.isEmpty(licenceRateCard.getThreshold_type())){
                    if("time_based".equals(licenceRateCard.getThreshold_type())){
                        baseTripFare = calculateV2TimeBill(response_v4.getDuration(), licenceRateCard);
                    } else{
                        baseTripFare = travel_time_min * licenceRateCard.getRate_per_trip_unit_time();
                    }
                } else{
                    baseTripFare = travel_time_min * licenceRateCard.getRate_per_trip_unit_time();
                }
                baseTripFare = CommonUtility.roundDouble(2, baseTripFare);

                double baseWaitFare = 0;
                double waitTimeCost = 0;
                // Wait time beyond the card's free post-wait minutes, clamped at 0 and charged at
                // the post-wait rate.
                waitTimeCost += Math.max(0, CommonUtility.roundDouble(2, (response_v4.getActualWaitTime() - licenceRateCard.getInclusive_post_wait_time_minutes())));
                baseWaitFare = waitTimeCost * licenceRateCard.getRate_per_post_wait_time();
                baseWaitFare = CommonUtility.roundDouble(2, baseWaitFare);
                // Metered part of the fare, without the pass base fare.
                double baseFare = baseDistanceFare + baseTripFare + baseWaitFare;
                // extra amount added by the demand factor
                double demandFare = CommonUtility.applyDemandFactor(baseFare, bookingDetailResponse.getPricingInfo(), response_v4, cityConfig) - baseFare;
                // The two branches differ in how night charges and tax are handled.
                double calculatedFinalFare = 0;
                // Compliance display: night charges are added, no tax is computed here, and the
                // total is capped at the compliance fare.
                if(cityConfig != null && cityConfig.isComplianceBasedDisplay()){
                    double nightChargeFare = computeNightCharges(baseDistanceFare, baseTripFare, baseWaitFare, bookingDetailResponse);
                    calculatedFinalFare = base_fare + baseFare + demandFare + nightChargeFare;

                    double passCollection = calculatedFinalFare;

                    if(response_v4.getAdditionalInfo().getBillingParam().getCompliance_fare() > 0){
                        // Subtracting the excess over the compliance fare makes the total
                        // min(total, compliance fare); for example 320 with a compliance fare of
                        // 300 becomes 300, while 250 stays 250.
                        passCollection -= Math.max(calculatedFinalFare - response_v4.getAdditionalInfo().getBillingParam().getCompliance_fare(), 0);
                    }
                    calculatedFinalFare = passCollection;
                } else{

                    // The tax rate is split by commission share. With commission 20, a commission
                    // tax of 18 percent and a driver tax of 5 percent, the rates are 0.2*0.18 =
                    // 0.036 and 0.8*0.05 = 0.04.
                    double commissionTaxPercentage = ((bookingDetailResponse.getPricingInfo().commissionPercentage / 100.0) * commissionTaxPercentageCalc);
                    double driverTaxPercentage = ((1 - (bookingDetailResponse.getPricingInfo().commissionPercentage / 100.0)) * driverTaxPercentageCalc);
                    // Treats the card's base fare as tax-inclusive and removes the tax, so tax is
                    // applied once on the total below. For example, 100 / 1.076 = 92.94.
                    double baseFareAfterTaxDeduction = CommonUtility.roundDouble(2, (base_fare / (1 + commissionTaxPercentage + driverTaxPercentage)));
                    base_fare = baseFareAfterTaxDeduction;
                    double calculatedFareBeforeTax = base_fare + baseFare + demandFare;
                    double passCollection = calculatedFareBeforeTax;

                    // Caps the pre-tax amount at the compliance fare when one is set, so the
                    // compliance fare is compared against the fare before tax.
                    if(response_v4.getAdditionalInfo().getBillingParam().getCompliance_fare() > 0){
                        passCollection -= Math.max(calculatedFareBeforeTax - response_v4.getAdditionalInfo().getBillingParam().getCompliance_fare(), 0);
                    }
                    // Tax is charged on the capped amount; for example 150 at a combined rate of
                    // 0.076 gives 11.4, and a final fare of 161.4.
                    double totalTax = CommonUtility.roundDouble(2, (commissionTaxPercentage * passCollection) + driverTaxPercentage * passCollection);
                    calculatedFinalFare = passCollection + totalTax;
                }
                return calculatedFinalFare;
            }
        }else{
            // Without applyBeyond, a ride at or past inclusive km plus marginal length is not
            // covered at all, and -1 is returned with an explanation.
            if (!(response_v4.getDistance() < licenceRateCard.getInclusive_km() + marginalRideLength)) {
                CompletedPassInfo completedPassInfo = response_v4.getCompletedPassInfo();
                completedPassInfo.setIs_pass_applied(false);
                String reason = "Pass doesn’t apply on rides beyond "+licenceRateCard.getInclusive_km()+" km";
                // Template "3" replaces the default "doesn't apply" reason, with its first '$'
                // filled with the inclusive km.
                if(mOlaConfigResponse != null && mOlaConfigResponse.config != null && mOlaConfigResponse.config != null && mOlaConfigResponse.config.passReason != null){
                    String reasonStr = mOlaConfigResponse.config.passReason.get("3");
                    if(reasonStr != null){
                        reason = reasonStr.replaceFirst("\\$",String.valueOf(CommonUtility.roundFloat(2,licenceRateCard.getInclusive_km())));
                    }
                }
                completedPassInfo.setReason(reason);
                response_v4.setCompletedPassInfo(completedPassInfo);
                return -1L;
            } else {

                // A ride inside the allowance pays only the pass base fare.
                return licenceRateCard.getBase_fare();
            }
        }
    }

    /**
     * Pass fare calculation using the city rate cards.
     */
    private static double calculateOldBillingModelFare(CompleteBookingResponse_v4 response_v4, BookingDetailResponse bookingDetailResponse, String categoryBasedOnSrcDestinationCity, CityConfig cityConfig) {

        // The city rate cards and config come from preferences; a null list means no rate card
        // data is available.
        ArrayList<CityRateCard> rateCardArrayList = BillingPreferences.getInstance().getRateCards();
        OlaConfigResponse mOlaConfigResponse = AppPreferences.getInstance().getOlaConfig();

        if (rateCardArrayList == null) {
            CompletedPassInfo completedPassInfo = response_v4.getCompletedPassInfo();
            completedPassInfo.setIs_pass_applied(false);
            completedPassInfo.setReason("");
            response_v4.setCompletedPassInfo(completedPassInfo);
            return -1L;
        } else {
            CityRateCard licenceRateCard = null;
            // Linear scan for the card whose id equals the pass rate card id; the first match
            // wins.
            for (CityRateCard cityRateCard : rateCardArrayList) {

                if (bookingDetailResponse.getPassInfo().getPassRateCardId() == cityRateCard.getId()) {
                    licenceRateCard = cityRateCard;
                    break;
                }
            }

            // Replacement card from RateCardUpdator; under the old model a card may belong to
            // several billing groups.
            CityRateCard changedRateCard = RateCardUpdator.changeRateCard(categoryBasedOnSrcDestinationCity, bookingDetailResponse, true);

            // A replacement card is rejected when its group id list is null or does not contain
            // the booking's billing group exactly; the pass is then not applied.
            if(categoryBasedOnSrcDestinationCity != null && changedRateCard != null && (changedRateCard.getGroupIds() == null || !changedRateCard.getGroupIds().contains(bookingDetailResponse.getBillingGroup()))){

                CompletedPassInfo completedPassInfo = response_v4.getCompletedPassInfo();
                completedPassInfo.setIs_pass_applied(false);
                completedPassInfo.setReason("");
                response_v4.setCompletedPassInfo(completedPassInfo);
                return -1L;
            }

            // A replacement card is adopted only when its group list is non-empty, its first entry
            // is not the invalid_rate_card marker, and one entry matches the billing group
            // ignoring case. Extra matches only repeat the same assignment.
            if((changedRateCard != null) && (changedRateCard.getGroupIds() != null && !changedRateCard.getGroupIds().isEmpty() && !"invalid_rate_card".equals(changedRateCard.getGroupIds().get(0)))){
                for(String item : changedRateCard.getGroupIds()){
                    if(item.equalsIgnoreCase(bookingDetailResponse.getBillingGroup())){
                        response_v4.getCompletedPassInfo().setPass_rate_card_id(changedRateCard.getId());
                        licenceRateCard = changedRateCard;
                    }
                }
            }
            // Falls back to a billing-group search when no card was found and the pass has no rate
            // card id.
            if(licenceRateCard == null && bookingDetailResponse.getPassInfo().getPassRateCardId() == 0){
                changedRateCard = findRateCardWithBillingGroup(bookingDetailResponse);

                if(changedRateCard != null){
                    response_v4.getCompletedPassInfo().setPass_rate_card_id(changedRateCard.getId());
                    licenceRateCard = changedRateCard;
                }
            }
            // Every lookup has failed, so the pass is not applied.
            if (licenceRateCard == null) {
                CompletedPassInfo completedPassInfo = response_v4.getCompletedPassInfo();
                completedPassInfo.setIs_pass_applied(false);
                completedPassInfo.setReason("");
                response_v4.setCompletedPassInfo(completedPassInfo);
                return -1L;
            }
            // Allowance past the inclusive km, used in both branches below.
            double marginalRideLength = bookingDetailResponse.getPassInfo().getMarginalRideLength();

            boolean applyBeyond = false;
            Boolean applyBeyondRideLength = bookingDetailResponse.getPassInfo().getApplyBeyondRideLength();
            if(applyBeyondRideLength != null && applyBeyondRideLength.booleanValue()){
                applyBeyond = true;
            }

            /*
             * Rides shorter than the pass inclusive km plus the marginal ride length are charged the pass base fare.
             */
            if(applyBeyond){
                // Same ride-length rule as the V2 path, using the city card's inclusive km and
                // base fare.
                if (response_v4.getDistance() < licenceRateCard.getInclusiveKm() + marginalRideLength) {

                    return licenceRateCard.getBaseFare();
                } else {

                    // Records that the pass was applied before the metered fare is built.
                    BookingPreferences.getInstance().setPassApplied(true);
                    String reason = "Pass fare applied till "+licenceRateCard.getInclusiveKm()+" km";

                    // Template "2" from config overrides the default reason text when it is
                    // present.
                    if(mOlaConfigResponse != null && mOlaConfigResponse.config != null && mOlaConfigResponse.config != null && mOlaConfigResponse.config.passReason != null){
                        String reasonStr = mOlaConfigResponse.config.passReason.get("2");
                        if(reasonStr != null){
                            reason = reasonStr.replaceFirst("\\$",String.valueOf(CommonUtility.roundFloat(2,licenceRateCard.getInclusiveKm())));
                        }
                    }
                    CompletedPassInfo completedPassInfo = response_v4.getCompletedPassInfo();
                    completedPassInfo.setReason(reason);
                    response_v4.setCompletedPassInfo(completedPassInfo);

                    double commissionTaxPercentageCalc = calculateCommisionTaxPer(bookingDetailResponse) / 100;
                    double driverTaxPercentageCalc = calculateDriverTaxPer(bookingDetailResponse) / 100;
                    double base_fare = CommonUtility.roundFloat(2, licenceRateCard.getBaseFare());
                    double travel_km = 0;
                    // Chargeable km, rounded to two decimals and never negative.
                    travel_km += Math.max(0, CommonUtility.roundDouble(2, (response_v4.getDistance() - licenceRateCard.getInclusiveKm())));
                    double baseDistanceFare = 0;

                    // Tiered distance billing applies only when the card has differential info and
                    // thresholdType is distance_based.
                    if (licenceRateCard.differentialPricingInfo != null && !TextUtils.isEmpty(licenceRateCard.thresholdType)) {
                        if ("distance_based".equals(licenceRateCard.thresholdType)) {
                            baseDistanceFare = calculateDistanceBill(response_v4.getDistance(), licenceRateCard);
                        } else {
                            baseDistanceFare = travel_km * licenceRateCard.getRatePerKm();
                        }
                    } else {
                        baseDistanceFare = travel_km * licenceRateCard.getRatePerKm();
                    }
                    baseDistanceFare = CommonUtility.roundDouble(2, baseDistanceFare);
                    double travel_time_min = 0;
                    // Chargeable minutes past the inclusive trip minutes, clamped at 0.
                    travel_time_min += Math.max(0, CommonUtility.roundDouble(2, (response_v4.getDuration() - licenceRateCard.getInclusiveTripMinutes())));
                    double baseTripFare = 0;
                    // Tiered time billing applies only for a time_based thresholdType.
                    if (licenceRateCard.differentialPricingInfo != null && !TextUtils.isEmpty(licenceRateCard.thresholdType)) {
                        if ("time_based".equals(licenceRateCard.thresholdType)) {
                            baseTripFare = calculateTimeBill(response_v4.getDuration(), licenceRateCard);
                        } else {
                            baseTripFare = travel_time_min * licenceRateCard.getRatePerTripMinute();
                        }
                    } else {
                        baseTripFare = travel_time_min * licenceRateCard.getRatePerTripMinute();
                    }
                    baseTripFare = CommonUtility.roundDouble(2, baseTripFare);


                    double baseWaitFare = 0;
                    double waitTimeCost = 0;
                    // Chargeable wait minutes past the free post-wait time.
                    waitTimeCost += Math.max(0, CommonUtility.roundDouble(2, (response_v4.getActualWaitTime() - licenceRateCard.getInclusivePostWaitTime())));
                    baseWaitFare = waitTimeCost * licenceRateCard.getRatePerPostWaitTime();
                    baseWaitFare = CommonUtility.roundDouble(2, baseWaitFare);
                    double baseFare = baseDistanceFare + baseTripFare + baseWaitFare;
                    // extra amount added by the demand factor
                    double demandFare = CommonUtility.applyDemandFactor(baseFare, bookingDetailResponse.getPricingInfo(), response_v4, cityConfig) - baseFare;
                    double calculatedFinalFare = 0;

                    // Compliance display adds night charges and caps the total at the compliance
                    // fare without computing tax.
                    if(cityConfig != null && cityConfig.isComplianceBasedDisplay()){
                        double nightChargeFare = computeNightCharges(baseDistanceFare, baseTripFare, baseWaitFare, bookingDetailResponse);
                        calculatedFinalFare = base_fare + baseFare + demandFare + nightChargeFare;

                        double passCollection = calculatedFinalFare;

                        if(response_v4.getAdditionalInfo().getBillingParam().getCompliance_fare() > 0){
                            passCollection -= Math.max(calculatedFinalFare - response_v4.getAdditionalInfo().getBillingParam().getCompliance_fare(), 0);
                        }
                        calculatedFinalFare = passCollection;
                    } else{
                        // Same split of the tax rate by commission share as in the V2 path.
                        double commissionTaxPercentage = ((bookingDetailResponse.getPricingInfo().commissionPercentage / 100.0) * commissionTaxPercentageCalc);
                        double driverTaxPercentage = ((1 - (bookingDetailResponse.getPricingInfo().commissionPercentage / 100.0)) * driverTaxPercentageCalc);
                        // Removes the tax from the card's base fare so that tax is added once on
                        // the full collection.
                        double baseFareAfterTaxDeduction = CommonUtility.roundDouble(2, (base_fare / (1 + commissionTaxPercentage + driverTaxPercentage)));

                        base_fare = baseFareAfterTaxDeduction;

                        double calculatedFareBeforeTax = base_fare + baseFare + demandFare;

                        double passCollection = calculatedFareBeforeTax;

                        // The compliance cap is applied before tax, so the final fare can exceed
                        // the compliance fare by the tax amount.
                        if(response_v4.getAdditionalInfo().getBillingParam().getCompliance_fare() > 0){
                            passCollection -= Math.max(calculatedFareBeforeTax - response_v4.getAdditionalInfo().getBillingParam().getCompliance_fare(), 0);
                        }
                        double totalTax = CommonUtility.roundDouble(2, (commissionTaxPercentage * passCollection) + driverTaxPercentage * passCollection);
                        calculatedFinalFare = passCollection + totalTax;
                    }

                    return calculatedFinalFare;
                }
            }else{
                // With applyBeyond unset or false, rides at or past the allowance are refused and
                // -1 is returned.
                if (!(response_v4.getDistance() < licenceRateCard.getInclusiveKm() + marginalRideLength)) {
                    CompletedPassInfo completedPassInfo = response_v4.getCompletedPassInfo();
                    completedPassInfo.setIs_pass_applied(false);
                    String reason = "Pass doesn’t apply on rides beyond "+licenceRateCard.getInclusiveKm()+" km";
                    // Template "3" overrides the refusal reason when the config provides one.
                    if(mOlaConfigResponse != null && mOlaConfigResponse.config != null && mOlaConfigResponse.config != null && mOlaConfigResponse.config.passReason != null){
                        String reasonStr = mOlaConfigResponse.config.passReason.get("3");
                        if(reasonStr != null){
                            reason = reasonStr.replaceFirst("\\$",String.valueOf(CommonUtility.roundFloat(2,licenceRateCard.getInclusiveKm())));
                        }
                    }
                    completedPassInfo.setReason(reason);
                    response_v4.setCompletedPassInfo(completedPassInfo);
                    return -1L;
                } else {
                    // A ride within the allowance pays the flat base fare.
                    return licenceRateCard.getBaseFare();
                }
            }
        }
    }

    /**
     * Driver tax percentage: the sum of the per values of the non-null tax entries, or the
     * breakup's total tax if that is larger. Entries of 2.5 and 2.5 with a total of 0 give 5; a
     * null breakup gives 0.
     */
    private static double calculateDriverTaxPer(BookingDetailResponse bookingDetailResponse) {
        TaxBreakUpV3 taxBreakUp = bookingDetailResponse.getTaxBreakUp();
        double driverTotalTaxPerc = 0;
        if (taxBreakUp != null) {
            ArrayList<TaxBreakUpV3.Tax> taxList = taxBreakUp.getTaxList();
            if (taxList != null) {
                for (TaxBreakUpV3.Tax tax : taxList) {
                    if (tax != null) {
                        driverTotalTaxPerc += tax.getPer();
                    }
                }
            }
            // Taking the max means a stated total below the itemised sum never lowers the rate.
            driverTotalTaxPerc = Math.max(taxBreakUp.getTotalTax(), driverTotalTaxPerc);
        }
        return driverTotalTaxPerc;
    }

    /**
     * Commission tax percentage, computed the same way from the commission tax breakup; the caller
     * divides the result by 100.
     */
    private static double calculateCommisionTaxPer(BookingDetailResponse bookingDetailResponse) {
        TaxBreakUpV3 commissionTaxBreakUp = bookingDetailResponse.getCommissionTaxBreakUp();
        double commTotalTaxPerc = 0;
        if (commissionTaxBreakUp != null) {
            ArrayList<TaxBreakUpV3.Tax> commissionTaxList = commissionTaxBreakUp.getTaxList();
            if (commissionTaxList != null) {
                for (TaxBreakUpV3.Tax commissionTax : commissionTaxList) {
                    if (commissionTax != null) {
                        commTotalTaxPerc += commissionTax.getPer();
                    }
                }
            }
            // Uses the larger of the itemised sum and the stated total.
            commTotalTaxPerc = Math.max(commissionTaxBreakUp.getTotalTax(), commTotalTaxPerc);
        }
        return commTotalTaxPerc;
    }

    /**
     * Finds a V2 card for the booking's billing group and category; a null booking, billing group,
     * category or empty store gives null.
     */
    private static PricingRateCards findRateCardV2WithBillingGroup(BookingDetailResponse response) {

        String billing_group = null;
        if (response == null) {
            billing_group = null;
        } else {
            billing_group = response.getBillingGroup();
        }
        if (billing_group == null) {
            return null;
        }
        // The stored business category is the default, and the booking's car category can replace
        // it through RateCardUpdator ranking.
        String category = AppPreferences.getInstance().getBusinessCategory();

        if (response.getService() != null && !TextUtils.isEmpty(response.getService().getCarCategory())) {
            category = RateCardUpdator.getCategoryBasedOnRanking(response.getService().getCarCategory(), category);
        }
        if (category == null)
            return null;
        if (RateCardStore.getInstance().isEmpty()) {
            return null;
        }
        PricingRateCards card = null;

        // When the booking has a time of day, a card matching category, group and time is
        // preferred, and a category and group match is the fallback.
        if (response.getPricingInfo() != null && response.getPricingInfo().getTimeOfDay() != null) {
            card = RateCardStore.getInstance().findByCategoryGroupTime(category, billing_group, response.getPricingInfo().getTimeOfDay());
            if (card == null) {
                card = RateCardStore.getInstance().findByCategoryGroup(category, billing_group);
            }
        } else {
            card = RateCardStore.getInstance().findByCategoryGroup(category, billing_group);
        }

        return card;

    }

    /**
     * Finds a city rate card for the booking's billing group under the old model; the first
     * qualifying card in list order wins, and otherwise null is returned.
     */
    private static CityRateCard findRateCardWithBillingGroup(BookingDetailResponse response) {
        String billing_group = null;
        if (response == null) {
            billing_group = null;
        } else {
            billing_group = response.getBillingGroup();
        }
        // The category defaults to the stored business category, and the car category can change
        // it through ranking.
        String category = AppPreferences.getInstance().getBusinessCategory();

        if (response.getService() != null && !TextUtils.isEmpty(response.getService().getCarCategory())) {
            category = RateCardUpdator.getCategoryBasedOnRanking(response.getService().getCarCategory(), category);
        }
        if (category == null)
            return null;
        CityRateCard card = null;
        boolean isCardFound = false;
        ArrayList<CityRateCard> rateCardArrayList = BillingPreferences.getInstance().getRateCards();
        if (rateCardArrayList == null) {
            return null;
        } else {
            for (CityRateCard cityRateCard : rateCardArrayList) {
                // Ends the scan once a match has been recorded in the previous iteration.
                if (isCardFound) {
                    break;
                }

                ArrayList<String> priorityTags = cityRateCard.getPriorityTags();
                // Skips cards marked invalid through their first priority tag, then cards of
                // another category.
                if (priorityTags != null && !priorityTags.isEmpty() && "invalid_rate_card".equals(priorityTags.get(0))) {
                    continue;
                } else if (!category.equals(cityRateCard.getBusinessCategory())) {
                    continue;
                } else if (priorityTags == null) {
                    ArrayList<String> rateCardGroupArr = cityRateCard.getGroupIds();
                    // Skips cards whose group list is missing or whose first group is the invalid
                    // marker.
                    if (rateCardGroupArr != null && !rateCardGroupArr.isEmpty() && "invalid_rate_card".equals(rateCardGroupArr.get(0))) {
                        continue;
                    } else if (rateCardGroupArr == null) {
                        continue;
                    }
                    for (String item : rateCardGroupArr) {
                        // Exact, case-sensitive match; a null billing group matches nothing.
                        if (item.equals(billing_group)) {
                            card = cityRateCard;
                            isCardFound = true;
                            break;
                        }
                    }
                }
            }
        }
        return card;
    }

    /**
     * Sums the night surcharge for each listed component: "B" is the distance fare, "C" the
     * trip-time fare and "D" the wait fare. With multiplier 1.5 and a distance fare of 120, "B"
     * adds 60.
     */
    private static double computeNightCharges(double baseDistanceFare, double baseTripFare, double baseWaitFare, BookingDetailResponse bookingDetailResponse) {
        ArrayList<String> nightChargeComponents = bookingDetailResponse.getPricingInfo().getNightChargeComponents();
        double nightChargeFare = 0;
        float multiplier = 1;
        // Night charges apply only when there is at least one component and the multiplier is
        // above 1; otherwise the result is 0.
        if( nightChargeComponents != null && nightChargeComponents.size() > 0 && bookingDetailResponse.getPricingInfo().getNightChargesMultiplier() > 1){
            multiplier = bookingDetailResponse.getPricingInfo().getNightChargesMultiplier();
            for(int i = 0; i < nightChargeComponents.size(); i++){
                // Unknown codes add nothing, and a repeated code is added again.
                switch (nightChargeComponents.get(i)){
                    case "B":nightChargeFare += applyMultiplier(baseDistanceFare, multiplier); break;
                    case "C":nightChargeFare += applyMultiplier(baseTripFare, multiplier); break;
                    case "D":nightChargeFare += applyMultiplier(baseWaitFare, multiplier); break;
                }
            }
        }
        return nightChargeFare;
    }
    /**
     * Returns only the increment above baseFare, rounded to two decimals; for example 80 with
     * multiplier 1.25 gives 20.
     */
    private static double applyMultiplier(double baseFare, float multiplier) {
        return CommonUtility.roundDouble(2, (baseFare * multiplier)-baseFare);
    }
}
