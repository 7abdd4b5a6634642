/*
 * Declares an empty interface with no methods, so it only tags implementing types.
 */
package com.google.android.libraries.navigation.internal.markers2;

public interface Marker2 {}
