/*
 * get() reads the Application from its provider and passes it, with the module, to the static
 * provideSyncConfig. Nothing is cached here; the component wraps create's result in scoped(), so
 * one Supplier<CoroutineScope> is built per component and shared by all its consumers.
 */
package app.di;

import android.app.Application;

import androidx.core.util.Supplier;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import kotlinx.coroutines.CoroutineScope;

import javax.inject.Provider;

/**
 * Supplies the Supplier<CoroutineScope> that the component stores as its sync config, taken from
 * AppModule.provideWorkOrderConfigProvider for the given Application.
 */
public final class ProvideSyncConfigFactory implements Factory<Supplier<CoroutineScope>> {
  private final AppModule module;

  private final Provider<Application> applicationProvider;

  public ProvideSyncConfigFactory(AppModule module, Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public Supplier<CoroutineScope> get() {
    return provideSyncConfig(module, applicationProvider.get());
  }

  public static ProvideSyncConfigFactory create(AppModule module,
      Provider<Application> applicationProvider) {
    return new ProvideSyncConfigFactory(module, applicationProvider);
  }

  public static Supplier<CoroutineScope> provideSyncConfig(AppModule instance,
      Application application) {
    // Throws when the module returns null, so consumers never receive a null scope supplier.
    return Preconditions.checkNotNullFromProvides(instance.provideWorkOrderConfigProvider(application));
  }
}
