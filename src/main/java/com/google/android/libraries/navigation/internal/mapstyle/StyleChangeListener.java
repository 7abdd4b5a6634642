/*
 * Marker interface with no methods, accepted by MapStyleProvider.prefetchTiles as its listener.
 */
package com.google.android.libraries.navigation.internal.mapstyle;

public interface StyleChangeListener {

}
