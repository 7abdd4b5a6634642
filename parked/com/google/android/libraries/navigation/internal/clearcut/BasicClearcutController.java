/*
 * Gathers metric counters into one buffer per MetricCategory and sends them through a
 * ClearcutLogger. For each category, a flag picks the primary or the fallback logger when that
 * category's counters are first created. Clients bracket their use with onStart and onStop. The
 * first start subscribes an experiments listener on the event bus and may schedule a periodic
 * flush; the last stop undoes both, runs the stop callbacks and flushes every buffer. Experiment
 * IDs from config, experiment params and client signals are merged and cached under the
 * controller's lock, and a change in the config IDs forces a flush. flushAll flushes in place,
 * while flushAsync returns a future that completes once every logAll has reported back.
 */
package com.google.android.libraries.navigation.internal.clearcut;

import android.annotation.SuppressLint;
import android.app.Application;

import com.google.android.libraries.navigation.internal.base.Optional;
import com.google.android.libraries.navigation.internal.base.Preconditions;
import com.google.android.libraries.navigation.internal.base.Supplier;
import com.google.android.libraries.navigation.internal.collect.EnumMaps;
import com.google.android.libraries.navigation.internal.collect.ImmutableList;
import com.google.android.libraries.navigation.internal.concurrent.Futures;
import com.google.android.libraries.navigation.internal.concurrent.ListenableFuture2;
import com.google.android.libraries.navigation.internal.concurrent.ListenableFuture3;
import com.google.android.libraries.navigation.internal.concurrent.ScheduledExecutor;
import com.google.android.libraries.navigation.internal.concurrent.SettableFuture;
import com.google.android.libraries.navigation.internal.throwables.ThrowableUtil;
import com.google.android.libraries.navigation.internal.experiments.ExperimentParams;
import com.google.android.libraries.navigation.internal.config.ExperimentConfig;
import com.google.android.libraries.navigation.internal.lazy.LazyProvider;
import com.google.android.libraries.navigation.internal.logging.Logger;
import com.google.android.libraries.navigation.internal.inject.Provider2;
import com.google.android.libraries.navigation.internal.clearcut2.ClearcutLogger;
import com.google.android.libraries.navigation.internal.clearcut2.CounterTimer;
import com.google.android.libraries.navigation.internal.clearcut2.Counters;
import com.google.android.libraries.navigation.internal.eventbus.EventBus;
import com.google.android.libraries.navigation.internal.metrics.ExceptionalCounters;
import com.google.android.libraries.navigation.internal.metrics.FlushReason;
import com.google.android.libraries.navigation.internal.metrics.Metrics.BooleanMetric;
import com.google.android.libraries.navigation.internal.metrics.Metrics.Client;
import com.google.android.libraries.navigation.internal.metrics.Metrics.DimensionKey;
import com.google.android.libraries.navigation.internal.metrics.Metrics.IntPairMetric;
import com.google.android.libraries.navigation.internal.metrics.Metrics.LongMetric;
import com.google.android.libraries.navigation.internal.metrics.Metrics.LongPairMetric;
import com.google.android.libraries.navigation.internal.metrics.Metrics.MetricCategory;
import com.google.android.libraries.navigation.internal.metrics.Metrics.MetricKey;
import com.google.android.libraries.navigation.internal.clientsignals.ClientSignalStore;
import com.google.android.libraries.navigation.internal.trace.Trace2;
import com.google.android.libraries.navigation.internal.trace.TraceSection;
import com.google.android.libraries.navigation.internal.clearcutapi.CacheConfig;
import com.google.android.libraries.navigation.internal.clearcutapi.ClearcutSink;
import com.google.android.libraries.navigation.internal.clearcutapi.DimensionUpdater;
import com.google.android.libraries.navigation.internal.clearcutapi.MetricRecorder;
import com.google.android.libraries.navigation.internal.results.AsyncTask2;
import com.google.android.libraries.navigation.internal.results.ResponseCallback;
import com.google.android.libraries.navigation.internal.results.Status;
import com.google.android.libraries.navigation.internal.settings3.LoggingParams;
import com.google.android.libraries.navigation.internal.flags.LoggerFlag;
import com.google.android.libraries.navigation.internal.sources.SourceInfo;
import com.google.android.libraries.navigation.internal.logproto.DimensionsProtos.Dimensions;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

