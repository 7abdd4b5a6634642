package com.google.android.libraries.navigation.internal.subscriber;

/**
 * Shared supplier that always returns null, used where there is no value to supply.
 */
final class NullSupplier implements com.google.android.libraries.navigation.internal.agi.a_2 {

    public static final com.google.android.libraries.navigation.internal.agi.a_2 INSTANCE = new NullSupplier();

    private NullSupplier() {
    }

    @Override
    public final Object a() {
        return null;
    }
}
