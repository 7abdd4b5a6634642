/*
 * Picks the backend host URL, the allowed pinned host list and the client SSL key string for the
 * running app, keyed by app flavour (1 stage, 2 prod, 3 cqa; other values mostly fall back to
 * prod) and, for client lookups, by appId. Host values come from the backend_base_url string
 * resource, an optional stage override set through setStageUrl, or CommunicationsInitializer's
 * base URL. The class reads SdkManager and CommunicationsInitializer during static initialization,
 * so both must be set up before VolleyUtil is first touched. The shared mutable state is urlMap,
 * rebuilt on each pin-list call, and sStageUrl.
 */
package com.ixtatix.sdk.deviceplatform.network.rest.communication.http.volley.utils;

import android.text.TextUtils;

import com.ixtatix.sdk.deviceplatform.common.base.SdkManager;
import com.ixtatix.sdk.deviceplatform.common.base.config.AppConfig;
import com.ixtatix.sdk.deviceplatform.network.R;
import com.ixtatix.sdk.deviceplatform.network.rest.init.CommunicationsInitializer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class VolleyUtil {

    public static final String WAF_STAGE_DOMAIN = "auth-new.stage.example";
    public static final String WAF_STAGE_DOMAIN_HTTPS_URL = HttpConstants.HTTPS_PROTOCOL + HttpConstants.REQUEST_DELIMITER + WAF_STAGE_DOMAIN;

    public static final String WAF_PROD_DOMAIN = "api2.prod.example";
    public static final String WAF_PROD_DOMAIN_HTTPS_URL = HttpConstants.HTTPS_PROTOCOL + HttpConstants.REQUEST_DELIMITER + WAF_PROD_DOMAIN;
    /**
     * The OLD domains and their HTTPS URLs are public for other classes; within this class only
     * the new stage URL is read, by getAllowedSSLPinnedHostNames.
     */
    public static final String WAF_STAGE_DOMAIN_OLD = "auth.stage.example";
    public static final String WAF_PROD_DOMAIN_OLD = "api.prod.example";
    public static final String WAF_STAGE_DOMAIN_OLD_HTTPS_URL = HttpConstants.HTTPS_PROTOCOL + HttpConstants.REQUEST_DELIMITER + WAF_STAGE_DOMAIN_OLD;
    public static final String WAF_PROD_DOMAIN_OLD_HTTPS_URL = HttpConstants.HTTPS_PROTOCOL + HttpConstants.REQUEST_DELIMITER + WAF_PROD_DOMAIN_OLD;

    public static final String DIGI_CERT_ROOT_STAGE_SHA256_KEY = "sha256/r/mIkG3eEpVdm+u/ko/cwxzOMo1bk4TyHIlByibiA5E=";

    //STAGE CERT PINNING
    private static final String OLALABS_STAGE_SSL = "30820122300d06092a864886f70d01010105000382010f003082010a0282010100c18c9a336e77889b4376812ddcf4e2512fcc96296edba419427cd522dca4cb812ad271ff8b3d90e7b0896221b4c1775d4605daca7a9eb6c4d7a36ba2460a2c479a89e43ea5731d778bca790cf388b0b79062ddd8bb55a74269ea60dca9b6d5224754a67d059273fa450bce027007116413d10284c105b6d9da4004f83799217976b55a50bd174c22167c9c28df3f38a4694e9e69549840d0447bc66e8a5e9f81442a92464b9efbae5bc9db207737ffc0282594d5d7648b1c99eaa9112d0abb557bf6e14157c07e2f6cde02686e86092b569fd38aaeb6c2ff8b3e71478fe974326d507082a7e4be321b78364bcf422665dc818def57544780bf5c6edc509ea8ab0203010001";
    /**
     * The *_SSL hex strings are the values returned by getClientSSlKey through getStageSSl,
     * getCqaSSl and getProdSSl; the choice depends on flavour and appId.
     */
    private static final String KP_STAGE_SSL = "30820122300d06092a864886f70d01010105000382010f003082010a0282010100dc9d25e92663e85ebf7eeab1b8f85547e7e138211d3388095e497ae7bfbea104cb7f3fa3ce5d2beeec5d3a7332b5f1c96a668b7835a2d7a2507587ac8da94b452b21a420c9abac3d2057b6505376ad486f3423750a97ba9f20cd7a6bd811f5fd9ebdefddd969f115651e2e68c8660d78cae014d063f037eacc00bf412b71a5862700fb6a8bc3cdbd8edbeebc484a1a87b91d2b86ae6254c9e3e4a012148d74a550ce549985fdf5583f18e66538295f3f5ebffa45c317eb70177ddb5ba79b7228445df169b065f1ca6ae59c7c8f7e528ba0db758b0e886eed26e47f6ae3403a8125f125d141468157327ae66867101d3492ebe66f33296152ae37a0fae84696110203010001";
    private static final String DAPP_STAGE_SSL = "30820122300d06092a864886f70d01010105000382010f003082010a0282010100c18c9a336e77889b4376812ddcf4e2512fcc96296edba419427cd522dca4cb812ad271ff8b3d90e7b0896221b4c1775d4605daca7a9eb6c4d7a36ba2460a2c479a89e43ea5731d778bca790cf388b0b79062ddd8bb55a74269ea60dca9b6d5224754a67d059273fa450bce027007116413d10284c105b6d9da4004f83799217976b55a50bd174c22167c9c28df3f38a4694e9e69549840d0447bc66e8a5e9f81442a92464b9efbae5bc9db207737ffc0282594d5d7648b1c99eaa9112d0abb557bf6e14157c07e2f6cde02686e86092b569fd38aaeb6c2ff8b3e71478fe974326d507082a7e4be321b78364bcf422665dc818def57544780bf5c6edc509ea8ab0203010001";

    /**
     * Host of every flavour's REST calls: the app's backend_base_url setting.
     */
    private static final String BACKEND_BASE_URL = SdkManager.getInstance().getContext().getString(R.string.backend_base_url);

    /**
     * Every stage, cqa and prod host constant copies BACKEND_BASE_URL, so the flavour and appId
     * switches below all produce the same host. Results differ only when sStageUrl or
     * CommunicationsInitializer's base URL is used instead. These fields are declared after
     * BACKEND_BASE_URL, so textual initialization order gives them its loaded value.
     */
    private static final String DEFAULT_STAGE_DFPS_HOST_URL = BACKEND_BASE_URL;
    private static final String DEFAULT_STAGE_USER_DFPS_HOST_URL = BACKEND_BASE_URL;
    private static final String DEFAULT_STAGE_WEBVIEW_DFPS_HOST_URL = BACKEND_BASE_URL;
    private static final String DEFAULT_STAGE_WEBVIEW_USER_DFPS_HOST_URL = BACKEND_BASE_URL;

    /**
     * SHARE_STAGE_URL is reached only for appId "olashare" in getStageUrl; SHARE_PROD_URL plays
     * the same role in getProdUrl.
     */
    private static final String SHARE_STAGE_URL = BACKEND_BASE_URL;
    private static final String OLALABS_STAGE_URL = BACKEND_BASE_URL;
    private static final String KP_STAGE_URL = BACKEND_BASE_URL;
    private static final String DAPP_STAGE_URL = BACKEND_BASE_URL;

    //CQA
    private static final String OLALABS_CQA_URL = BACKEND_BASE_URL;
    /**
     * Returned by getCqaUrl only when no stage override has been set.
     */
    private static final String KP_CQA_URL = BACKEND_BASE_URL;
    private static final String DAPP_CQA_URL = BACKEND_BASE_URL;

    private static final String DEFAULT_CQA_DFPS_HOST_URL = BACKEND_BASE_URL;
    private static final String DEFAULT_CQA_USER_DFPS_HOST_URL = BACKEND_BASE_URL;

    //PROD CERT PINNING
    public static final String DIGI_CERT_ROOT_PROD_SHA256_KEY = "sha256/r/mIkG3eEpVdm+u/ko/cwxzOMo1bk4TyHIlByibiA5E=";

    public static final String AWS_SHA256_KEY = "sha256/++MBgDH5WGvL9Bcn5Be30cRcL0f5O+NyoXuWtQdX1aI=";

    public static final String GO_DADDY_ROOT_PROD_SHA256_KEY = "sha256/Ko8tivDrEjiY90yGasP6ZpBU4jwXvHqVvQI0GS3GNdA=";

    private static final String OLALABS_PROD_SSL = "30820122300d06092a864886f70d01010105000382010f003082010a0282010100dc9d25e92663e85ebf7eeab1b8f85547e7e138211d3388095e497ae7bfbea104cb7f3fa3ce5d2beeec5d3a7332b5f1c96a668b7835a2d7a2507587ac8da94b452b21a420c9abac3d2057b6505376ad486f3423750a97ba9f20cd7a6bd811f5fd9ebdefddd969f115651e2e68c8660d78cae014d063f037eacc00bf412b71a5862700fb6a8bc3cdbd8edbeebc484a1a87b91d2b86ae6254c9e3e4a012148d74a550ce549985fdf5583f18e66538295f3f5ebffa45c317eb70177ddb5ba79b7228445df169b065f1ca6ae59c7c8f7e528ba0db758b0e886eed26e47f6ae3403a8125f125d141468157327ae66867101d3492ebe66f33296152ae37a0fae84696110203010001";
    private static final String KP_PROD_SSL = "30820122300d06092a864886f70d01010105000382010f003082010a0282010100dc9d25e92663e85ebf7eeab1b8f85547e7e138211d3388095e497ae7bfbea104cb7f3fa3ce5d2beeec5d3a7332b5f1c96a668b7835a2d7a2507587ac8da94b452b21a420c9abac3d2057b6505376ad486f3423750a97ba9f20cd7a6bd811f5fd9ebdefddd969f115651e2e68c8660d78cae014d063f037eacc00bf412b71a5862700fb6a8bc3cdbd8edbeebc484a1a87b91d2b86ae6254c9e3e4a012148d74a550ce549985fdf5583f18e66538295f3f5ebffa45c317eb70177ddb5ba79b7228445df169b065f1ca6ae59c7c8f7e528ba0db758b0e886eed26e47f6ae3403a8125f125d141468157327ae66867101d3492ebe66f33296152ae37a0fae84696110203010001";
    private static final String DAPP_PROD_SSL = "30820122300d06092a864886f70d01010105000382010f003082010a0282010100dc9d25e92663e85ebf7eeab1b8f85547e7e138211d3388095e497ae7bfbea104cb7f3fa3ce5d2beeec5d3a7332b5f1c96a668b7835a2d7a2507587ac8da94b452b21a420c9abac3d2057b6505376ad486f3423750a97ba9f20cd7a6bd811f5fd9ebdefddd969f115651e2e68c8660d78cae014d063f037eacc00bf412b71a5862700fb6a8bc3cdbd8edbeebc484a1a87b91d2b86ae6254c9e3e4a012148d74a550ce549985fdf5583f18e66538295f3f5ebffa45c317eb70177ddb5ba79b7228445df169b065f1ca6ae59c7c8f7e528ba0db758b0e886eed26e47f6ae3403a8125f125d141468157327ae66867101d3492ebe66f33296152ae37a0fae84696110203010001";

    private static final String OLALABS_PROD_URL = BACKEND_BASE_URL;
    private static final String KP_PROD_URL = BACKEND_BASE_URL;
    private static final String SHARE_PROD_URL = BACKEND_BASE_URL;
    private static final String DAPP_PROD_URL = BACKEND_BASE_URL;

    private static final String DEFAULT_PROD_DFPS_HOST_URL = BACKEND_BASE_URL;
    private static final String DEFAULT_PROD_USER_DFPS_HOST_URL = BACKEND_BASE_URL;
    private static final String DEFAULT_PROD_WEBVIEW_DFPS_HOST_URL = BACKEND_BASE_URL;
    private static final String DEFAULT_PROD_WEBVIEW_USER_DFPS_HOST_URL = BACKEND_BASE_URL;

    /**
     * Compared by isAuthRecoverableError against server sub-codes.
     */
    private static final String AUTH_RECOVERABLE_SUB_CODE = "2507";

    /**
     * Maps app flavours (1 = stage, 2 = prod, 3 = cqa) to the host urls allowed for SSL pinning
     */
    private static Map<Integer, String[]> urlMap = new HashMap<>();

    /**
     * Optional stage host override, null until setStageUrl stores a value. Null and empty both
     * count as unset, because every reader checks it with TextUtils.isEmpty. Where a reader
     * honours it, the override beats the flavour constants.
     */
    private static String sStageUrl;

    static {
        // Runs once, on first use of the class. The result is short-lived, because
        // getAllowedSSLPinnedHostNames overwrites all three keys before reading urlMap. With
        // isUserAuth returning true, this first branch is the one taken.
        if (isUserAuth()) {
            urlMap.put(1, new String[]{DEFAULT_STAGE_DFPS_HOST_URL, DEFAULT_STAGE_USER_DFPS_HOST_URL});
            urlMap.put(3, new String[]{DEFAULT_CQA_DFPS_HOST_URL, DEFAULT_CQA_USER_DFPS_HOST_URL});
            urlMap.put(2, new String[]{DEFAULT_PROD_DFPS_HOST_URL, DEFAULT_PROD_USER_DFPS_HOST_URL});
        } else if (CommunicationsInitializer.getInstance().getConfig().isAuthEnabled()) {
            urlMap.put(1, new String[]{DEFAULT_STAGE_DFPS_HOST_URL, DEFAULT_STAGE_USER_DFPS_HOST_URL});
            urlMap.put(3, new String[]{DEFAULT_CQA_DFPS_HOST_URL, DEFAULT_CQA_USER_DFPS_HOST_URL});
            urlMap.put(2, new String[]{DEFAULT_PROD_DFPS_HOST_URL, DEFAULT_PROD_USER_DFPS_HOST_URL});
        } else {
            // These branches call CommunicationsInitializer, so its config and base URL must
            // already exist when the class loads.
            urlMap.put(1, new String[]{CommunicationsInitializer.getInstance().getBaseUrl()});
            urlMap.put(3, new String[]{CommunicationsInitializer.getInstance().getBaseUrl()});
            urlMap.put(2, new String[]{CommunicationsInitializer.getInstance().getBaseUrl()});
        }
    }

    /**
     * Returns the host urls allowed for SSL pinning for the given app flavour
     */
    public static ArrayList<String> getAllowedSSLPinnedHostNames(int flavour) {

        if (isUserAuth()) {
            urlMap.put(1, new String[]{WAF_STAGE_DOMAIN_HTTPS_URL});
            urlMap.put(3, new String[]{DEFAULT_CQA_USER_DFPS_HOST_URL});
            urlMap.put(2, new String[]{DEFAULT_PROD_USER_DFPS_HOST_URL});
        } else if (CommunicationsInitializer.getInstance().getConfig().isAuthEnabled()) {
            urlMap.put(1, new String[]{WAF_STAGE_DOMAIN_HTTPS_URL});
            urlMap.put(3, new String[]{DEFAULT_CQA_DFPS_HOST_URL});
            urlMap.put(2, new String[]{DEFAULT_PROD_DFPS_HOST_URL});
        } else {
            // In the non-auth case the initializer's base URL comes first in each array, followed
            // by the flavour's auth host.
            urlMap.put(1, new String[]{CommunicationsInitializer.getInstance().getBaseUrl(), WAF_STAGE_DOMAIN_HTTPS_URL});
            urlMap.put(3, new String[]{CommunicationsInitializer.getInstance().getBaseUrl(), DEFAULT_CQA_DFPS_HOST_URL});
            urlMap.put(2, new String[]{CommunicationsInitializer.getInstance().getBaseUrl(), DEFAULT_PROD_DFPS_HOST_URL});

        }

        // Only keys 1, 2 and 3 exist. For any other flavour, url is null and Arrays.asList throws
        // NullPointerException instead of returning an empty list.
        String[] url = urlMap.get(flavour);

        // The result is a fresh ArrayList copy, so callers can add or remove hosts without
        // touching the arrays held in urlMap.
        return new ArrayList(Arrays.asList(url));
    }

    public static String getBaseUrl(boolean isAuthEnabled) {

        // The plain initializer base URL is returned only when config auth, user auth and the
        // isAuthEnabled argument are all false. With isUserAuth returning true, execution always
        // reaches the flavour switch.
        if (!CommunicationsInitializer.getInstance().getConfig().isAuthEnabled() && !isUserAuth() && !isAuthEnabled) {
            return CommunicationsInitializer.getInstance().getBaseUrl();
        }

        switch (SdkManager.getInstance().getAppConfig().getAppFlavour()) {
            case 1: // stage
                // Both conditions must hold: a non-empty override is used only under user auth.
                if (isUserAuth() && !TextUtils.isEmpty(sStageUrl)) {
                    return sStageUrl;
                }
                return DEFAULT_STAGE_USER_DFPS_HOST_URL;
            case 3: // cqa
                if (isUserAuth()) {
                    return DEFAULT_CQA_USER_DFPS_HOST_URL;
                } else {
                    return DEFAULT_CQA_DFPS_HOST_URL;
                }
            case 2: // prod
                if (isUserAuth()) {
                    return DEFAULT_PROD_USER_DFPS_HOST_URL;
                } else {
                    return DEFAULT_PROD_DFPS_HOST_URL;
                }
            default:
                return DEFAULT_PROD_DFPS_HOST_URL;
        }

    }

    /**
     * Same flavour mapping as getBaseUrl, but with no early return to the initializer base URL.
     * For stage without an override it returns DEFAULT_STAGE_DFPS_HOST_URL instead of the user
     * variant.
     */
    public static String getSupplyAuthUrl() {
        switch (SdkManager.getInstance().getAppConfig().getAppFlavour()) {
            case 1: // stage
                if (isUserAuth() && !TextUtils.isEmpty(sStageUrl)) {
                    return sStageUrl;
                }
                return DEFAULT_STAGE_DFPS_HOST_URL;
            case 3: // cqa
                if (isUserAuth()) {
                    return DEFAULT_CQA_USER_DFPS_HOST_URL;
                } else {
                    return DEFAULT_CQA_DFPS_HOST_URL;
                }
            case 2: // prod
                if (isUserAuth()) {
                    return DEFAULT_PROD_USER_DFPS_HOST_URL;
                } else {
                    return DEFAULT_PROD_DFPS_HOST_URL;
                }
            default:
                return DEFAULT_PROD_DFPS_HOST_URL;
        }
    }

    /**
     * The web-view variant of getSupplyAuthUrl. Stage and prod return the WEBVIEW constants, while
     * cqa returns the ordinary cqa constants, as no cqa web-view constant exists.
     */
    public static String getSupplyAuthWebViewUrl() {
        switch (SdkManager.getInstance().getAppConfig().getAppFlavour()) {
            case 1: // stage
                if (isUserAuth() && !TextUtils.isEmpty(sStageUrl)) {
                    return sStageUrl;
                }
                return DEFAULT_STAGE_WEBVIEW_DFPS_HOST_URL;
            case 3: // cqa
                if (isUserAuth()) {
                    return DEFAULT_CQA_USER_DFPS_HOST_URL;
                } else {
                    return DEFAULT_CQA_DFPS_HOST_URL;
                }
            case 2: // prod
                if (isUserAuth()) {
                    return DEFAULT_PROD_WEBVIEW_USER_DFPS_HOST_URL;
                } else {
                    return DEFAULT_PROD_WEBVIEW_DFPS_HOST_URL;
                }
            default:
                return DEFAULT_PROD_WEBVIEW_DFPS_HOST_URL;
        }
    }

    /**
     * Returns true unconditionally, so every isUserAuth check in this class takes its true branch.
     */
    public static boolean isUserAuth() {
        return true;
    }

    /**
     * Accepts null or empty to clear the override. The stored value then wins in getBaseUrl and
     * both getSupplyAuth methods (stage only, under user auth), and in getStageUrl and getCqaUrl
     * whenever it is non-empty.
     */
    public static void setStageUrl(String sStageUrl) {
        VolleyUtil.sStageUrl = sStageUrl;
    }

    /**
     * A null appConfig is treated as prod with appId "dapp"; an unknown flavour also resolves
     * through getProdSSl.
     */
    public static String getClientSSlKey(AppConfig appConfig) {

        if (null != appConfig) {
            switch (appConfig.getAppFlavour()) {
                case 1: // stage
                    // An empty or unknown appId is handled inside each helper, so this switch only
                    // routes on flavour.
                    return getStageSSl(appConfig.getAppId());
                case 3: // cqa
                    return getCqaSSl(appConfig.getAppId());
                case 2: // prod
                    return getProdSSl(appConfig.getAppId());
                default:
                    return getProdSSl(appConfig.getAppId());
            }
        } else {
            return getProdSSl("dapp");
        }

    }

    /**
     * Mirrors getClientSSlKey for URLs. A null config gives getProdUrl("dapp"), which returns
     * DAPP_PROD_URL.
     */
    public static String getClientUrl(AppConfig appConfig) {

        if (null != appConfig) {
            switch (appConfig.getAppFlavour()) {
                case 1: // stage
                    return getStageUrl(appConfig.getAppId());
                case 3: // cqa
                    return getCqaUrl(appConfig.getAppId());
                case 2: // prod
                    return getProdUrl(appConfig.getAppId());
                default:
                    return getProdUrl(appConfig.getAppId());
            }
        } else {
            return getProdUrl("dapp");
        }

    }

    /*
     *
     * CQA SSL KEY
     * */
    private static String getCqaSSl(String appId) {

        // Empty or null appId skips the switch and returns DAPP_STAGE_SSL. Under cqa, "kp" maps to
        // the prod key while "olalabs" and "dapp" use stage keys.
        if (!TextUtils.isEmpty(appId)) {

            switch (appId) {

                case "kp":
                    return KP_PROD_SSL;
                case "olalabs":
                    return OLALABS_STAGE_SSL;
                case "dapp":
                    return DAPP_STAGE_SSL;
                default:
                    return DAPP_STAGE_SSL;

            }
        }

        return DAPP_STAGE_SSL;
    }


    /*
     *
     * CQA URL
     * */
    private static String getCqaUrl(String appId) {

        // Unlike getProdUrl, the stage override applies here too, regardless of user auth, so a
        // value set through setStageUrl also redirects cqa client URLs.
        if (!TextUtils.isEmpty(sStageUrl)) {
            return sStageUrl;
        }

        if (!TextUtils.isEmpty(appId)) {

            switch (appId) {

                case "kp":
                    return KP_CQA_URL;
                case "olalabs":
                    return OLALABS_CQA_URL;
                case "dapp":
                    return DAPP_CQA_URL;
                default:
                    // Unknown, null and empty appIds all resolve to KP_CQA_URL.
                    return KP_CQA_URL;

            }
        }


        return KP_CQA_URL;
    }

    private static String getProdSSl(String appId) {
        // Example: appId "olalabs" returns OLALABS_PROD_SSL; "share" or an empty appId fall
        // through to KP_PROD_SSL.
        if (!TextUtils.isEmpty(appId)) {

            switch (appId) {

                case "kp":
                    return KP_PROD_SSL;
                case "olalabs":
                    return OLALABS_PROD_SSL;
                case "dapp":
                    return DAPP_PROD_SSL;
                default:
                    return KP_PROD_SSL;

            }
        }

        return KP_PROD_SSL;
    }

    private static String getProdUrl(String appId) {

        // Prod ignores sStageUrl entirely; only the appId picks the constant, and unknown or empty
        // ids give KP_PROD_URL.
        if (!TextUtils.isEmpty(appId)) {

            switch (appId) {

                case "kp":
                    return KP_PROD_URL;
                case "olalabs":
                    return OLALABS_PROD_URL;
                case "olashare":
                    return SHARE_PROD_URL;
                case "dapp":
                    return DAPP_PROD_URL;
                default:
                    return KP_PROD_URL;

            }
        }

        return KP_PROD_URL;
    }

    private static String getStageSSl(String appId) {
        // The stage fallback is DAPP_STAGE_SSL, whereas prod falls back to KP_PROD_SSL. The
        // default differs by flavour.
        if (!TextUtils.isEmpty(appId)) {

            switch (appId) {

                case "kp":
                    return KP_STAGE_SSL;
                case "olalabs":
                    return OLALABS_STAGE_SSL;
                case "dapp":
                    return DAPP_STAGE_SSL;
                default:
                    return DAPP_STAGE_SSL;

            }
        }

        return DAPP_STAGE_SSL;
    }

    private static String getStageUrl(String appId) {

        // A non-empty override returns before appId is looked at, so every stage appId gets the
        // same host once setStageUrl has been called.
        if (!TextUtils.isEmpty(sStageUrl)) {
            return sStageUrl;
        }

        if (!TextUtils.isEmpty(appId)) {

            switch (appId) {

                case "kp":
                    return KP_STAGE_URL;
                case "olalabs":
                    return OLALABS_STAGE_URL;
                case "olashare":
                    return SHARE_STAGE_URL;
                // Here "dapp" maps to KP_STAGE_URL rather than DAPP_STAGE_URL.
                case "dapp":
                    return KP_STAGE_URL;
                default:
                    return KP_STAGE_URL;

            }
        }

        return KP_STAGE_URL;
    }

    public static String getNginxDelimeter() {
        return "";
    }

    /**
     * Interface fields are implicitly public static final. HTTPS_PROTOCOL and REQUEST_DELIMITER
     * are compile-time constants, so the static URL fields above can use them even though this
     * interface is declared later.
     */
    public interface HttpConstants {
        String DEFAULT_ERR_MSG = "There was a problem getting data from the server. Please try again later";
        String HTTPS_THREAD_ERROR = "Calling Sync in the main thread";
        String HTTPS_PROTOCOL = "https";
        String REQUEST_DELIMITER = "://";
    }

    /**
     * The header name sent is the value "X-ACCESS-TOKEN", not the constant's name.
     */
    public interface VolleyHeaders {

        String X_AUTH_TOKEN = "X-ACCESS-TOKEN";
    }

    /**
     * The comparison is against "2507" and ignores case. A null subCode yields false, because
     * String.equalsIgnoreCase returns false for null, so callers need no null check.
     */
    public static boolean isAuthRecoverableError(String subCode) {
        return AUTH_RECOVERABLE_SUB_CODE.equalsIgnoreCase(subCode);
    }
}