public class BasicClearcutController implements CacheConfig {
   private static final Logger logger = Logger.forPath("com/google/android/libraries/navigation/internal/py/a");
   private final List<Supplier<Counters>> loggers;
   private final ExperimentsListener experimentsListener;
   private final Application application;
   private final ClearcutLogger fallbackStore;
   private final ClearcutLogger primaryStore;
   private final CounterMap counterMap;
   private final Provider2<ExperimentConfig> paramsProvider;
   private final Provider2<ExperimentParams> experimentsProvider;
   private final ClientSignalStore signalStore;
   private final ScheduledExecutor scheduler;
   private final LazyProvider<EventBus> eventBus;
   /**
    * Clients that have started and not yet stopped, guarded by this. A change between empty and
    * non-empty marks the first start and the last stop. remove takes out one occurrence, so a
    * client started twice needs two stops.
    */
   private final List<Client> activeClients;
   private final String[] logSources;
   private final Provider2<Optional<SourceInfo>> optionalSourceProvider;
   public final Dimensions dimensions;
   private final List<Runnable> statusCallbacks;
   private final List<Runnable> completionCallbacks;
   private final List<Runnable> startCallbacks;
   private final List<Runnable> stopCallbacks;
   /**
    * IDs from config and experiment params. Null until getCombinedIds or the experiments listener
    * fills it; the listener replaces it on every parameter update.
    */
   public List<Integer> baseIds;
   /**
    * Client signals seen by the last getCombinedIds call; a different list invalidates mergedIds.
    */
   private List<Integer> cachedIds;
   /**
    * Cached result of getCombinedIds, base IDs followed by signals; null means recompute on the
    * next call.
    */
   public List<Integer> mergedIds;
   /**
    * Handle of the periodic flush. Set on the first start when the interval is positive, cancelled
    * and cleared on the last stop.
    */
   private ListenableFuture3<?> flushFuture;

   /**
    * Delegates to the private constructor with a null counter map.
    */
   BasicClearcutController(Application application, Provider2<ExperimentConfig> paramsProvider, Provider2<ExperimentParams> experimentsProvider, final ClientSignalStore signalStore, ScheduledExecutor scheduler, LazyProvider<EventBus> eventBus, final LoggerFlag primaryFlag, String logSource, Provider2<Optional<SourceInfo>> optionalSourceProvider, ClearcutLogger fallbackStore, ClearcutLogger primaryStore) {
      this(application, paramsProvider, experimentsProvider, signalStore, scheduler, eventBus, primaryFlag, logSource, optionalSourceProvider, fallbackStore, primaryStore, null);
   }

   public final ClearcutSink newTimer() {
      TraceSection trace = Trace2.begin("BasicClearcutControllerImpl.newTimer");

      ClearcutTimer timer;
      try {
         // The timer comes from the VECTOR_SERVING buffer, creating that category on first use;
         // checkNotNull throws if the buffer gives no timer.
         timer = new ClearcutTimer(Preconditions.checkNotNull(this.counterMap.getOrCreate(MetricCategory.VECTOR_SERVING).buffer.newTimer()));
      } catch (Throwable e) {
         if (trace != null) {
            try {
               trace.close();
            } catch (Throwable suppressed) {
               ThrowableUtil.addSuppressed(e, suppressed);
            }
         }

         throw e;
      }

      if (trace != null) {
         trace.close();
      }

      return timer;
   }

