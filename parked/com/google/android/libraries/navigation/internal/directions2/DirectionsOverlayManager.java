/*
 * Draws the routes of a directions request on the map as overlays. showDirections and
 * refreshDirections store the chosen options and a MapDataCallback in selectionState under
 * stateLock and clear the old overlays. They then post two jobs. One builds route textures on a
 * background thread and hands them to the callback on the UI thread. The other builds styled lines
 * and requests polylines, whose results go to a BadgeResultCallback. start and stop register and
 * unregister with the event buses, attach and detach the controller and renderer under
 * rendererLock, and detach the pending timeout checks that each polyline request schedules.
 */
package com.google.android.libraries.navigation.internal.directions2;

import android.content.Context;

import com.google.android.libraries.navigation.internal.base.Preconditions;
import com.google.android.libraries.navigation.internal.base.Supplier;
import com.google.android.libraries.navigation.internal.collect.FluentIterable;
import com.google.android.libraries.navigation.internal.collect.ImmutableListBuilder;
import com.google.android.libraries.navigation.internal.collect.ImmutableList;
import com.google.android.libraries.navigation.internal.collect.RectListUtil;
import com.google.android.libraries.navigation.internal.concurrent.ListenableFuture2;
import com.google.android.libraries.navigation.internal.concurrent.SettableFuture;
import com.google.android.libraries.navigation.internal.concurrent.Futures;
import com.google.android.libraries.navigation.internal.concurrent.DirectExecutor;
import com.google.android.libraries.navigation.internal.protos.TransitStop;
import com.google.android.libraries.navigation.internal.protos.TripNotice;
import com.google.android.libraries.navigation.internal.protos.BadgeSpec;
import com.google.android.libraries.navigation.internal.mapview.FragmentFactory;
import com.google.android.libraries.navigation.internal.overlays.TileStore;
import com.google.android.libraries.navigation.internal.camera.OverlayOwner;
import com.google.android.libraries.navigation.internal.overlays.OverlayRegistry;
import com.google.android.libraries.navigation.internal.camera.TileIdSource;
import com.google.android.libraries.navigation.internal.styles.FeatureTags;
import com.google.android.libraries.navigation.internal.textures.TextureBuilder;
import com.google.android.libraries.navigation.internal.textures.TextureSet;
import com.google.android.libraries.navigation.internal.lines.LineManager;
import com.google.android.libraries.navigation.internal.lines.LineStyles;
import com.google.android.libraries.navigation.internal.lines.LineSetBuilder;
import com.google.android.libraries.navigation.internal.lines.LineSet;
import com.google.android.libraries.navigation.internal.lines.StyledLine;
import com.google.android.libraries.navigation.internal.lines.PolylineGenerator;
import com.google.android.libraries.navigation.internal.guidance.NavViewFactory;
import com.google.android.libraries.navigation.internal.fn.EventRegistry;
import com.google.android.libraries.navigation.internal.directions3.Guidance;
import com.google.android.libraries.navigation.internal.directions3.RouteGroup;
import com.google.android.libraries.navigation.internal.routes.RouteSet;
import com.google.android.libraries.navigation.internal.routes.RouteTexture;
import com.google.android.libraries.navigation.internal.jj.NightModeState;
import com.google.android.libraries.navigation.internal.jj.ThemeMode;
import com.google.android.libraries.navigation.internal.eventbus.EventBus;
import com.google.android.libraries.navigation.internal.settings3.ConfigProvider;
import com.google.android.libraries.navigation.internal.settings.SettingsStore;
import com.google.android.libraries.navigation.internal.tracing.Trace2;
import com.google.android.libraries.navigation.internal.tracing.TraceSection;
import com.google.android.libraries.navigation.internal.threading.Executor2;
import com.google.android.libraries.navigation.internal.threading.ThreadPool;
import com.google.android.libraries.navigation.internal.threading.PendingTask;
import com.google.android.libraries.navigation.internal.config.DirectionsConfig;
import com.google.android.libraries.navigation.internal.interaction.ConfigStore;
import com.google.android.libraries.navigation.internal.interaction.RouteCallback;
import com.google.android.libraries.navigation.internal.interaction.RenderedLine;
import com.google.android.libraries.navigation.internal.clock.Clock;
import com.google.android.libraries.navigation.internal.basemap.BasemapProvider;
import com.google.android.libraries.navigation.internal.route.RouteOptions;
import com.google.android.libraries.navigation.internal.mapstyle.MapStyleProvider;
import com.google.android.libraries.navigation.internal.mapstyle.RouteColorMode;
import com.google.android.libraries.navigation.internal.renderer.OverlayRenderer;
import com.google.android.libraries.navigation.internal.renderer.OverlayController;
import com.google.android.libraries.navigation.internal.frames.FrameScheduler;
import com.google.android.libraries.navigation.internal.resources.ResourceProvider;
import com.google.android.libraries.navigation.internal.listeners.Listener;
import com.google.android.libraries.navigation.internal.tracking.Tracker;
import com.google.android.libraries.navigation.internal.legacy.LegacyHandle;
import com.google.android.libraries.navigation.internal.inject.LazyProvider;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Shows the routes of a directions result as overlays on the map.
 *
 * <p>The last shown directions are tracked in a {@link SelectionState}.
 */
