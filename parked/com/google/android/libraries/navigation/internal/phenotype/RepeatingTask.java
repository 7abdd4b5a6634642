package com.google.android.libraries.navigation.internal.phenotype;

import com.google.android.libraries.navigation.internal.abw.bf_2;

import java.util.concurrent.TimeUnit;

/**
 * Runs a task and then schedules itself to run again after the provided delay.
 */
final class RepeatingTask implements Runnable {
  private final Runnable task;
  private final bf_2 executor;
  private final long period;
  private final TimeUnit unit;

  RepeatingTask(Runnable task, bf_2 executor, long period, TimeUnit unit) {
    this.task = task;
    this.executor = executor;
    this.period = period;
    this.unit = unit;
  }

  @Override
  public void run() {
    task.run();
    FutureErrorHandler.logFailures(executor.a(this, period, unit));
  }
}
