/*
 * Receives start and finish notices from a PlayingPrompt on the UI thread and passes them to the
 * player's PlaybackCallback. On start it forwards the prompt's start event and gives the focus
 * policy the stream's focus mode. On finish it marks playback done under the promptState lock and
 * reports one outcome event.
 */
package com.google.android.libraries.navigation.internal.guidance2;

import com.google.android.libraries.navigation.internal.prompts.PlaybackCallback;
import com.google.android.libraries.navigation.internal.prompts.PlaybackEvent;
import com.google.android.libraries.navigation.internal.threading.ThreadPool;

final class PromptPlayerCallback implements PromptPlayerListener {

  private final PromptPlayer player;

  @Override
  public final void onPromptStarted(PlayingPrompt prompt) {
    ThreadPool.UI_THREAD.verifyThread(true);
    PlaybackCallback listener = this.player.listener;
    if (listener != null) {
      listener.onPromptEvent(prompt.getStartEvent());
    }

    this.player.focusPolicy.onStarted(player.streamType.config.focusMode);
  }

  @Override
  public final void onPromptFinished(PlayingPrompt prompt) {
    ThreadPool.UI_THREAD.verifyThread(true);
    synchronized (this.player.promptState) {
      this.player.promptState.onPlaybackDone();
      PlaybackCallback l = this.player.listener;
      if (l != null) {
        // Cancellation takes precedence: a cancelled player reports CANCELLED even when its prompt
        // was audio.
        if (this.player.cancelled) {
          l.onPromptEvent(PlaybackEvent.CANCELLED);
        } else {
          // Every source other than NON_AUDIO, including LOCAL, NETWORK and APP_RESOURCE, reports
          // FINISHED_AUDIO.
          switch (prompt.getSourceType()) {
            case NON_AUDIO:
              l.onPromptEvent(
                      PlaybackEvent.FINISHED_NON_AUDIO);
              break;
            default:
              l.onPromptEvent(
                      PlaybackEvent.FINISHED_AUDIO);
              break;
          }
        }
      }

    }
  }

  PromptPlayerCallback(PromptPlayer player) {
    this.player = player;
  }
}
