/*
 * Receives one tile key per call.
 */
package com.google.android.libraries.navigation.internal.offlineroute;

import com.google.android.libraries.navigation.internal.indoor.TileState;

public interface TileCallback {
    void onTile(TileState tile);
}
