/*
 * Location provider state that always reports wearable support, as the final override returns
 * true, plus a mutable flag for wearable location use that toString includes.
 */
package com.google.android.libraries.navigation.internal.wearable;

import com.google.android.libraries.navigation.internal.aat.ai_2;
import com.google.android.libraries.navigation.internal.annotations.Inheritable;
import com.google.android.libraries.navigation.internal.location.LocationProviderState;

/**
 * Wearable location provider state.
 */
@Inheritable
public class WearableLocationState extends LocationProviderState {
  @Override
  public final boolean isWearableSupported() {
    return true;
  }

  public boolean isUsingWearableLocation;

  @Override
  public String toString() {
    return ai_2.a(this).a("isUsingWearableLocation", isUsingWearableLocation).toString();
  }
}
