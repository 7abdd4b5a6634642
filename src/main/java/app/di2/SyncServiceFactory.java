/*
 * Dagger factory that builds a ConfigUseCase from four injected providers. get() pulls a value
 * from each provider on every call and passes them in order to newInstance, which calls the
 * ConfigUseCase constructor. Nothing is cached here, so each get() yields a new object. create is
 * a static alternative to the constructor.
 */
package app.di2;

import app.validation.WorkOrderRepository;

import app.mirorex.ConfigRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

import prefs.PrefStore;

public final class SyncServiceFactory implements Factory<ConfigUseCase> {
  private final Provider<ConfigApi> firstProvider;

  private final Provider<WorkOrderRepository> secondProvider;

  private final Provider<ConfigRepository> thirdProvider;

  private final Provider<PrefStore> fourthProvider;

  public SyncServiceFactory(Provider<ConfigApi> firstProvider,
      Provider<WorkOrderRepository> secondProvider, Provider<ConfigRepository> thirdProvider,
      Provider<PrefStore> fourthProvider) {
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
    this.thirdProvider = thirdProvider;
    this.fourthProvider = fourthProvider;
  }

  public static SyncServiceFactory create(Provider<ConfigApi> firstProvider,
      Provider<WorkOrderRepository> secondProvider, Provider<ConfigRepository> thirdProvider,
      Provider<PrefStore> fourthProvider) {
    return new SyncServiceFactory(firstProvider, secondProvider, thirdProvider, fourthProvider);
  }

  public static ConfigUseCase newInstance(ConfigApi configApi,
      WorkOrderRepository workOrderRepository, ConfigRepository configRepository,
      PrefStore prefStore) {
    return new ConfigUseCase(
    configApi, workOrderRepository, configRepository, prefStore);
  }

  @Override
  public ConfigUseCase get() {
    // Each provider is queried here, at get() time, not when the factory is built.
    return newInstance(firstProvider.get(), secondProvider.get(), thirdProvider.get(), fourthProvider.get());
  }
}
