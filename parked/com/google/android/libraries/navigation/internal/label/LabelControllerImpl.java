/*
 * Keeps the set of label sources, tracks camera, style and option changes, and runs label
 * placement in a loop on a background task that waits for dirty signals. Callers queue add, remove
 * and update ops under pendingLock and call scheduleLabeling; the task's waitForWork applies the
 * queued ops, may hold off while some indoor source still has pending data, and then calls
 * runLabelPlacement. Controller state changed under this object's monitor is copied from
 * currentState into nextState once per pass, so a pass sees one consistent snapshot. Placement
 * starts only once both a renderer is attached and the GL context is ready. On a context change or
 * release, the session is torn down by cancelling the task and waiting for it to stop.
 */
package com.google.android.libraries.navigation.internal.label;

import android.os.SystemClock;
import android.util.Log;

import com.google.android.apps.gmm.renderer.RenderLayer;
import com.google.android.apps.gmm.renderer.RenderSubLayer;
import com.google.android.apps.gmm.renderer.Renderer;
import com.google.android.libraries.navigation.internal.base.EmptyOptional;
import com.google.android.libraries.navigation.internal.base.Optional2;
import com.google.android.libraries.navigation.internal.base.Preconditions;
import com.google.android.libraries.navigation.internal.base.Supplier;
import com.google.android.libraries.navigation.internal.cache.Clock;
import com.google.android.libraries.navigation.internal.cache.ObjectPool;
import com.google.android.libraries.navigation.internal.camera.ProjectionState;
import com.google.android.libraries.navigation.internal.camera.ViewMath;
import com.google.android.libraries.navigation.internal.camera.ViewState;
import com.google.android.libraries.navigation.internal.collect.ImmutableList;
import com.google.android.libraries.navigation.internal.collect.ListBuilder;
import com.google.android.libraries.navigation.internal.concurrent.FutureFactory;
import com.google.android.libraries.navigation.internal.concurrent.SettableFuture;
import com.google.android.libraries.navigation.internal.config.LabelConfigSettings;
import com.google.android.libraries.navigation.internal.elements.ElementFactory;
import com.google.android.libraries.navigation.internal.events.EventBus;
import com.google.android.libraries.navigation.internal.frame.FrameContext;
import com.google.android.libraries.navigation.internal.frame.FrameState;
import com.google.android.libraries.navigation.internal.frame.FrameStyle;
import com.google.android.libraries.navigation.internal.frame.PlacementListener;
import com.google.android.libraries.navigation.internal.frame.RenderOpEvent;
import com.google.android.libraries.navigation.internal.frame.TileListener;
import com.google.android.libraries.navigation.internal.futures.FutureCallbacks;
import com.google.android.libraries.navigation.internal.inject.ValueProvider;
import com.google.android.libraries.navigation.internal.logging.ClassLogger;
import com.google.android.libraries.navigation.internal.indoorselection.MapObjectListener;
import com.google.android.libraries.navigation.internal.metrics.MetricNames;
import com.google.android.libraries.navigation.internal.metrics.TimerEvents;
import com.google.android.libraries.navigation.internal.observable.ValueHolder;
import com.google.android.libraries.navigation.internal.options.Options;
import com.google.android.libraries.navigation.internal.perf.PerfTracker;
import com.google.android.libraries.navigation.internal.places.PlaceType;
import com.google.android.libraries.navigation.internal.position.ViewOffset;
import com.google.android.libraries.navigation.internal.position.ViewParams;
import com.google.android.libraries.navigation.internal.primitives.LongClamp;
import com.google.android.libraries.navigation.internal.us.RendererRegistry;
import com.google.android.libraries.navigation.internal.render.RenderConfig;
import com.google.android.libraries.navigation.internal.style.MapStyle;
import com.google.android.libraries.navigation.internal.support.MathUtil;
import com.google.android.libraries.navigation.internal.support.SdkLogger;
import com.google.android.libraries.navigation.internal.support.TimeSource;
import com.google.android.libraries.navigation.internal.text.TextLoadEvent;
import com.google.android.libraries.navigation.internal.gesture2.TimedThrottle;
import com.google.android.libraries.navigation.internal.tiles.Tile;
import com.google.android.libraries.navigation.internal.basemapperf.Toggleable;
import com.google.android.libraries.navigation.internal.trace.Trace;
import com.google.android.libraries.navigation.internal.trace.TraceSection;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;
import java.util.concurrent.Semaphore;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Label controller: collects label sources and runs label placement on a background task.
 */
