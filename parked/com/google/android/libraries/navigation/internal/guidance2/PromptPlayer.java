/*
 * Plays one Prompt request. prepare turns the request into a PlayingPrompt or a chain of them, and
 * playPrompt posts PromptRetryTask to the UI thread to take audio focus and start it. start tries
 * once without fallbacks; if that fails, a retry runs after the stream's retry delay, or sooner on
 * focus restore, and preparing with retry set allows cache and beep fallbacks. State changes
 * happen under the shared promptState lock, and finish reports completion to the state and the
 * caller's callback on the UI thread.
 */
package com.google.android.libraries.navigation.internal.guidance2;

import android.content.Context;
import android.content.res.Resources;

import com.google.android.apps.gmm.map.api.model.CameraPosition2;
import com.google.android.libraries.navigation.internal.base.Checks;
import com.google.android.libraries.navigation.internal.directions3.RouteState;
import com.google.android.libraries.navigation.internal.logging.Logger2;
import com.google.android.libraries.navigation.internal.prompts.AudioFocusManager;
import com.google.android.libraries.navigation.internal.prompts.FocusRestoreListener;
import com.google.android.libraries.navigation.internal.prompts.GuidanceSettings;
import com.google.android.libraries.navigation.internal.prompts.PlaybackCallback;
import com.google.android.libraries.navigation.internal.prompts.PlaybackSource;
import com.google.android.libraries.navigation.internal.prompts.PromptPriority;
import com.google.android.libraries.navigation.internal.proto.RouterResponse;
import com.google.android.libraries.navigation.internal.resources.SoundResources;
import com.google.android.libraries.navigation.internal.speech.Prompt;
import com.google.android.libraries.navigation.internal.speech.PromptType;
import com.google.android.libraries.navigation.internal.threading.Executor2;
import com.google.android.libraries.navigation.internal.threading.ThreadPool;
import com.google.android.libraries.navigation.internal.ttscache.TtsCache;

class PromptPlayer implements PromptPlayback, FocusRestoreListener {

  private static final Logger2 LOGGER = Logger2.forName("com/google/android/libraries/navigation/internal/vo/be");
  public final MenuItemModel promptState;
  public final Prompt request;
  public final PlaybackSource streamType;
  private final AudioFocusManager audioFocusManager;
  private final Resources resources;
  private final PromptFactory promptFactory;
  public final PlaybackCallback listener;
  private final Executor2 executor;
  /**
   * A single task instance, reused each time playPrompt posts to the UI thread.
   */
  private final Runnable playTask = new PromptRetryTask(this);
  /**
   * These three flags are copied under the promptState lock at construction, so later settings
   * changes do not reach a player already built.
   */
  private final boolean duckingEnabled;
  private final boolean streamsSilently;
  private final Context context;
  private final boolean transitionsEnabled;
  /**
   * Makes playPrompt check readiness only on its first call.
   */
  private boolean started;
  /**
   * Non-null only while a delayed retry is scheduled. Whichever of the delayed task or
   * onFocusRestored clears it first calls retryPlay, and the other then sees null and does
   * nothing.
   */
  private Runnable pendingRetry;
  public PlayingPrompt currentPrompt;
  /**
   * Once set, a prompt not yet built is never built, and PromptPlayerCallback reports CANCELLED
   * instead of a finished event.
   */
  public boolean cancelled;
  public final PromptPlayerListener callback = new PromptPlayerCallback(this);
  public final FocusPolicy focusPolicy;

