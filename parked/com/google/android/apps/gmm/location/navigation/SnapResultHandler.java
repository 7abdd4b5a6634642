/*
 * Feeds ad_2 events into the LocationFilter base class through onSatelliteUpdate.
 */
package com.google.android.apps.gmm.location.navigation;

import com.google.android.libraries.navigation.internal.positioning.ad_2;

public final class SnapResultHandler extends LocationFilter {
    public SnapResultHandler(com.google.android.libraries.navigation.internal.mp.e_2 settingsProvider,
            com.google.android.libraries.navigation.internal.sw.a_2 pointClock,
            com.google.android.libraries.navigation.internal.pz.d_2 dataSource) {
        super(settingsProvider, pointClock, dataSource);
    }

    public final void handleResult(ad_2 snapResult) {
        // Fields a and c of the event are passed on, with -1 as the middle argument on every call.
        onSatelliteUpdate(snapResult.a, -1, snapResult.c);
    }
}
