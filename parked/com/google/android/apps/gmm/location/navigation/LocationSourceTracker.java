package com.google.android.apps.gmm.location.navigation;

import com.google.android.libraries.navigation.internal.bw.l_2;
import com.google.android.libraries.navigation.internal.positioning.y_2;
import com.google.android.libraries.navigation.internal.location.g_2;
import com.google.android.libraries.navigation.internal.settings3.e_2;
import com.google.android.libraries.navigation.internal.settings3.q_2;
import com.google.android.libraries.navigation.internal.wearable.b_2;

/**
  * Tracks the sources of recent fixes so that coarser sources are only used when appropriate.
  */
public final class LocationSourceTracker {
    private final q_2 engineState;
    private final com.google.android.libraries.navigation.internal.sw.a_2 clock;
    /**
     * Long.MIN_VALUE means no fix from that source yet. The != checks below are needed because
     * clock.d() minus Long.MIN_VALUE overflows to a negative number, which would pass every
     * "within window" test.
     */
    private long lastGpsTime = Long.MIN_VALUE;
    private long lastCarGpsTime = Long.MIN_VALUE;
    private long lastWearableTime = Long.MIN_VALUE;
    private long lastGeoaTime = Long.MIN_VALUE;
    private boolean isCarModeActive;
    public LocationSourceTracker(e_2 configProvider, com.google.android.libraries.navigation.internal.sw.a_2 clock) {
        this.engineState = configProvider.g();
        this.clock = clock;
    }

    /**
     * Two thirds of the configured accuracy limit, e.g. 30 gives 20.0. Entering car mode needs
     * this tighter bound, while staying in it needs only the full limit.
     */
    private static final float scaledThreshold(q_2 model) {
        return model.a.w * 0.6667F;
    }

    private static final float threshold(q_2 model) {
        return model.a.w;
    }

    /**
     * Leaves car mode once no GPS fix has arrived for the configured time.
    */
    public void resetStaleCarMode() {
        long staleResetOverrideTime = engineState.a.t;
        if (clock.d() > lastGpsTime + staleResetOverrideTime) {
            isCarModeActive = false;
        }
    }

    /** Computes the source of location. */
    public y_2.a_2 currentSource() {
        // Car GPS wins over wearable, which wins over GPS. The car GPS (5 s) and wearable (60 s)
        // windows include their end; the GPS window stays under 10 s.
        if (lastCarGpsTime != Long.MIN_VALUE && clock.d() - lastCarGpsTime <= 5000L) {
            return y_2.a_2.PASSIVE;
        }
        if (lastWearableTime != Long.MIN_VALUE && clock.d() - lastWearableTime <= 60000L) {
            return y_2.a_2.PASSIVE;
        }
        if (lastGpsTime != Long.MIN_VALUE && clock.d() - lastGpsTime < 10000L) {
            return y_2.a_2.GPS;
        }
        return y_2.a_2.GPS_AND_NETWORK;
    }

    /**
     * Filters out a fix according to the source and horizontal accuracy. In car mode filters out all locations coming from the bad
     * accuracy GPS fix.
    */
    public g_2.c_2 filterFix(g_2.c_2 gmmLocation) {
        if (gmmLocation == null) {
            return null;
        }
        String provider = gmmLocation.g;

        if ("geoa".equals(provider)) {
            lastGeoaTime = clock.d();
        } else {
            // Any non-geoa fix within 4 s of the last geoa fix is dropped.
            if (lastGeoaTime != Long.MIN_VALUE && clock.d() - lastGeoaTime <= 4000L) {
                return null;
            }
            // Other fixes within 5 s of a car GPS fix pass only when x is set and i is at least
            // 3.0.
            if (!"Car-GPS".equals(provider)
                && lastCarGpsTime != Long.MIN_VALUE
                && clock.d() - lastCarGpsTime <= 5000L
                && (!gmmLocation.x || gmmLocation.i < 3.0)) {
                return null;
            }

            if ("Wearable".equals(provider)) {
                lastWearableTime = clock.d();
            } else if (lastWearableTime != Long.MIN_VALUE && clock.d() - lastWearableTime <= 60000L) {
                return null;
            }
        }

        if ("network".equals(provider)
            && lastGpsTime != Long.MIN_VALUE
            && clock.d() < lastGpsTime + 10000L) {
            return null;
        }

        if ("gps".equals(provider) || "Car-GPS".equals(provider) || "Wearable".equals(provider) || "geoa".equals(provider) || gmmLocation.f()) {
            // Set before the accuracy check, so a fix dropped below still counts as recent GPS for
            // network suppression and for resetStaleCarMode.
            lastGpsTime = clock.d();

            float threshold = isCarModeActive ? threshold(engineState) : scaledThreshold(engineState);
            boolean isAccurate;
            if (gmmLocation.u && gmmLocation.a <= threshold || "geoa".equals(provider)) {
                isAccurate = true;
            } else {
                isAccurate = false;
            }

            // Outside car mode an inaccurate fix still passes and leaves car mode off; an accurate
            // one switches it on.
            if (isAccurate || !isCarModeActive) {
                isCarModeActive = isAccurate;
                gmmLocation.k().a(isCarModeActive).t = true;

            } else {
                // An inaccurate fix while in car mode is not propagated.
                return null;
            }
        }
        // Only car GPS fixes for which l() holds start the 5 s window.
        if ("Car-GPS".equals(provider) && gmmLocation.l()) {
            lastCarGpsTime = clock.d();
        }

        return gmmLocation;
    }

    /**
     * Forgets the last car GPS fix once car GPS is no longer in use.
    */
    public void onCarGpsChanged(l_2 carGpsEvent) {
        if (!carGpsEvent.a) {
            lastCarGpsTime = Long.MIN_VALUE;
        }
    }

    /**
     * If we're not using the wearable, reset the wearable status, so future locations are not dropped
    */
    public void onWearableChanged(b_2 wearableLocationState) {
        if (!wearableLocationState.a) {
            this.lastWearableTime = Long.MIN_VALUE;
        }
    }
}
