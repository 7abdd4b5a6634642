/*
 * Supplies ReachDeliveryViewModel instances to Dagger. Four providers are stored at construction.
 * Each get() asks every provider for a value and passes the four values to newInstance in the
 * order repository, analytics, location provider, context supplier, and newInstance calls the view
 * model constructor with them. create builds the factory the same way the constructor does, and
 * newInstance can be called on its own when the dependencies are already at hand.
 */
package app.delivery;

import android.content.Context;

import androidx.core.util.Supplier;
import app.di3.WomTaskRepository;
import app.metrics.WorkOrderAnalytics;

import com.lorvinor.partner.wom.framework.location.CustomLocationProvider;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class LocationViewModelFactory implements Factory<ReachDeliveryViewModel> {
  /**
   * The constructor stores the providers without null checks, so a null provider only fails when
   * get() dereferences it.
   */
  private final Provider<WomTaskRepository> repositoryProvider;

  private final Provider<WorkOrderAnalytics> preferencesProvider;

  private final Provider<CustomLocationProvider> locationProviderHolder;

  private final Provider<Supplier<Context>> contextProvider;

  public LocationViewModelFactory(Provider<WomTaskRepository> repositoryProvider,
      Provider<WorkOrderAnalytics> preferencesProvider,
      Provider<CustomLocationProvider> locationProviderHolder,
      Provider<Supplier<Context>> contextProvider) {
    this.repositoryProvider = repositoryProvider;
    this.preferencesProvider = preferencesProvider;
    this.locationProviderHolder = locationProviderHolder;
    this.contextProvider = contextProvider;
  }

  public static LocationViewModelFactory create(Provider<WomTaskRepository> repositoryProvider,
      Provider<WorkOrderAnalytics> preferencesProvider,
      Provider<CustomLocationProvider> locationProviderHolder,
      Provider<Supplier<Context>> contextProvider) {
    return new LocationViewModelFactory(repositoryProvider, preferencesProvider, locationProviderHolder, contextProvider);
  }

  public static ReachDeliveryViewModel newInstance(WomTaskRepository repository,
      WorkOrderAnalytics preferences, CustomLocationProvider locationProviderHolder,
      Supplier<Context> contextProvider) {
    return new ReachDeliveryViewModel(repository, preferences, locationProviderHolder, contextProvider);
  }

  @Override
  public ReachDeliveryViewModel get() {
    // Every provider is queried on each call, so whether two view models share a repository or
    // another dependency depends on how that provider is scoped.
    return newInstance(repositoryProvider.get(), preferencesProvider.get(), locationProviderHolder.get(), contextProvider.get());
  }
}
