/*
 * Chooses color resource ids, not resolved colors, for the status bar and duty action bar from an
 * integer driver status, so callers still resolve them through resources.
 */
package app.common;

import app.util.CommonUtility;

import com.lorvinor.oladriver.R;

public class StatusBarColors {

    public static int getStatusBarColor(int driverStatus) {
        switch (driverStatus) {
            // When the advanced feature is enabled, statuses 1 and 2 fall back to the on-duty
            // color. Only status 3 keeps its own color regardless of that flag.
            case 3:
                return R.color.dStatusBarColor;
            case 1:
                return CommonUtility.isAdvancedFeatureEnabled() ? R.color.status_bar_on_duty :R.color.status_bar_off_duty;
            case 2:
                return CommonUtility.isAdvancedFeatureEnabled() ? R.color.status_bar_on_duty :R.color.status_bar_no_network;
            default:
                return R.color.status_bar_on_duty;
        }
    }

    public static int getDutyActionBarColor(int driverStatus) {
        switch (driverStatus) {
            case 1:
                return R.color.duty_action_bar_off_duty;
            case 2:
                return R.color.duty_action_bar_no_network;
            default:
                return R.color.duty_action_bar_on_duty;
        }
    }
}
