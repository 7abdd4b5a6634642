package com.lorvinor.oladriver.commproperties;

import app.util.GeoHash;
import app.util.CommonUtility;
import app.util.NavigationManager;
import app.util.Logger2;

import android.app.Activity;
import android.text.TextUtils;
import android.webkit.URLUtil;

import androidx.fragment.app.FragmentManager;

import dialog2.DialogPropMapper;

import app.deeplink.Communicator;
import app.deeplink.ModuleListener;
import app.deeplink.ParseRequest;

import app.external.ExternalAppLauncher;

import app.callback2.NavigationListener;

import com.lorvinor.oladriver.OlaApplication;
import com.lorvinor.oladriver.commproperties.listeners.DashBoardActionListener;
import com.lorvinor.oladriver.commproperties.utils.AcceptTermsAndConditions;
import com.lorvinor.oladriver.communication.response.OlaLocation;
import com.lorvinor.oladriver.dashboard.fragment.WebActivity;
import com.lorvinor.oladriver.fragments.NavigationAppChooserFragment;
import com.lorvinor.oladriver.instrumentation.model.NavigationInstumentation;
import com.lorvinor.oladriver.model.RecentActivityModel;
import com.lorvinor.oladriver.utility.service.RemoteService;

import java.util.HashMap;
import java.util.Map;

import app.location3.DistanceCalculator;

import app.preferences.Analytics;
import app.preferences.AppPreferences;

import app.config2.DriverStateMachine;

import app.database.RecentActivityStore;

import analytics3.InstrumentationManager;

/**
 * This singleton dispatches communication-property actions by numeric id. It refreshes the
 * property data when a launchable action cannot be carried out.
 */
public class ActionAndResHandler {

    public static final int ACTION_INDEFINITE = 0;
    public static final int ACTION_LAUNCH_EXTERNAL = 2;
    public static final int ACTION_LAUNCH_RECENT = 3;

    /**
     * ACTION_WEB_PAGE * This action is used to launch a webpage inside app
     * Usage: the action data is opened in WebActivity if it is a valid URL.
     *
     * Input String data: URL
     */
    public static final int ACTION_WEB_PAGE = 11;
    public static final int ACTION_LAUNCH_WEB = 5;
    //To handle intentional Dashboard action
    public static final int ACTION_LOGIN = 7;
    public static final int ACTION_LOGOUT = 8;
    public static final int ACTION_DUTY = 9;
    public static final int ACTION_DUTY_CHANGE = 12;
    public static final int ACTION_BOOKING = 10;
    public static final int ACTION_LAUNCH_NAVIGATION = 6;

    public static final int ACTION_LAUNCH_NATIVE_MODULE = 13;
    /**
     * Negative ids mark outcomes rather than user-launchable features.
     */
    public static final int ACTION_MAX_COUNT = -1;
    public static final int ACTION_REPLACE = -2;
    public static final int ACTION_REMOVED = -3;
    public static final int ACTION_LAUNCH_PLAY_STORE = 14;
    public static final int ACTION_IGNORED = -4;
    public static final int ACTION_UPDATE_TERMS_CONDITION = 16;


    public interface InboxAction {
        String TYPE_LAUNCH_EXTERNAL_APP = "open_external_app";
        String TYPE_NAVIGATION = "navigation";
        String ACTION_LAUNCH_WEB = "ola_web_app";
    }

    /**
     * String keys of the supported actions
     */
    public interface Action {
        String ACTION_DISMISS = "dismiss";
        String ACTION_MAX_COUNT = "timeOut";
        String ACTION_REPLACE = "replace";
        String ACTION_IGNORED = "ignored";
        String ACTION_REMOVED = "removed";
        String TYPE_LAUNCH_EXTERNAL_APP = "launchExternalApp";
        String TYPE_LAUNCH_NATIVE_MODULE = "launchNativeModule";
        String TYPE_NAVIGATION = "launchNavigation";
        String ACTION_DUTY_CHANGE = "dutyChange";
        String TYPE_LAUNCH_PLAY_STORE = "launchPlayStore";
        String ACTION_LAUNCH_WEB = "launchWebApp";
        String ACTION_WEB_PAGE = "webPage";
    }

    /**
     * The holder class creates the instance lazily and thread-safely on the first getInstance()
     * call.
     */
    private static class Holder {
        private static final ActionAndResHandler INSTANCE = new ActionAndResHandler();
    }

    private ActionAndResHandler() {

    }

    public static ActionAndResHandler getInstance() {
        return Holder.INSTANCE;
    }


