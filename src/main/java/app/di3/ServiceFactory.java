/*
 * Supplies a TaskUpdateApi that TaskApiModule builds from a Retrofit instance. get() fetches
 * Retrofit from its provider on every call and passes it to the static provideService(), which
 * asks the module to create the API.
 */
package app.di3;

import javax.inject.Provider;
import app.di.session.TaskUpdateApi;
import retrofit2.Retrofit;

public final class ServiceFactory implements dagger.internal.Factory<TaskUpdateApi> {
  /**
   * The module instance is fixed at construction and reused for every get(). Only Retrofit is
   * fetched again on each call.
   */
  private final TaskApiModule module;

  private final Provider<Retrofit> serviceProvider;

  public ServiceFactory(TaskApiModule module, Provider<Retrofit> serviceProvider) {
    this.module = module;
    this.serviceProvider = serviceProvider;
  }

  @Override
  public TaskUpdateApi get() {
    return provideService(module, serviceProvider.get());
  }

  public static ServiceFactory create(TaskApiModule module, Provider<Retrofit> serviceProvider) {
    return new ServiceFactory(module, serviceProvider);
  }

  public static TaskUpdateApi provideService(TaskApiModule module, Retrofit serviceGateway) {
    // The module's result passes through Preconditions.checkNotNullFromProvides before it is returned.
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.createTaskUpdateApi(serviceGateway));
  }
}