public final class DirectionsOverlayManager {

  private final DirectionsConfig directionsConfig;
  /**
   * Map style source handed to createDirectionsMapData when textures are built; the constructor
   * rejects null.
   */
  private final MapStyleProvider dataContext;
  public final EventRegistry mapSettings;
  public final EventBus eventBus;
  /**
   * Posts work to the background pool and the UI thread, and also runs the delayed timeout checks.
   */
  public final Executor2 taskScheduler;
  public final Executor executor;
  public final FragmentFactory mapView;
  public final ResourceProvider resourceProvider;
  public final Context context;
  public final FrameScheduler frameScheduler;
  public final LazyProvider<NavViewFactory> provider;
  private final PolylineGenerator polylineGenerator;
  /**
   * Cleared by stop, after the renderer has been released.
   */
  public final LineManager lineManager;
  public final RouteCallback eventLogger;
  public final ConfigStore renderPolicy;
  public final NightModeState mapEventSource;
  public final FeatureTags styleProvider;
  /**
   * Gives the tile store that start hands to the overlay controller when reattaching it.
   */
  public final LazyProvider<TileStore> factory;
  public final Clock overlayResources;
  /**
   * Read on every overlay creation to decide whether lines are built inline or on the background
   * pool, and read again for the flag that adds secondary trip notices.
   */
  public final ConfigProvider featureConfig;
  /**
   * Settings from which a fresh LineStyles is made for each route that is drawn.
   */
  public final SettingsStore secondaryRenderer;
  public final Tracker tracker;
  public final Supplier<Boolean> enabledFlag;
  private final LegacyHandle legacyHandle;

  /** Lines added to the map */
  public final List<TileIdSource> lines = new ArrayList<>();

  /**
   * Controllers are held weakly and the list is locked on itself while iterated; a cleared
   * reference is skipped but stays in the list.
   */
  public final List<WeakReference<OverlayController>> listeners = new ArrayList<>();

  /** Map from the hash of a line's key to the data of the rendered line. */
  public final ConcurrentHashMap<Integer, RenderedLine> renderedLines = new ConcurrentHashMap<>();

  /**
   * getAndSet makes repeated start or stop calls no-ops; createAndRenderLine also reads it to drop
   * timeout checks made after a stop.
   */
  private final AtomicBoolean started = new AtomicBoolean(false);
  /**
   * Guards selectionState; clearOverlays runs while this is held, so stateLock is always taken
   * before rendererLock and pendingTasks.
   */
  public final Object stateLock = new Object();

  /** Diff mutable state for applying changes via {@link #showDirections} */
  public final SelectionState selectionState = new SelectionState();

