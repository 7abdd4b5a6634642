package app.di;

import android.app.Application;

import androidx.core.util.j_2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import vk.i0_2;

import javax.inject.Provider;

/**
 * Supplies the j_2<i0_2> that the component stores as its sync config, taken from
 * AppModule.provideWorkOrderConfigProvider for the given Application.
 */
public final class ProvideSyncConfigFactory implements Factory<j_2<i0_2>> {
  private final AppModule module;

  private final Provider<Application> applicationProvider;

  public ProvideSyncConfigFactory(AppModule module, Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public j_2<i0_2> get() {
    return provideSyncConfig(module, applicationProvider.get());
  }

  public static ProvideSyncConfigFactory create(AppModule module,
      Provider<Application> applicationProvider) {
    return new ProvideSyncConfigFactory(module, applicationProvider);
  }

  /**
   * Static form usable without a factory instance; get() delegates here with a freshly read
   * Application.
   */
  public static j_2<i0_2> provideSyncConfig(AppModule instance,
      Application application) {
    return Preconditions.c(instance.provideWorkOrderConfigProvider(application));
  }
}
