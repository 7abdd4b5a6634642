/*
 * Receives application-wide activity lifecycle callbacks and forwards them to a
 * BasemapPerfManager. Creating, starting or resuming a FragmentActivity makes it the tracked
 * activity, while pausing, stopping or destroying any activity calls reset, and destroying one
 * also drops every registered renderer. The listener keeps no state beyond the manager reference,
 * and it takes effect only after the manager's register method has added it to the Application.
 */
package com.google.android.libraries.navigation.internal.basemapperf;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.google.android.libraries.navigation.internal.activitytracking.FragmentActivityTracker;

/**
 * Points perfManager's activity tracker at the latest created, started or resumed
 * FragmentActivity. Measurements are discarded when any activity pauses, stops or is destroyed, and
 * the tracker when its own activity does.
 */
final class ActivityLifecycleListener implements Application.ActivityLifecycleCallbacks {
    /**
     * Shared with the manager, whose package-private activityTracker and trackedActivity fields
     * this class writes directly.
     */
    private final BasemapPerfManager perfManager;

    private final void trackFragmentActivity(Activity activity) {
        // Other activity types leave the current tracker in place, so a plain Activity in front
        // keeps the last FragmentActivity tracked.
        if (activity instanceof FragmentActivity) {
            this.perfManager.activityTracker = new FragmentActivityTracker((FragmentActivity) activity);
            this.perfManager.trackedActivity = activity;
        }
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityDestroyed(Activity activity) {
        this.perfManager.reset(activity);
        // Renderer states are dropped only on destroy, so a paused or stopped activity keeps them
        // for when it returns.
        this.perfManager.clearRenderers();
    }

    ActivityLifecycleListener(BasemapPerfManager basemapPerfManager, byte ignored) {
        this.perfManager = basemapPerfManager;
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityCreated(Activity activity, Bundle bundle) {
        trackFragmentActivity(activity);
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityPaused(Activity activity) {
        this.perfManager.reset(activity);
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityResumed(Activity activity) {
        trackFragmentActivity(activity);
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityStarted(Activity activity) {
        trackFragmentActivity(activity);
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityStopped(Activity activity) {
        this.perfManager.reset(activity);
    }
}
