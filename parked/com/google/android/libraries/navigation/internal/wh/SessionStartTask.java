/*
 * Adapts a start event to the per-item callback: each item is cast to vu.a_2 and given the stored
 * d_2, so an item of another type throws ClassCastException.
 */
package com.google.android.libraries.navigation.internal.wh;

import com.google.android.libraries.navigation.internal.od.u_2;
import com.google.android.libraries.navigation.internal.vu.a_2;
import com.google.android.libraries.navigation.internal.vu.d_2;

final class SessionStartTask implements u_2 {
    private final d_2 sessionInfo;

    @Override
    public final void a(Object listener) {
        ((a_2) listener).a(this.sessionInfo);
    }

    SessionStartTask(d_2 sessionInfo) {
        this.sessionInfo = sessionInfo;
    }
}
