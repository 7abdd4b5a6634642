package com.google.android.libraries.navigation.internal.callbacks2;

/**
 * Marker interface.
 */
public interface AccountTag {}
