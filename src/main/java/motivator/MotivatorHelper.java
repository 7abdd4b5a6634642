/*
 * Turns the string entries of a booking response's motivator map into display items and inflated
 * row cells. getPrimaryMotivator picks the first key in the response config's show-motivators list
 * and builds it through buildMotivatorItem. createSecondaryMotivatorView builds any given key the
 * same way and binds the result into an item_sec_motivator layout, and createDividerView supplies
 * narrow separators to sit between those cells. A smaller second path, buildMotivatorItemFromMap
 * with createSecondaryMotivatorViewFromMap, reads a bare string map and formats only pickup ETA
 * and pickup distance. The methods share only the constant keys and the log tag, and a null from
 * any builder means the motivator is not shown.
 */
package motivator;

import app.util.CommonUtility;
import app.util.Logger2;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvinor.oladriver.OlaApplication;
import com.lorvinor.oladriver.R;
import com.lorvinor.oladriver.communication.response.BookingDetailResponse;

import java.util.Map;

public class MotivatorHelper {
    /**
     * Each key does two jobs: it is the motivator id that selects a switch case, and it is the
     * entry read from the motivator map, so the id and the map key must be the same string.
     */
    private static final String KEY_PICK_UP_TIME = "pickupEta";
    private static final String KEY_PICKUP_DISTANCE = "pickupDistance";
    /**
     * Not a switch case of its own: the two total-earning cases read this entry as a side amount.
     * It is a different key from KEY_DRIVER_SURCHARGE below, which has its own case and shows a
     * multiplier.
     */
    private static final String KEY_EXTRA_AMOUNT = "driverSurcharge";
    private static final String KEY_TOTAL_EARNING_ONE = "totalEarningOne";
    private static final String KEY_TOTAL_EARNING_TWO = "totalEarningTwo";
    private static final String KEY_DRIVER_SURCHARGE = "driver_surcharge";
    private static final String KEY_BOOKING_COUNT = "bookingsCount";
    private static final String KEY_WAIT_AT_DESTINATION = "waitAtDestination";
    private static final String KEY_EXPECTED_INCOME = "expectedIncome";
    private static final String KEY_GROSS_EARNING = "grossEarning";
    private static final String KEY_INCENTIVE_SLAB = "incentiveSlab";
    private static final String KEY_OPERATORBILL = "operatorBill";
    private static final String KEY_CUSTOMERBILL = "customerBill";
    private static final String KEY_DROPLOCATION = "dropLocation";
    private static final String KEY_TRIP_LENGTH = "tripLength";
    private static final String KEY_HOME_DISTANCE = "homeDistance";
    private static final String KEY_TRIP_SIZE = "tripSize";
    private static final String KEY_CUSTOMER_RATING = "customerRating";
    private static final String KEY_ESTIMATED_EARNING_RANGE = "estimatedEarningRange";