  /**
   * Registered on the night mode event bus by start and removed by stop, with callbacks delivered
   * on executor.
   */
  private final Listener<ThemeMode> mapListener = new ThemeModeListener(this);

  /** Lock to guard overlayRenderer and overlayController. */
  public final Object rendererLock = new Object();
  /**
   * Released and set to null on clear and stop, so createClientLines only starts it if it has been
   * set again.
   */
  public OverlayRenderer overlayRenderer;
  /**
   * Only detached on clear and stop and never nulled, so a later start can reattach it.
   */
  public OverlayController overlayController;

  public volatile boolean enabled = false;

  /** Timeout checks for the futures of the lines being rendered. */
  private final List<PendingTask> pendingTasks = new ArrayList<>();

  public ThemeMode mapState;
  public BasemapProvider viewport;
  /**
   * Last route set given to setRoutes; it is written without any lock, unlike selectionState.
   */
  public RouteSet routes;

  /**
   * Only some arguments are checked for null: peer, eventBus, taskScheduler, executor, iMapView,
   * resourceProvider, context and mapEventSource; the rest are stored as given.
   */
  public DirectionsOverlayManager(
      DirectionsConfig directionsConfig,
      MapStyleProvider peer,
      EventRegistry hProxy,
      EventBus eventBus,
      Executor2 taskScheduler,
      Executor executor,
      FragmentFactory iMapView,
      ResourceProvider resourceProvider,
      Context context,
      FrameScheduler frameScheduler,
      LazyProvider<NavViewFactory> provider,
      PolylineGenerator polylineGenerator,
      LineManager lineManager,
      RouteCallback routeCalculatorCallback,
      ConfigStore lithoAssets,
      NightModeState mapEventSource,
      FeatureTags peer2,
      LazyProvider<TileStore> registry,
      Clock clock,
      ConfigProvider featureConfig,
      SettingsStore secondaryRenderer,
      Tracker tracker,
      Supplier<Boolean> enabledFlag,
      LegacyHandle legacyHandle) {
    this.directionsConfig = directionsConfig;
    this.dataContext = Preconditions.checkNotNull(peer);
    this.mapSettings = hProxy;
    this.eventBus = Preconditions.checkNotNull(eventBus);
    this.taskScheduler = Preconditions.checkNotNull(taskScheduler);
    this.executor = Preconditions.checkNotNull(executor);
    this.mapView = Preconditions.checkNotNull(iMapView);
    this.resourceProvider = Preconditions.checkNotNull(resourceProvider);
    this.context = Preconditions.checkNotNull(context);
    this.frameScheduler = frameScheduler;
    this.provider = provider;
    this.polylineGenerator = polylineGenerator;
    this.lineManager = lineManager;
    this.eventLogger = routeCalculatorCallback;
    this.renderPolicy = lithoAssets;
    this.mapEventSource = Preconditions.checkNotNull(mapEventSource);
    this.styleProvider = peer2;
    this.factory = registry;
    this.overlayResources = clock;
    this.featureConfig = featureConfig;
    this.secondaryRenderer = secondaryRenderer;
    this.tracker = tracker;
    this.enabledFlag = enabledFlag;
    this.legacyHandle = null;
  }

  /** Removes the existing Directions overlays from the map. */
  private void clearOverlays() {
    // Asserts the UI thread, because the registry and the lines list are only touched here and on
    // that thread.
    ThreadPool.UI_THREAD.checkOnThread(true);

    // Removes every line added by earlier draws, then empties the list so a second clear removes
    // nothing twice.
    OverlayRegistry overlays =
        mapView.getFeatures().getOverlayRegistry();
    for (TileIdSource line : lines) {
      overlays.remove(line);
    }
    lines.clear();
    // Detaches the timeout checks of the abandoned polyline futures along with their lines.
    detachPendingTasks();
    // The renderer is released and dropped, while the controller is only detached.
    synchronized (rendererLock) {
      if (overlayController != null) {
        overlayController.detach();
      }
      if (overlayRenderer != null) {
        overlayRenderer.release();
        overlayRenderer = null;
      }
      if (legacyHandle != null) {
        throw new NoSuchMethodError();
      }
    }
  }

