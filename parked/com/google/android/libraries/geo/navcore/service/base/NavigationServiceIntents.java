package com.google.android.libraries.geo.navcore.service.base;

import android.content.Context;
import android.content.Intent;

/**
 * Helper methods for creating additional Intents for the navigation service.
 */
public final class NavigationServiceIntents {

  /**
   * Creates an intent for stopping the navigation service.
   *
   * @param isAutomaticStopping the value passed to the service with the quit request.
   */
  public static Intent createQuitIntent(Context context, boolean isAutomaticStopping) {
    // Unlike the start intent, this has no action and no URI. The quit flag is carried only by the
    // "quitquitquit" extra.
    return new Intent(context, NavigationService.class).putExtra("quitquitquit", isAutomaticStopping);
  }

  /**
   * Creates an intent for aborting the current session. The abort extra is always set to true.
   */
  public static Intent createAbortIntent(Context context, boolean extra) {
    // This also has no action or URI, only the "abortcurrentsession" extra.
    return new Intent(context, NavigationService.class)
        .putExtra("abortcurrentsession", true);
  }

}
