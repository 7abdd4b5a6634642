package com.google.android.libraries.navigation.internal.clientparams;

import android.content.Context;

import com.google.android.libraries.navigation.internal.base.Optional2;
import com.google.android.libraries.navigation.internal.base.EmptyOptional;
import com.google.android.libraries.navigation.internal.logging.Logger2;
import com.google.android.libraries.navigation.internal.concurrent.ScheduledExecutor;
import com.google.android.libraries.navigation.internal.lazy.LazyProvider;
import com.google.android.libraries.navigation.internal.provider.Provider2;
import com.google.android.libraries.navigation.internal.timing2.TimingProto;
import com.google.android.libraries.navigation.internal.features.FeatureFlags;
import com.google.android.libraries.navigation.internal.events.EventService;
import com.google.android.libraries.navigation.internal.accounts.AccountStore;
import com.google.android.libraries.navigation.internal.eventbus.EventBus;
import com.google.android.libraries.navigation.internal.settings3.SettingsConsumer;
import com.google.android.libraries.navigation.internal.clientinfo.ClientInfo;
import com.google.android.libraries.navigation.internal.experiments.ExperimentFlags;
import com.google.android.libraries.navigation.internal.experiments.FeatureConfig;
import com.google.android.libraries.navigation.internal.settings.SettingsStore;
import com.google.android.libraries.navigation.internal.http.HttpClient;
import com.google.android.libraries.navigation.internal.dispatch.Dispatcher;
import com.google.android.libraries.navigation.internal.tracing.TraceSection;
import com.google.android.libraries.navigation.internal.tracing.Trace2;
import com.google.android.libraries.navigation.internal.monitoring.CacheConfig;
import com.google.android.libraries.navigation.internal.auth.PseudonymousIdToken;
import com.google.android.libraries.navigation.internal.time.Clock;
import com.google.android.libraries.navigation.internal.timing.TimingStore;

/**
 * A factory for creating client parameters managers.
 */
public class ClientParametersManagerFactory {
  private static final Logger2 logger =
      Logger2.forClass("com/google/android/libraries/navigation/internal/mq/av");

  /**
   * Creates an instance of {@code ClientParametersManager}.
   *
   * @param context the application context
   * @param scheduledExecutorService the executor passed to the holder, the cache store, the
   *     requester and the manager
   * @param clock The clock to used for time conversion operations.
   * @param flagStore the flag store to use for the manager
   * @param featureConfig passed to the feature gate
   * @param cacheConfig passed to the holder, the cache store, the feature gate, the requester and
   *     the manager
   * @param httpClientSupplier a provider of implementations of the {@code HttpClient} interface
   * @param experimentsSupplier a provider of experiments
   * @param tokenSupplier a provider of pseudonymous tokens
   * @param configSupplier a provider of the account store
   * @param broadcaster the parameter change broadcaster
   * @param flagsSupplier a provider of experiment flags
   * @param settingsConsumerSupplier a provider of settings consumers for the holder
   */
  static ClientParametersManager createManager(
      final Context context,
      final ScheduledExecutor scheduledExecutorService,
      final Dispatcher dispatcher,
      final Clock clock,
      final SettingsStore flagStore,
      final LazyProvider<FeatureConfig> featureConfig,
      final LazyProvider<CacheConfig> cacheConfig,
      final LazyProvider<HttpClient> httpClientSupplier,
      final LazyProvider<ExperimentsProvider> experimentsSupplier,
      final LazyProvider<PseudonymousIdToken> tokenSupplier,
      final LazyProvider<AccountStore> configSupplier,
      final LazyProvider<TimingStore<TimingProto>> timingStoreSupplier,
      final ParametersBroadcaster broadcaster,
      final LazyProvider<ExperimentFlags> flagsSupplier,
      final LazyProvider<SettingsConsumer> settingsConsumerSupplier,
      final LazyProvider<ParametersSubscriber> subscriberSupplier,
      final LazyProvider<EventService> eventSupplier,
      final FeatureFlags featureFlags,
      final LazyProvider<Optional2<ClientInfo>> clientInfoSupplier) {
    // The trace covers building the collaborators and scheduling initialization, but not the
    // initialization itself, which runs later on the executor.
    try (TraceSection section = Trace2.beginSection("create ClientParametersManager")) {
      // A single holder is shared: the feature gate and the requester read it, and the manager
      // updates it, so all three see the same parameters.
      final ParametersHolder holder =
          new ParametersHolder(
              dispatcher,
              clock,
              scheduledExecutorService,
              cacheConfig,
              settingsConsumerSupplier,
              clientInfoSupplier);
      // The same featureFlags instance chooses between per-account and account-free cache reads
      // and writes here and in the manager.
      final ParametersCacheStore store =
          new ParametersCacheStore(
              context, clock, cacheConfig, scheduledExecutorService, featureFlags);
      // The gate is reachable only through the requester. The manager never receives it directly.
      final ParametersFeatureGate gate =
          new ParametersFeatureGate(
              context,
              flagStore,
              featureConfig,
              cacheConfig,
              experimentsSupplier,
              tokenSupplier,
              flagsSupplier,
              holder);
      final ParametersRequester requester =
          new ParametersRequester(
              gate,
              context,
              scheduledExecutorService,
              clock,
              cacheConfig,
              httpClientSupplier,
              holder,
              configSupplier,
              timingStoreSupplier);

      // Build the instance; this schedules the manager's initialization.
      return ClientParametersManagerImpl.newInstance(
          configSupplier,
          store,
          requester,
          broadcaster,
          holder,
          scheduledExecutorService,
          eventSupplier,
          subscriberSupplier,
          featureFlags,
          flagStore,
          cacheConfig,
          clock);
    }
  }

  /** Creates and returns a new {@code ParametersBroadcaster}. */
  static ParametersBroadcaster createBroadcaster(EventBus broadcaster, ClientConfigSource source) {
    // Every call builds a new broadcaster. Nothing here caches it.
    return new ParametersBroadcasterImpl(broadcaster, source);
  }

  /**
   * Returns a task that refreshes the parameters of the provided manager.
   */
  static Runnable createRefreshTask(LazyProvider<ClientParametersManager> managerSupplier) {
    // The manager is resolved when the task runs, not when it is created.
    return () -> managerSupplier.get().refresh();
  }

  /**
   * Always returns null, whatever the context. Only the trace section is recorded.
   */
  static PseudonymousIdToken fetchPseudonymousIdToken(Context context) {
    try (TraceSection section = Trace2.beginSection("fetch getPseudonymousIdToken")) {
      // Only the trace section is recorded; no token is fetched.
    } catch (Exception e) {
      // Failures are ignored; no token is returned either way.
    }
    return null;
  }

  /**
   * Unwraps the provider held by the given optional. Returns an empty optional if it is absent or
   * provides null.
   */
  static Optional2<ClientInfo> unwrapOptional(Optional2<Provider2<ClientInfo>> optional) {
    // An absent optional and a provider that returns null both produce the shared empty instance.
    if (optional.isPresent()) {
      ClientInfo info = optional.get().get();
      if (info != null) {
        return Optional2.of(info);
      }
    }
    // The double cast through the raw type returns the shared untyped EMPTY as
    // Optional2<ClientInfo>. It holds no value of any type.
    return (Optional2<ClientInfo>) (Optional2) EmptyOptional.EMPTY;
  }
}
