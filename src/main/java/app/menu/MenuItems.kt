package app.menu

import app.preferences.AppPreferences
import app.preferences.OlaMapsPrefs
import app.util.AppUtils
import com.lorvinor.oladriver.OlaApplication
import com.lorvinor.oladriver.R

/**
 * These items live in the companion, so every value below is computed once, on first access to any
 * of them, and then shared. Nothing here is recomputed afterwards.
 */
class MenuItems {
    companion object {
        /**
         * Titles are read from the locale context at that first access, so a later locale change
         * does not update them. If any lookup here throws, the companion fails to initialise and
         * none of the items can be read.
         */
        val settingsItem: FeatureApp = FeatureApp(
            name = "settings",
            type = "native",
            title = OlaApplication.getLocaleContext().getString(R.string.menu_settings),
            order = Int.MAX_VALUE,
            data = "duty",
            enabled = true,
            locked = false,
            icon = "https://assets.example/web-view-assets/android_ic_assets/Webp/ic_settings.webp",
            defaultIcon = "",
            iconToggle = "",
            remote = true,
            groupInfo = GroupInfo.getDefaultSettings(),
            subHeading = null,
            appInfo = null,
            appMetaData = AppMetaData.getDefault()
        )

        val reportAppIssueItem: FeatureApp = FeatureApp(
            name = "report_app_issue",
            type = "native",
            title = OlaApplication.getLocaleContext().getString(R.string.menu_report_app_issue),
            order = Int.MAX_VALUE,
            data = "duty",
            enabled = true,
            locked = false,
            icon = "https://assets.example/web-view-assets/android_ic_assets/Webp/ic_report-app-issue.webp",
            defaultIcon = "",
            iconToggle = "",
            remote = true,
            groupInfo = GroupInfo.getDefaultSettings(),
            subHeading = null,
            appInfo = null,
            appMetaData = AppMetaData.getDefault()
        )

        val exitItem: FeatureApp = FeatureApp(
            name = "exit_app",
            type = "native",
            title = OlaApplication.getLocaleContext().getString(R.string.menu_exit),
            order = Int.MAX_VALUE,
            data = "duty",
            enabled = true,
            locked = false,
            icon = "https://assets.example/web-view-assets/android_ic_assets/Webp/ic_exit-app.webp",
            defaultIcon = "",
            iconToggle = "",
            remote = true,
            groupInfo = GroupInfo.getDefaultSettings(),
            subHeading = null,
            appInfo = null,
            appMetaData = AppMetaData.getDefault()
        )

        val logoutItem: FeatureApp = FeatureApp(
            name = "logout",
            type = "native",
            title = OlaApplication.getLocaleContext().getString(R.string.menu_logout),
            order = Int.MAX_VALUE,
            data = "duty",
            enabled = true,
            locked = false,
            icon = "https://assets.example/web-view-assets/android_ic_assets/Webp/ic_logout.webp",
            defaultIcon = "",
            iconToggle = "",
            remote = true,
            groupInfo = GroupInfo.getDefaultSettings(),
            subHeading = null,
            appInfo = null,
            appMetaData = AppMetaData.getDefault()
        )

        /**
         * data is "" here, while every other item uses "duty".
         */
        val changeCarItem: FeatureApp = FeatureApp(
            name = "change_car",
            type = "native",
            title = OlaApplication.getLocaleContext().getString(R.string.menu_change_car),
            order = Int.MAX_VALUE,
            data = "",
            enabled = true,
            locked = false,
            icon = "https://assets.example/web-view-assets/ic_vehicle.webp",
            defaultIcon = "",
            iconToggle = "",
            remote = true,
            groupInfo = GroupInfo.getDefaultSettings(),
            subHeading = null,
            appInfo = null,
            appMetaData = AppMetaData.getDefault()
        )

        /**
         * This is the only item with an order other than Int.MAX_VALUE. It and the next three
         * items use GroupInfo.getSettings(); all the others use getDefaultSettings().
         */
        val profileItem: FeatureApp = FeatureApp(
            name = "profile",
            type = "native",
            title = OlaApplication.getLocaleContext().getString(R.string.menu_manage_profile),
            order = 10,
            data = "duty",
            enabled = true,
            locked = false,
            icon = "https://assets.example/web-view-assets/android_ic_assets/Webp/ic_manage-profile.webp",
            defaultIcon = "",
            iconToggle = "",
            remote = true,
            groupInfo = GroupInfo.getSettings(),
            subHeading = null,
            appInfo = null,
            appMetaData = AppMetaData.getDefault()
        )

        /**
         * enabled and subHeading are snapshots taken at initialisation. Installing a navigation
         * app or changing the default navigation app later is not reflected here.
         */
        val mapPreferenceItem: FeatureApp = FeatureApp(
            name = "map_preference",
            type = "native",
            title = OlaApplication.getLocaleContext().getString(R.string.menu_map_preferences),
            order = Int.MAX_VALUE,
            data = "duty",
            enabled = AppUtils.isNavigationAppsAvailable(OlaApplication.getLocaleContext()),
            locked = false,
            icon = "https://assets.example/web-view-assets/android_ic_assets/Webp/ic_map_preference_icon.webp",
            defaultIcon = "",
            iconToggle = "",
            remote = true,
            groupInfo = GroupInfo.getSettings(),
            subHeading = AppUtils.getAppLabel(
                OlaApplication.getLocaleContext(),
                AppPreferences.getInstance().defaultNavigationApp
            ),
            appInfo = null,
            appMetaData = AppMetaData.getDefault()
        )

        /**
         * As with the item above, enabled and subHeading are read only once, from OlaMapsPrefs and
         * AppUtils.
         */
        val mapVoiceGuidanceItem: FeatureApp = FeatureApp(
            name = "map_navigation_voice_preference",
            type = "native",
            title = OlaApplication.getLocaleContext().getString(R.string.menu_map_voice_guidance_lang),
            order = Int.MAX_VALUE,
            data = "duty",
            enabled = OlaMapsPrefs.isVoicePreferenceToggleEnabled(),
            locked = false,
            icon = "https://assets.example/web-view-assets/android_ic_assets/Webp/ic_map_voice_preferences.webp",
            defaultIcon = "",
            iconToggle = "",
            remote = true,
            groupInfo = GroupInfo.getSettings(),
            subHeading = AppUtils.getNavigationProvider(),
            appInfo = null,
            appMetaData = AppMetaData.getDefault()
        )

        /**
         * subHeading joins the version name with the curr_version string, for example "5.4.0
         * (<curr_version text>)".
         */
        val appUpdateItem: FeatureApp = FeatureApp(
            name = "app_update",
            type = "native",
            title = OlaApplication.getLocaleContext().getString(R.string.menu_app_updates),
            order = Int.MAX_VALUE,
            data = "duty",
            enabled = true,
            locked = false,
            icon = "https://assets.example/web-view-assets/android_ic_assets/Webp/ic_app_updates.webp",
            defaultIcon = "",
            iconToggle = "",
            remote = true,
            groupInfo = GroupInfo.getSettings(),
            subHeading = "${AppUtils.getAppVersionName(OlaApplication.getLocaleContext())} (${OlaApplication.getLocaleContext().getString(R.string.curr_version)})",
            appInfo = null,
            appMetaData = AppMetaData.getDefault()
        )

        /**
         * This is the only item whose type is "web"; every other item is "native".
         */
        val categoryItem: FeatureApp = FeatureApp(
            name = "category",
            type = "web",
            title = OlaApplication.getLocaleContext().getString(R.string.menu_category_switch),
            order = Int.MAX_VALUE,
            data = "duty",
            enabled = true,
            locked = false,
            icon = "https://assets.example/web-view-assets/android_ic_assets/Webp/ic_cabs.webp",
            defaultIcon = "",
            iconToggle = "",
            remote = true,
            groupInfo = GroupInfo.getDefaultSettings(),
            subHeading = null,
            appInfo = null,
            appMetaData = AppMetaData.getDefault()
        )

        val sosItem: FeatureApp = FeatureApp(
            name = "sos",
            type = "native",
            title = OlaApplication.getLocaleContext().getString(R.string.menu_sos),
            order = Int.MAX_VALUE,
            data = "duty",
            enabled = true,
            locked = false,
            icon = "https://assets.example/web-view-assets/android_ic_assets/Webp/ic_sos.webp",
            defaultIcon = "",
            iconToggle = "",
            remote = true,
            groupInfo = GroupInfo.getDefaultSettings(),
            subHeading = null,
            appInfo = null,
            appMetaData = AppMetaData.getDefault()
        )
    }
}