  /**
   * Only the first call after construction or after stop gets past this check; it subscribes this
   * object to eventBus and the theme listener, then reattaches the controller and restarts the
   * renderer if they exist.
   */
  public void start() {
    if (started.getAndSet(true)) {
      return; // Already started
    }
    EventSubscriber.subscribe(eventBus, this);
    this.mapEventSource.getEventBus().register(this.mapListener, executor);
    synchronized (rendererLock) {
      if (overlayController != null) {
        overlayController.attach(styleProvider, context, factory.get());
      }
      if (overlayRenderer != null) {
        overlayRenderer.start();
      }
    }
  }

  /**
   * Undoes start in reverse order; a call while stopped returns at once, and the line manager and
   * pending timeout checks are cleared last.
   */
  public void stop() {
    if (!started.getAndSet(false)) {
      return; // Already stopped
    }
    this.mapEventSource.getEventBus().unregister(this.mapListener);
    eventBus.unregister(this);
    synchronized (rendererLock) {
      if (overlayController != null) {
        overlayController.detach();
      }
      if (overlayRenderer != null) {
        overlayRenderer.release();
        overlayRenderer = null;
      }
    }
    lineManager.clear();
    detachPendingTasks();
  }

  /**
   * Setting cleared to true makes the next showDirections draw again even with equal options. For
   * example, show(A), reset(), then show(A) redraws, where show(A) twice in a row would skip the
   * second call.
   */
  public void reset() {
    ThreadPool.UI_THREAD.checkOnThread(true);
    synchronized (stateLock) {
      selectionState.routeOptions = null;
      selectionState.callback = null;
      selectionState.cleared = true;
      clearOverlays();
    }
  }

  /**
   * Stores the routes, then passes them to each controller still reachable through its weak
   * reference.
   */
  public void setRoutes(RouteSet routes) {
    this.routes = routes;
    synchronized (listeners) {
      for (WeakReference<OverlayController> listener : listeners) {
        OverlayController overlayController = listener.get();
        if (overlayController != null) {
          overlayController.setRoutes(routes);
        }
      }
    }
  }

  /**
   * Adds a generic expiration callback timer.
   *
   * <p>If the future is still incomplete after the specified number of seconds, a message with
   * the future identifier is logged.
   */
  private PendingTask scheduleFutureTimeout(
      final Future<?> future, final String futureId, final int timeoutSecs) {
    // The returned task is kept by the caller so it can be detached later; the delay is given in
    // milliseconds, so 30 seconds becomes 30000.
    PendingTask callback =
        PendingTask.of(
            () -> {
              // The check must run on the background pool it was posted to; it only logs, and
              // never cancels the future.
              ThreadPool.BACKGROUND_THREADPOOL.checkOnThread(true);
              if (!future.isDone()) {
                TimeoutLogger.log(
                    String.format(
                        "[b/110101804] Future for '%s' did not complete after %s seconds",
                        futureId, timeoutSecs));
              }
            });
    // Run the check on a background thread once the timeout has passed.
    taskScheduler.postDelayed(
        callback, ThreadPool.BACKGROUND_THREADPOOL, timeoutSecs * 1000);
    return callback;
  }

  /**
   * Stores the viewport and asks each live controller to refresh, instead of passing it the value.
   */
  public void setViewport(BasemapProvider viewport) {
    this.viewport = viewport;
    synchronized (listeners) {
      for (WeakReference<OverlayController> listener : listeners) {
        OverlayController overlayController = listener.get();
        if (overlayController != null) {
          overlayController.refresh();
        }
      }
    }
  }

  /**
   * Creates the callback that receives the map data for the routes.
   *
   * @param routeOptions the options of the routes to show
   * @param callback the client callback
   */
  private MapDataCallback createOverlay(
      final RouteOptions routeOptions, final DirectionsRequest callback) {
    // A new callback is made for every request, tied to this manager, the client request and these
    // options.
    return new MapDataCallbackImpl(this, callback, routeOptions);
  }

