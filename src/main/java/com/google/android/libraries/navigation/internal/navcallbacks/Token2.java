/*
 * Declares an interface with no methods, so it serves only as a type.
 */
package com.google.android.libraries.navigation.internal.navcallbacks;

public interface Token2 {}
