/*
 * Builds the driver dashboard menu: the list of items, their icons and titles, and the web
 * addresses they open. getAllMenuItems starts from the dashboard apps in AppConfigCache, adds the
 * built-in Duty and Settings items when the cache has no entry with those ids, and sorts the
 * result by the item type's natural ordering. Titles resolve to localized strings by display name,
 * or by id when the display name is empty, and fall back to the raw text when nothing matches. The
 * URL builders add the query string from getParams, which reads language, city and app version
 * each time it runs. getFaqParams gathers device, location, booking and driver-state values.
 */
package com.lorvinor.oladriver.dashboard;

import app.util.CommonUtility;
import app.util.Logger2;

import android.content.Context;
import android.location.Location;
import android.os.Build;
import android.text.TextUtils;

import com.ixtatix.sdk.deviceplatform.network.manager.NetworkFacade;
import com.ixtatix.sdk.deviceplatform.network.rest.communication.http.volley.utils.VolleyUtil;
import com.lorvinor.oladriver.OlaApplication;
import com.lorvinor.oladriver.R;
import com.lorvinor.oladriver.communication.response.OlaAppsConfigResponse;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import app.database.AppConfigCache;
import app.duty.text.DutyTextHelper;
import app.preferences.AppPreferences;
import app.preferences.BookingPreferences;
import app.config2.DriverStateMachine;
import app.location3.DistanceCalculator;

public class MenuHelper {

    /**
     * Plain concatenation with no separator added, so pathInUrl must carry its own leading slash
     * when the base URL has no trailing one.
     */
    private static String buildAuthUrl(String pathInUrl, boolean addAuthTokenAsQueryParam) {
        StringBuilder builder = new StringBuilder();
        NetworkFacade networkFacade = NetworkFacade.getInstance();
        String url = networkFacade.getBaseUrl();
        builder.append(url);
        builder.append(pathInUrl);
        builder.append(addAuthTokenAsQueryParam ? getParams() : "");
        return builder.toString();
    }

    /**
     * Works like buildAuthUrl, but the base comes from VolleyUtil's web-view address instead of
     * the NetworkFacade base URL.
     */
    private static String buildAuthUrlForWebViews(String pathInUrl, boolean addAuthTokenAsQueryParam) {
        StringBuilder builder = new StringBuilder();
        String url = VolleyUtil.getSupplyAuthWebViewUrl();
        builder.append(url);
        builder.append(pathInUrl);
        builder.append(addAuthTokenAsQueryParam ? getParams() : "");

        String finalUrl = builder.toString();
        // The logged URL includes the full query string, with locale and city, whenever it was
        // requested.
        Logger2.logDebug("buildAuthUrlForWebViews", finalUrl);
        return finalUrl;
    }

    /**
     * The url is used unchanged and getParams' output, which starts with "?", is joined straight
     * after it as a new query string.
     */
    public static String buildExternalWebUrl(String url, boolean addAuthTokenAsQueryParam) {
        StringBuilder urlBuilder = new StringBuilder();

        urlBuilder.append(url);
        urlBuilder.append(addAuthTokenAsQueryParam ? getParams() : "");

        return urlBuilder.toString();
    }

    /**
     * Linear scan that returns on the first item whose id equals id; an empty list gives false. id
     * must be non-null because equals is called on it, while item ids may be null.
     */
    public static boolean containsItem(List<OlaAppsConfigResponse.OlaAppsConfigSubResponse> items, String id) {
        for (OlaAppsConfigResponse.OlaAppsConfigSubResponse item : items) {
            if (id.equals(item.getId())) {
                return true;
            }
        }
        return false;
    }

