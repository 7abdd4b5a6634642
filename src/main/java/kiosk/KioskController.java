/*
 * Static entry points that put the device into or out of kiosk mode and toggle single settings,
 * each building a fresh KioskApi through the factory and reporting outcomes to analytics with the
 * caller's context string. On an unrecognised manufacturer the factory throws, and every method
 * then only logs, sends no event and returns false where a result is expected. In enableKiosk and
 * disableKiosk each step has its own try block, so a failed step is recorded and the next one
 * still runs. The class also drives an overlay through OlaForegroundService and requests FOTA
 * configuration on supported makers.
 */
package kiosk;

import app.util.CommonUtility;
import app.util.Logger2;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.RemoteException;

import com.lorvinor.oladriver.OlaApplication;
import com.lorvinor.oladriver.OlaForegroundService;
import com.lorvinor.oladriver.fota.exception.ServiceException;
import com.lorvinor.oladriver.fota.exception.UnknownManufacturerException;
import com.lorvinor.oladriver.fota.network.FotaConfigRequest;
import com.lorvinor.oladriver.fota.network.FotaConfigResponse;

import analytics3.InstrumentationManager;
import app.network2.VolleyCommunicationService;
import app.network3.VolleyRequest;
import app.preferences.AppPreferences;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public final class KioskController {

    /**
     * Runs whitelist, GPS, automatic time and mobile data in that order, then logs "kiosk Enable"
     * and sends start_overlay; those last two happen even if every step failed, and only
     * UnknownManufacturerException skips them.
     */
    public static void enableKiosk(String context) {
        try {
            KioskApi api = KioskApiFactory.createKioskApi();
            try {
                List<String> fotaWhiteListedApps = AppPreferences.getInstance().getFotaWhiteListedPackages();
                // Copied into a new ArrayList so the add below changes a list this method owns,
                // not the one preferences returned.
                List<String> whiteListedApps = new ArrayList<>(fotaWhiteListedApps);
                // The Play Store package is appended once; a stored list ["a"] becomes ["a",
                // "com.android.vending"], and a list already holding it is sent unchanged.
                if (!whiteListedApps.contains("com.android.vending")) {
                    whiteListedApps.add("com.android.vending");
                }

                api.setWhiteListedPackages(whiteListedApps);
                logKioskEvent("white_listed_apps", "Success", context);
            } catch (ServiceException e) {
                Logger2.logInfo("Kiosk", "ServiceException : " + e.getMessage());
                logKioskEvent("white_listed_apps", "ServiceException", context);
            } catch (RemoteException e) {
                Logger2.logInfo("Kiosk", "RemoteException : " + e.getMessage());
                logKioskEvent("white_listed_apps", "RemoteException", context);
            }

            try {
                // Logs the returned flag as "true" or "false" rather than "Success".
                logKioskEvent("gps", String.valueOf(api.setGpsEnabled(true)), context);
            } catch (ServiceException e) {
                Logger2.logInfo("Kiosk", "ServiceException : " + e.getMessage());
                logKioskEvent("gps", "ServiceException", context);
            } catch (RemoteException e) {
                Logger2.logInfo("Kiosk", "RemoteException : " + e.getMessage());
                logKioskEvent("gps", "RemoteException", context);
            }

            try {
                api.setAutomaticTime();
                logKioskEvent("auto_date_time", "Success", context);
            } catch (ServiceException e) {
                Logger2.logInfo("Kiosk", "ServiceException : " + e.getMessage());
                logKioskEvent("auto_date_time", "ServiceException", context);
            } catch (RemoteException e) {
                Logger2.logInfo("Kiosk", "RemoteException : " + e.getMessage());
                logKioskEvent("auto_date_time", "RemoteException", context);
            }

            try {
                api.setMobileData(true);
                logKioskEvent("mobile_data", "Enable", context);
            } catch (ServiceException e) {
                Logger2.logInfo("Kiosk", "ServiceException : " + e.getMessage());
                logKioskEvent("mobile_data", "ServiceException", context);
            } catch (RemoteException e) {
                Logger2.logInfo("Kiosk", "RemoteException : " + e.getMessage());
                logKioskEvent("mobile_data", "RemoteException", context);
            }

            logKioskEvent("kiosk", "Enable", context);

            // The action string is what tells OlaForegroundService to start the overlay;
            // disableKiosk sends stop_overlay the same way.
            Intent serviceIntent = new Intent(OlaApplication.getBaseAppContext(), OlaForegroundService.class);
            serviceIntent.setAction("olacabs.oladriver.start_overlay");
            CommonUtility.startForegroundServiceSafely(OlaApplication.getBaseAppContext(), serviceIntent);

        } catch (UnknownManufacturerException e) {
            Logger2.logInfo("Kiosk", "UnknownManufacturerException : " + e.getMessage());
        }
    }

    /**
     * Clears the whitelist, turns developer options off, logs "kiosk Disable" and stops the
     * overlay; GPS, time and mobile data set by enableKiosk are left as they are.
     */
    public static void disableKiosk(String context) {
        try {
            KioskApi api = KioskApiFactory.createKioskApi();
            try {
                // An empty list rather than null, because KioskApiImpl skips the remote call for
                // null.
                api.setWhiteListedPackages(new ArrayList<>());
                logKioskEvent("white_listed_apps", "Success", context);
            } catch (ServiceException e) {
                Logger2.logInfo("Kiosk", "ServiceException : " + e.getMessage());
                logKioskEvent("white_listed_apps", "ServiceException", context);
            } catch (RemoteException e) {
                Logger2.logInfo("Kiosk", "RemoteException : " + e.getMessage());
                logKioskEvent("white_listed_apps", "RemoteException", context);
            }

            try {
                api.setDeveloperOption(false);
                logKioskEvent("developer_option", "Disable", context);
            } catch (ServiceException e) {
                Logger2.logInfo("Kiosk", "ServiceException : " + e.getMessage());
                logKioskEvent("developer_option", "ServiceException", context);
            } catch (RemoteException e) {
                Logger2.logInfo("Kiosk", "RemoteException : " + e.getMessage());
                logKioskEvent("developer_option", "RemoteException", context);
            }

            logKioskEvent("kiosk", "Disable", context);

            Intent serviceIntent = new Intent(OlaApplication.getBaseAppContext(), OlaForegroundService.class);
            serviceIntent.setAction("olacabs.oladriver.stop_overlay");
            CommonUtility.startForegroundServiceSafely(OlaApplication.getBaseAppContext(), serviceIntent);

        } catch (UnknownManufacturerException e) {
            Logger2.logInfo("Kiosk", "UnknownManufacturerException : " + e.getMessage());
        }
    }

    /**
     * Returns the remote flag, or false on any exception; an unknown manufacturer logs locally but
     * sends no analytics event.
     */
    public static boolean enableGps(String context) {
        try {
            boolean status = KioskApiFactory.createKioskApi().setGpsEnabled(true);
            logKioskEvent("gps", String.valueOf(status), context);
            return status;
        } catch (UnknownManufacturerException e) {
            Logger2.logInfo("Kiosk", "UnknownManufacturerException : " + e.getMessage());
        } catch (ServiceException e) {
            Logger2.logInfo("Kiosk", "ServiceException : " + e.getMessage());
            logKioskEvent("gps", "ServiceException", context);
        } catch (RemoteException e) {
            Logger2.logInfo("Kiosk", "RemoteException : " + e.getMessage());
            logKioskEvent("gps", "RemoteException", context);
        }
        return false;
    }

    public static void enableAutoDateTime(String context) {
        try {
            KioskApiFactory.createKioskApi().setAutomaticTime();
            logKioskEvent("auto_date_time", "Success", context);
        } catch (UnknownManufacturerException e) {
            Logger2.logInfo("Kiosk", "UnknownManufacturerException : " + e.getMessage());
        } catch (ServiceException e) {
            Logger2.logInfo("Kiosk", "ServiceException : " + e.getMessage());
            logKioskEvent("auto_date_time", "ServiceException", context);
        } catch (RemoteException e) {
            Logger2.logInfo("Kiosk", "RemoteException : " + e.getMessage());
            logKioskEvent("auto_date_time", "RemoteException", context);
        }
    }

    public static void enableMobileData(String context) {
        try {
            KioskApiFactory.createKioskApi().setMobileData(true);
            logKioskEvent("mobile_data", "Enable", context);
        } catch (UnknownManufacturerException e) {
            Logger2.logInfo("Kiosk", "UnknownManufacturerException : " + e.getMessage());
        } catch (ServiceException e) {
            Logger2.logInfo("Kiosk", "ServiceException : " + e.getMessage());
            logKioskEvent("mobile_data", "ServiceException", context);
        } catch (RemoteException e) {
            Logger2.logInfo("Kiosk", "RemoteException : " + e.getMessage());
            logKioskEvent("mobile_data", "RemoteException", context);
        }
    }

    /**
     * Builds two separate KioskApi instances; only the first call's result is returned and logged,
     * and an exception from the second call sends control to the catches so the method returns
     * false even when the first succeeded.
     */
    public static boolean killMaps(String context) {
        try {
            boolean status = KioskApiFactory.createKioskApi().killApp("com" +
                    ".google.android.apps.maps");
            KioskApiFactory.createKioskApi().killApp("com.waze");
            logKioskEvent("kill_maps", String.valueOf(status), context);
            return status;
        } catch (UnknownManufacturerException e) {
            Logger2.logInfo("Kiosk", "UnknownManufacturerException : " + e.getMessage());
        } catch (ServiceException e) {
            Logger2.logInfo("Kiosk", "ServiceException : " + e.getMessage());
            logKioskEvent("kill_maps", "ServiceException", context);
        } catch (RemoteException e) {
            Logger2.logInfo("Kiosk", "RemoteException : " + e.getMessage());
            logKioskEvent("kill_maps", "RemoteException", context);
        }
        return false;
    }

    // Reports the outcome of a kiosk action to analytics.
    private static void logKioskEvent(String attribute, String attrValue, String context) {
        // Every event carries exactly the keys attribute, attr_value and context, and the first
        // two arguments to sendEvent are the same for all kiosk events.
        HashMap<String, String> params = new HashMap<>();
        params.put("attribute", attribute);
        params.put("attr_value", attrValue);
        params.put("context", context);
        InstrumentationManager.getInstance().sendEvent(
                1,
                "TricheerApis",
                params);
    }

    /**
     * Compares ignoring case, so a device reporting "TRICHEER" counts as supported here even
     * though createKioskApi's exact match rejects it.
     */
    private static boolean isSupportedManufacturer() {
        String manufacturer = Build.MANUFACTURER;
        for (String m : KioskApi.SupportedManufacturers.manufacturers) {
            if (m.equalsIgnoreCase(manufacturer)) return true;
        }
        return false;
    }

    /**
     * On other makers nothing is sent; the request object is built and handed to a new
     * VolleyCommunicationService, and no reference to it is kept here.
     */
    public static void requestFotaConfig(Context context) {
        if (isSupportedManufacturer()) {
            VolleyRequest request = new VolleyRequest.Builder()
                    .setRequestModel(new FotaConfigRequest(context))
                    .setResponseModel(new FotaConfigResponse())
                    .setRequestId(-2)
                    .build();
            new VolleyCommunicationService(request);
        }
    }

    /**
     * Arrays.asList gives a fixed-size view of the shared allowedPackages array: add or remove
     * throw UnsupportedOperationException, and set writes through to the array. This is not the
     * preference whitelist enableKiosk sends.
     */
    public static List<String> getWhiteListedApps() {
        return Arrays.asList(KioskApi.allowedPackages);
    }

    public static boolean isSupportedDevice() {
        return isSupportedManufacturer();
    }

}
