/*
 * Turns an AppModule and an Application provider into the component's Supplier<Context> binding.
 * The component wraps create's result in scoped(), so get() runs at most once per component.
 * provideContext is static, so a caller can also pass a module and Application directly.
 */
package app.di;

import android.app.Application;
import android.content.Context;

import androidx.core.util.Supplier;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies the Supplier<Context> binding by passing the current Application to
 * AppModule.provideApplicationContextProvider; the Application is read from its provider on every
 * get().
 */
public final class ProvideContextFactory implements Factory<Supplier<Context>> {
  private final AppModule module;

  private final Provider<Application> applicationProvider;

  public ProvideContextFactory(AppModule module, Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public Supplier<Context> get() {
    return provideContext(module, applicationProvider.get());
  }

  public static ProvideContextFactory create(AppModule module,
      Provider<Application> applicationProvider) {
    return new ProvideContextFactory(module, applicationProvider);
  }

  public static Supplier<Context> provideContext(AppModule instance, Application application) {
    // checkNotNullFromProvides throws if the module returns null, so a null Supplier never enters
    // the graph.
    return Preconditions.checkNotNullFromProvides(instance.provideApplicationContextProvider(application));
  }
}
