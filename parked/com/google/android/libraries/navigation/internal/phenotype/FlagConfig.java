/*
 * Abstract per-package, per-account flag configuration. It holds the context, preference key,
 * fallback account and mode flags, and serves values through a LazyValueMap backed by loadValues.
 * Subclasses supply loading, invalidation and server sync. REGISTRY is the one shared cache of
 * instances.
 */
package com.google.android.libraries.navigation.internal.phenotype;

import com.google.android.libraries.navigation.internal.concurrent.ListenableFuture2;
import com.google.android.libraries.navigation.internal.flags.PhenotypeContext;

import java.util.Map;

abstract class FlagConfig<T> {
    public static final ConfigRegistry REGISTRY = new ConfigRegistry();
    public final PhenotypeContext context;
    public final String prefKey;
    public final String fallbackAccount;
    public final boolean directBootAware;
    final boolean stickyAccount;
    public final LazyValueMap<T> cache;
    protected FlagConfig(PhenotypeContext context, String prefKey, String fallbackAccount,
                         boolean stickyAccount, boolean directBootAware) {
        this.context = context;
        this.prefKey = prefKey;
        this.stickyAccount = stickyAccount;
        this.fallbackAccount = fallbackAccount;
        this.directBootAware = directBootAware;
        this.cache = new LazyValueMap<T>(this::loadValues);
    }

    final T getValue(String flagName) {
        return cache.getValue(flagName);
    }

    /**
     * A non-sticky config always uses its fallback account. A sticky config reads the account
     * stored under prefKey in the PhenotypeStickyAccount preferences, and gets "" when none is
     * stored.
     */
    final String resolveAccount() {
        if (!stickyAccount) {
            return fallbackAccount;
        }
        return StickyAccountStore.getStickyAccount(context.appContext, prefKey);
    }

    protected abstract Map<String, T> loadValues();

    protected abstract void invalidate();

    protected abstract ListenableFuture2<Void> syncFromServer();
}