  PromptPlayer(
      Executor2 executor,
      MenuItemModel promptState,
      AudioFocusManager audioFocusManager,
      Prompt request,
      PlaybackSource streamType,
      PlaybackCallback listener,
      Context context,
      Resources resources,
      GuidanceSettings voice_volume,
      PromptFactory factory) {
    this.executor = executor;
    this.promptState = promptState;
    this.audioFocusManager = audioFocusManager;
    this.request = request;
    this.streamType = streamType;
    this.listener = listener;
    this.context = context;
    this.resources = resources;
    this.promptFactory = factory;
    this.focusPolicy = promptState.focusPolicy();
    synchronized (promptState) {
      this.duckingEnabled = voice_volume.duckingEnabled;
      this.transitionsEnabled = voice_volume.transitionsEnabled;
      this.streamsSilently = MenuItemModel.supportsDucking(promptState.mode);
    }
  }

  /**
   * The delay comes from the stream's config.retryDelayMillis. The check and clear inside the task
   * take the same lock as onFocusRestored, so only one of them retries for each schedule.
   */
  private final void schedulePendingRetry() {
    synchronized (promptState) {
      this.pendingRetry = (() -> {
        synchronized (promptState) {
          if (pendingRetry != null) {
            pendingRetry = null;
            retryPlay();
          }
        }
      });
      executor.postDelayed(pendingRetry, ThreadPool.ALERT_CONTROLLER, streamType.config.retryDelayMillis);
    }
  }

  // Determines whether the prompt cache should be consulted.
  private final boolean shouldUseCache() {
    // True when the stream is cacheable, promptState has an override, or the type is outside
    // cachedPromptTypes, and in each case only while promptState is not suspended. For example, a
    // suspended state skips the cache even for a cacheable stream.
    return (streamType.config.cacheable || promptState.hasOverride()
            || !MenuItemModel.cachedPromptTypes.contains(this.request.type))
        && !promptState.isSuspended();
  }

  /**
   * With no prompt, playback ends at once. On the first call, a prompt that is not ready also ends
   * it, while later calls post the play task without checking readiness.
   */
  private void playPrompt() {
    PlayingPrompt current = this.currentPrompt;
    if (current == null) {
      finish();
      return;
    }
    if (!this.started) {
      this.started = true;
      if (!current.isReady()) {
        current.getSourceType();
        finish();
        return;
      }
    }
    this.executor.post(playTask, ThreadPool.UI_THREAD);
  }

  /**
   * Returns false only when both prompts carry route states with the same non-SUCCESS code, the
   * prompts are equal, and both route states report the same position; the earlier route state is
   * then refreshed. A missing route state or any difference allows preemption.
   */
  boolean canPreempt(Prompt that) {
    Prompt prev = this.request;
    RouteState prevRouter = prev.routeState;
    RouteState nextRouter = that.routeState;
    if (prevRouter != null && nextRouter != null) {
      RouterResponse.Code code = prevRouter.code;
      if (code != RouterResponse.Code.SUCCESS && code == nextRouter.code && prev.equals(that)
          && prevRouter.navInfo().position.equals(nextRouter.navInfo().position)) {
        prevRouter.refresh();
        CameraPosition2 position = prevRouter.navInfo().position;
        return false;
      }
    }

    return true;
  }

  /**
   * The retry pass may use fallbacks; if it still fails, the player finishes without playing.
   */
  final void retryPlay() {
    synchronized (this.promptState) {
      if (this.prepare(true)) {
        this.playPrompt();
      } else {
        this.finish();
      }
    }
  }

  final void cancelPlayback() {
    synchronized (this.promptState) {
      PlayingPrompt current = this.currentPrompt;
      if (current != null) {
        current.cancel();
      }

      this.cancelled = true;
    }
  }

  void start() {
    this.request.phrase.toText();
    synchronized (this.promptState) {
      // If preparation of the prompt fails, then schedule it to be played back later.
      if (this.prepare(false)) {
        this.playPrompt();
      } else {
        this.schedulePendingRetry();
      }
    }
  }

