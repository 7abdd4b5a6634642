/*
 * Builds AppInfo objects through the injection Factory interface: create takes the current Context
 * from its provider and wraps it in a new AppInfo, so every call yields a separate instance with
 * its own suppliers.
 */
package com.google.android.libraries.navigation.internal.usage;

import android.content.Context;

import com.google.android.libraries.navigation.internal.inject.Factory;
import com.google.android.libraries.navigation.internal.provider.Provider2;

/** {@link Factory} implementation for {@link AppInfo} objects. */
public final class AppInfoFactory implements Factory {
  private final Provider2<Context> contextProvider;

  /**
   * Private; instances come only from of.
   */
  private AppInfoFactory(Provider2<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  public static AppInfoFactory of(Provider2<Context> context) {
    return new AppInfoFactory(context);
  }

  private static AppInfo newAppInfo(Context context) {
    return new AppInfo(context);
  }

  @Override
  public Object create() {
    return buildAppInfo();
  }

  private AppInfo buildAppInfo() {
    return newAppInfo(contextProvider.get());
  }
}
