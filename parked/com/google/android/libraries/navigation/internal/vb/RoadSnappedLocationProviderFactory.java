/*
 * Hands out road-snapped LocationNavigator instances built from the shared NavEnvironment, gated
 * by a static flag that markPermissionsAccepted sets; the static initializer runs once when the
 * class loads and leaves that flag false.
 */
package com.google.android.libraries.navigation.internal.vb;

import com.google.android.libraries.navigation.internal.aat.as;
import com.google.android.libraries.navigation.internal.navcallbacks.LocationNavigator;
import com.google.android.libraries.navigation.internal.uw.DefaultSnapConfig;
import com.google.android.libraries.navigation.internal.uy.NavEnvironment;
import com.google.android.libraries.navigation.internal.uy.NavEnvironmentHolder;
import com.google.android.libraries.navigation.internal.vg.RoadSnappedLocationProviderImpl;
import com.google.android.libraries.navigation.internal.vk.SnapExecutorHolder;

import java.util.concurrent.Executors;

/**
 * Provides the road-snapped {@link LocationNavigator}, available once permissions have been
 * allowed and terms accepted.
 */
public final class RoadSnappedLocationProviderFactory {

  /**
   * Starts false, and only markPermissionsAccepted changes it; nothing here sets it back to false.
   */
  private static boolean initialized;

  static {
    new SnapExecutorHolder(
        /* config= */ DefaultSnapConfig.DEFAULT, Executors.newSingleThreadExecutor());
    initialized = false;
  }

  public static LocationNavigator getRoadSnappedLocationProvider() {
    as.b(
        initialized,
        "You must call permissionsAllowedAndTermsAccepted() before you can access the "
            + "RoadSnappedLocationProvider.");
    // Creates the environment on first use, so NavEnvironmentHolder must already have a provider
    // set before this runs.
    NavEnvironment env = NavEnvironmentHolder.getOrCreate();

    // Each call builds a new instance over the same environment's location source and event
    // dispatcher.
    return new RoadSnappedLocationProviderImpl(
        env.getLocationSource(),
        env.getEventDispatcher());
  }

  public static void markPermissionsAccepted() {
    initialized = true;
  }
}
