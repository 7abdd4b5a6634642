/*
 * Lets several threads share one pass over a list: each run() call pulls indices from a shared
 * atomic counter, so every item goes to the callback exactly once across all runners. A latch
 * sized to the list counts finished items, and failures land in a FirstErrorHolder, so
 * awaitCompletion can wait for all items and then report the first Exception.
 */
package com.google.android.libraries.navigation.internal.wh;

import com.google.android.libraries.navigation.internal.aav.ea_2;
import com.google.android.libraries.navigation.internal.abw.ca_2;
import com.google.android.libraries.navigation.internal.oa.d_2;
import com.google.android.libraries.navigation.internal.oa.e_2;
import com.google.android.libraries.navigation.internal.od.u_2;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;

final class ParallelTaskWorker<T> implements Runnable {
    private final u_2<T> callback;
    private final FirstErrorHolder errors = new FirstErrorHolder((byte) 0);
    private final CountDownLatch doneLatch;
    private final ea_2<T> items;
    private final AtomicInteger nextIndex;
    private final String tag;

    ParallelTaskWorker(ea_2<T> immutableList, u_2<T> taskAction, String suffix) {
        this.callback = taskAction;
        this.tag = suffix;
        this.items = immutableList;
        this.nextIndex = new AtomicInteger(0);
        // An empty list starts the latch at zero, already open.
        this.doneLatch = new CountDownLatch(immutableList.size());
    }

    final void awaitCompletion() {
        ca_2.a(this.doneLatch);
        this.errors.rethrowIfError();
    }

    // Each runner claims the next unclaimed item until all items are taken.
    @Override
    public final void run() {
        // With 5 items and three runners, the counter hands out 0 through 4 once each; any runner
        // that draws 5 or more stops, so the counter ends above the size.
        int index = this.nextIndex.getAndIncrement();
        while (index < this.items.size()) {
            T item = this.items.get(index);
            try {
                e_2 beginSection = d_2.a(item.getClass(), this.tag);
                try {
                    this.callback.a(item);
                } catch (Throwable error) {
                    if (beginSection != null) {
                        try {
                            beginSection.close();
                        } catch (Throwable closeError) {
                            com.google.android.libraries.navigation.internal.aca.b_2.a(error, closeError);
                        }
                    }
                    throw error;
                }
                if (beginSection != null) {
                    beginSection.close();
                }
            } catch (Exception e) {
                // Only Exceptions are kept, and the loop moves on, so one failing item does not
                // stop the rest; other Throwables escape run() after the finally step.
                this.errors.recordError(e);
            } finally {
                // Counted in finally so a failed item still counts as done; otherwise the latch
                // would never reach zero.
                this.doneLatch.countDown();
            }
            index = this.nextIndex.getAndIncrement();
        }
    }
}
