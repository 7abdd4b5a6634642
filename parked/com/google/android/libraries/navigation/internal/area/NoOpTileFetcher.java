/*
 * Supplies a TileFetcher whose fetch returns null, meaning nothing to wait for, and whose release
 * ignores its argument.
 */
package com.google.android.libraries.navigation.internal.area;

import com.google.android.libraries.navigation.internal.abw.bb_2;
import com.google.android.libraries.navigation.internal.protos.OverlayProto;
import com.google.android.libraries.navigation.internal.ui.Options;

/** Tile fetcher that does nothing. */
final class NoOpTileFetcher implements TileFetcher {
    @Override
    public final bb_2<Void> fetch(
            OverlayProto bounds, int minZoom) {
        // Returning null makes OverlayRequest mark itself started at once.
        return null;
    }

    @Override
    public final void release(Options done) {
        // This function intentionally does nothing.
    }
}
