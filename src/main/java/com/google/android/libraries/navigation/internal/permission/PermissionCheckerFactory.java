/*
 * A Dagger factory for ContextPermissionChecker instances, taking the Context from an injected
 * provider.
 */
package com.google.android.libraries.navigation.internal.permission;

import android.content.Context;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class PermissionCheckerFactory implements Factory {
  private final Provider<Context> contextProvider;
  
  private PermissionCheckerFactory(Provider<Context> paramProvider2) {
    this.contextProvider = paramProvider2;
  }
  
  public static PermissionCheckerFactory create(Provider<Context> paramProvider2) {
    return new PermissionCheckerFactory(paramProvider2);
  }
  
  private static ContextPermissionChecker newChecker(Context paramContext) {
    return new ContextPermissionChecker(paramContext);
  }
  
  @Override
  public final Object get() {
    // Each call reads the provider again and returns a new checker. The constructor is private, so
    // factories come only from create.
    return buildChecker();
  }
  
  private final ContextPermissionChecker buildChecker() {
    return newChecker(this.contextProvider.get());
  }
}