  /**
   * Returns true when currentPrompt holds something to play. A prompt already built is reused, so
   * later calls return true at once. Without retry, a scheduled retry or a cancellation makes it
   * return false before anything is built.
   */
  boolean prepare(boolean retry) {
    this.request.phrase.toText();
    if (this.currentPrompt != null) {
      return true;
    }
    if (!retry && pendingRetry != null) {
      return false;
    }
    if (cancelled) {
      return false;
    }

    PromptChainBuilder builder = new PromptChainBuilder();
    Prompt prev = this.request;
    // SILENT, DELAY, URI and preroll-only requests each build a single prompt; every other type
    // builds a chain.
    if (prev.type == PromptType.SILENT) {
      currentPrompt =
          this.promptFactory.fromResource(
              resources,
              SoundResources.silence,
              PromptPriority.NORMAL);
      return true;
    } else if (prev.type == PromptType.DELAY) {
      // The phrase must be a decimal millisecond count, such as the text GuidanceEventHandler's
      // delay prompt carries; other text makes Long.parseLong throw NumberFormatException.
      this.currentPrompt = new DelayPrompt(Long.parseLong(this.request.phrase.toText()));
      return true;
    } else if (prev.type
        == PromptType.URI) {
      this.currentPrompt = this.promptFactory.fromUri(context, Checks.checkNotNull(this.request.uri));
      return true;
    } else if (this.request.type
        == PromptType.PREROLL_SOUND_ONLY) {
      // Under suppressed focus this returns false even on retry, so retryPlay then finishes
      // without sound.
      if (!this.audioFocusManager.isSuppressed(streamType)) {
        this.currentPrompt = this.promptState.prerollFactory.create(this.request);
        return true;
      }

      return false;
    } else {
      // Chain order is ducking (when enabled and the mode supports it), then a chime, then preroll
      // and speech unless the stream is suppressed. A suppressed stream plays only the ducking and
      // chime parts.
      if (duckingEnabled && streamsSilently) {
        builder.add(promptState.duckingFactory.create(this.request));
      }

      if (this.transitionsEnabled) {
        builder.add(promptState.chimeFactory.create(this.request));
      } else {
        builder.add(promptState.chimeFactory.createDefault());
      }

      if (!audioFocusManager.isSuppressed(streamType)) {
        builder.add(promptState.prerollFactory.create(this.request));

        PlayingPrompt tts = null;
        PromptCache cache = promptState.promptCache();
        if (this.shouldUseCache()) {
          if (cache.contains(this.request)) {
            tts = cache.get(this.request);
          } else {
            if (!retry) {
              // Request the prompt and try again once it is available.
              cache.startPrompt(this.request, this,
                  TtsCache.Priority.NOW);
              promptState.synthesizer().synthesize(this.request);
              return false;
            }

            // On retry the cache is asked again; a miss is counted in stats, and the code falls
            // through to direct synthesis.
            tts = cache.get(this.request);
            if (tts == null) {
              promptState.stats.onCacheMiss();
            }
          }
        }

        if (tts == null) {
          tts = promptState.synthesizer().synthesize(this.request);
        }

        // With no speech from either the cache or the synthesizer, a first attempt returns false
        // so start schedules a retry.
        if (tts == null) {
          if (!retry) {
            return false;
          }
          // On retry, fall back to the default prompt.
          builder.add(this.promptState.beepFactory.create(this.request));
        }
        builder.add(tts);
      }

      this.currentPrompt = builder.build();
      return true;
    }
  }

  /**
   * Posts to the UI thread, where promptState learns that playback is done before the listener is
   * notified.
   */
  final void finish() {
    this.executor.post(
        () -> {
          this.promptState.onPlaybackDone();
          MenuItemModel.notifyDone(listener);
        },
        ThreadPool.UI_THREAD);
  }

  /**
   * Lets a focus restore run a pending retry before its delay expires. With no retry pending, it
   * does nothing.
   */
  @Override
  public final void onFocusRestored() {
    executor.post(() -> {
      synchronized (promptState) {
        if (pendingRetry != null) {
          pendingRetry = null;
          retryPlay();
        }
      }
    }, ThreadPool.ALERT_CONTROLLER);
  }
}
