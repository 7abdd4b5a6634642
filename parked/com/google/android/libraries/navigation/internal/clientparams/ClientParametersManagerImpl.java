package com.google.android.libraries.navigation.internal.clientparams;

import com.google.android.libraries.navigation.internal.base.IdEquals;
import com.google.android.libraries.navigation.internal.base.Preconditions;
import com.google.android.libraries.navigation.internal.base.Strings;
import com.google.android.libraries.navigation.internal.concurrent.DirectExecutor;
import com.google.android.libraries.navigation.internal.concurrent.Futures;
import com.google.android.libraries.navigation.internal.logging.Logger2;
import com.google.android.libraries.navigation.internal.lazy.LazyProvider;
import com.google.android.libraries.navigation.internal.paramsproto.ClientParameters;
import com.google.android.libraries.navigation.internal.paramsproto.ParameterEntry;
import com.google.android.libraries.navigation.internal.paramsproto.ParametersRequest;
import com.google.android.libraries.navigation.internal.protos.ParameterBlob;
import com.google.android.libraries.navigation.internal.protos.ProtoList;
import com.google.android.libraries.navigation.internal.events.EventService;
import com.google.android.libraries.navigation.internal.features.FeatureFlags;
import com.google.android.libraries.navigation.internal.accounts.AccountStore;
import com.google.android.libraries.navigation.internal.accounts.GmmAccount;
import com.google.android.libraries.navigation.internal.settings3.ConfigProvider;
import com.google.android.libraries.navigation.internal.settings3.SettingsAccessors;
import com.google.android.libraries.navigation.internal.cache.CacheSnapshot;
import com.google.android.libraries.navigation.internal.util.ResponseListener;
import com.google.android.libraries.navigation.internal.settings.SettingsKeys;
import com.google.android.libraries.navigation.internal.settings.SettingsStore;
import com.google.android.libraries.navigation.internal.dispatch.CallbackWrapper;
import com.google.android.libraries.navigation.internal.tracing.TraceSection;
import com.google.android.libraries.navigation.internal.tracing.Trace2;
import com.google.android.libraries.navigation.internal.monitoring.CacheConfig;
import com.google.android.libraries.navigation.internal.metrics.LongMetric;
import com.google.android.libraries.navigation.internal.clearcut.MetricSink;
import com.google.android.libraries.navigation.internal.metrics.ClientMetrics;
import com.google.android.libraries.navigation.internal.time.Clock;

import java.util.Locale;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;

import org.joda.time.Duration;

/**
 * Fetches and organizes client parameters for the application.
 *
 * <p>The class fetches parameters from the networking layer and loads parameters from the
 * persistent cache.
 */
public class ClientParametersManagerImpl implements ClientParametersManager {
  private final LazyProvider<AccountStore> configSupplier;
  private final ParametersCacheStore cacheStore;
  private final ParametersRequester parametersRequester;
  private final ParametersBroadcaster broadcaster;
  private final ParametersHolder parametersHolder;
  private final Executor executor;
  private final LazyProvider<EventService> eventSupplier;
  private final LazyProvider<ParametersSubscriber> subscriberSupplier;
  private final FeatureFlags featureFlags;
  private final SettingsStore flagStore;
  private final LazyProvider<CacheConfig> serviceSupplier;
  private final Clock clock;
  /**
   * Guarded by this and set only through applyLoadedParameters. The cache load moves it to a cache
   * or default state, and each network response moves it to PARAMETERS_LOADED_FROM_NETWORK.
   */
  private LoadState state = LoadState.UNINITIALIZED;
  private static final Logger2 logger =
      Logger2.forClass("com/google/android/libraries/navigation/internal/mq/al");

  /**
   * Timestamp of the last parameter update in milliseconds, taken from the {@code Clock} or from
   * the cache; 0 if nothing has been loaded.
   */
  private volatile long lastUpdateTimeMillis = 0;

  /** Counted down each time fetched parameters have been pushed to the cache. */
  private CountDownLatch loadLatch = new CountDownLatch(0);

