/*
 * Builds AppIntegrationStub instances for newStub: given a channel and call options, it calls the
 * stub's package-private constructor with the marker byte 0.
 */
package com.google.android.libraries.navigation.internal.su;

import com.google.android.libraries.navigation.internal.agp.j_2;
import com.google.android.libraries.navigation.internal.agp.l_2;
import com.google.android.libraries.navigation.internal.ahb.b_2;
import com.google.android.libraries.navigation.internal.ahb.e_2;

final class AppIntegrationStubFactory implements e_2 {
  @Override
  public final b_2 a(l_2 channel, j_2 callOptions) {
    return new AppIntegrationGrpc.AppIntegrationStub(channel, callOptions, (byte) 0);
  }
}