  /**
   * Given a list of directions, display the results on the map.
   *
   * <p>Must be called from the main UI thread.
   */
  public void showDirections(
      final RouteOptions routeOptions,
      final DirectionsRequest callback) {
    // Asserts the UI thread, then draws without forcing, so options equal to those already shown
    // are ignored.
    ThreadPool.UI_THREAD.checkOnThread(true);
    createOverlayInternal(routeOptions, /* forceRefresh= */ false, callback);
  }

  /**
   * Recreates the overlays of the last shown directions.
   *
   * <p>Must be called from the main UI thread.
   */
  void refreshDirections(final DirectionsRequest callback) {
    ThreadPool.UI_THREAD.checkOnThread(true);
    RouteOptions lastOpts;
    synchronized (stateLock) {
      lastOpts = selectionState.routeOptions;
    }
    // Update the overlay only if it's currently active, i.e., directions have already been
    // requested before.
    if (lastOpts != null) {
      // forceRefresh bypasses the equality check, and the copy becomes the newly stored options.
      // Nothing happens if directions were never shown or reset cleared them.
      createOverlayInternal(lastOpts.copy(), /* forceRefresh= */ true, callback);
    }
  }

  private void createOverlayInternal(
      final RouteOptions sourceOpts,
      final boolean forceRefresh,
      final DirectionsRequest callback) {
    try (TraceSection ignored = Trace2.beginSection("DirectionsOverlayManager.createOverlayInternal()")) {
      // The callback is built before the lock is taken, and is simply dropped if the request turns
      // out to be a repeat.
      MapDataCallback onEachRoute = createOverlay(sourceOpts, callback);
      synchronized (stateLock) {
        // Skips only when not forced, not cleared since the last draw, and the options are equal
        // to those stored; any other case replaces the stored state and clears the map.
        if (!forceRefresh && !selectionState.cleared && sourceOpts.equals(selectionState.routeOptions)) {
          return;
        }
        selectionState.routeOptions = sourceOpts;
        selectionState.callback = onEachRoute;
        selectionState.cleared = false;
        clearOverlays();
      }

      // Texture building runs on the background pool and reports to onEachRoute on the UI thread
      // when it is done.
      taskScheduler.post(
          () -> createDirectionsMapData(sourceOpts, taskScheduler, dataContext, onEachRoute),
          ThreadPool.BACKGROUND_THREADPOOL);

      // With the legacy flag set, lines are built synchronously on the calling UI thread;
      // otherwise they are built on the background pool.
      if (featureConfig.getConfig().parameters.useLegacyLines) {
        createClientLines(mapView.getFeatures().getOverlayRegistry(), sourceOpts);
      } else {
        taskScheduler.post(
            () ->
                createClientLines(
                    mapView.getFeatures().getOverlayRegistry(), sourceOpts),
            ThreadPool.BACKGROUND_THREADPOOL);
      }
    }
  }

