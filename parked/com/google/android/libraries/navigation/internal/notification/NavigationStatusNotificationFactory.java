/*
 * Dependency-injection factory that builds a new NavigationStatusNotification on each get(),
 * taking a Clock, NotificationRenderer, Notifier and RouteTracker from their providers at build
 * time.
 */
package com.google.android.libraries.navigation.internal.notification;

import com.google.android.libraries.navigation.internal.di.Factory;
import com.google.android.libraries.navigation.internal.provider.Provider2;
import com.google.android.libraries.navigation.internal.tracking.RouteTracker;
import com.google.android.libraries.navigation.internal.notifier.Notifier;
import com.google.android.libraries.navigation.internal.clock.Clock;

public final class NavigationStatusNotificationFactory implements Factory {
  private final Provider2<Clock> clockProvider;
  /**
   * controllerProvider supplies the renderer and handlerProvider supplies the RouteTracker.
   * build() passes them by position, so the constructor's argument order must be kept.
   */
  private final Provider2<NotificationRenderer> controllerProvider;
  private final Provider2<Notifier> notifierProvider;
  private final Provider2<RouteTracker> handlerProvider;

  private NavigationStatusNotificationFactory(Provider2<Clock> clockProvider, Provider2<NotificationRenderer> controllerProvider, Provider2<Notifier> notifierProvider, Provider2<RouteTracker> handlerProvider) {
    this.clockProvider = clockProvider;
    this.controllerProvider = controllerProvider;
    this.notifierProvider = notifierProvider;
    this.handlerProvider = handlerProvider;
  }

  public static NavigationStatusNotificationFactory create(Provider2<Clock> clockProvider, Provider2<NotificationRenderer> controllerProvider, Provider2<Notifier> notifierProvider, Provider2<RouteTracker> handlerProvider) {
    return new NavigationStatusNotificationFactory(clockProvider, controllerProvider, notifierProvider, handlerProvider);
  }

  /**
   * The argument order matches the NavigationStatusNotification constructor, which rejects null
   * for all four through checkNotNull.
   */
  private static NavigationStatusNotification newInstance(Clock clock, NotificationRenderer renderer, Notifier notifier, RouteTracker routeTracker) {
    return new NavigationStatusNotification(clock, renderer, notifier, routeTracker);
  }

  @Override
  public final Object get() {
    return this.build();
  }

  /**
   * Each call asks every provider again, so whether parts are shared between notifications depends
   * on the providers, not on this factory.
   */
  private final NavigationStatusNotification build() {
    return newInstance(this.clockProvider.get(), this.controllerProvider.get(), this.notifierProvider.get(), this.handlerProvider.get());
  }
}
