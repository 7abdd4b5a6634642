/*
 * Builds a new MemoryService on each a() call from eleven injected suppliers. Nine suppliers are
 * resolved at build time and their values passed in; the MemoryConfigurations supplier goes
 * through c_2.b and the l_2 supplier is passed as is. createService forwards its arguments to the
 * MemoryService constructor in the same positions.
 */
package com.google.android.libraries.navigation.internal.memoryservice;

import android.content.Context;

import com.google.android.libraries.navigation.internal.aat.ap;
import com.google.android.libraries.navigation.internal.abw.bf_2;
import com.google.android.libraries.navigation.internal.agm.c_2;
import com.google.android.libraries.navigation.internal.agm.f_2;
import com.google.android.libraries.navigation.internal.ahm.a_2;
import com.google.android.libraries.navigation.internal.diagnostics.AppUtils;
import com.google.android.libraries.navigation.internal.settings.ClientSettings;
import com.google.android.libraries.navigation.internal.time.Clock;

import java.util.concurrent.Executor;

/** Creates {@link MemoryService} instances from the injected providers. */
public final class MemoryServiceFactory implements f_2 {

  /**
   * Supplies the AppUtils passed first to MemoryService.
   */
  private final a_2<AppUtils> metricsProvider;

  /**
   * Supplies the Clock, the second constructor argument.
   */
  private final a_2<Clock> settingsProvider;

  private final a_2<Context> contextProvider;

  /**
   * Supplies the MemoryUsageCapture.
   */
  private final a_2<MemoryUsageCapture> enablementProvider;

  private final a_2<bf_2> dispatcherProvider;

  /**
   * Supplies the MemoryConfigurations; it is never resolved here but wrapped by c_2.b on each
   * build.
   */
  private final a_2<MemoryConfigurations> gcProvider;

  /**
   * Supplies the DebugMemoryService passed seventh.
   */
  private final a_2<DebugMemoryService> debugMemoryProvider;

  /**
   * Supplies the ClientSettings.
   */
  private final a_2<ClientSettings> memoryConfigProvider;

  /**
   * Handed to MemoryService as the supplier itself rather than its value.
   */
  private final a_2<com.google.android.libraries.navigation.internal.ahl.ad_2.l_2> eventsProvider;

  private final a_2<Executor> executorProvider;

  /**
   * Supplies the ap<Boolean> flag, resolved once per build.
   */
  private final a_2<ap<Boolean>> flagProvider;

  private MemoryServiceFactory(
      a_2<AppUtils> metrics,
      a_2<Clock> settings,
      a_2<Context> context,
      a_2<MemoryUsageCapture> enablement,
      a_2<bf_2> dispatcher,
      a_2<MemoryConfigurations> gc,
      a_2<DebugMemoryService> debugMemory,
      a_2<ClientSettings> memoryConfig,
      a_2<com.google.android.libraries.navigation.internal.ahl.ad_2.l_2> events,
      a_2<Executor> executor,
      a_2<ap<Boolean>> flag) {
    this.metricsProvider = metrics;
    this.settingsProvider = settings;
    this.contextProvider = context;
    this.enablementProvider = enablement;
    this.dispatcherProvider = dispatcher;
    this.gcProvider = gc;
    this.debugMemoryProvider = debugMemory;
    this.memoryConfigProvider = memoryConfig;
    this.eventsProvider = events;
    this.executorProvider = executor;
    this.flagProvider = flag;
  }

  public static MemoryServiceFactory create(
      a_2<AppUtils> metrics,
      a_2<Clock> settings,
      a_2<Context> context,
      a_2<MemoryUsageCapture> enablement,
      a_2<bf_2> dispatcher,
      a_2<MemoryConfigurations> gc,
      a_2<DebugMemoryService> debugMemory,
      a_2<ClientSettings> memoryConfig,
      a_2<com.google.android.libraries.navigation.internal.ahl.ad_2.l_2> events,
      a_2<Executor> executor,
      a_2<ap<Boolean>> flag) {
    return new MemoryServiceFactory(
        metrics,
        settings,
        context,
        enablement,
        dispatcher,
        gc,
        debugMemory,
        memoryConfig,
        events,
        executor,
        flag);
  }

  /**
   * The gc parameter has the agi.a_2 type, not a_2, which is why buildService converts gcProvider
   * with c_2.b instead of calling a().
   */
  private static MemoryService createService(
      AppUtils metrics,
      Clock settings,
      Context context,
      MemoryUsageCapture enablement,
      bf_2 dispatcher,
      com.google.android.libraries.navigation.internal.agi.a_2<MemoryConfigurations> gc,
      DebugMemoryService debugMemory,
      ClientSettings memoryConfig,
      a_2<com.google.android.libraries.navigation.internal.ahl.ad_2.l_2> events,
      Executor executor,
      ap<Boolean> flag) {
    return new MemoryService(
        metrics,
        settings,
        context,
        enablement,
        dispatcher,
        gc,
        debugMemory,
        memoryConfig,
        events,
        executor,
        flag);
  }

  @Override
  public final Object a() {
    return buildService();
  }

  private final MemoryService buildService() {
    // Each call resolves the suppliers again, so every MemoryService gets the values current at
    // that moment, e.g. a new Executor if the executor supplier returns one per call.
    return createService(
        metricsProvider.a(),
        settingsProvider.a(),
        contextProvider.a(),
        enablementProvider.a(),
        dispatcherProvider.a(),
        c_2.b(gcProvider),
        debugMemoryProvider.a(),
        memoryConfigProvider.a(),
        eventsProvider,
        executorProvider.a(),
        flagProvider.a());
  }
}
