/*
 * Exposes two R.string IDs, for the lost-GPS text and the location-unavailable text, as constants.
 */
package com.google.android.libraries.navigation.internal.hc;

import com.google.android.libraries.navigation.R;

public final class LocationStrings {
    public static final int gpsSignalLostCalloutText = R.string.GPS_SIGNAL_LOST_CALLOUT_TEXT;
    public static final int locationNotYetAvailable = R.string.LOCATION_NOT_YET_AVAILABLE;
}