   private BasicClearcutController(Application application, Provider2<ExperimentConfig> paramsProvider, Provider2<ExperimentParams> experimentsProvider, ClientSignalStore signalStore, ScheduledExecutor scheduler, LazyProvider<EventBus> eventBus, LoggerFlag primaryFlag, String logSource, Provider2<Optional<SourceInfo>> optionalSourceProvider, ClearcutLogger fallbackStore, ClearcutLogger primaryStore, CounterMap counterMap) {
      super();
      this.loggers = new ArrayList<>();
      this.experimentsListener = new ExperimentsListener();
      this.statusCallbacks = new ArrayList<>();
      this.completionCallbacks = new ArrayList<>();
      this.startCallbacks = new ArrayList<>();
      this.stopCallbacks = new ArrayList<>();
      TraceSection trace = Trace2.begin("BasicClearcutControllerImpl.<init>");

      try {
         this.application = application;
         this.fallbackStore = fallbackStore;
         this.primaryStore = primaryStore;
         // These default dimensions are serialized once below, and those bytes are the starting
         // dimensions for every category buffer CounterMap creates.
         this.dimensions = GmmClearcutCountersDimensions.getDefaultDimensions2(application);
         // The logger is chosen on each use, depending on the flag at that time.
         this.counterMap = new CounterMap(new Provider2<ClearcutLogger>() {
            public final ClearcutLogger get() {
               return primaryFlag.isEnabled() ? primaryStore : fallbackStore;
            }
         }, null, this.dimensions, this.dimensions.toByteArray(), logSource);
         this.paramsProvider = paramsProvider;
         this.experimentsProvider = experimentsProvider;
         this.signalStore = signalStore;
         this.scheduler = scheduler;
         this.eventBus = eventBus;
         this.logSources = new String[]{logSource, "GMM_PRIMES", "LE", "GMM_REALTIME_COUNTERS"};
         this.optionalSourceProvider = optionalSourceProvider;
         this.activeClients = new ArrayList<>();
      } catch (Throwable e) {
         if (trace != null) {
            try {
               trace.close();
            } catch (Throwable suppressed) {
               ThrowableUtil.addSuppressed(e, suppressed);
            }
         }

         throw e;
      }

      if (trace != null) {
         trace.close();
      }

   }

   /**
    * Config IDs come first, then experiment param IDs; for example [1, 2] and [3] give [1, 2, 3],
    * and duplicates are kept, so [1] and [1] give [1, 1].
    */
   static List<Integer> collectIds(ExperimentConfig params, ExperimentParams experiments) {
      return mergeIds(params.experimentIds, experiments.experimentIds);
   }

   /**
    * A null list counts as empty, and the result is always a new list, so callers may keep it
    * without it being changed through a or b.
    */
   private static List<Integer> mergeIds(List<Integer> a, List<Integer> b) {
      List<Integer> merged = new ArrayList<>();
      if (a != null) {
         merged.addAll(a);
      }

      if (b != null) {
         merged.addAll(b);
      }

      return merged;
   }

   /**
    * Runs after the first client starts, outside the controller's lock.
    */
   final void addStartCallback(Runnable runnable) {
      this.startCallbacks.add(runnable);
   }

   /**
    * Stores into completionCallbacks, which run once, on the given executor, after all futures of
    * a flushAsync call complete; they are only attached if registered before that call.
    */
   final void addStatusCallback(Runnable runnable) {
      this.completionCallbacks.add(runnable);
   }

   @Override
   public void onStop(Client client) {
      boolean lastClientStopped = false;
      synchronized(this) {
         // Stopping a client that was never started changes nothing, because remove returns false.
         // With clients A and B, stopping A leaves B and keeps the schedule; stopping B is the
         // last stop.
         if (this.activeClients.remove(client) && this.activeClients.isEmpty()) {
            lastClientStopped = true;
         }

         if (lastClientStopped) {
            this.eventBus.get().unregister(this.experimentsListener);
            Future<?> future = this.flushFuture;
            if (future != null) {
               // cancel(false) keeps a flush that is already running from being interrupted; it
               // only stops later runs.
               future.cancel(false);
               this.flushFuture = null;
            }
         }
      }

      // Stop callbacks and the final flush run outside the synchronized block, so they don't hold
      // the lock that getCombinedIds and onStart need.
      if (lastClientStopped) {
         Iterator<Runnable> callbackIterator = this.stopCallbacks.iterator();

         while(callbackIterator.hasNext()) {
            Runnable r = callbackIterator.next();
            r.run();
         }

         this.flushAll();
      }

   }