  /** Whether or not parameters were loaded from the persistent cache. */
  private boolean loadedFromCache = false;

  /** The load states of this manager. */
  private enum LoadState {
    /** Nothing has been loaded yet. */
    UNINITIALIZED,

    /** Parameters were loaded from the persistent cache. */
    PARAMETERS_LOADED_FROM_CACHE,

    /** Only the default parameters are available. */
    PARAMETERS_DEFAULT,

    /** Parameters were received from the network. */
    PARAMETERS_LOADED_FROM_NETWORK;

    /**
     * Whether or not parameters have been loaded (either from the cache or the network). Note that
     * a default is not a loaded parameter set.
     */
    public final boolean isLoaded() {
      return this == PARAMETERS_LOADED_FROM_CACHE || this == PARAMETERS_LOADED_FROM_NETWORK;
    }

    /** Whether any state other than {@link #UNINITIALIZED} has been set. */
    public final boolean isInitialized() {
      return this != UNINITIALIZED;
    }
  }

  /**
   * Creates a new instance, injecting dependencies. It is expected that initialization will be
   * performed as a separate runnable.
   *
   * @see #initialize() to initialize this instance.
   */
  private ClientParametersManagerImpl(
      LazyProvider<AccountStore> configSupplier,
      ParametersCacheStore cacheStore,
      ParametersRequester parametersRequester,
      ParametersBroadcaster broadcaster,
      ParametersHolder parametersHolder,
      Executor executor,
      LazyProvider<EventService> eventSupplier,
      LazyProvider<ParametersSubscriber> subscriberSupplier,
      FeatureFlags featureFlags,
      SettingsStore flagStore,
      LazyProvider<CacheConfig> serviceSupplier,
      Clock clock) {
    this.configSupplier = configSupplier;
    this.cacheStore = cacheStore;
    this.parametersRequester = parametersRequester;
    this.broadcaster = broadcaster;
    this.parametersHolder = parametersHolder;
    this.executor = executor;
    this.eventSupplier = eventSupplier;
    this.subscriberSupplier = subscriberSupplier;
    this.featureFlags = featureFlags;
    this.flagStore = flagStore;
    this.serviceSupplier = serviceSupplier;
    this.clock = clock;
  }

  /**
   * Creates an instance and schedules its initialization on the executor.
   *
   * @param cacheStore a cache store to hold the client parameters
   * @param parametersRequester a requester to fetch parameters from the network
   * @param parametersHolder a holder to store fetched parameters in memory
   * @param configSupplier a provider of the current account
   * @param executor the executor that runs the initialization and background tasks
   * @return a new instance of <code>ClientParametersManagerImpl</code>
   */
  public static ClientParametersManagerImpl newInstance(
      LazyProvider<AccountStore> configSupplier,
      ParametersCacheStore cacheStore,
      ParametersRequester parametersRequester,
      ParametersBroadcaster broadcaster,
      ParametersHolder parametersHolder,
      Executor executor,
      LazyProvider<EventService> eventSupplier,
      LazyProvider<ParametersSubscriber> subscriberSupplier,
      FeatureFlags featureFlags,
      SettingsStore flagStore,
      LazyProvider<CacheConfig> serviceSupplier,
      Clock clock) {
    // Initialization is only queued here, so callers can receive the instance while it is still
    // UNINITIALIZED and before the holder has been filled from the cache.
    final ClientParametersManagerImpl instance =
        new ClientParametersManagerImpl(
            configSupplier,
            cacheStore,
            parametersRequester,
            broadcaster,
            parametersHolder,
            executor,
            eventSupplier,
            subscriberSupplier,
            featureFlags,
            flagStore,
            serviceSupplier,
            clock);

    // Use the executor to start the instance's initialization tasks. See #initialize().
    executor.execute(InitializeTask.create(instance));

    return instance;
  }

