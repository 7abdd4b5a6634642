package com.google.android.libraries.navigation.internal.uz;

import com.google.android.libraries.navigation.internal.age.RoadSnapProto;
import com.google.android.libraries.navigation.internal.connectivity.LocationTracker;
import com.google.android.libraries.navigation.internal.util.AsyncRequester;
import com.google.android.libraries.navigation.internal.nn.RpcClientFactory;
import com.google.android.libraries.navigation.internal.ux.RoadSnapProvider;

import java.util.concurrent.Executor;

/**
 * Wraps an RPC requester for RoadSnap requests together with the executor and location tracker
 * passed in.
 */
public final class RoadSnapProviderImpl implements RoadSnapProvider {

  private final AsyncRequester<RoadSnapProto.RoadSnapRequest, RoadSnapProto.RoadSnapResponse> rpcClient;
  private final Executor executor;
  private final LocationTracker sessionSource;

  /**
   * Creates a new wrapper for issuing RoadSnapProto requests.
   *
   * @param rpcClientFactory the factory for creating the underlying RPC client
   * @param executor the executor for issuing requests.
   * @param sessionSource the location tracker
   */
  public RoadSnapProviderImpl(
      RpcClientFactory rpcClientFactory, Executor executor, LocationTracker sessionSource) {
    // The requester is created once per instance, at construction. The factory itself is not kept,
    // so later requests cannot get a fresh requester from it.
    this.rpcClient = rpcClientFactory.createRequester();
    this.executor = executor;
    this.sessionSource = sessionSource;
  }

}
