/*
 * Pairs a local and a network TtsCache behind abstract accessors; of returns a TtsProvidersValue
 * holding both as given.
 */
package com.google.android.libraries.navigation.internal.ttscache;

/**
 * Collection of local and network TTS providers.
 */
public abstract class TtsProviders {
  public abstract TtsCache localProvider();

  public abstract TtsCache networkProvider();

  public static TtsProviders of(TtsCache localProvider, TtsCache networkProvider) {
    return new TtsProvidersValue(localProvider, networkProvider);
  }
}