public class LabelControllerImpl implements TextLoadEvent.Listener, LabelController {
    private static final ClassLogger logger = ClassLogger.forName("com/google/android/libraries/navigation/internal/uf/bb");
    /**
     * Written by the placement thread and read by isPlacementRunning from other threads, so it is
     * volatile; true only while sources are gathered and tile listeners are notified.
     */
    private volatile boolean placementRunning;
    /**
     * Set when the source list changes and cleared after the sources are gathered again, so an
     * unchanged source set reuses opCollector from the last pass.
     */
    private boolean labelsDirty;
    private RenderSession renderSession;
    private long lastPlacementTimeMs = 0L;
    private final Object pendingLock = new Object();
    /**
     * Producers append to pendingOps under pendingLock; applyPendingOps swaps it with swapOps so
     * the ops can be applied outside the lock while new ones keep arriving.
     */
    private ArrayList<LabelSourceOp> pendingOps = new ArrayList<>();
    private ArrayList<LabelSourceOp> swapOps = new ArrayList<>();
    /**
     * currentState is written by the controller's synchronized setters and camera updates;
     * nextState is the per-pass copy the placer reads, filled in runLabelPlacement.
     */
    private final LabelState currentState = new LabelState();
    private final LabelState nextState = new LabelState();
    private final LabelSnapshotManager snapshotManager = new LabelSnapshotManager();
    private final LabelBatch opCollector = new LabelBatch();
    private final RenderOpTracker renderOpTracker = new RenderOpTracker();
    private final ObjectPool<LabelSourceOp> opPool = new LabelSourceOpPool(10, "LabelSourceOp");
    /**
     * Mutated by the placement thread in applyPendingOps, and by deactivateAndReset only after
     * pausePlacement has stopped that thread.
     */
    private final ArrayList<LabelSink> labelSources = new ArrayList<>();
    private final ArrayList<IndoorLabelSource> indoorSources = new ArrayList<>();
    private volatile boolean enabled = true;
    /**
     * Non-null from startSession until deactivateAndReset clears it; read without the monitor by
     * scheduleLabeling and the placement thread.
     */
    private final AtomicReference<PlacementSession> sessionRef = new AtomicReference<>(null);
    private final LabelPassState passState = new LabelPassState();
    /**
     * Guarded by this object's monitor; together with renderSession it gates startIfReady.
     */
    private boolean glContextReady = false;
    private final List<PlacementListener> placementListeners = new ArrayList<>();
    private final List<TileListener> tileListeners = new ArrayList<>();
    /**
     * An empty Optional2 cast to the Tile type, passed as is to each Labeler that is built.
     */
    private final Optional2<Tile> emptyTile = (Optional2<Tile>) (Optional2) EmptyOptional.INSTANCE;
    private final Toggleable toggleable;
    private final MapObjectListener objectListener;
    private final LabelStateSource mapRenderer;
    private final LabelTargetListener frameSource;
    private final LabelRegistry tileCache;
    private final FrameContext viewport;
    private final Clock clock;
    private final PerfTracker perfTracker;
    public final ValueProvider<LabelConfigSettings> configProvider;
    private final EventBus eventBus;
    private final RenderConfig renderConfig;
    private final FutureFactory executorProvider;
    private final Executor executor;
    private final ValueProvider<Boolean> enabledSupplier;
    private final Supplier<Boolean> enabledState;
    public final TimeSource timeSource;
    private final LabelOpSources labelOps;
    private final ValueHolder<FrameState> frameStateHolder;
    private final boolean fullSpace;

    public LabelControllerImpl(
            Toggleable toggleable,
            MapObjectListener objectListener,
            LabelStateSource mapRenderer,
            LabelTargetListener frameSource,
            LabelRegistry tileCache,
            FrameContext viewport,
            Clock clock,
            PerfTracker perfTracker,
            ValueProvider<LabelConfigSettings> configProvider,
            EventBus eventBus,
            RenderConfig renderConfig,
            FutureFactory executorProvider,
            Executor executor,
            ElementFactory elementFactory,
            ValueProvider<Boolean> enabledSupplier,
            ValueProvider<String> languageProvider,
            Supplier<Boolean> enabledState,
            TimeSource timeSource,
            boolean useLabelMerger,
            TimedThrottle throttle,
            boolean darkMode,
            boolean fullSpace,
            boolean mergerOption) {
        this.toggleable = toggleable;
        this.objectListener = objectListener;
        this.mapRenderer = mapRenderer;
        this.frameSource = frameSource;
        this.tileCache = tileCache;
        this.viewport = viewport;
        this.clock = clock;
        this.perfTracker = perfTracker;
        this.configProvider = configProvider;
        this.eventBus = eventBus;
        this.renderConfig = renderConfig;
        this.executorProvider = executorProvider;
        this.executor = executor;
        this.enabledSupplier = enabledSupplier;
        this.enabledState = enabledState;
        this.timeSource = timeSource;
        this.labelOps = new LabelOpSources(elementFactory, configProvider, languageProvider, throttle, fullSpace);
        this.frameStateHolder = new ValueHolder<>(FrameState.INITIAL);
        this.fullSpace = fullSpace;
        // Without the merger, mergePolicy stays null and layout receives null for it.
        if (useLabelMerger) {
            this.currentState.mergePolicy = new LabelMerger(fullSpace, mergerOption);
        }
        // Both states start with the same style so the first snapshot copied into nextState
        // matches the requested dark or light mode.
        this.nextState.style = darkMode ? MapStyle.ROADMAP_DARK : MapStyle.ROADMAP;
        this.currentState.style = darkMode ? MapStyle.ROADMAP_DARK : MapStyle.ROADMAP;
    }

    private final PlacementTask newPlacementTask(LabelPlacer labelPlacer) {
        return new PlacementTask(this, labelPlacer, this.executorProvider, this.executor);
    }

    /**
     * Requires both a renderer and a ready GL context; it is called from attachRenderer and
     * onGlContextChanged, so whichever of the two happens last starts the session. The onDone
     * callback registered here is updateCameraState, so each renderer callback feeds camera
     * changes into currentState.
     */
    private final void startIfReady() {
        RenderSession renderSession = this.renderSession;
        if (renderSession != null && this.glContextReady) {
            PlacementSession placementSession = this.startSession(renderSession);
            this.renderSession.renderer.registerCallback(placementSession.onDone);
            placementSession.task.requestStart();
            this.scheduleLabeling();
        }
    }

