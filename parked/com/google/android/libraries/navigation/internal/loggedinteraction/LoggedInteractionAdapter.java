/*
 * Creates a new LoggedClickListener for each bound owner, and all of them share one callback.
 * isRetained returns false.
 */
package com.google.android.libraries.navigation.internal.loggedinteraction;

import com.google.android.libraries.navigation.internal.viewbinding.Bindable;
import com.google.android.libraries.navigation.internal.viewbinding.ListenerAdapter;

/**
 * Adapter that creates click listeners which forward the click event to a
 * LoggedInteractionCallback.
 */
final class LoggedInteractionAdapter implements ListenerAdapter {

  private final LoggedInteractionCallback callback;

  LoggedInteractionAdapter(LoggedInteractionCallback callback) {
    this.callback = callback;
  }

  @Override
  public boolean isRetained() {
    return false;
  }

  @Override
  public Object createListener(Bindable owner) {
    // The owner becomes the item that every click from this listener reports to the callback.
    return new LoggedClickListener(callback, owner);
  }
}
