/*
 * Builds a fixed set of map layers for the location marker (dot, circle, pulse, default, picker,
 * shadow, direction-cone layers and an optional arrow) and redraws them from each state passed to
 * update. update picks one of three modes (all hidden, picker only, full marker with cone) and
 * passes positions and scales to applyStyle, which shows or hides each layer. A position equal to
 * EMPTY_POINT, compared by identity, hides that layer group. The volatile visible flag gates every
 * layer shown, while config is swapped and read under the instance lock.
 */
package com.google.android.libraries.navigation.internal.gz;

import android.content.res.Resources;

import com.google.android.libraries.navigation.internal.aat.as;
import com.google.android.libraries.navigation.internal.aav.lh_2;
import com.google.android.libraries.navigation.internal.age.bo_2;

import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.Executor;

public final class BlueDotController implements BlueDotPresenter {

  /** Marks a hidden position; compared by identity. */
  private static final com.google.android.apps.gmm.map.api.model.ab_2 EMPTY_POINT =
      new com.google.android.apps.gmm.map.api.model.ab_2();

  private final com.google.android.libraries.navigation.internal.ly.b_2 visibilityHandler;
  private final com.google.android.libraries.navigation.internal.lz.e_2 renderContext;
  private final Resources resources;
  private final LayerFactory factory;

  /**
   * Written in updateConfig inside a synchronized block and read by the synchronized getStyle.
   */
  private com.google.android.libraries.navigation.internal.hb.a_2 config;
  private final bo_2 options;

  private final Set<VisibilityTarget> layers;
  /**
   * Pixel scale derived from the default layer's width in resetScale; it multiplies the satellite
   * radius and the shadow radius.
   */
  private float scale;
  /**
   * Set once the shadow radius and listener have been applied, and cleared by resetScale so the
   * next draw applies them with the new scale.
   */
  private boolean sizeApplied = false;
  private final RenderableLayer arrowLayer;

  private boolean showDot = true;
  private final com.google.android.libraries.navigation.internal.ei.b_2 dispatcher;
  private final Executor executor;

  private final PointLayer circleLayer;
  private final PointLayer dotLayer;

  private final RenderableLayer shadowLayer;
  private final RenderableLayer pulseLayer;
  private final RenderableLayer defaultLayer;
  private final RenderableLayer pickerLayer;

  private final DirectionConeController direction;
  private final PulseAnimator unusedArrow;

  public BlueDotController(
      bo_2 options,
      com.google.android.libraries.navigation.internal.adh.g_2 containerPosition,
      com.google.android.libraries.navigation.internal.lz.e_2 renderContext,
      Resources resources,
      LayerFactory factory,
      boolean nightMode,
      int colorSetIndex,
      com.google.android.libraries.navigation.internal.ly.b_2 visibilityHandler,
      com.google.android.libraries.navigation.internal.nq.d_2 settingsStore,
      com.google.android.libraries.navigation.internal.ei.b_2 dispatcher,
      com.google.android.libraries.navigation.internal.hb.a_2 config,
      Executor executor) {
    this.renderContext = renderContext;
    this.factory = factory;
    this.visibilityHandler = visibilityHandler;
    this.resources = resources;
    this.config = config;
    this.options = options;
    this.executor = executor;
    this.dispatcher = dispatcher;
    direction =
        new DirectionConeController(
            renderContext,
            factory,
            nightMode,
            colorSetIndex,
            config.o,
            settingsStore);
    // Collects every layer so stop and stopAnimations reach them all; the direction controller
    // adds its own layers between the default and picker layers.
    layers = lh_2.a(13);
    circleLayer = factory.createCircleLayer(config);
    dotLayer = factory.createDotLayer(config);
    shadowLayer = factory.createShadowLayer();
    pulseLayer = factory.createPulseLayer(config);
    defaultLayer = factory.createDefaultLayer(config);
    pickerLayer = factory.createPickerLayer(config);
    // Must follow creation of defaultLayer, because resetScale reads its width.
    resetScale();
    layers.add(dotLayer);
    layers.add(circleLayer);
    layers.add(pulseLayer);
    layers.add(defaultLayer);
    direction.addLayers(layers);
    layers.add(pickerLayer);
    layers.add(shadowLayer);

    unusedArrow = null;
    // The arrow layer exists only when the options flag is set; applyStyle repeats the same check
    // before touching it.
    if (isArrowEnabled()) {
      arrowLayer = factory.createArrowLayer();
      layers.add(arrowLayer);
    } else {
      arrowLayer = null;
    }
  }

