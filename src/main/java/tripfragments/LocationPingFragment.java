package tripfragments;

import com.lorvinor.oladriver.R;

/**
 * For outstation trips billed from the driver's location pings (sub-state 45 before the trip, 53
 * after it): the driver confirms the trip location and the flow moves on.
 */
public class LocationPingFragment extends TripStepFragment {

    @Override
    protected CharSequence getTitle() {
        return getString(R.string.trip_location_ping_title);
    }

    @Override
    protected CharSequence getActionText() {
        return getString(isTripStarted() ? R.string.end_trip : R.string.start_trip);
    }
}
