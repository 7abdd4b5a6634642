/*
 * Reports true when any of three broadcast booking fragments has its static active, initialized or
 * created flag set.
 */
package app.util;

import com.lorvinor.oladriver.fragments.BroadcastBookingFragment;
import com.lorvinor.oladriver.fragments.BroadcastBookingFragment2;
import com.lorvinor.oladriver.fragments.CityTaxiBroadcastBookingFragment;

public class ScreenStateChecker {

    public static boolean hasActiveScreen() {
        return BroadcastBookingFragment.isFragmentActive || CityTaxiBroadcastBookingFragment.initialized || BroadcastBookingFragment2.created;
    }
}
