package com.lorvinor.oladriver.communication.response;

import com.google.gson.annotations.SerializedName;
import com.lorvinor.oladriver.dashboard.EarningItem;

import java.util.Map;

import ui.BaseResponse;

/**
 * The driver's daily summary (api 20): the earning items keyed by their id, when the server last
 * updated them, and whether the incentive tooltip is shown.
 */
public class DailySummaryResponse extends BaseResponse {
    private Map<String, EarningItem> earnings;
    @SerializedName("updated_at")
    private String updatedAt;
    @SerializedName("incentive_tooltip_visibility")
    private boolean incentiveToolTipVisibility;

    public Map<String, EarningItem> getEarnings() {
        return earnings;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public boolean getIncentiveToolTipVisibility() {
        return incentiveToolTipVisibility;
    }
}
