/*
 * Places the map labels of one update on screen. placeLabels filters, dedupes, annotates and sorts
 * the incoming features, then places each one against a quad tree of collision bounds built fresh
 * for the pass, trying minimal, primary, fallback and secondary bounds. Two render-id buffers
 * carry state between passes: activeLabels holds what the previous pass placed, and
 * counterfactualLabels collects what this pass places. Leftover active renderables are then
 * deactivated or placed again, and swapBuffers makes the new buffer the active one. Every
 * renderable taken from the active buffer, the pool or the factory is retained and later released
 * with the same count.
 */
package com.google.android.libraries.navigation.internal.label;

import android.os.SystemClock;

import com.google.android.apps.gmm.map.api.model.BoundingRect;
import com.google.android.apps.gmm.map.api.model.CameraPosition2;
import com.google.android.apps.gmm.map.api.model.LatLng2;
import com.google.android.apps.gmm.map.api.model.MapPoint2;
import com.google.android.apps.gmm.map.api.model.PathCoords;
import com.google.android.apps.gmm.map.api.model.RouteIndicator;
import com.google.android.apps.gmm.map.api.model.ViewBounds;
import com.google.android.apps.gmm.map.api.model.ViewBoundsSource;
import com.google.android.apps.gmm.renderer.Batch;
import com.google.android.apps.gmm.renderer.CoreBatches;
import com.google.android.apps.gmm.renderer.ExtraBatches;
import com.google.android.apps.gmm.renderer.RenderCapabilities;
import com.google.android.libraries.navigation.internal.aat.aa_2;
import com.google.android.libraries.navigation.internal.aat.ap;
import com.google.android.libraries.navigation.internal.aat.as;
import com.google.android.libraries.navigation.internal.aat.au;
import com.google.android.libraries.navigation.internal.aat.b_2;
import com.google.android.libraries.navigation.internal.aav.ck_2;
import com.google.android.libraries.navigation.internal.aav.dz;
import com.google.android.libraries.navigation.internal.aav.ea_2;
import com.google.android.libraries.navigation.internal.aav.go_2;
import com.google.android.libraries.navigation.internal.abt.o_2;
import com.google.android.libraries.navigation.internal.ahi.an_2;
import com.google.android.libraries.navigation.internal.ahi.ba_2;
import com.google.android.libraries.navigation.internal.ahj.bd_2;
import com.google.android.libraries.navigation.internal.ahk.de_2;
import com.google.android.libraries.navigation.internal.ahm.a_2;
import com.google.android.libraries.navigation.internal.bounds.BoundsBox;
import com.google.android.libraries.navigation.internal.bounds.ScreenBounds;
import com.google.android.libraries.navigation.internal.collision.BlockingRule;
import com.google.android.libraries.navigation.internal.collision.CollisionBounds;
import com.google.android.libraries.navigation.internal.collision.CollisionDecision;
import com.google.android.libraries.navigation.internal.collision.CollisionItem;
import com.google.android.libraries.navigation.internal.collision.CollisionOptions;
import com.google.android.libraries.navigation.internal.collision.CollisionRule;
import com.google.android.libraries.navigation.internal.collision.NonBlockingRule;
import com.google.android.libraries.navigation.internal.collision.QuadTreeCollisionBounds;
import com.google.android.libraries.navigation.internal.config.LabelConfigSettings;
import com.google.android.libraries.navigation.internal.events.EventBus;
import com.google.android.libraries.navigation.internal.extras.ExtraInfoProto;
import com.google.android.libraries.navigation.internal.geo.LatLngProto;
import com.google.android.libraries.navigation.internal.indoorselection.MapObjectListener;
import com.google.android.libraries.navigation.internal.fn.RouteSource;
import com.google.android.libraries.navigation.internal.fn.RouteSourceSet;
import com.google.android.libraries.navigation.internal.camera.AnchoredPosition;
import com.google.android.libraries.navigation.internal.camera.CameraProtos;
import com.google.android.libraries.navigation.internal.labelcore.LabelVisibilityReport;
import com.google.android.libraries.navigation.internal.labelcore.LinkResult;
import com.google.android.libraries.navigation.internal.labelcore.RouteLinker;
import com.google.android.libraries.navigation.internal.labeling.Options;
import com.google.android.libraries.navigation.internal.labelinglog.LabelingLogger;
import com.google.android.libraries.navigation.internal.labelinglog.LabelingPass;
import com.google.android.libraries.navigation.internal.fe.LabelMetadataUtil;
import com.google.android.libraries.navigation.internal.support.SdkLogger;
import com.google.android.libraries.navigation.internal.pick.PickStyleProto;
import com.google.android.libraries.navigation.internal.pickinfo.ScaleInfo;
import com.google.android.libraries.navigation.internal.proto.AnchorConfigProto;
import com.google.android.libraries.navigation.internal.proto.LabelAnnotationProto;
import com.google.android.libraries.navigation.internal.proto.LabelFeatureProto;
import com.google.android.libraries.navigation.internal.proto.LabelStyleProto;
import com.google.android.libraries.navigation.internal.proto.LineConfigProto;
import com.google.android.libraries.navigation.internal.sinks.ResultSink;
import com.google.android.libraries.navigation.internal.sources.LoggingExtra;
import com.google.android.libraries.navigation.internal.indoor.AnchorPoint;
import com.google.android.libraries.navigation.internal.style.AnchorPointValidator;
import com.google.android.libraries.navigation.internal.indoor.LabelState;
import com.google.android.libraries.navigation.internal.indoor.ScaleUtil;
import com.google.android.libraries.navigation.internal.indoor.ShapeFragment;
import com.google.android.libraries.navigation.internal.styleproto.StyleProto;
import com.google.android.libraries.navigation.internal.basemapperf.Toggleable;
import com.google.android.libraries.navigation.internal.trace.Trace2;
import com.google.android.libraries.navigation.internal.trace.TraceSection;
import com.google.android.libraries.navigation.internal.transit.TransitProto;
import com.google.android.libraries.navigation.internal.view.FeatureTags;
import com.google.android.libraries.navigation.internal.view.ViewMath;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/**
 * Places the labels of the current update on screen, resolving collisions between them and
 * keeping track of which labels stay active between passes.
 */
class Labeler implements LabelPlacer {
  private static final CameraPosition2 INVALID_POINT = new CameraPosition2(-1, -1);
  private static final com.google.android.libraries.navigation.internal.aax.b_2 LOGGER =
      com.google.android.libraries.navigation.internal.aax.b_2.a(
          "com/google/android/libraries/navigation/internal/uf/cl");
  /**
   * Every placement path reports through this constant why a feature was skipped or how its
   * placement turned out, so the same call sites can be pointed at another log.
   */
  private static final DebugLog DEBUG_LOG =
      DebugLogs.NOOP;

  /**
   * placeLabels uses this as the deduping sink when the caller passes null, so dedupeBucket and
   * dedupeLabels always have a receiver.
   */
  private static final LabelSink2 DEFAULT_OPTIONS = new NoOpLabelListener();

  /**
   * Passed unchanged to every prepare call on a renderable in this class.
   */
  private volatile boolean pendingUpdate;
  /**
   * Fills sortedLabels from candidates using the rules of the pass's deduping sink.
   */
  private final LabelDeduper deduper = new LabelDeduper();
  /**
   * Holds the bucketed features of the current pass together with its integer zoom. placeLabels
   * clears it, refills it and hands it to dedupeBucket. Bucketed features are kept out of
   * candidates.
   */
  private final LabelUpdate collisionBucket = new LabelUpdate();
  /**
   * Non-bucketed features that passed the hidden-id and viewport filters of the current pass. This
   * list is the deduper's input and is cleared at the start of every pass.
   */
  private final List<Feature2> candidates = new ArrayList<>();
  /**
   * The deduper writes into this list. It is then trimmed by zoom and hidden ids and sorted, and
   * that order decides which label claims collision space first.
   */
  private final ArrayList<Feature2> sortedLabels = new ArrayList<>();
  /**
   * Scratch list used only when a pass stops before reaching the last feature. It holds the
   * still-active renderables for a second placement try and is cleared afterwards.
   */
  private final List<Renderable> deferredRenderables = new ArrayList<>();
  private final float[] tmpCoords = new float[8];
  /**
   * Pick styles from interactive point features at zoom 14 or more. Being a set, it drops
   * duplicates. It is cleared before callouts are placed and handed to the highlighter once
   * iteration ends, whether or not the pass completed.
   */
  private final Set<ScaleInfo> highlights = new HashSet<>();
  /** Renderables that were active after the previous placement pass, by render id. */
  private an_2<Renderable> activeLabels = new an_2<>();
  /**
   * Rebuilt at the start of every pass from activeLabels as marker id and render id pairs.
   * findReplacedRenderable reads it to find the label a changed feature should replace.
   */
  private final bd_2 idByPosition = new bd_2();
  // Scratch buffer for label placement. We swap it with active at the end of a
  // placement pass.
  private an_2<Renderable> counterfactualLabels = new an_2<>();
  /** Transit labels that were placed counterfactually and are released after the pass. */
  private final ArrayList<Renderable> deferredTransitLabels = new ArrayList<>();
  /** Renderables added to this cache will not be removed after use. */
  private final PendingLabels pendingCache = new PendingLabels();
  /** Whether the Labeler can render into the given view.  */
  private volatile boolean rendererActive = true;
  /**
   * The set of indicators that are pending indication.
   */
  private final Set<RouteSource> pendingIndicators = new HashSet<>();
  /**
   * Collects the visibility class of each placed or hidden feature during a pass. Its snapshot
   * goes to resultSink only when the pass completes, but it is logged and cleared after every
   * pass.
   */
  private final VisibilityTracker visibilityTracker = new VisibilityTracker();
  /**
   * Thread time at which an unfinished series of passes started, or -1 when none is open.
   * placeLabels sets it when negative and resets it to -1 once a pass iterates all features.
   */
  private long lastPlacementTimeMs = -1L;
  private ap<Object> placeholder = b_2.a;
  /**
   * begin sets this while the renderer can draw. Both placement loops in placeLabels stop as soon
   * as it is true, which leaves the pass incomplete so the next pass picks up the remaining work.
   */
  private volatile boolean placementCancelled = false;
  /**
   * Whether the Labeler should be considered complete for the current feature set.
   */
  private volatile boolean complete = false;
  private final LayeredLabelRenderer renderableStore;
  private final Toggleable telemetry;
  private final RenderableFactory renderableFactory;
  private final MapObjectListener highlighter;
  private final a_2<LabelConfigSettings> settingsProvider;
  private final LabelSnapshotManager impressionLog;
  private final FadeController fadeController;
  private final EventBus eventBus;
  /**
   * Style params of the last pass. placeLabels compares the new ones with this by reference to
   * decide whether every label must be torn down.
   */
  private ShapeFragment currentSettings;
  private final LabelRenderScratch viewState;
  /**
   * Starts from the settings and is overwritten from the client params on every pass. When true,
   * canPlacePrimary also allows primary bounds for interactive features.
   */
  private boolean simplifiedMode;
  /**
   * Fixed for the life of this object. Both the setting and RenderCapabilities support are
   * required. The value is passed to every point label the factory creates.
   */
  private final boolean useAltRendering;
  private final LabelPool labelPool;
  private final HiddenIdStore hiddenIdStore;
  private final LabelStateSource styleProvider;
  /**
   * Every use in this class checks labelingLogger.a() before calling labelingLogger.b(), so the
   * logging steps cost nothing without a logger.
   */
  private ap<LabelingLogger> labelingLogger;
  private final LabelComparator annotator;
  private final ViewportBoundsSource areaBuilder;
  /**
   * Built here rather than injected. placeLabels begins it once per pass, and
   * placeWithBucketRestrictions asks it whether each feature may be placed and reports each
   * placement back to it.
   */
  private final AppUtils impressionTracker;
  private final ResultSink<LabelVisibilityReport> resultSink;

