package com.google.android.libraries.navigation.internal.guidance2;

// The type of audio source
public enum AudioSourceType {
  LOCAL,
  NETWORK,
  APP_RESOURCE,
  /**
   * Skips the audio focus request in PromptRetryTask and finishes as FINISHED_NON_AUDIO.
   */
  NON_AUDIO
}
