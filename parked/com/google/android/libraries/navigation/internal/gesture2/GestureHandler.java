/*
 * Implements GestureSource by logging visibility telemetry and forwarding long presses to a route
 * callback. Construction sends two logging events for the gesture visual element, a HIDE
 * visibility first and then an UNHIDE visibility, each in its own VisibilityElement message. A
 * long press becomes a LONG_PRESS ActionEvent plus a logging extra for the same element, and
 * dispatchGesture hands both to the RouteCallback with a route target. State updates only record
 * an integer, and openSession never returns a session.
 */
package com.google.android.libraries.navigation.internal.gesture2;

import com.google.android.libraries.navigation.internal.action.ActionType;
import com.google.android.libraries.navigation.internal.collect.SetFactory;
import com.google.android.libraries.navigation.internal.common.Preconditions;
import com.google.android.libraries.navigation.internal.common.Supplier;
import com.google.android.libraries.navigation.internal.label.LabelTarget;
import com.google.android.libraries.navigation.internal.logging.ActionEvent;
import com.google.android.libraries.navigation.internal.logging.LoggingExtra;
import com.google.android.libraries.navigation.internal.logging.LoggingExtraBuilder;
import com.google.android.libraries.navigation.internal.overlay.OverlayProto;
import com.google.android.libraries.navigation.internal.routing.ConfigStore;
import com.google.android.libraries.navigation.internal.routing.RouteCallback;
import com.google.android.libraries.navigation.internal.routing.RouteSession;
import com.google.android.libraries.navigation.internal.routing.RouteSpec;
import com.google.android.libraries.navigation.internal.state.GestureState;
import com.google.android.libraries.navigation.internal.state.SessionConfig;
import com.google.android.libraries.navigation.internal.time.Clock;
import com.google.android.libraries.navigation.internal.tokens.BaseVisualElement;
import com.google.android.libraries.navigation.internal.visibility.VisibilityElement;
import com.google.android.libraries.navigation.internal.visualelements.TelemetryKeys;

import java.util.Set;
import java.util.concurrent.Executor;

/**
 * Gesture source that logs hide and unhide events when created, routes long presses to a
 * {@link RouteCallback} and does not support opening sessions.
 */
public final class GestureHandler implements GestureSource {

  private final Clock clock;
  private final Executor executor;
  private final RouteCallback dispatcher;

  private final Set<Object> listeners = SetFactory.create();
  private final Set<Object> pendingListeners = SetFactory.create();

  /**
   * Volatile so that a value written by setState on one thread is visible to threads that read it
   * later; it holds GestureState.getValue() and starts at 0.
   */
  private volatile int currentState = 0;
  private RouteSpec cachedTarget;

  public GestureHandler(
      RouteCallback dispatcher,
      ConfigStore configStore,
      Clock clock,
      Executor mainExecutor,
      Supplier<Boolean> verbose) {
    // The dispatcher goes through checkNotNull because every long press calls it.
    this.dispatcher = Preconditions.checkNotNull(dispatcher);
    Preconditions.checkNotNull(configStore);
    this.clock = clock;
    this.executor = mainExecutor;

    // Each event gets its own LoggingExtra builder tagged with the gesture visual element and its
    // own VisibilityElement message, and the HIDE event is sent before the UNHIDE one.
    LoggingExtraBuilder onBuilder = LoggingExtra.create();
    BaseVisualElement ve = TelemetryKeys.GESTURE_ELEMENT;
    onBuilder.visualElement = ve;
    VisibilityElement.Builder onProto =
        (VisibilityElement.Builder) VisibilityElement.DEFAULT_INSTANCE.newBuilder();
    VisibilityElement.Visibility on = VisibilityElement.Visibility.HIDE;
    // Copy-on-write guard: if the builder's instance was already built, it is made mutable and the
    // flag is cleared before the fields below are written into it.
    if (onProto.isBuilt) { onProto.ensureMutable(); onProto.isBuilt = false; }
    VisibilityElement onRe = (VisibilityElement) onProto.instance;
    onRe.visibility = on.number;
    // Setting bit 0 of bitField0 marks the visibility field as present, alongside the enum number
    // stored on the line above.
    onRe.bitField0 |= 1;
    VisibilityElement message = (VisibilityElement) onProto.build();
    onBuilder.setProto(message).send();

    LoggingExtraBuilder offBuilder = LoggingExtra.create();
    offBuilder.visualElement = ve;
    VisibilityElement.Builder offProto =
        (VisibilityElement.Builder) VisibilityElement.DEFAULT_INSTANCE.newBuilder();
    VisibilityElement.Visibility off = VisibilityElement.Visibility.UNHIDE;
    if (offProto.isBuilt) { offProto.ensureMutable(); offProto.isBuilt = false; }
    VisibilityElement offRe = (VisibilityElement) offProto.instance;
    offRe.visibility = off.number;
    offRe.bitField0 |= 1;
    VisibilityElement m = (VisibilityElement) offProto.build();
    offBuilder.setProto(m).send();
  }

  @Override
  public void setState(GestureState state) {
    // Only the state's integer value is kept, not the GestureState object.
    this.currentState = state.getValue();
  }

  @Override
  public void onLongPress() {
    ActionEvent event = new ActionEvent(ActionType.LONG_PRESS);
    LoggingExtra extra = LoggingExtra.create(TelemetryKeys.GESTURE_ELEMENT);
    dispatchGesture(event, extra);
  }

  private void dispatchGesture(ActionEvent event, LoggingExtra extra) {
    // The field is read once into a local so the null check and the dispatch use the same value; a
    // null target is replaced by RouteSpec.DEFAULT rather than passed to the callback.
    RouteSpec target = cachedTarget;
    if (target == null) {
      target = RouteSpec.DEFAULT;
    }
    dispatcher.dispatch(target, event, extra);
  }

  @Override
  public RouteSession openSession(
      OverlayProto overlayProto,
      LabelTarget labelTarget,
      SessionConfig sessionConfig,
      boolean hasUiExtras)
      throws GestureException {
    // Callers always get GestureException here, so any code that opens sessions through this
    // source must handle that path.
    throw new GestureException();
  }
}
