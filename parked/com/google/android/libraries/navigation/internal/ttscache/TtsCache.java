package com.google.android.libraries.navigation.internal.ttscache;

import com.google.android.libraries.navigation.internal.tts.TtsRequest;

import java.io.File;
import java.util.Locale;

/**
 * Interface for scheduling TTS fetches and reading cached TTS files.
 */
public interface TtsCache {
  /** Listener for TTS fetch results. */
  public interface Listener {
    /**
     * Called when fetching a TTS request has completed.
     */
    void onFetchComplete(TtsRequest provider, boolean requestSucceeded);
  }

  /** TTS fetch priority. */
  public enum Priority {
    PREFETCH,
    SOON,
    NOW
  }

  /**
   * Sets the locale.
   */
  void setLocale(Locale locale);

  /**
   * Schedules the given task.
   *
   * @param task contains tts request info and corresponding fetch priority
   */
  void schedule(PrioritizedTtsTask task);

  /**
   * Returns the cache file for the specified tts request.
   */
  File getCacheFile(TtsRequest provider);

  void clear();
}
