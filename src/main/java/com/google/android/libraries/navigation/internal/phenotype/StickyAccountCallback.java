package com.google.android.libraries.navigation.internal.phenotype;

/**
 * Callback registered for a package that uses sticky-account support.
 */
public interface StickyAccountCallback {
}
