package com.google.android.libraries.navigation.internal.tracing;

import com.google.common.base.Function;
import com.google.common.base.Stopwatch;
import com.google.common.base.Ticker;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

/** Triggers Perfetto data collection on the device. */
public final class PerfettoTrigger {

  /**
   * One minute, which is 60000 ms.
   */
  private static final long minIntervalMillis = TimeUnit.MINUTES.toMillis(1);

  /** True once starting the trigger process failed or it exited with a non-zero status. */
  private volatile boolean triggerFailed = false;

  /**
   * The last started trigger process. It is null before the first trigger, and again after a
   * failed exit is seen.
   */
  private volatile Process process;

  /** Keeps triggers at least the minimum interval apart. */
  private final Stopwatch rateLimiter;

  /** Runs /system/bin/trigger_perfetto with the given trigger. */
  private Function<String, Process> processStarter =
      trigger -> {
        try {
          return new ProcessBuilder("/system/bin/trigger_perfetto", trigger).start();
        } catch (IOException e) {
          triggerFailed = true;
          return null;
        }
      };

  PerfettoTrigger(Ticker clock) {
    rateLimiter = Stopwatch.createUnstarted(clock);
  }

  /**
   * Empty triggers are ignored. While the previous process still runs, the call returns without
   * triggering. After one failure, no later trigger runs for the life of this instance.
   */
  public void triggerPerfetto(String trigger) {
    if (trigger.isEmpty()) {
      return;
    }

    if (process != null) {
      try {
        if (process.exitValue() != 0) {
          triggerFailed = true;
          process = null;
        }
      } catch (IllegalThreadStateException itse) {
        // Thrown by process.exitValue when the process is still running.
        return;
      }
    }

    if (triggerFailed) {
      return;
    }

    synchronized (this) {
      // The check and the restart happen under one lock, so two concurrent callers cannot both
      // pass the interval check.
      if (rateLimiter.isRunning() && rateLimiter.elapsed(TimeUnit.MILLISECONDS) < minIntervalMillis) {
        return;
      }
      rateLimiter.reset();
      rateLimiter.start();
      process = processStarter.apply(trigger);
    }
  }
}