    /**
     * Intent actions refresh the communication property data when they could not be handled
     *
     * @param actiontype refers to action type
     * @return true if it's a intent action
     */
    public static boolean isIntentAction(int actiontype) {
        // ACTION_LAUNCH_WEB and ACTION_DUTY_CHANGE are left out on purpose, so their failures
        // never trigger a refresh.
        return (actiontype == ACTION_LAUNCH_NAVIGATION || actiontype == ACTION_WEB_PAGE || actiontype == ACTION_LAUNCH_EXTERNAL || actiontype == ACTION_LAUNCH_RECENT ||
                actiontype == ACTION_LAUNCH_NATIVE_MODULE || actiontype == ACTION_LAUNCH_PLAY_STORE);
    }

    /**
     * Function to invoke from framework which is exposed to handle actions from external layer
     *
     * @param activity   Interface from Host app which needs to be called
     *                   to start corresponding feature
     * @param actionId   action Id which identifies the feature which needs to be started
     * @param actionData action data String which has payload that needs to be sent on start
     */
    public void handleAction(Activity activity, int actionId, String actionData) {
        boolean result = false;

        switch (actionId) {
            case ACTION_LAUNCH_NAVIGATION:
                result = handleNavigationAction(activity, actionData, "communication property");
                break;

            case ACTION_LAUNCH_EXTERNAL:
            case ACTION_LAUNCH_WEB:
            case ACTION_DUTY_CHANGE:
            case ACTION_LAUNCH_NATIVE_MODULE:
            case ACTION_LAUNCH_PLAY_STORE:
                if (activity != null) {
                    // The activity must implement ModuleListener, or this cast throws
                    // ClassCastException.
                    Communicator communicator = new Communicator((ModuleListener) activity, new ParseRequest("communication property", actionId, actionData));
                    communicator.run();
                    result = communicator.isReady();
                } else {
                    // Without an activity, this reports success so that no refresh follows.
                    // ACTION_LAUNCH_WEB and ACTION_DUTY_CHANGE are not intent actions, so their
                    // result never matters.
                    result = true;
                }

                break;
            // Ids 41 to 44 go unchanged to RemoteService and the MusicEvent label. They are not
            // intent actions, so they never refresh.
            case 41:
            case 42:
            case 43:
            case 44:
                RemoteService.sendMusicState(OlaApplication.getBaseAppContext(), actionId);
                sendEvent(actionId);
                break;
            case ACTION_UPDATE_TERMS_CONDITION:
                if (actionData != null) {
                    // The constructor does all the work and the instance is not kept. A null
                    // payload skips it.
                    new AcceptTermsAndConditions(actionData);
                }

                break;

            case ACTION_WEB_PAGE:
                if (activity != null && URLUtil.isValidUrl(actionData)) {
                    //Opens the URL within the same context (inside webview)
                    WebActivity.start(activity, actionData, "communication property");
                    result = true;
                } else {
                    result = false;
                }

                break;
            case ACTION_LAUNCH_RECENT:
                RecentActivityModel lastActivity = RecentActivityStore.getInstance().getLastActivity();
                // With no recorded activity, this short-circuits to false, which triggers a
                // refresh.
                result = (lastActivity != null && ExternalAppLauncher.launchByod(lastActivity.appName, lastActivity.launchIntent, lastActivity.extras, activity, "recent activity"));
                break;

            case ACTION_LOGIN:
            case ACTION_LOGOUT:
            case ACTION_DUTY:
            case ACTION_BOOKING:
                // Activities that do not implement DashBoardActionListener ignore these actions
                // without any error.
                if (activity instanceof DashBoardActionListener) {
                    ((DashBoardActionListener) activity).onActionClick(actionId);
                }

                break;
            default:
                break;
        }


        // Only intent actions that fail cause a data refresh. A null activity makes
        // ACTION_WEB_PAGE fail here, but the Communicator branch reports success.
        if (isIntentAction(actionId) && !result) {
            refreshCommProperty();
        }
    }


    /**
     * To handle the Launch navigation action, which needs to known, navigation lat and long information. The payload already
     * contains the geohash which needs to be extracted and decoded and continued to navigation part
     *
     * @param activity source for the flow
     * @param data     the raw response/string data which has geohash in it
     * @param source   string representing the source widget which triggered
     * @return true if navigation execution is successful else false
     */
    private boolean handleNavigationAction(Activity activity, String data, String source) {
        // These stay 0.0 when data is empty, the extracted id is "NA" in any case, or decoding
        // returns null. Navigation is still attempted with 0,0 and the raw data.
        double lat = 0.0;
        double lng = 0.0;
        DialogPropMapper mapper = new DialogPropMapper();

        if (!TextUtils.isEmpty(data)) {
            String actionValue = mapper.extractActionId(data);

            if (!"NA".equalsIgnoreCase(actionValue)) {
                double[] coords = GeoHash.getInstance().decode(actionValue);

                if (coords != null) {
                    lat = coords[0];
                    lng = coords[1];
                }
            }
        }

        return launchNavigation(activity, lat, lng, source, null, data);
    }


