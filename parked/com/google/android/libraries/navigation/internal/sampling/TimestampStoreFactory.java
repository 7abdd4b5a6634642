/*
 * Injection factory for TimestampStore. create stores the three providers. Each a() call resolves
 * a Context and a Clock and builds a new store around them, passing the preferences provider
 * itself so the store fetches SharedPreferences on each operation. No store is cached, so two
 * calls give two stores that share the same preferences provider.
 */
package com.google.android.libraries.navigation.internal.sampling;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.libraries.navigation.internal.agm.f_2;
import com.google.android.libraries.navigation.internal.ahm.a_2;
import com.google.android.libraries.navigation.internal.clock.Clock;

public final class TimestampStoreFactory implements f_2 {
    private final a_2<Context> contextProvider;
    private final a_2<Clock> clockProvider;
    private final a_2<SharedPreferences> prefsProvider;

    private TimestampStoreFactory(a_2<Context> contextProvider, a_2<Clock> clockProvider, a_2<SharedPreferences> prefsProvider) {
        this.contextProvider = contextProvider;
        this.clockProvider = clockProvider;
        this.prefsProvider = prefsProvider;
    }

    @Override
    public final Object a() {
        return newStore(this.contextProvider.a(), this.clockProvider.a(), this.prefsProvider);
    }

    public static TimestampStoreFactory create(a_2<Context> contextProvider, a_2<Clock> clockProvider, a_2<SharedPreferences> prefsProvider) {
        return new TimestampStoreFactory(contextProvider, clockProvider, prefsProvider);
    }

    private static TimestampStore newStore(Context context, Clock clock, a_2<SharedPreferences> prefsProvider) {
        return new TimestampStore(context, clock, prefsProvider);
    }
}
