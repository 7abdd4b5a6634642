package tripfragments;

/**
 * The OTP step of a local (rental) booking, sub-state 81: the start OTP before the trip and the
 * stop OTP after it, checked as in {@link TripOtpFragment}.
 */
public class LocalTripOtpFragment extends TripOtpFragment {
}
