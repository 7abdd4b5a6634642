/*
 * Turns raw network tile bytes into a br result by passing them to the ag_2 unpacker given at
 * construction. The public a wraps the private b. b turns an IOException from the unpacker into an
 * IO_ERROR result, and a turns any RuntimeException into UNEXPECTED_EXCEPTION, so callers get a
 * result instead of these exceptions. Each result from b is logged, at FINE on success and at
 * WARNING otherwise.
 */
package com.google.android.libraries.navigation.internal.fw;

import com.google.android.libraries.navigation.internal.aax.e_2;
import com.google.android.libraries.navigation.internal.aee.t_2;
import com.google.android.libraries.navigation.internal.indoor.bl_2;
import com.google.android.libraries.navigation.internal.indoor.br;
import com.google.android.libraries.navigation.internal.indoor.bu;
import com.google.android.libraries.navigation.internal.gs.f_2;

import java.io.IOException;
import java.util.logging.Level;

/**
 * Decoder that unpacks network tiles through an {@link ag_2}.
 */
class ad_2 implements com.google.android.libraries.navigation.internal.fx.g_2 {

  private static final com.google.android.libraries.navigation.internal.aax.b_2 a =
      com.google.android.libraries.navigation.internal.aax.b_2.a("com/google/android/libraries/navigation/internal/fw/ad");
  private final ag_2 b;

  ad_2(ag_2 unpacker) {
    this.b = unpacker;
  }

  private br b(f_2.b_2 imageryType, t_2 tileType, bl_2 coords,
               byte[] data, com.google.android.apps.gmm.map.api.model.av level) {
    br result;
    try {
      // The whole array length is passed as the content size; a null array throws here and is
      // caught by the RuntimeException handler in a.
      result = br.a(
          b.a(
              imageryType,
              tileType,
              coords,
              data,
              level,
              data.length),
          bu.SUCCESS);
    } catch (IOException e) {
      result = br.a(bu.IO_ERROR);
    }
    return result;
  }

  @Override
  public br a(f_2.b_2 imageryType, t_2 tileType, bl_2 coords,
              byte[] data, com.google.android.apps.gmm.map.api.model.av level) {
    try {
      br result = b(imageryType, tileType, coords, data, level);
      // Any status other than SUCCESS, IO_ERROR included, is logged at WARNING.
      Level logLevel = (result.a() == bu.SUCCESS) ? Level.FINE : Level.WARNING;
      ((e_2) a.a(logLevel)).a("com/google/android/libraries/navigation/internal/fw/ad", "", 39, "")
          .a("Network image tile unpack result for tile type %s and coords %s - %s",
              tileType.name(), coords, result);
      return result;
    } catch (RuntimeException e) {
      return br.a(bu.UNEXPECTED_EXCEPTION);
    }
  }

  @Override
  public final boolean a(byte[] data) throws IOException {
    // Every byte array is accepted without being inspected.
    return true;
  }
}
