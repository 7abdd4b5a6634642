/*
 * Holds a d_2 and forwards the B field of each ak_2.b_2 event to the object that d_2 returns for
 * key ad_2.a, cast to ao_2.
 */
package com.google.android.libraries.navigation.internal.kv;

import com.google.android.libraries.navigation.internal.aee.ak_2;
import com.google.android.libraries.navigation.internal.clearcut.ao_2;
import com.google.android.libraries.navigation.internal.pz.d_2;
import com.google.android.libraries.navigation.internal.metrics.ad_2;

public final class b_2 {

    private final d_2 a;

    public b_2(d_2 clearcutController) {
        this.a = clearcutController;
    }

    public final void a(ak_2.b_2 event) {
        ((ao_2) this.a.a(ad_2.a)).a(event.B);
    }
}
