package app.delivery;

import androidx.lifecycle.ViewModelProvider;

import app.metrics.WorkOrderAnalytics;

import dagger.MembersInjector;

import prefs.PrefStore;

/**
 * Static setters write LocationScreen's fields directly, which works because both classes share
 * this package; nothing is checked for null.
 */
public final class LocationViewModelInjector implements MembersInjector<LocationScreen> {
  public static void injectInstrumentation(LocationScreen instance, WorkOrderAnalytics instrumentation) {
    instance.instrumentation = instrumentation;
  }

  public static void injectPrefStore(LocationScreen instance, PrefStore prefStore) {
    instance.prefStore = prefStore;
  }

  public static void injectViewModelFactory(LocationScreen instance, ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
