/*
 * Lifecycle owner for navigation notifications: start() registers two subscribers on the event
 * bus, and stop() unregisters them and clears the route state and status notification, both on the
 * UI executor. The subscribers write back into its public delegate, statusNotification and
 * notificationsSuppressed fields, which is how events reach the notification. Intents go to both
 * the route state and the status notification, but only the route state decides whether an intent
 * is handled.
 */
package com.google.android.libraries.navigation.internal.notification;

import android.content.Intent;

import com.google.android.libraries.navigation.internal.checks.Preconditions;
import com.google.android.libraries.navigation.internal.listener.NotificationListener;
import com.google.android.libraries.navigation.internal.eventbus.EventBus;
import com.google.android.libraries.navigation.internal.lifecycle.Lifecycle;

import java.io.PrintWriter;
import java.util.concurrent.Executor;

public final class NotificationController implements NotificationListener, Lifecycle {

  private final EventBus eventBus;
  private final Executor uiExecutor;
  private final ControllerSubscriber navigationSubscriber = new ControllerSubscriber(this);
  private final RouteSubscriber routeSubscriber = new RouteSubscriber(this);
  public final RouteState delegate;
  public final NavigationStatusNotification statusNotification;
  public final Executor backgroundExecutor;
  /**
   * Set by settings events; while it is true, route changes are not passed to the delegate.
   */
  public boolean notificationsSuppressed;

  public NotificationController(EventBus eventBus, Executor uiExecutor, Executor backgroundExecutor, NavigationStatusNotification statusNotification, RouteState clearHandler) {
    this.eventBus = Preconditions.checkNotNull(eventBus);
    this.uiExecutor = Preconditions.checkNotNull(uiExecutor);
    this.delegate = clearHandler;
    this.statusNotification = statusNotification;
    this.backgroundExecutor = backgroundExecutor;
  }

  @Override
  public final void start() {
    // Registration is posted rather than run inline, so start() may return before events are
    // delivered.
    this.uiExecutor.execute(() -> {
      EventSubscriber.register(this.eventBus, this.navigationSubscriber);
      RouteEventSubscriber.register(this.eventBus, this.routeSubscriber);
    });
  }

  @Override
  public final void stop() {
    this.uiExecutor.execute(() -> {
      this.eventBus.unregister(this.navigationSubscriber);
      this.eventBus.unregister(this.routeSubscriber);
      // Unregistering first keeps events from repopulating state that clear and stop are about to
      // reset.
      this.delegate.clear();
      this.statusNotification.stop();
    });
  }

  @Override
  public final void handleIntent(Intent intent) {
    this.delegate.handleIntent(intent);
    this.statusNotification.handleIntent(intent);
  }

  @Override
  public final boolean isIntentHandled(Intent intent) {
    return this.delegate.isIntentHandled(intent);
  }

  @Override
  public final void dump(String prefix, PrintWriter writer) {
    writer.println(String.valueOf(prefix).concat("NotificationController:"));
    String data = String.valueOf(prefix).concat("  ");
    this.statusNotification.dump(data, writer);
  }
}
