/*
 * Turns a PrefStore provider and the Application into the Supplier<String> binding, reading both
 * providers on every get() and delegating to the static provideToken. The component passes its
 * unscoped prefStoreProvider but caches this factory through scoped(). The Supplier, and the
 * PrefStore read to build it, are therefore created once per component.
 */
package app.di;

import android.app.Application;

import androidx.core.util.Supplier;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import prefs.PrefStore;

/**
 * Supplies a Supplier<String> built by AppModule.provideLanguageChoiceProvider from the PrefStore and
 * the Application. The component feeds this value into LanguageSetting, both through
 * LanguageSetting_Factory and through its languageSetting() helper.
 */
public final class ProvideTokenFactory implements Factory<Supplier<String>> {
  private final AppModule module;

  private final Provider<PrefStore> sessionProvider;

  private final Provider<Application> applicationProvider;

  public ProvideTokenFactory(
      AppModule module,
      Provider<PrefStore> sessionProvider,
      Provider<Application> applicationProvider) {
    this.module = module;
    this.sessionProvider = sessionProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public Supplier<String> get() {
    return provideToken(module, sessionProvider.get(), applicationProvider.get());
  }

  public static ProvideTokenFactory create(
      AppModule module,
      Provider<PrefStore> sessionProvider,
      Provider<Application> applicationProvider) {
    return new ProvideTokenFactory(module, sessionProvider, applicationProvider);
  }

  public static Supplier<String> provideToken(
      AppModule instance, PrefStore session, Application application) {
    // Throws if provideLanguageChoiceProvider returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideLanguageChoiceProvider(session, application));
  }
}