  /**
   * @param resultSink receives the visibility of the placed labels once a pass completes.
   */
  Labeler(
      Toggleable telemetry,
      LayeredLabelRenderer renderableStore,
      FadeController fadeController,
      RenderableFactory renderableFactory,
      MapObjectListener highlighter,
      LabelPool labelPool,
      HiddenIdStore hiddenIdStore,
      LabelStateSource styleProvider,
      LabelSnapshotManager impressionLog,
      a_2<LabelConfigSettings> settingsProvider,
      EventBus eventBus,
      ap<LabelingLogger> labelingLogger,
      LabelComparator annotator,
      ViewportBoundsSource areaBuilder,
      ResultSink<LabelVisibilityReport> resultSink,
      ShapeFragment currentSettings) {
        this.renderableStore = renderableStore;
        this.telemetry = telemetry;
        this.renderableFactory = renderableFactory;
        this.highlighter = highlighter;
        this.settingsProvider = settingsProvider;
        this.impressionLog = impressionLog;
        this.fadeController = fadeController;
        this.eventBus = eventBus;
        this.currentSettings = currentSettings;
        this.viewState = new LabelRenderScratch();
        // simplifiedMode read here only covers calls made before the first pass, because
        // placeLabels overwrites it from the client params.
        this.simplifiedMode = settingsProvider.a().isSimplifiedMode();
        this.useAltRendering =
            settingsProvider.a().isAltRenderingEnabled() && RenderCapabilities.isSupported();
        this.labelPool = labelPool;
        this.hiddenIdStore = hiddenIdStore;
        this.styleProvider = styleProvider;
        this.labelingLogger = labelingLogger;
        this.annotator = annotator;
        this.areaBuilder = areaBuilder;
        this.impressionTracker = new ImpressionTracker();
        this.resultSink = resultSink;
  }

  /**
   * Tries to place feature on screen.
   *
   * @param feature feature from the current update.
   * @return {@link PlacementResult} gives feedback about the placement.
   */
  private final PlacementResult placeFeature(PlaceParams parameters, Feature2 feature) {
    if (feature.getPlacement().isPoint()) {
      return placePointFeature(parameters, feature);
    }

    if (feature.getPlacement().isPath()) {
      return placePathFeature(parameters, feature);
    }

    // A placement that is neither a point nor a path gets no renderable and never touches either
    // buffer.
    return PlacementResult.UNPLACED;
  }

  /** Releases every renderable left in the active buffer. */
  private final void releaseAll() {
      // The loop runs until activeLabels reports size zero. The count 2 pairs with the retain(2)
      // placeAndActivate does when it puts a renderable into a pass buffer.
      while (activeLabels.size() > 0) {
          activeLabels.f().release(2);
      }
  }

  /** Removes all labels. */
  private final void removeAllLabels() {
      // Unlike clearLabels, each entry is deactivated, released with count 2 and removed through
      // the iterator in one step, so the buffer is emptied while it is walked.
      Iterator iter = activeLabels.m().c();
      while (iter.hasNext()) {
          Renderable renderable = (Renderable) ((ba_2) iter.next()).getValue();
          deactivate(renderable, /*immediate=*/ true);
          renderable.release(2);
          iter.remove();
      }
  }

  /** Logs the labels of each visibility class to the labeling logger, if there is one. */
  private final void emitLabelingPasses() {
      if (!labelingLogger.a()) {
          return;
      }
      // ALL_VISIBLE is part of both the fully impressed and the tertiary pass, so a label with all
      // three parts visible is logged twice. PLACED_INVISIBLE features are not logged by any of
      // these five passes.
      logPass(
          visibilityTracker.featuresWith(
              EnumSet.of(
                  LabelVisibility.ALL_VISIBLE,
                  LabelVisibility.PRIMARY_SECONDARY_VISIBLE)),
          LabelingPass.LABELING_PASS_FULLY_IMPRESSED_LABELS);
      logPass(
          visibilityTracker.featuresWith(
              EnumSet.of(LabelVisibility.ONLY_PRIMARY_VISIBLE)),
          LabelingPass.LABELING_PASS_PARTIALLY_IMPRESSED_LABELS);
      logPass(
          visibilityTracker.featuresWith(
              EnumSet.of(
                  LabelVisibility.ALL_VISIBLE,
                  LabelVisibility.PRIMARY_TERTIARY_VISIBLE)),
          LabelingPass.LABELING_PASS_TERTIARY_IMPRESSED_LABELS);
      logPass(
          visibilityTracker.featuresWith(
              EnumSet.of(LabelVisibility.TRUMPED_PROMOTED)),
          LabelingPass.LABELING_PASS_TRUMPED_LABELS);
      logPass(
          visibilityTracker.featuresWith(
              EnumSet.of(LabelVisibility.REPRESSED)),
          LabelingPass.LABELING_PASS_REPRESSED_LABELS);
  }

  /**
   * Makes the buffer built during this pass the active one and clears the other.
   */
  private final void swapBuffers() {
      // The buffer filled during this pass becomes active, and the previous active buffer becomes
      // next pass's scratch buffer.
      an_2<Renderable> temp = activeLabels;
      activeLabels = counterfactualLabels;
      counterfactualLabels = temp;

      // Nothing is released here. placeLabels calls releaseAll on the old active buffer right
      // before the swap, so clearing only drops entries already let go.
      temp.clear();

      // pin first unpins the previous set, so only the current active buffer is held with the
      // pendingCache count.
      pendingCache.pin((de_2) activeLabels.values());
  }

  @Override
  public final void begin() {
    // Cancellation only applies while the renderer can draw. A placeLabels that is still setting
    // up clears the flag again before its placement loops start, so a begin before that point is
    // lost.
    if (rendererActive) {
      placementCancelled = true;
    }
  }

  @Override
  public final void reset() {
    // Releases the active buffer with count 2 and drops every pendingCache pin, but does not
    // deactivate labels or clear counterfactualLabels. The pool is trimmed with zero frames first.
    labelPool.trim(/*numFrames*/ 0);
    hiddenIdStore.clear();
    fadeController.reset();
    renderableStore.clear();
    releaseAll();
    pendingCache.unpinAll();
  }

  @Override
  public final boolean isDirty() {
    return complete;
  }

  @Override
  public final void update() {
    // Clears the completion flag. Only a later pass that reaches the end of its feature list sets
    // it again.
    complete = false;
  }

  @Override
  public final boolean isActive() {
    return renderableStore.hasPendingWork();
  }

  @Override
  public final void finish() {
    // Same redraw request that clearLabels makes after deactivating labels.
    renderableStore.cache.requestRender();
  }

