package tripfragments;

/**
 * The OTP step of a local (rental) booking, sub-state 81: the start OTP before the trip and the
 * stop OTP after it, both checked on the device against the booking's own OTPs.
 */
public class LocalTripOtpFragment extends TripOtpFragment {

    @Override
    protected boolean isCheckedByServer() {
        return false;
    }
}
