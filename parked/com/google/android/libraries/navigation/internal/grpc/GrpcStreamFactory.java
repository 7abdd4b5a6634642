package com.google.android.libraries.navigation.internal.grpc;

import com.google.android.libraries.navigation.internal.agp.CallArgs;
import com.google.android.libraries.navigation.internal.agp.Metadata;
import com.google.android.libraries.navigation.internal.agp.StreamEvent;
import com.google.android.libraries.navigation.internal.agp.StreamFactory;
import com.google.android.libraries.navigation.internal.agp.StreamListener;
import com.google.android.libraries.navigation.internal.ym.NameBuilder;
import com.google.android.libraries.navigation.internal.ym.StatsRegistry;
import com.google.android.libraries.navigation.internal.za.RpcStats;

/**
 * Stream factory that records the stats of one RPC.
 */
final class GrpcStreamFactory extends StreamFactory {
  /**
   * lock guards finished and listener, which both a and finish read and write.
   */
  private final Object lock;
  private final RpcStats stats;
  private boolean finished;
  private CallStatsListener listener;

  private GrpcStreamFactory(RpcStats stats) {
    this.lock = new Object();
    this.finished = false;
    this.stats = stats;

    // Record the content type only.
    this.stats.a("application/grpc");
  }

  @Override public StreamListener a(CallArgs callArgs,
      Metadata meta) {
    // Only the first stream of the call gets a stats listener.
    synchronized (lock) {

      // Later streams get a no-op listener, so bytes are counted only by the first stream's
      // listener.
      if (listener != null) {
        return new NoopStream();
      }

      // Try and extract peer-distance.
      PeerDistanceInterceptor.applyPeerDistance(callArgs.a, stats);
      // Created at most once. finish checks it to decide which path registers the stats.
      listener = new CallStatsListener(stats);
      return listener;
    }
  }

  /**
   * After this call the listener is considered to be
   * terminal and we update all recorded stats.
   */
  void finish(StreamEvent event) {
    synchronized (lock) {
      // Stats are registered at most once per call, however many times the call closes.
      if (finished) {
        return;
      }

      finished = true;

      // Case 1: No stream listener was created. Just report
      //         what we know to exist in the RpcStats object.
      if (listener == null) {
        stats.u = event.p.r;
        StatsRegistry.a().a(stats);
        return;
      }

      // Case 2: We had a stream listener, let that
      //         record the call stats.
      listener.reportStats(event);
    }
  }

  /**
   * Builds the stats for "https://host/path".
   */
  GrpcStreamFactory(String host, String path) {
    this(new RpcStats(
        new StringBuilder(String.valueOf(host).length() + 9 + String.valueOf(path).length())
          .append("https://")
        .append(host)
        .append("/")
        .append(path)
        .toString()));
  }

  GrpcStreamFactory(String host, NameBuilder path) {
    this(RpcStats.a(host, path));
  }
}
