/*
 * Contract for listeners that take transaction kinds either synchronously or asynchronously, and
 * that take visual-element events as a separate kind of input.
 */
package com.google.android.libraries.navigation.internal.eventlog;

import com.google.android.libraries.navigation.internal.tokens.BaseVisualElement;
import com.google.android.libraries.navigation.internal.tokens.TransactionKind;

public interface EventListener {

  void handleOther(BaseVisualElement token);

  void handle(TransactionKind token);
  void handleAsync(TransactionKind token);
}
