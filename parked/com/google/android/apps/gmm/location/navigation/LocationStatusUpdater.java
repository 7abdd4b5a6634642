package com.google.android.apps.gmm.location.navigation;

import com.google.android.libraries.navigation.internal.clearcut.ao_2;
import com.google.android.libraries.navigation.internal.pz.d_2;
import com.google.android.libraries.navigation.internal.metrics.y_2;

/**
  * Reports {@link LocationProviderState} codes.
  */
public final class LocationStatusUpdater {
    /** With {@code bool} false, the code of the state that follows {@code provider} is reported. */
    public static void updateStatus(d_2 clearcutController, LocationProviderState provider, boolean bool) {
        // A null controller reports nothing. With bool false the reported code is one higher, e.g.
        // GPS_STARTED(0x1) reports 0x2, the GPS_NOT_STARTED code.
        if (clearcutController != null) {
            ((ao_2) clearcutController.a(y_2.J)).a(provider.code + (bool ? 0 : 1));
        }
    }

    public static void updateStatus(d_2 clearcutController, LocationProviderState provider) {
        // Reports the state's own code. A null controller reports nothing.
        if (clearcutController != null) {
            ((ao_2) clearcutController.a(y_2.J)).a(provider.code);
        }
    }
}
