/*
 * Collects timing data for one request: start and end times from an optional clock, and an ordered
 * list of TimingRecords, one for each newTiming call. getTimingsFuture combines the result futures
 * of the records, and getLatestPhase reports the phase of the newest record. finish stamps the end
 * time and arranges for records that are still pending to be completed after
 * TimingRecord.TIMEOUT_MILLIS. The methods that touch the list synchronize on the tracker.
 */
package com.google.android.libraries.navigation.internal.util;

import com.google.android.libraries.navigation.internal.aav.Iterables;
import com.google.android.libraries.navigation.internal.abw.Futures;
import com.google.android.libraries.navigation.internal.abw.ListenableFuture;
import com.google.android.libraries.navigation.internal.abw.ListeningScheduledExecutorService;
import com.google.android.libraries.navigation.internal.concurrent.FutureMonitor;
import com.google.android.libraries.navigation.internal.time.Clock;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public final class RequestTracker {
  private final Clock clock;
  /**
   * Left at zero when no clock was supplied, because recordStart and finish write these fields
   * only when the clock is non-null.
   */
  public long startTime;
  public long endTime;
  private final List<TimingRecord> timings = new ArrayList<>();

  public RequestTracker(Clock clock) {
    this.clock = clock;
  }

  /**
   * Copies the current futures under the lock, so records added after this call are not part of
   * the returned future.
   */
  public final ListenableFuture<List<TimingSnapshot>> getTimingsFuture() {
    synchronized (this) {
      List<ListenableFuture<TimingSnapshot>> futures = new ArrayList<>();
      for (TimingRecord timing : this.timings) {
        futures.add(timing.result);
      }
      return Futures.a(futures);
    }
  }

  public final void recordStart() {
    if (this.clock != null) {
      this.startTime = this.clock.now();
    }
  }

  public final TimingRecord newTiming() {
    synchronized (this) {
      // The index is the list size before the add, so records are numbered 0, 1, 2 in the order
      // they are created.
      TimingRecord timing = TimingSnapshot.newRecord(timings.size());
      timings.add(timing);
      return timing;
    }
  }

  public final RequestPhase getLatestPhase() {
    synchronized (this) {
      // Returns null when no timing has been created yet.
      if (!timings.isEmpty()) {
        return TimingSnapshot.of(Iterables.d(timings)).phase();
      }
      return null;
    }
  }

  public final void finish(ListeningScheduledExecutorService executor) {
    if (clock != null) {
      endTime = clock.now();
    }
    // endTime has already been stamped before this early return, but without an executor the
    // tracker completes no pending record.
    if (executor == null) {
      return;
    }
    synchronized (this) {
      // Timings still pending are completed once the timeout has passed.
      for (TimingRecord timing : timings) {
        if (timing.result.isDone()) {
          continue;
        }
        final TimingRecord finalTiming = timing;
        FutureMonitor.monitor(
            executor.a(
                () -> finalTiming.complete(), TimingRecord.TIMEOUT_MILLIS, TimeUnit.MILLISECONDS),
            executor);
      }
    }
  }
}
