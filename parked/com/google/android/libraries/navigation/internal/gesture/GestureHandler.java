/*
 * Turns touch callbacks (taps, drags, pinches, rotations, tilt drags and double-tap-then-drag)
 * into camera operations on MapController, and forwards notifications to an optional
 * DeviceSettings listener. Each gesture is first filtered by its flag in the editable settings. A
 * throttled dispatcher posts the matching analytics action to the event bus. Shared flags for
 * rotating, pinching, tilt dragging and camera mode decide, through isPanSuppressed, whether
 * panning is dropped and whether zoom and rotation anchor at the fingers or at the camera. A small
 * state field runs the double-tap sequence: onDoubleTap arms it, onDoubleTapEvent turns it into
 * vertical zoom or a discrete zoom, and release or cancel resets it.
 */
package com.google.android.libraries.navigation.internal.gesture;

import android.view.MotionEvent;

import com.google.android.libraries.navigation.internal.analytics.ActionType;
import com.google.android.libraries.navigation.internal.analytics.EventValue;
import com.google.android.libraries.navigation.internal.camera.ScaleSource;
import com.google.android.libraries.navigation.internal.eventbus.EventBus;
import com.google.android.libraries.navigation.internal.geometry.FocusPoint;
import com.google.android.libraries.navigation.internal.basemapperf.ThrottledEventDispatcher;
import com.google.android.libraries.navigation.internal.mode.CameraMode;
import com.google.android.libraries.navigation.internal.settings.GestureDirectionSetting;
import com.google.android.libraries.navigation.internal.time.Clock;
import com.google.android.libraries.navigation.internal.touch.BaseGestureListener;
import com.google.android.libraries.navigation.internal.touch.DeviceSettings;
import com.google.android.libraries.navigation.internal.touch.EditableGestureSettings;
import com.google.android.libraries.navigation.internal.touch.ErrorMessages;
import com.google.android.libraries.navigation.internal.touch.GestureSettings;
import com.google.android.libraries.navigation.internal.touch.MapGestureListener;
import com.google.android.libraries.navigation.internal.touch.MultiTouchEvent;

/**
 * Implementation of {@link MapGestureListener} that drives the {@link MapController}.
 */
