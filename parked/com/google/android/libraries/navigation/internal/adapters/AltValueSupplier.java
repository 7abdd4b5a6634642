/*
 * Exposes a value from ClientParameters through the Provider2 interface: each get() call asks the
 * wrapped source for getProvidedValue() again, and only the source reference is kept.
 */
package com.google.android.libraries.navigation.internal.adapters;

import com.google.android.libraries.navigation.internal.inject.Provider2;

final class AltValueSupplier implements Provider2 {
    private final com.google.android.libraries.navigation.internal.params.ClientParameters source;

    /**
     * The constructor is private, so instances come only from this factory.
     */
    static Provider2 of(com.google.android.libraries.navigation.internal.params.ClientParameters source) {
        return new AltValueSupplier(source);
    }

    @Override
    public final Object get() {
        return this.source.getProvidedValue();
    }

    private AltValueSupplier(com.google.android.libraries.navigation.internal.params.ClientParameters source) {
        this.source = source;
    }
}
