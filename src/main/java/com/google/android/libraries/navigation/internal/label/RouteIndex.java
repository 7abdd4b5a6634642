/*
 * Exposes the integer index compared against a place's routeIndex.
 */
package com.google.android.libraries.navigation.internal.label;

public abstract class RouteIndex {
    abstract int index();
}
