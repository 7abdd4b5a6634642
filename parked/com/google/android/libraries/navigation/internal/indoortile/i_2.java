/*
 * Implements e_2 by calling p() and clearing c when that flag is set, then writing the enum's code
 * into field o of the event held in b and setting bit 0x2000000 of its a.
 */
package com.google.android.libraries.navigation.internal.indoortile;

import com.google.android.libraries.navigation.internal.pz.e_2;

/** Sets the event type to MOVED_WITHOUT_GESTURE. */
final class i_2 implements e_2 {
    @Override
    public final void a(com.google.android.libraries.navigation.internal.abo.d_2.a_2.c_2 navState) {
        com.google.android.libraries.navigation.internal.abo.d_2.a_2.f_2 eventType = com.google.android.libraries.navigation.internal.abo.d_2.a_2.f_2.MOVED_WITHOUT_GESTURE;
        // p() runs at most once per call here, because c is cleared right after it and before b is
        // read.
        if (navState.c) {
            navState.p();
            navState.c = false;
        }
        com.google.android.libraries.navigation.internal.abo.d_2.a_2 navEvent = (com.google.android.libraries.navigation.internal.abo.d_2.a_2) navState.b;
        navEvent.o = eventType.c;
        navEvent.a |= 0x2000000;
    }
}
