/*
 * Produces TrafficSuppressionConfig for the f_2 contract from one ahm.a_2 provider of mp.e_2; each
 * a() call fetches the provider's current value and constructs a new config, with nothing cached
 * between calls.
 */
package com.google.android.libraries.navigation.internal.notificationproto;

import com.google.android.libraries.navigation.internal.agm.f_2;

/** Factory for {@link TrafficSuppressionConfig}. */
public final class TrafficSuppressionConfigFactory implements f_2 {
  private final com.google.android.libraries.navigation.internal.ahm.a_2<
          com.google.android.libraries.navigation.internal.mp.e_2>
      configProvider;

  private TrafficSuppressionConfigFactory(
      com.google.android.libraries.navigation.internal.ahm.a_2<
              com.google.android.libraries.navigation.internal.mp.e_2>
          configProvider) {
    this.configProvider = configProvider;
  }

  @Override
  public final Object a() {
    return buildConfig();
  }

  private TrafficSuppressionConfig buildConfig() {
    // The constructor immediately reads settings.R().b, so a null from configProvider.a() fails
    // here with NullPointerException rather than later.
    return createConfig(configProvider.a());
  }

  public static TrafficSuppressionConfigFactory create(
      com.google.android.libraries.navigation.internal.ahm.a_2<
              com.google.android.libraries.navigation.internal.mp.e_2>
          configProvider) {
    return new TrafficSuppressionConfigFactory(configProvider);
  }

  private static TrafficSuppressionConfig createConfig(
      com.google.android.libraries.navigation.internal.mp.e_2 settings) {
    return new TrafficSuppressionConfig(settings);
  }
}
