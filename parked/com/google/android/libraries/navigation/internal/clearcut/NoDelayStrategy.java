/*
 * Marks immediate reporting; asking it for file names always throws UnsupportedOperationException.
 */
package com.google.android.libraries.navigation.internal.clearcut;

final class NoDelayStrategy implements CrashReporter.KeyStrategy {
  @Override
  public final CrashReporter.CrashFileNames getFileNames(boolean isOutOfMemoryCrash) {
    throw new UnsupportedOperationException("Not supported in NoDelayStrategy");
  }
}