  /** Creates the lines of the routes and adds them to the map. */
  private void createClientLines(
      final OverlayRegistry overlaySurface, final RouteOptions sourceOpts) {
    try (TraceSection ignored = Trace2.beginSection("DirectionsOverlayManager.createClientLines()")) {
      // Routes are walked by index. For example, with 3 routes, selected index 1 and alternates
      // off, only route 1 gets lines.
      RouteGroup routeGroup = sourceOpts.getRoutes();
      for (int i = 0; i < routeGroup.getRoutes().size(); i++) {
        final boolean selected = i == routeGroup.getSelectedIndex();
        if (!sourceOpts.showAlternates() && !selected) {
          // Only the selected route is shown unless alternates are enabled.
          continue;
        }
        Guidance guidance = routeGroup.get(i);
        // Styles are computed per route against the group's selected route; see getLegStyles.
        ImmutableList<TransitStop> styles = getLegStyles(routeGroup, guidance, this.featureConfig);
        LineSetBuilder lineSetBuilder = LineSet.builder(guidance, this.featureConfig);
        lineSetBuilder.styles = styles;
        lineSetBuilder.appearance = sourceOpts.getAppearance();
        final LineStyles lineStyles = LineStyles.create(this.secondaryRenderer);
        lineSetBuilder.lineStyles = lineStyles;
        lineSetBuilder.trafficMode = sourceOpts.getTrafficMode();
        lineSetBuilder.overview = sourceOpts.isOverview();
        LineSet routeLines = lineSetBuilder.build();
        // True only when the route exists and carries the personalized badge; the flag is passed
        // on to the click handler.
        boolean isEnabled =
            guidance.route != null
                && guidance.route.hasBadge(BadgeSpec.Type.BADGE_PERSONALIZED);
        for (StyledLine routeLine : routeLines) {
          // A click owner is made only for clickable options; otherwise the line is added with a
          // null owner.
          OverlayOwner<TileIdSource> lineOverlayOwner =
              sourceOpts.isClickable()
                  ? new RouteLineEventHandler(this, guidance, isEnabled)
                  : null;
          // Highlighting is requested only for the selected route, and only when that route allows
          // it.
          createAndRenderLine(
              routeLine, lineOverlayOwner, selected && guidance.isHighlightable(), overlaySurface, sourceOpts, guidance);
        }
      }
      // This runs right after the polyline requests are made, not after they finish, and it does
      // nothing if the renderer was released.
      synchronized (rendererLock) {
        if (overlayRenderer != null) {
          overlayRenderer.start();
          overlayRenderer.animate();
        }
      }
    }
  }

  /**
   * Returns an empty list when nothing is selected or when guidance is not the same object as the
   * selected route; otherwise it copies the selected route's configured stops.
   */
  static final ImmutableList<TransitStop> getHighlightedStyles(
      RouteGroup routeGroup, Guidance guidance) {
    if (!routeGroup.hasSelection()) {
      return ImmutableList.of();
    }
    Guidance selected = routeGroup.getSelected();
    if (guidance != selected) {
      // Only the selected route may have highlighted stylings shown.
      return ImmutableList.of();
    }
    return ImmutableList.copyOf(selected.route.config.transitStop);
  }

  /**
   * Empty when nothing is selected or the selected route has no trip notice. The selected route
   * gets the primary notice, plus the secondary one when the flag is on. Another route with stop
   * index 0 gets nothing; any other route keeps the items whose leg index equals its stop index,
   * e.g. index 2 keeps items with legIndex 2.
   */
  static ImmutableList<TransitStop> getLegStyles(
      RouteGroup routeGroup, Guidance guidance, ConfigProvider provider) {
    if (!routeGroup.hasSelection()) {
      return ImmutableList.of();
    }

    Guidance selected = routeGroup.getSelected();
    TripNotice tripNotice = selected.tripNotice;
    if (tripNotice == null) {
      // Without trip notices there are no styles to show.
      return ImmutableList.of();
    }
    if (guidance == selected) {
      // This is the selected route. Fetch the primary trip notice.
      ImmutableListBuilder<TransitStop> builder = ImmutableList.builder();
      builder.add(tripNotice.primary);
      if (provider.getFlags().enableSecondary) {
        // Optionally show the secondary trip notice as well.
        builder.add(tripNotice.secondary);
      }
      return builder.build();
    }

    if (guidance.getStopIndex() == 0) {
      return ImmutableList.of();
    }

    // This is one of the lines for the unselected routes. We find the ones that match the stop
    // index.
    return ImmutableList.copyOf(
        FluentIterable.from(tripNotice.items)
            .filter(
                t -> {
                  // The details are read only when the item's details case is 22; otherwise the
                  // default instance is used, and a null segment is replaced by the default
                  // segment.
                  TransitStop.Details.Segment segment =
                      (t.detailsCase == 22
                              ? (TransitStop.Details) t.details
                              : TransitStop.Details.DEFAULT_INSTANCE)
                          .segment;
                  if (segment == null) {
                    segment = TransitStop.Details.Segment.DEFAULT_INSTANCE;
                  }
                  // The leg segment is read only when the segment's kind case is 4; otherwise the
                  // default leg segment's index is compared.
                  return (segment.kindCase == 4
                              ? (TransitStop.Details.LegSegment) segment.kind
                              : TransitStop.Details.LegSegment.DEFAULT_INSTANCE)
                          .legIndex
                      == guidance.getStopIndex();
                })
            .toList());
  }

