/*
 * Runnable that, when run, calls a() on field b of the cf_2 it holds.
 */
package com.google.android.libraries.navigation.internal.tx;

final class ci_2 implements Runnable {
    private final cf_2 a;

    ci_2(cf_2 owner) {
        this.a = owner;
    }

    @Override
    public final void run() {
        this.a.b.a();
    }
}
