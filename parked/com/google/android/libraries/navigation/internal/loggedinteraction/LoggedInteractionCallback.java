package com.google.android.libraries.navigation.internal.loggedinteraction;

import com.google.android.libraries.navigation.internal.logging.LoggedInteraction;
import com.google.android.libraries.navigation.internal.viewbinding.Bindable;

/**
 * Callback that is invoked when a view with a logged interaction is clicked.
 *
 * @param <V> the type of the Item.
 */
public interface LoggedInteractionCallback<V extends Bindable> {
  /**
   * Called when the clicking view fires an onClick event.
   *
   * @param item An instance of the item that is firing the onClick event.
   * @param interaction The interaction registered for the clicked view, or {@link
   *     LoggedInteraction#NONE} if there is none.
   */
  Bindable.Result handle(V item, LoggedInteraction interaction);
}