  /**
   * Attempts to place a point label while checking for overlap with any labels that have already
   * been placed.
   *
   * @param feature a feature
   * @return {@link PlacementResult} indicating the placement outcome.
   */
  private final PlacementResult placePointFeature(PlaceParams parameters, Feature2 feature) {
    PlacementResult visibility = PlacementResult.UNPLACED;

    // The log message ties the value 4 in the proto flags to hide-when-tilted. isCameraTilted
    // treats more than 20 degrees either way as tilted, so such points vanish at a 30 degree tilt
    // and come back at 15.
    if (isCameraTilted(parameters.getViewport().getCamera().tilt)
        && ScaleUtil.hasBits(4, feature.getProto().flags)) {
      DEBUG_LOG.forFeature(feature.getProto())
          .log("Not placing; it is hide-when-tilted and camera is tilted.");
      return visibility;
    }

    // The render id hashes proto, integer zoom, style params and labeling params. At zoom 14.2 and
    // 14.8 a feature keeps the same id and can reuse its renderable, while zoom 15.1 gives a new
    // id and a new renderable.
    final int id = renderIdForPoint(
        feature.getProto(),
        (int) parameters.getZoom(),
        parameters.getStyleParams(),
        parameters.getLabelingParams());

    // An id already taken in this pass's buffer means an earlier, higher-ranked feature in the
    // sort order claimed it, so the first one wins.
    if (counterfactualLabels.a(id)) {
      DEBUG_LOG.forFeature(feature.getProto()).log("Not placing; render id collision.");
      return visibility;
    }

    // Cheap screen-space check done before any renderable is acquired or built, so points in
    // crowded areas cost no allocation or prepare.
    if (!minimalBoundsFit(parameters, feature)) {
      DEBUG_LOG.forFeature(feature.getProto()).log("Not placing; minimal bound collides.");
      return visibility;
    }

    // acquireRenderable leaves the caller holding one count. A renderable of another kind under
    // this id is given back with release(1) and the feature is dropped.
    Renderable renderable = acquireRenderable(id);
    if (renderable != null) {
      if (!(renderable instanceof LabelRenderer)) {
        renderable.release(/*renderables*/ 1);
        DEBUG_LOG.forFeature(feature.getProto())
            .log("Not placing; render id collision with non-point-label.");
        return visibility;
      }
    }

    // Reuse existing renderable or create one.
    LabelRenderer labelRenderer = (LabelRenderer) renderable;
    // Nothing active or pooled matched, so the factory builds one, and its renderer is retained
    // once to match the final release(1). When the factory reports UNSUPPORTED and hidden-id
    // filtering is on, the id is hidden, and both hidden-id filters in placeLabels skip the
    // feature from then on.
    if (labelRenderer == null) {
      PlacementOutcome outcome = renderableFactory.createPointLabel(feature,
          parameters.getLabelingParams(), (int) parameters.getZoom(), id,
          useAltRendering);
      labelRenderer = outcome.renderer;

      if (labelRenderer != null) {
        labelRenderer.retain(/*renderables*/ 1);
      } else if (settingsProvider.a().isHiddenIdFilteringEnabled()
          && outcome == PlacementOutcome.UNSUPPORTED) {
        hiddenIdStore.hide(id);
      }
    }

    if (labelRenderer == null) {
      DEBUG_LOG.forFeature(feature.getProto())
          .log("Not placing; unable to create renderable representation.");
      return visibility;
    }
    // Highlights are gathered before the impressed-area and collision checks, so a feature can add
    // pick styles even when it ends up not placed.
    collectHighlights(feature, parameters.getZoom());

    // Applied before prepare so that the bounds computed next already reflect the transformation.
    CameraProtos.CameraParams transformation = styleProvider.getTransformation(feature.getProto());
    if (transformation != null) {
      labelRenderer.applyTransformations(transformation, false /* updateTextIfNeeded */);
    }

    // Release early if the label lies outside of the impressed area.
    if (LabelMetadataUtil.isImpressionEligible(feature.getProto(), parameters.getClientParams())) {
      // The label is dropped only when prepare succeeds and neither its main bounds nor its
      // primary bounds touch the impressed area. If prepare fails, this check is skipped, and
      // prepareAndPlace later returns UNPLACED when it prepares again.
      boolean impressed = labelRenderer.prepare(
          viewState, parameters.getViewport(), pendingUpdate);
      BoundsBox primaryBounds = labelRenderer.getPrimaryBounds();
      boolean willClamp = primaryBounds != null &&
          primaryBounds.intersects(parameters.getCollisionBounds().getImpressedArea());
      boolean mainImpressed = labelRenderer.mainBounds.intersects(
          parameters.getCollisionBounds().getImpressedArea());
      if (impressed && !mainImpressed && !willClamp) {
        labelRenderer.release(1);
        DEBUG_LOG.forFeature(feature.getProto())
            .log("Not placing; outside the impressed area.");
        return visibility;
      }
    }

    // Transit labels flagged for it only get a counterfactual placement.
    if (feature.hasExtraInfo()) {
      // Bit 1 of the extra info marks the transit message as set. A missing transit message falls
      // back to the default instance.
      ExtraInfoProto extraInfo = as.a(LabelMetadataUtil.getExtraInfo(feature.getProto()));
      if ((extraInfo.bitField0 & 1) != 0) {
        TransitProto transitProto = extraInfo.transit;
        if ((transitProto == null ? TransitProto.DEFAULT_INSTANCE : transitProto).deferPlacement) {
          // Deferred transit labels only go through prepareAndPlace. They claim collision space
          // but never enter the store or the pass buffer. When placed, the count taken at acquire
          // or create is kept and released at the end of placeLabels; when not placed, it is
          // released here.
          PlacementResult fuzzyPlacementResult = prepareAndPlace(parameters, labelRenderer);
          if (fuzzyPlacementResult.placed) {
            deferredTransitLabels.add(labelRenderer);
            if (fuzzyPlacementResult.impressed) {
              impressionLog.recordHidden(labelRenderer.getFeature(), LabelHideKind.REPRESSED);
              visibilityTracker.record(
                  feature, LabelVisibility.REPRESSED);
            }
          } else {
            if (fuzzyPlacementResult.trumped) {
              if (feature.isPromoted()) {
                impressionLog.recordHidden(labelRenderer.getFeature(), LabelHideKind.TRUMPED);
                visibilityTracker.record(
                    feature, LabelVisibility.TRUMPED_PROMOTED);
              }
            }
            labelRenderer.release(1);
          }
          DEBUG_LOG.forFeature(feature.getProto())
              .log("Counterfactual placement had visibility=%s", fuzzyPlacementResult);
          return fuzzyPlacementResult;
        }
      }
    }

    // From here on a renderable either joins this pass's buffer or, if it is not placed, goes back
    // to the pool.
    visibility = placeOrRecycle(parameters, labelRenderer);

    DEBUG_LOG.forFeature(feature.getProto())
        .log("Placement had visibility=%s", visibility);

    // Only promoted features get a trumped hide recorded. Other trumped features leave no trace in
    // the tracker or the impression log.
    if (visibility.trumped) {
      if (feature.isPromoted()) {
        // If a promoted label is trumped, record why it is hidden.
        impressionLog.recordHidden(labelRenderer.getFeature(), LabelHideKind.TRUMPED);
        visibilityTracker.record(feature, LabelVisibility.TRUMPED_PROMOTED);
      }
    } else if (visibility.placed) {
      StyleProto.StyleValue styleValue = LabelMetadataUtil.getStyleValue(feature.getProto());

      // For an impressed label with a style value, the route indicator's sources are collected
      // into pendingIndicators. The feature id supplies the endpoint key unless it is NONE, and
      // the secondary source counts only when the renderer has a secondary indicator.
      if (visibility.impressed) {
        if (styleValue != null) {
          RouteIndicator routeIndicator = RouteIndicator.create(styleValue,
              LabelMetadataUtil.getExtraInfo(feature.getProto()));
          o_2 endpointTileKey = null;
          LatLng2 featureId = labelRenderer.getFeature().getFeatureId();
          if (!featureId.equals(LatLng2.NONE)) {
            endpointTileKey = o_2.a(featureId.id);
          }
          // Is there an available source for the primary indicator?
          LoggingExtra primarySource = routeIndicator.primarySource(endpointTileKey);

          if (primarySource != null) {
            pendingIndicators.add(new RouteSource(primarySource));
          }
          // Is there an available source for the secondary indicator?
          LoggingExtra secondarySource =
              routeIndicator.secondarySource(endpointTileKey);

          if (labelRenderer.hasSecondaryIndicator && secondarySource != null) {
            pendingIndicators.add(new RouteSource(secondarySource));
          }
        }

        // Visibility classes follow from two flags. Tertiary visible with secondary hidden gives
        // PRIMARY_TERTIARY_VISIBLE, and tertiary and secondary both visible give ALL_VISIBLE.
        // Without tertiary, a hidden secondary gives ONLY_PRIMARY_VISIBLE and a visible one gives
        // PRIMARY_SECONDARY_VISIBLE.
        if (labelRenderer.isTertiaryVisible()) {
          if (labelRenderer.isSecondaryHidden()) {
            visibilityTracker.record(
                feature, LabelVisibility.PRIMARY_TERTIARY_VISIBLE);
          } else {
            visibilityTracker.record(feature, LabelVisibility.ALL_VISIBLE);
          }
        } else if (labelRenderer.isSecondaryHidden()) {
          visibilityTracker.record(feature, LabelVisibility.ONLY_PRIMARY_VISIBLE);
        } else {
          visibilityTracker.record(
              feature, LabelVisibility.PRIMARY_SECONDARY_VISIBLE);
        }
      } else {
        // Placed, but outside the impressed area.
        visibilityTracker.record(feature, LabelVisibility.PLACED_INVISIBLE);
      }
    }

    // Drops the count taken at acquire or create. A placed renderable is still held by the
    // retain(2) that placeAndActivate added.
    labelRenderer.release(1);

    return visibility;
  }

  /**
   * True only for grouped label renderers that have fallback primary states. isGroupedLabel counts
   * these as grouped labels, so placeBounds skips their primary bounds and replaceGroupedLabel
   * attaches them.
   */
  private static boolean isGroupedWithFallbacks(Renderable renderable) {
    if (!(renderable instanceof LabelRenderer)) {
      return false;
    }

    LabelRenderer labelRenderer = (LabelRenderer) renderable;
    return renderable.getFeature().isGrouped() &&
        !labelRenderer.primaryStates.isEmpty();
  }

  /** Checks whether a small box around the projected point of the feature is still free. */
  private final boolean minimalBoundsFit(PlaceParams parameters, Feature2 feature) {
    // Only ungrouped point features whose anchor projects onto the screen are tested, and every
    // other feature passes. The result comes from fits, not tryInsert.
    if (!feature.isGrouped() && feature.getPlacement().isPoint() &&
        ViewMath.projectToScreen(parameters.getViewport(),
            as.a(feature.getPlacement().getPointAnchor()).position, viewState.screenPoint)) {
      // Both extents of the box are half the viewport's minimal label size: a minimal size of 20
      // gives 10 and 10 around the projected point.
      float halfWidth = parameters.getViewport().getMinimalLabelSize() * 0.5F;
      float[] screenPoint = viewState.screenPoint;
      BoundsBox bounds = new BoundsBox().set(
          screenPoint[0], screenPoint[1], 0.0, halfWidth, halfWidth);
      CollisionItem<Feature2> item = new CollisionItem<>(feature, bounds);
      int boundsOptions = feature.usesExtendedBounds() ?
          CollisionOptions.EXTENDED :
          CollisionOptions.DEFAULT;
      return parameters.getCollisionBounds().fits(item, BlockingRule.INSTANCE,
          boundsOptions);
    }
    return true;
  }

  /**
   * Returns the active renderable for renderId, or else grabs one from the pool.
   */
  private final Renderable acquireRenderable(int renderId) {
      // Either way the caller ends up holding one count. An active renderable gets retain(1), and
      // the pool is asked with the same count 1. Null means neither source had the id.
      Renderable candidate = activeLabels.d(renderId);
      if (candidate != null) {
          candidate.retain(1);
      } else {
          candidate = labelPool.acquire(renderId, 1);
      }
      return candidate;
  }

  private static boolean isCameraTilted(float tilt) {
    // Tilts of 20 degrees or less in either direction count as flat: 20 is flat, while 25 and -25
    // are tilted.
    final float maximumUntiltedAngle = 20f;
    return Math.abs(tilt) > maximumUntiltedAngle;
  }

  private final PlacementResult prepareAndPlace(PlaceParams parameters,
      Renderable renderable) {
    // A failed prepare leaves no bounds to test, so the result is UNPLACED rather than TRUMPED.
    // Any placeBounds outcome that is not placed is reported as TRUMPED.
    if (!renderable.prepare(
        viewState, parameters.getViewport(), pendingUpdate)) {
      return PlacementResult.UNPLACED;
    }

    PlacementResult visibility = placeBounds(parameters, renderable);
    if (visibility.placed) {
      return visibility;
    }
    return PlacementResult.TRUMPED;
  }

  /**
   * Places all the latest callouts.
   *
   * @param callouts callouts
   */
  private final void placeCallouts(PlaceParams parameters, List<CalloutEntry> callouts) {
    if (callouts.isEmpty()) {
      return;
    }

    // The renderable, id and zoom checks, the acquisition and the dirty-anchor copy all happen
    // under the entry's own lock. setAnchor and placement run after the lock is left, so collision
    // tests never run while it is held.
    for (CalloutEntry calloutEntry : callouts) {
      final CalloutRenderable renderable;
      final LabelFeatureProto feature;
      final boolean anchorUpdate;

      synchronized (calloutEntry.lock) {
        renderable = calloutEntry.renderable;
        if (renderable == null) {
          continue;
        }
        feature = renderable.getFeature().getProto();

        if (counterfactualLabels.a(renderable.getRenderId())) {
          DEBUG_LOG.forFeature(feature).log("Not placing callout; render id collision.");
          continue;
        }

        if (!renderable.getFeature().isVisibleAtZoom(parameters.getZoom())) {
          DEBUG_LOG.forFeature(feature).log("Not placing callout; outside zoom range.");
          continue;
        }

        // If the id resolves to a different renderable in the active buffer or the pool, the
        // callout gives way, and the count that acquire just took is handed back.
        Renderable originalReference = acquireRenderable(renderable.getRenderId());
        if (originalReference != null &&
            originalReference != renderable) {
          DEBUG_LOG.forFeature(feature).log("Not placing; render id collision with cache.");
          originalReference.release(/*references*/ 1);
          continue;
        }

        // If there was no pre-existing reference for the renderable, lock the renderable
        // for use.
        if (originalReference == null) {
          // When acquire found this same renderable it has already retained it, so either branch
          // leaves exactly one count, which is released at the end of the loop body.
          renderable.retain(/*references*/ 1);
        }
        // Set the anchor position, if necessary.
        anchorUpdate = calloutEntry.dirty;
        // The anchor is copied into the shared viewState scratch and the dirty flag is cleared
        // while the lock is held, so the entry's anchor is read consistently.
        if (anchorUpdate) {
          viewState.calloutAnchor.set(calloutEntry.anchor);
          calloutEntry.dirty = false;
        }
      }
      // Update the callout anchor before testing placement, if needed.
      if (anchorUpdate) {
        AnchoredPosition anchoredPosition = viewState.calloutAnchor;
        renderable.setAnchor(anchoredPosition.position, anchoredPosition.anchor, 1.0f);
      }

      // Callouts skip the minimal-bounds, impressed-area and highlight steps that point features
      // go through, and go straight to placement.
      final PlacementResult visibility = placeOrRecycle(parameters, renderable);

      DEBUG_LOG.forFeature(feature)
          .log("Callout placement had visibility=%s", visibility);
      renderable.release(/*references*/ 1);
    }
  }

