/*
 * Contract for gesture input: state updates arrive through setState inherited from StateListener,
 * long presses arrive through onLongPress, and openSession either returns a RouteSession or throws
 * GestureException.
 */
package com.google.android.libraries.navigation.internal.gesture2;

import com.google.android.libraries.navigation.internal.label.LabelTarget;
import com.google.android.libraries.navigation.internal.overlay.OverlayProto;
import com.google.android.libraries.navigation.internal.routing.RouteSession;
import com.google.android.libraries.navigation.internal.state.SessionConfig;
import com.google.android.libraries.navigation.internal.state.StateListener;

/** Receives gesture state updates and long presses, and opens gesture sessions. */
public interface GestureSource extends StateListener {

  void onLongPress();

  RouteSession openSession(
      OverlayProto overlayProto,
      LabelTarget labelTarget,
      SessionConfig sessionConfig,
      boolean hasUiExtras)
      throws GestureException;
}
