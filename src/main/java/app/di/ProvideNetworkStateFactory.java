package app.di;

import android.app.Application;

import androidx.core.util.Supplier;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import prefs.PrefStore;

/**
 * Supplies a Supplier<Boolean> that the component keeps as network state, taken from
 * AppModule.provideActiveDutyProvider. It shares its type with two other Boolean bindings and is
 * told apart from them by its qualifier, @Named("activeDuty").
 */
public final class ProvideNetworkStateFactory implements Factory<Supplier<Boolean>> {
  private final AppModule module;

  private final Provider<PrefStore> sessionProvider;

  private final Provider<Application> applicationProvider;

  public ProvideNetworkStateFactory(
      AppModule module,
      Provider<PrefStore> sessionProvider,
      Provider<Application> applicationProvider) {
    this.module = module;
    this.sessionProvider = sessionProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public Supplier<Boolean> get() {
    return provideNetworkState(module, sessionProvider.get(), applicationProvider.get());
  }

  public static ProvideNetworkStateFactory create(
      AppModule module,
      Provider<PrefStore> sessionProvider,
      Provider<Application> applicationProvider) {
    return new ProvideNetworkStateFactory(module, sessionProvider, applicationProvider);
  }

  /**
   * Static form usable without a factory instance.
   */
  public static Supplier<Boolean> provideNetworkState(
      AppModule instance, PrefStore session, Application application) {
    return Preconditions.checkNotNullFromProvides(instance.provideActiveDutyProvider(session, application));
  }
}