  /** Shows the shadow at the given position; its size is applied only once. */
  private final void updateLayers(boolean show, com.google.android.apps.gmm.map.api.model.ab_2 position) {
    // After the first call, applyState gets a null radius, so the size is supplied only once per
    // resetScale; e.g. scale 2 and width 40 give 2 * 40 / 4 = 20.
    Float shadowRadius = null;
    if (!sizeApplied) {
      sizeApplied = true;
      shadowRadius = scale * defaultLayer.getWidth() / 4.0f;
      shadowLayer.addListener(
          com.google.android.libraries.navigation.internal.fn.an_2.a_2.INSTANCE, renderContext, executor);
    }
    shadowLayer.setVisible(show);
    shadowLayer.applyState(position, shadowRadius, null, null);
  }

  private final void resetScale() {
    // Clearing sizeApplied here makes the next updateLayers apply a shadow radius based on this
    // scale.
    scale =
        DimensionUtils.getDimensionScale(
            defaultLayer.getWidth(), com.google.android.libraries.navigation.internal.hc.a_2.a, resources);
    sizeApplied = false;
  }

  private final boolean isArrowEnabled() {
    bo_2.a_2 flags = this.options.f;
    // Null flags fall back to the default flag set.
    bo_2.a_2 resolvedFlags = flags == null ? bo_2.a_2.d : flags;
    if (resolvedFlags.b) {
      return true;
    }
    return false;
  }

  public final void stopAnimations() {
    Iterator<VisibilityTarget> iterator = layers.iterator();
    while (iterator.hasNext()) {
      (iterator.next()).stop();
    }
  }

  private final void applyStyle(
      com.google.android.apps.gmm.map.api.model.ab_2 pickerPosition,
      float pickerScale,
      com.google.android.apps.gmm.map.api.model.ab_2 position,
      float scale,
      float myLocationSatelliteRadiusPx,
      com.google.android.apps.gmm.map.api.model.ab_2 dotPosition,
      float dotScale,
      float rotationDeg,
      float dotPulseScaleFactor) {
    boolean pickerVisible;
    // The map rotation is negated before being passed to the layers.
    float rotation = -rotationDeg;
    boolean shadowVisible = false;
    // Identity comparison: only the shared EMPTY_POINT instance means hidden.
    if (pickerPosition == EMPTY_POINT) {
      stopLayer(pickerLayer);
      this.showDot = false;
    } else {
      pickerVisible = false;
      if (pickerLayer != null) {
        pickerLayer.setVisible(isVisible());
        pickerLayer.applyState(pickerPosition, pickerScale, rotation, null);
        // The shadow follows the picker; shadowVisible records whether it was drawn while visible.
        updateLayers(this.visible, pickerPosition);
        pickerVisible = this.visible;
      }
      this.showDot = true;
      shadowVisible = pickerVisible;
    }
    // showDot is false only when the picker is hidden, and the handler is told on every call.
    this.visibilityHandler.b(this.showDot);
    if (position == EMPTY_POINT) {
      stopLayer(defaultLayer);
      stopLayer(pulseLayer);
      stopLayer(arrowLayer);
      stopLayer(unusedArrow);
    } else {
      defaultLayer.setVisible(isVisible());
      defaultLayer.applyState(position, scale, rotation, null);
      updateLayers(this.visible, position);
      // The shadow stays shown if either the picker or the default layer drew it while visible.
      shadowVisible |= this.visible;
      // A zero satellite radius hides the pulse instead of drawing it with zero size.
      if (myLocationSatelliteRadiusPx == 0.0f) {
        stopLayer(pulseLayer);
      } else {
        pulseLayer.setVisible(isVisible());
        pulseLayer.applyState(position, scale, null, myLocationSatelliteRadiusPx);
      }
      if (isArrowEnabled()) {
        as.a(arrowLayer);
        com.google.android.libraries.navigation.internal.hb.a_2 default_white_dot =
            com.google.android.libraries.navigation.internal.hb.a_2.DEFAULT_WHITE_DOT;
        // The arrow shows only while the default layer carries the white-dot config's label; e.g.
        // scale 2 and pulse factor 1.5 give an arrow scale of 2 * 1.5 * 0.5 = 1.5.
        if (default_white_dot.l.equals(defaultLayer.label)) {
          arrowLayer.setVisible(isVisible());
          arrowLayer.applyState(position, Float.valueOf(scale * dotPulseScaleFactor * 0.5f), null, null);
        } else {
          stopLayer(arrowLayer);
        }
      }
    }
    // Hidden here after both groups ran, so a shadow drawn by either group is not cleared by the
    // other.
    if (!shadowVisible) {
      stopLayer(shadowLayer);
    }
    // The dot and circle are handled apart from the other layers, so they can show while those are
    // hidden.
    if (dotPosition == EMPTY_POINT) {
      circleLayer.setVisible(false);
      dotLayer.setVisible(false);
      return;
    }
    circleLayer.setVisible(this.visible);
    circleLayer.update(dotPosition, dotScale);
    dotLayer.setVisible(this.visible);
    dotLayer.update(dotPosition, dotScale);
  }

