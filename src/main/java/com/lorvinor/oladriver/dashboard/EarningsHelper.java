/*
 * Turns the daily earnings stored in AppPreferences into a row of tappable tiles. populateViews
 * calls getItems, which tags each stored item with its map key, drops null and hidden items,
 * rounds each value and sorts the rest. Each remaining item becomes a tile from getEarningView;
 * when none remain, two placeholder tiles are shown instead. Tile titles come from
 * getTitleResource, and a tap on a tile with a click action is run through a Communicator as a
 * deep-link request.
 */
package com.lorvinor.oladriver.dashboard;

import app.util.CommonUtility;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.deeplink.Communicator;
import app.deeplink.ModuleListener;
import app.deeplink.ParseRequest;

import com.lorvinor.oladriver.OlaApplication;
import com.lorvinor.oladriver.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

import analytics3.CrashReporter;

import app.preferences.AppPreferences;

public class EarningsHelper {

    /**
     * Inflates one earning_item tile with width 0 and weight 1, so tiles added to a horizontal
     * LinearLayout share its width equally; because it inflates with a null root, the layout
     * params are set here in code.
     */
    private static View getBasicView(Context context) {
        LayoutInflater mInflater = LayoutInflater.from(context);
        LinearLayout itemView = (LinearLayout) mInflater.inflate(R.layout.earning_item, null, false);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
        itemView.setLayoutParams(params);
        return itemView;
    }

    public static View getEarningView(final Context context, final EarningItem item, final Activity activity) {
        View itemView = getBasicView(context);
        TextView textView = (TextView) itemView.findViewById(R.id.text);
        textView.setText(getTitleResource(OlaApplication.getContext(), item));
        // When the display value is null, the amount view keeps the layout's own text; otherwise
        // the value is rendered as HTML.
        if (item.getDisplayValue() != null) {
            textView = (TextView) itemView.findViewById(R.id.amount);
            textView.setText(Html.fromHtml(item.getDisplayValue()));
        }
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap on a tile with no click action does nothing. The activity must implement
                // ModuleListener, or the cast below throws ClassCastException on the first tap.
                ClickActionItem clickActionItem = item.getOnClickAction();
                if (clickActionItem != null) {
                    int actionId = clickActionItem.getActionId();
                    String actionExtra = clickActionItem.getActionExtra();

                    AppPreferences.getInstance().setTooltipIncentives(50);
                    new Communicator((ModuleListener) activity, new ParseRequest("driver dashboard click", actionId, actionExtra)).run();
                }
            }
        });
        return itemView;
    }

    public static List<EarningItem> getItems(Context context) {
        List<EarningItem> earningItems = new ArrayList<>();
        Map<String, EarningItem> itemsMap = AppPreferences.getInstance().getDailyEarnings();
        if (itemsMap == null) {
            return earningItems;
        }
        // Ids are filled from the map keys first, because getTitleResource switches on the id to
        // choose a title.
        initIds(itemsMap);
        for (EarningItem earningItem : itemsMap.values()) {
            if (earningItem != null && earningItem.isDisplay()) {
                // roundOff rewrites this item's value in place before it is added.
                roundOff(earningItem);
                earningItems.add(earningItem);
            }
        }

        // The order comes from EarningItem's own compareTo.
        Collections.sort(earningItems);

        return earningItems;
    }

    /**
     * Known ids map to localized strings; any other key, for example "bonus", falls back to the
     * item's own name.
     */
    public static String getTitleResource(Context context, EarningItem earningItem) {
        int msgId = -1;
        switch (earningItem.getId()) {
            case "bookings":
                msgId = R.string.earn_bookings;
                break;
            case "incentive":
                msgId = R.string.earn_incentive;
                break;
            case "total":
                msgId = R.string.earn_total;
                break;
            case "incentiveBooking":
                msgId = R.string.earn_incentive_booking;
                break;
            case "operatorBill":
                msgId = R.string.earn_operator_bill;
                break;
            default:
                return earningItem.getName();
        }

        if (msgId != -1) {
            return context.getString(msgId);
        }
        return "-";
    }

    /**
     * Copies each map key into its item's id; null entries are skipped here, and getItems filters
     * them out later.
     */
    private static void initIds(Map<String, EarningItem> itemsMap) {
        Set<String> keys = itemsMap.keySet();
        for (String key : keys) {
            EarningItem earningItem = itemsMap.get(key);
            if (earningItem != null) {
                earningItem.setId(key);
            }
        }
    }

    /**
     * Adds two placeholder tiles, bookings and ride, each with "-" as its amount, for when there
     * are no earnings to show.
     */
    public static void populateDefaultViews(Context context, ViewGroup parentView) {
        Context applicationContext = OlaApplication.getContext();
        View itemView = getBasicView(context);
        TextView textView = (TextView) itemView.findViewById(R.id.text);
        textView.setText(applicationContext.getString(R.string.earn_bookings));
        textView = (TextView) itemView.findViewById(R.id.amount);
        textView.setText("-");
        parentView.addView(itemView);

        itemView = getBasicView(context);
        textView = (TextView) itemView.findViewById(R.id.text);
        textView.setText(applicationContext.getString(R.string.earn_ride));
        textView = (TextView) itemView.findViewById(R.id.amount);
        textView.setText("-");
        parentView.addView(itemView);
    }

    public static void populateViews(Context context, ViewGroup parentView, Activity activity) {
        List<EarningItem> items = getItems(context);
        // getItems still runs when parentView is null, but no view is touched. Clearing first
        // keeps repeated refreshes from stacking tiles.
        if(parentView != null) {
            parentView.removeAllViews();
            if (items.isEmpty()) {
                populateDefaultViews(context, parentView);
            } else {
                for (EarningItem earningItem : items) {
                    parentView.addView(getEarningView(context, earningItem, activity));
                }
            }
        }
    }

    /**
     * Turns the value into a whole-number string through CommonUtility.parseRoundedInt. A null or
     * empty value becomes "0", and so does a value that fails to parse; that exception is reported
     * to CrashReporter, not thrown.
     */
    private static void roundOff(EarningItem earningItem) {
        try {
            String value = earningItem.getValue();
            if (!TextUtils.isEmpty(value)) {
                int i = CommonUtility.parseRoundedInt(value);
                earningItem.setValue(String.valueOf(i));
            } else {
                earningItem.setValue("0");
            }
        } catch (NumberFormatException e) {
            earningItem.setValue("0");
            CrashReporter.recordHandledException(e);
        }
    }
}
