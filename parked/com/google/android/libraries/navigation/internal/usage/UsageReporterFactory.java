/*
 * Builds UsageReporter objects through the injection Factory interface. Each create call pulls the
 * current channel, clock, executor, AppInfo and Context from their providers and builds a new
 * reporter, so reporters share nothing unless the providers themselves return shared objects. Only
 * the config provider is handed over unresolved, which lets the reporter read the config each time
 * it resolves a URL instead of fixing it at build time.
 */
package com.google.android.libraries.navigation.internal.usage;

import android.content.Context;

import com.google.android.libraries.navigation.internal.config.Config;
import com.google.android.libraries.navigation.internal.inject.Factory;
import com.google.android.libraries.navigation.internal.provider.Provider2;
import com.google.android.libraries.navigation.internal.time.Clock;
import com.google.android.libraries.navigation.internal.channel.Channel;

import java.util.concurrent.Executor;

/** {@link Factory} implementation for {@link UsageReporter} objects. */
public final class UsageReporterFactory implements Factory {
  private final Provider2<Channel> channelProvider;
  private final Provider2<Clock> clockProvider;
  private final Provider2<Executor> executorProvider;
  private final Provider2<AppInfo> appInfoProvider;
  private final Provider2<Config> configProvider;
  private final Provider2<Context> contextProvider;

  /**
   * Private; callers obtain instances through of, which only forwards the six providers.
   */
  private UsageReporterFactory(
      Provider2<Channel> channel,
      Provider2<Clock> clock,
      Provider2<Executor> executor,
      Provider2<AppInfo> appInfo,
      Provider2<Config> config,
      Provider2<Context> context) {
    this.channelProvider = channel;
    this.clockProvider = clock;
    this.executorProvider = executor;
    this.appInfoProvider = appInfo;
    this.configProvider = config;
    this.contextProvider = context;
  }

  public static UsageReporterFactory of(
      Provider2<Channel> channel,
      Provider2<Clock> clock,
      Provider2<Executor> executor,
      Provider2<AppInfo> appInfo,
      Provider2<Config> config,
      Provider2<Context> context) {
    return new UsageReporterFactory(channel, clock, executor, appInfo, config, context);
  }

  private static UsageReporter newUsageReporter(
      Channel transport,
      Clock clock,
      Executor executor,
      AppInfo appInfo,
      Provider2<Config> configProvider,
      Context context) {
    return new UsageReporter(transport, clock, executor, appInfo, configProvider, context);
  }

  @Override
  public Object create() {
    return buildReporter();
  }

  private UsageReporter buildReporter() {
    // Providers are resolved in argument order on every call; configProvider is passed as itself,
    // not as its value.
    return newUsageReporter(
        channelProvider.get(),
        clockProvider.get(),
        executorProvider.get(),
        appInfoProvider.get(),
        this.configProvider,
        contextProvider.get());
  }
}
