/*
 * Supplies WorkOrderViewModel instances to Dagger. The four providers passed in are kept, and
 * every get() resolves each of them and hands the values to newInstance. newInstance calls the
 * WorkOrderViewModel constructor with them in the same order: work order repository, task
 * repository, job repository, MiroRex. create builds the factory like the constructor does, and
 * newInstance can build a view model directly from ready values.
 */
package app.workorder;

import app.di.processor.JobRepository;
import app.di3.WomTaskRepository;
import app.validation.WorkOrderRepository;
import app.wom.config2.MiroRex;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class ViewModelFactory implements Factory<WorkOrderViewModel> {
  private final Provider<WorkOrderRepository> serviceProvider;

  private final Provider<WomTaskRepository> storeProvider;

  private final Provider<JobRepository> gatewayProvider;

  private final Provider<MiroRex> analyticsProvider;

  public ViewModelFactory(Provider<WorkOrderRepository> serviceProvider,
      Provider<WomTaskRepository> storeProvider, Provider<JobRepository> gatewayProvider,
      Provider<MiroRex> analyticsProvider) {
    this.serviceProvider = serviceProvider;
    this.storeProvider = storeProvider;
    this.gatewayProvider = gatewayProvider;
    this.analyticsProvider = analyticsProvider;
  }

  public static ViewModelFactory create(Provider<WorkOrderRepository> serviceProvider,
      Provider<WomTaskRepository> storeProvider, Provider<JobRepository> gatewayProvider,
      Provider<MiroRex> analyticsProvider) {
    return new ViewModelFactory(serviceProvider, storeProvider, gatewayProvider, analyticsProvider);
  }

  public static WorkOrderViewModel newInstance(WorkOrderRepository service,
      WomTaskRepository store, JobRepository gateway, MiroRex analytics) {
    return new WorkOrderViewModel(service, store, gateway, analytics);
  }

  @Override
  public WorkOrderViewModel get() {
    // All four providers are resolved afresh on each call and a new view model is constructed
    // every time; this factory caches nothing.
    return newInstance(serviceProvider.get(), storeProvider.get(), gatewayProvider.get(), analyticsProvider.get());
  }
}
