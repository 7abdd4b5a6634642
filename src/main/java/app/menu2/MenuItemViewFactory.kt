/*
 * Builds what the driver menu needs: URLs with a shared query string, request parameter maps
 * filled from stored preferences, the driver state and the last broadcast location, and one
 * inflated view per FeatureApp entry. createMenuItemView inflates a badge layout and sizes it for
 * phone or tablet orientation. It then loads the plain and active icons through the shared
 * ImageLoader, with bundled drawables as fallbacks, binds the badge and tags the view with its
 * item. Titles are resolved into string resources, first by the item's display name and then by
 * its appId. The class has no properties, so preferences, location and state are read from their
 * singletons at call time.
 */
package app.menu2

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Build
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.ixtatix.sdk.deviceplatform.network.manager.NetworkFacade
import com.lorvinor.oladriver.OlaApplication
import com.lorvinor.oladriver.R

import app.util.CommonUtility
import app.util.SdkVersionHelper
import app.duty.text.DutyTextHelper
import app.location3.DistanceCalculator
import app.menu.FeatureApp
import app.preferences.AppPreferences
import app.preferences.BookingPreferences
import app.config2.DriverStateMachine

import com.nostra13.universalimageloader.core.ImageLoader
import com.nostra13.universalimageloader.core.DisplayImageOptions
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener
import com.nostra13.universalimageloader.core.assist.FailReason

import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import java.util.HashMap

/**
 * Has no properties, so one instance holds nothing between calls and any instance gives the same
 * results.
 */
class MenuItemViewFactory {

    // =========================================================
    // URL / NETWORK
    // =========================================================

    private fun buildQueryParams(): String {

        // Starts empty, so if URLEncoder throws, an empty query comes back and callers append
        // nothing after the URL.
        var params = ""

        val prefs = AppPreferences.getInstance()

        val language = prefs.getLanguageChoice()
        val city = prefs.getDriverCity()
        val version = CommonUtility.getAppVersionCode()

        try {

            // A null or empty city becomes an empty value instead of being encoded; URLEncoder
            // uses form encoding, so "Navi Mumbai" becomes "Navi+Mumbai".
            val encodedCity =
                if (TextUtils.isEmpty(city)) ""
                else URLEncoder.encode(city, "UTF-8")

            val location =
                DistanceCalculator
                    .getLastBroadcastLocation(OlaApplication.getBaseAppContext())

            // With no last location both parts fall back to 0.0, giving "0.0,0.0"; the coordinates
            // and comma are appended without encoding.
            val latLong =
                StringBuilder()
                    .append(location?.latitude ?: 0.0)
                    .append(",")
                    .append(location?.longitude ?: 0.0)

            // Example: an empty language, city "Pune" and version 120 give
            // "?locale=en&city=Pune&source=dapp&version=120&isNewUi=true&current_lat_lng=0.0,0.0",
            // with isNewUi taken from isAdvancedFeatureEnabled.
            params =
                StringBuilder()
                    .append("?locale=")
                    .append(if (TextUtils.isEmpty(language)) "en" else language)
                    .append("&city=")
                    .append(encodedCity)
                    .append("&source=dapp")
                    .append("&version=")
                    .append(version)
                    .append("&isNewUi=")
                    .append(CommonUtility.isAdvancedFeatureEnabled())
                    .append("&current_lat_lng=")
                    .append(latLong.toString())
                    .toString()

        } catch (e: UnsupportedEncodingException) {
        }

        return params
    }

    /**
     * Appends the shared query string to a URL supplied by the caller; with includeParams false
     * the URL comes back as given. Because the query begins with "?", the URL should carry no
     * query of its own.
     */
    fun buildUrl(
        url: String?,
        includeParams: Boolean
    ): String {

        return StringBuilder()
            .append(url)
            .append(
                if (includeParams) buildQueryParams() else ""
            )
            .toString()
    }

    /**
     * Works like buildUrl but prefixes the NetworkFacade base URL. The endpoint is joined with no
     * separator, so it brings its own leading slash, as the paths in getWebViewUrl do.
     */
    private fun buildBaseUrl(
        endpoint: String,
        includeParams: Boolean
    ): String {

        return StringBuilder()
            .append(
                NetworkFacade.getInstance().baseUrl
            )
            .append(endpoint)
            .append(
                if (includeParams) buildQueryParams() else ""
            )
            .toString()
    }