    /**
     * A new list is filled on each call, so adding the built-ins never changes the list the cache
     * returned.
     */
    public static List<OlaAppsConfigResponse.OlaAppsConfigSubResponse> getAllMenuItems() {
        List<OlaAppsConfigResponse.OlaAppsConfigSubResponse> allItems = new ArrayList<>();
        List<OlaAppsConfigResponse.OlaAppsConfigSubResponse> dashBoardApps = AppConfigCache.getInstance().getDashboardApps();
        // With no cached apps the result holds only the two built-in items.
        if(dashBoardApps != null) {
            allItems.addAll(dashBoardApps);
        }
        // A configured entry with the Duty id takes the place of the built-in one; the built-in
        // item is added only when that id is absent.
        if (!containsItem(allItems, MenuItem.ID_DUTY)) {
            OlaAppsConfigResponse.OlaAppsConfigSubResponse dutyItem = getDutyItem();
            allItems.add(dutyItem);
        }

        if (!containsItem(allItems, MenuItem.ID_SETTINGS)) {
            OlaAppsConfigResponse.OlaAppsConfigSubResponse settingsItems = getSettingsItem();
            allItems.add(settingsItems);
        }

        // Ordering comes from the element type's compareTo, so all the merged items, both cached
        // and built-in, are placed by the same rule.
        Collections.sort(allItems);
        return allItems;
    }

    /**
     * A new object on each call. The display name "Duty" later routes its title through
     * DutyTextHelper in getTitleFromDisplayName.
     */
    public static OlaAppsConfigResponse.OlaAppsConfigSubResponse getDutyItem() {
        OlaAppsConfigResponse.OlaAppsConfigSubResponse dutyItem = new OlaAppsConfigResponse.OlaAppsConfigSubResponse();
        dutyItem.setType(MenuItem.TYPE_NATIVE);
        dutyItem.setId(MenuItem.ID_DUTY);
        dutyItem.isActive = true;
        dutyItem.weight = 10;
        dutyItem.displayName = "Duty";

        return dutyItem;
    }

    /**
     * Each value is read when the method is called, so the map shows the device, location, booking
     * and state at that moment.
     */
    public static HashMap<String, String> getFaqParams() {
        HashMap<String, String> params = new HashMap<>();

        params.put("app_version", String.valueOf(CommonUtility.getAppVersionCode()));
        params.put("brand", Build.BRAND);
        params.put("os_name", "android");
        params.put("os_version", Build.VERSION.RELEASE);
        params.put("device_manufacturer", Build.MANUFACTURER);
        params.put("device_model", Build.MODEL);

        Location lastBroadcastLoc = DistanceCalculator.getLastBroadcastLocation(OlaApplication.getBaseAppContext());

        // Without a broadcast location both stay 0.0, and the pair is sent as "0.0,0.0".
        double latitude = 0.0, longitude = 0.0;
        if (lastBroadcastLoc != null) {
            latitude = lastBroadcastLoc.getLatitude();
            longitude = lastBroadcastLoc.getLongitude();
        }

        StringBuilder latLngBuilder = new StringBuilder();
        // StringBuilder.append(double) uses Double.toString, so a location at latitude 12.97 and
        // longitude 77.59 gives "12.97,77.59", and a whole value such as 12 is written as "12.0".
        String latLngValue = latLngBuilder.append(latitude).append(",").append(longitude).toString();

        params.put("current_lat_lng", latLngValue);

        AppPreferences appPreferences = AppPreferences.getInstance();
        String businessCategory = appPreferences.getBusinessCategory();
        // HashMap accepts null values, so the category and booking id are stored exactly as the
        // preferences return them.
        params.put("car_category", businessCategory);

        String bookingId = BookingPreferences.getInstance().getBookingId();
        params.put("booking_id", bookingId);

        params.put("ride_type", "city_taxi");

        DriverStateMachine stateMachine = DriverStateMachine.getInstance();
        int currentState = stateMachine.getCurrentState();
        // The state is sent as its decimal integer value, as DriverStateMachine reports it.
        params.put("state", String.valueOf(currentState));

        return params;
    }