    /**
     * Builds a divider cell for a horizontal LinearLayout. Its weight is 0.2 against 1 for each
     * motivator cell, so two cells with one divider split the free width 1 : 0.2 : 1, and the
     * divider gets 0.2 / 2.2, about 9 percent.
     */
    public static View createDividerView(final Context context) {
        // Inflated with a null root and not attached, so the caller adds the view itself. With no
        // root, layout_ attributes from the XML are not applied, which is why params are set here.
        LinearLayout linearLayout =
                (LinearLayout) LayoutInflater.from(context).inflate(R.layout.item_divider_vertical
                        , null, false);
        // The width is 0 so that the weight alone decides the width.
        LinearLayout.LayoutParams params =
                new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 0.2f);
        linearLayout.setLayoutParams(params);
        return linearLayout;
    }

    /**
     * Shared debug tag. Messages tagged "SM" come from the secondary-motivator paths and "PM" from
     * the primary path.
     */
    private static final String logTag = Logger2.buildTag("MotivatorHelper");

    /**
     * Builds the item for one motivator id from the response's map. It returns null when the
     * response, the map or the show list is missing or empty, when parsing an entry throws, or, in
     * most cases, when the value fails its range check. Booking count, expected income and
     * customer rating instead return an empty item on a failed check. An id with no case, or a
     * case whose map entry is empty, also returns a non-null item with no value. Each case has its
     * own try/catch, so one malformed entry drops only that motivator.
     */
    private static MotivatorItem buildMotivatorItem(final String motivatorId,
                                                    final BookingDetailResponse bookingDetailResponse) {
        Context context = OlaApplication.getContext();
        MotivatorItem motivatorItem = null;
        // This guard returns before the map is read or an item is created.
        if (bookingDetailResponse == null || bookingDetailResponse.getMotivators() == null || bookingDetailResponse.getConfig().getShowMotivators() == null || bookingDetailResponse.getConfig().getShowMotivators().isEmpty()) {
            Logger2.logDebug(logTag, "SM: No motivators or config in response");
            return motivatorItem;
        }
        Map<String, String> motivatorMap = bookingDetailResponse.getMotivators();
        // The item is created before the switch, so an id that matches no case falls through to
        // the final return as an empty item rather than null.
        motivatorItem = new MotivatorItem();
        switch (motivatorId) {
            case KEY_GROSS_EARNING:
                try {
                    // The entry goes through parseRoundedInt and back to a string, so the display
                    // is a whole number. The currency symbol is prefixed with no space between it
                    // and the amount.
                    if (!TextUtils.isEmpty(motivatorMap.get(KEY_GROSS_EARNING))) {
                        String grossEarning =
                                Integer.toString(CommonUtility.parseRoundedInt(motivatorMap.get(KEY_GROSS_EARNING)));
                        if (!TextUtils.isEmpty(grossEarning)) {
                            motivatorItem.setValue(bookingDetailResponse.getCurrencySymbol(OlaApplication.getBaseAppContext()) + grossEarning);
                        } else
                            return null;

                    }

                } catch (Exception ex) {
                    return null;
                }
                break;
            case KEY_HOME_DISTANCE:
                try {
                    if (!TextUtils.isEmpty(motivatorMap.get(KEY_HOME_DISTANCE))) {
                        // The float's String.valueOf form is shown, so "5" displays as "5.0". Zero
                        // is allowed, and a negative distance returns null.
                        float homeDistance = Float.parseFloat(motivatorMap.get(KEY_HOME_DISTANCE));
                        if (homeDistance >= 0) {
                            motivatorItem.setValue(String.valueOf(homeDistance));
                            motivatorItem.setUnit(CommonUtility.getKmUnitLabel());
                        } else
                            return null;

                    }
                } catch (Exception ex) {
                    return null;
                }
                break;
            case KEY_TRIP_LENGTH:
                try {
                    if (!TextUtils.isEmpty(motivatorMap.get(KEY_TRIP_LENGTH))) {
                        // Uses the same rules as home distance: zero or more is shown as a float
                        // string with the km unit, and a negative value returns null.
                        float tripLength = Float.parseFloat(motivatorMap.get(KEY_TRIP_LENGTH));
                        if (tripLength >= 0) {
                            motivatorItem.setValue(String.valueOf(tripLength));
                            motivatorItem.setUnit(CommonUtility.getKmUnitLabel());
                        } else
                            return null;

                    }

                } catch (Exception ex) {
                    return null;
                }
                break;

            case KEY_CUSTOMERBILL:
                try {
                    if (!TextUtils.isEmpty(motivatorMap.get(KEY_CUSTOMERBILL))) {
                        // Must be strictly positive, so a zero bill returns null. A space
                        // separates the symbol from the amount, and the amount is formatted
                        // through roundFloat with 2 as its first argument.
                        float customerBill = Float.parseFloat(motivatorMap.get(KEY_CUSTOMERBILL));
                        if (customerBill > 0) {
                            motivatorItem.setValue(bookingDetailResponse.getCurrencySymbol(OlaApplication.getBaseAppContext()) + " " + CommonUtility.roundFloat(2, customerBill));
                        } else
                            return null;
                    }

                } catch (Exception ex) {
                    return null;
                }
                break;

            case KEY_OPERATORBILL:
                try {
                    if (!TextUtils.isEmpty(motivatorMap.get(KEY_OPERATORBILL))) {
                        // The parsed float is used only for the positive check. The raw map string
                        // is what gets displayed.
                        float operatorBill = Float.parseFloat(motivatorMap.get(KEY_OPERATORBILL));
                        if (operatorBill > 0) {
                            // In this format, %1s and %2s are minimum widths, not argument
                            // positions, so the output is a leading space, the symbol, a space and
                            // the raw value, as in " <symbol> 150". The unit becomes "/" plus the
                            // hr_lowercase string.
                            motivatorItem.setValue(String.format(" %1s %2s", bookingDetailResponse.getCurrencySymbol(OlaApplication.getBaseAppContext()), motivatorMap.get(KEY_OPERATORBILL)));
                            motivatorItem.setUnit(String.format("/%1s", context.getString(R.string.hr_lowercase)));
                        } else
                            return null;
                    }
                } catch (Exception ex) {
                    return null;
                }
                break;

            case KEY_PICKUP_DISTANCE:
                try {
                    if (!TextUtils.isEmpty(motivatorMap.get(KEY_PICKUP_DISTANCE))) {
                        // Uses the same rules as home distance. The same formatting is repeated in
                        // buildMotivatorItemFromMap.
                        float pickupDistance = Float.parseFloat(motivatorMap.get(KEY_PICKUP_DISTANCE));
                        if (pickupDistance >= 0) {
                            motivatorItem.setValue(String.valueOf(pickupDistance));
                            motivatorItem.setUnit(CommonUtility.getKmUnitLabel());
                        } else
                            return null;

                    }
                } catch (Exception ex) {
                    return null;
                }
                break;

            case KEY_WAIT_AT_DESTINATION:
                try {
                    if (!TextUtils.isEmpty(motivatorMap.get(KEY_WAIT_AT_DESTINATION))) {
                        // The raw string is shown as is, with the min unit. It is not parsed, so
                        // any text passes.
                        String waitAtDestination = motivatorMap.get(KEY_WAIT_AT_DESTINATION);
                        if (!TextUtils.isEmpty(waitAtDestination)) {
                            motivatorItem.setValue(waitAtDestination + "");
                            motivatorItem.setUnit(context.getString(R.string.min));
                        } else
                            return null;
                    }

                } catch (Exception ex) {
                    return null;
                }
                break;

            case KEY_DROPLOCATION:
                try {
                    if (!TextUtils.isEmpty(motivatorMap.get(KEY_DROPLOCATION))) {
                        // The raw drop-location text is shown with no unit.
                        String dropLocation = motivatorMap.get(KEY_DROPLOCATION);
                        if (!TextUtils.isEmpty(dropLocation))
                            motivatorItem.setValue(dropLocation);
                        else
                            return null;
                    }

                } catch (Exception ex) {
                    return null;
                }

                break;

            case KEY_BOOKING_COUNT:
                try {
                    if (!TextUtils.isEmpty(motivatorMap.get(KEY_BOOKING_COUNT))) {
                        // Integer.parseInt rejects decimals, so "2.5" throws and the method
                        // returns null. A count of zero or less sets nothing, which leaves an
                        // empty item.
                        if (Integer.parseInt(motivatorMap.get(KEY_BOOKING_COUNT)) > 0) {
                            motivatorItem.setValue(motivatorMap.get(KEY_BOOKING_COUNT));
                            motivatorItem.setUnit(context.getString(R.string.text_bookings));
                        }
                    }
                } catch (Exception ex) {
                    return null;
                }
                break;
            case KEY_PICK_UP_TIME:
                try {
                    if (!TextUtils.isEmpty(motivatorMap.get(KEY_PICK_UP_TIME))) {
                        // The raw ETA string is shown with the min unit. It is not checked as a
                        // number.
                        String pickupEta = motivatorMap.get(KEY_PICK_UP_TIME);
                        if (!TextUtils.isEmpty(pickupEta)) {
                            motivatorItem.setValue(pickupEta);
                            motivatorItem.setUnit(context.getString(R.string.min));
                        } else
                            return null;
                    }
                } catch (Exception ex) {
                    return null;
                }
                break;
            case KEY_ESTIMATED_EARNING_RANGE:
                try {
                    if (!TextUtils.isEmpty(motivatorMap.get(KEY_ESTIMATED_EARNING_RANGE))) {
                        // The range text is shown as sent, with no currency symbol added.
                        String estimatedEarning = motivatorMap.get(KEY_ESTIMATED_EARNING_RANGE);
                        if (!TextUtils.isEmpty(estimatedEarning)) {
                            motivatorItem.setValue(estimatedEarning);
                        } else
                            return null;
                    }
                } catch (Exception ex) {
                    return null;
                }
                break;
            case KEY_EXPECTED_INCOME:
                try {
                    if (!TextUtils.isEmpty(motivatorMap.get(KEY_EXPECTED_INCOME))) {
                        // The entry is parsed only for the greater-than-zero test. The raw string
                        // is displayed after the symbol and a space. A value of zero or less
                        // leaves an empty item instead of returning null.
                        if (Float.parseFloat(motivatorMap.get(KEY_EXPECTED_INCOME)) > 0) {
                            motivatorItem.setValue(bookingDetailResponse.getCurrencySymbol(OlaApplication.getBaseAppContext()) + " " + motivatorMap.get(KEY_EXPECTED_INCOME));
                        }
                    }
                } catch (Exception ex) {
                    return null;
                }
                break;
            case KEY_INCENTIVE_SLAB:
                try {
                    if (!TextUtils.isEmpty(motivatorMap.get(KEY_INCENTIVE_SLAB))) {
                        // The float form is displayed, so "50" shows as "<symbol> 50.0", with the
                        // extra string as the unit. Zero or less returns null.
                        float incentiveSlab = Float.parseFloat(motivatorMap.get(KEY_INCENTIVE_SLAB));
                        if (incentiveSlab > 0) {
                            motivatorItem.setValue(bookingDetailResponse.getCurrencySymbol(OlaApplication.getBaseAppContext()) + " " + incentiveSlab);
                            motivatorItem.setUnit(context.getString(R.string.extra));
                        } else
                            return null;
                    }
                } catch (Exception ex) {
                    return null;
                }
                break;
            // Example: totalEarningOne "300" and driverSurcharge "40" give "<symbol>300 +
            // <symbol>40" with the extra unit and the peak_kp icon. If the surcharge is missing,
            // empty or not positive, only "<symbol>300" is shown, with no unit or icon. A
            // malformed surcharge throws and returns null for the whole item.
            case KEY_TOTAL_EARNING_ONE:
                try {
                    if (!TextUtils.isEmpty(motivatorMap.get(KEY_TOTAL_EARNING_ONE))) {
                        String totalEarningOne =
                                Integer.toString(CommonUtility.parseRoundedInt(motivatorMap.get(KEY_TOTAL_EARNING_ONE)));
                        if (!TextUtils.isEmpty(totalEarningOne)) {
                            if (!TextUtils.isEmpty(motivatorMap.get(KEY_EXTRA_AMOUNT))) {
                                int extraEarning = CommonUtility.parseRoundedInt(motivatorMap.get(KEY_EXTRA_AMOUNT));
                                if (extraEarning > 0) {
                                    motivatorItem.setValue(bookingDetailResponse.getCurrencySymbol(OlaApplication.getBaseAppContext()) + totalEarningOne + " + " + bookingDetailResponse.getCurrencySymbol(OlaApplication.getBaseAppContext()) + extraEarning);
                                    motivatorItem.setUnit(context.getString(R.string.extra));
                                    motivatorItem.setIcon(R.drawable.peak_kp);
                                } else
                                    motivatorItem.setValue(bookingDetailResponse.getCurrencySymbol(OlaApplication.getBaseAppContext()) + totalEarningOne);
                            } else
                                motivatorItem.setValue(bookingDetailResponse.getCurrencySymbol(OlaApplication.getBaseAppContext()) + totalEarningOne);
                        } else
                            return null;

                    }
                } catch (Exception ex) {
                    return null;
                }
                break;
            // Unlike total earning one, the surcharge only decides whether the peak_kp icon
            // appears. The amount shown is the rounded total alone, with or without a surcharge.
            case KEY_TOTAL_EARNING_TWO:
                try {
                    if (!TextUtils.isEmpty(motivatorMap.get(KEY_TOTAL_EARNING_TWO))) {
                        String totalEarningTwo =
                                Integer.toString(CommonUtility.parseRoundedInt(motivatorMap.get(KEY_TOTAL_EARNING_TWO)));
                        if (!TextUtils.isEmpty(totalEarningTwo)) {
                            if (!TextUtils.isEmpty(motivatorMap.get(KEY_EXTRA_AMOUNT))) {
                                float extraEarning = CommonUtility.parseRoundedInt(motivatorMap.get(KEY_EXTRA_AMOUNT));
                                if (extraEarning > 0) {
                                    motivatorItem.setValue(bookingDetailResponse.getCurrencySymbol(OlaApplication.getBaseAppContext()) + totalEarningTwo);
                                    motivatorItem.setIcon(R.drawable.peak_kp);
                                } else
                                    motivatorItem.setValue(bookingDetailResponse.getCurrencySymbol(OlaApplication.getBaseAppContext()) + totalEarningTwo);
                            } else
                                motivatorItem.setValue(bookingDetailResponse.getCurrencySymbol(OlaApplication.getBaseAppContext()) + totalEarningTwo);
                        } else
                            return null;
                    }
                } catch (Exception ex) {
                    return null;
                }

                break;
            case KEY_DRIVER_SURCHARGE:
                try {
                    if (!TextUtils.isEmpty(motivatorMap.get(KEY_DRIVER_SURCHARGE))) {
                        // The value is treated as a multiplier with unit "x". For example, 1.5
                        // shows "1.5" with the peak icon, and 0.8 shows "0.8" with the off_peak
                        // icon. Zero, negative values and "NaN" fail both comparisons and return
                        // null.
                        float incentive = Float.parseFloat(motivatorMap.get(KEY_DRIVER_SURCHARGE));
                        if (incentive >= 1) {
                            motivatorItem.setValue(String.valueOf(incentive));
                            motivatorItem.setIcon(R.drawable.peak);
                            motivatorItem.setUnit("x");
                        } else if (incentive < 1 && incentive > 0) {
                            motivatorItem.setValue(String.valueOf(incentive));
                            motivatorItem.setIcon(R.drawable.off_peak);
                            motivatorItem.setUnit("x");
                        } else
                            return null;

                    }
                } catch (Exception ex) {
                    return null;
                }

                break;
            case KEY_TRIP_SIZE:
                try {
                    if (!TextUtils.isEmpty(motivatorMap.get(KEY_TRIP_SIZE))) {
                        String tripSize = motivatorMap.get(KEY_TRIP_SIZE);
                        if (!TextUtils.isEmpty(tripSize)) {
                            motivatorItem.setValue(tripSize);
                        } else
                            return null;
                    }

                } catch (Exception ex) {
                    return null;
                }
                break;
            case KEY_CUSTOMER_RATING:
                try {
                    if (!TextUtils.isEmpty(motivatorMap.get(KEY_CUSTOMER_RATING))) {
                        // The rounded value gates the display, but the raw string is what is
                        // shown, so "4.6" appears as "4.6". The item always carries the rating
                        // icon and the star as its secondary icon. A rounded value that is not
                        // positive leaves the item empty.
                        int customerRating = CommonUtility.parseRoundedInt(motivatorMap.get(KEY_CUSTOMER_RATING));
                        if (customerRating > 0) {
                            String rating = motivatorMap.get(KEY_CUSTOMER_RATING);
                            if (!TextUtils.isEmpty(rating)) {
                                motivatorItem.setValue(rating);
                                motivatorItem.setIcon(R.drawable.ic_customer_rating);
                                motivatorItem.setSecondaryIcon(R.drawable.ic_rating_star);
                            }
                        }
                    }

                } catch (Exception ex) {
                    return null;
                }
                break;
        }
        // Logs the item through MotivatorItem.toString, which includes its still-unset id.
        Logger2.logDebug(logTag, "SM: Secondary Motivator Returned " + motivatorItem);
        return motivatorItem;
    }

    /**
     * Formats only pickup ETA and pickup distance, using the same rules as the matching cases in
     * buildMotivatorItem. Any other id gives an empty, non-null item. The map is read without a
     * null check, so callers must pass a non-null map, as createSecondaryMotivatorViewFromMap
     * does.
     */
    private static MotivatorItem buildMotivatorItemFromMap(final String motivatorId,
                                                    final Map<String, String> sosMap) {
        MotivatorItem motivatorItem = new MotivatorItem();
        switch (motivatorId) {
            case KEY_PICK_UP_TIME:
                try {
                    if (!TextUtils.isEmpty(sosMap.get(KEY_PICK_UP_TIME))) {
                        String pickupEta = sosMap.get(KEY_PICK_UP_TIME);
                        if (!TextUtils.isEmpty(pickupEta)) {
                            motivatorItem.setValue(pickupEta);
                            motivatorItem.setUnit(OlaApplication.getContext().getString(R.string.min));
                        } else
                            return null;
                    }
                } catch (Exception ex) {
                    return null;
                }
                break;

            case KEY_PICKUP_DISTANCE:
                try {
                    if (!TextUtils.isEmpty(sosMap.get(KEY_PICKUP_DISTANCE))) {
                        float pickupDistance = Float.parseFloat(sosMap.get(KEY_PICKUP_DISTANCE));
                        if (pickupDistance >= 0) {
                            motivatorItem.setValue(String.valueOf(pickupDistance));
                            motivatorItem.setUnit(CommonUtility.getKmUnitLabel());
                        } else
                            return null;

                    }
                } catch (Exception ex) {
                    return null;
                }
                break;
        }
        Logger2.logDebug(logTag, "SM: Secondary Motivator Returned " + motivatorItem);
        return motivatorItem;
    }


    /**
     * Returns the item for the first key in the config's show-motivators list, with its id set. It
     * returns null when that key is null, absent from the map or mapped to an empty string, or
     * when the builder rejects the entry. There is no fallback to the later keys in the list.
     */
    public static MotivatorItem getPrimaryMotivator(final BookingDetailResponse bookingDetailResponse) {
        if (bookingDetailResponse == null || bookingDetailResponse.getMotivators() == null || bookingDetailResponse.getConfig() == null || bookingDetailResponse.getConfig().getShowMotivators() == null || bookingDetailResponse.getConfig().getShowMotivators().isEmpty()) {
            Logger2.logDebug(logTag, "PM: No motivator or config in response");
            return null;
        }
        Map<String, String> map = bookingDetailResponse.getMotivators();
        // The order of the show-motivators list decides which motivator is primary. Index 0 is
        // safe here because the guard above rejects an empty list.
        String primaryMotivatorKey = bookingDetailResponse.getConfig().getShowMotivators().get(0);
        MotivatorItem mtvrItem;
        if (primaryMotivatorKey != null && map.containsKey(primaryMotivatorKey) && !TextUtils.isEmpty(map.get(primaryMotivatorKey))) {
            mtvrItem = buildMotivatorItem(primaryMotivatorKey, bookingDetailResponse);
            if (mtvrItem != null) {
                Logger2.logDebug(logTag, "PM: Primary Motivator:" + primaryMotivatorKey);
                // The builders never set the id, so each caller stamps it on the item it returns.
                mtvrItem.setId(primaryMotivatorKey);
                return mtvrItem;
            }
        } else {
            Logger2.logDebug(logTag, "PM: Primary Motivator invalid");
            return null;
        }
        Logger2.logDebug(logTag, "PM: Primary Motivator null");
        return null;
    }



    /**
     * Builds one weighted cell (weight 1, width 0) for the given key and returns it unattached. It
     * returns null when the builder returns null. Unlike the primary path, this guard accepts an
     * empty show list, but the builder then returns null anyway. Only the fields that have content
     * are made visible, so an empty item still yields a cell with nothing set to visible.
     */
    public static View createSecondaryMotivatorView(final Context context, final String key,
                                                    final BookingDetailResponse bookingDetailResponse) {
        if (bookingDetailResponse == null || bookingDetailResponse.getMotivators() == null || bookingDetailResponse.getConfig() == null || bookingDetailResponse.getConfig().getShowMotivators() == null) {
            Logger2.logDebug(logTag, "SM: No motivators or config in response");
            return null;
        }
        LinearLayout linearLayout =
                (LinearLayout) LayoutInflater.from(context).inflate(R.layout.item_sec_motivator, null, false);
        LinearLayout.LayoutParams params =
                new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f);
        linearLayout.setLayoutParams(params);
        TextView valueTextView = linearLayout.findViewById(R.id.value);
        TextView unitTextView = linearLayout.findViewById(R.id.unit);
        ImageView iconImageView = linearLayout.findViewById(R.id.icon);
        ImageView iconImageView2 = linearLayout.findViewById(R.id.sec_icon);

        // The layout is inflated before the item is built, so inflation happens even when null is
        // returned.
        MotivatorItem mtvrItem = buildMotivatorItem(key, bookingDetailResponse);
        if (mtvrItem != null) {
            Logger2.logDebug(logTag, "SM: motivator : " + key);
            mtvrItem.setId(key);
            if (!TextUtils.isEmpty(mtvrItem.getValue())) {
                valueTextView.setVisibility(View.VISIBLE);
                valueTextView.setText(mtvrItem.getValue());
                Logger2.logDebug(logTag, "SM: motivator value: " + valueTextView);
            }
            if (!TextUtils.isEmpty(mtvrItem.getUnit())) {
                unitTextView.setVisibility(View.VISIBLE);
                unitTextView.setText(mtvrItem.getUnit());
                Logger2.logDebug(logTag, "SM: motivator unit: " + unitTextView);
            }
            // The icon fields default to 0 when never set, so only a positive resource id is
            // bound.
            if (mtvrItem.getIcon() > 0) {
                iconImageView.setVisibility(View.VISIBLE);
                iconImageView.setImageResource(mtvrItem.getIcon());
                Logger2.logDebug(logTag, "SM: motivator icon: " + iconImageView);
            }
            if (mtvrItem.getSecondaryIcon() > 0) {
                iconImageView2.setVisibility(View.VISIBLE);
                iconImageView2.setImageResource(mtvrItem.getSecondaryIcon());
                Logger2.logDebug(logTag, "SM: motivator secondary: " + iconImageView2);
            }
            return linearLayout;
        }
        Logger2.logDebug(logTag, "SM: secondary motivator item null");
        return null;
    }

    /**
     * Works the same way as createSecondaryMotivatorView but reads a bare map. Only the pickup ETA
     * and pickup distance keys produce any content. A null or empty map returns null before
     * anything is inflated.
     */
    public static View createSecondaryMotivatorViewFromMap(final Context context, final String key,
                                                            final Map<String, String> map) {
        if (map == null || map.isEmpty()) {
            Logger2.logDebug(logTag, "SM: No motivators or config in response");
            return null;
        }
        LinearLayout linearLayout =
                (LinearLayout) LayoutInflater.from(context).inflate(R.layout.item_sec_motivator, null, false);
        LinearLayout.LayoutParams params =
                new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f);
        linearLayout.setLayoutParams(params);
        TextView valueTextView = linearLayout.findViewById(R.id.value);
        TextView unitTextView = linearLayout.findViewById(R.id.unit);
        ImageView iconImageView = linearLayout.findViewById(R.id.icon);
        ImageView iconImageView2 = linearLayout.findViewById(R.id.sec_icon);

        // A rejected entry, such as a negative pickup distance or an unparsable number, comes back
        // null and leads to the null return below.
        MotivatorItem mtvrItem = buildMotivatorItemFromMap(key, map);
        if (mtvrItem != null) {
            Logger2.logDebug(logTag, "SM: motivator : " + key);
            mtvrItem.setId(key);
            if (!TextUtils.isEmpty(mtvrItem.getValue())) {
                valueTextView.setVisibility(View.VISIBLE);
                valueTextView.setText(mtvrItem.getValue());
                Logger2.logDebug(logTag, "SM: motivator value: " + valueTextView);
            }
            if (!TextUtils.isEmpty(mtvrItem.getUnit())) {
                unitTextView.setVisibility(View.VISIBLE);
                unitTextView.setText(mtvrItem.getUnit());
                Logger2.logDebug(logTag, "SM: motivator unit: " + unitTextView);
            }
            if (mtvrItem.getIcon() > 0) {
                iconImageView.setVisibility(View.VISIBLE);
                iconImageView.setImageResource(mtvrItem.getIcon());
                Logger2.logDebug(logTag, "SM: motivator icon: " + iconImageView);
            }
            if (mtvrItem.getSecondaryIcon() > 0) {
                iconImageView2.setVisibility(View.VISIBLE);
                iconImageView2.setImageResource(mtvrItem.getSecondaryIcon());
                Logger2.logDebug(logTag, "SM: motivator secondary: " + iconImageView2);
            }
            return linearLayout;
        }
        Logger2.logDebug(logTag, "SM: secondary motivator item null");
        return null;
    }
}
