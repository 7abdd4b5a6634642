/*
 * Listens for session and fragment state events and turns them into navigation start and stop
 * calls on a NavigationControllers host and a fragment helper. attach must run before events
 * arrive, because both targets are set there and used without null checks. A started flag makes
 * start happen once per run and limits fragment forwarding to the started period.
 */
package com.google.android.libraries.navigation.internal.navcontrol;

import com.google.android.libraries.navigation.internal.errors.ThrowableUtil;
import com.google.android.libraries.navigation.internal.eventbus.EventBus;
import com.google.android.libraries.navigation.internal.fragmentstate.FragmentState;
import com.google.android.libraries.navigation.internal.mapcontrol.FragmentStateListener;
import com.google.android.libraries.navigation.internal.navui.NavigationFragmentHelper;
import com.google.android.libraries.navigation.internal.service.ServiceStateEvent;
import com.google.android.libraries.navigation.internal.threading.TaskRunner;
import com.google.android.libraries.navigation.internal.threading.ThreadPool;
import com.google.android.libraries.navigation.internal.tracing.Trace;
import com.google.android.libraries.navigation.internal.tracing.TraceSection;

public final class NavigationEventForwarder implements FragmentStateListener {
    private final EventBus registry;
    private final TaskRunner uiRunner;
    private NavigationControllers host;
    private NavigationFragmentHelper fragmentHelper;
    private boolean started = false;

    public NavigationEventForwarder(final EventBus registry, final TaskRunner uiRunner) {
        this.registry = registry;
        this.uiRunner = uiRunner;
    }

    /**
     * Start is split: the host is reached through a runnable posted to the UI thread, while the
     * helper is told at once on the calling thread.
     */
    private void scheduleStart() {
        this.started = true;
        this.uiRunner.post(NavigationStartRunnable.of(this.host), ThreadPool.UI_THREAD);
        this.fragmentHelper.onNavigationStarted();
    }

    /**
     * Stop runs on the calling thread for both targets; clearing started lets a later started
     * event begin a new run.
     */
    private void scheduleStop() {
        this.started = false;
        this.host.onNavigationStopped();
        this.fragmentHelper.onNavigationStopped();
    }

    /**
     * Registration comes after host and helper are set, so events delivered through it always find
     * both targets.
     */
    public final void attach(NavigationControllers host, NavigationFragmentHelper fragmentHelper) {
        this.host = host;
        this.fragmentHelper = fragmentHelper;
        ErrorScreenBinding.register(this.registry, this);
    }

    public final void detach() {
        this.registry.unregister(this);
    }

    /**
     * A started event while already started is ignored, as is any event whose isStarted is false;
     * a run is stopped only by an inactive fragment state.
     */
    public final void onSessionUpdate(final ServiceStateEvent event) {
        if (!this.started && event.isStarted()) {
            this.scheduleStart();
        }
    }

    @Override
    public final void onCleared() {
    }

    @Override
    public final void onFragmentStateChanged(FragmentState from, FragmentState to) {
        TraceSection section = Trace.beginSection("NavigationEventForwarder.onFragmentStateChanged");
        try {
            // Changes that arrive before start are dropped. The host sees the change before any
            // stop, and to must be non-null here.
            if (this.started) {
                this.host.onFragmentStateChanged(from, to);
                if (!to.isActive()) {
                    this.scheduleStop();
                }
            }
        } catch (Throwable error) {
            if (section != null) {
                try {
                    section.close();
                } catch (Throwable error2) {
                    ThrowableUtil.addSuppressed(error, error2);
                }
            }
            throw error;
        }
        if (section != null) {
            section.close();
        }
    }
}
