package com.google.android.libraries.navigation.internal.phenotype;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.os.Build;
import android.os.Process;

import com.google.android.libraries.navigation.internal.abw.bf_2;

import java.util.concurrent.TimeUnit;

/**
 * Checks every 10 minutes whether the current process is in the background and kills it if so.
 */
final class BackgroundProcessKiller {
  private static boolean scheduled = false;

  /** Schedules a task to kill process. */
  static void scheduleKillIfBackground(bf_2 executor) {
    if (Build.VERSION.SDK_INT < 16) {
      return;
    }
    synchronized (BackgroundProcessKiller.class) {
      if (!scheduled) {
        scheduleRepeating(() -> {
            if (isInBackground()) {
              killProcess();
            }
          }, 10, TimeUnit.MINUTES, executor);
        scheduled = true;
      }
    }
  }

  @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
  private static boolean isInBackground() {
    ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
    ActivityManager.getMyMemoryState(info);
    return info.importance >= 400;
  }

  private static void killProcess() {
    Process.killProcess(Process.myPid());
    System.exit(0);
  }

  /**
   * Schedules a repeating task on the provided executor.
   */
  private static void scheduleRepeating(
      Runnable task, long period, TimeUnit unit, bf_2 executor) {
    FutureErrorHandler.logFailures(executor.a(
        new RepeatingTask(task, executor, 10, unit), 10, unit));
  }

  private BackgroundProcessKiller() {}
}
