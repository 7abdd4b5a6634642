/*
 * Empty interface that declares no methods for implementers to provide.
 */
package com.google.android.libraries.navigation.internal.markers3;

public interface Marker {
}
