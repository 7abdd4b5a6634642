package com.google.android.libraries.navigation.internal.prefs;

import android.content.SharedPreferences;

import com.google.android.libraries.navigation.internal.aat.ap;
import com.google.android.libraries.navigation.internal.aat.b_2;
import com.google.android.libraries.navigation.internal.aat.cb_2;

public class PrefsProviders {
    /**
     * When wrapped.a() is true, the result holds a PrefsSupplier over it; otherwise the shared
     * b_2.a instance is returned, cast.
     */
    static ap<cb_2<SharedPreferences>> wrapIfPresent(ap<SharedPreferences> wrapped) {
        return wrapped.a() ? ap.b(PrefsSupplier.of(wrapped)) : (ap<cb_2<SharedPreferences>>) (ap) b_2.a;
    }
}
