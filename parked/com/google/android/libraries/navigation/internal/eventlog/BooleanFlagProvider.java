/*
 * Supplies a Boolean flag on demand. Each provide() call fetches the current VehicleModel from the
 * wrapped provider and passes it to EventLogModule.provideBooleanFlag. The flag is therefore
 * recomputed on every call and never cached here.
 */
package com.google.android.libraries.navigation.internal.eventlog;

import com.google.android.libraries.navigation.internal.inject.Factory;
import com.google.android.libraries.navigation.internal.provider.Provider2;
import com.google.android.libraries.navigation.internal.settings3.VehicleModel;

public final class BooleanFlagProvider implements Factory {
  private final Provider2<VehicleModel> provider;

  private BooleanFlagProvider(Provider2<VehicleModel> provider) {
    this.provider = provider;
  }

  public static BooleanFlagProvider create(Provider2<VehicleModel> provider) {
    return new BooleanFlagProvider(provider);
  }

  /**
   * The result is boxed so provide() can return it through the Object-typed Factory contract.
   */
  private final Boolean provideFlag() {
    return EventLogModule.provideBooleanFlag(provider.get());
  }

  @Override
  public final Object provide() {
    return provideFlag();
  }
}
