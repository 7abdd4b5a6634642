package app.delivery;

import androidx.lifecycle.ViewModelProvider;

import app.metrics.WorkOrderAnalytics;


import prefs.PrefStore;

/**
 * Static setters write ReachDeliveryFragment's fields directly, which works because both classes share
 * this package; nothing is checked for null.
 */
public final class LocationViewModelInjector {
  public static void injectInstrumentation(ReachDeliveryFragment instance, WorkOrderAnalytics instrumentation) {
    instance.instrumentation = instrumentation;
  }

  public static void injectPrefStore(ReachDeliveryFragment instance, PrefStore prefStore) {
    instance.prefStore = prefStore;
  }

  public static void injectViewModelFactory(ReachDeliveryFragment instance, ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
