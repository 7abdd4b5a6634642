/*
 * Assembles a new GuidanceEventHandler from eight providers on every get() call. Six dependencies
 * are fetched with get() at that moment. The session and dispatcher providers are instead wrapped
 * with LazyAdapters.fromProvider, so the handler receives LazyProvider views and obtains those two
 * through its own get() calls. The factory keeps no handler, so each call yields a separate
 * handler with its own registration and connectivity state.
 */
package com.google.android.libraries.navigation.internal.guidance2;

import com.google.android.libraries.navigation.internal.dispatch.Dispatcher;
import com.google.android.libraries.navigation.internal.eventbus.EventBus;
import com.google.android.libraries.navigation.internal.factory.Factory;
import com.google.android.libraries.navigation.internal.factory.LazyAdapters;
import com.google.android.libraries.navigation.internal.lazy.LazyProvider;
import com.google.android.libraries.navigation.internal.navstate.NavigationState;
import com.google.android.libraries.navigation.internal.prompts.AudioFocusManager;
import com.google.android.libraries.navigation.internal.prompts.GuidanceSession;
import com.google.android.libraries.navigation.internal.prompts.GuidanceSettings;
import com.google.android.libraries.navigation.internal.provider.Provider2;
import com.google.android.libraries.navigation.internal.settings.SettingsStore;

import java.util.concurrent.Executor;

public final class GuidanceEventHandlerProvider implements Factory {
  /**
   * Of these providers, only the session and dispatcher ones are wrapped lazily. All the others
   * are fetched directly once per handler built.
   */
  private final Provider2<GuidanceSession> sessionProvider;
  private final Provider2<AudioFocusManager> promptsProvider;
  private final Provider2<EventBus> eventBusProvider;
  private final Provider2<GuidanceSettings> settingsProvider;
  private final Provider2<Dispatcher> dispatcherProvider;
  private final Provider2<NavigationState> navigationStateProvider;
  private final Provider2<SettingsStore> timerProvider;
  private final Provider2<Executor> executorProvider;

  private GuidanceEventHandlerProvider(
      Provider2<GuidanceSession> sessionProvider,
      Provider2<AudioFocusManager> promptsProvider,
      Provider2<EventBus> eventBusProvider,
      Provider2<GuidanceSettings> settingsProvider,
      Provider2<Dispatcher> dispatcherProvider,
      Provider2<NavigationState> navigationStateProvider,
      Provider2<SettingsStore> timerProvider,
      Provider2<Executor> executorProvider) {
    this.sessionProvider = sessionProvider;
    this.promptsProvider = promptsProvider;
    this.eventBusProvider = eventBusProvider;
    this.settingsProvider = settingsProvider;
    this.dispatcherProvider = dispatcherProvider;
    this.navigationStateProvider = navigationStateProvider;
    this.timerProvider = timerProvider;
    this.executorProvider = executorProvider;
  }

  /**
   * Only stores the providers. Nothing is fetched until get() runs, so building the factory never
   * constructs any dependency.
   */
  public static GuidanceEventHandlerProvider create(
      Provider2<GuidanceSession> sessionProvider,
      Provider2<AudioFocusManager> promptsProvider,
      Provider2<EventBus> eventBusProvider,
      Provider2<GuidanceSettings> settingsProvider,
      Provider2<Dispatcher> dispatcherProvider,
      Provider2<NavigationState> navigationStateProvider,
      Provider2<SettingsStore> timerProvider,
      Provider2<Executor> executorProvider) {
    return new GuidanceEventHandlerProvider(
        sessionProvider,
        promptsProvider,
        eventBusProvider,
        settingsProvider,
        dispatcherProvider,
        navigationStateProvider,
        timerProvider,
        executorProvider);
  }

  /**
   * Passes the arguments through in constructor order. The SettingsStore from timerProvider
   * becomes the handler's timer field.
   */
  private static GuidanceEventHandler newGuidanceEventHandler(
      LazyProvider<GuidanceSession> sessionSupplier,
      AudioFocusManager playbackManager,
      EventBus eventBus,
      GuidanceSettings settings,
      LazyProvider<Dispatcher> dispatcher,
      NavigationState navigationState,
      SettingsStore timer,
      Executor executor) {
    return new GuidanceEventHandler(
        sessionSupplier,
        playbackManager,
        eventBus,
        settings,
        dispatcher,
        navigationState,
        timer,
        executor);
  }

  /**
   * Builds and returns a new handler, typed as Object because that is what Factory declares.
   */
  @Override
  public final Object get() {
    return provideGuidanceEventHandler();
  }

  /**
   * Java evaluates the arguments left to right, so the AudioFocusManager provider is fetched first
   * and the executor provider last. A provider that throws aborts the build before any handler
   * exists.
   */
  private final GuidanceEventHandler provideGuidanceEventHandler() {
    return newGuidanceEventHandler(
        LazyAdapters.fromProvider(sessionProvider),
        promptsProvider.get(),
        eventBusProvider.get(),
        settingsProvider.get(),
        LazyAdapters.fromProvider(dispatcherProvider),
        navigationStateProvider.get(),
        timerProvider.get(),
        executorProvider.get());
  }
}
