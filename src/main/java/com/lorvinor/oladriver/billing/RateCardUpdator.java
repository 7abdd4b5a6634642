/*
 * Picks the rate card that prices a booking, either by querying RateCardStore (changeRateCardV2)
 * or by scanning the card list held in BillingPreferences (changeRateCard). Both paths first
 * settle the car category, starting from the driver's current category and switching to the
 * booking's service category when getCategoryBasedOnRanking ranks it higher. Both then decide
 * whether the booking's billing group may narrow the search, and send p2p and kpauto bookings to
 * time-based selection and all others to normal selection. The only shared state is the two date
 * patterns; every call reads the preference and store singletons afresh.
 */
package com.lorvinor.oladriver.billing;

import app.util.CommonUtility;
import app.util.Logger2;

import android.text.TextUtils;

import com.lorvinor.oladriver.communication.response.BookingDetailResponse;
import com.lorvinor.oladriver.communication.response.CarCategoryOrder;
import com.lorvinor.oladriver.communication.response.CityRateCard;
import com.lorvinor.oladriver.communication.response.PricingRateCards;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import app.preferences.BillingPreferences;
import app.preferences.AppPreferences;

import app.database.RateCardStore;

public class RateCardUpdator {
    /**
     * Hour-minute pattern into which booking times are reformatted and with which card slot hours
     * are parsed, e.g. "14:05".
     */
    private static String TO_FORMAT = "HH:mm";
    /**
     * Source pattern handed to CommonUtility for the booking's created and customer-given time
     * strings: date, time with milliseconds, then a time zone.
     */
    private static String FROM_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSSz";

    /**
     * Returns null for a null bill tag, an unresolved category, a missing booking or an empty
     * service type; otherwise returns whatever the chosen store lookup chain yields, which may
     * also be null.
     */
    public static PricingRateCards changeRateCardV2(String bill_tag, BookingDetailResponse bookingData, boolean isNewBillingModel) {

        if (null == bill_tag) {
            return null;
        }

        String optionalGroupId = null;
        // The group id is used under the new billing model, or when the booking carries no pass
        // info; an old-model booking with a pass is looked up without a group.
        if(isNewBillingModel || (bookingData != null && bookingData.getPassInfo() == null)){
            optionalGroupId = bookingData==null?null:bookingData.getBillingGroup();
        }

        String category = AppPreferences.getInstance().getCarCurrentCategory();

        if (bookingData != null && bookingData.getService() != null && bookingData.getService().getCarCategory() != null){
            category = getCategoryBasedOnRanking(bookingData.getService().getCarCategory(), category);
        }

        if (category == null) {
            return null;
        }

        PricingRateCards rCard = null;

        if (bookingData == null || TextUtils.isEmpty(bookingData.getServiceType())) {
            return null;
        }

        // Time-based lookup needs both a p2p or kpauto service and a time-of-day band, so a p2p
        // booking without a band takes the normal chain.
        if (("p2p".equalsIgnoreCase(bookingData.serviceType) || "kpauto".equalsIgnoreCase(bookingData.serviceType))
                && bookingData.getPricingInfo().getTimeOfDay() != null) {
            rCard = applyTimeBasedRateCardV2(bookingData, category, bill_tag, optionalGroupId);

        } else {
            rCard = applyNormalRateCardV2(bookingData, category, bill_tag, optionalGroupId);
        }

        return rCard;
    }

    /**
     * Tries the card scoped to the booking's group first, then falls back to the card matched on
     * category and bill tag alone.
     */
    private static PricingRateCards applyNormalRateCardV2(BookingDetailResponse bookingData, String category, String bill_tag, String optionalGroupId) {
        PricingRateCards normalPricingRateCard = null;
        if(optionalGroupId != null){
            normalPricingRateCard = RateCardStore.getInstance().findByCategoryCityGroup(category, bill_tag, optionalGroupId);

            if(normalPricingRateCard == null){
                normalPricingRateCard = RateCardStore.getInstance().findByCategoryCity(category,bill_tag);
            }

        } else{
            normalPricingRateCard = RateCardStore.getInstance().findByCategoryCity(category,bill_tag);
        }
        return normalPricingRateCard;
    }

