/*
 * Wraps ClientParameters as a Provider2 whose get() re-reads getProvidedValue() from the source on
 * every call, the same lookup AltValueSupplier makes.
 */
package com.google.android.libraries.navigation.internal.adapters;

import com.google.android.libraries.navigation.internal.inject.Provider2;

final class ValueSupplier implements Provider2 {
    private final com.google.android.libraries.navigation.internal.params.ClientParameters source;

    /**
     * The constructor is private, so this factory is the only way to make one.
     */
    static Provider2 of(com.google.android.libraries.navigation.internal.params.ClientParameters source) {
        return new ValueSupplier(source);
    }

    @Override
    public final Object get() {
        return this.source.getProvidedValue();
    }

    private ValueSupplier(com.google.android.libraries.navigation.internal.params.ClientParameters source) {
        this.source = source;
    }
}