   final void flushAll() {
      TraceSection trace = Trace2.begin("BasicClearcutControllerImpl.flushAll");

      try {
         // Iterating every enum value calls getOrCreate, so categories never used before get a
         // buffer created here before being flushed.
         MetricCategory[] categories = MetricCategory.values();
         int count = categories.length;

         int index;
         for(index = 0; index < count; ++index) {
            MetricCategory metric = categories[index];
            flushCounter(this.counterMap.getOrCreate(metric).buffer);
         }

         Iterator<Supplier<Counters>> supplierIterator = this.loggers.iterator();

         while(supplierIterator.hasNext()) {
            Supplier<Counters> logger = supplierIterator.next();
            Counters buckets = logger.get();
            // A supplier may yield null, and that supplier is skipped.
            if (buckets != null) {
               buckets.logAll();
            }
         }
      } catch (Throwable e) {
         if (trace != null) {
            try {
               trace.close();
            } catch (Throwable suppressed) {
               ThrowableUtil.addSuppressed(e, suppressed);
            }
         }

         throw e;
      }

      if (trace != null) {
         trace.close();
      }

   }

   /**
    * Starts logAll on each category buffer and on each supplied Counters. Each one gets a
    * SettableFuture keyed by its category or its Counters object, and the returned future
    * completes once all of those futures complete.
    */
   final ListenableFuture2<Void> flushAsync(Executor executor) {
      Map futures = new ConcurrentHashMap<>();
      MetricCategory[] categories = MetricCategory.values();
      int count = categories.length;

      for(int index = 0; index < count; ++index) {
         MetricCategory metric = categories[index];
         AsyncTask2 task = Preconditions.checkNotNull(this.counterMap.getOrCreate(metric).buffer.counters).logAll();
         // The future is put in the map before the callback is registered, so a callback that
         // fires at once still finds it.
         futures.put(metric, new SettableFuture<>());
         task.setResultCallback((ResponseCallback<Status>) status -> {
            // Every successful logAll runs statusCallbacks, so with three categories all
            // succeeding they run three times. The future is set with the status whether or not it
            // succeeded.
            if (Status.SUCCESS.equals(status)) {
               Iterator<Runnable> callbackIterator = this.statusCallbacks.iterator();

               while(callbackIterator.hasNext()) {
                  Runnable r = callbackIterator.next();
                  r.run();
               }
            }

            ((SettableFuture) futures.get(metric)).set(status);
         }, 2000L, TimeUnit.MILLISECONDS);
      }

      Iterator<Supplier<Counters>> supplierIterator = this.loggers.iterator();

      // The outer loop runs once: the inner loop drains the suppliers and then the method returns.
      while(true) {
         while(supplierIterator.hasNext()) {
            Supplier<Counters> logger = supplierIterator.next();
            final Counters buckets = logger.get();
            if (buckets != null) {
               futures.put(buckets, new SettableFuture<>());
               buckets.logAll().setResultCallback(status -> {
                  if (Status.SUCCESS.equals(status)) {
                     Iterator<Runnable> callbackIterator = this.statusCallbacks.iterator();

                     while(callbackIterator.hasNext()) {
                        Runnable r = callbackIterator.next();
                        r.run();
                     }
                  }

                  ((SettableFuture) futures.get(buckets)).set(status);
               }, 2000L, TimeUnit.MILLISECONDS);
            }
         }

         // whenAllComplete waits for every future, including ones set with a failing status, so
         // the result completes once every logAll has called back.
         ListenableFuture2 result = Futures.whenAllComplete(futures.values()).call(NullCallable.NULL_CALLABLE, executor);
         if (!this.completionCallbacks.isEmpty()) {
            result.addListener(new Runnable() {
               public final void run() {
                  Iterator<Runnable> callbackIterator = BasicClearcutController.this.completionCallbacks.iterator();

                  while(callbackIterator.hasNext()) {
                     Runnable runnable = callbackIterator.next();
                     runnable.run();
                  }

               }
            }, executor);
         }

         return result;
      }
   }

