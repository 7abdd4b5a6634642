/*
 * Starts the player's current prompt on the UI thread, under the promptState lock, after
 * PromptPlayer.playPrompt posts it.
 */
package com.google.android.libraries.navigation.internal.guidance2;

final class PromptRetryTask implements Runnable{
  private final PromptPlayer player;

  @Override
  public final void run() {
    synchronized (this.player.promptState) {

      PlayingPrompt current = this.player.currentPrompt;
      // Only audio prompts request focus. RETRY finishes the player, WAIT returns with the prompt
      // unplayed, and any other result continues.
      if (current != null && current.getSourceType() != AudioSourceType.NON_AUDIO) {
        PromptPlayer p = player;
        int result = p.focusPolicy.request(p.streamType);
        if (result == FocusPolicy.Result.RETRY) {
          player.finish();
          return;
        }
        if (result == FocusPolicy.Result.WAIT) {
          return;
        }
      }

      current = this.player.currentPrompt;
      // LOCAL and NETWORK sources each add their own count before play; APP_RESOURCE and NON_AUDIO
      // add none.
      if (current != null && current.getSourceType() == AudioSourceType.LOCAL) {
        player.promptState.stats.onLocalPlayback();
      }

      current = this.player.currentPrompt;
      if (current != null && current.getSourceType() == AudioSourceType.NETWORK) {
        player.promptState.stats.onNetworkPlayback();
      }

      PromptPlayer p = player;
      current = p.currentPrompt;
      // The play-started count is recorded only when there is a prompt to play.
      if (current != null) {
        current.play(p.callback);
        p = player;
        p.promptState.stats.onPlayStarted();
      }
    }
  }

  PromptRetryTask(PromptPlayer player) {
    this.player = player;
  }
}
