package com.google.android.libraries.navigation.internal.uy;

/**
 * Creates the NavEnvironment instance.
 */
public interface NavEnvironmentProvider {
  /**
   * The holder calls this under its lock, once per reset cycle.
   */
  NavEnvironment create();

  /** Called when the holder is reset. */
  void release();
}
