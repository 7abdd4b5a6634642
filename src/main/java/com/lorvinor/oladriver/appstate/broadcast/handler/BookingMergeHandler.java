/*
 * Applies a broadcast's partial booking update to the booking kept in BookingPreferences and saves
 * it. handleBroadcast hands the message to mergeUpdatedBooking, which turns it into a throwaway
 * BookingDetailResponse with parseBooking. The update is rejected through delegateFailure unless
 * the stored booking exists and both share booking id and auth key, and the update is not older.
 * Otherwise the present pricing, threshold and discount values are copied onto the stored object,
 * which is saved before delegateSuccess. Absent fields come out of parsing as -1, null or an empty
 * string, and the merge skips them.
 */
package com.lorvinor.oladriver.appstate.broadcast.handler;

import android.text.TextUtils;

import com.lorvinor.oladriver.billing.Amount;
import com.lorvinor.oladriver.communication.response.BookingDetailResponse;
import com.lorvinor.oladriver.communication.response.DifferentialPriceInfo;
import com.lorvinor.oladriver.communication.response.Discount;
import com.lorvinor.oladriver.communication.response.PricingInfo;
import com.lorvinor.oladriver.instrumentation.model.BookingOverviewInstrumentation;

import java.util.ArrayList;
import java.util.Collections;

import app.broadcast.MessageParser;
import app.preferences.BookingPreferences;

/**
 * Merges the booking details received in a broadcast into the stored booking and saves it
 */
public class BookingMergeHandler extends BaseBroadcastHandler {
    /**
     * Entry point called through BaseBroadcastHandler; all the work and the success or failure
     * reporting happen in mergeUpdatedBooking.
     */
    @Override
    protected void handleBroadcast(MessageParser message) {
        mergeUpdatedBooking(message);
    }

    /**
     * The action id is only passed up to BaseBroadcastHandler.
     */
    public BookingMergeHandler(int actionId) {
        super(actionId);
    }

