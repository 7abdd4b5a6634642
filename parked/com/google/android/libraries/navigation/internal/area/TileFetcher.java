package com.google.android.libraries.navigation.internal.area;

import com.google.android.libraries.navigation.internal.abw.bb_2;
import com.google.android.libraries.navigation.internal.protos.OverlayProto;
import com.google.android.libraries.navigation.internal.ui.Options;

/**
 * OverlayRequest starts its deferred work when the returned future completes, or at once when
 * fetch returns null.
 */
interface TileFetcher {

    /**
     * Starts fetching for the given area.
     *
     * @return a future for the fetch, or null if there is nothing to wait for.
     */
    bb_2<Void> fetch(
            OverlayProto outerBounds, int currentZoom);

    void release(Options done);
}
