/*
 * Dependency-injection factory that builds a new ColorState on each get() call, taking the
 * Application from its provider at build time rather than when the factory is created.
 */
package com.google.android.libraries.navigation.internal.notification;

import android.app.Application;

import com.google.android.libraries.navigation.internal.di.Factory;
import com.google.android.libraries.navigation.internal.provider.Provider2;

public final class ColorStateFactory implements Factory {

  private final Provider2<Application> applicationProvider;

  private ColorStateFactory(Provider2<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  public static ColorStateFactory create(Provider2<Application> applicationProvider) {
    return new ColorStateFactory(applicationProvider);
  }

  private static ColorState newInstance(Application application) {
    return new ColorState(application);
  }

  @Override
  public final Object get() {
    return this.build();
  }

  /**
   * The provider is asked again on every build, so each ColorState reads its default color through
   * whatever Application the provider returns at that moment.
   */
  private final ColorState build() {
    return newInstance(this.applicationProvider.get());
  }
}
