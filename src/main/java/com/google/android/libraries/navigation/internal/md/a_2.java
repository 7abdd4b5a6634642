/*
 * Reporting contract implemented by d_2: two throwable reports and registration of a keyed state
 * supplier.
 */
package com.google.android.libraries.navigation.internal.md;

public interface a_2 {
    void a(Throwable throwable);

    void b(Throwable throwable);

    void a(String key, b_2 stateSupplier);
}
