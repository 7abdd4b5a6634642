/*
 * Supplies an app identifier string to dependency injection. Each get call takes a fresh Context
 * from the provider and hands it to AppIds.create, so nothing is cached here and every call may
 * produce a new value.
 */
package com.google.android.libraries.navigation.internal.diagnostics;

import android.content.Context;

import com.google.android.libraries.navigation.internal.di.Factory;
import com.google.android.libraries.navigation.internal.inject.Provider2;

public final class AppIdFactory implements Factory<String> {

  private final Provider2<Context> contextProvider;

  private AppIdFactory(Provider2<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  public static AppIdFactory create(Provider2<Context> contextProvider) {
    return new AppIdFactory(contextProvider);
  }

  @Override
  public String get() {
    return getAppId();
  }

  private String getAppId() {
    return AppIds.create(contextProvider.get());
  }
}
