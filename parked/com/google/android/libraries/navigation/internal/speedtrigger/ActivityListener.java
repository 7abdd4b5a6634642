/*
 * Detection listener whose start and stop callbacks do nothing. It stores the event bus passed to
 * its constructor, but the shown methods never use it.
 */
package com.google.android.libraries.navigation.internal.speedtrigger;

import com.google.android.libraries.navigation.internal.detection.DetectionEvent;
import com.google.android.libraries.navigation.internal.detection.DetectionListener;
import com.google.android.libraries.navigation.internal.eventbus.EventBus;

/** A detection listener that ignores all updates. */
public final class ActivityListener implements DetectionListener {
  private final EventBus eventBus;

  public ActivityListener(EventBus eventBus) {
    this.eventBus = eventBus;
  }

  @Override
  public final void start(DetectionEvent update) {}

  @Override
  public final void stop(boolean bool) {}
}
