/*
 * Adapts an Optional SharedPreferences to Guava's Supplier by holding the Optional itself. If it
 * were built over an absent Optional, get() would throw IllegalStateException from Optional.get.
 */
package com.google.android.libraries.navigation.internal.prefs;

import android.content.SharedPreferences;

import com.google.common.base.Optional;
import com.google.common.base.Supplier;

final class PrefsSupplier implements Supplier<SharedPreferences> {
    private final Optional<SharedPreferences> delegate;

    static Supplier<SharedPreferences> of(Optional<SharedPreferences> optional) {
        return new PrefsSupplier(optional);
    }

    @Override
    public final SharedPreferences get() {
        // delegate.get() is called on every get(), not once at construction.
        return this.delegate.get();
    }

    private PrefsSupplier(Optional<SharedPreferences> delegate) {
        this.delegate = delegate;
    }
}
