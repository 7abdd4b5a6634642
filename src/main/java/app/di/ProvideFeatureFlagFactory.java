/*
 * Produces the component's feature-flag Supplier<Boolean> from the module, a PrefStore and the
 * Application. get() takes both values from their providers each time and passes them to the
 * static provideFeatureFlag. The component passes its unscoped prefStoreProvider but wraps this
 * factory in scoped(), so one PrefStore stays behind the cached flag.
 */
package app.di;

import android.app.Application;

import androidx.core.util.Supplier;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import prefs.PrefStore;

  /**
   * Supplies a Supplier<Boolean> that the component keeps as its feature flag. The value comes from
   * AppModule.provideLoggedInProvider, built from the PrefStore and the Application.
   */
  public final class ProvideFeatureFlagFactory implements Factory<Supplier<Boolean>> {
    private final AppModule module;

    private final Provider<PrefStore> sessionProvider;

    private final Provider<Application> applicationProvider;

    public ProvideFeatureFlagFactory(
        AppModule module,
        Provider<PrefStore> sessionProvider,
        Provider<Application> applicationProvider) {
      this.module = module;
      this.sessionProvider = sessionProvider;
      this.applicationProvider = applicationProvider;
    }

    @Override
    public Supplier<Boolean> get() {
      return provideFeatureFlag(module, sessionProvider.get(), applicationProvider.get());
    }

    public static ProvideFeatureFlagFactory create(
        AppModule module,
        Provider<PrefStore> sessionProvider,
        Provider<Application> applicationProvider) {
      return new ProvideFeatureFlagFactory(module, sessionProvider, applicationProvider);
    }

    public static Supplier<Boolean> provideFeatureFlag(
        AppModule instance, PrefStore session, Application application) {
      // A null from provideLoggedInProvider raises an exception here rather than reaching MiroRex
      // or WorkOrderFetch.
      return Preconditions.checkNotNullFromProvides(instance.provideLoggedInProvider(session, application));
    }
  }
