/*
 * Builds the FlagConfig for one package and account, taking the sticky-account and direct-boot
 * options that ConfigRegistry passes through.
 */
package com.google.android.libraries.navigation.internal.phenotype;

import com.google.android.libraries.navigation.internal.flags.PhenotypeContext;

public interface ConfigFactory<T> {
    FlagConfig<T> createConfig(
            PhenotypeContext context,
            String packageName,
            String fallbackAccount,
            boolean stickyAccountSupport,
            boolean directBootAware
    );
}
