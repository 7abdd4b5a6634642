/*
 * Intercepts client calls to attach a GrpcStreamFactory that records stats for each call and tags
 * them with how near the peer is. When the supplier is on, a tracker is built from next.a() and
 * from either the fixed RPC path option or method.b. The tracker is then added to the call
 * options. The resulting call is wrapped in a TrackingCall so the tracker hears when the call
 * closes.
 */
package com.google.android.libraries.navigation.internal.grpc;

import com.google.android.libraries.navigation.internal.aat.Supplier;
import com.google.android.libraries.navigation.internal.agp.AttributeKeys;
import com.google.android.libraries.navigation.internal.agp.Attributes;
import com.google.android.libraries.navigation.internal.agp.CallOptions;
import com.google.android.libraries.navigation.internal.agp.Channel2;
import com.google.android.libraries.navigation.internal.agp.ClientCall;
import com.google.android.libraries.navigation.internal.agp.ClientInterceptor;
import com.google.android.libraries.navigation.internal.agp.MethodDescriptor;
import com.google.android.libraries.navigation.internal.agr.InterProcessAddress;
import com.google.android.libraries.navigation.internal.agv.InProcessAddress;
import com.google.android.libraries.navigation.internal.ahl.PeerDistance;
import com.google.android.libraries.navigation.internal.callopts.RpcPathKeys;
import com.google.android.libraries.navigation.internal.ym.NameBuilder;
import com.google.android.libraries.navigation.internal.za.RpcStats;

import java.net.InetSocketAddress;
import java.net.SocketAddress;

/**
 * Interceptor that attaches an RPC stats tracker to each call while enabled.
 */
public final class PeerDistanceInterceptor implements ClientInterceptor {
  /**
   * getInstance creates this lazily under the class lock, always with TrueSupplier, so tracking is
   * on.
   */
  private static PeerDistanceInterceptor instance;

  private final Supplier<Boolean> enabled;

  private PeerDistanceInterceptor(Supplier<Boolean> enabled) {
    this.enabled = enabled;
  }

  @Override
  public <ReqT, RespT> ClientCall<ReqT, RespT> a(
      MethodDescriptor<ReqT, RespT> method, CallOptions callOptions, Channel2 next) {

    // Bail out if the flag shows that we would not do
    // anything.
    if (!enabled.a()) {
      // When tracking is disabled, the call goes straight through with unchanged options and no
      // stats are kept.
      return next.a(method, callOptions);
    }

    NameBuilder rpcPath = callOptions.a(RpcPathKeys.RPC_PATH_KEY);
    GrpcStreamFactory tracker;
    if (rpcPath == null) {
      tracker = new GrpcStreamFactory(next.a(), method.b);
    } else {
      tracker = new GrpcStreamFactory(next.a(), rpcPath);
    }

    // The tracker is added to the options passed down, so it can supply the stream listener for
    // this call.
    ClientCall<ReqT, RespT> grpcCall =
        next.a(method, callOptions.a(tracker));
    // Wrap the call so the tracker is told when it closes.
    return new TrackingCall(grpcCall, tracker);
  }

  public synchronized static PeerDistanceInterceptor getInstance() {
    if (instance == null) {
      instance = new PeerDistanceInterceptor(TrueSupplier.INSTANCE);
    }
    return instance;
  }

  /**
   * Updates `stats` with the peer-distance from `attrs`.
   */
  static void applyPeerDistance(Attributes attrs, RpcStats stats) {
    // Only in-process and inter-process peers set stats.o. A network InetSocketAddress, a null
    // address or any other type leaves it unchanged.
    SocketAddress peerAddress = attrs.a(AttributeKeys.a);
    if (peerAddress instanceof InetSocketAddress) {
      // Network peers are left unset.
    } else if (peerAddress instanceof InProcessAddress) {
      stats.o = PeerDistance.PEER_DISTANCE_IN_PROCESS;
    } else if (peerAddress instanceof InterProcessAddress) {
      stats.o = PeerDistance.PEER_DISTANCE_INTER_PROCESS;
    }
  }

}
