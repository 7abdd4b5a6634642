/*
 * Maps string tags to dashboard fragment instances. It chooses between two duty screens by a
 * feature flag and reads extra arguments from an object array for the tags that need them.
 */
package com.lorvinor.oladriver.dashboard;

import app.dashboard.MobileModeFragment;
import app.duty.HomeScreenFragment;
import app.util.CommonUtility;

import com.lorvinor.oladriver.dashboard.fragment.DutyFragment;
import com.lorvinor.oladriver.dashboard.fragment.WebFragment;
import com.lorvinor.oladriver.fragments.ForegroundAppUpdateFragment;
import com.lorvinor.oladriver.home.QRCodeGeneratorFragment;
import com.lorvinor.oladriver.inbox.ui.InboxFragment;
import com.lorvinor.oladriver.setting.moresection.MoreSectionFragment;
import com.lorvinor.oladriver.setting.nativesetting.NativeSettingFragment;

public final class FragmentFactory {

    /**
     * The advanced-feature flag picks HomeScreenFragment, otherwise DutyFragment; both get the
     * same three arguments.
     */
    public static BaseDashboardFragment createDashboardFragment(String section, String location, String status){
        if(CommonUtility.isAdvancedFeatureEnabled())
            return HomeScreenFragment.newInstance(section, location, status);
        else
            return DutyFragment.newInstance(section, location, status);
    }

    /**
     * Unknown tags return null, and a null tag throws NullPointerException from the string switch.
     * values is read only for "qr" (index 0, a String) and "tag_web" (indices 0 to 3 as String,
     * Boolean, String, String). A shorter array or other types throw.
     */
    public static BaseDashboardFragment createByTag(String tag, Object[] values) {
        switch(tag) {
            case "duty":
                return createDashboardFragment(null, null, null);

            case "more":
                return MoreSectionFragment.newInstance();

            case "inbox":
                return InboxFragment.newInstance();

            case "app_update":
                return ForegroundAppUpdateFragment.newInstance();

            case "qr":
                String source = (String) values[0];
                // The comparison ignores case. A null source matches neither value and falls
                // through to the QR generator.
                if("STEP_IN".equalsIgnoreCase(source)
                        || "STEP_OUT".equalsIgnoreCase(source)){
                    return MobileModeFragment.newInstance(source);
                }else {
                    return QRCodeGeneratorFragment.newInstance(null);
                }

            case "settings":
                return NativeSettingFragment.newInstance();

            case "help":
                // Takes the URL from the "help" menu entry and passes the FAQ parameters along
                // with it.
                return WebFragment.newInstanceWithExtras(MenuHelper.getMenuItem("help").getWebUrl(),
                        MenuHelper.getFaqParams(), false, "help", "menu click");

            case "tag_web":
                return WebFragment.newInstance((String) values[0], (Boolean) values[1],
                        (String) values[2], (String) values[3]);

            default:
                return null;
        }
    }
}
