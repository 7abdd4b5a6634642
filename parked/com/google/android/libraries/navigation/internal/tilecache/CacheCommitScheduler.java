/*
 * Coalesces requests to commit a cache into runs of a single background task, using a five-state
 * machine guarded by this object's monitor. scheduleCommit may queue a CommitTask, either at once
 * on the scheduler or after a delay chosen from the place type. If a task is already queued or
 * running, it only adjusts the state so the request is not lost. The task keeps calling
 * commitTarget.commit() until a full pass ends with no new request, then sets the state back to
 * IDLE. Both flush methods hand off to the cache executor.
 */
package com.google.android.libraries.navigation.internal.tilecache;

import com.google.android.libraries.navigation.internal.concurrent.ScheduledExecutor;
import com.google.android.libraries.navigation.internal.throwables.ThrowableUtil;
import com.google.android.libraries.navigation.internal.logging.Logger2;
import com.google.android.libraries.navigation.internal.paint.PlaceType;
import com.google.android.libraries.navigation.internal.cache.CacheExecutor;
import com.google.android.libraries.navigation.internal.cache.CommitScheduler;
import com.google.android.libraries.navigation.internal.cache.CommitTarget;
import com.google.android.libraries.navigation.internal.futures.Futures;
import com.google.android.libraries.navigation.internal.tracing.TraceSection;
import com.google.android.libraries.navigation.internal.tracing.Trace2;

import java.util.concurrent.TimeUnit;

public class CacheCommitScheduler implements CommitScheduler {

  public static final Logger2 logger = Logger2.forClassName("com/google/android/libraries/navigation/internal/fw/aq");

  private final CacheExecutor executor;
  private final CommitTarget flushTarget;
  public final CommitTarget commitTarget;
  private final ScheduledExecutor scheduler;
  public final PlaceType requestType;
  private final long delayMillis;

  /**
   * Within this class it is read and written only while holding this object's monitor, by
   * scheduleCommit and by CommitTask.
   */
  public CommitState state;

  /**
   * QUEUED_* means a task is waiting to start. RUNNING_WILL_FINISH means the current pass is the
   * last one. A request that arrives during that pass moves the state to RUNNING_NEEDS_LOOP, which
   * forces one more pass.
   */
  private enum CommitState {
    IDLE,
    QUEUED_SLOW,
    QUEUED_IMMEDIATE,
    RUNNING_WILL_FINISH,
    RUNNING_NEEDS_LOOP;
  }

  public CacheCommitScheduler(
      PlaceType placeType,
      CacheExecutor cacheExecutor,
      CommitTarget commitTarget,
      CommitTarget flushTarget,
      ScheduledExecutor scheduledExecutor) {
    this.state = CommitState.IDLE;
    this.requestType = placeType;
    this.executor = cacheExecutor;
    this.flushTarget = flushTarget;
    this.commitTarget = commitTarget;
    this.delayMillis = delayFor(placeType);
    this.scheduler = scheduledExecutor;
  }

  /**
   * Sets the delay for non-immediate commits: 1000 ms for GMM_SATELLITE and 3000 ms for every
   * other place type.
   */
  private static long delayFor(PlaceType placeType) {
    if (placeType == PlaceType.GMM_SATELLITE) {
      return 1000L;
    }
    return 3000;
  }

  @Override
  public final CommitTarget getFlushTarget() {
    return flushTarget;
  }

  @Override
  public final CommitTarget getCommitTarget() {
    return commitTarget;
  }

  @Override
  public final CacheExecutor getExecutor() {
    return executor;
  }

  @Override
  public final void flushPending() {
    executor.flush();
  }