  /**
   * Applies the parameters found in the given cache snapshot and requests up to date parameters
   * from the network, asking for a full refresh if they don't match this account and locale.
   */
  private synchronized void applyParameters(CacheSnapshot.Entry snapshot) {
    // Only Google or incognito accounts give an id. Any other account compares as null against the
    // normalized cached account name.
    final GmmAccount currentAccount = configSupplier.get().getCurrentAccount();
    String currentAccountId =
        currentAccount.isGoogle() || currentAccount.isIncognito() ? currentAccount.getAccountId()
            : null;
    final Locale currentLocale = Locale.getDefault();
    final String currentLocaleName = currentLocale.toString();
    // With the flag on, an entry cached for another account is reused as long as the locale
    // matches and the holder's tile zoom progression is valid.
    boolean requiresRefresh = !(
        featureFlags.isEnabled()
            // The cached account is not compared when the flag is enabled.
            ? IdEquals.equal(snapshot.localeName, currentLocaleName)
            && ParameterValidity.isValid(SettingsAccessors.getTileZoomProgression(parametersHolder))
            : IdEquals.equal(Strings.normalize(snapshot.accountName), currentAccountId)
            && IdEquals.equal(snapshot.localeName, currentLocaleName)
            && ParameterValidity.isValid(SettingsAccessors.getTileZoomProgression(parametersHolder)));
    // Set timestamp to 0 if parameters need to be refreshed
    final long lastRefreshTime = requiresRefresh ? 0 : snapshot.timestampMillis;
    // The flag is read, but its value is not used.
    flagStore.get(SettingsKeys.CLIENT_PARAMETERS_REFRESH_PENDING, false);

    // Request the parameters first off.
    parametersRequester.requestParameters(
        this::handleNetworkResponse, currentAccount, currentLocale, lastRefreshTime);

    if (flagStore.get(SettingsKeys.ENABLE_REFRESH_ON_START, false) && !featureFlags.isEnabled()) {
      // Refresh on start: via an event without a server override, otherwise when the cache is
      // missing or stale.
      String serverOverride = flagStore.get(SettingsKeys.SERVER_OVERRIDE, "");
      if (serverOverride.isEmpty()) {
        // The listener fetches parameters for this locale after a successful response and does
        // nothing on failure.
        eventSupplier.get().send(new ParametersListener(this, currentLocale));
      } else if (!cacheStore.isAvailable() || isCacheStale()) {
        // isAvailable is checked first, and the short circuit keeps isCacheStale from running on
        // an unavailable cache, which isCacheStale assumes cannot happen.
        fetchParameters(null, currentLocale, null);
      }
    }
  }

