/*
 * Calls invalidate on its FlagConfig whenever an update for the package it was registered under
 * arrives; it ignores the package name argument.
 */
package com.google.android.libraries.navigation.internal.phenotype;

final class ConfigRefreshListener implements UpdateListener {
    private final FlagConfig<?> config;

    @Override
    public final void onPackageUpdated(String changedPackage) {
        this.config.invalidate();
    }

    ConfigRefreshListener(FlagConfig<?> config) {
        this.config = config;
    }
}
