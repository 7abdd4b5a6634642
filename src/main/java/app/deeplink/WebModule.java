/*
 * Deep-link module that turns a menu_id, plus optional action and extra, into a web URL for the
 * listener's onWeb handler. validate parses semicolon-separated key:value pairs, resolves the URL
 * locally for category and profile or otherwise from the menu item MenuHelper returns, and records
 * that item's cache flag. Help pages carry action and extra in a parameter map seeded with FAQ
 * defaults, while other pages get them appended to the URL.
 */
package app.deeplink;

import android.text.TextUtils;

import com.lorvinor.oladriver.communication.response.OlaAppsConfigResponse;
import com.lorvinor.oladriver.dashboard.MenuHelper;

import app.util.CommonUtility;

import java.util.HashMap;

public class WebModule extends BaseModule {
    private String menuId;
    private String url;
    private String action;
    private String extra;
    private boolean help;
    private boolean cache;
    /**
     * Filled only for help pages, by putFaqParams; stays empty otherwise.
     */
    private HashMap<String, String> params = new HashMap<>();

    WebModule(String data, ModuleCallback callback) {
        super(data, callback);
    }

    /**
     * Values are appended as given, each after '&': url "x?a=1" with action "open" becomes
     * "x?a=1&action=open".
     */
    private void appendQuery() {
        // url
        StringBuilder parsedUrl = new StringBuilder(url);
        // action
        if (!TextUtils.isEmpty(action)) {
            parsedUrl.append("&").append("action").append("=").append(action);
        }
        // extra
        if (!TextUtils.isEmpty(extra)) {
            parsedUrl.append("&").append("extra").append("=").append(extra);
        }
        this.url = parsedUrl.toString();
    }

    private void putFaqParams() {
        // FAQ defaults go in first, so a deep-link action or extra overwrites a key of the same
        // name.
        params.putAll(MenuHelper.getFaqParams());
        if (!TextUtils.isEmpty(action)) {
            params.put("action", action);
        }
        if (!TextUtils.isEmpty(extra)) {
            params.put("extra", extra);
        }
    }

    @Override
    public void dispatch(ModuleListener listener, ParseRequest request) {
        if (listener != null) {
            listener.onWeb(this, request);
        }
    }

    @Override
    public boolean validate() {
        if (TextUtils.isEmpty(payload)) {
            return false;
        }
        // This local array shadows the params map field.
        String[] params = payload.split(";");
        if (params.length > 0) {
            for (String param : params) {
                if (!TextUtils.isEmpty(param) && param.contains(":")) {
                    String[] kv = param.split(":");
                    if (kv.length == 2 && !TextUtils.isEmpty(kv[0]) && !TextUtils.isEmpty(kv[1])) {
                        switch (kv[0]) {
                            case "menu_id":
                                menuId = kv[1];
                                // The comparison ignores case, so "HELP" also selects the FAQ
                                // path.
                                help = "help".equalsIgnoreCase(menuId);
                                break;
                            case "action":
                                action = kv[1];
                                break;
                            case "extra":
                                extra = kv[1];
                                break;
                        }
                    }
                }
            }
            if (TextUtils.isEmpty(menuId)) {
                return false;
            }
            // category and profile resolve to local pages and leave cache false; any other id
            // needs a configured menu item or validation fails.
            if (CommonUtility.isAnyOf(menuId, new String[]{"category", "profile"})) {
                url = MenuHelper.getLocalWebUrl(menuId);
            } else {
                OlaAppsConfigResponse.OlaAppsConfigSubResponse item = MenuHelper.getMenuItem(menuId);
                if (item == null) {
                    return false;
                }
                // The second argument is false exactly for help pages.
                url = MenuHelper.buildExternalWebUrl(item.getWebUrl(), !help);
                cache = item.isCache();
            }
            // Checked before either query step, so neither runs on an empty URL.
            if (TextUtils.isEmpty(url)) {
                return false;
            }
            if (help) {
                putFaqParams();
            } else {
                appendQuery();
            }
            return true;
        }
        return false;
    }

    public String getMenuId() {
        return menuId;
    }

    public HashMap<String, String> getParams() {
        return params;
    }

    public String getUrl() {
        return url;
    }

    public boolean isCache() {
        return cache;
    }

    public boolean isHelp() {
        return help;
    }

    @Override
    public String toString() {
        return super.toString() + "WebModule data:" + payload;
    }
}
