/*
 * Shared interceptor that adds a private Lock marker to every call's options through
 * CallOptionsUtil.a. It then hands the call to the single PeerDistanceInterceptor. getInstance
 * creates the one instance lazily with double-checked locking.
 */
package com.google.android.libraries.navigation.internal.grpc;

import com.google.android.libraries.navigation.internal.aat.Preconditions;
import com.google.android.libraries.navigation.internal.agp.CallOptions;
import com.google.android.libraries.navigation.internal.agp.Channel2;
import com.google.android.libraries.navigation.internal.agp.ClientCall;
import com.google.android.libraries.navigation.internal.agp.ClientInterceptor;
import com.google.android.libraries.navigation.internal.agp.MethodDescriptor;
import com.google.android.libraries.navigation.internal.agu.CallOptionsUtil;

/**
 * Singleton interceptor that tags the call options and delegates to
 * {@link PeerDistanceInterceptor}.
 */
public final class RpcChannel implements ClientInterceptor {
  /**
   * volatile, so a thread that sees a non-null value also sees the fully built object without
   * taking the lock.
   */
  private static volatile RpcChannel instance = null;
  private final PeerDistanceInterceptor channel;

  private RpcChannel(PeerDistanceInterceptor channel) {
    this.channel = Preconditions.a(channel);
  }

  /**
   * Marker value passed along with every call's options.
   */
  private static final class Lock {}

  /**
   * One marker object serves all calls, so every call carries the same value.
   */
  private static final Lock lock = new Lock();

  @Override
  public <ReqT, RespT> ClientCall<ReqT, RespT> a(
      MethodDescriptor<ReqT, RespT> method, CallOptions callOptions, Channel2 ch) {
    CallOptions optionsWithLock = CallOptionsUtil.a(callOptions, lock);
    return channel.a(method, optionsWithLock, ch);
  }

  /** Gets or creates the singleton instance. */
  public static RpcChannel getInstance() {
    RpcChannel result = instance;
    if (result == null) {
      synchronized (RpcChannel.class) {
        // Read again under the lock because another thread may have created the instance between
        // the first check and entering the block.
        result = instance;
        if (result == null) {
          PeerDistanceInterceptor client = PeerDistanceInterceptor.getInstance();
          instance = result = new RpcChannel(client);
        }
      }
    }
    return result;
  }
}
