/*
 * Handles clicks for one bound item. On each click it looks up the LoggedInteraction registered
 * for the clicked view. If none is registered, it logs a warning and uses LoggedInteraction.NONE.
 * It then passes the item and the interaction to the shared callback and discards the result that
 * handle returns.
 */
package com.google.android.libraries.navigation.internal.loggedinteraction;

import android.view.View;

import com.google.android.libraries.navigation.internal.frameworkaccess.FrameworkAccess;
import com.google.android.libraries.navigation.internal.logging.LoggedInteraction;
import com.google.android.libraries.navigation.internal.support.SdkLogger;
import com.google.android.libraries.navigation.internal.viewbinding.Bindable;
import com.google.android.libraries.navigation.internal.viewlogging.ViewInteractions;

/**
 * Listens for click events on a view and forwards them, together with the view's {@link
 * LoggedInteraction}, to a {@link LoggedInteractionCallback}.
 */
final class LoggedClickListener implements View.OnClickListener {

  private final LoggedInteractionCallback callback;
  /**
   * The item this listener was created for; it is sent with every click, whatever view fired it.
   */
  private final Bindable item;

  LoggedClickListener(LoggedInteractionCallback callback, Bindable item) {
    this.callback = callback;
    this.item = item;
  }

  @Override
  public void onClick(View v) {
    LoggedInteraction interaction =
        ViewInteractions.getInteraction(FrameworkAccess.I_AM_THE_FRAMEWORK, v);
    // A view with no registered interaction still reaches the callback, with NONE, so clicks are
    // not dropped.
    if (interaction == null) {
      SdkLogger.warn("Attempting to invoke a LoggedInteractionCallback on a View with"
              + " no registered LoggedInteraction. Defaulting to LoggedInteraction.NONE.");
      interaction = LoggedInteraction.NONE;
    }
    callback.handle(item, interaction);
  }
}