    /**
     * Function starts the selected navigation app.
     *
     * @param activity   source for the flow
     * @param lat        latitude of the drop location
     * @param lng        longitude of the drop location
     * @param source     string representing the source widget which triggered
     * @param appName    app name which to be started by navigation
     * @param navigation raw destination data passed on to the navigation
     * @return true if navigation execution is successful else false
     */
    private boolean launchNavigation(Activity activity, final double lat, final double lng, String source, String appName, String navigation) {
        boolean isNavigationStarted = false;
        String defaultNavApp = appName;

        // The stored default app is used only when no app name was given and both Google Maps and
        // Waze are enabled. Otherwise an empty name is passed on to NavigationManager.
        if (TextUtils.isEmpty(defaultNavApp)
                && CommonUtility.isPackageEnabled("com.google.android.apps.maps", activity)
                && CommonUtility.isPackageEnabled("com.waze", activity)) {
            defaultNavApp = AppPreferences.getInstance().getDefaultNavigationApp();
        }

        // With a null activity, nothing is recorded or launched and the method returns false.
        if (activity != null) {
            setNavigationInstrumentationData(source, defaultNavApp);
            isNavigationStarted = new NavigationManager().startNavigationAuto(activity,
                    lat,
                    lng,
                    defaultNavApp, navigation);
            // This flag is set even when startNavigationAuto returned false.
            Analytics.getInstance().setNavigationStarted(true);
        }

        return isNavigationStarted;
    }

    /**
     * Starts navigation, letting the user choose between google/waze apps when both are available
     *
     * @param activity    source for the flow
     * @param latLong     comma separated lat, lng of the drop location
     * @param source      string representing the source widget which triggered
     * @param fragManager frag manager to show the app chooser
     */
    public void handleExternalNavigation(final Activity activity, final String latLong, final String source, FragmentManager fragManager) {
        // latLong must be non-null. For example, "12.9, 77.6" gives lat 12.9 and lng 77.6. With
        // fewer than two parts nothing happens, and extra parts are ignored.
        String[] parts = latLong.split(",");
        if (parts.length >= 2) {
            try {
                final Double lat = Double.parseDouble(parts[0].trim());
                final Double lng = Double.parseDouble(parts[1].trim());

                if (CommonUtility.isPackageEnabled("com.waze", OlaApplication.getBaseAppContext()) &&
                        CommonUtility.isPackageEnabled("com.google.android.apps.maps", OlaApplication.getBaseAppContext())) {
                    // The chooser appears only when both apps are enabled. The picked app name
                    // then overrides the stored default.
                    CommonUtility.showNavigationAppChooser(new NavigationListener() {
                        @Override
                        public void startNavigationApp(String navAppName) {
                            launchNavigation(activity, lat, lng, source, navAppName, latLong);
                        }
                    }, fragManager, NavigationAppChooserFragment.BookingSource.BOOKING);

                } else {
                    launchNavigation(activity, lat, lng, source, null, latLong);
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
                Logger2.logDebug("Action", "Exception while parsing lat, lng");
            }
        }
    }

    private void setNavigationInstrumentationData(String source, String navAppName) {
        OlaLocation location = DistanceCalculator.getLastOlaLocation(OlaApplication.getBaseAppContext());
        NavigationInstumentation navInstrumentationData = NavigationInstumentation.createInstance();
        navInstrumentationData.setSource(source);
        navInstrumentationData.setNav_app_name(navAppName);
        // This is epoch seconds as text, so 1700000000123 ms becomes "1700000000".
        navInstrumentationData.setStart_time(Long.toString(System.currentTimeMillis() / 1000));
        navInstrumentationData.setAuto_navigation(Boolean.toString(false));
        navInstrumentationData.setStart_location(location);
        NavigationInstumentation.createInstance().setNavigationInstrumentData();
    }

    /**
     * Refreshes the communication property data.
     */
    private void refreshCommProperty() {
        // The singleton's hashCode is passed as the caller id, so it is the same on every call in
        // a process.
        CommPropertiesManager.getInstance().refreshData(hashCode());
    }


    /**
     * This logs a MusicEvent with the label for the action and the current driver state.
     */
    public void sendEvent(int action) {
        Map<String, String> instrument_data = new HashMap<>();
        instrument_data.put("event_type", CommonUtility.getMusicActionLabel(action));
        instrument_data.put("state", String.valueOf(DriverStateMachine.getInstance().getCurrentState()));
        InstrumentationManager.getInstance().sendEvent(1, "MusicEvent", instrument_data);
    }
}