  /**
   * Attempts to re-place the already placed label of a grouped feature.
   */
  private final void replaceGroupedFeature(
      PlaceParams parameters, Feature2 feature) {
    // Recomputes the point render id, so it reaches only renderables that the first loop of
    // placeLabels put into this pass's buffer under that id.
    replaceGroupedLabel(parameters,
        renderIdForPoint(feature.getProto(), (int) parameters.getZoom(),
            parameters.getStyleParams(), parameters.getLabelingParams()));
  }

  private final PlacementResult placePathFeature(PlaceParams parameters, Feature2 feature) {
    // At least one of bits 1 and 2 of bitField0 must be set. With neither, the feature is UNPLACED
    // before any renderable work.
    if (!((feature.getProto().bitField0 & 1) != 0) && !((feature.getProto().bitField0 & 2) != 0)) {
      return PlacementResult.UNPLACED;
    }

    // Features flagged by isMyMaps render into a separate labels batch, and the factory receives
    // that batch.
    final Batch batch = feature.isMyMaps() ?
        ExtraBatches.MY_MAPS_LABELS :
        CoreBatches.LABELS;

    if (isCameraTilted(parameters.getViewport().getCamera().tilt)
        && LabelMetadataUtil.isHideWhenTilted(feature.getProto())) {
      DEBUG_LOG.forFeature(feature.getProto())
          .log("Not placing; it is hide-when-tilted and camera is tilted.");
      return PlacementResult.UNPLACED;
    }

    // Path render ids also hash the path, so the same style on two different paths gets two ids.
    final int id = renderIdForPath(
        feature.getProto(),
        as.a(feature.getPlacement().getPath()),
        (int) parameters.getZoom(),
        parameters.getStyleParams(),
        parameters.getLabelingParams());

    if (counterfactualLabels.a(id)) {
      DEBUG_LOG.forFeature(feature.getProto()).log("Not placing; render id collision.");
      return PlacementResult.UNPLACED;
    }

    PlacementResult visibility = PlacementResult.UNPLACED;

    // Same acquire, create and retain pattern as for points, but a factory failure here hides no
    // id.
    Renderable reference = acquireRenderable(id);
    if (reference == null) {
      reference =
          renderableFactory.createPathLabel(feature,
              parameters.getLabelingParams(),
              id,
              (int) parameters.getZoom(),
              batch,
              viewState);
      if (reference != null) {
        reference.retain(/*counts*/ 1);
      } else {
        DEBUG_LOG.forFeature(feature.getProto())
            .log("Not placing; unable to create renderable representation.");
      }
    }

    if (reference != null) {
      visibility = placeOrRecycle(parameters, reference);
      DEBUG_LOG.forFeature(feature.getProto())
          .log("Placement had visibility=%s", visibility);
      // Drops the count from acquire or create, whatever the placement outcome.
      reference.release(/*counts*/ 1);
    }

    return visibility;
  }

  /**
   * Returns the active renderable with the same marker id but another render id, which the given
   * renderable replaces, if there is one.
   */
  private final ap<Renderable> findReplacedRenderable(Renderable renderable) {
    // Looks up the renderable that was active under this marker id when the pass started. A
    // different render id, for example after the zoom moved from 14.8 to 15.1 and changed the
    // hash, means the new renderable should take the old one's place. Unlinked features never
    // replace.
    long markerId = renderable.getFeature().getMarkerId();

    Renderable old = activeLabels.d(idByPosition.c(markerId));
    // The same render id means the renderable is being carried over, not replaced, so nothing is
    // returned.
    if (old != null &&
        old.getRenderId() != renderable.getRenderId()) {
      if (renderable.getFeature().isUnlinked()) {
        return (ap<Renderable>) (ap) b_2.a;
      }
      return ap.b(old);
    }
    return (ap<Renderable>) (ap) b_2.a;
  }

  private static boolean isGroupedAndForced(Feature2 feature) {
      return feature.isGrouped() && feature.isForced();
  }

  /**
   * Clears the existing labels data set and reclaims resources.
   */
  @Override
  public final void clearLabels() {
    // Deactivates every active renderable with immediate removal from the store, then releases the
    // buffer and asks for a redraw. counterfactualLabels is not touched.
    if (activeLabels.size() == 0) {
      return;
    }

    Iterator iterator = ((de_2) activeLabels.values()).a();
    while (iterator.hasNext()) {
        deactivate((Renderable) iterator.next(), /*immediate=*/ true);
    }

    releaseAll();
    renderableStore.cache.requestRender();
  }

  /**
   * Places the renderable and returns it to the pool if it could not be placed.
   */
  private final PlacementResult placeOrRecycle(PlaceParams parameters, Renderable renderable) {
    PlacementResult visibility = placeAndActivate(parameters, renderable);
    // An unplaced renderable goes back to the pool, and callers still release their own count
    // afterwards.
    if (!visibility.placed) {
      labelPool.recycle(renderable);
    }
    return visibility;
  }

  private final void addToStore(Renderable renderable) {
      // Without an old renderable for the marker id, the new one is simply added to the store.
      ap<Renderable> replaced = findReplacedRenderable(renderable);
      if (!replaced.a()) {
          renderableStore.add(renderable);
          return;
      }

      // The old one is swapped out in the store in place, so the new label takes its slot rather
      // than being added beside it.
      final Renderable old = replaced.b();
      as.b(/*expression*/ replaced != renderable);
      renderableStore.replace(old, renderable);

      // immediate=false because replace above already took the old renderable out of the store. It
      // is then expected to be the active entry under its render id and is released with the count
      // 2 it got when placed.
      deactivate(old, /*immediate=*/ false);
      as.b(/*expression*/ activeLabels.b(old.getRenderId()) == old);
      old.release(/*locks*/ 2);
  }

  /**
   * Attempts to place renderable and, if it can be placed, moves it into the buffer of this
   * pass. Returns the {@link PlacementResult} of the attempt.
   */
  private final PlacementResult placeAndActivate(PlaceParams parameters, Renderable renderable) {
      // The pass zoom minus one is passed to setZoom on every renderable that is kept.
      PlacementResult visibility = prepareAndPlace(parameters, renderable);
      if (!visibility.placed) {
          return visibility;
      }

      renderable.onPlaced();
      if (!parameters.isTilted()) {
          labelPool.recycle(renderable);
          return PlacementResult.UNPLACED;
      }
      renderable.setZoom(parameters.getZoom() - 1.0f);
      // A renderable already active is carried into this pass's buffer and not added to the store
      // again. Only its fade changes when its impressed state flips.
      Renderable previous = activeLabels.b(renderable.getRenderId());
      boolean impressed = visibility.impressed;

      // The renderable was already active: keep it and update its fade.
      if (previous != null) {
          // Impressed now but not before: it is refaded with a fresh impression value. Impressed
          // before but not now: the impression is forgotten and it is refaded with b_2.a.
          boolean wasImpressed = impressionLog.wasImpressed(previous.getRenderId());
          if (impressed && !wasImpressed) {
              fadeController.refade(
                      previous,
                      impressionLog.impress(previous));
          }
          if (!impressed && wasImpressed) {
              impressionLog.forget(previous.getRenderId());
              fadeController.refade(
                  previous, (ap) b_2.a);
          }
          // No retain is added for a carried-over renderable, unlike the retain(2) for new ones
          // below.
          counterfactualLabels.a(previous.getRenderId(), previous);
          return visibility;
      }

      // Grouped labels are not stored here. replaceGroupedLabel stores and fades them when the
      // second loop of placeLabels reaches them.
      if (!isGroupedLabel(renderable)) {
          ap opacity = b_2.a;
          if (impressed) {
              opacity = impressionLog.impress(renderable);
          }
          addToStore(renderable);
          if (renderable.isVisible()) {
              fadeController.fadeIn(renderable, opacity);
          }
          renderable.setAttached(true);
      }
      // retain(2) pairs with the release(2) done by releaseAll or addToStore once this buffer has
      // become the active one.
      renderable.retain(2);
      counterfactualLabels.a(renderable.getRenderId(), renderable);
      return visibility;
  }

  private static boolean insertIfFree(CollisionBounds<Feature2> bounds,
      CollisionItem<Feature2> item,
      CollisionRule<CollisionItem<Feature2>> rule,
      int options) {
    return bounds.tryInsert(item, rule, options);
  }

  /**
   * Tests the primary bounds of the label, then the fallback anchors of its style.
   *
   * @param labelRenderer the renderable
   * @param enforceSamePlaceChecking passed to the collision rule
   * @param options collision bounds intersect options.
   * @return whether a valid placement could be found
   */
  private final boolean placePrimaryWithFallbacks(PlaceParams parameters,
      LabelRenderer labelRenderer,
      boolean enforceSamePlaceChecking,
      int options) {
    if (labelRenderer == null) {
      return false;
    }

    // enforceSamePlaceChecking goes to collisionRule as ignoreAll, so when it is true every fit
    // below succeeds.
    CollisionRule<CollisionItem<Feature2>> rule =
        collisionRule(enforceSamePlaceChecking);

    BoundsBox primaryBounds = labelRenderer.getPrimaryBounds();
    boolean primaryPlacement = primaryBounds != null &&
        parameters.getCollisionBounds().fits(
            new CollisionItem<>(labelRenderer.getFeature(), primaryBounds), rule, options);

    // Stops at the default anchor when it fits, or when there are no fallback states to try.
    if (labelRenderer.primaryStates.isEmpty() || primaryPlacement) {
      return primaryPlacement;
    }

    // Each fallback whose anchor differs from the original is applied, and the renderer is
    // prepared again to recompute its bounds. The first one that fits is kept and leaves the
    // renderer in that state. Nothing is inserted here; callers insert afterwards.
    LabelAnchor originalAnchor = labelRenderer.getPrimaryAnchor();
    LabelStyleProto.Justification originalJustification =
        labelRenderer.getPrimaryJustification();
    for (LabelState state : labelRenderer.primaryStates) {
      LabelAnchor anchor = LabelRenderer.anchorFromStyle(state.getAnchorStyle());
      if (!originalAnchor.equals(anchor)) {
        labelRenderer.primaryAnchor = anchor;
        labelRenderer.setPrimaryJustification(state.getJustification());
        labelRenderer.prepare(
            viewState, parameters.getViewport(), pendingUpdate);
        BoundsBox newCentered = labelRenderer.getPrimaryBounds();
        if (newCentered != null && parameters.getCollisionBounds().fits(
            new CollisionItem<>(labelRenderer.getFeature(), newCentered), rule, options)) {
          return true;
        }
      }
    }

    // Restore the original anchor.
    labelRenderer.primaryAnchor = originalAnchor;
    labelRenderer.setPrimaryJustification(originalJustification);
    // With no fitting fallback, the original anchor and justification are restored and the bounds
    // recomputed, so a failed search leaves the renderer as it found it.
    labelRenderer.prepare(
        viewState, parameters.getViewport(), pendingUpdate);
    return false;
  }

