/*
 * Injection Factory that makes a new ProcessInfo on every get call, using the Context the provider
 * returns at that moment. The constructor is private, so instances come only from create. No
 * ProcessInfo is kept between calls, but ProcessInfo's process-name cache is static and is
 * therefore shared by every instance.
 */
package com.google.android.libraries.navigation.internal.support;

import android.content.Context;

import com.google.android.libraries.navigation.internal.binding.Factory;

public final class ProcessInfoFactory implements Factory {
    private final com.google.android.libraries.navigation.internal.inject.Provider2<Context> contextProvider;

    private ProcessInfoFactory(com.google.android.libraries.navigation.internal.inject.Provider2<Context> provider2) {
        this.contextProvider = provider2;
    }

    public static ProcessInfoFactory create(com.google.android.libraries.navigation.internal.inject.Provider2<Context> provider2) {
        return new ProcessInfoFactory(provider2);
    }

    private static ProcessInfo newProcessInfo(Context context) {
        return new ProcessInfo(context);
    }

    @Override
    public final Object get() {
        return getProcessInfo();
    }

    private final ProcessInfo getProcessInfo() {
        return newProcessInfo(this.contextProvider.get());
    }
}
