/*
 * Sends each transaction event to two listeners: the typed dispatcher, which bumps a per-kind
 * counter, and the log listener, which records the event. The dispatcher always runs first and on
 * the caller's thread, even for async events. Only the log step can be moved to another thread.
 */
package com.google.android.libraries.navigation.internal.eventlog;

import com.google.android.libraries.navigation.internal.tokens.BaseVisualElement;
import com.google.android.libraries.navigation.internal.tokens.TransactionKind;

public final class CompositeEventListener implements EventListener {

  private final TypedEventDispatcher typeRouter;
  private final LogEventListener logListener;

  public CompositeEventListener(TypedEventDispatcher typeRouter, LogEventListener logListener) {
    this.typeRouter = typeRouter;
    this.logListener = logListener;
  }

  @Override
  public final void handle(TransactionKind token) {
    typeRouter.handle(token);
    logListener.handle(token);
  }

  @Override
  public final void handleAsync(TransactionKind token) {
    typeRouter.handle(token);
    logListener.handleAsync(token);
  }

  /**
   * Visual-element events are dropped here and reach neither listener.
   */
  @Override
  public final void handleOther(BaseVisualElement unused) {
  }
}
