package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.squareup.moshi.Moshi;

/**
 * Supplies the Moshi from AppModule.provideRequestOptions; the component stores it as jsonProvider
 * and passes it to the API builder and the ack queue.
 */
public final class ProvidePreferenceStoreFactory implements Factory<Moshi> {
  private final AppModule module;

  public ProvidePreferenceStoreFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public Moshi get() {
    return providePreferenceStore(module);
  }

  public static ProvidePreferenceStoreFactory create(AppModule module) {
    return new ProvidePreferenceStoreFactory(module);
  }

  public static Moshi providePreferenceStore(AppModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideRequestOptions());
  }
}