  /**
   * Uses the same selection and trip notice checks as getLegStyles, but keeps items from every
   * leg: null items are dropped, and an item is kept when its segment kind case is 1.
   */
  static ImmutableList<TransitStop> getStyleSpans(
      RouteGroup routeGroup) {
    if (!routeGroup.hasSelection()) {
      return ImmutableList.of();
    }

    Guidance selected = routeGroup.getSelected();
    TripNotice tripNotice = selected.tripNotice;
    if (tripNotice == null) {
      // Without trip notices there are no styles to show.
      return ImmutableList.of();
    }

    return ImmutableList.copyOf(
        FluentIterable.from(tripNotice.items)
            .filter(
                t -> {
                  if (t == null) {
                    return false;
                  }
                  // Missing details or a null segment fall back to default instances, so the case
                  // comparison never reads through null.
                  TransitStop.Details.Segment segment =
                      (t.detailsCase == 22
                              ? (TransitStop.Details) t.details
                              : TransitStop.Details.DEFAULT_INSTANCE)
                          .segment;
                  return (segment == null ? TransitStop.Details.Segment.DEFAULT_INSTANCE : segment)
                          .kindCase
                      == 1;
                })
            .toList());
  }

  /**
   * When rendering is off, it returns before any polyline is generated or any timer is scheduled.
   */
  private void createAndRenderLine(
      final StyledLine line,
      final OverlayOwner<TileIdSource> routeLine,
      final boolean isEnabled,
      final OverlayRegistry surface,
      final RouteOptions sourceOpts,
      final Guidance guidance) {
    if (!sourceOpts.isRendererEnabled()) {
      return;
    }
    try (TraceSection ignored = Trace2.beginSection("DirectionsOverlayManager.createAndRenderLine()")) {
      // The polyline gets a 30 second check. The canceler future, which goes to the result
      // callback, gets a 60 second check. Both only log if still pending.
      ListenableFuture2 polyline = polylineGenerator.generate(line.getPath(), line.getStyle(), line.getWidth());
      PendingTask polylineTimeout =
          scheduleFutureTimeout(polyline, "styledPolylineGenerator", 30);

      SettableFuture canceler = new SettableFuture<>();
      PendingTask canceledTimeout = scheduleFutureTimeout(canceler, "polylinesShownOrCanceled", 60);

      // Both tasks are recorded so clearOverlays and stop can detach them.
      synchronized (pendingTasks) {
        pendingTasks.add(polylineTimeout);
        pendingTasks.add(canceledTimeout);
      }
      // If stop has run in the meantime, this detaches the two tasks just added, along with any
      // others.
      if (!started.get()) {
        detachPendingTasks();
      }

      // The direct executor runs the callback on whichever thread completes the polyline future.
      Futures.addCallback(
          polyline,
          new BadgeResultCallback(this, line, isEnabled, guidance, routeLine, sourceOpts, canceler, surface),
          DirectExecutor.INSTANCE);
    }
  }

  /**
   * Clears the action of every recorded task, then empties the list, so later calls only affect
   * tasks added after this one.
   */
  private void detachPendingTasks() {
    // Detach every pending timeout check from its action.
    synchronized (pendingTasks) {
      // Every task in the list, old or new, is detached and then removed.
      for (PendingTask task : pendingTasks) {
        task.call = null;
      }
      pendingTasks.clear();
    }
  }

