/*
 * Forwards each session start or stop to every listener in a fixed list through a
 * ParallelTaskQueue, returning only after all listeners have run.
 */
package com.google.android.libraries.navigation.internal.wh;

import com.google.android.libraries.navigation.internal.aav.ea_2;
import com.google.android.libraries.navigation.internal.od.ap;
import com.google.android.libraries.navigation.internal.vu.a_2;
import com.google.android.libraries.navigation.internal.vu.d_2;

class SessionNotifier implements a_2 {
    private static final String TAG = "r";
    private final ParallelTaskQueue<a_2> queue;

    public SessionNotifier(ap executor, ea_2<a_2> listeners) {
        this.queue = new ParallelTaskQueue<>(listeners, TAG, executor);
    }

    @Override
    public void a(d_2 sessionInfo) {
        // Two background jobs plus the calling thread share the listeners.
        this.queue.runInParallel(new SessionStartTask(sessionInfo), ".onSessionStart()", 2);
    }

    @Override
    public void a(boolean stopped) {
        // No background jobs, so the listeners run one by one on the caller, in list order.
        this.queue.runInParallel(new SessionStopTask(stopped), ".onSessionStop()", 0);
    }
}
