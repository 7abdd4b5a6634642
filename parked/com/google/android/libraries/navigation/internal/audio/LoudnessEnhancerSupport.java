/*
 * Reports whether the device lists a loudness enhancer among its audio effects. It answers false
 * below KitKat, when the effect query returns null, or when no descriptor matches. A failure
 * during the query is wrapped in a RuntimeException and passed to SdkLogger.sneakyThrow, and false
 * is returned if that call comes back.
 */
package com.google.android.libraries.navigation.internal.audio;

import android.annotation.TargetApi;
import android.media.audiofx.AudioEffect;
import android.os.Build;

import com.google.android.libraries.navigation.internal.support.SdkLogger;

/** Checks for LoudnessEnhancer audio effect support. */
public final class LoudnessEnhancerSupport {

  /** Returns whether the device offers a loudness enhancer audio effect. */
  @TargetApi(Build.VERSION_CODES.KITKAT)
  public static boolean isLoudnessEnhancerSupported() {
    // The version check runs first so that the loudness enhancer type constant, added in KitKat,
    // is only read on KitKat or later.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
      return false;
    }
    try {
      AudioEffect.Descriptor[] effects = AudioEffect.queryEffects();
      if (effects != null) {
        for (AudioEffect.Descriptor descriptor : effects) {
          // Matches on the descriptor's type UUID, so any implementation of that effect type
          // counts as support.
          if (descriptor.type.equals(AudioEffect.EFFECT_TYPE_LOUDNESS_ENHANCER)) {
            return true;
          }
        }
      }
    } catch (Throwable ignore) {
      SdkLogger.sneakyThrow(new RuntimeException(ignore));
    }
    return false;
  }
}
