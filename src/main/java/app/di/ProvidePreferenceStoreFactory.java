package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import xi.q_2;

/**
 * Supplies the q_2 from AppModule.provideRequestOptions; the component stores it as jsonProvider
 * and passes it to the API builder and the ack queue.
 */
public final class ProvidePreferenceStoreFactory implements Factory<q_2> {
  private final AppModule module;

  public ProvidePreferenceStoreFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public q_2 get() {
    return providePreferenceStore(module);
  }

  public static ProvidePreferenceStoreFactory create(AppModule module) {
    return new ProvidePreferenceStoreFactory(module);
  }

  public static q_2 providePreferenceStore(AppModule instance) {
    return Preconditions.c(instance.provideRequestOptions());
  }
}