  /**
   * Returns whether the primary bounds of the renderable may be placed.
   */
  private final boolean canPlacePrimary(Renderable renderable) {
    // Interactive features only get primary bounds in simplified mode. Otherwise placeBounds
    // handles them on their minimal bounds alone.
    if (simplifiedMode) {
      return true;
    }
    return !renderable.getFeature().isInteractive();
  }

  /**
   * Places the primary bounds, trying the fallback anchors of label renderers first.
   *
   * @param renderable the renderable along with source data
   * @param enforceSamePlaceChecking passed to the collision rule
   * @param options collision bounds intersect options.
   * @return whether the primary bounds were placed
   */
  private final boolean placeWithPrimary(PlaceParams parameters,
    Renderable renderable,
    boolean enforceSamePlaceChecking,
    int options) {
    LabelRenderer labelRenderer =
        (renderable instanceof LabelRenderer)
            ? (LabelRenderer) renderable : null;
    // For label renderers the fallback search must succeed first, and the anchor it picks decides
    // the primary bounds inserted below. Other renderables go straight to tryInsert.
    boolean primaryHit = labelRenderer != null
        ? placePrimaryWithFallbacks(
            parameters, labelRenderer, enforceSamePlaceChecking, options)
        : false;
    if (labelRenderer != null && !primaryHit) {
      return false;
    }

    // Uses the same rule as the search, so for label renderers the insert repeats the fit test on
    // the chosen bounds.
    BoundsBox primaryBounds = renderable.getPrimaryBounds();
    return primaryBounds != null && parameters.getCollisionBounds().tryInsert(
        new CollisionItem<>(renderable.getFeature(), primaryBounds),
        collisionRule(enforceSamePlaceChecking), options);
  }

  /**
   * Tests the secondary bounds of the label, then the fallback anchors of its style.
   *
   * @param labelRenderer the renderable
   * @param options collision bounds intersect options.
   * @return whether a valid placement could be found
   */
  private final boolean placeSecondaryWithFallbacks(PlaceParams parameters,
      LabelRenderer labelRenderer, int options) {
    if (labelRenderer == null) {
      return false;
    }

    // Secondary bounds always use the rule that only skips collisions with items of the same
    // feature.
    CollisionRule<CollisionItem<Feature2>> rule = collisionRule(false);
    BoundsBox primaryBounds = labelRenderer.getPrimaryBounds();
    BoundsBox secondaryBounds = labelRenderer.getSecondaryBounds();
    // A secondary box that contains the primary box is rejected. Each fallback is checked the same
    // way against the primary bounds read before the loop.
    boolean coveredByPrimary = primaryBounds != null && secondaryBounds != null
        && secondaryBounds.contains(primaryBounds);
    boolean secondaryPlacement = secondaryBounds != null && !coveredByPrimary
        && parameters.getCollisionBounds().fits(
            new CollisionItem<>(labelRenderer.getFeature(), secondaryBounds), rule, options);

    if (labelRenderer.secondaryStates.isEmpty() || secondaryPlacement) {
      return secondaryPlacement;
    }

    LabelAnchor originalAnchor = labelRenderer.getSecondaryAnchor();
    LabelStyleProto.Justification originalJustification =
        labelRenderer.getSecondaryJustification();
    // Same search as for the primary: apply a differing anchor, prepare again, keep the first fit,
    // and restore the original if none fits.
    for (LabelState state : labelRenderer.secondaryStates) {
      LabelAnchor anchor = LabelRenderer.anchorFromStyle(state.getAnchorStyle());
      if (!originalAnchor.equals(anchor)) {
        labelRenderer.secondaryAnchor = anchor;
        labelRenderer.setSecondaryJustification(state.getJustification());
        labelRenderer.prepare(
            viewState, parameters.getViewport(), pendingUpdate);
        BoundsBox newSecondary = labelRenderer.getSecondaryBounds();
        boolean newCoveredByPrimary = primaryBounds != null && newSecondary != null
            && newSecondary.contains(primaryBounds);
        if (newSecondary != null && !newCoveredByPrimary
            && parameters.getCollisionBounds().fits(
                new CollisionItem<>(labelRenderer.getFeature(), newSecondary), rule, options)) {
          return true;
        }
      }
    }

    // Restore the original anchor.
    labelRenderer.secondaryAnchor = originalAnchor;
    labelRenderer.setSecondaryJustification(originalJustification);
    labelRenderer.prepare(
        viewState, parameters.getViewport(), pendingUpdate);
    return false;
  }

  private static boolean isGroupedLabel(Renderable renderable) {
    return isGroupedForcedFlagged(renderable.getFeature()) || isGroupedWithFallbacks(renderable);
  }

  /**
   * Places the secondary bounds of a label renderer, if it has any.
   *
   * @param renderable the renderable along with source data
   * @param options collision bounds intersect options.
   * @return whether the secondary bounds were placed
   */
  private final boolean placeSecondary(
      PlaceParams parameters, Renderable renderable, int options) {
    // Only label renderers have secondary bounds to place. The fallback search settles the anchor,
    // and the bounds are then read again and inserted.
    if (renderable instanceof LabelRenderer) {
      LabelRenderer labelRenderer = (LabelRenderer) renderable;
      if (labelRenderer.getSecondaryBounds() != null
          && placeSecondaryWithFallbacks(parameters, labelRenderer, options)) {
        BoundsBox bounds = labelRenderer.getSecondaryBounds();
        if (bounds != null && parameters.getCollisionBounds().tryInsert(
            new CollisionItem<>(labelRenderer.getFeature(), bounds),
            collisionRule(false), options)) {
          return true;
        }
      }
    }
    return false;
  }

  /**
   * Places the minimal, primary and secondary bounds of the renderable.
   *
   * @param renderable the renderable
   * @return the basic placement result
   */
  private final PlacementResult placeBounds(PlaceParams parameters,
      Renderable renderable) {
    final int boundsOptions;
    // The extended option is chosen per feature and is used for every collision call in this
    // method.
    if (renderable.getFeature().usesExtendedBounds()) {
      boundsOptions = CollisionOptions.EXTENDED;
    } else {
      boundsOptions = CollisionOptions.DEFAULT;
    }

    final CollisionItem<Feature2> item = new CollisionItem<>(
        renderable.getFeature(), renderable.getMinimalBounds());

    // When the primary is not allowed, the primary is marked unplaced and primary stays null, so
    // the first branch below handles the feature on its minimal bounds only.
    boolean canConflate = canPlacePrimary(renderable);
    LabelRenderer labelRenderer = null;
    boolean centerPlaced = false;
    BoundsBox primary;
    if (canConflate) {
      primary = renderable.getPrimaryBounds();
    } else {
      renderable.setPrimaryPlaced(/*placed*/ false);
      primary = null;
    }

    // duplicate marks grouped labels. Their primary bounds are left to replaceGroupedLabel, and
    // their primary placed state is not set here.
    boolean duplicate = isGroupedLabel(renderable);
    final Feature2 feature = renderable.getFeature();
    boolean filledSpace = true;
    boolean secondaryPlaced;
    // Four cases. Without primary bounds, a collidable feature must insert its minimal bounds
    // (non-blocking when grouped), and a non-collidable one fills space anyway. Non-collidable
    // with a primary: it fills space if primary or secondary fits, or if it is forced. Grouped
    // collidable: everything is tried and space always counts as filled. Otherwise: the primary
    // must fit, or the feature must be forced, before the minimal bounds are inserted blocking.
    if (primary == null) {
      if (feature.isCollidable() && !insertIfFree(
          parameters.getCollisionBounds(), item,
          feature.isGrouped() ? NonBlockingRule.INSTANCE : BlockingRule.INSTANCE,
          boundsOptions)) {
        filledSpace = false;
      }
      secondaryPlaced = false;
    } else if (!feature.isCollidable()) {
      // Grouped but unforced features get the rule that ignores every collision.
      boolean enforceSamePlaceChecking = feature.isGrouped() && !feature.isForced();
      boolean primaryPlaced = !duplicate
          && placeWithPrimary(parameters, renderable, enforceSamePlaceChecking, boundsOptions);
      secondaryPlaced = placeSecondary(parameters, renderable, boundsOptions);
      filledSpace = primaryPlaced || feature.isForced() || secondaryPlaced;
      centerPlaced = primaryPlaced;
    } else if (feature.isGrouped()) {
      if (!duplicate && placeWithPrimary(parameters, renderable,
          !feature.isForced(), boundsOptions)) {
        centerPlaced = true;
      }
      secondaryPlaced =
          placeSecondary(parameters, renderable, boundsOptions);
      // The result is ignored, so grouped collidable features count as placed even when their
      // minimal bounds overlap others.
      insertIfFree(parameters.getCollisionBounds(),
          item,
          NonBlockingRule.INSTANCE, boundsOptions);
    } else {
      CollisionItem<Feature2> hull =
          new CollisionItem<>(renderable.getFeature(), primary);

      // Label renderers may move to a fallback anchor here, while other renderables only test
      // their current primary bounds with the blocking rule.
      if (renderable instanceof LabelRenderer) {
        labelRenderer = (LabelRenderer) renderable;
        centerPlaced = placePrimaryWithFallbacks(
            parameters, labelRenderer, /*enforceSamePlaceChecking=*/ false, boundsOptions);
      } else {
        centerPlaced = parameters.getCollisionBounds().fits(hull,
            BlockingRule.INSTANCE, boundsOptions);
      }
      boolean hullPlaced;
      // An unforced label whose primary cannot fit is trumped without inserting anything. A forced
      // one goes on and counts as placed if its minimal bounds insert.
      if (!centerPlaced && !feature.isForced()) {
        hullPlaced = false;
        filledSpace = false;
        centerPlaced = false;
      } else {
        hullPlaced = insertIfFree(parameters.getCollisionBounds(), item,
            BlockingRule.INSTANCE, boundsOptions);
        // Read again because the fallback search may have moved the primary anchor since primary
        // was taken.
        primary = renderable.getPrimaryBounds();
        // The primary box is added non-blocking only when both the minimal bounds and the primary
        // fit. A forced label that missed its primary claims only its minimal space.
        if (hullPlaced && centerPlaced && primary != null) {
          insertIfFree(parameters.getCollisionBounds(),
              new CollisionItem<>(renderable.getFeature(), primary),
              NonBlockingRule.INSTANCE, boundsOptions);
        }
        filledSpace = hullPlaced;
      }

      // Secondary bounds are tried only after the minimal bounds were inserted, so a trumped label
      // never places its secondary part.
      BoundsBox secondary = renderable.getSecondaryBounds();
      if (hullPlaced && labelRenderer != null && secondary != null &&
          placeSecondaryWithFallbacks(parameters, labelRenderer, boundsOptions)) {
        CollisionItem<Feature2> ornamentHull =
            new CollisionItem<>(
                labelRenderer.getFeature(), secondary);
        insertIfFree(parameters.getCollisionBounds(),
            ornamentHull, NonBlockingRule.INSTANCE, boundsOptions);
        secondaryPlaced = true;
      } else {
        secondaryPlaced = false;
      }
    }

    // Grouped labels keep whatever primary state replaceGroupedLabel sets for them.
    if (primary != null && !duplicate) {
      renderable.setPrimaryPlaced(centerPlaced);
    }

    if (renderable.getSecondaryBounds() != null) {
      renderable.setSecondaryPlaced(secondaryPlaced);
    }

    // Example: a forced, collidable, ungrouped label whose primary collides but whose minimal
    // bounds insert returns placed with centerPlaced false, so only its minimal or secondary
    // bounds can make it count as impressed.
    if (filledSpace) {
      if (isInImpressedArea(parameters.getCollisionBounds(), renderable,
          centerPlaced, secondaryPlaced)) {
        return PlacementResult.PLACED_IN_IMPRESSED_AREA;
      }
      return PlacementResult.PLACED_OUTSIDE_IMPRESSED_AREA;
    }

    return PlacementResult.TRUMPED;
  }

