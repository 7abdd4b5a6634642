/*
 * Applies time-of-day toll pricing. applyTimebasedTollPrice takes the hit point's time,
 * getTollTimeslotInfo finds the first slot of the toll whose weekday and window contain that time,
 * and the slot's charge fields are copied onto the toll itself.
 */
package com.lorvinor.oladriver.billing;

import app.util.CommonUtility;
import app.util.Logger2;

import android.text.TextUtils;

import com.lorvinor.oladriver.communication.response.CityToll;
import com.lorvinor.oladriver.communication.response.CityTollTimeSlots;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class TollCalculator {
    private static String DATE_FORMAT_HH_MM_SS = "HH:mm:ss";

    /**
     * The time is treated as epoch milliseconds in the local zone; returns null when the toll has
     * no slots or none matches.
     */
    private static CityTollTimeSlots getTollTimeslotInfo(CityToll cityToll, long time_ms) {
        ArrayList<CityTollTimeSlots> cityTollTimeSlotArrayList = cityToll.getTimeslots();
        String currentTime = CommonUtility.formatTimestamp(time_ms, DATE_FORMAT_HH_MM_SS);
        Date date = new Date(time_ms);

        if (cityTollTimeSlotArrayList != null && !cityTollTimeSlotArrayList.isEmpty()) {
            for (CityTollTimeSlots card : cityTollTimeSlotArrayList) {
                String day = String.valueOf(date.getDay());
                // Sunday's "0" from getDay becomes "7", and the slot's weekday string is tested by
                // substring.
                if (day.equals("0"))
                    day = "7";
                if (!TextUtils.isEmpty(card.getWeekday()) && card.getWeekday().contains(day)) {
                    if (checkStartEndHitTime(card.getStartTime(), card.getEndTime(), currentTime)) {
                        return card;
                    }
                }
            }
        }
        return null;
    }

    private static boolean checkStartEndHitTime(String start, String end, String current) {
        boolean status = false;
        // Both ends of the window count as hits, unlike rate card slots.
        if (start.equals(current) || end.equals(current)) {
            status = true;
        } else {
            try {
                Date date1 = new SimpleDateFormat(DATE_FORMAT_HH_MM_SS).parse(start);
                Calendar calendar1 = Calendar.getInstance();
                calendar1.setTime(date1);
                Date date2 = new SimpleDateFormat(DATE_FORMAT_HH_MM_SS).parse(end);
                Calendar calendar2 = Calendar.getInstance();
                calendar2.setTime(date2);
                Date date3 = new SimpleDateFormat(DATE_FORMAT_HH_MM_SS).parse(current);
                Calendar calendar3 = Calendar.getInstance();
                calendar3.setTime(date3);
                Date x = calendar3.getTime();

                // A start later than the end means the window crosses midnight. For 22:00:00 to
                // 06:00:00, 23:30:00 and 05:00:00 hit but 12:00:00 does not.
                boolean spansMidnight = calendar1.getTime().after(calendar2.getTime());
                if (spansMidnight
                        ? (x.after(calendar1.getTime()) || x.before(calendar2.getTime()))
                        : (x.after(calendar1.getTime()) && x.before(calendar2.getTime()))) {
                    status = true;
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        Logger2.logInfo("tollHitTime", start + " " + end + " " + current + " " + status);
        return status;
    }

    /**
     * Mutates and returns the same toll object; a zero hit time or no matching slot leaves its
     * charges unchanged.
     */
    public static CityToll applyTimebasedTollPrice(CityToll cityToll, HitPoint hitPoint) {
        long tollHitTime = hitPoint.getTime();
        if (tollHitTime != 0) {
            CityTollTimeSlots cityTollTimeSlots = getTollTimeslotInfo(cityToll, tollHitTime);
            if (cityTollTimeSlots != null) {
                cityToll.setMcd(cityTollTimeSlots.getMcd());
                cityToll.setStateTax(cityTollTimeSlots.getStateTax());
                cityToll.setTollCharges(cityTollTimeSlots.getTollCharges());
                cityToll.setTotalTax(cityTollTimeSlots.getTotalTax());
                Logger2.logInfo("tollHitTime", cityTollTimeSlots.getMcd() + " " + cityTollTimeSlots.getStateTax() + " " + cityTollTimeSlots.getTollCharges() + " " + cityTollTimeSlots.getTotalTax());
            }
        }
        return cityToll;
    }
}
