/*
 * Creates a new StatusHolder on every get call and reads the ClearcutController provider at that
 * time, not when create builds the factory. A call to get passes through buildHolder and
 * createHolder with no caching, so two calls give two separate holders, and the private
 * constructor leaves create as the only way to build a factory.
 */
package com.google.android.libraries.navigation.internal.status2;

import com.google.android.libraries.navigation.internal.clearcut.ClearcutController;
import com.google.android.libraries.navigation.internal.factories.Factory;
import com.google.android.libraries.navigation.internal.providers.Provider2;

public final class StatusHolderFactory implements Factory<StatusHolder> {

  private final Provider2<ClearcutController> modelProvider;

  private StatusHolderFactory(
      Provider2<ClearcutController> modelProvider) {
    this.modelProvider = modelProvider;
  }

  public static StatusHolderFactory create(
      Provider2<ClearcutController> modelProvider) {
    return new StatusHolderFactory(modelProvider);
  }

  private static StatusHolder createHolder(ClearcutController model) {
    return new StatusHolder(model);
  }

  @Override
  public final StatusHolder get() {
    StatusHolder result = buildHolder();
    return result;
  }

  private final StatusHolder buildHolder() {
    return createHolder(modelProvider.get());
  }
}