  private static void stopLayer(VisibilityTarget layer) {
    if (layer != null) {
      layer.setVisible(false);
    }
  }

  @Override
  public final void update(
      com.google.android.libraries.navigation.internal.hb.c_2 state,
      com.google.android.libraries.navigation.internal.ff.w_2 featureToggles) {
    // With no usable state every group is hidden, though the map rotation is still passed through.
    if (!state.c()) {
      com.google.android.apps.gmm.map.api.model.ab_2 emptyPoint = EMPTY_POINT;
      applyStyle(emptyPoint, 0.0f, emptyPoint, 0.0f, 0.0f, emptyPoint, 0.0f, featureToggles.m().l, 0.0f);
      this.direction.hide();
      return;
    } else {
      // True when state.m is within 0.1 of 1 or above it; e.g. 0.95 gives 0.05 and chooses
      // picker-only mode, while 0.8 does not.
      boolean isDefaultState = 1.0f - state.m < 0.1f;
      // Half the default layer's width times state.p times scale; e.g. width 40, p 1.5, scale 2
      // give 60 px.
      float myLocationSatelliteRadiusPx =
          ((defaultLayer.getWidth() / 2.0f) * state.p) * scale;
      float dotScale =
          (float)
              (as.a(state.a()).f() * state.h);
      if (shouldSkipRender()) {
        com.google.android.apps.gmm.map.api.model.ab_2 emptyPoint = EMPTY_POINT;
        applyStyle(emptyPoint, 0.0f, emptyPoint, 0.0f, 0.0f, as.a(state.a()), dotScale, featureToggles.m().l, 0.0f);
        direction.hide();
        return;
      } else if (isDefaultState) {
        // Picker-only mode: the picker is drawn at state.a, using the radius as its scale, and
        // every other group is hidden.
        com.google.android.apps.gmm.map.api.model.ab_2 position = state.a;
        com.google.android.apps.gmm.map.api.model.ab_2 emptyPoint2 = EMPTY_POINT;
        applyStyle(position, myLocationSatelliteRadiusPx, emptyPoint2, 0.0f, 0.0f, emptyPoint2, 0.0f, featureToggles.m().l, 0.0f);
        this.direction.hide();
        return;
      }
      // Full mode: the picker is hidden, while default, pulse and arrow use state.a and the dot
      // uses state.a().
      applyStyle(EMPTY_POINT, 0.0f, state.a, myLocationSatelliteRadiusPx, state.q, as.a(state.a()), dotScale, featureToggles.m().l, state.r);
      // Equals state.p * scale / 2; e.g. 60 / 40 = 1.5 for the cone.
      float layerScale = myLocationSatelliteRadiusPx / defaultLayer.getWidth();
      direction.update(state, layerScale);
    }
  }

  public final void updateConfig(com.google.android.libraries.navigation.internal.hb.a_2 config) {
    // resetScale runs after the default layer is restyled, since the new style may change the
    // width it reads.
    factory.layerUpdater.update(defaultLayer, config.k);
    resetScale();
    factory.layerUpdater.update(pickerLayer, config.m);
    defaultLayer.label = config.l;
    pickerLayer.label = config.n;
    direction.setStyle(config.o);
    synchronized (this) {
      // Assigned last and under the lock, so getStyle sees the new config only after the layers
      // were restyled.
      this.config = config;
    }
  }

  @Override
  public final void setVisible(boolean visible) {
    // Read by applyStyle on the next update; the cone's enabled flag mirrors it.
    this.visible = visible;
    this.direction.enabled = visible;
  }

  @Override
  public final void stop() {
    // Only hides the layers; running animations are ended separately by stopAnimations.
    Iterator<VisibilityTarget> iterator = layers.iterator();
    while (iterator.hasNext()) {
      (iterator.next()).setVisible(false);
    }
  }

  public final void setStyleId(int colorSetIndex) {
    this.direction.setColorIndex(colorSetIndex);
  }

  private final boolean shouldSkipRender() {
    return false;
  }

  private final boolean isVisible() {
    return visible;
  }

  /**
   * Volatile, since setVisible and the drawing path may run on different threads.
   */
  private volatile boolean visible = true;

  public final synchronized com.google.android.libraries.navigation.internal.hb.d_2 getStyle() {
    return config.j;
  }
}
