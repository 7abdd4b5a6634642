package com.google.android.libraries.navigation.internal.area;

import com.google.android.apps.gmm.renderer.RendererThread;
import com.google.android.libraries.navigation.internal.aat.as;
import com.google.android.libraries.navigation.internal.aav.du;
import com.google.android.libraries.navigation.internal.aav.dz;
import com.google.android.libraries.navigation.internal.aav.ea_2;
import com.google.android.libraries.navigation.internal.proto2.ci_2;
import com.google.android.libraries.navigation.internal.camera.CameraStateStream;
import com.google.android.libraries.navigation.internal.camera.OverlayOwner;
import com.google.android.libraries.navigation.internal.overlay.StateChange;
import com.google.android.libraries.navigation.internal.scheduling.RenderExecutor;

import java.util.ArrayList;
import java.util.List;

/** Base class for {@link CameraStateStream} implementations. */
public abstract class DeferredCallbackBase<T extends CameraStateStream<T, S>, S extends ci_2>
        implements CameraStateStream<T, S> {

    private OverlayOwner<? super T> listener = null;
    private boolean cleared = false;
    public boolean started = false;
    public boolean stopped = false;
    private final List<Runnable> pendingTasks = new ArrayList<>();
    private final RenderExecutor executor;

    public DeferredCallbackBase(RenderExecutor executor) {
        this.executor = executor;
    }

    /** Handles a state change of this stream. */
    protected abstract void onStateChange(StateChange stateChange);

    @Override
    public synchronized void addListener(OverlayOwner<? super T> listener) {
        this.listener = listener;
        this.cleared = false;
    }

    @Override
    public synchronized void cancel() {
        this.listener = null;
        this.cleared = true;
    }

    /**
     * Runs the task right away once started, otherwise queues it until {@link #flushPending} runs.
     *
     * <p>If the task has to be queued, this will return false. If the task is executed
     * immediately, this will return true.
     */
    protected final boolean runOrDefer(Runnable runnable) {
        // The flag is read and the task queued under one lock, so a task cannot be added after
        // flushPending has drained the list; the task itself runs outside the lock.
        boolean started;
        synchronized (this) {
            started = this.started;
            if (!started) {
                pendingTasks.add(runnable);
            }
        }
        if (started) {
            runnable.run();
            return true;
        }
        return false;
    }

    /** Runs the given task directly when on the renderer thread, otherwise posts it to the executor. */
    protected final void runOnExecutor(Runnable task) {
        as.a(executor);
        if (RendererThread.isRendererThread()) {
            task.run();
        } else {
            executor.post(task);
            executor.wake();
        }
    }

    @Override
    public synchronized void pause() {
        // Unlike cancel, pause leaves cleared false, so hasListener then reports false.
        listener = null;
        cleared = false;
    }

    /**
     * Marks this as started and runs all pending tasks, unless this has already been stopped.
     */
    public final void flushPending() {
        du<Runnable> copy = new dz<>();
        synchronized (this) {
            // Set before the stopped check, so once flushPending has been called, runOrDefer never
            // queues again, even on a stopped instance.
            this.started = true;

            // Do not start the tasks if this has been stopped.
            if (stopped) {
                return;
            }

            // Copy the pending tasks so that they run outside the lock.
            copy.a(pendingTasks);
            pendingTasks.clear();
        }
        // This snapshot was taken under the lock, so tasks run without holding it, possibly on the
        // renderer thread.
        ea_2<Runnable> tasks = (ea_2<Runnable>) copy.a();
        final Runnable run =
                () -> {
                    for (Runnable task : tasks) {
                        task.run();
                    }
                };
        // With no executor, queued tasks run on the thread calling flushPending.
        if (executor != null) {
            runOnExecutor(run);
        } else {
            run.run();
        }
    }

    /** Drops all pending tasks. */
    protected final synchronized void clearPending() {
        pendingTasks.clear();
    }

    protected final synchronized void dispatch(StateChange state, T cameraState) {
        if (listener != null) {
            // Dispatch depends on constant order: the first StateChange activates, the second
            // deactivates, and any other state is ignored.
            switch (state.ordinal()) {
                case 0:
                    listener.onActivated(cameraState);
                    break;
                case 1:
                    listener.onDeactivated(cameraState);
                    break;
                default:
                    break;
            }
        }
    }

    /** Post the {@code run} task, unless this has already been stopped. */
    public final void postIfRunning(Runnable run) {
        synchronized (this) {
            if (stopped) {
                return;
            }
        }
        runOrDefer(run);
    }

    public final synchronized boolean isCleared() {
        return cleared;
    }

    protected final synchronized boolean hasListener() {
        // A cancelled stream still counts as having a listener; only pause, or never adding one,
        // makes this false.
        return (listener != null) || cleared;
    }
}
