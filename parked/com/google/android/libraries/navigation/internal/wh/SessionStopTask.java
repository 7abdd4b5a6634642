/*
 * Per-item callback for a stop: casts each item to vu.a_2 and passes it the stored flag; an item
 * of another type fails the cast.
 */
package com.google.android.libraries.navigation.internal.wh;

import com.google.android.libraries.navigation.internal.od.u_2;
import com.google.android.libraries.navigation.internal.vu.a_2;

final class SessionStopTask implements u_2 {
    private final boolean stopped;

    @Override
    public final void a(Object listener) {
        ((a_2) listener).a(this.stopped);
    }

    SessionStopTask(boolean stopped) {
        this.stopped = stopped;
    }
}