   @Override
   public void onStart(Client client) {
      TraceSection trace = Trace2.begin("BasicClearcutControllerImpl.onStart");

      try {
         boolean firstClientStart = false;
         synchronized(this) {
            // Read before adding the client, so only the call that finds the list empty does the
            // setup.
            firstClientStart = this.activeClients.isEmpty();
            this.activeClients.add(client);
            if (firstClientStart) {
               ProtoSubscriber.subscribe(this.eventBus.get(), this.experimentsListener);
               long flushIntervalSeconds = this.paramsProvider.get().flushIntervalSeconds;
               // A zero or negative interval disables periodic flushing. With 300 the first flush
               // comes 300 seconds after start, and then every 300 seconds.
               if (flushIntervalSeconds > 0L) {
                  this.flushFuture = this.scheduler.scheduleAtFixedRate(new Runnable() {
                     public final void run() {
                        BasicClearcutController.this.onFlushRequested(FlushReason.PERIODIC_FLUSH);
                     }
                  }, flushIntervalSeconds, flushIntervalSeconds, TimeUnit.SECONDS);
               }
            }
         }

         if (firstClientStart) {
            Iterator<Runnable> callbackIterator = this.startCallbacks.iterator();

            while(callbackIterator.hasNext()) {
               Runnable r = callbackIterator.next();
               r.run();
            }

            this.finishPhenotypeRegistration();
         }
      } catch (Throwable e) {
         if (trace != null) {
            try {
               trace.close();
            } catch (Throwable suppressed) {
               ThrowableUtil.addSuppressed(e, suppressed);
            }
         }

         throw e;
      }

      if (trace != null) {
         trace.close();
      }

   }

   private final void finishPhenotypeRegistration() {
      TraceSection trace = Trace2.begin("BasicClearcutControllerImpl.phenotypeRegister");
      if (trace != null) {
         trace.close();
      }

   }

   @Override
   public final Dimensions getDimensions() {
      return this.dimensions;
   }

   private final void onFlushRequested(FlushReason reason) {
      // The reason is counted before flushAll, so this count goes out in the same flush.
      MetricSink metric = (MetricSink)this.getHistogram(ExceptionalCounters.flushReason);
      metric.record(reason.code);
      this.flushAll();
   }

   /**
    * Recomputes only what changed. With base [1, 2] and signals [7] it returns [1, 2, 7]. A later
    * call that sees equal signals returns that same list object, while signals [8] rebuild it as
    * [1, 2, 8]. getSignals must not return null, since equals is called on its result.
    */
   final synchronized List<Integer> getCombinedIds() {
      List<Integer> signals = this.signalStore.getSignals();
      if (!signals.equals(this.cachedIds)) {
         this.mergedIds = null;
         this.cachedIds = signals;
      }

      // Loaded lazily from the providers. After that, only the experiments listener replaces it.
      if (this.baseIds == null) {
         this.baseIds = collectIds(this.paramsProvider.get(), this.experimentsProvider.get());
      }

      if (this.mergedIds == null) {
         this.mergedIds = mergeIds(this.baseIds, this.cachedIds);
      }

      return this.mergedIds;
   }

   /**
    * Adds a source of extra counters that both flushAll and flushAsync log after the category
    * buffers.
    */
   final void addLogger(Supplier<Counters> aSupplier) {
      this.loggers.add(aSupplier);
   }