  @Override
  public final synchronized void scheduleCommit(boolean immediate) {
    if (immediate) {
      // An immediate request upgrades a pending slow one, but the delayed task already scheduled
      // stays queued. Whichever of the two runs first takes the QUEUED state, and the other
      // returns at once unless a new request has queued again in the meantime.
      if (state == CommitState.IDLE || state == CommitState.QUEUED_SLOW) {
        state = CommitState.QUEUED_IMMEDIATE;
        scheduler.execute(new CommitTask());
      } else if (state == CommitState.QUEUED_IMMEDIATE || state == CommitState.RUNNING_NEEDS_LOOP) {
        return;
      } else {
        // A pass is in progress, so the running loop is told to make one more pass instead of a
        // second task being queued.
        if (state == CommitState.RUNNING_WILL_FINISH) {
          state = CommitState.RUNNING_NEEDS_LOOP;
          return;
        }
        return;
      }
    } else if (state == CommitState.IDLE) {
      state = CommitState.QUEUED_SLOW;
      // Only the IDLE state starts a delayed task. logOnFailure reports any failure of the
      // scheduled future through the scheduler.
      Futures.logOnFailure(scheduler.schedule(new CommitTask(), delayMillis, TimeUnit.MILLISECONDS), scheduler);
    } else if (state == CommitState.QUEUED_SLOW || state == CommitState.QUEUED_IMMEDIATE || state == CommitState.RUNNING_NEEDS_LOOP) {
      return;
    } else {
      if (state == CommitState.RUNNING_WILL_FINISH) {
        state = CommitState.RUNNING_NEEDS_LOOP;
        return;
      }
      return;
    }
  }

  @Override
  public final void flushAll() {
    executor.flush();
  }

  /**
   * Runs on the scheduler. The entry check lets only a task that finds a QUEUED state proceed, and
   * it moves the state to RUNNING at once, so only one task commits at a time and stale or
   * duplicate tasks do nothing.
   */
  private class CommitTask implements Runnable {
    @Override
    public void run() {
      synchronized (CacheCommitScheduler.this) {
        if (state != CommitState.QUEUED_SLOW && state != CommitState.QUEUED_IMMEDIATE) {
          return;
        }
        // Starting in NEEDS_LOOP guarantees that the loop below makes at least one pass.
        state = CommitState.RUNNING_NEEDS_LOOP;
      }
      try {
        TraceSection trace = Trace2.beginSection("Cache commit run ", requestType);
        try {
          while (true) {
            // Each pass first marks itself as the last. A scheduleCommit call during commit()
            // flips the state back to NEEDS_LOOP, so the next check loops again. Example: a
            // request arrives mid-pass, so WILL_FINISH becomes NEEDS_LOOP and a second pass runs;
            // with no request during that pass, WILL_FINISH stays and the state becomes IDLE.
            synchronized (CacheCommitScheduler.this) {
              if (state == CommitState.RUNNING_WILL_FINISH) {
                state = CommitState.IDLE;
                break;
              } else {
                state = CommitState.RUNNING_WILL_FINISH;
              }
            }
            // With a null commit target the loop still runs, just without committing: the first
            // pass sets WILL_FINISH and the second sets IDLE.
            if (commitTarget != null) {
              TraceSection commitTrace = Trace2.beginSection("Cache commit pass ", requestType);
              try {
                commitTarget.commit();
              } catch (Throwable th) {
                // Closing the trace on failure must not hide the commit error, so any close error
                // is attached to it as suppressed.
                if (commitTrace != null) {
                  try {
                    commitTrace.close();
                  } catch (Throwable closeError) {
                    ThrowableUtil.addSuppressed(th, closeError);
                  }
                }
                throw th;
              }
              if (commitTrace != null) {
                commitTrace.close();
              }
            }
          }
        } catch (Throwable th2) {
          if (trace != null) {
            try {
              trace.close();
            } catch (Throwable closeError) {
              ThrowableUtil.addSuppressed(th2, closeError);
            }
          }
          throw th2;
        }
        if (trace != null) {
          trace.close();
        }
      } finally {
        // This also runs after an exception. If commit() threw, the state is still a RUNNING value
        // and is reset to IDLE so later requests can queue a new task. A normal exit has already
        // set IDLE.
        synchronized (CacheCommitScheduler.this) {
          if (state == CommitState.RUNNING_WILL_FINISH || state == CommitState.RUNNING_NEEDS_LOOP) {
            state = CommitState.IDLE;
          }
        }
      }
    }
  }
}
