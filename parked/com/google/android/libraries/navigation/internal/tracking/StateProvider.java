/*
 * Factory whose create returns a new PlateRestriction on each call, starting as UNSET.
 */
package com.google.android.libraries.navigation.internal.tracking;

import com.google.android.libraries.navigation.internal.inject.Factory;

public final class StateProvider implements Factory {
  @Override
  public Object create() {
    return new PlateRestriction();
  }
}
