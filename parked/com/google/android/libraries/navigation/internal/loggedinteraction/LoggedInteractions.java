package com.google.android.libraries.navigation.internal.loggedinteraction;

import android.view.View;

import com.google.android.libraries.navigation.internal.viewbinding.Bindable;
import com.google.android.libraries.navigation.internal.viewbinding.ListenerAdapter;

/**
 * Utility to forward item click events together with their {@link
 * com.google.android.libraries.navigation.internal.logging.LoggedInteraction}.
 */
public class LoggedInteractions {

  /**
   * Forward onClick events to the {@code LoggedInteractionCallback}, together with the interaction
   * registered for the clicked view.
   *
   * @param callback the callback that receives the item and the interaction of the clicked view.
   * @param <V> the type of the view.
   */
  public static <V extends Bindable>
      ListenerAdapter<V, View.OnClickListener> forCallback(LoggedInteractionCallback<V> callback) {
    // Each call creates a new adapter. The raw LoggedInteractionAdapter is returned as the generic
    // ListenerAdapter through an unchecked conversion.
    return new LoggedInteractionAdapter(callback);
  }
}
