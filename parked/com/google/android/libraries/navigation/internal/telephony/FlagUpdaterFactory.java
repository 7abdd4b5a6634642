/*
 * Injection factory that builds a new FlagUpdater on each get(), taking the ClearcutController
 * from the provider at call time. The constructor is private, so create() is the entry point.
 * provideFlagUpdater and createFlagUpdater split the provider lookup from the construction.
 */
package com.google.android.libraries.navigation.internal.telephony;

import com.google.android.libraries.navigation.internal.inject.Factory;
import com.google.android.libraries.navigation.internal.logging.ClearcutController;
import com.google.android.libraries.navigation.internal.provider.Provider2;

public final class FlagUpdaterFactory implements Factory {
    private final Provider2<ClearcutController> provider;

    private FlagUpdaterFactory(Provider2<ClearcutController> provider) {
        this.provider = provider;
    }

    private static FlagUpdater createFlagUpdater(ClearcutController clearcutController) {
        return new FlagUpdater(clearcutController);
    }

    public static FlagUpdaterFactory create(Provider2<ClearcutController> provider) {
        return new FlagUpdaterFactory(provider);
    }

    @Override
    public final Object get() {
        return provideFlagUpdater();
    }

    private final FlagUpdater provideFlagUpdater() {
        return createFlagUpdater(this.provider.get());
    }
}
