/*
 * Launches external apps that are registered in the local AppUpdateStore, and keeps
 * AppPreferences' active duty app and active app string in step with what was started. Each of the
 * three launch paths (BYOD, booking, restoring) gets an intent action from the store or the caller
 * and checks resolveActivity before starting it. Each path then ends in logLaunchEvent, which
 * sends one analytics event with either success or the failure reason found. Other helpers read
 * the same store to list active apps, duty-app version requests and package names. saveAppsConfig
 * writes a server config response into that store and reloads AppConfigCache.
 */
package app.external;

import app.config2.DriverStateMachine;
import app.database.AppConfigCache;
import app.database.AppUpdateStore;
import kiosk.KioskController;
import app.preferences.AppPreferences;
import app.preferences.BookingPreferences;
import app.socket.SocketUpdater;
import playstore.PlayStoreNavigator;
import app.util.CommonUtility;
import app.util.NotificationHelper;
import app.workorder.WorkOrderHandler;
import analytics3.InstrumentationManager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.lorvinor.oladriver.OlaApplication;
import com.lorvinor.oladriver.communication.request.OlaAppsConfigRequest;
import com.lorvinor.oladriver.communication.response.OlaAppsConfigResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ExternalAppLauncher {

    /**
     * Clears the service type in both the socket config and BookingPreferences so the two agree.
     * launchRestoring calls this whenever it falls back instead of starting an app. The map holds
     * a null value, which HashMap permits.
     */
    public static void resetServiceType() {
        HashMap<String, String> keyValue = new HashMap<>();
        keyValue.put("service_type", null);
        SocketUpdater.getInstance().updateSocketConfig(keyValue);
        BookingPreferences.getInstance().setServiceType(null);
    }

    /**
     * Sends one "ExternalAppLaunch" event. The message is "launched" on success, otherwise the
     * caller's reason in option. The external app version is found by mapping the app name to a
     * stored package and then to that package's installed version name. It stays null when the
     * name is empty or no package is stored.
     */
    public static void logLaunchEvent(boolean status, String externalAppName, String option, String source) {
        Map<String, String> attrs = new HashMap<>();
        attrs.put("app_name", externalAppName);
        if (status) {
            attrs.put("status", "success");
            attrs.put("message", "launched");
        } else {
            attrs.put("status", "failed");
            attrs.put("message", option);
        }
        // String.valueOf turns a null state into the text "null" instead of throwing.
        attrs.put("state", String.valueOf(DriverStateMachine.getInstance().getCurrentState()));
        attrs.put("source", source);
        attrs.put("active_app_name", AppPreferences.getInstance().getActiveOlaAppStr());
        String extAppVersion = null;
        if (!TextUtils.isEmpty(externalAppName)) {
            String pkgName = AppUpdateStore.getInstance(OlaApplication.getBaseAppContext()).getPackageName(externalAppName);
            if (!TextUtils.isEmpty(pkgName)) {
                extAppVersion = CommonUtility.getVersionNameForPackage(pkgName, OlaApplication.getBaseAppContext());
            }
        }
        attrs.put("external_app_version", extAppVersion);

        InstrumentationManager.getInstance().sendEvent(1, "ExternalAppLaunch", attrs);
    }

    /**
     * Keeps only records whose isActive flag is set, in the store's order. The result is empty
     * when none are active.
     */
    public static List<OlaAppsConfigResponse.OlaAppsConfigSubResponse> getActiveApps(Context c) {
        List<OlaAppsConfigResponse.OlaAppsConfigSubResponse> allApps = AppUpdateStore.getInstance(c).listApps();

        List<OlaAppsConfigResponse.OlaAppsConfigSubResponse> activeApps = new ArrayList<>();
        for (OlaAppsConfigResponse.OlaAppsConfigSubResponse app : allApps) {
            if (app.isActive) {
                activeApps.add(app);
            }
        }
        return activeApps;
    }

    /**
     * Builds version-report requests only for records whose type is "external" and whose parentApp
     * is "duty", both case-insensitive. currVersion is the installed version code of the record's
     * package, as text. A null or empty store list gives an empty result.
     */
    public static ArrayList<OlaAppsConfigRequest.OlaAppsConfigSubRequest> getExternalDutyApps(Context c) {
        ArrayList<OlaAppsConfigRequest.OlaAppsConfigSubRequest> listOfRequest = new ArrayList<>();
        ArrayList<OlaAppsConfigResponse.OlaAppsConfigSubResponse> listOfApp = AppUpdateStore.getInstance(c).listAppsWithStatus();
        if (listOfApp != null && !listOfApp.isEmpty()) {
            for (OlaAppsConfigResponse.OlaAppsConfigSubResponse app : listOfApp) {
                // The constants sit on the left, so a null type or parentApp simply fails to match
                // instead of throwing.
                if ("external".equalsIgnoreCase(app.type) &&
                        "duty".equalsIgnoreCase(app.parentApp)) {
                    OlaAppsConfigRequest.OlaAppsConfigSubRequest request = new OlaAppsConfigRequest.OlaAppsConfigSubRequest();
                    request.appName = app.appName;
                    request.currVersion = String.valueOf(CommonUtility.getAppVersionCodeFor(app.packageName, c));
                    listOfRequest.add(request);
                }
            }

        }
        return listOfRequest;
    }

    /**
     * Collects the package name of every stored record in store order. Duplicates and null names
     * are kept as they are.
     */
    public static ArrayList<String> getPackageNames(Context c) {
        ArrayList<String> packageNames = new ArrayList<>();
        ArrayList<OlaAppsConfigResponse.OlaAppsConfigSubResponse> listOfApp = AppUpdateStore.getInstance(c).listAppsWithStatus();
        if (listOfApp != null && !listOfApp.isEmpty()) {
            for (OlaAppsConfigResponse.OlaAppsConfigSubResponse app : listOfApp) {
                packageNames.add(app.packageName);
            }
        }
        return packageNames;
    }

    /**
     * Whether the caller clears the booking notification (id 1) before restoring a pushed duty app.
     * The work-order screen clears it itself when it opens (resetWorkOrder), so only then not.
     */
    public static boolean shouldClearNotification() {
        return !"WorkOrder".equalsIgnoreCase(AppPreferences.getInstance().getActiveDutyApp());
    }

    /**
     * True for either the ETS package name or the "WorkOrder" marker, compared case-insensitively.
     */
    public static boolean isWorkOrderActive() {
        String activeApp = AppPreferences.getInstance().getActiveDutyApp();
        return "ola_ets.apk".equalsIgnoreCase(activeApp) || "WorkOrder".equalsIgnoreCase(activeApp);
    }

    /**
     * The checks run in a fixed order: activity, launch intent, package name, store record, active
     * flag, then a resolvable activity. The first check that fails sets the single reason that
     * gets logged. The package name is also the key used for the store lookup.
     */
    public static boolean launchByod(String packageName, String launchIntent, String payload, Activity activity, String launchSource) {

        AppPreferences preferences = AppPreferences.getInstance();

        // Stays empty on success, where logLaunchEvent ignores it.
        StringBuilder failureReason = new StringBuilder();
        boolean isLaunched = false;

        if (activity != null) {

            if (!TextUtils.isEmpty(launchIntent)) {

                if (!TextUtils.isEmpty(packageName)) {

                    // read app info from db
                    OlaAppsConfigResponse.OlaAppsConfigSubResponse appInfo = AppUpdateStore.getInstance(activity.getApplicationContext())
                            .getApp(packageName);

                    // App exists
                    if (appInfo != null) {
                        // Is active
                        if (appInfo.isActive) {
                            // launchIntent is an intent action string rather than a component. It
                            // only resolves if some installed app declares that action.
                            Intent launchApp = new Intent(launchIntent);
                            launchApp.putExtra("payload", payload);
                            launchApp.putExtra("app_type", "byod");
                            // Checking resolution first avoids the ActivityNotFoundException that
                            // startActivity throws for an unmatched intent.
                            if (launchApp.resolveActivity(activity.getPackageManager()) != null) {
                                isLaunched = true;
                                activity.startActivity(launchApp);
                                preferences.setActiveOlaAppStr(packageName);
                                // Finishing after the launch removes the calling screen from the
                                // back stack. The active app string is set before that.
                                activity.finish();
                            } else {

                                // When nothing handles the action, the store page for the record's
                                // package is opened instead. The launch is still reported as
                                // failed.
                                PlayStoreNavigator.open(activity, appInfo.packageName, payload);

                                failureReason.append("app not installed");
                            }
                        } else {
                            failureReason.append("app not active");
                        }
                    } else {
                        failureReason.append("app not found in db");
                    }
                } else {
                    failureReason.append("app name empty null");
                }
            } else {
                failureReason.append("launch intent empty null");
            }
        } else {
            failureReason.append("activity null");
        }

        logLaunchEvent(isLaunched, packageName, failureReason.toString(), launchSource);

        return isLaunched;
    }

    /**
     * Uses the record's "booking" launch intent. Driver mobile number, dialing code and app type
     * are passed as extras next to the payload. Success sets both the active duty app and the
     * active app string to packageName. Each failure branch sets exactly one reason.
     */
    public static boolean launchBooking(String packageName, String payload, Context c) {

        AppPreferences preferences = AppPreferences.getInstance();

        boolean isLaunched = false;
        String failureReason = null;

        // if already present in db
        if (AppUpdateStore.getInstance(c).hasApp(packageName)) {

            // get app parameter
            String launchIntent = AppUpdateStore.getInstance(c).getLaunchIntent(packageName, "booking");

            // start their app
            if (!TextUtils.isEmpty(launchIntent)) {
                Intent startApp = new Intent(launchIntent);
                startApp.putExtra("payload", payload);
                // Needed because c may be a non-Activity context, and starting an activity from
                // one requires a new task.
                startApp.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Bundle bundle = new Bundle();
                bundle.putString("driver_mobile_number",
                        preferences.getDriverMobileNumber());
                bundle.putString("dialing_code", preferences.getDialingCode());
                bundle.putString("app_type", "byod");
                startApp.putExtras(bundle);
                if (startApp.resolveActivity(c.getPackageManager()) != null) {
                    // launched
                    isLaunched = true;
                    c.startActivity(startApp);

                    AppPreferences.getInstance().setActiveDutyApp(packageName);
                    AppPreferences.getInstance().setActiveOlaAppStr(packageName);
                } else {
                    failureReason = "app not installed";
                }
            } else {
                failureReason = "launch intent empty null";
            }
        } else {
            failureReason = "app not found in db";
        }

        logLaunchEvent(isLaunched, packageName, failureReason, "booking");

        return isLaunched;
    }

    /**
     * "WorkOrder" is handled in-process and always reports success, without an intent or analytics
     * event. Any other package uses its "restoring" launch intent. Success turns on kiosk mode and
     * starts the app. Both failure branches reset the service type and point the active app string
     * back at the fallback "OlaDriverApp" value.
     */
    public static boolean launchRestoring(String packageName, Context c) {

        if ("WorkOrder".equalsIgnoreCase(packageName)) {
            resetWorkOrder(packageName, c);
            return true;
        }

        String failureReason = null;
        boolean isLaunched = false;

        // get launch intent from db
        String launchIntent = AppUpdateStore.getInstance(c).getLaunchIntent(packageName, "restoring");

        // launch other app if exits
        if (!TextUtils.isEmpty(launchIntent)) {
            Intent startApp = new Intent(launchIntent);
            if (startApp.resolveActivity(c.getPackageManager()) != null) {
                isLaunched = true;
                // Kiosk mode is enabled before the external activity starts.
                KioskController.enableKiosk("ExternalApp");

                AppPreferences appPreferences = AppPreferences.getInstance();

                Bundle bundle = new Bundle();
                bundle.putString("driver_mobile_number",
                        appPreferences.getDriverMobileNumber());
                bundle.putString("dialing_code", appPreferences.getDialingCode());
                bundle.putString("app_type", "byod");
                startApp.putExtras(bundle);

                startApp.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                c.startActivity(startApp);
                // Only the ETS package becomes the active duty app. For example, restoring
                // "ola_ets.apk" sets both preferences, so isWorkOrderActive becomes true. Any
                // other package only changes the active app string.
                if (isEtsApp(packageName)) {
                    AppPreferences.getInstance().setActiveDutyApp(packageName);
                }
                AppPreferences.getInstance().setActiveOlaAppStr(packageName);
            } else {
                failureReason = "app not installed";

                // Same fallback as the empty-intent branch below, so both failures leave
                // preferences in the same state.
                resetServiceType();
                if (isEtsApp(packageName)) {
                    AppPreferences.getInstance().setActiveDutyApp("OlaDriverApp");
                }
                AppPreferences.getInstance().setActiveOlaAppStr("OlaDriverApp");
            }
        } else {
            failureReason = "launch intent empty null";

            resetServiceType();
            if (isEtsApp(packageName)) {
                AppPreferences.getInstance().setActiveDutyApp("OlaDriverApp");
            }
            AppPreferences.getInstance().setActiveOlaAppStr("OlaDriverApp");
        }

        logLaunchEvent(isLaunched, packageName, failureReason, "restoring");

        return isLaunched;
    }

    /**
     * Records packageName as both the active duty app and the active app string, and cancels
     * notification id 1. Only then does it initialize the work-order handler with the context.
     */
    private static void resetWorkOrder(String packageName, Context c) {

        AppPreferences.getInstance().setActiveDutyApp(packageName);
        AppPreferences.getInstance().setActiveOlaAppStr(packageName);

        NotificationHelper.cancelNotification(c, 1);

        WorkOrderHandler.Companion.initialize(c);
    }

    /**
     * A null response writes nothing. Apps and web views are saved one record at a time through
     * the same saveApp call. The config cache is reloaded at the end even if both lists are null.
     */
    public static void saveAppsConfig(OlaAppsConfigResponse response, Context c) {
        // cache the payload in the local db
        if (response != null) {

            if (response.appsList != null) {
                for (OlaAppsConfigResponse.OlaAppsConfigSubResponse app : response.appsList) {
                    AppUpdateStore.getInstance(c).saveApp(app, c);
                }
            }

            if (response.webViewsList != null) {
                for (OlaAppsConfigResponse.OlaAppsConfigSubResponse app : response.webViewsList) {
                    // Copies webId into appName on the response's own objects, so web views are
                    // stored under their web id as the app name.
                    app.appName = app.webId;
                    AppUpdateStore.getInstance(c).saveApp(app, c);
                }

                if (!response.webViewsList.isEmpty()) {
                    AppConfigCache.getInstance().reload();
                }
            }

            AppConfigCache.getInstance().reload();
        }
    }

    /**
     * Exact case-insensitive match on one package name. Null returns false.
     */
    public static boolean isEtsApp(String packageName) {
        return "ola_ets.apk".equalsIgnoreCase(packageName);
    }
}
