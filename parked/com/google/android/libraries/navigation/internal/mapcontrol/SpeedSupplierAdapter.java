/*
 * Implements the camera package's as interface by returning c from the source's current af_2
 * value. The source is queried on every a() call, so later config changes are seen.
 */
package com.google.android.libraries.navigation.internal.mapcontrol;

import com.google.android.libraries.navigation.internal.age.af_2;
import com.google.android.libraries.navigation.internal.camera.as;

final class SpeedSupplierAdapter implements as {
  private final com.google.android.libraries.navigation.internal.agi.a_2 speedSource;

  @Override
  public final float a() {
    return ((af_2) speedSource.a()).c;
  }

  SpeedSupplierAdapter(com.google.android.libraries.navigation.internal.agi.a_2 speedSource) {
    this.speedSource = speedSource;
  }
}