    // =========================================================
    // REQUEST PARAMS
    // =========================================================

    fun getAnalyticsParams(
        oemToken: String
    ): HashMap<String, String> {

        // A fresh map is built on each call, so callers may add or change keys. Product, origin
        // and source are fixed values, and the token is the caller's oemToken.
        val params = HashMap<String, String>()

        val prefs = AppPreferences.getInstance()

        params["app_version"] =
            CommonUtility.getAppVersionCode().toString()

        params["os_name"] = "android"

        params["os_version"] =
            Build.VERSION.RELEASE

        params["car_category"] =
            prefs.getBusinessCategory()

        // The current state's toString(), read when the map is built rather than when it is sent.
        params["state"] =
            DriverStateMachine
                .getInstance()
                .getCurrentState()
                .toString()

        params["language"] =
            prefs.getLanguageChoice()

        params["product"] = "AUTO"

        params["origin"] = "DAPP_Android"

        params["source"] = "HAMBURGER"

        params["token"] = oemToken

        val location =
            DistanceCalculator
                .getLastBroadcastLocation(OlaApplication.getBaseAppContext())

        // Uses the same "lat,lng" format as the query string, giving "0.0,0.0" when there is no
        // location.
        params["current_lat_lng"] =
            StringBuilder()
                .append(location?.latitude ?: 0.0)
                .append(",")
                .append(location?.longitude ?: 0.0)
                .toString()

        return params
    }

    fun getDeviceParams(): HashMap<String, String> {

        // Holds device details from Build plus category, booking id and state, and takes no token;
        // ride_type is fixed.
        val params = HashMap<String, String>()

        params["app_version"] =
            CommonUtility.getAppVersionCode().toString()

        params["brand"] = Build.BRAND

        params["os_name"] = "android"

        params["os_version"] =
            Build.VERSION.RELEASE

        params["device_manufacturer"] =
            Build.MANUFACTURER

        params["device_model"] =
            Build.MODEL

        val location =
            DistanceCalculator
                .getLastBroadcastLocation(OlaApplication.getBaseAppContext())

        // Same "lat,lng" format and "0.0,0.0" fallback as getAnalyticsParams.
        params["current_lat_lng"] =
            StringBuilder()
                .append(location?.latitude ?: 0.0)
                .append(",")
                .append(location?.longitude ?: 0.0)
                .toString()

        params["car_category"] =
            AppPreferences.getInstance().getBusinessCategory()

        params["booking_id"] =
            BookingPreferences.getInstance().getBookingId()

        params["ride_type"] = "city_taxi"

        params["state"] =
            DriverStateMachine
                .getInstance()
                .getCurrentState()
                .toString()

        return params
    }

    // =========================================================
    // WEBVIEW
    // =========================================================

    fun getWebViewUrl(appId: String?): String {

        // Only "category" and "profile" map to pages, and both get the query string appended. Any
        // other id, null included, throws RuntimeException, so callers must pass one of these two.
        return when (appId) {

            "category" ->
                buildBaseUrl(
                    "/api/v2/static/html/categorySwitch.html",
                    true
                )

            "profile" ->
                buildBaseUrl(
                    "/dapp/suvidha/static/self-serve/#/driver-app",
                    true
                )

            else ->
                throw RuntimeException("Invalid WebView")
        }
    }

    // =========================================================
    // VIEW CREATION
    // =========================================================

    fun createMenuItemView(
        context: Context,
        menuItem: FeatureApp
    ): View {

        // Inflated without a parent, so the root's XML layout attributes are not applied; the
        // params are set in code below.
        val layout =
            LayoutInflater
                .from(context)
                .inflate(
                    R.layout.menu_bar_item_with_badge,
                    null,
                    false
                ) as ConstraintLayout

        // Weight 1 gives each item an equal share of its LinearLayout parent. Phones and tablets
        // in portrait share width (width 0, full height), while tablets in landscape share height
        // (height 0, full width), which suits a parent laid out vertically.
        val params =
            if (CommonUtility.isTablet()) {

                if (
                    context.resources.configuration.orientation
                    == Configuration.ORIENTATION_PORTRAIT
                ) {
                    LinearLayout.LayoutParams(
                        0,
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        1f
                    )

                } else {
                    LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        0,
                        1f
                    )
                }

            } else {

                LinearLayout.LayoutParams(
                    0,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    1f
                )
            }

