/*
 * Reads the OTP the driver types, sends it with the last saved location as a
 * VerifyOtpKerbsideRequest, and handles the reply in the response callbacks of
 * BaseDashboardFragment. A progress indicator is shown while the request runs and is stopped in
 * both callbacks. A successful verification leaves the screen through onBackPressed; any other
 * outcome keeps the screen and shows an error line.
 */
package com.lorvinor.oladriver.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.lorvinor.oladriver.OlaApplication;
import com.lorvinor.oladriver.R;
import com.lorvinor.oladriver.communication.request.VerifyOtpKerbsideRequest;
import com.lorvinor.oladriver.communication.request.VerifyOtpKerbsideResponse;
import com.lorvinor.oladriver.communication.response.OlaLocation;
import com.lorvinor.oladriver.dashboard.BaseDashboardFragment;

import java.util.HashMap;

import app.network2.VolleyCommunicationService;
import app.network3.VolleyRequest;
import app.preferences.AppPreferences;

/**
 * A walk-in (kerbside) customer's OTP: the driver types it and it is verified with the server
 * (api 82) together with the last known location. A refusal shows the server's reason.
 */
public class WalkInVerifyOtpFragment extends BaseDashboardFragment {

    private EditText otpInput;
    private TextView errorText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_walk_in_verify_otp, container, false);
        otpInput = view.findViewById(R.id.walk_in_otp);
        errorText = view.findViewById(R.id.walk_in_error);
        view.findViewById(R.id.walk_in_verify).setOnClickListener(v -> verifyOtp());
        return view;
    }

    private void verifyOtp() {
        // Surrounding spaces are trimmed; an empty result sends nothing and shows no error.
        String otp = otpInput.getText().toString().trim();
        if (TextUtils.isEmpty(otp)) {
            return;
        }
        // Hides the error left from an earlier attempt before the new one starts.
        errorText.setVisibility(View.GONE);
        VerifyOtpKerbsideRequest request = new VerifyOtpKerbsideRequest(OlaApplication.getAppContext());
        request.otp = otp;
        OlaLocation location = AppPreferences.getInstance().getLastSavedLocation();
        // Without a saved location, lat and lng stay unset and the OTP is sent alone.
        if (location != null) {
            request.lat = String.valueOf(location.getLatitude());
            request.lng = String.valueOf(location.getLongitude());
        }
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        showProgress(OlaApplication.getAppContext().getString(R.string.please_wait), false);
        new VolleyCommunicationService(new VolleyRequest.Builder()
                .setRequestModel(request)
                .setHeaders(headers)
                .setResponseModel(new VerifyOtpKerbsideResponse())
                .setRequestId(hashCode())
                .build());
    }

    @Override
    public void onResponseSuccess(int requestCode, Object object) {
        stopProgress();
        // A reply counts as refused only when it is a VerifyOtpKerbsideResponse whose status is
        // not SUCCESS in any letter case, a null status included; a reply of any other type is
        // treated as success.
        if (object instanceof VerifyOtpKerbsideResponse
                && !"SUCCESS".equalsIgnoreCase(((VerifyOtpKerbsideResponse) object).status)) {
            showError(((VerifyOtpKerbsideResponse) object).reason);
        } else {
            onBackPressed();
        }
    }

    @Override
    public void onResponseFailure(int requestCode, int errStatusCode, Object object) {
        stopProgress();
        // The reason is read only from a typed response; anything else falls back to the generic
        // message.
        showError(object instanceof VerifyOtpKerbsideResponse ? ((VerifyOtpKerbsideResponse) object).reason : null);
    }

    private void showError(String reason) {
        // errorText is null before the view is created, and the error is then dropped; an empty or
        // null reason shows the generic something-went-wrong text.
        if (errorText != null) {
            errorText.setText(TextUtils.isEmpty(reason)
                    ? OlaApplication.getAppContext().getString(R.string.something_went_wrong) : reason);
            errorText.setVisibility(View.VISIBLE);
        }
    }
}
