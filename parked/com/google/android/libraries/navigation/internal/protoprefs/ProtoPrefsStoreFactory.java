/*
 * Builds ProtoPrefsStore instances for injection. create captures the context and preferences
 * providers. Each a() call resolves a Context and passes the preferences provider through
 * unresolved, so the store looks up its SharedPreferences on each operation.
 */
package com.google.android.libraries.navigation.internal.protoprefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.libraries.navigation.internal.agm.f_2;
import com.google.android.libraries.navigation.internal.ahm.a_2;

public final class ProtoPrefsStoreFactory implements f_2 {
    private final a_2<Context> contextProvider;
    private final a_2<SharedPreferences> prefsProvider;

    private ProtoPrefsStoreFactory(a_2<Context> contextProvider, a_2<SharedPreferences> prefsProvider) {
        this.contextProvider = contextProvider;
        this.prefsProvider = prefsProvider;
    }

    @Override
    public final Object a() {
        // Each call returns a new store; none is cached.
        return newStore(this.contextProvider.a(), this.prefsProvider);
    }

    public static ProtoPrefsStoreFactory create(a_2<Context> contextProvider, a_2<SharedPreferences> prefsProvider) {
        return new ProtoPrefsStoreFactory(contextProvider, prefsProvider);
    }

    private static ProtoPrefsStore newStore(Context context, a_2<SharedPreferences> prefsProvider) {
        return new ProtoPrefsStore(context, prefsProvider);
    }
}
