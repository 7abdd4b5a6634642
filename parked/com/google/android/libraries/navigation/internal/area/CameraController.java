/*
 * Runs camera moves one at a time and reports each move's progress to its callback. applyMove
 * cancels any move still pending, calls onStart and applies the update through a ClientAreaAdapter
 * built around this controller. While a move or a change listener is pending, the controller stays
 * registered as observer with cameraHost. A view change is handed to the executor, which notifies
 * every listener and then calls onFinish on the pending move, while a newer move or cancel() ends
 * it with onCancel instead.
 */
package com.google.android.libraries.navigation.internal.area;

import android.view.View;

import com.google.android.libraries.navigation.internal.aat.as;
import com.google.android.libraries.navigation.internal.camera.CameraListener;
import com.google.android.libraries.navigation.internal.camera.CameraUpdate;
import com.google.android.libraries.navigation.internal.camera.FeatureTags;
import com.google.android.libraries.navigation.internal.motion.CameraCallback;
import com.google.android.libraries.navigation.internal.motion.CameraChangeListener;
import com.google.android.libraries.navigation.internal.motion.CameraObserver;
import com.google.android.libraries.navigation.internal.motion.CameraObserverRegistry;
import com.google.android.libraries.navigation.internal.viewstate.ViewParams;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.concurrent.Executor;

public class CameraController implements CameraObserver {
    private final CameraListener cameraListener = new ClientAreaAdapter(this);
    /**
     * Greater than zero only while cancelCurrent is inside a callback's onCancel; applyMove passes
     * the depth == 0 condition to as.b.
     */
    private int depth;
    /**
     * Callback of the move in progress; taking it clears the field, so a callback gets onFinish or
     * onCancel from here at most once.
     */
    private CameraCallback pendingCancellation = null;
    /**
     * Created lazily on the first addCallback and never emptied here, so once set it keeps the
     * controller registered.
     */
    private Collection<CameraChangeListener> pendingCallbacks = null;

    public final CameraObserverRegistry cameraHost;
    public final FeatureTags scheduler;
    public final View view;
    private final Executor executor;

    CameraController(final View view, final FeatureTags scheduler, final CameraObserverRegistry cameraHost, final Executor executor) {
        this.view = view;
        this.scheduler = scheduler;
        this.cameraHost = cameraHost;
        this.executor = executor;
    }

    private final void setCancellation(final CameraCallback cancellation) {
        cancelCurrent();
        this.pendingCancellation = cancellation;
        this.updateHost();
    }

    /**
     * Passing null unregisters the controller once nothing is pending, so view changes stop
     * reaching it.
     */
    private final void updateHost() {
        final boolean hasTasks = this.pendingCancellation != null || this.pendingCallbacks != null;
        this.cameraHost.setObserver(hasTasks ? this : null);
    }

    private final synchronized CameraCallback takeCancellation() {
        final CameraCallback cancellation = this.pendingCancellation;
        this.pendingCancellation = null;
        this.updateHost();
        return cancellation;
    }

    private final void cancelCurrent() {
        if (this.pendingCancellation != null) {
            // The finally block restores depth even if onCancel throws.
            ++this.depth;

            try {
                final CameraCallback cancellation = this.takeCancellation();
                if (cancellation != null) {
                    cancellation.onCancel();
                }
            } finally {
                --this.depth;
            }

        }
    }

    /**
     * Runs on the executor thread; every listener hears onCameraChanged before the pending move,
     * if any, receives onFinish.
     */
    final void dispatchCameraUpdate(final ViewParams previousState) {
        final Collection<CameraChangeListener> listeners = this.pendingCallbacks;
        if (listeners != null) {
            final Iterator<CameraChangeListener> iterator = listeners.iterator();

            while (iterator.hasNext()) {
                iterator.next().onCameraChanged();
            }
        }

        final CameraCallback cancellation = this.takeCancellation();
        if (cancellation != null) {
            cancellation.onFinish();
        }
    }

    public final void addCallback(final CameraChangeListener callback) {
        if (this.pendingCallbacks == null) {
            this.pendingCallbacks = new HashSet<>();
        }

        if (this.pendingCallbacks.add(callback)) {
            this.updateHost();
        }
    }

    public final void applyMove(final CameraUpdate cameraUpdate, final CameraCallback callback) {
        as.b(this.depth == 0, "GmmCamera moved during a cancellation");
        // Runs even when callback is null, so any earlier move is cancelled before this one
        // starts.
        this.setCancellation(callback);
        if (callback != null) {
            callback.onStart();
        }
        cameraUpdate.apply(this.cameraListener);
    }

    @Override
    public final void onViewChanged(final ViewParams previousState) {
        // Defers dispatch to the executor, so listeners and onFinish run there rather than on the
        // thread that reported the change.
        executor.execute(() -> this.dispatchCameraUpdate(previousState));
    }

    /**
     * Unlike cancelCurrent, this path leaves depth unchanged.
     */
    @Override
    public final void cancel() {
        final CameraCallback cancellation = this.takeCancellation();
        if (cancellation != null) {
            cancellation.onCancel();
        }
    }
}
