package com.google.android.libraries.navigation.internal.prefs;

import android.content.SharedPreferences;

import com.google.android.libraries.navigation.internal.aat.ap;
import com.google.android.libraries.navigation.internal.aat.cb_2;

/**
 * Hands out the value held by delegate without caching it.
 */
final class PrefsSupplier implements cb_2<SharedPreferences> {
    private final ap<SharedPreferences> delegate;

    static cb_2<SharedPreferences> of(ap<SharedPreferences> optional) {
        return new PrefsSupplier(optional);
    }

    @Override
    public final SharedPreferences a() {
        // delegate.b() is called on every a(), not once at construction.
        return this.delegate.b();
    }

    private PrefsSupplier(ap<SharedPreferences> delegate) {
        this.delegate = delegate;
    }
}
