/*
 * Remembers the traffic layer setting and applies it to whichever map engine is attached. It
 * replays the setting on attach and carries it across a Bundle under navapi_traffic_enabled.
 */
package com.google.android.libraries.navigation.internal.subscriber;

import android.os.Bundle;

public final class TrafficState {

    /**
     * Null means never set, so saveState writes nothing and attach leaves the engine untouched.
     * For example, setTrafficEnabled(false) before attach stores FALSE, and attach then applies
     * it.
     */
    private Boolean trafficEnabled;
    private com.google.android.libraries.navigation.internal.ey.d_2 mapEngine;

    public final void setTrafficEnabled(boolean enabled) {
        this.trafficEnabled = Boolean.valueOf(enabled);
        com.google.android.libraries.navigation.internal.ey.d_2 engine = this.mapEngine;
        if (engine != null) {
            engine.a(com.google.android.libraries.navigation.internal.eh.b_2.TRAFFIC, enabled);
        }
    }

    public final void saveState(Bundle bundle) {
        Boolean enabled = this.trafficEnabled;
        if (enabled != null) {
            bundle.putBoolean("navapi_traffic_enabled", enabled.booleanValue());
        }
    }

    public final void attach(com.google.android.libraries.navigation.internal.ey.d_2 mapEngine) {
        this.mapEngine = mapEngine;
        Boolean enabled = this.trafficEnabled;
        if (enabled != null) {
            mapEngine.a(com.google.android.libraries.navigation.internal.eh.b_2.TRAFFIC, enabled.booleanValue());
        }
    }

    // Restores the saved setting only when none was set since.
    public final void restoreState(Bundle bundle) {
        // A null bundle or a missing key is ignored. Because setTrafficEnabled is reused, a
        // restored value also reaches an engine that is already attached.
        if (this.trafficEnabled == null && bundle != null && bundle.containsKey("navapi_traffic_enabled")) {
            setTrafficEnabled(bundle.getBoolean("navapi_traffic_enabled"));
        }
    }
}