    /**
     * Lookups run from most to least specific and stop at the first hit. With group "G1" and band
     * "night" the order is G1 plus night, G1 with any band, night with no group, then category and
     * bill tag only; without a group only the last two are tried.
     */
    private static PricingRateCards applyTimeBasedRateCardV2(BookingDetailResponse bookingData, String category, String bill_tag, String optionalGroupId) {
        PricingRateCards timebasedPricingRateCard = null;
        String dayOfTimeBand = null;

        dayOfTimeBand = bookingData==null?null:bookingData.getPricingInfo().getTimeOfDay();

        if(optionalGroupId != null){
            timebasedPricingRateCard = RateCardStore.getInstance().findByCategoryCityGroupTime(category, bill_tag, optionalGroupId, dayOfTimeBand);

            if(timebasedPricingRateCard == null){
                timebasedPricingRateCard = RateCardStore.getInstance().findByCategoryCityGroup(category, bill_tag, optionalGroupId);
            }

            if(timebasedPricingRateCard == null){
                timebasedPricingRateCard = RateCardStore.getInstance().findByCategoryCityTime(category, bill_tag, dayOfTimeBand);
            }

            if(timebasedPricingRateCard == null) {
                timebasedPricingRateCard = RateCardStore.getInstance().findByCategoryCity(category, bill_tag);
            }

        } else{
            timebasedPricingRateCard = RateCardStore.getInstance().findByCategoryCityTime(category, bill_tag, dayOfTimeBand);

            if(timebasedPricingRateCard == null) {
                timebasedPricingRateCard = RateCardStore.getInstance().findByCategoryCity(category, bill_tag);
            }
        }

        return timebasedPricingRateCard;
    }

    /**
     * List-based variant with the same null returns, plus null when no cards are stored. Unlike
     * the V2 path, every p2p or kpauto booking goes to time-based selection whether or not it has
     * a time-of-day band.
     */
    public static CityRateCard changeRateCard(String bill_tag, BookingDetailResponse bookingData, boolean isNewBillingModel) {

        if (null == bill_tag) {
            return null;
        }

        boolean applyGroupId = true;
        // Group filtering is turned off only for old-model bookings that carry pass info; then
        // only cards with no group ids can be chosen.
        if(!isNewBillingModel && bookingData != null && bookingData.getPassInfo() != null){
            applyGroupId = false;
        }

        String category = AppPreferences.getInstance().getCarCurrentCategory();

        if (bookingData != null && bookingData.getService() != null && bookingData.getService().getCarCategory() != null){
            category = getCategoryBasedOnRanking(bookingData.getService().getCarCategory(), category);
        }

        if (category == null) {
            return null;
        }

        CityRateCard rCard = null;

        ArrayList<CityRateCard> cityRateCards = BillingPreferences.getInstance().getRateCards();
        if (cityRateCards == null) {
            return null;
        }

        if (bookingData == null || TextUtils.isEmpty(bookingData.getServiceType())) {
            return null;
        }

        if ("p2p".equalsIgnoreCase(bookingData.serviceType) || "kpauto".equalsIgnoreCase(bookingData.serviceType)) {
            rCard = applyTimeBasedRateCard(bookingData, cityRateCards, category, bill_tag, applyGroupId);
        } else {
            rCard = applyNormalRateCard(bookingData, cityRateCards, category, bill_tag, applyGroupId);
        }

        return rCard;
    }

    /**
     * Scans the cards in list order and stops once a card is settled, returning either a
     * group-matched card or the remembered ungrouped card.
     */
    private static CityRateCard applyNormalRateCard(BookingDetailResponse bookingData, ArrayList<CityRateCard> cityRateCards, String category, String bill_tag, boolean applyGroupId) {
        String optionalGroupId = bookingData==null?null:bookingData.getBillingGroup();
        CityRateCard rCard = null;
        boolean isMatching = false;

        // Card without group ids, used when no card of the booking's group matches
        CityRateCard normalRateCard = null;
        ArrayList<String> billTagList;
        ArrayList<String> groupIdList;
        int cardIndex = 0;

        while (cardIndex < cityRateCards.size() && !isMatching) {
            CityRateCard card = cityRateCards.get(cardIndex);

            billTagList = card.getPriorityTags();
            // A card whose first priority tag is the invalid marker is skipped entirely.
            if (billTagList != null && !billTagList.isEmpty() && "invalid_rate_card".equals(billTagList.get(0))) {
                cardIndex++;
                continue;
            }

            // A card qualifies only when its business category equals the category and one of its
            // priority tags equals the bill tag.
            if (billTagList != null && category.equals(card.getBusinessCategory())) {
                for (String tags : billTagList) {
                    if (tags.equals(bill_tag)) {
                        groupIdList = card.getGroupIds();
                        // An invalid marker at the head of the group list drops this card; the
                        // break leaves only the tag loop.
                        if(groupIdList != null && !groupIdList.isEmpty() && "invalid_rate_card".equals(groupIdList.get(0))){
                            break;
                        }
                        // Without group filtering, the first ungrouped card wins at once, and
                        // grouped cards are passed over.
                        if(!applyGroupId){
                            if(groupIdList != null){
                                continue;
                            }
                            rCard = card;
                            isMatching = true;
                        } else if(groupIdList == null){
                            normalRateCard = card;
                        } else if(CommonUtility.isBlankOrNullString(optionalGroupId)){
                            if(normalRateCard != null){
                                isMatching = true;
                                break;
                            }
                        } else{
                            // A grouped card listing the booking's group wins over any fallback.
                            // For booking group "G1" and cards A (no groups), B ["G2"], C ["G1"],
                            // A is remembered, B is passed over and C is returned.
                            for (String groupId : groupIdList) {
                                if (groupId.equals(optionalGroupId)) {
                                    rCard = card;
                                    isMatching = true;
                                    break;
                                }
                            }
                        }
                    }
                }
            }
            cardIndex++;
        }

        // The fallback may itself be null when no ungrouped card qualified.
        if (rCard == null) {
            rCard = normalRateCard;
        }

        return rCard;
    }