  /**
   * Loads the cached entry into the holder, sets the state, broadcasts, and queues a load-time
   * metric. It returns EMPTY rather than null when nothing was loaded or the state is already
   * PARAMETERS_DEFAULT.
   */
  private final CacheSnapshot.Entry loadParametersFromCache() {
    // Marks the start of the interval recorded as clientParametersLoadsFromDiskTimeMillis.
    long startTimeMillis = clock.elapsedMillis();
    CacheSnapshot.Entry loadedEntry = null;
    if (featureFlags.isEnabled()) {
      featureFlags.enable();
      loadedEntry = cacheStore.loadForAccount();
    } else {
      loadedEntry = cacheStore.load();
    }
    final LoadState finalLoadedState;

    // The disk read above happens outside the lock. Only the state check, the holder update and
    // the state change are guarded.
    synchronized (this) {
      // Set our state based on the previous state
      if (state == LoadState.PARAMETERS_DEFAULT || loadedEntry == null) {
        // Swapping null for EMPTY keeps the returned entry non-null, which both initialize and
        // LoadCallback depend on.
        loadedEntry = CacheSnapshot.Entry.EMPTY;
      } else {
        // The cache is only loaded before any state has been set.
        Preconditions.checkState(!state.isInitialized());
      }

      // Load the parameters into the holder
      final ClientParameters params = loadedEntry.parameters;
      // A cached entry without parameters is loaded as the default instance.
      final ClientParameters loadedParams =
          params == null ? ClientParameters.DEFAULT_INSTANCE : params;
      final String loadedAccount = Strings.normalize(loadedEntry.accountName);
      parametersHolder.update(
          loadedAccount,
          loadedParams.checksum,
          loadedParams.version,
          loadedParams.entries);

      // The state is chosen by equality with EMPTY, so any entry equal to EMPTY counts as the
      // default state.
      if (!loadedEntry.equals(CacheSnapshot.Entry.EMPTY)) {
        finalLoadedState = LoadState.PARAMETERS_LOADED_FROM_CACHE;
        loadedFromCache = true;
        // set the last update time to whatever time was present when it was loaded
        lastUpdateTimeMillis = loadedEntry.timestampMillis;
      } else {
        // nothing loaded, set the last update time to 0
        lastUpdateTimeMillis = 0;
        finalLoadedState = LoadState.PARAMETERS_DEFAULT;
      }

      // The lock is already held, and the synchronized call reenters it. PARAMETERS_DEFAULT is not
      // a loaded state, so waiting threads are woken here only after a real cache hit.
      applyLoadedParameters(finalLoadedState);
    }

    // Broadcast to others.
    try (TraceSection broadcastSection =
        Trace2.beginSection("ClientParametersManagerImpl.loadParametersFromCache send broadcast")) {
      // Runs after the lock is released. The second argument tells listeners that the holder
      // contains only defaults.
      broadcaster.broadcast(
          parametersHolder, (finalLoadedState == LoadState.PARAMETERS_DEFAULT));
    }

    // Update our metric
    final long loadTimeMillis = clock.elapsedMillis() - startTimeMillis;
    // The metric lookup and recording are queued so that they stay off the load path.
    executor.execute(
        () -> {
          try (TraceSection metricSection =
              Trace2.beginSection(
                  "ClientParametersManagerImpl.loadParametersFromCache update metric")) {
            // The cast expects this key to map to a LongMetric; any other type throws
            // ClassCastException inside the executor task.
            LongMetric metric =
                (LongMetric)
                    serviceSupplier.get().getMetric(ClientMetrics.clientParametersLoadsFromDiskTimeMillis);
            metric.record(loadTimeMillis);
          }
        });

    return loadedEntry;
  }

  /**
   * Checks whether the cache is stale based on cache age period. Assumes the cache is available
   * (see {@link ParametersCacheStore#isAvailable()}).
   */
  private final boolean isCacheStale() {
    // Example: a file written 90 minutes ago with cacheAgeMinutes set to 60 is stale. Because
    // getStandardMinutes truncates, an age of 59 minutes 59 seconds counts as 59 and is not stale.
    long lastModified = cacheStore.getLastUpdateTime();
    Duration age = new Duration(lastModified, clock.currentTimeMillis());
    return age.getStandardMinutes() >= parametersHolder.getClientConfig().cacheAgeMinutes;
  }

  @Override
  public final ConfigProvider getParameters() {
    return parametersHolder;
  }

  /** Handles the ClientParameters network response, updating cache and notifying subscribers. */
  private final void handleNetworkResponse(
      ClientParameters parameters, GmmAccount account, Locale locale) {
    // A null account, or one that is neither Google nor incognito, is stored and cached with a
    // null id.
    String accountId =
        account != null && (account.isGoogle() || account.isIncognito())
            ? account.getAccountId()
            : null;
    final ParameterBlob checksum = parameters.checksum;
    final ProtoList<ParameterEntry> entries = parameters.entries;
    final long version = parameters.version;

    // Create a copy to keep a consistent update across threads.
    final ClientParameters finalParameters;
    final boolean changedParameters;
    // The holder update, the timestamp and the state change happen under the same lock used by
    // applyParameters and by the cache load.
    synchronized (ClientParametersManagerImpl.this) {
      // Update the inner holder and the running copy.
      changedParameters =
          parametersHolder.update(accountId, checksum, version, entries);

      // Update our time of last update to now
      lastUpdateTimeMillis = clock.currentTimeMillis();

      // Update our current loaded parameters.
      applyLoadedParameters(LoadState.PARAMETERS_LOADED_FROM_NETWORK);

      // Note that we can use the confirmed parameter set for consistent caching.
      finalParameters = parametersHolder.getParametersState().getParameters();
    }

    // Subscribers are notified only when the holder reports a change. The cache is written either
    // way.
    if (changedParameters) {
      // Notify subscribers in this thread.
      broadcaster.broadcast(parametersHolder, /* localParameters= */ false);
    }

    // Update our cache.
    pushParameters(accountId, locale, lastUpdateTimeMillis, finalParameters);
  }

