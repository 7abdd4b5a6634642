/*
 * Builds a fixed set of menu entries as FeatureApp values in a companion object, each with a
 * localized name, a remote icon URL, a weight and a group. All of them are built together the
 * first time any one is read, so names, enabled flags and body texts reflect the locale and
 * preferences at that moment. Most entries share the same defaults: no launcher, no badge, shown
 * on the dashboard and AppMetaData.default.
 */
package app.menu

import app.preferences.AppPreferences
import app.preferences.MapsPrefs
import app.util.CommonUtility
import com.lorvinor.oladriver.OlaApplication
import com.lorvinor.oladriver.R

/**
 * Has no members of its own; every entry is on the companion and is read as MenuItems.settingsItem
 * and so on.
 */
class MenuItems {
    /**
     * These properties are initialized in declaration order when the companion is first touched.
     * Each initializer calls OlaApplication.getLocalizedContext(), so the first read has to come
     * after the application context is available. If any initializer throws, the JVM marks class
     * initialization as failed and every entry becomes unreadable, not just the one that threw.
     */
    companion object {
        /**
         * Pattern for the plain entries below: weight Int.MAX_VALUE, owner "duty",
         * GroupInfo.defaultSettings and no body. The name is resolved to a String once, here, so a
         * later change of app language leaves this text in the old language for the life of the
         * process.
         */
        val settingsItem: FeatureApp = FeatureApp(
            appId = "settings",
            type = "native",
            name = OlaApplication.getLocalizedContext().getString(R.string.menu_settings),
            weight = Int.MAX_VALUE,
            owner = "duty",
            enabled = true,
            badge = false,
            icon = "https://assets.example/web-view-assets/android_ic_assets/Webp/ic_settings.webp",
            launcher = "",
            launcherExtras = "",
            onDashboard = true,
            groupInfo = GroupInfo.defaultSettings,
            body = null,
            badgeInfo = null,
            metaData = AppMetaData.default
        )

        /**
         * Differs from settingsItem only in appId, name and icon. Each entry writes out all of its
         * fields, so a change to the shared defaults must be repeated in every entry.
         */
        val reportAppIssueItem: FeatureApp = FeatureApp(
            appId = "report_app_issue",
            type = "native",
            name = OlaApplication.getLocalizedContext().getString(R.string.menu_report_app_issue),
            weight = Int.MAX_VALUE,
            owner = "duty",
            enabled = true,
            badge = false,
            icon = "https://assets.example/web-view-assets/android_ic_assets/Webp/ic_report-app-issue.webp",
            launcher = "",
            launcherExtras = "",
            onDashboard = true,
            groupInfo = GroupInfo.defaultSettings,
            body = null,
            badgeInfo = null,
            metaData = AppMetaData.default
        )

        /**
         * Same defaults as settingsItem; only appId, name and icon differ.
         */
        val exitItem: FeatureApp = FeatureApp(
            appId = "exit_app",
            type = "native",
            name = OlaApplication.getLocalizedContext().getString(R.string.menu_exit),
            weight = Int.MAX_VALUE,
            owner = "duty",
            enabled = true,
            badge = false,
            icon = "https://assets.example/web-view-assets/android_ic_assets/Webp/ic_exit-app.webp",
            launcher = "",
            launcherExtras = "",
            onDashboard = true,
            groupInfo = GroupInfo.defaultSettings,
            body = null,
            badgeInfo = null,
            metaData = AppMetaData.default
        )

        /**
         * Same defaults again. Because weight Int.MAX_VALUE is shared by every entry but
         * profileItem, weight alone can't order these entries against each other.
         */
        val logoutItem: FeatureApp = FeatureApp(
            appId = "logout",
            type = "native",
            name = OlaApplication.getLocalizedContext().getString(R.string.menu_logout),
            weight = Int.MAX_VALUE,
            owner = "duty",
            enabled = true,
            badge = false,
            icon = "https://assets.example/web-view-assets/android_ic_assets/Webp/ic_logout.webp",
            launcher = "",
            launcherExtras = "",
            onDashboard = true,
            groupInfo = GroupInfo.defaultSettings,
            body = null,
            badgeInfo = null,
            metaData = AppMetaData.default
        )

        /**
         * Unlike its neighbours, owner is the empty string rather than "duty". Its icon also sits
         * directly under web-view-assets, not in the android_ic_assets/Webp folder the other icons
         * use.
         */
        val changeCarItem: FeatureApp = FeatureApp(
            appId = "change_car",
            type = "native",
            name = OlaApplication.getLocalizedContext().getString(R.string.menu_change_car),
            weight = Int.MAX_VALUE,
            owner = "",
            enabled = true,
            badge = false,
            icon = "https://assets.example/web-view-assets/ic_vehicle.webp",
            launcher = "",
            launcherExtras = "",
            onDashboard = true,
            groupInfo = GroupInfo.defaultSettings,
            body = null,
            badgeInfo = null,
            metaData = AppMetaData.default
        )

        /**
         * This is the only item with an order other than Int.MAX_VALUE. It and the next three
         * items use GroupInfo.settings; all the others use getDefaultSettings().
         */
        val profileItem: FeatureApp = FeatureApp(
            appId = "profile",
            type = "native",
            name = OlaApplication.getLocalizedContext().getString(R.string.menu_manage_profile),
            weight = 10,
            owner = "duty",
            enabled = true,
            badge = false,
            icon = "https://assets.example/web-view-assets/android_ic_assets/Webp/ic_manage-profile.webp",
            launcher = "",
            launcherExtras = "",
            onDashboard = true,
            groupInfo = GroupInfo.settings,
            body = null,
            badgeInfo = null,
            metaData = AppMetaData.default
        )

        /**
         * enabled and body are snapshots taken at initialisation. Installing a navigation
         * app or changing the default navigation app later is not reflected here.
         */
        val mapPreferenceItem: FeatureApp = FeatureApp(
            appId = "map_preference",
            type = "native",
            name = OlaApplication.getLocalizedContext().getString(R.string.menu_map_preferences),
            weight = Int.MAX_VALUE,
            owner = "duty",
            enabled = CommonUtility.isNavigationAppsAvailable(OlaApplication.getLocalizedContext()),
            badge = false,
            icon = "https://assets.example/web-view-assets/android_ic_assets/Webp/ic_map_preference_icon.webp",
            launcher = "",
            launcherExtras = "",
            onDashboard = true,
            groupInfo = GroupInfo.settings,
            body = CommonUtility.getAppLabel(
                OlaApplication.getLocalizedContext(),
                AppPreferences.getInstance().defaultNavigationApp
            ),
            badgeInfo = null,
            metaData = AppMetaData.default
        )

        /**
         * As with the item above, enabled and body are read only once, from MapsPrefs and
         * CommonUtility.
         */
        val mapVoiceGuidanceItem: FeatureApp = FeatureApp(
            appId = "map_navigation_voice_preference",
            type = "native",
            name = OlaApplication.getLocalizedContext().getString(R.string.menu_map_voice_guidance_lang),
            weight = Int.MAX_VALUE,
            owner = "duty",
            enabled = MapsPrefs.isVoicePreferenceToggleEnabled(),
            badge = false,
            icon = "https://assets.example/web-view-assets/android_ic_assets/Webp/ic_map_voice_preferences.webp",
            launcher = "",
            launcherExtras = "",
            onDashboard = true,
            groupInfo = GroupInfo.settings,
            body = CommonUtility.getNavigationProvider(),
            badgeInfo = null,
            metaData = AppMetaData.default
        )

        /**
         * body joins the version name with the curr_version string, for example "5.4.0
         * (<curr_version text>)".
         */
        val appUpdateItem: FeatureApp = FeatureApp(
            appId = "app_update",
            type = "native",
            name = OlaApplication.getLocalizedContext().getString(R.string.menu_app_updates),
            weight = Int.MAX_VALUE,
            owner = "duty",
            enabled = true,
            badge = false,
            icon = "https://assets.example/web-view-assets/android_ic_assets/Webp/ic_app_updates.webp",
            launcher = "",
            launcherExtras = "",
            onDashboard = true,
            groupInfo = GroupInfo.settings,
            body = "${CommonUtility.getAppVersionName(OlaApplication.getLocalizedContext())} (${OlaApplication.getLocalizedContext().getString(R.string.curr_version)})",
            badgeInfo = null,
            metaData = AppMetaData.default
        )

        /**
         * The only entry whose type is "web" rather than "native". Its launcher and launcherExtras
         * are still empty strings, as for every entry here.
         */
        val categoryItem: FeatureApp = FeatureApp(
            appId = "category",
            type = "web",
            name = OlaApplication.getLocalizedContext().getString(R.string.menu_category_switch),
            weight = Int.MAX_VALUE,
            owner = "duty",
            enabled = true,
            badge = false,
            icon = "https://assets.example/web-view-assets/android_ic_assets/Webp/ic_cabs.webp",
            launcher = "",
            launcherExtras = "",
            onDashboard = true,
            groupInfo = GroupInfo.defaultSettings,
            body = null,
            badgeInfo = null,
            metaData = AppMetaData.default
        )

        /**
         * enabled is the literal true here. The map preference and voice guidance entries differ:
         * their flags are computed once, at initialization, from device and preference state.
         */
        val sosItem: FeatureApp = FeatureApp(
            appId = "sos",
            type = "native",
            name = OlaApplication.getLocalizedContext().getString(R.string.menu_sos),
            weight = Int.MAX_VALUE,
            owner = "duty",
            enabled = true,
            badge = false,
            icon = "https://assets.example/web-view-assets/android_ic_assets/Webp/ic_sos.webp",
            launcher = "",
            launcherExtras = "",
            onDashboard = true,
            groupInfo = GroupInfo.defaultSettings,
            body = null,
            badgeInfo = null,
            metaData = AppMetaData.default
        )
    }
}
