package com.google.android.libraries.navigation.internal.animators;

import android.animation.ValueAnimator;
import android.os.Build;
import android.view.animation.LinearInterpolator;

import com.google.android.libraries.navigation.internal.animationapi.AnimationController;
import com.google.android.libraries.navigation.internal.animationapi.AnimationSpecProvider;
import com.google.android.libraries.navigation.internal.concurrent.ScheduledExecutor;
import com.google.android.libraries.navigation.internal.threading.CancellableRunnable;
import com.google.android.libraries.navigation.internal.threading.FutureWatcher;
import com.google.android.libraries.navigation.internal.threading.ThreadPool;
import com.google.android.libraries.navigation.internal.viewbinding.ViewModelUpdates;

import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

/** An instance of {@link AnimationController} that uses {@link ValueAnimator}. */
public final class ValueAnimatorController implements AnimationController {

  private final ScheduledExecutor scheduler;
  private final Executor executor;
  private final AnimationSpecProvider onFinish;
  /** Indicates whether the scheduled end callback has run. */
  public boolean finished;

  /**
   * Holds the last animated value, from 0 to 1000. AnimatorUpdateHandler writes it.
   */
  int currentValue;
  /**
   * AnimatorClearListener sets this to null when the animation ends or is cancelled.
   */
  ValueAnimator animator;
  private CancellableRunnable callbackHandle;

  public ValueAnimatorController(
      AnimationSpecProvider onFinish, ScheduledExecutor scheduler, Executor executor) {
    this.onFinish = onFinish;
    this.scheduler = scheduler;
    this.executor = executor;
  }

  @Override
  public final Integer getDefaultDuration() {
    // Returns 1000 regardless of state. Durations passed to start are in milliseconds.
    return 1000;
  }

  @Override
  public final Integer getCurrentValue() {
    return currentValue;
  }

  @Override
  public final void cancel() {
    // Must be called on the UI thread.
    ThreadPool.UI_THREAD.checkIsCurrentThread(true);
    if (animator != null) {
      animator.cancel();
    }
    if (callbackHandle != null) {
      // The scheduled fallback stays queued with the scheduler. Only the runnable in its handle is
      // cleared.
      callbackHandle.runnable = null;
    }
  }

  /** Creates the {@link ValueAnimator} and updates the target fields during animation. */
  public final void start(long preferredDurationMilliseconds, Float startFrom) {
    // Stop the previous animation handler, if any
    ThreadPool.UI_THREAD.checkIsCurrentThread(true);
    // This must run before the new animator is assigned. Cancelling the old one fires
    // AnimatorClearListener, which nulls the field and would otherwise wipe out the new animator.
    cancel();

    // Animates integers from 0 to 1000, the range getCurrentValue documents.
    animator = ValueAnimator.ofInt(0, 1000);

    animator.setDuration(preferredDurationMilliseconds);

    // Jump the animation to a target progress on M or higher
    if (startFrom != null && Build.VERSION.SDK_INT > 22) {
      // Only runs on API 23 and above. On older versions the animation starts at 0, but startFrom
      // still shortens the fallback delay below.
      animator.setCurrentFraction(startFrom);
    }

    animator.setInterpolator(new LinearInterpolator());
    animator.addUpdateListener(new AnimatorUpdateHandler(this));
    animator.addListener(new AnimatorClearListener(this));
    animator.start();


    // In case the end callback doesn't arrive, add a delayed callback.
    callbackHandle =
        CancellableRunnable.wrap(
            () -> {
              // The result of getAnimationSpec is discarded; the call is made only for its effect.
              finished = true;
              onFinish.getAnimationSpec();
              ViewModelUpdates.notifyChanged(this);
            });
    // Cleared here, and set again only when the fallback runs.
    finished = false;

    // Wait only for the part of the animation that remains.
    long remainingDuration =
        (startFrom == null) ? preferredDurationMilliseconds :
            (long) (preferredDurationMilliseconds * (1 - startFrom));
    // For example, a 1000 ms duration with startFrom 0.25 waits 750 ms.
    FutureWatcher.watch(
        scheduler.schedule(
            callbackHandle,
            remainingDuration,
            TimeUnit.MILLISECONDS),
        executor);
  }

  public final boolean isRunning() {
    // Returns false after the animation ends or is cancelled, because the listener nulls the
    // field.
    return animator != null && animator.isStarted();
  }
}