  private static boolean isGroupedForcedFlagged(Feature2 feature) {
    // Bit 2 of bitField0 is one of the two bits placePathFeature requires.
    return isGroupedAndForced(feature) && ((feature.getProto().bitField0 & 2) != 0);
  }

  private static boolean isInImpressedArea(CollisionBounds<Feature2> bounds,
      Renderable renderable, boolean centerPlaced,
      boolean secondaryPlaced) {
    BoundsBox minimalNode = renderable.getMinimalBounds();
    BoundsBox primaryNode = renderable.getPrimaryBounds();
    BoundsBox secondaryNode = renderable.getSecondaryBounds();
    // One overlap with the impressed area is enough. Minimal bounds always count, primary bounds
    // only when placed, and secondary bounds only when placed and present.
    return
        (minimalNode.intersects(bounds.getImpressedArea())) ?
            true :
            (centerPlaced && as.a(primaryNode)
                .intersects(bounds.getImpressedArea())) ?
                true :
                (secondaryPlaced && secondaryNode != null
                    && secondaryNode.intersects(bounds.getImpressedArea()));
  }

  /**
   * Attempts to place the primary bounds of a grouped label that is already in this pass's
   * buffer.
   *
   * @param renderId the render id of the label.
   */
  private final void replaceGroupedLabel(PlaceParams parameters, int renderId) {
    // Looks only in this pass's buffer, so a grouped feature that placeAndActivate did not put
    // there under this id is skipped.
    Renderable renderable = counterfactualLabels.d(renderId);

    if (!(renderable instanceof LabelRenderer)) {
      return;
    }
    LabelRenderable labelRenderable = (LabelRenderer) renderable;

    if (labelRenderable == null) {
      return;
    }

    // Ungrouped label renderers that share the id are left as placed.
    if (!isGroupedLabel(labelRenderable)) {
      return;
    }

    boolean primaryPlaced;

    // Uses default collision options even for extended-bounds features. Unforced labels pass
    // !isForced() as ignoreAll, so their primary always fits, while forced ones enforce collisions
    // with other features.
    if (canPlacePrimary(renderable) &&
        labelRenderable.getPrimaryBounds() != null) {
      primaryPlaced = placeWithPrimary(parameters, labelRenderable,
          !renderable.getFeature().isForced(),
          CollisionOptions.DEFAULT);
      labelRenderable.setPrimaryPlaced(primaryPlaced);
    } else {
      primaryPlaced = false;
    }

    // Attached only once. A label still attached from an earlier pass keeps its store entry and
    // fade. The impressed test here counts minimal and primary bounds only.
    if (!labelRenderable.isAttached()) {
      ap opacity = b_2.a;
      if (isInImpressedArea(parameters.getCollisionBounds(),
          labelRenderable, primaryPlaced, false)) {
        opacity = impressionLog.impress(labelRenderable);
      }
      addToStore(labelRenderable);
      if (labelRenderable.isVisible()) {
        fadeController.fadeIn(labelRenderable, opacity);
      }
      labelRenderable.setAttached(true);
    }
  }

  /**
   * Removes the renderable from the store and returns it to the pool.
   *
   * @param renderable the renderable to remove
   * @param immediate whether the renderable is also removed from the renderable store at once.
   */
  private final void deactivate(Renderable renderable,
      boolean immediate) {
    final int renderId = renderable.getRenderId();
    // Detached renderables skip the fade, store removal and impression forgetting.
    if (renderable.isAttached()) {
      if (renderable.isVisible()) {
        fadeController.fadeOut(renderable);
      }
      if (immediate) {
        renderableStore.remove(renderable);
      }

      impressionLog.forget(renderId);
      renderable.setAttached(false);
    }
    // The pool entry for the render id is removed in every case. With immediate false the store
    // entry stays for the caller to handle, as addToStore does with replace.
    labelPool.remove(renderId);
  }

  /** Collects the pick styles of the feature for highlighting. */
  private final void collectHighlights(Feature2 feature, float maxLabelZoom) {
    // maxLabelZoom receives the pass zoom, so nothing is collected below 14, and path labels never
    // contribute.
    if (maxLabelZoom < 14.0f) {
      return;
    }

    if (!feature.getPlacement().isPoint()) {
      return;
    }

    if (highlighter.isEnabled() && feature.isInteractive()) {
      // Each pick style is mapped through ScaleInfo.fromPickStyle before being added to the shared
      // set.
      List pickStyles = ea_2.a(
          ck_2.a(LabelMetadataUtil.getPickStyles(feature.getProto()))
              .a((aa_2<PickStyleProto, ScaleInfo>) ScaleInfo::fromPickStyle)
              .a());

      if (!pickStyles.isEmpty()) {
        highlights.addAll(pickStyles);
      }
    }
  }

  /**
   * Creates the placement of a replacement label.
   *
   * @param styleData style data
   * @param point absolute point
   */
  private static RouteContext createReplacementPlacement(LabelFeatureProto styleData,
      MapPoint2 point) {
    try {
      // Bit 4 selects an anchor placement built from the anchor config, with the default instance
      // when the config is missing. Otherwise the point becomes a path using the line config's
      // index.
      if ((styleData.bitField0 & 4) != 0) {
        AnchorConfigProto anchorConfig = styleData.anchorConfig;
        AnchorPoint ornamentPosition = AnchorPoint.create(
            anchorConfig == null ? AnchorConfigProto.DEFAULT_INSTANCE : anchorConfig, point);
        AnchorPointValidator.validate(styleData, ornamentPosition);
        return RouteContext.create(ornamentPosition, null);
      }
      LineConfigProto lineConfig = styleData.lineConfig;
      return RouteContext.create(null,
          point.toPath(
              (lineConfig == null ? LineConfigProto.DEFAULT_INSTANCE : lineConfig).index, 0));
    } catch (IOException e) {
      // Failures surface as IOException and are logged and turned into null, so callers such as
      // placeLabels can fall back to the feature's own placement.
      SdkLogger.logMessage("The replacement label does not have a valid label position.");
      return null;
    }
  }

  private final void logPass(List<Feature2> features, LabelingPass subPass) {
    // A null list is skipped silently, the same as having no logger.
    if (features != null && labelingLogger.a()) {
      labelingLogger.b().log(subPass, ErrorScreenBinding.fromFeatures(features));
    }
  }

  private final void logCombinedPass(List<Feature2> features, List<Feature2> ineligibleFeatures,
      LabelingPass subPass) {
    if (features == null || ineligibleFeatures == null || !labelingLogger.a()) {
      return;
    }
    // Copies the first list before appending, so neither input list is changed.
    ArrayList<Feature2> result = new ArrayList<>(features);
    result.addAll(ineligibleFeatures);
    logPass(result, subPass);
  }

  private final void logFeaturePass(LabelFeatureProto feature, LabelingPass subPass) {
    if (feature != null && labelingLogger.a()) {
      labelingLogger.b().log(subPass, ErrorScreenBinding.fromProto(feature));
    }
  }

