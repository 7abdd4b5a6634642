/*
 * Thin publisher that delegates to one xm.i_2 holder: a() hands readers that holder's a field, and
 * a(snapshot) forwards each snapshot to the holder.
 */
package com.google.android.libraries.navigation.internal.jo;

import com.google.android.libraries.navigation.internal.xm.g_2;

/**
 * Publisher for notification display-policy snapshots.
 *
 * Observers are notified whenever a new snapshot is published.
 */
public final class c_2 implements com.google.android.libraries.navigation.internal.jp.e_2 {

    private final com.google.android.libraries.navigation.internal.xm.i_2<com.google.android.libraries.navigation.internal.jp.b_2> a =
            new com.google.android.libraries.navigation.internal.xm.i_2<>();

    @Override
    public final g_2<com.google.android.libraries.navigation.internal.jp.b_2> a() {
        return a.a;
    }

    /**
     * d_2 calls this after a config update, once its own stored supplier already returns the same
     * snapshot.
     */
    public final void a(com.google.android.libraries.navigation.internal.jp.b_2 snapshot) {
        a.a(snapshot);
    }
}
