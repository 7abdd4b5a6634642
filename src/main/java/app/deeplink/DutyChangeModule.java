/*
 * Deep-link module that reads a duty action from semicolon-separated key:value pairs, accepting
 * only on_duty, off_duty or go_home in any letter case, and passes itself to the listener's
 * onDutyChange handler.
 */
package app.deeplink;

import android.text.TextUtils;

public class DutyChangeModule extends BaseModule {
    private String action;

    DutyChangeModule(String data, ModuleCallback callback) {
        super(data, callback);
    }

    @Override
    public void dispatch(ModuleListener validatable, ParseRequest request) {
        // The listener's handling is not checked, and this class never sets the valid flag, so
        // isReady stays false.
        if (validatable != null) {
            validatable.onDutyChange(this, request);
        }
    }

    @Override
    public boolean validate() {
        if (TextUtils.isEmpty(payload)) {
            return false;
        }
        // Entries need exactly one colon with text on both sides; others and unknown keys are
        // skipped.
        String[] params = payload.split(";");
        if (params.length > 0) {
            for (String param : params) {
                if (!TextUtils.isEmpty(param) && param.contains(":")) {
                    String[] kv = param.split(":");
                    if (kv.length == 2 && !TextUtils.isEmpty(kv[0]) && !TextUtils.isEmpty(kv[1])) {
                        switch (kv[0]) {
                            case "action": {
                                // An unknown action value fails the whole payload at once, whereas
                                // a payload with no action key still returns true and leaves
                                // action null.
                                if (!isValidAction(kv[1])) {
                                    return false;
                                }
                                // The value is kept as written, so callers may get "ON_DUTY"
                                // rather than "on_duty".
                                action = kv[1];
                            }
                            break;
                        }
                    }
                }
            }
            return true;
        }
        return false;
    }

    private boolean isValidAction(String action) {
        return "on_duty".equalsIgnoreCase(action) ||
                "off_duty".equalsIgnoreCase(action) ||
                "go_home".equalsIgnoreCase(action);
    }

    public String getAction() {
        return action;
    }

    @Override
    public String toString() {
        return super.toString() + "DutyChangeModule data:" + payload;
    }
}
