/*
 * Holds runnables back until the first layer state update, then runs the queued ones in submission
 * order and runs any later ones at once.
 */
package com.google.android.libraries.navigation.internal.area;

import com.google.android.libraries.navigation.internal.aat.as;
import com.google.android.libraries.navigation.internal.layer.LayerStateListener;
import com.google.android.libraries.navigation.internal.stateproto.LayerState;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

final class PendingTaskQueue implements LayerStateListener {
    private boolean ready = false;
    /**
     * Set to null by the first update and never read again afterwards, because ready stays true.
     */
    private List<Runnable> pendingTasks = new ArrayList<>();

    final void runOrQueue(Runnable runnable) {
        // Until the first state update arrives, tasks are queued instead of run.
        synchronized (this) {
            if (!this.ready) {
                as.a(this.pendingTasks).add(runnable);
                return;
            }

        }
        // Runs on the caller's thread, outside the lock.
        runnable.run();
    }

    @Override
    public final void onStateUpdate(LayerState.Update update) {
        List<Runnable> tasks;
        // The list is swapped out under the lock and run outside it; later updates find ready
        // already true and run nothing.
        synchronized (this) {
            if(!this.ready) {
                tasks = this.pendingTasks;
                this.pendingTasks = null;
            } else {
                tasks = null;
            }

            this.ready = true;
        }

        if(tasks != null) {
            Iterator<Runnable> iterator = tasks.iterator();

            while(iterator.hasNext()) {
                Runnable task = iterator.next();
                task.run();
            }
        }

    }
}
