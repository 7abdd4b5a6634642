/*
 * Holds a TTS request, its fetch priority and a time in milliseconds in final fields;
 * TtsCache.schedule takes these tasks, and compareTo orders them by priority, then time.
 */
package com.google.android.libraries.navigation.internal.ttscache;

import com.google.android.libraries.navigation.internal.aav.br;
import com.google.android.libraries.navigation.internal.tts.TtsRequest;

/**
 * A TTS request with its fetch priority.
 */
public final class PrioritizedTtsTask implements Comparable {
  public final TtsRequest providers;
  public final TtsCache.Priority priority;
  public final long timeMillis;

  public PrioritizedTtsTask(TtsRequest providers, TtsCache.Priority priority, long timeMillis) {
    this.providers = providers;
    this.priority = priority;
    this.timeMillis = timeMillis;
  }

  @Override
  public final int compareTo(Object o) {
    // A non-task argument throws ClassCastException here; priorities are passed as other then
    // this, but times as this then other.
    PrioritizedTtsTask other = (PrioritizedTtsTask) o;
    // Higher priority first, then by ascending time.
    return br.a.a(other.priority, this.priority).a(this.timeMillis, other.timeMillis).a();
  }
}
