package tripfragments;

import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import app.camera.callback.ResultListener;
import app.network2.VolleyCommunicationService;
import app.network3.OlaRequest2;
import app.network3.VolleyRequest;
import ui.BaseResponse;

import com.lorvinor.oladriver.R;
import com.lorvinor.oladriver.communication.request.OtpValidationRequest;
import com.lorvinor.oladriver.communication.response.BookingDetailResponse;
import com.lorvinor.oladriver.communication.response.OtpValidationResponse;

import java.lang.ref.WeakReference;
import java.util.HashMap;

/**
 * Asks for the customer's OTP: the start OTP before the trip (sub-state 43 of state 4) and the
 * stop OTP after it (sub-state 43 of state 5). The start OTP is the server's to check: it goes
 * to the allocation OTP check (OtpValidationRequest, api 76), whose success starts the trip at
 * the backend; the stop OTP must match the booking's own.
 */
public class TripOtpFragment extends TripStepFragment implements ResultListener {

    @Override
    protected boolean needsInput() {
        return true;
    }

    /**
     * True when the server checks the entry: the start OTP of this step.
     */
    protected boolean isCheckedByServer() {
        return !isTripStarted();
    }

    /**
     * The OTP the entry must match, or null when the booking holds none.
     */
    protected String getExpectedOtp() {
        BookingDetailResponse booking = getBooking();
        if (booking == null) {
            return null;
        }
        return isTripStarted() ? booking.getStopTripOTP() : booking.getOtp();
    }

    @Override
    protected String validate(String value) {
        if (isCheckedByServer()) {
            return TextUtils.isEmpty(value) ? getString(R.string.error_invalid_otp) : null;
        }
        String expected = getExpectedOtp();
        if (TextUtils.isEmpty(value) || expected == null || !expected.trim().equals(value)) {
            return getString(R.string.error_invalid_otp);
        }
        return null;
    }

    private String submitted;

    @Override
    protected boolean submit(String value) {
        if (!isCheckedByServer()) {
            return false;
        }
        submitted = value;
        actionButton.setEnabled(false);
        OtpValidationRequest request = new OtpValidationRequest(requireContext());
        request.otp = value;
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        new VolleyCommunicationService(new VolleyRequest.Builder()
                .setRequestModel(request)
                .setHeaders(headers)
                .setResponseModel(new OtpValidationResponse())
                .setListener(new WeakReference<>(this))
                .build());
        return true;
    }

    /**
     * The server's answer: a success passes the step, anything else refuses the entry.
     */
    @Override
    public void onResult(boolean success, OlaRequest2 request, BaseResponse response) {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        final boolean passed = success && response instanceof OtpValidationResponse
                && "SUCCESS".equalsIgnoreCase(((OtpValidationResponse) response).status);
        activity.runOnUiThread(() -> {
            if (!isAdded()) {
                return;
            }
            actionButton.setEnabled(true);
            if (passed) {
                pass(submitted);
            } else {
                refuse(getString(R.string.error_invalid_otp));
            }
        });
    }

    @Override
    protected CharSequence getTitle() {
        return getString(R.string.enter_otp_title);
    }

    @Override
    protected CharSequence getActionText() {
        return getString(isTripStarted() ? R.string.end_trip : R.string.start_trip);
    }
}
