package com.google.android.libraries.navigation.internal.prefs;

import android.content.SharedPreferences;

import com.google.common.base.Optional;
import com.google.common.base.Supplier;

public class PrefsProviders {
    /**
     * When wrapped.isPresent() is true, the result holds a PrefsSupplier over it; otherwise the shared
     * Optional.absent() instance is returned.
     */
    static Optional<Supplier<SharedPreferences>> wrapIfPresent(Optional<SharedPreferences> wrapped) {
        return wrapped.isPresent() ? Optional.of(PrefsSupplier.of(wrapped)) : Optional.<Supplier<SharedPreferences>>absent();
    }
}
