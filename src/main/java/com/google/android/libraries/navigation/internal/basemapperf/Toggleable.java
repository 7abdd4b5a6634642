package com.google.android.libraries.navigation.internal.basemapperf;

/**
 * Exposes a single enabled-or-disabled query to implementing classes.
 */
public interface Toggleable {
    boolean isEnabled();
}
