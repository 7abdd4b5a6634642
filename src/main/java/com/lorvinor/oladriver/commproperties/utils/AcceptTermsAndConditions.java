/*
 * Sends an "accepted" terms request as soon as an instance is constructed, and only logs what the
 * driver state machine reports back. The constructor first registers the instance as a response
 * listener, then builds the request with a JSON content type and this object's hashCode as its
 * request id. The static helper derives the request body's country and version from the terms
 * string.
 */
package com.lorvinor.oladriver.commproperties.utils;

import app.util.CommonUtility;
import app.util.Logger2;

import com.lorvinor.oladriver.communication.request.DriveTermsAndConditionRequestModel;

import java.util.HashMap;

import app.network3.VolleyRequest;

import app.preferences.AppPreferences;

import app.config2.DriverStateMachine;

import app.network2.VolleyCommunicationService;
import ui.BaseResponse;

public class AcceptTermsAndConditions implements DriverStateMachine.ResponseListener {

    String logTag = "AcceptTermsAndConditions";

    /**
     * termsVersion must not be null, because the helper calls contains() on it.
     */
    public AcceptTermsAndConditions(String termsVersion) {

        DriverStateMachine.getInstance().addResponseListener(this);
        CommonUtility.logBookingDialogueShort(logTag, termsVersion);
        Logger2.logInfo(logTag, "AcceptTermsAndConditions() called with: actionExtras = [" + termsVersion + "]");
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        new VolleyCommunicationService(new VolleyRequest.Builder()
                .setRequestModel(driveTermsAndConditionRequestModel(termsVersion))
                .setResponseModel(new BaseResponse())
                .setHeaders(headers)
                .setRequestId(hashCode())
                .build()
        );
    }

    /**
     * Example: "IN-2.1" gives country "IN" and version "2.1", while "3.0" keeps the stored country
     * code and uses "3.0" as the version. With more hyphens only the first two pieces are used, so
     * "IN-2-1" yields version "2".
     */
    private static DriveTermsAndConditionRequestModel driveTermsAndConditionRequestModel(String termsVersion) {
        DriveTermsAndConditionRequestModel requestModel = new DriveTermsAndConditionRequestModel();
        requestModel.action = "accepted";
        requestModel.country = AppPreferences.getInstance().getCountryCode();
        if (termsVersion.contains("-")) {
            requestModel.country = termsVersion.split("-")[0];
            requestModel.version = termsVersion.split("-")[1];
        } else if (termsVersion.matches("^[0-9]+(?:\\.[0-9]+)?$")) {
            requestModel.version = termsVersion;
        } else {
            requestModel.version = termsVersion;
        }


        return requestModel;
    }

    /**
     * None of the three callbacks checks requestId or changes any state; each only writes a log
     * line.
     */
    @Override
    public void onResponseSuccess(int requestId, Object object) {
        Logger2.logInfo(logTag, "onResponseSuccess() called with: apiCode = [" + requestId + "], extra = [" + object + "]");
    }

    @Override
    public void onResponseFailure(int i, int errorCode, Object o) {
        Logger2.logInfo(logTag, "onResponseFailure() called with: apiCode = [" + i + "], errorCode = [" + errorCode + "], errorMessage = [" + o + "]");

    }

    @Override
    public void onResponseProgress(int i, Object o) {
        Logger2.logInfo(logTag, "onResponseProgress() called with: apiCode = [" + i + "], extra = [" + o + "]");
    }
}
