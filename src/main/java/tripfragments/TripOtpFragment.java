package tripfragments;

import android.text.TextUtils;

import com.lorvinor.oladriver.R;
import com.lorvinor.oladriver.communication.response.BookingDetailResponse;

/**
 * Asks for the customer's OTP: the start OTP before the trip (sub-state 43 of state 4) and the
 * stop OTP after it (sub-state 43 of state 5). Only the booking's own OTP is accepted.
 */
public class TripOtpFragment extends TripStepFragment {

    @Override
    protected boolean needsInput() {
        return true;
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
        String expected = getExpectedOtp();
        if (TextUtils.isEmpty(value) || expected == null || !expected.trim().equals(value)) {
            return getString(R.string.error_invalid_otp);
        }
        return null;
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
