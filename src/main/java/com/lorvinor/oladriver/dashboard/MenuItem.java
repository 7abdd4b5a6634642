/*
 * Holds the string ids, entry types and tags that the dashboard menu code shares; MenuHelper
 * switches on these ids to pick icons, titles and local web URLs.
 */
package com.lorvinor.oladriver.dashboard;

public class MenuItem {
    /**
     * Ids of various menu items for which web view / native processing is handled.
     */
    public static final String ID_DUTY = "duty";
    public static final String ID_AADHAR = "aadhaar";
    public static final String ID_FINO = "fino";
    public static final String ID_SURVEY = "survey";
    public static final String ID_OLA_STARS = "ola_star";
    public static final String ID_INCENTIVE = "incentive";
    public static final String ID_REFER_N_EARN = "ref_n_earn";
    public static final String ID_ACCOUNTS = "accounts";
    public static final String ID_SOS = "sos";
    public static final String ID_TURK = "turk";
    public static final String ID_GOTO = "goto";
    public static final String ID_LEASING = "leasing";
    public static final String ID_COMM_PROP = "comm_property_browser";
    public static final String ID_OLA_MONEY = "olamoney";
    /**
     * Mobile mode uses the id "qr"; getQrItem, getImageId and getTitleFromId all read this
     * constant, so changing its value affects all three.
     */
    public static final String ID_MOBILE_MODE = "qr";
    public static final String ID_MOBILE_MODE_FIRST = "qr_new";
    public static final String ID_HELP = "help";
    public static final String ID_PROFILE = "profile";
    public static final String ID_FEED = "feed";
    public static final String ID_EXIT_APP = "exit_app";
    public static final String ID_VERIFY_KYC = "om_verify_kyc";
    public static final String ID_REPORT_ISSUE = "report_app_issue";
    public static final String ID_APP_UPDATE = "app_update";
    public static final String ID_LOGOUT = "logout";
    /**
     * more maps to the ic_profile drawable and the menu_more title in MenuHelper.
     */
    public static final String ID_MORE = "more";
    /**
     * Alongside profile, category is one of only two ids that getLocalWebUrl accepts; it maps to
     * the category switch page and title.
     */
    public static final String ID_CATEGORY = "category";
    public static final String ID_NEWS_LETTER = "newsletter";
    public static final String ID_INBOX = "inbox";
    public static final String ID_COMPANION_STATUS = "companion_status";
    public static final String ID_BROADDCAST_BOOKING = "broadcast_booking";
    public static final String ID_LOGIN = "login";
    public static final String ID_OFFLINE_BOOKING = "offline_booking";
    /**
     * getAllMenuItems adds a built-in entry when no cached item has this id, so this value must
     * match the id the cache uses for settings.
     */
    public static final String ID_SETTINGS = "settings";
    public static final String ID_MAP_PREFERENCE = "map_preference";
    public static final String ID_ONLINE = "online";
    public static final String ID_OFFLINE = "offline";
    public static final String ID_WEB_MAP_VIEW = "web_map_view";
    public static final String ID_MAP_NAVIGATION_VOICE_PREFERENCE = "map_navigation_voice_preference";
    public static final String ID_CHANGE_CAR = "change_car";
    public static final String ID_3W_EV_RESERVE = "3w_ev_reserve";
    public static final String ID_NOTIFICATION = "notification";

    /**
     * Entry types; the built-in Duty, Settings and Mobile Mode entries from MenuHelper are all
     * native.
     */
    public static final String TYPE_WEB = "web";
    public static final String TYPE_NATIVE = "native";
    public static final String TYPE_EXTERNAL = "external";

    public static final int MAX_COUNT = 5;

    public static final String TAG_WEB = "tag_web";
}