public final class GestureHandler extends BaseGestureListener
    implements MapGestureListener {

  /**
   * Factor applied to pan translation in applyTransform; when null a factor of 1 is used.
   * Volatile, so a value written on another thread is seen by gesture callbacks.
   */
  private volatile ScaleSource scaleSource;


  /**
   * Written by the direction-setting event that GestureSubscriber delivers; it flips the sign of
   * tilt drags and of both vertical-zoom paths.
   */
  private volatile boolean invertDirection;

  /**
   * downX and downY are recorded by onDoubleTap and serve as the anchor that handleVerticalZoom
   * reports to the listener.
   */
  private float downX;

  private float downY;

  /**
   * True for any camera mode other than OFF; then double tap zooms at the camera focus, and
   * rotating or pinching suppresses panning.
   */
  private boolean tiltEnabled;

  /**
   * Set in onRotate when rotation is enabled, cleared in onRotateEnd.
   */
  private boolean rotating;

  /**
   * Set by onScale and cleared by onScaleEnd; handleScale uses it to tell a pinch end from a
   * two-finger tap and to apply its noise band.
   */
  private boolean scaleInProgress;

  /**
   * Set during a tilt drag when tilt is enabled and cleared in onTiltEnd; while set, panning is
   * suppressed in every mode.
   */
  private boolean twoFingerActive;

  /**
   * Double-tap state: LocationFilter is idle, DoubleTap follows the second tap, and VerticalZoom
   * begins once that finger has moved past the slop.
   */
  private int state = GestureState.LocationFilter;

  /**
   * Vertical pixel distance the second tap must travel before it becomes a vertical zoom.
   */
  private final float touchSlop;

  private final MapController mapController;

  /**
   * Supplies the view size and receives gesture notifications; while it is null, most handlers
   * return false without moving the camera.
   */
  private DeviceSettings listener;

  /**
   * Y of the previous vertical-zoom event; each zoom step is measured from it.
   */
  private float lastY;

  private final EventBus eventBus;

  private final EditableGestureSettings settings = new EditableGestureSettings();

  /**
   * ln 2, so log(scale) / LOG2 gives the base-2 logarithm of a pinch scale.
   */
  private static final double LOG2 = Math.log(2);

  private final ThrottledEventDispatcher gestureReporter;

  /**
   * The result depends only on density, at 20 pixels per density unit, rounded: density 2.0 gives
   * 40 and 1.5 gives 30.
   */
  private static int computeTouchSlop(float f, int SDKVersion) {
    return Math.round(f * 20);
  }

  @Override
  public final void register() {
    // Without this call invertDirection keeps its default of false.
    GestureSubscriber.subscribe(eventBus, this);
  }

  @Override
  public final void unregister() {
    eventBus.unregister(this);
  }

  @Override
  public final void onRotateEnd(MultiTouchEvent rotate) {
    // The last rotation is applied before the flag is cleared, so isPanSuppressed still treats
    // that final step as part of the rotation.
    applyRotation(rotate.getRotation(), rotate.focusX, rotate.focusY);
    rotating = false;
  }

  /** Tilts the camera by the given vertical movement. */
  private final boolean handleTwoFingerDrag(float distanceY) {
    if (!settings.tiltGesturesEnabled) {
      return false;
    }
    // Unless the direction is inverted the sign flips, so an upward finger move (negative delta)
    // tilts by a positive amount and is reported as UP.
    distanceY = !invertDirection ? -1 * distanceY : distanceY;
    mapController.tiltBy(distanceY);
    if (distanceY > 0) {
      gestureReporter.report(ActionType.TWO_FINGER_DRAG, EventValue.UP);
    } else {
      gestureReporter.report(ActionType.TWO_FINGER_DRAG, EventValue.DOWN);
    }

    if (listener != null) {
      listener.onTilt();
    }
    return true;
  }

  private final boolean handleRotation(MultiTouchEvent rotate) {
    if (listener == null) {
      return false;
    }
    float x = rotate.focusX;
    float y = rotate.focusY;
    float lastX = rotate.previousX;
    float screenX = listener.getWidth() / 2;
    float screenY = listener.getHeight() / 2;

    // Rotation direction takes into account whether it's above or below the center:
    // The factor used to reduce rotation speed:
    final float kRotationFactor = 256;
    // For example, a focus moving 64 px right below the center gives 64 * 1 * π / 256 = π/4, and
    // above the center it gives -π/4. On the center line signum is 0, so the angle is 0.
    float angle = (float) ((x - lastX) * Math.signum(y - screenY) * Math.PI / kRotationFactor);

    return applyRotation(angle, screenX, screenY);
  }

  @Override
  public final void setListener(DeviceSettings listener) {
    this.listener = listener;
  }

  /**
   * Panning is suppressed during a tilt drag, or in a non-OFF camera mode while rotating or
   * pinching.
   */
  private final boolean isPanSuppressed() {
    boolean tiltRotating = tiltEnabled && (rotating || scaleInProgress);
    return twoFingerActive || tiltRotating;
  }

  private final boolean isTiltEnabled() {
    return tiltEnabled;
  }

  private final boolean applyTransform(ErrorMessages transform) {
    if (listener == null) {
      return false;
    }

    float scale = (scaleSource != null ? scaleSource.getScale() : 1.0f);

    float[] transformArray = {
      transform.getTranslation().x * scale /*x*/,
      transform.getTranslation().y * scale /*y*/,
      transform.getZoomDelta() /*zoom*/,
      transform.getRotationDelta() /*rotation*/,
    };

    // Vertical zoom is active only after a double tap has turned into a drag.
    final boolean scaling = state == GestureState.VerticalZoom;
    if (scaling) {
      // While vertical-zooming, the vertical movement becomes a zoom change.
      transformArray[2] = transformArray[1];
      transformArray[1] = 0;
      transformArray[0] = 0;
      // For example, 100 px down on an 800 px view gives 100 / 800 * 4 = 0.5 zoom levels, or -0.5
      // when the direction is inverted.
      transformArray[2] /= listener.getHeight();
      transformArray[2] *= 4.0F;
      if (invertDirection) {
        transformArray[2] *= -1;
      }
    } else {
      // Invert the pan direction.
      transformArray[0] *= -1;
      transformArray[1] *= -1;
    }

    // Check pan.
    if (isPanSuppressed()) {
      // Pan is dropped whenever it is suppressed, and otherwise when scroll gestures are off.
      transformArray[0] = 0;
      transformArray[1] = 0;
    } else if (!settings.scrollGesturesEnabled && (transformArray[0] != 0 || transformArray[1] != 0)) {
      transformArray[0] = 0;
      transformArray[1] = 0;
    }

    // Check zoom.
    if (transformArray[2] != 0) {
      // Vertical zoom follows the one-finger zoom flag; pinch zoom follows the general zoom flag.
      if (scaling) {
        if (!settings.oneFingerZoomEnabled) {
          transformArray[2] = 0;
        }
      } else if (!settings.zoomGesturesEnabled) {
        transformArray[2] = 0;
      }
    }

    // Check rotation.
    if (!settings.rotateGesturesEnabled && transformArray[3] != 0) {
      transformArray[3] = 0;
    }

    // The array order is x pan, y pan, zoom delta, rotation delta.
    mapController.transformCamera(transformArray);
    return true;
  }

  @Override
  public final boolean shouldInterceptTouches() {
    return false;
  }

  @Override
  public final void onTransform(ErrorMessages transform) {
    applyTransform(transform);
  }

  @Override
  public final boolean onDoubleTap(MotionEvent event) {
    // Arms the double-tap sequence and records where the second tap went down.
    state = GestureState.DoubleTap;
    downX = event.getX();
    downY = event.getY();
    return false;
  }

  /** Performs a discrete zoom in at the tapped point or at the focus point. */
  private final boolean handleDoubleTap(MotionEvent e) {
    if (!settings.doubleTapZoomEnabled) {
      return false;
    }

    if (listener == null) {
      return false;
    }

    float x;
    float y;

    if (isTiltEnabled()) {
      // In this mode we always scale relative to the camera's focus point.
      FocusPoint mapCamera = mapController.camera.focusPoint;
      // The zoom centers on the camera focus fraction times the view size; a fraction of 0.5 on a
      // 1080 px wide view gives x = 540.
      x = listener.getWidth() * mapCamera.getXFraction();
      y = listener.getHeight() * mapCamera.getYFraction();
    } else {
      x = e.getX();
      y = e.getY();
    }

    final int zoomDuration = 330;
    // Both paths zoom in by one level over 330 ms, and the returned target level goes to the
    // listener.
    float targetZoomLevel = isTiltEnabled()
        ? mapController.animateZoomBy(1.0f , zoomDuration)
        : mapController.animateZoomAround(1.0f, x, y, zoomDuration);
    gestureReporter.report(ActionType.DOUBLE_TAP, null);
    if (listener != null) {
      listener.onZoom(targetZoomLevel, x, y, true);
    }
    return true;
  }

  /** Zooms in or out depending on the vertical move after a double tap. */
  private final boolean handleVerticalZoom(MotionEvent e) {
    int action = e.getAction();

    if (listener == null) {
      return false;
    }

    if (state == GestureState.DoubleTap) {
      // The sequence becomes a vertical zoom only once the vertical distance exceeds touchSlop,
      // for example 41 px against a slop of 40. lastY starts there, so the slop itself adds no
      // zoom.
      int distance = Math.round(Math.abs(downY - e.getY()));
      if (distance > touchSlop) {
        state = GestureState.VerticalZoom;
        lastY = e.getY();
      }
    }

    if (state != GestureState.VerticalZoom) {
      return false;
    }

    if (action != MotionEvent.ACTION_MOVE && action != MotionEvent.ACTION_UP) {
      return false;
    }

    if (!settings.oneFingerZoomEnabled) {
      return false;
    }

    float deltaY = e.getY() - lastY;
    // For example, deltaY 50 on a 1000 px view gives -0.05, times 4 is -0.2, and without inversion
    // it is negated to +0.2, so dragging down zooms in.
    float amount = deltaY / -listener.getHeight();
    amount *= 4.0F;
    amount = invertDirection ? amount : -amount;
    amount = mapController.zoomBy(amount);
    final boolean zoomDone = action == MotionEvent.ACTION_UP;
    if (zoomDone) {
      // On release the pending zoom is added, so the listener gets the total including what is
      // still queued.
      amount += mapController.getPendingZoom();
    }
    if (deltaY > 0) {
      gestureReporter.report(ActionType.PINCH_OPEN, null);
    } else if (deltaY < 0) {
      gestureReporter.report(ActionType.PINCH_CLOSED, null);
    }
    listener.onZoom(amount, downX, downY, zoomDone);
    lastY = e.getY();
    return true;
  }

  @Override
  public final boolean onDoubleTapEvent(MotionEvent e) {
    // Events are ignored unless onDoubleTap has armed the state.
    if (state == GestureState.LocationFilter) {
      return false;
    }

    // Any running camera animation is stopped so the finger takes over.
    mapController.stopAnimation();

    boolean consumed = false;
    switch (e.getAction()) {
      default:
        // Down and move events go to vertical zoom, which ignores them until the slop is passed.
        consumed |= handleVerticalZoom(e);
        break;
      case MotionEvent.ACTION_UP:
        // A release after a vertical drag ends the zoom; a release without one is a plain
        // double-tap zoom in.
        if (state == GestureState.VerticalZoom) {
          consumed |= handleVerticalZoom(e);
        } else {
          consumed |= handleDoubleTap(e);
        }
        break;
    }

    if (e.getAction() == MotionEvent.ACTION_UP || e.getAction() == MotionEvent.ACTION_CANCEL) {
      // Resetting on release and cancel lets the next double tap start fresh and lets long presses
      // through again.
      state = GestureState.LocationFilter;
    }
    return consumed;
  }

  @Override
  public final boolean onGestureEnd() {
    if (listener != null) {
      listener.onGestureEnded();
    }
    return true;
  }

  @Override
  public final boolean onTouchDown(MotionEvent e) {
    if (listener != null) {
      return listener.onDown(e.getX(), e.getY());
    }
    return false;
  }

  @Override
  public final boolean onTouchUp(MotionEvent e) {
    if (listener != null) {
      return listener.onUp(e.getX(), e.getY());
    }
    return false;
  }

  @Override
  public final boolean onGestureCancel() {
    if (listener != null) {
      listener.onGestureCanceled();
    }
    return true;
  }

  @Override
  public final boolean onGestureStart() {
    // Ongoing camera motion stops as soon as a gesture begins.
    mapController.stopMotion();
    if (listener != null) {
      listener.onGestureStarted();
    }
    return true;
  }

  @Override
  public final void onLongTouch(MotionEvent e) {
    // Long presses are ignored while a double-tap sequence is in progress.
    if (state != GestureState.LocationFilter) {
      return;
    }

    if (!settings.longPressEnabled) {
      return;
    }

    if (listener != null) {
      listener.onLongPress(e.getX(), e.getY());
    }
  }

  @Override
  public final boolean onSingleTapConfirmed(MotionEvent e) {
    if (settings.singleTapEnabled && listener != null) {
      listener.onSingleTap(e.getX(), e.getY());
    }

    return true;
  }

  @Override
  public final boolean onDrag(float dX, float dY) {
    if (isPanSuppressed()) {
      // A suppressed or disabled drag is dropped but still returns true.
      return true;
    }

    if (!settings.scrollGesturesEnabled) {
      return true;
    }

    mapController.panBy(dX, dY);
    gestureReporter.report(ActionType.DRAG, null);
    if (listener != null) {
      listener.onScroll();
    }
    return true;
  }

  private final boolean applyRotation(float dZ, float dx, float dy) {
    if (!settings.rotateGesturesEnabled) {
      return false;
    }

    // While panning is suppressed, the rotation is not anchored at dx, dy.
    if (isPanSuppressed()) {
      // Not anchored if map pan is suppressed.
      mapController.rotateBy(dZ);
    } else {
      // Rotate around the given point.
      mapController.rotateAround(dx, dy, dZ);
    }
    gestureReporter.report(ActionType.ROLL, null);

    if (listener != null) {
      listener.onRotate();
    }
    return true;
  }

  private final boolean handleScale(boolean end, float scale, float x, float y) {
    // An end-flagged callback while a pinch is still in progress does nothing. An end with no
    // pinch in progress is treated below as a two-finger tap.
    if (end && scaleInProgress) {
      return true;
    }

    if (listener == null) {
      return false;
    }

    FocusPoint mapCamera = mapController.camera.focusPoint;
    float focusX =  listener.getWidth() * mapCamera.getXFraction();
    float focusY =  listener.getHeight() * mapCamera.getYFraction();

    // For example, a scale of 2 gives +1 level and 0.5 gives -1.
    float zoom = (float) (Math.log(scale) / LOG2);

    if (end) {
      if (!settings.twoFingerTapZoomEnabled) {
        return true;
      }
      final int zoomDuration = 330;
      // A two-finger tap zooms out one level over 330 ms and is reported at the camera focus.
      float targetZoomLevel = mapController.animateZoomBy(-1.0f, zoomDuration);
      gestureReporter.report(ActionType.PINCH_CLOSED, null);

      listener.onZoom(targetZoomLevel, focusX, focusY, true);
    } else {
      if (!settings.zoomGesturesEnabled) {
        return true;
      }

      // Scale changes within a small range are treated as noise.
      if (scaleInProgress && scale > 0.999f && scale < 1.001001f) {
        // For example, a mid-pinch scale of 1.0005 yields no zoom.
        zoom = 0;
      }

      float targetZoom;
      // When panning is allowed, the zoom centers on the fingers. Otherwise it is applied at the
      // camera focus, and that focus is what the listener receives.
      if (!isPanSuppressed()) {
        targetZoom = mapController.zoomAround(zoom, x, y);
      } else {
        targetZoom = mapController.zoomBy(zoom);
        x = focusX;
        y = focusY;
      }

      if (zoom > 0) {
        gestureReporter.report(ActionType.PINCH_OPEN, null);
      } else if (zoom < 0) {
        gestureReporter.report(ActionType.PINCH_CLOSED, null);
      }

      // The final flag is true only when no pinch is in progress.
      listener.onZoom(targetZoom, x, y, !scaleInProgress);
    }

    return true;
  }

  @Override
  public final boolean onSwipeRotateBegin(MultiTouchEvent rotate) {
    return handleRotation(rotate);
  }

  @Override
  public final void onSwipeRotateEnd(MultiTouchEvent rotate) {
    handleRotation(rotate);
  }

  @Override
  public final boolean onSwipeRotate(MultiTouchEvent rotate) {
    return handleRotation(rotate);
  }

  @Override
  public final boolean onScaleBegin(MultiTouchEvent scale, boolean end) {
    return handleScale(end, scale.getScaleFactor(), scale.focusX, scale.focusY);
  }

  @Override
  public final boolean onScale(MultiTouchEvent scale, boolean end) {
    // Set before handleScale, so mid-pinch updates get the noise band and the end guard.
    scaleInProgress = true;
    return handleScale(end, scale.getScaleFactor(), scale.focusX, scale.focusY);
  }

  @Override
  public final void onScaleEnd(MultiTouchEvent scale, boolean end) {
    // Cleared before the final call, so an end-flagged event there is not skipped by the guard.
    scaleInProgress = false;
    handleScale(end, scale.getScaleFactor(), scale.focusX, scale.focusY);
  }

  @Override
  public final boolean onRotateBegin(MultiTouchEvent transform) {
    return applyRotation(transform.getRotation(), transform.focusX, transform.focusY);
  }

  @Override
  public final boolean onTilt(MultiTouchEvent rotate) {
    if (settings.tiltGesturesEnabled) {
      // Set before the drag is applied, so panning stops while tilting.
      twoFingerActive = true;
    }
    return handleTwoFingerDrag(rotate.getDeltaY());
  }

  @Override
  public final boolean onRotate(MultiTouchEvent rotate) {
    if (settings.rotateGesturesEnabled) {
      rotating = true;
    }
    return applyRotation(rotate.getRotation(), rotate.focusX, rotate.focusY);
  }

  @Override
  public final boolean onTiltBegin(MultiTouchEvent rotate) {
    return handleTwoFingerDrag(rotate.getDeltaY());
  }

  @Override
  public final void onTiltEnd(MultiTouchEvent rotate) {
    handleTwoFingerDrag(rotate.getDeltaY());
    twoFingerActive = false;
  }

  @Override
  public final GestureSettings getSettings() {
    return settings;
  }

  @Override
  public final void setCameraMode(CameraMode mode) {
    tiltEnabled = mode != CameraMode.OFF;

    if (listener != null) {
      // On-screen UI controls are disabled while tilt mode is on.
      listener.getUiControls().setEnabled(!tiltEnabled);
    }
  }

  /**
   * Handles a setting change for gesture direction.
   */
  public final void onDirectionSettingChanged(GestureDirectionSetting.ChangeEvent change) {
    Boolean value = (Boolean) change.getValue();
    // The value must be a Boolean; a null value would throw on unboxing.
    invertDirection = value;
  }

  public GestureHandler(
    Clock clock,
    EventBus eventBus,
    MapController mapController,
    float density) {
      this.eventBus = eventBus;
      this.mapController = mapController;
      // Analytics actions go through a throttled dispatcher that posts on the same bus.
      this.gestureReporter = new ThrottledEventDispatcher(clock, eventBus);
      // The second argument does not affect the result.
      this.touchSlop = computeTouchSlop(density, 20);
  }
}
