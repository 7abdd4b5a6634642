/*
 * Processes a response that carries a list of package names. When the call succeeded and the new
 * list differs, as a set, from the list already stored in preferences, it saves the new list and
 * turns kiosk mode on. The constructor records the API code and listener in inherited fields. The
 * success flag and response message are also inherited and must be set before run, which just
 * calls handleResponse.
 */
package com.lorvinor.oladriver.fota.network;

import app.util.Logger2;

import app.preferences.AppPreferences;

import com.lorvinor.oladriver.handlers.BaseResponseHandler;
import com.lorvinor.oladriver.handlers.ResponseListener;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import kiosk.KioskController;

/**
 * To handle white listed package response
 */
public class FotaConfigHandler extends BaseResponseHandler {
    private static final String TAG = "FotaConifg";

    public FotaConfigHandler(int apiCode, ResponseListener listener) {
        this.mApiCode = apiCode;
        this.mListener = listener;
    }

    @Override
    protected void handleResponse() {
        try {
            // A failed call or a missing response leaves the stored list and kiosk state
            // untouched.
            if (success && null != responseMessage) {
                List<String> packages = ((FotaConfigResponse) responseMessage).getPackages();
                Logger2.logInfo(TAG,"White listed packages : " + packages);
                if (packages != null) {
                    List<String> existingPackages = AppPreferences.getInstance().getFotaWhiteListedPackages();
                    Set<String> existingSet = new HashSet<>();
                    Set<String> newSet = new HashSet<>();

                    // Comparing as sets ignores order and duplicates, so [a, b] and [b, a, a]
                    // count as equal and nothing is rewritten.
                    existingSet.addAll(existingPackages);
                    newSet.addAll(packages);

                    // The kiosk is re-enabled only on a real change, so repeated identical
                    // responses do not trigger it again.
                    if (!existingSet.equals(newSet)) {
                        AppPreferences.getInstance().setFotaWhiteListedPackages(packages);
                        KioskController.enableKiosk("PackageResponse");
                    }
                }
            }

        }catch (ClassCastException e) {
            // A response of another type is logged and dropped, and nothing is stored.
            Logger2.logInfo(TAG,"Class cast exception");
        }

    }

    @Override
    public void run() {
        handleResponse();
    }
}
