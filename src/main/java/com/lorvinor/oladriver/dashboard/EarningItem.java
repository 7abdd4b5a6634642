/*
 * Maps one earnings entry from JSON with Gson; display_value and on_click_action come from
 * snake_case keys, and the other fields map by their own names. Only id and value have setters, so
 * every other field keeps what was parsed.
 */
package com.lorvinor.oladriver.dashboard;

import com.google.gson.annotations.SerializedName;

/**
 * One entry of the driver's daily earnings summary, keyed by its id ("bookings", "total", ...).
 * Items sort by their order field, lowest first.
 */
public class EarningItem implements Comparable<EarningItem> {
    private String id;
    private String name;
    private String value;
    private boolean display;
    private int order;
    @SerializedName("display_value")
    private String displayValue;
    @SerializedName("on_click_action")
    private ClickActionItem onClickAction;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public boolean isDisplay() {
        return display;
    }

    public String getDisplayValue() {
        return displayValue;
    }

    public ClickActionItem getOnClickAction() {
        return onClickAction;
    }

    @Override
    public int compareTo(EarningItem other) {
        // Integer.compare avoids the overflow that subtracting the orders could cause. Equal
        // orders compare as 0, so a stable sort such as Collections.sort keeps such items in their
        // incoming order.
        return Integer.compare(order, other.order);
    }
}
