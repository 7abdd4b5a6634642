package app.di;

import androidx.core.util.Supplier;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import prefs.PrefStore;

/**
 * Supplies the Supplier<Boolean> the component keeps as its logged-in flag, via
 * AppModule.provideSessionProvider. Unlike the other Boolean bindings, it depends only on
 * PrefStore and not on the Application.
 */
public final class ProvideLoggedInFlagFactory implements Factory<Supplier<Boolean>> {
  private final AppModule module;

  private final Provider<PrefStore> sessionProvider;

  public ProvideLoggedInFlagFactory(AppModule module, Provider<PrefStore> sessionProvider) {
    this.module = module;
    this.sessionProvider = sessionProvider;
  }

  @Override
  public Supplier<Boolean> get() {
    return provideLoggedInFlag(module, sessionProvider.get());
  }

  public static ProvideLoggedInFlagFactory create(AppModule module,
      Provider<PrefStore> sessionProvider) {
    return new ProvideLoggedInFlagFactory(module, sessionProvider);
  }

  public static Supplier<Boolean> provideLoggedInFlag(AppModule instance, PrefStore session) {
    return Preconditions.checkNotNullFromProvides(instance.provideSessionProvider(session));
  }
}
