package com.google.android.libraries.navigation.internal.uy;

import com.google.android.libraries.navigation.internal.aat.as;

/**
 * Static holder for a NavEnvironmentProvider. Lazily constructs the underlying NavEnvironment
 * instance ("Environment") on the first call to getOrCreate().
 * <p>
 * IMPORTANT: Before getOrCreate() is called, callers must call setProvider() with the
 * NavEnvironmentProvider to use.
 */
public final class NavEnvironmentHolder {
  /**
   * Set once by setProvider() and never cleared, so reset() leaves the holder configured and
   * isConfigured() stays true.
   */
  private static NavEnvironmentProvider provider;

  private static final Object lock = new Object();

  /** The underlying, memoized environment. Initialized at the first call to {@link #getOrCreate()}. */
  private static volatile NavEnvironment environment;

  /**
   * The condition checked below is false once any provider has been set, including after reset(),
   * so configuration happens once per process.
   */
  public static void setProvider(NavEnvironmentProvider provider) {
    synchronized (lock) {
      as.b(NavEnvironmentHolder.provider == null, "Environment has already been configured.");
      NavEnvironmentHolder.provider = provider;
    }
  }

  /** Releases the provider and clears the underlying environment; the provider stays configured. */
  public static void reset() {
    // Release and clearing happen under the same lock that guards creation, so getOrCreate()
    // cannot build a new environment between the two steps.
    synchronized (lock) {
      if (provider != null) {
        provider.release();
      }
      environment = null;
    }
  }

  /** Returns the environment, creating it from the provider on the first call. */
  public static NavEnvironment getOrCreate() {
    as.b(
        isConfigured(),
        "Environment has not been configured. You must call setNavEnvironment() before getOrCreate().");

    // Read the field once into a local so the null check and the return use the same value.
    NavEnvironment current = environment;
    if (current != null) {
      return current;
    }

    synchronized (lock) {
      // Re-check inside the lock because another thread may have created the environment after the
      // unlocked read; this keeps create() to one call per reset cycle.
      if (environment == null && provider != null) {
        environment = provider.create();
      }
      return environment;
    }
  }

  public static boolean isConfigured() {
    return provider != null;
  }
}