    /* Returns the rate card whose day and time slot match the booking time,
     * else a card without slot, else a card without group ids
    */
    private static CityRateCard applyTimeBasedRateCard(BookingDetailResponse bookingData, ArrayList<CityRateCard> cityRateCards, String category, String bill_tag, boolean applyGroupId) {

        String optionalGroupId = bookingData==null?null:bookingData.getBillingGroup();
        CityRateCard activeRateCard = null;
        String currentTime = null, dayOfTheWeek = null;
        CityRateCard timebasedCard = null;
        /**
         * Calculate timing & day based rate card only for p2p/kp auto
         */
        ArrayList<String> billTagList;
        ArrayList<String> groupIdList;
        // Candidates, kept in list order, that are later tested against the booking's day and time
        // slot.
        ArrayList<CityRateCard> applicableCardList = new ArrayList<>();
        // First ungrouped card seen while the booking has a group; it is used only when no
        // candidate fits the booking time.
        CityRateCard timeBasedFallBackCard = null;

        for (CityRateCard card : cityRateCards) {
            billTagList = card.getPriorityTags();
            if (billTagList != null && !billTagList.isEmpty() && "invalid_rate_card".equals(billTagList.get(0))) {
                continue;
            }

            if (billTagList != null && category.equals(card.getBusinessCategory())) {
                for (String tags : billTagList) {
                    if (tags.equals(bill_tag)) {
                        groupIdList = card.getGroupIds();
                        if(groupIdList != null && !groupIdList.isEmpty() && "invalid_rate_card".equals(groupIdList.get(0))){
                            break;
                        }
                        // Without group filtering, only ungrouped cards become candidates.
                        if(!applyGroupId){
                            if(groupIdList == null){
                                applicableCardList.add(card);
                            }
                        } else if(groupIdList == null){
                            // With group filtering, an ungrouped card is a candidate only for a
                            // booking without a group; for a grouped booking it can only become
                            // the fallback.
                            if(CommonUtility.isBlankOrNullString(optionalGroupId)){
                                applicableCardList.add(card);
                            } else if (timeBasedFallBackCard == null){
                                timeBasedFallBackCard = card;
                            }
                        } else{
                            // A grouped card becomes a candidate only when its list holds the
                            // booking's group, so a booking without a group never selects a
                            // grouped card here.
                            if(!CommonUtility.isBlankOrNullString(optionalGroupId)){
                                for (String groupId : groupIdList) {
                                    if (groupId.equals(optionalGroupId)) {
                                        applicableCardList.add(card);
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }

            }
        }

        /**
         * Use the booking created time for ride now, the customer given time otherwise,
         * and the allotment time when booking time or ride type is missing
         */
        if (!TextUtils.isEmpty(bookingData.getBookingCreatedTime()) && !TextUtils.isEmpty(bookingData.getRideType())) {
            String dateString = "";
            // Ride-now bookings are timed by their creation; every other ride type uses the time
            // the customer gave.
            if ("ride_now".equals(bookingData.getRideType()))
                dateString = bookingData.getBookingCreatedTime();
            else
                dateString = bookingData.getCustomerGivenTime();
            currentTime = CommonUtility.reformatDate(dateString, FROM_FORMAT, TO_FORMAT);
            dayOfTheWeek = CommonUtility.getDayOfWeek(dateString, FROM_FORMAT);
        } else {
            // The allotment timestamp is multiplied by 1000 to convert seconds to milliseconds;
            // Date.getDay then gives 0 for Sunday through 6 for Saturday in the local time zone.
            currentTime = CommonUtility.formatTimestamp(bookingData.getAllotmentTimeStamp() * 1000L, TO_FORMAT);
            Date date = new Date(bookingData.getAllotmentTimeStamp() * 1000L);
            dayOfTheWeek = String.valueOf(date.getDay());
        }

        /**
         * Pick the card whose day and time slot match, else one without any slot
         */
        if (!TextUtils.isEmpty(currentTime) && !TextUtils.isEmpty(dayOfTheWeek)) {

            // With no candidates the method goes straight to the fallback card.
            if(!applicableCardList.isEmpty()) {
                // Sunday's "0" becomes "7", so a card that applies on Sunday must list 7.
                if ("0".equals(dayOfTheWeek))
                    dayOfTheWeek = "7";
                for (CityRateCard card : applicableCardList) {
                    // The day test is a substring check, so day "3" matches "1,3,5" or "2345". The
                    // first candidate in list order whose day and hours both fit is chosen.
                    if (!TextUtils.isEmpty(card.getActivation_day_of_the_week()) && card.getActivation_day_of_the_week().contains(dayOfTheWeek)) {
                        if (checkStartEndTime(card.getActive_from_hour(), card.getActive_to_hour(), currentTime)) {
                            timebasedCard = card;
                            break;
                        }
                    }
                }

                if (timebasedCard == null) {
                    for (CityRateCard card : applicableCardList) {
                        // The second pass accepts only a card with no day and no hours at all; a
                        // card with days but no hours matches neither pass, because
                        // checkStartEndTime rejects empty hours.
                        if (TextUtils.isEmpty(card.getActivation_day_of_the_week()) && TextUtils.isEmpty(card.getActive_from_hour()) && TextUtils.isEmpty(card.getActive_to_hour())) {
                            timebasedCard = card;
                            break;
                        }
                    }
                }
            }

            if (timebasedCard != null) {
                activeRateCard = timebasedCard;
            }

        }
        // Also reached when no booking time could be derived; the fallback is non-null only under
        // group filtering with a grouped booking.
        if (activeRateCard == null) {
            activeRateCard = timeBasedFallBackCard;
        }
        return activeRateCard;
    }

    /**
     * True when current equals start or lies strictly between start and end. For 10:00 to 12:00,
     * 10:00 and 11:30 pass but 12:00 does not; empty input gives false.
     */
    private static boolean checkStartEndTime(String start, String end, String current) {
        boolean status = false;
        if (TextUtils.isEmpty(start) || TextUtils.isEmpty(end) || TextUtils.isEmpty(current))
            return status;
        if (start.equals(current)) {
            status = true;
        } else {
            try {
                // Each value is parsed to the same base day, so only hour and minute are compared.
                Date date1 = new SimpleDateFormat(TO_FORMAT).parse(start);
                Calendar calendar1 = Calendar.getInstance();
                calendar1.setTime(date1);
                Date date2 = new SimpleDateFormat(TO_FORMAT).parse(end);
                Calendar calendar2 = Calendar.getInstance();
                calendar2.setTime(date2);
                Date date3 = new SimpleDateFormat(TO_FORMAT).parse(current);
                Calendar calendar3 = Calendar.getInstance();
                calendar3.setTime(date3);
                Date x = calendar3.getTime();

                if (x.after(calendar1.getTime()) && x.before(calendar2.getTime())) {
                    status = true;
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        Logger2.logInfo("checkStartEndTime", start + " " + end + " " + current + " " + status);
        return status;
    }

    /**
     * Returns the booking's category when it ranks strictly better than the existing one,
     * otherwise the existing category, which may be null.
     */
    public static String getCategoryBasedOnRanking(String inCategory, String existingCategory) {

        /**
         * The category with the lower priority value wins; the existing category is kept on ties.
         */
        ArrayList<CarCategoryOrder> categoryOrdersList = BillingPreferences.getInstance().getCarCategoryOrder();
        String rCategory = existingCategory;

        if (categoryOrdersList != null && inCategory != null) {

            int tempPriority = Integer.MAX_VALUE,
                    priority = Integer.MAX_VALUE;

            for (CarCategoryOrder carCategoryOrder : categoryOrdersList) {

                try {

                    // Because this is an else-if, an entry naming both categories sets only the
                    // existing category's priority.
                    if (carCategoryOrder.getCategory().equals(rCategory)) {
                        tempPriority = Integer.parseInt(carCategoryOrder.getPriority());
                    } else if (carCategoryOrder.getCategory().equals(inCategory)) {
                        priority = Integer.parseInt(carCategoryOrder.getPriority());
                    }

                } catch (NumberFormatException nfe) {

                }
            }

            // A category missing from the list, or with an unparsable priority, keeps MAX_VALUE.
            // So a listed incoming category beats an unlisted existing one, and an unlisted
            // incoming category never wins; for example existing "mini" at 3 against incoming
            // "sedan" at 1 gives "sedan".
            if (tempPriority > priority)
                rCategory = inCategory;

        }

        return rCategory;
    }
}
