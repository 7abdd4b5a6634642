/*
 * Relays playback callbacks for one guidance step onto the owning handler's event bus. Each
 * callback wraps the playback event or elapsed delay together with the route, indices and prompt
 * text captured at construction, so receivers can tell which step the audio belonged to.
 */
package com.google.android.libraries.navigation.internal.guidance2;

import com.google.android.libraries.navigation.internal.directions3.Route;
import com.google.android.libraries.navigation.internal.promptevents.DelayElapsedEvent;
import com.google.android.libraries.navigation.internal.promptevents.PromptEvent;
import com.google.android.libraries.navigation.internal.prompts.PlaybackCallback;
import com.google.android.libraries.navigation.internal.prompts.PlaybackEvent;

final class PlaybackListener implements PlaybackCallback {
  private final GuidanceEventHandler owner;
  private final Route route;
  private final int segmentIndex;
  private final int stepIndex;
  /**
   * Null when the step had no prompt; it is posted as is.
   */
  private final String text;

  @Override
  public final void onDelayElapsed(long millis) {
    owner.eventBus.post(new DelayElapsedEvent(millis, route, segmentIndex, stepIndex, text));
  }

  @Override
  public final void onPromptEvent(PlaybackEvent event) {
    owner.eventBus.post(new PromptEvent(event, route, segmentIndex, stepIndex, text));
  }

  PlaybackListener(GuidanceEventHandler owner, Route route, int segmentIndex, int stepIndex, String text) {
    this.owner = owner;
    this.route = route;
    this.segmentIndex = segmentIndex;
    this.stepIndex = stepIndex;
    this.text = text;
  }
}
