/*
 * Adapts a FlagConfig to a Supplier: each get call starts syncFromServer and returns its future.
 * It is registered as the config's updater.
 */
package com.google.android.libraries.navigation.internal.phenotype;

import com.google.android.libraries.navigation.internal.base.Supplier;

final class ConfigSupplier implements Supplier {
    private final FlagConfig config;

    static Supplier of(FlagConfig config) {
        return new ConfigSupplier(config);
    }

    @Override
    public final Object get() {
        return this.config.syncFromServer();
    }

    private ConfigSupplier(FlagConfig config) {
        this.config = config;
    }
}
