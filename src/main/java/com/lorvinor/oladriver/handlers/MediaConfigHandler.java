/*
 * Applies the server's media configuration. On a SUCCESS status it writes the returned media data
 * to MediaDataTable, records the new media hash when it changed and reports success. Every
 * callback carries a null payload, and the in-progress flag in AppPreferences is cleared once the
 * response has been handled.
 */
package com.lorvinor.oladriver.handlers;

import android.text.TextUtils;

import com.lorvinor.oladriver.communication.response.MediaConfigResponse;

import app.database.MediaDataTable;
import app.preferences.AppPreferences;
import app.util.Logger2;

/**
 * Handler for response of media config request.
 */
public class MediaConfigHandler extends BaseResponseHandler {

    public MediaConfigHandler(int apiCode, ResponseListener resListener){
       this.mApiCode = apiCode;
       this.mListener = resListener;
    }

    @Override
    protected void handleResponse() {
        AppPreferences appPreferences = AppPreferences.getInstance();
        try {
            Logger2.logVerbose("MediaConfigHandler", "MediaConfigHandler");
            if (success && responseMessage != null) {
                MediaConfigResponse mediaConfigResponse = (MediaConfigResponse) responseMessage;
                if ("SUCCESS".equalsIgnoreCase(mediaConfigResponse.getStatus())) {
                    // The data is stored before the hash and whether or not the hash changed.
                    MediaDataTable.getInstance().insertMediaData(mediaConfigResponse.getData());

                    String oldMediaDataHash = appPreferences.getMediaHash();
                    // Saves only a non-empty hash that differs from the stored one. Stored 'h1'
                    // with new 'h2' saves 'h2', and a new empty hash keeps 'h1'.
                    if(!TextUtils.isEmpty(mediaConfigResponse.getHash()) && (TextUtils.isEmpty(oldMediaDataHash) ||
                            !oldMediaDataHash.equals(mediaConfigResponse.getHash()))) {
                        appPreferences.setMediaHash(mediaConfigResponse.getHash());
                    }

                    delegateSuccess(null);
                } else {
                    delegateFailure(2, null);
                }
            }
            else
                delegateFailure(1, null);

        }
        catch (ClassCastException e) {
            e.printStackTrace();
            delegateFailure(0, null);
        }
        // Runs after both the normal path and the ClassCastException path; any other exception
        // thrown above would skip it.
        appPreferences.setMediaConfigApiInProgress(false);
    }

    @Override
    public void run() {
        this.handleResponse();
    }
}
