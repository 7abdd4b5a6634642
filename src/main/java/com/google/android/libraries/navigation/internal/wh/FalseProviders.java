/*
 * Holds one shared FalseProvider instance for callers to reuse.
 */
package com.google.android.libraries.navigation.internal.wh;

public final class FalseProviders {
    public static final FalseProvider instance = new FalseProvider();
}