    /**
     * Each early return reports failure before anything is changed or saved, so a rejected message
     * leaves the stored booking untouched.
     */
    private void mergeUpdatedBooking(MessageParser message) {
        BookingPreferences bookingPreferences = BookingPreferences.getInstance();
        // This object is changed in place and then written back, so fields the message does not
        // carry keep their stored values.
        BookingDetailResponse storedBooking = bookingPreferences.getBookingDetails();
        if (storedBooking != null) {
            BookingDetailResponse updatedBooking = parseBooking(message);
            // A broadcast without the booking id key gives a null id here, which rejects the whole
            // update.
            if (storedBooking.getBookingId() == null || updatedBooking.getBookingId() == null) {
                delegateFailure("Stored or updated booking is null");
                return;
            }
            if (!storedBooking.getBookingId().equals(updatedBooking.getBookingId())) {
                delegateFailure("Stored and updated booking are not matched");
                return;
            }
            // Both auth keys must be present and equal; two null keys are rejected, not treated as
            // a match.
            if (storedBooking.getAuthKey() == null || updatedBooking.getAuthKey() == null || !storedBooking
                    .getAuthKey().equals(updatedBooking.getAuthKey())) {
                delegateFailure("Stored and updated booking auth keys are not matched");
                return;
            }
            // Equal timestamps are accepted and only an older update is refused; for example
            // stored 1000 and update 999 fails. A message without the timestamp key parses to -1,
            // so it fails against any non-negative stored timestamp.
            if (storedBooking.getTimestamp() > updatedBooking.getTimestamp()) {
                delegateFailure("Stored and updated booking times are invalid");
                return;
            }
            PricingInfo storedPricingInfo = storedBooking.getPricingInfo();
            PricingInfo updatedPricingInfo = updatedBooking.getPricingInfo();
            if (storedPricingInfo != null && (storedPricingInfo.tripType != null || updatedPricingInfo.tripType != null) && (storedPricingInfo.tripType != null && storedPricingInfo.tripType.equals(updatedPricingInfo.tripType))) {
                delegateFailure("Stored and updated booking trip types are not matched");
                return;
            }
            // With stored pricing present, fields are merged one by one; otherwise the parsed
            // pricing replaces it whole in the else branch.
            if (storedPricingInfo != null) {
                //update fare related parameters only if present in this message
                if (updatedPricingInfo.getUpfrontFare() != -1) {
                    storedPricingInfo.setUpfrontFare(updatedPricingInfo.getUpfrontFare());
                }
                if (updatedPricingInfo.getRideEstimateId() != null) {
                    storedPricingInfo.setRideEstimateId(updatedPricingInfo.getRideEstimateId());
                }
                if (updatedPricingInfo.getFlatUpperLimit() != -1) {
                    storedPricingInfo.setFlatUpperLimit(updatedPricingInfo.getFlatUpperLimit());
                }
                if (updatedPricingInfo.getFlatLowerLimit() != -1) {
                    storedPricingInfo.setFlatLowerLimit(updatedPricingInfo.getFlatLowerLimit());
                }
                if (updatedPricingInfo.getBasicTotalFare() != -1) {
                    storedPricingInfo.setBasicTotalFare(updatedPricingInfo.getBasicTotalFare());
                }
                // The Amount fields are built from the -1.0f default when their key is absent, so
                // this check relies on getValue giving that number back.
                if (updatedPricingInfo.baseFare.getValue() != -1.0f) {
                    storedPricingInfo.baseFare = updatedPricingInfo.baseFare;
                }
                if (updatedPricingInfo.inclusiveDistance != -1.0f) {
                    storedPricingInfo.inclusiveDistance = updatedPricingInfo.inclusiveDistance;
                }
                if (updatedPricingInfo.inclusiveWaitTime != -1.0f) {
                    storedPricingInfo.inclusiveWaitTime = updatedPricingInfo.inclusiveWaitTime;
                }
                if (updatedPricingInfo.ratePerExtraKm != -1.0f) {
                    storedPricingInfo.ratePerExtraKm = updatedPricingInfo.ratePerExtraKm;
                }
                if (updatedPricingInfo.ratePerExtraWaitMinute != -1.0f) {
                    storedPricingInfo.ratePerExtraWaitMinute = updatedPricingInfo.ratePerExtraWaitMinute;
                }
                if (updatedPricingInfo.advance.getValue() != -1.0f) {
                    storedPricingInfo.advance = updatedPricingInfo.advance;
                }
                if (updatedPricingInfo.surcharge.getValue() != -1.0f) {
                    storedPricingInfo.surcharge = updatedPricingInfo.surcharge;
                }
                if (updatedPricingInfo.inclusiveTripTime != -1.0f) {
                    storedPricingInfo.inclusiveTripTime = updatedPricingInfo.inclusiveTripTime;
                }
                if (updatedPricingInfo.ratePerTripMinute != -1.0f) {
                    storedPricingInfo.ratePerTripMinute = updatedPricingInfo.ratePerTripMinute;
                }
                // parseBooking turns an unknown or missing finance or threshold type code into "",
                // so isEmpty skips it and the stored type is kept.
                if (!TextUtils.isEmpty(updatedPricingInfo.financeType)) {
                    storedPricingInfo.financeType = updatedPricingInfo.financeType;
                }
                if (!TextUtils.isEmpty(updatedPricingInfo.thresholdType)) {
                    storedPricingInfo.thresholdType = updatedPricingInfo.thresholdType;
                }
                if (!TextUtils.isEmpty(updatedPricingInfo.description)) {
                    storedPricingInfo.description = updatedPricingInfo.description;
                }
                if (updatedPricingInfo.inclusiveHours != -1.0f) {
                    storedPricingInfo.inclusiveHours = updatedPricingInfo.inclusiveHours;
                }
                if (updatedPricingInfo.ratePerTripHours != -1.0f) {
                    storedPricingInfo.ratePerTripHours = updatedPricingInfo.ratePerTripHours;
                }
                // parseBooking always sets differentialPricingInfo, so this list is empty, not
                // null, when neither threshold was sent.
                ArrayList<DifferentialPriceInfo.ThresholdInfo> thresholdInfoList = updatedPricingInfo.differentialPricingInfo.getThresholdInfo();
                if (thresholdInfoList != null && !thresholdInfoList.isEmpty() && storedPricingInfo.differentialPricingInfo != null) {
                    ArrayList<DifferentialPriceInfo.ThresholdInfo> diffPricInfoList = storedPricingInfo.differentialPricingInfo.getThresholdInfo();
                    if (diffPricInfoList != null && !diffPricInfoList.isEmpty()) {
                        // Stored thresholds are sorted so the incoming threshold with id i (1 or 2)
                        // is applied to the i-th stored one. The sorted list is written back,
                        // so this also reorders the stored list.
                        Collections.sort(diffPricInfoList, new DifferentialPriceInfo.DifferentialComparator());
                        int iterator = 0;
                        for (DifferentialPriceInfo.ThresholdInfo thresholdInfo : thresholdInfoList) {
                            // Incoming ids are 1 or 2, so id 1 maps to stored index 0 and id 2 to
                            // index 1; with a single stored threshold, id 2 gives index 1, which
                            // fails the size check.
                            iterator = thresholdInfo.getId() - 1;
                            // A missing or null stored entry stops the merge for it and for every
                            // later incoming threshold.
                            if (iterator < diffPricInfoList.size() && diffPricInfoList.get(iterator) != null) {
                                // A threshold is built when either its value or its rate is sent,
                                // so each half is still checked for -1 on its own.
                                if (thresholdInfo.getThresholdValue() != -1)
                                    diffPricInfoList.get(iterator).setThresholdValue(thresholdInfo.getThresholdValue
                                            ());
                                if (thresholdInfo.getThresholdRate() != -1)
                                    diffPricInfoList.get(iterator).setThresholdRate(thresholdInfo.getThresholdRate());
                            } else {
                                break;
                            }
                        }
                        storedPricingInfo.differentialPricingInfo.setThresholdInfo(diffPricInfoList);
                    }
                }
            } else {
                // Reached only when there is no stored pricing; the parsed pricing, null or not,
                // becomes the booking's pricing.
                if (updatedPricingInfo == null) {
                    BookingOverviewInstrumentation.createInstance().setIsPricingInfoNull("yes");
                }
                storedBooking.setPricingInfo(updatedPricingInfo);
            }
            // Replacing the discount is all-or-nothing: an invalid parsed discount leaves the
            // stored one untouched.
            Discount discount = updatedBooking.getDiscount();
            if (isValidDiscount(discount)) {
                if (storedBooking.getDiscount() != null) {
                    // The stored new discount model is carried over onto the incoming discount, so
                    // replacing the discount does not drop it.
                    discount.setNewDiscountModel(storedBooking.getDiscount().getNewDiscountModel());
                }
                storedBooking.setDiscount(discount);
            }
            //finally update timestamp
            storedBooking.setTimestamp(updatedBooking.getTimestamp());
            bookingPreferences.saveBookingDetails(storedBooking);
            delegateSuccess();
        } else {
            delegateFailure("Stored booking is null");
        }
    }

