/*
 * Builds the localized Supplier<Context> from the module, a LanguageSetting and the Application.
 * get() pulls a value from each provider and hands them to the static provideDeviceContext. The
 * component wraps this factory in scoped(), so the LanguageSetting read here is taken once and
 * stays behind the cached Supplier.
 */
package app.di;

import android.app.Application;
import android.content.Context;

import androidx.core.util.Supplier;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import language.LanguageSetting;

/**
 * Supplies a second Supplier<Context>, separate from the application context binding.
 * AppModule.provideLocalizedContextProvider also receives the LanguageSetting, and the component
 * hands this context to cancellation messages and the location view models.
 */
public final class ProvideDeviceContextFactory implements Factory<Supplier<Context>> {
  private final AppModule module;

  /**
   * Yields LanguageSetting values. The component passes languageSettingProvider, which builds a
   * new one on each get().
   */
  private final Provider<LanguageSetting> deviceInfoProvider;

  private final Provider<Application> applicationProvider;

  public ProvideDeviceContextFactory(
      AppModule module,
      Provider<LanguageSetting> deviceInfoProvider,
      Provider<Application> applicationProvider) {
    this.module = module;
    this.deviceInfoProvider = deviceInfoProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public Supplier<Context> get() {
    return provideDeviceContext(
        module, deviceInfoProvider.get(), applicationProvider.get());
  }

  public static ProvideDeviceContextFactory create(
      AppModule module,
      Provider<LanguageSetting> deviceInfoProvider,
      Provider<Application> applicationProvider) {
    return new ProvideDeviceContextFactory(module, deviceInfoProvider, applicationProvider);
  }

  public static Supplier<Context> provideDeviceContext(
      AppModule instance, LanguageSetting deviceInfo, Application application) {
    // Throws if provideLocalizedContextProvider returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideLocalizedContextProvider(deviceInfo, application));
  }
}
