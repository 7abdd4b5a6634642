/*
 * Records each transaction kind by wrapping it in a request built with RequestBuilder and passing
 * that request to a RouteCallback. handleAsync only moves the same work onto the supplied
 * executor. The caller then returns before the logger runs.
 */
package com.google.android.libraries.navigation.internal.eventlog;

import com.google.android.libraries.navigation.internal.requests.RequestBuilder;
import com.google.android.libraries.navigation.internal.routing.RouteCallback;
import com.google.android.libraries.navigation.internal.tokens.BaseVisualElement;
import com.google.android.libraries.navigation.internal.tokens.TransactionKind;

import java.util.concurrent.Executor;

public final class LogEventListener implements EventListener {
  private final RouteCallback logger;
  private final Executor executor;

  public LogEventListener(RouteCallback logger, Executor executor) {
    this.logger = logger;
    this.executor = executor;
  }

  @Override
  public final void handle(TransactionKind token) {
    // A fresh builder and request are made per event, so no state carries over between calls.
    logger.accept(new RequestBuilder().setTransactionKind(token).build());
  }

  @Override
  public final void handleOther(BaseVisualElement unused) {
  }

  @Override
  public final void handleAsync(final TransactionKind token) {
    executor.execute(
        () -> {
          handle(token);
        });
  }
}
