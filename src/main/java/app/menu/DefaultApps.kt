/*
 * Supplies three built-in native FeatureApp entries in the dashboard group. Each is enabled,
 * unbadged and shown on the dashboard, with an empty launcher, no badge info or body, and blank
 * metadata. Their names come from string resources once, when the companion object is first
 * initialised, so a later locale change does not reach them.
 */
package app.menu

import app.duty.text.DutyTextHelper
import com.lorvinor.oladriver.OlaApplication
import com.lorvinor.oladriver.R

class DefaultApps {
    companion object {
        @JvmStatic
        val dutyApp = FeatureApp("duty", "native", DutyTextHelper.getDutyText(R.string.menu_duty), 10, "duty",
            true, false, "https://cdn.example/web-view-assets/android_ic_assets/Webp/ic_duty.webp", "", "",
            true, GroupInfo.dashboard, null, null, AppMetaData.default)

        /**
         * The inbox and more entries take weight Int.MAX_VALUE, against 10 for duty.
         */
        @JvmStatic
        val inboxApp = FeatureApp("inbox", "native", OlaApplication.getLocalizedContext().getString(R.string.title_inbox),
            Integer.MAX_VALUE, "duty", true, false, "https://cdn.example/web-view-assets/android_ic_assets/Webp/ic_inbox.webp",
            "", "", true, GroupInfo.dashboard, null, null, AppMetaData.default)

        @JvmStatic
        val moreApp = FeatureApp("more", "native", OlaApplication.getLocalizedContext().getString(R.string.menu_settings),
            Integer.MAX_VALUE, "", true, false, "https://cdn.example/web-view-assets/android_ic_assets/Webp/ic_profile.webp",
            "", "", true, GroupInfo.dashboard, null, null, AppMetaData.default)
    }
}