    /**
     * Returns the session that was running, or null if none. It registers a latch countdown as a
     * completion listener before cancelling, then blocks until the task has finished. If the task
     * was never started, addCompletionListener runs the countdown at once, so the wait does not
     * hang; an interrupt is rethrown as a RuntimeException.
     */
    private final PlacementSession pausePlacement() {
        CountDownLatch countDownLatch = new CountDownLatch(1);
        PlacementSession placementSession = this.sessionRef.get();
        if (placementSession != null) {
            placementSession.task.addCompletionListener(CountDownTask.create(countDownLatch), this.executorProvider);
            placementSession.task.cancel();
            try {
                countDownLatch.await();
                return placementSession;
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        return placementSession;
    }

    /**
     * Used on a GL context change: only sources reporting isReady are detached and removed, while
     * the rest stay attached. Their queued ops are recycled first through drainPendingOps, and the
     * same list is removed from indoorSources as well.
     */
    private final void releaseReadySources() {
        this.drainPendingOps();
        ListBuilder<LabelSink> builder = ImmutableList.builder();
        int size = this.labelSources.size();
        for (int i = 0; i < size; i++) {
            LabelSink labelSource = this.labelSources.get(i);
            if (labelSource.isReady()) {
                this.labelSources.get(i).removeLabel(this);
                builder.add(labelSource);
            }
        }
        ImmutableList<LabelSink> list = builder.build();
        this.labelSources.removeAll(list);
        this.indoorSources.removeAll(list);
    }

    private final void removeAllSources() {
        int size = this.labelSources.size();
        for (int i = 0; i < size; i++) {
            this.labelSources.get(i).removeLabel(this);
        }
        this.labelSources.clear();
        this.indoorSources.clear();
    }

    /**
     * Rebuilds pendingOps under the lock, recycling ops whose source reports isReady into the pool
     * and keeping the rest in their original order.
     */
    private final void drainPendingOps() {
        synchronized (this.pendingLock) {
            ArrayList<LabelSourceOp> remaining = new ArrayList<>();
            ArrayList<LabelSourceOp> ops = this.pendingOps;
            int size = ops.size();
            for (int i = 0; i < size; i++) {
                LabelSourceOp op = ops.get(i);
                if (!op.source.isReady()) {
                    remaining.add(op);
                    continue;
                }
                op.reset();
                this.opPool.release(op);
            }
            this.pendingOps = remaining;
        }
    }

    /**
     * Callbacks run while the listener lock is held, so other threads adding or removing placement
     * listeners block until every callback returns.
     */
    private final void notifyPlacementListeners() {
        synchronized (this.placementListeners) {
            for (PlacementListener placementListener : this.placementListeners) {
                placementListener.onPlacementComplete();
            }
        }
    }

    /**
     * Only the first renderer is accepted; later calls return early while renderSession is set.
     * Projection changes from then on trigger a labeling pass.
     */
    @Override
    public final synchronized void attachRenderer(Renderer renderer, ViewState state) {
        if (this.renderSession != null) {
            return;
        }
        this.renderSession = new RenderSession(renderer, state);
        ProjectionState projectionState = state.projection;
        if (projectionState != null) {
            projectionState.addChangeListener(this::scheduleLabeling);
        }
        this.startIfReady();
    }

    /**
     * Callable from any thread. The pass is always marked dirty, which makes isSettled false; the
     * task is woken only when a session exists and its completion future is not done.
     */
    @Override
    public final void scheduleLabeling() {
        this.passState.markDirty();
        PlacementSession session = this.sessionRef.get();
        if (session != null && session.task.isActive()) {
            // The LABELING timer and start time are taken only when the placer is not already
            // active, so a burst of signals during one pass is timed from its first signal.
            if (!session.placer.isActive()) {
                ((TimerEvents.Timer) this.perfTracker.get(MetricNames.LABELING)).start();
                this.lastPlacementTimeMs = SystemClock.elapsedRealtime();
            }
            session.task.signalDirty();
        }
    }

    /**
     * Disabled labeling always counts as settled. When enabled, it needs a renderer, a ready
     * context, a ready placer and an idle pass; the session is non-null here because it is set
     * whenever renderSession and glContextReady are both set.
     */
    @Override
    public final boolean isSettled() {
        if (this.enabled) {
            synchronized (this) {
                if (this.renderSession == null || !this.glContextReady) {
                    return false;
                }
                if (!Preconditions.checkNotNull(this.sessionRef.get()).placer.isReady()) {
                    return false;
                }
            }
            return this.passState.isIdle();
        }
        return true;
    }

    /**
     * Consumed once by the next runLabelPlacement, which passes it to layout and resets it.
     */
    @Override
    public final synchronized void markStateDirty() {
        this.currentState.clearRequested = true;
    }

    /**
     * Requires renderSession to be set, since the render layer reads its renderer before any null
     * check. The new frame source is also installed on the renderer as labelFrame, so the renderer
     * and the Labeler share it.
     */
    LabelPlacer createLabelEngine() {
        LabelRenderLayer labelRenderLayer = new LabelRenderLayer(this.renderSession.renderer, this.eventBus, RenderLayer.LABELS,
                RenderSubLayer.OVERLAY_LABELS, RenderSubLayer.CALLOUT_LABEL_OVER_PLACEMARKS, this.configProvider, this.enabledState);
        RenderSession session = this.renderSession;
        LabelFrameSource labelFrame = new LabelFrameSource(this.perfTracker, session.state, session.renderer, this.mapRenderer,
                this.frameSource, this.snapshotManager, this.timeSource);
        RenderSession current = this.renderSession;
        if (current != null) {
            current.renderer.labelFrame = labelFrame;
        }
        return new Labeler(this.toggleable, labelFrame, labelRenderLayer, this.tileCache, this.objectListener,
                new LabelBuffer(96, this.clock), new FadeScheduler(3000, this.clock), this.mapRenderer, this.snapshotManager,
                this.configProvider, this.renderConfig, this.emptyTile, this.labelOps, new ViewportBoundsProvider(),
                this.frameStateHolder, this.currentState.style);
    }

    /**
     * Registered with the renderer as the session's onDone callback. Size, density and epoch are
     * copied on every call, but viewParams is replaced only when hasCameraChanged passes its
     * thresholds, so a slow pan is measured against the last accepted params until it adds up to a
     * change.
     */
    public final synchronized void updateCameraState() {
        RenderSession renderSession = this.renderSession;
        if (renderSession == null) {
            return;
        }
        ViewState state = renderSession.state;
        this.currentState.width = state.getWidth();
        this.currentState.height = state.getHeight();
        this.currentState.pixelDensity = state.getPixelDensity();
        this.currentState.epoch = state.epoch;
        ViewParams viewParams = state.getViewParams();
        if (this.enabled && this.hasCameraChanged(viewParams)) {
            // Called here only to refresh the stored projection copy; its result is not needed
            // because labeling is scheduled either way.
            this.hasMapProjectionChanged(state);
            this.currentState.viewParams = viewParams;
            this.scheduleLabeling();
            return;
        }
        if (this.enabled && this.hasMapProjectionChanged(state)) {
            this.scheduleLabeling();
        }
    }

    /**
     * Applies the queued add and remove operations and returns whether a non-indoor source still has
     * pending data, in which case labeling is delayed.
     */
    public final boolean applyPendingOps() {
        // Swapping the two lists keeps the lock short: the filled list moves to swapOps for
        // processing, and the emptied old swapOps becomes the new pendingOps.
        synchronized (this.pendingLock) {
            ArrayList<LabelSourceOp> drained = this.swapOps;
            this.swapOps = this.pendingOps;
            this.pendingOps = drained;
            drained.clear();
        }
        int size = this.swapOps.size();
        for (int i = 0; i < size; i++) {
            // Every op marks the labels dirty, including update ops that change no membership, so
            // the next pass gathers from all sources again.
            this.labelsDirty = true;
            LabelSourceOp op = this.swapOps.get(i);
            // Kind 0 adds the source, kind 1 removes it; other ops are only recycled.
            int kind = op.op - 1;
            if (kind != 0) {
                if (kind == 1) {
                    if (this.labelSources.remove(op.source)) {
                        op.source.removeLabel(this);
                    } else {
                        SdkLogger.logMessage("Failed to remove LabelSource: %s", op.source);
                    }
                }
            } else if (!this.labelSources.contains(op.source)) {
                this.labelSources.add(op.source);
                op.source.addLabel(this);
            } else {
                SdkLogger.logMessage("LabelSource is already added: %s", op.source);
            }
            op.reset();
            this.opPool.release(op);
        }
        this.swapOps.clear();
        // A true result makes waitForWork delay the pass by the configured labeling delay; indoor
        // sources of type GMM_INDOOR never cause a delay.
        int sourceCount = this.labelSources.size();
        for (int i = 0; i < sourceCount; i++) {
            LabelSink labelSource = this.labelSources.get(i);
            if (labelSource instanceof IndoorLabelSource) {
                IndoorLabelSource indoorSource = (IndoorLabelSource) labelSource;
                if (indoorSource.getPlaceType() != PlaceType.GMM_INDOOR && indoorSource.hasPendingData()) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public final void release() {
        this.deactivateAndReset(false);
    }

    /**
     * pausePlacement runs before taking the monitor because runLabelPlacement synchronizes on this
     * object; waiting for the task while holding the monitor could block that thread forever.
     * After the wait, the renderer callback is removed, the placer is released, and the snapshot
     * manager and session are cleared, so a later startIfReady builds everything anew.
     */
    private final void deactivateAndReset(boolean onlyReadySources) {
        PlacementSession placementSession = this.pausePlacement();
        synchronized (this) {
            if (onlyReadySources) {
                this.releaseReadySources();
            } else {
                this.removeAllSources();
            }
            this.labelsDirty = true;
            if (placementSession != null) {
                RenderSession renderSession = this.renderSession;
                if (renderSession != null) {
                    renderSession.renderer.unregisterCallback(placementSession.onDone);
                }
                placementSession.placer.release();
                this.snapshotManager.reset();
                this.sessionRef.set(null);
            }
            this.glContextReady = false;
        }
    }

    /**
     * Tears down the old session, keeping the sources that are not ready, then marks the context
     * ready and starts a fresh session if a renderer is attached.
     */
    @Override
    public final void onGlContextChanged() {
        try (TraceSection trace = Trace.begin("LabelControllerImpl.onGLContextChanged")) {
            this.deactivateAndReset(true);
            synchronized (this) {
                this.glContextReady = true;
                this.startIfReady();
            }
        }
    }

    /**
     * The op is queued under pendingLock and the wake-up happens after the lock is released;
     * applyPendingOps only recycles update ops, but they still mark the labels dirty.
     */
    @Override
    public final void queueSourceUpdate(LabelSink labelSource) {
        synchronized (this.pendingLock) {
            this.pendingOps.add(this.opPool.acquire().setOp(labelSource, LabelOpType.UPDATE));
        }
        this.scheduleLabeling();
    }

    /**
     * Stops the LABELING timer started in scheduleLabeling and ends the placer's pass;
     * runLabelPlacement calls it only when a pass leaves the state idle.
     */
    private final void reportPlacementMetrics(LabelPlacer labelPlacer) {
        ((TimerEvents.Timer) this.perfTracker.get(MetricNames.LABELING)).stop();
        if (Log.isLoggable("LabelingMetrics", 2)) {
            SystemClock.elapsedRealtime();
        }
        labelPlacer.end();
    }

    /**
     * Seeds currentState from the renderer's view so the first pass has view params, size and
     * projection before any camera update. The session holds a copy of the ViewState, which
     * runLabelPlacement overwrites with snapshot values without touching the renderer's own state.
     */
    private final PlacementSession startSession(RenderSession renderSession) {
        this.renderSession = renderSession;
        LabelPlacer labelPlacer = this.createLabelEngine();
        PlacementTask placementTask = this.newPlacementTask(labelPlacer);
        this.currentState.viewParams = renderSession.state.getViewParams();
        this.currentState.width = renderSession.state.getWidth();
        this.currentState.height = renderSession.state.getHeight();
        this.currentState.pixelDensity = renderSession.state.getPixelDensity();
        ProjectionState projectionState = renderSession.state.projection;
        if (projectionState != null) {
            this.currentState.projection = projectionState.copy();
        }
        PlacementSession placementSession =
                new PlacementSession(renderSession.state.copy(), labelPlacer, placementTask, this::updateCameraState);
        this.sessionRef.set(placementSession);
        return placementSession;
    }

    /**
     * Removal is deferred like additions; applyPendingOps logs and skips a source that is not in
     * the list.
     */
    @Override
    public final void removeLabelSource(LabelSink labelSource) {
        synchronized (this.pendingLock) {
            this.pendingOps.add(this.opPool.acquire().setOp(labelSource, LabelOpType.REMOVE));
        }
        this.scheduleLabeling();
    }

    /**
     * The listener list is copied under its lock and the callbacks run outside it, so a listener
     * may add or remove listeners during its callback. The render-op tracker is then given the
     * keys gathered for this pass.
     */
    private final void notifyLabelingBegin(ViewState state) {
        ImmutableList<TileListener> listeners;
        synchronized (this.tileListeners) {
            listeners = ImmutableList.copyOf(this.tileListeners);
        }
        int size = listeners.size();
        for (int i = 0; i < size; i++) {
            listeners.get(i).onTileBegin(state, this.viewport);
        }
        try (TraceSection trace = Trace.begin("LabelControllerImpl.onLabeingBegin - tile renderop tracker")) {
            this.renderOpTracker.trackKeys(this.opCollector.keys);
        }
    }

    /**
     * Returns true when no params are stored yet, and false when the params are equal; otherwise
     * each threshold is checked in turn. Zoom counts as changed when it crosses a half-level
     * boundary or moves by 0.1: 10.4 to 10.6 gives 20 against 21 after doubling and truncation, so
     * it changes, while 10.52 to 10.58 stays at 21 and differs by 0.06, so the remaining checks
     * decide.
     */
    private final synchronized boolean hasCameraChanged(ViewParams viewParams) {
        ViewParams previous = this.currentState.viewParams;
        if (previous == null) {
            return true;
        }
        if (viewParams.equals(previous)) {
            return false;
        }
        float zoom = viewParams.zoom;
        float previousZoom = previous.zoom;
        if ((int) (zoom * 2.0F) != (int) (2.0F * previousZoom)) {
            return true;
        }
        if (Math.abs(zoom - previousZoom) >= 0.1F) {
            return true;
        }
        // Bearing uses the wrapped signed difference and must move at least 3 degrees; tilt must
        // move at least 1.
        if (Math.abs(MathUtil.wrapSignedDegrees(viewParams.bearing - previous.bearing)) >= 3.0F) {
            return true;
        }
        if (Math.abs(viewParams.tilt - previous.tilt) >= 1.0F) {
            return true;
        }
        float currentZoom = viewParams.zoom;
        LabelState state = this.currentState;
        // Center movement is divided by the squared scale for the current zoom, height and
        // density, so the same ground distance counts for more when the view is zoomed in.
        float scale = ViewMath.computeScale(currentZoom, state.height, state.pixelDensity);
        if (viewParams.center.distanceTo(previous.center) / (scale * scale) >= 0.010000001F) {
            return true;
        }
        ViewOffset offset = viewParams.offset;
        ViewOffset previousOffset = previous.offset;
        float dx = offset.x - previousOffset.x;
        float dy = offset.y - previousOffset.y;
        // The offset must move by at least about 0.1 in either axis combined, since the squared
        // length is compared against 0.01.
        return dx * dx + dy * dy >= 0.010000001F;
    }

    @Override
    public final void removePlacementListener(PlacementListener placementListener) {
        synchronized (this.placementListeners) {
            this.placementListeners.remove(placementListener);
        }
    }

    @Override
    public final void removeTileListener(TileListener tileListener) {
        synchronized (this.tileListeners) {
            this.tileListeners.remove(tileListener);
        }
    }

    /**
     * Has a side effect: when the origin or bounds differ from the stored projection, or none is
     * stored, a copy replaces the stored one. A null projection in the view never counts as a
     * change and leaves the stored copy alone.
     */
    private final synchronized boolean hasMapProjectionChanged(ViewState state) {
        ProjectionState projection = state.projection;
        if (projection != null) {
            ProjectionState previous = this.currentState.projection;
            if (previous == null || !projection.getOrigin().equals(previous.getOrigin())
                    || !projection.getBounds().equals(previous.getBounds())) {
                this.currentState.projection = projection.copy();
                return true;
            }
        }
        return false;
    }

    @Override
    public final synchronized void setOptions(Options options) {
        LabelState state = this.currentState;
        // Compared by reference, so only a different Options instance schedules a pass.
        if (state.options != options) {
            state.options = options;
            this.scheduleLabeling();
        }
    }

    @Override
    public final synchronized void setStyleType(MapStyle style) {
        LabelState state = this.currentState;
        if (state.style != style) {
            state.style = style;
            this.scheduleLabeling();
        }
    }

    @Override
    public final synchronized void setFrameStyle(FrameStyle frameStyle) {
        LabelState state = this.currentState;
        if (state.frameStyle != frameStyle) {
            state.frameStyle = frameStyle;
            this.scheduleLabeling();
        }
    }

    @Override
    public final void setEnabled(boolean enabled) {
        if (this.enabled != enabled) {
            this.enabled = enabled;
            this.scheduleLabeling();
        }
    }

    @Override
    public final void addLabelSource(LabelSink labelSource) {
        synchronized (this.pendingLock) {
            this.pendingOps.add(this.opPool.acquire().setOp(labelSource, LabelOpType.ADD));
        }
        this.scheduleLabeling();
    }

    /**
     * Both ops are queued under one lock hold, so applyPendingOps sees the removal before the
     * addition in the same batch; a null on either side is skipped.
     */
    @Override
    public final void replaceLabelSource(LabelSink oldSource, LabelSink newSource) {
        synchronized (this.pendingLock) {
            if (oldSource != null) {
                this.pendingOps.add(this.opPool.acquire().setOp(oldSource, LabelOpType.REMOVE));
            }
            if (newSource != null) {
                this.pendingOps.add(this.opPool.acquire().setOp(newSource, LabelOpType.ADD));
            }
        }
        this.scheduleLabeling();
    }

    /**
     * Runs on the placement thread. The snapshot and the one-shot clear flag are taken under the
     * monitor, so setters on other threads cannot change state partway through a pass.
     */
    final void runLabelPlacement(LabelPlacer labelPlacer) {
        RendererRegistry.lineRenderer.flush();
        this.passState.startPass();
        boolean clearRequested;
        synchronized (this) {
            LabelState current = this.currentState;
            clearRequested = current.clearRequested;
            current.clearRequested = false;
            this.nextState.copyFrom(current);
        }
        ViewState state = Preconditions.checkNotNull(this.sessionRef.get()).state;
        // When disabled, the placer only begins a pass and the method returns before gathering
        // sources or calling layout.
        if (!this.enabled) {
            labelPlacer.begin();
            return;
        }
        try (TraceSection trace = Trace.begin("LabelControllerImpl.runLabelPlacement - gatherOps")) {
            this.placementRunning = true;
            // Sources are collected again only after the source set changes; otherwise the
            // previous pass's opCollector is reused.
            if (this.labelsDirty) {
                this.opCollector.clear();
                int size = this.labelSources.size();
                for (int i = 0; i < size; i++) {
                    this.labelSources.get(i).collect(this.opCollector);
                }
                this.labelsDirty = false;
            }
        }
        // The session's private ViewState copy takes the snapshot values; viewParams is non-null
        // once startSession has run.
        state.setViewParams(Preconditions.checkNotNull(this.nextState.viewParams));
        LabelState next = this.nextState;
        state.setViewportSize(next.width, next.height);
        state.setEpoch(this.nextState.epoch);
        try (TraceSection trace = Trace.begin("LabelControllerImpl.runLabelPlacement - onLabelingBegin")) {
            this.notifyLabelingBegin(state);
        }
        this.placementRunning = false;
        LabelState placed = this.nextState;
        // Listeners and metrics fire only when finishPassAndNotify reports idle, meaning no new
        // dirty signal arrived during the pass and layout reported a change; finish runs after
        // every enabled pass.
        boolean changed = labelPlacer.layout(state, this.opCollector, placed.options, placed.style, clearRequested,
                placed.mergePolicy, placed.frameStyle);
        if (this.passState.finishPassAndNotify(changed)) {
            this.notifyPlacementListeners();
            this.reportPlacementMetrics(labelPlacer);
        }
        labelPlacer.finish();
    }

    @Override
    public void onTextChanged(TextLoadEvent textLoadEvent) {
        if (textLoadEvent != null && textLoadEvent.isLoaded() && textLoadEvent.getText() != null) {
            this.scheduleLabeling();
        }
    }

    @Override
    public final void addPlacementListener(PlacementListener placementListener) {
        synchronized (this.placementListeners) {
            if (!this.placementListeners.contains(placementListener)) {
                this.placementListeners.add(placementListener);
            }
        }
    }

    @Override
    public final void addTileListener(TileListener tileListener) {
        synchronized (this.tileListeners) {
            if (!this.tileListeners.contains(tileListener)) {
                this.tileListeners.add(tileListener);
            }
        }
    }

    @Override
    public final void addRenderOp(RenderOpEvent renderOpEvent) {
        this.renderOpTracker.track(renderOpEvent);
    }

    @Override
    public final boolean isPlacementRunning() {
        return this.placementRunning;
    }

    /**
     * Synchronized so the read sees the latest value set through setOptions.
     */
    @Override
    public final synchronized Options getOptions() {
        return this.currentState.options;
    }

    /**
     * Tracks whether a labeling pass is pending, running or idle, and holds pass listeners until a
     * pass reports a change. invalidated records dirty signals that arrive during a pass; pending
     * means another pass is still needed.
     */
    private static final class LabelPassState {
        private boolean invalidated;
        private boolean pending;
        private boolean inProgress;
        private List<PassListener> listeners = new ArrayList<>();
        private List<PassListener> deferredListeners = new ArrayList<>();
        private final ValueHolder<Boolean> idleState = new ValueHolder<>(Boolean.FALSE);

        /**
         * Clears the pending and dirty flags and swaps in the listeners deferred by the last
         * unchanged pass; the list swapped out is expected to be empty and is logged and cleared
         * if not.
         */
        final synchronized void startPass() {
            this.inProgress = true;
            this.pending = false;
            this.invalidated = false;
            this.idleState.set(Boolean.FALSE);
            List<PassListener> previous = this.listeners;
            this.listeners = this.deferredListeners;
            this.deferredListeners = previous;
            if (!previous.isEmpty()) {
                SdkLogger.logMessage("Logic error in label pass completion; had pending listeners when starting a new pass");
                this.deferredListeners.clear();
            }
        }

        final synchronized void markDirty() {
            this.pending = true;
            this.invalidated = true;
            this.idleState.set(Boolean.FALSE);
        }

        /**
         * pending is set again if the pass was invalidated or layout reported no change. For
         * example, changed=true with no markDirty during the pass gives pending=false and
         * inProgress=false, so it is idle and the listeners are handed off. With changed=false the
         * listeners move to deferredListeners and the state is not idle. Listeners run outside the
         * monitor.
         */
        final boolean finishPassAndNotify(boolean changed) {
            List<PassListener> toNotify;
            boolean idle;
            synchronized (this) {
                this.inProgress = false;
                this.pending = this.invalidated || !changed;
                this.idleState.set(this.isIdle());
                if (!this.listeners.isEmpty()) {
                    if (changed) {
                        toNotify = this.listeners;
                        this.listeners = new ArrayList<>();
                    } else {
                        this.deferredListeners.addAll(this.listeners);
                        this.listeners.clear();
                        toNotify = null;
                    }
                } else {
                    toNotify = null;
                }
                idle = this.isIdle();
            }
            if (toNotify != null) {
                for (PassListener passListener : toNotify) {
                    passListener.onPassComplete();
                }
            }
            return idle;
        }

        final synchronized boolean isIdle() {
            return !this.pending && !this.inProgress;
        }
    }

    /**
     * Runs the placement loop as a Callable through the future factory. started, cancelled and
     * dirty are volatile flags shared with controller threads, and the semaphore wraps each
     * placement run.
     */
    static final class PlacementTask implements Callable {
        private volatile boolean started = false;
        private volatile boolean cancelled = false;
        private volatile boolean dirty = false;
        private final Semaphore runLock = new Semaphore(1);
        private volatile SettableFuture<Void> pendingFuture = null;
        private final LabelControllerImpl owner;
        private final LabelPlacer placer;
        private final FutureFactory futureFactory;
        private final SettableFuture<Void> completion;

        PlacementTask(LabelControllerImpl owner, LabelPlacer placer, FutureFactory futureFactory, Executor executor) {
            this.owner = owner;
            this.placer = placer;
            this.futureFactory = futureFactory;
            this.completion = new SettableFuture<>();
            // completion is watched on the given executor; isActive and addCompletionListener both
            // rely on it.
            FutureCallbacks.watch(this.completion, executor);
        }

        /**
         * Loops until cancelled, blocking in waitForWork between passes, and checks cancellation
         * again after waking so a cancel during the wait does not start another pass.
         */
        private final Void runPlacementLoop() {
            while (!this.cancelled) {
                this.waitForWork();
                if (this.cancelled) {
                    break;
                }
                try {
                    try (TraceSection trace = Trace.begin("LabelControllerImpl.runLabelPlacement")) {
                        this.runLock.acquireUninterruptibly();
                        this.owner.runLabelPlacement(this.placer);
                    }
                } finally {
                    this.runLock.release();
                }
            }
            return null;
        }

        /**
         * Each dirty signal applies the queued ops. If no indoor source has pending data, the
         * deadline becomes now and the method returns; otherwise a deadline of now plus the
         * labeling delay is set once, and later signals do not extend it. With a 100 ms delay, a
         * signal at 1000 sets 1100, a signal at 1050 still pending keeps 1100, and the pass runs
         * at 1100 regardless.
         */
        private final void waitForWork() {
            long deadline = Long.MAX_VALUE;
            while (!this.cancelled) {
                long now = this.owner.timeSource.now();
                if (this.dirty) {
                    this.dirty = false;
                    if (!this.owner.applyPendingOps()) {
                        deadline = now;
                    } else if (deadline == Long.MAX_VALUE) {
                        deadline = this.owner.configProvider.get().getLabelingDelayMs() + now;
                    }
                }
                // With no deadline, Long.MAX_VALUE minus now is clamped to the int range, so the
                // thread waits until it is notified.
                long waitMs = LongClamp.clamp(deadline - now, 0L, 2147483647L);
                if (waitMs == 0L) {
                    return;
                }
                // dirty and cancelled are checked again under the monitor, and signalDirty and
                // cancel notify while holding the same monitor, so a signal cannot slip in between
                // the check and wait.
                synchronized (this) {
                    if (!this.dirty && !this.cancelled) {
                        try {
                            wait(waitMs);
                        } catch (InterruptedException e) {
                            // The interrupt flag is restored before the exception ends the loop.
                            Thread.currentThread().interrupt();
                            throw new RuntimeException(e);
                        }
                    }
                }
            }
        }

        /**
         * Before requestStart sets started, the runnable runs at once on the given executor
         * instead of waiting on completion; pausePlacement depends on this so it does not block on
         * a task that never ran.
         */
        public final void addCompletionListener(Runnable runnable, Executor executor) {
            if (this.started) {
                this.completion.addListener(runnable, executor);
                return;
            }
            executor.execute(runnable);
        }

        /**
         * The placer is reset before waking the loop, and notifyAll wakes a thread blocked in
         * waitForWork.
         */
        final synchronized void signalDirty() {
            this.placer.reset();
            this.dirty = true;
            notifyAll();
        }

        /**
         * Sets the flag under the monitor and wakes the waiter, so both loops see it and exit.
         */
        final synchronized void cancel() {
            this.placer.reset();
            this.cancelled = true;
            notifyAll();
        }

        /**
         * completion is bound to the future the factory creates for this task; started is set only
         * afterwards, so a listener added in between runs at once.
         */
        public final void requestStart() {
            this.completion.setFuture(this.futureFactory.create(this));
            this.started = true;
        }

        @Override
        public final Object call() throws Exception {
            return this.runPlacementLoop();
        }

        final boolean isActive() {
            return !this.completion.isDone();
        }
    }

    /**
     * Everything a pass needs: view params, viewport size, density, epoch, projection, merge
     * policy, frame and map style, options and the one-shot clear request.
     */
    private static final class LabelState {
        public ViewParams viewParams;
        public int epoch;
        public int width;
        public int height;
        public float pixelDensity;
        public ProjectionState projection;
        public LabelMergePolicy mergePolicy;
        public FrameStyle frameStyle;
        public Options options = Options.DEFAULT;
        public MapStyle style = MapStyle.ROADMAP;
        public boolean clearRequested = false;

        /**
         * clearRequested is not copied; runLabelPlacement reads and resets it separately so a
         * clear request is consumed by exactly one pass.
         */
        final void copyFrom(LabelState other) {
            this.viewParams = other.viewParams;
            this.epoch = other.epoch;
            this.projection = other.projection;
            this.width = other.width;
            this.height = other.height;
            this.pixelDensity = other.pixelDensity;
            this.options = other.options;
            this.style = other.style;
            this.mergePolicy = other.mergePolicy;
            this.frameStyle = other.frameStyle;
        }
    }

    /**
     * A pooled queue entry pairing a source with its op kind; reset clears both before the entry
     * goes back to the pool.
     */
    private static final class LabelSourceOp {
        public LabelSink source;
        public int op;

        final LabelSourceOp reset() {
            this.source = null;
            this.op = 0;
            return this;
        }

        final LabelSourceOp setOp(LabelSink labelSource, int op) {
            this.source = labelSource;
            this.op = op;
            return this;
        }
    }

    /**
     * create supplies a fresh LabelSourceOp whenever the controller acquires from the pool.
     */
    private static final class LabelSourceOpPool extends ObjectPool {
        private static LabelSourceOp newPooledOp() {
            return new LabelSourceOp();
        }

        LabelSourceOpPool(int capacity, String name) {
            super(capacity, name);
        }

        @Override
        protected final Object create() {
            return newPooledOp();
        }
    }

    /**
     * Bundles the per-session placer, task, private ViewState copy and renderer callback so
     * deactivateAndReset can tear them down together.
     */
    private static final class PlacementSession {
        public final ViewState state;
        public final LabelPlacer placer;
        public final PlacementTask task;
        public final Runnable onDone;

        PlacementSession(ViewState state, LabelPlacer placer, PlacementTask task, Runnable onDone) {
            this.state = state;
            this.placer = placer;
            this.task = task;
            this.onDone = onDone;
        }
    }

    /**
     * The renderer and its view state as given to attachRenderer; set once, and kept across
     * releases.
     */
    private static final class RenderSession {
        public final Renderer renderer;
        public final ViewState state;

        RenderSession(Renderer renderer, ViewState state) {
            this.renderer = renderer;
            this.state = state;
        }
    }
}
