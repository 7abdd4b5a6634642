/*
 * Dependency-injection factory that builds a new NotificationController on each get(), taking the
 * event bus, both executors, the status notification and the route state from providers at build
 * time.
 */
package com.google.android.libraries.navigation.internal.notification;

import com.google.android.libraries.navigation.internal.di.Factory;
import com.google.android.libraries.navigation.internal.provider.Provider2;
import com.google.android.libraries.navigation.internal.eventbus.EventBus;

import java.util.concurrent.Executor;

public final class NotificationControllerFactory implements Factory {

  private final Provider2<EventBus> eventBusProvider;
  /**
   * Two providers share the Executor type, so the UI and background executors are told apart only
   * by position; swapping them would run subscriber registration on the background executor.
   */
  private final Provider2<Executor> uiExecutorProvider;
  private final Provider2<Executor> backgroundExecutorProvider;
  private final Provider2<NavigationStatusNotification> notificationProvider;
  /**
   * Supplies the RouteState that becomes the controller's delegate, receiving route changes,
   * intents and clear calls.
   */
  private final Provider2<RouteState> subscriberProvider;

  private NotificationControllerFactory(Provider2<EventBus> eventBusProvider, Provider2<Executor> uiExecutorProvider, Provider2<Executor> backgroundExecutorProvider, Provider2<NavigationStatusNotification> notificationProvider, Provider2<RouteState> subscriberProvider) {
    this.eventBusProvider = eventBusProvider;
    this.uiExecutorProvider = uiExecutorProvider;
    this.backgroundExecutorProvider = backgroundExecutorProvider;
    this.notificationProvider = notificationProvider;
    this.subscriberProvider = subscriberProvider;
  }

  public static NotificationControllerFactory create(Provider2<EventBus> eventBusProvider, Provider2<Executor> uiExecutorProvider, Provider2<Executor> backgroundExecutorProvider, Provider2<NavigationStatusNotification> notificationProvider, Provider2<RouteState> subscriberProvider) {
    return new NotificationControllerFactory(eventBusProvider, uiExecutorProvider, backgroundExecutorProvider, notificationProvider, subscriberProvider);
  }

  /**
   * The order must match the NotificationController constructor, in which statusNotification comes
   * before routeState.
   */
  private static NotificationController newInstance(EventBus eventBus, Executor uiExecutor, Executor backgroundExecutor, NavigationStatusNotification statusNotification, RouteState routeState) {
    return new NotificationController(eventBus, uiExecutor, backgroundExecutor, statusNotification, routeState);
  }

  @Override
  public final Object get() {
    return this.build();
  }

  /**
   * Every get() makes a fresh controller, and each controller constructs its own
   * ControllerSubscriber and RouteSubscriber, so each has separate subscribers for start() to
   * register.
   */
  private final NotificationController build() {
    return newInstance(this.eventBusProvider.get(), this.uiExecutorProvider.get(), this.backgroundExecutorProvider.get(), this.notificationProvider.get(), this.subscriberProvider.get());
  }
}