  /**
   * Runs once from InitializeTask on the executor. The order matters: the cache is loaded
   * synchronously, then the load-count metric is queued, and the network request waits for the
   * account future because applyParameters reads the current account.
   */
  final void initialize() {
    try (TraceSection initializeSection =
        Trace2.beginSection("ClientParametersManagerImpl.initialize")) {
      // Load parameters from the cache into state.
      CacheSnapshot.Entry loadedEntry;
      try (TraceSection loadSection =
          Trace2.beginSection("ClientParametersManagerImpl.loadParametersFromCache")) {
        loadedEntry = loadParametersFromCache();
      }

      // Record the metric.
      executor.execute(
          () -> {
            MetricSink metric =
                (MetricSink)
                    serviceSupplier.get().getMetric(ClientMetrics.clientParametersInitialLoadCount);
            // Logs the ordinal of a LoadState, so reordering the enum constants changes the values
            // this metric records.
            metric.record(
                loadedEntry.equals(CacheSnapshot.Entry.EMPTY)
                    ? LoadState.PARAMETERS_DEFAULT.ordinal()
                    : LoadState.PARAMETERS_LOADED_FROM_CACHE.ordinal());
          });

      // Apply the loaded parameters once the current account is available.
      Futures.addCallback(
          configSupplier.get().getAccountFuture(),
          CallbackWrapper.wrap(new LoadCallback(this, loadedEntry)),
          DirectExecutor.INSTANCE);
    }
  }

  /**
   * Asks the subscriber to fetch parameters for the given locale. The account and the listener
   * are not passed on.
   */
  public final void fetchParameters(
      GmmAccount account,
      Locale locale,
      ResponseListener<ParametersRequest, ClientParameters> externalListener) {
    subscriberSupplier.get().fetchParameters(null, locale, cacheStore, null);
  }

  /**
   * Synchronized and reentrant, so callers may already hold the lock. notifyAll requires the
   * monitor, and only cache or network states wake waiters.
   */
  private final synchronized void applyLoadedParameters(LoadState finalLoadedState) {
    state = finalLoadedState;

    if (finalLoadedState.isLoaded()) {
      // Wake up all threads waiting on this instance.
      notifyAll();
    }
  }

  /**
   * Pushes the provided update into the cache, asynchronously on the executor. Designed for
   * passing a consistent copy of the current client parameters, as well as account and locale.
   */
  private void pushParameters(
      String account,
      Locale locale,
      final long lastUpdate,
      final ClientParameters parameters) {
    // The save is queued so that the disk write runs off the thread that delivered the response.
    executor.execute(
        () -> {
          // Update our base cache.
          if (featureFlags.isEnabled()) {
            featureFlags.enable();
            // Save without an account when the flag is enabled.
            cacheStore.save((GmmAccount) null, locale, lastUpdate, parameters);
          } else {
            cacheStore.save(account, locale, lastUpdate, parameters);
          }
          loadLatch.countDown();
        });
  }

  /**
   * Applies the given parameters as the new parameters and requests another copy of parameters to
   * ensure that future requests are up to date.
   */
  final void onParametersLoaded(CacheSnapshot.Entry parameters) {
    // Reached from LoadCallback once the account future completes.
    applyParameters(parameters);
  }

  @Override
  public final void refresh() {
    // Called by the task built in ClientParametersManagerFactory.createRefreshTask.
    parametersRequester.requestNow();
  }
}
