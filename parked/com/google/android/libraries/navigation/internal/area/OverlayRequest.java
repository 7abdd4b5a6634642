/*
 * Tracks one overlay request. The constructor asks the tile fetcher for the source's bounds and
 * zoom, and the enter and exit calls to listener2 wait in the base class's pending queue until
 * that fetch completes and flushPending runs them. When the fetcher returns no future, the request
 * counts as started at once, so those calls go straight through. The tile frame and rendered
 * overlay arrive through the volatile fields and are read back by getTiles and getResult, and
 * resume hands the request back to its parent queue.
 */
package com.google.android.libraries.navigation.internal.area;

import com.google.android.apps.gmm.map.api.model.CameraPosition2;
import com.google.android.libraries.navigation.internal.aat.ap;
import com.google.android.libraries.navigation.internal.abw.bb_2;
import com.google.android.libraries.navigation.internal.abw.x_2;
import com.google.android.libraries.navigation.internal.proto2.ci_2;
import com.google.android.libraries.navigation.internal.label.Feature2;
import com.google.android.libraries.navigation.internal.label.TileFrame;
import com.google.android.libraries.navigation.internal.layer.ExtendedLayerListener;
import com.google.android.libraries.navigation.internal.overlay.RequestQueue;
import com.google.android.libraries.navigation.internal.overlay.StateChange;
import com.google.android.libraries.navigation.internal.protos.OverlayProto;
import com.google.android.libraries.navigation.internal.rendering.RenderedOverlay;

/**
 * Request for an overlay that informs its listener once the data it needs has been fetched.
 */
class OverlayRequest extends DeferredCallbackBase implements ExtendedLayerListener {

    public final RequestTracker.Listener listener2;
    public final Feature2 source;

    /** Backward pointer used when resuming. */
    private final RequestQueue parent;

    private volatile RenderedOverlay result;
    private volatile TileFrame frame;

    static {
        new CameraPosition2(0, 0);
    }

    OverlayRequest(RequestTracker.Listener listener2, TileFetcher cache, Feature2 source, RequestQueue parent) {
        // Delegates with isForbidden true, so a fetch is always started for the source's bounds
        // and zoom.
        this(listener2, cache, source, parent, true);
    }

    @Override
    protected final void onStateChange(StateChange state) {
        dispatch(state, this);
    }

    @Override
    public void onRelease() {
        // Setting stopped and clearing the queue under the same lock that flushPending takes means
        // a fetch that finishes afterwards only marks started, sees stopped, and runs none of the
        // dropped tasks.
        synchronized (this) {
            stopped = true;
            clearPending();
        }
    }

    protected OverlayRequest(
            RequestTracker.Listener listener2,
            TileFetcher cache,
            Feature2 source,
            RequestQueue parent,
            boolean isForbidden) {
        // A null executor makes flushPending run the queued tasks directly on whichever thread
        // completes the fetch.
        super(null);
        this.listener2 = listener2;
        this.source = source;
        this.parent = parent;
        if (isForbidden) {
            bb_2<Void> fetched = cache.fetch(source.getProto(), source.getZoom());
            if (fetched != null) {
                fetched.a(this::flushPending, x_2.INSTANCE);
            } else {
                // No future means nothing to wait for, so later runOrDefer calls run their task at
                // once instead of queueing it.
                started = true;
            }
        }
    }

    @Override
    public void addTileOverlay(TileFrame frame) {
        this.frame = frame;
    }

    @Override
    public void addOverlay(RenderedOverlay rendered) {
        this.result = rendered;
    }

    @Override
    public synchronized boolean isActive() {
        // Also reports true after cancel, because hasListener counts the cleared flag.
        return hasListener();
    }

    /** Gets the result, or empty() if this feature creates no overlay. */
    @Override
    public ap<RenderedOverlay> getResult() {
        return ap.c(result);
    }

    @Override
    public void resume() {
        parent.enqueue(this);
    }

    @Override
    public ci_2 getSourceData() {
        return getBounds();
    }

    @Override
    public void onRefresh() {}

    @Override
    public void onEnter() {
        notifyReady();
    }

    @Override
    public void onExit() {
        // Before the fetch completes this is queued behind any earlier entered call, so listener2
        // sees them in order.
        runOrDefer(
                () ->
                        listener2.exited(OverlayRequest.this));
    }

    @Override
    public ap<TileFrame> getTiles() {
        return ap.c(frame);
    }

    public OverlayProto getBounds() {
        return source.getProto();
    }

    protected final boolean notifyReady() {
        return runOrDefer(
                () ->
                        listener2.entered(OverlayRequest.this));
    }
}
