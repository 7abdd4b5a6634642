/*
 * Holds one replayable navigation-score event whose only data is a START or STOP action. toString
 * prints that action under the name "action".
 */
package com.google.android.apps.gmm.navigation.service.logging.events;

import com.google.android.apps.gmm.util.replay.ReplayableEvent;
import com.google.android.libraries.navigation.internal.ty.z;

@ReplayableEvent
public class NavScoreEvent {
  public enum Action {
    START,
    STOP
  }

  public final Action action;

  public NavScoreEvent(Action action) {
    this.action = action;
  }

  public Action getAction() {
    return action;
  }

  @Override
  public String toString() {
    return z.a(this).a("action", action).toString();
  }
}
