/*
 * Wraps a ClearcutController whose construction is handed to a FutureFactory, so callers can use
 * the wrapper before the real controller exists. Methods that return a value or mark a lifecycle
 * step block until the delegate is built. Methods that only forward data attach a listener to the
 * future and run on the factory's executor once the delegate is ready, so the caller does not
 * wait. Crash reports take a third path: they wait on the future and drop the report if the wait
 * fails or is interrupted.
 */
package com.google.android.libraries.navigation.internal.clearcut;

import android.accounts.Account;
import android.util.Log;

import com.google.android.libraries.navigation.internal.accounts.GmmAccount;
import com.google.android.libraries.navigation.internal.clearcutapi.ClearcutController;
import com.google.android.libraries.navigation.internal.clearcutapi.ClearcutTimerSink;
import com.google.android.libraries.navigation.internal.clearcutapi.CounterSink;
import com.google.android.libraries.navigation.internal.concurrent.AsyncFuture;
import com.google.android.libraries.navigation.internal.concurrent.ExecutorWrapper;
import com.google.android.libraries.navigation.internal.concurrent.FutureFactory;
import com.google.android.libraries.navigation.internal.concurrent.FutureUtil;
import com.google.android.libraries.navigation.internal.counters.GmmDimensions.Dimensions;
import com.google.android.libraries.navigation.internal.functional.DelegateConsumer;
import com.google.android.libraries.navigation.internal.inject.InstanceProvider;
import com.google.android.libraries.navigation.internal.logging.Logger;
import com.google.android.libraries.navigation.internal.metrics.FeatureFlagsFragment;
import com.google.android.libraries.navigation.internal.requests.BaseRequest;
import com.google.android.libraries.navigation.internal.tracing.Trace;
import com.google.android.libraries.navigation.internal.tracing.TraceSection;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;

public class ClearcutControllerAsync implements ClearcutController {

    private static final Logger LOG =
            Logger.forName("com/google/android/libraries/navigation/internal/py/k");

    /**
     * Completes with the controller from the provider; every method reaches the delegate through
     * this future, never through the provider directly.
     */
    private final AsyncFuture<ClearcutController> delegateFuture;

    /**
     * Runs the forwarding tasks queued by runOnExecutor; it is the factory itself, used as an
     * Executor.
     */
    private final Executor executor;

    public ClearcutControllerAsync(
            InstanceProvider<? extends ClearcutController> delegate, FutureFactory factory) {
        // The provider is not called here; its get() runs inside the task the factory creates,
        // which completes delegateFuture.
        delegateFuture =
                factory.create(
                        () -> {
                            return getDelegate(delegate);
                        });
        // The factory must also implement Executor, or this cast throws ClassCastException and the
        // wrapper is never built.
        executor = ExecutorWrapper.wrap((Executor) factory);
    }

    static ClearcutController getDelegate(
            InstanceProvider<? extends ClearcutController> delegate) {
        // The trace section times how long the provider takes to produce the controller, and
        // try-with-resources closes it even when get() throws.
        try (TraceSection unused = Trace.begin("ClearcutControllerAsync.getDelegate")) {
            return delegate.get();
        }
    }

    /**
     * Waits for the delegate under its own trace section, so time spent blocked is recorded apart
     * from the provider's build time.
     */
    private final ClearcutController getBlockingDelegate() {
        try (TraceSection unused = Trace.begin("ClearcutControllerAsync.getBlocking")) {
            return FutureUtil.get(delegateFuture);
        }
    }

    @Override
    public void onStop(FeatureFlagsFragment.LifecycleEvent event) {
        resolveDelegate().onStop(event);
    }

    /**
     * Queues the consumer instead of running it, so forwarding calls return at once even while the
     * delegate is still being built; queued calls run after the future completes, on the executor.
     */
    private final void runWithDelegate(DelegateConsumer<ClearcutController> consumer) {
        runOnExecutor(
                () -> {
                    consumer.accept(resolveDelegate());
                });
    }

    /**
     * Both branches read the same future; the split only adds the getBlocking trace section when
     * the delegate is not ready yet, so only real waits are traced.
     */
    private final ClearcutController resolveDelegate() {
        if (delegateFuture.isDone()) {
            return FutureUtil.get(delegateFuture);
        } else {
            return getBlockingDelegate();
        }
    }

    @Override
    public final <CounterT, MetricT extends FeatureFlagsFragment.Metric<CounterT>> CounterT getCounter(
            MetricT metric) {
        return resolveDelegate().getCounter(metric);
    }

    @Override
    public final void record(FeatureFlagsFragment.Counter counter, CounterSink sink) {
        resolveDelegate().record(counter, sink);
    }

    @Override
    public final ClearcutTimerSink newTimer() {
        try (TraceSection unused = Trace.begin("ClearcutControllerAsync.newTimer")) {
            return resolveDelegate().newTimer();
        }
    }

    @Override
    public void onStart(FeatureFlagsFragment.LifecycleEvent event) {
        resolveDelegate().onStart(event);
    }

    @Override
    public void onCrash(boolean z, Throwable th) {
        try {
            // Uses the checked get so that a failed delegate build or an interrupted wait is
            // caught here and logged, not thrown out of the crash handler.
            delegateFuture.get().onCrash(z, th);
        } catch (InterruptedException | ExecutionException e) {
            // The crash is not forwarded when the delegate cannot be obtained.
            if (e instanceof InterruptedException) {
                // Catching InterruptedException clears the thread's interrupt flag, so it is set
                // again for code further up the stack.
                Thread.currentThread().interrupt();
            }
            Log.w("ClearcutControllerAsync", "Crash report not forwarded", e);
        }
    }

    @Override
    public final void sendEvent(GmmAccount account, BaseRequest request, boolean z) {
        runWithDelegate(
                (ClearcutController delegate) -> {
                    delegate.sendEvent(account, request, z);
                });
    }

    @Override
    public final void sendCronetEvent(byte[] bArr, Account account) {
        runWithDelegate(
                (ClearcutController delegate) -> {
                    delegate.sendCronetEvent(bArr, account);
                });
    }

    @Override
    public final void forwardBoolean(
            FeatureFlagsFragment.BooleanMetric metric, boolean z) {
        runWithDelegate(
                (ClearcutController delegate) -> {
                    delegate.forwardBoolean(metric, z);
                });
    }

    @Override
    public final void forwardDuration(FeatureFlagsFragment.CountMetric metric, long j) {
        runWithDelegate(
                (ClearcutController delegate) -> {
                    delegate.forwardDuration(metric, j);
                });
    }

    @Override
    public final void forwardCount(
            FeatureFlagsFragment.CounterMetric metric, int i, int i2) {
        runWithDelegate(
                (ClearcutController delegate) -> {
                    delegate.forwardCount(metric, i, i2);
                });
    }

    @Override
    public final void forwardRange(
            FeatureFlagsFragment.TimerMetric metric, long j, long j2) {
        runWithDelegate(
                (ClearcutController delegate) -> {
                    delegate.forwardRange(metric, j, j2);
                });
    }

    private final void runOnExecutor(Runnable runnable) {
        // The runnable fires only once the future has completed, which is how every forwarded call
        // waits for the delegate without blocking its caller.
        delegateFuture.addListener(runnable, executor);
    }

    @Override
    public final Dimensions getSettings() {
        return resolveDelegate().getSettings();
    }
}
