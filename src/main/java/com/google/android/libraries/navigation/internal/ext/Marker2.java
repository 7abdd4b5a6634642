/*
 * Declares an empty marker interface with no methods.
 */
package com.google.android.libraries.navigation.internal.ext;

public interface Marker2 {}
