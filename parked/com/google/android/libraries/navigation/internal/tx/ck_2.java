/*
 * On each a call, moves every queued Runnable from list b into list c while holding the lock on a.
 * It then runs them outside the lock, so tasks queued meanwhile land in b for the next call.
 */
package com.google.android.libraries.navigation.internal.tx;

import com.google.android.libraries.navigation.internal.camera.ab_2;
import com.google.android.libraries.navigation.internal.camera.ad_2;
import com.google.android.libraries.navigation.internal.ff.w_2;

import java.util.Iterator;

final class ck_2 implements ad_2 {
    private final cf_2.a_2 a;

    ck_2(cf_2.a_2 pending) {
        this.a = pending;
    }

    @Override
    public final void a(w_2 neededTags, ab_2 event) {
        synchronized (this.a.a) {
            this.a.c.clear();
            this.a.c.addAll(this.a.b);
            this.a.b.clear();
        }
        Iterator<Runnable> it = this.a.c.iterator();
        while (it.hasNext()) {
            it.next().run();
        }
    }
}