  /**
   * Builds the textures of the routes and hands them to the callback on the UI thread.
   *
   * @param sourceOpts the options of the routes to show
   * @param taskScheduler is used to post the result to the UI thread
   * @param mapView provides the map style for the textures
   * @param callback is called once the display data is loaded
   */
  private static void createDirectionsMapData(
      RouteOptions sourceOpts,
      Executor2 taskScheduler,
      MapStyleProvider mapView,
      MapDataCallback callback) {
    try (TraceSection ignored =
        Trace2.beginSection("DirectionsOverlayManager.createDirectionsMapData()")) {
      // Routes must be non-null, and there must be one texture type per route. For example, 3
      // routes with 2 types fails the argument check before any work is done.
      RouteGroup routes = Preconditions.checkNotNull(sourceOpts.getRoutes(), "routes");
      final boolean isNavigating = sourceOpts.isNavigating();
      final List<RouteColorMode> textureTypes = sourceOpts.getTextureTypes();
      Preconditions.checkArgument(
          routes.getRoutes().size() == textureTypes.size(),
          "# routes != # textureTypes");

      // Sized for all routes, but skipped routes add nothing, so the final list may be shorter and
      // its positions need not match route indices.
      List<RouteTexture> textures = RectListUtil.newList(routes.getRoutes().size());
      for (int i = 0; i < routes.getRoutes().size(); i++) {
        Guidance guidance = routes.get(i);
        RouteColorMode mode = textureTypes.get(i);
        boolean isSelected = mode.selected;
        // Selection here comes from the texture type's flag, not from the group's selected index
        // as in createClientLines.
        if (!isSelected && !sourceOpts.showAlternates()) {
          continue;
        }

        // A texture already held by the guidance for this mode is used as is, and nothing new is
        // built.
        RouteTexture texture = guidance.getTexture(mode);
        if (texture != null) {
          textures.add(texture);
          continue;
        }

        // Attempt to build the texture.
        TripNotice tripNotice = guidance.tripNotice;
        RouteColorMode builderMode = mode;
        // Without a trip notice, the two traffic modes fall back to their uniform forms, e.g.
        // SELECTED_WITH_TRAFFIC becomes SELECTED_UNIFORM; other modes are left unchanged.
        if (tripNotice == null) {
          // Always default to uniform stylings if no styling information is provided.
          if (mode == RouteColorMode.SELECTED_WITH_TRAFFIC) {
            builderMode = RouteColorMode.SELECTED_UNIFORM;
          } else if (mode == RouteColorMode.UNSELECTED_WITH_TRAFFIC) {
            builderMode = RouteColorMode.UNSELECTED_UNIFORM;
          }
        }
        TextureBuilder builder =
            TextureBuilder.create(
                guidance,
                builderMode,
                tripNotice,
                true,
                mapView,
                isNavigating);
        // A null builder means that route adds no texture; otherwise the builder is stored on the
        // guidance as its selected or unselected texture, along with the trip notice when there is
        // one.
        if (builder != null) {
          if (tripNotice != null) {
            if (isSelected) {
              guidance.setSelectedTexture(builder, tripNotice);
            } else {
              guidance.setUnselectedTexture(builder, tripNotice);
            }
          } else {
            if (isSelected) {
              guidance.setSelectedTexture(builder);
            } else {
              guidance.setUnselectedTexture(builder);
            }
          }
          textures.add(builder);
        }
      }
      // Combines the collected textures with the colors, traffic palette and pattern from the
      // options into one set.
      TextureSet result =
          TextureSet.create(
              textures,
              sourceOpts.getRouteColor(),
              sourceOpts.getAlternateColor(),
              sourceOpts.getOutlineColor(),
              sourceOpts.getTrafficPalette(),
              sourceOpts.getPattern());
      // The result is delivered on the UI thread, where the callback made for this request handles
      // it.
      taskScheduler.post(() -> callback.onMapDataReady(result), ThreadPool.UI_THREAD);
    }
  }
}