   /**
    * Stores into statusCallbacks, which run after each logAll in flushAsync that reports SUCCESS,
    * on whatever thread delivers that result.
    */
   final void addCompletionCallback(Runnable runnable) {
      this.statusCallbacks.add(runnable);
   }

   @Override
   public final <CounterT, MetricT extends MetricKey<CounterT>> CounterT getHistogram(MetricT h) {
      TraceSection trace = Trace2.begin("BasicClearcutControllerImpl.getHistogram");

      Object result;
      try {
         result = h.counterFrom(this.counterMap.getOrCreate(h.category).buffer);
      } catch (Throwable e) {
         if (trace != null) {
            try {
               trace.close();
            } catch (Throwable suppressed) {
               ThrowableUtil.addSuppressed(e, suppressed);
            }
         }

         throw e;
      }

      if (trace != null) {
         trace.close();
      }

      return (CounterT) result;
   }

   /**
    * This and the three forward methods below hand the value to MetricRecorder with this
    * controller as the recorder.
    */
   @Override
   public final void forwardEvent(BooleanMetric metric, boolean value) {
      MetricRecorder.record(this, metric, value);
   }

   @Override
   public final void forwardDuration(LongMetric metric, long size) {
      MetricRecorder.record(this, metric, size);
   }

   @Override
   public final void forwardCount(IntPairMetric metric, int start, int count) {
      MetricRecorder.record(this, metric, start, count);
   }

   @Override
   public final void forwardRange(LongPairMetric metric, long start, long count) {
      MetricRecorder.record(this, metric, start, count);
   }

   @Override
   public final void updateDimensions(DimensionKey key, DimensionUpdater updater) {
      TraceSection trace = Trace2.begin("BasicClearcutControllerImpl.updateDimensions");

      try {
         ImmutableList<MetricCategory> categories = key.categories;
         int size = categories.size();
         int index = 0;

         while(index < size) {
            MetricCategory category = categories.get(index);
            ++index;
            EventLogger histogram = this.counterMap.getOrCreate(category);
            histogram.refreshProto(updater);
         }
      } catch (Throwable e) {
         if (trace != null) {
            try {
               trace.close();
            } catch (Throwable suppressed) {
               ThrowableUtil.addSuppressed(e, suppressed);
            }
         }

         throw e;
      }

      if (trace != null) {
         trace.close();
      }

   }

   /**
    * Throws if the buffer has no counters, and otherwise sends everything they hold through
    * logAll.
    */
   private static void flushCounter(CounterBuffer buffer) {
      TraceSection trace = Trace2.begin("BasicClearcutControllerImpl.flush");

      try {
         Counters buckets = Preconditions.checkNotNull(buffer.counters);
         if (Logger.DEBUG.isEnabled()) {
            List keysForReportingIfNecessary = buckets.keys();
            keysForReportingIfNecessary.isEmpty();
         }

         buckets.logAll();
      } catch (Throwable e) {
         if (trace != null) {
            try {
               trace.close();
            } catch (Throwable suppressed) {
               ThrowableUtil.addSuppressed(e, suppressed);
            }
         }

         throw e;
      }

      if (trace != null) {
         trace.close();
      }

   }

   /**
    * Lazily keeps one EventLogger per category in an EnumMap; the synchronized getOrCreate makes
    * concurrent first uses of a category share one logger.
    */
   static final class CounterMap {
      private final Provider2<ClearcutLogger> reportedLogger;
      private final Map<MetricCategory, EventLogger> loggersByMetric;
      private final Dimensions clearcutEvents;
      private final byte[] pendingBytes;
      private final String logSource;

      CounterMap(Provider2<ClearcutLogger> reportedLogger, Map<MetricCategory, EventLogger> loggersByMetric, Dimensions clearcutEvents, byte[] pendingBytes, String logSource) {
         super();
         TraceSection trace = Trace2.begin("BasicClearcutControllerImpl - CountersMap init()");

         try {
            this.reportedLogger = reportedLogger;
            this.loggersByMetric = EnumMaps.newEnumMap(MetricCategory.class);
            this.clearcutEvents = clearcutEvents;
            this.pendingBytes = pendingBytes;
            this.logSource = logSource;
         } catch (Throwable e) {
            if (trace != null) {
               try {
                  trace.close();
               } catch (Throwable suppressed) {
                  ThrowableUtil.addSuppressed(e, suppressed);
               }
            }

            throw e;
         }

         if (trace != null) {
            trace.close();
         }

      }

