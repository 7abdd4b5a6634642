/*
 * Receives the package name of each update broadcast that matches its registration.
 */
package com.google.android.libraries.navigation.internal.phenotype;

public interface UpdateListener {
    void onPackageUpdated(String packageName);
}
