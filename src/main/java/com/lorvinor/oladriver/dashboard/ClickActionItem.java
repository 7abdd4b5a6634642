/*
 * Holds the action id and extra string of one earnings tile; EarningsHelper reads both to build
 * the ParseRequest it runs when the tile is tapped.
 */
package com.lorvinor.oladriver.dashboard;

public class ClickActionItem {
    private int action_id;
    private String action_extra;

    public int getActionId() {
        return action_id;
    }

    public String getActionExtra() {
        return action_extra;
    }

    public void setActionId(int action_id) {
        this.action_id = action_id;
    }

    public void setActionExtra(String action_extra) {
        this.action_extra = action_extra;
    }

}
