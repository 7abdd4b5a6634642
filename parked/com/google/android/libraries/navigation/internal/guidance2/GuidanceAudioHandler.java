/*
 * Declares an audio component that can start a prompt with a given playback target and cache
 * priority, and whose locale can be changed.
 */
package com.google.android.libraries.navigation.internal.guidance2;

import com.google.android.libraries.navigation.internal.speech.Prompt;
import com.google.android.libraries.navigation.internal.ttscache.TtsCache;

import java.util.Locale;

public interface GuidanceAudioHandler extends AudioComponent {
  void startPrompt(Prompt prompt, PromptPlayback playback, TtsCache.Priority priority);

  void setLocale(Locale locale);
}
