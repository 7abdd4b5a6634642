/*
 * Parses a native deep-link payload, a semicolon-separated list of key:value pairs, into a module
 * name, extras and an action, and maps the module name to the activity to open. validate() fills
 * the fields and logs each failure reason to SelfieAnalytics. dispatch() then passes this module
 * to the listener's onNative, and the results are read back through the getters.
 */
package app.deeplink;

import app.util.Logger2;

import android.text.TextUtils;

import com.lorvinor.oladriver.dashboard.DashboardActivity;
import com.lorvinor.oladriver.mivero.CameraActivity;

import app.selfie4.SelfieAnalytics;

public class NativeModule extends BaseModule {
    public static final String TAG = Logger2.buildTag("NativeModule");


    /**
     * Must hold the same names that resolveClass handles; a name listed here but not there would
     * make validate throw.
     */
    private static final String[] MODULE_NAMES = {
            "miveRo",
            "inbox",
            "dutyChange",
            "logout",
            "compliance"
    };
    private String moduleName;
    private String extras;
    private String action;
    private Class targetClass;

    /**
     * Every target except miveRo is the dashboard.
     */
    private interface NativeTargets {
        /**
         * Fields of an interface are implicitly public static final constants.
         */
        Class selfieActivity = CameraActivity.class;
        Class inboxActivity = DashboardActivity.class;
        Class dutyChangeActivity = DashboardActivity.class;
        Class logoutActivity = DashboardActivity.class;
        Class complianceActivity = DashboardActivity.class;
    }

    private Class resolveClass(String moduleName) {
        switch (moduleName) {
            case "miveRo":
                return NativeTargets.selfieActivity;
            case "inbox":
                return NativeTargets.inboxActivity;
            case "dutyChange":
                return NativeTargets.dutyChangeActivity;
            case "logout":
                return NativeTargets.logoutActivity;
            case "compliance":
                return NativeTargets.complianceActivity;
            default:
                // Not reached from validate, which checks the name against MODULE_NAMES first, and
                // both hold the same five names.
                throw new IllegalStateException("Undefined native module");

        }
    }

    /**
     * Searches MODULE_NAMES in order, matching case exactly.
     */
    private boolean isValidModule(String module) {
        // A null name never matches, since equals with a null argument returns false.
        boolean isValid = false;
        for (String mModuleName : MODULE_NAMES) {
            if (mModuleName.equals(module)) {
                Logger2.logVerbose(TAG, "Valid module");
                isValid = true;
                break;
            }
        }
        if (!isValid) {
            Logger2.logVerbose(TAG, "Invalid module");
        }
        return isValid;
    }

    @Override
    public boolean validate() {
        Logger2.logVerbose(TAG, "Parsing Native Module data : " + payload);
        if (TextUtils.isEmpty(payload)) {
            SelfieAnalytics.logSelfieLaunch("failure", "empty payload", "parser");
            return false;
        }
        // String.split drops trailing empty strings, so a payload of only ";" gives an empty array
        // and falls through to the final false.
        String[] params = payload.split(";");
        if (params.length > 0) {
            for (String param : params) {
                if (!TextUtils.isEmpty(param) && param.contains(":")) {
                    // A value containing a colon splits into more than two parts and the pair is
                    // skipped, so "extras:a:b" leaves extras unset.
                    String[] kv = param.split(":");
                    if (kv.length == 2 && !TextUtils.isEmpty(kv[0]) && !TextUtils.isEmpty(kv[1])) {
                        // Unknown keys are ignored and a repeated key keeps its last value; every
                        // moduleName occurrence is checked again.
                        switch (kv[0]) {
                            case "moduleName":
                                this.moduleName = kv[1];
                                Logger2.logVerbose(TAG, "module name : " + moduleName);
                                if (!isValidModule(((moduleName)))) {
                                    Logger2.logVerbose(TAG, "Invalid module - Ignoring the push : " + moduleName);
                                    SelfieAnalytics.logSelfieLaunch("failure", "invalid module", "parser");
                                    return false;
                                }
                                // Example: "moduleName:inbox;action:open" sets moduleName to
                                // inbox, targetClass to DashboardActivity and action to open.
                                this.targetClass = resolveClass(moduleName);
                                break;
                            case "extras":
                                this.extras = kv[1];
                                Logger2.logVerbose(TAG, "extras : " + extras);
                                break;
                            case "action": {
                                this.action = kv[1];
                                Logger2.logVerbose(TAG, "action : " + action);
                            }
                            break;
                        }
                    }
                }
            }
            // Only moduleName is required; extras and action may still be null after a successful
            // parse.
            if (moduleName == null) {
                Logger2.logVerbose(TAG, "Module name field not present in payload - Ignoring the push");
                SelfieAnalytics.logSelfieLaunch("failure", "null module", "parser");
                return false;
            }
            return true;
        }
        return false;
    }

    @Override
    void dispatch(ModuleListener listener, ParseRequest request) {
        // With a null listener nothing is dispatched and nothing is logged.
        if (listener != null) {
            Logger2.logVerbose(TAG, "Launching Native Module : " + payload);
            listener.onNative(this, request);
        }
    }

    NativeModule(String payload, ModuleCallback callback) {
        super(payload, callback);
    }

    public String getAction() {
        return action;
    }

    /**
     * Null until validate has accepted a module name.
     */
    public Class getTargetClass() {
        return targetClass;
    }

    public String getExtras() {
        return extras;
    }

    public String getModuleName() {
        return moduleName;
    }

    @Override
    public String toString() {
        // targetClass is left out of this text.
        return "NativeModule{" +
                "moduleName='" + moduleName + '\'' +
                ", extras='" + extras + '\'' +
                ", action='" + action + '\'' +
                '}';
    }
}