    // the numbers are the field keys of the broadcast message
    private BookingDetailResponse parseBooking(MessageParser message) {
        BookingDetailResponse updatedBooking = new BookingDetailResponse();
        PricingInfo updatedPricingInfo = new PricingInfo();
        Discount discount = new Discount();
        // Each getFloat, getInt or getDouble call below is given -1 as its default, which the
        // merge reads as "not sent".
        updatedPricingInfo.paymentType = message.getValue(7);
        updatedPricingInfo.baseFare = new Amount(message.getFloat(8, -1.0f));
        updatedPricingInfo.inclusiveDistance = message.getFloat(39, -1.0f);
        updatedPricingInfo.inclusiveWaitTime = message.getFloat(40, -1.0f);
        updatedPricingInfo.ratePerExtraKm = message.getFloat(217, -1.0f);
        updatedPricingInfo.ratePerExtraWaitMinute = message.getFloat(41, -1.0f);
        updatedPricingInfo.advance = new Amount(message.getFloat(9, -1.0f));
        updatedPricingInfo.surcharge = new Amount(message.getFloat(59, -1.0f));
        updatedPricingInfo.inclusiveTripTime = message.getFloat(65, -1.0f);
        updatedPricingInfo.ratePerTripMinute = message.getFloat(66, -1.0f);
        updatedPricingInfo.ratePerTripHours = message.getFloat(116, -1.0f);
        updatedPricingInfo.inclusiveHours = message.getFloat(115, -1.0f);
        updatedPricingInfo.description = message.getValue(114);
        //upfront pricing parameters
        try {
            // Each upfront field is parsed in its own try block, so one bad value leaves it at its
            // default and does not stop the rest of parsing.
            updatedPricingInfo.setUpfrontFare(message.getFloat(188, -1.0f));
        } catch (Exception e) {
        }
        try {
            // A null default marks an absent ride estimate id, which the merge checks with a null
            // test instead of -1.
            updatedPricingInfo.setRideEstimateId(message.getValueOrDefault(191, null));
        } catch (Exception e) {
        }
        try {
            updatedPricingInfo.setFlatUpperLimit(message.getFloat(192, -1.0f));
        } catch (Exception e) {
        }
        try {
            updatedPricingInfo.setFlatLowerLimit(message.getFloat(193, -1.0f));
        } catch (Exception e) {
        }
        try {
            updatedPricingInfo.setBasicTotalFare(message.getFloat(195, -1.0f));
        } catch (Exception e) {
        }
        //differential pricing parameters
        DifferentialPriceInfo differentialPriceInfo = new DifferentialPriceInfo();
        // Codes map 1 to "flat_rate" and 2 to "variable_rate"; any other value, including the -1
        // default, becomes "".
        int finType = message.getInt(162, -1);
        updatedPricingInfo.financeType = (finType == 1 ? "flat_rate" : (finType == 2 ?
                "variable_rate" : ""));
        int thType = message.getInt(163, -1);
        updatedPricingInfo.thresholdType = thType == 1 ? "time_based" : (thType == 2 ?
                "distance_based" : "");
        ArrayList<DifferentialPriceInfo.ThresholdInfo> thresholdInfoList = new ArrayList<>();
        // Threshold 1 takes its value and rate from keys 160 and 165 and threshold 2 from 161 and
        // 166; each pair becomes a ThresholdInfo only if at least one of them was sent.
        double tValue1 = message.getDouble(160, -1.0d);
        double tRate1 = message.getDouble(165, -1.0d);
        if (tValue1 != -1 || tRate1 != -1) {
            DifferentialPriceInfo.ThresholdInfo thresholdInfo = new DifferentialPriceInfo.ThresholdInfo();
            thresholdInfo.setId(1);
            thresholdInfo.setThresholdValue(tValue1);
            thresholdInfo.setThresholdRate(tRate1);
            thresholdInfoList.add(thresholdInfo);
        }
        double tValue2 = message.getDouble(161, -1.0d);
        double tRate2 = message.getDouble(166, -1.0d);
        // Threshold 2 is added after threshold 1, so when both are present the list is in id
        // order.
        if (tValue2 != -1 || tRate2 != -1) {
            DifferentialPriceInfo.ThresholdInfo thresholdInfo = new DifferentialPriceInfo.ThresholdInfo();
            thresholdInfo.setId(2);
            thresholdInfo.setThresholdValue(tValue2);
            thresholdInfo.setThresholdRate(tRate2);
            thresholdInfoList.add(thresholdInfo);
        }
        differentialPriceInfo.setThresholdInfo(thresholdInfoList);
        updatedPricingInfo.differentialPricingInfo = differentialPriceInfo;
        //parsing discount parameters
        discount.setDiscountCode(message.getValue(90));
        // The discount keeps the -1 defaults for rate and cap and the ERROR type when its keys are
        // absent; isValidDiscount then refuses it.
        discount.discountRate = message.getFloat(92, -1f);
        discount.discountCap = message.getInt(93, -1);
        discount.setDiscountType(Discount.TYPE.ofValue(message.getInt(91, Discount.TYPE.ERROR
                .getValue())));
        // Identity and timestamp are read here and checked against the stored booking before any
        // merge.
        updatedBooking.setTimestamp(message.getLong(4, -1));
        updatedBooking.setBookingId(message.getValue(5));
        updatedBooking.setAuthKey(message.getValue(6));
        //offer based zones
        ArrayList<Integer> returnZoneList = new ArrayList<>();
        // A non-numeric zone stops parsing at that point, but zones already added are kept; for
        // example "3","x","5" yields [3].
        try {
            String[] zoneList = message.getSplitValue(225);
            if (zoneList != null) {
                for (String zone : zoneList) {
                    returnZoneList.add(Integer.parseInt(zone));
                }
            }
        } catch (Exception e) {
        }
        discount.setOfferBasedZones(returnZoneList);
        //fill new custom discount params
        final String[] rateCards = message.getSplitValue(233);
        if (rateCards != null) {
            // Each rate card is filled in its own try block and passed its position in the array,
            // so one malformed card skips only itself.
            for (int iterator = 0; iterator < rateCards.length; iterator++) {
                try {
                    discount.fillCustomRateCardData(rateCards[iterator], iterator);
                } catch (Exception e) {
                }
            }
        }
        updatedBooking.setPricingInfo(updatedPricingInfo);
        updatedBooking.setDiscount(discount);
        return updatedBooking;
    }

    /**
     * A regular discount needs a cap, a code, a rate and a type other than ERROR; failing that, a
     * custom discount may still pass without a rate.
     */
    private boolean isValidDiscount(Discount discount) {
        return discount != null && ((discount.discountCap != -1 && !TextUtils.isEmpty(discount.getDiscountCode())
                && discount.discountRate != -1 && discount.getDiscountType() != Discount.TYPE.ERROR) || isCustomDiscount(discount));
    }

    /**
     * A custom discount needs only the CUSTOM type, a non-empty code and a cap other than -1; its
     * rate is not checked.
     */
    private boolean isCustomDiscount(Discount discount) {
        return (discount != null && discount.getDiscountType() == Discount.TYPE.CUSTOM &&
                !TextUtils.isEmpty(discount.getDiscountCode()) && discount.discountCap != -1);
    }

}