        layout.layoutParams = params

        val icon = layout.findViewById<ImageView>(
            R.id.icon
        )

        // The bundled drawable from getIconRes is shown while loading, for a null or empty URL and
        // on failure, so a missing remote icon still leaves the item with its bundled one. Loaded
        // images are cached in memory.
        val options =
            DisplayImageOptions.Builder()
                .showImageOnLoading(getIconRes(menuItem))
                .showImageForEmptyUri(getIconRes(menuItem))
                .showImageOnFail(getIconRes(menuItem))
                .cacheInMemory(true)
                .build()

        ImageLoader.getInstance().displayImage(
            menuItem.icon,
            icon,
            options
        )

        val activeIcon = layout.findViewById<ImageView>(
            R.id.activeIcon
        )

        // A non-blank active URL is loaded with the same options and falls back to applyMenuIcon
        // if loading fails. A blank or null URL goes straight to applyMenuIcon.
        menuItem.activeIcon?.let { activeIconUrl ->

            if (!activeIconUrl.isBlank()) {

                ImageLoader.getInstance().displayImage(
                    menuItem.activeIcon,
                    activeIcon,
                    options,
                    object : SimpleImageLoadingListener() {

                        override fun onLoadingFailed(
                            imageUri: String?,
                            view: View?,
                            failure: FailReason?
                        ) {

                            super.onLoadingFailed(
                                imageUri,
                                view,
                                failure
                            )

                            // On failure the view either gets the key's bundled active drawable or
                            // has its current drawable tinted green.
                            applyMenuIcon(
                                context,
                                activeIcon,
                                menuItem
                            )
                        }
                    }
                )

            } else {

                applyMenuIcon(
                    context,
                    activeIcon,
                    menuItem
                )
            }

        } ?: run {

            applyMenuIcon(
                context,
                activeIcon,
                menuItem
            )
        }

        // Called last so the badge views of the fully built layout are found by id.
        bindBadge(
            menuItem,
            layout
        )

        // Keeps the item on the view, so code that holds only the view can read the item back.
        layout.tag = menuItem