    /**
     * Falls back to the default icon for a null id or an id not listed below.
     */
    public static int getImageId(OlaAppsConfigResponse.OlaAppsConfigSubResponse menuItem) {
        // The null check is needed because a switch on a null String throws NullPointerException.
        if (menuItem.getId() != null) {
            switch (menuItem.getId()) {
                case MenuItem.ID_DUTY:
                    return R.drawable.ic_duty;
                case MenuItem.ID_MOBILE_MODE:
                    return R.drawable.ic_mobile_mode;
                case MenuItem.ID_PROFILE:
                    return R.drawable.ic_manage_profile;
                case MenuItem.ID_MAP_PREFERENCE:
                    return R.drawable.ic_map_preferences;
                case MenuItem.ID_REPORT_ISSUE:
                    return R.drawable.ic_report_app_issue;
                case MenuItem.ID_APP_UPDATE:
                    return R.drawable.ic_app_updates;
                case MenuItem.ID_MORE:
                    return R.drawable.ic_profile;
                case MenuItem.ID_EXIT_APP:
                    return R.drawable.ic_exit_app;
                case MenuItem.ID_SETTINGS:
                    return R.drawable.ic_settings;
                case MenuItem.ID_INBOX:
                    return R.drawable.ic_inbox;
                case MenuItem.ID_LOGOUT:
                    return R.drawable.ic_logout;
                default:
                    return R.drawable.ic_default;
            }
        } else
            return R.drawable.ic_default;
    }

    /**
     * Only the profile and category tags resolve; any other tag throws RuntimeException, and a
     * null tag throws NullPointerException from the String switch. Both resolved URLs carry the
     * getParams query string.
     */
    public static String getLocalWebUrl(String webTag) {
        switch (webTag) {
            case MenuItem.ID_PROFILE:
                return buildAuthUrlForWebViews("/dapp/suvidha/static/self-serve/#/driver-app", true);
            case MenuItem.ID_CATEGORY:
                return buildAuthUrlForWebViews("/api/v2/static/html/categorySwitch.html", true);
            default:
                throw new RuntimeException("Invalid WebView");
        }
    }

    /**
     * A null or empty id returns null without querying the cache; otherwise the cache's web-app
     * entry for that id is returned.
     */
    public static OlaAppsConfigResponse.OlaAppsConfigSubResponse getMenuItem(String id) {
        if (TextUtils.isEmpty(id)) {
            return null;
        }
        return AppConfigCache.getInstance().getWebApp(id);
    }

    /**
     * Produces "?locale=...&city=...&source=dapp&version=...&isNewUi=...". For example, an empty
     * locale, the city "New Delhi", version code 512 and the feature off give
     * "?locale=en&city=New+Delhi&source=dapp&version=512&isNewUi=false".
     */
    public static String getParams() {
        String params = "";
        AppPreferences appPreferences = AppPreferences.getInstance();
        StringBuilder stringBuilder = new StringBuilder();
        String locale = appPreferences.getLanguageChoice();
        String city = appPreferences.getDriverCity();
        int appVersionCode = CommonUtility.getAppVersionCode();
        try {
            // Only the city is URL-encoded, and URLEncoder turns spaces into "+"; the locale is
            // appended as stored. An empty or null city becomes an empty value.
            city = TextUtils.isEmpty(city) ? "" : URLEncoder.encode(city, "UTF-8");
            // If encoding throws, params keeps its initial "", so callers append nothing.
            params = stringBuilder.append("?locale=").append(TextUtils.isEmpty(locale) ? "en" : locale)
                    .append("&city=").append(city).append("&source=dapp").append("&version=").append(appVersionCode).append("&isNewUi=").append(CommonUtility.isAdvancedFeatureEnabled()).toString();
        } catch (UnsupportedEncodingException e) {
        }
        return params;
    }

