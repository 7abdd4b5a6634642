/*
 * A singleton factory that every PhenotypeFlagReader lookup uses to build FlagSnapshotLoader
 * configs.
 */
package com.google.android.libraries.navigation.internal.phenotype;

import com.google.android.libraries.navigation.internal.flags.PhenotypeContext;

final class DefaultConfigFactory implements ConfigFactory {
    public static final ConfigFactory INSTANCE;
    static {
        INSTANCE = new DefaultConfigFactory();
    }

    private DefaultConfigFactory() {
    }

    @Override
    public final FlagConfig createConfig(
            PhenotypeContext context,
            String packageResource,
            String flagsVersion,
            boolean enableStickyAccount,
            boolean isDirectBootPackage) {
        // Arguments go to the constructor in the order ConfigFactory declares them: package,
        // fallback account, sticky flag, direct-boot flag, whatever the local parameter names.
        return new FlagSnapshotLoader(context, packageResource, flagsVersion,
                enableStickyAccount, isDirectBootPackage);
    }
}
