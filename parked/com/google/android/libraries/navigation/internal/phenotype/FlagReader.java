/*
 * Returns the typed value of one flag, identified by package name, account and flag name, using
 * the given context.
 */
package com.google.android.libraries.navigation.internal.phenotype;

import com.google.android.libraries.navigation.internal.flags.PhenotypeContext;

/**
 * Reading flags out of phenotype.
 */
public interface FlagReader<T> {

    T readFlag(PhenotypeContext context, String packageName, String account, String flagName);
}