    /**
     * A new native Mobile Mode item on each call, with weight 201 and an access-state list holding
     * the single entry "1". getAllMenuItems does not add it.
     */
    public static OlaAppsConfigResponse.OlaAppsConfigSubResponse getQrItem() {
        OlaAppsConfigResponse.OlaAppsConfigSubResponse qrItem = new OlaAppsConfigResponse.OlaAppsConfigSubResponse();
        qrItem.setType(MenuItem.TYPE_NATIVE);
        qrItem.setId(MenuItem.ID_MOBILE_MODE);
        qrItem.isActive = true;
        qrItem.weight = 201;
        qrItem.displayName = "Mobile Mode";
        List<String> accessState = new ArrayList<>();
        accessState.add("1");
        qrItem.accessStates = accessState;
        return qrItem;
    }

    /**
     * A new native Settings item on each call, with weight 200. Its display name "Settings" maps
     * to R.string.menu_settings in getTitleFromDisplayName.
     */
    public static OlaAppsConfigResponse.OlaAppsConfigSubResponse getSettingsItem() {
        OlaAppsConfigResponse.OlaAppsConfigSubResponse settingsItem = new OlaAppsConfigResponse.OlaAppsConfigSubResponse();
        settingsItem.setType(MenuItem.TYPE_NATIVE);
        settingsItem.setId(MenuItem.ID_SETTINGS);
        settingsItem.isActive = true;
        settingsItem.weight = 200;
        settingsItem.displayName = "Settings";

        return settingsItem;
    }

    /**
     * Matches the exact, case-sensitive English display name to a string resource; a name not
     * listed is returned unchanged. displayName must be non-null, because the String switch throws
     * on null.
     */
    public static String getTitleFromDisplayName(Context context, OlaAppsConfigResponse.OlaAppsConfigSubResponse appConfig) {
        int msgId = -1;
        String title = appConfig.displayName;
        switch (title) {
            // Duty goes through DutyTextHelper instead of being read from context.
            case "Duty":
                return DutyTextHelper.getDutyText(R.string.menu_duty);
            case "My Achievements":
                msgId = R.string.menu_my_achievement;
                break;
            case "Deposit Cash":
                msgId = R.string.menu_fino;
                break;
            case "Aadhaar":
                msgId = R.string.menu_aadhaar;
                break;
            case "Survey":
                msgId = R.string.menu_survey;
                break;
            case "Create your story":
                msgId = R.string.menu_create_story;
                break;
            case "Rewards":
                msgId = R.string.menu_rewards;
                break;
            case "Newsletter":
                msgId = R.string.menu_news_letter;
                break;
            case "Refer & Earn":
                msgId = R.string.menu_ref_n_earn;
                break;
            case "Drive the Driver Welfare Fund":
                msgId = R.string.menu_drive_the_driver;
                break;
            case "OPL":
                msgId = R.string.menu_ola_stars;
                break;
            case "Incentive":
                msgId = R.string.menu_incentives;
                break;
            case "Driving Hours":
                msgId = R.string.menu_driving_hours;
                break;
            case "Support":
                msgId = R.string.menu_support;
                break;
            case "Manage Duty Settings":
                msgId = R.string.menu_category_switch;
                break;
            case "Self Assessment":
                msgId = R.string.menu_self_assessment;
                break;
            case "Performance":
                msgId = R.string.menu_performace;
                break;
            case "Car Insurance":
                msgId = R.string.menu_car_insurance;
                break;
            case "Accounts":
                msgId = R.string.menu_accounts;
                break;
            case "The Safer Way To Travel":
                msgId = R.string.menu_safer_way_to_travel;
                break;
            case "Mitra - Support by Ola Foundation":
                msgId = R.string.menu_mitra;
                break;
            case "Avail Finance":
                msgId = R.string.menu_avail_finance;
                break;
            case "Extra Income":
                msgId = R.string.menu_turk;
                break;
            case "OLA Money":
                msgId = R.string.menu_ola_money;
                break;
            case "CAMS":
                msgId = R.string.menu_cams;
                break;
            case "Leasing":
                msgId = R.string.menu_leasing;
                break;
            case "Settings":
                msgId = R.string.menu_settings;
                break;
            case "Vehicle Insurance & More":
                msgId = R.string.menu_vehicle_insurance;
                break;
            case "Mobile Mode":
                msgId = R.string.mobile_mode;
                break;
            case "Help":
                msgId = R.string.menu_help;
                break;
            case "Customer KYC verification":
                msgId = R.string.menu_customer_kyc;
                break;
            case "Car cleaning records":
                msgId = R.string.menu_car_cleaning_records;
                break;
            default:
                return appConfig.displayName;
        }
        // Each case that reaches this point has set msgId, so a matched name always returns the
        // localized string.
        if (msgId != -1) {
            return context.getString(msgId);
        }
        return appConfig.displayName;
    }

