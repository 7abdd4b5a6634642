/*
 * Adds up the sent and received byte counts for one call. reportStats writes them, with the close
 * event's value, into the shared RpcStats and registers it. One lock guards the counters and the
 * finished flag, so callbacks and the close see a consistent state.
 */
package com.google.android.libraries.navigation.internal.grpc;

import com.google.android.libraries.navigation.internal.agp.StreamEvent;
import com.google.android.libraries.navigation.internal.agp.StreamListener;
import com.google.android.libraries.navigation.internal.ym.StatsRegistry;
import com.google.android.libraries.navigation.internal.za.RpcStats;

/**
 * Stream listener that accumulates call stats.
 */
final class CallStatsListener extends StreamListener {
  private final RpcStats stats;

  // Mutable state stuff.
  private final Object lock;
  private int receivedBytes;
  private int sentBytes;
  /**
   * reportStats sets this; after that, a() no longer touches stats.
   */
  private boolean finished;

  CallStatsListener(RpcStats stats) {
    this.lock = new Object();
    this.stats = stats;
  }

  @Override public void a() {
    synchronized (lock) {
      if (!finished) {
        stats.a();
      }
    }
  }

  @Override public void b(long bytes) {
    synchronized (lock) {
      sentBytes += (int) bytes;
    }
  }

  @Override public void a(long bytes) {
    synchronized (lock) {
      receivedBytes += (int) bytes;
    }
  }

  // Records the final stats once the call has closed.
  void reportStats(StreamEvent event) {
    synchronized (lock) {
      stats.a(sentBytes, receivedBytes);
      stats.u = event.p.r;
      StatsRegistry.a().a(stats);
      finished = true;
    }
  }
}
