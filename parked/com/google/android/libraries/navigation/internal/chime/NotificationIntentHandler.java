/*
 * Routes each notification intent one of two ways depending on the throttle gate. While the gate
 * reports enabled, the intent is validated and the gate is processed on the background thread
 * pool, and neither the store nor the next logger is involved. Otherwise the handler parses thread
 * info from the intent, removes that account and thread from the notification store, and hands the
 * intent and the same completion callback to the next logger.
 */
package com.google.android.libraries.navigation.internal.chime;

import android.content.Intent;

import com.google.android.libraries.navigation.internal.intentvalidation.IntentValidator;
import com.google.android.libraries.navigation.internal.notification2.NotificationStore;
import com.google.android.libraries.navigation.internal.notificationintent.NotificationLogger;
import com.google.android.libraries.navigation.internal.notificationlog.ChimeThreadInfo;
import com.google.android.libraries.navigation.internal.notificationlog.NotificationIntents;
import com.google.android.libraries.navigation.internal.threading.Executor;
import com.google.android.libraries.navigation.internal.threading.ThreadPool;
import com.google.android.libraries.navigation.internal.throttle.ThrottleGate;

import java.util.concurrent.TimeUnit;

/**
 * NotificationLogger that handles intents on a background thread while the gate is enabled.
 * Otherwise it removes the intent's thread from the store and passes the intent on to the next
 * logger.
 */
public final class NotificationIntentHandler implements NotificationLogger {

  private final Executor executor;

  private final ThrottleGate gate;

  private final NotificationLogger next;

  private final NotificationStore store;

  private final com.google.android.libraries.navigation.internal.clock.Clock clock;

  public NotificationIntentHandler(
      Executor executor,
      ThrottleGate gate,
      NotificationLogger next,
      NotificationStore store,
      com.google.android.libraries.navigation.internal.clock.Clock clock) {
    this.executor = executor;
    this.gate = gate;
    this.next = next;
    this.store = store;
    this.clock = clock;
  }

  /**
   * On the enabled path the callback runs in a finally block, so it fires even if validation or
   * gate processing throws; on the other path it is handed to the next logger instead.
   */
  @Override
  public final void handleIntent(final Intent intent, final Runnable completionCallback) {
    if (gate.isEnabled()) {
      executor.execute(
          () -> {
            try {
              IntentValidator.check(intent);
              TimeUnit.MILLISECONDS.toMicros(clock.currentTimeMillis());
              gate.process();
            } finally {
              completionCallback.run();
            }
          },
          ThreadPool.BACKGROUND_THREADPOOL);
      // Returning here keeps a gated intent from also reaching the store and the next logger.
      return;
    }

    // Parsing may yield null, in which case nothing is removed; a RuntimeException from parsing or
    // removal is caught and dropped, so the intent still reaches the next logger.
    try {
      final ChimeThreadInfo threadInfo = NotificationIntents.parseThreadInfo(intent);
      if (threadInfo != null) {
        store.remove(threadInfo.account, threadInfo.threadId);
      }
    } catch (RuntimeException e) {
    }
    next.handleIntent(intent, completionCallback);
  }
}
