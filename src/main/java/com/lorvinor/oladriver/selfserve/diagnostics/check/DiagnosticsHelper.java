package com.lorvinor.oladriver.selfserve.diagnostics.check;

import android.content.Context;
import android.location.LocationManager;
import android.telephony.TelephonyManager;

import app.util.CommonUtility;

import com.lorvinor.oladriver.R;
import com.lorvinor.oladriver.selfserve.diagnostics.resolution.ResolutionItem;

import java.util.ArrayList;

/**
 * Device facts and resolution lists for the diagnostics screens. Resolution screen ids: 1 = offline
 * maps, 2 = change location, 3 = map update, 4 = contact the SIM provider.
 */
public final class DiagnosticsHelper {

    private DiagnosticsHelper() {
    }

    /**
     * The resolutions offered for a diagnostic type: internet (1) gets the SIM and location steps,
     * GPS (2) the location step, navigation (3) the map steps as well. Other types get none (null).
     */
    public static ArrayList<ResolutionItem> getResolutionItems(int diagnosticType) {
        Context context = com.lorvinor.oladriver.OlaApplication.getAppContext();
        ArrayList<ResolutionItem> items = new ArrayList<>();
        switch (diagnosticType) {
            case 1:
                items.add(new ResolutionItem(4, context.getString(R.string.contact_sim_provider)));
                items.add(new ResolutionItem(2, context.getString(R.string.change_location)));
                break;
            case 2:
                items.add(new ResolutionItem(2, context.getString(R.string.change_location)));
                break;
            case 3:
                items.add(new ResolutionItem(1, context.getString(R.string.use_offline_maps)));
                items.add(new ResolutionItem(3, context.getString(R.string.check_for_google_map_update)));
                items.add(new ResolutionItem(4, context.getString(R.string.contact_sim_provider)));
                items.add(new ResolutionItem(2, context.getString(R.string.change_location)));
                break;
            default:
                return null;
        }
        return items;
    }

    /** The SIM operator's name; empty when there is no SIM. */
    public static String getOperatorName(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return telephonyManager == null ? "" : telephonyManager.getSimOperatorName();
    }

    /** True when the device has a network connection and GPS is switched on. */
    public static boolean isInternetAndGpsWorking(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return CommonUtility.isNetworkAvailable(context)
                && locationManager != null && locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }
}
