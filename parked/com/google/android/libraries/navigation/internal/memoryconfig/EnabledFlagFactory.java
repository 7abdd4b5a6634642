package com.google.android.libraries.navigation.internal.memoryconfig;

import com.google.android.libraries.navigation.internal.aat.ap;
import com.google.android.libraries.navigation.internal.agm.f_2;
import com.google.android.libraries.navigation.internal.ahm.a_2;

/**
 * A factory that creates a flag telling whether memory monitoring is enabled.
 *
 * <p>It is enabled only if the optional flag is present and true and the second flag is true as
 * well.
 */
public final class EnabledFlagFactory implements f_2 {

  private final a_2<ap<Boolean>> flagSupplier;

  private final a_2<Boolean> enabledSupplier;

  private EnabledFlagFactory(
      a_2<ap<Boolean>> flag, a_2<Boolean> enabled) {
    this.flagSupplier = flag;
    this.enabledSupplier = enabled;
  }

  public static EnabledFlagFactory create(
      a_2<ap<Boolean>> flag,
      a_2<Boolean> enabled) {
    return new EnabledFlagFactory(flag, enabled);
  }

  @Override
  public final Object a() {
    return buildEnabledFlag();
  }

  private final Boolean buildEnabledFlag() {
    return MetricsProviders.isEnabled(flagSupplier.a(), enabledSupplier);
  }
}
