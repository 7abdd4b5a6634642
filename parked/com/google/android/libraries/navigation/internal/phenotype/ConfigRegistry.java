/*
 * Caches one FlagConfig per package and account pair, and wires up each new config's update
 * listeners the first time it is stored.
 */
package com.google.android.libraries.navigation.internal.phenotype;

import com.google.android.libraries.navigation.internal.base.Preconditions;
import com.google.android.libraries.navigation.internal.base.ScopedKey;
import com.google.android.libraries.navigation.internal.base.Supplier;
import com.google.android.libraries.navigation.internal.flags.ConcurrentMaps;
import com.google.android.libraries.navigation.internal.flags.PhenotypeContext;

final class ConfigRegistry {
    private final ConcurrentMaps<ScopedKey<String, String>, FlagConfig<?>> configs = ConcurrentMaps.create();

    public <T> FlagConfig<T> getConfig(PhenotypeContext context, String packageName, String account, boolean stickySupport,
                                       boolean directBootAware, ConfigFactory<T> factory) {
        // A sticky-account config must be requested with an empty account; for example, account ""
        // with sticky support passes, but any non-empty account throws.
        if (!account.isEmpty() && stickySupport) {
            String packageName2 = packageName;
            // The value 48 is the combined length of the two fixed text pieces (18 plus 30), so
            // the builder only has to grow for the package name.
            StringBuilder sb = new StringBuilder(48 + String.valueOf(packageName2).length());
            sb.append("Configuration for ");
            sb.append(packageName2);
            sb.append(" can not enable_sticky_account");
            throw new IllegalStateException(sb.toString());
        }
        return registerConfig(context, packageName, account, stickySupport,
                () -> factory.createConfig(context, packageName, account, stickySupport, directBootAware));
    }

    private <T> FlagConfig<T> registerConfig(
            PhenotypeContext context,
            String packageName,
            String account,
            boolean stickySupport,
            Supplier<FlagConfig<T>> factory) {
        ScopedKey<String, String> key = ScopedKey.of(packageName, account);
        FlagConfig<T> cleanConfig = (FlagConfig<T>) configs.get(key);
        if (cleanConfig == null) {
            FlagConfig<T> newConfig = factory.get();
            // Two threads can both build a config; putIfAbsent keeps only the first, both callers
            // get that one, and the losing thread's config is dropped.
            FlagConfig<?> prevConfig = configs.putIfAbsent(key, newConfig);
            Object previous = (Object) prevConfig;
            cleanConfig = previous == null ? newConfig : (FlagConfig<T>) previous;
            // Only the thread whose config was stored registers listeners, so each key gets one
            // refresh listener and either one sticky callback or one updater.
            if (prevConfig == null) {
                FlagUpdateReceiver.register(context.appContext, key, new ConfigRefreshListener(newConfig));
                if (stickySupport) {
                    StickyAccountStore.registerCallback(packageName, new StickyAccountRegistration(newConfig));
                } else {
                    AccountFlagUpdater.registerUpdater(key, ConfigSupplier.of(newConfig));
                }
            }
        }
        // This runs on cached configs too, so asking for the same package and account with a
        // different stickySupport value fails even after the first registration.
        Preconditions.checkArgument(cleanConfig.stickyAccount == stickySupport,
                "Package %s cannot be registered both with and without stickyAccountSupport",
                packageName);
        return cleanConfig;
    }
}
