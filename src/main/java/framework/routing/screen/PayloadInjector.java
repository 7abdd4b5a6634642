/*
 * Static member injectors for ScreenRouter, each storing one dependency in a field of the given
 * router. The scope is kept as a Supplier, so the CoroutineScope itself is obtained only when the
 * router calls get on it.
 */
package framework.routing.screen;

import androidx.core.util.Supplier;

import app.metrics.WorkOrderAnalytics;
import app.validation.WorkOrderRepository;

import kotlinx.coroutines.CoroutineScope;


public final class PayloadInjector {
  public static void injectInstrumentation(ScreenRouter instance, WorkOrderAnalytics instrumentation) {
    instance.instrumentation = instrumentation;
  }

  public static void injectScope(ScreenRouter instance, Supplier<CoroutineScope> scope) {
    instance.scope = scope;
  }

  public static void injectWorkOrderRepository(ScreenRouter instance, WorkOrderRepository workOrderRepository) {
    instance.workOrderRepository = workOrderRepository;
  }
}
