/*
 * Factory for DrivingDetector that keeps three providers: event bus, clock and settings store.
 * create is the public entry point. Each call to get asks all three providers again and builds a
 * new detector, so successive calls never share an instance.
 */
package com.google.android.libraries.navigation.internal.speedtrigger;

import com.google.android.libraries.navigation.internal.clock.Clock;
import com.google.android.libraries.navigation.internal.eventbus.EventBus;
import com.google.android.libraries.navigation.internal.factory.Factory;
import com.google.android.libraries.navigation.internal.provider.Provider;
import com.google.android.libraries.navigation.internal.settings.SettingsStore;

/** Creates a {@link DrivingDetector}. */
public final class DrivingDetectorFactory implements Factory<DrivingDetector> {
  private final Provider<EventBus> eventBusProvider;
  private final Provider<Clock> clockProvider;
  private final Provider<SettingsStore> settingsProvider;

  private DrivingDetectorFactory(
      Provider<EventBus> eventBusProvider,
      Provider<Clock> clockProvider,
      Provider<SettingsStore> settingsProvider) {
    this.eventBusProvider = eventBusProvider;
    this.clockProvider = clockProvider;
    this.settingsProvider = settingsProvider;
  }

  public static DrivingDetectorFactory create(
      Provider<EventBus> eventBusProvider,
      Provider<Clock> clockProvider,
      Provider<SettingsStore> settingsProvider) {
    return new DrivingDetectorFactory(eventBusProvider, clockProvider, settingsProvider);
  }

  private static DrivingDetector newDetector(
      EventBus eventBus, Clock clock, SettingsStore settings) {
    return new DrivingDetector(eventBus, clock, settings);
  }

  @Override
  public DrivingDetector get() {
    // The providers are called on every get, so the detector gets whatever each provider returns
    // at that moment.
    return newDetector(eventBusProvider.get(), clockProvider.get(), settingsProvider.get());
  }
}