  @Override
  public boolean placeLabels(FeatureTags viewInfo,
      LabelBatch updates, Options labelingFeatures,
      ShapeFragment styleParams,
      boolean forceRebind, LabelSink2 sink, RouteLinker routeLinker) {
    // These four are required. The sink and the route linker may be null.
    as.a(viewInfo);
    as.a(updates);
    as.a(labelingFeatures);
    as.a(styleParams);

    try (TraceSection traceLabels =
        Trace2.beginSection("Labeler.placeLabels")) {
      boolean featuresIterated;
      // The impression log and the labeling logger both start a pass here and close it at the end
      // of this method.
      impressionLog.beginPass();
      if (labelingLogger.a()) {
        labelingLogger.b().beginPass();
      }

      CollisionBounds<Feature2> quadTree;
      ScreenBounds viewportBounds;
      // The collision quad tree is built anew for every pass from the area builder's features and
      // bounds, so collisions never carry over between passes. Its screen bounds later define the
      // viewport filter.
      try (TraceSection unused = Trace2.beginSection("Labeler.placeLabels - prepareArea")) {
        CollisionInput ordered = areaBuilder.compute(viewInfo,
            labelingFeatures.viewportArea);
        quadTree = new QuadTreeCollisionBounds<>(ordered.features,
                ordered.bounds);
        viewportBounds = quadTree.getScreenBounds();
      }

      final PlaceParams parameters =
          PlaceParams.create(
          viewInfo, styleParams, labelingFeatures, quadTree,
          renderableStore.drawingEnabled, settingsProvider.a());

      // Updated on every pass, and begin checks it before cancelling.
      rendererActive = parameters.getClientParams().canRender();

      // The comparison below is by reference: a new params object, even with equal content, counts
      // as a change.
      ShapeFragment fragment = currentSettings;
      currentSettings = styleParams;

      try (TraceSection unused = Trace2.beginSection("Labeler.placeLabels - clientParams")) {
        simplifiedMode = parameters.getClientParams().isSimplifiedMode();
      }

      // On a style change or forced rebind every label is torn down, the pool is emptied, and
      // annotations and hidden ids start over, because old render ids hash the old style params.
      boolean providerChanged = (fragment != currentSettings);
      try (TraceSection unused = Trace2.beginSection("Labeler.placeLabels - destroyInvalid")) {
          if (providerChanged || forceRebind) {
              removeAllLabels();
              labelPool.trim(/*numFrames*/ 0);

              annotator.reset();
              hiddenIdStore.clear();
          }
      }

      try (TraceSection unused =
          Trace2.beginSection("Labeler.placeLabels - clearUnplacedLogs")) {
        impressionLog.clearUnplaced();
      }

      // Thread time, not wall time. It only starts a new series when none is open.
      long currPlacementTime = SystemClock.currentThreadTimeMillis();
      if (lastPlacementTimeMs < 0L) {
        lastPlacementTimeMs = currPlacementTime;
      }

      // Map marker ids to the render ids of the active labels.
      idByPosition.clear();
      Iterator iterator = ((de_2) activeLabels.values()).a();
      while (iterator.hasNext()) {
          Renderable metadata = (Renderable) iterator.next();
          long markerId = metadata.getFeature().getMarkerId();

          // Marker id 0 and unlinked features are left out, so findReplacedRenderable never
          // replaces through them.
          if (markerId != 0L &&
              !metadata.getFeature().isUnlinked()) {
              idByPosition.a(markerId, metadata.getRenderId());
          }
      }

      // The tracker is set up before any placement, including callouts, so it sees the impressed
      // area of this pass's quad tree.
      impressionTracker.begin(parameters.getClientParams(), updates, viewInfo,
          quadTree.getImpressedArea());
      // The view region for this pass, or null if unavailable
      ViewBounds viewRegion;
      try (TraceSection unused = Trace2.beginSection("Labeler.placeLabels - cameraSetup")) {
        // A null region disables the viewport filter, and isInViewport then accepts every feature.
        viewRegion = computeViewBounds(viewInfo, viewportBounds);
      }

      // Cleared only now, after setup, so cancellation affects the placement steps that follow.
      placementCancelled = false;
      highlights.clear();
      try (TraceSection unused = Trace2.beginSection("Labeler.placeLabels - placeCallouts")) {
        // Callouts are placed before every other feature, so they claim collision space first and
        // win render-id collisions.
        placeCallouts(parameters, updates.callouts);
      }

      CameraPosition2 current = new CameraPosition2();
      // current is reused for every feature by isInViewport as a scratch position.
      LabelSink2 activeDedupingRules = (sink == null) ? DEFAULT_OPTIONS : sink;

      // The bucket carries the integer zoom, so 14.9 is stored as 14.
      collisionBucket.zoom = (int) parameters.getZoom();
      collisionBucket.features.clear();
      candidates.clear();
      logPass(updates.features,
          LabelingPass.LABELING_PASS_INITIAL_LABELS);

      try (TraceSection unused =
          Trace2.beginSection("Labeler.placeLabels - apply styled-off and viewport bound filters")) {

          for (Feature2 feature : updates.features) {
              // The hidden-id check uses the point render id for every feature, paths included.
              if (parameters.getClientParams().isHiddenIdFilteringEnabled() &&
                  hiddenIdStore.isHidden(
                      renderIdForPoint(feature.getProto(),
                          (int) parameters.getZoom(),
                          parameters.getStyleParams(),
                          parameters.getLabelingParams()))) {
                  continue;
              }

              // Features flagged to ignore the viewport skip the region test entirely.
              if (!feature.ignoresViewport() &&
                      !isInViewport(feature, viewRegion, current)) {
                  continue;
              }
              // Bucketed features go to dedupeBucket and are kept out of candidates and the
              // placement lists that follow.
              if (feature.isBucketed()) {
                  collisionBucket.features.add(feature);
                  continue;
              }
              candidates.add(feature);
          }
      }

      logCombinedPass(candidates, collisionBucket.features,
          LabelingPass.LABELING_PASS_AFTER_BOUNDS_FILTER);

      try (TraceSection unused1 =
          Trace2.beginSection("Labeler.placeLabels - apply deduping rules")) {
        // The bucket is deduped first, then candidates are deduped into sortedLabels, and the sink
        // finally applies its own label rules to that list.
        activeDedupingRules.dedupeBucket(collisionBucket);
        sortedLabels.clear();
        sortedLabels.ensureCapacity(candidates.size());
        deduper.dedupe(activeDedupingRules,
            candidates, sortedLabels);
        activeDedupingRules.dedupeLabels(sortedLabels);
      }

      logPass(sortedLabels,
          LabelingPass.LABELING_PASS_AFTER_LABEL_DEDUPING_AND_RANK_INHERITANCE);

      try (TraceSection unused =
          Trace2.beginSection("Labeler.placeLabels - apply label annotations")) {
        List attributions = updates.annotations;
        // When the route linker supplies an annotation, the list is rebuilt from
        // updates.annotations with it added, leaving updates.annotations as it was.
        if (routeLinker != null && routeLinker.getAnnotation() != null) {
          LabelAnnotationProto clientIndicator = routeLinker.getAnnotation();
          attributions = (ea_2) ((dz) ((dz) ea_2.a(updates.annotations.size() + 1)
                           .a(updates.annotations))
                           .b(clientIndicator))
                           .a();
        }

        annotator.annotate(
            sortedLabels, (int) parameters.getZoom(), attributions);
      }
      try (TraceSection unused =
          Trace2.beginSection("Labeler.placeLabels - apply styled-off and zoom filters")) {
          // The index only advances past features that are visible at this zoom and not hidden, so
          // a moved-in element is tested in the same slot.
          int zoomIndex = 0;
          while (zoomIndex < sortedLabels.size()) {
              if (sortedLabels.get(zoomIndex).isVisibleAtZoom(parameters.getZoom())
                      && !(parameters.getClientParams().isHiddenIdFilteringEnabled() &&
                              hiddenIdStore.isHidden(renderIdForPoint(
                                      sortedLabels.get(zoomIndex).getProto(),
                                      (int) parameters.getZoom(),
                                      parameters.getStyleParams(),
                                      parameters.getLabelingParams())))) {
                  zoomIndex++;
                  continue;
              }
              // Remove it from the list by moving the last element into its slot.
              int lastIndex = sortedLabels.size() - 1;
              // Example: [A, B, C] with B failing becomes [A, C], and C is tested next at index 1.
              // Order is scrambled, and the sort below restores it.
              Feature2 lastElement = sortedLabels.get(lastIndex);
              sortedLabels.set(zoomIndex, lastElement);
              sortedLabels.remove(lastIndex);
          }
      }

      // Reverse order of LabelComparator2, so its greatest element is placed first. The predicate
      // marks unpinned labels when the client prefers pinned ones.
      Collections.sort(sortedLabels,
              Collections.reverseOrder(new LabelComparator2(sortedLabels,
                  (input) -> parameters.getClientParams().prefersPinned() && !input.isPinned(),
                  parameters.getClientParams())));

      try (TraceSection unused =
          Trace2.beginSection("Labeler.placeLabels - iterateFeatures")) {
        logPass(sortedLabels,
            LabelingPass.LABELING_PASS_BEFORE_COLLISION_RESOLVER);

        // Placement list for this pass. Linked features are swapped for their ornaments here.
        ArrayList<Feature2> filteredLabels = new ArrayList<>(sortedLabels.size());

        Feature2 ownerFeature = null;
        for (int i = 0; i < sortedLabels.size(); i++) {
          Feature2 feature = sortedLabels.get(i);

          // Zoom is checked again, and a feature matched by any of updates.styleFilters is
          // dropped.
          if (feature.isVisibleAtZoom(parameters.getZoom())
              && passesStyleFilters(feature.getProto(), updates.styleFilters)) {
            boolean indicator = false;
            // Only the first linked feature in sorted order is linked. Once ownerFeature is set,
            // later features are not asked about and are placed normally.
            if (ownerFeature == null && routeLinker != null) {
              LabelFeatureProto proto = feature.getProto();
              feature.getLinkData();

              if (routeLinker.isLinked(proto)) {
                indicator = true;
              }
            }

            if (indicator) {
              if (feature.getPlacement().isPoint()) {
                CameraPosition2 ornamentSource = as.a(feature
                    .getPlacement().getPointAnchor()).position;
              }

              // The link result supplies the proto, extra data and point of the ornament that
              // replaces the linked feature.
              LinkResult linkResult =
                  as.a(routeLinker).link(
                      feature.getProto(), feature.getLinkData(), parameters.getZoom());

              MapPoint2 linkPoint = linkResult.point;
              RouteContext owner;
              if (linkPoint == null) {
                owner = null;
              } else {
                owner = createReplacementPlacement(linkResult.proto, linkPoint);
              }
              // Without a usable link point, the ornament uses the linked feature's own placement.
              if (owner == null) {
                owner = feature.getPlacement();
              }

              ReplacementFeature ornament =
                  ReplacementFeature.create(
                      linkResult.proto,
                      linkResult.extra,
                      owner,
                      /*mayUseAsReplacement=*/ false);

              if (owner != null) {
                // placeImmediately places the ornament now, ahead of every grouped feature.
                // Otherwise it takes the linked feature's slot in sorted order. Either way the
                // linked feature itself is not placed.
                if (linkResult.placeImmediately) {
                  placeWithBucketRestrictions(parameters, ornament, impressionTracker);
                } else {
                  filteredLabels.add(ornament);
                }
              }
              // Set even when no ornament was placed, which ends linking for the rest of the list
              // and enables the pending link step after completion.
              ownerFeature = feature;

            } else {
              filteredLabels.add(feature);
            }
          }
        }

        // The first loop places only the leading run of grouped features and stops at the first
        // ungrouped one. Grouped features that come later are not placed by this loop.
        int transitFeatureIdx = 0;
        final int featureCount = filteredLabels.size();
        // Place the leading grouped features first.
        while (!placementCancelled && transitFeatureIdx < featureCount) {
          Feature2 feature = filteredLabels.get(transitFeatureIdx);
          transitFeatureIdx++;
          if (!feature.isGrouped()) {
            break;
          }
          placeWithBucketRestrictions(parameters, feature, impressionTracker);
        }

        // The second loop restarts at index 0. Grouped features get their primary bounds and
        // attachment through replaceGroupedFeature, and ungrouped ones are placed in order.
        int nonFlattenFeature = 0;
        final int remainingFeatureCount = filteredLabels.size();
        while (!placementCancelled && nonFlattenFeature < remainingFeatureCount) {
          Feature2 feature = filteredLabels.get(nonFlattenFeature);
          nonFlattenFeature++;
          if (feature.isGrouped()) {
            replaceGroupedFeature(parameters, feature);
            continue;
          }
          placeWithBucketRestrictions(parameters, feature, impressionTracker);
        }

        // Check if all features have been placed.
        featuresIterated = !(nonFlattenFeature < remainingFeatureCount);
        if (featuresIterated) {
          complete = true;

          if (ownerFeature != null &&
              routeLinker != null) {
            LinkResult pendingLink = routeLinker.getPendingLink();

            // The pending link is placed after everything else, so its ornament only gets space
            // the other labels left, and placeFeature is called on it directly.
            if (pendingLink != null) {
              MapPoint2 linkPoint = pendingLink.point;
              if (linkPoint != null) {
                RouteContext owner =
                    createReplacementPlacement(pendingLink.proto, linkPoint);
                if (owner != null) {
                  ReplacementFeature ornament =
                      ReplacementFeature.create(
                          pendingLink.proto,
                          pendingLink.extra, owner, /*isInteractive*/ false);

                  // Reported to the impression tracker only when placed, the same as in
                  // placeWithBucketRestrictions.
                  if (placeFeature(parameters, ornament).placed) {
                    impressionTracker.recordPlaced(ornament);
                  }
                }
              }
            }
          }
        }
      }

      // Highlights are delivered even for an incomplete pass.
      highlighter.onHighlights(highlights);

      // On completion every renderable left in activeLabels is deactivated with immediate store
      // removal. releaseAll below then releases them.
      if (featuresIterated) {
        // Destroy all the renderers that haven't been touched during this pass.
        Iterator remaining = ((de_2) activeLabels.values()).a();
        while (remaining.hasNext()) {
            deactivate((Renderable) remaining.next(), /*immediate=*/ true);
        }
      } else {
        // Try to keep the renderers that were missed.
        deferredRenderables.addAll((de_2) activeLabels.values());
        // On an incomplete pass, callouts left active are deactivated and others get one more
        // placement try, with failures deactivated. Each renderable is retained once around its
        // step and released after.
        for (int i = 0, len = deferredRenderables.size(); i < len; i++) {
          Renderable renderer = deferredRenderables.get(i);
          renderer.retain(/*places*/ 1);
          boolean disabled = false;
          if (renderer instanceof CalloutRenderable) {
            deactivate(renderer, /*immediate=*/ true);
          } else {
            PlacementResult visibility =
                placeAndActivate(parameters, renderer);
            disabled = !visibility.placed;
          }

          if (disabled) {
            deactivate(renderer, /*immediate*/ true);
          }

          renderer.release(/*places*/ 1);
        }
        deferredRenderables.clear();
      }

      // Releases the counts kept by deferred transit labels. They never entered a pass buffer, so
      // nothing else lets them go.
      for (int i = 0; i < deferredTransitLabels.size(); i++) {
          deferredTransitLabels.get(i).release(/*locks*/ 1);
      }
      deferredTransitLabels.clear();

      // releaseAll drains what remains of the old active buffer before the swap makes this pass's
      // buffer the active one.
      releaseAll();
      swapBuffers();

      Trace2.counter("numLabels", activeLabels.size());

      long currentTime = SystemClock.currentThreadTimeMillis();
      long lastTime = lastPlacementTimeMs;
      long updateElapsedTime = currentTime - lastTime;
      if (lastTime > 0L) {
        TimeUnit unit = TimeUnit.SECONDS;
        if (updateElapsedTime > unit.toMillis(20L)) {
          if (!featuresIterated) {
            com.google.android.libraries.navigation.internal.aax.b_2.b.a(60, unit);
            TimeUnit.MILLISECONDS.toSeconds(updateElapsedTime);
          } else {
            TimeUnit.MILLISECONDS.toSeconds(updateElapsedTime);
          }
        }
      }

      // Reset only on completion, so an unfinished series keeps its start time for the following
      // passes.
      if (featuresIterated) {
        lastPlacementTimeMs = -1L;
      }

      // Indicators are only sent on completion and only when telemetry is on, but once a pass
      // completes they are cleared either way.
      if (featuresIterated &&
          pendingIndicators.size() > 0) {
        if (telemetry.isEnabled()) {
            eventBus.post(new RouteSourceSet(
                go_2.a(pendingIndicators)));
        }

        pendingIndicators.clear();
      }

      if (featuresIterated) {
        // The visibility report only leaves on completion. The tracker is cleared below after
        // every pass, so an incomplete pass's records are never reported.
        resultSink.accept(visibilityTracker.snapshot());
      }

      emitLabelingPasses();
      // Cleared after emitLabelingPasses has read it.
      visibilityTracker.clear();

      if (labelingLogger.a()) {
        labelingLogger.b().endPass(featuresIterated);
      }
      return featuresIterated;
    }
  }

