/*
 * Keeps a forced night-mode override and a display target in step with a NightModeHost. A stored
 * override is pushed to the host when set, reapplied when a host is attached, and saved to or
 * restored from a Bundle under one key. Theme results from the host's night-mode state arrive on
 * the given executor and set the target's night mode. attachHost must precede detachHost.
 */
package com.google.android.libraries.navigation.internal.navcontrol;

import android.os.Bundle;

import com.google.android.libraries.navigation.internal.daynight.NightModeHost;
import com.google.android.libraries.navigation.internal.navui.NightModeDisplay;
import com.google.android.libraries.navigation.internal.observable.ObservableResult;
import com.google.android.libraries.navigation.internal.observable.ResultListener;
import com.google.android.libraries.navigation.internal.jj.NightModeOverride;
import com.google.android.libraries.navigation.internal.jj.ThemeMode;

import java.io.Serializable;
import java.util.concurrent.Executor;

public final class NightModeManager {
    private final Executor executor;
    private final ResultListener<ThemeMode> nightModeListener;
    private NightModeHost activityHost;
    private NightModeDisplay nightModeTarget;
    private NightModeOverride nightMode;

    public NightModeManager(Executor executor) {
        this.nightModeListener = new NightModeObserver(this);
        this.executor = executor;
    }

    public final void attachHost(NightModeHost host) {
        this.activityHost = host;
        // An override set or restored before any host existed is applied now, before the listener
        // is subscribed.
        if (this.nightMode != null) {
            this.setNightMode(this.nightMode);
        }

        host.nightModeState().addListener(this.nightModeListener, this.executor);
    }

    public final void saveState(Bundle outState) {
        // Nothing is written when no override is set, so the restored state then leaves the
        // override unchanged.
        if (this.nightMode != null) {
            outState.putSerializable("force_night_mode", this.nightMode);
        }

    }

    public final void restoreState(Bundle inState) {
        // A null bundle or a missing key both leave the current override as it is.
        if (inState != null) {
            Serializable mode = inState.getSerializable("force_night_mode");
            if (mode != null) {
                this.setNightMode((NightModeOverride) mode);
            }
        }

    }

    public final void detachHost() {
        // activityHost stays set after detaching, so setNightMode still reaches it.
        this.activityHost.nightModeState().removeListener(this.nightModeListener);
    }

    public final void setNightModeTarget(NightModeDisplay target) {
        this.nightModeTarget = target;
        // The target takes the host's current value at once instead of waiting for the next theme
        // result.
        if (this.activityHost != null) {
            this.applyNightMode(this.activityHost.isNightMode());
        }

    }

    final void onNightModeResult(ObservableResult<ThemeMode> result) {
        ThemeMode mode = result.getValue();
        // A null theme value leaves the target unchanged.
        if (mode != null) {
            this.applyNightMode(mode.isNight);
        }

    }

    private void applyNightMode(boolean nightMode) {
        if (this.nightModeTarget != null) {
            this.nightModeTarget.setNightMode(nightMode);
        }

    }

    public final void setNightMode(NightModeOverride mode) {
        this.nightMode = mode;
        if (this.activityHost != null) {
            this.activityHost.setForceNightMode(mode);
        }

    }
}
