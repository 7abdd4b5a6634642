/*
 * Dependency-injection factory that assembles a new NotificationRenderer on each get() from
 * thirteen providers. It passes twelve resolved values and one lazily wrapped NavigationContext
 * provider, in the order the renderer constructor expects. get() returns the result typed as
 * Object, so callers cast it to NotificationRenderer.
 */
package com.google.android.libraries.navigation.internal.notification;

import android.app.Service;
import android.content.Intent;

import com.google.android.libraries.navigation.internal.lazy.LazyProvider;
import com.google.android.libraries.navigation.internal.di.Factory;
import com.google.android.libraries.navigation.internal.di.ProviderHelper;
import com.google.android.libraries.navigation.internal.provider.Provider2;
import com.google.android.libraries.navigation.internal.tracking.RouteTracker;
import com.google.android.libraries.navigation.internal.channels.OtherChannelSettings;
import com.google.android.libraries.navigation.internal.preferences.NotificationPreferences;
import com.google.android.libraries.navigation.internal.status.NotificationStatus;
import com.google.android.libraries.navigation.internal.notifier.Notifier;
import com.google.android.libraries.navigation.internal.session.Session;
import com.google.android.libraries.navigation.internal.events.EventBusSetup;
import com.google.android.libraries.navigation.internal.events.SettingsEvents;
import com.google.android.libraries.navigation.internal.context.NavigationContext;

import java.util.concurrent.Executor;

public final class NotificationServiceFactory implements Factory {
  /**
   * This is the only provider not called in buildController; it is wrapped by ProviderHelper.lazy
   * and handed over as a LazyProvider.
   */
  private final Provider2<NavigationContext> routeProvider;
  /**
   * Resolved on each build, so each renderer holds the Intent the provider returns at that call.
   */
  private final Provider2<Intent> intentProvider;
  private final Provider2<NotificationPreferences> preferencesProvider;
  private final Provider2<NotificationStatus> statusProvider;
  /**
   * From here on the field names do not follow the types: navigationStateProvider yields the
   * RouteTracker, colorProvider the Notifier, displayProvider the ColorState and lifecycleProvider
   * the OtherChannelSettings.
   */
  private final Provider2<RouteTracker> navigationStateProvider;
  private final Provider2<Notifier> colorProvider;
  private final Provider2<ColorState> displayProvider;
  private final Provider2<Service> serviceProvider;
  private final Provider2<OtherChannelSettings> lifecycleProvider;
  private final Provider2<Session> sessionProvider;
  /**
   * Supplies an EventBusSetup rather than an EventBus; the renderer receives it, along with
   * SettingsEvents and the executor, as its last three arguments.
   */
  private final Provider2<EventBusSetup> eventBusProvider;
  private final Provider2<SettingsEvents> settingsEventProvider;
  private final Provider2<Executor> executorProvider;

  /**
   * Every parameter type is distinct, so a misordered argument fails to compile rather than
   * silently swapping dependencies.
   */
  private NotificationServiceFactory(Provider2<NavigationContext> routeProvider, Provider2<Intent> intentProvider, Provider2<NotificationPreferences> preferencesProvider, Provider2<NotificationStatus> statusProvider, Provider2<RouteTracker> navigationStateProvider, Provider2<Notifier> colorProvider, Provider2<ColorState> displayProvider, Provider2<Service> serviceProvider, Provider2<OtherChannelSettings> lifecycleProvider, Provider2<Session> sessionProvider, Provider2<EventBusSetup> eventBusProvider, Provider2<SettingsEvents> settingsEventProvider, Provider2<Executor> executorProvider) {
    this.routeProvider = routeProvider;
    this.intentProvider = intentProvider;
    this.preferencesProvider = preferencesProvider;
    this.statusProvider = statusProvider;
    this.navigationStateProvider = navigationStateProvider;
    this.colorProvider = colorProvider;
    this.displayProvider = displayProvider;
    this.serviceProvider = serviceProvider;
    this.lifecycleProvider = lifecycleProvider;
    this.sessionProvider = sessionProvider;
    this.eventBusProvider = eventBusProvider;
    this.settingsEventProvider = settingsEventProvider;
    this.executorProvider = executorProvider;
  }

  /**
   * This is the public entry point; the constructor is private, so instances come only from here.
   */
  public static NotificationServiceFactory create(Provider2<NavigationContext> routeProvider, Provider2<Intent> intentProvider, Provider2<NotificationPreferences> preferencesProvider, Provider2<NotificationStatus> statusProvider, Provider2<RouteTracker> navigationStateProvider, Provider2<Notifier> colorProvider, Provider2<ColorState> displayProvider, Provider2<Service> serviceProvider, Provider2<OtherChannelSettings> lifecycleProvider, Provider2<Session> sessionProvider, Provider2<EventBusSetup> eventBusProvider, Provider2<SettingsEvents> settingsEventProvider, Provider2<Executor> executorProvider) {
    return new NotificationServiceFactory(routeProvider, intentProvider, preferencesProvider, statusProvider, navigationStateProvider, colorProvider, displayProvider, serviceProvider, lifecycleProvider, sessionProvider, eventBusProvider, settingsEventProvider, executorProvider);
  }

  /**
   * The parameter order mirrors the NotificationRenderer constructor; unlike the other parameters,
   * navigationContext arrives as a LazyProvider rather than a resolved NavigationContext.
   */
  private static NotificationRenderer newInstance(LazyProvider<NavigationContext> navigationContext, Intent intent, NotificationPreferences preferences, NotificationStatus status, RouteTracker routeTracker, Notifier notifier, ColorState colorState, Service service, OtherChannelSettings channelSettings, Session session, EventBusSetup eventBusSetup, SettingsEvents settingsEvents, Executor executor) {
    return new NotificationRenderer(navigationContext, intent, preferences, status, routeTracker, notifier, colorState, service, channelSettings, session, eventBusSetup, settingsEvents, executor);
  }

  @Override
  public final Object get() {
    // Returns the renderer as Object to satisfy Factory; whatever the name buildController
    // suggests, the result is a NotificationRenderer.
    return this.buildController();
  }

  /**
   * Resolves twelve providers on every call, so each renderer gets whatever instances those
   * providers return at that moment, while the NavigationContext lookup goes to the LazyProvider.
   */
  private final NotificationRenderer buildController() {
    return newInstance(ProviderHelper.lazy(this.routeProvider), this.intentProvider.get(), this.preferencesProvider.get(), this.statusProvider.get(), this.navigationStateProvider.get(), this.colorProvider.get(), this.displayProvider.get(), this.serviceProvider.get(), this.lifecycleProvider.get(), this.sessionProvider.get(), this.eventBusProvider.get(), this.settingsEventProvider.get(), this.executorProvider.get());
  }
}