        return layout
    }

    /**
     * Sets the active icon without the network. Keys known to getIconResByKey get their bundled
     * active drawable. Others keep the drawable already in the view, tinted pigment_green with
     * SRC_IN, which keeps its shape but replaces its colours.
     */
    private fun applyMenuIcon(
        context: Context,
        icon: ImageView,
        menuItem: FeatureApp
    ) {

        val iconRes =
            getIconResByKey(menuItem.appId)

        if (iconRes != -1) {

            icon.setImageDrawable(
                ContextCompat.getDrawable(
                    context,
                    iconRes
                )
            )

        } else {

            // The filter stays set on the ImageView, so it also tints any image later placed in
            // the same view.
            icon.setColorFilter(
                PorterDuffColorFilter(
                    ContextCompat.getColor(
                        context,
                        R.color.pigment_green
                    ),
                    PorterDuff.Mode.SRC_IN
                )
            )
        }
    }

    // =========================================================
    // TITLES
    // =========================================================

    fun getMenuItemTitle(
        item: FeatureApp
    ): String? {

        // A non-blank name is matched only by label, and resolveTitleByKey runs only when the name
        // is blank. So name "Extra Income" gives menu_turk, name "Foo" with appId "duty" gives
        // "Foo", and a blank name with appId "duty" gives menu_duty.
        val stringResId =

            if (!item.name.isBlank()) {
                resolveTitleByLabel(item)

            } else {
                resolveTitleByKey(item)
            }

        // A found id is passed to DutyTextHelper.getDutyText. If no id is found, or that call
        // yields null, the non-blank name is used, or else the raw appId, so a blank name with
        // appId "xyz" returns "xyz".
        return stringResId?.let {

            DutyTextHelper.getDutyText(it)

        } ?: item.name.takeIf {
            !it.isBlank()
        } ?: item.appId
    }

    /**
     * Maps appId keys to string resources; an unknown key gives null, and the caller then falls
     * back to name or appId. Some keys share a resource with a label, e.g. "qr" and "Mobile Mode"
     * both give mobile_mode.
     */
    private fun resolveTitleByKey(
        menuItem: FeatureApp
    ): Int? {

        val res = when (menuItem.appId) {

            "profile" -> R.string.menu_manage_profile
            "duty" -> R.string.menu_duty
            "accounts" -> R.string.menu_accounts
            "incentive" -> R.string.menu_incentives
            "olamoney" -> R.string.menu_ola_money
            "ref_n_earn" -> R.string.menu_ref_n_earn
            "ola_star" -> R.string.menu_ola_stars
            "survey" -> R.string.menu_survey
            "newsletter" -> R.string.menu_news_letter
            "leasing" -> R.string.menu_leasing
            "turk" -> R.string.menu_turk
            "help" -> R.string.menu_help
            "3w_ev_reserve" ->
                R.string.menu_3w_ev

            "category" ->
                R.string.menu_category_switch

            "settings" -> R.string.menu_settings
            "map_navigation_voice_preference" ->
                R.string.menu_map_voice_guidance_lang

            "map_preference" ->
                R.string.menu_map_preferences

            "notification" ->
                R.string.menu_notifications

            "aadhaar" -> R.string.menu_aadhaar
            "app_update" ->
                R.string.menu_app_updates

            "qr" -> R.string.mobile_mode
            "sos" -> R.string.menu_sos
            "fino" -> R.string.menu_fino
            "exit_app" ->
                R.string.menu_exit

            "logout" ->
                R.string.menu_logout

            "more" -> R.string.menu_more
            "report_app_issue" ->
                R.string.menu_report_app_issue

            else -> null
        }

        return res
    }

    /**
     * Exact, case-sensitive match on the English display name. Labels are not the keys
     * ("Newsletter" versus "newsletter"), and several map onto resources the keys also use, e.g.
     * "Deposit Cash" to menu_fino and "OPL" to the same resource as key "ola_star".
     */
    private fun resolveTitleByLabel(
        menuItem: FeatureApp
    ): Int? {

        val res = when (menuItem.name) {

            "Vehicle Insurance & More" ->
                R.string.menu_vehicle_insurance

            "Newsletter" ->
                R.string.menu_news_letter

            "Drive the Driver Welfare Fund" ->
                R.string.menu_drive_the_driver

            "Accounts" ->
                R.string.menu_accounts

            "Car Insurance" ->
                R.string.menu_car_insurance

            "Customer KYC verification" ->
                R.string.menu_customer_kyc

            "Survey" ->
                R.string.menu_survey

            "OPL" ->
                R.string.menu_ola_stars

            "CAMS" ->
                R.string.menu_cams

            "Mobile Mode" ->
                R.string.mobile_mode

            "Performance" ->
                R.string.menu_performace

            "The Safer Way To Travel" ->
                R.string.menu_safer_way_to_travel

            "Duty" ->
                R.string.menu_duty

            "Incentive" ->
                R.string.menu_incentives

            "Settings" ->
                R.string.menu_settings

            "My Achievements" ->
                R.string.menu_my_achievement

            "Help" ->
                R.string.menu_help

            "Create your story" ->
                R.string.menu_create_story

            "Support" ->
                R.string.menu_support

            "Aadhaar" ->
                R.string.menu_aadhaar

            "Rewards" ->
                R.string.menu_rewards

            "OLA Money" ->
                R.string.menu_ola_money

            "Deposit Cash" ->
                R.string.menu_fino

            "Manage Duty Settings" ->
                R.string.menu_category_switch

            "Refer & Earn" ->
                R.string.menu_ref_n_earn

            "Leasing" ->
                R.string.menu_leasing

            "Driving Hours" ->
                R.string.menu_driving_hours

            "Avail Finance" ->
                R.string.menu_avail_finance

            "3W EV" ->
                R.string.menu_3w_ev

            "Car cleaning records" ->
                R.string.menu_car_cleaning_records

            "Extra Income" ->
                R.string.menu_turk

            "Mitra - Support by Ola Foundation" ->
                R.string.menu_mitra

            else -> null
        }

        return res
    }

    // =========================================================
    // BADGES
    // =========================================================

    private fun normalizeBadgeText(text: String): String? {

        // Returns the text unchanged, except that an all-digit value equal to zero ("0" or "000")
        // becomes null, so bindBadge hides the badge; "5" and "New" pass through. Digit strings
        // must fit in an Int, because Integer.parseInt throws NumberFormatException beyond that
        // range.
        val result = text

        // A numeric badge of zero is not shown
        if (result.isNotEmpty() && TextUtils.isDigitsOnly(result)) {

            if (Integer.parseInt(result) == 0)
                return null

            Integer.parseInt(result)
        }

        return result
    }

    /**
     * Without badgeInfo it returns at once and leaves the badge container as the layout defines
     * it. A null or blank normalized text hides the container with GONE. Otherwise it sets the
     * text, applies any colours and makes the badge visible.
     */
    fun bindBadge(
        menuItem: FeatureApp,
        view: View
    ) {

        val badgeInfo =
            menuItem.badgeInfo
                ?: return

        val badgeContainer =
            view.findViewById<CardView>(
                R.id.badge_layout
            )

        val text =
            normalizeBadgeText(
                badgeInfo.text
            )

        if (
            text == null ||
            text.isBlank()
        ) {

            badgeContainer.visibility = View.GONE

            return
        }

        val badgeText =
            view.findViewById<TextView>(
                R.id.badge_text
            )

        badgeText.text = text

        // Colours are strings read by Color.parseColor, such as "#FF5722". A bad value throws
        // IllegalArgumentException, which the catch below absorbs; that skips any colour step
        // after it, but the text already set is kept.
        try {

            // The background tint is set only when SdkVersionHelper.gte passes for LOLLIPOP_MR1,
            // and only for a non-null backgroundColor. The text colour is handled on every
            // version.
            if (
                SdkVersionHelper
                    .gte(
                        Build.VERSION_CODES.LOLLIPOP_MR1
                    )
            ) {

                val background =
                    view.findViewById<LinearLayout>(
                        R.id.badge_background
                    )

                val bgColor =
                    badgeInfo.backgroundColor

                if (bgColor != null) {

                    background.backgroundTintList =
                        ColorStateList.valueOf(
                            Color.parseColor(bgColor)
                        )
                }
            }

            val textColor =
                badgeInfo.textColor

            if (textColor != null) {

                badgeText.setTextColor(
                    Color.parseColor(textColor)
                )
            }

        } catch (e: Exception) {
        }

        // Reached even when colour parsing failed, so a badge with usable text shows with the
        // layout's default colours.
        badgeContainer.visibility = View.VISIBLE
    }

    // =========================================================
    // ICONS
    // =========================================================

    private fun getIconResByKey(appId: String): Int {

        // Gives active-state drawables for five keys. Any other key returns -1, meaning no bundled
        // active icon, and applyMenuIcon checks for it before loading a drawable.
        return when (appId) {

            "accounts" ->
                R.drawable.ic_earnings_active

            "incentive" ->
                R.drawable.ic_rewards_active

            "duty" ->
                R.drawable.ic_duty_active

            "more" ->
                R.drawable.ic_profile_active

            "inbox" ->
                R.drawable.ic_inbox_active

            else -> -1
        }
    }

    /**
     * Gives the idle-state drawable used as the loading, empty and fail image. Unknown keys get
     * ic_default, so this never returns the -1 that getIconResByKey uses.
     */
    fun getIconRes(
        item: FeatureApp
    ): Int {

        return when (item.appId) {

            "exit_app" ->
                R.drawable.ic_exit_app

            "logout" ->
                R.drawable.ic_logout

            "map_preference" ->
                R.drawable.ic_map_preferences

            "profile" ->
                R.drawable.ic_manage_profile

            "qr" ->
                R.drawable.ic_mobile_mode

            "duty" ->
                R.drawable.ic_duty

            "more" ->
                R.drawable.ic_profile

            "inbox" ->
                R.drawable.ic_inbox

            "report_app_issue" ->
                R.drawable.ic_report_app_issue

            "app_update" ->
                R.drawable.ic_app_updates

            "settings" ->
                R.drawable.ic_settings

            else ->
                R.drawable.ic_default
        }
    }
}
