package com.google.android.libraries.navigation.internal.callopts;

import com.google.android.libraries.navigation.internal.agp.MetadataKey;
import com.google.android.libraries.navigation.internal.ym.NameBuilder;

/**
 * Call option key holding a fixed RPC path for a call.
 */
public final class RpcPathKeys {

  /**
   * When this key is set in the call options, PeerDistanceInterceptor uses this path for stats
   * instead of method.b.
   */
  public static final MetadataKey<NameBuilder> RPC_PATH_KEY =
      MetadataKey.a("com.google.android.libraries.grpc.CallOptionsKeys.CONSTANT_RPC_PATH_KEY");
}
