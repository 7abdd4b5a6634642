/*
 * Builds an IndoorTileListener that reports to the given TileResultCallback.
 */
package com.google.android.libraries.navigation.internal.indoor2;

final class IndoorListenerFactory {
    public static IndoorTileListener create(TileResultCallback downloadFacade) {
        return new IndoorTileListener(downloadFacade);
    }
}