    /**
     * Used when there is no display name. An unknown id is returned as the title itself, and a
     * null id throws NullPointerException from the String switch.
     */
    public static String getTitleFromId(Context context, OlaAppsConfigResponse.OlaAppsConfigSubResponse appConfig) {
        int msgId = -1;
        switch (appConfig.getId()) {
            // Here Duty reads R.string.menu_duty straight from context, unlike the display-name
            // path, which goes through DutyTextHelper.
            case MenuItem.ID_DUTY:
                msgId = R.string.menu_duty;
                break;
            case MenuItem.ID_INCENTIVE:
                msgId = R.string.menu_incentives;
                break;
            case MenuItem.ID_OLA_MONEY:
                msgId = R.string.menu_ola_money;
                break;
            case MenuItem.ID_HELP:
                msgId = R.string.menu_help;
                break;
            case MenuItem.ID_ACCOUNTS:
                msgId = R.string.menu_accounts;
                break;
            case MenuItem.ID_CATEGORY:
                msgId = R.string.menu_category_switch;
                break;
            case MenuItem.ID_REFER_N_EARN:
                msgId = R.string.menu_ref_n_earn;
                break;
            case MenuItem.ID_NOTIFICATION:
                msgId = R.string.menu_notifications;
                break;
            case MenuItem.ID_TURK:
                msgId = R.string.menu_turk;
                break;
            case MenuItem.ID_LEASING:
                msgId = R.string.menu_leasing;
                break;
            case MenuItem.ID_NEWS_LETTER:
                msgId = R.string.menu_news_letter;
                break;
            case MenuItem.ID_OLA_STARS:
                msgId = R.string.menu_ola_stars;
                break;
            case MenuItem.ID_SURVEY:
                msgId = R.string.menu_survey;
                break;
            case MenuItem.ID_FINO:
                msgId = R.string.menu_fino;
                break;
            case MenuItem.ID_AADHAR:
                msgId = R.string.menu_aadhaar;
                break;
            case MenuItem.ID_MOBILE_MODE:
                msgId = R.string.mobile_mode;
                break;
            case MenuItem.ID_MORE:
                msgId = R.string.menu_more;
                break;
            case MenuItem.ID_SOS:
                msgId = R.string.menu_sos;
                break;

            default:
                return appConfig.getId();
        }
        if (msgId != -1) {
            return context.getString(msgId);
        }
        return appConfig.getId();
    }

    /**
     * Uses the application context, so the caller needs none. For example, an item with an empty
     * display name and the Help id resolves to R.string.menu_help; with the display name "Survey"
     * it resolves to R.string.menu_survey.
     */
    public static String getTitleResource(OlaAppsConfigResponse.OlaAppsConfigSubResponse appConfig) {
        Context context = OlaApplication.getContext();
        if (TextUtils.isEmpty(appConfig.displayName)) {
            return getTitleFromId(context, appConfig);
        } else {
            return getTitleFromDisplayName(context, appConfig);
        }
    }

}
