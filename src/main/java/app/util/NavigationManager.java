/*
 * Starts turn-by-turn navigation to a latitude/longitude, either in an external maps app chosen by
 * package or in OlaTBTWebViewActivity; two preference flags make the choice in
 * startNavigationAuto. markNavigationStarted stores the started flag in the Analytics singleton
 * and records time, distance and build type. The in-app path always calls it, and the external
 * path calls it only when an activity resolves. stopNavigation reads that flag, clears it and
 * kills maps. The class has no instance fields, so every instance shares this state through
 * Analytics.
 */
package app.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import app.config2.DriverStateMachine;
import app.preferences.Analytics;
import app.preferences.AppPreferences;
import com.lorvinor.oladriver.R;
import com.lorvinor.oladriver.fragments.navigation.webviews.OlaTBTWebViewActivity;
import dialog2.DialogPropMapper;
import kiosk.KioskController;

/**
 * Launches navigation to a destination, either in an external maps app or in the in-app web view.
 */

public class NavigationManager {
    /**
     * Gives OLA_D_NavigationManager, exactly 23 characters, so nothing is cut.
     */
    private static final String TAG = Logger2.buildTag("NavigationManager");

    /**
     * Records a start: the flag, the current wall-clock millis, the distance the state machine
     * reports, and whether this is a development build.
     */
    private void markNavigationStarted(Context context) {
        setNavigationStarted(context, true);
        Analytics analytics = Analytics.getInstance();
        analytics.setNavigationTimestamp(System.currentTimeMillis());
        analytics.setNavigationDistance(DriverStateMachine.getInstance().getDistance());
        analytics.setDevelopmentBuild(CommonUtility.isDevelopmentBuild(context));
    }

    /**
     * An empty or null appName falls back to Google Maps if it is enabled, else Waze if it is
     * enabled, else shows a toast and returns false. A non-empty name is used as given.
     */
    private boolean openNavigationApp(Context context, double latitude, double longitude, String appName) {
        // Default package. Any appName other than the Google Maps package, including unrelated
        // ones, is sent here with the Waze URL.
        String navPkgName = "com.waze";

        String navString = null;

        if (TextUtils.isEmpty(appName) && CommonUtility.isPackageEnabled("com.google.android.apps.maps", context)) {
            appName = "com.google.android.apps.maps";
        } else if (TextUtils.isEmpty(appName) && CommonUtility.isPackageEnabled("com.waze", context)) {
            appName = "com.waze";
        } else if (TextUtils.isEmpty(appName)) {
            ToastFactory.makeToast(context, context.getString(R.string.no_supported_app_found),
                    Toast.LENGTH_SHORT, 180).show();
            return false;
        }

        if ("com.google.android.apps.maps".equals(appName)) {
            // For google maps only
            navString = "google.navigation:q=" + latitude + "," + longitude + "&mode=d";
            navPkgName = "com.google.android.apps.maps";
        } else {
            // For Waze and other apps
            navString = String.format("https://waze.com/ul?ll=%s,%s&navigate=yes", String.valueOf(latitude),
                    String.valueOf(longitude));
        }

        Uri gmmIntentUri = Uri.parse(navString);
        Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
        // NO_HISTORY keeps the maps activity off the back stack once the user leaves it; NEW_TASK
        // allows a launch from a non-Activity context.
        mapIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        mapIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mapIntent.setPackage(navPkgName);

        // Attempt to start an activity that can handle the Intent
        if (mapIntent.resolveActivity(context.getPackageManager()) != null) {
            markNavigationStarted(context);

            context.startActivity(mapIntent);
            return true;
        } else {
            ToastFactory.makeToast(context, context.getString(R.string.no_supported_app_found),
                    Toast.LENGTH_SHORT, 180).show();
            return false;
        }
    }

    /**
     * Returns true whatever happens. The header is taken from destinationData through
     * DialogPropMapper, and the destination uses the same lat,lng form as the maps URIs.
     * destinationData is null when reached through startNavigation.
     */
    private boolean launchInAppNavigation(Context context, double latitude, double longitude, String destinationData) {
        markNavigationStarted(context);
        DialogPropMapper dialogPropMapper = new DialogPropMapper();
        String headerText = dialogPropMapper.extractActionHeader(destinationData);
        String destination = latitude + "," + longitude;
        Intent intent = new Intent(context, OlaTBTWebViewActivity.class);
        intent.putExtra("destination_location_string", destination);
        intent.putExtra("header_text", headerText);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return true;
    }

    public boolean isNavigationStarted(Context context) {
        Logger2.logDebug(TAG, "NAV NvgMnr isNavigationStarted ");
        return Analytics.getInstance().isNavigationStarted();
    }

    /**
     * When both Ola maps and its navigation are enabled, the in-app web view is used and appName is ignored.
     * Otherwise an external app is opened.
     */
    public boolean startNavigationAuto(Context context, double latitude, double longitude, String appName, String destinationData) {
        Logger2.logDebug(TAG, "NAV NvgMnr launchNavigationActivity ");
        AppPreferences sharedPreferences = AppPreferences.getInstance();
        // Both flags must be true; otherwise appName decides the external app.
        if (sharedPreferences.isOlaMapsEnabled() && sharedPreferences.isOlaMapsNavigationEnabled()) {
            return launchInAppNavigation(context, latitude, longitude, destinationData);
        } else {
            return openNavigationApp(context, latitude, longitude, appName);
        }
    }

    /**
     * Skips the preference check and always goes to an external app.
     */
    public boolean launchNavigationApp(Context context, double latitude, double longitude, String appName) {
        Logger2.logDebug(TAG, "NAV NvgMnr launchNavigationActivity ");
        return openNavigationApp(context, latitude, longitude, appName);
    }

    public void setNavigationStarted(Context context, boolean navigationStarted) {
        Logger2.logDebug(TAG, "NAV NvgMnr setNavigationStarted " + navigationStarted);
        Analytics.getInstance().setNavigationStarted(navigationStarted);

    }

    /**
     * Returns false and does nothing when no start is recorded, so repeated calls kill maps at
     * most once per start.
     */
    public boolean stopNavigation(Context context) {
        if (isNavigationStarted(context)) {
            /*
             * Once navigation has ended, the flag is reset to false.
             */
            setNavigationStarted(context, false);
            KioskController.killMaps("NavigationManager");
            return true;
        }
        return false;
    }

    /**
     * Passes null as destinationData to startNavigationAuto.
     */
    public boolean startNavigation(Context context, double latitude, double longitude, String appName) {
        return this.startNavigationAuto(context, latitude, longitude, appName, null);
    }
}
