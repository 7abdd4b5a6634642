/*
 * Keeps lists of fixes, speeds, accuracies and timestamps plus a per-phase table, all created at
 * construction and cleared by reset. Its filter method a passes each location builder through
 * unchanged. The constructor also builds a SnapHelper on the event bus.
 */
package com.google.android.apps.gmm.location.navigation;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class LocationNavigator implements com.google.android.libraries.navigation.internal.ei.k {
    private static final com.google.android.libraries.navigation.internal.aax.b_2 LOG = com.google.android.libraries.navigation.internal.aax.b_2.a("com/google/android/apps/gmm/location/navigation/b");
    /**
     * Five minutes expressed in milliseconds, 300 000.
     */
    private static final long WINDOW_MS = TimeUnit.MINUTES.toMillis(5L);
    private ArrayList<Float> speeds;
    private ArrayList<com.google.android.libraries.navigation.internal.abf.l_2> accuracies;
    private ArrayList<Long> timestamps;
    private boolean enabled;
    private final List<com.google.android.libraries.navigation.internal.gp.g_2> fixes = new ArrayList<>();
    private boolean hasAccuracy;
    private boolean hasSpeed;
    private final SnapHelper helper;
    private final com.google.android.libraries.navigation.internal.mp.e_2 config;
    private final com.google.android.libraries.navigation.internal.lz.e_2 eventBus;
    private final List<com.google.android.libraries.navigation.internal.gp.g_2> pendingFixes = new ArrayList<>();
    private final List<com.google.android.libraries.navigation.internal.gp.g_2> snappedFixes = new ArrayList<>();
    private final List<com.google.android.libraries.navigation.internal.gp.g_2> unsnappedFixes = new ArrayList<>();
    private float lastSpeed;
    private long lastTimestamp;
    /**
     * reset calls its a method with false for each MotionState.Phase value.
     */
    private final com.google.android.libraries.navigation.internal.ahk.ap<MotionState.Phase> statusByState = new com.google.android.libraries.navigation.internal.ahk.ap<>();

    final class Session {}

    public LocationNavigator(com.google.android.libraries.navigation.internal.mp.e_2 settingsProvider,
            com.google.android.libraries.navigation.internal.lz.e_2 eventBus,
            com.google.android.libraries.navigation.internal.pz.d_2 dataSource,
            com.google.android.libraries.navigation.internal.sw.a_2 clock) {
        new Session();
        this.speeds = new ArrayList<>();
        this.accuracies = new ArrayList<>();
        this.timestamps = new ArrayList<>();
        this.config = settingsProvider;
        this.eventBus = eventBus;
        new MotionState(dataSource);
        this.helper = new SnapHelper(eventBus);
        this.enabled = false;
        this.hasSpeed = false;
        this.hasAccuracy = false;
        this.lastSpeed = -1.0f;
        // reset runs last and touches only the final lists, lastTimestamp and statusByState, which
        // are already initialised at their declarations.
        reset();
    }

    @Override
    public com.google.android.libraries.navigation.internal.gp.g_2.c_2 a(com.google.android.libraries.navigation.internal.gp.g_2.c_2 location) {
        com.google.android.libraries.navigation.internal.od.at.LOCATION_DISPATCHER.a(true);
        boolean enabledSetting = this.config.z().d;
        // Returns the received builder object itself, so callers see no change made by this
        // filter.
        return location;
    }

    private final void reset() {
        // All four fix lists are emptied together, and lastTimestamp goes back to 0.
        this.fixes.clear();
        this.pendingFixes.clear();
        this.snappedFixes.clear();
        this.unsnappedFixes.clear();
        this.lastTimestamp = 0L;
        // Looping over values() means a phase added to MotionState.Phase is covered without
        // changing this method.
        for (MotionState.Phase phase : MotionState.Phase.values()) {
            this.statusByState.a(phase, false);
        }
    }
}
