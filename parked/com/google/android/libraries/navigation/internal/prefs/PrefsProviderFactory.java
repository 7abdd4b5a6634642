package com.google.android.libraries.navigation.internal.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.libraries.navigation.internal.aat.ap;
import com.google.android.libraries.navigation.internal.aat.cb_2;
import com.google.android.libraries.navigation.internal.agm.f_2;
import com.google.android.libraries.navigation.internal.agm.j_2;
import com.google.android.libraries.navigation.internal.ahm.a_2;

/**
 * Builds the supplier wrapper from whatever the injected prefs provider holds when a() is called.
 */
public final class PrefsProviderFactory implements f_2 {
    private final a_2<ap<SharedPreferences>> prefsProvider;
    private final a_2<Context> contextProvider;

    private PrefsProviderFactory(a_2<ap<SharedPreferences>> prefsProvider, a_2<Context> contextProvider) {
        this.prefsProvider = prefsProvider;
        this.contextProvider = contextProvider;
    }

    @Override
    public final Object a() {
        // Both providers are read on every call, so each call builds a new wrapper rather than
        // reusing one.
        return wrapPrefs(this.prefsProvider.a(), this.contextProvider.a());
    }

    public static PrefsProviderFactory create(a_2<ap<SharedPreferences>> prefsProvider, a_2<Context> contextProvider) {
        return new PrefsProviderFactory(prefsProvider, contextProvider);
    }

    /**
     * Only wrapped shapes the result; the presence check lives in PrefsProviders.wrapIfPresent.
     */
    private static ap<cb_2<SharedPreferences>> wrapPrefs(ap<SharedPreferences> wrapped, Context context) {
        ap<cb_2<SharedPreferences>> wrap = PrefsProviders.wrapIfPresent(wrapped);
        return j_2.b(wrap);
    }
}
