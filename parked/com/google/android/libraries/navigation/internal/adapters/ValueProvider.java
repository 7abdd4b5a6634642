/*
 * Adapts ClientParameters to the Supplier interface by returning getSuppliedValue() on each get()
 * call; the Provider2 adapters beside it read getProvidedValue() instead.
 */
package com.google.android.libraries.navigation.internal.adapters;

import com.google.android.libraries.navigation.internal.base.Supplier;
import com.google.android.libraries.navigation.internal.params.ClientParameters;

final class ValueProvider implements Supplier {
    private final ClientParameters source;

    static Supplier of(ClientParameters source) {
        return new ValueProvider(source);
    }

    @Override
    public final Object get() {
        return this.source.getSuppliedValue();
    }

    private ValueProvider(ClientParameters source) {
        this.source = source;
    }
}