  /** Returns the view bounds for the provided screen bounds. */
  private final ViewBounds computeViewBounds(FeatureTags viewInfo,
      ScreenBounds viewBounds) {
    // The screen bounds of the quad tree are unprojected into the map region that the viewport
    // filter tests against.
    ViewBoundsSource viewRegion =
        ViewMath.unprojectRect(viewInfo,
            viewBounds.minX,
            viewBounds.maxX,
            viewBounds.minY,
            viewBounds.maxY, tmpCoords);
    BoundingRect rect = (viewRegion != null) ? viewRegion.getBoundingRect() : null;

    // A failed unprojection or a missing rect gives null, which turns the viewport filter off.
    return rect != null ?
        ViewBounds.fromRect(rect) : null;
  }

  private static boolean passesStyleFilters(
      LabelFeatureProto styleData,
      List<au<LabelFeatureProto>> stylesWithMarkersToDraw) {
    // An empty filter list passes every feature.
    for (au<LabelFeatureProto> style : stylesWithMarkersToDraw) {
      if (style.a(styleData)) {
        // False if at least one predicate matches it.
        return false;
      }
    }
    return true;
  }

  private final void placeWithBucketRestrictions(PlaceParams parameters, Feature2 feature,
      AppUtils sink) {
    // The tracker decides whether the feature may be placed, and only placed features are reported
    // back to it.
    if (sink.allows(feature)) {
      PlacementResult visibility = placeFeature(parameters, feature);
      if (visibility.placed) {
        logFeaturePass(feature.getProto(),
            LabelingPass.LABELING_PASS_AFTER_COLLISION_RESOLVER);
        sink.recordPlaced(feature);
        if (labelingLogger.a()
            && LabelMetadataUtil.isImpressionEligible(feature.getProto(),
                parameters.getClientParams())) {
          logFeaturePass(feature.getProto(),
              LabelingPass.LABELING_PASS_BUCKET_RESTRICTIONS_PASSED_AND_PLACED);
        }
      }
    } else {
      if (labelingLogger.a()
          && LabelMetadataUtil.isImpressionEligible(feature.getProto(),
              parameters.getClientParams())) {
        logFeaturePass(feature.getProto(),
            LabelingPass.LABELING_PASS_BUCKET_RESTRICTIONS_FAILED);
      }
    }
  }

  private final boolean isInViewport(Feature2 feature, ViewBounds viewRegion,
      CameraPosition2 anchor) {
    // A null region accepts every feature.
    if (viewRegion == null) {
      return true;
    }
    if (feature.getPlacement().isPoint()) {
      CameraProtos.CameraParams transformations = styleProvider.getTransformation(
          feature.getProto());
      // A transformation with its center set overrides the point anchor, and the shared anchor
      // scratch is overwritten with its lat and lng. A missing center falls back to the default
      // instance.
      if (transformations != null &&
          (transformations.bitField0 & 1) != 0) {
        LatLngProto center = transformations.center;
        anchor.set((center == null ? LatLngProto.DEFAULT_INSTANCE : center).lat,
            (center == null ? LatLngProto.DEFAULT_INSTANCE : center).lng);
        return viewRegion.contains(anchor);
      }
      return viewRegion
          .contains(as.a(feature.getPlacement().getPointAnchor()).position);
    }
    // Paths pass when their shape intersects the region. Any other placement fails.
    if (feature.getPlacement().isPath()) {
      return viewRegion
          .intersects((ViewBoundsSource) as.a(feature.getPlacement().getPath()).getShape());
    }
    return false;
  }

  private static int renderIdForPath(LabelFeatureProto styleData,
      PathCoords path, int zoom, ShapeFragment styleParams,
      Options labelingParams) {
    // Arrays.hashCode combines element hashes in order, so equal proto, path, zoom and params
    // always give equal ids. Different inputs can still share an id, which the placement methods
    // treat as a render id collision.
    return Arrays.hashCode(new Object[] {styleData, path, zoom, styleParams, labelingParams});
  }

  private static int renderIdForPoint(LabelFeatureProto styleData, int zoom,
      ShapeFragment styleParams, Options labelingParams) {
    // Leaves out the path, so every point feature with the same proto, zoom and params shares one
    // id.
    return Arrays.hashCode(new Object[] {styleData, zoom, styleParams, labelingParams});
  }

  /**
   * Generates a collision rule that ignores all collisions if requested and otherwise only
   * ignores collisions between items of the same feature.
   *
   * @param ignoreAll when true, every collision is ignored.
   * @return collision rule
   */
  private static CollisionRule<CollisionItem<Feature2>> collisionRule(boolean ignoreAll) {
    // When ignoreAll is false, only collisions between items of different features are enforced.
    return (first, second) -> {
      if (ignoreAll) {
        return CollisionDecision.IGNORE;
      }

      // Skipping same-feature pairs keeps a label's own minimal, primary and secondary boxes from
      // blocking each other.
      if (((Feature2) first.feature).equals(second.feature)) {
        return CollisionDecision.IGNORE;
      }

      return CollisionDecision.ENFORCE;
    };
  }

  /**
   * Keeps references to the labels of the active buffer so that they are not recycled.
   */
  private static final class PendingLabels {
    private List<Renderable> pending = new ArrayList<>();

    final synchronized void pin(de_2<Renderable> labels) {
      // Unpins first, so only one buffer's renderables are ever held with the 128 count, and each
      // pin is undone by the next pin or by unpinAll.
      unpinAll();

      Iterator iterator = labels.a();
      while (iterator.hasNext()) {
        ((Renderable) iterator.next()).retain(128 /*pendingCache*/);
      }
      pending.addAll(labels);
    }

    final synchronized void unpinAll() {
      for (Renderable label : pending) {
        label.release(128 /*pendingCache*/);
      }
      pending = new ArrayList<>();
    }
  }

  /** Encapsulates the parameters necessary for performing a placement step. */
  abstract static class PlaceParams {
    public static PlaceParams create(
        FeatureTags viewInfo,
        ShapeFragment styleProvider,
        Options labelingFeatures,
        CollisionBounds<Feature2> collisionBounds,
        boolean showOrnaments,
        LabelConfigSettings clientParams) {
      // Zoom is read once from the camera here, so every step of a pass sees the same zoom value.
      float zoom = viewInfo.getCamera().zoom;
      return new PlaceParamsImpl(
          viewInfo, zoom, styleProvider, labelingFeatures, collisionBounds, showOrnaments,
          clientParams);
    }

    /** Provides the current view. */
    abstract FeatureTags getViewport();

    abstract float getZoom();

    /** Provides the style. */
    abstract ShapeFragment getStyleParams();

    abstract Options getLabelingParams();

    /** Provides the collision bounds of this pass. */
    abstract CollisionBounds<Feature2> getCollisionBounds();

    abstract boolean isTilted();

    abstract LabelConfigSettings getClientParams();
  }

  /**
   * The outcome of a single placement attempt.
   */
  enum PlacementResult {
    /**
     * Only the two placed values count as placed. TRUMPED means collisions blocked the label,
     * while UNPLACED means missing data or filters did, and only TRUMPED leads to trumped
     * bookkeeping.
     */
    UNPLACED(
        /*placed=*/ false, /*impressed=*/ false, /*trumped=*/ false),
    TRUMPED(/*placed=*/ false, /*impressed=*/ false, /*trumped=*/ true),
    PLACED_IN_IMPRESSED_AREA(
        /*placed=*/ true, /*impressed=*/ true, /*trumped=*/ false),
    PLACED_OUTSIDE_IMPRESSED_AREA(
        /*placed=*/ true, /*impressed=*/ false, /*trumped=*/ false);

    public final boolean placed;
    public final boolean impressed;
    public final boolean trumped;

    private PlacementResult(
        boolean placed, boolean impressed, boolean trumped) {
      this.placed = placed;
      this.impressed = impressed;
      this.trumped = trumped;
    }
  }
}
