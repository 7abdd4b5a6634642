/*
 * Deep-link module that reads an app name, launch intent and extras from semicolon-separated
 * key:value pairs and hands itself to the listener's onAppModule handler.
 */
package app.deeplink;

import android.text.TextUtils;

public class AppModule extends BaseModule {
    private String launchIntent;
    private String appName;
    private String extras;

    AppModule(String data, ModuleCallback callback) {
        super(data, callback);
    }

    @Override
    public void dispatch(ModuleListener listener, ParseRequest request) {
        if (listener != null) {
            // The listener's return value becomes the valid flag that isReady reports.
            valid = listener.onAppModule(this, request);
        }
    }

    @Override
    public boolean validate() {
        if (TextUtils.isEmpty(payload)) {
            return false;
        }
        // An entry counts only if splitting on ':' yields exactly two non-empty parts, so a value
        // holding its own colon, such as "extras:a:b", is skipped; unknown keys are ignored too.
        String[] params = payload.split(";");
        // A payload of only semicolons splits to an empty array and fails; any other non-empty
        // payload returns true even when no key matched.
        if (params.length > 0) {
            for (String param : params) {
                if (!TextUtils.isEmpty(param) && param.contains(":")) {
                    String[] kv = param.split(":");
                    if (kv.length == 2 && !TextUtils.isEmpty(kv[0]) && !TextUtils.isEmpty(kv[1])) {
                        switch (kv[0]) {
                            case "appName":
                                appName = kv[1];
                                break;
                            case "launchIntent":
                                launchIntent = kv[1];
                                break;
                            case "extras":
                                extras = kv[1];
                                break;
                        }
                    }
                }
            }
            return true;
        }
        return false;
    }

    public String getAppName() {
        return appName;
    }

    public String getLaunchIntent() {
        return launchIntent;
    }

    public String getExtras() {
        return extras;
    }

    @Override
    public String toString() {
        return super.toString() + "AppModule data:" + payload;
    }

}