      @SuppressLint({"RestrictedApi"})
      final synchronized EventLogger getOrCreate(MetricCategory category) {
         EventLogger logger = this.loggersByMetric.get(category);
         if (logger == null) {
            // The logger provider is read here, once per category, so the primary or fallback
            // choice for a category is fixed when it is first used.
            CounterBuffer logs = new CounterBuffer(new Counters(this.reportedLogger.get(), this.logSource, Integer.MAX_VALUE));
            logger = new EventLogger(logs, this.clearcutEvents, this.pendingBytes);
            this.loggersByMetric.put(category, logger);
         }

         return logger;
      }
   }

   public static final class EventLogger {
      private Dimensions proto;
      public final CounterBuffer buffer;

      /**
       * Every new buffer starts with the shared, construction-time dimension bytes.
       */
      public EventLogger(CounterBuffer buffer, Dimensions proto, byte[] pendingBytes) {
         super();
         this.proto = proto;
         this.buffer = buffer;
         buffer.setDimensions(pendingBytes);
      }

      /**
       * Copies the current dimensions into a builder, lets the updater edit it, and then stores
       * both the result and its serialized bytes in the buffer. Because it is synchronized, two
       * concurrent updates apply one after the other and neither is lost.
       */
      final synchronized void refreshProto(DimensionUpdater updater) {
         Dimensions proto = this.proto;
         Dimensions.Builder asBuilder = (Dimensions.Builder)Dimensions.DEFAULT_INSTANCE.createBuilder(proto);
         updater.update(asBuilder);
         this.proto = (Dimensions)asBuilder.build();
         this.buffer.setDimensions(this.proto.toByteArray());
      }
   }

   final class ExperimentsListener {
      public final void onParametersUpdated(LoggingParams parameters) {
         TraceSection trace = Trace2.begin("EventBusListener.onParametersUpdated");

         try {
            List<Integer> newIds = BasicClearcutController.collectIds(parameters.logging, parameters.experimentId);
            boolean needsFlush = false;
            synchronized(BasicClearcutController.this) {
               // Comparing with a null baseIds is always unequal, so the first update after
               // construction forces a flush even if its IDs match the providers.
               if (!newIds.equals(BasicClearcutController.this.baseIds)) {
                  needsFlush = true;
                  BasicClearcutController.this.mergedIds = null;
               }

               // Replaced even when equal, so later comparisons are against the newest list.
               BasicClearcutController.this.baseIds = newIds;
            }

            // The flush runs outside the lock, after its reason is recorded.
            if (needsFlush) {
               MetricSink flushReason = (MetricSink)BasicClearcutController.this.getHistogram(ExceptionalCounters.flushReason);
               flushReason.record(FlushReason.FLUSH_ON_EXPERIMENTS_CHANGED.code);
               BasicClearcutController.this.flushAll();
            }
         } catch (Throwable e) {
            if (trace != null) {
               try {
                  trace.close();
               } catch (Throwable suppressed) {
                  ThrowableUtil.addSuppressed(e, suppressed);
               }
            }

            throw e;
         }

         if (trace != null) {
            trace.close();
         }

      }

      ExperimentsListener() {
         super();
      }
   }

   static final class ClearcutTimer implements ClearcutSink {
      private final CounterTimer sink;

      protected ClearcutTimer(CounterTimer sink) {
         super();
         this.sink = sink;
      }

      @Override
      public final void record(TimerMetric metric) {
         // Records under the metric's key; a null key throws before the timer is touched.
         this.sink.record(Preconditions.checkNotNull(metric.key));
      }
   }
}
